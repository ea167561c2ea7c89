package com.iflytek.music;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

public class CustomerDialog {
	public static AlertDialog.Builder builder;
	public static AlertDialog dialog;

	/**
	 * 自定义对话框
	 * 
	 * @param context
	 * 上下文
	 * @param title
	 * 标题句柄
	 * @param message
	 * 消息内容句柄
	 * @param cancelable
	 * 是否可以点击back键取消
	 * @param icon
	 * 对话框标题图标
	 * @param mPosButtonText
	 * 确定按钮文字
	 * @param mNegButtonText
	 * 取消按钮文字
	 * @param mPosLis
	 * 确定按钮监听
	 * @param mNegLis
	 * 取消按钮监听
	 */
	public static AlertDialog createDialog(Context context, String title, String message,
			boolean cancelable, Drawable icon, String mPosButtonText, String mNegButtonText,
			DialogInterface.OnClickListener mPosLis, DialogInterface.OnClickListener mNegLis) {
		
		// Builder and dialog are kept in static fields, so each call replaces the previous
		// references.
		builder = new AlertDialog.Builder(context);
		
		if (title != null) {
			builder.setTitle(title);
		}
		if (message != null) {
			builder.setMessage(message);
		}
		builder.setCancelable(cancelable);
		if (icon != null) {
			builder.setIcon(icon);
		}
		
		// A button is added only when both its text and its listener are non-null. Passing null
		// for either leaves that button out.
		if (mPosButtonText != null && mPosLis != null) {
			builder.setPositiveButton(mPosButtonText, mPosLis);
		}
		if (mNegButtonText != null && mNegLis != null) {
			builder.setNegativeButton(mNegButtonText, mNegLis);
		}
		// The dialog is already shown when returned, so callers need not call show.
		dialog = builder.create();
		dialog.show();

		return dialog;
	}
}
