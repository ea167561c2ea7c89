/*
 * Abstract list adapter for challenge rows. getView inflates a row with three texts only when no
 * recycled view is given, caches the song, singer and score TextViews in a ViewHolder stored as
 * the view's tag, and leaves filling them to the subclass's bindViewHolder. The backing list can
 * be swapped with setItems and redrawn with refresh.
 */
package com.iflytek.somusic.app.challenge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public abstract class ChallengeTemplateListAdapter1 extends BaseAdapter {

	protected List items;
	private LayoutInflater inflater;

	public ChallengeTemplateListAdapter1(Context context, List list) {
		items = null;
		inflater = null;
		items = list;
		inflater = LayoutInflater.from(context);
	}

	public List getItems() {
		return items;
	}

	protected abstract void bindViewHolder(ViewHolder viewholder, int i);

	public void setItems(List list) {
		// Replaces the list without notifying the view; call refresh afterwards to redraw.
		items = list;
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return (long) i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		ViewHolder viewholder;
		if (view == null) {
			view = inflater.inflate(2130903179, null);
			viewholder = new ViewHolder(this);
			viewholder.songNameView = (TextView) view.findViewById(2131493302);
			viewholder.singerView = (TextView) view.findViewById(2131493303);
			viewholder.scoreView = (TextView) view.findViewById(2131493304);
			view.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) view.getTag();
		}
		// Runs for new and recycled rows alike, so the subclass must set every text each time
		// rather than rely on what the view showed before.
		bindViewHolder(viewholder, i);
		// Rows are made non-focusable and non-clickable so they do not take the touch themselves.
		view.setFocusable(false);
		view.setClickable(false);
		return view;
	}

	public static class ViewHolder {

		TextView songNameView;
		TextView singerView;
		TextView scoreView;
		final ChallengeTemplateListAdapter1 adapter;

		protected ViewHolder(ChallengeTemplateListAdapter1 adapter) {
			this.adapter = adapter;
		}
	}
}
