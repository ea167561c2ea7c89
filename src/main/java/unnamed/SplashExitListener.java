/*
 * Ends the whole application process when the dialog button is pressed, by killing the current
 * process id rather than finishing the splash activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Process;

import com.iflytek.music.SplashActivity;

public class SplashExitListener
  implements DialogInterface.OnClickListener
{
  final SplashActivity activity;

  public SplashExitListener(SplashActivity splashActivity)
  {
    this.activity = splashActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Process.killProcess(Process.myPid());
  }
}
