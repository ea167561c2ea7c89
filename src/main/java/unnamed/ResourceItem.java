/*
 * Holds one row's data for ResourceListAdapter: the bitmap, title and description that its getView
 * copies into the row.
 */
package unnamed;

import android.graphics.Bitmap;

import com.iflytek.somusic.app.ResourceActivity;

public class ResourceItem {

	final ResourceActivity activity;
	public Bitmap image;
	public String title;
	public String description;

	public ResourceItem(ResourceActivity resourceActivity) {
		activity = resourceActivity;
	}
}
