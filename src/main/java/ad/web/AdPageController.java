/*
 * Appends device, app and session parameters to an ad page URL, and holds the activity and the
 * helpers an HTML ad page is built from. buildUrl parses the URL into a QueryString, sets each
 * parameter from DeviceInfo, Build and the config returned by userInfo, then renders the result.
 */
package ad.web;

import android.os.Build;

import jp.maio.sdk.android.HtmlBasedAdActivity;

public final class AdPageController {
   public final HtmlBasedAdActivity activity;
   public final AdMetadata adConfig;
   public final ViewLogManager viewLogManager;
   public final AdAssets analytics;
   public final SettingsStore settings;
   public final SessionProvider userInfo;
   public Thread pageThread;
   public final AdConfig session;

   public AdPageController(HtmlBasedAdActivity activity, SettingsStore settings, ViewLogManager viewLogManager, AdMetadata adConfig, SessionProvider userInfo, AdConfig session, AdAssets analytics) {
      this.activity = activity;
      this.settings = settings;
      this.viewLogManager = viewLogManager;
      this.adConfig = adConfig;
      this.userInfo = userInfo;
      this.session = session;
      this.analytics = analytics;
   }

   public final String buildUrl(String url) {
      // url is reassigned only after every parameter has been set. Any exception along the way,
      // such as getConfig() returning null, therefore makes the method return the input URL
      // untouched rather than a partly built one.
      try {
         QueryString query = new QueryString(url);
         query.setParam("plt", "android");
         query.setParam("appid", DeviceInfo.packageName);
         query.setParam("lang", DeviceInfo.language);
         query.setParam("dvbrnd", Build.BRAND);
         query.setParam("dvnm", Build.DEVICE);
         query.setParam("dpw", Integer.toString(DeviceInfo.screenWidth));
         query.setParam("dph", Integer.toString(DeviceInfo.screenHeight));
         query.setParam("osv", Build.VERSION.RELEASE);
         query.setParam("dpr", Float.toString(DeviceInfo.density));
         query.setParam("gaid", DeviceInfo.advertisingId);
         query.setParam("nws", DeviceInfo.getNetworkType());
         query.setParam("sdkv", "1.1.16");
         query.setParam("appv", Integer.toString(DeviceInfo.appVersionCode));
         String traceMode = this.userInfo.getConfig().conversionTraceMode;
         query.setParam("conversion_trace_mode", traceMode);
         url = query.toString();
      } catch (Exception e) {
      }

      return url;
   }
}
