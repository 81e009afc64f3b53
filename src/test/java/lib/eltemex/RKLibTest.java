/*
 * Checks RKLib's screen fade, its seeded random generator, its digit count and its box overlap
 * test by calling them directly.
 */
package lib.eltemex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class RKLibTest
{
	@Test
	public void fadeGoesOutSwitchesOnceAndComesBackIn()
	{
		RKLib.FadeInit();
		int switches = 0, frames = 0;
		float shown = 1, least = 1;
		// Each pass is one frame. Until the switch the shown level never rises, the FADE_CHG frame
		// is counted, and a fade still running at 100 frames fails the test.
		while(!RKLib.FadeCheck(RKLib.FADE_NO))
		{
			float s = RKLib.FadeLoop();
			if(switches == 0) assertTrue(s <= shown);
			least = Math.min(least, s);
			shown = s;
			if(RKLib.FadeCheck(RKLib.FADE_CHG)) switches++;
			assertTrue(++frames < 100);
		}
		assertEquals(1, switches);
		assertEquals(0, least, 0);
		assertEquals(1, shown, 0);

		// FadeNo ends a fade that has only just started.
		RKLib.FadeInit();
		RKLib.FadeLoop();
		RKLib.FadeNo();
		assertTrue(RKLib.FadeCheck(RKLib.FADE_NO));
	}

	private static int[] draws(int seed)
	{
		RKLib.o_srand(seed);
		int[] d = new int[104];
		for(int i = 0; i < d.length; i++)
		{
			d[i] = RKLib.o_rand();
			assertTrue(d[i] >= 0);
		}
		return d;
	}

	@Test
	public void seedGivesItsOwnSequence()
	{
		assertArrayEquals(draws(123456), draws(123456));
		assertFalse(Arrays.equals(draws(123456), draws(123457)));
	}

	@Test
	public void digitsAndBoxes()
	{
		assertEquals(1, RKLib.KetaGet(0));
		assertEquals(3, RKLib.KetaGet(100));
		// Boxes at 0,0 and 9,9 overlap, but a box starting at x 10 does not hit the one at 0,0.
		assertTrue(RKLib.BoxHitChk(new CRect(0, 0, 10, 10), new CRect(9, 9, 10, 10)));
		assertFalse(RKLib.BoxHitChk(new CRect(0, 0, 10, 10), new CRect(10, 0, 10, 10)));
	}
}
