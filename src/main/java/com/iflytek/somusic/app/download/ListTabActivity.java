/*
 * Base activity for a screen with two tabs over one ListView. onCreate inflates the listtab
 * layout, wires the tab, back and home buttons and list clicks, selects tab 0, then calls
 * setupActivity. Subclasses supply switchTab to change the list contents and may override
 * handleListItemClick. Tabs change through button clicks or left/right keys, and currentTab
 * records the tab shown.
 */
package com.iflytek.somusic.app.download;

import com.iflytek.somusic.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.iflytek.somusic.app.HomePageActivity;

public abstract class ListTabActivity extends Activity implements
		View.OnClickListener, View.OnTouchListener,
		AdapterView.OnItemClickListener {
	private ImageButton backButton;

	private ImageButton homeButton;

	private ListView listView = null;

	/**
	 * Starts at -1, so the first selectTab(0) differs from it and calls switchTab.
	 */
	private int currentTab = -1;

	private ImageButton firstTabButton = null;

	private ImageButton secondTabButton = null;

	public void toggleTab() {
		// Flips between the two tabs: (0+1)%2 is 1 and (1+1)%2 is 0.
		int newTab = (currentTab + 1) % 2;
		selectTab(newTab);
	}

	private void openHomePage() {
		Intent intent = new Intent(this, HomePageActivity.class);
		// REORDER_TO_FRONT brings an existing HomePageActivity in the task to the front instead of
		// stacking a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}

	protected abstract void switchTab(int tabIndex);

	/**
	 * The title argument is not used. Index 0 highlights the first button, and any other index
	 * highlights the second.
	 */
	public void setTabHighlight(int tabIndex, String title) {
		if (tabIndex == 0) {
			this.firstTabButton.setBackgroundResource(R.drawable.m_tabone);
			this.secondTabButton.setBackgroundResource(R.drawable.m_tabone_gray);
		} else {
			this.firstTabButton.setBackgroundResource(R.drawable.m_tabtwo_gray);
			this.secondTabButton.setBackgroundResource(R.drawable.m_tabtwo);
		}
	}

	public void setListAdapter(ListAdapter adapter) {
		this.listView.setAdapter(adapter);
	}

	protected void handleListItemClick(ListView l, View v, int position, long id) {
		Toast.makeText(this, "点击了ListView", Toast.LENGTH_LONG).show();
	}

	public void selectTab(int tabIndex) {
		// switchTab runs only on a change of tab, but the button backgrounds are reset on every
		// call.
		if (this.currentTab != tabIndex) {
			switchTab(tabIndex);
			this.currentTab = tabIndex;
		}
		if (tabIndex != 0) {
			this.firstTabButton.setBackgroundResource(R.drawable.m_tabtwo_gray);
			this.secondTabButton.setBackgroundResource(R.drawable.m_tabtwo);
		} else {
			this.firstTabButton.setBackgroundResource(R.drawable.m_tabone);
			this.secondTabButton.setBackgroundResource(R.drawable.m_tabone_gray);
		}
	}

	protected abstract void setupActivity();

	public ListAdapter getListAdapter() {
		return this.listView.getAdapter();
	}

	@Override
	public void onClick(View v) {
		if (v == this.firstTabButton) {
			selectTab(0);
		} else if (v == this.secondTabButton) {
			selectTab(1);
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.listtab);

		this.firstTabButton = ((ImageButton) super
				.findViewById(R.id.ibtReaday));
		this.secondTabButton = ((ImageButton) super
				.findViewById(R.id.ibtComplete));
		this.listView = ((ListView) super.findViewById(R.id.lvDownload));

		this.firstTabButton.setFocusable(false);
		this.secondTabButton.setFocusable(false);

		this.firstTabButton.setOnClickListener(this);
		this.secondTabButton.setOnClickListener(this);
		
		backButton = (ImageButton) findViewById(R.id.backbutton);
		backButton.setBackgroundResource(R.drawable.titlebackbutton);
		backButton.setOnTouchListener(this);
		
		homeButton = (ImageButton) findViewById(R.id.homebutton);
		homeButton.setBackgroundResource(R.drawable.homebutton);
		homeButton.setOnTouchListener(this);
		
		listView.setOnItemClickListener(this);

		selectTab(0);
		setupActivity();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onItemClick(AdapterView av, View v, int position, long id) {
		// Passes the activity's own listView rather than the AdapterView argument.
		handleListItemClick(this.listView, v, position, id);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Both arrows toggle the tab and consume the key.
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			toggleTab();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// On press, back and home show their pressed images. On release the images are restored;
		// back then finishes the activity and home opens the home page. Returning false leaves the
		// event unconsumed.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			switch (v.getId()) {
			case R.id.backbutton:
				backButton.setBackgroundResource(R.drawable.titlebackbutton_press);
				break;
			case R.id.homebutton:
				homeButton.setBackgroundResource(R.drawable.homebutton_press);				
				break;
			}
		}
			break;
		case MotionEvent.ACTION_UP: {
			switch (v.getId()) {
			case R.id.backbutton:
				backButton.setBackgroundResource(R.drawable.titlebackbutton);
				finish();			
				break;
			case R.id.homebutton:
				homeButton.setBackgroundResource(R.drawable.homebutton);
				openHomePage();	
				break;
			}
		}
			break;
		}
		return false;
	}
	
	public ListView getListView() {
		return listView;
	}
	
	protected int getCurrentTab() {
		return currentTab;
	}
	
}
