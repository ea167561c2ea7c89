/*
 * View holder for one row of the detailed result list, keeping the row's title and score views
 * together with the owning adapter.
 */
package unnamed;

import android.widget.TextView;

import com.iflytek.somusic.app.challenge.DetailedResultAdapter;

/**
 * 详细结果列表中的每一项。
 */
public class ResultViewHolder {
	
	final DetailedResultAdapter adapter;
	
	/**
	 * 句子评分的标题。
	 */
	public TextView titleView;
	
	/**
	 * 句子得分。
	 */
	public TextView scoreView;
	
	
	private ResultViewHolder(DetailedResultAdapter adapter) {
		this.adapter = adapter;
	}
	
	public ResultViewHolder(DetailedResultAdapter adapter, DetailedResultAdapterAccess access) {
		this(adapter);
	}
	
}
