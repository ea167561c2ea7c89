/*
 * Opens the resource at a tapped position in the owning ResourceActivity.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.iflytek.somusic.app.ResourceActivity;

public class ResourceItemClickListener implements AdapterView.OnItemClickListener {

	final ResourceActivity activity;

	public ResourceItemClickListener(ResourceActivity resourceActivity) {
		activity = resourceActivity;
	}

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions outside the preview-name list are ignored, e.g. a tap at position 5 with five
        // names does nothing.
        if(position >= 0 && position < ResourceActivity.getPreviewNames(activity).size()) {
            ResourceActivity.openResourceAt(activity, position);
        }
    }
}
