/*
 * Two static checks on device state: whether any network reports the CONNECTED state, and whether
 * the airplane-mode system setting is non-zero.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class NetworkUtils { 

	//判断网络是否连接
	public static boolean isNetworkConnected(Context context)
	{
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null connectivity service is treated as no network.
		if(mConnectivityManager == null){
			return false;
		}else{
		NetworkInfo[] mNetworkInfo = mConnectivityManager.getAllNetworkInfo();
		if (mNetworkInfo != null) {
			// Returns on the first network of any type that is connected, so Wi-Fi and mobile both
			// count.
			for(int i=0;i<mNetworkInfo.length;i++){
				if(mNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED){
					return true;
				}
			}
		}
		}
		return false;
	}
	
	//判断是否是飞行模式
	public static boolean isAirplaneModeOn(Context context)
	{
		// A missing setting defaults to 0, which reads as off.
		return android.provider.Settings.System.getInt(context.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0) != 0;
	}

}
