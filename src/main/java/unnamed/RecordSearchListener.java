/*
 * VoiceRecordSearcher reports either a parsed search result or a status with a code.
 */
package unnamed;

import com.iflytek.somusic.http.request.textsearch.SearchResult;

public interface RecordSearchListener {
    void onSearchResult(SearchResult result);

    void onStatusChanged(int i, int i2);
}
