/*
 * Picks the localized label for a ring type, choosing the colorring and song wording by the app's
 * current operator.
 */
package unnamed;

import com.iflytek.somusic.R;

import android.content.Context;

public class RingTypeLabel {
	public static String getTypeLabel(Context context, RingType type) {
		String label = null;
		// Listen has no case and returns null, and a null type throws from the switch.
		switch (type) {
		case Ringing:
			label = context.getString(R.string.ring_type_ringing);
			break;
		case Colorring:
			// Only YD gets ring_type_colorring; every other operator gets ring_type_colorring2.
			if (SoMusicApp.getInstance().getOperator() == Operator.YD)
				label = context.getString(R.string.ring_type_colorring);
			else
				label = context.getString(R.string.ring_type_colorring2);
			break;
		case Song:
			// Only LT gets ring_type_song_lt; every other operator gets ring_type_song.
			if (SoMusicApp.getInstance().getOperator() == Operator.LT)
				label = context.getString(R.string.ring_type_song_lt);
			else
				label = context.getString(R.string.ring_type_song);
			break;
		}
		return label;
	}
}
