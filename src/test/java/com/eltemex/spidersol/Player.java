package com.eltemex.spidersol;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import lib.eltemex.CPoint;
import lib.eltemex.RKGameState;
import lib.eltemex.RKLib;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import ralvira.framework.Screen;
import ralvira.framework.gl.Camera2D;
import ralvira.framework.host.RenderThread;
import ralvira.framework.impl.GLGraphics;

/**
 * Runs SpidersolActivity as a user would: the render-thread stand-in draws the frames, touches
 * go to the GL view in display pixels, keys to the activity.
 */
class Player
{
	ActivityController<SpidersolActivity> controller;
	SpidersolActivity activity;
	RenderThread render;

	/** From the splash to the title. */
	Player start()
	{
		controller = Robolectric.buildActivity(SpidersolActivity.class).setup();
		activity = controller.get();
		render = new RenderThread(activity);
		render.start();
		until(() -> screen() instanceof MainMenuScreen && RKLib.FadeCheck(0));
		return this;
	}

	void stop() throws InterruptedException
	{
		if(render != null) render.finish();
	}

	Screen screen()
	{
		return activity.getCurrentScreen();
	}

	void until(BooleanSupplier done)
	{
		for(int i = 0; i < 2000; i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			if(done.getAsBoolean()) return;
			frames(1);
		}
		fail("condition not reached");
	}

	void frames(int n)
	{
		try
		{
			render.waitFrames(n);
		}
		catch(InterruptedException e)
		{
			throw new RuntimeException(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A game point (320 x 480, y down) in display pixels, through the current screen's camera. */
	float[] display(float gx, float gy)
	{
		try
		{
			Field f = RKGameState.class.getDeclaredField("guiCam");
			f.setAccessible(true);
			Camera2D cam = (Camera2D) f.get(screen());
			GLGraphics g = activity.getGLGraphics();
			CPoint w = CPoint.center(gx, gy);
			return new float[] { (w.x + cam.mvw / 2) / cam.frustumWidth * g.getDispWidth(),
					(1 - (w.y + cam.mvh / 2) / cam.frustumHeight) * g.getDispHeight() };
		}
		catch(ReflectiveOperationException e)
		{
			throw new RuntimeException(e);
		}
	}

	void touch(int action, float gx, float gy)
	{
		float[] d = display(gx, gy);
		long t = SystemClock.uptimeMillis();
		View view = activity.findViewById(R.id.glSurface);
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, d[0], d[1], 0));
	}

	/** Press, hold two frames, release, and let the screen act on it. */
	void tap(float gx, float gy)
	{
		touch(MotionEvent.ACTION_DOWN, gx, gy);
		frames(2);
		touch(MotionEvent.ACTION_UP, gx, gy);
		frames(2);
	}

	void drag(float gx, float gy, float tx, float ty)
	{
		touch(MotionEvent.ACTION_DOWN, gx, gy);
		frames(2);
		touch(MotionEvent.ACTION_MOVE, tx, ty);
		frames(2);
		touch(MotionEvent.ACTION_UP, tx, ty);
		frames(2);
	}

	void key(int code)
	{
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
