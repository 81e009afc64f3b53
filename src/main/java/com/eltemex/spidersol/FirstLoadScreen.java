/*
 * Splash state that draws two full-screen sprites each frame and, after a short count of updates,
 * loads Assets and pushes the main menu state.
 */
package com.eltemex.spidersol;

import ralvira.framework.Game;

import javax.microedition.khronos.opengles.GL10;

import lib.eltemex.CColor;
import lib.eltemex.CPoint;
import lib.eltemex.RKGameState;
import lib.eltemex.RKGraphic;
import lib.eltemex.RKLib;

public class FirstLoadScreen extends RKGameState
{
	private int ctt = 0;

	public FirstLoadScreen(Game game) 
	{
		super(game);
		RKLib.FadeNo();
	}

	@Override
	public void updateEx()
	{
		ctt++;
		// The counter skips the first update and waits until the tenth, so several splash frames
		// are drawn before the loading work in Assets.load starts.
		if(ctt!=1)
		{
			if(ctt>=10)
			{
				Assets.load(glGame);
				gDat.pushState(gDat.GMSTATE_MAINMENU);
			}
		}
	}

	@Override
	public void renderEx(GL10 gl) 
	{
		RKGraphic.drawSprite(Assets.disp_reg[1],CPoint.center(160,240),new CPoint(720,1280));
		RKGraphic.drawSprite(Assets.disp_reg[0],CPoint.center(160,240),new CPoint(1.12f,1.12f),new CColor(1));
	}
}
