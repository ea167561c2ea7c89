/*
 * Operators that CarrierDetector can tell apart, with Unknown as the fallback.
 */
package unnamed;

public enum Carrier {
	China_Mobile, China_Unicom, China_Telecom, Unknown;

	// 返回枚举值数组的副本
	public static Carrier[] copyValues() {
		return values().clone();
	}
}
