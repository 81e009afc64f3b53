package lib.eltemex;

public class CPoint {
	public float x;
	public float y;

	public CPoint(){
		this(0,0);
	}
	public CPoint(float x,float y){
		this.x = x;
		this.y = y;
	}
	public CPoint(CPoint p){
		this(p.x,p.y);
	}
	/**
	 * Game point (320 x 480, y down) to world point (twice the size, y up, the game area centred
	 * in mheight); RKGameState.tpget is the inverse.
	 */
	public static CPoint center(float x,float y){
		return new CPoint(x*2.0f,RKLib.mheight-(RKLib.mheight-RKLib.gheight)/2-y*2.0f);
	}
	public static CPoint center(CPoint p){
		return center(p.x,p.y);
	}
}
