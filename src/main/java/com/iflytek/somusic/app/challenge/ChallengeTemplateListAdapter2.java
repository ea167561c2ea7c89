/*
 * Adapter that shows challenge rows as rank, artist and album, reading SongMeta objects from a
 * list handed over at construction. getView recycles inflated rows through a
 * ChallengeTemplateListViewHolder kept as each view's tag.
 */
package com.iflytek.somusic.app.challenge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import unnamed.ChallengeTemplateListViewHolder;
import unnamed.SongMeta;

public class ChallengeTemplateListAdapter2 extends BaseAdapter {

	private int count;
	private List items;
	private LayoutInflater inflater;

	public ChallengeTemplateListAdapter2(Context context, List list) {
		count = 0;
		items = null;
		inflater = null;
		// The row count is fixed here, as the list's size or 1 when the list is null; refresh does
		// not recount, so items added to the list later are not counted.
		if (list != null)
			count = list.size();
		else
			count = 1;
		items = list;
		inflater = LayoutInflater.from(context);
	}

	public List getItems() {
		return items;
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return count;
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
		ChallengeTemplateListViewHolder templatelistviewholder;
		if (view == null) {
			view = inflater.inflate(2130903180, null);
			templatelistviewholder = new ChallengeTemplateListViewHolder(this, null);
			templatelistviewholder.titleView = (TextView) view.findViewById(2131493305);
			templatelistviewholder.artistView = (TextView) view.findViewById(2131493306);
			templatelistviewholder.scoreView = (TextView) view.findViewById(2131493307);
			view.setTag(templatelistviewholder);
		} else {
			templatelistviewholder = (ChallengeTemplateListViewHolder) view.getTag();
		}
		try {
			// Rank is the position plus one, so position 0 shows 1; artist fills artistView and
			// album fills scoreView.
			templatelistviewholder.titleView.setText((new StringBuilder()).append(i + 1).toString());
			templatelistviewholder.artistView.setText(((SongMeta) items.get(i)).getArtist());
			templatelistviewholder.scoreView.setText(((SongMeta) items.get(i)).getAlbum());
		} catch (Throwable throwable) {
			templatelistviewholder.titleView.setText("");
			templatelistviewholder.artistView.setText("");
			templatelistviewholder.scoreView.setText("");
		}
		// Rows are made non-focusable and non-clickable so they do not take the touch themselves.
		view.setFocusable(false);
		view.setClickable(false);
		return view;
	}
}
