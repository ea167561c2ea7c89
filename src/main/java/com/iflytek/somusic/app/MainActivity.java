/*
 * Tab host screen that allows one live instance through SoMusicApp. On creation it registers
 * itself there and restores the tab saved in the app object. On destroy it saves the current tab
 * and reports its end. Tab changes go to a MainTabChangeListener.
 */
package com.iflytek.somusic.app;

import android.app.TabActivity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TabHost;

import unnamed.MainTabChangeListener;
import unnamed.SoMusicApp;

/**
 * <p>
 * 主界面<br/>
 */
public class MainActivity extends TabActivity {
    private TabHost tabHost = null;
    private ImageView tabIcon = null;

    private void loadTabIcon(String currentTab) {
        // Reads the icon view of tab 0, whatever tab name is passed in.
        tabIcon = (ImageView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.icon);
    }
    public static void updateTabIcon(MainActivity obj,String s) {
        obj.loadTabIcon(s);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A second instance finishes at once and leaves tabHost null, which is why onDestroy
        // checks it before touching SoMusicApp.
        if (SoMusicApp.getInstance().isMainCreated()) {
            finish();
            return;
        }
        SoMusicApp.getInstance().attachMainActivity(this);
        tabHost = getTabHost();
        tabHost.setCurrentTabByTag(SoMusicApp.getInstance().getCurrentTab());
        loadTabIcon(SoMusicApp.getInstance().getCurrentTab());
        tabHost.setOnTabChangedListener(new MainTabChangeListener(this));
    }

    @Override
    protected void onDestroy() {
        if (tabHost != null) {
            // The saved tag is what the next onCreate restores with setCurrentTabByTag.
            SoMusicApp.getInstance().setCurrentTab(tabHost.getCurrentTabTag());
            SoMusicApp.getInstance().onMainDestroyed();
        }
        super.onDestroy();
    }
}
