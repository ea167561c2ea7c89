/*
 * Shows challenge records in the list screen that ChallengeTemplateListActivity provides. Items
 * come from the QueryChallengeRecordResult in the launching intent, or from an adapter retained
 * across a configuration change. More pages are fetched with a type 26 request from the given
 * start offset, guarded by the inherited loading flag, and refreshList redraws the adapter and
 * clears that flag.
 */
package com.iflytek.somusic.app.challenge;

import android.content.Intent;
import android.util.Log;
import android.view.ContextMenu;
import android.widget.ListAdapter;

import com.iflytek.music.ChallengeTopLyriceActivity;
import com.iflytek.somusic.http.request.querychallengerecord.QueryChallengeRecordRequest;
import com.iflytek.somusic.http.request.querychallengerecord.QueryChallengeRecordResult;

import unnamed.RequestHandlerFactory;

public class ChallengeRecordActivity extends ChallengeTemplateListActivity {

    @Override
    protected int convertPosition(int position) {
        return position;
    }

    @Override
    protected void initData() {
        // A non-null retained object is taken to be the previous ChallengeRecordListAdapter, and
        // its items are reused without a request. Both branches read totalCount and challengeId
        // from the intent.
        Object obj = getLastNonConfigurationInstance();
        if (obj != null) {
            ChallengeRecordListAdapter adapter = (ChallengeRecordListAdapter) obj;
            challengeList = adapter.getItems();
            totalCount = ((QueryChallengeRecordResult) getIntent().getSerializableExtra(QueryChallengeRecordResult.class.getSimpleName())).getTotal();
            challengeId = getIntent().getExtras().getString("queryid");
            // A new adapter is built over the reused items so it is bound to this activity
            // instance.
            listView.setAdapter(new ChallengeRecordListAdapter(this, challengeList));
        }
        else {
            QueryChallengeRecordResult qqResult = (QueryChallengeRecordResult) getIntent()
                    .getSerializableExtra(QueryChallengeRecordResult.class.getSimpleName());
            challengeList = qqResult.getItems();
            
            Log.e("//////////////////////////////", "_itemList:" + challengeList);
            totalCount = qqResult.getTotal();
            challengeId = getIntent().getExtras().getString("queryid");
            listView.setAdapter(new ChallengeRecordListAdapter(this, challengeList));
        }
    }

    @Override
    protected void buildContextMenu(ContextMenu menu) {
        
        Intent intent = new Intent(ChallengeRecordActivity.this, ChallengeTopLyriceActivity.class);
        startActivity(intent);
    }

    @Override
    protected void loadMoreItems(String queryId, int start) {
        Log.e("queryid", queryId);
        Log.e("start", start + "");
        if (!loading) {
            loading = true;
            QueryChallengeRecordRequest request = new QueryChallengeRecordRequest();
            request.setType(26);
            request.setStart(start);
            requestHandler = RequestHandlerFactory.createHandler(request, this);
            showProgressDialog("获取挑战记录");
        }
    }

    @Override
    public void refreshList() {
        if (listView != null) {
            ListAdapter adapter = listView.getAdapter();
            if (adapter != null) {
                ((ChallengeRecordListAdapter) adapter).refresh();
            }
            loading = false;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            dismissProgressDialog();
        }
    }

}
