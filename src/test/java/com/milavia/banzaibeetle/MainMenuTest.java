/*
 * Exercises MainMenu under Robolectric. Each test gets a fresh activity from obre. It taps buttons
 * and takes the fight intent each tap starts, then feeds results back as if the fight had
 * returned. The tests check the rival and sound extras and how results relabel the combat and
 * gremlins buttons. They also check that progress survives destroying and rebuilding the activity,
 * and that exit and back finish both the menu and the splash.
 */
package com.milavia.banzaibeetle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	private ActivityController<MainMenu> ctl;
	private MainMenu menu;

	@Before
	public void obre() {
		ctl = Robolectric.buildActivity(MainMenu.class).setup();
		menu = ctl.get();
	}

	private Button combat(int rival) {
		// Combat buttons are the children of R.id.combats in rival order, so rival n is child n -
		// 1 (rival 10 is child 9).
		return (Button) ((ViewGroup) menu.findViewById(R.id.combats)).getChildAt(rival - 1);
	}

	private Button boto(int id) {
		return (Button) menu.findViewById(id);
	}

	/** Toca el botó i torna la lluita que s'ha obert. */
	private ShadowActivity.IntentForResult lluita(Button b) {
		b.performClick();
		ShadowActivity.IntentForResult lluita = shadowOf(menu).getNextStartedActivityForResult();
		// Every tap checked here must open FightActivity; any other target fails the test at once.
		assertEquals(FightActivity.class.getName(), lluita.intent.getComponent().getClassName());
		return lluita;
	}

	private void torna(ShadowActivity.IntentForResult lluita, int resultat) {
		// The started intent doubles as the result data, so extras put on it, such as "punts",
		// reach the menu's result handling.
		shadowOf(menu).receiveResult(lluita.intent, resultat, lluita.intent);
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp-land")
	public void tapStartsFightWithRivalAndSound() {
		// els deu combats caben sencers a l'amplada de la pantalla
		shadowOf(Looper.getMainLooper()).idle();
		// The qualifiers force an 800dp-wide landscape screen, and idling the looper lets layout
		// run, so positions and widths are real.
		int[] xy = new int[2];
		combat(10).getLocationOnScreen(xy);
		// The right edge of the tenth combat must not pass the window width.
		assertTrue(xy[0] + combat(10).getWidth() <= menu.getWindow().getDecorView().getWidth());
		assertTrue(combat(10).getWidth() >= combat(1).getWidth());

		assertEquals("SOUND OFF", boto(R.id.so).getText().toString());
		ShadowActivity.IntentForResult lluita = lluita(combat(3));
		assertEquals(3, lluita.intent.getIntExtra("rival", -1));
		// The sound extra is 0 while the button reads SOUND OFF and 1 after one toggle.
		assertEquals(0, lluita.intent.getIntExtra("sound", -1));

		boto(R.id.so).performClick();
		assertEquals("SOUND ON", boto(R.id.so).getText().toString());
		lluita = lluita(boto(R.id.gremlins));
		// The gremlins button starts a fight with rival 99.
		assertEquals(99, lluita.intent.getIntExtra("rival", -1));
		assertEquals(1, lluita.intent.getIntExtra("sound", -1));
	}

	@Test
	public void outcomesAreStoredAndShown() {
		// RESULT_OK marks rival 1 as WON and code 99 marks rival 2 as LOST, while rival 3, never
		// fought, shows just its number.
		torna(lluita(combat(1)), MainMenu.RESULT_OK);
		torna(lluita(combat(2)), 99);
		assertEquals("1 WON", combat(1).getText().toString());
		assertEquals("2 LOST", combat(2).getText().toString());
		assertEquals("3", combat(3).getText().toString());

		ShadowActivity.IntentForResult gremlins = lluita(boto(R.id.gremlins));
		gremlins.intent.putExtra("punts", 120);
		// Code 101 with 120 points sets the score. Then 101 with 80 and 100 with 500 both leave it
		// at 120.
		torna(gremlins, 101);
		assertEquals("GREMLINS: 120", boto(R.id.gremlins).getText().toString());
		gremlins.intent.putExtra("punts", 80);
		torna(gremlins, 101);
		gremlins.intent.putExtra("punts", 500);
		torna(gremlins, 100);
		assertEquals("GREMLINS: 120", boto(R.id.gremlins).getText().toString());

		// el progrés queda a la base de dades
		ctl.pause().stop().destroy();
		obre();
		assertEquals("1 WON", combat(1).getText().toString());
		assertEquals("2 LOST", combat(2).getText().toString());
		assertEquals("GREMLINS: 120", boto(R.id.gremlins).getText().toString());
	}

	@Test
	public void exitAndBackCloseTheSplash() {
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		ShadowActivity.IntentForResult obert = shadowOf(intro).getNextStartedActivityForResult();
		// Building the menu from the splash's own intent links the pair as in the app.
		menu = Robolectric.buildActivity(MainMenu.class, obert.intent).setup().get();
		boto(R.id.sortir).performClick();
		assertTrue(menu.isFinishing());
		// Handing the menu's result code and data to the splash must make the splash finish too.
		shadowOf(intro).receiveResult(obert.intent, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
		assertTrue(intro.isFinishing());

		obre();
		// The back key must also finish the menu, with RESULT_OK.
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(menu.isFinishing());
		assertEquals(MainMenu.RESULT_OK, shadowOf(menu).getResultCode());
	}
}
