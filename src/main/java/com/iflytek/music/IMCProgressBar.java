/*
 * A ProgressDialog tied to its owning Activity: Back closes the dialog, restarts the shared effect
 * player and finishes that Activity, Search is swallowed, and other keys pass through unchanged.
 */
package com.iflytek.music;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

public class IMCProgressBar extends ProgressDialog {
	private Activity activity;
	public IMCProgressBar(Context context){
		super(context);
		// The context must be an Activity, or the cast throws ClassCastException; it is kept so
		// Back can finish the screen.
		activity=(Activity)context;
	}
	/**
	 * Does nothing when SplashActivity.player is null.
	 */
	public void notifyCancel(){
		if(SplashActivity.player!=null){
			SplashActivity.player.startEffectPlayer();
		}
	}
	/**
	 * 重载ProgressDialog的方法，用户屏蔽按键事件
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Returning true after finishing consumes Back so the default cancel handling never runs;
		// dismiss comes first so the dialog is gone before the Activity closes.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			this.dismiss();
			//点击进度条返回键，进来对播放的背景音乐进行停止或播放
			notifyCancel();
			activity.finish();
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
			// Search is consumed with no action.
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
		return true;
	}
}
