/*
 * Draws a vertically centred window of lyric lines around currentLine and highlights the middle
 * one. onDraw asks the LyricParser for lines, and wrapLines splits any line too wide for the view
 * into LyricLine pieces tagged with the source line's index. The first visibleLines pieces are
 * then drawn. Nothing is drawn until setCurrentLine marks the view active with a parser set, and
 * stop clears both.
 */
package com.iflytek.somusic.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayUtils;
import unnamed.LyricLine;
import unnamed.LyricParser;
import unnamed.ScreenAdapter;

public class LyricsPlayer extends View
{

	private LyricParser lyricProvider;
	private int textSize;
	private int lineSpacing;
	private int currentLine = 0;
	private boolean active = false;

	public LyricsPlayer(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initTextSize(context);
	}

	public LyricsPlayer(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initTextSize(context);
	}

	public LyricsPlayer(Context context)
	{
		super(context);
		initTextSize(context);
	}
	
	/**
	 * For each line, breakPosition shrinks from the full length until the measured width fits
	 * getWidth() - 2*margin, but never below 1, so every piece holds at least one character. time
	 * stores the source line index i, not a time.
	 */
	private List wrapLines(List lines, Paint paint, float margin)
	{
		List ret = new ArrayList();
		
		for (int i = 0; i < lines.size(); i++)
		{
			String line = (String) lines.get(i);

			while (line != null)
			{
				int breakPosition = line.length();
				LyricLine lyricLine = new LyricLine(this);

				while (breakPosition > 1 && paint.measureText(line, 0, breakPosition) > this.getWidth() - margin * 2) // 居中显示，两边有边距
				{
					breakPosition--;
				}

				if (breakPosition < line.length()) // 要折行
				{
					lyricLine.time = i;
					lyricLine.text = line.substring(0, breakPosition);
					line = line.substring(breakPosition);
				} else
				{
					lyricLine.time = i;
					lyricLine.text = line;
					line = null;
				}

				ret.add(lyricLine);
			}
			
			// After the line just before the middle (index size/2 - 1), pieces are dropped from
			// the front until size/2 remain. This keeps the highlighted line's position fixed when
			// earlier lines wrapped; for example, 7 lines with 5 pieces so far remove 2.
			if (i == lines.size() / 2 - 1)
			{
				for (int k = ret.size() - lines.size() / 2; k > 0; k--)
					ret.remove(0);
			}
		}
		
		return ret;
	}
	
	private void initTextSize(Context context)
	{
		int designTextSize = 16;
		int screenHeight = DisplayUtils.getScreenHeight(context);
		int abstractHeight = ScreenAdapter.getDesignHeight();
		// Scales the design size 16 by screen height over design height; 1280 over 640 gives 32,
		// with a line spacing of 16.
		textSize = screenHeight * designTextSize / abstractHeight;
		lineSpacing = textSize / 2;
	}

	public void setCurrentLine(int currentLine)
	{
		active = true;
		this.currentLine = currentLine;
		this.invalidate();
	}
	
	public void setLyricProvider(LyricParser parser)
	{
		lyricProvider = parser;
	}
	
	public boolean hasLyrics()
	{
		return lyricProvider != null;
	}

	public void stop()
	{
		active = false;
		lyricProvider = null;
		this.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		if (!active || lyricProvider == null)
			return;
		
		int lineHeight = textSize + lineSpacing;
		int visibleLines = this.getHeight() / lineHeight;
		
		// An odd count leaves exactly one centre row; a height of 400 with lineHeight 48 gives 8,
		// then 7.
		if (visibleLines % 2 == 0) // 两边必须对称
			visibleLines--;
		
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		paint.setColor(Color.argb(255, 204, 204, 204));
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		Paint highlightPaint = new Paint(paint);
		highlightPaint.setColor(Color.YELLOW);
		int rangeBegin = this.currentLine;
		List lines = lyricProvider.getLines(rangeBegin, visibleLines / 2);
		
		if (lines == null) // 没有歌词的情况显示“暂无歌词”
		{
			canvas.drawText("暂无歌词!", this.getWidth() / 2, this.getHeight() / 2, highlightPaint);
		}
		else
		{
			List showLines = wrapLines(lines, paint, 0);
			// Starting y centres the block of rows vertically. Each row adds textSize to reach its
			// baseline, then lineSpacing.
			int y = (this.getHeight() - lineHeight * visibleLines) / 2 + lineSpacing / 2;
	
			// Rows index showLines directly, so the wrapped list must hold at least visibleLines
			// pieces.
			for (int i = 0; i < visibleLines; i++)
			{
				int x = this.getWidth() / 2 ;
				String text = ((LyricLine) showLines.get(i)).text;
				// A piece is highlighted when its source index equals visibleLines/2, the middle
				// of the requested list.
				Paint p = ((LyricLine) showLines.get(i)).time == visibleLines / 2 ? highlightPaint : paint;
				y += textSize;
				canvas.drawText(text, x, y, p);
				y += lineSpacing;
			}
		}
	}
}
