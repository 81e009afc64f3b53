package lib.eltemex;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import ralvira.framework.gl.SpriteBatcher;
import ralvira.framework.gl.TextureRegion;

/**
 * Draws through the current screen's SpriteBatcher, in world units, at each region's pixel size.
 * Colours are premultiplied, as the blending (GL_ONE, GL_ONE_MINUS_SRC_ALPHA) expects.
 */
public class RKGraphic {
	private static SpriteBatcher batcher;
	private static final FloatBuffer rectBuffer =
			ByteBuffer.allocateDirect(8*4).order(ByteOrder.nativeOrder()).asFloatBuffer();

	/** On each new GL surface. The batcher that the start screen has just set stays. */
	public static void Init(){
	}

	public static void batchSet(SpriteBatcher sb){
		batcher = sb;
	}

	public static void drawSprite(TextureRegion reg,CPoint pos){
		drawSprite(reg,pos,new CPoint(1,1),new CColor(1));
	}
	public static void drawSprite(TextureRegion reg,CPoint pos,CPoint sc){
		drawSprite(reg,pos,sc,new CColor(1));
	}
	public static void drawSprite(TextureRegion reg,CPoint pos,float al){
		drawSprite(reg,pos,new CPoint(1,1),new CColor(al));
	}
	public static void drawSprite(TextureRegion reg,CPoint pos,CPoint sc,CColor c){
		batcher.drawSprite(pos.x,pos.y,reg.width*sc.x,reg.height*sc.y,c.r*c.a,c.g*c.a,c.b*c.a,c.a,reg);
	}

	/** A background region centred on pos. */
	public static void drawTex(GL10 gl,TextureRegion reg,CPoint pos){
		drawSprite(reg,pos);
	}

	/** A solid rectangle (x, y its lower left), drawn at once: call it after the batch. */
	public static void drawRect(GL10 gl,CRect rect,CColor c){
		rectBuffer.clear();
		rectBuffer.put(new float[]{rect.x,rect.y, rect.x+rect.w,rect.y, rect.x,rect.y+rect.h, rect.x+rect.w,rect.y+rect.h});
		rectBuffer.flip();
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glColor4f(c.r*c.a,c.g*c.a,c.b*c.a,c.a);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(2,GL10.GL_FLOAT,0,rectBuffer);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP,0,4);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glColor4f(1,1,1,1);
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}
}
