/*
 * Base screen for challenge song lists. Subclasses supply the data, the position mapping and the
 * context menu. This class wires up the header, the back and home buttons and the list, then sends
 * a chosen song to a challenge start, a chart query or a lyrics fetch. Rows come from the static
 * challengeList, and the static selectedPosition and currentActivity are shared across instances.
 * Paging runs from onScroll, which calls loadMoreItems until the list holds totalCount songs.
 * Network and lyrics results return through listener callbacks, which append pages on the UI
 * thread, open the chart or lyric screens and dismiss the progress dialog shown before each
 * request.
 */
package com.iflytek.somusic.app.challenge;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.entity.AppState;
import com.iflytek.music.CustomerDialog;
import com.iflytek.music.HelpActivity;
import com.iflytek.music.HomePageActivity;
import com.iflytek.somusic.app.download.DownloadMgrActivity;
import com.iflytek.somusic.http.request.BaseRequestHandler;
import com.iflytek.somusic.http.request.BaseResult;
import com.iflytek.somusic.http.request.querychallengechart.QueryChallengeChartRequest;
import com.iflytek.somusic.http.request.querychallengechart.QueryChallengeChartResult;
import com.iflytek.somusic.http.request.querychallengerecord.QueryChallengeRecordResult;
import com.iflytek.somusic.http.request.querychallengesongs.QueryChallengesongsResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChallengeText;
import unnamed.CountdownProgressDialog;
import unnamed.ConfirmDialog;
import unnamed.HttpRequestListener;
import unnamed.MessageDialog;
import unnamed.RequestHandlerFactory;
import unnamed.SongMeta;
import unnamed.TaskResultListener;
import unnamed.TemplateListAdapterRefreshTask;
import unnamed.TemplateListDismissDialogTask;
import unnamed.TemplateListHotDialogTask;
import unnamed.TemplateListLoginClickListener;
import unnamed.TemplateListLoginDialogListener;
import unnamed.TemplateListRankDialogTask;
import unnamed.TemplateListRedrawTask;
import unnamed.TemplateListRegisterClickListener;
import unnamed.TemplateListRegisterOkListener;
import unnamed.TemplateListReloadTask;
import unnamed.TemplateListWordDialogTask;
import unnamed.XmlScoreParser;

public abstract class ChallengeTemplateListActivity extends ListActivity implements View.OnTouchListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, DisplayLyricsHandler.GetLyricsListener,
		TaskResultListener, HttpRequestListener {
	/**
	 * Row chosen for the context menu, already passed through convertPosition; performItemAction
	 * uses it as the challengeList index. It is static, so every instance shares it.
	 */
	public static int selectedPosition;
	protected ImageButton backButton;
	protected ImageButton homeButton;// 主页按钮
	public ListView listView = null;// 列表
	/**
	 * Set in onCreate to the most recently created instance; being static, it keeps pointing there
	 * until another instance replaces it.
	 */
	public static ChallengeTemplateListActivity currentActivity;
	protected ConfirmDialog contextMenuHandler = null;
	/**
	 * Holds a dialog only while one is shown; dismissProgressDialog resets it to null, so repeated
	 * dismissals do nothing.
	 */
	protected CountdownProgressDialog progressDialog = null;
	public MessageDialog pageController = null;
	/**
	 * Songs behind the list, shared statically across instances; pages are appended on the UI
	 * thread and indexed with positions mapped by convertPosition.
	 */
	public static List challengeList = null;
	/**
	 * Number of songs the server can return; onScroll stops asking for more once challengeList
	 * holds this many.
	 */
	protected int totalCount;
	protected ImageView headerImage;
	private TextView scoreHeader;
	private TextView timeHeader;
	/**
	 * Passed as the first argument to loadMoreItems whenever another page is needed.
	 */
	protected String challengeId;
	protected boolean loading;
	public static int requestType = 0;
	/**
	 * Song the latest action targets; the lyrics and chart callbacks read it to fill the bundles
	 * for the screens they open, so it must be set before those requests start.
	 */
	protected SongMeta currentSong;
	private DownloadMgrActivity downloadMgr;

	/**
	 * Handler of the latest chart request; onCancelled and onComplete cancel it when it is set.
	 */
	protected BaseRequestHandler requestHandler;

	/**
	 * Static accessor for the download manager captured in onResume; it stays null until onResume
	 * finds an instance.
	 */
	public static DownloadMgrActivity getDownloadMgr(ChallengeTemplateListActivity challengetemplatelistactivity) {
		return challengetemplatelistactivity.downloadMgr;
	}

	/**
	 * Opens the score chart screen with the given bundle as extras; used for request type 21 in
	 * onHttpRequestCompleted.
	 */
	private void startSongScoreChart(Bundle bundle) {
		Intent intent = (new Intent(this, SongScoreChartActivity.class)).putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Maps a list row position to a challengeList index; onCreateContextMenu and onItemClick treat
	 * a negative result as a row without a song, and performItemAction also runs its argument
	 * through it to choose an action.
	 */
	protected abstract int convertPosition(int i);

	protected abstract void initData();

	protected void startLyricActivity(Bundle bundle) {
		Intent intent = (new Intent(this, DisplayLyricActivity.class)).putExtras(bundle);
		startActivity(intent);
	}

	protected abstract void buildContextMenu(ContextMenu contextmenu);

	/**
	 * Creates a fresh dialog each time, replacing the reference to any earlier one, and registers
	 * this activity, a TaskResultListener, as its callback.
	 */
	protected void showProgressDialog(String message) {
		progressDialog = new CountdownProgressDialog(this, message, getString(2131361951));
		progressDialog.setCallback(this);
		progressDialog.show();
	}

	/**
	 * Requests the next page for the given id, starting at the given offset; onScroll passes the
	 * current song count as that offset.
	 */
	protected abstract void loadMoreItems(String s, int i);

	/**
	 * Shows the dialog first, then starts the fetch with this activity as listener; the result
	 * arrives in onLyricsParsed or onLyricsError, and each of those dismisses the dialog.
	 */
	public void loadLyrics(SongMeta song) {
		showProgressDialog("获取歌词");
		Log.e(ChallengeTemplateListActivity.class.getSimpleName(), song.getTitle());
		DisplayLyricsHandler lyricshandler = new DisplayLyricsHandler(this);
		lyricshandler.startGetLyrics(song, this);
	}

	@Override
	public void onLyricsParsed(XmlScoreParser xmlscoreparser) {
		// The parsed lines go to the lyric screen; currentSong's title is stored under songid, its
		// album under singer and its artist under songname, the same keys the chart bundle uses.
		ArrayList arraylist = xmlscoreparser.parseLyrics();
		Bundle bundle = new Bundle();
		bundle.putString("songid", currentSong.getTitle());
		bundle.putString("singer", currentSong.getAlbum());
		bundle.putString("songname", currentSong.getArtist());
		bundle.putStringArrayList("lyricsContent", arraylist);
		startLyricActivity(bundle);
		// The dialog closes only after the lyric activity has been started.
		dismissProgressDialog();
	}

	public abstract void refreshList();

	/**
	 * The song comes from the static selectedPosition set in onCreateContextMenu, while the
	 * argument, mapped by convertPosition, picks the action: 1 queries the chart, 0 starts the
	 * challenge, 2 loads lyrics, and any other value does nothing.
	 */
	public void performItemAction(int i) {
		int j = selectedPosition;
		int k = convertPosition(i);
		currentSong = (SongMeta) challengeList.get(j);
		switch (k) {
		default:
			break;

		case 1: // '\001'
			queryChallengeChart(currentSong);
			break;

		case 0: // '\0'
			// Without login, only the first few challenges may be started
			if (AppState.active || HomePageActivity.loginAttempts < 3) {
				startChallenge(currentSong);
				break;
			}
			// When AppState.active is false and at least three login attempts are recorded, no
			// challenge starts; a dialog with two buttons, whose listeners receive this activity,
			// is shown instead.
			Log.e("ChallengeTemplate", (new StringBuilder("未登录")).append(HomePageActivity.loginAttempts).toString());
			TemplateListLoginClickListener onclicklistener = new TemplateListLoginClickListener(this);
			TemplateListRegisterOkListener templatelistregisterokListener = new TemplateListRegisterOkListener(this);
			CustomerDialog.createDialog(this, "", getString(2131361824), true, null,
					getString(2131361822), getString(2131361823), onclicklistener,
					templatelistregisterokListener);
			break;
		case 2: // '\002'
			loadLyrics(currentSong);
			break;
		}
	}

	@Override
	public void onLyricsError(String message) {
		// The progress dialog closes first, then the message dialog is posted to the UI thread.
		dismissProgressDialog();
		runOnUiThread(new TemplateListWordDialogTask(this, message));
	}

	/**
	 * Each call delegates to a new StartChallengeHandler bound to this activity.
	 */
	public void startChallenge(SongMeta singlemeta) {
		StartChallengeHandler startchallengehandler = new StartChallengeHandler(this);
		startchallengehandler.startChallenge(singlemeta);
	}

	protected void initViews() {
		setContentView(2130903106);
		// The launching intent must carry extras with an activityTitle string; missing extras or a
		// missing key throw a NullPointerException here or at the endsWith checks.
		String name = getIntent().getExtras().getString("activityTitle");
		headerImage = (ImageView) findViewById(2131493061);
		scoreHeader = (TextView) findViewById(2131493065);
		timeHeader = (TextView) findViewById(2131493066);
		// The title's ending picks the header image; only the fallback branch also relabels the
		// two column headers, to score and challenge time.
		if (name.endsWith("热门选歌")) {
			headerImage.setBackgroundResource(2130837684);
		} else if (name.endsWith("新歌快递")) {
			headerImage.setBackgroundResource(2130837631);
		} else if (name.endsWith("我要挑战")) {
			headerImage.setBackgroundResource(2130837630);
		} else {
			headerImage.setBackgroundResource(2130837549);
			scoreHeader.setText("分数");
			timeHeader.setText("挑战时间");
		}
		backButton = (ImageButton) findViewById(2131493062);
		backButton.setBackgroundResource(2130837571);
		// Touch listeners let onTouch swap each button's image on press and act on release.
		backButton.setOnTouchListener(this);
		homeButton = (ImageButton) findViewById(2131493063);
		homeButton.setBackgroundResource(2130837541);
		homeButton.setOnTouchListener(this);
		listView = (ListView) findViewById(0x102000a);
		listView.setOnItemClickListener(this);
		// Long presses on rows then go through onCreateContextMenu and onContextItemSelected.
		registerForContextMenu(listView);
		listView.requestFocus();
		// Scroll callbacks drive paging through onScroll.
		listView.setOnScrollListener(this);
	}

	/**
	 * The request parameter is currentSong's title, so currentSong must be set before the call;
	 * both callers set it just before. The reply comes back as type 21.
	 */
	public void queryChallengeChart(SongMeta singlemeta) {
		QueryChallengeChartRequest queryrequest = new QueryChallengeChartRequest();
		queryrequest.setParam(currentSong.getTitle());
		requestHandler = RequestHandlerFactory.createHandler(queryrequest, this);
		showProgressDialog("获取挑战排名");
	}

	protected void openHelp() {
		Intent intent = new Intent(this, HelpActivity.class);
		startActivity(intent);
	}

	protected void openDownloadMgr() {
		Intent intent = new Intent(this, DownloadMgrActivity.class);
		startActivity(intent);
	}

	protected void openHome() {
		Intent intent = (new Intent(this, HomePageActivity.class)).addFlags(0x20000);
		startActivity(intent);
	}

	public void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onCancelled() {
		if (requestHandler != null) {
			requestHandler.cancel();
		}
		ChallengeActivity.requestIdle = true;
		loading = false;
	}

	@Override
	public void onComplete() {
		// Unlike onCancelled, this leaves ChallengeActivity.requestIdle untouched and posts the
		// hot-dialog task to the UI thread.
		if (requestHandler != null) {
			requestHandler.cancel();
		}
		runOnUiThread(new TemplateListHotDialogTask(this));
		loading = false;
	}

	@Override
	public boolean onContextItemSelected(MenuItem menuitem) {
		android.widget.AdapterView.AdapterContextMenuInfo adaptercontextmenuinfo = (android.widget.AdapterView.AdapterContextMenuInfo) menuitem
				.getMenuInfo();
		int i = convertPosition(adaptercontextmenuinfo.position);
		currentSong = (SongMeta) challengeList.get(i);
		boolean flag = false;
		// Ids 0 to 2 start the challenge, query the chart or fetch lyrics; 3 and 4 are only
		// reported as handled, and any other id returns false. Unlike performItemAction and
		// onItemClick, id 0 here skips the login check.
		switch (menuitem.getItemId()) {
		default:
			break;

		case 1: // '\001'
			queryChallengeChart(currentSong);
			flag = true;
			break;

		case 0: // '\0'
			startChallenge(currentSong);
			flag = true;
			break;

		case 2: // '\002'
			loadLyrics(currentSong);
			flag = true;
			break;

		case 3: // '\003'
			flag = true;
			break;

		case 4: // '\004'
			flag = true;
			break;
		}
		return flag;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		currentActivity = this;
		initViews();
		// initViews runs before initData, so the list and header views are already bound when the
		// subclass loads its data.
		initData();
		ChallengeActivity.requestIdle = true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu contextmenu, View view,
			android.view.ContextMenu.ContextMenuInfo contextmenuinfo) {
		// The raw row is mapped at once, and a negative mapped position builds no menu, so that
		// row offers no actions.
		long l = ((android.widget.AdapterView.AdapterContextMenuInfo) contextmenuinfo).position;
		selectedPosition = (int) l;
		selectedPosition = convertPosition(selectedPosition);
		if (selectedPosition >= 0) {
			buildContextMenu(contextmenu);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Gives the options menu one item so it has something to open; onMenuOpened then launches
		// a separate screen instead.
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		// Undoes the registerForContextMenu done in initViews.
		if (listView != null) {
			unregisterForContextMenu(listView);
			listView = null;
		}
		super.onDestroy();
	}

	@Override
	public void onHttpRequestCompleted(BaseResult baseresult, int i) {
		Log.e(ChallengeTemplateListActivity.class.getSimpleName(), "请求完成");
		Bundle bundle;
		switch (i) {
		default:
			break;
		case 19: // '\023'
			Log.e(ChallengeTemplateListActivity.class.getSimpleName(), "aaa：4");
			QueryChallengesongsResult querychallengesongsresult1 = (QueryChallengesongsResult) baseresult;
			appendOnUiThread(querychallengesongsresult1.getItems());
			runOnUiThread(new TemplateListRedrawTask(this));
			break;
		case 21: // '\025'
			Log.e(ChallengeTemplateListActivity.class.getSimpleName(), "aaa：1");
			bundle = new Bundle();
			// A null result is only logged; it is still stored in the bundle under the simple name
			// of the result class.
			if (baseresult == null) {
				Log.e("QueryChallengeChartResult", "QueryChallengeChartResult为空");
			}
			bundle.putSerializable(QueryChallengeChartResult.class.getSimpleName(), baseresult);
			bundle.putString("songname", currentSong.getArtist());
			bundle.putString("singer", currentSong.getAlbum());
			bundle.putString("songid", currentSong.getTitle());
			// The chart screen starts before the progress dialog is dismissed.
			startSongScoreChart(bundle);
			dismissProgressDialog();
			break;
		case 23: // '\027'
			Log.e(ChallengeTemplateListActivity.class.getSimpleName(), "aaa：3");
			QueryChallengesongsResult querychallengesongsresult = (QueryChallengesongsResult) baseresult;
			appendOnUiThread(querychallengesongsresult.getItems());
			runOnUiThread(new TemplateListReloadTask(this));
			break;
		case 26: // '\032'
			Log.e(ChallengeTemplateListActivity.class.getSimpleName(), "aaa：2");
			QueryChallengeRecordResult querychallengerecordresult = (QueryChallengeRecordResult) baseresult;
			appendOnUiThread(querychallengerecordresult.getItems());
			runOnUiThread(new TemplateListAdapterRefreshTask(this));
			break;
		}
	}

	/**
	 * Appends a page that came on the request's thread on the UI thread, where the list reads it;
	 * the redraw task posted after this runs after it.
	 */
	private void appendOnUiThread(final List items) {
		runOnUiThread(new Runnable() {
			public void run() {
				challengeList.addAll(items);
			}
		});
	}

	@Override
	public void onHttpRequestError(int i, int j) {
		dismissProgressDialog();
		// The first argument picks the user-facing message through ChallengeText, and the dialog
		// is posted to the UI thread after the progress dialog closes.
		String message = ChallengeText.getChallengeText(this, i);
		runOnUiThread(new TemplateListRankDialogTask(this, message));
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// The position is mapped first, but the login check comes before the negative-index check,
		// so a row without a song can still bring up the login dialog.
		i = convertPosition(i);
		if (AppState.active || HomePageActivity.loginAttempts < 3) {
			if (i >= 0) {
				currentSong = (SongMeta) challengeList.get(i);
				startChallenge(currentSong);
			}
		} else {
			Log.e("ChallengeTemplate", (new StringBuilder("未登录")).append(HomePageActivity.loginAttempts).toString());
			TemplateListLoginDialogListener onclicklistener = new TemplateListLoginDialogListener(this);
			TemplateListRegisterClickListener templatelistregisterlistener = new TemplateListRegisterClickListener(this);
			CustomerDialog.createDialog(this, "", getString(2131361824), true, null,
					getString(2131361822), getString(2131361823), onclicklistener,
					templatelistregisterlistener);
		}
	}

	@Override
	public boolean onMenuOpened(int i, Menu menu) {
		Intent intent = new Intent();
		intent.setClass(this, challengeTemplateMenuActivity.class);
		startActivity(intent);
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem) {
		Log.i(getClass().getSimpleName(), (new StringBuilder("item click ")).append(menuitem.getItemId()).toString());
		switch (menuitem.getItemId()) {
		case 1: // '\001'
			openDownloadMgr();
			break;
		case 2: // '\002'
			openHelp();
			break;
		case 3: // '\003'
			openHome();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on every resume; when an instance exists, the dismiss-dialog task runs on a
		// new background thread rather than on the UI thread.
		downloadMgr = DownloadMgrActivity.getInstance();
		if (downloadMgr != null) {
			(new Thread(new TemplateListDismissDialogTask(this))).start();
		}
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		// Hands the list adapter to the instance recreated after a configuration change, or null
		// when listView is not set.
		return listView != null ? ((Object) (listView.getAdapter())) : null;
	}

	@Override
	public void onScroll(AbsListView abslistview, int i, int j, int k) {
		Log.i(getClass().getSimpleName(), (new StringBuilder("firstVisibleItem: ")).append(i)
				.append(" visibleItemCount: ").append(j).append(" totalItemCount: ").append(k).toString());
		// Fires when the last visible row reaches the last loaded row. For example, first 10,
		// visible 8, total 18 gives 18 >= 18; with totalCount 50, more rows are requested from
		// offset 18. The offset is the loaded song count, as rows count a header too. This
		// repeats on every scroll callback until the new rows arrive.
		if (i + j >= k) {
			// A null list skips paging and only logs.
			if (challengeList != null && challengeList.size() < totalCount) {
				Log.i(getClass().getSimpleName(),
						(new StringBuilder("reach the count num but not total num: ")).append(totalCount)
								.append(", so need more itemResoure from server").toString());
				loadMoreItems(challengeId, challengeList.size());
			} else {
				Log.i(getClass().getSimpleName(), "has reach the total num");
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView abslistview, int i) {
	}

	@Override
	protected void onStart() {
		// refreshList runs before super.onStart, on every start, including each time this screen
		// becomes visible again.
		refreshList();
		super.onStart();
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		// Action 0 (press) shows the pressed image of the back or home button; action 1 (release)
		// restores the normal image and finishes this screen, and home also opens the home page.
		switch (motionevent.getAction()) {
		default:
			break;

		case 0: // '\0'
			switch (view.getId()) {
			default:
				break;

			case 2131493062:
				backButton.setBackgroundResource(2130837572);
				break;

			case 2131493063:
				homeButton.setBackgroundResource(2130837542);
				break;
			}
			break;

		case 1: // '\001'
			switch (view.getId()) {
			default:
				break;

			case 2131493062:
				backButton.setBackgroundResource(2130837571);
				finish();
				break;

			case 2131493063:
				homeButton.setBackgroundResource(2130837541);
				finish();
				openHome();
				break;
			}
			break;
		}
		// Returning false leaves the touch unconsumed.
		return false;
	}

}
