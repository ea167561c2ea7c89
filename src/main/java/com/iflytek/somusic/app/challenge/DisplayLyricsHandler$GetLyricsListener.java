package com.iflytek.somusic.app.challenge;

import unnamed.XmlScoreParser;

/**
 * Receives parsed lyrics or a message ready to show the user.
 */
public interface DisplayLyricsHandler$GetLyricsListener
{
    public void onLyricsParsed(XmlScoreParser xmlParser);

    public void onLyricsError(String errorMsg);
}
