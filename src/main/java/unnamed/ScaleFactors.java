/*
 * Read-only access to width, height and font scale factors, each fixed at 1.0 because nothing in
 * this class assigns them.
 */
package unnamed;

public class ScaleFactors {
	private static double widthScale = 1.0;
	private static double heightScale = 1.0;
	private static double fontScale = 1.0;
	
	public static double getWidthScale(){
		return widthScale;
	}
	
	public static double getHeightScale(){
		return heightScale;
	}
	
	public static double getFontScale(){
		return fontScale;
	}
	
	

}
