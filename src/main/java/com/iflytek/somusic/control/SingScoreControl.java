/*
 * Abstract base for sing-scoring views that holds the tokens, pitch bounds, total time and time
 * offset set by setData, and the currentTime that subclasses update in setPosition. Its onDraw
 * reports passed marker tokens (type 83) to the listener, and drawStars shows a countdown row of
 * four stars in the last seconds. tokenIndex and nextTokenIndex are static and shared by all
 * instances; reset rewinds both and rebuilds the marker list.
 */
package com.iflytek.somusic.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.iflytek.singscore.engine.AiSingInputToken;
import com.iflytek.somusic.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.EngineEventListener;
import unnamed.PagedResult;
import unnamed.ScaleFactors;

public abstract class SingScoreControl extends View
{

	protected static final int leftOffset = (int) (40.0 * ScaleFactors
			.getFontScale()); // star距离左边框的距离
	/**
	 * This index points into markerTokens, not tokens.
	 */
	protected static int nextTokenIndex = 0; // 下一个token的下标
	/**
	 * Cursor into tokens that subclasses advance while building chunks; it is static, so one value
	 * serves every instance.
	 */
	protected static int tokenIndex = 0;

	protected int timeOffset;
	protected EngineEventListener listener;
	protected List<AiSingInputToken> tokens = null;
	/**
	 * setData fills startPitch from getPageSize and endPitch from getPageIndex; subclasses use
	 * them as the pitch range.
	 */
	protected short startPitch = 0;
	protected short endPitch = 0;
	protected int totalTime = 0; // 只有在setData时设置
	protected int currentTime = 0; // 当前时间，初始化为0

	protected Bitmap starBitmap = null;
	protected Bitmap dimStarBitmap = null;
	protected Rect drawRect = null;
	/**
	 * Holds only type-83 tokens in token order; setData appends to it, and reset clears and
	 * refills it.
	 */
	protected List<AiSingInputToken> markerTokens = new CopyOnWriteArrayList<AiSingInputToken>();

	public SingScoreControl(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initBitmaps();
	}

	public SingScoreControl(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initBitmaps();
	}

	public SingScoreControl(Context context)
	{
		super(context);
		initBitmaps();
	}

	/**
	 * Each call decodes fresh bitmaps and makes a new drawRect, replacing any earlier ones.
	 */
	protected void initBitmaps()
	{
		starBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sss_star);
		dimStarBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.sss_star_dim);
		drawRect = new Rect();
	}

	public abstract void setPosition(int pos, short pitch);

	// 显示星星
	protected void drawStars(Canvas canvas)
	{
		// Stars appear only while the remaining time is in (250, 4250], one lit star turning dim
		// per second. For example, 3000 ms remaining falls in (2250, 3250] and draws 2 dim and 2
		// lit; 250 or less, or above 4250, draws nothing.
		if (currentTime >= totalTime)
			return;
		int remainTime = totalTime - currentTime;
		// 根据剩余时间确定星星数量
		if (remainTime <= 4250 && remainTime > (4250 - 1000))
			drawStarRow(canvas, 1, 3);
		else if (remainTime <= (4250 - 1000) && remainTime > (4250 - 2000))
			drawStarRow(canvas, 2, 2);
		else if (remainTime <= (4250 - 2000) && remainTime > (4250 - 3000))
			drawStarRow(canvas, 3, 1);
		else if (remainTime <= (4250 - 3000) && remainTime > (4250 - 4000))
			drawStarRow(canvas, 4, 0);
	}

	/**
	 * Dim stars are drawn first, then lit ones, left to right from leftOffset and 10 px below the
	 * top.
	 */
	protected void drawStarRow(Canvas canvas, int darkStarCount, int lightStarCount)
	{
		int x = leftOffset;
		for (int i = 0; i < darkStarCount; i++)
		{
			drawRect.set(x, 10, x + this.dimStarBitmap.getWidth(), this.dimStarBitmap.getHeight() + 10);
			canvas.drawBitmap(this.dimStarBitmap, null, drawRect, null);
			x += this.dimStarBitmap.getWidth();
		}
		for (int i = 0; i < lightStarCount; i++)
		{
			drawRect.set(x, 10, x + starBitmap.getWidth(), starBitmap.getHeight() + 10);
			canvas.drawBitmap(starBitmap, null, drawRect, null);
			x += starBitmap.getWidth();
		}
	}

	// 传递引擎监听事件
	public void setListener(EngineEventListener listener)
	{
		this.listener = listener;
	}

	public void setData(PagedResult page)
	{
		tokens = page.getItems();
		endPitch = page.getPageIndex();
		startPitch = page.getPageSize();
		// The countdown end is set one second after the first token's beginTime.
		totalTime = (int) tokens.get(0).beginTime + 1000;
		// timeOffset comes from pageCount and is subtracted from positions in the subclass
		// setPosition.
		timeOffset = page.pageCount;

		// 获取mark的位置
		for (final AiSingInputToken token : tokens)
			if (token.type == 83)
				markerTokens.add(token);
	}

	public void reset()
	{
		currentTime = 0;
		tokenIndex = 0;
		nextTokenIndex = 0;
		markerTokens.clear();

		if (tokens != null && tokens.size() > 0)
		{
			for (final AiSingInputToken token : tokens)
				if (token.type == 83)
					markerTokens.add(token);
		}

		this.invalidate();
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		// At most one marker is reported per draw, once currentTime passes its endTime, so several
		// passed markers are reported over successive frames.
		if (markerTokens != null && nextTokenIndex < markerTokens.size()
				&& currentTime > markerTokens.get(nextTokenIndex).endTime)
		{
			if (listener != null)
				listener.onMarkerReached(nextTokenIndex);
			nextTokenIndex++;
		}
		super.onDraw(canvas);
	}
}
