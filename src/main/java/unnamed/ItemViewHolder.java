/*
 * Caches one ItemAdapter row's title and image views, kept in the row's tag for reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {


	final ItemAdapter outer;
	TextView title;
    ImageView image;
	
	ItemViewHolder(final ItemAdapter outer) {
		this.outer=outer;
	}



}
