/*
 * Caches one grid cell's title and icon views, tied to the ImageGridAdapter that built it.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ListItemHolder {
    TextView title;		//名称
    ImageView icon;		//图标
    final ImageGridAdapter owner;

    ListItemHolder(ImageGridAdapter adapter) {
        owner = adapter;
    }
}
