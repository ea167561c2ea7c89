/*
 * Shows the key-guide help (position 0) or the charges help (position 3), picked by the intent's
 * int extra "position". Under the "music_imc" project name it makes the title and body texts
 * visible and fills them from fixed strings. Under any other project name it shows only the image
 * view, and that same image serves both positions. Any other position shows the layout as it is.
 */
package com.iflytek.music;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.AppUtils;

/**
 * 按键说明
 *
 *
 */
public class HelpShowActivity extends Activity {

	private TextView bodyView;
	private TextView  titleView;
	private ImageView imageView;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MusicIMCApplication.openActivities.add(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help_show);
		bodyView = (TextView) findViewById(R.id.help_show_body);
		// The field is a TextView even though its id is imageView1; it holds the title text.
		titleView=(TextView)findViewById(R.id.imageView1);
		imageView=(ImageView)findViewById(R.id.imageView);
		// A missing key gives 0 and so lands in the key-guide case.
		position = getIntent().getExtras().getInt("position");
		switch (position) {
		case 0:
			// 基本按键说明
			String projectname = AppUtils.getPropertyFromStream("project_name",
					getResources().openRawResource(
							R.raw.config));
			// The config is read again inside each case, so each position pays for its own
			// resource read.
			if(projectname.equals("music_imc")){
				bodyView.setVisibility(View.VISIBLE);
				titleView.setVisibility(View.VISIBLE);
				titleView.setText("帮助：基本按键说明");
				bodyView.setText(R.string.help_keys);
			}else{
				// The same imageView is made visible for both positions, so on this path the
				// picture does not depend on position.
				imageView.setVisibility(View.VISIBLE);
			}
		
			
		break;
		case 3:
			String project = AppUtils.getPropertyFromStream("project_name",
					getResources().openRawResource(
							R.raw.config));
			if(project.equals("music_imc")){
				bodyView.setVisibility(View.VISIBLE);
				titleView.setVisibility(View.VISIBLE);
				titleView.setText("帮助：资费说明");
				bodyView.setText(R.string.help_charge);
			}else{
				imageView.setVisibility(View.VISIBLE);
			}
		
			break;
		// Positions 1 and 2 are handled by the other help screen; here they, like any other value,
		// leave every view at its layout default.
		default:
			break;
		}
	}

}
