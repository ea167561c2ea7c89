/*
 * Listener for the register handler's -12 dialog; the click body is empty, so pressing the button
 * runs nothing more.
 */
package unnamed;

import android.content.DialogInterface;

class RegisterRetryListener implements DialogInterface.OnClickListener
{
  final RegisterHandler handler;

  RegisterRetryListener(RegisterHandler paramRegisterHandler)
  {
    this.handler = paramRegisterHandler;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
