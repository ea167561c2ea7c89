/*
 * Shows the player service's play list as a paged list and keeps each row's playback marker in
 * step with the service. onStart starts and binds PlayerService and registers a receiver for three
 * broadcast actions, and onStop undoes both. Flags make sure each undo runs only after its setup
 * succeeded. The static helpers let code outside the class set the service and rebuild the rows;
 * until the service is set, playerService is null and the actions that need it do nothing. Taps
 * play or pause a song, long presses open a per-song menu dialog, and the options menu deletes the
 * current song.
 */
package com.iflytek.somusic.app.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.iflytek.somusic.R;
import com.iflytek.somusic.app.PageListActivity;

import java.util.List;

import unnamed.DebugLog;
import unnamed.MusicItem;
import unnamed.PlayListAdapter;
import unnamed.PlayListMenuDialog;
import unnamed.PlayerState;
import unnamed.PlaylistServiceConnection;
import unnamed.ToastUtils;

/**
 * 播放列表
 * 
 */
public class PlayListActivity extends PageListActivity {
	private final int viewMode = 1;
	
	private PlayerService playerService = null;
	/**
	 * Filled from the service in scaleViews and null until then, which is why the receiver and the
	 * options menu check it before use.
	 */
	List playList;
	/**
	 * Created only when scaleViews finds a non-empty list, so null here means no rows have been
	 * built yet.
	 */
	private PlayListAdapter adapter;
	
	/**
	 * Guard flags, so that unbindService and unregisterReceiver are called only after a successful
	 * bind or register.
	 */
	private boolean bound = false;
	private boolean receiverRegistered = false;
	
	/* Service连接 */
	private ServiceConnection serviceConnection = new PlaylistServiceConnection(this);
	
	/* 监视播放状态改变，更新视图中显示的播放状态 */
	private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			
			if (action.equals("com.iflytek.somusic.playstatechanged")) {
				// 接收到播放状态改变的通知时，更新视图中显示的状态
				String stateName = intent.getStringExtra("playstate");
				// valueOf needs the extra to match a PlayerState constant name exactly; otherwise
				// it throws.
				PlayerState newState = Enum.valueOf(PlayerState.class, stateName);
				updatePlayState(newState);
			} else if (action.equals("com.iflytek.somusic.playbackcomplete")) {
				// A finished track resets the marked row to READY without asking the service.
				updatePlayState(PlayerState.READY);
			} else if (action.equals("com.iflytek.somusic.playlistchanged")) {
				// Null tells updatePlayState to read the current state from the service instead.
				updatePlayState(null);
				if (playList != null)
					updatePageInfo(playList.size());
			}
		}
	};
	
	/* 便于Service访问的方法 */
	public static PlayerService setPlayerService(PlayListActivity activity, PlayerService service) {
		// Returns the service it stored so the caller can keep using it in one expression.
		activity.playerService = service;
		return service;
	}
	public static void refreshPlaylist(PlayListActivity activity) {
		activity.scaleViews();
	}
	
	/* 更新显示的播放状态 */
	private void updatePlayState(PlayerState newState) {
		if (playerService == null)
			return;
		// Opened with no music, the screen has no adapter: the rows are built once music comes.
		if (adapter == null) {
			if (!playList.isEmpty())
				scaleViews();
			return;
		}
		
		// An explicit state from a broadcast wins. Null falls back to the service's own state, as
		// after a playlist change.
		PlayerState state = newState;
		if (newState == null)
			state = playerService.getPlayState();
		
		Log.i("somusic", "state:" + state + "_playerService.getCurrentPlayPositon():" + playerService.getCurrentPlayPosition());
		// The adapter marks the row at the service's current position with the state.
		adapter.setPlaybackState(playerService.getCurrentPlayPosition(), state);
	}
	
	/* 初始化Activity中的视图 */
	private void scaleViews() {
		// Reads the list from the service, so this must run only once playerService is set.
		playList = playerService.getPlayList();
		updatePageInfo(playList.size());
		// With no songs, a toast is shown and the adapter is left as it was.
		if (playList.size() == 0) {
			ToastUtils.show(this, getString(R.string.no_music));
		} else {
			int playPosition = playerService.getCurrentPlayPosition();
			PlayerState playState = playerService.getPlayState();
			adapter = new PlayListAdapter(this, playList);
			Log.i("somusic", "initialize:" + playPosition + "   " + playState);
			adapter.setPlaybackState(playPosition, playState);
			getListView().setAdapter(adapter);
			// A negative position means nothing is current, so the list is not scrolled.
			if (playPosition >= 0)
				getListView().setSelection(playPosition);
		}
	}
	
	/* 绑定到后台服务 */
	private void bindPlayerService() {
		Intent intent = new Intent(this, PlayerService.class);
		// Starting the service before binding keeps it running after onStop unbinds.
		startService(intent);
		// bindService returns false when it cannot bind; then no connection callback comes and
		// onStop skips the unbind.
		bound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		Log.i("somusic", "playlist bind result:" + bound);
	}
	
	/* 解除与后台服务的绑定 */
	private void unbindPlayerService() {
		if (bound) {
			unbindService(serviceConnection);
			bound = false;
		}
	}
	
	/* 停止播放 */
	private void stopPlayback() {
		if (playerService != null)
			playerService.stopPlayback();
	}
	
	/* 注册广播接收器 */
	private void registerStateReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.iflytek.somusic.playstatechanged");
		filter.addAction("com.iflytek.somusic.playbackcomplete");
		filter.addAction("com.iflytek.somusic.playlistchanged");
		registerReceiver(stateReceiver, filter);
		receiverRegistered = true;
	}
	
	/* 注销广播接收器 */
	private void unregisterStateReceiver() {
		if (receiverRegistered) {
			unregisterReceiver(stateReceiver);
			receiverRegistered = false;
		}
	}

	@Override
	protected void initContent() {
		/* 设置头部标题 */
		setTitleText(getString(R.string.playlist));
	}

	/* 单击列表项时，播放或暂停 */
	@Override
	public void onItemSelected(int selection) {
		playItem(selection);
	}

	@Override
	public boolean onItemLongPressed(int position) {
		if (playerService != null) { 
			// The dialog gets the service, the song object at that row and its index.
			new PlayListMenuDialog(this, playerService, (MusicItem)(playList.get(position)), position).create().show();
		}
		return true;
	}
	
	/* 播放列表中的歌曲 */
	public void playItem(int selection) {
		// If the service is not READY and the tapped entry is the very object the service holds as
		// current (reference equality), playback toggles; otherwise the tapped index starts.
		// Example: tapping row 3 while row 3 plays pauses it, and tapping row 5 plays row 5.
		if (selection >= 0 && playerService != null) {
			/* 播放被选选中的歌曲，若已在播放此歌曲则暂停 */
			if (playerService.getPlayState() !=PlayerState.READY && playList.get(selection) == playerService.getCurrentItem())
				playerService.playOrPause();
			else
				playerService.play(selection);
		}
	}
	
	/* 删除项 */
	public void deleteItem(int position) {
		if (position >= 0 && playerService != null) {
			playerService.remove(position);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		// Id 1 is the only item added in onPrepareOptionsMenu: it deletes the current song.
		case 1:
			if (playerService != null)
				deleteItem(playerService.getCurrentPlayPosition());
			break;
		}
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Clearing first stops the item from being added twice and removes it once the list is
		// empty.
		menu.clear();
		// 在列表不为空的情况下显示删除项
		if (playList != null && !playList.isEmpty())
			menu.add(Menu.NONE, 1, Menu.NONE, getString(R.string.delete)).setIcon(android.R.drawable.ic_menu_delete);
		return true;
	}
	
	/* 当Activity从用户不可见变为可见时，此时Activity还没有占用前台位置 */
	@Override
	protected void onStart() {
		Log.i("somusic", "PlayListActivity onStart");
		DebugLog.log("PlayListActivity onStart");
		bindPlayerService();		// 启动Service
		registerStateReceiver();
		super.onStart();
	}

	/* 在Activity从可见变为完全不可见（被另一Activity完全遮挡）时调用 */
	@Override
	protected void onStop() {
		Log.i("somusic", "PlayListActivity onStop");
		DebugLog.log("PlayListActivity onStop");
		unregisterStateReceiver();
		unbindPlayerService();
		super.onStop();
	}
	
}
