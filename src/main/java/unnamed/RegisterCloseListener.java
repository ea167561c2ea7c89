/*
 * Listener for the register handler's -11 dialog; the click body is empty, so pressing the button
 * runs nothing more.
 */
package unnamed;

import android.content.DialogInterface;

class RegisterCloseListener  implements  DialogInterface.OnClickListener
{
  final RegisterHandler handler;

  RegisterCloseListener(RegisterHandler paramRegisterHandler)
  {
    this.handler = paramRegisterHandler;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
