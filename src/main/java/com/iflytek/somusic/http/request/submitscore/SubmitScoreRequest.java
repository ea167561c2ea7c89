/*
 * Carries the song id and score for a score submission; the constructor sets the endpoint name,
 * and SubmitScoreRequestHandler appends both values to the URL.
 */
package com.iflytek.somusic.http.request.submitscore;

import com.iflytek.somusic.http.request.BaseRequest;

public class SubmitScoreRequest extends BaseRequest {

	private String songId;
	private String score;

	public SubmitScoreRequest() {
		this.endpoint = "submitscore";
	}

	public void setSongId(String songId) {
		this.songId = songId;
	}

	public String getSongId() {
		return songId;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getScore() {
		return score;
	}
}
