/*
 * Shows download tasks in two tabs, unfinished and completed, backed by a DownloadMgrService that
 * setupActivity starts and binds. initFromIntent, reached through refreshFromIntent, splits
 * service.getTasks() by state, with state 5 going to completed, and queues any task described in
 * the intent extras. Changes come back as "task_change" broadcasts, which the receiver applies to
 * the two lists before refreshUi posts a redraw. Clicks act on a task by its state, long clicks
 * open a menu activity chosen by state, and finished tasks are kept as records in an XML file
 * through savedTasks.
 */
package com.iflytek.somusic.app.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.iflytek.entity.AppState;
import com.iflytek.music.CustomerDialog;
import com.iflytek.music.DownloadCompleteContextMenuActivity;
import com.iflytek.music.DownloadImmeContextMenuActivity;
import com.iflytek.music.DownloadReadyContextMenuActivity;
import com.iflytek.music.DownloadSystemMenuActivity;
import com.iflytek.music.DownloadingContextMenuActivity;
import com.iflytek.music.HomePageActivity;
import com.iflytek.somusic.app.challenge.StartChallengeHandler;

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

import unnamed.AppUtils;
import unnamed.ConfirmDialog;
import unnamed.DownloadAdapter;
import unnamed.DownloadPaths;
import unnamed.DownloadRefreshRunnable;
import unnamed.DownloadServiceConnection;
import unnamed.DownloadTaskInfo;
import unnamed.ItemXmlHandler;
import unnamed.LocalMusicItem;
import unnamed.DownloadLoginClickListener;
import unnamed.PlayerHelper;
import unnamed.DownloadRegisterClickListener;
import unnamed.SongMeta;
import unnamed.TaskCallback;

public class DownloadMgrActivity extends ListTabActivity implements AdapterView.OnItemLongClickListener, TaskCallback {

	DownloadMgrService service = null;

	/**
	 * Static and shared by all instances. handleItemState adds paused items and removes entries by
	 * _id on cancel, and startWaitingTasks skips any item it contains.
	 */
	public static ArrayList downloadingList = new ArrayList();

	private final int codeReady = 1;

	private final int codeDownloading = 2;

	private final int codeNone = 0;

	private final int codeImmediate = 1;

	private final int codeWaiting = 2;

	private final int codeIdle = 0;

	private final int codeOpenFile = 1;

	private final int codeEmpty = 0;

	private final int codeFirst = 1;

	private final int codeZero = 0;

	private final int codeOne = 1;

	private final int codeTwo = 2;

	private DownloadAdapter adapter;

	private final int codeDefault = 0;

	private final int codeSingle = 1;

	private DownloadItem longClickedItem;

	public BroadcastReceiver taskChangeReceiver;

	/**
	 * Filled by loadTasksFromService with tasks whose state is not 5. It is null until then, and
	 * the receiver ignores broadcasts while it is null.
	 */
	List unfinishedItems = null;

	/**
	 * Filled by loadTasksFromService with tasks in state 5; moveToCompleted adds to it later.
	 */
	public List completedItems = null;

	private boolean serviceBound = false;

	private DownloadItem selectedItem = null;

	private boolean receiverRegistered = false;

	private ConfirmDialog dialog = null;

	private ServiceConnection serviceConnection;

	private static String savePath = "/sdcard/SoMusicDownload/download.xml";

	/**
	 * Static so the receiver can reach the task last built by initFromIntent; case 2 of the
	 * receiver appends it.
	 */
	public static DownloadItem newTaskItem;

	private static DownloadMgrActivity instance;

	/**
	 * Records of finished tasks written by saveTasksToXml. initFromIntent resets it to an empty
	 * list, and loadTasksFromXml replaces it with the parsed file.
	 */
	private static List savedTasks;

	public DownloadMgrActivity() {
		this.serviceConnection = new DownloadServiceConnection(this);
		// The int extra task_change_type picks the case, and service.getChangedItem() supplies the
		// affected item.
		this.taskChangeReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// Broadcasts are only handled once the connection has set service and the lists.
				if (service == null || unfinishedItems == null || completedItems == null)
					return;
				DownloadItem item = service.getChangedItem();
				int type = intent.getIntExtra("task_change_type", 0);
				switch (type) {
				// When the service's deletedItems holds more than one entry, each entry is removed
				// from unfinished, or from completed if it was not in unfinished. With one entry
				// or none, only the changed item is removed, in the same way.
				case 1: // tasks removed
					if(DownloadMgrService.deletedItems.size()>1 ){
						
						for(int j=0;j<DownloadMgrService.deletedItems.size();j++){
							if (!unfinishedItems.remove(DownloadMgrService.deletedItems.get(j))) {
								completedItems.remove(DownloadMgrService.deletedItems.get(j));
							}
						}
						
					}else{
					if (!unfinishedItems.remove(item)) {
						completedItems.remove(item);
					}}
					break;

				// A state-5 item not yet in completed is recorded. The saved XML is reloaded
				// first, so addTaskRecord checks for duplicates against the file's current
				// contents before rewriting it; the item then moves between the lists.
				// removeDuplicateCompleted runs in every case.
				case 3: // download finished
					if (item.state == 5
							&& !completedItems.contains(item)) {
						loadTasksFromXml();
						addTaskRecord(item);
						moveToCompleted(item);
					}
					removeDuplicateCompleted();
					break;
				
				// Items in state 2 are counted after the append, and the last one's index is kept.
				// Example: [2,1] plus an added state-2 item gives [2,1,2], count 2 and
				// flagPosition 2, so index 2 is removed and newTaskItem is appended.
				case 2: // download added
					unfinishedItems.add(item);
					int count = 0;
					int flagPosition = -1;
					for (int i = 0; i < unfinishedItems.size(); i++) {
						if (((DownloadItem) unfinishedItems.get(i)).state == 2) {
							count++;
							flagPosition = i;
						}
					}
					if (count > 1) {
						unfinishedItems.remove(flagPosition);
						unfinishedItems.add(newTaskItem);
					
					}
					
					break;
				
				}
				refreshUi();
			}
		};
	}

	/**
	 * Static setter for the service field; it returns the service it was given.
	 */
	public static DownloadMgrService setService(DownloadMgrActivity dma,
			DownloadMgrService service) {
		dma.service = service;
		return service;
	}

	public static void refreshFromIntent(DownloadMgrActivity dma) {
		dma.initFromIntent();
	}

	/**
	 * Tab 0 shows unfinishedItems and tab 1 shows completedItems, each wrapped in a new
	 * DownloadAdapter. Nothing changes while the matching list is null.
	 */
	private void setAdapterForTab(int tabIndex) {
		if (tabIndex == this.codeZero && this.unfinishedItems != null) {
			setListAdapter(new DownloadAdapter(this, this.unfinishedItems));
		} else if (tabIndex == this.codeOne && this.completedItems != null) {
			setListAdapter(new DownloadAdapter(this, this.completedItems));
		}
	}

	public static DownloadAdapter getAdapter(DownloadMgrActivity dma) {
		return dma.adapter;
	}

	public static DownloadMgrActivity getInstance() {
		return instance;
	}

	/**
	 * States 1, 3 and 4 pass the item to cancelTask and drop downloadingList entries with the same
	 * _id. State 2 pauses it and adds it to downloadingList, and state 5 opens it. The audio
	 * directory is created before the null check, so it is created even when nothing else happens.
	 */
	private void handleItemState(DownloadItem item) {
		File file = new File("/sdcard/SoMusicDownload/Audio");
		if (!file.exists()) {
			file.mkdirs();
		}
		
		if (this.service == null || item == null)
			return;
		switch (item.state) {

		case 1:
			cancelTask(item);
			for (int i = 0; i < downloadingList.size(); i++) {
				if (((DownloadItem) downloadingList.get(i))._id
						.equals(item._id)) {
					downloadingList.remove(i);
				}
			}
			break;
		case 4:
			cancelTask(item);
			for (int i = 0; i < downloadingList.size(); i++) {
				if (((DownloadItem) downloadingList.get(i))._id
						.equals(item._id)) {
					downloadingList.remove(i);
				}
			}
			break;
		case 2: // 下载中
			pauseTask(item);
			downloadingList.add(item);
			break;
		case 5:
			openItem(item);
			break;
		case 3:
			cancelTask(item);
			for (int i = 0; i < downloadingList.size(); i++) {
				if (((DownloadItem) downloadingList.get(i))._id
						.equals(item._id)) {
					downloadingList.remove(i);
				}
			}
			break;
		}
	}

	/**
	 * Each state starts its own menu activity, and states 3 and 4 share one. The intent carries no
	 * extras; the item is available through getSelectedItem, because onItemLongClick stored it
	 * just before.
	 */
	private void showContextMenu(DownloadItem item) {
		if (item == null || this.service == null)
			return;

		switch (item.state) {
		case 1:
			Intent intent = new Intent(DownloadMgrActivity.this,
					DownloadReadyContextMenuActivity.class);
			startActivity(intent);
			break;
		case 2:
			Intent intent1 = new Intent(DownloadMgrActivity.this,
					DownloadingContextMenuActivity.class);
			startActivity(intent1);
			break;
		case 3:
			Intent intent2 = new Intent(DownloadMgrActivity.this,
					DownloadImmeContextMenuActivity.class);
			startActivity(intent2);
			break;
		case 4:
			Intent intent3 = new Intent(DownloadMgrActivity.this,
					DownloadImmeContextMenuActivity.class);
			startActivity(intent3);
			break;
		case 5:
			Intent intent4 = new Intent(DownloadMgrActivity.this,
					DownloadCompleteContextMenuActivity.class);
			startActivity(intent4);
			break;

		}
	}

	private void startDownload(DownloadItem item) {
		if (this.service == null || item == null)
			return;
		this.service.startDownload(item);
	}

	/**
	 * Types 1 and 2 play the file at item.path, type 3 starts a challenge, and other types do
	 * nothing.
	 */
	private void openItem(DownloadItem item) {
		if (item == null)
			return;
		switch (item.type) {
		case 1:
			openFile(item);
			break;
		case 2:
			openFile(item);
			break;
		case 3:
			openChallenge(item);
			break;
		}
	}

	private void openFile(DownloadItem item) {
		if (item != null) {
			LocalMusicItem localItem = new LocalMusicItem(item.path);
			PlayerHelper.startPlayer(this, localItem);
		}
	}

	/**
	 * savedTasks is reset, then the lists are rebuilt; an adapter is set only if the service
	 * returned a task list. With extras present, the new path is PATH + TITLE, plus "-" and
	 * typeName when type is not 3. For example, "dir/" and "Song" with type 3 give "dir/Song". The
	 * item starts in state 1.
	 */
	@SuppressWarnings("unchecked")
	private void initFromIntent() {
		savedTasks = new LinkedList();
		if ((this.loadTasksFromService())) {
			setAdapterForTab(getCurrentTab());

		}
		// 添加新的下载任务
		Intent i = getIntent();
		Bundle b = i.getExtras();
		if (b != null) {
			String url = b.getString("URL");
			String path = b.getString("PATH");

			Log.i("somusic", "parentPath:" + path);
			String title = b.getString("TITLE");
			int type = b.getInt("TYPE");
			String id = b.getString("ID");
			long totalLength = b.getLong("LENGTH");
			String newPath = path + title;
			if (type != 3) {
				newPath = newPath + "-" + DownloadPaths.typeName(type);
			}
			newTaskItem = new DownloadItem(url, title, newPath, type, id,
					totalLength, 1);
			this.startDownload(newTaskItem);
		}
	}

	/**
	 * When the service is null, the lists are left as they were. When getTasks returns null, both
	 * lists are already replaced by empty ones, yet false is returned, so no adapter is set.
	 */
	private boolean loadTasksFromService() {
		if (this.service != null) {
			List tasks = this.service.getTasks();
			this.unfinishedItems = new ArrayList();
			this.completedItems = new ArrayList();

			if (tasks != null) {
				for (int i = 0; i < tasks.size(); i++) {
					DownloadItem task = (DownloadItem) tasks.get(i);
					if (task.state == 5) {
						this.completedItems.add(task);
					} else {
						this.unfinishedItems.add(task);
					}
				}
				return true;
			}
			return false;
		}
		return false;
	}

	private void bindDownloadService() {
		Intent intent = new Intent(this, DownloadMgrService.class);
		startService(intent);
		// Started before binding so the service keeps running after unbind.
		serviceBound = bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
	}

	private void unbindDownloadService() {
		if (serviceBound) {
			unbindService(this.serviceConnection);
			serviceBound = false;
		}
	}

	private void unregisterTaskReceiver() {
		if (this.receiverRegistered) {
			unregisterReceiver(this.taskChangeReceiver);
			this.receiverRegistered = false;
		}
	}

	/**
	 * Calls pauseTask on every unfinished item whose state is not 3, then refreshes the list.
	 */
	public void pauseAllTasks() {
		if (this.unfinishedItems != null) {
			for (int i = 0; i < this.unfinishedItems.size(); i++) {
				if (((DownloadItem) this.unfinishedItems.get(i)).state != 3)
					pauseTask((DownloadItem) this.unfinishedItems.get(i));
			}
		}
		refreshUi();
	}

	@Override
	protected void switchTab(int tabIndex) {
		setAdapterForTab(tabIndex);
	}

	@Override
	protected void handleListItemClick(ListView l, View v, int position, long id) {
		// Clicks are blocked with a login/register dialog while the user is inactive and
		// loginAttempts has reached 3.
		if (!AppState.active && HomePageActivity.loginAttempts >= 3) {
			Log.e("ChallengeTemplate", "未登录" + HomePageActivity.loginAttempts);
			CustomerDialog.createDialog(this,
					"",
					getString(2131361824), true, null, getString(2131361822),
					getString(2131361823), new DownloadLoginClickListener(this),
					new DownloadRegisterClickListener(this)).show();
		} else {
			// The item comes from the list's current adapter at the clicked position.
			handleItemState((DownloadItem) l.getAdapter().getItem(position));
		}
	}

	/**
	 * The fields are shifted: the record's title holds the item's _id, and its path holds the
	 * suffixed item title. saveTasksToXml writes these back as the id and title attributes. A
	 * record with a known _id is not added twice, but the file is rewritten either way. savedTasks
	 * must already be set, as initFromIntent or loadTasksFromXml do.
	 */
	public void addTaskRecord(DownloadItem item) {
		DownloadTaskInfo task = new DownloadTaskInfo();
		task.url = item.url;
		task.title = item._id;
		task.path = item.title;
		boolean unique = true;
		for (int i = 0; i < savedTasks.size(); i++) {
			if (((DownloadTaskInfo) savedTasks.get(i)).title
					.equals(task.title)) {
				unique = false;
				break;
			}
		}
		if (unique)
			savedTasks.add(task);
		saveTasksToXml();

	}

	public void dismissDialog() {
		// The dialog is captured in a local variable, so a dialog created before the Runnable runs
		// does not change which one gets dismissed.
		final ConfirmDialog shown = this.dialog;
		if (shown != null)
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					shown.dismiss();
				}
			});
	}

	public void showConfirmDialog(String title, String msg, int requestCode) {
		this.dialog = new ConfirmDialog(this, title, msg, requestCode);
		// The activity is the listener, so openHomePage and onCancel receive the outcome, and
		// getRequestCode tells which dialog it was.
		this.dialog.setListener(this);
		this.dialog.show();
	}

	@Override
	public void openHomePage() {
		// Request code 1 comes from showClearDialog: it clears deletedItems, then deletes every
		// task in the current tab. Request code 2 deletes selectedItem, which getSelectedItem
		// sets.
		if (this.dialog != null)
			switch (this.dialog.getRequestCode()) {
			case 1:
				if (DownloadMgrService.deletedItems != null)
					DownloadMgrService.deletedItems.clear();
				this.retryAll();
				break;
			case 2:
				this.deleteTask(this.selectedItem);
				break;
			}
	}

	public void moveToCompleted(DownloadItem item) {
		// The item is added to completed even if it was not in unfinished.
		this.completedItems.add(item);
		this.unfinishedItems.remove(item);
	}

	@Override
	public void onCancel() {
	}

	public void cancelTask(DownloadItem item) {
		if (this.service == null || item == null)
			return;
		this.service.cancelTask(item);
	}

	public void startWaitingTasks() {
		if (this.unfinishedItems != null) {
			for (int i = 0; i < this.unfinishedItems.size(); i++) {
				// Only state-3 items that are not in downloadingList reach cancelTask.
				if (((DownloadItem) this.unfinishedItems.get(i)).state != 3) {
					continue;
				}
				if (!downloadingList.contains(this.unfinishedItems.get(i))) {
					cancelTask((DownloadItem) this.unfinishedItems.get(i));
				}
			}
		}
		refreshUi();
	}
	public void deleteTask(DownloadItem item) {
		if(this.service==null||item==null){
			return;
		}
		else{
			this.service.deleteTask(item);
		}
		
	}
	public void pauseTask(DownloadItem item) {
		if (this.service == null || item == null)
			return;
		this.service.pauseTask(item);
	}

	public DownloadItem getSelectedItem() {
		// Copies longClickedItem into selectedItem, so a later request-code-2 confirmation deletes
		// the item that was last long-clicked before this call.
		this.selectedItem = this.longClickedItem;
		return this.longClickedItem;
	}

	public void openChallenge(DownloadItem item) {
		File file = new File("/sdcard/SoMusicDownload/Audio");
		if (!file.exists()) {
			file.mkdirs();
		}
		SongMeta meta = new SongMeta();
		// The file name is the text between the last "/" and the last "." in path. Artist is the
		// part before the first "(", and album is the part between "(" and ")". For example,
		// ".../Artist(Album).mp3" gives "Artist" and "Album". A name without "(" or ")" makes
		// substring throw.
		int beginIndex = item.path.lastIndexOf("/"), endIndex = item.path
				.lastIndexOf(".");
		String trueString = item.path.substring(beginIndex + 1, endIndex);
		String artist = trueString.substring(0, trueString.indexOf("("));
		String album = trueString.substring(trueString.indexOf("(") + 1,
				trueString.indexOf(")"));
		meta.setArtist(artist);
		meta.setAlbum(album);
		meta.setTitle(item._id);
		StartChallengeHandler cHandler = new StartChallengeHandler(this);
		cHandler.startChallenge(meta);
	}

	/**
	 * Parses savePath with ItemXmlHandler and replaces savedTasks with its items. On any exception
	 * the trace is printed and savedTasks stays as it was.
	 */
	protected void loadTasksFromXml() {
		InputStream is = null;
		try {
			is = new FileInputStream(savePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// 创建转换工厂
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// 创建转换对象
			SAXParser sp = factory.newSAXParser();
			// 创建解析类型
			ItemXmlHandler handler = new ItemXmlHandler();
			// 解析
			sp.parse(is, handler);
			is.close();
			savedTasks = handler.getItems();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Overwrites the file with an "items" root and one "item" per record, with attributes url,
	 * title (from the record's path) and id (from the record's title). The file is created first
	 * if missing, and any exception during writing is logged.
	 */
	public void saveTasksToXml() {
		File tasklist = new File(savePath);
		if (!tasklist.exists()) {
			try {
				tasklist.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(tasklist);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}

		XmlSerializer serializer = Xml.newSerializer();
		try {
			serializer.setOutput(out, "UTF-8");
			serializer.startDocument(null, Boolean.valueOf(true));
			serializer.setFeature(
					"http://xmlpull.org/v1/doc/features.html#indent-output",
					true);
			serializer.startTag(null, "items");
			for (int item_index = 0; item_index < savedTasks.size(); item_index++) {
				serializer.startTag(null, "item");
				serializer.attribute(null, "url",
						((DownloadTaskInfo) savedTasks.get(item_index)).url);
				serializer.attribute(null, "title",
						((DownloadTaskInfo) savedTasks.get(item_index)).path);
				serializer.attribute(null, "id",
						((DownloadTaskInfo) savedTasks.get(item_index)).title);
				serializer.endTag(null, "item");
			}
			serializer.endTag(null, "items");
			serializer.endDocument();
			serializer.flush();
			out.close();
		} catch (Exception e) {
			Log.e("Exception", "error occurred while creating xml file");
		}
	}

	public void showClearDialog() {
		// Request code 1 routes the confirmation to the clear branch of openHomePage.
		showConfirmDialog(getResources().getString(2131361971),
				getResources().getString(2131361955),
				1);
	}

	/**
	 * Only the last two entries are compared. Each pass drops the last entry if its path equals
	 * the one before it, while the shrinking size also ends the loop. Example: paths [a,b,b,b]
	 * become [a,b,b] at i=0, then [a,b] at i=1, and the loop stops at i=2.
	 */
	public void removeDuplicateCompleted() {
		for (int i = 0; i < this.completedItems.size(); i++) {
			if (this.completedItems.size() > this.codeSingle) {
				if (((DownloadItem) this.completedItems.get(this.completedItems
						.size() - this.codeSingle)).path
						.equals(((DownloadItem) this.completedItems
								.get(this.completedItems.size() - 2)).path)) {
					this.completedItems.remove(this.completedItems.size()
							- this.codeSingle);
				}
			}
		}
	}

	/**
	 * Calls deleteTask on each task of the current tab's list; the list itself is not changed
	 * here.
	 */
	public void retryAll() {
		List items;
		if (getCurrentTab() == codeZero)
			items = this.unfinishedItems;
		else
			items = this.completedItems;

		if (items != null)
			for (int i = 0; i < items.size(); i++)
				deleteTask((DownloadItem) items.get(i));
	}

	public void registerTaskReceiver() {
		// The flag lets unregisterTaskReceiver skip unregistering when the receiver was never
		// registered.
		IntentFilter filter = new IntentFilter("task_change");
		registerReceiver(this.taskChangeReceiver, filter);
		this.receiverRegistered = true;
	}

	/**
	 * Caches the list's current adapter, which getAdapter exposes, and posts
	 * DownloadRefreshRunnable only when an adapter is set.
	 */
	public void refreshUi() {
		System.out.println(this.completedItems);
		this.adapter = (DownloadAdapter) getListAdapter();
		if (this.adapter != null)
			super.runOnUiThread(new DownloadRefreshRunnable(this));
	}

	/**
	 * Runs at the end of ListTabActivity.onCreate, after selectTab(0) has already called
	 * switchTab(0) while the lists were still null. setTabHighlight ignores its title, so the
	 * second call leaves tab 0 highlighted.
	 */
	@Override
	protected void setupActivity() {
		AppUtils.disableKeyguard2(this,
				"com.iflytek.somusic.app.download.DownloadMgrActivity");
		setTabHighlight(1, getString(2131361931));
		setTabHighlight(0, getString(2131361932));
		bindDownloadService();
		registerTaskReceiver();
		getListView().setOnItemLongClickListener(this);
		instance = this;
	}

	/**
	 * 重写onDestroy，取消监听，取消绑定等
	 */
	@Override
	protected void onDestroy() {
		// Both helpers check their flags first, so each runs only after its matching registration
		// or bind.
		unregisterTaskReceiver();
		unbindDownloadService();
		super.onDestroy();
	}

	@Override
	public boolean onItemLongClick(AdapterView av, View v, int position, long id) {
		// Stored for getSelectedItem before the menu opens. Returning true consumes the long
		// press, so onItemClick does not also fire.
		this.longClickedItem = (DownloadItem) av.getAdapter()
				.getItem(position);
		showContextMenu((DownloadItem) av.getAdapter().getItem(position));

		return true;
	}
	/**
	 * 显示快捷菜单
	 */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key opens the menu activity and is still passed to super, where ListTabActivity
		// only acts on left and right.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			Intent intent = new Intent(DownloadMgrActivity.this,
					DownloadSystemMenuActivity.class);
			startActivity(intent);
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Drops the last unfinished item when its _id equals the one before it; the receiver's
		// case 2 can leave such a pair at the end.
		if(unfinishedItems!=null){
			if(unfinishedItems.size()>1){
			int size=unfinishedItems.size();
			if(((DownloadItem)unfinishedItems.get(size-1))._id.equals(((DownloadItem)unfinishedItems.get(size-2))._id)){
				unfinishedItems.remove(size-1);
			}
			}
		}
		refreshUi();
	}
}
