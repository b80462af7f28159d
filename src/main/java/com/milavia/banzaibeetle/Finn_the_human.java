/*
 * A player figure drawn from bitmaps anchored at its bottom centre (x, y). update steps estat
 * through idle poses 1 to 4 every canvi_stand ms, and holds strike pose 5 for canvi_stand_hit ms.
 * draw offsets the bitmap according to the pose. hit tests a small box at the figure's top against
 * an enemy and changes game energy. adjustSize must run first, since it places the figure and
 * caches the bitmap size that every box test uses.
 */
package com.milavia.banzaibeetle;

import android.graphics.Canvas;
import android.graphics.Typeface;

public class Finn_the_human {

	private String tellme;

	private int x;
	private int y;
	private int width_bitmap;
	private int height_bitmap;
	private int total_minx;
	private int total_miny;
	private int total_maxx;
	private int total_maxy;
	private int disponible_w;
	private int disponible_h;
	private int meitat_w;
	private int meitat_h;
	private boolean touched;
	private Typeface txt_page_type;
	private int minx;
	private int miny;
	private int maxx;
	private int maxy;

	/**
	 * Start time of the current pose in ms, where 0 means not yet started, so update stamps the
	 * current time on its next call.
	 */
	private long start_stand;
	private int scaled_text_size;
	private String textDebug="";
	private int myfontsize=0;
	/**
	 * Milliseconds each idle pose lasts before update moves to the next.
	 */
	private int canvi_stand=300;
	private boolean isStand2;
	
	/**
	 * Milliseconds strike pose 5 lasts before update returns to pose 1.
	 */
	private int canvi_stand_hit = 1000;

	// variables d'estats
	private int estat = 1; //1-4 = poses de l'animació, 5 = fent el cop
	
	private boolean tocat = false;
	
	public int getEstat(){
		return estat;
	}
	
	public void setEstat(int estado){
		estat = estado;
	}


	/**
	 * Places the figure at the bottom centre of a vert by horiz area, for example 800 by 480 gives
	 * x 240 and y 800, and caches the idle bitmap's size.
	 */
	public void adjustSize(int vert, int horiz) {
		
		x = horiz/2;
		y = vert;
		disponible_w = horiz;
		disponible_h = vert;
		meitat_w = disponible_w/2;
		meitat_h = disponible_h/2;
		width_bitmap = BitmapContainer.getPunys2().getWidth();
		height_bitmap = BitmapContainer.getPunys2().getHeight();
	}
	
	public void clear() { }
	
	public int getX(){
		return x;
	}
	
	
	public void setX(int num){
		x = num;
	}
	
	public int getY(){
		return y;
	}
	
	
	public void setY(int num){
		y = num;
	}
	
	
	public boolean isTouched(){
		return touched;
	}
	
	
	public void setTouched(boolean isTouched){
		touched = isTouched;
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

	/**
	 * Measured from start_stand, so while that is 0 this returns the full current time in ms.
	 */
	public long getStandMilisec() {
		return System.currentTimeMillis() - start_stand;
	}
	
	public int getScaledW(){
		return width_bitmap;
	}
	
	public int getScaledH(){
		return height_bitmap;
	}

	public void setTypeface(Typeface txt_page_type) {
		this.txt_page_type = txt_page_type;		
	}
	
	public boolean estaEnHit(){
		boolean retorna = false;
		if (estat == 5){
			retorna = true;
		}
		return retorna;
	}
	
	/**
	 * Clearing start_stand makes update restart the strike timer; with slide true, a strike
	 * already running keeps its timer.
	 */
	public void punyetasso(boolean slide){
		if (slide){
			//si se está hiteando no cambia el estado de la pose
			if (estat != 5){
				estat = 5;
				start_stand = 0;
			}
		//si no hay slide
		} else {
			estat = 5;
			start_stand = 0;
		}
	}


	public boolean hit(Enemic enemic, int potencial, GameControl gameControl) {
		
		// Strike box runs from 3/8 to 5/8 of the width across, and from the top edge down a
		// quarter of the width; width 80 at x 240 gives x 230 to 250 and a height of 20.
		int cordx = x - (width_bitmap/2);
		int cordy = y - height_bitmap;
		
		
		if (enemic.isMySpace(cordx + ((width_bitmap/8)*3), cordy, cordx +((width_bitmap/8)*5), cordy + (width_bitmap/4)) == 3 && !enemic.estaKO()) {
			enemic.tocat(potencial, gameControl, true, 1);
			// Type 1 enemies add potencial to energy; every other type subtracts it.
			if (enemic.getTipo()==1){
				gameControl.sumaEnergia(potencial);
			} else {
				gameControl.restaEnergia(potencial);
			}
			tocat = true;
		} else {
			tocat = false;
		}
		return tocat;
	}


	public void update() {

		if (estat == 5){
			//cuando llega aquí está el pepino haciendo el hit
			if (start_stand ==0){
				start_stand=System.currentTimeMillis();
			}
			// After canvi_stand_hit ms the figure returns to idle pose 1, and the timer is cleared
			// for that pose.
			if (getStandMilisec() >= canvi_stand_hit){
				estat = 1;
				start_stand = 0;
			}
			
		} else {
			if (start_stand ==0){
				start_stand=System.currentTimeMillis();
			}
			
			// Each canvi_stand ms the pose goes 1, 2, 3, 4 and back to 1; a value outside 1 to 5
			// matches no case and stays, but the timer still restarts.
			if (getStandMilisec() >= canvi_stand){
				switch (estat){
				case 1: estat = 2;
				break;
				case 2: estat = 3;
				break;
				case 3: estat = 4;
				break;
				case 4: estat = 1;
				break;
				case 5: estat = 1;
				break;
	
				}				
				start_stand = 0;
			}
		
		}
	}

	public void draw(Canvas canvas) {
		
		int x_esquerra = x - (width_bitmap/2); //vora esquerra del bitmap centrat en x
		int y_dalt = y - height_bitmap; //vora superior del bitmap, amb y com a base
		
		
		// Poses 1 and 3 draw in place, while 2 and 4 shift an eighth of the width left or right
		// and a tenth of the height down.
		if (estat == 1){
			canvas.drawBitmap(BitmapContainer.getPunys2(), x_esquerra, y_dalt, null);
		}
		if (estat == 2){
			canvas.drawBitmap(BitmapContainer.getPunys2(), (x_esquerra - (width_bitmap/8)), y_dalt + (height_bitmap/10), null);
		}
		if (estat == 3){
			canvas.drawBitmap(BitmapContainer.getPunys2(), x_esquerra, y_dalt, null);
		}
		if (estat == 4){
			canvas.drawBitmap(BitmapContainer.getPunys2(), (x_esquerra + (width_bitmap/8)), y_dalt + (height_bitmap/10), null);
		}
		// The strike bitmap uses the same corner, which is computed from the idle bitmap's size.
		if (estat == 5){
			canvas.drawBitmap(BitmapContainer.getHit(), x_esquerra, y_dalt, null);
		}
		
	}


	public boolean estaColocatEnLlocVisible(int final_x, int final_y) {
		boolean retorna = false;
		
		// cal que quedi fora de les dues franges horitzontals i de les dues verticals
		int view_maxx = total_minx + disponible_w;
		// With total_minx 0, disponible_w 480 and minx 20, x 470 fails because it is within 20 of
		// 480, while x 440 passes both this line and the 960 line.
		if ((final_x <= view_maxx - minx) || (final_x >= view_maxx + minx)) {
			view_maxx = total_minx + disponible_w + disponible_w;
			if ((final_x <= view_maxx - minx) || (final_x >= view_maxx + minx)) {
				int view_maxy = total_miny + disponible_h;
				if ((final_y <= view_maxy - miny) || (final_y >= view_maxy + miny)) {
					view_maxy = total_miny + disponible_h + disponible_h;
					if ((final_y <= view_maxy - miny) || (final_y >= view_maxy + miny)) {
						retorna = true;
					}
				}
			}
		}
		return retorna;
	}

	/**
	 * The touch box is the drawn figure, with y as its bottom edge as in draw. Nothing here
	 * clears touched.
	 */
	public boolean handleActionDown(int eventX, int eventY) {
		
		if (isMySpace(eventX, eventY)) {
 			setTouched(true);
 		}

		
		return isTouched();
	}
	
	/**
	 * Returns 3 when the box (xE, yE) to (xx2, yy2) overlaps a figure-sized rectangle centred on
	 * (xx, yy) rather than on the figure, and 0 otherwise.
	 */
	public int isMySpaceCordFinal(int xx, int yy, int xE, int yE, int xx2, int yy2) {
		int retorna = 0;
		boolean tocax = false;
		boolean tocay = false;
		
		
		if ((xE <= (xx + (width_bitmap/2))) && (xx2 >= xx - (width_bitmap/2))) {
			tocax = true;
		}
		
		if ((yE <= (yy + (height_bitmap/2))) && (yy2 >= yy - (height_bitmap/2))) {
			tocay = true;
		}

		if (tocax && tocay){
			retorna =3;
		}

		return retorna;
	}

	
	/**
	 * Inclusive point test: xE must be within half the width of x, and yE must lie from the top
	 * edge down to y.
	 */
	public boolean isMySpace(int xE, int yE) {
		boolean retorna = false;
		
		
		if ((xE >= (x - (width_bitmap/2))) && (xE <= (x + (width_bitmap/2)))) {
			if ((yE >= (y - height_bitmap)) && (yE <= y)) {
				retorna= true;
			}
		}

		return retorna;
	}
	
	
	/**
	 * Returns 3 when the box (xx, yy) to (xx2, yy2) overlaps the figure's width band and a
	 * vertical band one height tall centred on y; with isSlide, only y down to y plus half the
	 * height counts. Returns 0 otherwise.
	 */
	public int isMySpace(int xx, int yy, int xx2, int yy2, boolean isSlide) {
		int retorna = 0;
		boolean tocax = false;
		boolean tocay = false;
		
		
		if ((xx <= x + (width_bitmap/2)) && (xx2 >= x - (width_bitmap/2))) {
			tocax = true;
		}
		
		
		if (isSlide){
			if ((yy <= y + (height_bitmap/2)) && (yy2 >= y)) {
				tocay = true;
			}

		} else {
			if ((yy <= y + (height_bitmap/2)) && (yy2 >= y - (height_bitmap/2))) {
				tocay = true;
			}
		}
		

		if (tocax && tocay){
			retorna = 3;
		}
		
		return retorna;
	}


	public int getScaled_text_size() {
		return scaled_text_size;
	}


	public void setScaled_text_size(int scaled_text_size) {
		this.scaled_text_size = scaled_text_size;
	}


	public int getCanvi_stand() {
		return canvi_stand;
	}


	public void setCanvi_stand(int canvi_stand) {
		this.canvi_stand = canvi_stand;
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



}
