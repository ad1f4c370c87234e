package ad.web;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.internal.ads.xo0;
import com.google.android.gms.measurement.internal.b6_2;
import com.google.android.gms.measurement.internal.c6_2;

import util.DpUnits;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.maio.sdk.android.HtmlBasedAdActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdWebViewClient2 extends WebViewClient {
    /**
     * The view this client belongs to; its bridge field is the only route to the AdPageController
     * used by every native command.
     */
    public final AdWebView webView;

    public AdWebViewClient2(AdWebView adWebView) {
        this.webView = adWebView;
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest req, WebResourceError err) {
        err.getDescription().toString();
        xo0.a(null);
    }

    /**
     * WebView calls this for every resource the page requests, including subresources, on a
     * background thread rather than the UI thread.
     */
    @Override
    @TargetApi(21)
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest req) {
        Uri uri = req.getUrl();
        Objects.toString(uri);
        xo0.a(null);
        // Returning null lets the WebView load file: resources itself, which is how the local page
        // and its assets are served; for other schemes a body-less WebResourceResponse keeps the
        // WebView from fetching them.
        if (uri.getScheme().equals("file")) {
            return null;
        }
        // Anything but local files gets an empty response
        return new WebResourceResponse(null, null, null);
    }

    // Handles the native:// calls made by the ad page
    @Override
    @TargetApi(19)
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        xo0.a(null);
        if (!url.startsWith("native://")) {
            return false;
        }
        // The bridge was built around an AdPageController in the AdWebView constructor, so this
        // cast reads that same controller back.
        AdPageController controller = (AdPageController) this.webView.bridge.a;
        HtmlBasedAdActivity activity = controller.activity;
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        JSONObject payload = null;
        try {
            String lastPathSegment = uri.getLastPathSegment();
            if (!TextUtils.isEmpty(lastPathSegment)) {
                payload = new JSONObject(lastPathSegment);
            }
            // An empty last segment or JSON that does not parse ends handling here, so a malformed
            // native call is swallowed without any callback to the page.
            if (payload == null) {
                return true;
            }
        } catch (Exception ignored) {
            return true;
        }
        // Without __callbackId this stays null, and string concatenation then passes the literal
        // text null as the id to native_callback.
        String callbackId = null;
        try {
            callbackId = payload.getString("__callbackId");
        } catch (JSONException ignored) {}
        switch (host) {
            case "requestOrientation": {
                try {
                    // Code 1 selects PORTRAIT, 3 selects USER and any other integer, such as 2,
                    // selects LANDSCAPE; a missing or non-integer value skips the call and falls
                    // through to the final return true.
                    int orientation = payload.getInt("orientation");
                    activity.a(
                            orientation == 1 ? Orientation.PORTRAIT :
                                    orientation == 3 ? Orientation.USER :
                                            Orientation.LANDSCAPE
                    );
                    return true;
                } catch (JSONException ignored) {}
                break;
            }

            case "closeAd": {
                try {
                    // showEndCard must be present as a boolean; if it is absent or of another
                    // type, the JSONException skips both branches and nothing changes.
                    if (payload.getBoolean("showEndCard")) {
                        activity.h.removeView(activity.i);
                        activity.g.setVisibility(4);
                        activity.f.setVisibility(0);
                        activity.f.a(0, 0, 0, false);
                    } else {
                        activity.b();
                    }
                    return true;
                } catch (JSONException ignored) {}
                break;
            }

            case "openClickUrl": {
                String clickUrl;
                try {
                    clickUrl = payload.getString("url");
                } catch (JSONException ignored) {
                    break;
                }
                // Only one click request runs at a time: while the thread from an earlier
                // openClickUrl is still alive, a new click is dropped.
                Thread pageThread = controller.pageThread;
                if (pageThread != null && pageThread.isAlive()) {
                    break;
                }
                String queryString;
                try {
                    queryString = controller.buildUrl(new URL(clickUrl).getQuery());
                    clickUrl = clickUrl.split("\\?")[0] + "?" + queryString;
                } catch (MalformedURLException ignored) {}
                String testParam = "&ad_deliver_test=" + controller.metadata.getDeliverTest();
                String vtParam = "&vt=" + controller.session.getVt();

                // cd is computed over the encoded query of the URL that already carries
                // ad_deliver_test and vt, so it covers those two parameters but not itself.
                clickUrl = clickUrl + testParam + vtParam
                        + "&cd="
                        + DpUnits.convert(Uri.parse(clickUrl + testParam + vtParam).getEncodedQuery());

                // With a non-empty settings URL, the click goes to a b6_2 task on
                // controller.pageThread, the thread checked above. Otherwise an event is sent and
                // activity.c gets the URL; any exception from that call makes IntentLauncher.open
                // try the same URL from the base context.
                if (controller.settings.getUrl() != null && !controller.settings.getUrl().equals("")) {
                    try {
                        controller.pageThread = new Thread(new b6_2(controller, clickUrl));
                        controller.pageThread.start();
                    } catch (Exception ignored) {}
                    break;
                }
                AdEvents.sendEvent(activity.d.b());
                try {
                    activity.c(clickUrl);
                } catch (Exception ignored) {
                    IntentLauncher.open(activity.getBaseContext(), Uri.parse(clickUrl));
                }
                break;
            }

            // Answers the page with one JSON object: platform and SDK version, feature flags,
            // conversion-tracking query names, base log ids, log settings and playback rules. The
            // object is returned through native_callback.
            case "loadAdInfo": {
                String jsonString = null;
                try {
                    // Создаём JSON-объект с информацией
                    JSONObject response = new JSONObject();

                    // Устройство
                    JSONObject device = new JSONObject();
                    device.put("plt", "android");
                    device.put("sdkv", "1.1.16");
                    response.put("device", device);

                    // Флаг для клика
                    JSONObject features = new JSONObject();
                    features.put("clickTrackingAndOpenWithStoreId", true);
                    response.put("featureFlags", features);

                    // Конверсии
                    JSONObject conversion = new JSONObject();
                    conversion.put("conversion_trace_mode", controller.userInfo.getTrackingInfo().conversionTraceMode);
                    String ctidQuery = controller.userInfo.getTrackingInfo().ctidQueryName;
                    // Each of the five *_query_name fields sends the text "null" as an empty
                    // string, so the page never receives that literal word.
                    conversion.put("ct_ctid_query_name", ctidQuery.equals("null") ? "" : ctidQuery);
                    String amidQuery = controller.userInfo.getTrackingInfo().amidQueryName;
                    conversion.put("ct_amid_query_name", amidQuery.equals("null") ? "" : amidQuery);
                    String adidQuery = controller.userInfo.getTrackingInfo().adidQueryName;
                    conversion.put("ct_adid_query_name", adidQuery.equals("null") ? "" : adidQuery);
                    String cbQuery = controller.userInfo.getTrackingInfo().cbQueryName;
                    conversion.put("ct_cb_query_name", cbQuery.equals("null") ? "" : cbQuery);
                    String hzidQuery = controller.userInfo.getTrackingInfo().hzidQueryName;
                    conversion.put("ct_hzid_query_name", hzidQuery.equals("null") ? "" : hzidQuery);
                    conversion.put("shzi", controller.userInfo.getTrackingInfo().shzi);
                    response.put("conversionItems", conversion);

                    // Базовая информация
                    JSONObject baseLogItems = new JSONObject();
                    baseLogItems.put("zone_id", controller.adConfig.getZoneId());
                    baseLogItems.put("campaign_id", controller.userInfo.getTrackingInfo().campaignId);
                    baseLogItems.put("creative_id", controller.userInfo.getCreativeId());
                    baseLogItems.put("ad_media_id", controller.userInfo.getTrackingInfo().adMediaId);
                    response.put("baseLogItems", baseLogItems);

                    // Прочие данные
                    JSONObject settings = new JSONObject();
                    settings.put("log_click_url", controller.metadata.getLogSettings().logClickUrl);
                    response.put("settings", settings);
                    response.put("view_completed_tracking_url", controller.userInfo.getViewCompletedUrl());
                    response.put("ec", controller.userInfo.getTrackingInfo().ec);
                    response.put("isDefaultMute", controller.adConfig.isDefaultMute());
                    response.put("allowed_skip", controller.adConfig.isSkipAllowed());
                    response.put("skippable_after_sec", controller.adConfig.getSkippableAfterSec());
                    response.put("force_view_seconds", controller.userInfo.getForceViewSeconds());
                    jsonString = response.toString();
                } catch (JSONException ignored) {}

                // If any put throws, jsonString stays null and the page gets no callback for this
                // request.
                if (jsonString != null) {
                    view.evaluateJavascript("javascript:native_callback(" + callbackId + "," + jsonString + ");", null);
                }
                break;
            }

            case "sendRequest": {
                String urlString;
                try {
                    urlString = payload.getString("url");
                } catch (JSONException ignored) {
                    break;
                }
                // status stays -1 unless the host matches an allowed entry and the request
                // returns, so -1 covers both a rejected host and a failed or interrupted request.
                int status = -1;
                String host1 = Uri.parse(urlString).getHost();
                String[] whitelist = controller.settings.getAllowedHosts();
                int length = whitelist.length;
                int i = 0;
                // The loop stops at the first allowed entry that matches. The request runs on
                // MainThread.executor while this callback blocks in future.get(), so the reply
                // carries the final status.
                while (i < length) {
                    if (!hostMatches(host1, whitelist[i])) {
                        i++;
                        continue;
                    }
                    Future future = MainThread.executor.submit(new SendRequestTask(urlString));
                    try {
                        status = (Integer) future.get();
                    } catch (InterruptedException | ExecutionException ignored) {}
                    break;
                }
                // Runs whether or not a request was made, so the page's callback always gets an
                // answer; for example native_callback(7,-1) for a host not in the list.
                view.evaluateJavascript("javascript:native_callback(" + callbackId + "," + String.valueOf(status) + ");", null);
                break;
            }

            case "sendViewLog": {
                String record;
                boolean completed;
                float viewTime;
                try {
                    // The payload holds a raw query such as view_completed=true&view_time=12.5;
                    // both keys must be present or the view log is dropped.
                    record = payload.getString("queryString");
                } catch (JSONException ignored) {
                    break;
                }
                QueryString queryString = new QueryString(record);
                try {
                    HashMap<String, String> params = queryString.getParams();
                    if (!params.containsKey("view_completed")) {
                        throw new NoSuchElementException("view_completed");
                    }
                    completed = Boolean.parseBoolean(params.get("view_completed"));
                    // getParams returns the map cached by the first call, so the string is split
                    // only once.
                    params = queryString.getParams();
                    if (!params.containsKey("view_time")) {
                        throw new NoSuchElementException("view_time");
                    }
                    // Example: view_time=12.5 gives 12.5 here, which is later cut to 12 whole
                    // seconds.
                    viewTime = Float.parseFloat(params.get("view_time"));
                } catch (NoSuchElementException exception) {
                    break;
                }
                // The raw query passes through controller.buildUrl and then gets vt and
                // ad_deliver_test appended; cd is then computed over the whole resulting string.
                if (record != null) {
                    record = controller.buildUrl(record) +
                            "&vt=" + controller.session.getVt() +
                            "&ad_deliver_test=" + controller.metadata.getDeliverTest();
                }
                record = record + "&cd=" + DpUnits.convert(record);
                String adId = String.valueOf(controller.userInfo.getAdId());
                controller.userInfo.getCreativeId();
                String vt = controller.session.getVt();
                Date time = Calendar.getInstance().getTime();
                // Each record holds the ad id, the completion flag, vt, the finished query string
                // and the current time.
                AdRecord record1 = new AdRecord(adId, completed, vt, record, time);
                // The listener hears about progress only when addRecord returns true; the cast
                // drops the fraction, so 12.9 seconds is reported as 12.
                if (controller.viewLogManager.addRecord(record1, controller.metadata.getLogSettings().viewLogUrl)) {
                    int seconds = (int) viewTime;
                    String zoneId = controller.adConfig.getListenerZoneId();
                    AdListener listener = AdEvents.getListener(zoneId);
                    if (listener != null) {
                        MainThread.handler.post(new ProgressTask(listener, seconds, completed, 1, zoneId));
                    }
                }
                break;
            }

            // Builds the click URL the same way openClickUrl does, then sends it on a new c6_2
            // thread with no pageThread check and without opening anything.
            case "sendRequestForClickUrl": {
                String clickUrl;
                try {
                    clickUrl = payload.getString("url");
                } catch (JSONException ignored) {
                    break;
                }
                String queryString;
                try {
                    queryString = controller.buildUrl(new URL(clickUrl).getQuery());
                    clickUrl = clickUrl.split("\\?")[0] + "?" + queryString;
                } catch (MalformedURLException ignored) {}
                String testParam = "&ad_deliver_test=" + controller.metadata.getDeliverTest();
                String vtParam = "&vt=" + controller.session.getVt();
                clickUrl = clickUrl + testParam + vtParam
                        + "&cd="
                        + DpUnits.convert(Uri.parse(clickUrl + testParam + vtParam).getEncodedQuery());
                try {
                    new Thread(new c6_2(controller, clickUrl)).start();
                } catch (Exception ignored) {}
                break;
            }

            case "openStoreWithId": {
                try {
                    String storeUrl = "market://details?id=" + payload.getString("id");
                    Uri marketUrl = Uri.parse(storeUrl);
                    activity.startActivity(new Intent("android.intent.action.VIEW", marketUrl));
                    return true;
                } catch (JSONException | ActivityNotFoundException ignored) {}
                break;
            }

            default:
                break;
        }

        return true;
    }

    /**
     * Case-insensitive host check for sendRequest: an allowed entry matches itself and any
     * subdomain, and a leading dot is ignored. Example: .example.com matches example.com and
     * cdn.example.com but not badexample.com, because the suffix test needs a '.' boundary.
     */
    private static boolean hostMatches(String host, String allowed) {
        if (host == null || allowed == null) {
            return false;
        }
        String h = host.toLowerCase(Locale.ROOT);
        String a = allowed.toLowerCase(Locale.ROOT);
        if (a.startsWith(".")) {
            a = a.substring(1);
        }
        // An empty entry, or one that is only ".", would make the suffix test endsWith("."), so it
        // matches nothing.
        if (a.isEmpty()) {
            return false;
        }
        return h.equals(a) || h.endsWith("." + a);
    }

}
