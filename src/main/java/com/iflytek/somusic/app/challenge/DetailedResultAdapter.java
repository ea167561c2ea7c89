/*
 * Binds a list of ScoreItem objects to rows that show the sentence text and its score, and reuses
 * inflated rows through a ResultViewHolder kept in the view tag. A negative score shows the
 * data-error text, a score of 0 to 59 turns both texts the error colour, and any failure while
 * binding shows the data-error text in both fields.
 */
package com.iflytek.somusic.app.challenge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.iflytek.somusic.R;

import java.util.List;

import unnamed.ResultViewHolder;
import unnamed.ScaleFactors;
import unnamed.ScoreItem;

/**
 * 自定义适配器
 */
public class DetailedResultAdapter extends BaseAdapter {

	private List items = null;
	private LayoutInflater inflater = null;

	public DetailedResultAdapter(Context context, List items) {
		super();
		this.items = items;
		inflater = LayoutInflater.from(context);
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

		View view = null;
		ResultViewHolder holder = null;

		if (null == convertView) {
			view = inflater.inflate(R.layout.result_list_row, null);
			// The minimum height grows with the font scale; for example, a scale of 1.5 gives 54
			// pixels.
			view.setMinimumHeight((int) (36.0 * ScaleFactors.getFontScale()));
			holder = new ResultViewHolder(this, null);

			holder.titleView = (TextView) view.findViewById(R.id.listTitle);

			holder.scoreView = (TextView) view.findViewById(R.id.listScore);

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ResultViewHolder) view.getTag();
		}

		try {
			holder.titleView.setText(((ScoreItem) items.get(position)).getText());
			// Both colours are reset to normal on every bind because recycled rows may still carry
			// the error colour from a low score.
			holder.titleView.setTextColor(view.getResources().getColor(
					R.drawable.evaluating_result_item_normal_text));
			holder.scoreView.setTextColor(view.getResources().getColor(
					R.drawable.evaluating_result_item_normal_text));

			int score = ((ScoreItem) items.get(position)).getScore();

			// A score of -1 shows data_error, 45 shows "45" in the error colour, and 80 shows "80"
			// in the normal colour.
			if (score < 0) {
				holder.scoreView.setText(R.string.data_error);
			} else {
				holder.scoreView.setText(score + "");

				if (score < 60) {
					holder.scoreView.setTextColor(view.getResources().getColor(
							R.color.evaluating_result_item_error_text));
					holder.titleView.setTextColor(view.getResources().getColor(
							R.color.evaluating_result_item_error_text));
				}
			}
		} catch (Throwable t) {
			// Any throwable, such as an element that is not a ScoreItem, replaces both texts with
			// data_error.
			holder.titleView.setText(R.string.data_error);
			holder.scoreView.setText(R.string.data_error);
		}

		return view;
	}
}
