/*
 * Draws one string at a time, centred vertically, and scrolls it leftward across the view in
 * 5-pixel steps spaced 100 ms apart. When one string leaves the view, the next one enters from the
 * right edge. Gaining focus stops the scrolling and shows the current string still, in red, and
 * the d-pad left and right keys step through the strings; losing focus restarts the scroll in
 * white.
 */
package com.iflytek.somusic.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdboardHandler;

public class AdboardView extends View {

	private TextPaint textPaint = null;
	private List texts = null;
	/**
	 * Position in texts of the string being shown.
	 */
	private int index = 0;
	/**
	 * How far the string's centre sits left of the view's centre, in pixels; a negative value
	 * means right of centre.
	 */
	private float offset = 0;

	public AdboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public AdboardView(Context context) {
		super(context);
		initView();
	}

	/**
	 * Field initializers run before the constructor bodies, so this handler already exists when
	 * initView calls resumeScroll.
	 */
	private Handler scrollHandler = new AdboardHandler(this);

	private void initView() {
		index = 0;
		offset = 0;
		textPaint = new TextPaint();
		textPaint.setTextSize(18);
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
		
		setFocusable(true);
		resumeScroll();
	}
	

	private void drawText(final Canvas canvas) {

		// Nothing is drawn until setText has supplied a string.
		if (texts == null || texts.isEmpty())
			return;

		canvas.drawText((String) texts.get(index), getWidth() / 2 - offset,
				getHeight() / 2, textPaint);

	}
	
	/**
	 * These static entry points expose the private scroll step and the rescheduling to other
	 * classes.
	 */
	public static void stepScrollOf(AdboardView v) {
		v.stepScroll();
	}
	
	/**
	 * Moves index by one with wrap-around in either direction and recentres the new string; with a
	 * one-item list, index stays 0.
	 */
	private void switchText(boolean prev) {
		if (prev) {
			index--;
			if (index < 0)
				index = texts.size() - 1;
		}
		else {
			index++;
			if (index >= texts.size()) 
				index = 0;			
		}

		offset = 0;
		invalidate();		
	}
	
	private void resumeScroll() {
		textPaint.setColor(Color.WHITE);
		scheduleScroll();
	}

	public static void scheduleScrollOf(AdboardView v) {
		v.scheduleScroll();
	}

	private void pauseScroll() {
		// Dropping every pending message stops the scroll, so the string stays still and centred
		// while the view has focus.
		scrollHandler.removeCallbacksAndMessages(null);
		textPaint.setColor(Color.RED);
		offset = 0;
		invalidate();
	}

	private void scheduleScroll() {
		// Removing any pending step first keeps at most one queued, so repeated resumes do not
		// speed up the scroll.
		scrollHandler.removeMessages(0);
		Message msg = scrollHandler.obtainMessage(0);
		scrollHandler.sendMessageDelayed(msg, 100);
	}

	private void stepScroll() {
		float delta = 5;

		// Example: width 200 and string width 100 give a limit of 150, so offset runs from -150,
		// where the string sits just past the right edge, to 150, where it sits just past the left
		// edge. stepScroll reads texts, so setText must come before the first step.
		if (offset + delta - (textPaint.measureText((String) texts.get(index)) + getWidth()) / 2 > 0) {
			index++;
			if (index >= texts.size())
				index = 0;

			offset = - (textPaint.measureText((String) texts.get(index)) + getWidth()) / 2;
		}
		else
			offset += delta;
		invalidate();
	}
	
	
	//API
	public void setText(String text) {			
		// Replaces any earlier list with this single string; the next scroll step redraws it.
		texts = new ArrayList();
		texts.add(text);
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		drawText(canvas);
	}
	
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		if (gainFocus)
			pauseScroll();
		else
			resumeScroll(); 
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Left and right consume the key and show the previous or next string; other keys go to
		// View.
		boolean handled;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			switchText(true);
			handled = true;
			break;
			
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			switchText(false);
			handled = true;
			break;
			
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;
	}

}
