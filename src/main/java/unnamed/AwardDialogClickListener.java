/*
 * Dialog button handler for the award screen: whichever button is pressed, it closes the
 * activity's progress dialog if one exists and is showing, then starts downloading the award whose
 * id the activity currently holds.
 */
package unnamed;

import android.content.DialogInterface;

import com.iflytek.music.AwardIntroduceActivity;

public class AwardDialogClickListener implements DialogInterface.OnClickListener {

    final AwardIntroduceActivity.MyHandler handler;

    public AwardDialogClickListener(AwardIntroduceActivity.MyHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dlg, int which) {
        if (AwardIntroduceActivity.getProgressDialog(handler.activity) != null && AwardIntroduceActivity.getProgressDialog(handler.activity).isShowing()) {
            AwardIntroduceActivity.getProgressDialog(handler.activity).dismiss();
        }
        AwardIntroduceActivity.downloadAward(handler.activity, AwardIntroduceActivity.getAwardId(handler.activity));
    }
}
