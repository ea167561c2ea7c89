/*
 * Runs one sing-along scoring session: it picks a layout from settings, binds the static
 * EvaluatingService, fetches the lyric tokens and then polls the service for position and pitch.
 * Two repeating loops share progressHandler: message 0 refreshes the elapsed time and progress
 * bar, and message 1 refreshes the score control. The engine start, restart and finish paths each
 * clear those messages and then schedule them again. Song data, tokens and the service live in
 * static fields, so they outlive a single instance until releaseEngine clears them. The busy and
 * restartPending flags, set through static accessors, decide whether a start or tap runs now or is
 * recorded for later.
 */
package com.iflytek.somusic.app.challenge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.entity.AppState;
import com.iflytek.music.HomePageActivity;
import com.iflytek.somusic.R;
import com.iflytek.somusic.app.SettingActivity;
import com.iflytek.somusic.control.BubbleControl;
import com.iflytek.somusic.control.EvaluateSingScoreControl2;
import com.iflytek.somusic.control.SingScoreControl;
import com.iflytek.somusic.control.SingScoreProgress;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.EvaluatingDialogClickListener;
import unnamed.EvaluatingHandler;
import unnamed.EvaluatingMessageHandler;
import unnamed.EvaluatingServiceConnection;
import unnamed.EngineEventListener;
import unnamed.JsonListCodec;
import unnamed.MessageDialog;
import unnamed.PagedResult;
import unnamed.PhoneCallListener;
import unnamed.ProgressDialogFactory;
import unnamed.SentenceScoreRunnable;
import unnamed.ShowDialogRunnable;
import unnamed.SongMeta;
import unnamed.XmlScoreParser;

public class EvaluatingActivity extends Activity implements
		View.OnTouchListener, DisplayLyricsHandler.GetLyricsListener,
		EngineEventListener {

	/**
	 * Static song state is shared across instances; it is cleared only by checkActive's failure
	 * path and by releaseEngine.
	 */
	private static Bundle songExtras = null;
	private static SongMeta songInfo = null;
	private static PagedResult songTokens = null;

	/**
	 * Static so that a recreated activity can find an already bound service; initEngine binds a
	 * new one only while this is null.
	 */
	private static EvaluatingService service = null;
	private TextView titleView = null;
	private ImageView coverView = null;
	private boolean hasResult = false;

	static {
		System.loadLibrary("abc12hs");
	}

	private View panelView = null;

	private TextView currentTimeView = null;
	private TextView totalTimeView = null;
	private BubbleControl scoreBubble = null;
	BubbleControl errorBubble = null;
	private SingScoreProgress progressBar = null;
	private SingScoreProgress secondaryProgressBar = null;
	SingScoreControl scoreControl = null;
	public static EvaluatingActivity instance = null;
	private ImageButton leftButton;
	private ImageButton rightButton;
	private long lastPlayClickTime;
	private long lastStopClickTime;

	/**
	 * The receiverRegistered and serviceBound flags make unregistering and unbinding idempotent,
	 * since onPause, showDetailedResult and onDestroy can all reach them in one teardown.
	 */
	private boolean receiverRegistered = false;
	private boolean serviceBound = false;
	boolean resultReceived = false;
	/**
	 * While busy is set, startEngine only records restartPending, and taps skip restart and
	 * finish.
	 */
	private boolean busy = false;
	private boolean restartPending = false;
	public static boolean active = false;
	private int layoutMode = 1;
	/**
	 * CopyOnWriteArrayList lets this list be read and cleared on the UI thread while worker
	 * threads started by startWorker may also reach it through getScoreList.
	 */
	private List scoreList = new CopyOnWriteArrayList();
	private MessageDialog engineHolder = null;
	private AlertDialog alertDialog;
	private PhoneCallListener phoneListener;

	private Handler secondaryHandler = new EvaluatingHandler(this);
	private ServiceConnection serviceConnection = new EvaluatingServiceConnection(
			this);
	private BroadcastReceiver resultReceiver = new EvaluatingResultReceiver(this);

	/**
	 * Message codes posted to this handler here: 0 for the time tick, 1 for the score refresh and
	 * 2 for parsed lyric tokens.
	 */
	private Handler progressHandler = new EvaluatingMessageHandler(this);

	/**
	 * Formats both times as mm:ss and sets the bar in thousandths, matching setMax(1000); e.g.
	 * 75500 of 200000 ms shows 01:15 and 03:20 with progress 377. A zero total gives progress 0,
	 * and the int product elapsed*1000 stays in range only below about 2,147,483 ms.
	 */
	private void updateTimeDisplay(int elapsedMillis, int totalMillis) {
		currentTimeView.setText(String.format("%02d:%02d",
				elapsedMillis / 1000 / 60, (elapsedMillis / 1000) % 60));
		totalTimeView.setText(String.format("%02d:%02d", totalMillis / 1000 / 60,
				(totalMillis / 1000) % 60));
		int percent = totalMillis == 0 ? 0 : elapsedMillis * 1000 / totalMillis;
		progressBar.setProgress(percent);
	}

	/**
	 * The message is obtained before removeMessages, so only earlier pending ticks are dropped and
	 * exactly one tick stays queued.
	 */
	private void scheduleProgressUpdate(long delay) {
		Message msg = progressHandler.obtainMessage(0);
		progressHandler.removeMessages(0);
		progressHandler.sendMessageDelayed(msg, delay);
	}

	/**
	 * When busy, the request becomes restartPending rather than a start; otherwise the views are
	 * cleared before the service starts, so stale scores never show.
	 */
	private void startEngine(PagedResult songTokens) {
		if (busy) {
			restartPending = true;
		} else {
			resetEngineState();
			service.startEvaluating(songTokens);

			scheduleProgressUpdate(100L);
			scheduleScoreRefresh();

		}
	}

	/**
	 * startService comes before bindService so the service keeps running past an unbind; the
	 * result of bindService decides whether initEngine continues or finishes.
	 */
	private boolean bindEngineService(String fullpath) {
		Intent intent = new Intent(this, EvaluatingService.class).putExtra(
				"res_name", fullpath);
		startService(intent);
		serviceBound = bindService(intent, serviceConnection,
				BIND_AUTO_CREATE);
		return serviceBound;
	}

	/**
	 * Each marker callback gets its own thread, so several SentenceScoreRunnable instances can run
	 * at once.
	 */
	private void startWorker(int errcode) {
		Runnable runner = new SentenceScoreRunnable(this, errcode);
		new Thread(runner).start();
	}

	/**
	 * Dismisses the waiting dialog that initEngine shows; the engine starts only when both the
	 * service and the tokens are present.
	 */
	private void onSongTokensReady(PagedResult tokens) {
		Log.i("//////////////////////", "startEngine,removeDialog");
		removeDialog(0);
		if (null != service && null != tokens) {
			startEngine(tokens);
		}
	}

	@Override
	protected Dialog onCreateDialog(int dialogId) {
		return ProgressDialogFactory
				.createDialog(EvaluatingActivity.this, dialogId);
	}

	/**
	 * If the static active flag is false, the shared song state is wiped and the activity finishes
	 * at once; onCreate skips all setup in that case.
	 */
	private boolean checkActive() {
		boolean currentActive = false;

		if (!active) {
			Log.w(getClass().getSimpleName(),
					"OtherActivity is displaying, EvaluatingActivity should not been created");

			songExtras = null;
			songInfo = null;
			service = null;
			songTokens = null;
			active = false;

			finish();
		} else {
			currentActive = true;
		}

		return currentActive;
	}

	/**
	 * Views must be bound first, because the service path and the dialog rely on songInfo and the
	 * time views that the bind step fills.
	 */
	private void initEngine() {
		switch (layoutMode) {
		case 1:
			bindLayoutOneViews();
			break;
		default:
			bindLayoutTwoViews();
			break;
		}

		if (service == null) {
			Log.e("EvaluatingActivity", "评测服务未获取到");
			// Path is built from the songname and singer extras, e.g. "A" and "B" give
			// /sdcard/SoMusicDownload/Audio/A(B).mp3.
			String fullpath = songInfo.getArtist() + "("
					+ songInfo.getAlbum() + ")";
			fullpath = "/sdcard/SoMusicDownload/Audio/" + fullpath + ".mp3";
			Log.e("fullpath", fullpath);
			if (!bindEngineService(fullpath)) {
				Log.e("EvaluatingActivity", "绑定服务失败");
				finish();
			} else {
				// Waiting dialog 0 stays up until onSongTokensReady or onLyricsError removes it.
				updateTimeDisplay(0, 0);
				Log.i("///////////////////", "show WAITING_DIALOG");
				showDialog(0);
			}
		} else {
			Log.e("EvaluatingActivity", "评测服务已获取到");
			// A service kept from an earlier instance is already evaluating, so only the polling
			// loops are restarted.
			scheduleProgressUpdate(100L);
			scheduleScoreRefresh();
		}
	}

	/**
	 * Looks up the views of the mode-1 layout and feeds them any tokens parsed earlier.
	 */
	private void bindLayoutOneViews() {
		panelView = findViewById(R.id.score_panel_view);
		currentTimeView = (TextView) findViewById(R.id.score_current_tv);
		totalTimeView = (TextView) findViewById(R.id.score_total_tv);
		progressBar = (SingScoreProgress) findViewById(R.id.score_seek_progress);
		progressBar.setMax(1000);
		scoreBubble = (BubbleControl) findViewById(R.id.score_bubctl);
		errorBubble = (BubbleControl) findViewById(R.id.score_error_bubctl);
		scoreControl = ((SingScoreControl) findViewById(R.id.score_singscorectl));

		scoreControl.setListener(this);
		// Tokens parsed by an earlier instance are given to the score control right away.
		if (null != songTokens) {
			Log.i("//////////////", "_songTokens is not null, is " + songTokens);
			scoreControl.setData(songTokens);
		}
		// Intent extras are read only when the static copy is missing, so a recreated instance
		// keeps the first song.
		if (null == songExtras || null == songInfo) {
			songExtras = getIntent().getExtras();
			songInfo = new SongMeta();
			songInfo.setTitle(songExtras.getString("songid"));
			songInfo.setArtist(songExtras.getString("songname"));
			songInfo.setAlbum(songExtras.getString("singer"));
		}
		// set title and icon
		titleView = ((TextView) findViewById(R.id.title_tv));
		titleView.setText(songInfo.getArtist());
		coverView = ((ImageView) findViewById(R.id.score_img));
		// The cover is the asset named after the song name plus .png; a missing asset is only
		// logged, and the view keeps its layout image.
		try {
			coverView.setImageBitmap(BitmapFactory.decodeStream(getAssets()
					.open(songInfo.getArtist() + ".png")));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static Handler getProgressHandler(EvaluatingActivity activity) {
		return activity.progressHandler;
	}

	/**
	 * Same steps as bindLayoutOneViews, but with the view ids of the other layout.
	 */
	private void bindLayoutTwoViews() {
		panelView = findViewById(R.id.panel_view);

		currentTimeView = (TextView) findViewById(R.id.current_tv);
		totalTimeView = (TextView) findViewById(R.id.total_tv);
		progressBar = (SingScoreProgress) findViewById(R.id.seek_progress);

		progressBar.setMax(1000);
		scoreBubble = (BubbleControl) findViewById(R.id.bubctl);
		errorBubble = (BubbleControl) findViewById(R.id.error_bubctl);
		scoreControl = ((SingScoreControl) findViewById(R.id.singscorectl));

		scoreControl.setListener(this);
		if (null != songTokens) {
			Log.i("//////////////", "_songTokens is not null, is " + songTokens);
			scoreControl.setData(songTokens);
		}
		if (null == songExtras || null == songInfo) {
			songExtras = getIntent().getExtras();
			songInfo = new SongMeta();
			songInfo.setTitle(songExtras.getString("songid"));
			songInfo.setArtist(songExtras.getString("songname"));
			songInfo.setAlbum(songExtras.getString("singer"));
		}
		// set title and icon
		titleView = ((TextView) findViewById(R.id.score_task));
		titleView.setText(songInfo.getArtist());
		coverView = ((ImageView) findViewById(R.id.score_icontw));
		try {
			coverView.setImageBitmap(BitmapFactory.decodeStream(getAssets()
					.open(songInfo.getArtist() + ".png")));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Without a service it retries in 500 ms; otherwise it aims the next tick at the next whole
	 * second, e.g. position 3250 gives 1000 - 250 = 750 ms.
	 */
	private long computeNextTickDelay() {
		long nextDelay;

		if (null == service) {
			nextDelay = 500L;
		} else {
			int currentPosition = service.getPosition();
			int duration = service.getDuration();
			nextDelay = 1000 - (currentPosition % 1000);
			updateTimeDisplay(currentPosition, duration);
		}
		return nextDelay;
	}

	private void unbindEngineService() {
		if (serviceBound) {
			unbindService(serviceConnection);
			serviceBound = false;
		}
	}

	/**
	 * Listens for all the singscore broadcasts the result receiver handles; the flag lets
	 * unregisterResultReceiver run safely more than once.
	 */
	private void registerResultReceiver() {
		IntentFilter actions = new IntentFilter();

		actions.addAction("com.iflytek.singscore.amplitude_unnormal");
		actions.addAction("com.iflytek.singscore.play_completed");
		actions.addAction("com.iflytek.singscore.play_prepared");
		actions.addAction("com.iflytek.singscore.sentence_result");
		actions.addAction("com.iflytek.singscore.total_result");
		actions.addAction("com.iflytek.singscore.hasSongData");

		registerReceiver(resultReceiver, actions);
		receiverRegistered = true;
	}

	public static void refreshScores(EvaluatingActivity activity) {
		activity.refreshScoreDisplay();
	}

	/**
	 * Skipped while no service is bound, so the score control only ever sees live position and
	 * pitch.
	 */
	private void refreshScoreDisplay() {
		if (null != service) {
			scoreControl.setPosition(service.getPosition(), service.getPitch());
		}
	}

	private void unregisterResultReceiver() {
		if (receiverRegistered) {
			unregisterReceiver(resultReceiver);
			receiverRegistered = false;
		}
	}

	public static void scheduleScoreRefresh(EvaluatingActivity activity) {
		activity.scheduleScoreRefresh();
	}
	// 刷新分数
	private void scheduleScoreRefresh() {
		Message msg = progressHandler.obtainMessage(1);

		progressHandler.removeMessages(1);
		progressHandler.sendMessageDelayed(msg, 100);
	}

	/**
	 * Ends the service, clears all static song state and active, and then finishes. Because active
	 * is now false, a later instance stops in checkActive unless something else sets the flag
	 * again.
	 */
	private void releaseEngine() {
		if (service != null) {
			service.finishService();
		}
		songExtras = null;
		songInfo = null;
		service = null;
		songTokens = null;
		active = false;
		finish();
	}

	// 获取评测歌词回调方法
	@Override
	public void onLyricsParsed(XmlScoreParser lastParser) {
		// Tokens go to the handler as message 2 and are also kept statically, so a view bound
		// later can load them in its bind step.
		PagedResult tokens = lastParser.parseSingTokens();
		Message msg = progressHandler.obtainMessage(2, tokens);
		progressHandler.sendMessage(msg);
		songTokens = tokens;

		hasResult = true;
	}

	@Override
	public void onMarkerReached(int errcode) {
		startWorker(errcode);
	}

	/**
	 * 获取歌词失败回调 重新获取
	 */
	@Override
	public void onLyricsError(String msg) {
		// Removes waiting dialog 0 and offers a retry dialog in its place.
		Log.e(getClass().getSimpleName(), "GetLyricsError");
		removeDialog(0);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("网络异常，请稍候再试！！！");
		builder.setPositiveButton("重试", new EvaluatingDialogClickListener(this));
		// runOnUiThread keeps the dialog on the UI thread, whichever thread delivers this
		// callback.
		runOnUiThread(new ShowDialogRunnable(this, builder));
	}

	// 获取歌词
	final void fetchLyrics() {
		Log.e("EvaluatingActivity", "获取歌词");
		// A new handler per call, so each retry starts a fresh lyric request for the current
		// songInfo.
		DisplayLyricsHandler lrchandler = new DisplayLyricsHandler(this);
		lrchandler.startGetLyrics(songInfo, this);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("////////////////", "onCreate-begin");
		super.onCreate(savedInstanceState);
		// This flag is set here and cleared in onPause, so it is true only while this screen is in
		// front.
		EvaluateSingScoreControl2.enabled = true;
		if (checkActive()) {
			
			// When AppState is not active, each creation counts one more attempt in
			// HomePageActivity.loginAttempts.
			if (!AppState.active) {
				HomePageActivity.loginAttempts++;
				Log.e("Evaluating", "" + HomePageActivity.loginAttempts);
			} 
			
			// Mode 1 picks the area layout and any other value the default one; initEngine uses
			// the same value to choose the view ids.
			layoutMode = SettingActivity.getPrefMode(this);
			switch (layoutMode) {
			case 1:
				setContentView(R.layout.challenge_evaluating_activity_mode_area);
				break;
			default:
				setContentView(R.layout.challenge_evaluating_activity);
				break;
			}
			phoneListener = new PhoneCallListener(this, null);
			TelephonyManager telephon = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			telephon
					.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
			// The receiver is registered before initEngine binds the service, so broadcasts sent
			// after binding are not missed.
			registerResultReceiver();
			initEngine();
			Log.i("////////////////", "onCreate-end");
			leftButton = (ImageButton) this.findViewById(R.id.score_left_btn);
			leftButton
					.setBackgroundResource(R.drawable.main_challenge_page_score_play);

			leftButton.setOnTouchListener(this);
			rightButton = (ImageButton) this
					.findViewById(R.id.score_right_btn);
			rightButton
					.setBackgroundResource(R.drawable.main_challenge_page_score_stop);

			rightButton.setOnTouchListener(this);

			// Published last, so instance refers only to a fully set-up activity.
			instance = EvaluatingActivity.this;
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		Log.i("////////////////", "onDestroy");
		unregisterResultReceiver();
		unbindEngineService();
		// 来电监听随本次演唱结束，否则之后一次演唱中的来电也会结束本界面
		if (phoneListener != null) {
			((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneListener,
					PhoneStateListener.LISTEN_NONE);
		}

		// Drops pending ticks and token messages so that no handler work touches views after
		// destruction.
		progressHandler.removeCallbacksAndMessages(null);

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed; it ends the session only when a service exists and does nothing
		// otherwise.
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {

			if (service != null) {
				finishEvaluation();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Stops scoring and clears the sentence scores; without the total result it shows waiting
	 * dialog 1, and otherwise it opens the detail screen.
	 */
	public void finishEvaluation() {
		if (service != null) {
			service.stopEvaluating();
			scoreList.clear();
			if (!resultReceived) {
				Log.i(Thread.currentThread().getName(),
						"show waiting_dialog_for_result");
				showDialog(1);
			} else {
				showDetailedResult();
			}
		}
	}

	// 显示详细评测结果
	public void showDetailedResult() {

		// Total score, serialised results and song id go into the shared extras bundle for
		// DetailedResultActivity. A serialisation failure is only logged, and the screen still
		// opens without result_token.
		if (service != null) {
			songExtras.putInt("total_score", service.getTotalScore());
			try {
				songExtras
						.putString(
								"result_token",
								JsonListCodec.encodeOtherList(service
										.getResults()));
			} catch (Exception e) {
				Log.e("singscore", "SerializeSoreResult error");
				e.printStackTrace();
			}
			if (null != songInfo) {
				songExtras.putString("song_id", songInfo.getTitle());
			}
			Log.i("singscore", "displayDetailedResult");
			if (null != songExtras) {
				startActivity(new Intent(this, DetailedResultActivity.class)
						.putExtras(songExtras));
			}
		}
		// Runs even with no service, so this path always ends the session and finishes.
		releaseEngine();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen always ends the session: with no result yet it stops and unbinds,
		// otherwise it goes to the result screen, and both cases then release the engine.
		EvaluateSingScoreControl2.enabled = false;

		if (!resultReceived) {
			
			Log.e("AAAAAAAAAAAAAAAAAAA","执行此次了");
			if (service != null) {
				service.stopEvaluating();
			}

			unbindEngineService();
		} else
			finishEvaluation();
		releaseEngine();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Managed dialogs 0 and 1 are removed so they are not saved and restored with the instance
		// state.
		removeDialog(0);
		removeDialog(1);
		super.onSaveInstanceState(outState);
	}

	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Press swaps in the pressed image; release restores it and runs the action. Returning
		// false leaves the event to other handlers.
		switch (event.getAction()) {
		// 按下
		case MotionEvent.ACTION_DOWN:
			switch (v.getId()) {
			case R.id.score_left_btn:
				leftButton
						.setBackgroundResource(R.drawable.main_challenge_page_score_play_click);
				break;

			case R.id.score_right_btn:
				rightButton
						.setBackgroundResource(R.drawable.main_challenge_page_score_stop_click);
				break;
			}
			break;
		// 抬起
		case MotionEvent.ACTION_UP:
			switch (v.getId()) {
			case R.id.score_left_btn:

				long playUpTime = System.currentTimeMillis();
				// Releases within 10 s of the last accepted release are ignored, e.g. accepted at
				// 0 ms, ignored at 4000 ms, accepted again at 12000 ms.
				if (playUpTime - lastPlayClickTime < 10000) {
					leftButton
							.setBackgroundResource(R.drawable.main_challenge_page_score_play);
					break;
				}

				lastPlayClickTime = playUpTime;

				leftButton
						.setBackgroundResource(R.drawable.main_challenge_page_score_play);

				// In the inactive app state each accepted play tap raises loginAttempts; from the
				// fourth on, the session finishes when not busy.
				if (!AppState.active) {
					HomePageActivity.loginAttempts++;
					
					if (HomePageActivity.loginAttempts > 3) {

						if (!busy) {
							finishEvaluation();
						}
					}
					Log.e("Evaluating", "" + HomePageActivity.loginAttempts);
				}

				// A play tap always restarts the session when not busy, whether or not the service
				// is playing.
				if (!busy) {
					if (null != service && service.isPlaying()) {
					}
					// 评测重启
					restartEngine();
				}
				break;
			case R.id.score_right_btn:

				long stopUpTime = System.currentTimeMillis();
				if (stopUpTime - lastStopClickTime < 10000) {
					rightButton
							.setBackgroundResource(R.drawable.main_challenge_page_score_stop);
					break;
				}

				lastStopClickTime = stopUpTime;

				rightButton
						.setBackgroundResource(R.drawable.main_challenge_page_score_stop);
				// Stop is ignored while busy.
				if (!busy) {
					finishEvaluation();
				}

				break;
			}
			break;
		}
		return false;
	}

	
	/**
	 * Clears the views and scores, restarts the service and reschedules both loops; any Throwable
	 * is only logged, so a failed restart leaves the screen cleared.
	 */
	private void restartEngine() {
		if (null != service) {
			try {
				resetEngineState();
				scoreList.clear();
				service.restart();
				scheduleProgressUpdate(100);
				scheduleScoreRefresh();
			} catch (Throwable err) {
				Log.e(getClass().getSimpleName(), "restartEngine error", err);
			}
		}
	}

	/**
	 * Removing all callbacks also drops a pending token message 2. Views must already be bound, so
	 * this may run only after initEngine.
	 */
	final void resetEngineState() {
		progressHandler.removeCallbacksAndMessages(null);
		updateTimeDisplay(0, 0);
		scoreControl.reset();
		scoreBubble.hideBubble();
		errorBubble.hideBubble();
	}

	public static void handleSongTokens(EvaluatingActivity activity,
			PagedResult psdtkens) {
		activity.onSongTokensReady(psdtkens);
	}

	public static void scheduleProgressUpdate(EvaluatingActivity activity,
			long delay) {
		activity.scheduleProgressUpdate(delay);
	}

	public static boolean isRestartPending(EvaluatingActivity activity) {
		return activity.restartPending;
	}

	public static void releaseEngine(EvaluatingActivity activity) {
		activity.releaseEngine();
	}

	public static List getScoreList(EvaluatingActivity evaluatingActivity) {
		return evaluatingActivity.scoreList;
	}

	/**
	 * Both setters return the value they store so callers can use them in expressions.
	 */
	public static boolean setBusy(EvaluatingActivity evaluatingActivity,
			boolean b) {
		evaluatingActivity.busy = b;
		return b;
	}

	public static boolean setRestartPending(
			EvaluatingActivity evaluatingActivity, boolean b) {
		evaluatingActivity.restartPending = b;
		return b;
	}

	public static long getNextTickDelay(EvaluatingActivity activity) {
		return activity.computeNextTickDelay();
	}

	public static PagedResult getSongTokens() {
		return songTokens;
	}

	public static EvaluatingService getService() {
		return service;
	}

	public static AlertDialog setAlertDialog(EvaluatingActivity dialog,
			AlertDialog builder) {
		dialog.alertDialog = builder;
		return builder;
	}

	public static AlertDialog getAlertDialog(EvaluatingActivity evaluatingActivity) {
		return evaluatingActivity.alertDialog;
	}

	public static EvaluatingService setService(EvaluatingService binder) {
		service = binder;
		return binder;
	}

	public static void startEngine(EvaluatingActivity activity,
			PagedResult songTokens) {
		activity.startEngine(songTokens);
	}

	public static ImageButton getLeftButton(EvaluatingActivity evaluatingActivity) {
		return evaluatingActivity.leftButton;
	}

	public static BubbleControl getScoreBubble(EvaluatingActivity evaluatingActivity) {
		return evaluatingActivity.scoreBubble;
	}

}
