/*
 * A bar with a left entry, a right entry and an optional clock, whose touch routing assumes it
 * sits at the bottom of the screen. Tapping an entry either opens a grid popup of that side's list
 * or reports the entry itself to a MenuCallback. Entry data lives in a SongBundle, filled through
 * setItem or replaced from an XML resource by loadMenu. showMenu fills the shared GridView with an
 * ItemAdapter over the history (side 0) or the playlist (side 1), and showingIndex tracks which
 * side is open until onDismiss clears it.
 */
package com.iflytek.somusic.control.menu;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.music.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.xmlpull.v1.XmlPullParserException;

import unnamed.DisplayUtils;
import unnamed.ItemAdapter;
import unnamed.MenuCallback;
import unnamed.MenuPanelHandler;
import unnamed.MenuTouchListener;
import unnamed.MenuXmlParser;
import unnamed.NumericItem;
import unnamed.SongBundle;
import unnamed.XmlParseUtil;

public class MenuPanel extends RelativeLayout implements View.OnKeyListener, View.OnTouchListener,
		AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {

	private MenuCallback listener = null;
	private int currentIndex = 0;
	/**
	 * Side whose popup is open, or -1 when none; this lets a second tap on the same side close the
	 * popup instead of reopening it.
	 */
	private int showingIndex = -1;
	private int screenHeight = 480;
	/**
	 * Raw screen position of the last ACTION_DOWN, kept so later move and up events of the same
	 * gesture follow where it started.
	 */
	private float downRawX = 0;
	private float downRawY = 0;

	private SongBundle menuData = null;
	private TextView timeView = null;
	private View leftView = null;
	private View rightView = null;
	private GridView gridView = null;

	private PopupWindow popupWindow = null;
	private Handler handler = new MenuPanelHandler(this);
	private OnTouchListener touchListener = new MenuTouchListener(this);

	public MenuPanel(Context context) {
		super(context);
		init(false, 0, 0, null, null);
	}

	public MenuPanel(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Attributes are read by position: 0 clock visible, 1 and 2 left and right icon ids, 3 and
		// 4 left and right texts; missing ones fall back to false, 0 or null.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.attrsMulti, 0, 0);

		boolean isTimeVisible = a.getBoolean(0, false);
		int leftIcon = a.getResourceId(1, 0);
		int rightIcon = a.getResourceId(2, 0);
		String leftText = a.getString(3);
		String rightText = a.getString(4);

		a.recycle();

		init(isTimeVisible, leftIcon, rightIcon, leftText, rightText);
	}

	/**
	 * A zero icon id or a null text leaves the view's existing content. The returned item keeps
	 * number as a decimal string in code and the icon id in count; number 1 gives code "1".
	 */
	private NumericItem createItem(View menuItem, int iconResId, String text,
                                   int number) {
		ImageView imageView;
		TextView textView;
		if (iconResId != 0) {
			imageView = (ImageView) menuItem.findViewById(R.id.img_icon);
			imageView.setImageResource(iconResId);
		}
		if (text != null) {
			textView = (TextView) menuItem.findViewById(R.id.txt_text);
			textView.setText(text);
		}

		NumericItem item = new NumericItem();
		item.code = String.valueOf(number);
		item.name = text;
		item.count = iconResId;

		return item;
	}

	private void notifyListener(int selectedIndex, NumericItem item) {
		if (listener != null) {
			listener.onItemSelected(this, selectedIndex, item);
		}
	}

	/**
	 * Left opens the history popup, or reports the primary item with index 0 when there is no
	 * history; right does the same with the playlist, the secondary item and index 1.
	 */
	private void onItemClicked(View targetView) {
		if (targetView == leftView) {
			if (!showMenu(0)) {
				notifyListener(0, menuData.getPrimary());
			}
		} else if (targetView == rightView) {
			if (!showMenu(1)) {
				notifyListener(1, menuData.getSecondary());
			}
		}
	}

	public static void refreshTime(MenuPanel panel) {
		panel.updateTime();
	}

	public static void handleClick(MenuPanel panel, View targetView) {
		panel.onItemClicked(targetView);
	}

	private void init(boolean showTime, int leftIcon, int rightIcon,
                      String leftText, String rightText) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.menu_item, this, true);

		timeView = (TextView) findViewById(R.id.txt_time);
		leftView = findViewById(R.id.txt_left);
		rightView = findViewById(R.id.txt_right);

		leftView.setOnTouchListener(touchListener);
		rightView.setOnTouchListener(touchListener);

		setTimeVisible(showTime);
		setItem(0, leftIcon, leftText, 0);
		setItem(1, rightIcon, rightText, 1);

		setupPopup();
		setOnKeyListener(this);

		screenHeight = DisplayUtils.getScreenHeight(getContext());
	}

	private boolean isTouchInside(float rawX, View targetView) {
		return (rawX > targetView.getLeft() && rawX < targetView.getRight());
	}

	private void setupPopup() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		gridView = (GridView) inflater.inflate(R.layout.popup, null);

		gridView.setOnItemClickListener(this);
		gridView.setOnKeyListener(this);

		popupWindow = new PopupWindow(gridView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				true);

		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.popup_background));
		popupWindow.setClippingEnabled(false);
		popupWindow.setTouchInterceptor(this);
		popupWindow.setOnDismissListener(this);
		popupWindow.setAnimationStyle(R.style.PopupWindowStyle);
	}

	public static void restartTimer(MenuPanel panel) {
		panel.resetTimer();
	}

	private void dismissPopup() {
		popupWindow.dismiss();
	}

	/**
	 * Returns false only when the side has no list, so the caller reports the entry instead.
	 * Tapping the open side closes it; tapping the other side first closes the current popup,
	 * which fires onDismiss and onClose.
	 */
	private boolean showMenu(int index) {
		if (popupWindow.isShowing()) {
			if (index == showingIndex) {
				dismissPopup();
				return true;
			} else {
				dismissPopup();
			}
		}

		if (index == 0 && menuData.getHistory() != null) {
			gridView.setAdapter(new ItemAdapter(getContext(), menuData
					.getHistory(), 0));
		} else if (index == 1 && menuData.getPlaylist() != null) {
			gridView.setAdapter(new ItemAdapter(getContext(), menuData
					.getPlaylist(), 1));
		} else {
			return false;
		}

		showingIndex = index;
		// With BOTTOM gravity the y offset lifts the popup by the panel's height, e.g. 60 px for a
		// 60 px panel, so it sits just above the bar.
		popupWindow.showAtLocation(this, Gravity.BOTTOM | Gravity.LEFT, 0, this.getHeight());
		return true;
	}

	private void resetTimer() {
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, 30000);
	}

	private void updateTime() {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		timeView.setText(df.format(c.getTime()));
	}

	public void show() {
		// The result is dropped, so a side without a list shows nothing and notifies nobody.
		showMenu(currentIndex);
	}

	public void setCurrentIndex(int index) {
		currentIndex = index;
	}

	public void setItem(int index, int iconResId, String text, int number) {
		// Created lazily because init calls this first; indexes other than 0 and 1 are ignored.
		if (menuData == null) {
			menuData = new SongBundle();
		}
		if (index == 0) {
			menuData.setPrimary(createItem(leftView, iconResId, text, number));
		} else if (index == 1) {
			menuData.setSecondary(createItem(rightView, iconResId, text, number));
		}
	}

	public void setListener(MenuCallback listener) {
		this.listener = listener;
	}

	public void setTimeVisible(boolean show) {
		if (show) {
			timeView.setVisibility(View.VISIBLE);
			updateTime();
			resetTimer();
		} else {
			// A null token removes every pending message, which stops the clock timer.
			handler.removeCallbacksAndMessages(null);
			timeView.setVisibility(View.INVISIBLE);
		}
	}

	public void loadMenu(int resId) {
		try {
			XmlResourceParser xml = this.getContext().getResources().getXml(resId);
			// If parsing throws, menuData keeps its previous value because this assignment is
			// never reached.
			menuData = MenuXmlParser.parseMenu(xml);
			NumericItem item;

			item = menuData.getPrimary();
			if (item != null) {
				XmlParseUtil.loadImage(getContext(), item);
				createItem(leftView, item.count, item.name, item.getNumber());
			}

			item = menuData.getSecondary();
			if (item != null) {
				XmlParseUtil.loadImage(getContext(), item);
				createItem(rightView, item.count, item.name, item.getNumber());
			}

			XmlParseUtil.loadImages(getContext(), menuData.getHistory());
			XmlParseUtil.loadImages(getContext(), menuData.getPlaylist());
		} catch (Resources.NotFoundException ex) {
			ex.printStackTrace();
		} catch (XmlPullParserException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onDismiss() {
		showingIndex = -1;
		if (listener != null) {
			listener.onClose();
		}
	}

	@Override
	public void onItemClick(AdapterView adapterView, View itemView,
	                        int itemIndex, long id) {
		dismissPopup();

		ItemAdapter adapter = (ItemAdapter) adapterView.getAdapter();
		// The reported index comes from the adapter; itemIndex only picks the item within the
		// grid.
		int selectedIndex = adapter.getSelectedIndex();

		NumericItem selectedItem =
				(NumericItem) (adapterView.getAdapter().getItem(itemIndex));
		notifyListener(selectedIndex, selectedItem);
	}

	@Override
	public boolean onKey(View targetView, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)
					&& popupWindow.isShowing()) {
				dismissPopup();
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouch(View targetView, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downRawX = event.getRawX();
			downRawY = event.getRawY();
		}

		// Gestures that began above the panel strip pass through: with an 800 px screen and an 80
		// px panel, a down at y 700 returns false, while one at y 750 may be routed to a side.
		if (downRawY < screenHeight - this.getHeight()) {
			return false;
		}
		if (isTouchInside(downRawX, leftView)) {
			leftView.dispatchTouchEvent(event);
			return true;
		} else if (isTouchInside(downRawX, rightView)) {
			rightView.dispatchTouchEvent(event);
			return true;
		}
		return false;
	}
}
