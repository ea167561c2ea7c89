/*
 * A countdown bound to one CountdownProgressDialog. Each tick stores the time left in the dialog's
 * remaining field, and finishing calls the dialog's finishAndNotify.
 */
package unnamed;

import android.os.CountDownTimer;

class CountdownTimerTask extends CountDownTimer {
   final CountdownProgressDialog owner;

   CountdownTimerTask(CountdownProgressDialog owner, long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
      this.owner = owner;
   }

   public void onFinish() {
      this.owner.finishAndNotify();
   }

   public void onTick(long millisUntilFinished) {
      this.owner.remaining = millisUntilFinished;
   }
}
