/*
 * Binds challenge-song rows under a fixed header row, whose three columns show string resources.
 */
package com.iflytek.somusic.app.challenge;

import android.content.Context;

import java.util.List;

import unnamed.SongMeta;

public class LatestTranslateSingListAdapter extends ChallengeTemplateListAdapter1
{		
	public LatestTranslateSingListAdapter(Context context, List items)
	{
		super(context, items);
	}
	
	@Override
	protected void bindViewHolder(ViewHolder holder, int position)
	{
		// The first row is the header
		if(position == 0)
		{
			holder.songNameView.setText(2131362049);
			
			holder.singerView.setText(2131362051);
			
			holder.scoreView.setText(2131362050);
		}
		else
		{
			try
			{
				// Item k sits on row k + 1, hence position - 1. The three views get artist,
				// composer and genre; any Throwable, such as a non-SongMeta item, blanks the whole
				// row.
				holder.songNameView.setText(((SongMeta)items.get(position - 1)).getArtist());
				
				holder.singerView.setText(((SongMeta)items.get(position - 1)).getComposer());
				
				holder.scoreView.setText(((SongMeta)items.get(position - 1)).getGenre());
			}
			catch(Throwable t)
			{
				holder.songNameView.setText("");
				
				holder.singerView.setText("");
				
				holder.scoreView.setText("");
			}
		}		
	}

	@Override
	public int getCount()
	{
		// One more row than items, for the header.
		return super.getCount() + 1;
	}
}
