/*
 * Stores the opposite of the check box's new state as the CheckHeadsetActivity's ready flag, so
 * checking the box gives false and clearing it gives true.
 */
package unnamed;

import android.widget.CompoundButton;

import com.iflytek.somusic.app.challenge.CheckHeadsetActivity;

public class CheckHeadsetCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final CheckHeadsetActivity activity;
	
	public CheckHeadsetCheckedListener(CheckHeadsetActivity self){
		this.activity=self;
	}
	
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
        CheckHeadsetActivity.setReadyChecked(activity, !isChecked);
	}

}
