/*
 * Dialog button listener for the order login screen whose click body is empty, so pressing the
 * button runs no further code.
 */
package unnamed;

import android.content.DialogInterface;

import com.iflytek.music.OrderMusicLoginActivity;

public class NoOpClickListener implements  DialogInterface.OnClickListener
{
  final OrderMusicLoginActivity activity;

  public NoOpClickListener(OrderMusicLoginActivity paramOrderMusicLoginActivity)
  {
    this.activity = paramOrderMusicLoginActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
