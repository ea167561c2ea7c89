/*
 * Queries connectivity. The active network is captured once in the constructor, while
 * getNetworkType scans all networks on each call.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper {
    private ConnectivityManager connectivityManager;
    private NetworkInfo activeNetwork;

    public NetworkHelper(Context context) {
        connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        activeNetwork = connectivityManager.getActiveNetworkInfo();
    }

    // Type of the last connected network, stopping once a type 1 (wifi) network was found; -1 if none
    public int getNetworkType() {
        NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
        int result = -1;
        if ((networkInfos == null) || (networkInfos.length <= 0)) {
            return result;
        }

        for (NetworkInfo network: networkInfos) {
            if (network.isConnected()) {
                // Example: connected types 0 then 1 yield 1, and 1 then 0 also yield 1, since
                // nothing replaces type 1.
                if (result == 1) {
                    break;
                } else {
                    result = network.getType();
                }
            }
        }
        return result;
    }

    public String getExtraInfo() {
        // Reflects the network that was active at construction, not the current one; null if none
        // was active then.
        return activeNetwork != null? activeNetwork.getExtraInfo(): null;
    }
}
