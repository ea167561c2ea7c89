/*
 * Shows the challenge menu of five image buttons and turns each release into a song query, a local
 * song scan, a record query or leaving the screen. Queries are built here and given to
 * RequestHandlerFactory with this activity as listener. Answers come back in
 * onHttpRequestCompleted or onHttpRequestError, keyed by request number, which open the next
 * screen with the result in a Bundle and hide the loading dialog shown when the query was sent.
 * The static requestIdle flag blocks a new button query while one is pending. Static accessors let
 * helper tasks in other classes reach private dialogs and state.
 */
package com.iflytek.somusic.app.challenge;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import com.iflytek.somusic.R;

import com.iflytek.entity.AppState;
import com.iflytek.music.CustomerDialog;
import com.iflytek.music.HomePageActivity;
import com.iflytek.music.SplashActivity;
import com.iflytek.somusic.app.download.DownloadMgrActivity;
import com.iflytek.somusic.app.download.DownloadMgrService;
import com.iflytek.somusic.http.request.BaseRequestHandler;
import com.iflytek.somusic.http.request.BaseResult;
import com.iflytek.somusic.http.request.category.CategoryResult;
import com.iflytek.somusic.http.request.loadconfig.ConfigInfo;
import com.iflytek.somusic.http.request.querychallengerecord.QueryChallengeRecordRequest;
import com.iflytek.somusic.http.request.querychallengerecord.QueryChallengeRecordResult;
import com.iflytek.somusic.http.request.querychallengesongs.QueryChallengesongsRequest;
import com.iflytek.somusic.http.request.querychallengesongs.QueryChallengesongsResult;
import com.iflytek.somusic.utility.HeadsetPlugReceiver;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xmlpull.v1.XmlPullParserException;

import unnamed.AppUtils;
import unnamed.ChallengeDismissDialogTask;
import unnamed.ChallengeInitTask;
import unnamed.ChallengeLoginClickListener;
import unnamed.ChallengeMessageDialogTask;
import unnamed.ChallengeRegisterClickListener;
import unnamed.ChallengeSearchDialogTask;
import unnamed.ChallengeText;
import unnamed.ConfigParser;
import unnamed.CountdownProgressDialog;
import unnamed.DownloadTaskInfo;
import unnamed.HttpRequestListener;
import unnamed.ItemXmlHandler;
import unnamed.MessageDialog;
import unnamed.RequestHandlerFactory;
import unnamed.SoMusicApp;
import unnamed.SongMeta;
import unnamed.TaskResultListener;

/**
 * Acts as the touch listener of every button, as the countdown dialog's callback target and as the
 * listener for HTTP answers.
 */
public class ChallengeActivity extends Activity implements
		View.OnTouchListener, TaskResultListener, HttpRequestListener {

	/**
	 * Set only by a reqId 2 answer in onHttpRequestCompleted.
	 */
	private List categories = null;
	/**
	 * showLoading keeps at most one of these alive, and hideLoading sets it back to null.
	 */
	private CountdownProgressDialog loadingDialog = null;
	private MessageDialog progressDialog = null;
	private ImageButton hotButton;
	private ImageButton recordButton;
	private ImageButton songListButton;
	private ImageButton newButton;
	private ImageButton backButton;
	/**
	 * Handler of the latest query, kept so onComplete and onCancelled can cancel it; each new
	 * query replaces it.
	 */
	private BaseRequestHandler requestHandler;
	private Bundle bundle;
	/**
	 * Chosen on ACTION_DOWN of the hot or new button, then read on ACTION_UP and again when the
	 * reqId 19 answer arrives.
	 */
	private String queryId = null;
	private String queryTitle = null;
	/**
	 * Static, so it is shared by every instance; presses set it false before starting work, and in
	 * this class only onComplete and onCancelled set it back to true.
	 */
	public static boolean requestIdle = true;
	private List localSongs;
	private static String downloadXmlPath = "sdcard/SoMusicDownload/download.xml";
	private long hotPressTime;
	private long newPressTime;
	private long listPressTime;
	private long recordPressTime;

	private IntentFilter headsetFilter;
	private HeadsetPlugReceiver headsetReceiver;
	private DownloadMgrActivity downloadActivity;

	/**
	 * Each button gets its pressed image on ACTION_DOWN and its normal image on ACTION_UP, and
	 * work starts only on ACTION_UP.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			switch (v.getId()) {
			case R.id.hot_btn:
				hotButton.setBackgroundResource(R.drawable.btn_hots_selected);
				// ACTION_UP sends whatever id is stored here, so without a preceding ACTION_DOWN
				// on the same button the previous button's id would be sent.
				queryId = "1010";
				queryTitle = "热门选歌";
				break;
			case R.id.new_btn:
				newButton.setBackgroundResource(R.drawable.btn_news_selected);
				queryId = "1011";
				queryTitle = "新歌快递";
				break;
			case R.id.create_btn:
				songListButton
						.setBackgroundResource(R.drawable.btn_create_bglist_selected);
				break;
			case R.id.my_challenge_btn:
				recordButton
						.setBackgroundResource(R.drawable.btn_mychallenges_selected);
				break;
			case R.id.back_btn:
				backButton.setBackgroundResource(R.drawable.btn_back_selected);
				break;
			}
			break;
		case MotionEvent.ACTION_UP:
			switch (v.getId()) {

			case R.id.hot_btn:
				Log.e("ChallengeActivity", "第一步");
				hotPressTime = System.currentTimeMillis();
				hotButton.setBackgroundResource(R.drawable.btn_hots);
				// A release while another query is pending only restores the image.
				if (requestIdle) {
					requestIdle = false;
					requestChallengeSongs(queryId, 19, 0);
				}

				break;
			case R.id.new_btn:
				newPressTime = System.currentTimeMillis();
				newButton.setBackgroundResource(R.drawable.btn_news);
				if (requestIdle) {
					requestIdle = false;
					requestChallengeSongs(queryId, 19, 0);
				}

				break;
			case R.id.create_btn:
				listPressTime = System.currentTimeMillis();
				songListButton.setBackgroundResource(R.drawable.btn_create_bglist);
				if (requestIdle) {
					requestIdle = false;
					// The local list is built synchronously between showing and hiding the dialog,
					// and loadLocalChallenge itself opens the next screen.
					showLoading("获取歌曲列表");
					loadLocalChallenge();
					hideLoading();
				}

				break;
			case R.id.my_challenge_btn:
				String contentstring = getString(R.string.need_login_notify);
				String cancel = getString(R.string.cancel);
				String ok = getString(R.string.ok);
				// Without an active login, a dialog offers login or registration and no query is
				// sent; the button image is restored either way.
				if (!AppState.active) {
					CustomerDialog.createDialog(
							ChallengeActivity.this,
							"",
							contentstring,
							true,
							null,
							ok,
							cancel,
							new ChallengeLoginClickListener(ChallengeActivity.this),
							new ChallengeRegisterClickListener(ChallengeActivity.this));
				} else {
					recordPressTime = System.currentTimeMillis();
					if (requestIdle) {
						requestIdle = false;
						requestChallengeRecord(0);
					}
				}
				recordButton.setBackgroundResource(R.drawable.btn_mychallenges);

				break;
			case R.id.back_btn:
				backButton.setBackgroundResource(R.drawable.btn_back);
				// Unlike the hardware back key in onKeyDown, this leaves the download service
				// running.
				finish();

				break;
			}
			break;
		}
		// Returning false leaves the event unconsumed, so the view's default handling still runs.
		return false;
	}

	private void initButtons() {
		hotButton = (ImageButton) findViewById(R.id.hot_btn);
		hotButton.setBackgroundResource(R.drawable.btn_hots);
		hotButton.setOnTouchListener(this);

		recordButton = (ImageButton) findViewById(R.id.my_challenge_btn);
		recordButton.setBackgroundResource(R.drawable.btn_mychallenges);
		recordButton.setOnTouchListener(this);

		songListButton = (ImageButton) findViewById(R.id.create_btn);
		songListButton.setBackgroundResource(R.drawable.btn_create_bglist);
		songListButton.setOnTouchListener(this);

		newButton = (ImageButton) findViewById(R.id.new_btn);
		newButton.setBackgroundResource(R.drawable.btn_news);
		newButton.setOnTouchListener(this);

		backButton = (ImageButton) findViewById(R.id.back_btn);
		backButton.setBackgroundResource(R.drawable.btn_back);
		backButton.setOnTouchListener(this);
	}

	/**
	 * The answer comes back as reqId 26, the same number set as the type here.
	 */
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

	/**
	 * Any dialog still showing is dismissed first, so only one countdown dialog is on screen; its
	 * cancel and finish results go to onCancelled and onComplete.
	 */
	private void showLoading(String message) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		loadingDialog = new CountdownProgressDialog(this, message,
				getString(R.string.btn_cancel_query));
		loadingDialog.setCallback(this);
		loadingDialog.show();
	}

	/**
	 * The id is sent as the cache id, and start is the paging offset. Every caller here passes
	 * type 19, which onHttpRequestCompleted handles as reqId 19.
	 */
	private void requestChallengeSongs(String id, int type, int start) {
		QueryChallengesongsRequest request = new QueryChallengesongsRequest();
		request.setCacheId(id);
		request.setStart(start);
		request.setType(type);
		Log.e(ChallengeActivity.class.getSimpleName(), request.getClass().getName());
		requestHandler = RequestHandlerFactory.createHandler(request, this);
		showLoading("获取歌曲列表");
	}

	/**
	 * Each path is expected as "name(artist)-rest". For example "Song(Singer)-1.mp3" cuts to
	 * "Song(Singer", giving songName "Song" and artistName "Singer". A path without ")-" or "("
	 * is skipped.
	 */
	private void loadLocalChallenge() {
		// Stays empty when the download list is missing or unreadable, and the next screen still
		// opens with no songs.
		List songs = new ArrayList();
		
		parseLocalSongs();
		
		String url, title, id, songName, artistName;
		if (localSongs != null && localSongs.size() != 0) {
			for (int k = 0; k < localSongs.size(); k++) {
				// The task's path is what gets parsed below, and its title becomes the song's
				// title.
				url = ((DownloadTaskInfo)localSongs.get(k)).url;
				title = ((DownloadTaskInfo)localSongs.get(k)).path;
				id = ((DownloadTaskInfo)localSongs.get(k)).title;
				
				Log.e("url", ((DownloadTaskInfo)localSongs.get(k)).url);
				Log.e("title", ((DownloadTaskInfo)localSongs.get(k)).path);
				Log.e("id", ((DownloadTaskInfo)localSongs.get(k)).title);
				
				
				if (title.lastIndexOf(")-") < 0) {
					continue;
				}
				// The cut uses the last ")-" but the first "(", so "A(B)(C)-x" gives songName "A"
				// and artistName "B)(C".
				title = title.substring(0, title.lastIndexOf(")-"));
				if (title.indexOf("(") < 0) {
					continue;
				}
				songName = title.substring(0, title.indexOf("("));
				artistName = title.substring(title.indexOf("(") + 1);

				// Same field layout as ChallengeMainActivity: the song name goes into artist, the
				// singer into album, and the id into title.
				SongMeta song = new SongMeta();
				song.setArtist(songName);
				song.setAlbum(artistName);
				song.setTitle(id);
				songs.add(song);
			}
		}

		QueryChallengesongsResult queryChallengesongsResult = new QueryChallengesongsResult();
		queryChallengesongsResult.setItems(songs);

		bundle = new Bundle();
		bundle.putString("activityTitle", "我要挑战");
		// Uses the same key as the server answer passed on for reqId 19.
		bundle.putSerializable(QueryChallengesongsResult.class.getSimpleName(),
				queryChallengesongsResult);
		startItoChallengeActivity(bundle);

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
		runOnUiThread(new ChallengeSearchDialogTask(this));
		requestIdle = true;
	}

	@Override
	public void onCancelled() {
		requestHandler.cancel();
		requestIdle = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.challenge_main);

		headsetReceiver = new HeadsetPlugReceiver();
		headsetFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
		registerReceiver(headsetReceiver, headsetFilter);

		AppUtils.disableKeyguard2(this, this.getClass().getCanonicalName());
		// A config read or parse error is only printed, and the screen still starts without the
		// config being stored.
		try {
			loadConfigInfo();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		loadLoginInfo();

		initButtons();
	}

	/**
	 * Does nothing when there is no dialog, so the double call for reqId 26 in
	 * onHttpRequestCompleted is harmless.
	 */
	private void hideLoading() {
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
	protected void onResume() {
		super.onResume();
		downloadActivity = DownloadMgrActivity.getInstance();
		if (downloadActivity != null) {
			new Thread(new ChallengeDismissDialogTask(this)).start();
		}
	}

	@Override
	protected void onDestroy() {
		hideLoading();
		dismissProgressDialog();
		unregisterReceiver(headsetReceiver);

		if (SplashActivity.player != null)
			SplashActivity.player.release();
		Process.killProcess(Process.myPid());
		super.onDestroy();
	}

	@Override
	public void onHttpRequestCompleted(BaseResult result, int reqId) {
		switch (reqId) {
		case 2:
			categories = ((CategoryResult) result).getItems();
			runOnUiThread(new ChallengeInitTask(this));
			break;

		case 19:
			bundle = new Bundle();
			bundle.putSerializable(QueryChallengesongsResult.class
					.getSimpleName(), result);
			// These are the values from the last hot or new press, so the picker gets that list's
			// title and id.
			bundle.putString("activityTitle", queryTitle);
			bundle.putString("queryid", queryId);

			startPopSelectingActivity(bundle);
			break;

		case 26:
			hideLoading();
			bundle = new Bundle();
			bundle.putSerializable(QueryChallengeRecordResult.class
					.getSimpleName(), result);
			bundle.putString("activityTitle", "挑战记录");
			// Record answers carry the fixed query id 1018 rather than a button's id.
			bundle.putString("queryid", "1018");

			startChallengeRecordActivity(bundle);
			break;
		}
		hideLoading();

	}

	@Override
	public void onHttpRequestError(int errorCode, int reqId) {
		hideLoading();
		String message = ChallengeText.getChallengeText(this, errorCode);
		runOnUiThread(new ChallengeMessageDialogTask(this, message));
	}

	// 返回键：关闭界面并停止下载服务
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			stopService(new Intent(ChallengeActivity.this,
					DownloadMgrService.class));
		}
		// Default key handling still runs after finish.
		return super.onKeyDown(keyCode, event);
	}

	public static MessageDialog getProgressDialog(ChallengeActivity challengeActivity) {
		return challengeActivity.progressDialog;
	}

	/**
	 * Returns the stored dialog so a caller can assign and use it in one expression.
	 */
	public static MessageDialog setProgressDialog(ChallengeActivity challengeActivity,
			MessageDialog progressDialog) {
		challengeActivity.progressDialog = progressDialog;
		return progressDialog;
	}

	public static void initButtonsOf(ChallengeActivity challengeActivity) {
		challengeActivity.initButtons();
	}

	public static void hideLoadingOf(ChallengeActivity challengeActivity) {
		challengeActivity.hideLoading();
	}

	// 解析下载列表
	private void parseLocalSongs() {

		// A successful parse replaces this list, and every failure below sets it to null.
		localSongs = new LinkedList();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser = null;
		ItemXmlHandler handler = null;
		InputStream inputstream = null;

		try {
			// If the file cannot be opened, the stream stays null, the parse below throws, and
			// localSongs ends as null.
			inputstream = new FileInputStream(downloadXmlPath);
		} catch (Exception e) {
			e.printStackTrace();
			inputstream = null;
		}
		try {
			parser = factory.newSAXParser();
			handler = new ItemXmlHandler();

			parser.parse(inputstream, handler);
			inputstream.close();
			localSongs = handler.getItems();
		} catch (Exception e) {
			localSongs = null;
			e.printStackTrace();
		}

	}

	public static DownloadMgrActivity getDownloadActivity(
			ChallengeActivity challengeActivity) {
		return challengeActivity.downloadActivity;
	}

	// 加载配置信息
	private void loadConfigInfo() throws IOException, XmlPullParserException {
		ConfigInfo configInfo = null;
		try {
			configInfo = ConfigParser
					.parseConfig(getResources().getXml(R.xml.config));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			configInfo = ConfigParser
					.parseConfig(getResources().getXml(R.xml.config));
		}

		SoMusicApp app = SoMusicApp.getInstance();
		app.setConfigInfo(configInfo);
	}

	// 从本地加载登录信息
	private void loadLoginInfo() {
		// Session id and token are copied into HomePageActivity's static fields; a missing key
		// gives an empty string.
		if(AppState.active)
		{
			SharedPreferences shared = getSharedPreferences("MusicIMC", 0);
	        HomePageActivity.sessionId = shared.getString("sidSoMusic", "");
	        HomePageActivity.token = shared.getString("tSoMusic", "");
		}
	}

}
