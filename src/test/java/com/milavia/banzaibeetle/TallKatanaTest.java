/*
 * Tests TallKatana's point trail as plain JUnit. They cover timed expiry of points, deferred reset
 * and add that apply on update with reset first, a cap of 20 points, and bounds that restart from
 * zero.
 */
package com.milavia.banzaibeetle;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TallKatanaTest {

	@Test
	public void aPointLastsFiveUpdatesCountingTheOneThatAddsIt() {
		TallKatana tall = new TallKatana();
		tall.marcaPerAdd(10, 10);
		// After four updates the marked point remains, and the fifth removes it, so the update
		// that adds it counts as the first of five.
		for (int i = 0; i < 4; i++)
			tall.update();
		assertEquals(1, tall.getPunts().size());
		tall.update();
		assertEquals(0, tall.getPunts().size());
	}

	@Test
	public void markedResetAndAddApplyAtTheNextUpdateResetFirst() {
		TallKatana tall = new TallKatana();
		tall.addPoint(300, 300);
		tall.marcaPerReset(100, 50);
		tall.marcaPerAdd(200, 80);
		// Marks change nothing until update. Reset then drops (300, 300) before the add, leaving
		// (100, 50) and (200, 80), with max 200 and 80 and min x 0.
		assertEquals(1, tall.getPunts().size());
		tall.update();
		assertEquals(2, tall.getPunts().size());
		assertEquals(200, tall.getMax_x());
		assertEquals(80, tall.getMax_y());
		assertEquals(0, tall.getMin_x());
	}

	@Test
	public void keepsTwentyPointsAndBoundsRestartFromZero() {
		TallKatana tall = new TallKatana();
		for (int i = 0; i < 25; i++)
			tall.addPoint(-i, i * 10);
		// Only i = 0..19 are kept, giving min x -19 and max y 19 * 10 = 190.
		assertEquals(20, tall.getPunts().size());
		assertEquals(-19, tall.getMin_x());
		assertEquals(190, tall.getMax_y());
		tall.reset(5, 7);
		// reset(5, 7) leaves one point, with bounds rebuilt from zero: min 0 and 0, max 5 and 7.
		assertEquals(1, tall.getPunts().size());
		assertEquals(0, tall.getMin_x());
		assertEquals(5, tall.getMax_x());
		assertEquals(0, tall.getMin_y());
		assertEquals(7, tall.getMax_y());
	}
}
