/*
 * Run after SearchResultAdapter.onError posts it: scrolls to the end of the loaded entries and
 * shows the error text under the prompt title.
 */
package unnamed;

import com.iflytek.somusic.R;

class SearchTextTask implements Runnable {
	final SearchResultAdapter adapter;
	final String text;

	SearchTextTask(SearchResultAdapter r, String s) {
		adapter = r;
		text = s;
	}

	public void run() {
        adapter.activity.scrollToPosition(adapter.pages.size());
        adapter.showAlert(adapter.listView.getResources().getString(R.string.message_prompt), text);
    }
}
