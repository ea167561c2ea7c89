/*
 * Saves the radio group's choice as a preference mode number, taken from the checked button's
 * position in the activity's mode group.
 */
package unnamed;

import android.widget.RadioGroup;

import com.iflytek.somusic.app.SettingActivity;

public class SettingRadioListener implements RadioGroup.OnCheckedChangeListener {

	final SettingActivity activity;

	public SettingRadioListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}

    /**
     * A checked id that is not found among the group's direct children gives indexOfChild -1, so
     * mode 0 is stored.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The first button stores mode 1, the second mode 2.
        SettingActivity.setPrefMode(activity, SettingActivity.getModeGroup(activity).indexOfChild(group.findViewById(checkedId)) + 1);
    }
}
