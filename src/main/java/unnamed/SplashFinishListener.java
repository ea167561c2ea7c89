/*
 * Dialog listener that opens the home page and then finishes the splash, so the splash leaves the
 * back stack once the home page is launched.
 */
package unnamed;

import android.content.DialogInterface;

import com.iflytek.music.SplashActivity;

public class SplashFinishListener
  implements DialogInterface.OnClickListener
{
  final SplashActivity activity;

  public SplashFinishListener(SplashActivity splashActivity)
  {
    this.activity = splashActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.startHomePage();
    this.activity.finish();
  }
}
