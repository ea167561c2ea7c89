/*
 * Plain holder of three public strings tied to a register activity, with no logic beyond storing
 * the activity.
 */
package unnamed;

import com.iflytek.music.RegisterActivity;

public class RegisterInfo
{
  final RegisterActivity activity;
  public String firstValue;
  public String secondValue;
  public String thirdValue;

  public RegisterInfo(RegisterActivity paramRegisterActivity)
  {
    this.activity = paramRegisterActivity;
  }
}
