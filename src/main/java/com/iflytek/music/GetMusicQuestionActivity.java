/*
 * Runs one round of a music quiz. A background ConfigureThread fetches a question from a SOAP
 * service and has its music file downloaded, with progress sent to MyHandler. MyHandler then fills
 * the choice boxes and starts a CountdownRunnable thread. Worker threads do not touch views; they
 * post negative codes to handlers built on the creating thread, such as -1 to show progress, -2 to
 * show the question, -5 for a network error and -6 to exit. Pressing OK starts an InitThread,
 * submitAnswer records answerCorrect, and openResultActivity passes the answer and song data to
 * GameResultActivity. Public static flags such as activityAlive and answerCorrect can be read by
 * other classes.
 */
package com.iflytek.music;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.entity.AppState;
import com.iflytek.entity.MusicIMCConfig;
import com.iflytek.entity.OrderMusicInfo;
import com.iflytek.entity.WebService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppUtils;
import unnamed.ConfigureRunnable;
import unnamed.CountdownRunnable;
import unnamed.DebugLog;
import unnamed.ExitDialogListener;
import unnamed.GoHomeListener;
import unnamed.GoLoginListener;
import unnamed.GoRegisterListener;
import unnamed.ImageIds;
import unnamed.InitThread;
import unnamed.MediaFlowSaveTask;
import unnamed.MusicPlayer;
import unnamed.MusicQuestionRequester;
import unnamed.NetworkUtils;
import unnamed.ProgressDismissListener;
import unnamed.ProgressExitListener;
import unnamed.ProgressGoHomeListener;
import unnamed.QuestionDismissListener;
import unnamed.ResponseParser;
import unnamed.ServiceUrls;
import unnamed.SoapClient;

public class GetMusicQuestionActivity extends Activity
	implements android.view.View.OnClickListener, Serializable {

	/**
	 * Static, so every instance shares it; onClick clears it on each OK or next press and onResume
	 * sets it back to true.
	 */
	public static boolean clickEnabled = true;
	/**
	 * Result of the last submitAnswer call; it is false whenever the reply has no answer or the
	 * answer is not correct, and openResultActivity picks the result image from it.
	 */
	public static boolean answerCorrect = false;
	/**
	 * Filled by ConfigureThread from the question's resourceType when that is not null; otherwise
	 * it keeps the previous round's value.
	 */
	public static String resourceUrl = "";
	/**
	 * Remote music URL of the current question as the service sent it; openResultActivity turns it
	 * into the server path with getMusicFilePath.
	 */
	String musicPath;
	/**
	 * Set true while a round runs, and false on pause or whenever an error or login dialog is
	 * shown.
	 */
	public static boolean activityAlive = false;
	private ConfigureThread configureThread;
	private InitThread answerThread;
	private SoapClient request;
	private int layoutId;
	private AbsoluteLayout rootLayout;
	private String gameType;
	private String gameName;
	private int gameBackground;
	private int okImage;
	private int nextImage;
	private TextView middleTextView;
	private TextView topTextView;
	private TextView bottomTextView;
	private TextView lastTextView;
	/**
	 * Holds the four boxes in order A to D, so index j lines up with option j of the question.
	 */
	private ArrayList choiceBoxes = new ArrayList();
	private CheckBox choiceBoxA;
	private CheckBox choiceBoxB;
	private CheckBox choiceBoxC;
	private CheckBox choiceBoxD;
	private ImageButton okButton;
	private ImageButton nextButton;
	/**
	 * Parsed service reply: requestQuestion fills it with a question (parse type 0) and
	 * submitAnswer replaces it with the answer reply (parse type 1).
	 */
	ResponseParser questionResult;
	ProgressDialog progressDialog;
	/**
	 * Song and order data copied from the question and handed on to the result screen.
	 */
	OrderMusicInfo orderInfo;
	/**
	 * Static; it is replaced with a fresh MusicQuestionRequester before each music download.
	 */
	public static MusicQuestionRequester questionHolder;
	AlertDialog alertDialog;
	/**
	 * False between onPause and onResume; the handlers check it so that no dialog is opened while
	 * the screen is not in front.
	 */
	boolean isResumed = true;
	/**
	 * Media size already stored in preferences when the progress timer started; MyHandler adds the
	 * new file's size to it once the question is shown.
	 */
	long savedSize;
	/**
	 * Bytes of the current file received so far, derived from the percentage in MyHandler.
	 */
	long downloadedBytes;
	private Timer progressTimer;
	private TimerTask progressTask;
	/**
	 * After next is pressed, onClick starts a new question fetch only when this is false, and then
	 * sets it back to true.
	 */
	private boolean retryEnabled = true;

	/**
	 * These static accessors give code outside an instance, such as the nested handlers, access to
	 * private state.
	 */
	public static long getDownloadedBytes(
		GetMusicQuestionActivity getmusicquestionactivity) {
		return getmusicquestionactivity.downloadedBytes;
	}

	public static void restartConfigureThread(
		GetMusicQuestionActivity getmusicquestionactivity) {
		getmusicquestionactivity.startConfigureThread();
	}

	public static ProgressDialog getProgressDialog(
		GetMusicQuestionActivity getmusicquestionactivity) {
		return getmusicquestionactivity.progressDialog;
	}

	public static ConfigureThread getConfigureThread(
		GetMusicQuestionActivity getmusicquestionactivity) {
		return getmusicquestionactivity.configureThread;
	}

	/**
	 * Returns the value it stored, so a caller can set and test the flag in one expression.
	 */
	public static boolean setRetryEnabled(
		GetMusicQuestionActivity getmusicquestionactivity, boolean flag) {
		getmusicquestionactivity.retryEnabled = flag;
		return flag;
	}

	/**
	 * A thread starts only when canPlayQuestion returns false, meaning the play limit is not
	 * reached. Each such call also raises HomePageActivity.loginAttempts by one.
	 */
	private void startConfigureThread() {
		if (!canPlayQuestion()) {
			configureThread = new ConfigureThread(this);
			configureThread.start();
		}
	}

	/**
	 * Any earlier timer is stopped first, so only one save task is pending. downloadedBytes goes
	 * back to zero and the size stored under save_mediaflow_size becomes savedSize.
	 * MediaFlowSaveTask gets the editor and that size, and Timer.schedule with a single delay runs
	 * it once, 500 ms later.
	 */
	final void startProgressTimer() {
		stopProgressTimer();
		downloadedBytes = 0L;
		SharedPreferences sharedpreferences = getSharedPreferences("save_mediaflow_file", 0);
		long l = sharedpreferences.getLong("save_mediaflow_size", 0L);
		android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
		savedSize = l;
		progressTimer = new Timer();
		progressTask = new MediaFlowSaveTask(this, editor, l);
		progressTimer.schedule(progressTask, 500L);
	}

	/**
	 * Can be called when nothing is running; both references are cleared so the next start builds
	 * new objects.
	 */
	final void stopProgressTimer() {
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
		if (progressTask != null) {
			progressTask.cancel();
			progressTask = null;
		}
	}

	public String getMusicFilePath(String s) {
		String s1 = "";
		if (s != null && !s.equals("")) {
			// the local copy is always an mp3 named after the remote file
			String s2 = s.substring(1 + s.lastIndexOf("/"), -3 + s.length());
			String s3 = (new StringBuilder(String.valueOf(s2))).append("mp3").toString();
			if (gameType.equals("QuessingLyric"))
				s1 = (new StringBuilder(String.valueOf(ServiceUrls.appServerUrl()))).append("ListenFile/lyric/").append(s3).toString();
			else if (gameType.equals("QuessingSingerName"))
				s1 = (new StringBuilder(String.valueOf(ServiceUrls.appServerUrl()))).append("ListenFile/singer/").append(s3).toString();
			else if (gameType.equals("EntertainmentEightEyes"))
				s1 = (new StringBuilder(String.valueOf(ServiceUrls.appServerUrl()))).append("ListenFile/EightEyes/").append(s3).toString();
			else
				s1 = (new StringBuilder(String.valueOf(ServiceUrls.appServerUrl()))).append("ListenFile/song/").append(s3).toString();
		}
		return s1;
	}

	/**
	 * Must run before initViews, which reads gameType, gameName, gameBackground and both button
	 * images.
	 */
	public void readIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		gameType = bundle.getString("gameType");
		gameName = getIntent().getExtras().getString("gameName");
		gameBackground = getIntent().getExtras().getInt("gameBackground");
		okImage = getIntent().getExtras().getInt("okImg");
		nextImage = getIntent().getExtras().getInt("nextImg");
	}

	public void setButtonsEnabled(boolean flag) {
		okButton.setEnabled(flag);
		nextButton.setEnabled(flag);
	}

	/**
	 * Needs readIntentExtras to have run. It builds the screen, makes this activity the click
	 * listener of both buttons and all four boxes, and ends by starting the first question fetch.
	 */
	public void initViews() {
		orderInfo = new OrderMusicInfo();
		if (SplashActivity.player != null)
			SplashActivity.player.pause();
		activityAlive = true;
		rootLayout = (AbsoluteLayout) findViewById(2131492976);
		rootLayout.setBackgroundResource(gameBackground);
		middleTextView = (TextView) findViewById(2131492977);
		topTextView = (TextView) findViewById(2131492984);
		bottomTextView = (TextView) findViewById(2131492985);
		lastTextView = (TextView) findViewById(2131492986);
		// In the EightEyes game the four text views later hold the question text, so they start
		// empty; other games show the game name.
		if (gameType.equals("EntertainmentEightEyes")) {
			middleTextView.setText("");
			topTextView.setText("");
			bottomTextView.setText("");
			lastTextView.setText("");
		} else {
			middleTextView.setText(gameName);
		}
		choiceBoxA = (CheckBox) findViewById(2131492978);
		choiceBoxB = (CheckBox) findViewById(2131492979);
		choiceBoxC = (CheckBox) findViewById(2131492980);
		choiceBoxD = (CheckBox) findViewById(2131492981);
		choiceBoxes.add(choiceBoxA);
		choiceBoxes.add(choiceBoxB);
		choiceBoxes.add(choiceBoxC);
		choiceBoxes.add(choiceBoxD);
		okButton = (ImageButton) findViewById(2131492982);
		okButton.setBackgroundResource(okImage);
		nextButton = (ImageButton) findViewById(2131492983);
		nextButton.setBackgroundResource(nextImage);
		okButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		choiceBoxA.setOnClickListener(this);
		choiceBoxB.setOnClickListener(this);
		choiceBoxC.setOnClickListener(this);
		choiceBoxD.setOnClickListener(this);
		setButtonsEnabled(true);
		startConfigureThread();
	}

	/**
	 * Returns true when the play limit is reached, with the login dialog already shown. Otherwise
	 * it counts one more play in HomePageActivity.loginAttempts and returns false.
	 */
	public boolean canPlayQuestion() {
		boolean flag;
		if (isPlayLimitReached()) {
			flag = true;
		} else {
			HomePageActivity.loginAttempts = 1 + HomePageActivity.loginAttempts;
			flag = false;
		}
		return flag;
	}

	/**
	 * Acts only while the screen is resumed. Any open alert is closed first, so at most one is
	 * referenced, and then a dialog offering dismiss or go home is built. If building it throws,
	 * the player is paused and no dialog is held.
	 */
	public void showNetworkErrorDialog() {
		activityAlive = false;
		if (isResumed) {
			if (SplashActivity.player != null)
				SplashActivity.player.pause();
			if (alertDialog != null) {
				if (alertDialog.isShowing())
					alertDialog.dismiss();
				alertDialog = null;
			}
			try {
				alertDialog = CustomerDialog.createDialog(this, getString(2131361811), getString(2131361812), false, null, getString(2131361814), getString(2131361815), new QuestionDismissListener(this), new GoHomeListener(this));
			} catch (Exception exception) {
				if (SplashActivity.player != null)
					SplashActivity.player.pause();
			}
		}
	}

	public boolean dispatchKeyEvent(KeyEvent keyevent) {
		boolean flag;
		// the search key is swallowed
		if (keyevent.getKeyCode() == 84)
			flag = true;
		else
			flag = super.dispatchKeyEvent(keyevent);
		return flag;
	}

	public void hideChoiceBoxes() {
		int i = choiceBoxes.size();
		for (int j = 0; j < i; j++) {
			CheckBox checkbox = (CheckBox) choiceBoxes.get(j);
			// hides the boxes but keeps their space in the layout
			checkbox.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Runs on the UI thread from MyHandler's -2 case, after the download finishes. It fills the
	 * text views and the option boxes, then starts the countdown worker.
	 */
	public void showQuestion() {
		int i = questionResult.question.options.size();
		if (gameType.equals("EntertainmentEightEyes")) {
			// the question text is spread over the text views in lines of 18 characters
			String s = questionResult.question.questionText.trim();
			// Example: a 40-character text puts characters 0 to 17 in the top view, 18 to 35 in
			// the middle view and 36 to 39 in the bottom view. A text shorter than 18 characters
			// goes to the middle view alone.
			if (s.length() >= 54) {
				String s1 = s.substring(0, 18);
				if (s1 != null && !s1.equals(""))
					topTextView.setText(s1);
				String s2 = s.substring(18, 36);
				if (s2 != null && !s2.equals(""))
					middleTextView.setText(s2);
				String s3 = s.substring(36, 54);
				if (s3 != null && !s3.equals(""))
					bottomTextView.setText(s3);
				String s4 = s.substring(54);
				if (s4 != null && !s4.equals(""))
					lastTextView.setText(s4);
			} else if (s.length() >= 36 && s.length() < 54) {
				String s5 = s.substring(0, 18);
				if (s5 != null && !s5.equals(""))
					topTextView.setText(s5);
				String s6 = s.substring(18, 36);
				if (s6 != null && !s6.equals(""))
					middleTextView.setText(s6);
				String s7 = s.substring(36);
				if (s7 != null && !s7.equals(""))
					bottomTextView.setText(s7);
			} else if (s.length() >= 18 && s.length() < 36) {
				String s8 = s.substring(0, 18);
				if (s8 != null && !s8.equals(""))
					topTextView.setText(s8);
				String s9 = s.substring(18);
				if (s9 != null && !s9.equals(""))
					middleTextView.setText(s9);
			} else if (s != null && !s.equals(""))
				middleTextView.setText(s);
		}
		for (int j = 0; j < i; j++) {
			String s10 = (String) questionResult.question.options.get(j);
			String s11 = "";
			// Options longer than five characters are split after the fifth: "ABCDEFG" becomes
			// "ABCDE", a line break, then "FG".
			if (s10.length() <= 5)
				s11 = s10;
			else
				s11 = (new StringBuilder(String.valueOf(s10.substring(0, 5)))).append("\n").append(s10.substring(5)).toString();
			CheckBox checkbox = (CheckBox) choiceBoxes.get(j);
			checkbox.setText(s11);
			CheckBox checkbox1 = (CheckBox) choiceBoxes.get(j);
			// only as many boxes as there are options are shown again
			checkbox1.setVisibility(View.VISIBLE);
		}

		startWorkerThread();
	}

	/**
	 * Each call runs a CountdownRunnable on a new plain thread. No reference to that thread is
	 * kept, so onPause does not interrupt it.
	 */
	public void startWorkerThread() {
		(new Thread(new CountdownRunnable(this))).start();
	}

	/**
	 * Runs on ConfigureThread. It sets the question endpoint and, when AppUtils.isAlwaysTrue
	 * accepts it, calls GetMusicQuestionWithResourceInfo with the game type. It returns true only
	 * when a non-empty reply was parsed into questionResult.
	 */
	public boolean requestQuestion() {
		request = new SoapClient("GetMusicQuestionWithResourceInfo");
		boolean flag = false;
		try {
			request.service.setEndpoint(ServiceUrls.questionAnswerUrl());
			flag = AppUtils.isAlwaysTrue(request.service.getEndpoint());
			DebugLog.log((new StringBuilder("获取题目Url： ")).append(request.service.getEndpoint()).toString());
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		if (!flag) {
			configureThread.handler.sendEmptyMessage(-2);
			flag = false;
		} else {
			request.addParameter("gameType", gameType);
			String s = request.execute();
			DebugLog.log((new StringBuilder("题目返回的Webservice结果： ")).append(s).toString());
			if (s != null)
				Log.e("题目返回的Webservice结果：", s);
			if (s == null || s.equals("")) {
				// The null checks allow for onPause or onClick having cleared the thread reference
				// in the meantime; a null or empty reply sends -5 for the network error dialog.
				if (configureThread != null && configureThread.handler != null)
					configureThread.handler.sendEmptyMessage(-5);
				flag = false;
			} else {
				questionResult = new ResponseParser(s);
				questionResult.parseByType(0);
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Called before each download, so a download never reuses an earlier round's requester.
	 */
	public void resetQuestionHolder() {
		questionHolder = new MusicQuestionRequester();
	}

	/**
	 * The music_lft project calls AnswerQuestionAndGetMobileRing and also sends the song and
	 * singer names; other projects call AnswerQuestion.
	 */
	public void submitAnswer() {
		String clientType = MusicIMCConfig.getApplication().getProjectName();
		if (clientType.equals("music_lft"))
			request = new SoapClient("AnswerQuestionAndGetMobileRing");
		else
			request = new SoapClient("AnswerQuestion");
		request.addParameter("gameType", questionResult.question.gameType);
		request.addParameter("quesionID", questionResult.question.questionId);
		// The first checked box in A-to-D order supplies answerContent; onClick reaches the answer
		// path only when one box is checked.
		if (choiceBoxA.isChecked())
			request.addParameter("answerContent", (String) questionResult.question.options.get(0));
		else if (choiceBoxB.isChecked())
			request.addParameter("answerContent", (String) questionResult.question.options.get(1));
		else if (choiceBoxC.isChecked())
			request.addParameter("answerContent", (String) questionResult.question.options.get(2));
		else if (choiceBoxD.isChecked())
			request.addParameter("answerContent", (String) questionResult.question.options.get(3));
		request.addParameter("questionRadomID", questionResult.question.randomId);
		String s;
		// The session id comes from the MusicIMC preferences only when AppState.active is set;
		// otherwise the placeholder is sent.
		if (AppState.active) {
			AppUtils.initPreferences(this, "MusicIMC");
			s = AppUtils.getString("sessionid", "SESSION_ID_PLACEHOLDER");
		} else {
			s = "SESSION_ID_PLACEHOLDER";
		}
		request.addParameter("imcSessionID", s);
		request.addParameter("mgsSessionID", WebService.mgsSessionId);
		if (clientType.equals("music_lft")) {
			request.addParameter("songName", questionResult.question.songName);
			request.addParameter("singerName", questionResult.question.singerName);
		}
		boolean flag;
		try {
			flag = AppUtils.isAlwaysTrue(request.service.getToken());
		} catch (Exception exception) {
			exception.printStackTrace();
			flag = false;
		}
		// The call is made, and answerCorrect updated, only when the token check passes.
		if (flag) {
			String s1 = request.executeRaw();
			// An empty reply posts -6 to the answer thread's handler and leaves questionResult
			// unchanged; its answer field then decides answerCorrect.
			if (s1 != null && !s1.equals("")) {
				questionResult = new ResponseParser(s1);
				questionResult.parseByType(1);
			} else if (answerThread != null && answerThread.mHandler != null) {
				answerThread.mHandler.sendEmptyMessage(-6);
			}
			if (questionResult.answer != null && questionResult.answer.correct)
				answerCorrect = true;
			else
				answerCorrect = false;
		}
	}

	/**
	 * The limit applies only when AppState.active is false. Example: with loginAttempts at 2 this
	 * returns false, the next startConfigureThread raises it to 3, and the check after that pauses
	 * the player, opens the login/register dialog and returns true.
	 */
	public boolean isPlayLimitReached() {
		boolean flag;
		if (!AppState.active && HomePageActivity.loginAttempts >= 3) {
			if (SplashActivity.player != null)
				SplashActivity.player.pause();
			activityAlive = false;
			CustomerDialog.createDialog(this, "", getString(2131361824), true, null, getString(2131361822), getString(2131361823), new GoLoginListener(this), new GoRegisterListener(this));
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}

	/**
	 * Each select method checks one box and clears the other three, so the boxes act as a
	 * single-choice group.
	 */
	public void selectChoiceA() {
		choiceBoxA.setChecked(true);
		choiceBoxB.setChecked(false);
		choiceBoxC.setChecked(false);
		choiceBoxD.setChecked(false);
	}

	public void selectChoiceB() {
		choiceBoxA.setChecked(false);
		choiceBoxB.setChecked(true);
		choiceBoxC.setChecked(false);
		choiceBoxD.setChecked(false);
	}

	public void selectChoiceC() {
		choiceBoxA.setChecked(false);
		choiceBoxB.setChecked(false);
		choiceBoxC.setChecked(true);
		choiceBoxD.setChecked(false);
	}

	public void selectChoiceD() {
		choiceBoxA.setChecked(false);
		choiceBoxB.setChecked(false);
		choiceBoxC.setChecked(false);
		choiceBoxD.setChecked(true);
	}

	/**
	 * With no box checked, OK only shows a toast and enables the buttons again. Otherwise both
	 * worker threads are interrupted and cleared, the progress dialog is closed, and a new
	 * InitThread is started for the answer.
	 */
	public void onClick(View view) {
		if (view == okButton) {
			clickEnabled = false;
			setButtonsEnabled(false);
			if (!choiceBoxA.isChecked() && !choiceBoxB.isChecked() && !choiceBoxC.isChecked() && !choiceBoxD.isChecked()) {
				Toast.makeText(this, 2131361809, Toast.LENGTH_SHORT).show();
				setButtonsEnabled(true);
			} else {
				if (configureThread != null) {
					configureThread.interrupt();
					configureThread = null;
				}
				if (answerThread != null) {
					answerThread.interrupt();
					answerThread = null;
				}
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				if (SplashActivity.player != null)
					SplashActivity.player.pause();
				answerThread = new InitThread(this);
				answerThread.start();
			}
		} else if (view == nextButton) {
			clickEnabled = false;
			// Nothing more happens when the play limit is reached. A fetch starts again only if
			// retryEnabled was false.
			if (!isPlayLimitReached()) {
				if (gameType.equals("EntertainmentEightEyes")) {
					middleTextView.setText("");
					topTextView.setText("");
					bottomTextView.setText("");
					lastTextView.setText("");
				}
				setButtonsEnabled(false);
				if (SplashActivity.player != null)
					SplashActivity.player.pause();
				uncheckAllChoices();
				if (!retryEnabled) {
					retryEnabled = true;
					startConfigureThread();
				}
			}
		} else if (view == choiceBoxA) {
			selectChoiceA();
		} else if (view == choiceBoxB) {
			selectChoiceB();
		} else if (view == choiceBoxC) {
			selectChoiceC();
		} else {
			// Only the four boxes and the two buttons get this listener, so a view reaching this
			// branch is choiceBoxD.
			selectChoiceD();
		}
	}

	/**
	 * The layout id comes from the intent, so the same activity serves several game layouts. The
	 * extras are read before initViews, which depends on them.
	 */
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		getWindow().setFlags(1024, 1024);
		requestWindowFeature(1);
		Bundle bundle1 = getIntent().getExtras();
		int k = bundle1.getInt("layoutId");
		layoutId = k;
		setContentView(k);
		readIntentExtras();
		initViews();
		AppUtils.disableKeyguard2(this, "GetMusicQuestionActivity");
	}

	/**
	 * Interrupts and forgets both worker threads so that onResume starts a fresh fetch. isResumed
	 * turns false so the handlers do not open dialogs for this paused screen. The progress dialog
	 * reference is dropped as well as dismissed.
	 */
	protected void onPause() {
		super.onPause();
		isResumed = false;
		if (configureThread != null) {
			configureThread.interrupt();
			configureThread = null;
		}
		if (answerThread != null) {
			answerThread.interrupt();
			answerThread = null;
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (SplashActivity.player != null)
			SplashActivity.player.pause();
		activityAlive = false;
		System.gc();
	}

	/**
	 * Clicks and buttons are enabled again and any alert is closed. A thread still referenced is
	 * interrupted but kept, so a new fetch starts only when configureThread is null, as it is
	 * after onPause.
	 */
	protected void onResume() {
		super.onResume();
		clickEnabled = true;
		setButtonsEnabled(true);
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
			alertDialog = null;
		}
		if (SplashActivity.player != null)
			SplashActivity.player.reset();
		if (configureThread != null)
			configureThread.interrupt();
		isResumed = true;
		activityAlive = true;
		if (configureThread == null)
			startConfigureThread();
	}

	/**
	 * Used by next to clear the previous round's choice.
	 */
	public void uncheckAllChoices() {
		choiceBoxA.setChecked(false);
		choiceBoxB.setChecked(false);
		choiceBoxC.setChecked(false);
		choiceBoxD.setChecked(false);
	}

	/**
	 * Fills the result screen's extras, turning null strings into empty ones, then finishes this
	 * screen so the result screen replaces it. pointThisMonth and levelDesc are sent only when an
	 * answer exists. musicUrl is the server path of musicPath, or an empty string when no question
	 * was loaded.
	 */
	public void openResultActivity() {
		Intent intent = new Intent(this, GameResultActivity.class);
		if (gameType == null)
			gameType = "";
		intent.putExtra("gameType", gameType);
		if (gameName == null)
			gameName = "";
		intent.putExtra("gameName", gameName);
		intent.putExtra("gameBackground", gameBackground);
		if (questionResult != null && questionResult.answer != null && questionResult.answer.pointThisMonth == null)
			questionResult.answer.pointThisMonth = "";
		if (questionResult != null && questionResult.answer != null && questionResult.answer.pointThisMonth != null)
			intent.putExtra("pointThisMonth", questionResult.answer.pointThisMonth);
		if (questionResult != null && questionResult.answer != null && questionResult.answer.levelDesc == null)
			questionResult.answer.levelDesc = "";
		if (questionResult != null && questionResult.answer != null && questionResult.answer.levelDesc != null)
			intent.putExtra("levelDesc", questionResult.answer.levelDesc);
		else if (questionResult.answer != null && questionResult.answer.levelDesc != null)
			questionResult.answer.levelDesc = "";
		intent.putExtra("okImg", okImage);
		intent.putExtra("nextImg", nextImage);
		intent.putExtra("layoutId", layoutId);
		if (musicPath == null)
			musicPath = "";
		intent.putExtra("musicUrl", getMusicFilePath(musicPath));
		// ImageIds picks a random success or failure image according to answerCorrect.
		if (answerCorrect)
			intent.putExtra("gameResultImg", ImageIds.randomOkImage());
		else
			intent.putExtra("gameResultImg", ImageIds.randomErrorImage());
		if (orderInfo != null && orderInfo.resourceNo == null)
			orderInfo.resourceNo = "";
		intent.putExtra("resourceNo", orderInfo.resourceNo);
		intent.putExtra("songName", orderInfo.songName);
		intent.putExtra("songerName", orderInfo.songerName);
		intent.putExtra("price", orderInfo.price);
		intent.putExtra("expireDate", orderInfo.expireDate);
		if (questionResult != null && questionResult.answer != null && questionResult.answer.phoneRingModels != null)
			intent.putExtra("PhoneRingModelList", questionResult.answer.phoneRingModels);
		startActivity(intent);
		finish();
	}

	/**
	 * Built in ConfigureThread's constructor, so with the no-argument Handler constructor it uses
	 * the looper of the thread that creates that object. Negative what values are commands; other
	 * values are percentages.
	 */
	public static class MyHandler extends Handler
	{

	    public final GetMusicQuestionActivity activity;
	    /**
	     * Size of the file being fetched, from message -27. It is zero until that message arrives,
	     * so any earlier progress gives zero bytes.
	     */
	    long mediaSize;

	    public void handleMessage(Message message)
	    {
	        super.handleMessage(message);
	        if(message.what < 0)
	            switch(message.what)
	            {
	            default:
	                break;

	            case -27: 
	                mediaSize = ((Long)message.obj).longValue();
	                break;

	            case -1:
	                activity.hideChoiceBoxes();
	                if(activity.isResumed)
	                {
	                    activity.progressDialog = new IMCProgressBar(activity);
	                    GetMusicQuestionActivity.getProgressDialog(activity).setMessage(activity.getString(2131361804));
	                    GetMusicQuestionActivity.getProgressDialog(activity).show();
	                    if(SplashActivity.player != null)
	                        SplashActivity.player.pause();
	                }
	                break;

	            // After closing the dialog it shows the question, stops the timer and stores
	            // savedSize plus mediaSize. Example: 3,000,000 stored and a 500,000-byte file
	            // gives 3,500,000.
	            case -2:
	                if(GetMusicQuestionActivity.getProgressDialog(activity) != null && GetMusicQuestionActivity.getProgressDialog(activity).isShowing()){
	                    try{
	                        GetMusicQuestionActivity.getProgressDialog(activity).dismiss();
	                    }catch(Exception exception){
	                        if(SplashActivity.player != null)
	                        SplashActivity.player.pause();
	                    }
	                }
	                activity.showQuestion();
	                activity.stopProgressTimer();
	                android.content.SharedPreferences.Editor editor = activity.getSharedPreferences("save_mediaflow_file", 0).edit();
	                editor.putLong("save_mediaflow_size", mediaSize + activity.savedSize);
	                editor.commit();
	                break;

	            // Opens a plain progress dialog and replaces the reference held in progressDialog.
	            case -3:
	                activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(2131361805));
	                if(SplashActivity.player != null){
	                    SplashActivity.player.pause();
	                }
	                break;

	            case -4:
	                if(GetMusicQuestionActivity.getProgressDialog(activity) != null && GetMusicQuestionActivity.getProgressDialog(activity).isShowing())
	                    GetMusicQuestionActivity.getProgressDialog(activity).dismiss();
	                break;

	            case -5:
	                activity.showNetworkErrorDialog();
	                activity.stopProgressTimer();
	                break;

	            case -6:
	                activity.stopProgressTimer();
	                activity.activityAlive = false;
	                // This exit dialog has a single button, handled by ExitDialogListener.
	                activity.alertDialog = CustomerDialog.createDialog(activity, activity.getString(2131361811), activity.getString(2131361813), false, null, activity.getString(2131361814), null, new ExitDialogListener(this), null);
	                break;
	            }
	        else
	        {
	            // non-negative values are the download progress in percent
	            if(GetMusicQuestionActivity.getProgressDialog(activity) != null)
	                GetMusicQuestionActivity.getProgressDialog(activity).setMessage((new StringBuilder(String.valueOf(activity.getString(2131361804)))).append(message.what).append("%").toString());
	            // Example: mediaSize 4,000,000 at 25 percent gives 1,000,000. Multiplying before
	            // dividing keeps precision, and because mediaSize is a long the product stays a
	            // long.
	            activity.downloadedBytes = mediaSize * (long)message.what / 100L;
	        }
	    }

	    public MyHandler(GetMusicQuestionActivity getmusicquestionactivity)
	    {
	        super();
	        mediaSize = 0L;
	        activity = getmusicquestionactivity;
	    }
	}

	/**
	 * Fetches one question. Both handlers are made in the constructor, so they bind to the thread
	 * that creates this object rather than to the new thread. Each construction also sets
	 * MusicPlayer.activeCount to 1.
	 */
	public static class ConfigureThread extends Thread
	{

		public final GetMusicQuestionActivity activity;
		public MyHandler handler;
		Message message;
		UpdateDownloadProgress progressHandler;

		public void run()
		{
			// With airplane mode on or no connection, the fetch is skipped and -6 opens the exit
			// dialog.
			if (!NetworkUtils.isAirplaneModeOn(activity) && NetworkUtils.isNetworkConnected(activity)) {
				handler.sendEmptyMessage(-1);
				GetMusicQuestionActivity.activityAlive = true;
				activity.runOnUiThread(new ConfigureRunnable(this));
				// requestQuestion blocks this thread on the network call; on failure it has posted
				// its own message and run just ends.
				if (activity.requestQuestion()) {
					activity.resetQuestionHolder();
					// The connection is checked again after the fetch. If it is lost,
					// UpdateDownloadProgress gets -6 in arg1, since that handler reads arg1 rather
					// than what.
					if (NetworkUtils.isNetworkConnected(activity)) {
						if (activity.questionResult != null && activity.questionResult.question != null
								&& activity.questionResult.question.musicUrl != null) {
							// The timer starts before the download, and handler receives the
							// download's messages.
							activity.startProgressTimer();
							GetMusicQuestionActivity.questionHolder.requestQuestion(activity.getMusicFilePath(
									activity.questionResult.question.musicUrl), handler);
							if (activity.questionResult != null && activity.questionResult.question != null
									&& activity.questionResult.question.musicUrl != null)
								activity.musicPath = activity.questionResult.question.musicUrl;
							// A fresh OrderMusicInfo is made for each question. Only reply fields
							// that are not null overwrite its defaults, while price is always set
							// as text.
							activity.orderInfo = new OrderMusicInfo();
							if (activity.questionResult != null && activity.questionResult.question != null
									&& activity.questionResult.question.resourceNo != null)
								activity.orderInfo.resourceNo = activity.questionResult.question.resourceNo;
							if (activity.questionResult != null && activity.questionResult.question != null
									&& activity.questionResult.question.songName != null)
								activity.orderInfo.songName = activity.questionResult.question.songName;
							if (activity.questionResult != null && activity.questionResult.question != null
									&& activity.questionResult.question.singerName != null)
								activity.orderInfo.songerName = activity.questionResult.question.singerName;
							if (activity.questionResult != null && activity.questionResult.question != null
									&& activity.questionResult.question.expireDate != null)
								activity.orderInfo.expireDate = activity.questionResult.question.expireDate;
							if (activity.questionResult != null && activity.questionResult.question != null)
								activity.orderInfo.price = (new StringBuilder()).append(activity.questionResult.question.price).toString();
							if (activity.questionResult != null && activity.questionResult.question != null
									&& activity.questionResult.question.resourceType != null)
								GetMusicQuestionActivity.resourceUrl = activity.questionResult.question.resourceType;
						} else {
							// A reply without a music URL is reported like a network error.
							handler.sendEmptyMessage(-5);
						}
					} else {
						message = new Message();
						message.arg1 = -6;
						progressHandler.sendMessage(message);
					}
				}
			} else {
				handler.sendEmptyMessage(-6);
			}
		}

		public ConfigureThread(GetMusicQuestionActivity getmusicquestionactivity)
		{
			super();
			activity = getmusicquestionactivity;
			handler = new MyHandler(getmusicquestionactivity);
			progressHandler = new UpdateDownloadProgress(getmusicquestionactivity);
			MusicPlayer.activeCount = 1;
		}

	}

	/**
	 * Second handler, keyed on arg1. -6 opens the exit dialog, -5 opens the error dialog only when
	 * no alert is referenced yet, and non-negative values update the progress message.
	 */
	public static class UpdateDownloadProgress extends Handler
	{

	    public final GetMusicQuestionActivity activity;

	    public void handleMessage(Message message)
	    {
	        super.handleMessage(message);
	        int progress = message.arg1;
	        if(progress < 0)
	        {
	            switch(progress)
	            {
	            case -6:
	                GetMusicQuestionActivity.activityAlive = false;
	                if(activity.isResumed)
	                    activity.alertDialog = CustomerDialog.createDialog(activity, activity.getString(2131361811), activity.getString(2131361813), false, null, activity.getString(2131361814), null, new ProgressExitListener(this), null);
	                break;

	            case -5:
	                GetMusicQuestionActivity.activityAlive = false;
	                if(activity.isResumed)
	                {
	                    if(SplashActivity.player != null)
	                        SplashActivity.player.pause();
	                    if(activity.alertDialog == null)
	                        activity.alertDialog = CustomerDialog.createDialog(activity, activity.getString(2131361811), activity.getString(2131361812), false, null, activity.getString(2131361814), activity.getString(2131361815), new ProgressDismissListener(this), new ProgressGoHomeListener(this));
	                }
	                break;

	            default:
	                break;
	            }
	        } else
	        {
	            GetMusicQuestionActivity.getProgressDialog(activity).setMessage((new StringBuilder(String.valueOf(activity.getString(2131361804)))).append(progress).append("%").toString());
	        }
	    }

	    public UpdateDownloadProgress(GetMusicQuestionActivity getmusicquestionactivity)
	    {
	        super();
	        activity = getmusicquestionactivity;
	    }
	}
}
