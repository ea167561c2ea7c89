/*
 * Holds the three text views of one ChallengeTemplateListAdapter2 row, plus the adapter that
 * created the holder.
 */
package unnamed;

import android.widget.TextView;

import com.iflytek.somusic.app.challenge.ChallengeTemplateListAdapter2;

public class ChallengeTemplateListViewHolder {

	final ChallengeTemplateListAdapter2 adapter;
	public TextView titleView;
	public TextView artistView;
	public TextView scoreView;
	
	private ChallengeTemplateListViewHolder(ChallengeTemplateListAdapter2 self){
		this.adapter=self;
	}

	/**
	 * The second argument is ignored; this public constructor only forwards to the private one.
	 */
	public ChallengeTemplateListViewHolder(ChallengeTemplateListAdapter2 self, Object access){
		this(self);
	}
	
}
