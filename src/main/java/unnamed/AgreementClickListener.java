/*
 * Opens the agreement screen when the attached view is clicked, using the register activity held
 * here both as the intent's context and as the caller of startActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.iflytek.music.AgreeProtrolActivity;
import com.iflytek.music.RegisterActivity;

/**
 * 开通服务页面类中的开通协议点击事件
 *
 */
public class AgreementClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	public AgreementClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		Intent localIntent = new Intent(activity, AgreeProtrolActivity.class);
		activity.startActivity(localIntent);
	}
}
