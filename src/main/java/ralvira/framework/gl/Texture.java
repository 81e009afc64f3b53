/*
 * Loads an image asset into a new GL texture name and keeps the image's pixel size, which
 * TextureRegion divides by for its texture coordinates. reload repeats the whole load, for a new
 * GL context that no longer holds the texture. Loading and bind both use the GL of the current
 * surface from GLGraphics, so they belong on the thread that owns that context.
 */
package ralvira.framework.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

import ralvira.framework.FileIO;
import ralvira.framework.impl.GLGame;
import ralvira.framework.impl.GLGraphics;

/**
 * An image asset uploaded to the GL context; reload uploads it again into a new context.
 */
public class Texture
{
	private final GLGraphics glGraphics;
	private final FileIO fileIO;
	private final String fileName;
	private int textureId;
	public int width;
	public int height;

	public Texture(GLGame game, String fileName)
	{
		this.glGraphics = game.getGLGraphics();
		this.fileIO = game.getFileIO();
		this.fileName = fileName;
		load();
	}

	private void load()
	{
		GL10 gl = glGraphics.getGL();
		int[] ids = new int[1];
		gl.glGenTextures(1, ids, 0);
		textureId = ids[0];

		Bitmap bitmap;
		try(InputStream in = fileIO.readAsset(fileName))
		{
			bitmap = BitmapFactory.decodeStream(in);
		}
		catch(IOException e)
		{
			// The failure is unchecked, so a missing asset stops the constructor or reload that
			// asked for it.
			throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
		}
		// Set before any TextureRegion is built from this texture, since regions divide by these
		// sizes.
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		// Unbound again so that later texture calls don't change this texture's parameters.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		// The pixels now live in GL, so the bitmap's memory is freed at once.
		bitmap.recycle();
	}

	public void reload()
	{
		load();
	}

	public void bind()
	{
		glGraphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
	}
}
