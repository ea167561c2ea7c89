/*
 * Handles an empty page reply that carries a description: scrolls to the end of the loaded entries
 * and shows that description under the prompt title.
 */
package unnamed;

import com.iflytek.somusic.R;
import com.iflytek.somusic.http.request.textsearch.SearchResult;

class SearchErrorTask implements Runnable {
	final SearchResultAdapter adapter;
	final SearchResult result;

	SearchErrorTask(SearchResultAdapter r, SearchResult s) {
		adapter = r;
		result = s;
	}

	public void run() {
            adapter.activity.scrollToPosition(adapter.pages.size());
            adapter.showAlert(adapter.listView.getResources().getString(R.string.message_prompt), result.getDesc());
    }
}
