/*
 * Keeps the game's saved state in one SQLite database with three tables. config is a single row
 * with id 1 for the play flag, points and a; partida is a single row with id 1 for the enemy
 * level; combats holds one status row per combat index from 0 to 9. The constructor opens the
 * database for writing at once, and every method then uses db directly, so calls after cleanup
 * fail with a NullPointerException. Readers catch SQLException, log it and return a default of 0,
 * false or 99, and config writers update only row 1, which initConfig must have created.
 */
package com.milavia.banzaibeetle;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper {

	public static final String DB_NAME = "Banzai_database";
	private static final String CLASSNAME = DBHelper.class.getSimpleName();
	private SQLiteDatabase db;
	private final DBOpenHelper dbOpenHelper;

	public DBHelper(Context context) {
		/*
		 * Create a new DBOpenHelper, which creates the database if it does
		 * not already exist.
		 */
		dbOpenHelper = new DBOpenHelper(context, "WR_DATA", 1);
		// establishDb is called only here, so the handle opened now is the one every method uses.
		establishDb();
	}

	/*
	 * If the database is not open then obtain a writable version of the
	 * database.
	 */
	private void establishDb() {
		if (db == null)
			db = dbOpenHelper.getWritableDatabase();
	}

	public void cleanup() {
		if (db != null) {
			db.close();
			db = null;
		}
	}

	/**
	 * Recreates the config table with a single row.
	 */
	public void initConfig() {
		// Drops any stored play flag, points and a values; the new row has only id set, and its
		// other columns start as NULL.
		db.execSQL("DROP TABLE IF EXISTS config");
		db.execSQL(DBOpenHelper.DB_CREATE3);
		ContentValues contentValues = new ContentValues();
		contentValues.put("id", 1);
		db.insert("config", null, contentValues);
	}
	
	public void setPubli(int active){
		ContentValues contentValues = new ContentValues();
		contentValues.put("a",	active);
		db.update("config",	contentValues,"id=" + 1, null);		
	}
	
	public int getPubli(){
		int publi = 0;
		try {
			Cursor cursor = db.query("config", new String[] { "a" },
					"id=" + 1, null, null, null, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				publi = cursor.getInt(0);
				
			}   
			cursor.close();
		} catch (SQLException e) {
			Log.v("combatExists", CLASSNAME, e);
		}
		return publi;
	}
	
	public int getPuntuacio(){
		int puntuacio = 0;
		try {
			Cursor cursor = db.query("config", new String[] { "points" },
					"id=" + 1, null, null, null, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				puntuacio = cursor.getInt(0);
				
			}   
			cursor.close();
		} catch (SQLException e) {
			Log.v("combatExists", CLASSNAME, e);
		}
		return puntuacio;
	}
	
	public void guardaPuntuacio(int active){
		ContentValues contentValues = new ContentValues();
		contentValues.put("points",	active);
		db.update("config",	contentValues,"id=" + 1, null);		
	}
	
	public void setUpPlay(boolean active){
		ContentValues contentValues = new ContentValues();
		int valor = 0;
		// Stored as 1 or 0; getPlay reads only 1 as true.
		if (active)
			valor = 1;
		contentValues.put("play",	valor);
		db.update("config",	contentValues,"id=" + 1, null);		
	}
	
	public boolean getPlay(){
		boolean existeix = false;
		try {
			Cursor cursor = db.query("config", new String[] { "play" },
					"id=" + 1, null, null, null, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				int valor = cursor.getInt(0);
				if (valor == 1)
					existeix = true;
				else
					existeix = false;
				
			}   
			cursor.close();
		} catch (SQLException e) {
			Log.v("combatExists", CLASSNAME, e);
		}
		return existeix;
	}
		
 
	public boolean existeConfig() {
		boolean existeix = false;
		try {
			Cursor cursor = db.query("config", new String[] { "id" }, null,
					null, null, null, null);
			if (cursor.getCount() > 0) {
				existeix = true;
			} else {
				existeix = false;
			}
			cursor.close();
		} catch (SQLException e) {
			Log.v("combatExists", CLASSNAME, e);
		}
		return existeix;
	}
	
	public void guardaEnemic(int nivell){
		// Any row in partida counts as existing; if the check throws, existeix stays false and a
		// row with id 1 is inserted.
		boolean existeix = false;
		try {
			Cursor cursor = db.query("partida", new String[] { "id" }, null,
					null, null, null, null);
			if (cursor.getCount() > 0) {
				existeix = true;
			} else {
				existeix = false;
			}
			cursor.close();
		} catch (SQLException e) {
			Log.v("combatExists", CLASSNAME, e);
		}
		
		ContentValues contentValues = new ContentValues();
		if (existeix){
			contentValues.put("enemic", nivell);
			db.update("partida", contentValues, "id=" + 1, null);
		}
		else{
			contentValues.put("id", 1);
			contentValues.put("enemic", nivell);
			db.insert("partida", null, contentValues);
		}
		
	}
	
	public int getEnemic() {
		int getenemic = 0;
		try {
			// The single projection string yields two columns, id and enemic, so the level is read
			// from index 1.
			Cursor cursor = db.query("partida", new String[] { "id,enemic" },
					"id=" + 1, null, null, null, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				getenemic = cursor.getInt(1);
			}   
			cursor.close();
		} catch (SQLException e) {
			Log.v("config exist", CLASSNAME, e);
		}
		return getenemic;
	}
	
	public boolean combatExists() {
		boolean existeix = false;
		try {
			Cursor cursor = db.query("combats", new String[] { "combat" },
					null, null, null, null, null);
			if (cursor.getCount() > 0) {
				existeix = true;
			} else {
				existeix = false;
			}
			cursor.close();
		} catch (SQLException e) {
			Log.v("combatExists", CLASSNAME, e);
		}
		return existeix;
	}

	/**
	 * Returns the status of the 10 combats, creating them with status 99 if
	 * they don't exist yet.
	 */
	public int[] getCombats() {
		int[] todosstatus = new int[10];
		
		// On an empty table, rows for combats 0 to 9 are created with status 99 and returned as
		// all 99; the same ContentValues is reused, and each put replaces the previous value.
		if (!combatExists()){
			ContentValues contentValues = new ContentValues();
			for (int z = 0; z < 10; z++){
				todosstatus[z] = 99;
				contentValues.put("combat", z);
				contentValues.put("status", 99);
				db.insert("combats", null, contentValues);
			}
		}
		else{
			try {
				Cursor cursor = db.query("combats", new String[] { "combat,status" },
						null, null, null, null, null);
				int numRows = cursor.getCount();
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					for (int i = 0; i < numRows; i++) {
						// Each row's combat number is used as the array index, so it must be 0 to
						// 9; indexes with no row stay 0, not 99.
						int posicio = cursor.getInt(0);
						int status = cursor.getInt(1);
						todosstatus[posicio] = status;
						cursor.moveToNext();
					}
				}
				cursor.close();
			} catch (SQLException e) {
				Log.v("get idioma", CLASSNAME, e);
			}
		}
		return todosstatus;
	}

	public void updateCombat(int id_combat, int status) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("status", status);
		
		db.update("combats", contentValues,
				"combat=" + id_combat, null);
	}
	
	public void saveCombats(int[] todosstatus) {
		ContentValues contentValues = new ContentValues();
		// Needs at least 10 entries; only existing rows are updated, and none are created.
		for (int g = 0; g < 10; g++){
			contentValues.put("status", todosstatus[g]);
			db.update("combats", contentValues,	"combat=" + g, null);
		}
			
		
	}
	
	public int getStatusCombat(int id_combat) {
		// 99 is returned when no row exists for id_combat or the query fails.
		int statusfinal = 99;
		try {
			Cursor cursor = db.query("combats", new String[] { "combat,status" },
					"combat=" + id_combat, null, null, null, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				statusfinal = cursor.getInt(1);
				
			}   
			cursor.close();
		} catch (SQLException e) {
			Log.v("config exist", CLASSNAME, e);
		}
		return statusfinal;
	}

	/** Inner class to open and maintain the database. */
	private static class DBOpenHelper extends SQLiteOpenHelper {

		private static final String DB_CREATE1 = "CREATE TABLE combats (combat INTEGER PRIMARY KEY,status INTEGER);";
		private static final String DB_CREATE2 = "CREATE TABLE partida (id INTEGER PRIMARY KEY,enemic INTEGER);";
		private static final String DB_CREATE3 = "CREATE TABLE config (id INTEGER PRIMARY KEY,play INTEGER,points INTEGER,a INTEGER,b INTEGER,c INTEGER);";
		
		/**
		 * The name and version arguments are ignored: the file is always DB_NAME at version 1, so
		 * the WR_DATA name passed in has no effect.
		 */
		public DBOpenHelper(Context context, String name, int version) {
			super(context, DB_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Tables are created in order, so an SQLException stops the remaining ones and is only
			// logged.
			try {
				db.execSQL(DB_CREATE1);
				db.execSQL(DB_CREATE2);
				db.execSQL(DB_CREATE3);
				
			} catch (SQLException e) {
				Log.e("oncreate", CLASSNAME, e);
			}
		}

		@Override
		public void onOpen(SQLiteDatabase db) {
			super.onOpen(db);
		}

		/** Drop the old tables and create new ones. */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Drops all saved data before recreating the tables; with the version fixed at 1, this
			// runs only when a database file with a lower version is opened.
			db.execSQL("DROP TABLE IF EXISTS partida");
			db.execSQL("DROP TABLE IF EXISTS combats");
			db.execSQL("DROP TABLE IF EXISTS config");
			onCreate(db);
		}
	}
}
