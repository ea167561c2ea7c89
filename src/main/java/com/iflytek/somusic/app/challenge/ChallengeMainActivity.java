/*
 * Lists challenge categories as an expandable list with every group open, taken from the
 * CategoryResult passed in the launching intent. A child click picks its action from the item's
 * type string: it sends a song or record query, or it scans local audio files. The answer, matched
 * by request number, opens the next screen titled after the clicked item. Unlike ChallengeActivity
 * it has no busy flag, and its headset receiver is paired with unregistration in onDestroy.
 */
package com.iflytek.somusic.app.challenge;

import android.app.ExpandableListActivity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import com.iflytek.somusic.R;

import com.iflytek.somusic.app.download.DownloadItem;
import com.iflytek.somusic.http.request.BaseRequestHandler;
import com.iflytek.somusic.http.request.BaseResult;
import com.iflytek.somusic.http.request.category.CategoryResult;
import com.iflytek.somusic.http.request.category.CategoryResult.CategoryItem;
import com.iflytek.somusic.http.request.querychallengerecord.QueryChallengeRecordRequest;
import com.iflytek.somusic.http.request.querychallengerecord.QueryChallengeRecordResult;
import com.iflytek.somusic.http.request.querychallengesongs.QueryChallengesongsRequest;
import com.iflytek.somusic.http.request.querychallengesongs.QueryChallengesongsResult;
import com.iflytek.somusic.utility.HeadsetPlugReceiver;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChallengeMainMessageDialogTask;
import unnamed.ChallengeMainSearchDialogTask;
import unnamed.ChallengeText;
import unnamed.CountdownProgressDialog;
import unnamed.DirectoryLister;
import unnamed.DownloadPaths;
import unnamed.HttpRequestListener;
import unnamed.JsonListCodec;
import unnamed.MessageDialog;
import unnamed.RequestHandlerFactory;
import unnamed.SongMeta;
import unnamed.TaskResultListener;

public class ChallengeMainActivity extends ExpandableListActivity implements
		ExpandableListView.OnChildClickListener, TaskResultListener, HttpRequestListener {

	/**
	 * Category groups from the intent; each group's child items form the rows.
	 */
	private List categories = null;
	private CountdownProgressDialog loadingDialog = null;
	private MessageDialog progressDialog = null;
	private BaseRequestHandler requestHandler;
	private Bundle bundle;
	/**
	 * The completion handler takes the next screen's title and query id from this, so it must be
	 * set before any query is sent.
	 */
	protected CategoryItem selectedItem;
	private HeadsetPlugReceiver headsetReceiver;

	/**
	 * 1101 sends a type 19 song query, 1102 a type 23 one and 1103 a type 26 record query. 1104
	 * builds the local list at once, and any other type falls to the default handling.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		CategoryItem groupItem = (CategoryItem) categories.get(groupPosition);
		CategoryItem item = (CategoryItem) groupItem.getChildItems().get(
				childPosition);
		selectedItem = item;

		String type = item.type;
		String queryId = item.id;
		boolean processed = false;

		Log.i(getClass().getSimpleName(), "item " + queryId + " type is "
				+ type);

		if (type.equals("1101")) {
			requestChallengeSongs(queryId, 19, 0);
			processed = true;
		} 
		else if (type.equals("1102")) {
			requestChallengeSongs(queryId, 23, 0);
			processed = true;
		} 
		else if (type.equals("1104")) {
			showLoading("获取歌曲列表");
			loadLocalChallenge();
			dismissLoading();
			processed = true;
		} 
		else if (type.equals("1103")) {
			requestChallengeRecord(0);
			processed = true;
		}

		return processed ? true : super.onChildClick(parent, v, groupPosition,
				childPosition, id);
	}

	/**
	 * A missing CategoryResult extra throws before any adapter is set and is only logged. On
	 * success every group is expanded so all children show.
	 */
	private void initAdapter() {
		try {
			CategoryResult catResult = (CategoryResult) getIntent()
					.getSerializableExtra(
							CategoryResult.class.getSimpleName());
			categories = catResult.getItems();
			ExpandableListAdapter adapter = new MyExpandableListAdapter(this,
					categories);
			setListAdapter(adapter);
			for (int i = 0; i < categories.size(); i++) {
				getExpandableListView().expandGroup(i);
			}
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "initAdapter exception", e);
		}
	}

	private void requestChallengeRecord(int start) {
		QueryChallengeRecordRequest request = new QueryChallengeRecordRequest();
		request.setType(26);
		request.setStart(start);
		requestHandler = RequestHandlerFactory.createHandler(request, this);
		showLoading("获取挑战记录");
	}

	private void startPopSelectingActivity(Bundle _bundle) {
		Intent intent = new Intent(this, PopSelectingActivity.class);
		intent.putExtras(_bundle);
		startActivity(intent);
	}

	private void showLoading(String message) {
		loadingDialog = new CountdownProgressDialog(this, message,
				getString(R.string.btn_cancel_query));
		loadingDialog.setCallback(this);
		loadingDialog.show();
	}

	/**
	 * onHttpRequestCompleted matches reqId 19 and 23, the same numbers passed as types here.
	 */
	private void requestChallengeSongs(String id, int type, int start) {
		QueryChallengesongsRequest request = new QueryChallengesongsRequest();
		request.setCacheId(id);
		request.setStart(start);
		request.setType(type);
		requestHandler = RequestHandlerFactory.createHandler(request, this);
		showLoading("获取歌曲列表");
	}

	/**
	 * File names are expected as "name(album).ext". For example "Song(Singer).mp3" gives name
	 * "Song" and alb "Singer". Names lacking ")." or "(" are skipped. A
	 * null listing gives an empty result.
	 */
	private void loadLocalChallenge() {
		List<String> courseNames = DirectoryLister
				.listDirectory("/sdcard/SoMusicDownload/Audio/");
		List ss = new ArrayList();
		// The song id of a local song comes from its accompaniment download task, whose title is
		// "name(alb)-伴音".
		List tasks = null;
		// A decode failure is printed and leaves tasks null, so no song gets a title.
		try {
			tasks = JsonListCodec.decodeDownloadItems(getSharedPreferences(
					"com.iflytek.somusic", 0).getString("downloadTask", null));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (courseNames != null) {
			for (String cname : courseNames) {
				// 跳过未下载完成的临时文件
				if (cname.endsWith(".temp")) {
					continue;
				}
				if (cname.lastIndexOf(").") < 0) {
					continue;
				}
				// The cut uses the last ")." but the first "(", so "Song(Singer)(Live).mp3" gives
				// name "Song" and alb "Singer)(Live".
				cname = cname.substring(0, cname.lastIndexOf(")."));
				if (cname.indexOf("(") < 0) {
					continue;
				}
				String name = cname.substring(0, cname.indexOf("("));

				String alb = cname.substring(cname.indexOf("(") + 1);

				SongMeta s = new SongMeta();
				s.setArtist(name);
				s.setAlbum(alb);
				// The loop does not stop at a match, so the last matching task's id wins; with no
				// match the title stays unset.
				for (int i = 0; tasks != null && i < tasks.size(); i++) {
					DownloadItem task = (DownloadItem) tasks.get(i);
					if (task.type == 3 && (name + "(" + alb + ")-" + DownloadPaths.typeName(3)).equals(task.title)) {
						s.setTitle(task._id);
					}
				}
				ss.add(s);
			}
		}

		QueryChallengesongsResult qr = new QueryChallengesongsResult();

		qr.setItems(ss);
		
		bundle = new Bundle();
		bundle.putString("activityTitle", "我要挑战");
		bundle.putSerializable(
				QueryChallengesongsResult.class.getSimpleName(), qr);
		startItoChallengeActivity(bundle);

	}

	private void startLatestTranslateSingActivity(Bundle _bundle) {
		Intent intent = new Intent(this, LatestTranslateSingActivity.class);
		intent.putExtras(_bundle);
		startActivity(intent);
	}

	private void startItoChallengeActivity(Bundle _bundle) {
		Intent intent = new Intent(this, ItoChallengeActivity.class);
		intent.putExtras(_bundle);
		startActivity(intent);
	}

	private void startChallengeRecordActivity(Bundle _bundle) {
		Intent intent = new Intent(this, ChallengeRecordActivity.class);
		intent.putExtras(_bundle);
		startActivity(intent);
	}

	@Override
	public void onComplete() {
		requestHandler.cancel();
		runOnUiThread(new ChallengeMainSearchDialogTask(this));
	}

	@Override
	public void onCancelled() {
		requestHandler.cancel();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.challenge_category);
		// The headset screen reads the state this receiver keeps.
		headsetReceiver = new HeadsetPlugReceiver();
		registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
		// Runs after setContentView so getExpandableListView finds the list in the layout.
		initAdapter();
	}

	private void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	private void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	protected void onDestroy() {
		dismissLoading();
		dismissProgressDialog();
		unregisterReceiver(headsetReceiver);
		super.onDestroy();
	}

	@Override
	public void onHttpRequestCompleted(BaseResult result, int reqId) {
		switch (reqId) {
		case 19:
			bundle = new Bundle();
			bundle.putSerializable(
					QueryChallengesongsResult.class.getSimpleName(), result);
			bundle.putString("activityTitle", selectedItem.title);
			bundle.putString("queryid", selectedItem.id);

			startPopSelectingActivity(bundle);
			break;

		case 23:

			bundle = new Bundle();
			bundle.putSerializable(
					QueryChallengesongsResult.class.getSimpleName(), result);
			bundle.putString("activityTitle", selectedItem.title);
			bundle.putString("queryid", selectedItem.id);
			startLatestTranslateSingActivity(bundle);
			break;

		case 26:
			bundle = new Bundle();
			bundle.putSerializable(QueryChallengeRecordResult.class
					.getSimpleName(), result);
			bundle.putString("activityTitle", selectedItem.title);
			bundle.putString("queryid", selectedItem.id);

			startChallengeRecordActivity(bundle);
			break;

		}
		// Runs for every reqId, handled or not.
		dismissLoading();

	}

	@Override
	public void onHttpRequestError(int errorCode, int reqId) {
		// Hides the dialog, turns the error code into text with ChallengeText and shows it through
		// ChallengeMainMessageDialogTask on the UI thread.
		dismissLoading();
		String message = ChallengeText.getChallengeText(this, errorCode);
		runOnUiThread(new ChallengeMainMessageDialogTask(this, message));
	}

	public static MessageDialog getProgressDialog(ChallengeMainActivity challengeMainActivity) {
		return challengeMainActivity.progressDialog;
	}

	public static MessageDialog setProgressDialog(ChallengeMainActivity challengeMainActivity,
			MessageDialog progressDialog) {
		challengeMainActivity.progressDialog = progressDialog;
		return progressDialog;
	}
}
