package lib.eltemex;

import android.view.KeyEvent;

import ralvira.framework.impl.GLGame;

/**
 * The back key calls backPush instead of finishing the activity; the menu key tells the screen,
 * then opens the options menu.
 */
public abstract class RKGameActivity extends GLGame {
	public abstract void backPush();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode == KeyEvent.KEYCODE_BACK){
			backPush();
			return true;
		}
		if(keyCode == KeyEvent.KEYCODE_MENU){
			screen.menupush();
			openOptionsMenu();
			return true;
		}
		return super.onKeyDown(keyCode,event);
	}
}
