// Stand-in for the device's GL thread and renderer, which Robolectric does not run: it does what
// GLSurfaceView's thread does for its Renderer, with a GL10 whose calls do nothing. While the
// activity is resumed it creates the surface (onSurfaceCreated, onSurfaceChanged), then draws a
// frame at a time; frames go on until the activity has paused, since GLGame.onPause waits for
// them, and the surface is created again after a resume. queueEvent runs a task between frames.
package ralvira.framework.host;

import android.app.Activity;
import android.app.Application;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.DisplayMetrics;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class RenderThread extends Thread implements Application.ActivityLifecycleCallbacks
{
	private final Activity activity;
	private final GLSurfaceView.Renderer renderer;
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> {
				Class<?> type = method.getReturnType();
				return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
			});
	private final List<Runnable> events = new ArrayList<Runnable>();
	private boolean resumed = true;
	private boolean surface = false;
	private boolean running = true;
	private long frames = 0;
	private Throwable failure;

	/** The activity must be resumed, and be the renderer its GLSurfaceView was given. */
	public RenderThread(Activity activity)
	{
		super("GLThread stand-in");
		this.activity = activity;
		this.renderer = (GLSurfaceView.Renderer) activity;
		setDaemon(true);
		activity.getApplication().registerActivityLifecycleCallbacks(this);
	}

	@Override
	public void run()
	{
		try
		{
			loop();
		}
		catch(RuntimeException | Error e)
		{
			failure = e;
		}
		finally
		{
			synchronized(this)
			{
				running = false;
				notifyAll();
			}
		}
	}

	private void loop()
	{
		while(true)
		{
			boolean create, draw;
			List<Runnable> todo;
			synchronized(this)
			{
				if(!running) break;
				create = resumed && !surface;
				if(create) surface = true;
				draw = surface;
				todo = new ArrayList<Runnable>(events);
				events.clear();
			}
			if(create)
			{
				DisplayMetrics dm = activity.getResources().getDisplayMetrics();
				renderer.onSurfaceCreated(gl, null);
				renderer.onSurfaceChanged(gl, dm.widthPixels, dm.heightPixels);
			}
			for(Runnable r : todo) r.run();
			if(draw) renderer.onDrawFrame(gl);
			else
			{
				try { Thread.sleep(5); } catch(InterruptedException e) { }
			}
			synchronized(this)
			{
				if(draw) frames++;
				notifyAll();
			}
		}
	}

	/** Runs the task on this thread before the next frame, as GLSurfaceView.queueEvent does. */
	public synchronized void queueEvent(Runnable r)
	{
		events.add(r);
	}

	/** Waits until n more frames have been drawn; throws what ended the thread. */
	public synchronized void waitFrames(int n) throws InterruptedException
	{
		long end = frames + n;
		while(frames < end && running) wait();
		if(frames < end) throw new IllegalStateException("render thread ended", failure);
	}

	/** Ends the thread after the frame it is drawing. */
	public void finish() throws InterruptedException
	{
		synchronized(this)
		{
			running = false;
			notifyAll();
		}
		activity.getApplication().unregisterActivityLifecycleCallbacks(this);
		join();
	}

	@Override
	public synchronized void onActivityPaused(Activity a)
	{
		// GLSurfaceView.onPause: the surface and its GL context are lost.
		if(a == activity) { resumed = false; surface = false; }
	}

	@Override
	public synchronized void onActivityResumed(Activity a)
	{
		if(a == activity) resumed = true;
	}

	@Override public void onActivityCreated(Activity a, Bundle b) { }
	@Override public void onActivityStarted(Activity a) { }
	@Override public void onActivityStopped(Activity a) { }
	@Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
	@Override public void onActivityDestroyed(Activity a) { }
}
