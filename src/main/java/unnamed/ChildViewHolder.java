/*
 * View holder for one row of the expandable result list, keeping the row's label view together
 * with the adapter that owns it.
 */
package unnamed;

import android.widget.TextView;

import com.iflytek.somusic.app.challenge.MyExpandableListAdapter;

/**
 * 详细结果列表中的每一项。
 */
public class ChildViewHolder {
	
	final MyExpandableListAdapter adapter;
	
	/**
	 * 句子评分的标题。
	 */
	public TextView label;
	
	
	private ChildViewHolder(MyExpandableListAdapter adapter) {
		this.adapter = adapter;
	}
	
	/**
	 * Delegates to the private constructor, which records the adapter.
	 */
	public ChildViewHolder(MyExpandableListAdapter adapter, ExpandableListAdapterAccess access) {
		this(adapter);
	}
	
}
