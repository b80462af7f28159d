package com.milavia.banzaibeetle;

import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

// refresh del Canvas
public class MainThread extends Thread {

	  private final static int    MAX_FPS = 15; // desired fps
	 
	  private final static int    MAX_FRAME_SKIPS = 5; // maximum number of frames to be skipped
	    // the frame period
	  private final static int FRAME_PERIOD = 1000 / MAX_FPS; 
	  
	  private static final String TAG = MainThread.class.getSimpleName();
	
	  private SurfaceHolder surfaceHolder;  
	  private MainGamePanel gamePanel; 
	  private boolean mFinished; 
	  
	  private boolean mPaused;  
	  /**
	   * Guards mPaused. The notifyAll of onResume, onStopPlay and setFinished wakes the loop
	   * waiting on this lock.
	   */
	  private Object  mPauseLock = new Object();
  
	  public MainThread(SurfaceHolder surfaceHolder, MainGamePanel gamePanel) {
		    super();
		    this.surfaceHolder = surfaceHolder;
		    this.gamePanel = gamePanel;
		  }
		  
		  public void setFinished(boolean finished) { 
			  synchronized (mPauseLock) {
				  mFinished = finished; 
				  mPauseLock.notifyAll();
			  }
		  }
		  
		  
	  public void onPause() {
		  synchronized (mPauseLock) {
			  mPaused = true;
			  }
	  }

	  public void onResume() {
		  synchronized (mPauseLock) {
			  mPaused = false; 
			  mPauseLock.notifyAll();
			  }
	  } 	  
	  
	  public void onPlay(){
		 synchronized (mPauseLock) {
			  mFinished=false;
			  }
	  }
	  
	  public void onStopPlay(){
		 synchronized (mPauseLock) {
			  mFinished=true;
			  mPauseLock.notifyAll();
			  }
	  }
	  
	  @Override
	  public void run() {
		  Log.d(TAG, "Starting game loop");
		  long beginTime, timeDiff,sleepTime;
		  int framesSkipped = 0;
		  Canvas canvas ;
		  while (! mFinished) { 
		   canvas = null;
		    // try locking the canvas for exclusive pixel editing
		    // in the surface
		    try {
		      canvas = this.surfaceHolder.lockCanvas();
		      // Update and render run while holding surfaceHolder, so other code locking the
		      // holder never sees a half-updated frame.
		      synchronized (surfaceHolder) {
		    	  framesSkipped = 0;
		    	  beginTime = System.currentTimeMillis();
		    	  
		    	  this.gamePanel.update();
			      if (canvas != null) {
				      this.gamePanel.render(canvas);
				      
				    }
			      // calculate how long did the cycle take
			      timeDiff = System.currentTimeMillis() - beginTime;
			      // The rest of the frame period is slept away. E.g. a 20 ms frame sleeps 46 ms.
			      sleepTime = FRAME_PERIOD - timeDiff;
			      
			      
			      if (sleepTime > 0) {
			    	  
			    	// if sleepTime > 0 we're OK
				        try {
				          // send the thread to sleep for a short period
				          // very useful for battery saving
				          Thread.sleep(sleepTime);
				        } catch (InterruptedException e) {
				        }
				      }			      
			      // A late frame runs extra updates without drawing, at most MAX_FRAME_SKIPS. E.g.
			      // 150 ms gives -84, then -18, then 48, so two extra updates.
			      while (sleepTime < 0 && framesSkipped < MAX_FRAME_SKIPS) {
			          // we need to catch up
			          // update without rendering
			          this.gamePanel.update();
 
			          // add frame period to check if in next frame
			          sleepTime += FRAME_PERIOD;
			          framesSkipped++;
			        }			    
		      }
		      
		      
		    } finally {
		      // in case of an exception the surface is not left in
		      // an inconsistent state
		    	  if (canvas != null) {
				        // Done in finally so the canvas is posted even if update or render throws.
				        surfaceHolder.unlockCanvasAndPost(canvas);
				      }			    
		    }
		    synchronized (mPauseLock) {
				  
				  // si hi ha que pausar, pausem!!! ;) 
				  while (mPaused && !mFinished) {
					try {
						mPauseLock.wait();
					} catch (InterruptedException e) {
					}
					
					
				  }
				  }
		  }
	 
	  }	  
	  
}
