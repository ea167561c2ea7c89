/*
 * Lists local music files as a paged list. The paths come either from a one-hour cache in shared
 * preferences or from a fresh scan run on a worker thread behind a countdown progress dialog.
 * onScanComplete stores the scanned paths and posts the list refresh to the UI thread, and
 * onCancelled and onComplete stop the scan. Static helpers let outside task and connection classes
 * read and set this activity's private fields. Taps play a song through the bound PlayerService,
 * and the options menu rescans or queues the visible songs.
 */
package com.iflytek.somusic.app.search.localsearch;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;

import com.iflytek.somusic.R;
import com.iflytek.somusic.app.PageListActivity;
import com.iflytek.somusic.app.player.PlayerService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.CountdownProgressDialog;
import unnamed.DismissListener;
import unnamed.LocalMusicItem;
import unnamed.LocalMusicScanner;
import unnamed.LocalSearchMenuDialog;
import unnamed.LocalSearchRefreshTask;
import unnamed.LocalSearchServiceConnection;
import unnamed.MessageDialog;
import unnamed.MusicItem;
import unnamed.PlayListAdapter;
import unnamed.ScanListener;
import unnamed.ScanResultList;
import unnamed.SearchTimeoutTask;
import unnamed.ShowSearchResultTask;
import unnamed.SoMusicApp;
import unnamed.StartScanTask;
import unnamed.TaskResultListener;
import unnamed.ToastUtils;

/**
 * 根据用户选择的搜索方式进行搜索，将搜索到的内容显示在界面中
 * 
 */
public class LocalSearchActivity extends PageListActivity 
	implements ScanListener, DismissListener, TaskResultListener {
	
	/** 搜索到的歌曲列表 */
	private List localSongs;
	/** 搜索名称 */
	private String searchName;
	/** 当搜索结果为空时 */
	private MessageDialog emptyDialog = null;
	/** 正在搜索的进度对话框 */
	private CountdownProgressDialog progressDialog = null;
	/** 播放服务 */
	private PlayerService playerService = null;
	/** 是否已与PlayerService连接 */
	private boolean bound = false;
	/** 搜索被取消时是否关闭Activity */
	private boolean finishWhenDone;
	/**
	 * Binding is started in onStart and released in onStop; while unbound, playerService is null.
	 */
	private ServiceConnection serviceConnection = new LocalSearchServiceConnection(this);
	
	/**
	 * onCancelled and onComplete call cancel on it.
	 */
	private LocalMusicScanner searchCallback;
	/** 当前显示的搜索结果列表 */
	private List searchResults;
	
	/**
	 * The setters return the value they store. Together with the getters they give outside classes
	 * access to private state.
	 */
	public static PlayerService setPlayerService(LocalSearchActivity activity, PlayerService service) {
		activity.playerService = service;
		return service;
	}
	
	public static LocalMusicScanner setSearchCallback(LocalSearchActivity activity, LocalMusicScanner callback) {
		activity.searchCallback = callback;
		return callback;
	}
	
	public static MessageDialog setEmptyDialog(LocalSearchActivity activity, MessageDialog dialog) {
		activity.emptyDialog = dialog;
		return dialog;
	}
	
	public static CountdownProgressDialog getProgressDialog(LocalSearchActivity activity) {
		return activity.progressDialog;
	}
	
	public static void saveLocalSongs(LocalSearchActivity activity, List songs) {
		activity.saveSongs(songs);
	}
	
	public static String getSearchName(LocalSearchActivity activity) {
		return activity.searchName;
	}
	
	public static MessageDialog getEmptyDialog(LocalSearchActivity activity) {
		return activity.emptyDialog;
	}
	
	public static List getLocalSongs(LocalSearchActivity activity) {
		return activity.localSongs;
	}
	
	public static void refreshSongList(LocalSearchActivity activity) {
		activity.showSongList();
	}
	
	public static LocalMusicScanner getSearchCallbackOf(LocalSearchActivity activity) {
		return activity.searchCallback;
	}
	
	/**
	 * 将搜索结果缓存
	 */
	private void saveSongs(List songs) {
		// Each song becomes one array element. loadCachedSongs reads them back as strings, so the
		// entries are file paths.
		JSONArray array = new JSONArray();
		
		for (int i = 0; i < songs.size(); i++)
			array.put(songs.get(i));
		
		// Mode 0 is Context.MODE_PRIVATE. The save time is stored beside the list for
		// isCacheExpired, and commit writes synchronously.
		getSharedPreferences("com.iflytek.somusic", 0).edit()
			.putString("localmusic", array.toString())
			.putLong("localsearchtime", System.currentTimeMillis())
			.commit();
	}
	
	/**
	 * 读取上次搜索结果
	 */
	private List loadCachedSongs() {
		// A missing key defaults to the text of an empty array, which yields an empty list.
		String songList = getSharedPreferences("com.iflytek.somusic", 0)
			.getString("localmusic", new JSONArray().toString());
		
		List result = new ArrayList();
		try {
			JSONArray array = new JSONArray(songList);
			for (int i = 0; i < array.length(); i++) {
				String path = array.getString(i);
				if (path != null)
					result.add(path);
			}
		} catch (JSONException e) {
			// On malformed JSON the trace is printed and whatever was collected so far is
			// returned.
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * 检查缓存是否过期（超过一小时）
	 */
	private boolean isCacheExpired() {
		long cacheTime = getSharedPreferences("com.iflytek.somusic", 0)
			.getLong("localsearchtime", 0);
		// 3600000 ms is one hour. With no saved time, the default of 0 makes the cache count as
		// expired. Example: a save made 59 minutes ago gives 3,540,000 ms, which is not expired.
		return (System.currentTimeMillis()-cacheTime) > 3600000L;
	}
	
	/* 显示搜索到的歌曲列表 */
	private void showSongList() {
		// On an empty result, old rows are cleared if any exist and a dialog is shown. The dialog
		// is kept in emptyDialog so onDestroy can dismiss it.
		if (localSongs.size() == 0) {
			if (searchResults != null) {
				searchResults.clear();
				getListView().invalidateViews();
				updatePageInfo(0);
			}
			emptyDialog = new MessageDialog(this, searchName, getString(R.string.illegal_musicfile_will_not_be_displayed));
			emptyDialog.show();
		} else {
			/* 显示搜索结果 */
			LocalMusicItem item;
			searchResults = new ArrayList();
			for (int i = 0; i < localSongs.size(); i++) {
				// Each path becomes a LocalMusicItem, and a new adapter replaces any earlier one.
				item = new LocalMusicItem((String)(localSongs.get(i)));
				searchResults.add(item);
			}
			getListView().setAdapter(new PlayListAdapter(this, searchResults));
			updatePageInfo(searchResults.size());
		}
	}
	
	/* 扫描本地音乐 */
	private void scanLocalMusic() {
		/* 显示搜索进度对话框 */
		progressDialog = new CountdownProgressDialog(this, searchName, getString(R.string.confirm_search_in_progress));
		// The activity is passed as the dialog's callback.
		progressDialog.setCallback(this);
		progressDialog.show();
		// The scan runs on its own thread so the UI thread stays free while the dialog counts
		// down.
		Thread scanner = new Thread(new StartScanTask(this));
		scanner.start();
	}
	
	/* 检查SD卡状态，只有在SD卡可读时才返回true */
	private boolean scaleViews() {
		// Only MEDIA_MOUNTED counts as readable. Removed storage and every other state each show
		// their own toast and return false.
		boolean externalCardReadable = true;
		String status = Environment.getExternalStorageState();
		if (!status.equals(Environment.MEDIA_MOUNTED)) {
			externalCardReadable = false;
			if (status.equals(Environment.MEDIA_REMOVED))
				ToastUtils.show(LocalSearchActivity.this, getString(R.string.external_storage_removed));
			else 
				ToastUtils.show(LocalSearchActivity.this, getString(R.string.external_storage_error));
		}
		
		return externalCardReadable;
	}
	
	/* 关闭对话框 */
	public void dismissDialog(Dialog dialog) {
		// Either dialog may never have been created, hence the null check.
		if (dialog != null)
			dialog.dismiss();
	}
	
	/* 绑定到后台服务 */
	private void bindPlayerService() {
		Intent intent = new Intent(this, PlayerService.class);
		startService(intent);
		bound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}
	
	/* 解除与后台服务的绑定 */
	private void unbindPlayerService() {
		if (bound) {
			unbindService(serviceConnection);
			bound = false;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Dismissing both dialogs keeps them from outliving the activity's window.
		dismissDialog(progressDialog);
		dismissDialog(emptyDialog);
		super.onDestroy();
	}
	
	/* 在UI线程中处理消息 */
	@Override
	public void showMessage(String message) {
		// May be called off the UI thread, so the display work is posted with runOnUiThread.
		runOnUiThread(new ShowSearchResultTask(this, message));
	}

	public void playSong(MusicItem item) {
		// Needs readable storage and a bound service. The true flag plays now, while enqueueSong
		// passes false to queue the song.
		if (scaleViews() && playerService != null) {
			ToastUtils.show(this, SoMusicApp.wrapBookTitle(item.getName()) + getString(R.string.is_playing));
			playerService.play(item, true);
		}
	}
	
	/** 排队中的歌曲被添加到PlayerService的等待队列 */
	public void enqueueSong(MusicItem item) {
		if (playerService != null) {
			ToastUtils.show(this, SoMusicApp.wrapBookTitle(item.getName()) + getString(2131361896));
			playerService.play(item, false);
		}
	}

	/* 关闭Activity */
	@Override
	public void onDismissed() {
		finish();
	}

	@Override
	public void onScanComplete(ScanResultList result) {
		// Only the field is set here; the rebuild of the list views is posted to the UI thread.
		localSongs = result.getPaths();
		runOnUiThread(new LocalSearchRefreshTask(this));
	}
	
	/**
	 * 搜索匹配音乐
	 */
	@Override
	protected void initContent() {
		finishWhenDone = false; // 不关闭
		Bundle bundle = this.getIntent().getExtras();
		// Without extras there is no search name, so the activity closes at once.
		if (bundle == null) {
			finish();
		} else {
			// 保存搜索值
			searchName = bundle.getString("SEARCH_NAME");
			setTitleText(searchName);
			
			List cachedSongs = loadCachedSongs();
			// Example: a cache 30 minutes old with 12 paths shows them without scanning, while one
			// two hours old, or an empty one, triggers a scan. Only this first scan sets
			// finishWhenDone.
			if (isCacheExpired() || cachedSongs.size() == 0) {
				// 上次搜索结果已过期或为空则搜索本地音乐
				finishWhenDone = true;
				scanLocalMusic();
			} else {
				localSongs = cachedSongs;
				showSongList();
			}
		}

	}

	@Override
	public void onItemSelected(int index) {
		// The bounds check skips taps outside the current results.
		if (index >= 0 && index < searchResults.size())
			playSong((MusicItem)searchResults.get(index));
	}

	@Override
	public boolean onItemLongPressed(int position) {
		if (scaleViews()) {
			// The menu gets the path at the same index, since rows are built from localSongs in
			// order.
			new LocalSearchMenuDialog(LocalSearchActivity.this, (String)(localSongs.get(position))).create().show();
		}
		return true;
	}
	
	/* 搜索被取消时，必要时关闭Activity */
	@Override
	public void onCancelled() {
		// The flag is reset so that finish is not requested again. A menu rescan leaves it false,
		// so cancelling that rescan keeps the screen open.
		if (finishWhenDone) {
			finish();
			finishWhenDone = false;
		}
		
		searchCallback.cancel();
	}

	@Override
	public void onComplete() {
		// Stops the scan, then posts SearchTimeoutTask to the UI thread.
		searchCallback.cancel();
		runOnUiThread(new SearchTimeoutTask(LocalSearchActivity.this));
	}

	/* 创建Activity菜单：重新搜索和添加全部 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Ids 1 and 2 are matched in onOptionsItemSelected.
		menu.add(Menu.NONE, 1, Menu.NONE, getString(R.string.re_search)).setIcon(android.R.drawable.ic_menu_search);
		menu.add(Menu.NONE, 2, Menu.NONE, getString(R.string.add_all)).setIcon(android.R.drawable.ic_menu_add);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		// 根据选择的菜单项做相应的动作
		switch (item.getItemId()) {
		case 1:
			// A rescan leaves finishWhenDone as it is.
			scanLocalMusic();
			break;
		case 2:
			// 将当前可见的歌曲添加到播放列表
			int first = getListView().getFirstVisiblePosition();
			int last = getListView().getLastVisiblePosition();
			for (int i = first; i <= last; i++)
				enqueueSong(new LocalMusicItem((String)(localSongs.get(i))));
			
			// The toast depends on whether any songs exist at all, not on how many were queued.
			if (localSongs.size() > 0)
				ToastUtils.show(this, getString(R.string.already_join_playlist));
			else
				ToastUtils.show(this, getString(2131361903));
			break;
		}
		return true;
	}
	
	@Override
	protected void onStart() {
		// The service is bound only while the activity is started, so playback calls work only
		// between onStart and onStop.
		bindPlayerService();
		super.onStart();
	}

	@Override
	protected void onStop() {
		unbindPlayerService();
		super.onStop();
	}

}
