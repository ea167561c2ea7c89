/*
 * Binds one challenge-song row per item with no header row, so the position indexes items
 * directly.
 */
package com.iflytek.somusic.app.challenge;

import android.content.Context;

import java.util.List;

import unnamed.SongMeta;

public class PopSelectingListAdapter extends ChallengeTemplateListAdapter1
{		
	public PopSelectingListAdapter(Context context, List items)
	{
		super(context, items);
	}
	
	@Override
	protected void bindViewHolder(ViewHolder holder, int position)
	{
		try
		{
			// The three views get artist, genre and cover URL; any Throwable, such as an index out
			// of range, blanks all three.
			SongMeta item = (SongMeta)items.get(position);
			
			holder.songNameView.setText(item.getArtist());
			
			holder.singerView.setText(item.getGenre());
			
			holder.scoreView.setText(item.getCoverUrl());
		}
		catch(Throwable t)
		{
			holder.songNameView.setText("");
			
			holder.singerView.setText("");
			
			holder.scoreView.setText("");
		}
		
	}
	
	
}
