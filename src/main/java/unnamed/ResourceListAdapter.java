/*
 * Builds list rows from a list of ResourceItem objects, one row per element, each showing the
 * item's image, title and description. A row is inflated and scaled to the screen only when no
 * recycled view is offered; its views are then cached in a ResourceItemHolder kept in the tag, and
 * every call rebinds the data. The adapter keeps the caller's list reference, so later changes to
 * that list show after the list view refreshes.
 */
package unnamed;

import com.iflytek.somusic.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ResourceListAdapter extends BaseAdapter {
	/**
	 * Elements must be ResourceItem, because getView casts each one.
	 */
	private List items;

	private LayoutInflater inflater;
	/**
	 * Static, so every instance shares the size measured by whichever adapter was constructed
	 * last.
	 */
	private static int screenWidth;
	private static int screenHeight;
    /** Creates a new instance of ResourceListAdapter */
	public ResourceListAdapter(Context context, List v) {
            inflater = LayoutInflater.from(context);
            items = v;
            screenWidth = DisplayUtils.getScreenWidth(context);
            screenHeight = DisplayUtils.getScreenHeight(context);
    }

    public int getCount() {
            return items.size();
    }

    public Object getItem(int position) {
            return items.get(position);
    }

    public long getItemId(int position) {
            return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ResourceItemHolder holder;
            if (convertView == null) {
                    view = inflater.inflate(R.layout.resource_item, null);
                    // Minimum row height scales 55 design units by screen width with integer
                    // division, e.g. width 720 and a design height of 480 give 720*55/480 = 82.
                    view.setMinimumHeight(screenWidth * 55 / ScreenAdapter.getDesignHeight());
                    holder = new ResourceItemHolder(this);
                    holder.titleView = (TextView) view.findViewById(R.id.titleView);
                    holder.subtitleView = (TextView) view.findViewById(R.id.subtitleView);
                    holder.iconView = (ImageView) view.findViewById(R.id.iconView);
                    ScreenAdapter.scaleView(holder.iconView, screenWidth, screenHeight);
                    ScreenAdapter.scaleTextView(holder.subtitleView, screenWidth, screenHeight);
                    ScreenAdapter.scaleTextView(holder.titleView, screenWidth, screenHeight);
                    // The holder is kept in the tag so the else branch below can reuse the child
                    // views.
                    view.setTag(holder);
            } else {
                    view = convertView;
                    holder = (ResourceItemHolder) convertView.getTag();
            }
            // Binding runs for new and recycled rows alike, overwriting whatever an earlier
            // position left in the views.
            holder.iconView.setImageBitmap(((ResourceItem) items.get(position)).image);
            holder.titleView.setText(((ResourceItem) items.get(position)).title);
            holder.subtitleView.setText(((ResourceItem) items.get(position)).description);
            return view;
    }
}
