/*
 * Holds the rules and the on-screen status of one round. setUpGame fixes the mode (tipo), the
 * starting energia, the round length and the puntko threshold, and adjustSize lays out the energy
 * bar from the view size. On each tick the caller changes energia through sumaEnergia or
 * restaEnergia and the kill counters through their setters, then calls update to advance the clock
 * and recompute estat, and reads getEstat for the outcome. draw paints the bar view for tipo 1 and
 * 2 and the four-icon view otherwise. adjustSize must run before the first draw, because it builds
 * the Paint and RectF objects that draw1 uses.
 */
package com.milavia.banzaibeetle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

public class GameControl {
	
	private String tellme;
	
	private int x;
	private int y;
	private int minx;
	private int maxx;
	private int miny;
	private int maxy;
	private Typeface txt_page_type;
	
	/**
	 * Round state: 1 while energia is at or above puntko, 2 while below it, 3 when time ran out in
	 * a winning position, 4 when the round is lost.
	 */
	private int estat;
	/**
	 * In tipo 1 and 2 this is a level from 0 to 10, measured against puntko. In the other tipos,
	 * draw2 shows values 0 to 4 as the number of swapped icons, and 4 or more loses.
	 */
	private int energia;
	/**
	 * Mode: 1 and 2 use the energy bar and puntko; 3 to 5 use the four icons, with 4 also needing
	 * kills and 5 showing points.
	 */
	private int tipo;
	private int num_boss;
	private int boss_matats;
	private int num_auxs;
	private int auxs_matats;
	private int points;
	private long milisec_ultim_cop;
	private int time_ultim_cop;
	/**
	 * time_partida minus the elapsed seconds given to update; it can go negative and is drawn as
	 * is.
	 */
	private int temps_queda;
	private int time_partida;
	
	private int total_minx;
	private int total_miny;
	private int total_maxx;
	private int total_maxy;
	
	private int scaled_text_size;
	private int meitat_h;
	private int meitat_w;
	private int disponible_w;
	private int disponible_h;
	private boolean estaEnHit;
	private int idioma;
	
	private Paint paintlineHit;
	private Paint paintline;
	private RectF rectf;
	private int min_x_energia;
	private int max_x_energia;
	private int max_y_energia;
	/**
	 * Pixel width of one energia unit, a tenth of the bar width.
	 */
	private int increment_x;
	private int energia_maxima;
	/**
	 * Energia needed to stay in state 1 in tipo 1 and 2; it also places the marker icon on the
	 * bar.
	 */
	private int puntko;
	private int puntko_x;
	/**
	 * Pixel length of the filled part of the bar, energia times increment_x, refreshed by each
	 * update.
	 */
	private int sumatori_energia;
	private int round_corners;
	
	private Paint paintlinepuntko;
	private final int SECONDS_ENERGIA = 4000;
	
	private String textDebug="";
	/**
	 * 0 means not yet measured; the first draw fits the size and keeps it for later frames, and
	 * myfontsize2 works the same way.
	 */
	private int myfontsize=0;
	private int myfontsize2=0;
	
	
	public int getBoss_matats() {
		return boss_matats;
	}

	public void setBoss_matats(int boss_matats) {
		this.boss_matats = boss_matats;
	}

	public int getAuxs_matats() {
		return auxs_matats;
	}

	public void setAuxs_matats(int auxs_matats) {
		this.auxs_matats = auxs_matats;
	}
	//1 partida de 1 vida
	// Acaba al temps que sigui, si el nivel de energia es el del puntko, has guanyat
	public GameControl(int energia,int time_partida){
		this.energia = energia;
		// puntko still holds its default 0 here, so estat starts at 2 only for a negative energia;
		// setUpGame recomputes it against the real threshold.
		if (energia < puntko){
			this.estat = 2;
		}else{
			this.estat = 1;
		}
		this.time_partida = time_partida;
		this.round_corners = 1;
		this.boss_matats = 0;
		this.auxs_matats = 0;
		paintlinepuntko = new Paint();
	}
	

	//Si tenim bosses és pel modus cadena
	//EN el modus cadena de mostres els "killed X de X"
	public void setUpGame(int tipo,int energia,int time_partida,int puntko,int num_bosses,int num_auxs){
		// Full reset for a new round: estat is compared against the puntko argument, and both kill
		// counters go back to 0, so counts never carry over from an earlier round.
		this.tipo = tipo;
		this.energia = energia;
		this.time_partida = time_partida;
		if (energia < puntko){
			this.estat = 2;
		}else{
			this.estat = 1;
		}
		this.puntko = puntko;
		
		// These targets are what update checks before granting a tipo 4 win.
		setNum_boss(num_bosses);
		setNum_auxs(num_auxs);
			
		this.boss_matats = 0;
		this.auxs_matats = 0;
	}
	
	//Sense bosses ni auxs
	public void setUpGame(int tipo,int energia,int time_partida,int puntko){
		// Same reset with zero kill targets, so a tipo 4 round set up this way meets its kill
		// condition from the start.
		this.tipo = tipo;
		this.energia = energia;
		this.time_partida = time_partida;
		if (energia < puntko){
			this.estat = 2;
		}else{
			this.estat = 1;
		}
		this.puntko = puntko;
		setNum_boss(0);
		setNum_auxs(0);
			
		this.boss_matats = 0;
		this.auxs_matats = 0;
	}


	public void setIdioma(int idi){
		this.idioma = idi;
	}
	public void adjustSize(int h,int w){
		// The bar spans the middle half of the width, starting 8% down and 10% of the height tall.
		// For example, w=800 and h=480 give x=200, y=38, max_x_energia=600 and max_y_energia=86.
		this.x = 0 + (w/4);
		this.y =  8*h/100;
		this.disponible_w = w;
		this.disponible_h = h;
		this.meitat_w = disponible_w/2;
		this.meitat_h = disponible_h/2;
		
		this.min_x_energia = x;
		this.max_x_energia = x + w/2;
		
		this.max_y_energia = y+ (h*10/100);
		this.energia_maxima = max_x_energia - min_x_energia;
		
		// In the example the bar width of 400 gives increment_x=40, so energia 10 fills it
		// exactly. A width of 405 would leave 5 px over, which draw1 covers by clamping at energia
		// 10.
		this.increment_x = energia_maxima/10; // Dividim per 10 al no saber quina energia tindrà el nivell
		// Uses puntko as set at this moment, so setUpGame must come first; puntko 6 puts the
		// marker at 200+240=440.
		this.puntko_x = min_x_energia + (increment_x * puntko);
		
		paintlineHit = new Paint();
		paintlineHit.setColor(Color.parseColor("#80ffffff"));
		
		paintline = new Paint();
		paintline.setColor(Color.parseColor("#80000000"));
		
		rectf = new RectF(min_x_energia,y,max_x_energia, max_y_energia);
		
		// 5% of the bar width, 20 px for a 400 px bar, used as the corner radius and as the
		// minimum visible fill.
		round_corners = ((max_x_energia - min_x_energia)*5)/100; //del 5%
		
	}
	
	
	
	public int getMaxY(){
		return this.max_y_energia;
	}	
	
	public int getEsquerra(){
		return this.min_x_energia;
	}
	
	public int getDreta(){
		return this.max_x_energia;
	}
	
	public void clear(){
		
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
	
	public void setTypeface(Typeface txt_page_type){
		this.txt_page_type = txt_page_type;
	}
	

	////////////////////////////
	//
	// UPDATE CONFORME A LA PARTIDA
	//
	////////////////////////////////

	public void update(int seconds,long milisecpartida){
		
		// Tipo 1 and 2 compare energia with puntko on every call.
		if (tipo==1 || tipo==2){//Això és partida de una vida i el modus variable 
			// estat is rebuilt from energia each time, so a 3 or 4 from an earlier call is
			// overwritten and then settles again from the current energia while the time stays at
			// or below 0.
			if (energia < puntko){
				this.estat = 2;
			}else{
				this.estat = 1;
			}
			temps_queda = time_partida - seconds;
			
			// For example, time_partida 60 and seconds 61 give -1, so state 1 becomes 3 (win) and
			// state 2 becomes 4.
			if (temps_queda <=0){
				
				if (estat==1){
					estat=3;
				}else{
					
					estat=4;
				}
				
			}
			
			// Needs increment_x from adjustSize; before that call, it stays 0 and draw1 shows no
			// fill.
			sumatori_energia = energia * increment_x;
			
			
		}else{
			
			// Here estat is never set back to 1 or 2, so it keeps the value from setUpGame until
			// it turns into 3 or 4. Any tipo outside 1 to 5 leaves estat and temps_queda
			// untouched.
			if (tipo==3 || tipo==4|| tipo==5){
				
				// Reaching 4 marks the loss at once, without waiting for the clock.
				if (energia >= 4){
					this.estat = 4;
				}
				
				temps_queda = time_partida - seconds;
					
				if (temps_queda <= 0){
					
					// For example, with num_boss 1 and num_auxs 3, a win at time-out needs energia
					// below 4, boss_matats at least 1 and auxs_matats at least 3.
					if (tipo==4){
						//en el tipo 4, per guanyar s'ha de matar el BOSS i les Auxs indicades
						if (energia < 4 && boss_matats >= num_boss && auxs_matats >= num_auxs){
							estat=3;
						}else{
							estat=4;
						}
						
					}else{
						//Tocat i s'ha acabat el temps..
						if (energia >=4){
							estat=4;
						}else{
							estat=3; //WIN
						}
					}
				}
			}
		}

		
	}
	
	public int getEstat(){
		return this.estat;
	}


	/////////////////////////////

	public void draw(Canvas canvas){
		
		// The same tipo split as update decides which view is painted.
		if (tipo==1 || tipo==2){//Això és partida de una vida i el modus variable 
			draw1(canvas);
				
		}else{
			draw2(canvas);
		}
		
	}
	
	public void draw1(Canvas canvas) {
		
		// Empty track first, using rectf and paintline from adjustSize.
		canvas.drawRoundRect(rectf, round_corners, round_corners, paintline);
		
		// The fill is skipped while it is shorter than the corner radius; with radius 20 and
		// increment_x 40, it is hidden only at energia 0.
		if (sumatori_energia > round_corners){
			Paint p = new Paint();
			// One color for states 2 and 4 (below the threshold or lost), another for 1 and 3.
			if (estat==2 || estat==4){
				p.setColor(Color.parseColor("#ea4617"));
			}else{
				p.setColor(Color.parseColor("#18d40d"));
			}
			int despl_x = x + sumatori_energia;
			// At full energia the fill is stretched to the bar end, covering any pixels lost to
			// the integer division in adjustSize.
			if (energia >= 10){
				despl_x = max_x_energia;
			}
			RectF r = new RectF(x, y, despl_x, max_y_energia);
			canvas.drawRoundRect(r, round_corners, round_corners, p);
		}
		// Marker bitmap drawn at the threshold position, touching the top of the view.
		canvas.drawBitmap(BitmapContainer.getFinger(), puntko_x, 0, null);
		
		Paint paint = new Paint();
		paint.setColor(Color.parseColor("#ffffff")); 
		paint.setTextSize(myfontsize);
		paint.setTypeface(txt_page_type);
		paint.setTextAlign(Paint.Align.CENTER);
		String quedise1 = "TIEMPO: 222"; 
		Rect bounds = new Rect();
		
		int basey = max_y_energia + (bounds.top * -1);
		// Horizontal center of the bar; the text is centered on it by Align.CENTER.
		int basex = x + (( max_x_energia-min_x_energia)/2);
		
		// Grows the size one step at a time, for at most 200 steps, until the sample string is as
		// wide as 15% of the view, then steps back one so it stays just under. For a 800 px view
		// the target is 120 px. draw2 shares this cache, so whichever draws first fixes it.
		if (myfontsize == 0){
			int porsi = 0;
			int fonts = 1;
			int tamany;
			int tamanyDesitjat;// 15%
			tamanyDesitjat = (disponible_w * 15) / 100;
			paint.setTextSize(1);
			boolean pirar = false;
			while(!pirar && ++porsi < 200) 
			{
				paint.getTextBounds(quedise1, 0, quedise1.length(), bounds);
				
				tamany = bounds.right - bounds.left;
				if (tamany < tamanyDesitjat) {
					++fonts;
					paint.setTextSize(fonts);
					myfontsize = fonts;
				}else{
					pirar = true;
				} 
			}
			myfontsize = fonts-1;
			paint.setTextSize(myfontsize);
		}
		
		if (idioma==1){
			quedise1 = "TIEMPO:" + temps_queda;
		}else{
			quedise1 = "TIME:" + temps_queda;
		}
		
	    
		paint.getTextBounds(quedise1, 0, quedise1.length(), bounds);
		
		// bounds.top is negative above the baseline, so this puts the glyph tops near the bar
		// bottom and the timer hangs just below the bar.
		basey = max_y_energia + Math.abs(bounds.top) - bounds.bottom;
		
		canvas.drawText(quedise1, basex, basey, paint);
		
		//////////////////////////////////////
		//
		// INDICAR PERDUT O GUANYAT
		//
		///////////////////////////////////////
		
		quedise1 = "PIERDES";
		
		// Same fitting, but on height: the sample word is grown until it is as tall as the bar (48
		// px in the adjustSize example).
		if (myfontsize2==0){
			int porsi=0;
			int fonts=1;
			int tamany;
			int tamanyDesitjat= max_y_energia-y;
			paint.setTextSize(1);
			boolean pirar = false;
			
			while(!pirar && ++porsi < 200) 
			{
				paint.getTextBounds(quedise1, 0, quedise1.length(), bounds);
				
				tamany = bounds.bottom-bounds.top;
				if (tamany < tamanyDesitjat) {
					++fonts;
					paint.setTextSize(fonts);
					myfontsize2 = fonts;
				}else{
					pirar = true;
				} 
			}
			myfontsize2 = fonts-1;
			paint.setTextSize(myfontsize2);
		}
		
		// Needed on every frame, because the Paint was set up with myfontsize for the timer.
		paint.setTextSize(myfontsize2);
		// Baseline at the bar bottom, centered, so the label is drawn over the bar itself.
		basey = max_y_energia;
		// The label follows the current estat, so during play it reads as winning at or above
		// puntko and losing below it; idioma 1 selects the Spanish words.
		if (idioma == 1){
			if (estat==2 || estat==4){
				quedise1 = "PIERDES";
			}else{
				quedise1 = "GANAS";
			}
		}else{
			if (estat==2 || estat==4){
				quedise1 = "LOSE";
			}else{
				quedise1 = "WIN";
			}
		}
		paint.setColor(Color.parseColor("#98ffffff"));
		canvas.drawText(quedise1, basex, basey, paint);
		
	}
	
	public void draw2(Canvas canvas) {
		// Left edge that would center one icon. For example, an 800 px view and a 64 px icon give
		// posx 368, and the four icons then start at 272, 336, 400 and 464, a row centered on 400.
		int posx = (disponible_w/2) - (BitmapContainer.getFinger().getWidth()/2);
		int posy = (disponible_h*10)/100;
			
		// energia n swaps the first n icons for getFinger2, and values outside 0 to 4 draw no
		// icons. Both bitmaps are positioned with getFinger's width and height.
		if (energia==0){
			canvas.drawBitmap(BitmapContainer.getFinger(), posx-BitmapContainer.getFinger().getWidth()-(BitmapContainer.getFinger().getWidth()/2), posy-(BitmapContainer.getFinger().getHeight()/2), null);
			canvas.drawBitmap(BitmapContainer.getFinger(), posx-(BitmapContainer.getFinger().getWidth()/2), posy-(BitmapContainer.getFinger().getHeight()/2), null);
			canvas.drawBitmap(BitmapContainer.getFinger(), BitmapContainer.getFinger().getWidth()+posx-(BitmapContainer.getFinger().getWidth()/2), posy-(BitmapContainer.getFinger().getHeight()/2), null);
			canvas.drawBitmap(BitmapContainer.getFinger(), (BitmapContainer.getFinger().getWidth()*2)+posx-(BitmapContainer.getFinger().getWidth()/2), posy-(BitmapContainer.getFinger().getHeight()/2), null);
		}
		
		if (energia==1){
			canvas.drawBitmap(BitmapContainer.getFinger2(), posx-BitmapContainer.getFinger().getWidth()-(BitmapContainer.getFinger().getWidth()/2), posy-(BitmapContainer.getFinger().getHeight()/2), null);
			canvas.drawBitmap(BitmapContainer.getFinger(), posx-(BitmapContainer.getFinger().getWidth()/2), posy-(BitmapContainer.getFinger().getHeight()/2), null);
			canvas.drawBitmap(BitmapContainer.getFinger(), BitmapContainer.getFinger().getWidth()+posx-(BitmapContainer.getFinger().getWidth()/2), posy-(BitmapContainer.getFinger().getHeight()/2), null);
			canvas.drawBitmap(BitmapContainer.getFinger(), (BitmapContainer.getFinger().getWidth()*2)+posx-(BitmapContainer.getFinger().getWidth()/2), posy-(BitmapContainer.getFinger().getHeight()/2), null);
		}
		
		if (energia==2){
			canvas.drawBitmap(BitmapContainer.getFinger2(), posx-BitmapContainer.getFinger().getWidth()-(BitmapContainer.getFinger().getWidth()/2), posy-(BitmapContainer.getFinger().getHeight()/2), null);
			canvas.drawBitmap(BitmapContainer.getFinger2(), posx-(BitmapContainer.getFinger().getWidth()/2), posy-(BitmapContainer.getFinger().getHeight()/2), null);
			canvas.drawBitmap(BitmapContainer.getFinger(), BitmapContainer.getFinger().getWidth()+posx-(BitmapContainer.getFinger().getWidth()/2), posy-(BitmapContainer.getFinger().getHeight()/2), null);
			canvas.drawBitmap(BitmapContainer.getFinger(), (BitmapContainer.getFinger().getWidth()*2)+posx-(BitmapContainer.getFinger().getWidth()/2), posy-(BitmapContainer.getFinger().getHeight()/2), null);
		}
		
		if (energia==3){
			canvas.drawBitmap(BitmapContainer.getFinger2(), posx-BitmapContainer.getFinger().getWidth()-(BitmapContainer.getFinger().getWidth()/2), posy-(BitmapContainer.getFinger().getHeight()/2), null);
			canvas.drawBitmap(BitmapContainer.getFinger2(), posx-(BitmapContainer.getFinger().getWidth()/2), posy-(BitmapContainer.getFinger().getHeight()/2), null);
			canvas.drawBitmap(BitmapContainer.getFinger2(), BitmapContainer.getFinger().getWidth()+posx-(BitmapContainer.getFinger().getWidth()/2), posy-(BitmapContainer.getFinger().getHeight()/2), null);
			canvas.drawBitmap(BitmapContainer.getFinger(), (BitmapContainer.getFinger().getWidth()*2)+posx-(BitmapContainer.getFinger().getWidth()/2), posy-(BitmapContainer.getFinger().getHeight()/2), null);
		}
		
		if (energia==4){
			canvas.drawBitmap(BitmapContainer.getFinger2(), posx-BitmapContainer.getFinger().getWidth()-(BitmapContainer.getFinger().getWidth()/2), posy-(BitmapContainer.getFinger().getHeight()/2), null);
			canvas.drawBitmap(BitmapContainer.getFinger2(), posx-(BitmapContainer.getFinger().getWidth()/2), posy-(BitmapContainer.getFinger().getHeight()/2), null);
			canvas.drawBitmap(BitmapContainer.getFinger2(), BitmapContainer.getFinger().getWidth()+posx-(BitmapContainer.getFinger().getWidth()/2), posy-(BitmapContainer.getFinger().getHeight()/2), null);
			canvas.drawBitmap(BitmapContainer.getFinger2(), (BitmapContainer.getFinger().getWidth()*2)+posx-(BitmapContainer.getFinger().getWidth()/2), posy-(BitmapContainer.getFinger().getHeight()/2), null);
		}
		
		Paint paint = new Paint();
		paint.setColor(Color.parseColor("#ffffff")); 
		paint.setTextSize(myfontsize);
		paint.setTypeface(txt_page_type);
		paint.setTextAlign(Paint.Align.CENTER);
		String quedise1 = "TIEMPO: 222"; 
		Rect bounds = new Rect();
		

		
		// Same width fit as in draw1, filling the shared myfontsize cache if draw1 has not run
		// yet.
		if (myfontsize == 0){
			int porsi = 0;
			int fonts = 1;
			int tamany;
			int tamanyDesitjat;// 15%
			tamanyDesitjat = (disponible_w * 15) / 100;
			paint.setTextSize(1);
			boolean pirar = false;
			while(!pirar && ++porsi < 200) 
			{
				paint.getTextBounds(quedise1, 0, quedise1.length(), bounds);
				
				tamany = bounds.right - bounds.left;
				if (tamany < tamanyDesitjat) {
					++fonts;
					paint.setTextSize(fonts);
					myfontsize = fonts;
				}else{
					pirar = true;
				} 
			}
			myfontsize = fonts-1;
			paint.setTextSize(myfontsize);
		}
		
		
		if (idioma==1){
			quedise1 = "TIEMPO:" + temps_queda;
		}else{
			quedise1 = "TIME:" + temps_queda;
		}
		
	    
		paint.getTextBounds(quedise1, 0, quedise1.length(), bounds);
		
		int basex = disponible_w/2;
		// Places the timer just below the icon row, which is vertically centered on posy.
		int basey = (BitmapContainer.getFinger().getHeight()/2)+posy + Math.abs(bounds.top) - bounds.bottom;
		
		
		canvas.drawText(quedise1, basex, basey, paint);
		
		
        
        // Tipo 4 adds a kill panel at the bottom left, showing only aux kills even though its
        // color also checks bosses.
        if (tipo==4 ){
               
	    	quedise1 = "KILLED: " + getAuxs_matats() + "/" + getNum_auxs(); 
	    	
	    	paint.setTextAlign(Paint.Align.LEFT);
	    	
	    	paint.getTextBounds(quedise1, 0, quedise1.length(), bounds);
	    	
	    	paint.setColor(Color.parseColor("#98ffffff"));
	    	basex = (disponible_w * 5)/100;
	    	basey = disponible_h-10;
	    	Paint p = new Paint();
	    	
	    	// The same kill condition update requires for a tipo 4 win, so the panel color tells
	    	// whether the targets are met.
	    	if(getAuxs_matats()>=getNum_auxs() && getBoss_matats()>=getNum_boss()){
		    	p.setColor(Color.parseColor("#9518d40d"));
	    		
	    	}else{
	    	
	    		p.setColor(Color.parseColor("#95ea4617"));
	    	}
	    	
	    	
	    	int xcuadre = (disponible_w*2)/100;
	    	// The box starts at 2% of the width and extends past the text end by the same gap as
	    	// on the left (basex minus xcuadre, 3% of the width), and reaches 10 px above the text
	    	// top and below the baseline.
	    	RectF r = new RectF(xcuadre,basey-Math.abs(bounds.top)-10,(bounds.right+basex)+ (basex-xcuadre),basey+10);
			canvas.drawRoundRect(r, 10, 10, p);
	    	canvas.drawText(quedise1, basex, basey, paint);
    	
        }
        // Tipo 5 uses the same panel layout for the score, always in the "met" color.
        if (tipo==5 ){
               
	    	quedise1 = "POINTS: " + getPoints(); 
	    	
	    	paint.setTextAlign(Paint.Align.LEFT);
	    	
	    	paint.getTextBounds(quedise1, 0, quedise1.length(), bounds);
	    	
	    	paint.setColor(Color.parseColor("#98ffffff"));
	    	basex = (disponible_w * 5)/100;
	    	basey = disponible_h-10;
	    	Paint p = new Paint();
	    	
	    	
		    	p.setColor(Color.parseColor("#9518d40d"));
	    		
	    	
	    	int xcuadre = (disponible_w*2)/100;
	    	RectF r = new RectF(xcuadre,basey-Math.abs(bounds.top)-10,(bounds.right+basex)+ (basex-xcuadre),basey+10);
			canvas.drawRoundRect(r, 10, 10, p);
	    	canvas.drawText(quedise1, basex, basey, paint);
    	
        }
	}


	public int getScaled_text_size() {
		return scaled_text_size;
	}

	public void setScaled_text_size(int scaled_text_size) {
		this.scaled_text_size = scaled_text_size;
	}

	public int getTotal_minx() {
		return total_minx;
	}

	public void setTotal_minx(int total_minx) {
		this.total_minx = total_minx;
	}

	public int getTotal_miny() {
		return total_miny;
	}

	public void setTotal_miny(int total_miny) {
		this.total_miny = total_miny;
	}

	public int getTotal_maxx() {
		return total_maxx;
	}

	public void setTotal_maxx(int total_maxx) {
		this.total_maxx = total_maxx;
	}

	public int getTotal_maxy() {
		return total_maxy;
	}

	public void setTotal_maxy(int total_maxy) {
		this.total_maxy = total_maxy;
	}
	public int getEnergia() {
		return energia;
	}

	public void setEnergia(int energia) {
		this.energia = energia;
	}
	public void sumaEnergia(int energia) {
		// Capped at 10, the level that fills the bar in draw1.
		this.energia = this.energia + energia;
		if (this.energia > 10){
			this.energia = 10;
		}
	}
	public void restaEnergia(int energia) {
		// Floored at 0, so the bar never draws a negative length.
		this.energia = this.energia - energia;
		if (this.energia <0){
			this.energia = 0;
		}
	}


	public int getTipo() {
		return tipo;
	}


	public void setTipo(int tipo) {
		this.tipo = tipo;
	}


	public int getNum_boss() {
		return num_boss;
	}


	public void setNum_boss(int num_boss) {
		this.num_boss = num_boss;
	}


	public int getNum_auxs() {
		return num_auxs;
	}


	public void setNum_auxs(int num_auxs) {
		this.num_auxs = num_auxs;
	}


	public int getPoints() {
		return points;
	}


	public void setPoints(int points) {
		this.points = points;
	}


}
