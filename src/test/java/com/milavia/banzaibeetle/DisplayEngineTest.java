/*
 * Checks the font size DisplayEngine picks for each screen width, and that CalcFontSize also
 * stores it.
 */
package com.milavia.banzaibeetle;

import static org.junit.Assert.assertEquals;

import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisplayEngineTest {

	@Test
	public void fontSizeByScreenWidth() {
		DisplayEngine de = new DisplayEngine();
		DisplayMetrics dm = new DisplayMetrics();
		// Width to size at each boundary: under 300 gives 24, 300 to 500 gives 14, 501 to 600
		// gives 28, above 600 gives 32.
		int[][] mides = { { 299, 24 }, { 300, 14 }, { 500, 14 }, { 501, 28 }, { 600, 28 }, { 601, 32 } };
		for (int[] m : mides) {
			dm.widthPixels = m[0];
			assertEquals("ample " + m[0], m[1], de.CalcFontSize(dm));
			assertEquals(m[1], de.getFont_size());
		}
	}
}
