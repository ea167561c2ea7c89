/*
 * Shows the resources found for one song as a clickable list, with up to three related entries
 * listed below, and acts on the user's choice. onCreate reads the song name and id from the intent
 * extras and takes the query results held by the app object. loadResourceList then builds the rows
 * in a way that depends on the operator: for LT it filters album records into filteredItems,
 * otherwise it maps each service item by its type. A row click either plays the song through the
 * bound PlayerService, passes the item to an order or ringtone-query controller, or starts a
 * colorring query whose progress dialog and HTTP callbacks report back to this activity. The
 * player service is bound in onStart and unbound in onStop, and play requests made while it is not
 * connected are dropped.
 */
package com.iflytek.somusic.app;

import com.iflytek.somusic.R;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.somusic.app.download.DownloadMgrActivity;
import com.iflytek.somusic.app.player.PlayerService;
import com.iflytek.somusic.http.request.BaseRequestHandler;
import com.iflytek.somusic.http.request.BaseResult;
import com.iflytek.somusic.http.request.querycolorring.QueryColorringRequest;
import com.iflytek.somusic.utility.SendMessageMgr;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlbumInfo;
import unnamed.ChallengeText;
import unnamed.ColorringQueryResultTask;
import unnamed.CountdownProgressDialog;
import unnamed.DisplayUtils;
import unnamed.DismissListener;
import unnamed.HttpRequestListener;
import unnamed.MessageDialog;
import unnamed.MusicItem;
import unnamed.OnlineMusicItem;
import unnamed.Operator;
import unnamed.OrderResultController;
import unnamed.QueryResult;
import unnamed.RequestHandlerFactory;
import unnamed.ResourceEntry;
import unnamed.ResourceItem;
import unnamed.ResourceItemClickListener;
import unnamed.ResourceListAdapter;
import unnamed.ResourceMessageTask;
import unnamed.ResourceQueryTask;
import unnamed.ResourceServiceConnection;
import unnamed.RingType;
import unnamed.RingtoneQueryController;
import unnamed.ScreenAdapter;
import unnamed.SearchCallback;
import unnamed.SearchController;
import unnamed.ServiceItem;
import unnamed.SoMusicApp;
import unnamed.SongEntry;
import unnamed.TaskResultListener;
import unnamed.ToastUtils;
import unnamed.UnderlineTextAdapter;

/**
 * Serves as the listener for its own dialogs, controllers and HTTP requests. The dismissal,
 * confirmation and search-finished callbacks all finish the activity.
 */
public class ResourceActivity extends ListActivity implements SearchCallback, DismissListener, TaskResultListener,
		HttpRequestListener
{

	private TextView titleView;

	private TextView summaryView;

	private TextView hintView;

	private ListView previewList;

	private int screenWidth;

	private int screenHeight;

	private CountdownProgressDialog progressDialog;

	/**
	 * Query result taken from the app object in onCreate. For non-LT operators its items back the
	 * list rows, and its entries feed the preview list and openResource.
	 */
	private QueryResult resourceInfo;

	private BaseRequestHandler requestHandler;

	private MessageDialog alertDialog;

	/**
	 * LT only: the album records kept after filtering, in the same order as the list rows, so a
	 * row position indexes straight into it.
	 */
	private List filteredItems;

	private String searchName;

	private String songId;

	/**
	 * Upper bound on preview entries. When there are fewer, showPreviewNames sets the preview
	 * list's layout weight to 0.5.
	 */
	private final int maxPreviewCount = 3;

	private ArrayList previewNames;

	private PlayerService playerService = null;

	/**
	 * True only after bindService returned true, so unbindPlayerService skips the call when no
	 * binding exists.
	 */
	private boolean bound = false;

	/**
	 * LT only song entry. It holds the album records and the song info whose title is passed to
	 * the order controller.
	 */
	private SongEntry resultInfo;

	/**
	 * Static setter that lets code outside the class store the connected service. It returns the
	 * value so the call can be used inline.
	 */
	public static PlayerService setPlayerService(ResourceActivity instance, PlayerService svc)
	{
		instance.playerService = svc;
		return svc;
	}

	public static ArrayList getPreviewNames(ResourceActivity instance)
	{
		return instance.previewNames;
	}

	public static MessageDialog setAlertDialog(ResourceActivity instance, MessageDialog dialog)
	{
		instance.alertDialog = dialog;
		return dialog;
	}

	/**
	 * 选择资源列表中的一项。
	 */
	private void handleItemClick(int position)
	{
		// Each click builds a new item from the song id and name and records it as the latest
		// request, which getResourceRequest returns.
		OnlineMusicItem item = new OnlineMusicItem(songId, searchName);
		resourceRequest = item;
		// For LT the position indexes filteredItems, which matches the rows one to one. The
		// album/url pair "1"/"1" is the pair labelled 听歌 in loadResourceList, so it plays at once;
		// every other kept pair goes to the order controller.
		if (SoMusicApp.getInstance().getOperator() == Operator.LT)
		{
			AlbumInfo billing = (AlbumInfo) filteredItems.get(position);
			if (billing.album.equals("1") && billing.url.equals("1"))
			{
				ToastUtils.show(this, getString(R.string.msg_play_music));
				playWithService(item, true);
			}
			else
			{
				new OrderResultController(this, billing, resultInfo.getSongInfo().title, item);
			}
		}
		else
		{
			// Other operators index the resourceInfo items directly, because loadResourceList adds
			// exactly one row per item.
			String id = ((ServiceItem) resourceInfo.getItems().get(position)).url;
			RingType kind = ((ServiceItem) resourceInfo.getItems().get(position)).type;
			switch (kind)
			{
				case Ringing:
				case Song:
					// Ringtone and full song go through the order query for that type.
					item.setArtist(id);
					new RingtoneQueryController(this, item, kind);
					break;
				case Colorring:
					item.setArtist(id);
					// Colorring starts an HTTP query and keeps its handler so onCancelled can
					// cancel it. The outcome arrives in onHttpRequestCompleted or
					// onHttpRequestError.
					QueryColorringRequest colorringReq = new QueryColorringRequest();
					colorringReq.setRingId(id);
					requestHandler = RequestHandlerFactory.createHandler(colorringReq, this);
					showProgressDialog("查询炫铃");
					break;
				case Listen:
					ToastUtils.show(this, getString(R.string.msg_play_music));
					playWithService(item, true);
					break;
			}
		}
	}

	public static void openResourceAt(ResourceActivity instance, int index)
	{
		instance.openResource(index);
	}

	/**
	 * Does nothing while the service is not connected, for example before the binding started in
	 * onStart completes.
	 */
	private void playWithService(MusicItem item, boolean now)
	{
		if (playerService != null)
		{
			playerService.play(item, now);
		}
	}

	/**
	 * Latest item created by a row click or by the play menu entry.
	 */
	private OnlineMusicItem resourceRequest;

	public static OnlineMusicItem getResourceRequest(ResourceActivity instance)
	{
		return instance.resourceRequest;
	}

	/**
	 * 打开指定资源列表项目。
	 */
	private void openResource(int index)
	{
		// An index at or beyond the entry count is ignored. A valid index opens a SearchController
		// for that entry, with this activity registered as its listener.
		if (index < resourceInfo.getEntries().size())
		{
			new SearchController(this, (ResourceEntry) resourceInfo.getEntries().get(index)).setListener(this);
		}
	}

	public static MessageDialog getAlertDialog(ResourceActivity instance)
	{
		return instance.alertDialog;
	}

	private ServiceConnection serviceConnection = new ResourceServiceConnection(this);

	private void bindPlayerService()
	{
		// The service is started as well as bound, so it keeps running after onStop unbinds it.
		Intent intent = new Intent(this, PlayerService.class);
		startService(intent);
		bound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	private void unbindPlayerService()
	{
		if (bound)
		{
			unbindService(serviceConnection);
			bound = false;
		}
	}

	private void applyLayoutSize()
	{
		ScreenAdapter.scaleTextView(titleView, screenWidth, screenHeight);
		ScreenAdapter.scaleTextView(summaryView, screenWidth, screenHeight);
		ScreenAdapter.scaleTextView(hintView, screenWidth, screenHeight);
		ScreenAdapter.scaleView(getListView(), screenWidth, screenHeight);
		ScreenAdapter.scaleView(previewList, screenWidth, screenHeight);
	}

	/**
	 * 加载查询结果中资源列表内容。
	 */
	private void loadResourceList()
	{
		// Without a query result, a message dialog is shown. Its listener is this activity, whose
		// callbacks finish it.
		if (resourceInfo == null)
		{
			alertDialog = new MessageDialog(this, searchName, "您选择的歌曲暂没有资源，请重新选择。");
			alertDialog.setListener(this);
			alertDialog.show();
		}
		else
		{
			if (SoMusicApp.getInstance().getOperator() == Operator.LT)
			{
				// LT needs a song entry with at least one album record; otherwise the same
				// no-resource message is shown and loading stops.
				if (resultInfo == null || resultInfo.getItems().size() == 0)
				{
					alertDialog = new MessageDialog(this, "资源信息搜索", "您选择的歌曲暂没有资源，请重新选择。");
					alertDialog.setListener(this);
					alertDialog.show();
					return;
				}
				else if(resultInfo.getSongInfo() == null
				        || resultInfo.getSongInfo().url == null)
				{
					return;
				}
				List<AlbumInfo> items = resultInfo.getItems();
				filteredItems = new ArrayList<AlbumInfo>();
				List<ResourceItem> filteredResult = new ArrayList<ResourceItem>();
				for (int i = 0; i < items.size(); i++)
				{
					ResourceItem result = null;
					result = new ResourceItem(this);
					// Each album/url pair maps to a row label; for example, album "1" with url "4"
					// becomes 整曲. A pair matching no case is skipped in both lists, so rows and
					// filteredItems stay aligned.
					if (items.get(i).album.equals("2") && items.get(i).url.equals("4"))
					{
						result.title = "振铃";
						result.description = items.get(i).lyric;
					}
					else if (items.get(i).album.equals("1") && items.get(i).url.equals("4"))
					{
						result.title = "整曲";
						result.description = items.get(i).lyric;
					}
					else if (items.get(i).album.equals("1") && items.get(i).url.equals("1"))
					{
						result.title = "听歌";
						result.description = items.get(i).lyric;
					}
					else if(items.get(i).album.equals("3") && items.get(i).url.equals("2"))
					{
						// The label depends on the operator: 彩铃 for YD, 炫铃 for any other.
						result.title = SoMusicApp.getInstance().getOperator() == Operator.YD ?
								"彩铃" : "炫铃";
						result.description = items.get(i).lyric;
					}
					else  // 不识别的组合，过滤掉
					{
						result = null;
					}
					if(result != null)
					{
						filteredResult.add(result);
						filteredItems.add(items.get(i));
					}
				}
				setListAdapter(new ResourceListAdapter(this, filteredResult));
				showPreviewNames();
			}
			else
			{
				if (resourceInfo.getItems().size() == 0)
				{
					alertDialog = new MessageDialog(this, "资源信息搜索", "您选择的歌曲暂没有资源，请重新选择。");
					alertDialog.setListener(this);
					alertDialog.show();
					return;
				}
				// The non-LT path also shows the result's advice text in the summary view.
				summaryView.setText(resourceInfo.getAdvice());
				List<ServiceItem> items = resourceInfo.getItems();
				List<ResourceItem> filteredResult = new ArrayList<ResourceItem>();
				for (int i = 0; i < items.size(); i++)
				{
					ResourceItem result = new ResourceItem(this);
					// A row is added for every item, even one whose type matches no case, so row
					// positions equal item positions for handleItemClick.
					switch (items.get(i).type)
					{
						case Colorring:
							result.title = SoMusicApp.getInstance().getOperator() == Operator.YD ?
									"彩铃" : "炫铃";
							result.description = items.get(i).name;
							break;
						case Listen:
							result.title = "听歌";
							result.description = items.get(i).name;
							break;
						case Ringing:
							result.title = "振铃";
							result.description = items.get(i).name;
							break;
						case Song:
							result.title = "全曲";
							result.description = items.get(i).name;
							break;
					}
					filteredResult.add(result);
				}
				setListAdapter(new ResourceListAdapter(this, filteredResult));
				showPreviewNames();
			}
		}
	}

	/**
	 * 显示资源预览列表。
	 */
	private void showPreviewNames()
	{
		// Caps the preview count at maxPreviewCount. For example, 5 entries give 3 and 2 entries
		// give 2. With no entries the hint's visibility is left unchanged and no adapter is set.
		int resultCount = resourceInfo.getEntries().size() < maxPreviewCount ? resourceInfo.getEntries().size()
				: maxPreviewCount;
		previewNames = new ArrayList<String>();
		if (resultCount > 0)
		{
			hintView.setVisibility(View.VISIBLE);
			for (int i = 0; i < resultCount; i++)
			{
				String label = "";
				// Null entries are skipped, so previewNames can end up shorter than resultCount.
				if (resourceInfo.getEntries().get(i) != null)
				{
					label = ((ResourceEntry) resourceInfo.getEntries().get(i)).path;
					previewNames.add(label);
				}
			}
			if (resultCount < maxPreviewCount)
			{
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) previewList.getLayoutParams();
				params.weight = 0.5f;
				previewList.setLayoutParams(params);
			}
			previewList.setAdapter(new UnderlineTextAdapter(this, previewNames));
		}
	}

	private void dismissAlertDialog()
	{
		if (alertDialog != null)
		{
			alertDialog.dismiss();
			alertDialog = null;
		}
	}

	protected void openHomePage()
	{
		Intent intent = new Intent(this, HomePageActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}

	protected void showProgressDialog(String title)
	{
		// Replaces progressDialog with a new countdown dialog that uses the given title and the
		// query-resource message, and registers this activity as its callback.
		progressDialog = new CountdownProgressDialog(this, title, getString(R.string.msg_query_resource));
		progressDialog.setCallback(this);
		progressDialog.show();
	}

	@Override
	public void onDismissed()
	{
		finish();
	}

	/**
	 * A related entry's screen has opened in place of this one.
	 */
	@Override
	public void onSearchFinished()
	{
		finish();
	}

	@Override
	public void onConfirmClicked()
	{
		finish();
	}

	public void dismissProgressDialog()
	{
		if (progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onCancelled()
	{
		// Cancels the colorring request stored by handleItemClick.
		requestHandler.cancel();
	}

	@Override
	public void onComplete()
	{
		// Runs the follow-up task on the UI thread through runOnUiThread.
		runOnUiThread(new ResourceQueryTask(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resource);
		titleView = (TextView) findViewById(R.id.resource_title);
		summaryView = (TextView) findViewById(R.id.resource_summary);
		hintView = (TextView) findViewById(R.id.resource_hint);
		previewList = (ListView) findViewById(R.id.resource_preview);
		screenWidth = DisplayUtils.getScreenWidth(this);
		screenHeight = DisplayUtils.getScreenHeight(this);
		// Must run after both screen sizes are read, since the scaling uses them.
		applyLayoutSize();

		Bundle resultData = getIntent().getExtras();
		// Without extras there is nothing to show, so the activity closes itself.
		if (resultData != null)
		{
			searchName = resultData.getString("SEARCH_NAME");
			songId = resultData.getString("ID");
			titleView.setText(searchName);
			if(SoMusicApp.getInstance().getOperator() == Operator.LT)
			{
				// Both query results come from the app object, not from the intent. LT also needs
				// the song entry, which loadResourceList checks.
				resultInfo = SoMusicApp.getInstance().getLyricsListener();
			}
			resourceInfo = SoMusicApp.getInstance().getHomeListener();
			loadResourceList();
			previewList.setOnItemClickListener(new ResourceItemClickListener(this));
		}
		else
		{
			finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		// Item ids 1 to 4 are the ones matched in onOptionsItemSelected.
		menu.add(0, 1, 0, R.string.action_play);
		menu.add(0, 2, 0, R.string.action_send).setIcon(android.R.drawable.ic_menu_send);
		menu.add(0, 3, 0, R.string.action_download).setIcon(android.R.drawable.ic_menu_recent_history);
		menu.add(0, 4, 0, R.string.action_main);
		return true;
	}

	@Override
	protected void onDestroy()
	{
		// Closes any open message dialog before the activity is torn down.
		dismissAlertDialog();
		super.onDestroy();
	}

	@Override
	public void onHttpRequestCompleted(BaseResult result, int operation)
	{
		switch (operation)
		{
			// Only operation 28 is handled. The progress dialog is closed before the result is
			// handed to ColorringQueryResultTask on the UI thread.
			case 28:
				dismissProgressDialog();
				runOnUiThread(new ColorringQueryResultTask(this, result));
				break;
		}
	}

	@Override
	public void onHttpRequestError(int reason, int operation)
	{
		if (operation == 28)
		{
			// The error reason is turned into display text by ChallengeText and shown through
			// ResourceMessageTask on the UI thread.
			String challenge = ChallengeText.getChallengeText(this, reason);
			dismissProgressDialog();
			runOnUiThread(new ResourceMessageTask(this, challenge));
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		super.onListItemClick(l, v, position, id);
		handleItemClick(position);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		super.onOptionsItemSelected(item);
		switch (item.getItemId())
		{
			case 1:
				// Play builds an item from the song id and name, records it as the latest request,
				// and plays it at once, just like a Listen row.
				OnlineMusicItem info = new OnlineMusicItem(songId, searchName);
				resourceRequest = info;
				playWithService(info, true);
				break;
			case 2:
				new SendMessageMgr(this).send();
				break;
			case 3:
				startActivity(new Intent(this, DownloadMgrActivity.class));
				break;
			case 4:
				openHomePage();
				break;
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
