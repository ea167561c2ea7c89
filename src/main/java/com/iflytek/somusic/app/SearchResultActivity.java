/*
 * Lists the results of a music library search passed in through the intent and lets the user open,
 * play or inspect them. initContent reads the search name and the serialized SearchResult from the
 * extras. showResults then either shows a message dialog that closes the screen, or gives
 * SearchResultAdapter the result, the resultItems list and an optional progress dialog. A tap
 * opens a SearchController for the entry, and a long press opens a menu or a no-result message.
 * The play option queues the visible resource entries on the PlayerService, which is bound between
 * onStart and onStop.
 */
package com.iflytek.somusic.app;

import com.iflytek.somusic.R;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.iflytek.somusic.app.player.PlayerService;
import com.iflytek.somusic.http.request.textsearch.SearchResult;

import java.util.ArrayList;

import unnamed.CountdownProgressDialog;
import unnamed.DismissListener;
import unnamed.MessageDialog;
import unnamed.MusicItem;
import unnamed.OnlineMusicItem;
import unnamed.ResourceEntry;
import unnamed.ResourceKind;
import unnamed.SearchController;
import unnamed.SearchResultAdapter;
import unnamed.SearchResultMenuDialog;
import unnamed.SearchServiceConnection;
import unnamed.SoMusicApp;
import unnamed.ToastUtils;

/**
 * 曲库搜索结果列表。
 * 
 */
public class SearchResultActivity extends PageListActivity implements DismissListener
{

	private SearchResult searchResult;

	/**
	 * Created empty in initContent and passed to the adapter. The item callbacks index it by list
	 * position and check the bounds first.
	 */
	private ArrayList<ResourceEntry> resultItems;

	private String searchName = null;

	private PlayerService playerService = null;

	private boolean bound = false;

	private CountdownProgressDialog progressDialog = null;

	private MessageDialog alertDialog = null;

	public static PlayerService setPlayerService(SearchResultActivity instance, PlayerService svc)
	{
		instance.playerService = svc;
		return svc;
	}

	private ServiceConnection serviceConnection = new SearchServiceConnection(this);

	/**
	 * 绑定播放服务。
	 */
	private void bindPlayerService()
	{
		Intent intent = new Intent(this, PlayerService.class);
		startService(intent);
		// The service is started as well as bound; the bind result is logged and kept in bound for
		// unbindPlayerService.
		bound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		Log.i("somusic", "playlist bind result:" + bound);
	}

	/**
	 * 解绑播放服务。
	 */
	private void unbindPlayerService()
	{
		if (bound)
		{
			unbindService(serviceConnection);
			bound = false;
		}
	}

	private void showResults()
	{
		// A missing result or a zero total shows a dialog whose dismissal finishes the screen. The
		// server's description is used when present, otherwise the generic no-result text.
		if (searchResult == null || searchResult.getTotal() == 0)
		{
			if (searchResult != null && searchResult.getDesc() != null)
			{
				// 0 total, show description
				alertDialog = new MessageDialog(this, searchName, searchResult.getDesc());
				alertDialog.setListener(this);
				alertDialog.show();
			}
			else
			{
				alertDialog = new MessageDialog(this, searchName, getString(R.string.msg_no_result));
				alertDialog.setListener(this);
				alertDialog.show();
			}
		}
		else
		{
			// Page info is updated from the total count before the adapter is set.
			showPageAt(searchResult.getTotal());
			// When the total exceeds the count held now, for example 50 against 20, a progress
			// dialog is created here without being shown and passed to the adapter. Otherwise null
			// is passed.
			if (searchResult.getTotal() > searchResult.getCount())
			{
				progressDialog = new CountdownProgressDialog(this, searchName, getString(R.string.msg_query_resource));
			}
			getListView().setAdapter(
					new SearchResultAdapter(this, getListView(), searchResult, resultItems, progressDialog));
		}
	}

	public void playWithService(MusicItem item, boolean now)
	{
		if (playerService != null)
		{
			playerService.play(item, now);
		}
	}

	@Override
	public void onDismissed()
	{
		finish();
	}

	@Override
	protected void initContent()
	{
		resultItems = new ArrayList<ResourceEntry>();
		Bundle data = getIntent().getExtras();
		if (data == null)
		{
			finish();
		}
		else
		{
			searchName = data.getString("SEARCH_NAME");
			setTitleText(searchName);
			searchResult = (SearchResult) getIntent().getSerializableExtra(SearchResult.class.getSimpleName());
			showResults();
		}
	}

	@Override
	public void onItemSelected(int position)
	{
		if (position >= 0 && position < resultItems.size())
		{
			new SearchController(this, resultItems.get(position));
		}
	}

	/**
	 * Dismisses and clears progressDialog; onDestroy calls it.
	 */
	public void scaleViews()
	{
		if (progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public boolean onItemLongPressed(final int position)
	{
		if (position >= 0 && position < resultItems.size())
		{
			// Enabled resource entries get a context menu for an item built from the entry's label
			// and path. Disabled entries show a no-result message, and enabled non-resource
			// entries do nothing.
			if ((resultItems.get(position).enabled) && (resultItems.get(position).kind == ResourceKind.Resource))
			{
				OnlineMusicItem item = new OnlineMusicItem(resultItems.get(position).label,
						resultItems.get(position).path);
				new SearchResultMenuDialog(this, item).create().show();
			}
			else if (!resultItems.get(position).enabled)
			{
				// No listener is set on this dialog, unlike the dialogs in showResults.
				alertDialog = new MessageDialog(this, SoMusicApp.wrapBookTitle(resultItems.get(position).path),
						getString(R.string.msg_no_result));
				alertDialog.show();
			}
		}
		// Always reports the long press as consumed, even for an out-of-range position.
		return true;
		
	}

	public void dismissAlertDialog()
	{
		if (alertDialog != null)
		{
			alertDialog.dismiss();
			alertDialog = null;
		}
	}

	public void showPageAt(int pageIndex)
	{
		updatePageInfo(pageIndex);
	}

	public void scrollToPosition(int position)
	{
		// Selects a row so that position - 1 lands at the bottom of the visible span. For example,
		// first 0 and last 4 give count 4, so position 10 selects row 5, while position 3 gives -2
		// and falls back to row 0.
		int count = getListView().getLastVisiblePosition() - getListView().getFirstVisiblePosition();
		if ((position - 1 - count) >= 0)
		{
			getListView().setSelection(position - 1 - count);
		}
		else
		{
			getListView().setSelection(0);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);

		// 只有资源搜索结果才允许“全部播放”操作。
		if (searchResult != null && searchResult.getItems() != null && searchResult.getItems().size() > 0
				&& ((ResourceEntry) searchResult.getItems().get(0)).kind == ResourceKind.Resource)
		{
			menu.add(0, 1, 0, getString(R.string.action_play)).setIcon(
					android.R.drawable.ic_menu_add);
		}
		return true;
	}

	@Override
	protected void onDestroy()
	{
		scaleViews();
		dismissAlertDialog();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item)
	{
		super.onOptionsItemSelected(item);
		if (searchResult.getItems().size() > 0
				&& ((ResourceEntry) searchResult.getItems().get(0)).kind == ResourceKind.Resource)
		{
			switch (item.getItemId())
			{
				case 1:
					// 播放所有选项。
					for (int i = getListView().getFirstVisiblePosition(); i <= getListView().getLastVisiblePosition(); i++)
					{
						if (resultItems.get(i).enabled && resultItems.get(i).kind == ResourceKind.Resource)
						{
							playWithService(new OnlineMusicItem(resultItems.get(i).label, resultItems.get(i).path),
									false);
						}
					}
					ToastUtils.show(this, getResources().getString(R.string.msg_process_complete));
					break;
			}
		}
		return true;
	}

	@Override
	protected void onStart()
	{
		bindPlayerService();
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		unbindPlayerService();
		super.onStop();
	}

}
