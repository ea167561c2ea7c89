/*
 * Adapter that shows MusicItem2 entries as rows of name and icon, reusing row views through an
 * ItemViewHolder stored in each view's tag. It also stores a selected index, -1 when none is
 * given, which callers read back through getSelectedIndex; getView does not read it.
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

public class ItemAdapter extends BaseAdapter {


    private LayoutInflater inflater;
    private List items = null;
    /**
     * -1 means no selection; only a constructor sets it.
     */
    private int selectedIndex = -1;
    
    public ItemAdapter(Context context, List items) {
    	// Passes -1 so both constructors share one setup path.
    	this(context, items, -1);
    }
    
    public ItemAdapter(Context context, List items, int selectedIndex) {
    	this.inflater = LayoutInflater.from(context);
    	this.items = items;
    	this.selectedIndex = selectedIndex;
    }
    
    public int getSelectedIndex() {
    	return selectedIndex;
    }

    public int getCount() {
        // A null list given to the constructor fails here, on the first layout pass.
        return items.size();
    }
    
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Ids are plain positions, so they change when items are inserted or removed.
     */
    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        View result;
        if (convertView == null) {
            // Unlike the file and grid adapters, these rows are not scaled to the screen size.
            result = inflater.inflate(R.layout.list_item9, null);

            holder = new ItemViewHolder(this);
            holder.title = (TextView) result.findViewById(R.id.titleText2);
            holder.image = (ImageView) result.findViewById(R.id.iconImage6);
            result.setTag(holder);
        } else {
        	result = convertView;
            holder = (ItemViewHolder) convertView.getTag();
        }
       
        
        // Every element must be a MusicItem2, or this cast throws ClassCastException.
        holder.title.setText(((MusicItem2) items.get(position)).name);
        holder.image.setImageBitmap(((MusicItem2) items.get(position)).icon);
        return result;
    }


}
