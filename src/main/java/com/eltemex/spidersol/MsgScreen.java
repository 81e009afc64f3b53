/*
 * Message state reached from the main menu. With gDat.tuto set, it shows the tutorial page and a
 * title button. Otherwise it asks whether to delete scores; yes calls gDat.datScDel and switches
 * to a confirmation page that also has the title button. menu holds the page (0 for the question,
 * 1 for done), and btnb holds the pressed button, with -1 meaning none. A touch records btnb and
 * calls waitSet, and a later update acts on it.
 */
package com.eltemex.spidersol;

import ralvira.framework.Game;

import javax.microedition.khronos.opengles.GL10;

import lib.eltemex.CPoint;
import lib.eltemex.CRect;
import lib.eltemex.RKGameState;
import lib.eltemex.RKGraphic;

public class MsgScreen extends RKGameState
{
	private int btnb = -1;
	private int menu = 0;
	
	
	public MsgScreen(Game game) 
	{
		super(game);
		btnb = -1;
		menu=0;
		glGame.ShowAd(true);
	}

	/**
	 * Index 9 is the centred title button; other indices step 136 apart from x 92, so 0 sits at 92
	 * and 1 at 228.
	 */
	private CPoint btnPos(int no)
	{
		CPoint pos;

		if(no==9) pos = new CPoint(160,396);
		else pos = new CPoint(92+no*136,396);
		
		return pos;
	}	
	
	private boolean btnTouch(int no)
	{
		CPoint pos = btnPos(no);
		return touchCheck(CRect.center(pos.x-68,pos.y-20,136,40));
	}	

	@Override
	public void updateEx() 
	{
		if(gDat.tuto||menu==1)
		{
			if(btnb != -1)
			{
				gDat.pushState(gDat.GMSTATE_MAINMENU);
			}
			else
			{
				if(touchDown())
				{
					if(btnTouch(9))
					{
						Assets.playSound(Assets.GSOUND_OK);
						btnb = 9;
						waitSet(5);
					}
				}
			}
		}
		else
		{
			if(btnb != -1)
			{
				// After deletion, btnb returns to -1 and menu becomes 1, so the next touch is
				// handled by the title-button branch on the confirmation page.
				if(btnb==0)
				{
					gDat.datScDel();
					btnb = -1;
					menu = 1;
				}
				if(btnb==1)
				{
					gDat.pushState(gDat.GMSTATE_MAINMENU);
				}
			}
			else
			{
				if(touchDown())
				{
					if(btnTouch(0))
					{
						Assets.playSound(Assets.GSOUND_OK);
						btnb = 0;
						waitSet(10);
					}
					else if(btnTouch(1))
					{
						Assets.playSound(Assets.GSOUND_OK);
						btnb = 1;
						waitSet(6);
					}
				}
			}
		}
	}
	
	@Override
	public void renderEx(GL10 gl) 
	{
		RKGraphic.drawTex(gl,Assets.bgtitle,CPoint.center(160,240));
		if(gDat.tuto)
		{
			gDat.picTParts(Assets.PTT_TUTORIAL,new CPoint(160,67));
			gDat.picTParts(btnb==9?Assets.PTT_TITLE_Y:Assets.PTT_TITLE_N,btnPos(9));
			gDat.picMParts(Assets.PTM_TUTO,new CPoint(160,234));
		}
		else
		{
			gDat.picTParts(Assets.PTT_DELETE,new CPoint(160,67));
			if(menu == 0)
			{
				gDat.picTParts(btnb==0?Assets.PTT_YES_Y:Assets.PTT_YES_N,btnPos(0));
				gDat.picTParts(btnb==1?Assets.PTT_NO_Y:Assets.PTT_NO_N,btnPos(1));
				gDat.picMParts(Assets.PTM_DEL2,new CPoint(160,234));
			}
			else
			{
				gDat.picTParts(btnb==9?Assets.PTT_TITLE_Y:Assets.PTT_TITLE_N,btnPos(9));
				gDat.picMParts(Assets.PTM_DEL1,new CPoint(160,234));
			}
		}		
	}
}
