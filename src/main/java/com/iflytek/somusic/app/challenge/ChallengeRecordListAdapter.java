/*
 * Fills each challenge record row's three text views from a SongMeta item, using the holder
 * supplied by the parent adapter.
 */
package com.iflytek.somusic.app.challenge;

import android.content.Context;

import java.util.List;

import unnamed.SongMeta;

public class ChallengeRecordListAdapter extends ChallengeTemplateListAdapter1 {

    public ChallengeRecordListAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    protected void bindViewHolder(ViewHolder _holder, int position) {
        // Shows the item's artist, genre and url. Any Throwable, such as a non-SongMeta item or a
        // bad position, blanks all three views instead.
        try {

            _holder.songNameView.setText(((SongMeta) items.get(position)).getArtist());
            _holder.singerView.setText(((SongMeta) items.get(position)).getGenre());
            _holder.scoreView.setText(((SongMeta) items.get(position)).getUrl());
        }
        catch (Throwable tr) {
            _holder.songNameView.setText("");
            _holder.singerView.setText("");
            _holder.scoreView.setText("");
        }

    }

}
