package ralvira.framework.gl;

import javax.microedition.khronos.opengles.GL10;

import lib.eltemex.CPoint;
import ralvira.framework.impl.GLGraphics;

/**
 * Shows world x from -mvw/2 to frustumWidth-mvw/2 and y (up) from -mvh/2 to frustumHeight-mvh/2
 * over the whole display.
 */
public class Camera2D
{
	public final float frustumWidth, frustumHeight, mvw, mvh;
	private final GLGraphics glGraphics;

	public Camera2D(GLGraphics glGraphics, float frustumWidth, float frustumHeight, float mvw, float mvh)
	{
		this.glGraphics = glGraphics;
		this.frustumWidth = frustumWidth;
		this.frustumHeight = frustumHeight;
		this.mvw = mvw;
		this.mvh = mvh;
	}

	public void setViewportAndMatrices()
	{
		GL10 gl = glGraphics.getGL();
		gl.glViewport(0, 0, glGraphics.getDispWidth(), glGraphics.getDispHeight());
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(-mvw / 2, frustumWidth - mvw / 2, -mvh / 2, frustumHeight - mvh / 2, 1, -1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/** Display pixels (y down) into the world (y up), in place. */
	public void touchToWorld(CPoint touch)
	{
		touch.x = touch.x / glGraphics.getDispWidth() * frustumWidth - mvw / 2;
		touch.y = (1 - touch.y / glGraphics.getDispHeight()) * frustumHeight - mvh / 2;
	}
}
