/*
 * Order confirmation page for one ring resource. It shows the song, singer and price from the
 * launching Intent, and each tap on download starts a ZhenLingLoadThread that is given this
 * activity. sendOrder builds an order URL from orderBaseUrl, the session id saved in the MusicIMC
 * preferences and resourceNo. It fetches and parses the XML reply, reports the outcome as message
 * codes to the current thread's handler, and keeps the server text in dialogMessage for the
 * confirm or fail dialog. onPause dismisses a showing progress dialog and drops the thread.
 */
package com.iflytek.music;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.iflytek.entity.OrderMusicXmlResult;

import unnamed.ZhenLingFinishListener;
import unnamed.ZhenLingNoopListener;
import unnamed.ZhenLingLoadThread;
import unnamed.HttpFetcher;
import unnamed.ServiceUrls;
import unnamed.AppUtils;
import unnamed.XmlParser;

/**
 * 诤令下载页面
 */

public class LoginZhenLingDownloadActivity extends Activity implements OnClickListener{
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
	 * 下载按钮
	 */
	private ImageButton downloadButton;

	/**
	 * 取消按钮
	 */
	private ImageButton cancelButton;

	/**
	 * Display text for the price: the Intent extra after AppUtils.formatVersion, with a unit
	 * appended in initViews.
	 */
	private String price;

	/**
	 * Raw ProductType extra. It chooses the unit appended to price.
	 */
	private String productType;

	/**
	 * 进度旋转对话框
	 */
	private ProgressDialog progressDialog;

	/**
	 * 诤令下载线程
	 */
	private ZhenLingLoadThread orderThread;

	/**
	 * Ring number, sent as the ringno parameter of the order URL.
	 */
	private String resourceNo;

	/**
	 * Taken unchanged from the downloadUrl extra and opened by openDownloadUrl through an
	 * ACTION_VIEW Intent.
	 */
	private String downloadUrl;

	/**
	 * Starts false. sendOrder sets it only when the reply has a non-null code: false for
	 * "failure", true for any other code. A null reply or null code leaves it unchanged.
	 */
	private boolean orderSucceeded = false;

	/**
	 * Set in onCreate from ServiceUrls.userRingSessionUrl. buildOrderUrl appends the session id to
	 * it directly, with no separator added.
	 */
	private String orderBaseUrl;
	private String orderUrl;

	/**
	 * Server message from the last parsed order reply, used as the body of both the confirm and
	 * the fail dialog.
	 */
	private String dialogMessage;
	/**
	 * True from initViews or onResume until onPause. Code outside this class reads it through the
	 * static isPageVisible.
	 */
	private boolean pageVisible;

	/**
	 * Static accessors let code outside this class read and replace the private progressDialog.
	 * setProgressDialog returns its argument, so the call can be used inside an assignment.
	 */
	public static ProgressDialog getProgressDialog(
			LoginZhenLingDownloadActivity activity) {
		return activity.progressDialog;
	}

	public static ProgressDialog setProgressDialog(
			LoginZhenLingDownloadActivity activity, ProgressDialog pDialog) {
		activity.progressDialog = pDialog;
		return pDialog;
	}

	public static boolean isPageVisible(LoginZhenLingDownloadActivity activity) {
		return activity.pageVisible;
	}

	/**
	 * Must run after setContentView, because every findViewById here expects the
	 * singer_order_login layout to be in place.
	 */
	public void initViews() {
		this.pageVisible = true;

		this.songNameView = (TextView) findViewById(R.id.song_name);

		this.singerNameView = (TextView) findViewById(R.id.singer_name);

		this.priceView = (TextView) findViewById(R.id.price);

		this.downloadButton = (ImageButton) findViewById(R.id.button_download);

		this.cancelButton = (ImageButton) findViewById(R.id.button_cancel);

		this.downloadButton.setOnClickListener(this);

		this.cancelButton.setOnClickListener(this);

		Intent intent = getIntent();
		showSongInfo(intent);

		this.price = intent.getStringExtra("price");
        this.productType = intent.getStringExtra("ProductType");
		this.price = AppUtils.formatVersion(price);
		// Case-insensitive match, so "2g" or "2G" gives a price ending in 元 and any other product
		// type gives one ending in M.
		if(productType.equalsIgnoreCase("2g")) {
			this.price = this.price+"元";
		}else {
			this.price = this.price+"M";
		}
		this.priceView.setText(price);
		this.resourceNo = intent.getStringExtra("resourceNo");
		downloadUrl = intent.getStringExtra("downloadUrl");
	}

	/**
	 * A name longer than eight characters gets a newline after its eighth character. For example,
	 * a ten-character name becomes eight characters, a line break, then the last two. A null name
	 * skips the split and is set as it is.
	 */
	public void showSongInfo(Intent intent) {
		String songName = intent.getStringExtra("songName");

		String singerName = intent.getStringExtra("songerName");

		// 超过8个字符时换行
		if (null != songName && songName.length() > 8) {
			songName = songName.substring(0, 8) + "\n"
					+ songName.substring(8);
		}
		songNameView.setText(songName);

		if (null != singerName && singerName.length() > 8) {
			singerName = singerName.substring(0, 8) + "\n"
					+ singerName.substring(8);
		}
		singerNameView.setText(singerName);
	}

	/**
	 * The two buttons always share one enabled state. onResume turns both back on.
	 */
	public void setButtonsEnabled(boolean enable) {
		downloadButton.setEnabled(enable);
		cancelButton.setEnabled(enable);
	}

	/**
	 * 展现订购音乐对话框
	 */
	public void showConfirmDialog() {

		// Shows dialogMessage under the order_confirm title with a ZhenLingFinishListener built on
		// this activity. showFailDialog passes the same arguments except for the order_fail title
		// and a ZhenLingNoopListener.
		CustomerDialog.createDialog(this, getString(R.string.order_confirm),
				dialogMessage, false, null, null, getString(R.string.bo),
				null, new ZhenLingFinishListener(this));
	}

	public void showFailDialog() {

		CustomerDialog.createDialog(this, getString(R.string.order_fail), dialogMessage,
				false, null, null, getString(R.string.bo), null,
				new ZhenLingNoopListener(this));

	}

	/**
	 * Opens downloadUrl in whatever app handles ACTION_VIEW, once the order has gone through.
	 */
	public void openDownloadUrl() {
		// Logs the target URL under the imc tag before handing it to the system.
		Log.i("imc", downloadUrl);

		// Uri.parse accepts any string. startActivity throws ActivityNotFoundException if no
		// installed app handles ACTION_VIEW for the resulting URI.
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
		startActivity(i);
	}

	/**
	 * Builds the URL, fetches the reply and parses it with XmlParser.parseOrderMusic. If
	 * orderThread and its handler both exist, it sends code 2 first in every case. It then sends
	 * -12 with the network_problem text when parsing returns null, 3 when code is "failure", or 4
	 * for any other non-null code. A reply whose code is null only updates dialogMessage.
	 */
	public void sendOrder() {
		buildOrderUrl();
		String responseText = HttpFetcher.fetchText(orderUrl);
		// 调用xml解析工具,解析获取到的数据
		OrderMusicXmlResult orderMusicResult = XmlParser.parseOrderMusic(responseText);
		if (null != orderThread && null != orderThread.handler) {
			orderThread.handler.sendEmptyMessage(2);
		}
		if (orderMusicResult == null ) {
			// 更新UI 弹出提示信息
			if (null != orderThread && null != orderThread.handler) {
				orderThread.handler.sendTextMessage(-12, getString(R.string.network_problem));
			}
		} else {
			dialogMessage=orderMusicResult.message;
			if (null != orderMusicResult.code) {
				// The comparison is exact and case-sensitive. Only the literal "failure" counts as
				// failed, so "FAILURE" or "ok" both take the success branch.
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
	 * Rebuilds orderUrl from the base on every call, so repeated orders do not stack parameters.
	 * With base B, session S and resourceNo 123, the result is B + "S&ringno=123&cmd=order". If no
	 * sessionid is stored, a fixed default string takes its place.
	 */
	public void buildOrderUrl() {
		orderUrl = orderBaseUrl;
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
		// Each download tap creates and starts a new thread and overwrites orderThread. sendOrder
		// therefore signals the handler of the latest thread only.
		if (view == downloadButton) {
			orderThread = new ZhenLingLoadThread(this);
			orderThread.start();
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
		setContentView(R.layout.singer_order_login);

		setTitle(R.string.title_order_music);
		// The base URL is set before initViews, so it is ready before any button can start an
		// order.
		this.orderBaseUrl = ServiceUrls.userRingSessionUrl();
		initViews();
		AppUtils.disableKeyguard2(this, "LoginZhenLingDownloadActivity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// pageVisible is cleared first. If the progress dialog is showing, it is dismissed and the
		// thread is interrupted and nulled, so a later sendOrder finds no handler to signal.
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
