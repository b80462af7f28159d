/*
 * Runs one fight screen in full-screen landscape. It reads the rival number and sound flag from
 * the launching intent, sizes that rival's sprite bitmaps into a static BitmapContainer, and hands
 * sounds, font, language and itself as listener to the MainGamePanel view. One reusable dialog
 * carries every message, and pregunta_action records which message is showing so the two button
 * listeners know whether to resume the panel, show the next rules screen or finish with a result
 * code. onCreate builds bitmaps and dialog, onStart starts looping music, onResume starts the
 * panel paused behind the intro, and onPause releases players, tears the panel down and empties
 * the container.
 */
package com.milavia.banzaibeetle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FightActivity extends Activity implements GameListener {

	final int NONE=0;
    final int DRAG=1;
    final int LONG_PRESS=2;
	
	private static final String TAG = FightActivity.class.getSimpleName();
	/**
	 * musica is the looping background track created in onStart; the other three are created in
	 * onCreate and passed to the panel. onPause releases all four.
	 */
	private MediaPlayer musica,explosionSound,laserSound,banzai;
	/**
	 * Read from the "sound" intent extra; only the value 1 makes onStart play background music.
	 */
	private int sound;
	/**
	 * Selects the dialog texts: 1 picks the Spanish strings and any other value the English ones.
	 * onCreate sets it to 2 and it is also passed to the panel.
	 */
	private int idioma;
	private Handler myHandler;
	/**
	 * The single dialog reused for every message in this screen. It is not cancelable, so only its
	 * two buttons close it.
	 */
	private Dialog pregunta;
	/**
	 * pregunta_action values used below: 1 exit confirmation, 2 end after win or time-up, 3 end
	 * after death, 4 first intro screen, 5 rival rules screen, 6 panel-not-ready notice. rival
	 * comes from the intent and picks the mode, sprites, music and texts.
	 */
	private int pregunta_action,rival;
	private Typeface txt_page_type;
	/**
	 * Largest text size, from CalcularTamanyLletra, at which 65 characters still fit on one line
	 * across the screen width; shared by the dialog views and the panel.
	 */
	private float textSize;
	/**
	 * lp2 is filled at the end of onCreate from the dialog window's attributes, with its width set
	 * to fill the parent.
	 */
	private WindowManager.LayoutParams  lp,lp2;
	private boolean pausa;
	/**
	 * Short fade played on a dialog button when it is clicked.
	 */
	private Animation apaga;

	/**
	 * Screen size in pixels, read once in onCreate. Every sprite height in llenaBitmapContainer is
	 * a percentage of alt_pantalla.
	 */
	private int ample_pantalla,alt_pantalla;
	private MainGamePanel mp;
	/**
	 * Mode flags derived from rival in onCreate: shoot for rivals 1, 2 and 9, slide for 3 to 8, 10
	 * and 99. The two sets do not overlap, and both false means punch mode. They must be set
	 * before llenaBitmapContainer and onStart read them.
	 */
	private boolean esSlide,esShoot;
	private TextView text_dg2;
	private Button dg2_button,dg2_button2;
	private GameObject go;
    private DisplayMetrics displaymetrics;
    /**
     * Static, so it is reached through the class rather than an instance. onCreate replaces it
     * with a new container and onPause nulls its slots.
     */
    static BitmapContainer bc;
    String win_txt_pu;
    /**
     * The same spacing values are given to the probe TextView and to the StaticLayout in
     * CalcularTamanyLletra, so the measured line count matches the view.
     */
    private float mSpacingMult = 1.5f;
    private float mSpacingAdd = 0;
    /**
     * Holds the bitmap last decoded by readUnaImageDrawable.
     */
    private Bitmap mBitmap;
    private final int REFERENCIA = 50;//La imatge de referencia te una alçada de 500 pixels i les faig apareixer al 50% de l'alçada de la pantalla del mobil.
    
	//interceptem el boto de Back
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Only the first BACK event is handled (repeat count 0); auto-repeats of a held key and
    	// all other keys go to the default handling. Returning true consumes the event, so the
    	// activity is not finished by the default back behaviour.
    	if ((keyCode == KeyEvent.KEYCODE_BACK )&& (event.getRepeatCount() == 0)) {
   			
    		// The panel is paused before the dialog appears, so the fight does not run on behind
    		// it.
    		mp.activaPausa();
    		
    		if (idioma==1){
    			text_dg2.setText("Si sales ahora, vas a perder el combate!");
    			// The second button must be made visible here because every other message hides
    			// it.
    			dg2_button2.setVisibility(Button.VISIBLE);
    			dg2_button2.setText("Ok,salgo");
    			dg2_button.setText("Pues no salgo");
			}else{
				text_dg2.setText("If you exit now, you'll lost the fight!");
    			dg2_button2.setVisibility(Button.VISIBLE);
    			dg2_button2.setText("Ok, get out!");
				dg2_button.setText("Keep fighting");
			}
    		
    		// Set before show so the listeners see action 1: the first button resumes the fight
    		// and the second quits with a result code.
    		pregunta_action=1;
			pregunta.show(); 
			
    	}else{
        	return super.onKeyDown(keyCode, event);
        }
        return true;
    }
    
	/**
	 * Nulls every slot that llenaBitmapContainer can fill (fourteen in all), so the container
	 * stops referencing this fight's bitmaps. Called from onPause.
	 */
	private void clearBitmapContainer() {
		bc.setHit(null);
		bc.setPunys2(null);
		
		bc.setEnemic(null);
		bc.setEnemic2(null);
		
		bc.setPaf(null);
		bc.setOuch(null);
		bc.setBaby(null);
		
		bc.setButton(null);
	
		bc.setFinger(null);
		bc.setFinger2(null);
		bc.setPedra(null);
		
		bc.setEnemic_auxiliar(null);
		bc.setEnemic_auxiliar2(null);
		
		bc.setPotion(null);
	}
    
    /**
     * Loads each sprite scaled to a target height equal to a percentage of the screen height, with
     * width equal to the image's native width times the same proportion, which keeps the aspect
     * ratio. It reads alt_pantalla, esSlide, esShoot and rival, so onCreate must set all of them
     * first. Slots that no branch fills for the current rival stay empty in the freshly created
     * container.
     */
    public void llenaBitmapContainer(){
    	int tam_original_partituno_w,tam_original_partituno_h,tam_original_partidos_w,tam_original_partidos_h;
    	int tam_original_partitres_w,tam_original_partitres_h;
    	double tam,proporcio;
    	
    	
    	//omplim la gama de imatges per als punys o la katana
    	tam = alt_pantalla * REFERENCIA/100.0;
    	// The weapon images are 500 high and 500 wide, so the width 500*proporcio equals tam. For
    	// example, with alt_pantalla 720: tam = 360, proporcio = 0.72, and the weapon bitmaps are
    	// 360x360.
    	proporcio = tam/500.0;
    	
    	// Exactly one of the three weapon branches runs, because the flags are never both true. A
    	// rival outside the listed values gets the punch images.
    	if (esSlide){
    		bc.setPunys2(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/arma_1",(int) (500*proporcio),(int) tam));
    		bc.setHit(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/arma_2",(int) (500*proporcio),(int) tam));
    	}
    	
    	if (esShoot){
    		bc.setPunys2(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/shoot_1",(int) (500*proporcio),(int) tam));
    		bc.setHit(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/shoot_2",(int) (500*proporcio),(int) tam));
    	}
    		
    	if (!esSlide && !esShoot){
    		bc.setPunys2(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/punys_1",(int) (500*proporcio),(int) tam));
    		bc.setHit(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/punys_2",(int) (500*proporcio),(int) tam));
    	}
	
    	//la imatge de la pedra/estrella/katana
    	if (esShoot){
    		tam_original_partituno_w=200;
    		tam_original_partituno_h=167;
    		tam = alt_pantalla * 13/100.0;
    		proporcio = tam/tam_original_partituno_h;
    		bc.setPedra(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/estrella",(int) (tam_original_partituno_w*proporcio),(int) tam));
    	}
		
		//imatge del dit
		if (esSlide){
			tam_original_partituno_w=300;
			tam_original_partituno_h=300;
			tam = alt_pantalla * 15/100.0;
    		proporcio = tam/tam_original_partituno_h;
			bc.setFinger(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/skull_1",(int) (tam_original_partituno_w*proporcio),(int) tam));
			bc.setFinger2(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/skull_2",(int) (tam_original_partituno_w*proporcio),(int) tam));
		}else{
			tam_original_partituno_w=250;
			tam_original_partituno_h=385;
			tam = alt_pantalla * 10/100.0;
    		proporcio = tam/tam_original_partituno_h;
			bc.setFinger(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/finger",(int) (tam_original_partituno_w*proporcio),(int) tam));
		}
		
    	//imatge del baby
		tam_original_partidos_w=400;
		tam_original_partidos_h=482;
		tam = alt_pantalla * 20/100.0;
		proporcio = tam/tam_original_partidos_h;
		bc.setBaby(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/baby",(int) (tam_original_partidos_w*proporcio),(int) tam));
		
    	//imatges dels ataus del pinya
    	if (rival!=99){
    		tam_original_partitres_w=400;
    		tam_original_partitres_h=262;
    		tam = alt_pantalla * 45/100.0;
    		proporcio = tam/tam_original_partitres_h;
    		bc.setOuch(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/blood",(int) (tam_original_partitres_w*proporcio),(int) tam));
		
    		tam_original_partitres_w=400;
    		tam_original_partitres_h=262;
    		tam = alt_pantalla * 45/100.0;
    		proporcio = tam/tam_original_partitres_h;
    		bc.setPaf(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/blood2",(int) (tam_original_partitres_w*proporcio),(int) tam));
		
    		//boto del pinya
    		tam_original_partitres_w=400;
    		tam_original_partitres_h=405;
    		tam = alt_pantalla * 20/100.0;
    		proporcio = tam/tam_original_partitres_h;
    		bc.setButton(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/button",(int) (tam_original_partitres_w*proporcio),(int) tam));
    	}else{
    		tam_original_partitres_w=400;
    		tam_original_partitres_h=382;
    		tam = alt_pantalla * 45/100.0;
    		proporcio = tam/tam_original_partitres_h;
    		bc.setOuch(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/blood_gremlin1",(int) (tam_original_partitres_w*proporcio),(int) tam));
		
    		tam_original_partitres_w=400;
    		tam_original_partitres_h=382;
    		tam = alt_pantalla * 45/100.0;
    		proporcio = tam/tam_original_partitres_h;
    		bc.setPaf(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/blood_gremlins2",(int) (tam_original_partitres_w*proporcio),(int) tam));
		
    		//boto del combo
    		tam_original_partitres_w=400;
    		tam_original_partitres_h=149;
    		tam = alt_pantalla * 20/100.0;
    		proporcio = tam/tam_original_partitres_h;
    		bc.setButton(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/combo",(int) (tam_original_partitres_w*proporcio),(int) tam));
    	}
    	
		//enemic1 i 2
		if (rival==1){
			tam_original_partidos_w=400;
			tam_original_partidos_h=520;
			tam = alt_pantalla * 45/100.0;
    		proporcio = tam/tam_original_partidos_h;
			
			bc.setEnemic(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/enemic_1_1",(int) (tam_original_partidos_w*proporcio),(int) tam));
			bc.setEnemic2(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/enemic_1_2",(int) (tam_original_partidos_w*proporcio),(int) tam));
		}
		
		//enemic2 i 2
		if (rival==2){
			tam_original_partidos_w=400;
			tam_original_partidos_h=493;
			tam = alt_pantalla * 33/100.0;
    		proporcio = tam/tam_original_partidos_h;
			bc.setEnemic(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/enemic_2_1",(int) (tam_original_partidos_w*proporcio),(int) tam));
			bc.setEnemic2(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/enemic_2_2",(int) (tam_original_partidos_w*proporcio),(int) tam));
		}
		
		//enemic3
		if (rival==3){
			tam_original_partitres_w=400;
			tam_original_partitres_h=623;
			tam = alt_pantalla * 20/100.0;
    		proporcio = tam/tam_original_partitres_h;
			bc.setEnemic(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/enemic_3_1",(int) (tam_original_partitres_w*proporcio),(int) tam));
			bc.setEnemic2(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/enemic_3_2",(int) (tam_original_partitres_w*proporcio),(int) tam));
		}
		
		//enemic4
		if (rival==4){
			tam_original_partitres_w=400;
			tam_original_partitres_h=400;
			tam = alt_pantalla * 45/100.0;
    		proporcio = tam/tam_original_partitres_h;
			bc.setEnemic(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/enemic_4_1",(int) (tam_original_partidos_w*proporcio),(int) tam));
			bc.setEnemic2(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/enemic_4_2",(int) (tam_original_partidos_w*proporcio),(int) tam));
			
		// Rival 4's auxiliary frames use 22% of the screen height. For a height of 720 that is
		// 158.4, giving a 131x158 bitmap.
		tam_original_partitres_w=400;
		tam_original_partitres_h=483;
		tam = alt_pantalla * 22/100.0;
		proporcio = tam/tam_original_partitres_h;
			bc.setEnemic_auxiliar(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/chiuaua",(int) (tam_original_partitres_w*proporcio),(int) tam));
			bc.setEnemic_auxiliar2(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/chiuaua2",(int) (tam_original_partitres_w*proporcio),(int) tam));
		}
				
		//enemic5
		if (rival==5){
			tam_original_partitres_w=400;
			tam_original_partitres_h=509;
			tam = alt_pantalla * 21/100.0;
    		proporcio = tam/tam_original_partitres_h;
			bc.setEnemic(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/enemic_5_1",(int) (tam_original_partitres_w*proporcio),(int) tam));
			bc.setEnemic2(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/enemic_5_2",(int) (tam_original_partitres_w*proporcio),(int) tam));
		}
		
		//enemic6
		if (rival==6){
			tam_original_partitres_w=400;
			tam_original_partitres_h=399;
			tam = alt_pantalla * 17/100.0;
    		proporcio = tam/tam_original_partitres_h;
			bc.setEnemic(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/enemic_6_1",(int) (tam_original_partitres_w*proporcio),(int) tam));
			bc.setEnemic2(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/enemic_6_2",(int) (tam_original_partitres_w*proporcio),(int) tam));
		}

		//enemic7
		if (rival==7){
			tam_original_partitres_w=400;
			tam_original_partitres_h=450;
			tam = alt_pantalla * 45/100.0;
    		proporcio = tam/tam_original_partitres_h;
			bc.setEnemic(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/enemic_7_1",(int) (tam_original_partitres_w*proporcio),(int) tam));
			bc.setEnemic2(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/enemic_7_2",(int) (tam_original_partitres_w*proporcio),(int) tam));
			//aquest inclou un auxiliar
			tam_original_partitres_w=400;
			tam_original_partitres_h=397;
			tam = alt_pantalla * 19/100.0;
    		proporcio = tam/tam_original_partitres_h;
			bc.setEnemic_auxiliar(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/pig1",(int) (tam_original_partitres_w*proporcio),(int) tam));
			bc.setEnemic_auxiliar2(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/pig2",(int) (tam_original_partitres_w*proporcio),(int) tam));
		}

		//enemic8
		if (rival==8){
			tam_original_partitres_w=400;
			tam_original_partitres_h=400;
			tam = alt_pantalla * 50/100.0;
    		proporcio = tam/tam_original_partitres_h;
			bc.setEnemic(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/enemic_8_1",(int) (tam_original_partitres_w*proporcio),(int) tam));
			bc.setEnemic2(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/enemic_8_2",(int) (tam_original_partitres_w*proporcio),(int) tam));
			//aquest inclou un auxiliar
			tam_original_partitres_w=400;
			tam_original_partitres_h=396;
			tam = alt_pantalla * 21/100.0;
    		proporcio = tam/tam_original_partitres_h;
			bc.setEnemic_auxiliar(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/cat",(int) (tam_original_partitres_w*proporcio),(int) tam));
			bc.setEnemic_auxiliar2(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/cat2",(int) (tam_original_partitres_w*proporcio),(int) tam));
		}
				
		//el enemic9 (gordinflix1)
		if (rival==9){
			tam_original_partitres_w=400;
			tam_original_partitres_h=400;
			tam = alt_pantalla * 45/100.0;
    		proporcio = tam/tam_original_partitres_h;
			bc.setEnemic(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/enemic_9_1",(int) (tam_original_partitres_w*proporcio),(int) tam));
			bc.setEnemic2(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/enemic_9_2",(int) (tam_original_partitres_w*proporcio),(int) tam));
		}
		
		//el enemic10 (verdulinius razmaus)
		if (rival==10){
			tam_original_partitres_w=400;
			tam_original_partitres_h=537;
			tam = alt_pantalla * 20/100.0;
    		proporcio = tam/tam_original_partitres_h;
			bc.setEnemic(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/enemic_10_1",(int) (tam_original_partitres_w*proporcio),(int) tam));
			bc.setEnemic2(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/enemic_10_2",(int) (tam_original_partitres_w*proporcio),(int) tam));
		}

		//end-boss
		if (rival==99){
			tam_original_partitres_w=400;
			tam_original_partitres_h=357;
			tam = alt_pantalla * 20/100.0;
    		proporcio = tam/tam_original_partitres_h;
			bc.setEnemic(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/gremlins_1",(int) (tam_original_partitres_w*proporcio),(int) tam));
			bc.setEnemic2(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/gremlins_2",(int) (tam_original_partitres_w*proporcio),(int) tam));
			
			tam_original_partitres_w=400;
			tam_original_partitres_h=400;
			tam = alt_pantalla * 20/100.0;
    		proporcio = tam/tam_original_partitres_h;
			bc.setPotion(getBitmap_xy("android.resource://com.milavia.banzaibeetle/drawable/potion",(int) (tam_original_partitres_w*proporcio),(int) tam));
		}
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, otherwise Android throws; the
		// full-screen and keep-screen-on flags are set at the same point.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.mainfight);
			
		// The launching intent must carry extras; getInt returns 0 for a missing key, and rival 0
		// gives punch mode with no enemy bitmaps.
		Bundle params=this.getIntent().getExtras();
		rival=params.getInt("rival");
		
		// The language is fixed to 2, so the English branches are the ones shown.
		idioma=2;
		sound=params.getInt("sound");
		apaga = AnimationUtils.loadAnimation(getBaseContext(),
				R.animator.shortfade);
		
		//mida de la pantalla del mobil (fixe en landscape mode)
		displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		ample_pantalla=displaymetrics.widthPixels;
		alt_pantalla=displaymetrics.heightPixels;
	
		// A fresh container for each onCreate replaces whatever the static field held before.
		bc=new BitmapContainer();
		
		//es slide? es disparo?
		this.esSlide=false;
		this.esShoot=false;
		
		//si es 1,2 o 9 esShoot
		if (rival==1 || rival==2 || rival==9)
			this.esShoot=true;
		
		//si es 3,4,5,6,7,8,10 o 99 esSlide
		if (rival==3 || rival==5 || rival==6 || rival==10 || rival==4 || rival==8 || rival==7 || rival==99)
			this.esSlide=true;
		
		//instansiacio del contenidor d'imatges
		llenaBitmapContainer();
		
		// Created on the UI thread, so runnables posted to it by gameOver, win and death show the
		// dialog on that thread.
		myHandler = new Handler();
		
		//creo el font de les pantalles (Dimbo de moment)
		txt_page_type = Typeface.createFromAsset(getAssets(), "dimbo.ttf");
		
		//Calculo el textsize mes gran que es pot aconseguir el font per al maxim text
		//que volem mostrar en aquesta variant de l'apliacio. Aixi: segons resolucio del mobil,
		//font utilitzat i idioma del texte, el tamany del font sarà el mes adient!
		textSize = this.CalcularTamanyLletra(65, txt_page_type);
		
		//different music sounds
		laserSound = MediaPlayer.create(getApplicationContext(), R.raw.whoosh);
		explosionSound = MediaPlayer.create(getApplicationContext(), R.raw.punch);
		banzai = MediaPlayer.create(getApplicationContext(), R.raw.banzai);
		
		// The panel is configured fully before it gets this activity as its listener.
		mp = (MainGamePanel) findViewById(R.id.surfaceViewRakhia);
		mp.setMediaPlayer(laserSound, explosionSound,banzai);
		mp.setScaled_text_size((int) textSize);
		mp.setTypeface(txt_page_type);
		mp.setIdioma(idioma);
		mp.setProtagonista(rival);
		
		// Registers this activity as the GameListener, so the panel's gameOver, win and death
		// calls arrive here.
		mp.setListener(this);
		
		go=new GameObject();
		
		//panel informatiu per algunes preguntes
			pregunta = new Dialog(this,R.style.myBackgroundStyle);
			pregunta.setCancelable(false);
			pregunta.setTitle("Comic Sans");
			pregunta.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			pregunta.getWindow().getAttributes().windowAnimations = R.style.CaigudaDesdeDreta; 
			pregunta.setContentView(R.layout.dialog2);

			// The text and both buttons share the dialog font, the computed size and white text.
			text_dg2 = (TextView) pregunta.findViewById(R.id.text_dg2);
			text_dg2.setTextSize(textSize);
			text_dg2.setTypeface(txt_page_type);
			text_dg2.setTextColor(Color.WHITE);
			
			dg2_button= (Button) pregunta.findViewById(R.id.dg2_button);
			dg2_button.setTextSize(textSize);
			dg2_button.setTypeface(txt_page_type);
			dg2_button.setTextColor(Color.WHITE);

			dg2_button=  (Button) pregunta.findViewById(R.id.dg2_button);
			dg2_button.setTextSize(textSize);
			dg2_button.setTypeface(txt_page_type);
			dg2_button.setTextColor(Color.WHITE);
			
			// Every pregunta_action test runs in sequence, not as else-if. The action 5 check sits
			// before the action 4 block, so when action 4 switches to 5 the same click stops there
			// and the dialog stays open showing the rules. If the order were reversed, one click
			// would show the rules and dismiss them at once.
			dg2_button.setOnClickListener(new View.OnClickListener(){
	   			 public void onClick(View v) {
	   				dg2_button.startAnimation(apaga);
	   				
	   				// Action 6 (panel not ready) finishes with result code 100.
	   				if (pregunta_action==6){
	   					pregunta.dismiss();
						//passem en el intent el resultado de la partida
						Intent intent = getIntent();
						setResult(100, intent);
						finish();
	   				}
	   				
	   				// Action 1: the player chose to keep fighting, so the dialog closes and the
	   				// panel is unpaused.
	   				if (pregunta_action==1){
						pregunta.dismiss();
						mp.desactivaPausa();
					}
				
					if (pregunta_action==2){ //dos opcions, si he guanyat i vull repetir
							//o si he perdut i vull repetir
						pregunta.dismiss();
						//passem en el intent el resultado de la partida
						Intent intent = getIntent();
						
						//retornem el resultat al minijoc
						if (mp.getTipoGame()==5){
							// Game type 5 returns the score under the "punts" extra with code 101;
							// otherwise the code is RESULT_OK.
							intent.putExtra("punts", mp.getPuntuacio());
					        setResult(101, intent);
						}else{
							setResult(RESULT_OK, intent);
						}
						
				        finish();
					}
					// Action 3 finishes with code 99, or with 101 and the score when the game type
					// is 5.
					if (pregunta_action==3){ //Has perdut i l'UNICA opcio es repetir
						
						pregunta.dismiss();
						//passem en el intent el resultado de la partida
						Intent intent = getIntent();
						
						//retornem el resultat al minijoc
						if (mp.getTipoGame()==5){
							intent.putExtra("punts", mp.getPuntuacio());
					        setResult(101, intent);
						}else{
							setResult(99, intent);
						}
				        
				        finish();
					}
					// Action 5 is the last intro screen. Dismissing it unpauses the panel that
					// onResume paused.
					if (pregunta_action==5)
					{	pregunta.dismiss();
						mp.desactivaPausa();
					}
					// Action 4 replaces the mode intro with the rival's objective. Rivals 3 to 8,
					// 10 and 99 have their own text (the two language branches hold the same
					// string); rivals 1, 2, 9 and any other value get the one-point penalty
					// warning.
					if (pregunta_action==4){//instruccions inicials
						
						String missatge;
						// The platform line separator splits the message into lines.
						String newlinechar =  System.getProperty("line.separator");
						
						if (rival==3){
							
							if (idioma==1){
								
								missatge="YOU MUST KILL 65 DUCKS TO DEFEAT THE ARMY!... And you only have 30 seconds, so cut everything!";
							
                    		}else{
                    			
                    			missatge="YOU MUST KILL 65 DUCKS TO DEFEAT THE ARMY!... And you only have 30 seconds, so cut everything!";
                    		}
							
                    		text_dg2.setText(missatge);
                    		dg2_button.setText("Yeah!");
                    		dg2_button2.setVisibility(Button.INVISIBLE);
							
						}else if(rival==4){
							
							if (idioma==1){
								missatge="FINAL BOSS FIGHT!" + newlinechar;
								missatge=missatge+"YOU MUST DEFEAT EL MACHO SUSHI, and also you must kill 65 Chihuahuas!";
								
                    		}else {
                    			missatge="FINAL BOSS FIGHT!" + newlinechar;
								missatge=missatge+"YOU MUST DEFEAT EL MACHO SUSHI, and also you must kill 65 Chihuahuas!";
                    		}
							
                    		text_dg2.setText(missatge);
                    		dg2_button.setText("Yeah!");
                    		dg2_button2.setVisibility(Button.INVISIBLE);
						}
						else if(rival==5){
							
							if (idioma==1){
								missatge="PRECISION CUT!" + newlinechar;
								missatge=missatge+"WARNING: You will lose a life for each gnome left alive!! Kill'em all!";
								
                    		}else {
                    			missatge="PRECISION CUT!" + newlinechar;
								missatge=missatge+"WARNING: You will lose a life for each gnome left alive!! Kill'em all!";
                    		}
							
                    		text_dg2.setText(missatge);
                    		dg2_button.setText("Yeah!");
                    		dg2_button2.setVisibility(Button.INVISIBLE);
						}
						else if(rival==6){
							
							if (idioma==1){
								
								missatge="YOU MUST KILL 75 HAMSTERS TO DEFEAT THE GANG!... And you only have 30 seconds, so cut everything!";
								
	                    	}else {
	                    		
								missatge="YOU MUST KILL 75 HAMSTERS TO DEFEAT THE GANG!... And you only have 30 seconds, so cut everything!";
	                    	}
							
	                    	text_dg2.setText(missatge);
	                    	dg2_button.setText("Yeah!");
	                    	dg2_button2.setVisibility(Button.INVISIBLE);
						}
						else if(rival==7){
							
							if (idioma==1){
								missatge="FINAL BOSS FIGHT!" + newlinechar;
								missatge=missatge+"YOU MUST DEFEAT THE NINJA PIG, and also you must kill 35 Piggies!";
								
	                    	}else {
	                    		missatge="FINAL BOSS FIGHT!" + newlinechar;
								missatge=missatge+"YOU MUST DEFEAT THE NINJA PIG, and also you must kill 35 Piggies!";
	                    	}
							
	                    	text_dg2.setText(missatge);
	                    	dg2_button.setText("Yeah!");
	                    	dg2_button2.setVisibility(Button.INVISIBLE);
						}
						else if(rival==8){
							
							if (idioma==1){
								missatge="FINAL BOSS FIGHT!" + newlinechar;
								missatge=missatge+"YOU MUST DEFEAT THE ROBOKITTEN, and also you must kill 45 Cats!";
								
	                    	}else {
	                    		missatge="FINAL BOSS FIGHT!" + newlinechar;
								missatge=missatge+"YOU MUST DEFEAT THE ROBOKITTEN, and also you must kill 45 Cats!";
	                    	}
							
	                    	text_dg2.setText(missatge);
	                    	dg2_button.setText("Yeah!");
	                    	dg2_button2.setVisibility(Button.INVISIBLE);
						}
						else if(rival==10){
							
							if (idioma==1){
								missatge="PRECISION CUT!" + newlinechar;
								missatge=missatge+"WARNING: You will lose a life for each Fartpanda left alive!! Kill'em all!";
								
	                    	}else {
	                    		missatge="PRECISION CUT!" + newlinechar;
								missatge=missatge+"WARNING: You will lose a life for each Fartpanda left alive!! Kill'em all!";
	                    	}
							
	                    	text_dg2.setText(missatge);
	                    	dg2_button.setText("Yeah!");
	                    	dg2_button2.setVisibility(Button.INVISIBLE);
						}
						else if(rival==99){
							
							
							missatge="- Normal Gremlin: 10 points" + newlinechar;
							missatge=missatge+"- Red Gremlin: 500 points (requires many cuts!)" + newlinechar;
							missatge=missatge+"- Green Potion: freeze all enemies" + newlinechar;
								
														
	                    	text_dg2.setText(missatge);
	                    	dg2_button.setText("Yeah!");
	                    	dg2_button2.setVisibility(Button.INVISIBLE);
						}else{
							if (idioma==1){
								missatge="Cuidado! cada vez que tu rival aparezca y no le toques, te restará 1 punto";
		               	}else{
		            		missatge="Atention! every time your opponent appears and you not hit him, you will lost 1 point";
		            	}
		            	text_dg2.setText(missatge);
		            	dg2_button2.setVisibility(Button.INVISIBLE);
		    			if (idioma==1){
		    				dg2_button.setText("Ojo con esto!");
		    			}else{
		    				dg2_button.setText("Got it!");
		    			}
						}
						
						// Moving to 5 makes the next click of this same button dismiss the dialog
						// and start play.
						pregunta_action=5;
					}
					
	   			 }
	   		 });

			dg2_button2=  (Button) pregunta.findViewById(R.id.dg2_button2);
			dg2_button2.setTextSize(textSize);
			dg2_button2.setTypeface(txt_page_type);
			dg2_button2.setTextColor(Color.WHITE);
					
			dg2_button2.setOnClickListener(new View.OnClickListener(){
	   			 public void onClick(View v) {
	   				 
	   				 // The second button only acts on the exit confirmation. Rendering is switched
	   				 // off before finishing with code 100 for game type 5, or 99 otherwise.
	   				 if (pregunta_action==1){
	   					dg2_button2.startAnimation(apaga);
	   					pregunta.dismiss();
						mp.setUpNoRender(true);
						//passem en el intent el resultado de la partida
						Intent intent = getIntent();
						//retornem el resultat al minijoc
						if (mp.getTipoGame()==5){
					        setResult(100, intent);
						}else{
							setResult(99, intent);	
						}
					        
					    finish(); 
	   				 }
	   			 }
	   		 });
		
			//configurem el lp que servira per dibuixar el diàleg
			lp2 = new WindowManager.LayoutParams();
			lp2.copyFrom(pregunta.getWindow().getAttributes());
			lp2.width = WindowManager.LayoutParams.FILL_PARENT;
    }
	
    /**
     * Chooses the looping track when sound is 1: rivals 4, 7 and 8 get the punys track, and others
     * get it by mode. Any previous player is released first, so a restart does not keep two
     * players.
     */
    @Override
	protected void onStart()
	{
		super.onStart();
		
		if (sound==1){
			//canviem la musica depenen del combat
			if (musica!=null)
		    	musica.release();
			
			if (rival==4 || rival==7 || rival==8)
				musica = MediaPlayer.create(getApplicationContext(),R.raw.punys);
			else{
				if (esSlide)
					musica = MediaPlayer.create(getApplicationContext(),R.raw.rage);
				if (esShoot)
					musica = MediaPlayer.create(getApplicationContext(),R.raw.disparo);
				if (!esShoot && !esSlide)
					musica = MediaPlayer.create(getApplicationContext(),R.raw.punys);
			}
	    	
			// Because the mode flags never overlap, exactly one assignment above sets musica
			// before it is looped and started.
			musica.setLooping(true);
	    	musica.start();
    	}

	}
	
	/**
	 * The loop makes up to 50 checks in a row and stops at the first one that finds the panel
	 * non-null and enabled. The panel is started, resumed and then paused, so it waits behind the
	 * intro dialog until the action 5 click unpauses it.
	 */
	@Override
	protected void onResume(){
		super.onResume();
		
		int intents;
		//primer d'inicialitzar el surfaceview d'on penjen tots els jocs interns
		//i sortir nomes quan aquest estigui preparat!
		boolean done=false;
		intents=0;
		while (!done && intents<50){
			Log.i("fightlog", "*********CHECKING MP***********");
			if (mp!=null && mp.isEnabled()){
				Log.i("fightlog", "*********MP READY***********");
				mp.start();
				mp.resume();
			    //posem el joc en pausa
			    mp.activaPausa();
			    done=true;
		    }
			intents++;
		}
		
		//si mp es NULL, vol dir que no s'ha inicialitzat!! Doctor!!
		if (mp==null){
			Log.i("fightlog", "*********SCAPE!!!***********");
			String missatge="Teh battlefield is not ready yet! press back and try again!";
			text_dg2.setText(missatge);
			dg2_button.setText("Ok");
			dg2_button2.setVisibility(Button.INVISIBLE);
			pregunta_action=6;
			pregunta.show();
		}
		else//continuem endavant perque no heu passat res!
		{		
			
			//quina instriccio mostrem al inici, en funcio del tipus de game que sigui
			if (esShoot){
				
				String missatge;
				String newlinechar =  System.getProperty("line.separator");
                 				
				if (idioma==1){
					missatge="-LUCHA A PEDRADAS-" + newlinechar;
					missatge=missatge+"-Pulsa donde quieras disparar la piedra." + newlinechar;
					missatge=missatge+"-Golpear las bombas te restará puntos" + newlinechar;
					missatge=missatge+"-Cuanto más tiempo tengas pulsado más fuerte puede ser tu lanzamiento!";
                    
                		}else{
                			missatge="-SHURIKEN FIGHT-" + newlinechar;
							missatge=missatge+"-Click where you want to throw the shuriken." + newlinechar;
							missatge=missatge+"-To hit the bombs will take away points!" + newlinechar;
							missatge=missatge+"-Click as much time as possible to get a powerful hit!";
                		}
                		text_dg2.setText(missatge);
                		if (idioma==1)
                			dg2_button.setText("Lo he pillado!");
                		else
                			dg2_button.setText("Got it!");
                		dg2_button2.setVisibility(Button.INVISIBLE);
				
			}else if (esSlide){
				
				String missatge;
				String newlinechar =  System.getProperty("line.separator");
                 				
				if (idioma==1){
					missatge="-LUCHA CON KATANA-" + newlinechar;
					missatge=missatge+"-Desliza el dedo para cortar con la Katana!" + newlinechar;
					missatge=missatge+"-Golpear las bombas te restará una vida" + newlinechar;
					missatge=missatge+"-Cuidado! solo tienes 4 vidas!";
                    
                		}else{
                			missatge="-KATANA FIGHT!-" + newlinechar;
							missatge=missatge+"-Slide your finger to cut with the Katana!" + newlinechar;
							missatge=missatge+"-Don't hit the bombs! will take away 1 life!" + newlinechar;
							missatge=missatge+"-You only have 4 lives!";
                		}
                		text_dg2.setText(missatge);
                		dg2_button2.setVisibility(Button.INVISIBLE);
                		if (idioma==1)
                			dg2_button.setText("Lo he pillado!");
                		else
                			dg2_button.setText("Got it!");
				
			}else{
				
				String missatge;
				String newlinechar =  System.getProperty("line.separator");
                 				
				if (idioma==1){
					missatge="-LUCHA A PUÑETAZOS-" + newlinechar;
					missatge=missatge+"-Pulsa el botón para golpear. Espera a que tu enemigo esté delante tuyo" + newlinechar;
					missatge=missatge+"-Golpear las bombas te restará puntos" + newlinechar;
					missatge=missatge+"-Cuanto más tiempo tengas pulsado el botón más fuerte puede ser tu golpe!";
                    
                		}else{
                			missatge="-PUNCH FIGHT-" + newlinechar;
							missatge=missatge+"-Press the button to hit your oponent. Wait until your enemy stays in front of you" + newlinechar;
							missatge=missatge+"-To hit the bombs will take away points!" + newlinechar;
							missatge=missatge+"-Press the button as much time as possible to get a powerful hit!";
                		}
                		text_dg2.setText(missatge);
                		dg2_button2.setVisibility(Button.INVISIBLE);
                		if (idioma==1)
                			dg2_button.setText("Lo he pillado!");
                		else
                			dg2_button.setText("Got it!");
			}
			
			pregunta_action=4;
			pregunta.show();
		}
	}
		
	/**
	 * Releases all four players and tears down the panel. Rendering is disabled before pause and
	 * stop, and mp is set to null, so a later onResume without onCreate shows the not-ready
	 * dialog.
	 */
	@Override
	protected void onPause(){
		super.onPause();
		
		if (musica!=null)
    		musica.release();
    	if (laserSound!=null)
    		laserSound.release();
    	if (explosionSound!=null)
    		explosionSound.release();
    	if (banzai!=null)
    		banzai.release();
    	
    	
		if (mp!=null){
			mp.setUpNoRender(true);
			mp.pause();
			mp.stop();
			mp.destroyDrawingCache();
			mp.cleanEverything();
			mp=null;
		}
		
    	
    	// Drops any dialog-show runnables still queued by gameOver, win or death, so they do not
    	// run after the pause.
    	myHandler.removeCallbacksAndMessages(null);
    	// Empties the bitmap slots and then asks the VM to collect them.
    	clearBitmapContainer();
    	System.gc();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	public void cartaLanzada(int num_card) {
		
	}
	
	/**
	 * Reports false for every card id.
	 */
	public boolean procesaCarta(int card_id) {
		return false;
	}
	
	/**
	 * Fits the requested size on the width when ample is true, otherwise on the height, and scales
	 * the other side by the same ratio. It returns the smaller rounded ratio. Example: a 1000x500
	 * image with desitjat 250 and ample true gives req 250x125, both ratios 4, result 4. For an
	 * image smaller than requested the ratio rounds to 1 or 0, and BitmapFactory treats values
	 * below 1 as 1.
	 */
	public static int calculateInSampleSize(
            BitmapFactory.Options options, int desitjat, boolean ample) {
		
	    // Raw height and width of image
	    int reqWidth,height,width,inSampleSize,reqHeight;
	    height = options.outHeight;
		width = options.outWidth;
		
		//si el volem com sigui
		if (ample){
			reqWidth=desitjat;
			double ratio=desitjat/(double) width;
			reqHeight=(int) (height*ratio);
		}else{
			reqHeight=desitjat;
			double ratio=desitjat/(double) height;
			reqWidth=(int) (width*ratio);
		}

	    // Calculate ratios of height and width to requested height and width
	    final int heightRatio = Math.round((float) height / reqHeight);
	    final int widthRatio = Math.round((float) width / reqWidth);
	    
	    // Choose the smallest ratio as inSampleSize value
	    inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

	    return inSampleSize;
	}
	
	/**
	 * Two decodes: the first, with inJustDecodeBounds, only fills outWidth and outHeight without
	 * allocating pixels. The second uses the derived sample size, so the result is reduced by
	 * whole steps and not sized exactly.
	 */
	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
	        int deseada, boolean ample) {

	    // First decode with inJustDecodeBounds=true to check dimensions
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeResource(res, resId, options);

	    options.inSampleSize = calculateInSampleSize(options, deseada, ample);

	    options.inJustDecodeBounds = false;
	    return BitmapFactory.decodeResource(res, resId, options);
	}
	
	
	public void refrescaNumPowerups() {
		
	}

	public void pintaMenu() {
		
	}
	
	@Override
	public void atrapat() {
		
	}

	@Override
	public void intro() {
		
	}

	@Override
	public void gameOver(int tipo,int points) {
		
		String missatge;
		if (tipo==1){
			//final amb timeover
			missatge="TIME IS UP! your score is: " + points;
		
		}else
     	//final amb gameover
			missatge="GAME OVER! your score is: " + points;
		
		text_dg2.setText(missatge);
		dg2_button2.setVisibility(Button.INVISIBLE);
		dg2_button.setText("Great!");
		
		myHandler.post(new Runnable(){
            public void run(){
                pregunta_action=2;
                pregunta.show();
            }
        });
		
	}

	@Override
	public void win() {
		
		if (idioma==1){
        	text_dg2.setText("Felicidades has ganado!!");
			dg2_button.setText("Genial!");
			dg2_button2.setVisibility(Button.INVISIBLE);
		}else{
        	text_dg2.setText("Congratulations you win!!");
        	dg2_button2.setVisibility(Button.INVISIBLE);
			dg2_button.setText("Great!");
		}
        
		myHandler.post(new Runnable(){
            public void run(){
                pregunta_action=2;
                pregunta.show();
            }
        });
		
	}

	@Override
	public void death() {
		
		String missatge;
		String newlinechar =  System.getProperty("line.separator");
		
		if (idioma==1){
        	missatge="Lo siento, has perdido :(" + newlinechar;
			missatge=missatge+"Más suerte la próxima vez";
			
			text_dg2.setText(missatge);
			dg2_button.setText("Uoops...");
			dg2_button2.setVisibility(Button.INVISIBLE);
    		
		}else{
        	missatge="Sorry, you lose :(" + newlinechar;
        	missatge=missatge+"Better luck next time!";
    		
    		text_dg2.setText(missatge);
        	dg2_button2.setVisibility(Button.INVISIBLE);
    		dg2_button.setText("Uoops...");
		}
		
		myHandler.post(new Runnable(){
            public void run(){
                pregunta_action=3;
                pregunta.show();
            }
        });
		
	}

	public void onRoomChange() {
		
	}

	public void combat() {
		
	}
	
	public void refrescaEstatusCombat() {
		
	}
	
	/**
	 * Looks the drawable up by name; an unknown name gives id 0. The decoded bitmap is also kept
	 * in mBitmap.
	 */
	private Bitmap readUnaImageDrawable(String res_name){
		mBitmap=null;
		int img_id = getResources().getIdentifier(res_name, "drawable",getPackageName());
		
		final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inPurgeable = true;
	    options.inInputShareable = true;
	    mBitmap = BitmapFactory.decodeResource(this.getResources(), img_id,options);
	    
		return mBitmap;
	}
	
	/**
	 * Reads a raw resource named res_name byte by byte and decodes it as UTF-8. An unknown name
	 * returns "". A read error leaves the bytes read so far, which are still decoded. Errors in
	 * the final decode and close are ignored, and Result keeps its last value.
	 */
	private String readTxt(String res_name) {
	    
	     String Result="";
	     int img_id=0;
	     
	     img_id = getResources().getIdentifier(res_name, "raw",getPackageName());

	     if (img_id == 0) return "";
	     
	     
	     InputStream inputStream = getResources().openRawResource(img_id);

	     ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

	     try {
	      int i = inputStream.read();
	      
	      while (i != -1)
	      {
	       byteArrayOutputStream.write(i);
	       i = inputStream.read();
	      }
	      inputStream.close();
	     }
	     catch (IOException e)
	     {
			e.printStackTrace();
	     }
	 
	     
	     try {
	      Result=byteArrayOutputStream.toString("utf-8");
	      byteArrayOutputStream.close();
	      inputStream.close();
	     } catch (Exception e){ }
	     

	     return Result;
	}
	
	/**
	 * Euclidean distance between two points; for example, (0,0) and (3,4) give 5.
	 */
	private double getDistance(float x1, float y1, float x2, float y2)
	{
	   float dx = Math.abs(x1 - x2); 
	   float dy = Math.abs(y1 - y2);

	   // Use Pythagorean Theorem
	   return Math.sqrt((dx*dx)+(dy*dy));
	}

	/**
	 * Probes text sizes from 30 down to 2 with a string of numchars 'x' characters laid out at the
	 * screen width. The first size whose StaticLayout needs a single line is returned. If none
	 * fits, the default 12 is returned.
	 */
	private int CalcularTamanyLletra(int numchars, Typeface tf)
	{
		RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT );
		int tamany=12;
		
		TextView tv = new TextView(this);
		tv.setLayoutParams(lparams);
		tv.setTypeface(tf);
		tv.setLineSpacing(mSpacingAdd, mSpacingMult);
		boolean cabe = false;
		
		// A new char array is zero-filled, so replacing '\0' with 'x' yields exactly numchars x's.
		String test_text = new String(new char[numchars]).replace('\0', 'x');
		
		
		for(int i = 30; i > 1; i--)
		{
			tv.setTextSize(i);
			tv.setText(test_text);
			
			TextPaint textPaint = tv.getPaint();
		    // Send the layout params from the existing TextView to the new Paint object
		    TextPaint paint=new TextPaint(textPaint);
		    // Create the text layout object, which will calculate the height and width needed 
		    StaticLayout dynamicText = new StaticLayout(test_text,paint, displaymetrics.widthPixels, Layout.Alignment.ALIGN_NORMAL,mSpacingMult, mSpacingAdd, false);
		    
		    
			if(dynamicText.getLineCount()==1)
			{
				tamany=i;
				cabe = true;
			}
			
			// Stopping at the first fit keeps the largest size, since sizes are tried in
			// descending order.
			if(cabe)
				break;
		}
		
		return tamany;
	}
	
	/**
	 * Decodes from a URI in two passes. First it reads the bounds and raises scale until
	 * width*height/scale² is at most 100000, then steps back one. Example: 1000x800 reaches 3
	 * (88888 pixels), steps back to 2, and decodes at 500x400. It then scales so the chosen side
	 * equals deseada, keeping the aspect: deseada 200 on the height gives 250x200. Returns null on
	 * an IOException.
	 */
	private Bitmap getBitmap(String path,int deseada,boolean ample) {
		
		Uri uri = Uri.parse(path); 
		Bitmap b;
		Bitmap c;
	    try {
	    	int scale=1;
	    	InputStream in = getContentResolver().openInputStream(uri);

	    	//miro quanta memoria ocupara aixo sense escalarho
	        BitmapFactory.Options o = new BitmapFactory.Options();
	        o.inJustDecodeBounds = true;
	        BitmapFactory.decodeStream(in, null, o);
	        in.close();
	        
	        //si te mes de 100000 pixels l'escalo fins que no en tingui tants!
	        scale=1;
	        while(o.outWidth * o.outHeight * (1/Math.pow(scale,2)) > 100000) {
	            scale++;
	        }

	        //carrego per tamany 
	        in = getContentResolver().openInputStream(uri);
	        if (scale > 1) {
	            scale--;
	            
	        }
	        
	        o = new BitmapFactory.Options();
	        o.inSampleSize = scale;
	        b = BitmapFactory.decodeStream(in, null, o);
	        
	    	//escalo la imatge per ajustarla a la resolucio del mobil!
			int height,width;
			double ratio,x,y;
			
			height=b.getHeight();
			width=b.getWidth();
			
			//la dimensio desitjada es l'amplada o l'alçada
			if (ample)
				ratio=deseada / (double) width;
			else
				ratio=deseada / (double) height;
			
			y=height*ratio;
			x=width*ratio;
			
			c=Bitmap.createScaledBitmap(b, (int) x, (int) y, true);
			// The intermediate decode is recycled once the scaled copy exists.
			b.recycle();
	        
	        in.close();
	    } catch (IOException e) {
	    	return null;
	    }
	    
	    return c;
	}
	
    /**
     * Same sampling as getBitmap, but it scales to exactly deseadax by deseaday, so the caller
     * decides the aspect. For a 500x500 source, scale reaches 2 (62500 pixels), steps back to 1,
     * and the full image is decoded and then scaled, for example to 360x360.
     */
    private Bitmap getBitmap_xy(String path,int deseadax,int deseaday) {
		
		Uri uri = Uri.parse(path); 
		Bitmap b;
		Bitmap c;
	    try {
	    	int scale=1;
	    	InputStream in = getContentResolver().openInputStream(uri);

	    	//miro quanta memoria ocupara aixo sense escalarho
	        BitmapFactory.Options o = new BitmapFactory.Options();
	        o.inJustDecodeBounds = true;
	        BitmapFactory.decodeStream(in, null, o);
	        in.close();
	        
	        //si te mes de 100000 pixels l'escalo fins que no en tingui tants!
	        scale=1;
	        while(o.outWidth * o.outHeight * (1/Math.pow(scale,2)) > 100000) {
	            scale++;
	        }

	        //carrego per tamany 
	        in = getContentResolver().openInputStream(uri);
	        if (scale > 1) {
	            scale--;
	            
	        }
	        
	        o = new BitmapFactory.Options();
	        o.inSampleSize = scale;
	        b = BitmapFactory.decodeStream(in, null, o);
	        
	    	//escalo la imatge per ajustarla a la resolucio del mobil!
			if (deseaday!=o.outHeight || deseadax!=o.outWidth){
				c=Bitmap.createScaledBitmap(b, deseadax, deseaday, true);
				b.recycle();
			}else
				c=b;
			
	        in.close();
	    } catch (IOException e) {
	    	return null;
	    }
	    
	    return c;
	}
}
