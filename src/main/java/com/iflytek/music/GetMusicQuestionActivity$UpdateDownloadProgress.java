package com.iflytek.music;

import android.os.Handler;
import android.os.Message;

import unnamed.ProgressDismissListener;
import unnamed.ProgressExitListener;
import unnamed.ProgressGoHomeListener;

/**
 * unlike MyHandler, this handler reads its code from arg1, not what
 */
public class GetMusicQuestionActivity$UpdateDownloadProgress extends Handler
{

    public final GetMusicQuestionActivity activity;

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        int progress = message.arg1;
        if(progress < 0)
        {
            switch(progress)
            {
            case -6:
                GetMusicQuestionActivity.activityAlive = false;
                if(activity.isResumed)
                    activity.alertDialog = CustomerDialog.showDialog(activity, activity.getString(2131361811), activity.getString(2131361813), false, null, activity.getString(2131361814), null, new ProgressExitListener(this), null);
                break;

            case -5:
                GetMusicQuestionActivity.activityAlive = false;
                if(activity.isResumed)
                {
                    if(SplashActivity.player != null)
                        SplashActivity.player.pause();
                    // no second dialog is opened while one is already referenced
                    if(activity.alertDialog == null)
                        activity.alertDialog = CustomerDialog.showDialog(activity, activity.getString(2131361811), activity.getString(2131361812), false, null, activity.getString(2131361814), activity.getString(2131361815), new ProgressDismissListener(this), new ProgressGoHomeListener(this));
                }
                break;

            default:
                break;
            }
        } else
        {
            // progressDialog must already exist when a percentage arrives
            GetMusicQuestionActivity.getProgressDialog(activity).setMessage((new StringBuilder(String.valueOf(activity.getString(2131361804)))).append(progress).append("%").toString());
        }
    }

    public GetMusicQuestionActivity$UpdateDownloadProgress(GetMusicQuestionActivity getmusicquestionactivity)
    {
        super();
        activity = getmusicquestionactivity;
    }
}
