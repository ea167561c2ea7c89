package com.iflytek.music;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import unnamed.ExitDialogListener;

/**
 * negative what values are events; zero and above are download percentages
 */
public class GetMusicQuestionActivity$MyHandler extends Handler
{

    public final GetMusicQuestionActivity activity;
    long mediaSize;

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        if(message.what < 0)
            switch(message.what)
            {
            default:
                break;

            case -27: 
                // obj must be a Long holding the total media size, used below to turn percent into
                // bytes
                mediaSize = ((Long)message.obj).longValue();
                break;

            case -1:
                activity.hideChoiceBoxes();
                // the dialog is shown only while the screen is resumed
                if(activity.isResumed)
                {
                    activity.progressDialog = new IMCProgressBar(activity);
                    GetMusicQuestionActivity.getProgressDialog(activity).setMessage(activity.getString(2131361804));
                    GetMusicQuestionActivity.getProgressDialog(activity).show();
                    if(SplashActivity.player != null)
                        SplashActivity.player.pause();
                }
                break;

            case -2:
                if(GetMusicQuestionActivity.getProgressDialog(activity) != null && GetMusicQuestionActivity.getProgressDialog(activity).isShowing()){
                    try{
                        GetMusicQuestionActivity.getProgressDialog(activity).dismiss();
                    }catch(Exception exception){
                        if(SplashActivity.player != null)
                        SplashActivity.player.pause();
                    }
                }
                activity.showQuestion();
                activity.stopProgressTimer();
                android.content.SharedPreferences.Editor editor = activity.getSharedPreferences("save_mediaflow_file", 0).edit();
                // e.g. a saved total of 1000 and a media size of 500 store 1500
                editor.putLong("save_mediaflow_size", mediaSize + activity.savedSize);
                editor.commit();
                break;

            case -3:
                activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(2131361805));
                if(SplashActivity.player != null){
                    SplashActivity.player.pause();
                }
                break;

            case -4:
                if(GetMusicQuestionActivity.getProgressDialog(activity) != null && GetMusicQuestionActivity.getProgressDialog(activity).isShowing())
                    GetMusicQuestionActivity.getProgressDialog(activity).dismiss();
                break;

            case -5:
                activity.showNetworkErrorDialog();
                activity.stopProgressTimer();
                break;

            case -6:
                activity.stopProgressTimer();
                // the static flag is cleared through the instance
                activity.activityAlive = false;
                activity.alertDialog = CustomerDialog.showDialog(activity, activity.getString(2131361811), activity.getString(2131361813), false, null, activity.getString(2131361814), null, new ExitDialogListener(this), null);
                break;
            }
        else
        {
            // non-negative values are the download progress in percent
            if(GetMusicQuestionActivity.getProgressDialog(activity) != null)
                GetMusicQuestionActivity.getProgressDialog(activity).setMessage((new StringBuilder(String.valueOf(activity.getString(2131361804)))).append(message.what).append("%").toString());
            // e.g. a size of 2,000,000 at 40% gives 800,000; before -27 arrives the size is 0, so
            // this stays 0
            activity.downloadedBytes = mediaSize * (long)message.what / 100L;
        }
    }

    public GetMusicQuestionActivity$MyHandler(GetMusicQuestionActivity getmusicquestionactivity)
    {
        super();
        mediaSize = 0L;
        activity = getmusicquestionactivity;
    }
}
