// Stand-in for the AID exit-dialog ad SDK, which no registry here serves: it counts the attempts
// to show a dialog, asks the blocker, and marks the dialog shown when not blocked; no ad is drawn.
package jp.live_aid.aid;

import android.app.Activity;

import java.util.EnumMap;
import java.util.Map;

public class AdController
{
	public enum DialogType
	{
		ON_EXIT
	}

	public interface DialogBlocker
	{
		boolean shouldBlock(AdController controller, DialogType type);
	}

	private final Map<DialogType, Integer> attempts = new EnumMap<DialogType, Integer>(DialogType.class);
	private DialogBlocker blocker;
	private boolean shown;

	public AdController(String mediaCode, Activity activity)
	{
	}

	public void setDialogBlocker(DialogBlocker b)
	{
		blocker = b;
	}

	public int countAttemptsToShowDialogOfType(DialogType type)
	{
		Integer n = attempts.get(type);
		return n == null ? 0 : n;
	}

	public void showDialog(DialogType type)
	{
		attempts.put(type, countAttemptsToShowDialogOfType(type) + 1);
		shown = blocker == null || !blocker.shouldBlock(this, type);
	}

	public boolean isDialogShown()
	{
		return shown;
	}

	public void startPreloading()
	{
	}

	public void stopPreloading()
	{
	}
}
