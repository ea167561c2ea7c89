/*
 * Home screen with a grid built from the home_grid XML and an ad board fed from app config. Grid
 * codes 1001 and 1003 send a CategoryRequest of type 2 or 27 behind a countdown progress dialog.
 * onHttpRequestCompleted then switches on that number, puts the result into the extras Bundle and
 * opens ChallengeMainActivity or ItemActivity; errors close the dialog and post a message dialog.
 * Other codes open activities or a toast directly, and the bottom menu panel loaded from menu_news
 * is handled in handleMenuItem.
 */
package com.iflytek.somusic.app;

import com.iflytek.somusic.R;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.iflytek.somusic.app.challenge.ChallengeMainActivity;
import com.iflytek.somusic.app.download.DownloadMgrActivity;
import com.iflytek.somusic.app.player.PlayerActivity;
import com.iflytek.somusic.app.search.MusicSearchActivity;
import com.iflytek.somusic.app.search.localsearch.LocalSearchActivity;
import com.iflytek.somusic.app.subjectrecommend.ItemActivity;
import com.iflytek.somusic.control.AdboardView;
import com.iflytek.somusic.control.menu.MenuPanel;
import com.iflytek.somusic.http.request.BaseRequestHandler;
import com.iflytek.somusic.http.request.BaseResult;
import com.iflytek.somusic.http.request.category.CategoryRequest;
import com.iflytek.somusic.http.request.category.CategoryResult;

import unnamed.ChallengeText;
import unnamed.CountdownProgressDialog;
import unnamed.ItemAdapter;
import unnamed.MessageDialog;
import unnamed.NumericItem;
import unnamed.ItemGroup;
import unnamed.RequestHandlerFactory;
import unnamed.ResultXmlParser;
import unnamed.SearchResult2;
import unnamed.ShowQueryDialogTask;
import unnamed.ShowSearchDialogTask;
import unnamed.SoMusicApp;
import unnamed.TaskResultListener;
import unnamed.HttpRequestListener;
import unnamed.XmlParseUtil;

/**
 * <p>
 * 主页界面<br/>
 */
public class HomePageActivity extends MenuPanelActivity implements AdapterView.OnItemClickListener, TaskResultListener, HttpRequestListener {
    private AdboardView adboardView = null;
    private GridView gridView = null;
    /**
     * Parsed home_grid menu; its items feed both the image loading and the grid adapter.
     */
    private SearchResult2 menuConfig = null;
    /**
     * Non-null only between showProgress and dismissProgress; dismissProgress clears it, so a
     * second call does nothing.
     */
    private CountdownProgressDialog progressDialog = null;
    /**
     * Handler of the latest category request; the dialog callbacks cancel whichever handler is
     * stored here.
     */
    private BaseRequestHandler requestHandler;
    /**
     * Set only through setWaitDialog; inside this class it is only dismissed, in onDestroy.
     */
    private MessageDialog waitDialog = null;
    /**
     * Last bundle built in onHttpRequestCompleted. openChallenge and openItem attach this field
     * rather than their bundle argument, and both callers pass this same object.
     */
    private Bundle extras;

    private void exitApp() {
        finish();
        // Killing the process after finish ends every component running in it, not only this
        // screen.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void dismissWaitDialog() {
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }

    @Override
    public void onComplete() {
        // Cancels the pending request before posting the query dialog; going through runOnUiThread
        // lets this callback be invoked from any thread.
        requestHandler.cancel();
        runOnUiThread(new ShowQueryDialogTask(this));
    }

    @Override
    public void onCancelled() {
        requestHandler.cancel();
    }

    @Override
    public void onHttpRequestError(int what, int statusCode) {
        dismissProgress();
        // The what code chooses the message text through ChallengeText; the dialog itself is
        // posted to the UI thread.
        String message = ChallengeText.getChallengeText(this, what);

        runOnUiThread(new ShowSearchDialogTask(this, message));
    }

    private void showProgress(String caption) {
        progressDialog = new CountdownProgressDialog(this, caption, getString(R.string.cancel));
        // Registers this activity, a TaskResultListener, as the dialog's callback.
        progressDialog.setCallback(this);
        progressDialog.show();
    }

    private void launchIntent(Intent intent) {
        startActivity(intent);
    }

    private void openChallenge(Bundle bundle) {
        startActivity(new Intent(this, ChallengeMainActivity.class).putExtras(extras));
    }

    private void openItem(Bundle bundle) {
        startActivity(new Intent(this, ItemActivity.class).putExtras(extras));
    }

    @Override
    public void onHttpRequestCompleted(BaseResult result, int what) {
        // what matches the request type set in onItemClick: 2 for grid code 1001 and 27 for code
        // 1003. Any other value does nothing.
        switch (what) {
            case 2:
                extras = new Bundle();
                // The result is stored under the key "CategoryResult", the class's simple name,
                // which is the key any reader of this bundle must use.
                extras.putSerializable(CategoryResult.class.getSimpleName(), result);
                openChallenge(extras);
                // The progress dialog closes only after the next activity has been started.
                dismissProgress();
                break;
            case 27:
                extras = new Bundle();
                extras.putString("activityTitle", "栏目推荐");
                // queryid repeats the grid code 1003 that sent this request. Case 27 then falls
                // into default, which only breaks.
                extras.putString("queryid", "1003");
                extras.putSerializable(CategoryResult.class.getSimpleName(),result);
                openItem(extras);
                dismissProgress();
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.somusic_home);
        gridView = (GridView) findViewById(R.id.home_grid_view);
        adboardView = (AdboardView) findViewById(R.id.adboard_view);
        gridView.setOnItemClickListener(this);
        try {
            // Any failure while parsing or loading images is printed and leaves the grid without
            // an adapter; the ad board below is set either way.
            XmlResourceParser xmlParser = getResources().getXml(R.xml.home_grid);
            menuConfig = ResultXmlParser.parseResult(xmlParser);
            XmlParseUtil.loadImages(this, menuConfig.getItems());
            gridView.setAdapter(new ItemAdapter(this, menuConfig.getItems()));
            gridView.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }

        adboardView.setText(SoMusicApp.getInstance().getConfigInfo().getAdvertising());
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are dismissed before super.onDestroy so that neither outlives this
        // activity's window.
        dismissProgress();
        dismissWaitDialog();
        super.onDestroy();
    }

    /**
     * Static accessors give other classes read and write access to the private waitDialog;
     * setWaitDialog returns its argument.
     */
    public static MessageDialog getWaitDialog(HomePageActivity obj) {
        return obj.waitDialog;
    }
    
    public static MessageDialog setWaitDialog(HomePageActivity ac,MessageDialog w) {
        ac.waitDialog=w;
        return w;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Log.i("HomePageActivity", "position:" + position);
        // Dispatch is by the item's code string, which must be non-null; codes not listed below
        // are ignored.
        ItemGroup item = (ItemGroup) parent.getAdapter().getItem(position);
        String itemId = item.code;
        if (itemId.equals("1001")) {
            final CategoryRequest categoryRequest = new CategoryRequest();
            // Type 2 matches case 2 in onHttpRequestCompleted, which opens ChallengeMainActivity;
            // the cache id is the grid code.
            categoryRequest.setType(2);
            categoryRequest.setCacheId(itemId);
            categoryRequest.setCategoryDesc("Android");
            // The dialog shows first: the request's worker dismisses it when the reply comes.
            showProgress("获取栏目资源");
            // Replaces any earlier handler, so the dialog callbacks cancel only this newest
            // request.
            requestHandler = RequestHandlerFactory.createHandler(categoryRequest, this);
        }else if (itemId.equals("1003")) {
            final CategoryRequest categoryRequest = new CategoryRequest();
            // Type 27 leads to ItemActivity through case 27 in onHttpRequestCompleted.
            categoryRequest.setType(27);
            categoryRequest.setCacheId(itemId);
            categoryRequest.setCategoryDesc("Android");
            showProgress("获取栏目资源");
            requestHandler = RequestHandlerFactory.createHandler(categoryRequest, this);
        } else if (itemId.equals("1004")) {
            launchIntent(new Intent(this, MusicSearchActivity.class));
        } else if (itemId.equals("1005")) {
            launchIntent(new Intent(this, PlayerActivity.class));
        } else if (itemId.equals("1007")) {
             // REORDER_TO_FRONT brings an existing DownloadMgrActivity forward instead of stacking
             // a new copy.
             launchIntent(new Intent(this, DownloadMgrActivity.class).setFlags(
             Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        } else if (itemId.equals("1008")) {
            String content = "精彩内容敬请期待！！！";
            // Code 1008 only shows a long toast; nothing is launched.
            Toast.makeText(this, content, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void handleMenuItem(int index, NumericItem item) {
    	Log.i("111111","menu click return");
        // Menu numbers come from menu_news; 1006 ends the whole process.
        switch (item.getNumber()) {
            case 1006:
                exitApp();
                break;
            case 1101:
                launchIntent(new Intent(this, SettingActivity.class));
                break;
            case 1102:
                launchIntent(new Intent(this, SelectFilePathActivity.class));
                break;
            case 1103:
                // The local search screen receives the menu item's name as SEARCH_NAME.
                launchIntent(new Intent(this, LocalSearchActivity.class).putExtra("SEARCH_NAME", item.name));
                break;
            case 1111:
                // Passes the about text as CONTENT; AboutContentActivity finishes at once if it
                // gets no extras.
                launchIntent(new Intent(this, AboutContentActivity.class).putExtra("CONTENT", getString(R.string.about_content)));
                break;
            case 1112:
                // The help text goes the same way, through CONTENT, to HelpContentActivity.
                launchIntent(new Intent(this, HelpContentActivity.class).putExtra("CONTENT", getString(R.string.help_content)));
                break;
        }
    }

    @Override
    protected boolean setupMenuPanel(MenuPanel menuPanel) {
        // Returning true keeps the panel in the layout, and the first menu entry starts selected.
        menuPanel.loadMenu(R.xml.menu_news);
        menuPanel.setCurrentIndex(0);
        return true;
    }
}
