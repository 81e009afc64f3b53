/*
 * Feeds MotionEvents to a plain View that AndroidInput watches, then runs touchLoop once per
 * simulated frame and reads pointer 0's flag: -1 for no touch, 0 for just pressed, 2 for held and
 * 1 for just released.
 */
package ralvira.framework.impl;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidInputTest
{
	private int flagAfterFrame(AndroidInput in)
	{
		in.touchLoop();
		return in.getTouchFlg(0);
	}

	@Test
	public void flagsFollowPressHoldReleaseAndATapWithinOneFrame()
	{
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		View v = new View(a);
		AndroidInput in = new AndroidInput(a, v, 1, 1);
		assertEquals(-1, flagAfterFrame(in));

		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		// The press reads 0 on its first frame only, then 2 while it is held, moves included.
		assertEquals(0, flagAfterFrame(in));
		assertEquals(2, flagAfterFrame(in));
		assertEquals(1, in.getTouchCount());
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 30, 40, 0));
		assertEquals(2, flagAfterFrame(in));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 30, 40, 0));
		// After the release the flag is 1 and the last position is kept; the next frame reads -1.
		assertEquals(1, flagAfterFrame(in));
		assertEquals(30, in.getTouchPos(0).x, 0);
		assertEquals(-1, flagAfterFrame(in));

		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		// A down and an up before a single loop still give 0, then 1, so a quick tap is not lost.
		assertEquals(0, flagAfterFrame(in));
		assertEquals(1, flagAfterFrame(in));
		assertEquals(-1, flagAfterFrame(in));
	}
}
