package com.milavia.banzaibeetle;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;

//classe per gestionar l'acció de tirar la "pedra" amb la beta/formiga
public class Projectil{
	  private int disponible_w,disponible_h,points_treu;
	  private Typeface txt_page_type;
	  private long start_action, start_hidden; 
	  
	  
	  private int estat;  //1 amagat, 2 en vol, 3 objectiu, 4 tocat

	  
	  private int tipo; // tipus de projectil

	  
	  private int x;  
	  private int y;  
	  private int minx;
	  private int maxx;
	  private int miny;
	  private int maxy;
	  
	  private int velocitat; //velocitat indicada en crear l'objecte
	  
	  private int desti_x,desti_y;  //destí del projectil
	  /**
	   * See prepareTrajecte for how these are computed.
	   */
	  private double inc_x,inc_y; //increment per pas en x i en y (un dels dos val 1, l'altre com a molt 1)
	  private double buffer_inc_x,buffer_inc_y;
	  	  
	  private float graus;
	  private int energiaCopRebut;
	  private Speed speed1;
	  
	  private int width_bitmap;
	  private int height_bitmap;
	  
	  private int posicio_x_dreta_txt; 
	  private int posicio_x_esquerra_txt;
	  private int posicio_y_per_texte;
	  private int min_sec_hidden;
	  private Paint transparent_paint;
	  private int myfontsize = 0;


	public Projectil(int velocitat){
		this.velocitat=velocitat;
		x = -1;
		y = -1;
		 estat = 1; //hidden
		speed1 = new Speed(5.0f,5.0f);
		transparent_paint = new Paint(); 
		transparent_paint.setAlpha(100); 	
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
	
	  public int getWidth_bitmap() {
		return width_bitmap;
	}
	public void setWidth_bitmap(int width_bitmap) {
		this.width_bitmap = width_bitmap;
	}
	public int getHeight_bitmap() {
		return height_bitmap;
	}
	public void setHeight_bitmap(int height_bitmap) {
		this.height_bitmap = height_bitmap;
	}

	/**
	 * Note the argument order is height, then width.
	 */
	public void adjustSize(int h, int w){
		disponible_w=w;
		disponible_h=h;
		if (BitmapContainer.getPedra()!=null){
			width_bitmap=BitmapContainer.getPedra().getWidth();
			height_bitmap=BitmapContainer.getPedra().getHeight();
		}
		adaptSpeed(w, h);
	}
	
	
	public void adaptSpeed(int w, int h){
	  	// Step is 5% of the width, e.g. 800 px gives 40 px per update on the main axis.
	  	int avance=w*5/100;
	  	speed1.setXv(avance);
	  	speed1.setYv(avance);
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
	  
	public long getActionSeconds(){
		  return System.currentTimeMillis()/1000-start_action;
	}
	
	
	public void setTypeface(Typeface txt_page_type) {
		this.txt_page_type = txt_page_type;
	}
	  
	  public long getHiddenSeconds(){
		  return System.currentTimeMillis()/1000-start_hidden;
	}	
	  
	public void prepareTrajecte(){
		// The axis with the longer distance gets 1 and the other gets the ratio. E.g. (0,0) to
		// (30,60) gives inc_y 1 and inc_x 0.5.
		if (Math.abs(desti_y-y)>=Math.abs(desti_x-x)){
			inc_y=1;
			inc_x=Math.abs(desti_x-x)/(double)Math.abs(desti_y-y);
		}else{
			inc_x=1;
			inc_y=Math.abs(desti_y-y)/(double)Math.abs(desti_x-x);	
		}
		
		buffer_inc_x=0;
		buffer_inc_y=0;
	}
	  
	  /**
	   * @return true si está amagat
	   */
	public boolean estaHidden(){
		  return (estat==1 );
	}		  
	  /**
	   * @return true si ha arribat a l'objectiu o ha estat tocat
	   */
	public boolean estaKO(){
		  return (estat==4 || estat==3 );
	}		  	  
	
	/**
	 * marca que la fórmiga/escarbat ha estat tocat i per tant treiem energia o cau KO
	 * @param energia si es 1 passa a l'estat de KO sinó va donant voltetes
	 */
	public void tocat(int energia){
		energiaCopRebut=energia;
		// Energy above 1 sets state 4 and restarts the rotation; anything else sets state 3. Both
		// count as KO.
		if (energia>1) {
			estat=4;
			graus=0;
		}else
			estat=3;
	}	  
	
	  /**
	   * marquem el desti del projectil i l'origen, per tant ens preparem per fer la simulació
	   * @param desti_x
	   * @param desti_y
	   * @param x origen en x
	   * @param y origen en y
	   */
	public void tirarPedra(int desti_x,int desti_y,int x,int y ){
		  this.x=x;
		  this.y=y; 

		  this.desti_x=desti_x;
		  this.desti_y=desti_y;
		  estat=2;
		  prepareTrajecte();
	  }
	  
	  /**
	   * @return true si ha arribat al seu objectiu 
	   */
	public boolean haArribatObjectiu(){
		  return (estat==3);
	}		

	
	public void hidden(){
		  estat=1;
	}
	
	
	public void update() {	
		
		// si s'ha disparat i no ha arribat l'hora de parar
		if (estat==2){
				  // When already level with the target on an axis, the previous direction is kept.
				  if (desti_x<x){
					  speed1.setxDirection(-1);
				  }
				  if (desti_x>x){
					  speed1.setxDirection(1);
				  }
				  if (desti_y<y){
					  speed1.setyDirection(-1);
				  }
				  if (desti_y>y){
					  speed1.setyDirection(1);
				  }
				  
				  // Fractional steps build up in the buffers. Only the integer part moves x and y,
				  // and a buffer is cleared once it reaches 1, which discards its fraction.
				  buffer_inc_x+=(inc_x*(speed1.getXv() * speed1.getxDirection()));
				  buffer_inc_y+=inc_y*(speed1.getYv() * speed1.getyDirection());
				  
				  //comprobem si ja podem fer el moviment
				  x+=(int)buffer_inc_x;
				  y+=(int)buffer_inc_y;
				  
				  if (Math.abs(buffer_inc_x)>=1){
					  buffer_inc_x=0;
				  }
				  if (Math.abs(buffer_inc_y)>=1){
					  buffer_inc_y=0;
				  }				  
				  
				  
				  //si surt de la zona disponible, l'amaguem
				  if ((x > disponible_w || x<0) || (y > disponible_h || y<0)){
				    	estat = 1;
				  }				  
					//si ha passat el destí en x i en y, ha arribat a l'objectiu
					boolean okx=false;
					if (x>desti_x && speed1.getxDirection()==1)
						okx=true;
					if (x<desti_x && speed1.getxDirection()==-1)
						okx=true;
					
					if (y>desti_y && speed1.getyDirection()==1 && okx)
						estat=3;
					if (y<desti_y && speed1.getyDirection()==-1 && okx){
							estat=3;
					}	
					//també ha arribat si el destí queda prop del centre del bitmap
				if ((desti_x > x-width_bitmap/4 && desti_x < x+width_bitmap/4) &&
						(desti_y > y-height_bitmap/4  && desti_y < y+height_bitmap/4) ){
							estat=3;
				}
				//en el cas que ja no s'hagi de soguir movent, el posem a 0
				if (estat==1 || estat==3){
					speed1.setxDirection(0);
					speed1.setyDirection(0);
				}
		}		
	}
	
	
	public void draw(Canvas canvas) {			
		// si ha disparat
		if (estat==2){

			Matrix matriuGir = new Matrix();
			matriuGir.reset();
			// 30 degrees per drawn frame, so one full turn every 12 frames.
			graus=graus+30;
			  
			// Rotates about the bitmap centre, then moves that centre to (x,y).
			matriuGir.setRotate(graus, width_bitmap / 2, height_bitmap / 2); //marcamos el punto central
			matriuGir.postTranslate(x - width_bitmap / 2, y - height_bitmap / 2); //el situem a la seva posició
				   
			  canvas.drawBitmap(BitmapContainer.getPedra(), matriuGir, null);
			 
			  
		}
		  
		if (estat==3){	
			  //a l'objectiu el dibuixem semitransparent
			  canvas.drawBitmap(BitmapContainer.getPedra(), x - width_bitmap / 2, y - height_bitmap / 2, transparent_paint);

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
	 * comprueba si el punto esta dentro del cuadrado marcado por x y (alt y ano), encuadra una determinada posicio?
	 * @param finx
	 * @param finy
	 * @param eventX
	 * @param eventY
	 * @param x
	 * @param y
	 * @return 0 si no es dins, 3 si es dins
*/ 
	public int isMySpaceCordFinal(int finx, int finy,int eventX, int eventY,int x,int y){
		  boolean tocax=false;
		  boolean tocay=false;

		// The upper bound is tested against eventX and the lower bound against x. With eventX
		// equal to x this is a point-in-box test around (finx, finy).
		if (eventX <= finx + width_bitmap / 2 && x >= finx - width_bitmap / 2) {
	    	tocax=true;
	    }	
		
		if (eventY <= finy + height_bitmap / 2 && y >= finy - height_bitmap / 2) {

	    	tocay=true;
	    }
		
		if (tocax==true && tocay==true){
			return 3;
		}
		
		return 0;
	}   
	
	/**
	 * mirem si el projectil es dins el cuadrat marcat per vp_x, vp_x2, vp_y, vp_y2
	 * @param vp_x
	 * @param vp_x2
	 * @param vp_y
	 * @param vp_y2
	 * @return true si es visible
	 */
	public boolean esticVisible(int vp_x,int vp_x2, int vp_y,int vp_y2 ){
		if (x>=vp_x && x<=vp_x2 && y>=vp_y && y<=vp_y2){
			return true;
		}
		return false;
	}
	  
	/**
	 * comprovem si el toc esta dins el cuadrat de coordenades (0,0 p.ex)
	 * @param eventX
	 * @param eventY
	 * @param x
	 * @param y
	 * @return 0 si no es dins, 3 si es dins
*/ 
	public int isMySpace(int eventX, int eventY,int x,int y){
		boolean tocax=false;
		boolean tocay=false;
		
		// Same test as isMySpaceCordFinal, but centred on this projectile's position.
		if (eventX <= this.x + width_bitmap / 2 && x >= this.x - width_bitmap / 2) {
	    	tocax=true;
	    }	
		
		if (eventY <= this.y + height_bitmap / 2 && y >= this.y - height_bitmap / 2) {

	    	tocay=true;
	    }
		
		if (tocax==true && tocay==true){
			return 3;
		}
		
		return 0;
	}	
	  
	/**
	 * marquem si la trajectoria del objecte ha estat taxejada
	 * @param x1 coordenada inicial en x
	 * @param y1 coordenada inicial en y
	 * @param x2
	 * @param y2
	 * @return true si diem que si ha estat taxejat
	 */
	public boolean atravessat(int x1,int y1,int x2,int y2 ){
		
		// A stone already at its target or hit can never be crossed again.
		if (estaKO()) return false;
		
		boolean okx=true;
		boolean oky=true;
		  
		  // Each axis checks whether the swipe's span overlaps the bitmap's span, whatever the
		  // swipe direction. Only the bounding box is compared, not the line itself.
		  if (x1<x2){
			  if (x2< x-width_bitmap/2 || x1 > x+width_bitmap/2){
				  okx=false;
			  }
		  }else{
			  if (x1< x-width_bitmap/2 || x2 > x+width_bitmap/2){
				  okx=false;
			  }			  
		  }
		  
		  if (y1<y2){
			  if (y2< y-height_bitmap/2 || y1 > y+height_bitmap/2){
				  oky=false;
			  }
		  }else{
			  if (y1< y-height_bitmap/2 || y2 > y+height_bitmap/2){
				  oky=false;
			  }			  
		  }
		if (okx && oky){
			return true;
		}
		return false;		  
	}	  
	  
	
	  /**
	   * comprovem si el toc esta dins el cuadrat de coordenades (0,0 p.ex)
	   * @param eventX
	   * @param eventY
	   * @return true si es dins
	   */
	public boolean isMySpace(int eventX, int eventY){
		
		    if (eventX >= this.x - width_bitmap / 2 && eventX <= this.x + width_bitmap / 2) {
		    	if (eventY >= this.y - height_bitmap / 2 && eventY <= this.y + height_bitmap / 2) {
		    		return true;
		    	}		
		    }
		    
			return false;
	}
	  
	public boolean handleActionDown(int eventX, int eventY, int view_maxx, int view_maxy) {
	    // Moves the touch from screen space to view space. E.g. disponible_w 800, view_maxx 1200
	    // and eventX 500 give 900.
	    int realdestx=view_maxx-(disponible_w-eventX);
	    int realdesty=view_maxy-(disponible_h-eventY);
	    
		    if (realdestx >= this.x - width_bitmap / 2 && realdestx <= this.x + width_bitmap / 2) {
		    	if (realdesty >= this.y - height_bitmap / 2 && realdesty <= this.y + height_bitmap / 2) {
		    		return true;
		    	}		
		    }
		    
			return false;
	
	}

	public int getTipo() {
		return tipo;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}		
}
