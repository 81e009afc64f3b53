/*
 * Runs the game on RKGameActivity: onCreate starts analytics and an ad controller with a dialog
 * blocker. Settings are loaded once from the "gamedat" preferences by whichever comes first of
 * getStartScreen and onSurfaceCreated, with two flags coordinating this. The first surface does
 * the full asset load and later surfaces reload. Back presses are routed by gDat.now_state, and
 * the pause and resume hooks stop and restart music and ad preloading.
 */
package com.eltemex.spidersol;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import ralvira.framework.Screen;

import com.google.firebase.analytics.FirebaseAnalytics;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.live_aid.aid.AdController;
import jp.maru.mrd.IconLoader;

import lib.eltemex.RKGameActivity;
import lib.eltemex.RKGraphic;
import lib.eltemex.RKLib;

public class SpidersolActivity extends RKGameActivity{

	private static final String _MEDIA_CODE = "YOUR_MEDIA_CODE";
	AdController mAidAdController;
    
    /**
     * Cleared by whichever of getStartScreen or onSurfaceCreated loads Settings first.
     */
    boolean firstSettingsLoad = true;
    /**
     * Stays true until the first onSurfaceCreated has loaded assets; backPush ignores the key
     * until then.
     */
    boolean firstTimeCreate = true;
	SharedPreferences spref;

    Handler handler = new Handler();
	
	private FirebaseAnalytics mFirebaseAnalytics;

	//**icAD-
    private ViewGroup ic_viewg;
	
    protected void setUpIconLoader() {}
	
    private IconLoader<Integer> iconAdLoader = null;

    private boolean icad_flg=false;
    private boolean icad_run=false;
    
    public void iconAdViewChg(boolean t)
    {
    }
    //**icAD
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.d("dev", "firebase start");
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		Log.d("dev", "firebase end");
		
//**icAD-
		setUpIconLoader();
//**icAD
		
		if (mAidAdController == null)
		{
			mAidAdController = new AdController(_MEDIA_CODE, this);
			mAidAdController.setDialogBlocker(new AdController.DialogBlocker() {
				@Override
				public boolean shouldBlock(AdController controller, AdController.DialogType type) {
					int attempts = controller.countAttemptsToShowDialogOfType(type);
					// The dialog is allowed only when the attempt count leaves remainder 2 mod 5,
					// for example counts 2, 7 and 12; all other attempts are blocked.
					return (attempts %5) != 2;
				}
			});
		}
	}

    //本来のstartScreen
    @Override
	public Screen getStartScreen() {
		// Clearing firstSettingsLoad keeps onSurfaceCreated from loading settings a second time.
		if (firstTimeCreate) 
        {
            firstSettingsLoad=false;

    		// Mode 0 is Context.MODE_PRIVATE, and onSurfaceCreated must use the same file name.
    		spref = getSharedPreferences("gamedat", 0);
    		Settings.initload(this, spref);
        }
		return new FirstLoadScreen(this);
	}
    
    @Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Runs again whenever the GL surface is recreated, so these library setup calls repeat
		// each time.
		super.onSurfaceCreated(gl, config);
		RKLib.PackageSet(getPackageName(), isDebuggable());
		RKGraphic.Init();
		gDat.init();

		if (firstTimeCreate) 
        {
        	if(firstSettingsLoad == true)
            {
                firstSettingsLoad=false;
        		spref = getSharedPreferences("gamedat", 0);
        		Settings.initload(this, spref);
            }
        	// The full load runs only on the first surface; later surfaces call Assets.reload
        	// instead.
        	Assets.f_load(this);
            firstTimeCreate=false;
        } 
        else 
        {
        	Assets.reload();
        }
	}
   
	@Override
	public void backPush() 
	{
		if( firstTimeCreate==false)
		{
    		screen.backpush ();
    		
    		switch(gDat.now_state)
    		{
            case gDat.GMSTATE_MAINMENU:
            	// With gDat.inter_pic set the app exits at once; otherwise it requests the exit
            	// dialog and finishes only if the blocker suppressed it, so a shown dialog keeps
            	// the activity open.
            	if(gDat.inter_pic==true){finish();}
            	else
        		{
        			mAidAdController.showDialog(AdController.DialogType.ON_EXIT);
        			if(mAidAdController.isDialogShown()==false){finish();}
        		}
        		break;
            // The game and message states both return to the title.
            case gDat.GMSTATE_GAME:
                gDat.pushState(gDat.GMSTATE_MAINMENU);
            	break;
            case gDat.GMSTATE_MSG:
                gDat.pushState(gDat.GMSTATE_MAINMENU);
                break;
            default:
                break;
    		}
        }
	}
	

	/**
	 * A mode matching none of the three is logged without a content type; the item id is "q" plus
	 * qno and the value is the score.
	 */
	public void firebaseLogPush(int mode, int qno, int score)
	{
		Bundle bundle = new Bundle();

		if(mode==gDat.GMODE_EASY){	bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "easy");	}
		else if(mode==gDat.GMODE_NORMAL){	bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "normal");	}
		else if(mode==gDat.GMODE_HARD){	bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "hard");	}
		bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "q"+qno);
		bundle.putInt(FirebaseAnalytics.Param.VALUE, score);

		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt each time it opens, so the single item with id 1 is never
		// duplicated.
		menu.clear();

		menu.add(0,1,1,"More apps.");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){

		switch (item.getItemId()){
			case 1:    //他アプリの紹介ページを開く
				// Item 1 opens RKLib.url with ACTION_VIEW.
				Intent i = new Intent(Intent.ACTION_VIEW,RKLib.url);
				startActivity(i);
				return false;
			default:
				return true;
		}
	}

	private boolean isDebuggable() {
	    boolean debuggable = false;
	    PackageManager pm = getPackageManager();
	    try 
	    {
	      ApplicationInfo appinfo = pm.getApplicationInfo(getPackageName(),0);
	      // True when the installed package carries FLAG_DEBUGGABLE; a failed lookup leaves it
	      // false.
	      debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
	    } 
	    catch (PackageManager.NameNotFoundException e)
	    {
	      /*debuggable variable will remain false*/
	    }
	    return debuggable;
	}
	
	@Override
	public void onPause(){
		// Preloading and music stop before super.onPause; onResume restarts them after
		// super.onResume.
		mAidAdController.stopPreloading();
		Assets.pauseMusic();
		
		// The icon loader runs only when it exists and icad_flg is set.
		if(iconAdLoader != null && icad_flg==true)iconAdLoader.stopLoading();

		super.onPause();
	}

	@Override
	public void onResume(){
		super.onResume();
		Assets.resumeMusic();
		mAidAdController.startPreloading();
		
		if(iconAdLoader != null && icad_flg==true)iconAdLoader.startLoading();
	}
}
