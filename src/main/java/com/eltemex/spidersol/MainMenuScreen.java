/*
 * Main menu state with three difficulty buttons, a delete button and a tutorial button, plus
 * per-difficulty statistics read from Settings. A touch stores the pressed index in btnb and calls
 * waitSet(5). A later update then acts on btnb: it sets gDat.mode and pushes the game state, or
 * sets gDat.tuto and pushes the message state. btnPos places the buttons and btnTouch hit-tests
 * them, and renderEx uses the same btnPos, so drawn buttons and touch areas share positions.
 */
package com.eltemex.spidersol;

import ralvira.framework.Game;

import javax.microedition.khronos.opengles.GL10;

import lib.eltemex.CPoint;
import lib.eltemex.CRect;
import lib.eltemex.RKGameState;
import lib.eltemex.RKGraphic;
import lib.eltemex.RKLib;

public class MainMenuScreen extends RKGameState
{
	private final int MBTNB_NO = -1;
	private final int MBTNB_EASY = 0;
	private final int MBTNB_NORMAL = 1;
	private final int MBTNB_HARD = 2;
	private final int MBTNB_RUCKY = 3;
	private final int MBTNB_DELETE = 4;
	private final int MBTNB_TUTORIAL = 5;
	private final int MBTNB_MAX = 6;
	private final int MBTNB_RUCKYAPP = 990;
	/**
	 * Index of the pressed button, or MBTNB_NO while the menu is waiting for input; once set,
	 * touches are no longer read and updates act on it.
	 */
	private int btnb = MBTNB_NO;
	
	public MainMenuScreen(Game game) 
	{
		super(game);
		btnb = MBTNB_NO;
		glGame.ShowAd(true);
	}

	@Override
	public void backpush()
	{
	}

	/**
	 * Any index not listed, including MBTNB_NO, falls back to (-500,-500), off the visible layout.
	 */
	private CPoint btnPos(int no)
	{
		CPoint pos;
		switch(no)
		{
		case MBTNB_EASY: pos = new CPoint(160,137);break;
		case MBTNB_NORMAL: pos = new CPoint(160,213);break;
		case MBTNB_HARD: pos = new CPoint(160,289);break;
			
		case MBTNB_RUCKY: pos = new CPoint(160,410);break;
		case MBTNB_DELETE: pos = new CPoint(84,368);break;
		case MBTNB_TUTORIAL: pos = new CPoint(236,368);break;
			
		default:pos = new CPoint(-500,-500);
		}
		return pos;
	}	
	
	/**
	 * Each rectangle is passed with x and y shifted back by half its width and height, e.g. EASY
	 * at (160,137) passes (80,115,160,44); indices without a case return false.
	 */
	private boolean btnTouch(int no)
	{
		CPoint pos = btnPos(no);
		boolean touch = false;
		switch(no)
		{
		case MBTNB_EASY:
		case MBTNB_NORMAL:
		case MBTNB_HARD: touch = touchCheck(CRect.center(pos.x-80,pos.y-22,160,44));break;

		case MBTNB_RUCKY: touch = touchCheck(CRect.center(pos.x-50,pos.y-24,100,48));break;
		case MBTNB_DELETE:
		case MBTNB_TUTORIAL: touch = touchCheck(CRect.center(pos.x-48,pos.y-18,96,36));break;
		}
		return touch;
	}	
	
	@Override
	public void updateEx() 
	{
		int i;

		if(btnb == MBTNB_NO)
		{
			 // With RKLib.debug_flg on, touches in three 64x64 areas along the top show the
			 // interstitial or turn the banner on or off; the normal button check below still runs
			 // on the same touch.
			 if(RKLib.debug_flg&&touchDown()) //debug
			 {
				 if(touchCheck(CRect.center(0,0,64,64)))
				 {
				     glGame.showInter();
				 }
				 else if(touchCheck(CRect.center(160,0,64,64)))
				 {
				     glGame.ShowAd(true);
				 }
				 else if(touchCheck(CRect.center(256,0,64,64)))
				 {
				     glGame.ShowAd(false);
				 }
			 }
			if(touchDown())
			{
				// RUCKY is skipped here, so a touch never selects it even though it is drawn.
				for(i=0;i<MBTNB_MAX;i++)
				{
					if(i==MBTNB_RUCKY) continue;
					if(btnTouch(i))
					{
						btnb = i;
						Assets.playSound(Assets.GSOUND_OK);
						waitSet(5);
					}
				}
			}
		}
		else
		{
			// Each difficulty stores gDat.mode before pushing the game state.
			if(btnb==MBTNB_EASY)
			{
				gDat.mode = gDat.GMODE_EASY;
				gDat.pushState(gDat.GMSTATE_GAME);
			}
			if(btnb==MBTNB_NORMAL)
			{
				gDat.mode = gDat.GMODE_NORMAL;
				gDat.pushState(gDat.GMSTATE_GAME);
			}
			if(btnb==MBTNB_HARD)
			{
				gDat.mode = gDat.GMODE_HARD;
				gDat.pushState(gDat.GMSTATE_GAME);
			}

			if(btnb==MBTNB_RUCKY)
			{
				RKLib.serverRKPush(glGame);
				btnb = MBTNB_NO;
			}
			if(btnb==MBTNB_DELETE)
			{
				// DELETE and TUTORIAL both push GMSTATE_MSG. The tuto flag picks which page MsgScreen
				// shows.
				gDat.tuto = false;
				gDat.pushState(gDat.GMSTATE_MSG);
			}
			if(btnb==MBTNB_TUTORIAL)
			{
				gDat.tuto = true;
				gDat.pushState(gDat.GMSTATE_MSG);
			}
		}
	}
	
	@Override
	public void renderEx(GL10 gl) 
	{
		int i;
		RKGraphic.drawTex(gl,Assets.bgtitle,CPoint.center(160,240));
		gDat.picTParts(Assets.PTT_TITLE,new CPoint(160,58));

		// Sprite per button: the _Y variant marks the pressed button and _N the rest; RUCKY uses a
		// single sprite.
		int pno[] = new int[MBTNB_MAX];
		pno[MBTNB_EASY] = (btnb==MBTNB_EASY?Assets.PTT_EASY_Y:Assets.PTT_EASY_N);
		pno[MBTNB_NORMAL] = (btnb==MBTNB_NORMAL?Assets.PTT_NORMAL_Y:Assets.PTT_NORMAL_N);
		pno[MBTNB_HARD] = (btnb==MBTNB_HARD?Assets.PTT_HARD_Y:Assets.PTT_HARD_N);
		pno[MBTNB_RUCKY] = Assets.PTT_RUCKY;
		
		pno[MBTNB_DELETE] = (btnb==MBTNB_DELETE?Assets.PTT_DELETE_Y:Assets.PTT_DELETE_N);
		pno[MBTNB_TUTORIAL] = (btnb==MBTNB_TUTORIAL?Assets.PTT_TUTO_Y:Assets.PTT_TUTO_N);
		
		for(i=0;i<MBTNB_MAX;i++)
		{
			gDat.picTParts(pno[i],btnPos(i));
		}
		
		// Statistics rows for EASY, NORMAL and HARD (i from 0 to 2) sit 30 and 43 below each
		// button. The Settings keys of one difficulty are 8 apart from the next, so NORMAL reads
		// OTHERD_EASY_CLEAR+8.
		for(i=0;i<3;i++)
		{
			CPoint pos = btnPos(i+MBTNB_EASY);
			gDat.picTParts(Assets.PTT_SCINFO,new CPoint(160,pos.y+30));
			CPoint spos = new CPoint(160,pos.y+43);
			gDat.picTParts(Assets.PTT_SCBG,new CPoint(spos));
			// The row reads left to right: clear count, play count, clearPerc between PTT_NLEFT
			// and PTT_NRIGHT with a percent sign, high score, then scoreAvg, placed at fixed
			// offsets from x 160 (66 to 256).
			gDat.picTNum(Settings.getOther(Settings.OTHERD_EASY_CLEAR+i*8),new CPoint(spos.x-94,spos.y));
			gDat.picTParts(Assets.PTT_NUMS,new CPoint(spos.x-72,spos.y));
			gDat.picTNum(Settings.getOther(Settings.OTHERD_EASY_PLAY+i*8),new CPoint(spos.x-50,spos.y));
			
			gDat.picTParts(Assets.PTT_NLEFT,new CPoint(spos.x-27,spos.y));
			gDat.picTNumP(gDat.clearPerc(i),new CPoint(spos.x-11,spos.y));

			gDat.picTParts(Assets.PTT_PERC,new CPoint(spos.x+8,spos.y));
			gDat.picTParts(Assets.PTT_NRIGHT,new CPoint(spos.x+15,spos.y));
			gDat.picTNum(Settings.getOther(Settings.OTHERD_EASY_SC_HIGH+i*8),new CPoint(spos.x+48,spos.y));
			gDat.picTParts(Assets.PTT_NBAR,new CPoint(spos.x+72,spos.y));
			gDat.picTNum(gDat.scoreAvg(i),new CPoint(spos.x+96,spos.y));
			
		}
	}
}
