/*
 * Caches one category row's title and icon views for CategoryAdapter's row reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class CategoryViewHolder {
    final CategoryAdapter adapter;
    ImageView icon;
    TextView title;

    CategoryViewHolder(CategoryAdapter categoryAdapter) {
        adapter = categoryAdapter;
    }
}
