/*
 * Runs on the worker thread that SearchResultAdapter.loadPages starts, sending one song search for
 * the result's cache id with the two bounds that loadPages computed.
 */
package unnamed;

class PageLoadTask implements Runnable {
	final SearchResultAdapter adapter;
	final int start;
	final int end;

	PageLoadTask(SearchResultAdapter r, int i, int j) {
		adapter = r;
		start = i;
		end = j;
	}

	public void run() {
		// A fresh request per load is stored in the adapter's loader field, where onCancelled
		// reaches it, and the adapter receives its replies.
		adapter.loader = new SearchRequest();
		adapter.loader.setListener(adapter);
		adapter.loader.searchSongs(adapter.result.getCacheId(), start, end);
	}
}
