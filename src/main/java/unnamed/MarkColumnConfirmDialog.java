/*
 * An AlertDialog that shows a title and a message with one or two buttons and passes presses on to
 * a MarkColumnListener. The constructor sets the text first, then the buttons chosen by
 * buttonType, then the listener. The dialog itself is the click listener of every button, and its
 * onClick sends the positive button to onConfirm and the negative button to onCancel.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.iflytek.music.R;

/*
 * 确认框
 */
public class MarkColumnConfirmDialog extends AlertDialog implements DialogInterface.OnClickListener{
	/**
	 * Read only by setupButtons, so changing it later has no effect unless setupButtons is called
	 * again.
	 */
	private int buttonType;
	 
	private String title;
	private String message;
	/**
	 * setupButtons needs this for string resources, so it is assigned before setupButtons is
	 * called.
	 */
	private Context context;
	/**
	 * Always true, so Back cancels the dialog; that is not a button click, so neither listener
	 * method runs.
	 */
	private boolean cancelable =true;
	private MarkColumnListener listener;
	
	/**
	 * @param context
	 * @param title 提示框标题
	 * @param message 提示框消息
	 */
	public MarkColumnConfirmDialog(Context context, String title, String message , int buttonType,MarkColumnListener listener) {
		super(context);
		this.context = context;
		this.setDialogTitle(title);
		this.setDialogMessage(message);
		this.setCancelable(cancelable);
		this.buttonType = buttonType ;
		// buttonType 1 adds OK only and 2 adds OK and Cancel; any other value adds no buttons.
		this.setupButtons();
		// Setting the listener after the buttons is fine, because onClick reads it only when a
		// button is pressed.
		this.listener = listener;
	}

	
	
	/**
	 * 确定与取消按钮
	 */
	public void setupButtons(){
		// setButton replaces any earlier button at the same position, so calling this again does
		// not add duplicates.
		switch (this.buttonType) {
		case 1:// 单按钮
			this.setButton(BUTTON_POSITIVE, context.getResources().getString(R.string.text_ok), this);
			break;
		case 2:// 双按钮
			this.setButton(BUTTON_POSITIVE,context.getResources().getString(R.string.text_ok),this);
			this.setButton(BUTTON_NEGATIVE,context.getResources().getString(R.string.text_cancel),this);
			break;
		}
	}
	
	/**
	 * 对话框标题
	 */
	public void setDialogTitle(String title){
		this.title = title;
		this.setTitle(title);

	}
	
	/**
	 * 对话框消息
	 */
	public void setDialogMessage(String message){
		this.message = message;
		this.setMessage(message);
	}
	
	
	public void onClick(DialogInterface dialog, int which) {
		// With no listener, a button only dismisses the dialog.
		if (listener != null) {
			// Any other which value, such as a neutral button, is ignored.
			switch (which) {
			case BUTTON_POSITIVE:
				this.listener.onConfirm();
				break;
			case BUTTON_NEGATIVE:
				this.listener.onCancel();
				break;
			}
		}
	}
}
