package ralvira.framework;

import android.view.KeyEvent;

import java.util.List;

import lib.eltemex.CPoint;

public interface Input
{
	/** The key events that came since the last call. */
	public List<KeyEvent> getKeyEvents();

	/** Once a frame, before the screen reads the touch flags. */
	public void touchLoop();

	/** A new point in display pixels times the scale; the caller converts it in place. */
	public CPoint getTouchPos(int pointer);

	/** -1 none, 0 pressed (one frame), 2 held, 1 released (one frame). */
	public int getTouchFlg(int pointer);

	public int getTouchCount();
}
