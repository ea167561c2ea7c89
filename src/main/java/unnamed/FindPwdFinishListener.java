/*
 * Dialog click handler that closes the activity held by its FindPwdHandler, whichever button was
 * pressed.
 */
package unnamed;

import android.content.DialogInterface;

class FindPwdFinishListener
implements android.content.DialogInterface.OnClickListener
{

FindPwdFinishListener(FindPwdHandler finishpwdhandler)
{
owner = finishpwdhandler;
}

@Override
public void onClick(DialogInterface dialog, int which)
{
	owner.activity.finish();
}

final FindPwdHandler owner;
}
