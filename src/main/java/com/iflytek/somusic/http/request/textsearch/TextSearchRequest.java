/*
 * Carries a search query; the constructor fixes the endpoint name and request type 12.
 */
package com.iflytek.somusic.http.request.textsearch;

import com.iflytek.somusic.http.request.BaseRequest;

public class TextSearchRequest extends BaseRequest {
	private String query;

	public TextSearchRequest() {
		this.endpoint = "textsearch";
		this.type = 12;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public String getQuery() {
		return query;
	}

}
