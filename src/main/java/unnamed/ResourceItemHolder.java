/*
 * Caches one ResourceListAdapter row's views; it is stored as the row's tag, so a recycled row
 * skips its findViewById lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ResourceItemHolder {
    TextView titleView;//name
    TextView subtitleView;//desc
    ImageView iconView;//image
    final ResourceListAdapter adapter;

    ResourceItemHolder(ResourceListAdapter r) {
            adapter = r;
    }
}
