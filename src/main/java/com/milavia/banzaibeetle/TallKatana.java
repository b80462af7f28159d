package com.milavia.banzaibeetle;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Classe que guarda els punts que simulen el tall de la katana; cada punt dura
 * un nombre limitat d'updates i se'n guarden com a molt MAX_PUNTS.
 */

public class TallKatana{
	  
	private final int DURACIO_PUNTS=5;
	private boolean reset;
	private boolean addpoint;
	private int reset_x, reset_y, add_x, add_y; 
	private final int MAX_PUNTS=20;
	private int max_x,min_x,min_y, max_y;

	private List<PuntTall> punts;
	
	public TallKatana(){
		punts = new ArrayList<PuntTall>();
	}
	
	  public void update() {
		  
			// Requests flagged by marcaPer* are applied here. Reset runs before add, so a pending
			// point joins the new trail.
			if (reset){
				reset(reset_x, reset_y);
			}			
			
			if (addpoint){
				addPoint(add_x,add_y);
				addpoint=false;
				add_x=0;
				add_y=0;
			}		  
			  
			  ListIterator<PuntTall> litr = punts.listIterator();
			  while(litr.hasNext()){
				  PuntTall element = litr.next();
				  // A point starts with DURACIO_PUNTS and is removed in the fifth update, counting
				  // the one that added it.
				  element.setDuracio(element.getDuracio()-1);
				  if (element.getDuracio()<=0){
					  litr.remove();
				 	}
			  }
	  }
	
	public void marcaPerReset(int x, int y){
		reset_x=x;
		reset_y=y;
		reset=true;
	}
	
	public void marcaPerAdd(int x, int y){
		add_x=x;
		add_y=y;
		addpoint=true;
	}
	
	public void reset(int x, int y){ // l'iniciem amb les coordenades actuals
	  	punts.clear();
	  	// Bounds restart at 0, so the box always contains the origin, whatever the points.
	  	max_x=0;
	  	min_x=0;
	  	min_y=0;
	  	max_y=0;
	  	addPoint(x, y);
	  	reset_x=0;
	  	reset_y=0;
	  	reset=false;
	}
	public void addPoint(int x, int y){
		// Points beyond MAX_PUNTS are dropped. A pending add stays for update, so reset's own point
		// does not cancel it.
		if (punts.size()<MAX_PUNTS){
			PuntTall pt = new PuntTall(x, y, DURACIO_PUNTS);
			punts.add(pt);
			if (x<min_x) min_x=x;
			if (x>max_x) max_x=x;
			if (y<min_y) min_y=y;
			if (y>max_y) max_y=y;
		}
	}
	
	public List<PuntTall> getPunts() {
		return punts;
	}
	public void setPunts(List<PuntTall> punts) {
		this.punts = punts;
	}
	public int getMax_x() {
		return max_x;
	}
	public void setMax_x(int max_x) {
		this.max_x = max_x;
	}
	public int getMin_x() {
		return min_x;
	}
	public void setMin_x(int min_x) {
		this.min_x = min_x;
	}
	public int getMax_y() {
		return max_y;
	}
	public void setMax_y(int max_y) {
		this.max_y = max_y;
	}
	public int getMin_y() {
		return min_y;
	}
	public void setMin_y(int min_y) {
		this.min_y = min_y;
	}			
}
