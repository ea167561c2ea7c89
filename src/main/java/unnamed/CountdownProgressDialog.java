/*
 * A progress dialog that counts down while shown and tells its TaskResultListener either that the
 * user cancelled or that time ran out. setCallback stores the listener and builds a fresh
 * CountdownTimerTask, and show starts that timer, so setCallback must be called before show. When
 * the timer finishes it calls finishAndNotify, which dismisses and then fires onComplete. Cancel,
 * the negative button and dismiss all stop the timer first, so a closed dialog does not fire the
 * timeout afterwards.
 */
package unnamed;

import com.iflytek.somusic.R;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;

public class CountdownProgressDialog extends ProgressDialog implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
	//倒计时的毫秒数
   private long durationMillis;
   long remaining;//剩余时间
   private TaskResultListener callback;//任务结果监听器
   private CountDownTimer timer;//倒计时服务

   public CountdownProgressDialog(Context context, String title, String message) {
      super(context);
      // The duration is fixed at construction: 60000 ms when the app reports enabled, otherwise
      // 30000 ms. Each timer that setCallback builds reads this value.
      if(SoMusicApp.getInstance().isEnabled()) {
         this.durationMillis = 60000L;
      } else {
         this.durationMillis = 30000L;
      }
      this.setTitle(title);
      this.setMessage(message);
      this.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel), this);
      this.setIcon(R.drawable.ic_dialog_warning);
      this.setOnDismissListener(this);
   }

   /**
    * Here callable decides both whether a Cancel button is added and whether the dialog can be
    * cancelled at all. Unlike the other constructor, this one sets no icon.
    */
   public CountdownProgressDialog(Context context, boolean callable, String title, String message) {
      super(context);
      if(SoMusicApp.getInstance().isEnabled()) {
         this.durationMillis = 60000L;
      } else {
         this.durationMillis = 30000L;
      }

      this.setTitle(title);
      this.setMessage(message);
      if(callable) {
         this.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel), this);
      }

      this.setCancelable(callable);
      this.setOnDismissListener(this);
   }

   final void finishAndNotify() {
      this.dismiss();
      if(this.callback != null) {
         this.callback.onComplete();
      }

   }

   /**
    * The running timer is stopped first, so only one countdown is live per dialog. Ticks come
    * every 1000 ms.
    */
   private void resetTimer() {
      this.stopTimer();
      this.timer = new CountdownTimerTask(CountdownProgressDialog.this, this.durationMillis, 1000L);
   }

   private void startCountdown() {
      this.timer.start();
   }

   private void stopTimer() {
      if(this.timer != null) {
         this.timer.cancel();
         this.timer = null;
      }

   }

   public void setCallback(TaskResultListener listener) {
      this.callback = listener;
      this.resetTimer();
   }

   public void cancel() {
      this.stopTimer();
      super.cancel();
      if(this.callback != null) {
         this.callback.onCancelled();
      }

   }

   public void dismiss() {
      this.stopTimer();
      super.dismiss();
   }

   public void onClick(DialogInterface dialog, int which) {
      this.dismiss();
      if(this.callback != null) {
         this.callback.onCancelled();
      }

   }

   public void onDismiss(DialogInterface dialog) {
      this.stopTimer();
   }

   public void show() {
      this.startCountdown();
      super.show();
   }
}
