/*
 * A bitmap with its size and start and end times, each -1 until assigned.
 */
package unnamed;

import android.graphics.Bitmap;

public class ImageCacheItem {
    public Bitmap bitmap;
    public long endTime = -1;
    public int height = -1;
    public long startTime = -1;
    public int width = -1;
}
