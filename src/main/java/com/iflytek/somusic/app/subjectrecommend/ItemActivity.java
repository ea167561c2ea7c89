/*
 * Shows a list of category rows taken from the CategoryResult in the launching intent, and reacts
 * to taps, scrolling and menus. Tapping a topic row requests its first page and opens a new
 * ItemActivity with the reply. A local-music row lists the download folder and opens
 * LocalMusicActivity, and a music row starts the player. Scrolling to the last loaded row requests
 * the next page, whose rows are appended to items and then shown by a refresh. The requesting flag
 * allows one request at a time: requestCategory sets it, and refreshAdapter, onCancelled,
 * onComplete and onHttpRequestError clear it.
 */
package com.iflytek.somusic.app.subjectrecommend;

import android.app.ListActivity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.iflytek.somusic.R;
import com.iflytek.somusic.app.HomePageActivity;
import com.iflytek.somusic.app.download.DownloadItem;
import com.iflytek.somusic.app.search.localsearch.LocalSearchActivity;
import com.iflytek.somusic.http.request.BaseRequestHandler;
import com.iflytek.somusic.http.request.BaseResult;
import com.iflytek.somusic.http.request.category.CategoryRequest;
import com.iflytek.somusic.http.request.category.CategoryResult;
import com.iflytek.somusic.http.request.category.CategoryResult.CategoryItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.CategoryAdapter;
import unnamed.ChallengeText;
import unnamed.CountdownProgressDialog;
import unnamed.DirectoryLister;
import unnamed.DownloadHelper;
import unnamed.HttpRequestListener;
import unnamed.ItemActivityDialogTask;
import unnamed.ItemActivityRefreshTask;
import unnamed.ItemActivityTextDialogTask;
import unnamed.ConfirmDialog;
import unnamed.MessageDialog;
import unnamed.LocalMusicItem;
import unnamed.OnlineMusicItem;
import unnamed.PlayerHelper;
import unnamed.ToastUtils;
import unnamed.TaskResultListener;
import unnamed.RequestHandlerFactory;

//分类列表页面，LocalMusicActivity 继承自此类

public class ItemActivity extends ListActivity implements AdapterView.OnItemClickListener , TaskResultListener, HttpRequestListener, AbsListView.OnScrollListener {
    /**
     * Rebuilt each time a page or local list is opened; it carries the title, the query id for
     * categories, and the CategoryResult stored under its simple class name.
     */
    protected Bundle bundle;
    protected boolean requesting;       //防止重复提交请求

    protected ListView listView = null;
    /**
     * Rows are looked up here by list position in the click, context menu and options menu
     * handlers.
     */
    protected List items = null;                  //item类表项

    protected ConfirmDialog tipDialog = null;
    /**
     * Non-null only while a progress dialog is open; dismissProgress dismisses it and sets it back
     * to null.
     */
    protected CountdownProgressDialog progressDialog = null;
    /**
     * Kept so that onCancelled and onComplete can cancel the request still in flight.
     */
    protected BaseRequestHandler requestHandler;  //底层http请求接口类
    public MessageDialog waitDialog = null;

    /**
     * Read from the intent, also when the adapter is restored after a rotation.
     */
    protected int totalCount;                    //total count of this selected item

	/**
	 * The cache id of this list, sent again with every next-page request made from onScroll.
	 */
	protected String queryId;                 //查询id
    /**
     * Set by a row tap or by the context menu; the HTTP reply reads its title and id, so it should
     * still be the tapped row when the reply arrives.
     */
    protected CategoryItem selectedItem;    //当前需要展示内容的item项

	/**
	 * initListView runs first because the restore branch of initAdapter calls listView.setAdapter.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListView();
		initAdapter();
	}

    /**
     * 初始化列表，设置点击和滚动监听
     */
    protected void initListView() 
    {
    	listView = getListView();
    	listView.setOnItemClickListener(this);
		this.registerForContextMenu(listView);
		listView.requestFocus();
		listView.setOnScrollListener(this);
    }

    /**
     * 求取Intent携带的类
     */
	@SuppressWarnings("unchecked")
	protected void initAdapter() {
		
		// Non-null only when the activity is recreated after a configuration change, from the
		// value returned by onRetainNonConfigurationInstance.
		CategoryAdapter adapter = (CategoryAdapter)getLastNonConfigurationInstance();
		
		if(adapter!= null){
			items = adapter.getItems();
			// The intent still holds the list's total and id, so paging goes on after a rotation.
			totalCount = ((CategoryResult) getIntent().getSerializableExtra(CategoryResult.class.getSimpleName())).getTotal();
			queryId = getIntent().getExtras().getString("queryid");
			listView.setAdapter(new CategoryAdapter(this, items));
		}else
		{
			// The CategoryResult extra is required here; without it result is null and getItems
			// throws.
			CategoryResult result = (CategoryResult) getIntent().getSerializableExtra(CategoryResult.class.getSimpleName());
			items = result.getItems();
			totalCount = result.getTotal();
			queryId = getIntent().getExtras().getString("queryid");
			
	        setListAdapter(new CategoryAdapter(this, items));
		}
	}
	
	/**
	 * Redraws the list and clears requesting so the next page can be asked for; once onDestroy has
	 * cleared listView it does nothing.
	 */
	public void refreshAdapter(){
		if(listView!=null){
			CategoryAdapter adapter = (CategoryAdapter) listView.getAdapter();
			if(adapter != null){
				adapter.refresh();
			}
			requesting = false;
		}
	}
	
	//只保存了适配器，避免修改屏幕方向时重新new
    @Override
    public Object onRetainNonConfigurationInstance() {                
	    // Only the adapter survives a rotation; initAdapter reads totalCount and queryId again.
	    if(listView!=null){
	    	return listView.getAdapter();
	    }
	    return null;
    }
	
	@Override
	protected void onDestroy() {
		// Clearing listView makes refreshAdapter and onRetainNonConfigurationInstance do nothing
		// from here on.
		if(listView!=null){
			this.unregisterForContextMenu(listView);
			listView = null;
		}
		dismissProgress();
		dismissWaitDialog();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		 // Each start redraws the list and clears requesting.
		 refreshAdapter();
		super.onStart();
	}

	//初始化上下文菜单，此应用有两个菜单
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;    
		int position = info.position;    
		String type=((CategoryItem)items.get(position)).type;
		// Only music rows of type "1206" get the two entries; for any other row nothing is added,
		// so no menu opens.
		if(type.equals("1206")){
			menu.setHeaderTitle(((CategoryItem)items.get(position)).title);
	  		menu.add(0, 0, 0, R.string.set_as_alarm);
	  		menu.add(0, 1, 0, R.string.set_as_ring);
		}
	  	
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem aItem) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)aItem.getMenuInfo();
    	boolean retValue = false;
    	int pos = info.position;
    	// Stored before the switch; both cases set the row's downloaded file.
    	selectedItem = (CategoryItem)items.get(pos);

        // These ids match the ones added in onCreateContextMenu (0 for alarm, 1 for ringtone); any
        // other id returns false.
        switch ( aItem.getItemId() ) {

            case 0://闹铃
            {
				retValue = setAsRing(RingtoneManager.TYPE_ALARM, R.string.set_as_alarm);
            }break;
            
            case 1://铃声
	        {
			
		        retValue = setAsRing(RingtoneManager.TYPE_RINGTONE, R.string.set_as_ring);
	        }break;
        }

        return retValue;
	}

	/**
	 * Makes the selected row's downloaded file the phone's ring of this type. A local row's id is
	 * its file; an online row's id is its song's, whose finished download holds the file.
	 */
	private boolean setAsRing(int type, int label) {
		// Starts from the row id, which is already the file path for local rows, and keeps it if
		// no finished download matches.
		String path = selectedItem.id;
		try {
			List tasks = DownloadHelper.loadTasks(this);
			for (int i = 0; tasks != null && i < tasks.size(); i++) {
				DownloadItem task = (DownloadItem) tasks.get(i);
				// A task in state 5 whose _id equals the row id supplies the path; if several
				// tasks match, the last one in the list wins.
				if (task.state == 5 && task._id != null && task._id.equals(selectedItem.id)) {
					path = task.path;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An online song id is not a file, so without a finished download the no-music toast is
		// shown.
		if (path == null || !new File(path).isFile()) {
			ToastUtils.show(this, getString(R.string.no_music));
		} else {
			RingtoneManager.setActualDefaultRingtoneUri(this, type, Uri.fromFile(new File(path)));
			ToastUtils.show(this, getString(label) + "：" + selectedItem.title);
		}
		// Returns true even when nothing was set, so the selection still counts as handled.
		return true;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		// Ids 1 and 2 are separate from the context menu's 0 and 1, because options and context
		// selections go to different callbacks.
		menu.add(0, 1, 0, R.string.main_menu_item_local_music);
		menu.add(0, 2, 0, R.string.main_menu_item_return_main);
		return true;
	}
	
	/*
	 * 额外菜单项的点击
	 */
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		
		Log.i(getClass().getSimpleName(), "item click "+item.getItemId());
		
        switch (item.getItemId()) {
        case 1://本地音乐
        	startActivity(new Intent(this, LocalSearchActivity.class).putExtra("SEARCH_NAME", getString(R.string.main_menu_item_local_music)));
        	break;
        case 2://回到主页
        {
        	openHomePage();
        }break;

        default:
            break;
        }
       
        // Every id returns true, including unknown ones such as id 3 from LocalMusicActivity.
        return true;
    }

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		if(items!=null)
		{
			if(items.size()>0)
			{
				Iterator <CategoryItem> iter = items.iterator();
				while(iter.hasNext())
				{
					CategoryItem item = iter.next();
					// One non-music row is enough to remove group 0, which holds every option
					// item, including the one LocalMusicActivity adds. The removal repeats for
					// each such row, so only lists made up entirely of "1206" rows keep the menu.
					if(!item.type.equals("1206")){
						menu.removeGroup(0);
					}
				}
			}
		}
		
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Stored for the HTTP reply handler and for loadLocalMusic, which both read its title.
		selectedItem = (CategoryItem) items.get(position);
		String type = selectedItem.type;
		// This local variable shadows the field queryId; the field, which is this list's own id,
		// stays unchanged.
		String queryId = selectedItem.id;
		
		Log.i(getClass().getSimpleName(), "item "+queryId+" type is "+type);
		
		if(type.equals("1001"))//专题
		{
			// A start of 0 makes the reply open a new page instead of being appended to this one.
			requestCategory(queryId, 0);
		}
		else if(type.equals("1207"))//本地音乐
		{
			// loadLocalMusic runs synchronously, so the dialog is dismissed right after the next
			// screen has been started.
			showProgress("\u83b7\u53d6\u8d44\u6e90");
			loadLocalMusic();
			dismissProgress();
		}
		else if(type.equals("1206"))//在线音乐
		{
			Log.i(getClass().getSimpleName(), "play music");
			// As the result list's play: a local row plays its file, an online row its song.
			PlayerHelper.startPlayer(this, new File(String.valueOf(queryId)).isAbsolute() ? new LocalMusicItem(queryId)
					: new OnlineMusicItem(queryId, selectedItem.title));
		}
		
	}
	
	/**
	 * Builds one music row for each file in the download folder and opens them in
	 * LocalMusicActivity under the tapped row's title; a null listing gives an empty list.
	 */
	@SuppressWarnings("unchecked")
	private void loadLocalMusic() 
	{
		List<String> filenames = DirectoryLister.listDirectory("/sdcard/SoMusicDownload/Music/");
		List<CategoryItem> localItems = new ArrayList<CategoryItem>();

		if (filenames != null) {
			//跳过未下载完成的临时文件
			Iterator<String> fileIter = filenames.iterator();
			while (fileIter.hasNext()) {
				String filename = fileIter.next();
				if(filename.endsWith(".temp")){
					fileIter.remove();
					continue;
				}
				// Drops the last extension: "song.mp3" gives "song", "a.b.mp3" gives "a.b", "dir" stays.
				String filename2 = filename.replaceFirst("\\.[^.]*$", "");
				// CategoryItem is an inner class, so creating one needs an enclosing
				// CategoryResult instance.
				CategoryItem item2 = new CategoryResult().new CategoryItem();
				item2.title = filename2;
				// The id is the full path, which setAsRing and onItemClick then use as the file.
				item2.id = "/sdcard/SoMusicDownload/Music/" + filename;
				// A downloaded file is a music item.
				item2.type = "1206";
				localItems.add(item2);
			}
		}
		
		CategoryResult result = new CategoryResult();
		result.setItems(localItems);
		
		bundle = new Bundle();
		bundle.putString("activityTitle", selectedItem.title);
		bundle.putSerializable(CategoryResult.class.getSimpleName(), result);
		openLocalMusic(bundle);
	}
	
    protected void showProgress(String message)
    {
		//这里构造一个带有progress显示的对话框
    	progressDialog = new CountdownProgressDialog(this, message,getString(R.string.ok_text));    	
    	progressDialog.setCallback(this);
		progressDialog.show();
    }
    
    /**
     * Does nothing when no dialog is open, so both the reply path and the error path can call it.
     */
    protected void dismissProgress()
    {
		if(progressDialog!=null)
		{
			progressDialog.dismiss();
			progressDialog=null;
		}
    }
	
	protected void dismissWaitDialog()
	{
		if(waitDialog!=null)
		{
			waitDialog.dismiss();
			waitDialog = null;
		}
	}

	@Override
	public void onCancelled() {
		if(requestHandler!=null)
		{
			requestHandler.cancel();
		}
		requesting = false;		
	}
	
	@Override
	public void onComplete() {
		if(requestHandler!=null)
		{
			requestHandler.cancel();
		}
		
		this.runOnUiThread(new ItemActivityDialogTask(this));
		
		requesting = false;		
	}

	@Override
	public void onHttpRequestCompleted(BaseResult result, int requestType) {
		switch(requestType)
		{
		case 27://分类请求
			{
				CategoryResult result1 = (CategoryResult)result;
				if(result1.getStart()==0){
					bundle = new Bundle();
					bundle.putString("activityTitle", selectedItem.title);
					bundle.putString("queryid", selectedItem.id);
					// The whole result goes into the new page's intent, where initAdapter reads
					// its items and total.
					bundle.putSerializable(CategoryResult.class.getSimpleName(), result);
					openItemPage(bundle);
				}else{
					// Later pages are appended on the UI thread, then the refresh task shows them.
					final List more = result1.getItems();
					this.runOnUiThread(new Runnable() {
						public void run() {
							items.addAll(more);
						}
					});
					// Both runnables run on the UI thread in the order they were called, so the
					// refresh sees the appended rows.
					this.runOnUiThread(new ItemActivityRefreshTask(this));
				}
				dismissProgress();
			}break;
		
		}
	}
	
	@Override
	public void onHttpRequestError(int requestType, int errorCode) {
		dismissProgress();
		// The failed request frees requesting, so a later tap or scroll can ask again.
		requesting = false;
		String challenge = ChallengeText.getChallengeText(this, requestType);
		this.runOnUiThread(new ItemActivityTextDialogTask(this,challenge));
	}
	
	/**
	 * Does nothing while a request is outstanding, so repeated scroll events and taps send only
	 * one request.
	 */
	private void requestCategory(String queryid,int start)
	{
		if(!requesting)
		{
			requesting = true;
			CategoryRequest request = new CategoryRequest();
			request.setType(27);
			request.setCacheId(queryid);
			request.setCategoryDesc("Android");
			request.setStart(start);
			// The dialog shows first: the request's worker dismisses it when the reply comes.
			showProgress("\u83b7\u53d6\u8d44\u6e90");
			// The factory receives this activity as its HttpRequestListener, so replies and errors
			// come back to the two callbacks above.
			requestHandler = RequestHandlerFactory.createHandler(request, this);
		}
	}
	
	/**
	 * Each topic opens a fresh ItemActivity on top, so nested topics stack in the back history.
	 */
	private void openItemPage(Bundle bundle) {
		Intent intent = new Intent(this, ItemActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	private void openLocalMusic(Bundle bundle) {
		Intent intent = new Intent(this, LocalMusicActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	protected void openHomePage() {
		Intent intent = new Intent(this, HomePageActivity.class);
		// REORDER_TO_FRONT brings an existing home page forward instead of starting another one.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		Log.i(getClass().getSimpleName(),"firstVisibleItem: "+firstVisibleItem+" visibleItemCount: "+visibleItemCount
				+" totalItemCount: "+totalItemCount);
		// Asks for more when the last visible row reaches the loaded count but not totalCount.
		// Example: first 12, visible 8, loaded 20, totalCount 50 gives start 20, the first row not
		// loaded. This fires on every scroll; requesting blocks repeats.
		if((firstVisibleItem+visibleItemCount)>=totalItemCount){
			if((firstVisibleItem+visibleItemCount)<totalCount){
				Log.i(getClass().getSimpleName(),"reach the count num but not total num: "+totalCount+", so need more itemResoure from server");
				requestCategory(queryId,firstVisibleItem+visibleItemCount);
			}else{
				Log.i(getClass().getSimpleName(),"has reach the total num");
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
