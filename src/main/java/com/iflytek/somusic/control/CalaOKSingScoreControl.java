/*
 * Draws karaoke lyrics over the parent score view, two lines at a time: the current line on the
 * left, and the next line right-aligned below it. Every line is first drawn in white. Words
 * already sung are drawn over in green, and the word being sung is partly green in proportion to
 * the time elapsed. collectTokens pulls words from tokens, starting at tokenIndex, into two static
 * lists; drawLyrics takes a new pair once the time passes the end of the next line. setPosition
 * sets currentTime and redraws, and onDraw draws the lyrics and then the star row.
 */
package com.iflytek.somusic.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.iflytek.singscore.engine.AiSingInputToken;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ScaleFactors;

public class CalaOKSingScoreControl extends SingScoreControl {

	/**
	 * These sizes are computed once, when the class is initialized, from the width scale.
	 */
	private static final int wordTextSize = (int) (26.0 * ScaleFactors.getWidthScale());
	private static final int marginX = (int) (20.0 * ScaleFactors.getWidthScale());
	private static final int offsetY = (int) (70.0 * ScaleFactors.getWidthScale());

	/**
	 * Static, so every instance shares these two lines; CopyOnWriteArrayList lets a draw iterate
	 * while they are cleared or refilled without throwing.
	 */
	private static List currentTokens = new CopyOnWriteArrayList();
	private static List nextTokens = new CopyOnWriteArrayList();

	private Paint lyricPaint = null;
	private Paint highlightPaint = null;
	
	@SuppressWarnings("deprecation")
	private void drawTokens(Canvas canvas, final List tokens, int canvasWidth, int canvasHeight,
			int drawOffsetX, int drawOffsetY) {

		if (tokens == null || tokens.isEmpty())
			return;

		String tokenStr = "";
		for(Object aToken : tokens) {
			AiSingInputToken token = (AiSingInputToken) aToken;
			tokenStr += token.word;
		}
		
		canvas.drawText(tokenStr, drawOffsetX, canvasHeight-drawOffsetY, lyricPaint);
		float offsetX = 0;
		
		int w,h;
		for(Object aNextToken : tokens) {
			AiSingInputToken nextToken = (AiSingInputToken) aNextToken;
			w = drawOffsetX+(int) offsetX;
			h = (int) lyricPaint.measureText(nextToken.word);
			if ((nextToken.beginTime < currentTime) && (currentTime <= nextToken.endTime)) {// 当前字
				// Example: a word 52 pixels wide, running from 1000 to 1400, at time 1200 gives
				// length 26, so its left half is green. At exactly endTime the whole word is
				// filled.
				int length = (int) ((currentTime - nextToken.beginTime) * h / (nextToken.endTime - nextToken.beginTime));
				if (length <= 0)//开始前不允许有绘制
					return;
				
				// The word is drawn into a bitmap only length pixels wide, so the rest of the
				// glyphs are cut off; the target rect has the same size, so nothing is stretched.
				Bitmap bmp = Bitmap.createBitmap(length, canvasHeight, Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(bmp);
				c.drawText(nextToken.word, 0, canvasHeight-drawOffsetY, highlightPaint);
				c.save(Canvas.ALL_SAVE_FLAG);
				c.restore();
				
				Rect r = new Rect();
				r.set(w, 0, w + length, canvasHeight);
				canvas.drawBitmap(bmp, null, r, null);
				canvas.save(Canvas.ALL_SAVE_FLAG);
				canvas.restore();

			}
			else if (nextToken.endTime < currentTime) {// 已唱
				canvas.drawText(nextToken.word, w, canvasHeight-drawOffsetY,
						highlightPaint);
			}
			offsetX += h;
		}
		
	}
	
	private void drawLyrics(Canvas canvas, int canvasWidth, int canvasHeight) {
		if (tokens == null)
			return;
		
		// Fills the first pair, and refills after reset has cleared both lists.
		if(currentTokens.isEmpty()&&nextTokens.isEmpty()){
			collectTokens();
		}

		// Lines advance in pairs: a new pair is taken once the time passes the end of the next
		// line's last word.
		if (!nextTokens.isEmpty()){
			AiSingInputToken token = (AiSingInputToken) (nextTokens.get(nextTokens.size() - 1));
			if(currentTime>token.endTime)
				{
				collectTokens();
			}
		}

		// When there is no next line, the current line's last word decides when to collect again.
		if (nextTokens.isEmpty()&&(!currentTokens.isEmpty())){
			AiSingInputToken token = (AiSingInputToken) (currentTokens.get(currentTokens.size() - 1));
			if(currentTime>token.endTime){
				collectTokens();
			}
		}
		
		int drawOffsetX = marginX;
		//绘制当前行歌词
		drawTokens(canvas, currentTokens, canvasWidth, canvasHeight, drawOffsetX, (int) (45.0 * ScaleFactors.getFontScale()));
		
		//绘制下一行歌词，右对齐
		String nextStr = "";
		for(Object aNextToken : nextTokens) {
			AiSingInputToken nextToken = (AiSingInputToken) aNextToken;
			nextStr += nextToken.word;
		}
		float nextStrWidth = lyricPaint.measureText(nextStr);
		// Right-aligns the next line; for example, a 300-wide string on a 480-wide view with a
		// margin of 20 starts at x 160.
		drawOffsetX = (int) (canvasWidth - nextStrWidth - marginX);
		drawTokens(canvas, nextTokens, canvasWidth, canvasHeight, drawOffsetX, (int) (15.0 * ScaleFactors.getFontScale()));
	    
	}

	//从当前位置起收集当前句和下一句的歌词
	private void collectTokens(){
		currentTokens.clear();
		nextTokens.clear();
		boolean bN = false;

		for(int i=CalaOKSingScoreControl.tokenIndex; i<tokens.size(); i+=1){
			// Every visited token is consumed, including the closing end mark, so the next call
			// starts after this pair. Example: A, B, 83, C, 83, D from index 0 gives current [A,
			// B], next [C], and tokenIndex 5.
			CalaOKSingScoreControl.tokenIndex += 1;
			AiSingInputToken token = (AiSingInputToken) tokens.get(i);
			if (token.type == 84) {// 歌词词

				// Null or empty words are skipped but still consumed.
				if ((token.word != null) && !token.word.equals("")) {
					if (!bN)
					currentTokens.add(token);
					else 
					nextTokens.add(token);

				}
			} else if (token.type == 83) {// 句子的结束标志
				if(bN) break;
				bN = true;
			}
		}
	}
	
	public CalaOKSingScoreControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBitmaps();
	}
	
	public CalaOKSingScoreControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initBitmaps();
	}
	
	public CalaOKSingScoreControl(Context context) {
		super(context);
		initBitmaps();
	}
	
	@Override
	protected void initBitmaps() {
		super.initBitmaps();

		lyricPaint = new Paint();
		lyricPaint.setTextSize(wordTextSize);
		lyricPaint.setColor(Color.WHITE);
		lyricPaint.setAntiAlias(true);
		lyricPaint.setTypeface(Typeface.MONOSPACE);

		highlightPaint = new Paint();
		highlightPaint.setTextSize(wordTextSize);
		highlightPaint.setColor(Color.GREEN);
		highlightPaint.setAntiAlias(true);
		highlightPaint.setTypeface(Typeface.MONOSPACE);
		
	}

	//API
	@Override
	public void setPosition(int time, short rid) {
		// The parent's timeOffset is subtracted so that the lyric times line up with the playback
		// position.
		currentTime = time - timeOffset;
		invalidate();
	}

	@Override
	protected void drawStarRow(Canvas canvas, int dimStarCount, int fullStarCount) {
		// Dim stars come first, starting at leftOffset, and full stars follow at the fixed
		// offsetY; for example, 2 dim and 3 full 30-pixel stars span leftOffset to leftOffset+150.
		int offsetX = leftOffset;
		
		for (int i = 0; i < dimStarCount; i++) {
			drawRect.set(offsetX, offsetY, offsetX + dimStarBitmap.getWidth(), offsetY + dimStarBitmap.getHeight());
			canvas.drawBitmap(dimStarBitmap, null, drawRect, null);
			offsetX += dimStarBitmap.getWidth();
		}
		
		for (int i = 0; i < fullStarCount; i++) {
			drawRect.set(offsetX, offsetY, offsetX + starBitmap.getWidth(), offsetY
					+ starBitmap.getHeight());
			canvas.drawBitmap(starBitmap, null, drawRect, null);
			offsetX += starBitmap.getWidth();
		}
	}
	
	@Override
	public void reset() {
		// Clearing both lines makes the next draw collect again from tokenIndex.
		super.reset();
		currentTokens.clear();
		nextTokens.clear();
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Lyrics are drawn after the parent's drawing and before the stars, so the stars sit on
		// top.
		super.onDraw(canvas);
		drawLyrics(canvas,getWidth(),getHeight());
		drawStars(canvas);
	}

}
