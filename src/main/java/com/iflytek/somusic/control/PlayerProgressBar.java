/*
 * Horizontal playback bar that stretches a fill bitmap from the left edge to a position
 * proportional to progress out of a fixed 1000, and draws a square thumb centred on that position.
 */
package com.iflytek.somusic.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.iflytek.somusic.R;

public class PlayerProgressBar extends View
{
	/**
	 * Fixed scale, so setProgress takes thousandths of the width; values are stored without
	 * clamping, and anything outside 0..1000 places x outside the view.
	 */
	private final int maxProgress = 1000;
	private Bitmap progressFill = null;
	private Bitmap thumbBitmap = null;
	private Rect thumbRect = null;
	private Rect progressRect = null;
	private int progress = 0;
	private int maxValue = 0;

	public PlayerProgressBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initBitmaps();
	}

	public PlayerProgressBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initBitmaps();
	}

	public PlayerProgressBar(Context context)
	{
		super(context);
		initBitmaps();
	}

	private void initBitmaps()
	{
		progressFill = BitmapFactory.decodeResource(getResources(), R.drawable.progress_bar_fill);
		thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.progress_bar_thumb);
		this.maxValue = maxProgress;
		this.progress = 0;
		thumbRect = new Rect();
		progressRect = new Rect();
	}
	
	public void setProgress(int value)
	{
		progress = value;
		this.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Width 300 with progress 250 gives x = 75.
		int x = progress * this.getWidth() / maxValue;
		// The thumb is a square with sides equal to the view height, centred on x. The vertical
		// bounds span the view's own height, from 0 to getHeight.
		thumbRect.set(x - this.getHeight() / 2, 0, x + this.getHeight() / 2,
				this.getHeight());
		// The fill bitmap is stretched to cover [0, x] at full view height.
		progressRect.set(0, 0, x, this.getHeight());
		canvas.drawBitmap(progressFill, null, progressRect, null);
		canvas.drawBitmap(thumbBitmap, null, thumbRect, null);
	}
}
