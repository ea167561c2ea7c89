/*
 * The search home screen builds its list from an XML resource of search entries, loads their
 * images and, on a click, opens a search screen chosen by the entry's id. If parsing or image
 * loading throws, the error is logged and the activity closes.
 */
package com.iflytek.somusic.app.search;

import android.app.ListActivity;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.iflytek.somusic.R;
import com.iflytek.somusic.app.search.textsearch.TextSearchActivity;
import com.iflytek.somusic.app.search.voicesearch.VoiceSearchActivity;

import unnamed.ImageGridAdapter;
import unnamed.ResultXmlParser;
import unnamed.SearchResult2;
import unnamed.XmlParseUtil;

/**
 * 搜索主页，列出各种搜索方式
 * 
 */
public class MusicSearchActivity extends ListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		try {
			// 解析XML文件
			XmlResourceParser xrp = getResources().getXml(R.xml.music_search_elements);
			// The parsed items feed both image loading and the adapter, so one list drives the
			// images and the rows.
			SearchResult2 result = ResultXmlParser.parseResult(xrp);
			// 加载其中的图像
			XmlParseUtil.loadImages(this, result.getItems());
			// 从解析后的内容填充列表
			setListAdapter(new ImageGridAdapter(this, result.getItems()));
		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "load music_search_elements error", e);
			// Closes rather than showing an empty or partial screen.
			this.finish();
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		// 根据选中的项创建对应的Activity
		Bundle bundle = new Bundle();
		// Ids 1201 to 1204 open voice search with a SEARCH_TYPE; 1205 opens text search and
		// returns. Any other id opens voice search of type "other".
		switch ((int)id) {
	    case 1201:
	    	bundle.putString("SEARCH_TYPE", "song");
	        break;
	    case 1202:
	    	bundle.putString("SEARCH_TYPE", "singer");
	        break;
	    case 1203:
	    	bundle.putString("SEARCH_TYPE", "humming");
	        break;
	    case 1204:
        	bundle.putString("SEARCH_TYPE", "natural");
	    	break;
	    case 1205:
	    	startActivity(new Intent(this, TextSearchActivity.class));
	    	return;
	    default:
	    	bundle.putString("SEARCH_TYPE", "other");
	    	break;
        }
		
		// Every id but 1205 reaches this point with SEARCH_TYPE set. For example, id 1202 opens
		// VoiceSearchActivity with SEARCH_TYPE "singer".
		Intent intent = new Intent(this, VoiceSearchActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	
	
}
