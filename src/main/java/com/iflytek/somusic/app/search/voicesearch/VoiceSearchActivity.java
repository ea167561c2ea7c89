/*
 * Runs the voice search screen: it records for a time set by the search type, shows a progress bar
 * and a two-frame animation, then submits the recording and opens the result. The state field
 * moves READY → STARTED on start, STARTED → SUBMIT on a second press or timeout, and back to READY
 * on cancel or result. A progress timer ticks every 10 ms and ends the recording on timeout or
 * when the state leaves STARTED. An animation timer flips frames every 500 ms and cancels itself
 * once recording stops. Music playback is paused while recording and resumed on cancel, pause or
 * destroy. Static accessors let helper tasks and listeners reach private fields.
 */
package com.iflytek.somusic.app.search.voicesearch;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iflytek.somusic.R;
import com.iflytek.somusic.app.SearchResultActivity;
import com.iflytek.somusic.http.request.textsearch.SearchResult;

import java.util.Timer;

import unnamed.CountdownProgressDialog;
import unnamed.DebugLog;
import unnamed.DisplayUtils;
import unnamed.MessageDialog;
import unnamed.PlayerHelper;
import unnamed.RecordSearchListener;
import unnamed.ScreenAdapter;
import unnamed.SetVoiceImageTask;
import unnamed.ShowVoiceSearchDialogTask;
import unnamed.SoMusicApp;
import unnamed.TaskResultListener;
import unnamed.TextImageAdapter;
import unnamed.VoiceProgressRunnable;
import unnamed.VoiceRecordSearcher;
import unnamed.VoiceSearchClickListener;
import unnamed.VoiceSearchResetTask;
import unnamed.VoiceSearchResultTask;
import unnamed.VoiceSearchState;
import unnamed.VoiceSearchTimeoutTask;
import unnamed.VoiceSearchUpdateTask;

public class VoiceSearchActivity extends Activity implements RecordSearchListener, TaskResultListener{
	private View micView = null;
	private TextView titleView = null;
	private ListView tipsListView = null;
	private TextView actionTextView = null;
	private ProgressBar progressBar = null;
	private View progressContainer = null;
	private ImageView animationImageView = null;
	private TextView promptTextView = null;
	private TextView buttonTextView = null;
	private CountdownProgressDialog loadingDialog = null;
	private MessageDialog errorDialog = null;
	private String searchType = null;
	private String searchName = null;
	/**
	 * Package-private so that MediaEjectReceiver can read it directly.
	 */
	VoiceSearchState state = VoiceSearchState.READY;
	/**
	 * Recreated by each startRecording and null before the first one; callbacks and onDestroy
	 * dereference it.
	 */
	private VoiceRecordSearcher recognizer = null;
	private Timer progressTimer = null;
	private Timer animationTimer = null;
	/**
	 * Always 0 or 1, flipped by advanceFrame to pick from frameBitmaps.
	 */
	private int frameIndex = 0;
	private Bitmap[] frameBitmaps;
	/**
	 * Recording length in milliseconds, set by applySearchType; also the progress bar's maximum,
	 * so progress is measured in ms.
	 */
	private int durationMs = 0;
	/**
	 * Count of 10 ms progress ticks since the current recording began.
	 */
	private long elapsedTicks = 0;
	/**
	 * Guards unregisterMediaReceiver so the receiver is unregistered at most once.
	 */
	private boolean receiverRegistered = false;
	/**
	 * Defaults that onCreate replaces with the measured screen size before applyLayout.
	 */
	private int screenWidth = 480;
	private int screenHeight = 320;
	private final BroadcastReceiver mediaEjectReceiver = new MediaEjectReceiver(this);
	
	private void applyLayout(){
		ScreenAdapter.scaleView(titleView, screenWidth, screenHeight);
		ScreenAdapter.scaleView(actionTextView, screenWidth, screenHeight);
		ScreenAdapter.scaleView(promptTextView, screenWidth, screenHeight);
		ScreenAdapter.scaleView(buttonTextView, screenWidth, screenHeight);
		ScreenAdapter.scaleView(micView, screenWidth, screenHeight);
		ScreenAdapter.scaleView(animationImageView, screenWidth, screenHeight);
		ScreenAdapter.scaleView(tipsListView, screenWidth, screenHeight);
		ScreenAdapter.scaleView(progressBar, screenWidth, screenHeight);
	}
	
	/**
	 * Needs searchType set and frameBitmaps decoded. "singer" records 3000 ms and "song" 4000 ms;
	 * "humming" and any other value record 10000 ms with their own texts and tips.
	 */
	private void applySearchType(){
		String[] tips = null;
		if(searchType.equals("singer")){
			promptTextView.setText(R.string.voice_singer_hint);
			searchName = getString(R.string.singer_button_name);
			tips = getResources().getStringArray(R.array.voice_singer_tips);
			durationMs = 3 * 1000;
		}else if(searchType.equals("song")){
			tips = getResources().getStringArray(R.array.voice_song_tips);
			promptTextView.setText(R.string.voice_song_hint);
			searchName = getString(R.string.song_button_name);
			durationMs = 4 * 1000;
		}else if(searchType.equals("humming")){
			tips = getResources().getStringArray(R.array.voice_humming_tips);
			promptTextView.setText(R.string.voice_humming_hint);
			searchName = getString(R.string.humming_search_button_name);
			durationMs = 10 * 1000;
		}else{
			tips = getResources().getStringArray(R.array.voice_other_tips);
			promptTextView.setText(R.string.voice_other_hint);
			searchName = getString(R.string.other_button_name);
			durationMs = 10 * 1000;
		}
		titleView.setText(searchName);
		actionTextView.setText(R.string.start_action_hint);
		animationImageView.setImageBitmap(frameBitmaps[0]);
		tipsListView.setAdapter(new TextImageAdapter(this, tips));
	}
	
	private void setState(VoiceSearchState newState){
		state = newState;
	}
	
	/**
	 * Media broadcasts carry file: URIs, so the filter needs the "file" data scheme to match
	 * ACTION_MEDIA_EJECT.
	 */
	private void registerMediaReceiver(){
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MEDIA_EJECT);
		intentFilter.addDataScheme("file");
		registerReceiver(mediaEjectReceiver, intentFilter);
		receiverRegistered = true;
	}
	
	private void unregisterMediaReceiver(){
		if(receiverRegistered){
			unregisterReceiver(mediaEjectReceiver);
			receiverRegistered = false;
		}
	}
	
	/**
	 * Pauses playback through PlayerHelper under the activity's lock; releaseWakeLock resumes it
	 * under the same lock.
	 */
	private void acquireWakeLock(){
		synchronized(this){
			PlayerHelper.forcePause(this);
		}
	}
	
	private void releaseWakeLock(){
		synchronized(this){
			PlayerHelper.forceResume(this);
		}
	}
	
	/**
	 * Switches the UI to recording mode, picks the record path and starts both timers before
	 * recording begins. "humming" and "natural" use the default record path, other types a
	 * per-type path.
	 */
	private void startRecording(){
		setState(VoiceSearchState.STARTED);
		actionTextView.setVisibility(View.GONE);
		progressBar.setProgress(0);
		progressBar.setMax(durationMs);
		progressBar.setVisibility(View.VISIBLE);
		progressBar.invalidate();
		progressContainer.setVisibility(View.VISIBLE);
		buttonTextView.setText("完成");
		recognizer = new VoiceRecordSearcher();
		recognizer.setListener(this);
		String recPath = searchType.equals("humming") || searchType.equals("natural") ? 
				SoMusicApp.getInstance().getFileConfig().getDefaultRecordPath() : SoMusicApp.getInstance().getFileConfig().getRecordPath(searchType);
		elapsedTicks = 0L;
		// Daemon timer: first tick after 20 ms, then every 10 ms, feeding onProgressTick through
		// VoiceSearchUpdateTask.
		progressTimer = new Timer(true);
		progressTimer.scheduleAtFixedRate(new VoiceSearchUpdateTask(this), 20L, 10L);
		animationTimer = new Timer();
		animationTimer.scheduleAtFixedRate(new VoiceSearchTimeoutTask(this), 0L, 500L);
		// When the recorder does not start, playback is resumed here at once.
		if(!recognizer.startRecording(recPath, durationMs)){
			releaseWakeLock();
		}
	}
	
	/**
	 * Runs on the progress timer thread. For a song search, durationMs is 4000, so tick 400 gives
	 * 400 × 10 = 4000 and ends the recording; a press that sets SUBMIT ends it on the next tick.
	 * Otherwise the bar update is posted to the UI thread.
	 */
	private void onProgressTick(){
		elapsedTicks += 1L;
		boolean timeoutReached = elapsedTicks * 10L >= (long)durationMs;
		if(state != VoiceSearchState.STARTED || timeoutReached){
			setState(VoiceSearchState.SUBMIT);
			stopRecording();
			return;
		}else{
			progressBar.post(new VoiceProgressRunnable(this));
		}
	}
	
	/**
	 * Leaves the animation timer running; updateAnimation cancels it on its next tick because the
	 * state is no longer STARTED.
	 */
	private void stopRecording(){
			progressTimer.cancel();
			runOnUiThread(new ShowVoiceSearchDialogTask(this));
			recognizer.release();
	}
	
	private void updateAnimation(){
		if(state == VoiceSearchState.STARTED){
			animationImageView.post(new SetVoiceImageTask(this));
		}else{
			animationTimer.cancel();
		}
	}
	
	/**
	 * Does nothing unless recording. It does not resume playback, so onKeyDown, onPause and
	 * onDestroy each call releaseWakeLock after it.
	 */
	public void cancelRecording(){
		if(state != VoiceSearchState.STARTED){
			
		}else{
			progressTimer.cancel();
			animationTimer.cancel();
			recognizer.reset();
			resetUi();
			setState(VoiceSearchState.READY);
		}
	}
	
	private void resetUi(){
		buttonTextView.setText("开始");
		progressBar.setVisibility(View.GONE);
		progressContainer.setVisibility(View.GONE);
		actionTextView.setVisibility(View.VISIBLE);
		progressBar.setProgress(0);
	}
	
	private void dismissLoadingDialog(){
		if(loadingDialog != null){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	private void dismissErrorDialog(){
		if(errorDialog != null){
			errorDialog.dismiss();
			errorDialog = null;
		}
	}
	
	/**
	 * A press in SUBMIT is ignored. From STARTED it only sets SUBMIT and leaves the stop to the
	 * next progress tick.
	 */
	private void toggleRecording(){
		if(state == VoiceSearchState.READY){
			acquireWakeLock();
			DebugLog.log("start record");
			startRecording();
		}else if(state == VoiceSearchState.STARTED){
			setState(VoiceSearchState.SUBMIT);
		}
	}
	
	@Override
	public void onCancelled(){
		recognizer.cancel();
		setState(VoiceSearchState.READY);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voice_search);
		micView = findViewById(R.id.voice_mic);
		titleView = (TextView) findViewById(R.id.voice_title);
		tipsListView = (ListView) findViewById(R.id.voice_tips);
		actionTextView = (TextView) findViewById(R.id.voice_action);
		progressBar = (ProgressBar) findViewById(R.id.voice_progress);
		progressContainer = findViewById(R.id.voice_progress_container);
		animationImageView = (ImageView) findViewById(R.id.voice_animation);
		promptTextView = (TextView) findViewById(R.id.voice_prompt);
		buttonTextView = (TextView) findViewById(R.id.voice_button);
		registerMediaReceiver();
		screenWidth = DisplayUtils.getScreenWidth(this);
		screenHeight = DisplayUtils.getScreenHeight(this);
		tipsListView.setFocusable(false);
		applyLayout();
		setState(VoiceSearchState.READY);
		frameBitmaps = new Bitmap[2];
		frameBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.voice_frame_0);
		frameBitmaps[1] = BitmapFactory.decodeResource(getResources(), R.drawable.voice_frame_1);
		
		// The search type arrives as the "SEARCH_TYPE" extra; applySearchType needs it to be
		// present.
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			searchType = bundle.getString("SEARCH_TYPE");	
		}
		applySearchType();
		
		buttonTextView.setOnClickListener(new VoiceSearchClickListener(this));
	}
	
	@Override
	public void onComplete(){
		recognizer.cancel();
		runOnUiThread(new VoiceSearchResetTask(this));
	}
	
	@Override
	protected void onDestroy(){
		dismissErrorDialog();
		dismissLoadingDialog();
		if(state != VoiceSearchState.READY){
			if(state == VoiceSearchState.STARTED){
				cancelRecording();
			}else{
				recognizer.cancel();
			}
			releaseWakeLock();
		}
		unregisterMediaReceiver();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode == KeyEvent.KEYCODE_BACK && state == VoiceSearchState.STARTED){
			cancelRecording();
			releaseWakeLock();
			return true;
		}else if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER || 
				keyCode == KeyEvent.KEYCODE_ENTER){
			toggleRecording();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public void onSearchResult(SearchResult result){
		setState(VoiceSearchState.READY);
		SoMusicApp.getInstance().setSearchResult(result);
		Intent intent = new Intent(VoiceSearchActivity.this, SearchResultActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();
		bundle.putSerializable(SearchResult.class.getSimpleName(), result);
		bundle.putString("SEARCH_NAME", searchName);
		intent.putExtras(bundle);
		startActivity(intent);
		dismissLoadingDialog();
	}
	
	@Override
	public void onStatusChanged(int gain, int status){
		runOnUiThread(new VoiceSearchResultTask(this, gain, status));
	}
	
	@Override
	protected void onPause() {
		if(state == VoiceSearchState.STARTED){
			cancelRecording();
			releaseWakeLock();
		}
		super.onPause();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	
	public static String getSearchName(VoiceSearchActivity voicesearch){
		return voicesearch.searchName;
	}
	
	public static VoiceRecordSearcher getRecognizer(VoiceSearchActivity voicesearch){
		return voicesearch.recognizer;
	}
	
	public static Timer getAnimationTimer(VoiceSearchActivity voicesearch){
		return voicesearch.animationTimer;
	}
	
	public static Timer getProgressTimer(VoiceSearchActivity voicesearch){
		return voicesearch.progressTimer;
	}
	
	public static ProgressBar getProgressBar(VoiceSearchActivity voicesearch){
		return voicesearch.progressBar;
	}
	
	public static ImageView getAnimationImageView(VoiceSearchActivity voicesearch){
		return voicesearch.animationImageView;
	}
	
	public static Bitmap advanceFrame(VoiceSearchActivity voicesearch){
		// 1 - index alternates 0 → 1 → 0, so successive calls return the two frames in turn.
		voicesearch.frameIndex = 1 - voicesearch.frameIndex;
		return voicesearch.frameBitmaps[voicesearch.frameIndex];
	}
	
	public static void tickProgress(VoiceSearchActivity voicesearch){
		voicesearch.onProgressTick();
	}
	
	public static void refreshAnimation(VoiceSearchActivity voicesearch){
		voicesearch.updateAnimation();
	}
	
	public static void resetIdleView(VoiceSearchActivity voicesearch){
		voicesearch.resetUi();
	}
	
	public static void handleToggle(VoiceSearchActivity voicesearch){
		voicesearch.toggleRecording();
	}
	
	public static void releaseWakeLockFor(VoiceSearchActivity voicesearch){
		voicesearch.releaseWakeLock();
	}
	
	public static MessageDialog getErrorDialog(VoiceSearchActivity voicesearch){
		return voicesearch.errorDialog;
	}
	
	public static MessageDialog setErrorDialog(VoiceSearchActivity voicesearch, MessageDialog dialog){
		return voicesearch.errorDialog = dialog;
	}
	
	public static void updateState(VoiceSearchActivity voicesearch, VoiceSearchState state){
		voicesearch.setState(state);
	}
	
	public static void dismissLoading(VoiceSearchActivity voicesearch){
		voicesearch.dismissLoadingDialog();
	}
	
	public static CountdownProgressDialog setLoadingDialog(VoiceSearchActivity voicesearch, CountdownProgressDialog loading){
		return voicesearch.loadingDialog = loading;
	}
	
	public static CountdownProgressDialog getLoadingDialog(VoiceSearchActivity voicesearch){
		return voicesearch.loadingDialog;
	}
	
	
}
