/*
 * Mutable holder grouping four public text and bitmap fields with an integer count.
 */
package unnamed;

import android.graphics.Bitmap;

public class MusicItem2 {
	public String code;
	public String name;
	public Bitmap icon;
	public String url;
	/**
	 * Unassigned fields stay null, and count stays zero.
	 */
	public int count;
}
