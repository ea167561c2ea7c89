/*
 * Shows centered long toasts through one reused Toast. The first call creates it with the given
 * context; later calls cancel it and set new text, and their context argument goes unused.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * toast
 */
public class ToastUtils {
	private static Toast toast=null;
	private static Context context=null;
	public static void show(Context ctx ,String msg){
		if(msg.length()==10){
			msg = msg +" ";
		}
		if(context!=null){
			toast.cancel();
			toast.setText(msg);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}else{
			toast=Toast.makeText(ctx, msg, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			context=ctx;
		}
	}
}
