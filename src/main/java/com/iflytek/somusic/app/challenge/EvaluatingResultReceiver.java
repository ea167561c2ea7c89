/*
 * Receives the singscore broadcasts for one EvaluatingActivity and turns each action into a call
 * on it. Two events finish a run. play_completed shows the detailed result if the total has
 * already arrived, and otherwise opens dialog 1. total_result sets resultReceived once and, when
 * extra_stop is true, removes dialog 1 and shows the result. Sentence scores are added to the
 * activity's score list as they arrive, and hasSongData hands the service's song data to
 * scoreControl.
 */
package com.iflytek.somusic.app.challenge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.iflytek.somusic.R;

class EvaluatingResultReceiver extends BroadcastReceiver {

	final EvaluatingActivity activity;

	EvaluatingResultReceiver(EvaluatingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {    
	
		String action = intent.getAction();
		if (action.equals("com.iflytek.singscore.play_completed")) {
			// playback completed: show the detailed score, or wait for the total
			activity.resetEngineState();
			if (activity.resultReceived) {
				activity.showDetailedResult();
			} else {
				activity.showDialog(1);
			}
		} else if (action.equals("com.iflytek.singscore.play_prepared")) {
			Log.i("singscore", "PLAY_PREPARED");
			activity.fetchLyrics();
		} else if (action
				.equals("com.iflytek.singscore.amplitude_unnormal")) {
			int i = intent.getIntExtra("extra_info", 0);
			// Only these two extra_info codes show a bubble; any other value, including the
			// default 0, is ignored.
			if (i == -2147483636) {
				activity.errorBubble
						.showText(activity.getString(R.string.challenge_evaluating_timeout_error));
			} else if (i == -2147483637) {
				activity.errorBubble
						.showText(activity.getString(R.string.challenge_evaluating_too_short_error));
			}
		} else if (action.equals("com.iflytek.singscore.sentence_result")) {
			// Scores are appended in arrival order, and a missing extra adds 0.
			EvaluatingActivity.getScoreList(activity).add(
					intent.getIntExtra("extra_info", 0));
		} else if (action
				.equals("com.iflytek.singscore.total_result")) {
			// Only the first total_result is acted on; later ones are ignored.
			if (!activity.resultReceived) {
				activity.resultReceived = true;

			
				// Without extra_stop the result waits for play_completed, which finds
				// resultReceived already true and shows it.
				if (intent.getBooleanExtra(
						"extra_stop", false)) {
					Log.i(Thread.currentThread().getName(),
							"cancel dialog and display result");
					activity.removeDialog(1);
					activity.showDetailedResult();
				}
			}
		} else if (action
				.equals("com.iflytek.singscore.hasSongData")) {
			// The data comes from the static service reference that EvaluatingActivity.getService
			// returns.
			activity.scoreControl.setData(EvaluatingActivity.getService()
					.getSongData());
		}

	}

}
