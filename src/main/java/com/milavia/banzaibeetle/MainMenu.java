package com.milavia.banzaibeetle;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Menú entre la intro i els combats: un botó per combat (rivals 1 a 10), un per als gremlins
 * (rival 99), el so i la sortida. Tot el progrés passa per DBHelper.
 */
public class MainMenu extends Activity {

	private DBHelper db;
	private Button[] botons_combat = new Button[10];
	private Button boto_gremlins, boto_so;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//orientació horitzontal i pantalla completa, com la intro
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.menu);

		db = new DBHelper(this);
		if (!db.existeConfig())
			db.initConfig();

		LinearLayout fila = (LinearLayout) findViewById(R.id.combats);
		for (int i = 0; i < 10; i++) {
			final int rival = i + 1;
			botons_combat[i] = new Button(this);
			botons_combat[i].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					lluita(rival);
				}
			});
			//els deu botons es reparteixen l'amplada de la fila
			fila.addView(botons_combat[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}

		boto_gremlins = (Button) findViewById(R.id.gremlins);
		boto_gremlins.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				lluita(99);
			}
		});

		boto_so = (Button) findViewById(R.id.so);
		boto_so.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				db.setUpPlay(!db.getPlay());
				pintaBotons();
			}
		});

		findViewById(R.id.sortir).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				surt();
			}
		});

		pintaBotons();
	}

	/**
	 * Cada combat mostra el seu número i l'estat: 99 no lluitat, 1 guanyat, 0 perdut.
	 */
	private void pintaBotons() {
		int[] combats = db.getCombats();
		for (int i = 0; i < 10; i++) {
			String estat = "";
			if (combats[i] == 1)
				estat = " WON";
			if (combats[i] == 0)
				estat = " LOST";
			botons_combat[i].setText((i + 1) + estat);
		}
		boto_gremlins.setText("GREMLINS: " + db.getPuntuacio());
		if (db.getPlay())
			boto_so.setText("SOUND ON");
		else
			boto_so.setText("SOUND OFF");
	}

	private void lluita(int rival) {
		Intent intent = new Intent(this, FightActivity.class);
		intent.putExtra("rival", rival);
		intent.putExtra("sound", db.getPlay() ? 1 : 0);
		startActivityForResult(intent, 1);
	}

	/**
	 * FightActivity retorna el seu intent d'entrada, amb el "rival", i "punts" en el mode de punts.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			int rival = data.getIntExtra("rival", 0);
			if (resultCode == RESULT_OK)
				db.updateCombat(rival - 1, 1);
			if (resultCode == 99 && rival <= 10)
				db.updateCombat(rival - 1, 0);
			if (resultCode == 101 && data.getIntExtra("punts", 0) > db.getPuntuacio())
				db.guardaPuntuacio(data.getIntExtra("punts", 0));
		}
		pintaBotons();
	}

	//el boto enrere també tanca la intro
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			surt();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void surt() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.cleanup();
	}
}
