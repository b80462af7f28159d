/*
 * Drives GameControl.update with elapsed seconds and checks the state it reaches in each mode: 1
 * still playing, 2 an intermediate result, 3 won, 4 lost.
 */
package com.milavia.banzaibeetle;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Les regles de GameControl.update: qui guanya i qui perd en cada tipus de partida. */
@RunWith(RobolectricTestRunner.class)
public class GameControlTest {

	@Test
	public void tipos1And2EndByEnergyAgainstPuntkoAtTheTimeOut() {
		GameControl gc = new GameControl(5, 120);
		gc.setUpGame(2, 5, 30, 5);
		// At 29 of 30 seconds, energy 5 against puntko 5 is still in play.
		gc.update(29, 0);
		assertEquals(1, gc.getEstat());
		gc.restaEnergia(1);
		gc.update(29, 0);
		// With energy one below puntko the state turns 2 even before the time runs out.
		assertEquals(2, gc.getEstat());
		gc.sumaEnergia(1);
		gc.update(30, 0);
		// Energy restored to 5 and time up gives a win.
		assertEquals(3, gc.getEstat());

		gc.setUpGame(1, 5, 30, 5);
		gc.restaEnergia(1);
		gc.update(30, 0);
		// In tipo 1 the same energy shortfall at the time-out is a loss.
		assertEquals(4, gc.getEstat());

		gc.sumaEnergia(20);
		// Energy is clamped to 0 through 10 whatever amount is added or removed.
		assertEquals(10, gc.getEnergia());
		gc.restaEnergia(20);
		assertEquals(0, gc.getEnergia());
	}

	@Test
	public void tipos3And5LoseAtFourHitsAndWinAtTheTimeOut() {
		for (int tipo : new int[] { 3, 5 }) {
			GameControl gc = new GameControl(5, 120);
			gc.setUpGame(tipo, 0, 30, 0);
			gc.sumaEnergia(3);
			gc.update(10, 0);
			// Three hits at 10 s are still in play; reaching 30 s wins.
			assertEquals(1, gc.getEstat());
			gc.update(30, 0);
			assertEquals(3, gc.getEstat());

			gc.setUpGame(tipo, 0, 30, 0);
			gc.sumaEnergia(4);
			gc.update(10, 0);
			// A fourth hit loses at once, before the time-out.
			assertEquals(4, gc.getEstat());
		}
	}

	@Test
	public void tipo4WinsOnlyWithBossAndAuxCountsMet() {
		GameControl gc = new GameControl(5, 120);
		gc.setUpGame(4, 0, 30, 0, 1, 65);
		gc.setAuxs_matats(65);
		gc.setBoss_matats(1);
		gc.update(29, 0);
		// Even with both targets met the game keeps going until the 30 s mark.
		assertEquals(1, gc.getEstat());
		gc.update(30, 0);
		assertEquals(3, gc.getEstat());

		gc.setBoss_matats(0);
		gc.update(30, 0);
		// Short of either target, one boss or 65 auxiliaries, the time-out is a loss.
		assertEquals(4, gc.getEstat());
		gc.setBoss_matats(1);
		gc.setAuxs_matats(64);
		gc.update(30, 0);
		assertEquals(4, gc.getEstat());

		// quatre cops perden encara que el temps s'acabi amb les morts fetes
		gc.setUpGame(4, 0, 30, 0, 1, 65);
		gc.setAuxs_matats(65);
		gc.setBoss_matats(1);
		gc.sumaEnergia(4);
		gc.update(30, 0);
		assertEquals(4, gc.getEstat());
	}
}
