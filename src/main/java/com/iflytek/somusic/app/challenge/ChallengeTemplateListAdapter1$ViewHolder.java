package com.iflytek.somusic.app.challenge;

import android.widget.TextView;

/**
 * Caches one row's text views, stored in the row tag so views are found only once per inflated
 * row.
 */
public class ChallengeTemplateListAdapter1$ViewHolder {

    TextView songNameView;
    TextView singerView;
    TextView scoreView;
    final ChallengeTemplateListAdapter1 adapter;

    protected ChallengeTemplateListAdapter1$ViewHolder(ChallengeTemplateListAdapter1 adapter) {
        this.adapter = adapter;
    }
}
