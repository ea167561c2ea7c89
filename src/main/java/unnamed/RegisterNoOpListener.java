/*
 * Dialog button listener for the register screen whose click body is empty, so pressing the button
 * runs no further code.
 */
package unnamed;

import android.content.DialogInterface;

import com.iflytek.music.RegisterActivity;

public class RegisterNoOpListener implements  DialogInterface.OnClickListener
{
  final RegisterActivity activity;

  public RegisterNoOpListener(RegisterActivity paramRegisterActivity)
  {
    this.activity = paramRegisterActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
