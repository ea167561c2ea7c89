/*
 * Turns the message codes that ColorRingOrderManager posts into dialogs on this handler's thread,
 * reading manager fields that were set before each message was sent. Codes 0 to 2 show a message
 * dialog. Codes 3 and 4 inspect the stored ring result or custom result and choose between a
 * confirm dialog and a message dialog. Code 5 always asks for confirmation. Each confirm dialog
 * reports back to the manager, whose openHomePage handles the confirm button.
 */
package unnamed;

import com.iflytek.somusic.R;
import android.os.Handler;
import android.os.Message;

class ColorRingOrderHandler extends Handler {
    final ColorRingOrderManager presenter;

    ColorRingOrderHandler(ColorRingOrderManager colorRingOrderManager) {
        presenter = colorRingOrderManager;
    }

    @Override
    public void handleMessage(Message message) {
        // Code 0 is sent by the manager's onComplete after it cancels its task; the message text
        // comes from a string resource.
        switch (message.what) {
            case 0:
                presenter.messageDialog = new MessageDialog(presenter.context, String.format(presenter.context.getString(R.string.app_name_message), new Object[]{presenter.ringName}), presenter.context.getString(2131361960));
                presenter.messageDialog.show();
                break;
            // Code 1 shows resultMessage, which the manager sets just before sending it.
            case 1:
                presenter.messageDialog = new MessageDialog(presenter.context, String.format(presenter.context.getString(R.string.app_name_message), new Object[]{presenter.ringName}), presenter.resultMessage);
                presenter.messageDialog.show();
                break;
            case 2:
                // Code 2 shows nothing when errorMessage is null.
                if (presenter.errorMessage != null) {
                    presenter.messageDialog = new MessageDialog(presenter.context, String.format(presenter.context.getString(R.string.app_name_message), new Object[]{presenter.ringName}), presenter.errorMessage);
                    presenter.messageDialog.show();
                }
                break;
            case 3:
                // A null return code means no info is available, "000000" shows the song, singer,
                // price and validity for confirmation, and any other code shows the returned
                // description.
                if (presenter.ringInfo.getReturnCode() == null) {
                    presenter.messageDialog = new MessageDialog(presenter.context, "彩铃信息", "无法获得彩铃信息");
                    presenter.messageDialog.show();
                } else if (presenter.ringInfo.getReturnCode().equals("000000")) {
                    presenter.confirmDialog = new ConfirmDialog(presenter.context, "彩铃设置", "歌名：" + presenter.ringInfo.getSongName() + "\n歌手：" + presenter.ringInfo.getSingerName() + "\n价格：" + presenter.ringInfo.getPrice() + "元\n有效期：" + presenter.ringInfo.getValidDate());
                    presenter.confirmDialog.setListener(presenter);
                    presenter.confirmDialog.show();
                } else {
                    presenter.messageDialog = new MessageDialog(presenter.context, "彩铃信息", presenter.ringInfo.getReturnDesc());
                    presenter.messageDialog.show();
                }
                break;
            case 4:
                // Only return code "301001" offers to open the service through a confirm dialog;
                // any other code shows the returned description.
                if (presenter.customInfo.getReturnCode().equals("301001")) {
                    presenter.confirmDialog = new ConfirmDialog(presenter.context, "彩铃定制确认", "您还不是彩铃用户，若要开通彩铃业务（5元/月），请按确定");
                    presenter.confirmDialog.setListener(presenter);
                    presenter.confirmDialog.show();
                } else {
                    presenter.messageDialog = new MessageDialog(presenter.context, "定制彩铃", presenter.customInfo.getReturnDesc());
                    presenter.messageDialog.show();
                }
                break;
            case 5:
                presenter.confirmDialog = new ConfirmDialog(presenter.context, "开通炫铃", "您还不是炫铃用户，是否开通炫铃业务？");
                presenter.confirmDialog.setListener(presenter);
                presenter.confirmDialog.show();
                break;
            default:
                break;
        }
        super.handleMessage(message);
    }
}
