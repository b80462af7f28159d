/*
 * Rolls a six-sided die 2000 times and checks that every value from 1 to 6, and nothing else,
 * appears.
 */
package com.milavia.banzaibeetle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.TreeSet;

import org.junit.Test;

public class DauSortTest {

	@Test
	public void tiradaDauGivesEveryWholeNumberFromMinToMax() {
		TreeSet<Integer> vistos = new TreeSet<Integer>();
		for (int i = 0; i < 2000; i++)
			vistos.add(DauSort.tiradaDau(6, 1));
		assertEquals(6, vistos.size());
		assertTrue(vistos.first() == 1 && vistos.last() == 6);
	}
}
