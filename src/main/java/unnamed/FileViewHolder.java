/*
 * Row cache for FileListAdapter that holds one row's title and icon views, so recycled rows skip
 * the findViewById lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class FileViewHolder {


	final FileListAdapter outer;
	TextView title;
    ImageView icon;
	
	public FileViewHolder(final FileListAdapter outer) {
		this.outer=outer;
	}


}
