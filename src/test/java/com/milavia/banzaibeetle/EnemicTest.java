/*
 * Checks how Enemic reacts to being hit: what tocat returns, the state it leaves, and the counters
 * and points it adds to a GameControl set up for a given mode. It also checks the hit box geometry
 * behind atravessat and isMySpace. joc builds the GameControl each case needs, so points and kill
 * counts start from zero.
 */
package com.milavia.banzaibeetle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnemicTest {

	private static GameControl joc(int tipo) {
		GameControl gc = new GameControl(5, 120);
		gc.setUpGame(tipo, 0, 60, 0, 0, 75);
		return gc;
	}

	@Test
	public void tocatFellsAndScoresOrdinaryEnemiesAndCombos() {
		GameControl gc = joc(5);
		Enemic gremlin = new Enemic(1, 1, 1, 1, false, false);
		// A plain gremlin returns 0, drops to state 4, and adds one kill and 10 points.
		assertEquals(0, gremlin.tocat(1, gc, true, 1));
		assertEquals(4, gremlin.getEstat());
		assertEquals(1, gc.getAuxs_matats());
		assertEquals(10, gc.getPoints());
		// The last argument set to 4 makes tocat return 2 and adds 20 points (10 to 30); set to 99
		// it returns 0 and adds the usual 10.
		assertEquals(2, new Enemic(1, 1, 1, 1, false, false).tocat(1, gc, true, 4));
		assertEquals(30, gc.getPoints());
		assertEquals(0, new Enemic(1, 1, 1, 1, false, false).tocat(1, gc, true, 99));
		assertEquals(40, gc.getPoints());

		Enemic bomba = new Enemic(2, 1, 3, 1, 0);
		// A bomb also falls and counts as a kill (the count goes from 2 to 3) but adds no points.
		assertEquals(0, bomba.tocat(1, gc, true, 1));
		assertEquals(4, bomba.getEstat());
		assertEquals(40, gc.getPoints());
		assertEquals(3, gc.getAuxs_matats());

		GameControl katana = joc(4);
		// The same kind of hit in a tipo 4 game adds no points.
		assertEquals(0, new Enemic(1, 1, 1, 1, true, false).tocat(1, katana, true, 4));
		assertEquals(0, katana.getPoints());
	}

	@Test
	public void bossFallsWhenItsHealthIsSpent() {
		GameControl gc = joc(4);
		// Boss with health 10: each of the first nine hits returns 0 and leaves it in state 6.
		Enemic boss = new Enemic(1, 1, 2, 1, true, 10, false);
		for (int i = 0; i < 9; i++) {
			assertEquals(0, boss.tocat(1, gc, true, 1));
			assertEquals(6, boss.getEstat());
			// Called between hits so that the next tocat counts again.
			boss.potSerTocatUnAltreCop();
		}
		// The tenth hit returns 1, drops the boss to state 4 and counts one boss kill.
		assertEquals(1, boss.tocat(1, gc, true, 1));
		assertEquals(4, boss.getEstat());
		assertEquals(1, gc.getBoss_matats());

		// fora de la pantalla un boss caigut ja no torna, i no se'l pot tocar més
		boss.update_slide(gc, false);
		assertTrue(boss.estaMort());
		assertEquals(0, boss.tocat(1, gc, true, 1));
		assertEquals(1, gc.getBoss_matats());

		GameControl punts = joc(5);
		// Red boss in a points game with health 15: fourteen hits score nothing; the fifteenth
		// returns 3 and gives 500 points.
		Enemic vermell = new Enemic(1, 1, 10, 1, true, 15, false, true);
		for (int i = 0; i < 14; i++) {
			assertEquals(0, vermell.tocat(1, punts, true, 1));
			vermell.potSerTocatUnAltreCop();
		}
		assertEquals(0, punts.getPoints());
		assertEquals(3, vermell.tocat(1, punts, true, 1));
		assertEquals(500, punts.getPoints());
	}

	@Test
	public void atravessatAndIsMySpaceOnBothSidesOfTheBox() {
		// The bitmap's 100x200 size sets the hit box, 50 px each side of x and 100 px each side of
		// y.
		BitmapContainer.setEnemic(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888));
		Enemic e = new Enemic(1, 1, 1, 1, false, false);
		e.adjustSize(480, 800, 0, 0, 0);
		e.correForest(true);
		e.setX(400);
		e.setY(240);
		// la capsa va de 350 a 450 en x i de 140 a 340 en y
		assertTrue(e.atravessat(300, 240, 350, 240));
		assertFalse(e.atravessat(300, 240, 349, 240));
		assertTrue(e.atravessat(500, 240, 450, 240));
		assertFalse(e.atravessat(500, 240, 451, 240));
		assertTrue(e.atravessat(400, 100, 400, 140));
		assertFalse(e.atravessat(400, 100, 400, 139));
		assertTrue(e.atravessat(400, 400, 400, 340));
		assertFalse(e.atravessat(400, 400, 400, 341));

		// isMySpace answers 3 when the segment touches the box and 0 when it stops a pixel
		// outside.
		assertEquals(3, e.isMySpace(300, 240, 350, 240));
		assertEquals(0, e.isMySpace(300, 240, 349, 240));
		assertEquals(3, e.isMySpace(450, 240, 500, 240));
		assertEquals(0, e.isMySpace(451, 240, 500, 240));
		assertEquals(3, e.isMySpace(400, 100, 400, 140));
		assertEquals(0, e.isMySpace(400, 341, 400, 400));

		// tocat ja no es pot travessar
		e.tocat(1, joc(3), true, 1);
		assertFalse(e.atravessat(300, 240, 500, 240));
	}
}
