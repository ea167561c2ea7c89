/*
 * Runs splash update steps on a worker thread in order: download then load soft info, close the
 * download dialog, download from the loaded url, and finish the splash.
 */
package unnamed;

import com.iflytek.music.SplashActivity;

public class SplashInitThread
  extends Thread
{
  final SplashActivity activity;

  public SplashInitThread(SplashActivity splashActivity)
  {
    this.activity = splashActivity;
  }

  @Override
  public void run()
  {
    this.activity.downloadSoftInfo();
    this.activity.loadSoftInfo();
    SplashActivity.getDownloadProgressDialog(activity).dismiss();
    this.activity.startDownload(SplashActivity.getSoftInfo(this.activity).url);
    this.activity.finish();
  }
}
