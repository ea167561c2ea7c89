/*
 * View holder for one song row of the score chart, holding its name, best-score and rank text
 * views plus the owning adapter.
 */
package unnamed;

import android.widget.TextView;

import com.iflytek.somusic.app.challenge.SongScoreChartAdapter;

/**
 * 评分列表中的每一行歌曲。
 */
public class SongScoreViewHolder {
	
	final SongScoreChartAdapter adapter;
	
	/**
	 * 歌曲名称。
	 */
	public TextView nameView;
	
	/**
	 * 歌曲最高得分。
	 */
	public TextView scoreView;
	
	public TextView rankView;
	
	
	private SongScoreViewHolder(SongScoreChartAdapter adapter) {
		this.adapter = adapter;
	}
	
	public SongScoreViewHolder(SongScoreChartAdapter adapter, SongScoreChartAdapterAccess access) {
		this(adapter);
	}
	
}
