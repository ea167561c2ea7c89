/*
 * Turns OrderResultController's posted codes into UI on the handler's thread. Codes 0 (unknown
 * failure), 1 (error text) and 2 (timeout) each show a MessageDialog titled with the wrapped item
 * name. Code 3 (success) creates the OrderDispatcher.
 */
package unnamed;

import com.iflytek.somusic.R;
import android.os.Handler;
import android.os.Message;

class OrderResultHandler extends Handler {
	final OrderResultController controller;

    OrderResultHandler(OrderResultController controller) {
        this.controller = controller;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
            	// 订购失败，未知错误
                controller.messageDialog = new MessageDialog(controller.context,
                		SoMusicApp.wrapBookTitle(controller.item.getName()), controller.context.getString(R.string.no_name));
                controller.messageDialog.show();
                break;
            case 1:
            	// 订购失败的错误信息
                controller.messageDialog = new MessageDialog(controller.context,
                        SoMusicApp.wrapBookTitle(controller.item.getName()), controller.errorMessage);
                controller.messageDialog.show();
                break;
            case 2:
            	// 订购超时
                controller.messageDialog = new MessageDialog(controller.context,
                		SoMusicApp.wrapBookTitle(controller.item.getName()), controller.context.getString(R.string.order_failed));
                controller.messageDialog.show();
                break;
            case 3:
            	// 订购成功跳转
                new OrderDispatcher(controller.context, controller.item, controller.type, controller.progressDialog);
                break;
        }

        super.handleMessage(msg);
    }
}
