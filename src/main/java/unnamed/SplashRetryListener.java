/*
 * On click, calls showDownloadProgress on the splash activity, the same single call
 * SplashRecheckListener makes; it holds no other state.
 */
package unnamed;

import android.content.DialogInterface;

import com.iflytek.music.SplashActivity;

public class SplashRetryListener
  implements DialogInterface.OnClickListener
{
  final SplashActivity activity;

  public SplashRetryListener(SplashActivity splashActivity)
  {
    this.activity = splashActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.showDownloadProgress();
  }
}
