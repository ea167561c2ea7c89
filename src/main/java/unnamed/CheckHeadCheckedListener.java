/*
 * Reacts to changes of the CheckHeadActivity check box: it sets one of two button drawables based
 * on the new state and stores the opposite of that state as the ready flag.
 */
package unnamed;

import android.widget.CompoundButton;

import com.iflytek.somusic.app.challenge.CheckHeadActivity;

public class CheckHeadCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final CheckHeadActivity activity;
	
	public CheckHeadCheckedListener(CheckHeadActivity self){
		this.activity=self;
	}
	
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) 
			CheckHeadActivity.getCheckBox(activity).setButtonDrawable(2130837555);
        else
        	CheckHeadActivity.getCheckBox(activity).setButtonDrawable(2130837554);
        // Negated on purpose by the code's logic: a checked box sets ready to false and an
        // unchecked one sets it to true.
        CheckHeadActivity.setReadyChecked(activity, !isChecked);
	}

}
