/*
 * Shows a full-screen landscape splash logo, opens the main menu after a delay, and closes itself
 * when that menu returns OK. onCreate sets up the window and layout. onResume loads the logo at
 * 30% of the screen width and posts the menu launch to run 3000 ms later. onPause clears the image
 * and removes pending callbacks. onActivityResult finishes the splash only on the request code
 * used for that launch.
 */
package com.milavia.banzaibeetle;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class IntroActivity extends Activity  {
	private ImageView mImageView;
	private Handler myHandler; 	

	  @Override  
	  public void onPause() {  
	    super.onPause();  
	    mImageView.setImageBitmap(null); 
	    // Dropping pending callbacks cancels the menu launch if the user leaves within the 3 s;
	    // onResume posts it again.
	    myHandler.removeCallbacksAndMessages(null);
		System.gc();
	  
	  }  	  
	  @Override
	  public void onResume() {  
	    super.onResume();  
	    mImageView = (ImageView) findViewById(R.id.logo); 
	    
	    final DisplayMetrics displaymetrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	    // Target width is 30% of the screen, e.g. 1280 px wide gives 384 px.
	    int pixels_desitjats=displaymetrics.widthPixels*30/100;
	    mImageView.setImageBitmap(getBitmap("android.resource://com.milavia.banzaibeetle/drawable/logo2",pixels_desitjats,true));
	    myHandler = new Handler();  
	    myHandler.postDelayed(new Runnable(){  
	    
	       public void run() {  
	    	   Intent myIntent=new Intent(getBaseContext(), MainMenu .class);
	    	   // The request code 10 must match the check in onActivityResult.
	    	   startActivityForResult(myIntent,10);
	    	  
	       }  
	    },3000);  
	     
	  } 
	   @Override
	   public void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      requestWindowFeature(Window.FEATURE_NO_TITLE);
	      //orientació horitzontal
	      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	      //pantalla completa, sense barra d'estat
	      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		   		WindowManager.LayoutParams.FLAG_FULLSCREEN); 
	      setContentView(R.layout.intro);

	   }	
	   @Override
	   protected void onActivityResult (int requestCode, int resultCode, Intent data) {
	   	super.onActivityResult(requestCode, resultCode, data);    	 
	   	
	    	 // Any other result leaves the splash open, and the next onResume schedules the menu
	    	 // again.
	    	 if (resultCode== RESULT_OK && requestCode==10){
	 			
	    		 finish();
	    	
	 		}
	   }	   
	   /**
	    * @param path uri del recurs
	    * @param deseada s'escalara el bitmap (sense deformar) per tenir aquesta dimensió
	    * @param ample si es true mira l'ample, sino l'alt
	    * @return el bitmap escalat, o null si no s'ha pogut llegir
	    */
	   private Bitmap getBitmap(String path, int deseada, boolean ample) {
	        Uri uri = Uri.parse(path);
	        Bitmap b=null;
	        try {
	            InputStream in = getContentResolver().openInputStream(uri);
	            // Decode image size
	            BitmapFactory.Options o = new BitmapFactory.Options();
	            // The first pass reads only the dimensions without allocating pixels. The stream
	            // is then used up, so it is closed and reopened for the real decode.
	            o.inJustDecodeBounds = true;
	            BitmapFactory.decodeStream(in, null, o);
	            in.close();
	            int scale = 1;
	            long size=100000;
	            if (o.outWidth*o.outHeight*(1/Math.pow(scale,2))>size){
		            while (o.outWidth*o.outHeight*(1/Math.pow(scale,2))>size) {
		                scale++;
		            }
	            }
	            in = getContentResolver().openInputStream(uri);
	        
	            if (scale>1) --scale;
	            BitmapFactory.Options o1 = new BitmapFactory.Options();
	            o1.inSampleSize = scale;
	            b = BitmapFactory.decodeStream(in, null, o1);
	            //adaptem el bitmap a la mida desitjada
	            int h = b.getHeight(); 
	            int w = b.getWidth();   
	            double factor=1;
	            if (ample){
	            	// One factor is applied to both sides so the aspect ratio holds, e.g. width
	            	// 500 to 384 gives 0.768.
	            	factor = (double)deseada / w;
	            }else{
	            	factor = (double) deseada/ h;
	            }
	            double y = h * factor;
	            double x = w * factor;
	            Bitmap b2=Bitmap.createScaledBitmap(b, (int)x, (int)y, true);
	            // Only the scaled copy is kept; the first decode is recycled.
	            b.recycle();
	            b=b2;
	            System.gc();
	            
	            in.close();

	        } catch (IOException e) {
	           // On a read failure the caller receives null, and the logo view shows nothing.
	           b=null;
	        }
	        return b;
	    }	      
}
