/*
 * Points page that can show a login/register banner, the user's own name, points and rank, or a
 * ranking list, and switches between them by changing view visibility. Loaders show the shared
 * progress dialog and start a thread that is given this activity. The loaded data is stored in
 * individualPoints or pointRank and drawn by showPointsInfo and showRankList. The static bridge
 * methods expose private fields, the three state objects and the helpers to code outside the
 * class. Login state is read from the static AppState.active flag and the sessionid in the
 * MusicIMC preferences.
 */
package com.iflytek.music;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.iflytek.entity.AppState;
import com.iflytek.entity.IndividualPoints;
import com.iflytek.entity.PointRank;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.MarkColumnStateFirst;
import unnamed.MarkColumnStateSecond;
import unnamed.MarkColumnStateThird;
import unnamed.MarkColumnCallback;
import unnamed.MarkColumnLoadThread;
import unnamed.MarkColumnState;
import unnamed.MarkColumnRankingThread;
import unnamed.UnSubscribeThread;
import unnamed.MarkColumnConfirmDialog;
import unnamed.AppUtils;

/**
 * Points column page. Its behaviour lives in one of three MarkColumnState objects (guest, own
 * points, ranking) held in currentState. Touch events and onStart call whichever one is current.
 */
public class MarkColumnActivity extends Activity implements OnTouchListener {

	private ImageView avatarView;

	private TextView userNameView;

	private TextView pointsView;

	private TextView rankView;

	private ImageButton unsubscribeButton;

	private ImageButton orderButton;
	private ImageView bannerView;
	private ImageButton loginButton;
	private ImageButton registerButton;
	private ViewGroup contentLayout;
	private ListView rankListView;
	/**
	 * Latest ranking data. It stays null until setPointRank stores it, and while it is null
	 * showRankList returns without touching the list.
	 */
	private PointRank pointRank;
	/**
	 * Current user's points. showPointsInfo overwrites its userName with the stored registPhoneNo
	 * before displaying it.
	 */
	private IndividualPoints individualPoints;

	/**
	 * 显示进度条.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Becomes 1 after onRestart and is never reset. From then on, every onStart without the
	 * home-page visit flag reloads the user's points while AppState.active is true.
	 */
	private int restartState = 0;

	/**
	 * Each of the three states is created once per activity and compared by identity. For example,
	 * both menu callbacks test currentState == subscribedState.
	 */
	private final MarkColumnState guestState = new MarkColumnStateFirst(MarkColumnActivity.this);

	private final MarkColumnState subscribedState = new MarkColumnStateSecond(MarkColumnActivity.this);

	private final MarkColumnState loadingState = new MarkColumnStateThird(
			MarkColumnActivity.this);

	/**
	 * The initial guestState is replaced by loadingState in initViews, which onCreate calls before
	 * onStart or any touch can read this field.
	 */
	private MarkColumnState currentState = guestState;

	/**
	 * Static bridges: each one forwards to a private field or method of the given activity so
	 * other classes can read or change it. The setters return the value they stored.
	 */
	public static MarkColumnState setCurrentState(MarkColumnActivity activity, MarkColumnState state) {
		activity.currentState = state;
		return state;
	}

	public static IndividualPoints setIndividualPoints(MarkColumnActivity activity,
			IndividualPoints points) {
		activity.individualPoints = points;
		return points;
	}

	public static PointRank getPointRank(MarkColumnActivity activity) {
		return activity.pointRank;
	}

	public static PointRank setPointRank(MarkColumnActivity activity, PointRank rank) {
		activity.pointRank = rank;
		return rank;
	}

	public static void changeActionButtonsVisibility(MarkColumnActivity activity, int visibility) {
		activity.setActionButtonsVisibility(visibility);
	}

	public static MarkColumnState getLoadingState(MarkColumnActivity activity) {
		return activity.loadingState;
	}

	public static void changeInfoVisibility(MarkColumnActivity activity, int visibility) {
		activity.setInfoVisibility(visibility);
	}

	public static String readSessionId(MarkColumnActivity activity) {
		return activity.getSessionId();
	}

	public static void changeRankListVisibility(MarkColumnActivity activity, int visibility) {
		activity.setRankListVisibility(visibility);
	}

	public static IndividualPoints getIndividualPoints(MarkColumnActivity activity) {
		return activity.individualPoints;
	}

	public static MarkColumnState getSubscribedState(MarkColumnActivity activity) {
		return activity.subscribedState;
	}

	public static MarkColumnState getCurrentState(MarkColumnActivity activity) {
		return activity.currentState;
	}

	public static void startProgress(MarkColumnActivity activity) {
		activity.showProgress();
	}

	public static ImageView getAvatarView(MarkColumnActivity activity) {
		return activity.avatarView;
	}

	public static void startLoadPointRank(MarkColumnActivity activity) {
		activity.loadPointRank();
	}

	public static void updatePointsInfo(MarkColumnActivity activity) {
		activity.showPointsInfo();
	}

	public static MarkColumnState getGuestState(MarkColumnActivity activity) {
		return activity.guestState;
	}

	public static void startLoadIndividualPoints(MarkColumnActivity activity) {
		activity.loadIndividualPoints();
	}

	public static void updateRankList(MarkColumnActivity activity) {
		activity.showRankList();
	}

	/**
	 * Forwards to loadUserInfo, which starts an UnSubscribeThread.
	 */
	public static void runUnsubscribe(MarkColumnActivity activity) {
		activity.loadUserInfo();
	}

	/**
	 * 初始化视图控件 .
	 */
	private void initViews() {
		// Must run after setContentView(tab_main). The four buttons get touch listeners, not click
		// listeners. onTouch swaps each button's drawable on press and release and acts only on
		// release.
		avatarView = (ImageView) findViewById(R.id.mark_avatar);
		userNameView = (TextView) findViewById(R.id.mark_user_name);
		pointsView = (TextView) findViewById(R.id.mark_points);
		rankView = (TextView) findViewById(R.id.mark_rank);
		orderButton = (ImageButton) findViewById(R.id.mark_button_call);
		orderButton.setBackgroundResource(R.drawable.btn_green_call);
		orderButton.setOnTouchListener(this);
		unsubscribeButton = (ImageButton) findViewById(R.id.mark_button_unsubscribe);
		unsubscribeButton.setBackgroundResource(R.drawable.btn_unsubscribe);
		unsubscribeButton.setOnTouchListener(this);
		bannerView = (ImageView) findViewById(R.id.mark_banner);

		loginButton = (ImageButton) findViewById(R.id.login_mark);
		loginButton.setBackgroundResource(R.drawable.btn_green_login);
		loginButton.setOnTouchListener(this);

		registerButton = (ImageButton) findViewById(R.id.register_mark);
		registerButton.setBackgroundResource(R.drawable.btn_orange_register);
		registerButton.setOnTouchListener(this);

		contentLayout = (ViewGroup) findViewById(R.id.mark_content);
		rankListView = (ListView) findViewById(R.id.rank_wall);
		// A null divider removes the separator line between ranking rows.
		rankListView.setDivider(null);
		// The page always begins in loadingState, which is asked to lay out the views at once.
		currentState = loadingState;
		currentState.showLayout();
	}

	/**
	 * 显示用户分数信息.
	 */
	private void showPointsInfo() {
		if (null != individualPoints) {
			// The shown name comes from the registPhoneNo preference, or is empty if none is
			// stored, and replaces whatever the loaded data held. Nothing is shown while
			// individualPoints is null.
			individualPoints.pointInfo.userName = getSharedPreferences("MusicIMC", Activity.MODE_PRIVATE).getString("registPhoneNo", "");
			this.userNameView.setText(individualPoints.pointInfo.userName);
			this.pointsView.setText(individualPoints.pointInfo.points);
			this.rankView.setText(individualPoints.pointInfo.rank);
		}
	}

	/**
	 * 获取个人分数信息.
	 */
	private void loadIndividualPoints() {
		// Shows the progress dialog, then starts MarkColumnLoadThread with this activity and a
		// null second argument. It returns at once without waiting for the thread.
		showProgress();

		MarkColumnLoadThread thread = new MarkColumnLoadThread(MarkColumnActivity.this, null);
		thread.start();
	}

	/**
	 * 获取全部用户分数信息.
	 */
	private void loadPointRank() {
		// Same pattern as loadIndividualPoints, but starts a MarkColumnRankingThread.
		showProgress();

		MarkColumnRankingThread thread = new MarkColumnRankingThread(MarkColumnActivity.this, null);
		thread.start();
	}

	/**
	 * 获取session.
	 */
	private String getSessionId() {
		// Returns the stored sessionid only while AppState.active is true. Otherwise, or when
		// nothing is stored, it returns the fixed default string.
		String result = "DEFAULT_SESSION_ID_PLACEHOLDER";
		SharedPreferences sharedPreferences = getSharedPreferences("MusicIMC",
				Activity.MODE_PRIVATE);

		if (AppState.active) {
			result = sharedPreferences
					.getString("sessionid", "DEFAULT_SESSION_ID_PLACEHOLDER");
		}

		return result;
	}

	/**
	 * 展现进度对话框.
	 */
	private void showProgress() {
		// Creates the dialog on first use and reuses it afterwards, reshowing it only if it is
		// hidden, so repeated loads never open a second dialog.
		if (null == progressDialog) {
			this.progressDialog = ProgressDialog.show(MarkColumnActivity.this,
					null, getString(R.string.dialog_progress_tip));
		} else if (!progressDialog.isShowing()) {
			this.progressDialog.show();
		}
	}

	/**
	 * 隐藏进度对话框.
	 */
	public void hideProgress() {
		// Does nothing when no dialog exists yet or it is already hidden.
		if (null != progressDialog && progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
	}

	/**
	 * 清除登录信息.
	 */
	public void clearLoginInfo() {
		// Acts only while logged in. It resets sessionid to the default string, blanks the phone
		// number and password, and commits synchronously. It then clears AppState.active, so
		// getSessionId returns the default from then on.
		if (AppState.active) {
			SharedPreferences.Editor editor = getSharedPreferences("MusicIMC",
					Activity.MODE_PRIVATE).edit();
			editor.putString("sessionid", "DEFAULT_SESSION_ID_PLACEHOLDER");
			editor.putString("registPhoneNo", "");
			editor.putString("password", "");
			editor.commit();
			AppState.active = false;
		}
	}

	/**
	 * 展现排行榜.
	 */
	private void showRankList() {
		// Until pointRank is set, the list keeps its previous adapter, or none.
		if (null == pointRank) {
			return;
		}

		// The three keys name the columns of each row map. The SimpleAdapter matches them in order
		// to rank_no, phone_no and points in the pointrank_row layout.
		List<HashMap<String, ?>> listItems = buildRankList("pointrank_userrank", "pointrank_phonenum", "pointrank_points", pointRank);
		SimpleAdapter simpleAdapter = new SimpleAdapter(
				MarkColumnActivity.this, listItems,
				R.layout.pointrank_row, new String[] {"pointrank_userrank", "pointrank_phonenum", "pointrank_points" },
				new int[] { R.id.rank_no, R.id.phone_no, R.id.points });

		rankListView.setAdapter(simpleAdapter);
		// A cache colour hint of 0 is transparent, so the list draws no solid colour behind its
		// rows while scrolling.
		rankListView.setCacheColorHint(0);
	}

	/**
	 * 创建列表.
	 */
	private List<HashMap<String, ?>> buildRankList(String seqId, String userId, String pointsId, PointRank pointRank) {
		// The first row always holds the localized column titles, so a ranking of n users yields n
		// + 1 rows. If reading the list throws, for example on a null list, the stack trace is
		// printed and the rows built so far are returned.
		List<HashMap<String, ?>> data = new ArrayList<HashMap<String, ?>>();

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put(seqId, getString(R.string.rank_order));
		map.put(userId, getString(R.string.phone_no));
		map.put(pointsId, getString(R.string.mark_points));
		data.add(map);

		try {
			List<PointRank.PointRankUseInfo> rankInfoList = pointRank.getRankInfoList();

			for (PointRank.PointRankUseInfo info : rankInfoList) {
				map = new HashMap<String, Object>();
				map.put(seqId, info.rankNo);
				map.put(userId, info.phoneNumber);
				map.put(pointsId, info.points);

				data.add(map);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}

	/**
	 * 页面跳转.
	 */
	private void openPage(int whichActivity) {
		// 1 opens LoginActivity and keeps this page on the back stack. 2 opens RegisterActivity
		// and finishes this page. Any other value does nothing.
		Intent intent = null;

		switch (whichActivity) {
		case 1:
			intent = new Intent();
			intent.setClass(MarkColumnActivity.this, LoginActivity.class);
			startActivity(intent);
			break;

		case 2:
			intent = new Intent();
			intent.setClass(MarkColumnActivity.this, RegisterActivity.class);
			startActivity(intent);
			this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 显示退订对话框.
	 */
	private void showUnsubscribeDialog() {
		// The title and prompt are fixed Chinese strings. MarkColumnCallback is built on this
		// activity and passed to the dialog together with the value 2.
		MarkColumnConfirmDialog dialog = new MarkColumnConfirmDialog(this, "退订业务",
				"确定退订业务？", 2,
				new MarkColumnCallback(MarkColumnActivity.this));
		dialog.show();
	}

	/**
	 * 退订业务.
	 */
	private void loadUserInfo() {
		// Starts the unsubscribe request on its own thread, passing this activity and a null
		// second argument, and returns immediately.
		UnSubscribeThread thread = new UnSubscribeThread(this, null);
		thread.start();
	}


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Adds this page to the process-wide openActivities list held by MusicIMCApplication.
		MusicIMCApplication.openActivities.add(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tab_main);
        setTitle("MarkColumnActivity");
        initViews();
        // When HomePageActivity.hasVisited is false, the ranking loads at once. When it is true,
        // no load starts here and onStart switches the state and clears the flag instead.
        if (!HomePageActivity.hasVisited) {
            this.loadPointRank();
        }
        AppUtils.disableKeyguard2(this, "MarkColumnActivity");
    }


	/**
	 * 使用menu按钮响应事件.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		boolean result = false;
		// The menu exists only in subscribedState with a logged-in user. Returning false otherwise
		// means no menu is shown.
		if (null != currentState && currentState == subscribedState
				&& AppState.active) {
			// The single item gets Menu.NONE (0) as its id, which onOptionsItemSelected matches to
			// open the unsubscribe dialog.
			menu.add(Menu.NONE, Menu.NONE, Menu.NONE,
					getString(R.string.unsubscribe_business));
			result = true;
		}
		
		return result;
	}

	/**
	 * 使用back按钮响应事件.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the page, and the event is still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * menu按钮响应事件.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case Menu.NONE:
			showUnsubscribeDialog();
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Rechecked before every menu display, so after a state change or a logout the menu stops
		// appearing.
		boolean result = false;
		if (null != currentState && currentState == subscribedState
				&& AppState.active) {
			result = true;
		}

		return result;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		restartState = 1;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The home-page visit flag takes priority: the current state switches to its alternate and
		// the flag is cleared, so this happens once per visit. Otherwise, points reload only after
		// a restart with an active login, and the first start loads nothing here.
		if (HomePageActivity.hasVisited) {
			currentState.switchToAlternate();
			HomePageActivity.hasVisited = false;
		} else {
			if (restartState == 1 && AppState.active) {
				loadIndividualPoints();
			}
		}

	}

	/**
	 * 设置按钮显示/隐藏.
	 */
	private void setActionButtonsVisibility(int visibility) {
		// The banner and the login and register buttons are always shown or hidden together.
		bannerView.setVisibility(visibility);
		loginButton.setVisibility(visibility);
		registerButton.setVisibility(visibility);
	}

	/**
	 * 设置用户积分信息显示/隐藏.
	 */
	private void setInfoVisibility(int visibility) {
		// The content container and its three text fields always get the same visibility.
		contentLayout.setVisibility(visibility);
		userNameView.setVisibility(visibility);
		pointsView.setVisibility(visibility);
		rankView.setVisibility(visibility);
	}

	/**
	 * 设置排行榜显示/隐藏.
	 */
	private void setRankListVisibility(int visibility) {
		rankListView.setVisibility(visibility);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN and ACTION_UP are handled, and a release outside the button still
		// counts as an up. Returning false leaves the event unconsumed, so the view's own touch
		// handling still runs.
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			switch (v.getId()) {
			case R.id.login_mark:
				loginButton.setBackgroundResource(R.drawable.btn_green_login_press);
				break;

			case R.id.register_mark:
				registerButton.setBackgroundResource(R.drawable.btn_orange_register_press);
				break;

			case R.id.mark_button_call:
				orderButton.setBackgroundResource(R.drawable.btn_green_call_press);
				break;

			case R.id.mark_button_unsubscribe:
				unsubscribeButton.setBackgroundResource(R.drawable.btn_unsubscribe_press);
				break;

			default:
				break;
			}
			break;

		case MotionEvent.ACTION_UP:
			switch (v.getId()) {
			case R.id.login_mark:
				loginButton.setBackgroundResource(R.drawable.btn_green_login);
				openPage(1);
				break;

			case R.id.register_mark:
				registerButton.setBackgroundResource(R.drawable.btn_orange_register);
				openPage(2);
				break;

			// Call switches to the ranking and unsubscribe to the own points, so the effect
			// of both depends on the state.
			case R.id.mark_button_call:
				orderButton.setBackgroundResource(R.drawable.btn_green_call);
				currentState.switchToList();
				break;

			case R.id.mark_button_unsubscribe:
				unsubscribeButton.setBackgroundResource(R.drawable.btn_unsubscribe);
				currentState.switchToAlternate();
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}

		return false;
	}

}
