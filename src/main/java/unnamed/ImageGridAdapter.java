/*
 * Adapter that shows MusicItem2 entries as rows of icon and name. A row view is inflated and
 * scaled once, with its views cached in a ListItemHolder via the tag. Recycled rows then only get
 * a new bitmap and text. Item ids come from parsing each entry's code as an integer.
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

public class ImageGridAdapter extends BaseAdapter {


    private final int imageSize = 60;
    private LayoutInflater inflater;
    private List items;
    private int screenWidth;
    private int screenHeight;

    public ImageGridAdapter(Context context, List items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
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
        // code must be a decimal int string; a null or non-numeric code throws
        // NumberFormatException here.
        return Integer.parseInt(((MusicItem2) items.get(position)).code);
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder;
        View result;

        if (convertView == null) {
            result = inflater.inflate(R.layout.list_item5, null);
            // Minimum height is 60 design units times screen width over design height; for
            // example, width 480 and design height 800 give 36 px.
            result.setMinimumHeight(screenWidth*60/ScreenAdapter.getDesignHeight());
            
            holder = new ListItemHolder(this);
            holder.title = (TextView) result.findViewById(R.id.titleText5);
            holder.icon = (ImageView) result.findViewById(R.id.iconImage5);
            
            // Scaling happens only at inflation, so a recycled row keeps the sizes it was given
            // then and is not scaled again.
            ScreenAdapter.scaleView(holder.icon, screenWidth, screenHeight);
            ScreenAdapter.scaleTextView(holder.title, screenWidth, screenHeight);

            result.setTag(holder);
        } else {
        	result = convertView;
            holder = (ListItemHolder) convertView.getTag();
        }

        // Every element must be a MusicItem2, or this cast throws ClassCastException.
        holder.icon.setImageBitmap(((MusicItem2) items.get(position)).icon);
        holder.title.setText(((MusicItem2) items.get(position)).name);
        
        return result;
    }
    
    
}
