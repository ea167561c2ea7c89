/*
 * Abstract full-screen paged list. onCreate inflates page_list, then finds and scales the title,
 * page info, prev and next buttons and the list. It then calls the subclass's initContent before
 * wiring listeners. Item clicks, long presses and both buttons are wired to listener objects built
 * with this activity, and subclasses answer through onItemSelected and onItemLongPressed.
 * updatePageInfo shows the page count and hides both buttons when the pages fit one view; the next
 * button is highlighted while focused or pressed.
 */
package com.iflytek.somusic.app;

import com.iflytek.somusic.R;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.DisplayUtils;
import unnamed.PageListItemClickListener;
import unnamed.PageListItemLongClickListener;
import unnamed.PageListScrollDownListener;
import unnamed.PageListScrollUpListener;
import unnamed.ScreenAdapter;

/**
 * <p>
 * 带分页的列表界面<br/>
 */
public abstract class PageListActivity extends Activity implements View.OnFocusChangeListener, View.OnTouchListener {
    private ListView listView;
    private TextView titleView;
    private TextView pageInfoView;
    private Button prevButton;
    private Button nextButton;
    /**
     * Original background of the next button, kept so that the highlight can be undone.
     */
    private Drawable nextButtonBackground;
    private int screenWidth;
    private int screenHeight;

    /**
     * 方法名：scaleViews
     * 内容摘要：适配分辨率
     */
    private void scaleViews() {
        ScreenAdapter.scaleView(titleView, screenWidth, screenHeight);
        ScreenAdapter.scaleView(pageInfoView, screenWidth, screenHeight);
        ScreenAdapter.scaleView(prevButton, screenWidth, screenHeight);
        ScreenAdapter.scaleView(nextButton, screenWidth, screenHeight);
        ScreenAdapter.scaleView(listView, screenWidth, screenHeight);
    }

    protected abstract void initContent();

    protected ListView getListView() {
        return listView;
    }

    /**
     * Static accessor exposing the private list to other classes, the same as the protected
     * getter.
     */
    public static ListView getListView(PageListActivity obj) {
        return obj.listView;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.page_list);
        listView = (ListView) findViewById(android.R.id.list);
        titleView = (TextView) findViewById(R.id.page_title);
        pageInfoView = (TextView) findViewById(R.id.page_info);
        prevButton = (Button) findViewById(R.id.page_prev);
        nextButton = (Button) findViewById(R.id.page_next);
        // Captured before any listener is set, so it holds the untouched background.
        nextButtonBackground = nextButton.getBackground();

        screenWidth = DisplayUtils.getScreenWidth(this);
        screenHeight = DisplayUtils.getScreenHeight(this);
        nextButton.setOnTouchListener(this);
        nextButton.setOnFocusChangeListener(this);
        scaleViews();
        // Runs after the views are found and scaled but before the listeners are attached, so
        // subclasses can fill the list and call setTitleText or updatePageInfo here.
        initContent();

        listView.setOnItemClickListener(new PageListItemClickListener(this));
        listView.setOnItemLongClickListener(new PageListItemLongClickListener(this));
        prevButton.setOnClickListener(new PageListScrollUpListener(this));
        nextButton.setOnClickListener(new PageListScrollDownListener(this));
    }

    /**
     * Only nextButton registers this listener, so view is always that button.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Losing focus restores the original background.
        if (hasFocus)
            view.setBackgroundResource(R.drawable.menu_button_selected);
        else
            view.setBackgroundDrawable(nextButtonBackground);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A press shows the highlight and a release restores the saved background; other actions
        // leave the background as it is.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            view.setBackgroundResource(R.drawable.menu_button_selected);
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            view.setBackgroundDrawable(nextButtonBackground);
        }
        // Returning false leaves the event unconsumed, so the button's own click handling still
        // runs.
        return false;
    }

    /**
     * 方法名：setTitleText
     * 内容摘要：设置列表标题文字
     *
     * @param title 标题名称
     */
    protected void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * 方法名：updatePageInfo
     * 内容摘要：更新页面信息
     *
     * @param totalPages 总页数
     */
    public void updatePageInfo(int totalPages) {
        // page_info is a format string that receives totalPages.
        pageInfoView.setText(String.format(getString(R.string.page_info), totalPages));
        // Integer math over screen width W and design height D: (W - W*90/D) / (W*45/D). With
        // W=1280 and D=720: 1280*90/720=160, 1280-160=1120, 1280*45/720=80, and 1120/80=14, so the
        // buttons show only when totalPages is above 14.
        int countPerView = (screenWidth - screenWidth * 90 / ScreenAdapter.getDesignHeight()) / (screenWidth * 45 / ScreenAdapter.getDesignHeight());

        if (totalPages > countPerView) {
            prevButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        } else {
            prevButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        }
    }

    /**
     * 方法名：onItemSelected
     * 内容摘要：处理列表项点击事件，由子方法实现
     *
     * @param position 列表项位置
     */
    public abstract void onItemSelected(int position);

    /**
     * 方法名：onItemLongPressed
     * 内容摘要：处理列表项长按事件，由子方法实现
     *
     * @param position 列表项位置
     * @return 是否已处理长按事件
     */
    public abstract boolean onItemLongPressed(int position);
}
