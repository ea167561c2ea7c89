/*
 * List adapter that shows each item of the given list as text in an inflated row, sizing rows and
 * text to the screen. Rows are reused: a new row stores its TextView as the view tag, and a
 * recycled row reads it back instead of looking it up again.
 */
package unnamed;

import com.iflytek.somusic.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class TextListAdapter extends BaseAdapter {
	
	/**
	 * These fields are static, so every adapter instance shares the most recently measured screen
	 * size.
	 */
	private static int screenWidth;
	private static int screenHeight;
	
	private LayoutInflater inflater;
	private ArrayList items;

	public TextListAdapter(Context context, ArrayList items) {
    	inflater = LayoutInflater.from(context);
		this.items = items;
		
		screenWidth = DisplayUtils.getScreenWidth(context);
		screenHeight = DisplayUtils.getScreenHeight(context);	
	}

    @Override
    public int getCount() {
		return items.size();
	}

    @Override
    public Object getItem(int position) {
		return items.get(position);
	}

    @Override
    public long getItemId(int position) {
		return position;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		
		View view;
		
		if (convertView == null) {
			view = inflater.inflate(2130903178, null);
			// The minimum height scales 40 units of the design height by the screen width, with
			// integer division. For example, width 480 and design height 800 give 480*40/800 = 24
			// pixels.
			view.setMinimumHeight( screenWidth * 40 / ScreenAdapter.getDesignHeight() );
			
			textView = (TextView) view.findViewById(R.id.textitem_text);
		    ScreenAdapter.scaleTextView( textView, screenWidth, screenHeight );
			view.setTag(textView);
		} else {
			view = convertView;
			textView = (TextView)view.getTag();
		}

		// Each item is cast to CharSequence, so the list must hold strings or other character
		// sequences.
		textView.setText( (CharSequence)items.get(position) );

		return view;
	}
}
