/*
 * Full-screen help screen. It scales its title and body views to the display, then shows the
 * help_title string and the CONTENT text from the launching intent, finishing instead when the
 * intent has no extras.
 */
package com.iflytek.somusic.app;

import com.iflytek.somusic.R;
import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import unnamed.DisplayUtils;
import unnamed.ScreenAdapter;

/**
 * <p>
 * 帮助界面<br/>
 */
public class HelpContentActivity extends Activity {
    /**
     * These are static, so every instance shares them and they hold whatever the latest onCreate
     * measured.
     */
    private static int screenWidth;
    private static int screenHeight;
    private TextView titleView;
    private TextView contentView;

    private void scaleViews() {
        ScreenAdapter.scaleView(contentView, screenWidth, screenHeight);
        ScreenAdapter.scaleView(titleView, screenWidth, screenHeight);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.help_content);
        titleView = (TextView) findViewById(R.id.help_title);
        contentView = (TextView) findViewById(R.id.help_content);

        screenWidth = DisplayUtils.getScreenWidth(this);
        screenHeight = DisplayUtils.getScreenHeight(this);
        scaleViews();

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }

        // The title always comes from resources; only the body depends on the intent.
        titleView.setText(R.string.help_title);
        contentView.setText(extras.getString("CONTENT"));
    }
}
