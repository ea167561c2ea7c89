/*
 * Lists challenge songs below a header row and pages more in from the server. initData fills
 * challengeList, totalCount and challengeId from the launch intent, or reuses a retained adapter's
 * items. loadMoreItems sends a type 23 QueryChallengesongsRequest and raises the loading flag and
 * a progress dialog. refreshList then redraws the adapter, clears the flag and closes the dialog.
 */
package com.iflytek.somusic.app.challenge;

import android.view.ContextMenu;
import android.widget.ListAdapter;

import com.iflytek.somusic.http.request.querychallengesongs.QueryChallengesongsRequest;
import com.iflytek.somusic.http.request.querychallengesongs.QueryChallengesongsResult;

import unnamed.RequestHandlerFactory;

public class LatestTranslateSingActivity extends ChallengeTemplateListActivity {
    @Override
    protected int convertPosition(int position) {
        // Row 0 is the header, so row k shows item k - 1.
        return position - 1;
    }

    @Override
    protected void initData() {
        // A retained adapter supplies the items after a configuration change. Both paths read
        // totalCount and challengeId from the intent.
        Object object = this.getLastNonConfigurationInstance();

        LatestTranslateSingListAdapter adapter = null;

        if (object != null) {
            adapter = (LatestTranslateSingListAdapter) object;

            challengeList = adapter.getItems();
            // The extra is keyed by the result class's simple name.
            totalCount = ((QueryChallengesongsResult) getIntent().getSerializableExtra(QueryChallengesongsResult.class.getSimpleName())).getTotal();
            challengeId = getIntent().getExtras().getString("queryid");

            listView.setAdapter(new LatestTranslateSingListAdapter(this, challengeList));
        } else {
            QueryChallengesongsResult result = (QueryChallengesongsResult) (getIntent().getSerializableExtra(QueryChallengesongsResult.class.getSimpleName()));

            challengeList = result.getItems();

            totalCount = result.getTotal();

            challengeId = getIntent().getExtras().getString("queryid");

            LatestTranslateSingListAdapter adapterLocal = new LatestTranslateSingListAdapter(this, challengeList);

            listView.setAdapter(adapterLocal);
        }

        ChallengeActivity.requestIdle = true;
    }

    @Override
    protected void buildContextMenu(ContextMenu menu) {
        // Four items with ids 0 to 3 in group 0, titled from string resources.
        menu.add(0, 0, 0, 2131362026);
        menu.add(0, 1, 0, 2131362027);
        menu.add(0, 2, 0, 2131362028);
        menu.add(0, 3, 0, 2131362029);
    }

    @Override
    protected void loadMoreItems(String cacheId, int start) {
        // loading blocks a second request while one is in flight; refreshList clears it.
        if (!loading) {
            loading = true;

            QueryChallengesongsRequest request = new QueryChallengesongsRequest();

            request.setCacheId(cacheId);

            request.setStart(start);

            // Only the request type differs from PopSelectingActivity, which sends 19.
            request.setType(23);

            // The handler for the request is kept in requestHandler.
            this.requestHandler = RequestHandlerFactory.createHandler(request, this);

            showProgressDialog("获取歌曲列表");
        }
    }

    @Override
    public void refreshList() {
        if (listView != null) {
            ListAdapter adapter = listView.getAdapter();

            if (adapter != null) {
                ((LatestTranslateSingListAdapter) adapter).refresh();
            }
            // The flag is cleared only when listView exists, so without a list, later loads stay
            // blocked.
            loading = false;
        }
        // The dialog is dismissed only if it is showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            dismissProgressDialog();
        }
    }
}
