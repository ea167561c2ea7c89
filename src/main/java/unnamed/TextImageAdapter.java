/*
 * Adapts a string array to dropdown navigation rows, each with a title and an icon. Rows are
 * inflated once, sized to the screen with ScreenAdapter and reused through a TextImageViewHolder
 * in the tag. The screen size is kept in static fields, so each new adapter overwrites it for
 * every instance.
 */
package unnamed;

import com.iflytek.somusic.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class TextImageAdapter extends BaseAdapter {
    private static int screenHeight;
    private static int screenWidth;
    private LayoutInflater inflater = null;
    private String[] items;
    private Bitmap placeholder;

    public TextImageAdapter(Context context, String[] strArr) {
        inflater = LayoutInflater.from(context);
        items = strArr;
        screenWidth = DisplayUtils.getScreenWidth(context);
        screenHeight = DisplayUtils.getScreenHeight(context);
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int i) {
        return items[i];
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextImageViewHolder textImageViewHolder;
        if (view == null) {
            LayoutInflater layoutInflater = inflater;
            view = layoutInflater.inflate(R.layout.dropdown_navigation_list, null);
            // Minimum height is 30 scaled by screen width over the design height, using integer
            // division: with width 480 and design height 800 it is 480*30/800 = 18.
            view.setMinimumHeight((screenWidth * 30) / ScreenAdapter.getDesignHeight());
            textImageViewHolder = new TextImageViewHolder(this);
            textImageViewHolder.title = (TextView) view.findViewById(R.id.list_item_title);
            textImageViewHolder.icon = (ImageView) view.findViewById(R.id.list_item_icon);
            // Scaling happens only when a row is first inflated, so recycled rows are not scaled
            // twice.
            ScreenAdapter.scaleTextView(textImageViewHolder.title, screenWidth, screenHeight);
            ScreenAdapter.scaleView(textImageViewHolder.icon, screenWidth, screenHeight);
            view.setTag(textImageViewHolder);
        } else {
            textImageViewHolder = (TextImageViewHolder) view.getTag();
        }
        // The icon is set on every call, so a recycled row shows the placeholder and not an old
        // image.
        textImageViewHolder.icon.setImageBitmap(placeholder);
        textImageViewHolder.title.setText(items[i]);
        view.setFocusable(false);
        view.setClickable(false);
        return view;
    }
}
