/*
 * Opens the system wireless settings by intent action and then finishes the splash activity, so
 * the splash does not wait behind the settings screen.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.music.SplashActivity;

/**
 * 打开无线网络设置并关闭闪屏
 *
 */
public class WirelessSettingsListener implements  DialogInterface.OnClickListener
{
  final SplashActivity activity;

  public WirelessSettingsListener(SplashActivity splashActivity)
  {
    this.activity = splashActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
    this.activity.finish();
  }
}
