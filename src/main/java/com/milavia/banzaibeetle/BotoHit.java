/*
 * Draws a hold-to-charge button with a vertical energy bar and decides which touches hit it.
 * adjustSize must run first: it anchors the button to the screen size, reads the button image size
 * from BitmapContainer and works out the bar's bottom and top. handleActionDown sets touched when
 * a touch lands on the button, and apretatBoto restarts the charge timer. Each frame, update turns
 * the time held into a fill height and a level from 1 to 3, which draw paints with a "+level"
 * label. While isStand is true the charge is frozen, and it restarts when the stand ends.
 */
package com.milavia.banzaibeetle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

public class BotoHit {

	private int meitat_w;
	private int meitat_h;
	private int disponible_w;
	private int disponible_h;
	
	private int x;
	private int y;
	private boolean touched;
	private int minx;
	private int maxx;
	private int miny;
	private int maxy;
	private long start_stand;
	private int width_bitmap;
	private int height_bitmap;
	private Paint paintline;
	private Paint paintlineHit;
	/**
	 * Counted in milliseconds, since update divides a millisecond difference by it.
	 */
	private final int SECONDS_ENERGIA = 2000; //q temps tarda en omplir-se completament
	private int time_ultim_cop;  //quan apertem en q segons ha estat
	private long milisec_ultim_cop;  //quan milisec ho hem apretat
	private RectF rectf;
	/**
	 * Bottom of the bar (the larger y); the fill grows upward from here toward max_y_energia.
	 */
	private int min_y_energia;
	private int max_y_energia;
	private int energia_maxima;
	private String tellme;
	private String textDebug = "";
	private int scaled_text_size;
	/**
	 * Zero means the label size has not been measured yet; draw measures it once and keeps it.
	 */
	private int myfontsize = 0;
	private Typeface txt_page_type;
	private int canvi_stand = 1;
	private int estat = 1;
	/**
	 * Current fill height of the bar in pixels, measured up from min_y_energia.
	 */
	private int sumatori_energia;
	private int energia = 0;
	private int round_corners = 1;
	private boolean isStand2;
	private boolean estaEnHit; //estem fent un atac mentre tenim premut el boto
	private int maxx_total;
	private int minx_total;
	private int maxy_total;
	private int miny_total;

	public void clear() {
		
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

	public boolean isTouched() {
		return touched;
	}

	public void setTouched(boolean touched) {
		this.touched = touched;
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
	 * start_stand must hold a time in whole seconds, because the current time is divided down to
	 * seconds before the subtraction.
	 */
	public long getStandSeconds(){
		return System.currentTimeMillis() / 1000L - start_stand;
	}

	public BotoHit() {
		
	}
	
	public void adjustSize(int height, int width,boolean isFullPage,boolean shoot_btn) {
		// Only the regular button on a non-full page is anchored at the right edge; otherwise x is
		// 0, and y is the bottom edge in both cases.
		if ((!isFullPage) && (!shoot_btn)){
			x = width;
			y = height;
		}
		else{
			x = 0;
			y = height;
		}
		disponible_w = width;
		disponible_h = height;
		
		
		meitat_w = disponible_w /2 ;
		meitat_h = disponible_h /2 ;
		width_bitmap = BitmapContainer.getButton().getWidth();
		height_bitmap = BitmapContainer.getButton().getHeight();
		// Worked example: height 800 and a 100-pixel-tall button give min_y_energia 650 and
		// max_y_energia 800 - 640 = 160, so the bar is 490 pixels tall with corner rounding 490 *
		// 5 / 100 = 24.
		min_y_energia = y - (int)(height_bitmap * 1.5);
		max_y_energia = height - ((height*80)/100);
		energia_maxima = min_y_energia - max_y_energia;
		paintlineHit = new Paint();
		paintlineHit.setColor(Color.parseColor("#80ffffff"));  
		paintline = new Paint();
		paintline.setColor(Color.parseColor("#80000000"));  
		// The bar spans from x + 3/4 to x + 5/4 of the button width, so it is half a button wide.
		rectf = new RectF(x+(width_bitmap/2)+(width_bitmap/4), max_y_energia, x+(width_bitmap/4)+width_bitmap, min_y_energia);
		round_corners = ((min_y_energia - max_y_energia)  * 5) / 100;
	}

	public void setTypeface(Typeface text_page_type) {
		txt_page_type = text_page_type;
	}
	
	public void update(int time,long milisec,boolean isStand) { //calculo el stand 2
		// A stand freezes the charge; on the first non-stand frame afterwards the fill is zeroed
		// and timing restarts from milisec.
		if (isStand){
			estaEnHit = true;
		}
		else{
			//abans estava en un hit
			if (estaEnHit){
			sumatori_energia = 0;
			time_ultim_cop = time;
			milisec_ultim_cop = milisec;
			energia = 0;
			estaEnHit = false;
			}
		}
		
		if (touched && (!estaEnHit)){		
			//calculem quina energia ha anat puijant
			float divisio = (float)(milisec - milisec_ultim_cop)/SECONDS_ENERGIA;
			sumatori_energia = (int) ((min_y_energia - max_y_energia) * divisio);			
			// Once the fill would pass the top, the charge starts over from zero, and the next
			// elapsed time is measured from the wall clock.
			if ((min_y_energia - sumatori_energia) < max_y_energia){
				sumatori_energia = 0;
				milisec_ultim_cop = System.currentTimeMillis();
				energia = 0;
			}
			// Levels split at half and at 80 percent of the bar: 245 of 490 gives 1, 367 gives 2
			// and 416 gives 3. These checks run after the wrap, so a just-restarted bar reads
			// level 1.
			if (sumatori_energia <= ((min_y_energia - max_y_energia) * 0.5))
				energia = 1;
			if (sumatori_energia > ((min_y_energia - max_y_energia) * 0.5))
				energia = 2;
			if (sumatori_energia > ((min_y_energia - max_y_energia) * 0.8))
				energia = 3;
			
					
		}
			
	}
	
	public void deixatAnarBoto(){
		setTouched(false);
	}

	public void apretatBoto(int time, long milisecPartida) {
		// Presses during a stand leave the charge alone; update restarts it once the stand ends.
		if (!estaEnHit){
		sumatori_energia = 0;		
		time_ultim_cop = time;
		milisec_ultim_cop = milisecPartida;
		energia = 0;
		}
		
	}

	public void draw(Canvas canvas, boolean shoot_btn) {
	// Without shoot_btn, the button image is drawn with finger images to its left, right and
	// below, inset from x by 5 percent of the available width.
	if (!shoot_btn){
		int posy_boto = y - (int)(height_bitmap * 1.5) - BitmapContainer.getFinger().getHeight();
		int posy_down = posy_boto + height_bitmap;
		int posy_fletxes = posy_boto + (height_bitmap / 2) - (BitmapContainer.getFinger().getHeight()/2);
		int posx_boto = x - width_bitmap - (BitmapContainer.getFinger().getWidth()*1) - ((disponible_w * 5)/100);		
		int posx_dreta = x - (BitmapContainer.getFinger().getWidth()*1) - ((disponible_w * 5)/100);
		int posx_esquerra = x - width_bitmap - (BitmapContainer.getFinger().getWidth()*2) - ((disponible_w * 5)/100);
		int posx_down = posx_boto + (width_bitmap / 2) - (BitmapContainer.getFinger().getWidth()/2);	
		canvas.drawBitmap(BitmapContainer.getButton(), posx_boto, posy_boto, null);
		canvas.drawBitmap(BitmapContainer.getFinger(), posx_dreta, posy_fletxes, null);
		canvas.drawBitmap(BitmapContainer.getFinger(), posx_esquerra, posy_fletxes, null);
		canvas.drawBitmap(BitmapContainer.getFinger(), posx_down, posy_down, null);
		}
		
		// The empty bar is always drawn; the fill and the label appear only while the button is
		// touched or a stand is running.
		canvas.drawRoundRect(rectf, round_corners, round_corners,paintline);
		if ((touched) || (estaEnHit)){
		// The fill is skipped until it is taller than the corner radius.
		if (sumatori_energia > round_corners)	{
		Paint p = new Paint();
		
		if (energia == 1)
			p.setColor(Color.parseColor("#ffee28"));
		
		if (energia == 2)
			p.setColor(Color.parseColor("#e9a012"));
		if (energia == 3)
			p.setColor(Color.parseColor("#ea4617"));
		
		RectF r = new RectF(x+(width_bitmap/2)+(width_bitmap/4), min_y_energia  - sumatori_energia, x+(width_bitmap/4)+width_bitmap, min_y_energia);
		canvas.drawRoundRect(r, round_corners, round_corners,p);
		}
		
		
		
		if (energia > 0){
		Paint paint = new Paint();
		paint.setColor(Color.parseColor("#ffffff"));  
		paint.setTextSize(myfontsize);
		paint.setTypeface(txt_page_type);
		paint.setTextAlign(Paint.Align.LEFT);
		String quedise1 = "+2";
		
 		Rect bounds = new Rect();
 		// bounds is still all zeros here, so basey is the top of the fill and the label sits at
 		// that height.
 		int basey = (min_y_energia - sumatori_energia) + bounds.top * -1;
 		int basex = x+(width_bitmap/2)+(width_bitmap/4);
		
 		// busquem la mida de font que omple l'amplada de la barra
 		if (myfontsize == 0){
 			// Grows the size from 1 until the width of "+2" reaches the bar width, then steps back
 			// one to the largest size measured narrower than the bar; at most 199 sizes are tried.
 			int tamanyDesitjat = (x+(width_bitmap/4)+width_bitmap) - (x+(width_bitmap/2)+(width_bitmap/4));
 			int porsi = 0;
			int fonts = 1;
			paint.setTextSize(1);
			boolean pirar = false;
			while ((!pirar) && (++porsi<200)){
				paint.getTextBounds(quedise1, 0, quedise1.length(), bounds);
				int tamany = bounds.right - bounds.left;
				if (tamany < tamanyDesitjat){
					fonts++;
					paint.setTextSize(fonts);
					myfontsize = fonts;
				}
				else
					pirar = true;
			}
			myfontsize = fonts - 1;
			paint.setTextSize(myfontsize);
 		}
 		
 		quedise1 = "+" + energia;
 		paint.getTextBounds(quedise1, 0, quedise1.length(), bounds);
 		canvas.drawText(quedise1, basex, basey, paint);
		}
		}
	}
		
	public boolean estaColocatEnLlocVisible(int xposua, int yposua) {
		// Returns false when xposua is within minx of minx_total + disponible_w or minx_total + 2
		// * disponible_w, or when yposua is within miny of miny_total + disponible_h or miny_total
		// + 2 * disponible_h; any other point returns true, with minx and miny serving as the
		// margins.
		boolean visible = false;
		int view_minx = minx_total;
		int view_maxx = minx_total + disponible_w;

		if ((xposua > view_maxx - minx) && (xposua < view_maxx + minx)) {

		} else {
			view_minx = minx_total + disponible_w;
			view_maxx = minx_total + disponible_w + disponible_w;
			if ((xposua > view_maxx - minx) && (xposua < view_maxx + minx)) {

			} else {

				int view_miny = miny_total;
				int view_maxy = miny_total + disponible_h;
				if ((yposua > view_maxy - miny) && (yposua < view_maxy + miny)) {
				} else {
					view_miny = miny_total + disponible_h;
					view_maxy = miny_total + disponible_h + disponible_h;
					if ((yposua > view_maxy - miny) && (yposua < view_maxy + miny)) {
					} else {
						visible = true;
					}
				}
			}
		}
		return visible;
	}

	public int handleActionDown(int eventX, int eventY) {
		
		int valor_ret = 0;
		// The hit area runs from half to one and a half button widths right of x, and from 1.5 to
		// 0.5 button heights above y; a miss returns 0 and leaves touched as it was.
		if (eventX >= x+(width_bitmap/2) && eventX <= (x+(width_bitmap/2) + width_bitmap)
				 && (eventY >= (y - (int)(height_bitmap * 1.5)) && (eventY <= ((y - (int)(height_bitmap * 1.5)) + height_bitmap)))) {
				setTouched(true);
				valor_ret = 1;
			}
		return valor_ret;
	}

	public int isMySpaceCordFinal(int xposua, int yposua, int floatx, int floaty,
			int floatx2, int floaty2) {
		// Returns 3 when the spans floatx..floatx2 and floaty..floaty2 both overlap a button-sized
		// box centred on (xposua, yposua), and 0 otherwise.
		int resultat = 0;
		boolean tocax = false;
		int tocay_final;
		if ((floatx <= (xposua + (width_bitmap /2))) && (floatx2 >= (xposua - (width_bitmap /2)))){
			tocax = true;
		}
		if ((floaty <= (yposua + (height_bitmap /2))) && (floaty2 >= (yposua - (height_bitmap /2)))){
			tocay_final = 1;
		}
		else{
			tocay_final = 0;
		}
		if ((tocax)  && (tocay_final != 0)){
			resultat = 3; //va tocar X i Y
		}
		return resultat;
	}

	public boolean isMySpace(int xposua, int yposua) {
		boolean retornar = false;
		if ((xposua >= (x - (width_bitmap /2))) && (xposua <= (x + (width_bitmap /2))) &&
				(yposua >= (y - (height_bitmap /2))) && (yposua <= (y + (height_bitmap /2)))){
			retornar = true;
		}
		return retornar;
	}

	public int isMySpace(int xposua, int yposua, int floatx, int floaty,
			boolean tocartope) {
		// Treats xposua..floatx and yposua..floaty as spans and returns 3 when both overlap the
		// button-sized box centred on (x, y); with tocartope, only the lower half of the box, from
		// y down, counts on the y axis.
		int resultat = 0;
		boolean tocax = false;
		boolean tocay;
		if ((xposua <= (x + (width_bitmap /2))) && (floatx >= (x - (width_bitmap /2)))){
			tocax = true;
		}
		if (tocartope){
			if ((yposua <= (y + (height_bitmap /2))) && (floaty >= (y))){
				tocay = true;
			}
			else{
				tocay = false;
			}
		}
		else{
			if ((yposua <= (y + (height_bitmap /2))) && (floaty >= (y - (height_bitmap /2)))){
				tocay = true;
			}
			else{
				tocay = false;
			}
		}
		if ((tocax)  && (tocay)){
			resultat = 3; //va tocar X i Y
		}
		return resultat;
	}

	public int getScaled_text_size() {
		return scaled_text_size;
	}

	public void setScaled_text_size(int scaled_text_size) {
		this.scaled_text_size = scaled_text_size;
	}

	public int getScaledW() {
		return width_bitmap;
	}

	public int getScaledH() {
		return height_bitmap;
	}

	public int getCanvi_stand() {
		return canvi_stand;
	}

	public void setCanvi_stand(int canvi_stand) {
		this.canvi_stand = canvi_stand;
	}

	public int getTotal_minx() {
		return minx_total;
	}

	public void setTotal_minx(int total_minx) {
		this.minx_total = total_minx;
	}

	public int getTotal_miny() {
		return miny_total;
	}

	public void setTotal_miny(int total_miny) {
		this.miny_total = total_miny;
	}

	public int getTotal_maxx() {
		return maxx_total;
	}

	public void setTotal_maxx(int total_maxx) {
		this.maxx_total = total_maxx;
	}

	public int getTotal_maxy() {
		return maxy_total;
	}

	public void setTotal_maxy(int total_maxy) {
		this.maxy_total = total_maxy;
	}

	public int getEnergia() {
		return energia;
	}

	public void setEnergia(int energia) {
		this.energia = energia;
	}

	public int getMin_y_energia() {
		return min_y_energia;
	}

	public void setMin_y_energia(int min_y_energia) {
		this.min_y_energia = min_y_energia;
	}

	public int getMax_y_energia() {
		return max_y_energia;
	}

	public void setMax_y_energia(int max_y_energia) {
		this.max_y_energia = max_y_energia;
	}

	
}
