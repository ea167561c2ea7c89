/*
 * Listener for the register handler's -10 dialog; the click body is empty, so pressing the button
 * runs nothing more.
 */
package unnamed;

import android.content.DialogInterface;

class RegisterTimeoutListener implements DialogInterface.OnClickListener
{
  final RegisterHandler handler;

  RegisterTimeoutListener(RegisterHandler paramRegisterHandler)
  {
    this.handler = paramRegisterHandler;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
