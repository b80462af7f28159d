/*
 * Checks that BotoHit's charge level climbs from 1 to 3 over two seconds of holding and then
 * starts again at 1.
 */
package com.milavia.banzaibeetle;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BotoHitTest {

	@Test
	public void chargeLevelsOverTwoSecondsThenRestart() {
		BitmapContainer.setButton(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		BotoHit boto = new BotoHit();
		// barra de 850 a 200: 650 px
		boto.adjustSize(1000, 800, true, true);
		boto.setTouched(true);
		long t0 = System.currentTimeMillis();
		boto.apretatBoto(0, t0);
		// Pairs of elapsed milliseconds and expected level: the level steps up just after 1000 ms
		// and just after 1600 ms.
		int[][] nivells = { { 0, 1 }, { 1000, 1 }, { 1010, 2 }, { 1600, 2 }, { 1610, 3 }, { 2000, 3 } };
		for (int[] n : nivells) {
			boto.update(0, t0 + n[0], false);
			assertEquals("a " + n[0] + " ms", n[1], boto.getEnergia());
		}
		// passat el capdamunt torna a començar des d'ara
		boto.update(0, t0 + 2010, false);
		assertEquals(1, boto.getEnergia());
		// The restart counts from the moment of the wrap, so about 1100 ms past the real clock
		// lands back in level 2.
		boto.update(0, System.currentTimeMillis() + 1100, false);
		assertEquals(2, boto.getEnergia());
	}
}
