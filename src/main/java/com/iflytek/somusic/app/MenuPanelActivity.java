/*
 * Base activity that wraps every content view in a RelativeLayout, with a MenuPanel pinned to the
 * bottom and the content above it. Subclasses opt in by returning true from setupMenuPanel. The
 * MENU key then shows the panel and remembers the focused view, which onClose restores, and panel
 * selections reach handleMenuItem. Final methods returning false switch off the system options
 * menu.
 */
package com.iflytek.somusic.app;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.iflytek.somusic.control.menu.MenuPanel;

import unnamed.MenuCallback;
import unnamed.NumericItem;

/**
 * <p>
 * 包含菜单面板的界面<br/>
 */
public class MenuPanelActivity extends Activity implements MenuCallback {
    private View contentView = null;
    private MenuPanel menuPanel = null;
    //先保存下原先的焦点，在菜单关闭的时候将焦点重新设置过去
    private View focusedView = null;
    //该界面是否有菜单，如果有才捆绑菜单键。否则按照原始的菜单键过程走
    private boolean menuShown = false;

    private void setMainView(View view) {
        this.contentView = view;
        // The panel is created once and reused by later setContentView calls; its listener and id
        // are set again each time.
        if (menuPanel == null) {
            menuPanel = new MenuPanel(this);
        }
        menuPanel.setListener(this);
        // Id 1 is the anchor of the ABOVE rule on the content view below, so the two values must
        // stay equal.
        menuPanel.setId(1);
        RelativeLayout relativeLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, which turns these verb rules on.
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        relativeLayout.addView(menuPanel, layoutParams1);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        layoutParams2.addRule(RelativeLayout.ABOVE, 1);
        relativeLayout.addView(this.contentView, layoutParams2);
        // Calls the Activity version directly, since this class's own setContentView overrides
        // would lead back here.
        super.setContentView(relativeLayout	);
        // The hook runs after the layout is built; returning false removes the panel again and
        // leaves the MENU key to default handling.
        if (!setupMenuPanel(menuPanel)) {
            menuShown = false;
            relativeLayout.removeView(menuPanel);
        } else {
            menuShown = true;
        }
    }

    @Override
    public void onClose() {
        if (focusedView != null) {
            focusedView.requestFocus();
        }
    }

    @Override
    public void onItemSelected(View view, int position, NumericItem item) {
        handleMenuItem(position, item);
    }

    @Override
    public void setContentView(View view) {
        setMainView(view);
    }

    protected boolean setupMenuPanel(MenuPanel menuPanel) {
        return false;
    }

    @Override
    public void setContentView(int resId) {
        setMainView(getLayoutInflater().inflate(resId, null));
    }

    @Override
    public View findViewById(int id) {
        // Searches only the wrapped content view, so it works only after setContentView and never
        // finds views inside the panel.
        return contentView.findViewById(id);
    }

    protected void handleMenuItem(int position, NumericItem item) {

    }

    /**
     * Final and returning false, so subclasses cannot bring back the options menu.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && menuShown) {
            // Focus is saved first because clearFocus below removes it from the content.
            focusedView = this.getCurrentFocus();
            menuPanel.show();
            contentView.clearFocus();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }
}
