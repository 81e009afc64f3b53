/*
 * Base class for every screen. The constructor sizes a 2D camera and a sprite batcher. Each frame,
 * update polls input and runs the subclass logic only when no fade is active and the wait count
 * has run out. present clears the screen, lets the subclass draw, overlays the fade, and calls
 * gDat.chgState once the fade reaches its change point. Touch helpers map the framework's touch
 * flags and positions into game coordinates.
 */
package lib.eltemex;

import ralvira.framework.Game;
import ralvira.framework.gl.Camera2D;
import ralvira.framework.gl.SpriteBatcher;
import ralvira.framework.gl.TextureRegion;
import ralvira.framework.impl.GLScreen;

import com.eltemex.spidersol.Assets;
import com.eltemex.spidersol.gDat;

import javax.microedition.khronos.opengles.GL10;

public abstract class RKGameState extends GLScreen {
	protected Camera2D guiCam;
	protected SpriteBatcher batcher;
	private RKFps rfps;
	private int wait = 0;

	public RKGameState(Game game) {
		super(game);
		init_st(256);
	}
	public RKGameState(Game game,int sprnum) {
		super(game);
		init_st(sprnum);
	}
	/**
	 * On small displays the camera is scaled so its height becomes 960. A 480-high screen gives
	 * asp 2, doubling both sizes, and mvw/mvh pass the added size to the camera.
	 */
	private void init_st(int sprnum){
		rfps = new RKFps();
		RKLib.setGrpic(glGraphics.getWidth(), glGraphics.getHeight());
		int cw = glGraphics.getWidth(),ch = glGraphics.getHeight(),mvw=0,mvh=0;
		if(RKLib.smalldisp){
			float asp = 960.0f/ch;
			cw = (int)(cw*asp);
			ch = (int)(ch*asp);
			mvw = cw-glGraphics.getWidth();
			mvh = ch-glGraphics.getHeight();
		}
		guiCam = new Camera2D(glGraphics,cw,ch, mvw, mvh);
		batcher = new SpriteBatcher(glGraphics, sprnum);
		RKGraphic.batchSet(batcher);
	}
	
	@Override
	public void update(float deltaTime) {
		game.getInput().getKeyEvents();
		game.getInput().touchLoop();

		if(RKLib.FadeCheck(RKLib.FADE_NO) == true){
			// waitSet(n) skips updateEx for the next n frames without fading; input is still
			// polled.
			if(wait > 0){
				wait--;
			}else{
				updateEx();
			}
		}
	}
	public abstract void updateEx();

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClearColor(RKLib.gcolor.r,
				RKLib.gcolor.g, RKLib.gcolor.b,
				RKLib.gcolor.a);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		// Uses premultiplied-alpha blending, with source colours added unscaled.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

		renderEx(gl);

		if(RKLib.smalldisp == true && Assets.cover_parts != null){
			RKGraphic.drawSprite(new TextureRegion(Assets.cover_parts,0,0,1024,1024),CPoint.center(160,240));
		}

		// The batch is flushed before the fade rectangle so the overlay covers every sprite.
		batcher.finalBatch();

		if(RKLib.FadeCheck(RKLib.FADE_NO) == false){
			float alpha = RKLib.FadeLoop();
			// The rectangle is twice the screen in each direction, offset by half, so it covers
			// the view whatever the camera offset. Its alpha is 1 minus FadeLoop().
			RKGraphic.drawRect(gl,new CRect(-glGraphics.getWidth()/2,-glGraphics.getHeight()/2,
				glGraphics.getWidth()*2,glGraphics.getHeight()*2),new CColor(RKLib.gcolor,1-alpha));
		}
		gl.glDisable(GL10.GL_BLEND);
		rfps.waitFPS();
		// Runs after the frame is drawn, so the new screen starts with the next update.
		if(RKLib.FadeCheck(RKLib.FADE_CHG)){
            gDat.chgState(game);
		}
	}
	public abstract void renderEx(GL10 gl);

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}
	
	public void waitSet(int wt){
		wait = wt;
	}
	
	private CPoint tpChange(CPoint tpos){
		guiCam.touchToWorld(tpos);
		return tpos;
	}
	
	public CPoint tpget(int i){
		CPoint pos = tpChange(game.getInput().getTouchPos(i));
		// Halves the world position and flips y so it grows downward from the top of the game
		// area, taking away half the gap between mheight and gheight.
		return new CPoint(pos.x/2.0f,(RKLib.mheight-pos.y-(RKLib.mheight-RKLib.gheight)/2)/2.0f);
	}

	/**
	 * Touch flags: 0 on the first down frame, 2 while held, 1 on release, -1 when idle.
	 */
	public boolean touchDown(int i){
		return game.getInput().getTouchFlg(i) == 0;
	}
	public boolean touchOn(int i){
		return  game.getInput().getTouchFlg(i) == 0 ||
				game.getInput().getTouchFlg(i) == 2;
	}
	public boolean touchUp(int i){
		return game.getInput().getTouchFlg(i) == 1;
	}
	public boolean touchNone(int i){
		return game.getInput().getTouchFlg(i) == -1;
	}
	/**
	 * Works in unhalved world coordinates with rect.y as the top edge. The point must lie in [x,
	 * x+w) and [y-h, y).
	 */
	public boolean touchCheck(int i,CRect rect){
		CPoint pos = tpChange(game.getInput().getTouchPos(i));
		return	rect.x <= pos.x && pos.x < rect.x + rect.w &&
				rect.y - rect.h <= pos.y && pos.y < rect.y;
	}
	public int touchCount(){
		return game.getInput().getTouchCount();
	}

	/**
	 * These overloads apply to touch index 0.
	 */
	public CPoint tpget(){
		return tpget(0);
	}
	public boolean touchDown(){
		return touchDown(0);
	}
	public boolean touchOn(){
		return touchOn(0);
	}
	public boolean touchUp(){
		return touchUp(0);
	}
	public boolean touchNone(){
		return touchNone(0);
	}
	public boolean touchCheck(CRect rect){
		return touchCheck(0,rect);
	}
	@Override
	public void backpush (){
	}
	@Override
	public void menupush (){
	}
}
