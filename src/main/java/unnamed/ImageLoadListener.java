/*
 * Receives ImageLoader's per-index results and its end-of-list report.
 */
package unnamed;

import android.graphics.Bitmap;

public interface ImageLoadListener {
    void onStart(ImageLoader loader);
    void onItemLoaded(ImageLoader loader,int index,Bitmap item);
    void onItemError(ImageLoader loader, int index,int error);
    void onFinished(ImageLoader loader);
}
