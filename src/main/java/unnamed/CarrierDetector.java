/*
 * Reads the SIM operator code (MCC followed by MNC) from the telephony service and classifies it
 * by the network code part.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

public class CarrierDetector {
	private TelephonyManager telephony;

	public CarrierDetector(Context context) {
		telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public String getSimOperator() {
		return telephony.getSimOperator();
	}

	public String getMcc() // mcc is first three digits of SIM operator (MCC +
							// MNC).
	{
		String simOperator = getSimOperator();
		String result = null;
		// A null code, or one shorter than five characters, gives null, which getCarrier reports
		// as Unknown.
		if (simOperator != null && simOperator.length() >= 5) {
			result = simOperator.substring(0, 3);
		}
		return result;
	}

	public String getMnc() // mnc is the fourth and fifth digits of SIM operator
							// (MCC + MNC).
	{
		String simOperator = getSimOperator();
		String result = null;
		if (simOperator != null && simOperator.length() >= 5) {
			result = simOperator.substring(3, 5);
		}
		return result;
	}

	/**
	 * Only the MNC is checked, never the MCC. 00 and 02 give China_Mobile, 01 gives China_Unicom,
	 * and 03 and 05 give China_Telecom. For example, operator 46001 has MNC 01 and gives
	 * China_Unicom.
	 */
	public Carrier getCarrier() {
		String mnc = getMnc();
		if (mnc != null) {
			if (mnc.equals("00") || mnc.equals("02")) {
				return Carrier.China_Mobile;
			} else if (mnc.equals("01")) {
				return Carrier.China_Unicom;
			} else if (mnc.equals("03") || mnc.equals("05")) {
				return Carrier.China_Telecom;
			}
		}
		return Carrier.Unknown;
	}
}
