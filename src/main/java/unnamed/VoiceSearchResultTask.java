package unnamed;

import com.iflytek.somusic.app.search.voicesearch.VoiceSearchActivity;

/**
 * Runs once a voice search fails. It stops the search in progress and shows the matching message
 * to the user. The state goes back to READY.
 */
public class VoiceSearchResultTask implements Runnable {
    final VoiceSearchActivity activity;
    final int position;
    final int status;

    public VoiceSearchResultTask(VoiceSearchActivity activity2, int i, int i2) {
        activity = activity2;
        // The first int is the status and the second is the position, so the two are swapped
        // relative to the field order.
        status = i;
        position = i2;
    }

    @Override
    public void run() {
        VoiceSearchActivity.stopSearching(activity);
        // -1 marks an error reported by the recorder itself
        if (status == -1) {
            VoiceSearchActivity.getRecordTimer(activity).cancel();
            VoiceSearchActivity.getVolumeTimer(activity).cancel();
            VoiceSearchActivity.stopRecording(activity);
            VoiceSearchActivity.resetRecordButton(activity);
        } else {
            // Any other status, such as 2 from VoiceRecordSearcher.onError, cancels the searcher,
            // which also mutes its later callbacks.
            VoiceSearchActivity.getSearcher(activity).cancel();
        }
        // The message text is chosen by position, not by status.
        String challengeText = ChallengeText.getChallengeText(activity, position);
        VoiceSearchActivity.setState(activity, VoiceSearchState.READY);
        VoiceSearchActivity.setMessageDialog(activity, new MessageDialog(activity, VoiceSearchActivity.getDialogTitle(activity), challengeText));
        VoiceSearchActivity.getMessageDialog(activity).show();
    }
}
