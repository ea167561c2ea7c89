/*
 * Dialog button listener that closes the order login screen when clicked, by finishing the
 * activity passed to the constructor.
 */
package unnamed;

import android.content.DialogInterface;

import com.iflytek.music.OrderMusicLoginActivity;

public class FinishOnClickListener  implements  DialogInterface.OnClickListener
{
  final OrderMusicLoginActivity activity;

  public FinishOnClickListener(OrderMusicLoginActivity paramOrderMusicLoginActivity)
  {
    this.activity = paramOrderMusicLoginActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.finish();
  }
}
