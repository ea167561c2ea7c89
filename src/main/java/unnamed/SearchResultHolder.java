/*
 * Caches one search row's index, icon and name views; SearchResultAdapter keeps it in the row's
 * tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class SearchResultHolder {
	TextView indexView;
	ImageView iconView;
	TextView nameView;
	final SearchResultAdapter adapter;

	SearchResultHolder(SearchResultAdapter owner) {
		adapter = owner;
	}
}
