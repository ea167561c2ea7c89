/*
 * Shows one song's challenge leaderboard as a list and lets the user start a challenge for that
 * song. onCreate does three things in order: it reads the intent extras into a SongMeta, builds a
 * SongScoreChartAdapter from a QueryChallengeChartResult carried in the intent, and then wires up
 * the buttons. A challenge can start from the start button, from Enter or D-pad centre, or from
 * the static triggerChallenge. Each of these passes songInfo to a new StartChallengeHandler. Only
 * the start button first checks login state, and it may show a relogin/register dialog instead.
 */
package com.iflytek.somusic.app.challenge;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import com.iflytek.somusic.R;

import com.iflytek.entity.AppState;
import com.iflytek.music.CustomerDialog;
import com.iflytek.music.HomePageActivity;
import com.iflytek.somusic.http.request.querychallengechart.QueryChallengeChartResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChartFocusListener;
import unnamed.ChartLoginClickListener;
import unnamed.ChartRegisterClickListener;
import unnamed.ChartTouchListener;
import unnamed.SongMeta;

public class SongScoreChartActivity extends ListActivity implements View.OnClickListener{

	private ImageButton homeButton, backButton, startButton;
	private Bundle extras = null;
	private List chartItems = null;
	private SongMeta songInfo;

	/**
	 * Static accessor that lets code holding this activity reach its private start button.
	 */
	public static ImageButton getStartButton(SongScoreChartActivity sscActivity){
		return sscActivity.startButton;
	}

	private void initViews() {
		 
		homeButton = (ImageButton) findViewById(R.id.song_score_chart_title_return_home);
		// The home button is hidden, but it still gets the click listener, so onClick keeps its
		// home branch.
		homeButton.setVisibility(View.GONE);
		backButton = (ImageButton) findViewById(R.id.song_score_chart_title_back);
		homeButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		startButton = (ImageButton) findViewById(R.id.song_score_chart_start_challenege);
		startButton.setOnClickListener(this);
		
		// The listener objects are built with this activity and not kept, so any effect they have
		// comes from their constructors.
		new ChartFocusListener(this);
		new ChartTouchListener(this);
	}
	
	private void loadSongInfo(){
		// Without extras the activity is finished and songInfo stays null, though onCreate still
		// goes on to loadChart and initViews.
		if (extras == null) {
			this.finish();
		} else {
			songInfo = new SongMeta();
			String songName = extras.getString("songname");
			String singer = extras.getString("singer");
			String id = extras.getString("songid");
			// SongMeta fields are reused: title holds the song id, artist holds the song name and
			// album holds the singer. StartChallengeHandler.buildExtras reads them back under the
			// same keys.
			songInfo.setTitle(id);
			songInfo.setArtist(songName);
			songInfo.setAlbum(singer);
			
			TextView title  = (TextView) findViewById(R.id.song_score_chart_songname);
			title.setText(songName);
		}
	}
	
	public static void triggerChallenge(SongScoreChartActivity sscActivity){
		sscActivity.startChallenge();
	}

	private void loadChart() {
		// The chart result is read from the intent under the result class's simple name as the
		// key.
		QueryChallengeChartResult result = (QueryChallengeChartResult)this.getIntent().getSerializableExtra(QueryChallengeChartResult.class.getSimpleName());
		
		// Starts as an empty list, so a missing result still gives the adapter a list and the size
		// log below.
		chartItems = new ArrayList();
		if(result  != null){
			Log.e("SongScoreChartActivity", "sucess");
		}else {
			Log.e("SongScoreChartActivity", "error");
		}
		if(result != null){
			chartItems = result.getEntries();
		}
		SongScoreChartAdapter chartAdapter = null;
		this.getListView().setFocusable(false);
		
		
		Log.e("SongScoreChartActivity", "setListAdapter之前都没有问题");
		Log.e("SongScoreChartActivity", "" + chartItems.size());
		// The adapter reports a fixed six rows whatever the list size, and it handles short lists
		// itself.
		chartAdapter = new SongScoreChartAdapter(this, chartItems);
		
		this.setListAdapter(chartAdapter);
		
	}
	
	private void startChallenge(){
		StartChallengeHandler handler = new StartChallengeHandler(this);
		handler.startChallenge(songInfo);
	
	}

	@Override
	public void onClick(View view) {
		if(view == homeButton){
			startActivity(new Intent(this, HomePageActivity.class));
			this.finish();
		}else if( view == backButton){
			this.finish();
		}
		else if( view == startButton){
			// The dialog appears only when the app state is inactive and at least 3 login attempts
			// were counted. For example, inactive with loginAttempts 2 goes straight to
			// startChallenge.
			if(!AppState.active && HomePageActivity.loginAttempts >= 3){
				Log.e("ChallengeTemplate","未登录"+HomePageActivity.loginAttempts);
				CustomerDialog.createDialog(this, "", this
						.getString(R.string.challenge_retry_confirm_message),
						true, null, this
								.getString(R.string.challenge_retry_confirm_relogin),
						this.getString(R.string.challenge_retry_confirm_register),
						new ChartLoginClickListener(this), new ChartRegisterClickListener(this));
			
			}else{
			startChallenge();
		
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.song_score_chart_layout);
		extras = this.getIntent().getExtras();
		
		loadSongInfo();
		// loadChart and initViews both run after setContentView, because findViewById and
		// getListView need the inflated layout.
		loadChart();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		switch (keyCode) {
		// Enter and D-pad centre start the challenge directly. The loginAttempts check in onClick is
		// not applied on this path.
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			startChallenge();
			ret = true;
			
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

}
