/*
 * Base list screen for challenge songs: subclasses supply loading, paging and the mapping from
 * list rows to entries of the shared static challengeItems list, while this class handles clicks,
 * context menus, scrolling and server replies. Starting a challenge, querying its chart and
 * fetching lyrics each go through a request or handler that reports back to this activity.
 * Meanwhile a progress dialog is shown, and the result screen opens when the callback arrives. A
 * local XML file and stored preferences hold the download list, reached from other classes through
 * static bridges. onCreate builds the views before loadChallengeData runs, and onStart refreshes
 * the data on every start.
 */
package com.iflytek.somusic.app.challenge;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.util.Xml;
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
import com.iflytek.somusic.R;

import com.iflytek.entity.AppState;
import com.iflytek.music.CustomerDialog;
import com.iflytek.music.HelpActivity;
import com.iflytek.music.HomePageActivity;
import com.iflytek.somusic.app.download.DownloadItem;
import com.iflytek.somusic.app.download.DownloadMgrActivity;
import com.iflytek.somusic.app.download.DownloadMgrService;
import com.iflytek.somusic.http.request.BaseRequestHandler;
import com.iflytek.somusic.http.request.BaseResult;
import com.iflytek.somusic.http.request.querychallengechart.QueryChallengeChartRequest;
import com.iflytek.somusic.http.request.querychallengechart.QueryChallengeChartResult;
import com.iflytek.somusic.http.request.querychallengerecord.QueryChallengeRecordResult;
import com.iflytek.somusic.http.request.querychallengesongs.QueryChallengesongsResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xmlpull.v1.XmlSerializer;

import unnamed.DownloadBinder;
import unnamed.ItoAdapterRefreshTask;
import unnamed.ItoCancelClickListener;
import unnamed.ItoDeleteSongClickListener;
import unnamed.ItoHotDialogTask;
import unnamed.ItoLoginClickListener;
import unnamed.ItoLoginDialogListener;
import unnamed.ItoLoginOkListener;
import unnamed.ItoRankDialogTask;
import unnamed.ItoRedrawTask;
import unnamed.ItoRegisterClickListener;
import unnamed.ItoRegisterDialogListener;
import unnamed.ItoRegisterOkListener;
import unnamed.ItoReloadTask;
import unnamed.ItoWordDialogTask;
import unnamed.DownloadTaskInfo;
import unnamed.ItemXmlHandler;
import unnamed.ConfirmDialog;
import unnamed.MessageDialog;
import unnamed.CountdownProgressDialog;
import unnamed.TaskResultListener;
import unnamed.SongMeta;
import unnamed.RequestHandlerFactory;
import unnamed.HttpRequestListener;
import unnamed.ChallengeText;
import unnamed.XmlScoreParser;
import unnamed.JsonListCodec;

public abstract class ChallengeTemplateListItoActivity extends ListActivity
		implements View.OnTouchListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener,
		DisplayLyricsHandler.GetLyricsListener, TaskResultListener,
		HttpRequestListener {

	/**
	 * Cleared by onCancelled and onComplete.
	 */
	protected boolean isLoading;

	/**
	 * Set in onCreate, so it points at the instance created most recently.
	 */
	public static ChallengeTemplateListItoActivity currentInstance;
	/**
	 * Shared by every instance; server replies in onHttpRequestCompleted append to it, and list
	 * positions map into it through toItemIndex.
	 */
	public static List challengeItems = null;
	/**
	 * Item index, already mapped through toItemIndex, of the row whose context menu opened last;
	 * handleItemAction reads it.
	 */
	public static int selectedPosition;
	public ListView listView = null;

	public static int loginPromptCount = 0;

	/**
	 * Total item count for the list; onScroll asks for more only while fewer rows than this are
	 * shown.
	 */
	protected int totalCount;
	/**
	 * Category handed to loadMoreItems when the list needs another page.
	 */
	protected String categoryId;

	protected ImageButton backButton;
	protected ImageButton homeButton;
	protected ImageView headerImage;

	protected BaseRequestHandler requestHandler;
	protected ConfirmDialog contentLoader = null;

	/**
	 * 进度框
	 */

	protected CountdownProgressDialog progressDialog = null;

	/**
	 * 当前选中的项目
	 */
	protected SongMeta currentItem;

	public MessageDialog downloadHelper = null;

	/**
	 * Static bridges that let other classes reach this activity's private download-list field and
	 * methods.
	 */
	public static void reloadSavedItems(ChallengeTemplateListItoActivity activity) {
		activity.loadItemsFromFile();
	}

	public static void removeDownloadTask(
			ChallengeTemplateListItoActivity activity, SongMeta item) {
		activity.deleteDownloadTask(item);
	}

	public static List getSavedItems(ChallengeTemplateListItoActivity activity) {
		return activity.savedItems;
	}

	public static void storeSavedItems(ChallengeTemplateListItoActivity activity) {
		activity.saveItemsToFile();
	}

	/**
	 * Maps a list or menu position to an index in challengeItems; callers treat a negative result
	 * as a row with no item and do nothing.
	 */
	protected abstract int toItemIndex(int position);

	public abstract void loadChallengeData();

	public abstract void refreshChallengeData();

	/**
	 * count is the number of rows already shown, used as the offset of the next page.
	 */
	protected abstract void loadMoreItems(String categoryId, int count);

	protected abstract void buildContextMenu(ContextMenu menu);

	/**
	 * Runs the chosen action on the item at selectedPosition after mapping the action code through
	 * toItemIndex: 0 starts a challenge, 1 queries its chart, 2 fetches lyrics, 4 asks before
	 * deleting the song file, and any other code does nothing.
	 */
	public void handleItemAction(int action) {
		int position = selectedPosition;
		int itemAction = toItemIndex(action);

		currentItem = (SongMeta) challengeItems.get(position);

		switch (itemAction) {
		case 0:
			// A guest with three or more login attempts gets the login/register prompt instead;
			// otherwise startChallenge applies its own login check.
			if (!AppState.active) {

				if (HomePageActivity.loginAttempts >= 3) {
					Log.e("ChallengeTemplate", "未登录" + HomePageActivity.loginAttempts);
					CustomerDialog.createDialog(this, "",
							getString(R.string.welcometoregisterontentString),
							true, null,
							getString(R.string.order_bill_game_remember_cancel),
							getString(R.string.welcometoregister),
							new ItoLoginClickListener(this),
							new ItoRegisterOkListener(this));
				}else{
				
				startChallenge(currentItem);
				}
			} else {
				startChallenge(currentItem);
			}
			break;
		case 1:
			queryChallengeChart(this.currentItem);
			break;

		case 2:
			fetchLyrics(this.currentItem);
			break;
		case 4: {
			// 删除歌曲
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
			localBuilder.setIcon(R.drawable.alert_dialog_icon);
			localBuilder.setMessage("是否确定删除当前歌曲文件？");
			// The delete listener gets the row position so it can remove that entry once the user
			// confirms.
			localBuilder.setPositiveButton("确定",
					new ItoDeleteSongClickListener(this, position));

			localBuilder.setNegativeButton("取消",
					new ItoCancelClickListener(this));

			localBuilder.create().show();

		}

		default:
			break;
		}
	}

	/**
	 * Each call builds a new dialog with this activity as its callback; dismissProgressDialog
	 * releases it.
	 */
	protected void showProgressDialog(String loadingText) {
		progressDialog = new CountdownProgressDialog(this, loadingText,
				getString(R.string.cancel));

		progressDialog.setCallback(this);

		progressDialog.show();

	}

	/**
	 * Removes every stored download task whose _id equals the item's title. Tasks are read from
	 * the "downloadTask" JSON string in the "com.iflytek.somusic" preferences. The download
	 * service deletes them from its own list too, which it would otherwise show and save again.
	 */
	private void deleteDownloadTask(final SongMeta item) {
		// The binding uses the application context, so it does not depend on this activity staying
		// alive until the service connects.
		final Context app = getApplicationContext();
		app.bindService(new Intent(app, DownloadMgrService.class), new ServiceConnection() {
			// Runs later on the main thread once the service connects, after this method has
			// returned and the preferences below are already rewritten.
			public void onServiceConnected(ComponentName name, IBinder binder) {
				DownloadMgrService service = ((DownloadBinder) binder).getService();
				List running = service.getTasks();
				// Walking backwards keeps the indexes still to visit valid as entries are removed.
				for (int i = running.size() - 1; i >= 0; i--) {
					if (item.getTitle().equals(((DownloadItem) running.get(i))._id)) {
						service.deleteTask((DownloadItem) running.get(i));
					}
				}
				// Unbinds right after the cleanup, so the connection lasts for this one pass only.
				app.unbindService(this);
			}

			public void onServiceDisconnected(ComponentName name) {
			}
		}, Context.BIND_AUTO_CREATE);
		SharedPreferences preferences = getSharedPreferences(
				"com.iflytek.somusic", 0);
		List tasks;
		try {
			// A decoding exception, or a null list from the decoder, ends the method without
			// writing the preferences.
			tasks = JsonListCodec.decodeDownloadItems(preferences.getString(
					"downloadTask", null));
		} catch (Exception e) {
			e.printStackTrace();
			tasks = null;
		}
		if (tasks == null) {
			return;
		}
		// Every task with a matching id is removed, not just the first.
		for (int i = tasks.size() - 1; i >= 0; i--) {
			if (((DownloadItem) tasks.get(i))._id.equals(item.getTitle())) {
				tasks.remove(i);
			}
		}
		try {
			// commit writes synchronously; an encoding failure is only logged.
			preferences.edit().putString("downloadTask",
					JsonListCodec.encodeDownloadItems(tasks)).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rewrites the download list file from savedItems, creating it first if absent; each entry
	 * becomes an item element whose url, title and id attributes come from the task's url, path
	 * and title fields. Any exception while writing, including a null savedItems, is only logged,
	 * and the file may then be left truncated or partly written.
	 */
	private void saveItemsToFile() {
		File file = new File(downloadListFilePath);
		try {
			if (file.exists()) {

			} else {
				// 如果不存在则新创建一个
				file.createNewFile();
			}

		} catch (IOException e1) {
			e1.printStackTrace();
		}

		// 开启文件流
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// 得到XmlSerializer实例
		XmlSerializer ser = Xml.newSerializer();
		try {
			ser.setOutput(fos, "UTF-8");
			ser.startDocument(null, true);
			ser.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output",
					true);
			ser.startTag(null, "items");
			for (int i = 0; i < savedItems.size(); i++) {
				ser.startTag(null, "item");
				
				ser.attribute(null, "url",
						((DownloadTaskInfo) savedItems.get(i)).url);
				ser.attribute(null, "title",
						((DownloadTaskInfo) savedItems.get(i)).path);
				ser.attribute(null, "id",
						((DownloadTaskInfo) savedItems.get(i)).title);
				ser.endTag(null, "item");
			}
			ser.endTag(null, "items");
			ser.endDocument();
			ser.flush();
			fos.close();
		} catch (Exception e) {
			Log.e("Exception", "error occurred while creating xml file");
		}
	}

	/**
	 * Replaces savedItems with the entries parsed from the XML file. If the file cannot be opened,
	 * the null stream makes parse throw, so any failure leaves savedItems null rather than empty
	 * and callers of getSavedItems must allow for both.
	 */
	private void loadItemsFromFile() {
		savedItems = new LinkedList();
		InputStream inputStream = null;
		try {
			inputStream = (InputStream) (new FileInputStream(
					downloadListFilePath));
		} catch (Exception e) {
			e.printStackTrace();
		}

		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			SAXParser parser = factory.newSAXParser();

			ItemXmlHandler handler = new ItemXmlHandler();
			parser.parse(inputStream, handler);

			inputStream.close();
			// The handler's list replaces the empty one set at the top.
			savedItems = ((ItemXmlHandler) handler).getItems();
		} catch (Exception e) {
			savedItems = null;
			e.printStackTrace();
		}

	}

	private List savedItems;

	// 跳转到歌词界面，携带的数据
	protected void openLyricsActivity(Bundle data) {
		startActivity(new Intent(this, DisplayLyricActivity.class)
				.putExtras(data));
	}

	/**
	 * The progress dialog appears first; DisplayLyricsHandler reports back through onLyricsParsed
	 * or onLyricsError.
	 */
	public void fetchLyrics(SongMeta article) {
		showProgressDialog("获取歌词");
		Log.e("ChallengeTemplateListActivity", article.getTitle());
		new DisplayLyricsHandler(this).startGetLyrics(article, this);

	}

	@Override
	public void onLyricsParsed(XmlScoreParser parser) {
		// Keys match the chart bundle: songid from the title, singer from the album, songname from
		// the artist.
		ArrayList lyrics = parser.parseLyrics();
		Bundle bundle = new Bundle();
		bundle.putString("songid", this.currentItem.getTitle());
		bundle.putString("singer", this.currentItem.getAlbum());
		bundle.putString("songname", this.currentItem.getArtist());
		bundle.putStringArrayList("lyricsContent", lyrics);
		openLyricsActivity(bundle);
		dismissProgressDialog();
	}

	@Override
	public void onLyricsError(String message) {
		dismissProgressDialog();
		// runOnUiThread puts the message dialog on the main thread whichever thread reports the
		// error.
		runOnUiThread(new ItoWordDialogTask(this, message));
	}

	// 下载列表 xml文件路径
	private static String downloadListFilePath = "sdcard/SoMusicDownload/download.xml";

	/**
	 * Logged-in users start at once. For guests ChallengeTemplateListActivity.requestType decides:
	 * at 3 or above the login/register prompt appears and nothing starts; below 3, for example 2,
	 * the challenge starts without login.
	 */
	public void startChallenge(SongMeta itemInfo) {
		if (AppState.active) {
			StartChallengeHandler startHandler = new StartChallengeHandler(this);
			startHandler.startChallenge(itemInfo);
			Log.e("ChallengeTemplate", "已登录");
		} else {
			Log.e("ChallengeTemplate", "未登录");

			Log.e("ChallengeTemplate", "未登录"
					+ ChallengeTemplateListActivity.requestType);

			if (ChallengeTemplateListActivity.requestType >= 3) {
				Log.e("ChallengeTemplate", "未登录" + HomePageActivity.loginAttempts);
				CustomerDialog.createDialog(
						this,
						"",
						getString(R.string.welcometoregisterontentString),
						true,
						null,
						getString(R.string.order_bill_game_remember_cancel),
						getString(R.string.welcometoregister),
						new ItoLoginDialogListener(this),
						new ItoRegisterDialogListener(this));
			} else {
				StartChallengeHandler startHandler = new StartChallengeHandler(
						this);
				startHandler.startChallenge(itemInfo);
			}
		}
	}

	/**
	 * 初始化界面
	 */

	protected void initViews() {
		setContentView(R.layout.challenge_template_list_ito);
		// The launching intent must carry extras with an activityTitle string; the header image is
		// chosen by how that title ends, with a default image for any other title.
		String pageTitle = getIntent().getExtras().getString("activityTitle");

		headerImage = (ImageView) findViewById(R.id.header_image);

		if (pageTitle.endsWith("新歌快递")) {
			headerImage.setBackgroundResource(R.drawable.newsongsimage);
		} else if (pageTitle.endsWith("我要挑战")) {
			headerImage.setBackgroundResource(R.drawable.chartchampionimage);
		} else if (pageTitle.endsWith("热门选歌")) {
			headerImage.setBackgroundResource(R.drawable.hotsongsimage);
		} else {
			headerImage.setBackgroundResource(R.drawable.headerimage);
		}

		backButton = (ImageButton) findViewById(R.id.back_button);
		backButton.setBackgroundResource(R.drawable.backbutton);
		// Both header buttons use onTouch to swap pressed images and act on release.
		backButton.setOnTouchListener(this);

		homeButton = (ImageButton) findViewById(R.id.home_button);
		homeButton.setBackgroundResource(R.drawable.homebutton);
		homeButton.setOnTouchListener(this);

		listView = (ListView) findViewById(android.R.id.list);
		listView.setOnItemClickListener(this);
		// A long press on a row opens the menu built in onCreateContextMenu.
		registerForContextMenu(listView);
		listView.requestFocus();

		// Scroll events drive paging in onScroll.
		listView.setOnScrollListener(this);
	}

	/**
	 * 查询挑战排名数据
	 * 
	 * @param item
	 */
	public void queryChallengeChart(SongMeta item) {
		QueryChallengeChartRequest request = new QueryChallengeChartRequest();
		// The parameter sent is the title of currentItem; the reply comes back through
		// onHttpRequestCompleted or onHttpRequestError.
		request.setParam(this.currentItem.getTitle());
		// Kept in requestHandler so onCancelled and onComplete can cancel it.
		requestHandler = RequestHandlerFactory.createHandler(request, this);
		showProgressDialog("获取挑战排名");

	}

	/**
	 * 把从服务端请求的图表数据(QueryChallengeChartResult类型)通过Bundle类携带跳转到排名界面
	 * 
	 * @param bundle
	 *            携带QueryChallengeChartResult实例的Bundle
	 * */
	private void openSongScoreChart(Bundle bundle) {
		startActivity(new Intent(this, SongScoreChartActivity.class)
				.putExtras(bundle));
	}

	/**
	 * 跳转到帮助界面
	 * 
	 * */
	protected void openHelp() {
		startActivity(new Intent(this, HelpActivity.class));
	}

	/**
	 * 进入下载管理界面
	 */
	protected void openDownloadManager() {
		// REORDER_TO_FRONT brings an existing instance forward instead of stacking another.
		startActivity(new Intent(this, DownloadMgrActivity.class).setFlags(
				Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
	}

	/*
	 * 回到主界面
	 */

	protected void openHomePage() {
		startActivity(new Intent(this, HomePageActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
	}

	/**
	 * 取消对话框
	 */
	public void dismissProgressDialog() {
		// Nulling the field makes repeated calls harmless.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onCancelled() {
		// Cancelling also marks ChallengeActivity.requestIdle so a new request may start, and
		// clears isLoading.
		if (this.requestHandler != null) {
			requestHandler.cancel();
		}
		ChallengeActivity.requestIdle = true;
		isLoading = false;
	}

	@Override
	public void onComplete() {
		// Cancels the handler too, then posts ItoHotDialogTask to the UI thread.
		if (this.requestHandler != null) {
			requestHandler.cancel();
		}
		runOnUiThread(new ItoHotDialogTask(this));
		isLoading = false;

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		boolean result = true;
		// Unlike handleItemAction, the item comes from this menu info's own position mapped
		// through toItemIndex; ids 3 and 4 are consumed without action, and unknown ids return
		// false so the framework keeps looking.
		int itemIndex = toItemIndex(info.position);
		currentItem = (SongMeta) challengeItems.get(itemIndex);
		switch (item.getItemId()) {
		case 0:
			startChallenge(currentItem);
			break;
		case 1:
			queryChallengeChart(currentItem);
			break;
		case 2:
			fetchLyrics(currentItem);
			break;
		case 3:
			break;
		case 4:
			break;
		default:
			result = false;
			break;
		}

		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before anything else so code reaching the static during loading sees this screen.
		currentInstance = this;
		// Views come first because loadChallengeData fills the list they hold.
		initViews();
		loadChallengeData();
		ChallengeActivity.requestIdle = true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		selectedPosition = info.position;

		// A negative index means the row has no item, so no menu is built.
		selectedPosition = toItemIndex(selectedPosition);
		if (selectedPosition >= 0) {
			buildContextMenu(menu);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// One placeholder item gives the menu something to open, which is what lets onMenuOpened
		// fire.
		menu.add("menu");

		return super.onCreateOptionsMenu(menu);

	}

	/**
	 * 释放ListActivity中所占用的资源
	 */
	@Override
	protected void onDestroy() {
		// Clearing listView also makes onRetainNonConfigurationInstance return null from here on.
		if (listView != null) {
			unregisterForContextMenu(listView);
			listView = null;
		}
		super.onDestroy();
	}

	@Override
	public void onHttpRequestCompleted(BaseResult result, int requestId) {
		Log.e("ChallengeTemplateListActivity", "请求完成");
		// Ids 19, 23 and 26 append the received items to challengeItems and post a redraw, reload
		// or adapter refresh; 21 carries the chart result to the chart screen. UI work goes
		// through runOnUiThread so it runs on the main thread whichever thread delivers the
		// callback.
		switch (requestId) {
		case 19:
			Log.e("ChallengeTemplateListActivity", "aaa：4");
			QueryChallengesongsResult queryChallengesongsResult = (QueryChallengesongsResult) result;
			challengeItems.addAll(queryChallengesongsResult.getItems());
			runOnUiThread(new ItoRedrawTask(this));

			break;
		case 21:
			Log.e("ChallengeTemplateListActivity", "aaa：1");
			Bundle bundle = new Bundle();
			// A null result is only logged; the bundle still carries it and the chart screen
			// opens.
			if (result == null) {
				Log.e("QueryChallengeChartResult", "QueryChallengeChartResult为空");
			}
			bundle.putSerializable(QueryChallengeChartResult.class
					.getSimpleName(), result);
			// Uses currentItem as it stood when the chart query began.
			bundle.putString("songname", this.currentItem.getArtist());
			bundle.putString("singer", this.currentItem.getAlbum());
			bundle.putString("songid", this.currentItem.getTitle());
			openSongScoreChart(bundle);
			dismissProgressDialog();
			break;
		case 23:
			Log.e("ChallengeTemplateListActivity", "aaa：3");

			QueryChallengesongsResult result2 = (QueryChallengesongsResult) result;

			challengeItems.addAll(result2.getItems());
			runOnUiThread(new ItoReloadTask(this));

			break;
		case 26:

			Log.e("ChallengeTemplateListActivity", "aaa：2");

			QueryChallengeRecordResult queryChallengeRecordResult = (QueryChallengeRecordResult) result;
			challengeItems.addAll(queryChallengeRecordResult.getItems());
			runOnUiThread(new ItoAdapterRefreshTask(this));

			break;
		default:
			break;
		}
	}

	@Override
	public void onHttpRequestError(int errorCode, int requestId) {
		dismissProgressDialog();
		// Only errorCode shapes the text; requestId is not consulted, so every failure shows the
		// same kind of dialog.
		String errorInfo = ChallengeText.getChallengeText(this, errorCode);

		runOnUiThread(new ItoRankDialogTask(this, errorInfo));
	}

	/**
	 * 列表项点击事件
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		int itemIndex = toItemIndex(position);
		// A guest with three or more login attempts gets the login/register prompt; otherwise a
		// row with an item starts its challenge, and rows mapping below zero are ignored.
		if (!AppState.active && HomePageActivity.loginAttempts >= 3) {
			Log.e("ChallengeTemplate", "未登录" + HomePageActivity.loginAttempts);
			CustomerDialog
					.createDialog(this,
							"",
							getString(R.string.welcometoregisterontentString),
							true,
							null,
							getString(R.string.order_bill_game_remember_cancel),
							getString(R.string.welcometoregister),
							new ItoLoginOkListener(this),
							new ItoRegisterClickListener(this));
		} else if (itemIndex >= 0) {
			currentItem = (SongMeta) challengeItems.get(itemIndex);
			startChallenge(currentItem);
		}
	}

	@Override
	public boolean onMenuOpened(int id, Menu menu) {
		// A separate menu activity replaces the built-in panel; returning false keeps the panel
		// from showing.
		Intent intent = new Intent();
		intent.setClass(this, challengeTemplateMenuActivity.class);
		startActivity(intent);
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.i(getClass().getSimpleName(), "item click " + item.getItemId());
		switch (item.getItemId()) {
		case 1:

			openDownloadManager();
			break;
		case 2:
			openHelp();
			break;
		case 3:
			openHomePage();
			break;
		}
		// Returns true for every id, handled or not.
		return true;
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		// Hands the adapter to the next instance across a configuration change.
		return listView != null ? listView.getAdapter() : null;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Log.i(getClass().getSimpleName(), "firstVisibleItem: "
				+ firstVisibleItem + " visibleItemCount: " + visibleItemCount
				+ " totalItemCount: " + totalItemCount);

		// Acts only when the last visible row reaches the end of what is loaded. Example: first
		// row 5, 10 visible, 15 loaded and totalCount 40 gives 15 >= 15 and 15 < 40, so
		// loadMoreItems is asked for rows from offset 15.
		if (firstVisibleItem + visibleItemCount >= totalItemCount) {
			// 已显示项数未达到总数时向服务器请求更多
			if (firstVisibleItem + visibleItemCount < totalCount) {
				Log.i(getClass().getSimpleName(),
						"reach the count num but not total num: " + totalCount
								+ ", so need more itemResoure from server");
				loadMoreItems(this.categoryId, firstVisibleItem + visibleItemCount);
			} else {
				Log.i(getClass().getSimpleName(), "has reach the total num");
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	protected void onStart() {
		// Refresh runs before super.onStart, on every start including a return from another
		// screen.
		refreshChallengeData();
		super.onStart();
	}

	/**
	 * 头部按钮点击事件处理
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Down shows the pressed image; up restores it and acts. Returning false lets the view
		// keep its own touch handling.
		switch (event.getAction()) {

		// 捕获触屏按下动作
		case MotionEvent.ACTION_DOWN:

			switch (view.getId()) {
			case R.id.back_button:
				backButton.setBackgroundResource(R.drawable.backbuttonpressed);
				break;
			case R.id.home_button:
				homeButton.setBackgroundResource(R.drawable.homebuttonpressed);
				break;
			default:
				break;
			}
			break;

		// 捕获触屏抬起动作
		case MotionEvent.ACTION_UP:
			switch (view.getId()) {
			case R.id.back_button:
				backButton.setBackgroundResource(R.drawable.backbutton);
				finish();
				break;
			case R.id.home_button:
				homeButton.setBackgroundResource(R.drawable.homebutton);
				// The list closes before the home screen is brought forward.
				finish();
				openHomePage();
				break;
			default:
				break;
			}
			break;
		}

		return false;
	}

}
