/*
 * Shows four fixed help entries in a ListView and hands taps to HelpItemClickListener.
 * openHelpExtra and openHelpShow each start a help screen and pass the chosen index as the
 * "position" extra.
 */
package com.iflytek.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.HelpItemClickListener;

public class HelpActivity extends Activity
{

	private ListView listView;

	/**
	 * The order of the entries fixes their positions in the list, 0 to 3.
	 */
	private List buildHelpItems()
	{
		ArrayList arraylist = new ArrayList();
		arraylist.add("\u57FA\u672C\u6309\u952E\u8BF4\u660E");
		arraylist.add("\u7528\u6237\u7B49\u7EA7");
		arraylist.add("\u79EF\u5206\u89C4\u5219");
		arraylist.add("\u8D44\u8D39\u8BF4\u660E");
		return arraylist;
	}

	public void openHelpExtra(int i)
	{
		Bundle bundle = new Bundle();
		bundle.putInt("position", i);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(this, HelpExtralActivity.class);
		startActivity(intent);
	}

	public void openHelpShow(int i)
	{
		Bundle bundle = new Bundle();
		bundle.putInt("position", i);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(this, HelpShowActivity.class);
		startActivity(intent);
	}

 
	/**
	 * Adds itself to MusicIMCApplication.openActivities, then builds the list from buildHelpItems.
	 */
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		MusicIMCApplication.openActivities.add(this);
		getWindow().setFlags(1024, 1024);
		requestWindowFeature(1);
		setContentView(2130903085);
		listView = (ListView)findViewById(2131492990);
		ArrayAdapter arrayadapter = new ArrayAdapter(this, android.R.layout.simple_expandable_list_item_1, buildHelpItems());
		listView.setAdapter(arrayadapter);
		listView.setOnItemClickListener(new HelpItemClickListener(this));
	}
}
