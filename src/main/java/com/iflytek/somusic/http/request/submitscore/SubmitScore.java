/*
 * Holds the fields of a score-submission reply as raw strings. SubmitScoreParser fills it through
 * the setters, one setter per recognised XML element, and any element missing from the reply
 * leaves its field null.
 */
package com.iflytek.somusic.http.request.submitscore;

import com.iflytek.somusic.http.request.BaseResult;

public class SubmitScore extends BaseResult {
	/**
	 * Every field stays a string, so values such as point or score are never checked or converted
	 * here.
	 */
	private String returnResult = null;
	private String desc = null;
	private String flag = null;
	private String resultId = null;
	private String point = null;
	private String totalPoint = null;
	private String score = null;
	private String comment = null;

	public String getReturnResult() {
		return returnResult;
	}

	public void setReturnResult(String returnResult) {
		this.returnResult = returnResult;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setResultId(String resultId) {
		this.resultId = resultId;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public void setTotalPoint(String totalPoint) {
		this.totalPoint = totalPoint;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
