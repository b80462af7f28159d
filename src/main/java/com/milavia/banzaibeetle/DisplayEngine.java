/*
 * Picks a font size from the screen width in pixels and keeps it for getFont_size.
 */
package com.milavia.banzaibeetle;

import android.util.DisplayMetrics;

public class DisplayEngine {
	
	private int font_size = 14;
	
	public int CalcFontSize(DisplayMetrics dMetrics){

		int font_s = 14;

		// Widths below 300 give 24, 300 to 500 keep 14, 501 to 600 give 28, and widths above 600
		// give 32.
		if (dMetrics.widthPixels < 300){
			font_s = 24;			
		}
		
		if (dMetrics.widthPixels>300){
			if (dMetrics.widthPixels>500){
				font_s = 28;	
			}
		}
		
		if (dMetrics.widthPixels > 600){
			font_s = 32;
		}
		
		font_size = font_s;
		return font_s;
		
	}
	
	public int getFont_size(){
		return font_size;
	}

}
