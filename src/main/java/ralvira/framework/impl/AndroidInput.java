/*
 * Per pointer, down holds the live state from the UI thread, and pressed and released mark edges
 * that touchLoop has not yet read. tapped carries a press that was already released when touchLoop
 * saw it, so its release shows one frame later. Positions and flags are indexed by pointer id.
 */
package ralvira.framework.impl;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import lib.eltemex.CPoint;
import ralvira.framework.Input;

/**
 * The view's touch and key listener. The UI thread records events; touchLoop, on the GL thread,
 * turns what came since the last frame into one flag per pointer. Both sides hold this object's
 * lock.
 */
public class AndroidInput implements Input, View.OnTouchListener, View.OnKeyListener
{
	private static final int MAX_POINTERS = 10;
	/**
	 * Each raw coordinate is multiplied by these before it is stored.
	 */
	private final float scaleX, scaleY;
	private final boolean[] down = new boolean[MAX_POINTERS];
	private final boolean[] pressed = new boolean[MAX_POINTERS];
	private final boolean[] released = new boolean[MAX_POINTERS];
	private final boolean[] tapped = new boolean[MAX_POINTERS];
	private final float[] touchX = new float[MAX_POINTERS];
	private final float[] touchY = new float[MAX_POINTERS];
	private final int[] flg = new int[MAX_POINTERS];
	private List<KeyEvent> keyEvents = new ArrayList<KeyEvent>();

	public AndroidInput(Activity activity, View view, float scaleX, float scaleY)
	{
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		// -1 until the first touchLoop, so a read before it sees no touch.
		for(int i = 0; i < MAX_POINTERS; i++) flg[i] = -1;
		view.setOnTouchListener(this);
		view.setOnKeyListener(this);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}

	@Override
	public synchronized boolean onTouch(View v, MotionEvent event)
	{
		int action = event.getActionMasked();
		for(int i = 0; i < event.getPointerCount(); i++)
		{
			int id = event.getPointerId(i);
			// Pointer ids of 10 or more are dropped, keeping every index within the arrays.
			if(id >= MAX_POINTERS) continue;
			// Every pointer in the event, moves included, updates its last position.
			touchX[id] = event.getX(i) * scaleX;
			touchY[id] = event.getY(i) * scaleY;
			// A cancel ends every pointer in the event; otherwise only the pointer at the action
			// index goes up or down.
			if(action == MotionEvent.ACTION_CANCEL
					|| (i == event.getActionIndex() && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP)))
			{
				// A release is only reported for a pointer that was down.
				if(down[id]) released[id] = true;
				down[id] = false;
			}
			else if(i == event.getActionIndex() && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN))
			{
				pressed[id] = true;
				down[id] = true;
			}
		}
		return true;
	}

	@Override
	public synchronized boolean onKey(View v, int keyCode, KeyEvent event)
	{
		keyEvents.add(event);
		// Not consumed, so the activity still sees back and menu.
		return false;
	}

	@Override
	public synchronized List<KeyEvent> getKeyEvents()
	{
		// The list is swapped, so the caller owns the returned list while new events go to a fresh
		// one.
		List<KeyEvent> events = keyEvents;
		keyEvents = new ArrayList<KeyEvent>();
		return events;
	}

	@Override
	public synchronized void touchLoop()
	{
		for(int i = 0; i < MAX_POINTERS; i++)
		{
			if(tapped[i]) flg[i] = 1;			// the release of a tap that came within one frame
			else if(pressed[i]) flg[i] = 0;
			else if(released[i]) flg[i] = 1;
			else flg[i] = down[i] ? 2 : -1;
			// A tap whose down and up both come before one touchLoop: that frame pressed gives 0
			// and tapped becomes true because down is already false; the next frame tapped gives 1
			// and clears; after that -1.
			tapped[i] = pressed[i] && !down[i] && !tapped[i];
			pressed[i] = false;
			released[i] = false;
		}
	}

	@Override
	public synchronized CPoint getTouchPos(int pointer)
	{
		// A fresh point each call, so converting it in place leaves the stored coordinates alone.
		return new CPoint(touchX[pointer], touchY[pointer]);
	}

	@Override
	public synchronized int getTouchFlg(int pointer)
	{
		// pointer must be 0 to 9.
		return flg[pointer];
	}

	@Override
	public synchronized int getTouchCount()
	{
		int n = 0;
		// Counts pointers held now, not the flags of the last frame.
		for(int i = 0; i < MAX_POINTERS; i++) if(down[i]) n++;
		return n;
	}
}
