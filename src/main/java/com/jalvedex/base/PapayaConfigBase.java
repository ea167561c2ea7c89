/*
 * Holds process-wide settings in public static fields. setup records the package name, version
 * code and name, app label, language and source, then calls changeHost on dl to set hosts and URLs
 * for the social region. Until setup has run, DEFAULT_HOST, de, df and dg stay null.
 */
package com.jalvedex.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.jalvedex.PPYKeepClass;
import com.jalvedex.Papaya;
import com.jalvedex.si.S;
import com.jalvedex.si.bQ;
import com.jalvedex.si.bR;
import com.jalvedex.si.bS;
import com.jalvedex.social.PPYSNSRegion;
import com.jalvedex.social.internal.SocialConfigBase;
import com.jalvedex.social.internal.SocialInternalBase;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class PapayaConfigBase implements PPYKeepClass {
  public static String DEFAULT_HOST;

  public static String cZ;

  public static String da;

  public static String de;

  public static String df;

  public static URL dg;

  public static CharSequence dh;

  public static String dj;

  public static int cW = 4;

  public static boolean cX = true;

  public static int cY = 150;

  public static String db = "social_chinatele";

  public static int dc = 0;
  public static String dd = null;
  public static String di = "static_moreapps";
  public static String dk = "android";

  // Created after the defaults above so that the subclass may override them
  private static PapayaConfigBase dl = (PapayaConfigBase)bR.newSubClassInstance("com.jalvedex.base.PapayaConfig", "com.jalvedex.base.PapayaConfigBase");

  public static boolean dm = true;

  public static void setup(Context context)
  {
    S.setup(context);

    // The package name in dj is used for both package-manager lookups below.
    dj = context.getPackageName();
    // A failure anywhere in this block is logged, and the assignments it hadn't reached yet keep
    // their earlier values.
    try
    {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(dj, 0);
      dc = packageInfo.versionCode;
      dd = packageInfo.versionName;
      ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(dj, 128);
      dh = context.getPackageManager().getApplicationLabel(applicationInfo);

      String setLang = SocialInternalBase.getInstance().getSocialConfig().getPreferredLanguage();
      // A preferred language of auto is replaced by the app's lang string resource; any other
      // value is used as given.
      if ("auto".equals(setLang))
        cZ = context.getResources().getString(S.stringID("lang"));
      else {
        cZ = setLang;
      }
      bS.i("lang: setting %s, selected %s", setLang, cZ);
    }
    catch (Exception e) {
      bS.e(e, "Failed to getApplicationInfo", new Object[0]);
    }
    // The source is read from the papaya.cfg asset through the application context, not the
    // context passed in. If the asset can't be read, da becomes social; if the asset has no source
    // key, da is null.
    try {
      InputStream stream = Papaya.getApplicationContext().getAssets().open("papaya.cfg");
      Map<String, String> map = new HashMap<String, String>();
      bQ.mapFromStream(stream, map);
      stream.close();
      da = map.get("source");
      bS.i("source %s", new Object[] { da });
    } catch (IOException e) {
      da = "social";
      bS.w(e, "open asserts set.cfg !", new Object[0]);
    }
    context.getString(S.stringID("tab_apps"));

    // Host selection runs last and goes through dl, so an override of changeHost in dl's class is
    // the one that runs.
    dl.changeHost(SocialInternalBase.getInstance().getSocialConfig().getSNSRegion());
  }

  protected void changeHost(PPYSNSRegion region)
  {
    // Only CHINA gets the fixed cn host and the .cn suffix on jE; every other region copies its
    // values from SocialConfigBase.
    if (region == PPYSNSRegion.CHINA) {
      SocialConfigBase.jE = SocialConfigBase.jD + ".cn";
      SocialConfigBase.jF = "__ppy_secret_cn";
      DEFAULT_HOST = "cn.papayamobile.com";
      de = "http://cn.papayamobile.com/";
      df = de + "social/";
    } else {
      SocialConfigBase.jE = SocialConfigBase.jD;
      SocialConfigBase.jF = "__ppy_secret";
      DEFAULT_HOST = SocialConfigBase.jH;
      de = SocialConfigBase.jI;
      // In both branches df is de plus social/, and dg is built from it.
      df = de + "social/";
    }
    try {
      // A df that isn't a valid URL is logged and leaves dg as it was.
      dg = new URL(df);
    } catch (Exception e) {
      bS.e("invalid url string for default_web_url: %s", new Object[] { df });
    }
    // jG is set to the text form of region.region whichever branch ran.
    SocialConfigBase.jG = "" + region.region;
  }
}
