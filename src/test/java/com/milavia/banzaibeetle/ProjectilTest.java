/*
 * Drives a Projectil that has a 40×40 stone bitmap and is sized with adjustSize(480, 800). One
 * test checks that a throw lands near its target. The other checks that a throw aimed off screen
 * hides instead.
 */
package com.milavia.banzaibeetle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProjectilTest {

	private static Projectil pedra() {
		BitmapContainer.setPedra(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
		Projectil p = new Projectil(1);
		p.adjustSize(480, 800);
		return p;
	}

	@Test
	public void reachesItsTarget() {
		Projectil p = pedra();
		// The stone is thrown at target (600, 100). At most 20 updates run, so a stone that never
		// arrives fails the test instead of looping forever.
		p.tirarPedra(600, 100, 400, 420);
		for (int i = 0; i < 20 && !p.haArribatObjectiu(); i++)
			p.update();
		assertTrue(p.haArribatObjectiu());
		// Arrival may be off by up to 40 pixels on each axis, the bitmap's size.
		assertTrue(Math.abs(p.getX() - 600) <= 40 && Math.abs(p.getY() - 100) <= 40);
	}

	@Test
	public void hidesWhenItLeavesTheScreen() {
		Projectil p = pedra();
		// Target x 2000 is far past the 800 edge, so the stone must hide before arriving, with x
		// beyond 800.
		p.tirarPedra(2000, 400, 400, 400);
		for (int i = 0; i < 30 && !p.estaHidden(); i++)
			p.update();
		assertTrue(p.estaHidden());
		assertFalse(p.haArribatObjectiu());
		assertTrue(p.getX() > 800);
	}
}
