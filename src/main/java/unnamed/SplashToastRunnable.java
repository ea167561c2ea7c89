/*
 * Shows a string resource as a toast with duration 1, which is Toast.LENGTH_LONG, whenever this
 * runnable is run.
 */
package unnamed;

import android.widget.Toast;

import com.iflytek.music.SplashActivity;

public class SplashToastRunnable
  implements Runnable
{
  final SplashActivity activity;

  public SplashToastRunnable(SplashActivity splashActivity)
  {
    this.activity = splashActivity;
  }

  @Override
  public void run()
  {
    Toast.makeText(this.activity, this.activity.getString(2131361866), 1).show();
  }
}
