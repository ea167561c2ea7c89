package unnamed;

import android.content.DialogInterface;

class FinishOnClickListener2
implements android.content.DialogInterface.OnClickListener
{

FinishOnClickListener2(FindPwdHandler finishpwdhandler)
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
