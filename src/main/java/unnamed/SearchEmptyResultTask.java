/*
 * Runs on the list view's thread after SearchResultAdapter.onComplete posts it: scrolls to the end
 * of the loaded entries and shows the query-failure alert under the prompt title.
 */
package unnamed;

import com.iflytek.somusic.R;

class SearchEmptyResultTask implements Runnable {
	final SearchResultAdapter adapter;

	SearchEmptyResultTask(SearchResultAdapter r) {
		adapter = r;
	}

	public void run() {
            adapter.activity.scrollToPosition(adapter.pages.size());
            adapter.showAlert(adapter.listView.getResources().getString(R.string.message_prompt), adapter.listView.getResources().getString(R.string.message_query_failure));
    }
}
