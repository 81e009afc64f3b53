package com.eltemex.spidersol;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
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
		until(() -> screen() instanceof MainMenuScreen && RKLib.FadeCheck(RKLib.FADE_NO));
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

	GameScreen game()
	{
		return (GameScreen) screen();
	}

	/** A point where GameScreen draws: btnPos(no) or cardPos(px, py), in game points. */
	CPoint at(String method, Integer... args)
	{
		return call(method, args);
	}

	/** One of GameScreen's own methods of int arguments, such as cardCNo(px, py). */
	@SuppressWarnings("unchecked")
	<T> T call(String method, Integer... args)
	{
		try
		{
			Class<?>[] types = new Class<?>[args.length];
			Arrays.fill(types, int.class);
			Method m = GameScreen.class.getDeclaredMethod(method, types);
			m.setAccessible(true);
			return (T) m.invoke(game(), (Object[]) args);
		}
		catch(ReflectiveOperationException e)
		{
			throw new RuntimeException(e);
		}
	}

	void tap(CPoint at)
	{
		tap(at.x, at.y);
	}

	/** Waiting for a move: the deal and every card effect done. */
	boolean settled()
	{
		if(!(screen() instanceof GameScreen) || !RKLib.FadeCheck(RKLib.FADE_NO)) return false;
		GM_DAT gm = game().gm;
		for(GCARD_DAT c : gm.card)
			if(c.flg != GameScreen.CEFCF_NO && c.flg != GameScreen.CEFCF_HINT) return false;
		for(EFC_DAT e : gm.efc) if(e.flg != 0) return false;
		return gm.gmst == GameScreen.GMST_MOVE;
	}

	/** Taps a mode's button on the title; the deal of the given seed. */
	GM_DAT newGame(float buttonY, int seed)
	{
		tap(160, buttonY);
		until(() -> screen() instanceof GameScreen);
		GameScreen g = game();
		render.queueEvent(() -> setSeed(g, seed));
		until(this::settled);
		return g.gm;
	}

	static void setSeed(GameScreen g, int seed)
	{
		try
		{
			Field f = GameScreen.class.getDeclaredField("rnd_seed");
			f.setAccessible(true);
			f.setInt(g, seed);
		}
		catch(ReflectiveOperationException e)
		{
			throw new RuntimeException(e);
		}
	}

	/** Picks up the card drawn at game point 'from' (at its top edge) and drops its centre at 'to'. */
	void dragCard(CPoint from, CPoint to)
	{
		drag(from.x, from.y - 22, to.x, to.y - 22);
	}

	/**
	 * Lays out the last suit of spades on an emptied table, with 'home' suits already home: K to 2
	 * face up on column 0 and the A on column 1, the deck empty. Runs between two frames.
	 */
	void layLastSuit(int home)
	{
		render.queueEvent(() -> {
			GM_DAT gm = game().gm;
			for(int c = 0; c < gm.card.length; c++)
			{
				GCARD_DAT card = gm.card[c];
				card.num = c < 13 ? (c < 12 ? 12 - c : 0) : -1;
				card.px = c < 12 ? 0 : c == 12 ? 1 : -1;
				card.py = c < 12 ? c : 0;
				card.rev = false;
				card.flg = 0;
			}
			Arrays.fill(gm.fieldn, 0);
			Arrays.fill(gm.fieldb, 0);
			gm.fieldn[0] = 12;
			gm.fieldn[1] = 1;
			gm.deck = 0;
			gm.goalc = home;
			for(int i = 0; i < home; i++) gm.goalm[i] = GameScreen.MARK_S;
		});
		frames(2);
	}

	/** Drags the A of layLastSuit home. */
	void finishLastSuit()
	{
		dragCard(at("cardPos", 1, 0), at("cardPos", 0, 12));
	}

	void key(int code)
	{
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
