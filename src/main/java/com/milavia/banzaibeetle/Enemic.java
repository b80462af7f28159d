/*
 * An on-screen enemy sprite that the game loop drives through a numbered state machine (estat 1 to
 * 7), moves, hit-tests and draws. Each frame, update picks one movement mode. Slide and shoot use
 * parabolic jumps launched from the bottom edge, and punch uses straight runs from one screen edge
 * to a random point on another. tocat moves a hit sprite into falling state 4, or into state 6 for
 * a boss with health left; leaving the play area sends it to hidden (1), escaped (5) or, for a
 * falling boss in slide mode, dead (7). While hidden, a seconds timer relaunches it through
 * correForest. adjustSize must run before update, draw or any hit test, because it sets the
 * play-area size, the bitmap size and the speeds they all read.
 */
package com.milavia.banzaibeetle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

public class Enemic {

	// estat=1: ocult
	// estat=2: es mou
	// estat=3: s'ha "escapat"
	// estat=4: ha estat tocat, caura i evaporarà
	// estat=5: s´ha esvaït
	// estat=6: s´ha tocat i s´ha de tocar un altre cop
	// estat=7: ha mort, no es mostrarà mai més

	private Typeface txt_page_type;

	/**
	 * Centre of the sprite in play-area pixels: draw and every hit test subtract half the bitmap
	 * size from it. It is -1 until correForest places the sprite.
	 */
	private int x;
	private int y;
	/**
	 * One of the state values listed above; each constructor starts it at 1 (hidden).
	 */
	private int estat;
	/**
	 * A value of 1 selects the enemy bitmaps, pose flipping, hit effects and energy changes. Other
	 * values draw the potion or baby bitmap and simply hide at an edge.
	 */
	private int tipo;
	/**
	 * A value of 1 gives a straight-run step of 3.5% of the width; any other value gives 4% (see
	 * adaptSpeed).
	 */
	private int velocitat;
	/**
	 * Whole seconds to stay hidden before a relaunch, compared against getHiddenSeconds.
	 */
	private int min_sec_hidden;
	/**
	 * Amount passed to the energy calls on GameControl when the sprite escapes, and shown as "-n"
	 * in the label.
	 */
	private int points_treu;
	/**
	 * Target point of the straight run or the fall that prepareTrajecte aims at.
	 */
	private int desti_x;
	private int desti_y;
	private long start_action;
	/**
	 * speed1 holds the per-step advance and the direction signs for normal movement; speed2
	 * supplies only the advance used while falling, and the signs still come from speed1.
	 */
	private Speed speed1;
	private Speed speed2;
	/**
	 * Set by adjustSize from the bitmap that matches tipo; used for centring and all hit boxes.
	 */
	private int width_bitmap;
	private int height_bitmap;

	private int minx;
	private int miny;

	private int maxx;
	private int maxy;
	private boolean palante;
	private int shape;
	/**
	 * Millisecond time of the last pose toggle. Starting at 0 makes the first update toggle the
	 * pose at once.
	 */
	private long start_Pose;
	private boolean auxiliar_bmp;
	/**
	 * Position where the hit effect is drawn, captured at hit time so the effect stays put while
	 * the sprite falls away.
	 */
	private int esquitxada_x;
	private int esquitxada_y;
	/**
	 * 0 and 1 pick the two random hit effects and 2 picks the combo effect. An orientation of 0
	 * draws unflipped and 1 draws mirrored.
	 */
	private int esquitxada_tipus;
	private int esquitxada_orientacio;
	private boolean esFinalBoss;
	private int health_finalBoss;
	/**
	 * Play-area size. Positions outside 0..disponible_w or 0..disponible_h count as leaving the
	 * screen.
	 */
	private int disponible_w;
	private int disponible_h;
	/**
	 * Only update_slide reads this, to decide whether an escape calls gc.sumaEnergia.
	 */
	private boolean restaEnergia;
	private boolean jaHeDescansatProu;
	/**
	 * Energy of the last hit, shown as "+n" or "-n" in the label.
	 */
	private int energiaCopRebut;
	private boolean potion;
	/**
	 * Epoch seconds at which the current hidden spell began; 0 means the timer has not started,
	 * and correForest resets it.
	 */
	private long start_hidden;
	/**
	 * Fixed text anchors from adjustSize. The label is drawn there, not at the sprite.
	 */
	private int posicio_y_per_texte;
	private int posicio_x_esquerra_txt;
	private int posicio_x_dreta_txt;
	/**
	 * Boss health bar size. despl_barra_energia is the number of pixels per health point.
	 */
	private int width_barra_energia;
	private int height_barra_energia;
	private int despl_barra_energia;
	private int despl_x;
	private int init_health_finalBoss;
	private int corner_barra_energia;
	/**
	 * Start and end x of the current jump.
	 */
	int x_inicial;
	int y_inicial;
	int x_final;
	/**
	 * Divisor that turns the jump width into pixels per hundredth of a second, so a larger value
	 * gives a slower jump. A 200 px jump with 200 moves 1 px per hundredth and takes 2 s.
	 */
	private double CENTESIMES_SALT = 200;
	private double desplx_time;
	/**
	 * Millisecond time at which the current jump started. update moves it forward after a pause.
	 */
	private double init_despl;
	/**
	 * inc_x and inc_y are per-axis step ratios from prepareTrajecte. The buffers gather fractional
	 * movement until it reaches at least one whole pixel.
	 */
	private double inc_x;
	private double buffer_inc_x;
	private double inc_y;
	private double buffer_inc_y;
	/**
	 * True only for the first frame of a jump, when y is clamped to the bottom edge.
	 */
	boolean new_salt;
	/**
	 * The jump parabola's vertex x and the square of its half-width.
	 */
	int salt_centre_x;
	int salt_coef;
	/**
	 * When not null, adjustSize sets it to alpha 150, and it is used only for the spinning fall
	 * bitmaps.
	 */
	Paint transparent_paint;
	double buffer_despl;
	private boolean otroColor;
	/**
	 * Created only by the otroColor constructor; draw uses it for a boss with otroColor set.
	 */
	Paint color_paint;
	/**
	 * Millisecond time at which the current pause began; 0 means not paused.
	 */
	double inici_pausa;
	/**
	 * Millisecond time of the last boss hit; 0 means there is no cooldown waiting.
	 */
	private long start_por_ser_tocat;
	/**
	 * Rotation angle of the falling sprite; draw adds 30 degrees on each call.
	 */
	private float graus;
	/**
	 * Label font size, 0 until draw first sizes it and caches the result.
	 */
	private int myfontsize = 0;

	/**
	 * Builds a sprite that may be a boss. The given health becomes both the starting value and the
	 * current value, so adjustSize sizes the health bar.
	 */
	public Enemic(int tipo, int velocitat, int min_sec_hidden, int points_treu, boolean finalBoss, int health,
			boolean restaEnergia) {
		this.tipo = tipo;
		this.estat = 1;
		this.velocitat = velocitat;
		this.min_sec_hidden = min_sec_hidden;
		this.points_treu = points_treu;
		this.x = -1;
		this.y = -1;
		this.speed1 = new Speed(5, 5);
		this.speed2 = new Speed(5, 5);
		this.shape = 1;
		this.start_Pose = 0;
		this.esFinalBoss = finalBoss;
		this.init_health_finalBoss = health;
		this.health_finalBoss = health;
		this.restaEnergia = restaEnergia;
		this.transparent_paint = new Paint();
	}

	/**
	 * Like the boss constructor, but with otroColor it creates color_paint and doubles the jump
	 * divisor to 400, which halves the jump speed. Without it, color_paint stays null.
	 */
	public Enemic(int tipo, int velocitat, int min_sec_hidden, int points_treu, boolean finalBoss, int health,
			boolean restaEnergia, boolean otroColor) {
		this.tipo = tipo;
		this.otroColor = otroColor;
		if (otroColor == false) {
			this.color_paint = null;
		} else {
			this.color_paint = new Paint();
			this.CENTESIMES_SALT = 400;
		}
		this.estat = 1;
		this.velocitat = velocitat;
		this.min_sec_hidden = min_sec_hidden;
		this.points_treu = points_treu;
		this.x = -1;
		this.y = -1;
		this.speed1 = new Speed(5, 5);
		this.speed2 = new Speed(5, 5);
		this.shape = 1;
		this.start_Pose = 0;
		this.esFinalBoss = finalBoss;
		this.init_health_finalBoss = health;
		this.health_finalBoss = health;
		this.restaEnergia = restaEnergia;
		this.transparent_paint = new Paint();
	}

	/**
	 * Builds a non-boss sprite that may use the auxiliary bitmaps. init_health_finalBoss stays 0,
	 * so adjustSize skips the health bar sizes.
	 */
	public Enemic(int tipo, int velocitat, int min_sec_hidden, int points_treu, boolean auxiliar_bmp,
			boolean restaEnergia) {
		this.tipo = tipo;
		this.estat = 1;
		this.velocitat = velocitat;
		this.min_sec_hidden = min_sec_hidden;
		this.points_treu = points_treu;
		this.x = -1;
		this.y = -1;
		this.speed1 = new Speed(5, 5);
		this.speed2 = new Speed(5, 5);
		this.shape = 1;
		this.start_Pose = 0;
		this.esFinalBoss = false;
		this.health_finalBoss = 1;
		this.auxiliar_bmp = auxiliar_bmp;
		this.restaEnergia = restaEnergia;
		this.transparent_paint = new Paint();
	}

	/**
	 * tipo_juego 0 gives normal drawing, 1 gives translucent falls and 2 marks a potion. Any other
	 * value leaves transparent_paint null and potion false.
	 */
	public Enemic(int tipo, int velocitat, int min_sec_hidden, int points_treu, int tipo_juego) {
		this.tipo = tipo;
		this.estat = 1;
		this.velocitat = velocitat;
		this.min_sec_hidden = min_sec_hidden;
		this.points_treu = points_treu;
		this.x = -1;
		this.y = -1;
		this.speed1 = new Speed(5, 5);
		this.speed2 = new Speed(5, 5);
		this.shape = 1;
		this.start_Pose = 0;
		this.esFinalBoss = false;
		this.restaEnergia = true;
		this.health_finalBoss = 1;
		this.potion = false;

		if (tipo_juego == 0) {// NORMAL
			this.transparent_paint = null;
		}

		if (tipo_juego == 1) {// transparent
			this.transparent_paint = new Paint();
		}

		if (tipo_juego == 2) {// potion
			this.transparent_paint = null;
			this.potion = true;
		}

	}

	public boolean isEsFinalBoss() {
		return esFinalBoss;
	}

	/**
	 * Makes a boss in cooldown state 6 hittable again; update_slide calls it once 500 ms have
	 * passed since the hit.
	 */
	public void potSerTocatUnAltreCop() {
		if (estat == 6)
			estat = 2;
	}

	/**
	 * Replaces the constructor's jump divisor: 0 selects 200 and any other value selects 600,
	 * which is three times slower.
	 */
	public void setVelocitat(int t) {
		if (t == 0)
			CENTESIMES_SALT = 200;
		else
			CENTESIMES_SALT = 600;
	}

	public boolean esPotion() {
		return potion;
	}

	public int getDisponible_w() {
		return disponible_w;
	}

	public void setDisponible_w(int disponible_w) {
		this.disponible_w = disponible_w;
	}

	public int getDisponible_h() {
		return disponible_h;
	}

	public void setDisponible_h(int disponible_h) {
		this.disponible_h = disponible_h;
	}

	public int getVelocitat() {
		return velocitat;
	}

	public void setOtroColor(boolean otroColor) {
		this.otroColor = otroColor;
	}

	/**
	 * Must run after the bitmaps are available, since it reads their sizes. Order matters: the
	 * bitmap size feeds the health bar, and w feeds the speeds. For a bitmap 120x80 with health 4,
	 * the bar is 60 px long (15 px per point), 4 px high, with corners of 1 px. Integer division
	 * gives 0 px per point once the health exceeds half the bitmap width.
	 */
	public void adjustSize(int h, int w, int posicio_y_per_texte, int posicio_x_esquerra_txt,
			int posicio_x_dreta_txt) {
		this.disponible_w = w;
		this.disponible_h = h;
		// 1.7% of the width, for example 17 px when w is 1000.
		this.despl_x = (int) (w * 1.7 / 100.0f);

		if (tipo == 1) {
			width_bitmap = BitmapContainer.getEnemic().getWidth();
			height_bitmap = BitmapContainer.getEnemic().getHeight();
		} else {
			if (esPotion()) {
				width_bitmap = BitmapContainer.getPotion().getWidth();
				height_bitmap = BitmapContainer.getPotion().getHeight();
			} else {
				width_bitmap = BitmapContainer.getBaby().getWidth();
				height_bitmap = BitmapContainer.getBaby().getHeight();
			}
		}

		this.posicio_y_per_texte = posicio_y_per_texte;
		this.posicio_x_esquerra_txt = posicio_x_esquerra_txt;
		this.posicio_x_dreta_txt = posicio_x_dreta_txt;

		this.adaptSpeed(w, h);

		if (this.init_health_finalBoss != 0) {
			this.width_barra_energia = width_bitmap / 2;
			this.height_barra_energia = (5 * height_bitmap) / 100;
			this.despl_barra_energia = this.width_barra_energia / this.init_health_finalBoss;
			this.corner_barra_energia = (this.height_barra_energia * 30) / 100;
		}

		if (transparent_paint != null)
			transparent_paint.setAlpha(150);

		// set replaces the whole matrix, saturation included. Output red takes input green, green
		// and blue become 0, and alpha is kept.
		if (this.color_paint != null) {
			ColorMatrix colorMatrix = new ColorMatrix();
			colorMatrix.setSaturation(0);
			colorMatrix.set(new float[] { 0, 1, 0, 0, 0, // R
					0, 0, 0, 0, 0, // G
					0, 0, 0, 0, 0, // B
					0, 0, 0, 1, 0 });
			ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);

			color_paint.setColorFilter(colorFilter);
		}
	}

	/**
	 * For w=1000: velocitat 1 gives 35 px per step, any other value gives 40, and the fall step is
	 * 30.
	 */
	public void adaptSpeed(int w, int h) {
		// Velocitats del vector
		if (velocitat == 1) {
			int avance = (int) (w * 3.5 / 100.0f);
			speed1.setXv(avance);
			speed1.setYv(avance);
		} else {
			int avance = (w * 4) / 100;
			speed1.setXv(avance);
			speed1.setYv(avance);
		}

		int avance = (w * 3) / 100;
		speed2.setXv(avance);
		speed2.setYv(avance);

	}

	public int getMinx() {
		return minx;
	}

	public void setMinx(int minx) {
		this.minx = minx;
	}

	public int getMaxx() {
		return maxx;
	}

	public void setMaxx(int maxx) {
		this.maxx = maxx;
	}

	public int getMiny() {
		return miny;
	}

	public void setMiny(int miny) {
		this.miny = miny;
	}

	public int getMaxy() {
		return maxy;
	}

	public void setMaxy(int maxy) {
		this.maxy = maxy;
	}

	public long getActionSeconds() {
		return System.currentTimeMillis() / 1000 - start_action;
	}

	public void setTypeface(Typeface t) {
		this.txt_page_type = t;
	}

	/**
	 * Milliseconds since the last boss hit, for the 500 ms cooldown.
	 */
	public long getPotSerTocat() {
		return System.currentTimeMillis() - start_por_ser_tocat;
	}

	public long getCanviPose() {
		return System.currentTimeMillis() - start_Pose;
	}

	/**
	 * start_hidden is stored in seconds, so this counts whole seconds.
	 */
	public long getHiddenSeconds() {
		return System.currentTimeMillis() / 1000 - start_hidden;
	}

	/**
	 * Gives the longer axis a step ratio of 1 and the shorter a ratio below 1, so the path is
	 * straight and each step along the long axis equals the speed. For dx=300 and dy=100, inc_x is
	 * 1 and inc_y is 0.333. It also clears the fractional buffers.
	 */
	public void prepareTrajecte() {

		if ((Math.abs(desti_y - y)) >= (Math.abs(desti_x - x))) {
			inc_y = 1;
			inc_x = ((Math.abs((double) (desti_x - x))) / (Math.abs((double) (desti_y - y))));
		} else {
			inc_x = 1;
			inc_y = ((Math.abs((double) (desti_y - y))) / (Math.abs((double) (desti_x - x))));
		}

		buffer_inc_x = 0;
		buffer_inc_y = 0;

	}

	public boolean estaHidden() {
		return (estat == 1);
	}

	public boolean estaMort() {
		return (estat == 7);
	}

	public int getEstat() {
		return estat;
	}

	public boolean estaViu() {
		return estat != 7;
	}

	/**
	 * True for the states in which the sprite bitmap is not drawn.
	 */
	public boolean estaAmagat() {
		return (estat == 5 || estat == 1 || estat == 7);
	}

	/**
	 * Among the listed states, only 2 (moving) can be hit.
	 */
	public boolean noEsTocable() {
		return (estat == 4 || estat == 3 || estat == 1 || estat == 5 || estat == 6 || estat == 7);
	}

	public boolean estaKO() {
		return (estat == 4 || estat == 3);
	}

	/**
	 * Applies a hit and returns a code: 0 for a plain hit or an ignored hit on a dead sprite, 1
	 * for a boss killed, 2 for a combo hit, and 3 for a boss killed in game type 5, which
	 * overrides the others. A boss with 10 health hit for 4 goes to state 6 with 6 left. A second
	 * hit for 6 takes it to 0, state 4, and return code 1.
	 */
	public int tocat(int energia, GameControl gc, boolean dreta, int morts) {
		int ret = 0;
		boolean jefe_palmao = false;
		if (estat != 7) {
			energiaCopRebut = energia;
			if (tipo == 1) {

				// A normal enemy falls at once and is counted. A boss instead enters cooldown
				// state 6 and loses the hit's energy.
				if (esFinalBoss == false) {
					estat = 4;
					graus = 0;
					gc.setAuxs_matats(gc.getAuxs_matats() + 1);
				} else {
					if (estat != 7) {
						estat = 6;
						start_por_ser_tocat = System.currentTimeMillis();
						health_finalBoss -= energia;

						// The boss is killed: health is clamped to 0 so the bar is not drawn, and
						// the cooldown is cleared.
						if (health_finalBoss <= 0) {
							start_por_ser_tocat = 0;
							gc.setBoss_matats(gc.getBoss_matats() + 1);
							health_finalBoss = 0;
							estat = 4;
							graus = 0;
							ret = 1;
							if (gc.getTipo() == 5) {
								gc.setPoints(gc.getPoints() + 500);
								jefe_palmao = true;
							}
						}
					}
				}

				esquitxada_x = x;
				esquitxada_y = y;

				// A hit from the right side draws the effect unflipped. Outside game type 5 it is
				// forced unflipped anyway.
				if (dreta)
					esquitxada_orientacio = 0;
				else
					esquitxada_orientacio = 1;

				if (gc.getTipo() != 5) {
					esquitxada_orientacio = 0;
				}

				int multi = 1;

				// In game type 5, four or more kills (99 excluded) show the combo effect unflipped
				// and double the points. Otherwise a dice roll picks between the two plain
				// effects.
				if (morts >= 4 && morts != 99 && gc.getTipo() == 5) {
					esquitxada_tipus = 2;
					esquitxada_orientacio = 0;
					multi = 2;
					ret = 2;
				} else if (DauSort.tiradaDau(1, 0) == 0)
					esquitxada_tipus = 0;
				else
					esquitxada_tipus = 1;

				// A non-boss kill in game type 5 scores 10 points, or 20 for a combo.
				if (gc.getTipo() == 5 && esFinalBoss == false)
					gc.setPoints(gc.getPoints() + 10 * multi);

			} else {
				// Sprites other than tipo 1 fall without effects, counters or points.
				estat = 4;
				graus = 0;
			}

			if (jefe_palmao)
				ret = 3;
		}

		return ret;
	}

	/**
	 * Relaunches the sprite. With esSlide it plans a jump from a random bottom-edge x; otherwise
	 * it plans a straight run between two edges. A dead sprite is repositioned but stays in state
	 * 7.
	 */
	public void correForest(boolean esSlide) {

		if (esSlide) {
			x_inicial = DauSort.tiradaDau(disponible_w, 1);
			// alçada is the jump's apex height in hundredths of a pixel. The width is
			// 2*sqrt(alçada), so for alçada 40000 the jump is 400 px wide. The parabola's peak is
			// then (200^2)/100 = 400 px above the bottom.
			int alçada = DauSort.tiradaDau(disponible_h * 100, (disponible_h / 2) * 100);
			x_final = (int) (x_inicial + (2 * Math.sqrt(alçada)));
			int despl = x_final - x_inicial;

			int direccio = DauSort.tiradaDau(1, 0);
			if (direccio == 1)
				x_final = x_inicial - despl;
			else
				x_final = x_inicial + despl;

			// If the end falls off the right side the jump is turned left, and if it reaches 0 or
			// less it is turned right. The two checks run in that order.
			if (x_final > disponible_w)
				x_final = x_inicial - despl;

			if (x_final <= 0)
				x_final = x_inicial + despl;

			salt_centre_x = (x_final + x_inicial) / 2;
			salt_coef = (int) Math.pow((x_final - x_inicial) / 2, 2);

			x = x_inicial;
			y = this.disponible_h;

			// Pixels per hundredth of a second. A 400 px jump with the divisor at 200 gives 2 px
			// per hundredth, which crosses in 2 s.
			desplx_time = Math.abs(x_final - x_inicial) / CENTESIMES_SALT;
			init_despl = System.currentTimeMillis();
			new_salt = true;

		} else {

			// Sector 1 runs top to bottom, 2 right to left, 3 bottom to top and 4 left to right.
			// Each start and end point sits on the opposite edges.
			int sector = DauSort.tiradaDau(4, 1);

			if (sector == 1) {
				y = 0;
				x = DauSort.tiradaDau(disponible_w, 0);
				desti_y = disponible_h;
				desti_x = DauSort.tiradaDau(disponible_w, 0);
			}

			if (sector == 2) {
				x = disponible_w;
				y = DauSort.tiradaDau(disponible_h, 0);
				desti_y = DauSort.tiradaDau(disponible_h, 0);
				desti_x = 0;
			}

			if (sector == 3) {
				y = disponible_h;
				x = DauSort.tiradaDau(disponible_w, 0);
				desti_y = 0;
				desti_x = DauSort.tiradaDau(disponible_w, 0);
			}

			if (sector == 4) {
				x = 0;
				y = DauSort.tiradaDau(disponible_h, 0);
				desti_y = DauSort.tiradaDau(disponible_h, 0);
				desti_x = disponible_w;
			}

			this.prepareTrajecte();

		}

		if (estat != 7)
			estat = 2;

		// The rest flag and the hidden timer are cleared, so the next hidden spell starts counting
		// from zero.
		jaHeDescansatProu = false;

		start_hidden = 0;
	}

	public void update(GameControl gc, boolean shoot, boolean slide, boolean paused) {
		// While paused, buffer_despl holds the jump start moved later by the pause length.
		// inici_pausa holds when the pause began, and 0 means no pause yet. With init_despl 1000
		// and a pause of 300 ms, buffer_despl is 1300.
		if (paused) {
			if (estat == 2) {
				if (init_despl != 0) {
					if (inici_pausa == 0)
						inici_pausa = System.currentTimeMillis();
					buffer_despl = init_despl + (System.currentTimeMillis() - inici_pausa);
				}
			}
		} else {

			// On resume, the shifted start replaces init_despl so the jump continues from where it
			// froze instead of jumping ahead.
			inici_pausa = 0;
			if (buffer_despl != 0) {
				init_despl = buffer_despl;
				buffer_despl = 0;
			}
			// slide and shoot can both run in one frame if both are true; punch runs only when
			// neither is set.
			if (slide)
				update_slide(gc, paused);

			if (shoot)
				update_shoot(gc);

			if (!slide && !shoot)
				update_punch(gc);
		}
	}

	/**
	 * Shoot-mode step. A hidden tipo 1 sprite only raises jaHeDescansatProu and leaves the
	 * relaunch to the caller, while other types relaunch at once as a jump. A moving sprite
	 * follows its jump, a falling one drops, and the edge test then decides whether it hides or
	 * escapes.
	 */
	public void update_shoot(GameControl gc) {

		if (tipo == 1) {
			// Alternates between the two pose bitmaps every 500 ms.
			if (this.getCanviPose() >= 500) {
				if (this.shape == 1)
					shape = 2;
				else
					shape = 1;

				this.start_Pose = System.currentTimeMillis();
			}
		}

		if (estat == 1 || estat == 5) {
			if (start_hidden == 0) {
				start_hidden = System.currentTimeMillis() / 1000;
			}

			if (this.getHiddenSeconds() >= min_sec_hidden) {
				if (tipo == 1) {
					this.setJaHeDescansatProu(true);
				} else {
					correForest(true);
				}
			} else {
				this.setJaHeDescansatProu(false);
			}
		}

		if (estat == 2 || estat == 3 || estat == 4) {

			if (estat == 3 || estat == 4) {

				// Falling aims straight down from the current x and recomputes the path each
				// frame. With speed2 at 30 and inc_y at 1, the sprite drops 30 px per frame.
				if (estat == 4) {
					speed1.setxDirection(0);
					speed1.setyDirection(1);
					desti_x = x;
					desti_y = disponible_w;

					this.prepareTrajecte();
				}

				buffer_inc_x = buffer_inc_x + (inc_x * (speed2.getXv() * speed1.getxDirection()));
				buffer_inc_y = buffer_inc_y + (inc_y * (speed2.getYv() * speed1.getyDirection()));

				// Only whole pixels are applied. Once a buffer reaches a magnitude of 1 or more,
				// it is cleared and its fractional remainder is dropped.
				x += (int) buffer_inc_x;
				y += (int) buffer_inc_y;

				if (Math.abs(buffer_inc_x) >= 1)
					buffer_inc_x = 0;

				if (Math.abs(buffer_inc_y) >= 1)
					buffer_inc_y = 0;

			} else {

				if (x_final < x)
					speed1.setxDirection(-1);

				if (x_final > x)
					speed1.setxDirection(1);

				// Position is derived from elapsed time, not from frame count. With desplx_time 2
				// and 500 ms elapsed (50 hundredths), x is 100 px from the start. y then follows
				// the parabola, which stays at or above the bottom edge between the jump ends.
				int centessimes_corrent = (int) (System.currentTimeMillis() - init_despl) / 10;

				x = x_inicial + (int) ((desplx_time * centessimes_corrent * speed1.getxDirection()));
				y = this.disponible_h - (((int) (salt_coef - Math.pow((x - salt_centre_x), 2))) / 100);
				if (new_salt && y > disponible_h)
					y = disponible_h;
				new_salt = false;

			}

			// A tipo 1 sprite that leaves while falling just hides. One that leaves while moving
			// has escaped and costs points_treu energy. Other types just hide.
			if (x > disponible_w || x < 0 || y > disponible_h || y < 0) {
				if (tipo == 1) {
					if (estat == 3 || estat == 4) {
						estat = 1;
					} else {
						estat = 5;
						gc.restaEnergia(points_treu);
					}
				} else {
					estat = 1;
				}
			}

			// Check if in hidden...
			if (estat == 1 || estat == 5) {
				speed1.setxDirection(0);
				speed1.setyDirection(0);
			}

		}
	}

	/**
	 * Slide-mode step. It differs from shoot mode in three ways: the boss cooldown in state 6
	 * returns the sprite to state 2 after 500 ms, state 6 keeps moving along the jump, and a
	 * falling boss that leaves the screen becomes dead (7) for good.
	 */
	public void update_slide(GameControl gc, boolean paused) {

		if (estat != 7) {

			if (estat == 6) {
				if (this.getPotSerTocat() >= 500 && start_por_ser_tocat != 0) {
					this.potSerTocatUnAltreCop();
					start_por_ser_tocat = 0;
				}
			}

			if (tipo == 1) {
				if (this.getCanviPose() >= 500) {
					if (this.shape == 1)
						shape = 2;
					else
						shape = 1;

					this.start_Pose = System.currentTimeMillis();
				}
			}

			if (estat == 1 || estat == 5) {
				if (start_hidden == 0) {
					start_hidden = System.currentTimeMillis() / 1000;
				}

				if (this.getHiddenSeconds() >= min_sec_hidden) {
					if (tipo == 1) {
						this.setJaHeDescansatProu(true);
					} else {
						correForest(true);
					}
				} else {
					this.setJaHeDescansatProu(false);
				}
			}

			if (estat == 2 || estat == 3 || estat == 4 || estat == 6) {

				if (estat == 3 || estat == 4) {

					if (estat == 4) {
						speed1.setxDirection(0);
						speed1.setyDirection(1);
						desti_x = x;
						desti_y = disponible_w;

						this.prepareTrajecte();
					}

					buffer_inc_x = buffer_inc_x + (inc_x * (speed2.getXv() * speed1.getxDirection()));
					buffer_inc_y = buffer_inc_y + (inc_y * (speed2.getYv() * speed1.getyDirection()));

					x += (int) buffer_inc_x;
					y += (int) buffer_inc_y;

					if (Math.abs(buffer_inc_x) >= 1)
						buffer_inc_x = 0;

					if (Math.abs(buffer_inc_y) >= 1)
						buffer_inc_y = 0;

				} else {

					if (x_final < x)
						speed1.setxDirection(-1);

					if (x_final > x)
						speed1.setxDirection(1);

					int centessimes_corrent = (int) (System.currentTimeMillis() - init_despl) / 10;

					x = x_inicial + (int) ((desplx_time * centessimes_corrent * speed1.getxDirection()));
					y = this.disponible_h - (((int) (salt_coef - Math.pow((x - salt_centre_x), 2))) / 100);

					if (new_salt && y > disponible_h)
						y = disponible_h;

					new_salt = false;
				}

				if (x > disponible_w || x < 0 || y > disponible_h || y < 0) {
					if (tipo == 1) {
						if (estat == 3 || estat == 4 || estat == 6) {
							if (estat == 4 && esFinalBoss == true) {
								estat = 7;
							} else {
								estat = 1;
							}

						} else {
							// An escape here adds points_treu through sumaEnergia, and only when
							// restaEnergia is set.
							estat = 5;

							if (restaEnergia)
								gc.sumaEnergia(points_treu);
						}
					} else {
						estat = 1;
					}
				}

				// Check if in hidden...
				if (estat == 1 || estat == 5) {
					speed1.setxDirection(0);
					speed1.setyDirection(0);
				}

			}
		}
	}

	/**
	 * Punch-mode step. Hidden sprites relaunch as straight runs after min_sec_hidden seconds. The
	 * direction signs turn toward the target each frame and keep their last sign once an axis is
	 * reached. With speed 40, inc_x 1 and inc_y 0.333, a step moves x by 40 and y by 13.
	 */
	public void update_punch(GameControl gc) {

		if (tipo == 1) {
			if (this.getCanviPose() >= 500) {
				if (this.shape == 1)
					shape = 2;
				else
					shape = 1;

				this.start_Pose = System.currentTimeMillis();
			}
		}

		if (estat == 1 || estat == 5) {
			if (start_hidden == 0) {
				start_hidden = System.currentTimeMillis() / 1000;
			}

			if (this.getHiddenSeconds() >= min_sec_hidden) {
				this.correForest(false);
			} else {
				this.setJaHeDescansatProu(false);
			}
		}

		if (estat == 2 || estat == 3 || estat == 4) {

			if (desti_x < x) {
				speed1.setxDirection(-1);
			}

			if (desti_x > x) {
				speed1.setxDirection(1);
			}

			if (desti_y < y) {
				speed1.setyDirection(-1);
			}

			if (desti_y > y) {
				speed1.setyDirection(1);
			}

			if (estat == 3 || estat == 4) {

				if (estat == 4) {
					speed1.setxDirection(0);
					speed1.setyDirection(1);
					desti_x = x;
					desti_y = disponible_w;

					this.prepareTrajecte();
				}

				buffer_inc_x = buffer_inc_x + (inc_x * (speed2.getXv() * speed1.getxDirection()));
				buffer_inc_y = buffer_inc_y + (inc_y * (speed2.getYv() * speed1.getyDirection()));

			} else {
				buffer_inc_x = buffer_inc_x + (inc_x * (speed1.getXv() * speed1.getxDirection()));
				buffer_inc_y = buffer_inc_y + (inc_y * (speed1.getYv() * speed1.getyDirection()));
			}

			x += (int) buffer_inc_x;
			y += (int) buffer_inc_y;

			if (Math.abs(buffer_inc_x) >= 1)
				buffer_inc_x = 0;

			if (Math.abs(buffer_inc_y) >= 1)
				buffer_inc_y = 0;
			// Toque a margenes
			if (x > disponible_w || x < 0 || y > disponible_h || y < 0) {
				if (tipo == 1) {
					if (estat == 3 || estat == 4) {
						estat = 1;
					} else {
						estat = 5;
						gc.restaEnergia(points_treu);
					}
				} else {
					estat = 1;
				}
			}

			// Check if in hidden...
			if (estat == 1 || estat == 5) {
				speed1.setxDirection(0);
				speed1.setyDirection(0);
			}

		}
	}

	/**
	 * States 1 and 7 draw nothing. State 5 skips the sprite bitmap but still draws the health bar
	 * and the label. A falling sprite spins around its own centre, translucent when
	 * transparent_paint is set. Otherwise the bitmap is drawn unflipped when xDirection is 1, and
	 * mirrored in every other case.
	 */
	public void draw(Canvas canvas, boolean slide, boolean shoot) {

		if (estat != 1 && estat != 7) {
			Matrix flipHorizontalMatrix;
			if (estat != 5) {
				if (estat == 4) {
					flipHorizontalMatrix = new Matrix();
					flipHorizontalMatrix.reset();

					// The angle grows once per draw call, so the spin speed follows the frame
					// rate.
					graus += 30;
					if (this.auxiliar_bmp) {
						flipHorizontalMatrix.setRotate(graus, BitmapContainer.getEnemic_auxiliar().getWidth() / 2,
								BitmapContainer.getEnemic_auxiliar().getHeight() / 2);
						flipHorizontalMatrix.postTranslate(x - BitmapContainer.getEnemic_auxiliar().getWidth() / 2,
								y - BitmapContainer.getEnemic_auxiliar().getHeight() / 2);
					} else {
						flipHorizontalMatrix.setRotate(graus, this.width_bitmap / 2, this.height_bitmap / 2);
						flipHorizontalMatrix.postTranslate(x - width_bitmap / 2, y - height_bitmap / 2);
					}

					if (tipo == 1) {
						if (this.auxiliar_bmp) {
							if (shape == 1)
								canvas.drawBitmap(BitmapContainer.getEnemic_auxiliar(), flipHorizontalMatrix,
										transparent_paint);
							else
								canvas.drawBitmap(BitmapContainer.getEnemic_auxiliar2(), flipHorizontalMatrix,
										transparent_paint);
						} else {
							if (shape == 1)
								canvas.drawBitmap(BitmapContainer.getEnemic(), flipHorizontalMatrix, transparent_paint);
							else
								canvas.drawBitmap(BitmapContainer.getEnemic2(), flipHorizontalMatrix, transparent_paint);
						}
					} else {
						if (this.esPotion())
							canvas.drawBitmap(BitmapContainer.getPotion(), flipHorizontalMatrix, transparent_paint);
						else
							canvas.drawBitmap(BitmapContainer.getBaby(), flipHorizontalMatrix, transparent_paint);
					}
				} else {

					if (speed1.getxDirection() == 1) {
						if (tipo == 1) {

							if (this.auxiliar_bmp) {
								if (shape == 1)
									canvas.drawBitmap(BitmapContainer.getEnemic_auxiliar(),
											x - BitmapContainer.getEnemic_auxiliar().getWidth() / 2,
											y - BitmapContainer.getEnemic_auxiliar().getHeight() / 2, null);
								else
									canvas.drawBitmap(BitmapContainer.getEnemic_auxiliar2(),
											x - BitmapContainer.getEnemic_auxiliar().getWidth() / 2,
											y - BitmapContainer.getEnemic_auxiliar().getHeight() / 2, null);
							} else {
								if (this.isEsFinalBoss() && otroColor) {
									if (shape == 1)
										canvas.drawBitmap(BitmapContainer.getEnemic(), x - width_bitmap / 2,
												y - height_bitmap / 2, color_paint);
									else
										canvas.drawBitmap(BitmapContainer.getEnemic2(), x - width_bitmap / 2,
												y - height_bitmap / 2, color_paint);
								} else {
									if (shape == 1)
										canvas.drawBitmap(BitmapContainer.getEnemic(), x - width_bitmap / 2,
												y - height_bitmap / 2, null);
									else
										canvas.drawBitmap(BitmapContainer.getEnemic2(), x - width_bitmap / 2,
												y - height_bitmap / 2, null);
								}
							}
						} else {
							if (this.esPotion())
								canvas.drawBitmap(BitmapContainer.getPotion(), x - width_bitmap / 2,
										y - height_bitmap / 2, null);
							else
								canvas.drawBitmap(BitmapContainer.getBaby(), x - width_bitmap / 2, y - height_bitmap / 2,
										null);
						}
					} else {

						flipHorizontalMatrix = new Matrix();
						flipHorizontalMatrix.reset();
						// Mirroring about x=0 puts the bitmap at negative x, so the extra +width
						// shift moves it back. For x=200 and width 100, the image covers 150 to
						// 250, the same as unflipped.
						flipHorizontalMatrix.setScale(-1, 1);
						flipHorizontalMatrix.postTranslate(x - this.width_bitmap / 2, y - this.height_bitmap / 2);

						flipHorizontalMatrix.postTranslate(this.width_bitmap, 0);

						if (tipo == 1) {

							if (this.auxiliar_bmp) {
								if (shape == 1)
									canvas.drawBitmap(BitmapContainer.getEnemic_auxiliar(), flipHorizontalMatrix, null);
								else
									canvas.drawBitmap(BitmapContainer.getEnemic_auxiliar2(), flipHorizontalMatrix, null);
							} else {
								if (this.isEsFinalBoss() && otroColor) {
									if (shape == 1)
										canvas.drawBitmap(BitmapContainer.getEnemic(), flipHorizontalMatrix, color_paint);
									else
										canvas.drawBitmap(BitmapContainer.getEnemic2(), flipHorizontalMatrix, color_paint);
								} else {
									if (shape == 1)
										canvas.drawBitmap(BitmapContainer.getEnemic(), flipHorizontalMatrix, null);
									else
										canvas.drawBitmap(BitmapContainer.getEnemic2(), flipHorizontalMatrix, null);
								}
							}
						}

						else {
							if (this.esPotion())
								canvas.drawBitmap(BitmapContainer.getPotion(), flipHorizontalMatrix, null);
							else
								canvas.drawBitmap(BitmapContainer.getBaby(), flipHorizontalMatrix, null);
						}
					}
				}

				// The hit effect shows during the fall and during the boss cooldown. A mirrored
				// effect is only ouch or paf, because tocat always sets the combo effect to
				// orientation 0.
				if ((estat == 4 || estat == 6) && tipo == 1) {

					if (esquitxada_orientacio == 0) {
						if (esquitxada_tipus == 0)
							canvas.drawBitmap(BitmapContainer.getOuch(),
									esquitxada_x - BitmapContainer.getOuch().getWidth() / 2,
									esquitxada_y - BitmapContainer.getOuch().getHeight() / 2, null);

						if (esquitxada_tipus == 1)
							canvas.drawBitmap(BitmapContainer.getPaf(),
									esquitxada_x - BitmapContainer.getPaf().getWidth() / 2,
									esquitxada_y - BitmapContainer.getPaf().getHeight() / 2, null);

						if (esquitxada_tipus == 2)
							canvas.drawBitmap(BitmapContainer.getButton(),
									esquitxada_x - BitmapContainer.getButton().getWidth() / 2,
									esquitxada_y - BitmapContainer.getButton().getHeight() / 2, null);
					} else {

						flipHorizontalMatrix = new Matrix();
						flipHorizontalMatrix.reset();
						flipHorizontalMatrix.setScale(-1, 1);
						flipHorizontalMatrix.postTranslate(esquitxada_x - BitmapContainer.getOuch().getWidth() / 2,
								esquitxada_y - BitmapContainer.getOuch().getHeight() / 2);

						flipHorizontalMatrix.postTranslate(BitmapContainer.getOuch().getWidth(), 0);

						if (esquitxada_tipus == 0)
							canvas.drawBitmap(BitmapContainer.getOuch(), flipHorizontalMatrix, null);
						else
							canvas.drawBitmap(BitmapContainer.getPaf(), flipHorizontalMatrix, null);
					}

				}
			}

			// The bar starts a quarter of the bitmap width left of the centre, sits just below the
			// sprite, and shrinks by despl_barra_energia per lost point. Its colour changes once
			// health drops below half.
			if (esFinalBoss) {
				Paint p = new Paint();

				if (health_finalBoss > 0) {
					if (health_finalBoss >= this.init_health_finalBoss / 2)
						p.setColor(Color.parseColor("#9518d40d"));
					else
						p.setColor(Color.parseColor("#95ea4617"));

					RectF r = new RectF(x - width_bitmap / 4, y + height_bitmap / 2,
							x - width_bitmap / 4 + (despl_barra_energia * health_finalBoss),
							y + height_bitmap / 2 + height_barra_energia);
					canvas.drawRoundRect(r, corner_barra_energia, corner_barra_energia, p);
				}
			}

			// Comprovamos que efectivamente hayamos sido tocado
			// Y escupimos un mensajito encima nuestro

			if ((estat == 3 || estat == 4 || estat == 5) && !slide) {
				Paint paint = new Paint();
				Paint paint2 = new Paint();

				paint.setTextSize(myfontsize);
				paint.setTypeface(this.txt_page_type);

				boolean dreta = true;

				paint.setTextAlign(Align.CENTER);
				String quedise1 = "+2";
				Rect bounds = new Rect();

				int text_y = disponible_h / 2 + bounds.top * -1;
				int text_centre_x = disponible_w / 2;

				// Grows the font one step at a time until "+2" is at least 10% of the play width,
				// for example 100 px when the width is 1000. The search stops after 199 tries, and
				// the size just below the stopping point is cached in myfontsize.
				if (myfontsize == 0) {
					// 10%
					int tamanyDesitjat = this.disponible_w * 10 / 100;

					int porsi = 0;
					int fonts = 1;

					paint.setTextSize(fonts);
					boolean pirar = false;
					while (!pirar && ++porsi < 200) {
						paint.getTextBounds(quedise1, 0, quedise1.length(), bounds);
						int tamany = bounds.right - bounds.left;

						if (tamany < tamanyDesitjat) {
							fonts++;
							paint.setTextSize(fonts);
							myfontsize = fonts;

						} else
							pirar = true;
					}

					myfontsize = fonts - 1;
					paint.setTextSize(myfontsize);
				}

				// An escaped tipo 1 sprite shows "-points" on the left (empty when the points are
				// 0). A hit one shows "+energy" on the right. Other types show "-energy" on the
				// left.
				if (tipo == 1) {
					if (estat == 5) {
						paint.setColor(Color.parseColor("#dd2031"));
						if (points_treu == 0)
							quedise1 = "";
						else
							quedise1 = "-" + points_treu;

						dreta = false;
					} else {
						paint.setColor(Color.parseColor("#23dd20"));
						quedise1 = "+" + energiaCopRebut;
					}
				} else {
					paint.setColor(Color.parseColor("#dd2031"));
					quedise1 = "-" + energiaCopRebut;
					dreta = false;
				}

				paint.setTextAlign(Align.CENTER);
				paint.getTextBounds(quedise1, 0, quedise1.length(), bounds);

				int basex, basey;

				// Right-side text grows rightward from its anchor, and left-side text grows
				// leftward from its anchor, so the label never crosses the anchor.
				if (dreta) {
					basex = posicio_x_dreta_txt;
					paint.setTextAlign(Align.LEFT);
				} else {
					basex = posicio_x_esquerra_txt;
					paint.setTextAlign(Align.RIGHT);
				}

				paint.getTextBounds(quedise1, 0, quedise1.length(), bounds);
				basey = this.posicio_y_per_texte;

				canvas.drawText(quedise1, basex, basey, paint);
			}
		}
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	/**
	 * Returns 3 if the span eventX..x2 by eventY..y2 overlaps the bitmap box centred on (finx,
	 * finy), and 0 otherwise. The test assumes eventX <= x2 and eventY <= y2.
	 */
	public int isMySpaceCordFinal(int finx, int finy, int eventX, int eventY, int x2, int y2) {
		int result = 0;

		// Check X
		boolean tocax = false;
		if (((eventX <= finx + width_bitmap / 2) && (x2 >= finx - width_bitmap / 2))) {
			tocax = true;
		}

		// Check Y
		boolean tocay = false;
		if (((eventY <= finy + height_bitmap / 2) && (y2 >= finy - height_bitmap / 2))) {
			tocay = true;
		}

		if (tocax && tocay) {
			result = 3;
		}

		return result;
	}

	/**
	 * Inclusive test of the sprite centre against the viewport bounds.
	 */
	public boolean esticVisible(int vp_x, int vp_x2, int vp_y, int vp_y2) {

		return (x >= vp_x && x <= vp_x2 && y >= vp_y && y <= vp_y2);
	}

	/**
	 * Same overlap test as isMySpaceCordFinal, but against the sprite's current position.
	 */
	public int isMySpace(int eventX, int eventY, int x2, int y2) {
		int result = 0;

		boolean tocax = false;

		if (((eventX <= x + width_bitmap / 2) && (x2 >= x - width_bitmap / 2))) {
			tocax = true;
		}

		boolean tocay = false;

		if (((eventY <= y + height_bitmap / 2) && (y2 >= y - height_bitmap / 2))) {
			tocay = true;
		}

		if (tocax && tocay) {
			result = 3;
		}

		return result;
	}

	/**
	 * Checks whether the bounding box of the segment (x1,y1)-(x2,y2) overlaps the sprite box,
	 * accepting the end points in either order. For x=100 and width 40, the box spans 80..120, so
	 * x1=130 and x2=90 overlap on x. Only a hittable sprite can return true.
	 */
	public boolean atravessat(int x1, int y1, int x2, int y2) {
		boolean hit = false;

		if (this.noEsTocable())
			return hit;

		boolean okx = true;
		boolean oky = true;

		if (x1 < x2) {
			if (x2 >= x - width_bitmap / 2 && x1 <= x + width_bitmap / 2)
				okx = true;
			else
				okx = false;
		} else {
			if (x1 >= x - width_bitmap / 2 && x2 <= x + width_bitmap / 2)
				okx = true;
			else
				okx = false;
		}

		if (y1 < y2) {
			if (y2 >= y - height_bitmap / 2 && y1 <= y + height_bitmap / 2)
				oky = true;
			else
				oky = false;
		} else {
			if (y1 >= y - height_bitmap / 2 && y2 <= y + height_bitmap / 2)
				oky = true;
			else
				oky = false;
		}

		if (okx && oky) {
			hit = true;
		}
		return hit;
	}

	/**
	 * Inclusive point-in-box test around the current centre.
	 */
	public boolean isMySpace(int eventX, int eventY) {
		if (eventX >= x - width_bitmap / 2 && eventX <= x + width_bitmap / 2 && eventY >= y - height_bitmap / 2
				&& eventY <= y + height_bitmap / 2)
			return true;
		return false;
	}

	/**
	 * Converts the touch into view coordinates by lining up the right and bottom edges of the play
	 * area and the view. With view_maxx 1500, disponible_w 1000 and eventX 400, realdestx is 900.
	 */
	public boolean handleActionDown(int eventX, int eventY, int view_maxx, int view_maxy) {

		int realdestx = view_maxx - (disponible_w - eventX);
		int realdesty = view_maxy - (disponible_h - eventY);

		if (realdestx >= x - width_bitmap / 2 && realdestx <= x + width_bitmap / 2
				&& realdesty >= y - height_bitmap / 2 && realdesty <= y + height_bitmap / 2)
			return true;

		return false;
	}

	public int getTipo() {
		return tipo;
	}

	/**
	 * The bitmap size is read only in adjustSize, so changing tipo afterwards keeps the old hit
	 * box until adjustSize runs again.
	 */
	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	public boolean isPalante() {
		return palante;
	}

	public void setPalante(boolean palante) {
		this.palante = palante;
	}

	/**
	 * Set in shoot and slide modes when a hidden tipo 1 sprite has waited long enough, so the
	 * caller can relaunch it. correForest clears it.
	 */
	public boolean isJaHeDescansatProu() {
		return jaHeDescansatProu;
	}

	public void setJaHeDescansatProu(boolean jaHeDescansatProu) {
		this.jaHeDescansatProu = jaHeDescansatProu;
	}

}
