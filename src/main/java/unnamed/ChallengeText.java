/*
 * Maps a numeric token to a localized challenge string from the app resources. Every call also
 * sets the challenge screen's static requestIdle flag.
 */
package unnamed;

import android.content.Context;
import com.iflytek.somusic.R;

import com.iflytek.somusic.app.challenge.ChallengeActivity;

public class ChallengeText {
	
	/**
	 * Tokens 0 through 13 each select one string resource, and any other token returns null, so
	 * callers must handle null. Example: token 8 returns the txt6_1 string.
	 */
	public static String getChallengeText(Context context,int token){
		
		// The flag is set before the lookup, so it becomes true even when the token is out of
		// range and null is returned.
		ChallengeActivity.requestIdle = true;
		
		String  challegeText = null;
		
		switch (token) {
		case 0:
			challegeText = context.getResources().getString(R.string.dm_pago_pago);
			break;
		case 1:
			challegeText = context.getResources().getString(R.string.dm_pago);
			break;
		case 2:
			challegeText = context.getResources().getString(R.string.dm_puga);
			break;
		case 3:
			challegeText = context.getResources().getString(R.string.dm_pita);
			break;
		case 4:
			challegeText = context.getResources().getString(R.string.dm_bowinn);
			break;
		case 5:
			challegeText = context.getResources().getString(R.string.dm_bowinnpawn);
			break;
		case 6:
			challegeText = context.getResources().getString(R.string.dm_pawn);
			break;
		case 7:
			challegeText = context.getResources().getString(R.string.dm_paw);
			break;
		case 8:
			challegeText = context.getResources().getString(R.string.txt6_1);
			break;
		case 9:
			challegeText = context.getResources().getString(R.string.txt6_2);
			break;
		case 10:
			challegeText = context.getResources().getString(R.string.txt6_3);
			break;
		case 11:
			challegeText = context.getResources().getString(R.string.txt6_4);
			break;
		case 12:
			challegeText = context.getResources().getString(R.string.txt6_5);
			break;
		case 13:
			challegeText = context.getResources().getString(R.string.dm_guixiao);
			break;
		}
		return challegeText;
		
	}
}
