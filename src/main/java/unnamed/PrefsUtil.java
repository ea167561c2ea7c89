/*
 * Static helpers that read and write int and boolean values in one shared-preferences file opened
 * in private mode (mode 0). Reads return defValue when the key is absent. Writes use commit(),
 * which stores the value synchronously before returning.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {
	
	public static int getPrefInt(Context c,String key,int defValue){
		SharedPreferences settings = c.getSharedPreferences("com.iflytek.somusic",0);
		return settings.getInt(key, defValue);
	}
	
	public static boolean getPrefBool(Context c,String key,boolean defValue){
		SharedPreferences settings = c.getSharedPreferences("com.iflytek.somusic",0);
		return settings.getBoolean(key, defValue);
	}
	
	public static void setPrefInt(Context c,String key,int value){
		SharedPreferences settings = c.getSharedPreferences("com.iflytek.somusic",0);
		settings.edit().putInt(key, value).commit();
	}
	
	public static void setPrefBool(Context c,String key,boolean value){
		SharedPreferences settings = c.getSharedPreferences("com.iflytek.somusic",0);
		settings.edit().putBoolean(key, value).commit();
	}
}
