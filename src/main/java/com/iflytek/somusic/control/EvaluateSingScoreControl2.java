/*
 * Draws a scrolling pitch-evaluation strip in which the song's tokens are painted in chunks into
 * off-screen bitmaps. The bitmaps slide left as currentTime advances past a cursor pinned at
 * pitchXPosition. fillBitmapInfo resumes at the shared static tokenIndex, picks a begin index
 * (stored in width) and an end index (stored in height) with their times, and paints words, notes
 * and time lines into a bitmap sized to that time span. onDraw passes each of the two static slots
 * through refreshBitmapInfo, which builds a chunk for an empty slot and replaces an expired one
 * with pendingBitmapInfo. A SingScoreRunnable thread is started at construction, and the static
 * helpers expose needsUpdate, chunk preparation and the pending slot outside the instance.
 */
package com.iflytek.somusic.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;

import com.iflytek.singscore.engine.AiSingInputToken;
import com.iflytek.somusic.R;

import unnamed.ImageCacheItem;
import unnamed.ScaleFactors;
import unnamed.SingScoreRunnable;

public class EvaluateSingScoreControl2 extends SingScoreControl
{

	/**
	 * Horizontal scale from milliseconds to pixels; at font scale 1.0 this is 120, so timeToX(500)
	 * gives 60.
	 */
	private static final int pixelsPerSecond = (int) (120.0 * ScaleFactors.getFontScale());
	/**
	 * Screen x of the playhead, where content for currentTime lines up; at scale 1.0 it is 140 px,
	 * which is 140*1000/120 = 1166 ms of lead used in the expiry checks.
	 */
	private static final int pitchXPosition = (int) (140.0 * ScaleFactors.getFontScale());
	private static final int pitchMargin = (int) (5.0 * ScaleFactors.getHeightScale());
	/**
	 * Static and overwritten by each instance's initResources, so every instance uses the value
	 * loaded last.
	 */
	private static int pitchYBase = 0;

	/*********************
	 * 评测界面的显示逻辑 显示的图片分两部分，一部分为已经评测的图片，一部分为当前正在评测的图片
	 * 规则如下：
	 * 当前显示字的个数大于等于20即形成一张图片，拖动到边界值前一部分则会增加另一张预加载图片，一直拖到边界值则左边的图片消除，预加载的图片自动变成当前的图片
	 */
	private static ImageCacheItem bitmapInfoFirst = null;
	/**
	 * Both slots are static and shared by all instances; reset nulls them so the next draw
	 * rebuilds from the start.
	 */
	private static ImageCacheItem bitmapInfoSecond = null;

	public static boolean enabled = true;

	private Paint textPaint = null;
	private Paint linePaint = null;
	private Bitmap cursorBitmap = null;
	private Bitmap bottomBitmap = null;
	private Rect bottomRect = null;
	private Bitmap noteHeadBitmap = null;
	private Bitmap noteTailBitmap = null;
	private short currentPitch = 0;
	/**
	 * Set true at init and whenever a slot expires; prepareNextBitmapInfo sets it false after
	 * building a chunk.
	 */
	private boolean needsUpdate;
	/**
	 * Only written through setPendingBitmapInfo; when a slot expires it takes this value, and if
	 * that is still null the slot is rebuilt on the next refresh.
	 */
	private ImageCacheItem pendingBitmapInfo = null;

	public EvaluateSingScoreControl2(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initResources(context);
	}

	public EvaluateSingScoreControl2(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initResources(context);
	}

	public EvaluateSingScoreControl2(Context context)
	{
		super(context);
		initResources(context);
	}

	/**
	 * Maps a pitch linearly into the bottom strip: endPitch lands at pitchYBase - pitchMargin and
	 * startPitch near the top. Pitch <= 0, or equal bounds (which would divide by zero), gives
	 * pitchYBase. Example: strip height 100, margin 5, base 400, endPitch 40, startPitch 80, p 60
	 * gives offset 90 and 400-5-90*20/40 = 350. Results below the band snap to pitchYBase, and
	 * results above pitchYBase-offset-pitchMargin are set to pitchYBase-offset-2*pitchMargin.
	 */
	private int pitchToY(int p)
	{
		int ret = pitchYBase;

		if (p > 0 && startPitch != endPitch)
		{
			int offset = bottomBitmap.getHeight() - pitchMargin * 2;
			ret = pitchYBase - pitchMargin - offset * (p - endPitch) / (startPitch - endPitch);

			if (ret > pitchYBase - pitchMargin)
				ret = pitchYBase;
			else if (ret < pitchYBase - offset - pitchMargin)
				ret = pitchYBase - offset - pitchMargin * 2;
		}
		return ret;
	}

	private int timeToX(long t)
	{
		// The cast applies to t before the multiply, so the time is narrowed to int first; 2500 ms
		// gives 300 px at 120 px per second.
		return (int) t * pixelsPerSecond / 1000;
	}

	private void initResources(Context context)
	{
		super.initBitmaps();
		pitchYBase = (int) this.getResources().getDimension(R.dimen.evaluation_pitch_ybase);
		noteHeadBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.note_head);
		noteTailBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.note_tail);
		cursorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cursor);
		bottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bottom);
		// The strip's right edge sits at pitchXPosition and its bottom at pitchYBase, so it ends
		// exactly at the playhead.
		bottomRect = new Rect(pitchXPosition - bottomBitmap.getWidth(), pitchYBase - bottomBitmap.getHeight(), pitchXPosition, pitchYBase);
		textPaint = new Paint();
		textPaint.setTextSize((int) this.getResources().getDimension(R.dimen.evaluation_text_size));
		textPaint.setColor(0xff8e3122);
		textPaint.setAntiAlias(true);
		linePaint = new Paint();
		linePaint.setStrokeWidth(2.0f);
		linePaint.setColor(getResources().getColor(R.color.evaluation_line));
		linePaint.setAntiAlias(true);
		needsUpdate = true;
		// The loader thread is started last, after every bitmap and paint it could touch has been
		// set.
		startLoading();
		Log.i("++++++++++++++++++++", "TEXT_SIZE is " + this.getResources().getDimension(R.dimen.evaluation_text_size) + " PITCH_Y_BASE is " + pitchYBase + " PIXEL_PER_SECOND is "
				+ pixelsPerSecond + " PITCH_X_POSITON is " + pitchXPosition);

	}

	private void drawTimeLine(Canvas c, long timestamp, ImageCacheItem temp)
	{
		// Times are made relative to the chunk's startTime because each chunk bitmap begins at x =
		// 0.
		int x = timeToX(timestamp - temp.startTime);
		c.drawLine(x, pitchYBase - bottomBitmap.getHeight(), x, pitchYBase, linePaint);
	}

	private void drawToken(Canvas c, final AiSingInputToken next, int bitmapHeight, ImageCacheItem temp)
	{
		int x1 = timeToX(next.beginTime - temp.startTime);
		int x2 = timeToX(next.endTime - temp.startTime);
		int y = pitchToY(next.pitch);
		// The word's baseline sits evaluation_text_line above the bitmap bottom, starting at the
		// token's begin x.
		c.drawText(next.word, x1, bitmapHeight - (int) this.getResources().getDimension(R.dimen.evaluation_text_line), textPaint);
		drawNote(c, x1, y, x2);
	}

	/**
	 * Advances the static tokenIndex once per token visited, so the next call resumes after this
	 * chunk. Only type-84 tokens set bounds: the first sets width and startTime. A later one
	 * closes the chunk once 20 or more tokens have been visited, or, with fewer, when it sits at
	 * index size-3. For example, with 50 tokens that is index 47. width and height are compared
	 * with -1 as "not yet set".
	 */
	private void fillBitmapInfo(ImageCacheItem temp)
	{
		if (temp == null)
			return;
		int i = 0;
		int num = 0;
		for (i = tokenIndex; i < tokens.size(); i++)
		{
			num++;
			tokenIndex++;
			if (tokens.get(i).type == 84)
			{
				if (num >= 1 && temp.width == -1)
				{
					temp.width = i;
					temp.startTime = tokens.get(i).beginTime;

				} else
				{
					if (num < 20 && temp.height == -1 && i == tokens.size() - 2 - 1)
					{
						temp.height = i;
						temp.endTime = tokens.get(i).endTime;
						break;
					} else
					{
						if (num >= 20 && temp.height == -1)
						{
							temp.height = i;
							temp.endTime = tokens.get(i).endTime;
							break;
						}
					}
				}
			}
		}

		// When no end index was found, nothing is drawn, though tokenIndex has already moved past
		// the scanned tokens.
		if (temp.width != -1 && temp.height != -1)
		{
			AiSingInputToken preToken = null;
			// Pixel width of the time span plus one; a 10,000 ms span gives 1201 px.
			int wholeBitmapWidth = timeToX(temp.endTime - temp.startTime) + 1;
			Log.i("EvaluateSingScoreControl2", "beginIndex is " + temp.width + " endIndex is " + temp.height + " wholeWidth is " + wholeBitmapWidth);
			if (temp.bitmap != null)
			{
				temp.bitmap.recycle();
				temp.bitmap = null;
				System.gc();
			}
			// The chunk is as tall as the view, so it is drawn at y = 0 and shares the view's
			// coordinates.
			temp.bitmap = Bitmap.createBitmap(wholeBitmapWidth, getHeight(), Bitmap.Config.ARGB_4444);
			Canvas c = new Canvas(temp.bitmap);
			for (int k = temp.width; k <= temp.height; k++)
			{
				AiSingInputToken next = tokens.get(k);
				// A non-84 token draws a time line at the previous 84 token's endTime. preToken is
				// set on the first pass because index width always holds a type-84 token.
				if (next.type != 84)
				{
					drawTimeLine(c, preToken.endTime, temp);

				} else
				{
					drawToken(c, next, getHeight(), temp);
					preToken = next;
				}
			}

			c.save(Canvas.ALL_SAVE_FLAG);
			c.restore();
		}
	}

	/**
	 * Draws the head scaled into drawRect and centred on y. The tail runs from the head's right
	 * edge to x2 only when x2 is more than 14 px past x1, and the return value reports whether it
	 * was drawn.
	 */
	private boolean drawNote(Canvas c, int x1, int y, int x2)
	{
		boolean ret = false;
		drawRect.set(x1, y - noteHeadBitmap.getHeight() / 2, x1 + noteHeadBitmap.getWidth(), y + noteHeadBitmap.getHeight() / 2);
		c.drawBitmap(noteHeadBitmap, null, drawRect, null);
		if (x1 + 14 < x2)
		{
			drawRect.set(x1 + noteHeadBitmap.getWidth(), y - (int) this.getResources().getDimension(R.dimen.evaluation_note_tail_y),
					x2, y + (int) this.getResources().getDimension(R.dimen.evaluation_note_tail_y));
			c.drawBitmap(noteTailBitmap, null, drawRect, null);
			ret = true;
		}
		return ret;
	}

	public static boolean isNeedsUpdate(EvaluateSingScoreControl2 evaluateSingScoreControl2)
	{
		return evaluateSingScoreControl2.needsUpdate;
	}

	public static ImageCacheItem getCurrentBitmapInfo(EvaluateSingScoreControl2 evaluateSingScoreControl2)
	{
		return evaluateSingScoreControl2.prepareNextBitmapInfo();
	}

	private ImageCacheItem refreshBitmapInfo(ImageCacheItem bitmapInfo)
	{
		// An empty slot gets a chunk built immediately from the current tokenIndex.
		if (bitmapInfo == null)
		{
			bitmapInfo = new ImageCacheItem();
			fillBitmapInfo(bitmapInfo);
		}

		// The slot expires when its end has scrolled off the left edge, meaning currentTime minus
		// the playhead lead reaches endTime; with endTime 10000 and a lead of 1166 that happens at
		// currentTime 11166.
		if (currentTime - pitchXPosition * 1000 / pixelsPerSecond >= bitmapInfo.endTime)
		{
			if (bitmapInfo.bitmap != null)
			{
				bitmapInfo.bitmap.recycle();
				bitmapInfo.bitmap = null;
				System.gc();
			}
			// The slot takes the pending chunk, possibly null, and needsUpdate signals that a new
			// pending chunk is wanted.
			bitmapInfo = pendingBitmapInfo;
			needsUpdate = true;
		}

		return bitmapInfo;
	}

	private void drawCursor(Canvas canvas)
	{
		int y = pitchToY(currentPitch);
		canvas.drawBitmap(bottomBitmap, null, bottomRect, null);
		// The cursor is right-aligned to the playhead and centred vertically on the current
		// pitch's y.
		drawRect.set(pitchXPosition - cursorBitmap.getWidth(), y - cursorBitmap.getHeight() / 2, pitchXPosition, y + cursorBitmap.getHeight() / 2);
		canvas.drawBitmap(cursorBitmap, null, drawRect, null);
	}

	private void startLoading()
	{
		Thread thread = new Thread(new SingScoreRunnable(this));
		thread.start();
	}

	private ImageCacheItem prepareNextBitmapInfo()
	{
		ImageCacheItem nextBitmapInfo = null;

		// Returns null unless both slots exist, and also while both still end more than one second
		// past the left-edge time; otherwise it builds the next chunk from tokenIndex.
		if ((bitmapInfoFirst != null) && (bitmapInfoSecond != null))
		{
			long timeOffset = currentTime - pitchXPosition * 1000 / pixelsPerSecond;// 获得当前时间真实位置
			if ((timeOffset + 1000 < bitmapInfoFirst.endTime) && (timeOffset + 1000 < bitmapInfoSecond.endTime))
				return null;

			Log.i("EvaluateSingScoreControl2", "next bitmapInfo need update");
			nextBitmapInfo = new ImageCacheItem();
			fillBitmapInfo(nextBitmapInfo);
			needsUpdate = false;
		}

		return nextBitmapInfo;
	}

	@Override
	public void setPosition(int pos, short pitch)
	{
		// pos is shifted by timeOffset so it is on the same time base as the token times.
		currentTime = pos - timeOffset; // 所有的时间以采样的时间为基准
		currentPitch = pitch;
		invalidate();
	}

	@Override
	public void reset()
	{
		super.reset();
		bitmapInfoFirst = null;
		bitmapInfoSecond = null;
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (tokens == null)
			return;
		// The first slot is refreshed first, so when both are empty it receives the earlier chunk
		// from tokenIndex.
		bitmapInfoFirst = refreshBitmapInfo(bitmapInfoFirst);
		bitmapInfoSecond = refreshBitmapInfo(bitmapInfoSecond);
		if (bitmapInfoFirst != null)
		{
			int x = 0;
			if (bitmapInfoFirst.bitmap != null)
			{
				// Places the chunk so its startTime falls on the playhead: x + pitchXPosition =
				// pitchXPosition + timeToX(startTime - currentTime).
				x = timeToX(bitmapInfoFirst.startTime - currentTime);
				canvas.drawBitmap(bitmapInfoFirst.bitmap, x + pitchXPosition, 0, null);
			}

			if (bitmapInfoSecond != null)
			{
				if (bitmapInfoSecond.bitmap != null)
				{
					x = timeToX(bitmapInfoSecond.startTime - currentTime);
					canvas.drawBitmap(bitmapInfoSecond.bitmap, x + pitchXPosition, 0, null);
				}
				// The cursor and stars are drawn only when the second slot exists.
				drawCursor(canvas);
				drawStars(canvas);
			}
		}
	}

	static public ImageCacheItem setPendingBitmapInfo(
			EvaluateSingScoreControl2 evaluateSingScoreControl2, ImageCacheItem pendingBitmapInfo)
	{
		evaluateSingScoreControl2.pendingBitmapInfo = pendingBitmapInfo;
		return pendingBitmapInfo;
	}

}
