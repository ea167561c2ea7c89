/*
 * Refreshes the search list, then has the activity show the page at the count of loaded entries.
 */
package unnamed;

class SearchCompleteTask implements Runnable {
	final SearchResultAdapter adapter;

	SearchCompleteTask(SearchResultAdapter r) {
		adapter = r;
	}

	public void run() {
            adapter.notifyDataSetChanged();
            adapter.activity.showPageAt(adapter.pages.size());
    }
}
