/*
 * A Screen that must be given a GLGame, from which it keeps the GLGraphics for drawing.
 */
package ralvira.framework.impl;

import ralvira.framework.Game;
import ralvira.framework.Screen;

public abstract class GLScreen extends Screen
{
	protected final GLGraphics glGraphics;
	protected final GLGame glGame;

	public GLScreen(Game game)
	{
		super(game);
		glGame = (GLGame) game;
		glGraphics = glGame.getGLGraphics();
	}
}
