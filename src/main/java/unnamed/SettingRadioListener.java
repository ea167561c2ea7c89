package unnamed;

import android.widget.RadioGroup;

import com.iflytek.somusic.app.SettingActivity;

public class SettingRadioListener implements RadioGroup.OnCheckedChangeListener {

	final SettingActivity activity;

	public SettingRadioListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        SettingActivity.getModeGroup(activity).getCheckedRadioButtonId();
        // Any change in the group stores mode 1, whichever button is checked.
        SettingActivity.setPrefMode(activity, 1);
    }
}
