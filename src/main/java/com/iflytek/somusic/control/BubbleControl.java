/*
 * A text bubble that shows either a score, with a background chosen by its value, or a plain
 * message. Each show queues one message for its handler 1500 ms later; hideBubble cancels that
 * message and hides the bubble at once.
 */
package com.iflytek.somusic.control;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.iflytek.somusic.R;

import unnamed.BubbleHideHandler;

public class BubbleControl extends TextView{

	private Handler hideHandler = new BubbleHideHandler(this);
	
	public BubbleControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BubbleControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BubbleControl(Context context) {
		super(context);
	}
	
	private void showTemporarily() {
		setVisibility(VISIBLE);
		// Clearing pending messages first means that only the latest show's 1500 ms delay is
		// running.
		hideHandler.removeCallbacksAndMessages(null);
		hideHandler.sendEmptyMessageDelayed(0, 1500);
	}
	
	public void hideBubble() {
		hideHandler.removeCallbacksAndMessages(null);
		setVisibility(GONE);
	}
	
	public void showScore(int value) {
		// Scores below 60 use bubble2, 60 to 79 use bubble1, and 80 and above use bubble0; for
		// example, 75 gives bubble1.
		if (value < 60)
			setBackgroundResource(R.drawable.bubble2);
		else if (value < 80)
			setBackgroundResource(R.drawable.bubble1);
		else
			setBackgroundResource(R.drawable.bubble0);
		
		setText(String.valueOf(value));
		showTemporarily();
	}

	public void showText(String text) {
		setBackgroundResource(R.drawable.bubbletext);
		setText(text);
		showTemporarily();
	}
	
}
