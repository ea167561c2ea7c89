/*
 * Runnable that returns voice search to READY, deletes the recognizer's temp file and shows a
 * message dialog built from a resource string under the activity's search name, storing it as the
 * activity's error dialog.
 */
package unnamed;

import com.iflytek.somusic.app.search.voicesearch.VoiceSearchActivity;

public class VoiceSearchResetTask implements Runnable {
    final VoiceSearchActivity activity;

    public VoiceSearchResetTask(VoiceSearchActivity activity2) {
        activity = activity2;
    }

    @Override
    public void run() {
        VoiceSearchActivity.updateState(activity, VoiceSearchState.READY);
        VoiceSearchActivity.getRecognizer(activity).deleteTempFile();
        VoiceSearchActivity.setErrorDialog(activity, new MessageDialog(activity, VoiceSearchActivity.getSearchName(activity), activity.getString(2131361960)));
        VoiceSearchActivity.getErrorDialog(activity).show();
    }
}
