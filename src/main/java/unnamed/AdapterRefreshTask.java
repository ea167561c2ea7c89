package unnamed;

class AdapterRefreshTask implements Runnable {
	final SearchResultAdapter adapter;

	AdapterRefreshTask(SearchResultAdapter r) {
		adapter = r;
	}

	/**
	 * Runs on the UI thread so the list redraws with the newly added pages.
	 */
	public void run() {
            adapter.notifyDataSetChanged();
    }
}
