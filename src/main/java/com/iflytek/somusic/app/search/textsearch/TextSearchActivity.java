/*
 * Runs the text search screen: the user types a query or picks one of up to twelve recommended
 * words, a search request is sent, and the result opens in SearchResultActivity. search() hides
 * the keyboard, locks the search button, shows a countdown dialog, then creates the request
 * handler with this activity as its listener. The HTTP callbacks then either open the result or
 * show an error text. The dialog callbacks cancel the request or post an error task. Both paths
 * make the button clickable again. Static accessors give helper listener and task classes access
 * to private fields and to search().
 */
package com.iflytek.somusic.app.search.textsearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.somusic.R;
import com.iflytek.somusic.app.SearchResultActivity;
import com.iflytek.somusic.http.request.BaseRequestHandler;
import com.iflytek.somusic.http.request.BaseResult;
import com.iflytek.somusic.http.request.textsearch.SearchResult;
import com.iflytek.somusic.http.request.textsearch.TextSearchRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import unnamed.CountdownProgressDialog;
import unnamed.DisplayUtils;
import unnamed.HistoryItemClickListener;
import unnamed.HttpRequestListener;
import unnamed.MessageDialog;
import unnamed.RequestHandlerFactory;
import unnamed.ScreenAdapter;
import unnamed.SearchButtonClickListener;
import unnamed.SearchEnableTask;
import unnamed.SearchKeyListener;
import unnamed.ShowSearchErrorTask;
import unnamed.ShowSearchMessageTask;
import unnamed.SoMusicApp;
import unnamed.SuggestionItemClickListener;
import unnamed.TaskResultListener;
import unnamed.TextListAdapter;
import unnamed.ChallengeText;

public class TextSearchActivity extends Activity implements View.OnFocusChangeListener, View.OnTouchListener, HttpRequestListener, TaskResultListener{
	protected BaseRequestHandler searchRequestHandler;
	private int itemCount;
	/**
	 * Static, so every instance shares one size; each onCreate measures the screen again before
	 * applyLayout uses it.
	 */
	private static int screenWidth;
	private static int screenHeight;
	/**
	 * Recommended words from the app's config info; only the first twelve are shown.
	 */
	private List hotWords;
	private ImageButton searchButton;
	private EditText searchEditText;
	private ListView leftListView;
	private ListView rightListView;
	private CountdownProgressDialog loadingDialog;
	private View headerView;
	private View footerView;
	private TextView titleTextView;
	private TextView hintTextView;
	private View historyView;
	private ImageView logoImageView;
	private ArrayList leftItems;
	private ArrayList rightItems;
	private Timer searchTimer;
	private MessageDialog errorDialog;
	
	/**
	 * Scales each view to the measured screen size, so it must run after screenWidth and
	 * screenHeight are set in onCreate.
	 */
	private void applyLayout(){
		ScreenAdapter.scaleView(searchEditText, screenWidth, screenHeight);
		ScreenAdapter.scaleView(searchButton, screenWidth, screenHeight);
		ScreenAdapter.scaleView(leftListView, screenWidth, screenHeight);
		ScreenAdapter.scaleView(rightListView, screenWidth, screenHeight);
		ScreenAdapter.scaleView(headerView, screenWidth, screenHeight);
		ScreenAdapter.scaleView(logoImageView, screenWidth, screenHeight);
		ScreenAdapter.scaleView(historyView, screenWidth, screenHeight);
		ScreenAdapter.scaleView(footerView, screenWidth, screenHeight);
		ScreenAdapter.scaleView(titleTextView, screenWidth, screenHeight);
		ScreenAdapter.scaleView(hintTextView, screenWidth, screenHeight);
	}
	
	/**
	 * Works on the UI thread because it touches views and dialogs; the query must be non-null
	 * since its length is read.
	 */
	private void search(String searchQuery){
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);   
		imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
		invalidateLists();
		// An empty query never reaches the network: the button stays clickable and only a message
		// dialog is shown, kept in errorDialog so helper classes can reach it.
		if(searchQuery.length() > 0){
			startSearchTimer();
			TextSearchRequest searchRequest = new TextSearchRequest();
			searchRequest.setQuery(searchQuery);
			// The dialog is up before the request goes out, so a quick answer can dismiss it. The
			// handler is kept in a field so onCancelled can cancel the request that is in flight.
			showLoading(getString(R.string.search_button_name));
			searchRequestHandler = RequestHandlerFactory.createHandler(searchRequest, this);
		}else{
			errorDialog = new MessageDialog(this, getString(R.string.search_button_name), getString(R.string.text_search_error_msg));
			errorDialog.show();
		}
	}
	
	/**
	 * Splits the words by index parity across the two lists. With five words, left gets indices 0,
	 * 2 and 4 and right gets 1 and 3; with twenty, only 0 to 11 are used, six per list.
	 */
	private void populateLists(){
		leftItems = new ArrayList();
		rightItems = new ArrayList();
		itemCount = hotWords.size() > 12 ? 12 : hotWords.size();
		for(int i = 0; i < itemCount; i++){
			String itemText = (String) hotWords.get(i);
			if(i % 2 == 0){
				leftItems.add(itemText);
			}else{
				rightItems.add(itemText);
			}
		}
		leftListView.setAdapter(new TextListAdapter(this, leftItems));
		rightListView.setAdapter(new TextListAdapter(this, rightItems));
	}
	
	/**
	 * The button stays unclickable until SearchEnableTask runs once, 1000 ms later on the timer's
	 * own thread, or until a result, error, cancel or completion sets it clickable again.
	 */
	private void startSearchTimer(){
		searchButton.setClickable(false);
		searchTimer = new Timer();
		searchTimer.schedule(new SearchEnableTask(this), 1000L);
	}
	
	private void invalidateLists(){
		leftListView.invalidate();
		rightListView.invalidate();
	}
	
	/**
	 * The null check and reset let openResult, onHttpRequestError and onDestroy each call this
	 * without double-dismissing.
	 */
	public void dismissLoading(){
		if(loadingDialog != null){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	/**
	 * Registering this activity as the callback routes the dialog's cancel and completion to
	 * onCancelled and onComplete.
	 */
	protected void showLoading(String searchName){
		loadingDialog = new CountdownProgressDialog(this, searchName, getString(R.string.searching_hint));
		loadingDialog.setCallback(this);
		loadingDialog.show();
	}
	
	/**
	 * The result is passed as a Serializable extra keyed by the SearchResult class's simple name,
	 * next to the screen title under "SEARCH_NAME".
	 */
	private void openResult(SearchResult result){
		searchButton.setClickable(true);
		Intent intent = new Intent(TextSearchActivity.this, SearchResultActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(SearchResult.class.getSimpleName(), result);
		bundle.putString("SEARCH_NAME", getString(R.string.search_button_name));
		intent.putExtras(bundle);
		startActivity(intent);
		// Dismissed only after the next screen is started, so the dialog covers the gap until the
		// new activity appears.
		dismissLoading();
	}

	/**
	 * Dialog callback; searchRequestHandler is set only by a non-empty search, which is also the
	 * only path that shows the dialog.
	 */
	@Override
	public void onCancelled() {
		searchButton.setClickable(true);
		searchRequestHandler.cancel();
	}

	/**
	 * Wires views and listeners; screen size is measured before applyLayout and hotWords loaded
	 * before populateLists.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_search);
		searchButton = (ImageButton) findViewById(R.id.text_search_button);
		searchEditText = (EditText) findViewById(R.id.text_search_edit);
		leftListView = (ListView) findViewById(R.id.text_search_left);
		rightListView = (ListView) findViewById(R.id.text_search_right);
		headerView = findViewById(R.id.text_search_header);
		footerView = findViewById(R.id.text_search_footer);
		titleTextView = (TextView) findViewById(R.id.text_search_title);
		hintTextView = (TextView) findViewById(R.id.text_search_hint);
		historyView = findViewById(R.id.text_search_history);
		logoImageView = (ImageView) findViewById(R.id.text_search_logo);
		screenWidth = DisplayUtils.getScreenWidth(this);
		screenHeight = DisplayUtils.getScreenHeight(this);
		searchButton.setOnTouchListener(this);
		searchButton.setOnFocusChangeListener(this);
		applyLayout();
		hotWords = SoMusicApp.getInstance().getConfigInfo().getSearchRecommends();
		populateLists();

		// Each list gets its own item click listener class, so a tap on the left list goes through
		// a different handler than one on the right.
		leftListView.setOnItemClickListener(new HistoryItemClickListener(this));
		rightListView.setOnItemClickListener(new SuggestionItemClickListener(this));
		searchButton.setOnClickListener(new SearchButtonClickListener(this));
		searchEditText.setOnKeyListener(new SearchKeyListener(this));
	}

	/**
	 * Dialog callback; the error task is posted with runOnUiThread so it can touch views whatever
	 * thread this arrives on.
	 */
	@Override
	public void onComplete() {
		searchButton.setClickable(true);
		runOnUiThread(new ShowSearchErrorTask(this));
	}
	
	@Override
	protected void onDestroy() {
		dismissLoading();
		super.onDestroy();
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus){
		if(!hasFocus){
			((ImageButton)view).setImageResource(R.drawable.search_button_selector);
		}
	}
	
	/**
	 * Only request type 12 is handled, the same code onHttpRequestError checks, and its result is
	 * cast to SearchResult; other types are ignored.
	 */
	@Override
	public void onHttpRequestCompleted(BaseResult result, int requestType) {
		switch(requestType){
			case 12:
				openResult((SearchResult)result);
				break;
		}
	}
	
	/**
	 * Re-enables the button, turns the challenge code into display text, closes the dialog and
	 * shows the message on the UI thread.
	 */
	@Override
	public void onHttpRequestError(int challengeCode, int requestType) {
		if(requestType == 12){
			searchButton.setClickable(true);
			String errorMsg = ChallengeText.getChallengeText(this, challengeCode);
			dismissLoading();
			runOnUiThread(new ShowSearchMessageTask(this, errorMsg));
		}
	}
	
	/**
	 * The combined test is true exactly for ACTION_UP, which restores the button image. Both
	 * branches return false so the click listener still fires.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event){
		if(event.getAction() != MotionEvent.ACTION_DOWN && 
				event.getAction() == MotionEvent.ACTION_UP){
			((ImageButton)view).setImageResource(R.drawable.search_button_selector);
			return false;
		}else{
			return false;
		}
	}
	
	
	/**access methods**/
	public static ArrayList getLeftItems(TextSearchActivity textsearch){
		return textsearch.leftItems;
	}
	
	public static ArrayList getRightItems(TextSearchActivity textsearch){
		return textsearch.rightItems;
	}
	
	public static EditText getSearchEditText(TextSearchActivity textsearch){
		return textsearch.searchEditText;
	}
	
	public static ImageButton getSearchButton(TextSearchActivity textsearch){
		return textsearch.searchButton;
	}
	
	/**
	 * Returns the dialog it just stored so callers can assign and use it in one expression.
	 */
	public static MessageDialog setErrorDialog(TextSearchActivity textsearch, MessageDialog dialog){
		return textsearch.errorDialog = dialog;
	}
	
	public static MessageDialog getErrorDialog(TextSearchActivity textsearch){
		return textsearch.errorDialog;
	}
	
	/**
	 * Lets helper listeners start a search; it must be called on the UI thread like search().
	 */
	public static void performSearch(TextSearchActivity textsearch, String searchQuery){
		textsearch.search(searchQuery);
	}
	
	public static Timer getSearchTimer(TextSearchActivity textsearch){
		return textsearch.searchTimer;
	}
	
}
