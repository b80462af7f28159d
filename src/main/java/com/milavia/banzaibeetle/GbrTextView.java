/*
 * A TextView that carries extra per-view data (a block id, a choice flag and a maximum width) and
 * keeps its usable inner height in tamany. It does no drawing or measuring of its own beyond
 * recording that height.
 */
package com.milavia.banzaibeetle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class GbrTextView extends TextView {
	private int tamany;
	private int max_width;
	private int id_bloc;
	private boolean eleccio;
	

	/**
	 * Builds the view in code, storing idbloc and eleccio through their setters; the XML
	 * constructors leave both at their defaults.
	 */
	public GbrTextView(Context context, int idbloc,boolean eleccio) {
		super(context);
		
		setId_bloc(idbloc);
		setEleccio(eleccio);
		
		
	}
	public GbrTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public GbrTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	
	}
	


	public int getTamany() {
		return tamany;
	}

	public void setTamany(int tamany) {
		this.tamany = tamany;
	}
	
	  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	        // Alçada útil sense el padding
	        if(h!=oldh){
	        	tamany = h - this.getPaddingBottom() - this.getPaddingTop(); 
	        }
	    }
	  
	  
	public int getMax_width() {
		return max_width;
	}
	public void setMax_width(int max_width) {
		this.max_width = max_width;
	}
	public int getId_bloc() {
		return id_bloc;
	}
	public void setId_bloc(int id_bloc) {
		this.id_bloc = id_bloc;
	}
	public boolean isEleccio() {
		return eleccio;
	}
	public void setEleccio(boolean eleccio) {
		this.eleccio = eleccio;
	}
	
	


	 private float mSpacingMult = 1.0f;
	 private float mSpacingAdd = 0.0f;
	 
	
	
}
