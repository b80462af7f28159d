/*
 * Drives FightActivity through each combat mode, reading MainGamePanel's private state by
 * reflection. Touches go through onTouchEvent and frames run by calling update() with real sleeps,
 * since charge and timing rules follow the wall clock. Each test opens the fight with obre, which
 * clicks through the instruction dialogs first. It then acts only when the board allows it,
 * retrying over many frames, and asserts on scores, counters, enemy states and the result code the
 * activity returns.
 */
package com.milavia.banzaibeetle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Cada mode de combat a través de FightActivity, amb el panell mogut per tocs i update() com ho
 * faria el bucle del joc. La pantalla és de 800x480.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class FightActivityTest {

	private ActivityController<FightActivity> ctl;
	private FightActivity fight;
	private MainGamePanel mp;

	@Before
	public void so() {
		// Gives every media source a 1000 ms length and no preparation delay, so the shadowed
		// MediaPlayer can prepare the fight's music.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** Obre el combat i passa les dues pàgines d'instruccions. */
	private void obre(int rival, int sound) {
		// The same extras MainMenu sends; setup() runs the activity through onResume.
		ctl = Robolectric.buildActivity(FightActivity.class,
				new Intent().putExtra("rival", rival).putExtra("sound", sound)).setup();
		fight = ctl.get();
		mp = (MainGamePanel) fight.findViewById(R.id.surfaceViewRakhia);
		boto().performClick();
		boto().performClick();
	}

	private Button boto() {
		// Always the most recent dialog, so after each click it finds the button of whichever
		// dialog replaced it.
		return (Button) ShadowDialog.getLatestDialog().findViewById(R.id.dg2_button);
	}

	/**
	 * Reads a private field declared on the object's own class (not inherited); any reflection
	 * failure fails the test.
	 */
	static Object camp(Object o, String nom) {
		try {
			Field f = o.getClass().getDeclaredField(nom);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@SuppressWarnings("unchecked")
	private List<Enemic> babys() {
		return (List<Enemic>) camp(mp, "babys");
	}

	private GameControl gc() {
		return (GameControl) camp(mp, "gameControl");
	}

	private void toca(int accio, int x, int y) {
		long ara = SystemClock.uptimeMillis();
		mp.onTouchEvent(MotionEvent.obtain(ara, ara, accio, x, y, 0));
	}

	/** Frames del bucle, cadascun de ms mil·lisegons. */
	private void frames(int n, int ms) throws InterruptedException {
		for (int i = 0; i < n; i++) {
			// One game tick on the test thread; the sleep lets clock-based timings advance, so 18
			// frames of 66 ms is about 1.2 s.
			mp.update();
			Thread.sleep(ms);
		}
	}

	/** Dalt, prou lluny de les vores i del protagonista per encertar-lo abans que marxi. */
	private static boolean visible(Enemic e) {
		// State 2 is the one the tests treat as touchable; the bounds keep a margin inside the
		// 800x480 screen.
		return e.getEstat() == 2 && e.getX() > 80 && e.getX() < 720 && e.getY() > 40 && e.getY() < 300;
	}

	/**
	 * Un tall que passa pels punts donats, si cap enemic tocable que no sigui permès no hi queda
	 * tallat; després un toc nou esborra la ratlla.
	 */
	private boolean talla(int[][] punts, Predicate<Enemic> permes) {
		// If a segment would cross any enemy not allowed, nothing is touched and false comes back,
		// so callers just try again on a later frame.
		for (Enemic altre : babys())
			for (int i = 0; i + 1 < punts.length; i++)
				if (!permes.test(altre) && altre.atravessat(punts[i][0], punts[i][1], punts[i + 1][0], punts[i + 1][1]))
					return false;
		toca(MotionEvent.ACTION_DOWN, punts[0][0], punts[0][1]);
		for (int[] p : punts)
			toca(MotionEvent.ACTION_MOVE, p[0], p[1]);
		// One update runs with the whole line drawn before the next touch clears it.
		mp.update();
		toca(MotionEvent.ACTION_DOWN, 1, 1);
		return true;
	}

	private boolean talla(Enemic e) {
		return talla(e, altre -> altre == e);
	}

	private boolean talla(Enemic e, Predicate<Enemic> permes) {
		// A 20 px horizontal cut centred on the enemy.
		return talla(new int[][] { { e.getX() - 10, e.getY() }, { e.getX() + 10, e.getY() } }, permes);
	}

	/**
	 * Talla la poció pel mig o per un costat: una bomba que salta al seu costat no hi tapa tots els
	 * passos.
	 */
	private boolean tallaPocio(Enemic p) {
		// Besides the potion itself, only tipo 1 enemies may be crossed.
		Predicate<Enemic> permes = altre -> altre == p || altre.getTipo() == 1;
		int x = p.getX(), y = p.getY();
		// Tries the centre, then 40 px either side; each offset is tried as a horizontal cut and
		// then as a vertical one. The first cut that passes the check wins, and false means all
		// six were blocked.
		for (int d : new int[] { 0, -40, 40 })
			if (talla(new int[][] { { x - 10, y + d }, { x + 10, y + d } }, permes)
					|| talla(new int[][] { { x + d, y - 10 }, { x + d, y + 10 } }, permes))
				return true;
		return false;
	}

	/** Frames fins que el diàleg del final es mostra. */
	private void finsAlFinal(int maxim) throws Exception {
		for (int f = 0; f < maxim && !ShadowDialog.getLatestDialog().isShowing(); f++) {
			frames(1, 66);
			// Idling the looper lets the activity show a dialog it posted.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void shootThrowsFromBottomCentreAndScoresTheCharge() throws Exception {
		obre(1, 0);
		Projectil pedra = (Projectil) camp(mp, "pedra");
		BotoHit boto = (BotoHit) camp(mp, "buttonhit");
		Enemic boss = (Enemic) camp(mp, "enemic");

		// damunt del protagonista no es llença res
		toca(MotionEvent.ACTION_DOWN, 400, 470);
		toca(MotionEvent.ACTION_UP, 400, 470);
		// The stone stays hidden, so nothing was thrown from a touch on the hero.
		assertTrue(pedra.estaHidden());

		boolean boss_tocat = false, bomba_tocada = false;
		for (int intent = 0; intent < 40 && !(boss_tocat && bomba_tocada); intent++) {
			// Holding the touch over these frames charges the button; the charge is read back
			// after release.
			toca(MotionEvent.ACTION_DOWN, 50, 50);
			frames(18, 66);
			int abans = gc().getEnergia();
			// primer una bomba mentre l'energia ho permet; el boss, si no, la torna a pujar
			Enemic diana = null;
			for (Enemic b : babys())
				if (diana == null && !bomba_tocada && visible(b) && abans >= 3
						&& (!visible(boss) || Math.abs(b.getX() - boss.getX()) > 250))
					diana = b;
			// Energy at most 7 plus a charge of at most 3 stays within the cap of 10 from
			// GameControlTest, so the sum below is exact.
			if (diana == null && visible(boss) && abans <= 7 && !(boss_tocat && bomba_tocada))
				diana = boss;
			if (diana == null)
				continue;
			toca(MotionEvent.ACTION_UP, diana.getX(), diana.getY());
			assertEquals(400, pedra.getX());
			// Thrown from the bottom centre: x is 800 / 2 and y is 480 - 60 = 420.
			assertEquals(480 - 240 / 4, pedra.getY());
			int carrega = boto.getEnergia();
			// l'energia just abans del frame de l'impacte: un boss que s'escapa durant el vol en treu
			int previ = abans;
			// Polls in 5 ms frames until the stone hides, so previ holds the energy of the frame
			// before the impact.
			for (int f = 0; f < 60 && !pedra.estaHidden(); f++) {
				previ = gc().getEnergia();
				frames(1, 5);
			}
			if (diana.getEstat() == 4 && diana == boss) {
				// A boss hit adds the charge, for example 5 + 2 = 7.
				assertEquals(previ + carrega, gc().getEnergia());
				boss_tocat = true;
			}
			if (diana.getEstat() == 4 && diana != boss) {
				// A bomb hit removes the charge, floored at 0: 3 - 4 gives 0.
				assertEquals(Math.max(0, previ - carrega), gc().getEnergia());
				bomba_tocada = true;
			}
			frames(16, 66);
		}
		assertTrue(boss_tocat);
		assertTrue(bomba_tocada);
	}

	@Test
	public void precisionCutKnocksDownAndFourthEscapeLoses() throws Exception {
		obre(5, 0);
		Enemic gnom = null;
		for (int f = 0; f < 100 && gnom == null; f++) {
			frames(1, 66);
			for (Enemic e : babys())
				if (e.getTipo() == 1 && visible(e) && gnom == null && talla(e))
					gnom = e;
		}
		assertNotNull(gnom);
		assertEquals(4, gnom.getEstat());
		assertEquals(1, gc().getAuxs_matats());

		// Runs until the game is lost (state 4) with no dialog yet; the end dialog only appears
		// through finsAlFinal.
		for (int f = 0; f < 300 && gc().getEstat() != 4; f++) {
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			frames(1, 66);
		}
		// Four or more hits, the loss threshold GameControlTest shows for tipo 5.
		assertTrue(gc().getEnergia() >= 4);
		finsAlFinal(10);
		boto().performClick();
		// 99 is the code MainMenu records as LOST for rivals up to 10.
		assertEquals(99, shadowOf(fight).getResultCode());
		assertTrue(fight.isFinishing());
	}

	@Test
	public void katanaCountsKillsBossNeedsTenSpacedCutsBombCostsALife() throws Exception {
		obre(4, 0);
		// The final boss is the first entry in babys.
		Enemic boss = babys().get(0);
		assertTrue(boss.isEsFinalBoss());
		boolean aux_tallat = false, bomba_tallada = false;
		int talls_boss = 0;
		long ultim = 0;
		// els auxiliars, grans, tapen sovint el boss i la bomba: un tall que també en toqui algun val
		for (int f = 0; f < 3000 && gc().getEstat() < 3 && !(gc().getBoss_matats() > 0 && aux_tallat && bomba_tallada); f++) {
			frames(1, 30);
			for (Enemic e : babys()) {
				// The boss is cut while flying (2) or just hit (6); tipo 1 enemies in the way may
				// be crossed.
				if (e == boss && (e.getEstat() == 2 || e.getEstat() == 6)) {
					int salut = (Integer) camp(e, "health_finalBoss");
					// A cut counts only if health_finalBoss dropped by exactly one; the first
					// passes because ultim starts at 0.
					if (talla(e, altre -> altre.getTipo() == 1) && (Integer) camp(e, "health_finalBoss") == salut - 1) {
						talls_boss++;
						assertTrue(System.currentTimeMillis() - ultim >= 500);
						ultim = System.currentTimeMillis();
					}
				}
				int matats = gc().getAuxs_matats();
				if (e != boss && e.getTipo() == 1 && !aux_tallat && visible(e) && talla(e)) {
					aux_tallat = true;
					assertEquals(matats + 1, gc().getAuxs_matats());
				}
				if (e.getTipo() == 2 && !bomba_tallada && visible(e) && talla(e, altre -> altre == e || altre.getTipo() == 1)) {
					bomba_tallada = true;
					// One bomb cut registers as one hit, taking energy from 0 to 1.
					assertEquals(1, gc().getEnergia());
				}
			}
		}
		// cau (4), o ja ha caigut fora de la pantalla (7)
		assertTrue(boss.getEstat() == 4 || boss.getEstat() == 7);
		// Ten counted cuts, matching a boss health of 10 as in EnemicTest.
		assertEquals(10, talls_boss);
		assertEquals(1, gc().getBoss_matats());
		assertTrue(aux_tallat);
		assertTrue(bomba_tallada);
		// The aux total for this mode, the same 65 that GameControlTest passes to setUpGame for
		// tipo 4.
		assertEquals(65, gc().getNum_auxs());
	}

	@Test
	public void pointsModeScoresGremlinsComboRedGremlinPotionAndReturnsPoints() throws Exception {
		obre(99, 0);
		Predicate<Enemic> gremlin = e -> e.getTipo() == 1 && !e.isEsFinalBoss();
		// Keyed by identity, so each red gremlin keeps its own cut count.
		Map<Enemic, Integer> talls_vermell = new IdentityHashMap<Enemic, Integer>();
		int segon_pocio = -1;
		boolean combo = false, vermell = false, pocio_acabada = false;
		for (int f = 0; f < 1800 && gc().getEstat() != 4; f++) {
			frames(1, 30);
			int punts = gc().getPoints();
			List<Enemic> voladors = new ArrayList<Enemic>();
			for (Enemic e : babys())
				if (gremlin.test(e) && visible(e))
					voladors.add(e);
			// The first cut on a single gremlin is worth 10 points.
			if (punts == 0 && !voladors.isEmpty() && talla(voladors.get(0))) {
				assertEquals(10, gc().getPoints());
			} else if (punts > 0 && !combo && voladors.size() >= 4) {
				// The polyline runs left to right through the centres of four or more flying
				// gremlins.
				voladors.sort(Comparator.comparingInt(Enemic::getX));
				int[][] ratlla = new int[voladors.size()][];
				for (int i = 0; i < ratlla.length; i++)
					ratlla[i] = new int[] { voladors.get(i).getX(), voladors.get(i).getY() };
				// Snapshot of enemies not yet down, so only those felled by this line are counted.
				List<Enemic> abans = new ArrayList<Enemic>();
				for (Enemic e : babys())
					if (e.getEstat() != 4)
						abans.add(e);
				if (talla(ratlla, gremlin)) {
					int tallats = 0, splash_combo = 0;
					for (Enemic e : abans)
						if (e.getEstat() == 4) {
							tallats++;
							if ((Integer) camp(e, "esquitxada_tipus") == 2)
								splash_combo++;
						}
					assertTrue(tallats >= 4);
					assertEquals(1, splash_combo);
					// 10 per gremlin felled plus a 10 bonus: four felled from 10 points gives 10 +
					// 40 + 10 = 60.
					assertEquals(punts + 10 * tallats + 10, gc().getPoints());
					combo = true;
				}
			}
			for (Enemic e : babys()) {
				punts = gc().getPoints();
				// després del combo i fins al tall que el mata, el tall pot tocar també gremlins verds, que ja no es compten
				Predicate<Enemic> permes = talls_vermell.getOrDefault(e, 0) < 14 ? altre -> altre == e || gremlin.test(altre)
						: altre -> altre == e;
				if (e.isEsFinalBoss() && combo && !vermell && e.getEstat() == 2 && talla(e, permes)) {
					talls_vermell.merge(e, 1, Integer::sum);
					if (e.getEstat() == 4) {
						assertEquals(15, (int) talls_vermell.get(e));
						assertEquals(gc().getPoints(), punts + 500);
						vermell = true;
					}
				}
				// un tall que toca la poció no toca els gremlins que travessa
				if (e.esPotion() && segon_pocio < 0 && e.getEstat() == 2 && tallaPocio(e)) {
					// Remembers the game second the potion was cut; every enemy's jump is now 600.
					segon_pocio = (Integer) camp(mp, "seconds_partida");
					for (Enemic g : babys())
						assertEquals(600.0, camp(g, "CENTESIMES_SALT"));
				}
				if (e.getTipo() == 2 && !e.esPotion() && (gc().getEnergia() < 3 || (vermell && pocio_acabada))
						&& visible(e))
					talla(e);
			}
			if (segon_pocio >= 0 && !pocio_acabada) {
				int passats = (Integer) camp(mp, "seconds_partida") - segon_pocio;
				for (Enemic g : babys())
					assertEquals(passats < 7 ? 600.0 : 200.0, camp(g, "CENTESIMES_SALT"));
				pocio_acabada = passats >= 7;
			}
		}
		assertTrue("combo " + combo + ", vermell " + vermell + ", poció " + pocio_acabada, combo && vermell && pocio_acabada);
		finsAlFinal(10);
		boto().performClick();
		assertEquals(101, shadowOf(fight).getResultCode());
		// MainMenu keeps this punts extra only if it beats the stored score.
		assertEquals(gc().getPoints(), shadowOf(fight).getResultIntent().getIntExtra("punts", -1));
	}

	private void enrere() {
		// Calls the handler directly with a fresh key-down, so the repeat count is 0.
		fight.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private Button boto2() {
		return (Button) ShadowDialog.getLatestDialog().findViewById(R.id.dg2_button2);
	}

	@Test
	public void backPausesKeepFightingResumesGetOutLoses() {
		obre(3, 0);
		enrere();
		assertTrue(mp.esticPausat());
		assertEquals("Keep fighting", boto().getText().toString());
		boto().performClick();
		assertFalse(mp.esticPausat());
		assertFalse(fight.isFinishing());
		enrere();
		assertEquals("Ok, get out!", boto2().getText().toString());
		boto2().performClick();
		// For a numbered rival, getting out returns 99; for the gremlins (rival 99) it returns
		// 100, which MainMenu does not record.
		assertEquals(99, shadowOf(fight).getResultCode());
		assertTrue(fight.isFinishing());

		obre(99, 0);
		enrere();
		boto2().performClick();
		assertEquals(100, shadowOf(fight).getResultCode());
	}

	@Test
	public void winReturnsOkAndPausedFightIsNotReady() {
		obre(6, 0);
		mp.getListener().win();
		// Idling lets the win dialog that was posted show before its button is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Great!", boto().getText().toString());
		boto().performClick();
		// RESULT_OK is what MainMenu records as WON.
		assertEquals(FightActivity.RESULT_OK, shadowOf(fight).getResultCode());

		obre(6, 0);
		// Pausing and resuming leaves an "Ok" dialog whose click returns 100 and finishes.
		ctl.pause().resume();
		assertEquals("Ok", boto().getText().toString());
		boto().performClick();
		assertEquals(100, shadowOf(fight).getResultCode());
		assertTrue(fight.isFinishing());
	}

	@Test
	public void soundOneLoopsTheMusicZeroPlaysNone() {
		obre(2, 1);
		MediaPlayer musica = (MediaPlayer) camp(fight, "musica");
		assertTrue(musica.isPlaying());
		assertTrue(musica.isLooping());
		// Pauses this fight before the next obre replaces it.
		ctl.pause();

		obre(2, 0);
		assertEquals(null, camp(fight, "musica"));
	}

	@Test
	public void surfaceStartsTheLoopAndPauseEndsIt() throws Exception {
		obre(10, 0);
		MainThread fil = (MainThread) camp(mp, "thread");
		// Creating the surface starts the game loop thread.
		mp.surfaceCreated(mp.getHolder());
		Thread.sleep(1500);
		assertTrue(fil.isAlive());
		// només el fil ha fet passar els segons del joc
		assertTrue((Integer) camp(mp, "seconds_partida") >= 1);
		// el fil ja espera a la pausa quan arriba l'stop de onPause
		mp.pause();
		// Waits up to 100 × 20 ms for the thread to block in the pause.
		for (int i = 0; i < 100 && fil.getState() != Thread.State.WAITING; i++)
			Thread.sleep(20);
		assertEquals(Thread.State.WAITING, fil.getState());
		ctl.pause();
		// onPause stops the paused thread, which then ends within 2 s.
		fil.join(2000);
		assertFalse(fil.isAlive());
	}
}
