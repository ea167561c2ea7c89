/*
 * Polling loop that checks every 100 ms while the static enabled flag is set, and copies the
 * control's current bitmap info into its pending slot whenever the control says an update is
 * needed. Exceptions are printed and polling continues.
 */
package unnamed;

import com.iflytek.somusic.control.EvaluateSingScoreControl2;

public class SingScoreRunnable implements Runnable {
    final EvaluateSingScoreControl2 control;

    public SingScoreRunnable(EvaluateSingScoreControl2 evaluateSingScoreControl2) {
        control = evaluateSingScoreControl2;
    }

    @Override
    public void run() {
        while (EvaluateSingScoreControl2.enabled) {
            try {
                if (EvaluateSingScoreControl2.isNeedsUpdate(control)) {
                    EvaluateSingScoreControl2.setPendingBitmapInfo(control, EvaluateSingScoreControl2.getCurrentBitmapInfo(control));
                }
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
