package lib.eltemex;

/**
 * Holds the frame rate at RKLib.gfps by sleeping out the rest of each frame.
 */
public class RKFps {
	private long last = System.nanoTime();

	public void waitFPS(){
		long rest = 1000000000L/RKLib.gfps - (System.nanoTime()-last);
		if(rest > 0){
			try{
				Thread.sleep(rest/1000000,(int)(rest%1000000));
			}catch(InterruptedException e){
			}
		}
		last = System.nanoTime();
	}
}
