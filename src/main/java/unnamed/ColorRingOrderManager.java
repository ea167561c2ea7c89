/*
 * Runs the ring-ordering flow for one OnlineMusicItem, choosing the request by the app's operator:
 * PT sends a DescriptionRequest with the artist, YD an OrderRequest with the artist, and LT a
 * ParamsRequest with the album. Each reply arrives in onResult or onError, which dismiss the
 * progress dialog, store the data in package fields and post a code to ColorRingOrderHandler,
 * which builds the dialogs. Confirming one of those dialogs calls openHomePage, which starts a
 * follow-up request for YD or LT whose reply returns through onResult.
 */
package unnamed;

import com.iflytek.somusic.R;
import android.content.Context;
import android.os.Handler;

public class ColorRingOrderManager implements TaskCallback, TaskResultListener, HttpResponseListener {
    /**
     * Text for handler code 1, set by the description, sub-info and error-code handlers.
     */
    String resultMessage;
    /**
     * Address taken from the last order or register result; openHomePage sends it in the YD
     * register request.
     */
    private String serviceId;

    private Handler handler;
    Context context;
    String ringName = null;
    private OnlineMusicItem ringParams;
    private BaseHttpRequest task = null;
    private CountdownProgressDialog progressDialog = null;
    ConfirmDialog confirmDialog = null;
    MessageDialog messageDialog = null;
    /**
     * Last order result, read by handler code 3.
     */
    OrderResult ringInfo;
    /**
     * Last register result, read by handler code 4.
     */
    RegisterResult customInfo;
    /**
     * Text for handler code 2, set in onError.
     */
    String errorMessage;

    /**
     * The request starts inside the constructor, and an unknown operator leaves task and
     * progressDialog null. Only YD reuses a progress dialog passed in; the other operators always
     * build their own.
     */
    public ColorRingOrderManager(Context context, OnlineMusicItem onlineMusicItem, CountdownProgressDialog countdownProgressDialog2) {
        handler = new ColorRingOrderHandler(this);
        this.context = context;
        ringParams = onlineMusicItem;
        switch (SoMusicApp.getInstance().getOperator()) {
            case PT:
                ringName = this.context.getString(R.string.pt_custom_ring);
                progressDialog = new CountdownProgressDialog(this.context, false, String.format(this.context.getString(R.string.app_name_message), new Object[]{ringName}), "定制炫铃中，请稍候...");
                progressDialog.setCallback(this);
                progressDialog.show();
                task = new DescriptionRequest();
                task.setListener(this);
                ((DescriptionRequest) task).request(ringParams.getArtist());
                return;
            case YD:
                ringName = this.context.getString(R.string.ydmc_tag);
                if (countdownProgressDialog2 != null) {
                    progressDialog = countdownProgressDialog2;
                } else {
                    progressDialog = new CountdownProgressDialog(this.context, String.format(this.context.getString(R.string.app_name_message), new Object[]{ringName}), "正在获取彩铃信息，请稍候...");
                }
                progressDialog.setCallback(this);
                progressDialog.show();
                task = new OrderRequest();
                task.setListener(this);
                ((OrderRequest) task).sendOrder(ringParams.getArtist(), 1);
                return;
            case LT:
                ringName = this.context.getString(R.string.pt_custom_ring);
                progressDialog = new CountdownProgressDialog(this.context, false, String.format(this.context.getString(R.string.app_name_message), new Object[]{ringName}), "定制炫铃中，请稍候...");
                progressDialog.setCallback(this);
                progressDialog.show();
                task = new ParamsRequest();
                task.setListener(this);
                // The album holds the url OrderResultController built with buildDownloadUrl; the
                // reply is the one requestWithParams gets, so it is handled as type 7.
                task.setRequestType(7);
                ((ParamsRequest) task).request(ringParams.getAlbum());
                return;
            default:
                return;
        }
    }

    /**
     * Nulling the field after dismissing means a second reply finds no dialog to dismiss again.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Keeps the register result and its register address, then lets the handler choose between
     * confirm and message with code 4.
     */
    private void handleCustomInfo(RegisterResult registerResult) {
        customInfo = registerResult;
        serviceId = registerResult.getRegisterAddress();
        handler.sendEmptyMessage(4);
    }

    /**
     * Keeps the order result and its order address, then posts code 3.
     */
    private void handleRingInfo(OrderResult orderResult) {
        ringInfo = orderResult;
        serviceId = orderResult.getOrderAddress();
        handler.sendEmptyMessage(3);
    }

    private void handleDescriptionResult(DescriptionResult descriptionResult) {
        resultMessage = descriptionResult.getDescription();
        handler.sendEmptyMessage(1);
    }

    /**
     * Prefers the sub-info text and falls back to the error description when the sub-info is null.
     */
    private void handleSubInfoResult(SubInfoResult subInfoResult) {
        if (subInfoResult.getSubInfo() != null) {
            resultMessage = subInfoResult.getSubInfo();
        } else {
            resultMessage = subInfoResult.getErrorDesc();
        }
        handler.sendEmptyMessage(1);
    }

    /**
     * Error code "301001" asks whether to open the service with code 5; any other code shows its
     * description with code 1.
     */
    private void handleErrorCodeResult(ErrorCodeResult errorCodeResult) {
        if (errorCodeResult.getErrorCode().equals("301001")) {
            handler.sendEmptyMessage(5);
            return;
        }
        resultMessage = errorCodeResult.getErrorDesc();
        handler.sendEmptyMessage(1);
    }

    /**
     * Cancels the running request, if there is one, and posts code 0; the progress dialog is left
     * as it is.
     */
    @Override
    public void onComplete() {
        if (task != null) {
            task.cancel();
        }
        handler.sendEmptyMessage(0);
    }

    /**
     * Cancel in a confirm dialog ends the flow with no further action.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onCancelled() {
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * Maps the error code to display text through ChallengeText and posts code 2.
     */
    @Override
    public void onError(int i, int i2) {
        dismissProgress();
        errorMessage = ChallengeText.getChallengeText(context, i);
        handler.sendEmptyMessage(2);
    }

    /**
     * Dispatches by request type: 3 description, 6 sub-info, 7 error code, 15 register, 17 order;
     * any other type is dropped after the progress dialog is dismissed.
     */
    @Override
    public void onResult(Object obj, int i) {
        dismissProgress();
        switch (i) {
            case 3:
                handleDescriptionResult((DescriptionResult) obj);
                break;
            case 6:
                handleSubInfoResult((SubInfoResult) obj);
                break;
            case 7:
                handleErrorCodeResult((ErrorCodeResult) obj);
                break;
            case 15:
                handleCustomInfo((RegisterResult) obj);
                break;
            case 17:
                handleRingInfo((OrderResult) obj);
                break;
            default:
                break;
        }
    }

    /**
     * Confirm-button action: YD registers with the stored serviceId, LT requests the current user,
     * and PT does nothing.
     */
    @Override
    public void openHomePage() {
        if (SoMusicApp.getInstance().getOperator() == Operator.YD) {
            progressDialog = new CountdownProgressDialog(context, false, String.format(context.getString(R.string.app_name_message), new Object[]{ringName}), "正在提交请求，请稍候...");
            progressDialog.setCallback(this);
            progressDialog.show();
            task = new RegisterRequest();
            task.setListener(this);
            ((RegisterRequest) task).register(serviceId);
            return;
        }
        if (SoMusicApp.getInstance().getOperator() == Operator.LT) {
            progressDialog = new CountdownProgressDialog(context, false, "开通炫铃", "正在开通炫铃业务，请稍候...");
            progressDialog.setCallback(this);
            progressDialog.show();
            task = new UserRequest();
            task.setListener(this);
            ((UserRequest) task).requestCurrentUser();
        }
    }
}
