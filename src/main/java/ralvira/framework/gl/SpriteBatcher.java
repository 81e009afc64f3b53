package ralvira.framework.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import ralvira.framework.impl.GLGraphics;

/**
 * Gathers sprites of one texture and draws them in one call. A sprite of another texture, or a
 * full batch, draws what is held first; finalBatch draws the rest at the end of a frame.
 */
public class SpriteBatcher
{
	// x, y, r, g, b, a, u, v
	private static final int VERTEX_SIZE = 8;
	private final GLGraphics glGraphics;
	private final int maxSprites;
	private final float[] vertices;
	private final FloatBuffer vertexBuffer;
	private final ShortBuffer indexBuffer;
	private Texture texture;
	private int count;

	public SpriteBatcher(GLGraphics glGraphics, int maxSprites)
	{
		this.glGraphics = glGraphics;
		this.maxSprites = maxSprites;
		vertices = new float[maxSprites * 4 * VERTEX_SIZE];
		vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		indexBuffer = ByteBuffer.allocateDirect(maxSprites * 6 * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		for(int i = 0, v = 0; i < maxSprites; i++, v += 4)
		{
			indexBuffer.put(new short[] { (short) v, (short) (v + 1), (short) (v + 2), (short) (v + 2), (short) (v + 3), (short) v });
		}
		indexBuffer.flip();
	}

	/** A sprite centred on (x, y), w x h in world units, in a premultiplied colour. */
	public void drawSprite(float x, float y, float w, float h, float r, float g, float b, float a, TextureRegion region)
	{
		if(count > 0 && (texture != region.texture || count == maxSprites)) finalBatch();
		texture = region.texture;
		float x1 = x - w / 2, y1 = y - h / 2, x2 = x + w / 2, y2 = y + h / 2;
		int i = count * 4 * VERTEX_SIZE;
		i = put(i, x1, y1, r, g, b, a, region.u1, region.v2);
		i = put(i, x2, y1, r, g, b, a, region.u2, region.v2);
		i = put(i, x2, y2, r, g, b, a, region.u2, region.v1);
		put(i, x1, y2, r, g, b, a, region.u1, region.v1);
		count++;
	}

	private int put(int i, float x, float y, float r, float g, float b, float a, float u, float v)
	{
		vertices[i++] = x;
		vertices[i++] = y;
		vertices[i++] = r;
		vertices[i++] = g;
		vertices[i++] = b;
		vertices[i++] = a;
		vertices[i++] = u;
		vertices[i++] = v;
		return i;
	}

	public void finalBatch()
	{
		if(count == 0) return;
		GL10 gl = glGraphics.getGL();
		texture.bind();
		vertexBuffer.clear();
		vertexBuffer.put(vertices, 0, count * 4 * VERTEX_SIZE);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		vertexBuffer.position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, VERTEX_SIZE * 4, vertexBuffer);
		vertexBuffer.position(2);
		gl.glColorPointer(4, GL10.GL_FLOAT, VERTEX_SIZE * 4, vertexBuffer);
		vertexBuffer.position(6);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, VERTEX_SIZE * 4, vertexBuffer);
		indexBuffer.position(0);
		gl.glDrawElements(GL10.GL_TRIANGLES, count * 6, GL10.GL_UNSIGNED_SHORT, indexBuffer);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		count = 0;
	}
}
