package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached as the row's tag so recycled rows skip the findViewById lookups.
 */
class TextImageViewHolder {
    final TextImageAdapter adapter;
    ImageView icon;
    TextView title;

    TextImageViewHolder(TextImageAdapter textImageAdapter) {
        adapter = textImageAdapter;
    }
}
