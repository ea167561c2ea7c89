/*
 * Lists challenge songs with no header row and pages more in from the server. initData takes the
 * items, total count and query id from the launch intent, or reuses a retained adapter's items
 * after a configuration change. loadMoreItems sends a type 19 QueryChallengesongsRequest, one at a
 * time under the loading flag, with a progress dialog. refreshList redraws the adapter, clears the
 * flag and closes the dialog.
 */
package com.iflytek.somusic.app.challenge;

import android.content.Intent;
import android.view.ContextMenu;
import android.widget.ListAdapter;

import com.iflytek.music.ChallengeTopLyriceActivity;
import com.iflytek.somusic.http.request.querychallengesongs.QueryChallengesongsRequest;
import com.iflytek.somusic.http.request.querychallengesongs.QueryChallengesongsResult;

import unnamed.RequestHandlerFactory;

public class PopSelectingActivity extends ChallengeTemplateListActivity
{
    @Override
    protected int convertPosition(int position)
    {
        // There is no header row, so the position is the item index.
        return position;
    }

    @Override
    protected void initData() {
        // After a configuration change the retained adapter's items are reused. This branch does
        // not assign challengeList; totalCount and challengeId come from the intent again.
        Object object = this.getLastNonConfigurationInstance();

        PopSelectingListAdapter adapter = null;

        if (object != null) {
            adapter = (PopSelectingListAdapter) object;
            // The extra is keyed by the result class's simple name.
            totalCount = ((QueryChallengesongsResult) getIntent().getSerializableExtra(QueryChallengesongsResult.class.getSimpleName())).getTotal();
            challengeId = getIntent().getExtras().getString("queryid");

            listView.setAdapter(new PopSelectingListAdapter(this, adapter.getItems()));
        } else {
            QueryChallengesongsResult result = (QueryChallengesongsResult) (getIntent().getSerializableExtra(QueryChallengesongsResult.class.getSimpleName()));

            challengeList = result.getItems();

            totalCount = result.getTotal();

            challengeId = getIntent().getExtras().getString("queryid");

            PopSelectingListAdapter adapterLocal = new PopSelectingListAdapter(this, challengeList);

            listView.setAdapter(adapterLocal);
        }

        ChallengeActivity.requestIdle = true;
    }

    @Override
    protected void buildContextMenu(ContextMenu menu) {
        // No menu items are added; building the menu starts ChallengeTopLyriceActivity.
        Intent intent = new Intent(this, ChallengeTopLyriceActivity.class);

        startActivity(intent);
    }

    @Override
    protected void loadMoreItems(String cacheId, int start) {
        // loading blocks a duplicate request until refreshList clears it.
        if (!loading) {
            loading = true;

            QueryChallengesongsRequest request = new QueryChallengesongsRequest();

            request.setCacheId(cacheId);

            request.setStart(start);

            // Only the request type differs from LatestTranslateSingActivity, which sends 23.
            request.setType(19);

            this.requestHandler = RequestHandlerFactory.createHandler(request, this);

            showProgressDialog("获取歌曲列表");
        }
    }

    @Override
    public void refreshList() {
        if (listView != null) {
            ListAdapter adapter = listView.getAdapter();

            if (adapter != null) {
                ((PopSelectingListAdapter) adapter).refresh();
            }

            // The flag is cleared only when listView exists.
            loading = false;
        }

        // The dialog is dismissed only if it is showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            dismissProgressDialog();
        }
    }
}
