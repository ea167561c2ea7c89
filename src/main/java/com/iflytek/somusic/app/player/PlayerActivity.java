/*
 * Shows the player screen, which starts and binds PlayerService and mirrors its state.
 * playerService stays null until setPlayerService stores it, and until then every update returns
 * early. While the screen is visible, a receiver for play-state, playback-complete and playlist
 * broadcasts reruns updatePlayerInfo. That method ends by starting a timed progress loop:
 * updateProgress refreshes the bar, the time and the lyrics and returns a delay, which
 * queueNextUpdate schedules as message 1 on progressHandler. onPause stops both the receiver and
 * the loop.
 */
package com.iflytek.somusic.app.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.iflytek.somusic.R;
import com.iflytek.somusic.control.LyricsPlayer;
import com.iflytek.somusic.control.PlayerProgressBar;
import com.iflytek.somusic.control.VolumeBar;

import unnamed.MusicItem;
import unnamed.NextClickListener;
import unnamed.PlayModeDialogListener;
import unnamed.PlayPauseClickListener;
import unnamed.PlayerActionClickListener;
import unnamed.PlayerDismissHandler;
import unnamed.PlayerServiceConnection;
import unnamed.PlayerState;
import unnamed.PreviousClickListener;
import unnamed.PlayerProgressHandler;
import unnamed.VolumeBarListener;
import unnamed.VolumeToggleClickListener;

/**
 * 播放界面：当前歌曲、播放/暂停、上一首、下一首、播放模式、音量、进度和歌词
 */
public class PlayerActivity extends Activity implements VolumeBarListener {

	private PlayerService playerService = null;
	private PlayerServiceConnection serviceConnection = new PlayerServiceConnection(this);
	/**
	 * bound records whether bindService succeeded, so onDestroy only unbinds a real binding.
	 */
	private boolean bound = false;
	/**
	 * visible gates the progress loop: queueNextUpdate schedules nothing while the screen is
	 * paused.
	 */
	private boolean visible = false;

	private TextView titleView;
	private TextView timeView;
	private ImageButton playButton;
	private Button modeButton;
	private PlayerProgressBar progressBar;
	private LyricsPlayer lyricsPlayer;
	private VolumeBar volumePanel;
	private AlertDialog dialog;
	private Handler handler = new PlayerDismissHandler(this);
	private Handler progressHandler = new PlayerProgressHandler(this);

	/* 播放状态或播放列表改变时刷新界面 */
	private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			updatePlayerInfo(PlayerActivity.this);
		}
	};

	/**
	 * These static accessors give the separate listener and handler classes access to private
	 * fields.
	 */
	public static PlayerService getPlayerService(PlayerActivity activity) {
		return activity.playerService;
	}

	public static PlayerService setPlayerService(PlayerActivity activity, PlayerService service) {
		activity.playerService = service;
		return service;
	}

	public static Handler getHandler(PlayerActivity activity) {
		return activity.handler;
	}

	public static AlertDialog getDialog(PlayerActivity activity) {
		return activity.dialog;
	}

	public static VolumeBar getVolumePanel(PlayerActivity activity) {
		return activity.volumePanel;
	}

	/* 标题、播放按钮、播放模式 */
	public static void updatePlayerInfo(PlayerActivity activity) {
		PlayerService service = activity.playerService;
		if (service == null)
			return;
		MusicItem item = service.getCurrentItem();
		// With no current item, the title shows the no_music text.
		activity.titleView.setText(item != null ? item.getName() : activity.getString(R.string.no_music));
		activity.playButton.setImageResource(service.getPlayState() == PlayerState.PLAYING ? R.drawable.play_pause : R.drawable.play_arrow);
		// The index from modeRow must match the order of the play_modes array.
		activity.modeButton.setText(activity.getResources().getStringArray(R.array.play_modes)[modeRow(service)]);
		// Without lyrics the lyric view is stopped; otherwise it gets the service's parser.
		if (service.getLyrics() == null)
			activity.lyricsPlayer.stop();
		else
			activity.lyricsPlayer.setLyricProvider(service.getLyrics());
		// updateProgress returns -1 when there is no service, and queueNextUpdate treats that as a
		// stop.
		queueNextUpdate(activity, updateProgress(activity));
	}

	/* 按钮：打开播放列表 */
	public static void handleActionClick(PlayerActivity activity) {
		activity.startActivity(new Intent(activity, PlayListActivity.class));
	}

	/* 刷新进度和歌词，返回下次刷新的延时 */
	public static long updateProgress(PlayerActivity activity) {
		PlayerService service = activity.playerService;
		if (service == null)
			return -1;
		int position = service.getPosition();
		int duration = service.getDuration();
		// Progress is in thousandths of the duration: 45,000 ms of 180,000 gives
		// 45,000*1000/180,000 = 250. The long multiply avoids int overflow on long tracks, and a
		// zero duration shows 0.
		activity.progressBar.setProgress(duration > 0 ? (int) (position * 1000L / duration) : 0);
		activity.timeView.setText(formatTime(position) + " / " + formatTime(duration));
		if (service.getLyrics() != null) {
			activity.lyricsPlayer.setLyricProvider(service.getLyrics());
			activity.lyricsPlayer.setCurrentLine(position);
		}
		// While playing, the next tick lands on the next whole second: at 45,300 ms the delay is
		// 700 ms. Otherwise the screen polls once a second.
		return service.getPlayState() == PlayerState.PLAYING ? 1000 - position % 1000 : 1000;
	}

	public static void queueNextUpdate(PlayerActivity activity, long delay) {
		// Removing any pending message 1 first keeps a single update chain running, even when
		// several refreshes arrive.
		activity.progressHandler.removeMessages(1);
		if (delay >= 0 && activity.visible)
			activity.progressHandler.sendEmptyMessageDelayed(1, delay);
	}

	private static String formatTime(int millis) {
		// For example, 125,400 ms gives 125 s and "02:05". Minutes above 99 just print more
		// digits, because %02d pads but never truncates.
		int seconds = millis / 1000;
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	/* 播放模式对话框的行：0 列表循环，1 随机，2 单曲 */
	private static int modeRow(PlayerService service) {
		// CYCLE and any mode without its own case map to row 0.
		switch (service.getPlayMode()) {
		case RANDOM:
			return 1;
		case SINGLE:
			return 2;
		default:
			return 0;
		}
	}

	private void showPlayModeDialog() {
		if (playerService == null)
			return;
		// The dialog opens on the row modeRow gives, and PlayModeDialogListener receives the mode
		// as it was at opening.
		dialog = new AlertDialog.Builder(this).setTitle(R.string.play_mode)
				.setSingleChoiceItems(R.array.play_modes, modeRow(playerService),
						new PlayModeDialogListener(this, playerService.getPlayMode()))
				.create();
		// Closing the dialog refreshes the mode button with whatever mode the listener set.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				updatePlayerInfo(PlayerActivity.this);
			}
		});
		dialog.show();
	}

	/**
	 * Flag 0 sets the music stream volume without showing the system volume UI; level is used
	 * directly as the stream's volume index.
	 */
	@Override
	public void onVolumeChanged(int level) {
		((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, level, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player);
		titleView = (TextView) findViewById(R.id.player_title);
		timeView = (TextView) findViewById(R.id.player_time);
		playButton = (ImageButton) findViewById(R.id.player_play);
		modeButton = (Button) findViewById(R.id.player_mode);
		progressBar = (PlayerProgressBar) findViewById(R.id.player_progress);
		lyricsPlayer = (LyricsPlayer) findViewById(R.id.player_lyrics);
		volumePanel = (VolumeBar) findViewById(R.id.player_volume_bar);

		// The bar gets as many levels as the music stream's maximum index, so its level maps
		// straight onto setStreamVolume.
		volumePanel.setLevels(((AudioManager) getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		volumePanel.setListener(this);
		playButton.setOnClickListener(new PlayPauseClickListener(this));
		findViewById(R.id.player_next).setOnClickListener(new NextClickListener(this));
		findViewById(R.id.player_previous).setOnClickListener(new PreviousClickListener(this));
		findViewById(R.id.player_action).setOnClickListener(new PlayerActionClickListener(this));
		findViewById(R.id.player_volume).setOnClickListener(new VolumeToggleClickListener(this));
		modeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPlayModeDialog();
			}
		});

		Intent intent = new Intent(this, PlayerService.class);
		// Starting the service before binding keeps it running after this screen unbinds, so
		// playback continues in the background.
		startService(intent);
		bound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// visible must be true before updatePlayerInfo, or the first progress tick would not be
		// queued.
		visible = true;
		IntentFilter filter = new IntentFilter("com.iflytek.somusic.playstatechanged");
		filter.addAction("com.iflytek.somusic.playbackcomplete");
		filter.addAction("com.iflytek.somusic.playlistchanged");
		registerReceiver(stateReceiver, filter);
		updatePlayerInfo(this);
	}

	@Override
	protected void onPause() {
		visible = false;
		// Pending ticks are dropped here, and onResume starts the loop again.
		progressHandler.removeMessages(1);
		unregisterReceiver(stateReceiver);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (bound) {
			unbindService(serviceConnection);
			bound = false;
		}
		super.onDestroy();
	}
}
