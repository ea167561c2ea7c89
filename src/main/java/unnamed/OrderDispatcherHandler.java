/*
 * Shows the dispatcher's failure alerts on the handler's thread, each titled with the item name
 * through the order_dispatcher format string.
 */
package unnamed;

import com.iflytek.somusic.R;
import android.os.Handler;
import android.os.Message;

class OrderDispatcherHandler extends Handler {
   final OrderDispatcher dispatcher;

   OrderDispatcherHandler(OrderDispatcher dispatcher) {
      this.dispatcher = dispatcher;
   }

   public void handleMessage(Message msg) {
      switch(msg.what) {    //解析处理消息
      // Message 0 comes from the dispatcher's onComplete after the dialog times out, and shows the
      // generic order_failed text.
      case 0:                //超时
         this.dispatcher.messageDialog = new MessageDialog(this.dispatcher.context, 
        		 String.format(this.dispatcher.context.getResources().getString(R.string.order_dispatcher)
        		 ,this.dispatcher.item.getName()), this.dispatcher.context.getString(R.string.order_failed));
         this.dispatcher.messageDialog.show();
         break;
      case 1:                //失败
         // Message 1 shows errorMessage as the body, and shows nothing while it is null.
         if(this.dispatcher.errorMessage != null) {
            this.dispatcher.messageDialog = new MessageDialog(this.dispatcher.context,
            		String.format(this.dispatcher.context.getResources().getString(R.string.order_dispatcher), 
                    this.dispatcher.item.getName()), this.dispatcher.errorMessage);
            this.dispatcher.messageDialog.show();
         }
      }

      super.handleMessage(msg);
   }
}
