/*
 * On click, runs the splash activity's static checkNetwork with the stored activity, so the
 * network check is started from that dialog button.
 */
package unnamed;

import android.content.DialogInterface;

import com.iflytek.music.SplashActivity;

public class SplashStartListener
  implements DialogInterface.OnClickListener
{
  final SplashActivity activity;

  public SplashStartListener(SplashActivity splashActivity)
  {
    this.activity = splashActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    SplashActivity.checkNetwork(this.activity);
  }
}
