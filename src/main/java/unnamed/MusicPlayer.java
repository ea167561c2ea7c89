/*
 * Wraps two static MediaPlayer instances that every MusicPlayer shares: one plays sound effects
 * from raw resources, the other streams music from URLs. initPlayers creates whichever one is
 * missing, and release nulls both so the next call creates them again. Effects need playResource
 * and then startEffectPlayer. playUrl resets the player, starts a countdown thread, sends the
 * content length and prepares the stream. CountdownRunnable reads activeCount and keeps the
 * buttons off while it is positive.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.iflytek.music.GetMusicQuestionActivity;
import com.iflytek.music.GetMusicQuestionActivity.MyHandler;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class MusicPlayer {
	/** 音效播放器 */
	private static MediaPlayer effectPlayer = null;
	/** 音乐播放器 */
	private static MediaPlayer musicPlayer = null;
	public static int activeCount = 1;
	public IntHolder resource = null;
	private ActiveCountdownThread mThread;
	private Context context;
	
	public MusicPlayer() {
		initPlayers();
	}
	
	/**
	 * 初始化声音播放器
	 */
	public synchronized static void initPlayers() {
		if (effectPlayer == null) {
			effectPlayer = new MediaPlayer();
		}
		if (musicPlayer == null) {
			musicPlayer = new MediaPlayer();
		}
	}
	
	public MediaPlayer getEffectPlayer() {
		return effectPlayer;
	}
	
	/**
	 * 设置音效文件
	 */
	public void playResource(Context context, IntHolder resid) {
		this.context = context;
		this.resource = resid;
		AssetFileDescriptor afd = context.getResources().openRawResourceFd(resource.getValue());
		try {
			if (effectPlayer == null) {
				initPlayers();
			}
			effectPlayer.reset();
			effectPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength());
			effectPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			afd.close();
		} catch (IllegalArgumentException e) {
			Toast.makeText(context, "", Toast.LENGTH_SHORT);
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			Toast.makeText(context, "", Toast.LENGTH_SHORT);
			e.printStackTrace();
		}
	}
	
	/**
	 * 从头播放
	 */
	public void resumePlayback(String param) {
		try {
			if (musicPlayer == null) {
				initPlayers();
			}
			if (musicPlayer != null) {
				musicPlayer.setOnBufferingUpdateListener(new PlayerBufferingListener(this));
				musicPlayer.setOnPreparedListener(new PreparedListener(this));
				musicPlayer.seekTo(0);
				musicPlayer.start();
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 播放外链URL
	 */
	public void playUrl(String param, MyHandler handler) {
		// On a WAP access point without Wi-Fi, the URL goes through the app's toLocalUrl before
		// use.
		if (new ApnManager(context).getApnType() == NetworkMode.WAP && !ProxyManager.isWifiConnected()) {
			param = SoMusicApp.getInstance().toLocalUrl(param);
		}
		Log.i("player", "play url = " + param);
		GetMusicQuestionActivity.clickEnabled = true;
		try {
			// reset puts the shared player back to idle, so setDataSource below is allowed even if
			// an earlier stream was loaded.
			reset();
			mThread = new ActiveCountdownThread(this);
			mThread.start();
			if (musicPlayer == null) {
				initPlayers();
			}
			musicPlayer.setDataSource(param);
			// A separate HTTP request fetches the length, which is sent as -27 with a Long. It is
			// 0 when the request fails and -1 when the server reports no length.
			long length = fetchContentLength(param);
			Log.e("media size", "" + length);
			handler.sendMessage(Message.obtain(handler, -27, length));
			if (musicPlayer != null) {
				musicPlayer.setOnBufferingUpdateListener(new BufferingUpdateListener(this, handler));
				musicPlayer.setOnPreparedListener(new PlayerPreparedListener(this, handler));
				// prepare blocks the calling thread until the stream is ready; playback starts
				// only if the question activity is still alive.
				musicPlayer.prepare();
				if (GetMusicQuestionActivity.activityAlive) {
					musicPlayer.start();
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			handler.sendEmptyMessage(-5);
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取文件大小
	 * @param url 地址
	 * @return 文件大小
	 */
	private long fetchContentLength(String url) {
		long length = 0;
		HttpURLConnection conn = null;
		try {
			URL musicUrl = new URL(url);
			conn = (HttpURLConnection) musicUrl.openConnection();
			conn.setConnectTimeout(20000);
			conn.connect();
			length = conn.getContentLength();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return length;
	}
	
	/**
	 * 暂停播放
	 */
	public void pause() {
		if (musicPlayer != null && musicPlayer.isPlaying()) {
			musicPlayer.pause();
		}
	}
	
	/**
	 * 重置播放器
	 */
	public void reset() {
		if (musicPlayer != null) {
			musicPlayer.reset();
			if (musicPlayer.isPlaying()) {
				musicPlayer.stop();
			}
		}
	}
	
	/**
	 * 开始播放音效文件
	 */
	public void startEffectPlayer() {
		try {
			if (effectPlayer != null) {
				effectPlayer.prepare();
				effectPlayer.start();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 停止音效文件播放
	 */
	public void stopEffectPlayer() {
		try {
			if (effectPlayer != null) {
				effectPlayer.stop();
			}
		} catch (IllegalStateException e) {
			Toast.makeText(context, "", Toast.LENGTH_SHORT);
			e.printStackTrace();
		}
	}
	
	/**
	 * 释放资源
	 */
	public void release() {
		if (effectPlayer != null) {
			effectPlayer.release();
		}
		effectPlayer = null;
		if (musicPlayer != null) {
			musicPlayer.release();
			musicPlayer = null;
		}
		if (mThread != null) {
			mThread.interrupt();
			mThread = null;
		}
	}
}
