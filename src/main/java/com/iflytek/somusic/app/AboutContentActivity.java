/*
 * Full-screen about screen. It scales an icon and three text views to the display, then shows the
 * app's own version name and the CONTENT text from the launching intent. When the intent has no
 * extras, it finishes right after scaling. When the package lookup fails, the version reads
 * "unknown".
 */
package com.iflytek.somusic.app;

import com.iflytek.somusic.R;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.DisplayUtils;
import unnamed.ScreenAdapter;

/**
 * <p>
 * 关于界面<br/>
 */
public class AboutContentActivity extends Activity {
    private ImageView iconView;
    private TextView contentText;
    private TextView versionText;
    private TextView footerView;
    private int screenWidth;
    private int screenHeight;

    private void scaleViews() {
        ScreenAdapter.scaleView(iconView, screenWidth, screenHeight);
        ScreenAdapter.scaleView(contentText, screenWidth, screenHeight);
        ScreenAdapter.scaleView(versionText, screenWidth, screenHeight);
        ScreenAdapter.scaleView(footerView, screenWidth, screenHeight);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window changes must come before setContentView, because requesting a window feature
        // after content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.about_content);
        iconView = (ImageView) findViewById(R.id.about_icon);
        contentText = (TextView) findViewById(R.id.about_content);
        versionText = (TextView) findViewById(R.id.about_version);
        footerView = (TextView) findViewById(R.id.about_footer);

        screenWidth = DisplayUtils.getScreenWidth(this);
        screenHeight = DisplayUtils.getScreenHeight(this);
        scaleViews();

        Bundle extras = getIntent().getExtras();
        // Scaling has already run, but with no extras there is nothing to show, so the screen
        // closes.
        if (extras == null) {
            finish();
            return;
        }

        String version;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
            // software_version is a format string that receives the versionName; the catch below
            // substitutes "unknown" instead.
            versionText.setText(String.format(getString(R.string.software_version), version));
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            versionText.setText(String.format(getString(R.string.software_version), "unknown"));
            e.printStackTrace();
        }

        // Turns each two-character backslash-n sequence into a real line break, so text stored
        // with a literal backslash before n shows on two lines.
        String content = extras.getString("CONTENT").replace("\\n", "\n");
        contentText.setText(content);
    }
}
