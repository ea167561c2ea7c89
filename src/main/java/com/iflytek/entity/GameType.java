/*
 * String constants naming the game modes, including Unknow for the unmatched case. Comparisons
 * must use these exact spellings, since the values are matched as plain strings;
 * mEntertainmentEightEyes holds its value the same way as the upper-case names.
 */
package com.iflytek.entity;

public class GameType {

	public static final String QUESSINGSONGNAME = "QuessingSongName";
	public static final String QUESSINGLYRIC = "QuessingLyric";
	public static final String QUESSINGSINGERNAME = "QuessingSingerName";
	public static final String BESTASIANGAME = "BestAsianGame";
	public static final String MUSICGENERALKNOWLEDGE = "MusicGeneralKnowledge";
	public static final String mEntertainmentEightEyes = "EntertainmentEightEyes";
	public static final String SINGEAVLUTION = "SingEvalution";
	public static final String Unknow = "Unknow";
}
