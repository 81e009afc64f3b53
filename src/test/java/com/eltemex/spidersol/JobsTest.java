package com.eltemex.spidersol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The jobs of the game, each from the activity's start. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest
{
	private final Player p = new Player();

	@After
	public void stop() throws InterruptedException
	{
		p.stop();
	}

	@Test
	public void job01_startReachesTitle()
	{
		p.start();
		assertTrue(p.screen() instanceof MainMenuScreen);
		assertEquals(gDat.GMSTATE_MAINMENU, gDat.now_state);
		assertNotNull(Assets.gparts);
		assertNotNull(Assets.GSOUND_OK);
		assertEquals(View.VISIBLE, p.activity.findViewById(R.id.adView).getVisibility());
	}
}
