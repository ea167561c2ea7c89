/* Stand-in for the Papaya social SDK (com.jalvedex.*), which no registry serves: only the members the app calls. */
package com.jalvedex;

public interface PPYKeepClass {
}
