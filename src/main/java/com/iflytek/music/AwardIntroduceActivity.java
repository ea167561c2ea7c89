/*
 * Shows an award banner handed over through the application's bannerDrawable; releasing the gold
 * button starts an AwardIntroduceRunnable on a new thread with the award's image URL.
 * ImageLoadListener callbacks and MyHandler's integer message codes then drive the progress
 * dialog, the retry and exit dialogs, and navigation. A loaded bitmap is passed on by storing it
 * in the application's iconDrawable before DetailActivity starts. The static accessors expose
 * private fields and startDownload to helper classes in another package.
 */
package com.iflytek.music;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import unnamed.AwardDialogClickListener;
import unnamed.AwardDismissListener;
import unnamed.AwardExitListener;
import unnamed.AwardIntroduceRunnable;
import unnamed.ImageLoadListener;
import unnamed.ImageLoader;

public class AwardIntroduceActivity extends Activity implements View.OnTouchListener, ImageLoadListener {

	/**
	 * Created as the activity is constructed on the main thread, so its messages are handled there
	 * even when posted from loader callbacks.
	 */
	private MyHandler handler = new MyHandler(this);

	private AbsoluteLayout rootLayout;
	private ImageButton awardButton;
	private ImageButton listButton;
	/**
	 * Holds the image URL last read from the AwardModel; getAwardId exposes it.
	 */
	private String awardId;

	/**
	 * Set by message -1 and dismissed by -2; null until -1 arrives, which the handler checks
	 * before each use.
	 */
	ProgressDialog progressDialog;
	AlertDialog alertDialog;

	/**
	 * Its listener is set only when the gold button is released; onDestroy cancels and clears it.
	 */
	private ImageLoader imageLoader = new ImageLoader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MusicIMCApplication.openActivities.add(this);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.awardintroduce);
		initViews();
	}

	private void initViews() {
		rootLayout = (AbsoluteLayout) findViewById(R.id.rl_award_exchangs_hd);

		// Takes the banner and clears the application field, so the bitmap is handed over once and
		// not kept by the application.
		MusicIMCApplication app = (MusicIMCApplication) this.getApplication();
		if (app.bannerDrawable != null) {
			BitmapDrawable drawable = app.bannerDrawable;
			rootLayout.setBackgroundDrawable(drawable);
			app.bannerDrawable = null;
		} else {
			// Without a banner, a toast saying there is no award information is shown and the
			// screen finishes.
			Toast.makeText(this, "没有奖励信息！", Toast.LENGTH_SHORT).show();
			this.finish();
		}

		awardButton = (ImageButton) findViewById(R.id.ib_award_exchangs_gold);
		// Both buttons start with their normal images; onTouch swaps to selected on press and back
		// on release.
		awardButton.setBackgroundResource(R.drawable.gold_normal);
		awardButton.setOnTouchListener(this);

		listButton = (ImageButton) findViewById(R.id.ib_award_exchangs_gold_record);
		listButton.setBackgroundResource(R.drawable.record_normal);
		listButton.setOnTouchListener(this);

	}

	@Override
	protected void onDestroy() {
		if (imageLoader != null) {
			// The loader is cancelled and cleared before super.onDestroy.
			imageLoader.cancel();
			imageLoader.clear();
		}
		super.onDestroy();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				switch (v.getId()) {
					case R.id.ib_award_exchangs_gold:
						awardButton.setBackgroundResource(R.drawable.gold_selected);
						break;

					case R.id.ib_award_exchangs_gold_record:
						listButton.setBackgroundResource(R.drawable.record_selected);
						break;

					default:
						break;
				}
			}
				break;

			case MotionEvent.ACTION_UP: {
				switch (v.getId()) {
					case R.id.ib_award_exchangs_gold:
						awardButton.setBackgroundResource(R.drawable.gold_normal);
						// The listener is attached just before the download, so image callbacks
						// reach this activity.
						imageLoader.setListener(this);

						// The award's image URL from the application's AwardModel serves as the id
						// handed to the download.
						awardId = ((MusicIMCApplication) this.getApplication()).getAwardModel().getImageUrl();

						startDownload(awardId);

						break;

					case R.id.ib_award_exchangs_gold_record:
						listButton.setBackgroundResource(R.drawable.record_normal);
						openActivity(1);
						break;

					default:
						break;
				}
			}
				break;

			default:
				break;
		}
		// Returning false leaves the event unconsumed, so the view's own handling still runs.
		return false;
	}

	/**
	 * Index 0 opens DetailActivity and 1 opens AwardListActivityNew; callers here pass only these
	 * two values.
	 */
	private void openActivity(int index) {
		Intent intent = new Intent();
		switch (index) {
			case 0:
				intent.setClass(this, DetailActivity.class);
				break;
			case 1:
				intent.setClass(this, AwardListActivityNew.class);
				break;
			default:
				break;
		}
		startActivity(intent);
		// Fade animations replace the default transition and are applied right after
		// startActivity.
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	}

	/**
	 * Static accessors like this take the activity explicitly so helper classes can reach its
	 * private members.
	 */
	public static ProgressDialog getProgressDialog(AwardIntroduceActivity a) {
		return a.progressDialog;
	}

	public static void downloadAward(AwardIntroduceActivity a, String id) {
		a.startDownload(id);
	}

	private void startDownload(String awardId) {

		// Each call starts a fresh thread running AwardIntroduceRunnable for the given id.
		new Thread(new AwardIntroduceRunnable(this, awardId)).start();
	}

	public static String getAwardId(AwardIntroduceActivity a) {
		return a.awardId;
	}

	public static AwardIntroduceActivity.MyHandler getHandler(AwardIntroduceActivity a) {
		return a.handler;
	}

	public static ImageLoader getLoader(AwardIntroduceActivity a) {
		return a.imageLoader;
	}

	@Override
	public void onStart(ImageLoader loader) {

	}

	@Override
	public void onItemError(ImageLoader loader, int index, int errorCode) {
		// Any error posts -6, the exit dialog; the index and error code are not used.
		handler.sendEmptyMessage(-6);
	}

	@Override
	public void onItemLoaded(ImageLoader loader, int index, Bitmap bitmap) {
		// A null bitmap posts -5, the retry dialog, and stops; a real one first posts -2 to close
		// the progress dialog.
		if (bitmap != null) {
			handler.sendEmptyMessage(-2);
		} else {
			handler.sendEmptyMessage(-5);
			return;
		}

		// Wraps the bitmap and stores it on the application, where DetailActivity.initViews takes
		// and clears it; -16 then opens that screen.
		BitmapDrawable drawable = new BitmapDrawable(bitmap);
		((MusicIMCApplication) this.getApplication()).iconDrawable = drawable;
		handler.sendEmptyMessage(-16);
	}

	@Override
	public void onFinished(ImageLoader loader) {
	}

	/**
	 * The award dialog listeners are built with this handler rather than with the activity.
	 */
	public static class MyHandler extends Handler {
		public final AwardIntroduceActivity activity;

		public MyHandler(AwardIntroduceActivity act) {
			this.activity = act;
		}

		// Non-negative values are download progress in percent, negative values are commands
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// For example, what = 42 sets the dialog text to the loading string followed by 42%,
			// while -1, -2, -5, -6 and -16 select the actions below.
			if (msg.what >= 0) {
				if (getProgressDialog(activity) != null) {
					getProgressDialog(activity).setMessage(activity.getString(R.string.txg_loading) + msg.what + "%");
				}
			} else {
				switch (msg.what) {
					case -1: // show the download progress dialog
						// ProgressDialog.show creates and displays the dialog at once; the
						// reference is kept so progress updates and -2 can reach it.
						activity.progressDialog = ProgressDialog.show(activity, null,
								activity.getString(R.string.txg_loading));
						break;
					case -2: // dismiss the progress dialog
						if (getProgressDialog(activity) != null && getProgressDialog(activity).isShowing()) {
							getProgressDialog(activity).dismiss();
						}
						break;
					case -5: // ask whether to retry
						// Back cannot dismiss this dialog; yes goes to AwardDialogClickListener
						// and cancel to AwardDismissListener.
						activity.alertDialog = CustomerDialog.createDialog(activity, activity.getString(R.string.dialog_title),
								"是否重试？", false, null, activity.getString(R.string.yes),
								activity.getString(R.string.cancel), new AwardDialogClickListener(this),
								new AwardDismissListener(this));
						break;
					case -6: // loading failed
						// Only a yes button appears, because CustomerDialog adds the negative
						// button only when both its text and listener are non-null.
						activity.alertDialog = CustomerDialog.createDialog(activity, activity.getString(R.string.dialog_title),
								activity.getString(R.string.dialog_exit_message), false, null,
								activity.getString(R.string.yes), null, new AwardExitListener(this), null);
						break;
					case -16: // open the award detail screen
						// Falls through to default, which does nothing more.
						activity.openActivity(0);
					default:
						break;
				}
			}
		}
	}

}
