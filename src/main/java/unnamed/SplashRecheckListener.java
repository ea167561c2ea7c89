/*
 * Dialog listener that calls the splash activity's showDownloadProgress on click; it performs no
 * check of its own and keeps no state.
 */
package unnamed;

import android.content.DialogInterface;

import com.iflytek.music.SplashActivity;

public class SplashRecheckListener
  implements DialogInterface.OnClickListener
{
  final SplashActivity activity;

  public SplashRecheckListener(SplashActivity splashActivity)
  {
    this.activity = splashActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.showDownloadProgress();
  }
}
