/*
 * Handles the external-media eject broadcast for a voice search that is under way. It reads the
 * owning activity's state field and changes the activity through its static accessors. A recording
 * is stopped through cancelRecording, while a submit is unwound step by step here, and both paths
 * then end in the same error dialog.
 */
package com.iflytek.somusic.app.search.voicesearch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.iflytek.somusic.R;

import unnamed.MessageDialog;
import unnamed.VoiceSearchState;

/**
 * Media eject receiver for VoiceSearchActivity. It aborts an active recording or a pending submit
 * and shows an error dialog.
 */
class MediaEjectReceiver
  extends BroadcastReceiver
{
  /**
   * The activity whose state, recognizer and dialogs this receiver reads and changes; it is set
   * once, when the receiver is created.
   */
  final VoiceSearchActivity activity;
  
  MediaEjectReceiver(VoiceSearchActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    // This logs every broadcast that arrives, before the action is checked.
    Log.i("somusic", "android.intent.action.MEDIA_EJECT");
    // Only MEDIA_EJECT goes on; any other action is logged above and then ignored.
    if (intent.getAction().equals("android.intent.action.MEDIA_EJECT"))
    {
      Log.i("somusic", "MEDIA_EJECT : " + this.activity.state.toString());
      // In READY there is nothing to abort, so the event is ignored.
      if (this.activity.state != VoiceSearchState.READY)
      {
        // STARTED means the recorder is live, so cancelRecording does the whole teardown.
        if (this.activity.state == VoiceSearchState.STARTED) {
          this.activity.cancelRecording();
        } else {
          // In SUBMIT, cancelRecording would do nothing, so the recognizer, state and loading
          // dialog are reset here.
          VoiceSearchActivity.getRecognizer(this.activity).cancel();
          VoiceSearchActivity.updateState(this.activity, VoiceSearchState.READY);
          VoiceSearchActivity.dismissLoading(this.activity);
        }
        // A new dialog is built and stored each time, with the search name as its title, so the
        // getErrorDialog call below shows this one and not an earlier one.
        VoiceSearchActivity.setErrorDialog(this.activity, new MessageDialog(this.activity, VoiceSearchActivity.getSearchName(this.activity), this.activity.getString(R.string.SdcardEne)));
        VoiceSearchActivity.getErrorDialog(this.activity).show();
        // Resumes the playback that was paused when recording started.
        VoiceSearchActivity.releaseWakeLockFor(this.activity);
      }
    }
  }
}
