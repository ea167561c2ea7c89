/*
 * Adapter that shows each list element as one lyric row. The row's TextView is stored as the view
 * tag, which lets DisplayLyricActivity recolour rows for highlighting. An element that can't be
 * shown as text is replaced by the data-error string.
 */
package com.iflytek.somusic.app.challenge;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.iflytek.somusic.R;

import java.util.List;

/**
 * 自定义适配器
 */
public class DisplayLyrictAdapter extends BaseAdapter
{
    private List items = null;

    private LayoutInflater inflater = null;

    /**
     * Holds the TextView of the row being bound; it is reassigned on every getView call.
     */
    private TextView lyricView = null;

    public DisplayLyrictAdapter(Context context, List items)
    {
        super();
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int position)
    {
        return items.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = null;

        // If convertView for list item is null, inflate the specified XML file
        if (null == convertView)
        {
            v = inflater.inflate(R.layout.lyric_list_row, null);
            // The minimum height is 24 pixels, and setTextSize(15) is in scaled pixels.
            v.setMinimumHeight(24);
            lyricView = (TextView) v.findViewById(R.id.lyricText);
            lyricView.setTextSize(15);
            lyricView.setGravity(Gravity.LEFT);
            v.setTag(lyricView);
        }
        else
        {
            v = convertView;
            lyricView = (TextView) v.getTag();
        }

        // Set text for view
        try
        {
            // An element that is not a CharSequence throws here and falls into the data_error
            // branch.
            lyricView.setText(((CharSequence) items.get(position)));
        }
        catch (Throwable t)
        {
            lyricView.setText(R.string.data_error);
        }

        return v;
    }
}
