/*
 * Shows the result of one singing evaluation and, for a logged-in user, uploads the total score.
 * onCreate reads the song id, the total score and a result token from the intent extras, then
 * decodes the token into per-sentence ScoreItem rows for the list. When AppState.active is set and
 * the score is above 60, a GetPointInfoThread fetches the user's points first, and the SOAP submit
 * thread starts only after that thread ends. SOAP and HTTP callbacks report back by sending
 * numbered messages (1, 2, 3) to a DetailedResultHandler built from this activity. The static
 * accessors let that handler and the listener classes reach private state.
 */
package com.iflytek.somusic.app.challenge;

import android.app.Activity;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import com.iflytek.somusic.R;

import com.iflytek.entity.AppState;
import com.iflytek.entity.IndividualPoints;
import com.iflytek.music.CustomerDialog;
import com.iflytek.music.HomePageActivity;
import com.iflytek.somusic.http.request.BaseRequestHandler;
import com.iflytek.somusic.http.request.BaseResult;
import com.iflytek.somusic.http.request.submitscore.SubmitScore;
import com.iflytek.somusic.http.request.submitscore.SubmitScoreRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.ksoap2.serialization.SoapObject;

import unnamed.DetailedResultHandler;
import unnamed.DetailedResultLoginClickListener;
import unnamed.DetailedResultLoginOkListener;
import unnamed.DetailedResultRegisterClickListener;
import unnamed.DetailedResultRegisterOkListener;
import unnamed.DetailedResultReloadTask;
import unnamed.HttpRequestListener;
import unnamed.JsonListCodec;
import unnamed.ProgressState;
import unnamed.RequestHandlerFactory;
import unnamed.RequestInfoBuilder;
import unnamed.ResponseParser;
import unnamed.ScoreItem;
import unnamed.ServiceUrls;
import unnamed.SoapCallThread;
import unnamed.SoapCallback;
import unnamed.SoapRequestInfo;

/**
 * 评价结果显示Activity
 */
public class DetailedResultActivity extends ListActivity implements
		View.OnClickListener, HttpRequestListener, SoapCallback {
	/**
	 * 成员变量
	 */
	private Bundle resultBundle = null;

	private ImageButton homeButton = null;

	private ImageButton closeButton = null;

	/**
	 * Set only at the end of onCreate when extras exist, so getInstance returns null before that
	 * or when the screen closed for lack of extras.
	 */
	private static DetailedResultActivity instance = null;

	/**
	 * SOAP properties built by buildScoreParams, with the keys imcSessionID, songID and score, all
	 * as strings.
	 */
	private Map scoreParams = null;

	/**
	 * Becomes true in buildResultList when any sentence scores 0 to 59, and is read by
	 * hideRankButton, so the list must be built before the button check.
	 */
	private boolean hasLowScore = false;

	private TextView scoreText = null;

	/**
	 * Created and shown only in the upload branch of onCreate, and dismissed in onError.
	 */
	private ProgressDialog progressDialog = null;

	/**
	 * Parsed form of soapResult, built by loadResultData and exposed through getResultData.
	 */
	private ResponseParser resultData = null;

	public static DetailedResultActivity getInstance() {
		return instance;
	}

	private BaseRequestHandler requestHandler;

	private SoapCallThread submitThread = null;

	private GetPointInfoThread pointsThread = null;

	private SoapRequestInfo soapRequest = null;

	/**
	 * Method name and namespace passed to createSoapRequest together with the singing-evaluation
	 * service URL.
	 */
	private String soapMethodName = "SubmitScore";

	private String soapNamespace = "http://tempuri.org/";

	/**
	 * Stored by onResult and read by loadResultData, which calls toString on it, so loading
	 * depends on onResult having run first.
	 */
	private SoapObject soapResult = null;

	/**
	 * Static bridge to the private loadResultData, for callers outside this class.
	 */
	public static void reloadResult(DetailedResultActivity activity) {
		activity.loadResultData();
	}

	private void createSoapRequest(String serviceUrl, String methodName,
			String nameSpace) {
		RequestInfoBuilder builder = new RequestInfoBuilder();
		soapRequest = builder.build(serviceUrl, methodName, nameSpace);
	}

	/**
	 * Written by GetPointInfoThread on its own thread; it is package-private so that thread can
	 * assign it.
	 */
	IndividualPoints points;

	public static ProgressDialog getProgressDialog(DetailedResultActivity activity) {
		return activity.progressDialog;
	}

	public static ResponseParser getResultData(DetailedResultActivity activity) {
		return activity.resultData;
	}

	public static IndividualPoints getPoints(DetailedResultActivity activity) {
		return activity.points;
	}

	public static TextView getScoreText(DetailedResultActivity activity) {
		return activity.scoreText;
	}

	/**
	 * 解析SOAP返回结果并通知处理器
	 */
	private void loadResultData() {
		// Parses the SOAP reply text with parse type 2, then sends message 2 so the handler can
		// act on the new data.
		resultData = new ResponseParser(soapResult.toString());
		resultData.parseByType(2);
		handler.sendEmptyMessage(2);
	}

	/**
	 * Read in onCreate from the "MusicIMC" preferences. It is shared by buildScoreParams and
	 * getShareUrl.
	 */
	String sessionId;

	private void buildScoreParams() {
		Log.e("songId", (String) resultBundle.get("song_id"));
		Log.e("score", String.valueOf(resultBundle.getInt("total_score")));
		scoreParams = new HashMap();
		scoreParams.put("imcSessionID", sessionId);
		scoreParams.put("songID", (String) resultBundle.get("song_id"));
		// The int score is sent as text; for example, a total of 85 becomes "85".
		scoreParams.put("score", String.valueOf(resultBundle.getInt("total_score")));
	}

	/**
	 * 显示分数
	 */
	private void showScore() {
		resultBundle.getString("songname");
		TextView songNameView = (TextView) findViewById(R.id.songName);

		int score = resultBundle.getInt("total_score");

		TextView totalScoreView = (TextView) findViewById(R.id.totalScore);
		// Only the total score is written to the view.
		totalScoreView.setText(String.valueOf(score));
	}

	/**
	 * 根据结果初始化List
	 */
	private void initAdapter() {
		// 取出问题返回token字符串
		String result_token = resultBundle.getString("result_token");
		List list = null;
		try {
			// Turns the token into ProgressState entries. If the list is empty, finish is called
			// but the method keeps going, so an empty adapter is still set.
			list = JsonListCodec.decodeOtherList(result_token);
			// 判断评价结果是否为空
			if (list.size() == 0) {
				finish();
			}
		} catch (Exception e) {
			Log.e(DetailedResultActivity.class.getSimpleName(),
					"initAdapter error", e);
			finish();
			return;
		}
		DetailedResultAdapter adapter = new DetailedResultAdapter(
				DetailedResultActivity.this, buildResultList(list));

		setListAdapter(adapter);
	}

	private void hideRankButton() {
		if (hasLowScore) {
			findViewById(R.id.view_rank_btn).setVisibility(View.INVISIBLE);
		}
	}

	final String getShareUrl() {
		// Points URL with the stored session id added; GetPointInfoThread fetches this.
		return ServiceUrls.userPointInfoUrl() + "&sessionid=" + sessionId;
	}

	/**
	 * 从OUTPUT返回的token中解析出详细评测结果信息集合
	 * 
	 * @param result
	 * @return
	 */
	List buildResultList(List result) {
		// A null list closes the screen and returns null to the caller.
		if (result == null) {
			finish();
			Log.e(getClass().getSimpleName(),
					"getDetailedResultFromOutputToken error, resultList is null");
			return null;
		}

		List resultList = new CopyOnWriteArrayList();

		// Collects text across position-84 entries until a position-83 entry closes the sentence.
		// For example, 84 "Hi ", then 84 "there", then 83 with duration 72 gives ScoreItem("Hi
		// there", 72) and resets phrase. Text after the last 83 entry is dropped, and other
		// positions are ignored.
		String phrase = "";

		for (Iterator i = result.iterator(); i.hasNext();) {
			ProgressState ps = (ProgressState) i.next();

			if (ps == null) {
				continue;
			}

			switch (ps.getPosition()) {
			// 文本内容
			case 84:
				phrase = phrase + ps.getErrorMessage();
				break;
			// 整句测评得分
			case 83:
				int score = ps.getDuration();
				resultList.add(new ScoreItem(phrase, score));
				phrase = "";
				// Only 0 to 59 counts as low. A negative score is added to the list, but it
				// neither sets the flag nor triggers the threshold here.
				if (score >= 0 && score < 60) {
					this.hasLowScore = true;
				}
				break;

			default:
				break;
			}
		}

		return resultList;
	}

	/**
	 * SOAP调用专用消息处理器
	 */
	private Handler handler = new DetailedResultHandler(this);

	@Override
	public void onResult(SoapObject so) {
		// Runs on the SOAP thread. It only stores the reply and posts message 1, so any UI work
		// happens on the handler.
		soapResult = so;

		handler.sendEmptyMessage(1);
	}

	public void submitScore() {
		if (AppState.active) {
			// Sent only for a logged-in user. The factory request reports back through
			// onHttpRequestCompleted or onHttpRequestError on this activity.
			SubmitScoreRequest request = new SubmitScoreRequest();
			request.setSongId((String) resultBundle.get("song_id"));
			request.setScore(String.valueOf(resultBundle.getInt("total_score")));
			requestHandler = RequestHandlerFactory.createHandler(request, this);
		}
	}

	public void checkLoginAndProceed() {
		// Prompts only when logged out with loginAttempts at 3 or more; otherwise goes straight to
		// evaluation and closes this screen.
		if (!AppState.active && HomePageActivity.loginAttempts >= 3) {
			Log.e("ChallengeTemplate", "未登录" + HomePageActivity.loginAttempts);

			// Both the login and the register listener get this activity, so they can act on it
			// after the dialog.
			CustomerDialog.createDialog(this, "",
					getString(R.string.challenge_text_login_dialog_message),
					true, null,
					getString(R.string.challenge_text_login_dialog_button),
					getString(R.string.challenge_text_register_dialog_button),
					new DetailedResultLoginOkListener(this),
					new DetailedResultRegisterOkListener(this));
		} else {
			// 进入评测界面
			GoEvaluatingActivityHandler.goToEvaluating(this, this.resultBundle);
			finish();
		}
	}

	public void closeActivity() {
		finish();
	}

	@Override
	public void onError() {
		// Failure path for the SOAP submit: it closes the upload dialog and sends message 3, the
		// same message used for an HTTP error.
		progressDialog.dismiss();

		this.soapResult = this.soapResult;

		handler.sendEmptyMessage(3);
	}

	public void onClick(View v) {
		// 如果是主页按钮
		if (v == homeButton) {
			startActivity(new Intent(this, HomePageActivity.class));
			finish();
		} else if (v == closeButton) {
			finish();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.result_main);

		scoreText = (TextView) findViewById(R.id.score_text);
		// 获取按钮对象
		homeButton = (ImageButton) findViewById(R.id.homeButton);
		homeButton.setVisibility(View.GONE);
		closeButton = (ImageButton) findViewById(R.id.closeButton);
		// 监听器
		homeButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		// 获取传递过来的参数Bundle对象
		Bundle extras = getIntent().getExtras();
		// With no extras, no fields are set and instance stays unchanged.
		if (extras == null) {
			finish();
		} else {
			resultBundle = extras;

			int score = extras.getInt("total_score");
			// 获取sessionID
			SharedPreferences settings = getSharedPreferences("MusicIMC",
					Activity.MODE_PRIVATE);
			// A placeholder value is used when no session id is stored.
			sessionId = settings.getString("sessionid", "SESSION_ID_PLACEHOLDER");

			if (AppState.active) {
				// The reload task runs for any logged-in user, whatever the score.
				new Thread(new DetailedResultReloadTask(this)).start();
			}

			// The condition is strictly above 60, so a total of exactly 60 neither fetches points
			// nor uploads, while per-sentence rows count as low only below 60.
			if (AppState.active && score > 60) {
				pointsThread = new GetPointInfoThread(this);
				pointsThread.start();
			}
			// The order matters: initAdapter sets hasLowScore through buildResultList, and
			// hideRankButton reads it next.
			showScore();

			initAdapter();

			hideRankButton();

			if (AppState.active && score > 60) {
				// 初始化SOAP参数
				createSoapRequest(ServiceUrls.singingEvaluationUrl(),
						soapMethodName, soapNamespace);
				// The SOAP request must exist before the thread is built, and the properties are
				// added before the thread starts.
				submitThread = new SoapCallThread(this, soapRequest);

				buildScoreParams();
				submitThread.addProperties(scoreParams);

				// The upload dialog can't be cancelled; only onError dismisses it in this class.
				progressDialog = new ProgressDialog(this);
				progressDialog.setCancelable(false);
				progressDialog.setMessage("正在上传分数，请稍候！！");
				progressDialog.show();
				// The wait runs on a separate thread so the UI thread doesn't block. If it is
				// interrupted, the stack trace is printed and the submit still starts.
				new Thread(new Runnable() {
					public void run() {
						try {
							// Same condition as above, so pointsThread is non-null here. Joining
							// off the UI thread makes points set before the submit starts.
							pointsThread.join();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						submitThread.start();
					}
				}).start();
			}

			DetailedResultActivity.instance = this;
		}
	}

	/**
	 * Only logs the submit outcome and changes no state.
	 */
	public void onHttpRequestCompleted(BaseResult result, int requestTypeId) {
		Log.e("DetailedResultActivity", "成功");
		SubmitScore request = (SubmitScore) result;
		Log.e("DetailedResultActivity", request.getReturnResult() + "adsafda");
		Log.e("DetailedResultActivity", request.getDesc());
	}

	public void onHttpRequestError(int errorCode, int requestTypeId) {
		Log.e("DetailedResultActivity", "失败");
		// Sends the same message 3 as onError.
		handler.sendEmptyMessage(3);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The Menu key opens the menu activity, and the key event still goes on to the
			// superclass.
			startActivity(new Intent(this, com.iflytek.music.DetailedResultMenuActivity.class));
		}

		return super.onKeyDown(keyCode, event);
	}

	public boolean onMenuOpened(int featureId, Menu menu) {
		return true;
	}

	protected void onResume() {
		super.onResume();

		// With more than 4 failed attempts the screen finishes, yet the check below still holds,
		// so the dialog is created too. For example, 5 attempts gives finish plus the dialog,
		// while 3 or 4 gives only the dialog.
		if (!AppState.active && HomePageActivity.loginAttempts > 4) {
			finish();
		}
		if (!AppState.active && HomePageActivity.loginAttempts >= 3) {
			Log.e("ChallengeTemplate", "未登录" + HomePageActivity.loginAttempts);

			CustomerDialog.createDialog(this, "",
					getString(R.string.challenge_text_login_dialog_message),
					true, null,
					getString(R.string.challenge_text_login_dialog_button),
					getString(R.string.challenge_text_register_dialog_button),
					new DetailedResultLoginClickListener(this),
					new DetailedResultRegisterClickListener(this));
		}
	}
}
