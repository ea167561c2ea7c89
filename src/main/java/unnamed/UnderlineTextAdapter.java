/*
 * Lists strings with each one fully underlined, one row per element. A row is inflated and its
 * text view scaled to the screen only when no recycled view is offered, with the text view kept in
 * the tag, and the underline span is rebuilt on every bind.
 */
package unnamed;

import com.iflytek.somusic.R;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class UnderlineTextAdapter extends BaseAdapter {
	/**
	 * Elements must be CharSequence, because getView casts each one.
	 */
	private ArrayList items;
	/**
	 * Static, so all instances share the size from the most recently constructed adapter.
	 */
	private static int screenWidth;
	private static int screenHeight;
	private LayoutInflater inflater;

	/** Creates a new instance of UnderlineTextAdapter */
	public UnderlineTextAdapter(Context activity, ArrayList v) {
		inflater = LayoutInflater.from(activity);
		items = v;
            screenWidth = DisplayUtils.getScreenWidth(activity);
            screenHeight = DisplayUtils.getScreenHeight(activity);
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
        TextView holder;
        if (convertView == null) {
                view = inflater.inflate(R.layout.simple_item, null);
                // Minimum height is 30 design units scaled by screen width, e.g. 720*30/480 = 45
                // for a design height of 480.
                view.setMinimumHeight(screenWidth * 30 / ScreenAdapter.getDesignHeight());
                holder = (TextView) view.findViewById(R.id.text);
                ScreenAdapter.scaleTextView(holder, screenWidth, screenHeight);
                view.setTag(holder);
        } else {
                view = convertView;
                holder = (TextView) convertView.getTag();
        }
        SpannableString sp = new SpannableString((CharSequence)items.get(position));
        // The span covers the whole text, and EXCLUSIVE_EXCLUSIVE keeps it from spreading to text
        // inserted at either edge.
        sp.setSpan(new UnderlineSpan(), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(sp);
        return view;
    }
}
