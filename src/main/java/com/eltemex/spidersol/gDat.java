/*
 * Global game state and helpers shared by the screens. pushState records the next screen and
 * starts a fade, and chgState later replaces the screen with one that matches it. Settings holds
 * the saved data: elapsed-time tracking, the interstitial counter and the statistics for each
 * difficulty. The pic* methods draw card, parts and number sprites centred on a position, with
 * optional scale and alpha.
 */
package com.eltemex.spidersol;

import ralvira.framework.Game;
import ralvira.framework.impl.GLGame;

import lib.eltemex.CColor;
import lib.eltemex.CPoint;
import lib.eltemex.RKGraphic;
import lib.eltemex.RKLib;

public class gDat {
	public final static int HISTORY_MAX = 100;
	/**
	 * One hundred seconds of frames minus one; GTIME_MAX below is ten minutes of frames.
	 */
	public final static int MISS_SCORE = (RKLib.gfps * 100) - 1;
	public final static int GTIME_MAX = RKLib.gfps * 60 * 10;
	public final static int GMSTATE_MAINMENU = 0;
	public final static int GMSTATE_GAME = 1;
	public final static int GMSTATE_MSG = 2;

	public final static int GMODE_EASY = 0;
	public final static int GMODE_NORMAL = 1;
	public final static int GMODE_HARD = 2;
	
	public static int now_state = GMSTATE_MAINMENU;
	public static int next_state = GMSTATE_MAINMENU;
	public static int bef_state = GMSTATE_MAINMENU;
	
	public static int mode;
	public static boolean inter_pic;
	public static boolean tuto = false;
	
	public static void init()
	{
		inter_pic = false;
	}

	public static void pushState(int a)
	{
		next_state = a;
		RKLib.FadeInit();
	}
	
	/**
	 * Records the state being left in bef_state, then builds a new screen for next_state; any
	 * other value leaves the current screen in place.
	 */
	public static void chgState(Game game)
	{
		bef_state = now_state;
		now_state = next_state;
		switch(now_state)
		{
		case gDat.GMSTATE_MAINMENU:
			game.setScreen(new MainMenuScreen(game));
			break;
		case gDat.GMSTATE_GAME:
			game.setScreen(new GameScreen(game));
			break;
		case gDat.GMSTATE_MSG:
			game.setScreen(new MsgScreen(game));
			break;
		}
	}

	public static void chgState(Game game,int ns)
	{
		next_state = ns;
		chgState(game);
	}
	
	/**
	 * Returns true only when an interstitial was requested; does nothing when RKLib.langJp() is
	 * true.
	 */
	public static boolean adInterPush(GLGame gm)
	{
		if(!RKLib.langJp()){
			Settings.addOther(Settings.OTHERD_AD_INTER, 1);
			// show an interstitial on every fifth push
			if(Settings.otherdata[Settings.OTHERD_AD_INTER] % 5 == 1){
				gm.showInter();
				inter_pic = true;
				return true;
			}
			// The counter runs 1, 2, 3, 4, then resets to 0, so the next push brings it back to 1
			// and takes the show branch.
			if(Settings.otherdata[Settings.OTHERD_AD_INTER] >= 4){
				Settings.otherdata[Settings.OTHERD_AD_INTER] = 0;
			}
		}
		return false;
	}
	
	//----------------timep
	public static void timep_save()
	{
        Settings.timeSave();
        Settings.save();
	}
	/**
	 * Returns the time since lasttime in frames, counted in whole seconds: 2500 ms at 60 fps gives
	 * 2*60 = 120. A lasttime in the future returns 0 and leaves lasttime unchanged.
	 */
	public static int timep_chk(){
		int  ret;
		long nowt = System.currentTimeMillis();
		RKLib.Log(Settings.lasttime+" | "+nowt);
		if(Settings.lasttime > nowt){
			ret = 0;
		}else{
			long tt = (nowt - Settings.lasttime)/1000 * RKLib.gfps;
			if (tt < 0) {
				ret = 0;
			} else if (tt >= 99999999) {
                ret = 99999999;
			}else{
				ret = (int)tt;
			}
			RKLib.Log("tt  "+ret);
			Settings.lasttime = System.currentTimeMillis();
		}
		return ret;
	}
    public static void timep_set() {
        Settings.lasttime = System.currentTimeMillis();
        timep_save();
    }
    public static void scoreSend(int sc){
        Settings.addScoreSave(0, sc);
	}
	/**
	 * Each mode uses a block of 8 slots at offset md*8. Once the running total reaches 99999999,
	 * the stored average divided by 10 is returned. Otherwise it returns total/clears, or 0 when
	 * there are no clears.
	 */
	public static int scoreAvg(int md){
		return Settings.getOther(Settings.OTHERD_EASY_SC_ALL+md*8) >= 99999999 ? Settings.getOther(Settings.OTHERD_EASY_SC_AVG+md*8)/10 :
			(Settings.getOther(Settings.OTHERD_EASY_CLEAR+md*8) == 0 ? 0 :  Settings.getOther(Settings.OTHERD_EASY_SC_ALL+md*8)/Settings.getOther(Settings.OTHERD_EASY_CLEAR+md*8));
	}
	/**
	 * Returns the clear rate in tenths of a percent, for picTNumP: 3 clears in 4 plays gives
	 * 3*1000/4 = 750, shown as 75.0.
	 */
	public static int clearPerc(int md){
		return  Settings.getOther(Settings.OTHERD_EASY_PLAY+md*8) == 0 ? 0 : (Settings.getOther(Settings.OTHERD_EASY_CLEAR+md*8) * 1000 / Settings.getOther(Settings.OTHERD_EASY_PLAY+md*8));
	}
	public static void datScDel(){
        // Zeroes every slot from OTHERD_EASY_PLAY up to, but not including, OTHERD_MODEEND, then
        // saves.
        for(int n = Settings.OTHERD_EASY_PLAY;n < Settings.OTHERD_MODEEND ;n++){
            Settings.setOther(n, 0);
        }
        Settings.save();
	}

	public static void picCard(int n,CPoint pos,CPoint sc,float al)
	{
		RKGraphic.drawSprite(Assets.CpartsReg(n),CPoint.center(pos), sc,new CColor(al));
	}

	public static void picCard(int n,CPoint pos,float al)
	{
		RKGraphic.drawSprite(Assets.CpartsReg(n),CPoint.center(pos),al);
	}

	public static void picCard(int n,CPoint pos)
	{
		picCard(n,pos,1.0f);
	}

	public static void picParts(int n,CPoint pos,CPoint sc,float al)
	{
		RKGraphic.drawSprite(Assets.GpartsReg(n),CPoint.center(pos), sc,new CColor(al));
	}

	public static void picParts(int n,CPoint pos,float al)
	{
		RKGraphic.drawSprite(Assets.GpartsReg(n),CPoint.center(pos),al);
	}

	public static void picParts(int n,CPoint pos)
	{
		picParts(n,pos,1.0f);
	}

	/**
	 * pos is the ones digit, and the digits run leftward 8 units apart. For 305: 5 at x, 0 at x-8,
	 * 3 at x-16. The loop stops at the first power of ten above n, so leading zeros are never
	 * drawn.
	 */
	public static void picNum(int n,CPoint pos)
	{
		int kt = RKLib.KetaGet(n),d = 1;
		for(int p = 0;p < kt;p++,d*=10){
			if(n < d && p > 0) break;
			RKGraphic.drawSprite(Assets.GpartsReg(Assets.PTS_NUM+((n/d)%10)), CPoint.center(pos.x - p*8, pos.y));
		}
	}

	public static void picTParts(int n,CPoint pos,float al)
	{
		RKGraphic.drawSprite(Assets.TpartsReg(n),CPoint.center(pos),al);
	}

	public static void picTParts(int n,CPoint pos)
	{
		picTParts(n,pos,1.0f);
	}

	public static void picMParts(int n,CPoint pos)
	{
		RKGraphic.drawSprite(Assets.MjpartsReg(n),CPoint.center(pos));
	}

	public static void picTNum(int n,CPoint pos)
	{
		int kt = RKLib.KetaGet(n),d = 1;
		for(int p = 0;p < kt;p++,d*=10){
			if(n < d && p > 0) break;
			// The (kt-1)*4 shift centres the number on pos. With three digits the ones digit sits
			// at x+8 and the leading digit at x-8.
			RKGraphic.drawSprite(Assets.TpartsReg(Assets.PTT_NUM+((n/d)%10)), CPoint.center(pos.x+(kt-1)*4 - p*8, pos.y));
		}
	}

	/**
	 * Draws a per-mille value as a percent with one decimal, such as 45 as "4.5" and 750 as
	 * "75.0"; 1000 is drawn as "100" with no point.
	 */
	public static void picTNumP(int n,CPoint pos)
	{
		if(n == 1000){
			picTParts(Assets.PTT_NUM + 1, new CPoint(pos.x-8,pos.y));
			picTParts(Assets.PTT_NUM + 0, new CPoint(pos.x,pos.y));
			picTParts(Assets.PTT_NUM + 0, new CPoint(pos.x+8,pos.y));
		}else if(n < 1000 && n >= 100){
			picTParts(Assets.PTT_NUM + ((n/100)%10), new CPoint(pos.x-10,pos.y));
			picTParts(Assets.PTT_NUM + ((n/10)%10), new CPoint(pos.x-2,pos.y));
            picTParts(Assets.PTT_NUMP, new CPoint(pos.x+4,pos.y));
			picTParts(Assets.PTT_NUM + ((n)%10), new CPoint(pos.x+10,pos.y));
		}else{
			picTParts(Assets.PTT_NUM + ((n/10)%10), new CPoint(pos.x-6,pos.y));
			picTParts(Assets.PTT_NUMP, new CPoint(pos.x,pos.y));
			picTParts(Assets.PTT_NUM + ((n)%10), new CPoint(pos.x+6,pos.y));
		}
	}
}
