/*
 * Runs one round of the game on a SurfaceView: the constructor builds the background, player, hit
 * button, game control, projectile, an empty enemy list and a MainThread over this view's holder,
 * and surfaceCreated starts that thread once. setProtagonista turns a scenario number into an
 * enemy set and one input mode: slide (a swipe trail that cuts enemies), shoot (throw pedra at the
 * released point) or neither (charge and release the hit button). onSizeChanged stores the screen
 * bounds and sizes every object, so enemies must be added before layout to be sized. Touch
 * handlers only record state or launch the projectile; the public update() turns that state into
 * hits, enemy movement and the end of the game, while render(Canvas) draws it. The pause and
 * noRender flags are shared by both: while set, update only steps the enemies and render draws
 * only the background.
 */
package com.milavia.banzaibeetle;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * This is the main surface
 * 
 */
public class MainGamePanel extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Tag for the Log.d calls in surfaceDestroyed.
	 */
	private static final String TAG = MainGamePanel.class.getSimpleName();
	
	/**
	 * Built in the constructor but not started; surfaceCreated starts it once, and resume, pause,
	 * stop and start only forward to it.
	 */
	private MainThread thread;
	private GameObject go;  //nou objecte base per pintar
	private maze_background mazebkg; //dibuix del background
	private Finn_the_human droid; //dibuix del protagonista
	private Finn_the_human personaje;
	private Enemic enemic;  //dibuix del enemic principal
	private Projectil pedra; //dibuix del que llença el protagonista
	/**
	 * Every enemy other than the boss in enemic; the slide logic tests getTipo()==2 entries first,
	 * then getTipo()==1 entries, against each swipe segment.
	 */
	private List<Enemic> babys;  //la resta d'enemics
	private BotoHit buttonhit; //boto de hit
	/**
	 * Reconfigured per scenario by setUpGame; update reads getEstat() 3 as a win and 4 as a loss,
	 * and getTipo()==5 makes the end report points through gameOver.
	 */
	private GameControl gameControl;  //dibuix del control del joc, tambe conte tots els set ups inicials (timers i demes)
	private Speed speed;
	
	/**
	 * Separates the first surfaceCreated, which must call thread.start(), from later ones, which
	 * resume.
	 */
	private boolean mGameIsRunning; //si el joc s'esta executant
	private int rival;  //quin escenari s'ha triat
	/**
	 * setProtagonista resets both modes to false and each scenario sets at most one of them; when
	 * both stay false, touches drive the hit button.
	 */
	private boolean esSlide; //si el moviment es de tallar
	private boolean esShoot; //si el moviment es de disparar
	/**
	 * When true, each enemy runs on its own rest timer; when false, update releases tipo 1 enemies
	 * only as a group. Only scenarios 3, 4, 6 and 99 set it, and nothing here clears it.
	 */
	private boolean no_controlis_surtin_grup;
	/**
	 * Screen bounds stored by onSizeChanged; total_maxx and total_maxy place the projectile origin
	 * and the no-fire zone over the player.
	 */
	private int total_minx, total_miny;
	private int total_maxx, total_maxy;
	private int min_pixels_x, min_pixels_y;
	
	/**
	 * Ring of NUM_PUNTS_TALL swipe points; a slot holding 0,0 counts as free.
	 */
	private int ratlla_x[]; //coordenades X dels punts de la ratlla
	private int ratlla_y[]; //coordenades Y dels punts de la ratlla
	/**
	 * Remaining life of each slot in update ticks; update decrements it and render turns it into a
	 * radius.
	 */
	private int color_point[]; //duracio que li queda a cada punt de la ratlla
	/**
	 * Next slot addPoint writes; it wraps to 0 after the last slot.
	 */
	private int pointer_point; //punter de quin punt anem
	private int slide_max_x, slide_max_y; //limits de la ratlla en el cas de esSlide
	private int slide_min_x, slide_min_y;
	/**
	 * Set at touch down and whenever the trail is cleared; once getFiTall() reaches 200 ms the
	 * trail is dropped. A value of 0 means that timeout has already fired.
	 */
	private long start_tall; //per assegurarse que la ratlla es pinta una estona
	/**
	 * 0 until the projectile first reports arrival; getFiShuriken then measures the 200 ms before
	 * it is hidden.
	 */
	private long start_shuriken; //el delay de la pedra quan ha arribat
	/**
	 * Counts tipo 1 hits within one swipe and is passed to tocat; 99 is kept once set (after a
	 * tipo 2 cut or ret==2), so later hits in that swipe pass 99.
	 */
	private int num_toques; //comptador de toques

	private Typeface txt_page_type;
	private boolean inIntro;

	private MediaPlayer laserSound;
	private MediaPlayer explosionSound;
	private MediaPlayer banzai;
	private boolean bexplosion;
	
	//Coses per a esShoot
	private int x_inicial_pedra; //d'on surt la pedra
	private int y_inicial_pedra;
	/**
	 * True between touch down and up in shoot mode; render draws a circle at on_apreto_x,
	 * on_apreto_y while it holds.
	 */
	private boolean esta_apretat; //si el jugador ha apretat la pantalla
	private int on_apreto_x, on_apreto_y; //coordenades on s'ha apretat
	private int last_movex, last_movey;
	private int OFFSET_MOVE_X = 20;
	private int OFFSET_MOVE_Y = 10;
	
	/**
	 * Set in adjustSize to 7% of the width; for example, width 1080 gives (1080*7)/100 = 75 px.
	 */
	private int RADI_APRETADA; //el cercle que es dibuixa quan s'apreta la pantalla
		
	private int idioma;
	/**
	 * Game seconds, advanced at most once per unpaused update when the wall-clock second moves
	 * past aux_seconds_partida.
	 */
	private int seconds_partida;
	private long start_partida;
	private long milisecondsPartida; //els mil·lisegons des dels 70
	private long aux_seconds_partida; //els segons auxiliars que aniran cada 1000 mil
	private int time_apretat;
	
	private long start_bola;
	private int time_partida;
	
	/**
	 * 20 trail slots, each stored with 5 ticks of life.
	 */
	private final int NUM_PUNTS_TALL=20;
	private final int DURACIO_PUNTS_TALL=5;
	
	
	/**
	 * Set by activaPausa and by update when the game ends; update then takes the paused branch.
	 */
	private boolean pause; //si es pausa el joc
	private boolean finn_placed;
	private boolean noUpdate;
	private boolean noRender;   //si no fem render
	private int actualRoom_x, actualRoom_y;  //coordenades de la maze_room on estic
	private boolean roomNeedsPaint;
	/**
	 * False if any object's adjustSize threw, in which case the objects after it were not sized.
	 */
	private boolean adjustDone;  //indica si he fet el adjust
	/**
	 * Game second when the last potion was cut; once seconds_partida is 7 or more past it, update
	 * restores normal speed on every tick.
	 */
	private int initCamaraLenta;  //seconds_partida desde que estic en camara lenta
	private boolean estemEnCamaraLenta;  //si he tocat potion o no
	private Dialog dialog;
	/**
	 * update calls win, death or gameOver on it without a null check, so it must be set before a
	 * game can end.
	 */
	private GameListener listener;
	private int scaled_text_size;
	private boolean hayMonstruo;
	
	private int add_powerup;
	private boolean noMoreBalls;

	/**
	 * Creates the objects every scenario shares; scenario enemies and the game setup come later
	 * from setProtagonista.
	 */
	public MainGamePanel(Context context, AttributeSet attrs) {
		super(context, attrs);

		// adding the callback (this) to the surface holder to intercept events
		getHolder().addCallback(this);
		thread = new MainThread(getHolder(), this);
		
		go=new GameObject();
		droid = new Finn_the_human();
		mazebkg = new maze_background();
		buttonhit = new BotoHit();
		gameControl = new GameControl(5,120);
		babys = new ArrayList<Enemic>();
		pedra = new Projectil(1);
		
		// All three arrays have the same length, so update and render can index them with one loop
		// bound.
		ratlla_x=new int[NUM_PUNTS_TALL];
		ratlla_y=new int[NUM_PUNTS_TALL];
		color_point=new int[NUM_PUNTS_TALL];

		// make the GamePanel focusable so it can handle events
		setFocusable(true);
	}
	
	/**
	 * Consumes the first back press (repeat count 0) by returning true, so it goes no further;
	 * repeats and other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//el boto enrere es consumeix aqui
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Besides pausing update, hides everything but the background until desactivaPausa.
	 */
	public void activaPausa(){
		pause=true;
		noRender=true;  
	}
	
	public boolean esticPausat(){
		return pause;
	}
	
	public void desactivaPausa(){
		pause=false;
		noRender=false;  
	}	
	
	/**
	 * Empties babys only; the boss, the trail and the timers keep their values.
	 */
	public void cleanEverything(){
		babys.clear();
	}
	
	/**
	 * The sounds are used without null checks in onTouchEvent and update, so this must run before
	 * the first touch or update that plays one.
	 */
	public void setMediaPlayer(MediaPlayer laserSound, MediaPlayer explosionSound, MediaPlayer banzai){
		this.laserSound=laserSound;
		this.explosionSound=explosionSound;
		this.banzai=banzai;
		
	}
	
	//Agrega el protagonista i l'escenari
	//este método lo utilizaremos para inicializar diferentes tipos de escenarios
	public void setProtagonista(int prota){
		esSlide=false;
		esShoot=false;
		rival=prota;
		
		// Shoot scenario: a boss plus four babys; scenario 2 below is the same with three.
		if(prota==1){
			esShoot=true;
			enemic = new Enemic(1,1,1,1,0);
			babys.add(new Enemic(2,1,2,1,0));
			babys.add(new Enemic(2,1,2,1,0));
			babys.add(new Enemic(2,1,3,1,0));
			babys.add(new Enemic(2,1,1,1,0));
			gameControl.setUpGame(2,5,30,5);
		}
		if(prota==2){
			esShoot=true;
			enemic = new Enemic(1,1,1,1,0);
			babys.add(new Enemic(2,1,2,1,0));
			babys.add(new Enemic(2,1,2,1,0));
			babys.add(new Enemic(2,1,3,1,0));
			gameControl.setUpGame(2,5,30,5);
		}
		
		// Slide scenario in independent mode: eight identical enemies plus two others.
		if(prota==3){ 
			esSlide=true;
			no_controlis_surtin_grup=true;
			babys.add(new Enemic(1,1,1,1,false,false));
			babys.add(new Enemic(1,1,1,1,false,false));
			babys.add(new Enemic(1,1,1,1,false,false));
			babys.add(new Enemic(1,1,1,1,false,false));
			babys.add(new Enemic(1,1,1,1,false,false));
			babys.add(new Enemic(1,1,1,1,false,false));
			babys.add(new Enemic(1,1,1,1,false,false));
			babys.add(new Enemic(1,1,1,1,false,false));
			babys.add(new Enemic(2,1,3,1,0));
			babys.add(new Enemic(2,1,3,1,0));
			gameControl.setUpGame(4,0,30,0,0,65);

		}
		
		
		if(prota==4){
			esSlide=true;
			no_controlis_surtin_grup=true;
			babys.add(new Enemic(1,1,2,1,true,10,false));
			
			babys.add(new Enemic(1,1,1,1,true,false));
			babys.add(new Enemic(1,1,1,1,true,false));
			babys.add(new Enemic(1,1,1,1,true,false));
			babys.add(new Enemic(1,1,1,1,true,false));
			babys.add(new Enemic(1,1,1,1,true,false));
			babys.add(new Enemic(1,1,1,1,true,false));
			
			babys.add(new Enemic(2,3,3,1,0));
			gameControl.setUpGame(4,0,30,0,1,65);
			
		}
		
		// Slide scenario that leaves no_controlis_surtin_grup as it was, so with a fresh panel its
		// tipo 1 enemies run only as a group.
		if(prota==5){
			esSlide=true;
			babys.add(new Enemic(1,1,1,1,1));
			babys.add(new Enemic(1,1,1,1,1));
			babys.add(new Enemic(1,1,1,1,1));
			babys.add(new Enemic(1,1,1,1,1));
			babys.add(new Enemic(2,1,3,1,0));
			babys.add(new Enemic(2,1,5,1,0));
			gameControl.setUpGame(3,0,30,0);
			gameControl.setUpGame(3,0,30,0);
		}
		
		if(prota==6){
			esSlide=true;
			no_controlis_surtin_grup=true;
			babys.add(new Enemic(1,1,1,1,false,false));
			babys.add(new Enemic(1,1,1,1,false,false));
			babys.add(new Enemic(1,1,1,1,false,false));
			babys.add(new Enemic(1,1,1,1,false,false));
			babys.add(new Enemic(1,1,1,1,false,false));
			babys.add(new Enemic(1,1,1,1,false,false));
			babys.add(new Enemic(1,1,1,1,false,false));
			babys.add(new Enemic(1,1,1,1,false,false));
			babys.add(new Enemic(1,1,1,1,false,false));
			
			babys.add(new Enemic(2,1,3,1,0));
			babys.add(new Enemic(2,1,3,1,0));
			gameControl.setUpGame(4,0,30,0,0,75);
			
		}
		
		
		if(prota==7){
			esSlide=true;
			babys.add(new Enemic(1,1,2,1,true,10,false));
			
			babys.add(new Enemic(1,1,1,1,true,false));
			babys.add(new Enemic(1,1,1,1,true,false));
			babys.add(new Enemic(1,1,1,1,true,false));
			babys.add(new Enemic(1,1,1,1,true,false));
			
			babys.add(new Enemic(2,3,3,1,0));
			babys.add(new Enemic(2,3,2,1,0));
			babys.add(new Enemic(2,3,5,1,0));
			gameControl.setUpGame(4,0,30,0,1,35);
			
		}
		
		if(prota==8){
			esSlide=true;
			babys.add(new Enemic(1,1,2,1,true,10,false));
			
			babys.add(new Enemic(1,1,1,1,true,false));
			babys.add(new Enemic(1,1,1,1,true,false));
			babys.add(new Enemic(1,1,1,1,true,false));
			babys.add(new Enemic(1,1,1,1,true,false));
			babys.add(new Enemic(1,1,1,1,true,false));
			
			
			babys.add(new Enemic(2,1,3,1,0));
			babys.add(new Enemic(2,1,4,1,0));
			gameControl.setUpGame(4,0,30,0,1,45);
			
		}
		
		if(prota==9){
			esShoot=true;
			enemic = new Enemic(1,2,2,1,0);
			babys.add(new Enemic(2,1,2,1,0));
			babys.add(new Enemic(2,1,2,1,0));
			babys.add(new Enemic(2,1,3,1,0));
			babys.add(new Enemic(2,1,1,1,0));
			gameControl.setUpGame(2,5,30,5);
		}
		
		if(prota==10){
			esSlide=true;
			babys.add(new Enemic(1,1,1,1,1));
			babys.add(new Enemic(1,1,1,1,1));
			babys.add(new Enemic(1,1,1,1,1));
			babys.add(new Enemic(1,1,1,1,1));
			
			babys.add(new Enemic(1,1,1,1,1));
			
			babys.add(new Enemic(2,1,3,1,0));
			babys.add(new Enemic(2,1,5,1,0));
			gameControl.setUpGame(3,0,30,0);
		}
		
		// Largest slide scenario: thirteen babys and a longer setUpGame than the others.
		if(prota==99){
			esSlide=true;
			no_controlis_surtin_grup=true;
			babys.add(new Enemic(1,1,1,1,false,false));
			babys.add(new Enemic(1,1,1,1,false,false));
			babys.add(new Enemic(1,1,1,1,false,false));
			babys.add(new Enemic(1,1,1,1,false,false));
			babys.add(new Enemic(1,1,1,1,false,false));
			babys.add(new Enemic(1,1,1,1,false,false));
			babys.add(new Enemic(1,1,1,1,false,false));
			babys.add(new Enemic(1,1,1,1,false,false));
			babys.add(new Enemic(1,1,1,1,false,false));			
			babys.add(new Enemic(1,1,10,1,true,15,false,true));
			babys.add(new Enemic(1,1,4,1,true,15,false,true));
			
			babys.add(new Enemic(2,1,16,1,2));
			babys.add(new Enemic(2,1,3,1,0));
			babys.add(new Enemic(2,1,3,1,0));
			
			gameControl.setUpGame(5,0,60,0,0,75);
		}
		
	}
	
	public int getPuntuacio(){
		return gameControl.getPoints();
	}
	
	public int getTipoGame(){
		return gameControl.getTipo();
	}
	
	/**
	 * Stored here as well, so the value survives even if gameControl were null.
	 */
	public void setIdioma(int idi){
		idioma=idi;
		if(gameControl!=null)gameControl.setIdioma(idi);
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void resume(){
		thread.onResume();
	}
	
	public void pause(){
		thread.onPause();
	}
	
	public void stop(){
		thread.onStopPlay();
	}
	
	public void start(){
		thread.onPlay();
	}
	
	/**
	 * A Java Thread can be started only once, so later surface creations resume the running thread
	 * instead of starting it again.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		//tot just creat el surface començam a funcionar, pero nomes el primer cop
		if(!mGameIsRunning){
			thread.start();
			mGameIsRunning=true;
		}else{
			// we can safely start the game loop
			thread.onResume();
		}
	}

	/**
	 * Only logs; it leaves the thread alone, so stopping or pausing it is up to stop() or pause().
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d(TAG, "Surface is being destroyed");
		Log.d(TAG, "Thread was shut down cleanly");
	}

	/**
	 * Passes height before width to every object. The projectile origin depends on total_maxx and
	 * total_maxy, which onSizeChanged sets before calling this. Enemies added after this call are
	 * not sized by this class.
	 */
	private void adjustSize(int w, int h){
		adjustDone=true;
		try{
			mazebkg.adjustSize(h, w);
			gameControl.adjustSize(h, w);
			droid.adjustSize(h, w);
			buttonhit.adjustSize(h, w,esSlide,esShoot); 
			if(enemic!=null)enemic.adjustSize(h, w, gameControl.getMaxY(), gameControl.getEsquerra(), gameControl.getDreta());
			pedra.adjustSize(h,w);
		
			// Projectile origin: horizontal centre, a quarter of the player's scaled height above
			// the bottom; for 1080x1920 and a scaled height of 200 it is (540, 1870).
			x_inicial_pedra=total_maxx/2; 
			y_inicial_pedra=total_maxy-(droid.getScaledH()/4);
		
			RADI_APRETADA=(w*7)/100;
			
			if(babys.size()>0){
				for (ListIterator<Enemic> litr = babys.listIterator(); litr.hasNext(); ) {
					Enemic element = litr.next();
					element.adjustSize(h, w, gameControl.getMaxY(), gameControl.getEsquerra(), gameControl.getDreta());
				}
			}
		}catch (Exception e){
			adjustDone=false;
		}
		
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		total_minx=0;
		total_miny=0;
		total_maxx=w;
		total_maxy=h;
		// Five percent of each side, for example (1080*5)/100 = 54 px for a width of 1080.
		min_pixels_x=(w*5)/100;  //el 5 % dels pixels es M I N I M
		min_pixels_y=(h*5)/100;  //el 5 % dels pixels es M I N I M
		adjustSize(w, h);
	}
	
	/**
	 * Always returns true so the view keeps getting the move and up events of the gesture. Each
	 * action is handled once per mode: hit button, slide or shoot.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		int x=(int)event.getX();
		int y=(int)event.getY();
		
		if(event.getAction() == MotionEvent.ACTION_DOWN) {

			// Charging starts only when the press lands on the button (handleActionDown returns
			// 1).
			if(!esSlide && !esShoot){
				if(buttonhit.handleActionDown(x, y)==1){
					buttonhit.apretatBoto(seconds_partida, System.currentTimeMillis());
				}
			}
			
			// A new swipe: the bounding box collapses to the touch point, all slots are freed and
			// the 200 ms trail timer restarts.
			if(esSlide){
				pointer_point=0;
				slide_max_x=x;
				slide_min_x=x;
				slide_max_y=y;
				slide_min_y=y;
				start_tall=System.currentTimeMillis();
				num_toques=0;
				for(int u=0;u<NUM_PUNTS_TALL;u++){
					ratlla_x[u]=0;
					ratlla_y[u]=0;
					color_point[u]=0;
				}
			}
			
			// Any press in shoot mode starts charging the button, wherever it lands.
			if(esShoot){
				// Activem que hem apretat
				esta_apretat=true;
				on_apreto_x=x;
				on_apreto_y=y; 
				
				buttonhit.setTouched(true);
				buttonhit.apretatBoto(seconds_partida, System.currentTimeMillis());
			
			}
			
		}

		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if(esSlide){
				addPoint(x, y);
				droid.punyetasso(true);
			}
			
			if(esShoot){
				on_apreto_x=x;
				on_apreto_y=y; 
			}
			
		}
		
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Resolves a button release only if the button was touched and the player's estat is
			// not 5. Babys are tried in list order and the first hit stops the search; the boss is
			// tried only if no baby was hit.
			if(!esSlide && !esShoot){
				if(buttonhit.isTouched() && droid.getEstat()!=5){
					
					//BABYS
					boolean tocatBaby=false;
					if(babys.size()>0){
						for (ListIterator<Enemic> litr = babys.listIterator(); litr.hasNext(); ) {
							Enemic element = litr.next();
							tocatBaby=droid.hit(element, buttonhit.getEnergia(), gameControl);
							if(tocatBaby)break;
						}
					}
					if(tocatBaby){
						if(!explosionSound.isPlaying()){
							explosionSound.start();
						}
						mazebkg.startPanic(0,"");
					}
					
					//BOSS
					if(!tocatBaby){
						boolean tocat=droid.hit(enemic, buttonhit.getEnergia(), gameControl);
						if(tocat){
							if(!explosionSound.isPlaying()){
								explosionSound.start();
							}
						}else{
							if(!laserSound.isPlaying()){
								laserSound.start();
							}
						}
					}else{
						if(!explosionSound.isPlaying()){
							explosionSound.start();
						}
					}
					
					droid.punyetasso(false);
				} 
				buttonhit.deixatAnarBoto();
			}
			
			// The press ends here even if the throw is refused.
			if(esShoot){
				
				esta_apretat=false;
				boolean puc=true;
				if(droid.estaEnHit())puc=false;
				
				//No puc disparar just a sobre del Protagonista.
				if( x>total_maxx/2-droid.getScaledW()/2 && x<total_maxx/2+droid.getScaledW()/2 &&
					y>total_maxy-droid.getScaledH()/2){ 
					puc=false;
					
				}
				
				if(puc){
					
					if(!laserSound.isPlaying()){
						laserSound.start();
					}

					on_apreto_x=x;
					on_apreto_y=y;
					droid.punyetasso(false);
					buttonhit.deixatAnarBoto();
					// Throws from the fixed origin computed in adjustSize to the release point.
					pedra.tirarPedra(x, y, x_inicial_pedra, y_inicial_pedra);
				}
				
			}
			
		}
		
		
		return true;
	}
	
	/**
	 * Adds a swipe point to the NUM_PUNTS_TALL-slot ring of ratlla_x, ratlla_y and color_point.
	 * Each stored point gets DURACIO_PUNTS_TALL (5) ticks of life, and the slide bounding box grows
	 * only with points that were actually stored.
	 */
	public void addPoint(int x,int y){
		
		//Si hem arribat al final tornem a començar
		if(pointer_point>(NUM_PUNTS_TALL-1)){
			pointer_point=0;
		}
		
		//Nomes si el punt esta lliure
		if(ratlla_x[pointer_point]==0 && ratlla_y[pointer_point]==0){	
			ratlla_x[pointer_point]=x;
			ratlla_y[pointer_point]=y;
			color_point[pointer_point]=DURACIO_PUNTS_TALL;
			pointer_point++;
		
			if(x>slide_max_x)slide_max_x=x;
			if(x<slide_min_x)slide_min_x=x;
			if(y>slide_max_y)slide_max_y=y;
			if(y<slide_min_y)slide_min_y=y;
		}
	}
	
	public void setUpNoRender(boolean ren){
		noRender=ren;
	}
	
	/**
	 * The background is drawn even when paused. The rest is drawn in order boss, babys, player,
	 * HUD and then the mode overlay, so later items cover earlier ones.
	 */
	public void render(Canvas canvas) {
		//el background sempre el pintem
		mazebkg.draw(canvas);
		if(!noRender){
			if(!noRender && enemic!=null)enemic.draw(canvas, esSlide, esShoot); //boss
			if(babys.size()>0){
				for (ListIterator<Enemic> litr = babys.listIterator(); litr.hasNext(); ) {
					Enemic element = litr.next();
					if(!noRender)element.draw(canvas, esSlide, esShoot);
				}
			}
			if(!noRender){
				droid.draw(canvas);
			}
			
			//ara el hud
			if(!noRender){
				gameControl.draw(canvas); //dibuixa el txt amb el status del joc
			}
			
			if(!noRender){
				
				//Segons el moviment farem...
				if(!esSlide){
					buttonhit.draw(canvas, esShoot);
				}
				
				if(esSlide){
					Paint paintline = new Paint();
					/**********************************
					Aixo es per a la ratlla del tall
					************************************/
					int radi=1;
					for(int u=0;u<NUM_PUNTS_TALL;u++){
						
						int duracio=color_point[u];
						if(duracio>0){
							if(duracio==10){
								paintline.setColor(Color.parseColor("#0a2d81"));
								radi=10;
							}
							if(duracio==9){
								paintline.setColor(Color.parseColor("#1d3b81"));
								radi=9;
							}
							if(duracio==8){
								paintline.setColor(Color.parseColor("#375498"));
								radi=8;
							}
							if(duracio==7){
								paintline.setColor(Color.parseColor("#7991cb"));
								radi=7;
							}
							if(duracio==6){
								paintline.setColor(Color.parseColor("#c1cce7"));
								radi=6;
							}
							if(duracio==5){
								paintline.setColor(Color.parseColor("#a8adb8"));
								radi=5;
							}
							if(duracio==4){
								paintline.setColor(Color.parseColor("#acadb0"));
								radi=4;
							}
							if(duracio==3){
								paintline.setColor(Color.parseColor("#eaedf4"));
								radi=3;
							}
							if(duracio<=2){
								paintline.setColor(Color.parseColor("#eaedf4"));
								radi=2;
							}
							
							canvas.drawCircle(ratlla_x[u],ratlla_y[u], radi, paintline);
						}
						
						// Segments join only neighbouring filled slots, so the last slot never
						// connects back to slot 0. Each segment is drawn at offsets 0, 2 and 3 px
						// down to make it thicker.
						if(u<(NUM_PUNTS_TALL-1)){   //pinto cada punt amb la seva linia
							if(	ratlla_x[u]!=0 && ratlla_y[u]!=0 &&
								ratlla_x[u+1]!=0 && ratlla_y[u+1]!=0){
								canvas.drawLine(ratlla_x[u], ratlla_y[u], ratlla_x[u+1], ratlla_y[u+1], paintline);
								canvas.drawLine(ratlla_x[u], ratlla_y[u]+2, ratlla_x[u+1], ratlla_y[u+1]+2, paintline);
								canvas.drawLine(ratlla_x[u], ratlla_y[u]+3, ratlla_x[u+1], ratlla_y[u+1]+3, paintline);
								
							}
						}
					}
				}
				
				// Uses the same no-fire test as the release in onTouchEvent, plus the player's hit
				// state, to draw the press circle in the allowed colour or the red one.
				if(esShoot){
					if(esta_apretat){
						Paint p=new Paint();
						//No puc disparar just a sobre del droid.
						boolean puc=true;
						if( on_apreto_x>total_maxx/2-droid.getScaledW()/2 && on_apreto_x<total_maxx/2+droid.getScaledW()/2 &&
								on_apreto_y>total_maxy-droid.getScaledH()/2){ 
								puc=false;
						}
						if(!droid.estaEnHit() && puc){
							p.setColor(Color.parseColor("#90ffffff"));
						}else{
							p.setColor(Color.parseColor("#90ee5555"));  //vermell
							
						}
						canvas.drawCircle(on_apreto_x, on_apreto_y, RADI_APRETADA, p);
					}
					pedra.draw(canvas);
				}
			}
		}
	}

	/**
	 * Milliseconds since start_tall; when start_tall is 0 this is the whole clock value, which is
	 * why update also checks start_tall!=0.
	 */
	public long getFiTall(){
		//temps des de que ha començat el tall
		return System.currentTimeMillis()-start_tall;
	}
	
	/**
	 * Same as getFiTall for start_shuriken, with the same reason for the caller's !=0 check.
	 */
	public long getFiShuriken(){
		//temps des de que la pedra ha arribat
		return System.currentTimeMillis()-start_shuriken;
	}
	
	/**
	 * Fem un update. 
	 */ 
	public void update() {
		// Paused path: only the enemies step, with the pause flag true; the clock, the trail and
		// the projectile stay frozen.
		if(pause){
	
			if(babys.size()>0){
				for (ListIterator<Enemic> litr = babys.listIterator(); litr.hasNext(); ) {
					Enemic element = litr.next();
					element.update(gameControl,esShoot,esSlide,true);
					
				}	
			}
			if(enemic!=null)enemic.update(gameControl,esShoot,esSlide,true);
		}else{
			milisecondsPartida= System.currentTimeMillis();
			// aux_seconds_partida starts at 0, so the first update sets seconds_partida to 1.
			// After a long pause the counter still gains only one second, because aux is reset to
			// the current second.
			if((milisecondsPartida/1000)-aux_seconds_partida>=1){  //ha passat un segon
				seconds_partida++;
				aux_seconds_partida=System.currentTimeMillis()/1000;
			}
			droid.update();
			if(!esSlide){
				buttonhit.update(seconds_partida,milisecondsPartida,droid.estaEnHit());
			}
			gameControl.update(seconds_partida,milisecondsPartida);
			
			// Setting pause here sends every later update down the paused branch, so the sound and
			// the listener call happen once per game end unless desactivaPausa runs.
			if(gameControl.getEstat()==3 || gameControl.getEstat()==4){  //si s'ha acabat el joc deshabilitem totes les entrades i esperem que acabi la animació
				pause=true;
				noRender=true;
				if(gameControl.getEstat()==3){ //WIIIIIIIN
					if(!banzai.isPlaying()){
						banzai.start();
					}
					// Type 5 games report the score through gameOver with 1 for a win or 0 for a
					// loss and show the points; the others show a text and call win or death.
					if(gameControl.getTipo()==5){
						mazebkg.startPanic(3,""+gameControl.getPoints());
						listener.gameOver(1,gameControl.getPoints());
					}else{
						mazebkg.startPanic(3,"YOU WIN");
						listener.win();
					}
						
				}else{ //YOU LOSE
					if(gameControl.getTipo()==5){
						mazebkg.startPanic(4,""+gameControl.getPoints());
						listener.gameOver(0,gameControl.getPoints());
					}else{
						mazebkg.startPanic(4,"YOU LOSE");
						listener.death();
					}
				}
			}
			
			// Checked again because the end-of-game step above may have just set pause.
			if(!pause){  //els calculs del atravessat aqui
				
				if(esSlide){
					boolean tocatBaby=false;
					boolean jaestem=false;
						
					if(!jaestem){	
						boolean estanTots=true;
						
						//si ha passat el temps de la camara lenta tornem a la velocitat normal
						if(seconds_partida-initCamaraLenta>=7){
							estemEnCamaraLenta=false;
							canviaVelocitat(0);
						}
						
						
						// Each live point loses one tick of life, and the segment to the next
						// filled slot is tested, first against tipo 2 enemies and then, if none
						// was cut, against every tipo 1 enemy.
						for(int u=0;u<NUM_PUNTS_TALL;u++){
							int duracio=color_point[u];
							if(duracio!=0){
								estanTots=false;
								color_point[u]=duracio-1;
								if(	u<(NUM_PUNTS_TALL-1) &&
									ratlla_x[u]!=0 && ratlla_y[u]!=0 &&
									ratlla_x[u+1]!=0 && ratlla_y[u+1]!=0){
									
									//CALCUL DE SI HE TOCAT
									//BABYS
									if(babys.size()>0){
										for (ListIterator<Enemic> litr = babys.listIterator(); litr.hasNext(); ) {
											Enemic element = litr.next();
											if(element.getTipo()==2 && !element.noEsTocable()){
												// The boolean passed to tocat is true when the swipe
												// moves right between these two points.
												tocatBaby=element.atravessat(ratlla_x[u], ratlla_y[u],ratlla_x[u+1], ratlla_y[u+1]);
												if(tocatBaby){
													
													// A non-potion cut ends the swipe's tipo 1 count
													// (99) and adds one energy; a potion counts only
													// while slow motion is off.
													if(!element.esPotion()){
														num_toques=99;
														element.tocat(1, gameControl,ratlla_x[u]<ratlla_x[u+1],1);
														gameControl.sumaEnergia(1);
														
														break;
													}else{
														if(!estemEnCamaraLenta){
															element.tocat(1, gameControl,ratlla_x[u]<ratlla_x[u+1],1);
															estemEnCamaraLenta=true;
															initCamaraLenta=seconds_partida;
															break;
														}
													}
												}
											}
										}
									}
									
									if(!tocatBaby){
										boolean tocat=false;
										for (ListIterator<Enemic> litr = babys.listIterator(); litr.hasNext(); ) {
											Enemic element = litr.next();
											
											if(element.getTipo()==1 && !element.noEsTocable()){
												tocat=element.atravessat(ratlla_x[u], ratlla_y[u],ratlla_x[u+1], ratlla_y[u+1]);
												if(tocat){
													// First tipo 1 hit of a swipe passes 1, the second
													// 2, and so on; 99 is never exceeded.
													if(num_toques!=99)num_toques++;
													int ret=element.tocat(1, gameControl,ratlla_x[u]<ratlla_x[u+1],num_toques);
													
													// Return values 1, 2 and 3 play the same sound; 1
													// and 3 also start a panic, 3 with a points text,
													// and 2 fixes num_toques at 99 for the rest of the
													// swipe.
													if(ret==1 || ret==2 || ret==3){
														
														if(!banzai.isPlaying()){
															banzai.start();
														}
														if(ret==1)mazebkg.startPanic(1,"");
														if(ret==3)mazebkg.startPanic(1,"500 POINTS!");
														
													}
													
													if(ret==2)num_toques=99;
													
													
													if(!explosionSound.isPlaying()){
														explosionSound.start();
													}
												}
											}
											if(element.getTipo()==1 && element.isEsFinalBoss()){
											}
										}
										
										//sonido
										
										if(!tocat ){
											if(!laserSound.isPlaying()){
												laserSound.start();
											}
										}
									}else{
										// A potion cut applies speed 1 to the babys at once and
										// clears the flag, so another potion can start slow motion
										// again.
										if(estemEnCamaraLenta){
											//canviem la velocitat dels babys
											mazebkg.startPanic(5,"SLOW!");
											canviaVelocitat(1);
											estemEnCamaraLenta=false;
										}else{
											mazebkg.startPanic(0,"BOOM!");
											if(!explosionSound.isPlaying()){
												explosionSound.start();
											}
										}
										
									}
								}
								
								
							}
							
							// After a tipo 2 cut the later slots are neither decremented nor
							// tested on this tick.
							if(tocatBaby)break;
						}
						
						//si es passen de temps ja no pinto ratlla
						if(!estanTots){
							// A trail older than 200 ms is dropped even while points still have
							// life; the clear below then restarts start_tall at the current time.
							if(getFiTall()>=200 && start_tall!=0){
								estanTots=true;
								start_tall=0;
								num_toques=0;
							}
						}
						
						//En cas de que no hi hagi ratlla la buidem
						if(estanTots){
							start_tall=System.currentTimeMillis();
							pointer_point=0;
							num_toques=0;
							for(int u=0;u<NUM_PUNTS_TALL;u++){
								ratlla_x[u]=0;
								ratlla_y[u]=0;
								color_point[u]=0;
							}
						}
						
					}
				}
				
				
				if(esShoot){
						pedra.update();
						
						//ha arribat la pedra al objectiu?
						if(pedra.haArribatObjectiu()){
							
							// Records only the first tick of arrival, so the 200 ms window below
							// counts from then.
							if(start_shuriken==0){
								start_shuriken=System.currentTimeMillis();
							}
							
							
							boolean tocatBaby=false;
							for (ListIterator<Enemic> litr = babys.listIterator(); litr.hasNext(); ) {
								Enemic element = litr.next();
								if(!element.estaKO() && !element.estaAmagat()){
									// Babys use a box a quarter of the bitmap to each side of the
									// projectile's position, the boss half; with a 64x64 bitmap at
									// (300, 400) that is (284,384)-(316,416) for babys and
									// (268,368)-(332,432) for the boss.
									int isMy=element.isMySpace(pedra.getX()-pedra.getWidth_bitmap()/4, pedra.getY()-pedra.getHeight_bitmap()/4, pedra.getX()+pedra.getWidth_bitmap()/4, pedra.getY()+pedra.getHeight_bitmap()/4);
									if(isMy==3){
										if(!explosionSound.isPlaying()){
											explosionSound.start();
										}
										element.tocat(buttonhit.getEnergia(), gameControl, true,1);
										// A baby hit subtracts the charged energy from
										// gameControl, while a boss hit adds it.
										gameControl.restaEnergia(buttonhit.getEnergia());
										tocatBaby=true;
										break;
									}
								}
							}
							
							if(tocatBaby){ //amaguem la pedra
								mazebkg.startPanic(0,"");
								pedra.hidden();
								start_shuriken=0;
							}
							
							// Uses enemic without a null check; the shoot scenarios in
							// setProtagonista always build it.
							if(!enemic.estaKO() && !enemic.estaAmagat()){  //enemic KO o amagat no compta
								if(!tocatBaby){
									int iamInside=enemic.isMySpace(pedra.getX()-pedra.getWidth_bitmap()/2, pedra.getY()-pedra.getHeight_bitmap()/2, pedra.getX()+pedra.getWidth_bitmap()/2, pedra.getY()+pedra.getHeight_bitmap()/2);
									if(iamInside==3){
										if(!explosionSound.isPlaying()){
											explosionSound.start();
										}
										enemic.tocat(buttonhit.getEnergia(), gameControl, true,1);
										gameControl.sumaEnergia(buttonhit.getEnergia());
										// A charge of 3 or more also plays the banzai sound and
										// starts panic 1.
										if(buttonhit.getEnergia()>=3){
											if(!banzai.isPlaying()){
												banzai.start();
											}
											mazebkg.startPanic(1,"");
										}
										
										pedra.hidden();
										start_shuriken=0;
									}
								}
							}
							// If nothing was hit within 200 ms of arrival, the projectile is
							// hidden.
							if(getFiShuriken()>=200 && start_shuriken!=0){
								start_shuriken=0;
								pedra.hidden();
							}

							
						}
						
				}
				
				//calculem que facin els enemics
				if(no_controlis_surtin_grup){
					if(babys.size()>0){
						for (ListIterator<Enemic> litr = babys.listIterator(); litr.hasNext(); ) {
							Enemic element = litr.next();
							
							if(element.getEstat()==7){
								//No fem update
							}else{
								if(element.getTipo()==1 && 
										element.isJaHeDescansatProu() && element.estaViu()){
									element.correForest(true);
								}
								element.update(gameControl,esShoot,esSlide,pause);
							}
						}	
					}
				}else{
					
					// Group mode: the tipo 1 non-final-boss enemies run only when every one of
					// them has rested and is hidden. With none of them, the flag stays true;
					// outside slide mode the group is never released.
					boolean sortimCorrents=true;
					
					if(esSlide){
						if(babys.size()>0){
							for (ListIterator<Enemic> litr = babys.listIterator(); litr.hasNext(); ) {
								Enemic element = litr.next();
								if(element.getTipo()==1 && !element.isEsFinalBoss()                         ){
									if(!element.isJaHeDescansatProu() || !element.estaAmagat()) sortimCorrents=false;
								}
							}
						}
					}else{
						sortimCorrents=false;
					}
					
					if(babys.size()>0){
						for (ListIterator<Enemic> litr = babys.listIterator(); litr.hasNext(); ) {
							Enemic element = litr.next();
							if(!element.isEsFinalBoss()){
							
								if(sortimCorrents){
									if(element.getTipo()==1 && element.estaViu()){
										element.correForest(true);
									}
								}
							}else{
								// The final boss is outside the group and runs on its own rest
								// timer.
								if(element.getTipo()==1 && 
										element.estaViu() && element.isJaHeDescansatProu()){
									element.correForest(true);
								}
							}
							element.update(gameControl,esShoot,esSlide,pause);
						}	
					}
				}
				
				//El Boss
				if(enemic!=null){
					// In hit-button mode the boss is only stepped; in the other modes a rested,
					// living boss starts running first.
					if(!esSlide && !esShoot){
						enemic.update(gameControl,esShoot,esSlide,pause);
					}else{
						if(enemic.isJaHeDescansatProu() && enemic.estaViu()){
							enemic.correForest(true);
						}
						enemic.update(gameControl,esShoot,esSlide,pause);
					}
					
				}
			}
		}
	}

	
	/**
	 * Sets the same value on every baby; the boss enemic is left out. update passes 1 on a potion
	 * cut and 0 once slow motion has lasted 7 game seconds.
	 */
	public void canviaVelocitat(int t){
		for(ListIterator<Enemic> litr = babys.listIterator(); litr.hasNext(); ) {
			Enemic element = litr.next();
			element.setVelocitat(t);
		}
	}

	public int getActualRoomX() {
		return actualRoom_x;
	}

	public void setActualRoomX(int actualRoom) {
		this.actualRoom_x = actualRoom;
	}

	public int getActualRoomY() {
		return actualRoom_y;
	}

	public void setActualRoomY(int actualRoom) {
		this.actualRoom_y = actualRoom;
	}

	public Dialog getDialog() {
		return dialog;
	}

	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	public GameListener getListener() {
		return listener;
	}

	public void setListener(GameListener listener) {
		this.listener = listener;
	}


	/**
	 * Compares against the view's own bounds in its parent's coordinates, edges included.
	 */
	public boolean contains(int x, int y) {
		return x>=this.getLeft() && x<=this.getRight() && y>= this.getTop() && y<=this.getBottom();
	}
	
	public int getScaled_text_size() {
		return scaled_text_size;
	}
	
	/**
	 * Only enemies already in babys get the typeface, so this should run after setProtagonista.
	 */
	public void setTypeface(Typeface txt_page_type) {
		this.txt_page_type = txt_page_type;
		if(mazebkg!=null)mazebkg.setTypeface(txt_page_type);
		if(droid!=null)droid.setTypeface(txt_page_type);
		if(buttonhit!=null)buttonhit.setTypeface(txt_page_type);
		if(enemic!=null)enemic.setTypeface(txt_page_type);
		if(gameControl!=null)gameControl.setTypeface(txt_page_type);
		if(babys.size()>0){
			for(ListIterator<Enemic> litr = babys.listIterator(); litr.hasNext(); ) {
				Enemic element = litr.next();
				element.setTypeface(txt_page_type);
			}
		}
	}
	
	
	/**
	 * Forwards the size only to the player objects that exist.
	 */
	public void setScaled_text_size(int scaled_text_size) {
		this.scaled_text_size = scaled_text_size;
		if(droid!=null)droid.setScaled_text_size(scaled_text_size);
		if(personaje!=null) personaje.setScaled_text_size(scaled_text_size);
	}

	public boolean isRoomNeedsPaint() {
		return roomNeedsPaint;
	}

	public void setRoomNeedsPaint(boolean roomNeedsPaint) {
		this.roomNeedsPaint = roomNeedsPaint;
	}
	
}
