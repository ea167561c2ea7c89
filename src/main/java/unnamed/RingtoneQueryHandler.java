/*
 * Maps RingtoneQueryController's posted codes to work on the handler's thread. Code 0 runs
 * startOrder after a query reply, 1 toasts errorText when it is set, 2 toasts the query timeout,
 * and 3 runs showOrderChoices for the LT list reply.
 */
package unnamed;

import com.iflytek.somusic.R;

import android.os.Handler;
import android.os.Message;

class RingtoneQueryHandler extends Handler {
   final RingtoneQueryController controller;

   RingtoneQueryHandler(RingtoneQueryController controller) {
      this.controller = controller;
   }

   public void handleMessage(Message msg) {
      switch(msg.what) {
      case 0:
    	 // 订购
         this.controller.startOrder();
         break;
      case 1:
         if(this.controller.errorText != null) {
        	 // 错误提示
            ToastUtils.show(this.controller.context, this.controller.errorText);
         }
         break;
      case 2:
    	  // 超时提示
         ToastUtils.show(this.controller.context, this.controller.context.getString(R.string.query_timeout));
         break;
      case 3:
    	  // 处理订购结果
         this.controller.showOrderChoices();
      }

      super.handleMessage(msg);
   }
}
