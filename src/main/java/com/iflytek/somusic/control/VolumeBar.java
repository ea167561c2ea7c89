/*
 * Vertical volume control built from levelCount clickable ImageViews whose ids are their level
 * numbers, with the highest level at the top. A click sets the shown level, tells the listener,
 * and restarts a two-second Timer that runs a VolumeBarHideTimerTask. hide cancels that timer and
 * posts a VolumeBarHideTask to the view's UI thread.
 */
package com.iflytek.somusic.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iflytek.somusic.R;

import java.util.Timer;

import unnamed.VolumeBarHideTask;
import unnamed.VolumeBarHideTimerTask;
import unnamed.VolumeBarListener;

public class VolumeBar extends LinearLayout implements View.OnClickListener {
	private VolumeBarListener listener;
	private int levelCount;
	private Timer hideTimer;
	private boolean muted = false;

	public VolumeBar(Context context) {
		super(context);
	}

	public VolumeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A cancelled Timer cannot schedule again, which is why restartHideTimer creates a new one.
	 */
	private void cancelHideTimer() {
		if (hideTimer != null) {
			hideTimer.cancel();
			hideTimer = null;
		}
	}

	private void restartHideTimer() {
		cancelHideTimer();
		hideTimer = new Timer();
		// One run, 2000 ms after the last call.
		hideTimer.schedule(new VolumeBarHideTimerTask(this), 2000L);
	}

	public void hide() {
		cancelHideTimer();
		post(new VolumeBarHideTask(this));
	}

	/**
	 * Must be called before setLevel or any click, since both find children by id; calling it
	 * again adds another set of children.
	 */
	public void setLevels(int levels) {
		levelCount = levels;
		this.setOrientation(LinearLayout.VERTICAL);
		this.setPadding(2, 8, 0, 8);
		this.setBackgroundResource(R.drawable.vol_bg);
		// A height of 0 with weight 1 splits the height evenly between levels.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		layoutParams.weight = 1.0f;

		// Children are added from levelCount down to 1, so in the vertical layout the top child
		// has the highest id; all children share one LayoutParams.
		for (int i = levelCount; i > 0; i--) {
			ImageView child = new ImageView(getContext());
			child.setLayoutParams(layoutParams);
			child.setImageResource(R.drawable.vol_low);
			child.setOnClickListener(this);
			// Ids 1..levelCount double as volume levels, and setLevel and onClick depend on this.
			child.setId(i);
			child.setScaleType(ImageView.ScaleType.FIT_XY);
			this.addView(child);
		}
	}

	public void setListener(VolumeBarListener listener) {
		this.listener = listener;
	}

	public void startAutoHide() {
		restartHideTimer();
	}

	/**
	 * Levels 1..level show vol_low and those above show vol_mute, so 0 mutes every level. The
	 * level must be within 0..levelCount, since every id from 1 to level is looked up.
	 */
	public void setLevel(int level) {
		for (int i = 1; i <= level; i++) {
			ImageView ivLevel = (ImageView) this.findViewById(i);
			ivLevel.setImageResource(R.drawable.vol_low);
		}

		for (int i = level + 1; i <= levelCount; i++) {
			ImageView ivLevel = (ImageView) this.findViewById(i);
			ivLevel.setImageResource(R.drawable.vol_mute);
		}
	}

	@Override
	public void onClick(View v) {
		int level = v.getId();

		// The lowest level toggles mute. The first click gives level 1 with muted set true, the
		// next gives level 0 with muted false, and clicking any other level clears muted.
		if (level == 1) {
			if (muted)
				level = 0;

			muted = !muted;
		} else {
			muted = false;
		}

		setLevel(level);

		if (listener != null)
			listener.onVolumeChanged(level);

		// Every click restarts the hide countdown, so the bar stays up while in use.
		restartHideTimer();
	}
}
