package lib.eltemex;

import android.net.Uri;
import android.util.Log;

import java.util.Locale;
import java.util.Random;

import ralvira.framework.impl.GLGame;

public class RKLib {
	/** The game area in world units (twice the 320 x 480 game points), and the frame rate. */
	public static final int gwidth = 640;
	public static final int gheight = 960;
	public static final int gfps = 30;
	/** The whole world's height; smalldisp when it is lower than the game area. */
	public static int mheight = gheight;
	public static boolean smalldisp = false;
	/** Clear and fade colour. */
	public static CColor gcolor = new CColor(0,0,0,1);
	public static boolean debug_flg = false;
	public static Uri url;

	private static final Random random = new Random();
	private static int o_seed = 1;

	/** Frames the fade takes each way. */
	private static final int FADE_FRAMES = 10;
	public static final int FADE_NO = 0;
	private static final int FADE_OUT = 1;
	private static final int FADE_IN = 2;
	public static final int FADE_CHG = 4;
	private static int fade_st = FADE_NO;
	private static int fade_ctt = 0;

	public static void setGrpic(int w,int h){
		mheight = h;
		smalldisp = h < gheight;
	}

	/** url: the store's list of the maker's other apps, found by the package's owner prefix. */
	public static void PackageSet(String packageName,boolean debuggable){
		debug_flg = debuggable;
		url = Uri.parse("market://search?q="+packageName.substring(0,packageName.lastIndexOf('.')));
	}

	public static void Log(String s){
		Log.i("RKLib",s);
	}

	public static boolean langJp(){
		return Locale.getDefault().getLanguage().equals("ja");
	}

	/** 0 to n-1. */
	public static int rand(int n){
		return random.nextInt(n);
	}

	/** The deal's own generator: the same seed gives the same sequence. */
	public static void o_srand(int seed){
		o_seed = seed;
	}

	/** 0 to 32767. */
	public static int o_rand(){
		o_seed = o_seed*214013+2531011;
		return (o_seed>>16)&0x7fff;
	}

	/** Decimal digits of n, 1 for 0. */
	public static int KetaGet(int n){
		int k = 1;
		for(n = abs(n);n >= 10;n /= 10) k++;
		return k;
	}

	public static int abs(int n){
		return n < 0 ? -n : n;
	}

	/** Overlap of two game rectangles, x and y their top left. */
	public static boolean BoxHitChk(CRect a,CRect b){
		return a.x < b.x+b.w && b.x < a.x+a.w && a.y < b.y+b.h && b.y < a.y+a.h;
	}

	/** Starts a fade: out, one frame at the switch point (FadeCheck(FADE_CHG)), then in. */
	public static synchronized void FadeInit(){
		fade_st = FADE_OUT;
		fade_ctt = 0;
	}

	public static synchronized void FadeNo(){
		fade_st = FADE_NO;
	}

	/** FadeCheck(FADE_NO): no fade runs; FadeCheck(FADE_CHG): the switch point, the scene hidden. */
	public static synchronized boolean FadeCheck(int st){
		return fade_st == st;
	}

	/** Advances the fade a frame; returns how much of the scene shows. */
	public static synchronized float FadeLoop(){
		switch(fade_st){
		case FADE_OUT:
			if(++fade_ctt >= FADE_FRAMES) fade_st = FADE_CHG;
			return 1.0f-fade_ctt/(float)FADE_FRAMES;
		case FADE_CHG:
			fade_st = FADE_IN;
			fade_ctt = 0;
			return 0;
		case FADE_IN:
			if(++fade_ctt >= FADE_FRAMES) fade_st = FADE_NO;
			return fade_ctt/(float)FADE_FRAMES;
		}
		return 1;
	}

	/*
	 * The maker's own-app promotion: it has no server here, and MainMenuScreen never selects the
	 * button that would push it, so there is nothing to load or show.
	 */
	public static void rkAppLoad(GLGame gg){
	}
	public static void rkAppReload(){
	}
	public static void serverRKLoad(GLGame gg){
	}
	public static void serverRKReload(){
	}
	public static void serverRKPush(GLGame gg){
	}
}
