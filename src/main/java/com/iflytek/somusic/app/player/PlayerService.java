/*
 * A background music service that owns the SoMusicPlayer, a playlist saved in shared preferences,
 * the play mode and the current lyrics. Callers choose songs with play(item, now) or play(index).
 * Each start loads lyrics and hands the song's location to the player, whose PlayerListener
 * callbacks go out again as broadcasts. Pause sources are tracked separately: inCall and
 * pausedByCall through the static accessors, and pausedByForce through the force-pause receiver.
 * onPrepared also pauses a song that becomes ready during a call. onCompleted moves
 * currentPosition on and leaves the restart to readyHandler.
 */
package com.iflytek.somusic.app.player;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.JsonListCodec;
import unnamed.LyricParser;
import unnamed.LyricsDownloadCallback;
import unnamed.MusicItem;
import unnamed.SoMusicPlayer;
import unnamed.OnlineMusicItem;
import unnamed.PlayerCallListener;
import unnamed.PlayMode;
import unnamed.PlayerBinder;
import unnamed.PlayerHelper;
import unnamed.PlayerListener;
import unnamed.PlayerState;
import unnamed.ServiceReadyHandler;
import unnamed.SoMusicApp;
import unnamed.VoiceRecorder;

/**
 * 后台播放服务：播放列表、播放模式、歌词，来电及语音搜索时暂停
 */
public class PlayerService extends Service implements PlayerListener {

	private SoMusicPlayer player;
	private List playList;
	/**
	 * currentPosition is -1 when nothing is selected; remove and play(int) keep it inside the
	 * playlist.
	 */
	private int currentPosition = -1;
	private PlayMode playMode = PlayMode.CYCLE;
	private boolean pausedByCall = false;
	private boolean inCall = false;
	/**
	 * pausedByForce is set only when a force-pause broadcast actually paused playback, so a resume
	 * only undoes its own pause.
	 */
	private boolean pausedByForce = false;
	private LyricParser lyrics;
	private VoiceRecorder voiceRecorder;
	private ServiceReadyHandler readyHandler;
	private PhoneStateListener callListener;
	private Random random = new Random();

	/* 语音搜索录音时暂停音乐，结束后恢复 */
	private BroadcastReceiver forceReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.iflytek.somusic.force_to_pause_music".equals(intent.getAction())) {
				// A force pause acts only on music that is playing, so a song the user paused is
				// never marked as force-paused.
				if (player.getState() == PlayerState.PLAYING) {
					switchPlayState(true);
					pausedByForce = true;
				}
			} else if (pausedByForce) {
				pausedByForce = false;
				// The other registered action is the resume broadcast. It resumes only a paused
				// song, and never during a call.
				if (player.getState() == PlayerState.PAUSED && !inCall)
					switchPlayState(true);
			}
		}
	};

	public static boolean isPausedByCall(PlayerService service) {
		return service.pausedByCall;
	}

	public static boolean setPausedByCall(PlayerService service, boolean paused) {
		service.pausedByCall = paused;
		return paused;
	}

	public static boolean isInCall(PlayerService service) {
		return service.inCall;
	}

	public static boolean setInCall(PlayerService service, boolean inCall) {
		service.inCall = inCall;
		return inCall;
	}

	/**
	 * Replays currentPosition; play ignores -1 and any other out-of-range value.
	 */
	public static void startPlayback(PlayerService service) {
		service.play(service.currentPosition);
	}

	public static LyricParser setLyrics(PlayerService service, LyricParser lyrics) {
		service.lyrics = lyrics;
		return lyrics;
	}

	public static VoiceRecorder setVoiceRecorder(PlayerService service, VoiceRecorder recorder) {
		service.voiceRecorder = recorder;
		return recorder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		player = new SoMusicPlayer(this);
		player.addListener(this);
		readyHandler = new ServiceReadyHandler(this);
		// A missing stored playlist starts as an empty list.
		playList = PlayerHelper.loadPlaylist(this);
		if (playList == null)
			playList = new ArrayList();

		callListener = new PlayerCallListener(this);
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callListener,
				PhoneStateListener.LISTEN_CALL_STATE);
		IntentFilter filter = new IntentFilter("com.iflytek.somusic.force_to_pause_music");
		filter.addAction("com.iflytek.somusic.force_to_resume_music");
		registerReceiver(forceReceiver, filter);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new PlayerBinder(this);
	}

	@Override
	public void onDestroy() {
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callListener,
				PhoneStateListener.LISTEN_NONE);
		unregisterReceiver(forceReceiver);
		// Cancels any lyric request that is still running.
		if (voiceRecorder != null)
			voiceRecorder.cancel();
		player.stop();
		super.onDestroy();
	}

	/* 加入播放列表（已在列表中则不重复加入），now为true时立即播放 */
	public void play(MusicItem item, boolean now) {
		// For example, an item already at index 3 is not added again, and with now set it plays
		// from 3. A new item goes to the end, and the list is then saved and broadcast.
		int index = PlayerHelper.indexOfItem(item, playList);
		if (index < 0) {
			playList.add(item);
			index = playList.size() - 1;
			playlistChanged();
		}
		if (now)
			play(index);
	}

	public void play(int index) {
		// Out-of-range indexes do nothing, including the -1 that step returns for an empty list.
		if (index < 0 || index >= playList.size())
			return;
		currentPosition = index;
		MusicItem item = (MusicItem) playList.get(index);
		// Lyrics are reset and requested before playback, so the old song's lyrics never appear
		// with the new one.
		loadLyrics(item);
		player.play(item.getLocation());
	}

	/* 播放中则暂停，暂停中则继续，停止时从当前歌曲开始播放 */
	public void playOrPause() {
		// READY counts as stopped: play restarts the remembered song, or the first song when none
		// is selected.
		if (player.getState() == PlayerState.READY)
			play(currentPosition < 0 ? 0 : currentPosition);
		else
			switchPlayState(true);
	}

	/* 在播放与暂停之间切换，notify为true时广播新状态 */
	public void switchPlayState(boolean notify) {
		// The broadcast goes out only when pause or resume reports success.
		boolean switched = player.getState() == PlayerState.PLAYING ? player.pause() : player.resume();
		if (switched && notify)
			sendState(player.getState());
	}

	public void playNext() {
		play(step(1));
	}

	public void playPrevious() {
		play(step(-1));
	}

	/* 按播放模式求下一首：随机模式任取一首，其他模式沿列表循环 */
	private int step(int direction) {
		int size = playList.size();
		if (size == 0)
			return -1;
		if (playMode == PlayMode.RANDOM)
			return random.nextInt(size);
		// The double modulo keeps the result non-negative. With 5 songs at index 0, stepping back
		// gives ((0-1)%5+5)%5 = 4, and from -1 stepping forward gives 0. Random mode may pick the
		// same song again.
		return ((currentPosition + direction) % size + size) % size;
	}

	public void stopPlayback() {
		player.stop();
	}

	public void remove(int index) {
		if (index < 0 || index >= playList.size())
			return;
		// Removing the playing song stops it and clears the selection. Removing an earlier song
		// shifts the index down so it still points at the same song: playing 4 and removing 1
		// gives 3.
		if (index == currentPosition) {
			player.stop();
			currentPosition = -1;
		} else if (index < currentPosition) {
			currentPosition--;
		}
		playList.remove(index);
		playlistChanged();
	}

	public void setPlayMode(PlayMode mode) {
		playMode = mode;
	}

	public PlayMode getPlayMode() {
		return playMode;
	}

	public PlayerState getPlayState() {
		return player.getState();
	}

	public int getCurrentPlayPosition() {
		return currentPosition;
	}

	public MusicItem getCurrentItem() {
		if (currentPosition < 0 || currentPosition >= playList.size())
			return null;
		return (MusicItem) playList.get(currentPosition);
	}

	public List getPlayList() {
		return playList;
	}

	public LyricParser getLyrics() {
		return lyrics;
	}

	public int getPosition() {
		// When stopped, position reads 0 and getDuration returns 0 outside PLAYING and PAUSED, so
		// the display resets.
		return player.getState() == PlayerState.READY ? 0 : player.getPosition();
	}

	public int getDuration() {
		return player.getState() == PlayerState.PLAYING || player.getState() == PlayerState.PAUSED ? player.getDuration() : 0;
	}

	/* 在线歌曲的歌词从服务器下载 */
	private void loadLyrics(MusicItem item) {
		lyrics = null;
		if (voiceRecorder != null)
			voiceRecorder.cancel();
		voiceRecorder = null;
		// Only online songs get lyrics, and only when session data exists; for local songs lyrics
		// stays null.
		if (item instanceof OnlineMusicItem && SoMusicApp.getInstance().getSessionData() != null) {
			String url = SoMusicApp.getInstance().getSessionData().getLyricsUrl(((OnlineMusicItem) item).getUrl());
			voiceRecorder = new VoiceRecorder();
			// A VoiceRecorder runs the lyric request, with the url passed as both arguments;
			// LyricsDownloadCallback receives the outcome.
			voiceRecorder.startRecording(url, url, new LyricsDownloadCallback(this, url));
		}
	}

	private void playlistChanged() {
		try {
			// The whole list is written as JSON under "playlist" in the private preferences. If
			// encoding fails, the error is only printed and the broadcast still goes out.
			getSharedPreferences("com.iflytek.somusic", 0).edit()
					.putString("playlist", JsonListCodec.encodeList(playList)).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		sendBroadcast(new Intent("com.iflytek.somusic.playlistchanged"));
	}

	private void sendState(PlayerState state) {
		Log.i("somusic", "play state " + state);
		// The state travels as its enum name in the playstate extra.
		sendBroadcast(new Intent("com.iflytek.somusic.playstatechanged").putExtra("playstate", state.name()));
	}

	@Override
	public void onPrepared() {
		// 来电期间准备完成的歌曲立即暂停，挂断后由PhoneCallListener2恢复
		if (inCall || pausedByCall)
			player.pause();
		sendState(player.getState());
	}

	@Override
	public void onBuffering(int progress) {
	}

	@Override
	public void onOpening() {
		sendState(PlayerState.OPENING);
	}

	@Override
	public void onError(int status) {
		Log.i("somusic", "player error " + status);
	}

	/* 播放完毕：单曲模式重播当前歌曲，其他模式按顺序或随机播放下一首 */
	@Override
	public void onCompleted() {
		// The completion broadcast goes out first. In single mode currentPosition stays as it is,
		// so the same song is chosen again.
		sendBroadcast(new Intent("com.iflytek.somusic.playbackcomplete"));
		if (playMode != PlayMode.SINGLE)
			currentPosition = step(1);
		// readyHandler gets message 0 only after the index has moved, so whatever it does sees the
		// new position.
		readyHandler.sendEmptyMessage(0);
	}

	@Override
	public void onPaused() {
	}

	@Override
	public void onPlaying() {
	}

	@Override
	public void onStopped() {
		// Stopping is reported as READY, the state that playOrPause treats as stopped.
		sendState(PlayerState.READY);
	}
}
