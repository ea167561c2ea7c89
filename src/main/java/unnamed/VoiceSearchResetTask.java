package unnamed;

import com.iflytek.somusic.app.search.voicesearch.VoiceSearchActivity;

/**
 * Puts the voice search back to READY, removes the recorded temp file and shows a message dialog.
 */
public class VoiceSearchResetTask implements Runnable {
    final VoiceSearchActivity activity;

    public VoiceSearchResetTask(VoiceSearchActivity activity2) {
        activity = activity2;
    }

    @Override
    public void run() {
        VoiceSearchActivity.setState(activity, VoiceSearchState.READY);
        VoiceSearchActivity.getSearcher(activity).deleteTempFile();
        VoiceSearchActivity.setMessageDialog(activity, new MessageDialog(activity, VoiceSearchActivity.getDialogTitle(activity), activity.getString(2131361960)));
        VoiceSearchActivity.getMessageDialog(activity).show();
    }
}
