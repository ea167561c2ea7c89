/* Stand-in for the Papaya social SDK (com.jalvedex.*), which no registry serves: only the members the app calls. */
package com.jalvedex.social;

public enum PPYSNSRegion {
	GLOBAL(0), CHINA(1);

	public final int region;

	PPYSNSRegion(int region) {
		this.region = region;
	}
}
