/*
 * Base Android activity that hosts the OpenGL game loop and the AdMob ads. onCreate builds the
 * shared ad request, the banner and the interstitial, and places the banner between two
 * transparent spacer views. It sizes the game surface to RKLib.gwidth, with the height scaled to
 * the display aspect, and creates the graphics, file, audio and input services. The render thread
 * drives the current Screen in onDrawFrame. onPause, on the UI thread, sets a pause or finish
 * state under stateChanged and waits until the render thread acknowledges it. ShowAd, reloadAd and
 * showInter post their ad work to the UI thread through handler.
 */
package ralvira.framework.impl;

import android.app.Activity;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import ralvira.framework.Audio;
import ralvira.framework.FileIO;
import ralvira.framework.Game;
import ralvira.framework.Graphics;
import ralvira.framework.Input;
import ralvira.framework.Screen;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.eltemex.spidersol.R;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import lib.eltemex.RKLib;

public abstract class GLGame extends Activity implements Game, GLSurfaceView.Renderer 
{
 	/**
 	 * Lifecycle states shared by the UI thread and the GL render thread; every read and write of
 	 * state below happens inside the stateChanged lock.
 	 */
 	enum GLGameState
	{
		Initialized,
		Running,
		Paused,
		Finished,
		Idle
	}
	public Screen screen = null;
	GLSurfaceView glView;
	GLGraphics glGraphics;
	Audio audio;
	Input input;
	FileIO fileIO;
	GLGameState state = GLGameState.Initialized;
	/**
	 * Monitor that guards state; onPause waits on it, and the render thread calls notifyAll after
	 * each transition.
	 */
	Object stateChanged = new Object();
	private LinearLayout llayout;
	/**
	 * Nanosecond timestamp of the previous frame, used to compute deltaTime.
	 */
	long startTime = System.nanoTime();
	/**
	 * adviewflg is the requested banner visibility; adviewrun and adinterrun allow only one
	 * pending UI-thread post of each kind at a time.
	 */
	boolean adviewflg = false;
	boolean adviewrun = false;
	Handler handler = new Handler();
	boolean adinterrun = false;
	private AdRequest adReq;
	private AdView adView;
    private InterstitialAd admob_interstitial;
    /**
     * True from showInter until the interstitial closes, fails to load, or turns out not to be
     * ready; read through picflgInter.
     */
    private boolean adinter_pic;
	  
    
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

		Bundle extras = new Bundle();
		// The extras bundle and tagForChildDirectedTreatment both mark the request as
		// child-directed; this single adReq is reused for every banner and interstitial load.
		extras.putBoolean("tag_for_under_age_of_consent", true);
		// Create an ad request with childdirect
		adReq = new AdRequest.Builder()
		.tagForChildDirectedTreatment(true)
		.addNetworkExtrasBundle(AdMobAdapter.class, extras)
		.build();
    	

		// Create the interstitial.
	    adinter_pic = false;
		admob_interstitial = new InterstitialAd(this);
		admob_interstitial.setAdUnitId(getString(R.string.admob_inter));
	    admob_interstitial.setAdListener(new AdListener() {        
	        @Override
	        public void onAdClosed() {
	            // Clearing the flag tells picflgInter callers the ad is gone, and loading the next
	            // one right away keeps an ad ready for the next showInter.
	            adinter_pic = false;
	            RKLib.Log("ad inter closed");
	            admob_interstitial.loadAd(adReq);
	        }
	        @Override
	        public void onAdFailedToLoad(int errorCode)
	        {
	            adinter_pic = false;
	            RKLib.Log("ad inter failed to load");
	        }
	        @Override
	        public void onAdLeftApplication()
	        {
	            RKLib.Log("ad inter left apps");
	        }
	        @Override
	        public void onAdOpened()
	        {
	            RKLib.Log("ad inter opened");
	        }
	        @Override
	        public void onAdLoaded()
	        {
	            RKLib.Log("ad inter loaded");
	        }

	    });

		
    	adView = new AdView(this);
    	adView.setAdUnitId(getString(R.string.admob_banner));
    	adView.setAdSize(AdSize.BANNER);
    	adView.setAdListener(
    			new AdListener() {
    				@Override
    				public void onAdLoaded() 
    				{
    					RKLib.Log("ad banner loaded");
    					// Each successful banner load also starts an interstitial load when none
    					// is ready, which is how the first interstitial gets requested.
    					if(!admob_interstitial.isLoaded())admob_interstitial.loadAd(adReq);
    				}
	   });
        
        adView.loadAd(adReq);
    	
    	

    	
        llayout = findViewById(R.id.adView);
        llayout.setVisibility(View.VISIBLE);
        
        TextView spacetxt1 = new TextView(this);
        TextView spacetxt2 = new TextView(this);
    	spacetxt1.setText("");
    	spacetxt2.setText("");
    	spacetxt1.setBackgroundColor(Color.TRANSPARENT);
    	spacetxt2.setBackgroundColor(Color.TRANSPARENT);

		// Two 50x300 transparent spacers flank the banner inside the adView layout.
		llayout.addView(spacetxt1,50,300); //width,height
    	llayout.addView(adView);
		llayout.addView(spacetxt2,50,300); //width,height

        
        glView = findViewById(R.id.glSurface);
        glView.setRenderer(this);

        WindowManager wm = this.getWindowManager();
        Display d = wm.getDefaultDisplay(); 
        DisplayMetrics outMetrics = new DisplayMetrics(); 
        d.getMetrics(outMetrics);
        int gwidth = RKLib.gwidth;
        // The height keeps the display aspect ratio; e.g. a gwidth of 320 on a 1080x1920 display
        // gives ceil(320/1080*1920) = ceil(568.9) = 569.
        int gheight = (int) (Math.ceil(gwidth * 1f/outMetrics.widthPixels * outMetrics.heightPixels));
        RKLib.Log("w:"+gwidth+" h:"+gheight+" | dw:"+outMetrics.widthPixels+" dh"+outMetrics.heightPixels);
      glGraphics = new GLGraphics(glView, gwidth, gheight, outMetrics.widthPixels, outMetrics.heightPixels);
        fileIO = new AndroidFileIO(getAssets());
        audio = new AndroidAudio(this);
        input = new AndroidInput(this, glView, 1, 1);
        RKLib.Log("debug ");
    }
	
    @Override
    public void onDestroy() 
    {
      // Destroy the AdView.
      adView.destroy();
      super.onDestroy();
    }

	@Override
    public void onResume() 
    {
        super.onResume();
        glView.onResume();
        adView.resume();
    }    
    
	@Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) 
    {
        // Runs on the render thread each time the surface is created. The start screen is built
        // only while the state is still Initialized; later calls resume the existing screen.
        // notifyAll then wakes an onPause that may be waiting.
        glGraphics.setGL(gl);
        synchronized(stateChanged) 
        {
            if(state == GLGameState.Initialized)
                screen = getStartScreen();
            state = GLGameState.Running;
            screen.resume();
            // Resetting the timestamp keeps the first frame's deltaTime from spanning the whole
            // pause.
            startTime = System.nanoTime();
            stateChanged.notifyAll();
        }    
    }

	@Override
    public void onSurfaceChanged(GL10 gl, int width, int height) 
    {
    }

	@Override
    public void onDrawFrame(GL10 gl) 
    {
        // The state is copied under the lock and the frame runs outside it, so onPause is not
        // blocked during update and present.
        GLGameState state = null;
        
        synchronized(stateChanged)
        {
            state = this.state;
        }
        
        if(state == GLGameState.Running) 
        {
            // Seconds since the previous frame, e.g. 16,666,667 ns gives about 0.0167.
            float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
            startTime = System.nanoTime();
            
            screen.update(deltaTime);
            screen.present(deltaTime);
        }
        
        // Pause and finish are acknowledged here on the render thread by moving to Idle and waking
        // onPause; Finished also disposes the screen.
        if(state == GLGameState.Paused) 
        {
            screen.pause();
            synchronized(stateChanged) 
            {
                this.state = GLGameState.Idle;                
                stateChanged.notifyAll();
            }
        }
        
        if(state == GLGameState.Finished)
        {
            screen.pause();
            screen.dispose();
            synchronized(stateChanged) 
            {
                this.state = GLGameState.Idle;                
                stateChanged.notifyAll();
            }            
        }
    }    

	@Override
    public void onPause() 
    {
	  RKLib.Log("onPause start");
      synchronized(stateChanged) 
      {
          // isFinishing selects Finished, so the render thread disposes the screen instead of only
          // pausing it.
          state = isFinishing() ? GLGameState.Finished : GLGameState.Paused;
          while(true) 
          {
                try 
                {
                	RKLib.Log("stateChanged wait start | "+state);
                    // Blocks the UI thread until onDrawFrame or onSurfaceCreated notifies; an
                    // interrupt is swallowed and the loop waits again.
                    stateChanged.wait();
                    // the surface came back before the render thread acknowledged the pause: request it again
                    if(state == GLGameState.Running)
                    {
                        state = isFinishing() ? GLGameState.Finished : GLGameState.Paused;
                        RKLib.Log("retry");
                    	continue;
                    }
                    	
                    RKLib.Log("stateChanged wait end | "+state);
                    break;
                }
                catch (InterruptedException e) 
                {
                }
            }
        }
      // The ads and the GL view are paused only after the handshake with the render thread ends.
      adView.pause();
      glView.onPause();
      super.onPause();
      RKLib.Log("onPause end");
    }    

    public GLGraphics getGLGraphics() 
    {
        return glGraphics;
    }

    @Override
    public Input getInput() 
    {
        return input;
    }

    @Override
    public FileIO getFileIO() 
    {
        return fileIO;
    }

    @Override
    public Graphics getGraphics() 
    {
        // Only the OpenGL path is provided, so a canvas Graphics request always throws.
        throw new IllegalStateException("We are using OpenGL!");
    }

    @Override
    public Audio getAudio() 
    {
        return audio;
    }

    /**
     * A null screen is rejected before anything changes. Otherwise the outgoing screen is paused
     * and disposed, the new one is resumed and given a zero-time update, and only then becomes
     * current; this.screen must already exist.
     */
    @Override
    public void setScreen(Screen screen) 
    {
        if(screen == null) 
            throw new IllegalArgumentException("Screen must not be null");

        this.screen.pause();
        this.screen.dispose();
        screen.resume();
        screen.update(0);
        this.screen = screen;
    }

    @Override
    public Screen getCurrentScreen() 
    {
       return screen;
    }

    /**
     * Acts only when the requested visibility changes, and applies it on the UI thread through a
     * short-lived thread that posts to handler. If a post is already pending, no new one is
     * scheduled; adviewflg has still been updated, and the pending post reads it when it runs, so
     * the latest value wins. Showing the banner also reloads it.
     */
    public void ShowAd(boolean show)
    {
    	if(adviewflg!=show)
    	{
    		adviewflg = show;
    		if(!adviewrun)
    		{
    			adviewrun = true;
    			new Thread(new Runnable() {
        			@Override
        			public void run() 
        			{
        				handler.post(new Runnable() {
        					@Override
        					public void run() 
        					{
        						llayout.setVisibility(adviewflg?View.VISIBLE:View.INVISIBLE);
        						if(adviewflg)
        				    	{
        				    		adView.loadAd(adReq);
        				    	}
        						adviewrun=false;
        					}
        				});
        			}
        		}).start();	
    		}
    	}
    } 

    /**
     * Reloads the banner only while it should be visible; it shares the adviewrun guard with
     * ShowAd, so a call made while a post is pending is dropped.
     */
    public void reloadAd()
    {
		if(!adviewrun)
		{
			adviewrun = true;
			new Thread(new Runnable() {
    			@Override
    			public void run() 
    			{
    				handler.post(new Runnable() {
    					@Override
    					public void run() 
    					{
    		    			if(adviewflg)
    				    	{
    				    		adView.loadAd(adReq);
    				    	}
    						adviewrun=false;
    					}
    				});
    			}
    		}).start();	
		}
    }
    
    /**
     * adinter_pic is set at once, before the UI thread checks readiness. If no interstitial is
     * loaded, the flag is cleared and a load begins, so that call shows nothing. A call made while
     * a post is pending is ignored.
     */
    public void showInter()
    {
    	RKLib.Log("show inter");
		
    	if(!adinterrun)
		{
    		adinterrun = true;
    		adinter_pic = true;
			new Thread(new Runnable() {
				@Override
				public void run() 
				{
					handler.post(new Runnable() {
						@Override
						public void run() 
						{
							if(admob_interstitial.isLoaded())
							{
								admob_interstitial.show();
								RKLib.Log("ad show");
							}
							else 
							{
								adinter_pic = false;
								admob_interstitial.loadAd(adReq);
							}
							adinterrun=false;
						}
					});
				}
			}).start();	
		}
    }

    /**
     * Lets game code poll whether an interstitial has been requested and not yet closed or
     * dropped.
     */
    public boolean picflgInter()
    {
    	return adinter_pic;
    }
	
}
