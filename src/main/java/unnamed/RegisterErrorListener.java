/*
 * Listener for the register handler's -15 dialog; the click body is empty, so pressing the button
 * runs nothing more.
 */
package unnamed;

import android.content.DialogInterface;

class RegisterErrorListener  implements  DialogInterface.OnClickListener
{
  final RegisterHandler handler;

  RegisterErrorListener(RegisterHandler paramRegisterHandler)
  {
    this.handler = paramRegisterHandler;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
