/*
 * Shows one of two help screens chosen by the int extra "position": 1 gives the user-level table
 * and 2 gives the points-rule table. The screen's look depends on the "project_name" value read
 * from the raw config resource. For "music_imc" it fills a title, an intro text, a subtitle and a
 * three-column ListView from maps built in code. Any other project name gets the plain help
 * layout, with a single drawable set on its left image. Every table row is a HashMap whose
 * "title", "order" and "ok" keys SimpleAdapter binds to the three TextViews of
 * help_score_level_item.
 */
package com.iflytek.music;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppUtils;

/**
 * 帮助：积分规则及用户等级
 * 
 *
 */
public class HelpExtralActivity extends Activity {

	/**
	 * These four views exist only in help_score_level and are looked up only on the music_imc
	 * path; on the other path they stay null.
	 */
	private TextView titleView;
	private TextView contentView;
	private ListView listView;
	private int position;;
	private TextView subtitleView;
	/**
	 * Bound by initViews on the non-music_imc path; only ivLeft ever gets content here.
	 */
	private ImageView  ivLeft, ivRight;

	/**
	 * Raw lists of String-to-String maps, one map per table row; each list is built only inside
	 * its own switch case, so on any one screen at most one of them is non-null.
	 */
	private ArrayList levelRows, scoreRows;
	/**
	 * Looks up a string resource id by name through SplashActivity.instance's resources and
	 * package, so the result depends on that static being set; it returns -1 when the instance is
	 * null, and getIdentifier itself returns 0 for an unknown name.
	 */
	public static int getStringId(String name){
		if(SplashActivity.instance!=null){
			return SplashActivity.instance.getResources().getIdentifier(name, "string", SplashActivity.instance.getPackageName());
		}
		return -1;
	}

	/**
	 * Only for the help layout; it must run after setContentView(R.layout.help), or findViewById
	 * finds nothing and returns null.
	 */
	private void initViews() {
		ivLeft = (ImageView) findViewById(R.id.imageView1);
		ivRight = (ImageView) findViewById(R.id.imageView2);
	}
	/**
	 * Order matters here: the window flags and no-title feature are set first, then the layout is
	 * chosen by project name, then the views are filled by position.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MusicIMCApplication.openActivities.add(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Android requires requestWindowFeature before setContentView, which is why the call sits
		// above both layout branches.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The launching intent must carry extras; getInt returns 0 for a missing key, and 0
		// matches no case in either switch, so the screen then shows only what its layout holds.
		position = getIntent().getExtras().getInt("position");
		String projectname = AppUtils.getPropertyFromStream("project_name",
				getResources().openRawResource(
						R.raw.config));
		// Only the exact string "music_imc" selects the text-and-list screen; every other value,
		// whatever it is, gets the image screen.
		if(projectname.equals("music_imc")){
		setContentView(R.layout.help_score_level);
		titleView = (TextView) findViewById(R.id.title_text_view);
		contentView = (TextView) findViewById(R.id.help_score_level_rule);
		subtitleView = (TextView) findViewById(R.id.subtitle_text_view);
		listView = (ListView) findViewById(R.id.lv_help_score_level);
		// Cases 1 and 2 fill the same views with different texts and tables; any other position
		// leaves the title, text and list as the layout defines them.
		switch (position) {
		// 用户等级
		case 1: {
			titleView.setText("帮助：用户等级");
			contentView.setText(getStringId("user_dj_intro_string"));
			subtitleView.setText("用户等级：");
			listView.setCacheColorHint(0);
			// 25 rows from the lowest level up; the point ranges meet without gaps, e.g. the first
			// row ends at 39 and the second starts at 40, the third covers 140~319.
			levelRows = new ArrayList();
			HashMap<String, String> row = new HashMap<String, String>();
			row.put("title", "音乐小斗士");
			// The level table has no middle value, so "order" is an empty string and the middle
			// column shows blank while keeping the column layout.
			row.put("order", "");
			row.put("ok", "0~39");
			levelRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐小兵");
			row.put("order", "");
			row.put("ok", "40~139");
			levelRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐侦察兵");
			row.put("order", "");
			row.put("ok", "140~319");
			levelRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐特种兵");
			row.put("order", "");
			row.put("ok", "320~619");
			levelRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐上等兵");
			row.put("order", "");
			row.put("ok", "620~1069");
			levelRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐下士");
			row.put("order", "");
			row.put("ok", "1070~1699");
			levelRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐中士");
			row.put("order", "");
			row.put("ok", "1700~2539");
			levelRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐上士");
			row.put("order", "");
			row.put("ok", "2540~3619");
			levelRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐少尉");
			row.put("order", "");
			row.put("ok", "3620~4969");
			levelRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐中尉");
			row.put("order", "");
			row.put("ok", "4970~6619");
			levelRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐上尉");
			row.put("order", "");
			row.put("ok", "6620~8569");
			levelRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐大尉");
			row.put("order", "");
			row.put("ok", "8570~10909");
			levelRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐少校");
			row.put("order", "");
			row.put("ok", "10910~13669");
			levelRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐中校 ");
			row.put("order", "");
			row.put("ok", "13670~16879");
			levelRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐上校");
			row.put("order", "");
			row.put("ok", "16880~20569");
			levelRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐大校");
			row.put("order", "");
			row.put("ok", "20570~24769");
			levelRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐少将");
			row.put("order", "");
			row.put("ok", "24770~29509");
			levelRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐中将");
			row.put("order", "");
			row.put("ok", "29510~34919");
			levelRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐上将");
			row.put("order", "");
			row.put("ok", "34920~41429");
			levelRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐大将");
			row.put("order", "");
			row.put("ok", "41430~49239");
			levelRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐少帅");
			row.put("order", "");
			row.put("ok", "49240~58449");
			levelRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐元帅");
			row.put("order", "");
			row.put("ok", "58450~69159");
			levelRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐大元帅");
			row.put("order", "");
			row.put("ok", "69160~81469");
			levelRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐王国副总司令");
			row.put("order", "");
			row.put("ok", "81470~99999");
			levelRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐王国总司令");
			row.put("order", "");
			// The top level has no upper bound, so its range is written as an open ">=" value
			// rather than a span.
			row.put("ok", ">=100000");
			levelRows.add(row);
			listView.setCacheColorHint(0);// 去掉ListView点击或者拖动时的黑色
			// SimpleAdapter pairs the key array and the id array by index: "title" goes to
			// level_title_text_view, "order" to level_order_text_view and "ok" to
			// level_ok_text_view. The level table adds no header row.
			listView.setAdapter(new SimpleAdapter(HelpExtralActivity.this,
					levelRows, R.layout.help_score_level_item, new String[] {
							"title", "order", "ok" }, new int[] {
							R.id.level_title_text_view,
							R.id.level_order_text_view,
							R.id.level_ok_text_view }));
		}
			break;
		// 积分规则
		case 2: {
			titleView.setText("帮助：积分规则");
			contentView.setText(getStringId("score_rule"));
			subtitleView.setText("积分获得一览表：");
			// Also 25 rows in the same level order as the level table; in row n (counting from 1)
			// "order" is 5·n and "ok" is n, e.g. the 10th row has 50 and 10, the last row 125 and
			// 25.
			scoreRows = new ArrayList();
			HashMap<String, String> row = new HashMap<String, String>();
			row.put("title", "音乐小斗士");
			row.put("order", "5");
			row.put("ok", "1");
			scoreRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐小兵");
			row.put("order", "10");
			row.put("ok", "2");
			scoreRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐侦察兵");
			row.put("order", "15");
			row.put("ok", "3");
			scoreRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐特种兵");
			row.put("order", "20");
			row.put("ok", "4");
			scoreRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐上等兵");
			row.put("order", "25");
			row.put("ok", "5");
			scoreRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐下士");
			row.put("order", "30");
			row.put("ok", "6");
			scoreRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐中士");
			row.put("order", "35");
			row.put("ok", "7");
			scoreRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐上士");
			row.put("order", "40");
			row.put("ok", "8");
			scoreRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐少尉");
			row.put("order", "45");
			row.put("ok", "9");
			scoreRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐中尉");
			row.put("order", "50");
			row.put("ok", "10");
			scoreRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐上尉");
			row.put("order", "55");
			row.put("ok", "11");
			scoreRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐大尉");
			row.put("order", "60");
			row.put("ok", "12");
			scoreRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐少校");
			row.put("order", "65");
			row.put("ok", "13");
			scoreRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐中校 ");
			row.put("order", "70");
			row.put("ok", "14");
			scoreRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐上校");
			row.put("order", "75");
			row.put("ok", "15");
			scoreRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐大校");
			row.put("order", "80");
			row.put("ok", "16");
			scoreRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐少将");
			row.put("order", "85");
			row.put("ok", "17");
			scoreRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐中将");
			row.put("order", "90");
			row.put("ok", "18");
			scoreRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐上将");
			row.put("order", "95");
			row.put("ok", "19");
			scoreRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐大将");
			row.put("order", "100");
			row.put("ok", "20");
			scoreRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐少帅");
			row.put("order", "105");
			row.put("ok", "21");
			scoreRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐元帅");
			row.put("order", "110");
			row.put("ok", "22");
			scoreRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐大元帅");
			row.put("order", "115");
			row.put("ok", "23");
			scoreRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐王国副总司令");
			row.put("order", "120");
			row.put("ok", "24");
			scoreRows.add(row);
			row = new HashMap<String, String>();
			row.put("title", "音乐王国总司令");
			row.put("order", "125");
			row.put("ok", "25");
			scoreRows.add(row);
			listView.setCacheColorHint(0);
			// The header is inflated from the same item layout as the data rows, so its three
			// labels line up with the columns below it; the null parent means ListView supplies
			// the layout params when the header is added.
			LayoutInflater inflate = LayoutInflater.from(HelpExtralActivity.this);
			View viewHeader = inflate.inflate(R.layout.help_score_level_item, null);
			TextView tvTitle1= (TextView) viewHeader.findViewById(R.id.level_title_text_view);
			TextView tvTitle2= (TextView) viewHeader.findViewById(R.id.level_order_text_view);
			TextView tvTitle3= (TextView) viewHeader.findViewById(R.id.level_ok_text_view);
			tvTitle1.setText("会员等级");
			tvTitle2.setText("订购积分");
			tvTitle3.setText("答对积分");
			// addHeaderView is called before setAdapter, which older ListView versions require.
			// The header then takes list position 0, so data rows start at position 1.
			listView.addHeaderView(viewHeader);
			listView.setAdapter(new SimpleAdapter(HelpExtralActivity.this,
					scoreRows, R.layout.help_score_level_item, new String[] {
							"title", "order", "ok" }, new int[] {
							R.id.level_title_text_view,
							R.id.level_order_text_view,
							R.id.level_ok_text_view }));
		}
			break;
		}
		}else{
			// The plain help layout shows a picture instead of a table; initViews must come after
			// setContentView so that the ImageViews can be found.
			setContentView(R.layout.help);
			initViews();
			// Same positions as above, but each case only swaps the background drawable of the
			// left image; other positions keep the layout's own image.
			switch (position) {
			// 用户等级
			case 1: {
				ivLeft.setBackgroundResource(R.drawable.help_score_level);
			}
				break;
			// 积分规则
			case 2: {
				ivLeft.setBackgroundResource(R.drawable.help_score_rule);
			}
				break;
			}

		}
	}
}
