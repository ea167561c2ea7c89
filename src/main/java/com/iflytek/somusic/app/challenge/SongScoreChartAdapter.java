/*
 * Renders the leaderboard as exactly six rows. Row 0 is a header built from string resources. Rows
 * 1 to 5 show list entry position - 1, cast to UserInfo, as the rank, the name with "somusic"
 * removed, and getPhone as the score. Any failure while reading an entry falls back to placeholder
 * text. Row views are recycled through a SongScoreViewHolder stored as the view tag.
 */
package com.iflytek.somusic.app.challenge;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.iflytek.somusic.R;

import java.util.List;

import unnamed.ScaleFactors;
import unnamed.SongScoreViewHolder;
import unnamed.UserInfo;

public class SongScoreChartAdapter extends BaseAdapter {

	private int count = 0;
	private List items = null;
	private LayoutInflater inflater = null;
	private int highlightPosition;
	
	public SongScoreChartAdapter(Context context, List list) {
		super();
		// The count is fixed at 6, independent of the list. With 3 entries, rows 4 and 5 index
		// past the list and take the catch branch in getView.
		this.count = 6;
		this.items = list;
		this.inflater = LayoutInflater.from(context);
		// -99 never equals position - 1, because positions start at 0.
		highlightPosition = -99;
	}
	
	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Indexes the list by position directly, while getView shows entry position - 1 in that
		// row.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		SongScoreViewHolder holder = null;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.song_score_chart_item_layout, null);
			// The minimum height scales with the font factor. For example, a scale of 1.5 gives
			// (int) 54.0 = 54 pixels.
			convertView.setMinimumHeight((int) (36.0 * ScaleFactors.getFontScale()));
			holder = new SongScoreViewHolder(this, null);
			holder.rankView = (TextView) convertView
					.findViewById(R.id.song_score_chart_rank);
			holder.nameView = (TextView)convertView.findViewById(R.id.song_score_chart_nickname);
			holder.scoreView = (TextView)convertView.findViewById(R.id.song_score_chart_score);
			
			convertView.setTag(holder);
			
			// The highlight is set only when a view is first inflated, so a recycled view keeps
			// whatever background it already had.
			if(highlightPosition == (position - 1)){
				convertView.setBackgroundResource(R.drawable.color_bar_selected_online);
			}
			
		} else {
			holder = (SongScoreViewHolder) convertView.getTag();
		}
	
		
		if(position == 0 )
		{
		
			holder.rankView.setText(R.string.song_score_chart_rank_text);
			holder.nameView.setText(R.string.song_score_chart_nickname_text);
			holder.scoreView.setText(R.string.song_score_chart_score_text);
			Log.e("SongScoreChartAdapter", "加载排行榜标题成功");
		}
		else {
		try
		{
			// The rank shown is the row position itself, so row 1 shows entry 0 as rank 1.
			holder.rankView.setText("  " + (position));
			holder.nameView.setText(((UserInfo)this.items
					.get(position - 1)).getName().replaceAll("somusic", ""));
			holder.scoreView.setText("  " + ((UserInfo)this.items.get(position - 1)).getPhone());
			String email = ((UserInfo)this.items.get(position - 1)).getEmail();
			if(email != null){
				email.equals("");
			}
			
		}
		catch(Throwable t)
		{
			holder.rankView.setText("  " + (position));
			// Reached for an out-of-range index, a wrong element type, or a null name or other
			// failure in the reads above. The rank is still shown.
			holder.nameView.setText(R.string.song_score_chart_instume);
			holder.scoreView.setText(R.string.song_score_chart_instume);
		}
		}		
		holder.rankView.setTextSize(15);
		holder.nameView.setTextSize(15);
		holder.scoreView.setTextSize(15);
		
		// Rows are made neither focusable nor clickable, which matches the activity making the
		// list view unfocusable.
		convertView.setFocusable(false);
		convertView.setClickable(false);
		
		return convertView;
	}

	
	

}
