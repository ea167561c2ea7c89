/*
 * Progress bar that stretches a fill bitmap from the left edge to a position proportional to
 * progress over maxValue, with a square thumb centred there. Progress is clamped to 0..maxValue;
 * the max starts at 100, and setMax ignores values that are not positive, so the division in
 * onDraw never uses zero.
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

public class SingScoreProgress extends View
{

	private int maxValue = 0;
	private int progress = 0;
	private Bitmap progressFill = null;
	private Bitmap thumbBitmap = null;
	private Rect thumbRect = null;
	private Rect progressRect = null;

	public SingScoreProgress(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initBitmaps();
	}

	public SingScoreProgress(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initBitmaps();
	}

	public SingScoreProgress(Context context)
	{
		super(context);
		initBitmaps();
	}

	private void initBitmaps()
	{
		maxValue = 100;
		progress = 0;
		progressFill = BitmapFactory.decodeResource(getResources(), R.drawable.sss_bar_fill);
		thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.progress_bar_thumb);
		thumbRect = new Rect();
		progressRect = new Rect();
	}

	public void setProgress(int newProgress)
	{
		// With a max of 100, 150 is stored as 100 and -5 as 0.
		if (newProgress < 0)
		{
			progress = 0;
		} else if (newProgress > maxValue)
		{
			progress = maxValue;
		} else
		{
			progress = newProgress;
		}
		this.invalidate();
	}

	public void setMax(int max)
	{
		// Leaves the current progress unchanged and does not invalidate.
		if (max > 0)
			maxValue = max;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Width 200 with progress 30 of 100 gives x = 60.
		int x = progress * this.getWidth() / maxValue;
		thumbRect.set(x - this.getHeight() / 2, 0, x + this.getHeight() / 2, this.getHeight());
		progressRect.set(0, 0, x, this.getHeight());
		canvas.drawBitmap(progressFill, null, progressRect, null);
		canvas.drawBitmap(thumbBitmap, null, thumbRect, null);
	}
}
