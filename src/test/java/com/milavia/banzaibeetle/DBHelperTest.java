/*
 * Exercises DBHelper against the Robolectric application's SQLite storage: the ten combat slots,
 * the config row with sound, score and the publi flag, and the stored enemy. Each test reopens the
 * helper after cleanup() to show that values outlive the instance.
 */
package com.milavia.banzaibeetle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void combatsStartAt99AndKeepWhatIsSaved() {
		DBHelper db = new DBHelper(context);
		int[] combats = db.getCombats();
		for (int c : combats)
			assertEquals(99, c);
		db.updateCombat(3, 1);
		assertEquals(1, db.getCombats()[3]);
		assertEquals(1, db.getStatusCombat(3));
		combats = new int[] { 0, 1, 0, 1, 99, 99, 0, 1, 99, 0 };
		db.saveCombats(combats);
		assertArrayEquals(combats, db.getCombats());
		assertEquals(0, db.getStatusCombat(9));
		// An index outside the ten slots reads as 99, the same as a combat not yet fought.
		assertEquals(99, db.getStatusCombat(42));

		db.cleanup();
		// A new helper on the same context reads the saved array, so the values were written to
		// storage and not only kept in the object.
		assertArrayEquals(combats, new DBHelper(context).getCombats());
	}

	@Test
	public void configStoresOnlyAfterInitConfigWhichWipesIt() {
		DBHelper db = new DBHelper(context);
		// Before initConfig there is no config row, so these setters store nothing and the getters
		// fall back to false and 0.
		assertFalse(db.existeConfig());
		db.setUpPlay(true);
		db.guardaPuntuacio(50);
		db.setPubli(1);
		assertFalse(db.getPlay());
		assertEquals(0, db.getPuntuacio());
		assertEquals(0, db.getPubli());

		db.initConfig();
		assertTrue(db.existeConfig());
		db.setUpPlay(true);
		db.guardaPuntuacio(50);
		db.setPubli(1);
		db.cleanup();
		db = new DBHelper(context);
		assertTrue(db.getPlay());
		assertEquals(50, db.getPuntuacio());
		assertEquals(1, db.getPubli());

		// initConfig on an existing row resets it to the defaults, so MainMenu only calls it when
		// existeConfig() is false.
		db.initConfig();
		assertTrue(db.existeConfig());
		assertFalse(db.getPlay());
		assertEquals(0, db.getPuntuacio());
		assertEquals(0, db.getPubli());
	}

	@Test
	public void guardaEnemicInsertsOnceThenUpdates() {
		DBHelper db = new DBHelper(context);
		// With nothing saved getEnemic() reads 0; the first guardaEnemic inserts and the second
		// must update that same row.
		assertEquals(0, db.getEnemic());
		db.guardaEnemic(3);
		assertEquals(3, db.getEnemic());
		db.guardaEnemic(7);
		db.cleanup();
		assertEquals(7, new DBHelper(context).getEnemic());
	}
}
