/*
 * List adapter that shows file-system path strings, one row per element of items. Row 0 is a
 * header: it shows the external storage directory's name or a back entry. Every later row shows
 * only the last path segment and is indented. Each row is inflated once and reused through a
 * FileViewHolder kept in its tag, and its title and icon are scaled at inflation against the
 * screen size the constructor captured.
 */
package unnamed;

import com.iflytek.somusic.R;
import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class FileListAdapter extends BaseAdapter {


    /**
     * Static, so every new adapter overwrites the sizes for all instances; getView reads them when
     * it scales a freshly inflated row.
     */
    private static int screenWidth;
    private static int screenHeight;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Path strings; getView casts each element to String, so an element of any other type fails
     * there.
     */
    private ArrayList items;
    
    public FileListAdapter(Context context, ArrayList items) {
    	this.inflater = LayoutInflater.from(context);
    	this.items = items;
    	this.context=context;
    	
    	FileListAdapter.screenWidth = DisplayUtils.getScreenWidth(context);
    	FileListAdapter.screenHeight = DisplayUtils.getScreenHeight(context);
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
    	
        FileViewHolder holder;
        View result;
        if (convertView == null) {
            result = inflater.inflate(R.layout.list_item8, null);
            // Minimum height is 40 design units times screen width over design height, in integer
            // math; for example, width 480 and design height 800 give 24 px.
            result.setMinimumHeight(DisplayUtils.getScreenWidth(context)*40/ScreenAdapter.getDesignHeight());
            holder = new FileViewHolder(this);
            holder.title = (TextView) result.findViewById(R.id.titleText9);
            holder.icon = (ImageView) result.findViewById(R.id.iconImage9);
            
            ScreenAdapter.scaleTextView(holder.title,screenWidth, screenHeight);
            ScreenAdapter.scaleView(holder.icon, screenWidth, screenHeight);
            
            result.setTag(holder);
        } else {
        	result = convertView;
            holder = (FileViewHolder) convertView.getTag();
        }
       
        File root = Environment.getExternalStorageDirectory();
		// Row 0 shows the storage directory's name when it holds that directory's parent path. Any
		// other path there is labelled as going back one level.
		if (position == 0) {
			if(((String)items.get(position)).equals(root.getParent()))
				holder.title.setText(root.getName());
			else
				holder.title.setText("返回上一级");
			
			// Padding is set in both branches because a recycled view keeps the padding of
			// whichever row last used it.
			result.setPadding(0, 0, 0, 0);
		}else {
			String path = (String)items.get(position);
			// For /mnt/sdcard/music this shows music; a path with no slash shows whole, because
			// lastIndexOf returns -1 and the substring starts at 0.
			holder.title.setText(path.substring(path.lastIndexOf("/")+1));
			result.setPadding(15, 0, 0, 0);
		}
		holder.icon.setImageResource(R.drawable.icon12);
        return result;
    }

}
