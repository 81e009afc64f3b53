package lib.eltemex;

public class CRect {
	public float x;
	public float y;
	public float w;
	public float h;

	public CRect(float x,float y,float w,float h){
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}
	/**
	 * Game rectangle (x, y its top left) to world rectangle whose y is its top edge, extending h
	 * downward, as RKGameState.touchCheck reads it.
	 */
	public static CRect center(float x,float y,float w,float h){
		CPoint p = CPoint.center(x,y);
		return new CRect(p.x,p.y,w*2.0f,h*2.0f);
	}
}
