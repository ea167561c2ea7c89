/*
 * Runnable that ends a voice search with an error message: it dismisses the loading view, cleans
 * up according to the status, then sets the state to READY and shows the text for the code in a
 * new error dialog.
 */
package unnamed;

import com.iflytek.somusic.app.search.voicesearch.VoiceSearchActivity;

public class VoiceSearchResultTask implements Runnable {
    final VoiceSearchActivity activity;
    /**
     * Code handed to ChallengeText to pick the message text.
     */
    final int position;
    final int status;

    public VoiceSearchResultTask(VoiceSearchActivity activity2, int i, int i2) {
        activity = activity2;
        status = i;
        position = i2;
    }

    @Override
    public void run() {
        VoiceSearchActivity.dismissLoading(activity);
        // -1 marks an error reported by the recorder itself
        if (status == -1) {
            VoiceSearchActivity.getProgressTimer(activity).cancel();
            VoiceSearchActivity.getAnimationTimer(activity).cancel();
            VoiceSearchActivity.getRecognizer(activity).reset();
            VoiceSearchActivity.resetIdleView(activity);
        } else {
            // Any other status only cancels the recognizer; the timers and the idle view are left
            // as they are.
            VoiceSearchActivity.getRecognizer(activity).cancel();
        }
        String challengeText = ChallengeText.getChallengeText(activity, position);
        VoiceSearchActivity.updateState(activity, VoiceSearchState.READY);
        VoiceSearchActivity.setErrorDialog(activity, new MessageDialog(activity, VoiceSearchActivity.getSearchName(activity), challengeText));
        VoiceSearchActivity.getErrorDialog(activity).show();
    }
}
