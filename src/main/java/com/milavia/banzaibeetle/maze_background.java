/*
 * Draws a game background that is either four alternating blue stripes or, during a timed panic, a
 * solid red or green fill, with an optional centred message on top. startPanic records the colour
 * type, message and start second, and draw clears the panic once enough seconds have passed.
 * adjustSize builds the text paint, so it must run after setTypeface and before any draw that
 * shows a message. The font size is measured once, when it is still zero, and reused on later
 * resizes.
 */
package com.milavia.banzaibeetle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class maze_background {
	
	private double scale;
	private int disponible_w;
	private int disponible_h;
	

	private int myfontsize;
	private Typeface txt_page_type;
	private Paint paint_txt;
	private boolean panic;
	private int color_panic;
	private String missatge;
	private long start_panic;
	private int basex;
	private int basey;

	/**
	 * Time is kept in whole seconds, so the panic state expires on draw calls, not on its own.
	 */
	public void startPanic(int tipo, String missatge){
		panic = true;
		color_panic = tipo;
		this.missatge = missatge;
		start_panic = System.currentTimeMillis()/1000;
	}
	
	private int size_desitjada = 10;
	
	public long getPanicSeconds(){
		return System.currentTimeMillis()/1000 - start_panic;
	}

	public void setTypeface(Typeface txt_page_type) {
		this.txt_page_type = txt_page_type;		
	}

	public void clear() {
		
	}
	
	
	public void adjustSize(int h, int w) {
		disponible_w = w;
		disponible_h = h;
	    
		paint_txt = new Paint();
		paint_txt.setTextSize(myfontsize);
		paint_txt.setTypeface(txt_page_type);
		paint_txt.setTextAlign(Paint.Align.CENTER);
		paint_txt.setColor(Color.parseColor("#98ffffff"));

		
	    String quedise1 = "HOLA QUE ASE";
		Rect bounds = new Rect();
		
		// bounds has not been measured yet and is all zero here, so basey is just h/2.
		basey = h/2 +bounds.top * -1;
		basex = disponible_w/2;
	    
		// The search starts at size 1 and grows by one until the sample text is at least the
		// target width, capped at 300 steps. The size kept is one below the stopping size, the
		// last one that fit. For example, with a width of 1000 the target is 900; if size 40 first
		// reaches 900 pixels, 39 is kept.
		if (myfontsize==0){
			// grow the font until the sample text fills 90% of the width
			int tamanyDesitjat = ( disponible_w * 90 / 100);
			int porsi = 0;
			int fonts = 1;
			paint_txt.setTextSize(1);
			boolean pirar = false;
			while (!pirar){
		    	porsi++;
		    	if ( porsi >= 300) break;
		    	paint_txt.getTextBounds(quedise1, 0, quedise1.length(), bounds);
		    	int tamany = bounds.right - bounds.left;
		    	if (tamany<tamanyDesitjat){
		    		fonts++;
		    		paint_txt.setTextSize(fonts);
		    		myfontsize=fonts;
		    	}else{
		    		pirar = true;
		    	}		    	    	
				
			}
			myfontsize = (fonts-1);
		    paint_txt.setTextSize(myfontsize);				
		}
	}

	public void drawTransparent(Canvas canvas) {
		canvas.drawColor(0xaaaaaaaa);
	}

	public void draw(Canvas canvas) {

			// Only a panic started by startPanic times out; setPanic(true) alone leaves
			// start_panic at zero. Types 3 and 4 last over 10 seconds, type 5 over 6, the rest
			// over 1.
			if (start_panic>0){
				int time_wait = 1;
				if (color_panic==3 || color_panic==4) time_wait=10;
				if (color_panic==5) time_wait=6;
				if (getPanicSeconds()>time_wait){
					start_panic = 0;
					panic = false;
					missatge = "";
				}
			}
			
			Rect drawRect = new Rect();
			canvas.getClipBounds(drawRect);
			
			// Integer division leaves up to three pixels at the right edge unpainted; a width of
			// 1003 gives 250-pixel stripes covering 1000 pixels.
			int cacho = (drawRect.right - drawRect.left) / 4;
			
			Paint paint = new Paint();
			
			if (!panic){
				 
				
				drawRect.set(drawRect.left, drawRect.top, drawRect.left + cacho, drawRect.bottom);			
				paint.setColor(Color.parseColor("#7a9ae3"));
				canvas.drawRect(drawRect, paint);
				
				canvas.getClipBounds(drawRect);
				paint.setColor(Color.parseColor("#9eb4e5"));
				drawRect.set(drawRect.left + cacho, drawRect.top, drawRect.left + cacho + cacho, drawRect.bottom);			
				canvas.drawRect(drawRect, paint);
				
				canvas.getClipBounds(drawRect);
				drawRect.set(drawRect.left + cacho + cacho, drawRect.top, drawRect.left + cacho + cacho + cacho, drawRect.bottom);			
				paint.setColor(Color.parseColor("#7a9ae3"));
				canvas.drawRect(drawRect, paint);
				
				canvas.getClipBounds(drawRect);
				paint.setColor(Color.parseColor("#9eb4e5"));
				drawRect.set(drawRect.left + cacho + cacho + cacho, drawRect.top, drawRect.left + cacho + cacho + cacho + cacho , drawRect.bottom);			
				canvas.drawRect(drawRect, paint);

			}else{
				 // Types 0 and 4 fill red and types 1, 3 and 5 fill green. Any other type draws no
				 // fill, only the message.
				 if (color_panic==0){
					canvas.getClipBounds(drawRect);
					paint.setColor(Color.parseColor("#ee5555"));
					canvas.drawRect(drawRect, paint);
				 }
				 if (color_panic==1 || color_panic==5){
					canvas.getClipBounds(drawRect);
					paint.setColor(Color.parseColor("#b8e3c1"));
					canvas.drawRect(drawRect, paint);
				 }
				 if (color_panic==3){
						canvas.getClipBounds(drawRect);
						paint.setColor(Color.parseColor("#b8e3c1"));
						canvas.drawRect(drawRect, paint);
				 }
				 if (color_panic==4){
					canvas.getClipBounds(drawRect);
					paint.setColor(Color.parseColor("#ee5555"));
					canvas.drawRect(drawRect, paint);
				 }
			}
	
			
			if(missatge != null && !missatge.equals("")){
				canvas.drawText(missatge, basex, basey, paint_txt);				
			}			
	}

	public int getSize_desitjada() {
		return size_desitjada;
	}

	public void setSize_desitjada(int size_desitjada) {
		this.size_desitjada = size_desitjada;
	}

	
	public double getScale() {
		return scale;
	}
	
	/**
	 * Values above 1 are clamped to 1; lower values, including negatives, are stored as given.
	 */
	public void setScale(double scale) {
		if (scale>1) this.scale = 1;
		else this.scale = scale;
	}
	
	public boolean isPanic() {
		return panic;
	}

	public void setPanic(boolean panic) {
		this.panic = panic;
	}
}
