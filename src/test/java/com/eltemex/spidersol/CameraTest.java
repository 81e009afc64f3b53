package com.eltemex.spidersol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import lib.eltemex.RKLib;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A tap lands on the button drawn under it, to the edge, on a high display and a low one. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest
{
	private final Player p = new Player();

	@After
	public void stop() throws InterruptedException
	{
		p.stop();
	}

	private void tapsTutorialButtonAtItsEdge()
	{
		// The tutorial button covers x 188 to 284 and y 350 to 386 of the title.
		p.tap(187.5f, 350.5f);
		p.frames(15);
		assertTrue(p.screen() instanceof MainMenuScreen);
		assertTrue(RKLib.FadeCheck(RKLib.FADE_NO));
		p.tap(188.5f, 350.5f);
		p.until(() -> p.screen() instanceof MsgScreen);
		assertTrue(gDat.tuto);
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void highDisplay()
	{
		p.start();
		assertEquals(false, RKLib.smalldisp);
		tapsTutorialButtonAtItsEdge();
	}

	@Test
	public void lowDisplay()
	{
		p.start();
		assertEquals(true, RKLib.smalldisp);
		tapsTutorialButtonAtItsEdge();
	}
}
