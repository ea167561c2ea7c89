/*
 * Order page for a logged-in user. It shows song, singer, price and expiry date from the launching
 * Intent, and the download button starts an OrderMusicLoginThread. sendOrder assembles the order
 * URL from baseOrderUrl, the saved session id and resourceNo, parses the XML reply and reports the
 * outcome to that thread's handler. It keeps the server text in dialogMessage for the confirm or
 * fail dialog. onPause dismisses a showing progress dialog and drops the thread.
 */
package com.iflytek.music;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.iflytek.entity.OrderMusicXmlResult;

import unnamed.FinishOnClickListener;
import unnamed.NoOpClickListener;
import unnamed.OrderMusicLoginThread;
import unnamed.HttpFetcher;
import unnamed.ServiceUrls;
import unnamed.AppUtils;
import unnamed.XmlParser;

/**
 * 登陆用户下单页面
 */

public class OrderMusicLoginActivity extends Activity implements OnClickListener{
	/**
	 * 歌名
	 */
	private TextView songNameView;
	/**
	 * 歌手名
	 */
	private TextView singerNameView;

	/**
	 * 价格
	 */
	private TextView priceView;

	/**
	 * 有效期
	 */
	private TextView expireDateView;
	/**
	 * 下载按钮
	 */
	private ImageButton downloadButton;

	/**
	 * 取消按钮
	 */
	private ImageButton cancelButton;
	/**
	 * 进度旋转对话框
	 */
	private ProgressDialog progressDialog;

	/**
	 * 订购线程
	 */
	private OrderMusicLoginThread orderThread;

	/**
	 * Price text shown to the user: the formatted extra followed by 元 in every case.
	 */
	private String price;
	/**
	 * Sent as the ringno parameter of the order URL.
	 */
	private String resourceNo;

	/**
	 * Starts false. Only sendOrder changes it, and only when the reply has a non-null code.
	 */
	private boolean orderSucceeded = false;

	/**
	 * Set in onCreate from ServiceUrls.userRingSessionUrl. orderUrl is rebuilt from it for each
	 * order.
	 */
	private String baseOrderUrl;
	private String orderUrl;

	/**
	 * Body text for both dialogs. It keeps the previous reply's message when parsing returns null.
	 */
	private String dialogMessage;
	private boolean pageVisible;

	/**
	 * Static accessors let outside code read or replace the private dialog. setProgressDialog
	 * returns its argument.
	 */
	public static ProgressDialog getProgressDialog(OrderMusicLoginActivity activity) {
		return activity.progressDialog;
	}

	public static ProgressDialog setProgressDialog(OrderMusicLoginActivity activity,
			ProgressDialog pDialog) {
		activity.progressDialog = pDialog;
		return pDialog;
	}

	public static boolean isPageVisible(OrderMusicLoginActivity activity) {
		return activity.pageVisible;
	}

	/**
	 * Relies on setContentView(order_music_login) having run first. The expireDate extra is shown
	 * exactly as received.
	 */
	public void initViews() {
		this.pageVisible = true;

		this.songNameView = (TextView) findViewById(R.id.song_name);

		this.singerNameView = (TextView) findViewById(R.id.singer_name);

		this.priceView = (TextView) findViewById(R.id.price);
		this.expireDateView = (TextView) findViewById(R.id.expire_date);

		this.downloadButton = (ImageButton) findViewById(R.id.button_download);

		this.cancelButton = (ImageButton) findViewById(R.id.button_cancel);

		this.downloadButton.setOnClickListener(this);

		this.cancelButton.setOnClickListener(this);

		Intent intent = getIntent();
		showSongInfo(intent);

		this.price = intent.getStringExtra("price");

		this.price = AppUtils.formatVersion(price);
		this.price = this.price+"元";
		this.priceView.setText(price);
		this.expireDateView.setText(intent.getStringExtra("expireDate"));
		this.resourceNo = intent.getStringExtra("resourceNo");
	}

	/**
	 * For example, a twelve-character song name becomes its first eight characters, a newline and
	 * the remaining four, unless the ninth character is ")". Singer names are always split after
	 * eight characters.
	 */
	public void showSongInfo(Intent intent) {
		String songName = intent.getStringExtra("songName");
		
		String singerName = intent.getStringExtra("songerName");

		// 超过8个字符时换行，第9个字符为")"时不换行
		if (songName.length() > 8) {
			// substring(8, 9) is the ninth character, which exists because the length is above
			// eight.
			if (!")".equals(songName.substring(8, 9))) {
				songName = songName.substring(0, 8) + "\n"
						+ songName.substring(8);
			}
		}
		songNameView.setText(songName);
		
		if (singerName.length() > 8) {
			singerName = singerName.substring(0, 8) + "\n"
					+ singerName.substring(8);
		}
		singerNameView.setText(singerName);
	}

	public void setButtonsEnabled(boolean enable) {
		downloadButton.setEnabled(enable);
		cancelButton.setEnabled(enable);
	}

	/**
	 * 展示订购界面提示dialog
	 */
	public void showConfirmDialog() {

		// Same body and button text as showFailDialog. Only the title and the listener differ:
		// FinishOnClickListener here, NoOpClickListener there.
		CustomerDialog.createDialog(this,getString(R.string.order_confirm), dialogMessage,
				false, null, null, getString(R.string.bo), null,
				new FinishOnClickListener(this));
	}

	public void showFailDialog() {

		CustomerDialog.createDialog(this, getString(R.string.order_fail), dialogMessage, false,
				null, null, getString(R.string.bo), null,
				new NoOpClickListener(this));

	}

	/**
	 * Replaces orderThread with a fresh thread on each call, so sendOrder signals only the most
	 * recent thread's handler.
	 */
	public void startOrderThread() {
		orderThread = new OrderMusicLoginThread(this);
		orderThread.start();
	}

	/**
	 * Message sequence to the handler: 2 always, then -12 with network_problem if parsing returns
	 * null, 3 if code is exactly "failure", or 4 for any other non-null code. Each send is skipped
	 * when the thread or its handler is null.
	 */
	public void sendOrder() {
		buildOrderUrl();
		String responseText = HttpFetcher.fetchText(orderUrl);
		// 调用xml解析工具,解析获取到的数据
		OrderMusicXmlResult orderMusicResult = XmlParser.parseOrderMusic(responseText);
		if (null != orderThread && null != orderThread.handler) {
			orderThread.handler.sendEmptyMessage(2);
		}
		if (orderMusicResult == null) {
			// 更新UI 弹出提示信息
			if (null != orderThread && null != orderThread.handler) {
				orderThread.handler.sendTextMessage(-12, getString(R.string.network_problem));
			}
		} else {
			dialogMessage=orderMusicResult.message;
			if (null != orderMusicResult.code) {
				if (orderMusicResult.code.equals("failure")) {
					if (null != orderThread && null != orderThread.handler) {
						orderThread.handler.sendEmptyMessage(3);
					}
					orderSucceeded = false;
				} else {
					if (null != orderThread && null != orderThread.handler) {
						orderThread.handler.sendEmptyMessage(4);
					}
					orderSucceeded=true;
				}
			}
		}
	}

	/**
	 * Produces baseOrderUrl + session + "&ringno=" + resourceNo + "&cmd=order". For example,
	 * session S and resource 42 give base + "S&ringno=42&cmd=order". Without a stored session, the
	 * fixed default string is used.
	 */
	public void buildOrderUrl() {
		orderUrl = baseOrderUrl;
		SharedPreferences sharedPreferences = getSharedPreferences("MusicIMC",
				Activity.MODE_PRIVATE);

		String sessionid = sharedPreferences
				.getString("sessionid", "DEFAULT_SESSION_ID_PLACEHOLDER");
		orderUrl += sessionid + "&";
		orderUrl += "ringno=" + resourceNo + "&";
		orderUrl += "cmd=order";
	}

	@Override
	public void onClick(View view) {
		if (view == downloadButton) {
			startOrderThread();
		}

		if (view == cancelButton) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// 全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.order_music_login);

		setTitle(R.string.title_order_music);
		this.baseOrderUrl = ServiceUrls.userRingSessionUrl();
		initViews();
		AppUtils.disableKeyguard2(this, "OrderMusicLoginActivity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The thread is interrupted only if the progress dialog was showing. Nulling orderThread
		// stops any later sendOrder from messaging its handler.
		this.pageVisible = false;

		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();

			if (null != this.orderThread) {
				this.orderThread.interrupt();
				this.orderThread = null;
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate, so both buttons start
		// enabled.
		setButtonsEnabled(true);

		this.pageVisible = true;
	}
}
