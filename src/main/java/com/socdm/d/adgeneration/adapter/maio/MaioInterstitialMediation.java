/*
 * Connects the web ad SDK reached through the WebApiManager singleton to the ADG mediation child
 * interface for interstitials. loadProcess reads the zone from the JSON params, starts the SDK or
 * re-registers MaioAdEventListener, and schedules a CheckStatusTask that reports success or
 * failure if no SDK callback has already done so. The SDK callbacks and the check share the
 * hasResult flag, so once one of them has reported, the other stays quiet. startProcess is meant
 * to follow a successful load: it finds the cached campaign for the zone and launches a fullscreen
 * or HTML activity for its creative, while later SDK callbacks for the zone are forwarded to the
 * mediation listener.
 */
package com.socdm.d.adgeneration.adapter.maio;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.google.android.gms.internal.ads.xo0;
import com.socdm.d.adgeneration.mediation.ADGNativeInterfaceChild;
import com.socdm.d.adgeneration.mediation.ADGNativeInterfaceChildListener;
import com.socdm.d.adgeneration.utils.JsonUtils;
import com.socdm.d.adgeneration.utils.LogUtils;
import com.socdm.d.adgeneration.utils.TimerUtils;

import ad.web.AdCacheEntry;
import ad.web.AdEvents;
import ad.web.AdInfo;
import ad.web.AdListener;
import ad.web.AdSession;
import ad.web.AdSlotGroup;
import ad.web.CacheInitTask;
import ad.web.ErrorType;
import ad.web.FileUtils;
import ad.web.MainThread;
import adsdk.StartLogMessage;
import adsdk.ViewModelHost;
import ad.web.WebApiManager;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import jp.maio.sdk.android.AdFullscreenActivity;
import jp.maio.sdk.android.HtmlBasedAdActivity;

import org.json.JSONException;
import org.json.JSONObject;

import support.Fallback;

public class MaioInterstitialMediation extends ADGNativeInterfaceChild {

    /**
     * Holds the timer for the pending CheckStatusTask; it is replaced on each load and cancelled
     * and nulled by cancelCheckTimer.
     */
    private Timer checkTimer = null;
    /**
     * Set by whichever of the SDK callbacks or CheckStatusTask reports a load result first; every
     * reporting path reads it before reporting, and every setHasResult call in this class passes
     * true.
     */
    private Boolean hasResult = false;

    /**
     * Parsed from the "zone" key of the param JSON in loadProcess; while it is null the event
     * listener ignores every zone callback.
     */
    private String zoneId;
    /**
     * One listener per instance, passed to CacheInitTask on the first SDK start or put into
     * AdEvents.listeners on later loads.
     */
    private final MaioAdEventListener eventListener = new MaioAdEventListener();

    @Override
    public boolean checkOSVersion() {
        // 最低必要OSバージョンのチェック
        return true;
    }

    public MaioInterstitialMediation() {
        this.isOriginInterstitial = true;
    }

    /**
     * Shared by all instances; it becomes true when the SDK calls onClosed on an event listener,
     * and from then on loads re-register instead of running CacheInitTask.
     */
    private static boolean sdkInitialized = false;

    /**
     * Returns false without scheduling anything if adId is null or the params lack a "zone"
     * string; otherwise returns true, and the outcome arrives later through the listener.
     */
    @Override
    public boolean loadProcess() {
        String mediaId = this.adId;

        if (mediaId == null) {
            LogUtils.w("mediaId is not found.");
            return false;
        }

        try {
            JSONObject param_json = JsonUtils.fromJson(this.param);
            this.zoneId = param_json.getString("zone");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.w("not found zoneId.");
            return false;
        }

        boolean testMode = this.enableTestMode;
        WebApiManager manager = WebApiManager.INSTANCE;
        // The manager is a shared singleton, so the test flag of the most recent load applies to
        // all zones.
        manager.active = testMode;

        // The first load hands the context to CacheInitTask on MainThread.executor; ct must be an
        // Activity or the cast throws ClassCastException.
        if (!sdkInitialized) {
            Activity activity = (Activity) ct;
            String mediaId2 = this.adId;
            MaioAdEventListener eventListener = this.eventListener;
            MainThread.executor.execute(new CacheInitTask(activity, eventListener, mediaId2));
        } else {
            MaioAdEventListener eventListener = this.eventListener;
            String s = manager.currentAdId;
            // Later loads re-register this instance's listener under the manager's current ad id
            // only if the manager already has both a context and an id; otherwise this load gets
            // no SDK callbacks and depends on CheckStatusTask alone.
            if (manager.context != null && s != null)
                AdEvents.listeners.put(s, eventListener);
        }

        // A check left over from a previous load is cancelled before the new timer is made, so an
        // instance never has two checks pending.
        cancelCheckTimer();
        checkTimer = new Timer();
        // If the zone is already ready, the check fires after 1 ms and reports success; otherwise
        // it waits 7500 ms, and unless onStateChanged has reported first, it reports success or
        // failure from the readiness at that moment.
        boolean haveZone = WebApiManager.initialized && manager.isReady(zoneId);
        TimerTask task;
        long delayMs;
        if (haveZone) {
            // あらかじめ準備ができている状態
            task = new CheckStatusTask(listener, zoneId);
            delayMs = 1L;
        } else {
            // 準備ができていない場合はディレイを追加
            task = new CheckStatusTask(listener, zoneId);
            delayMs = 7500L;
        }

        checkTimer.schedule(task, delayMs);
        return true;
    }

    /**
     * Shows the ad only if the zone is ready at call time; otherwise it returns without notifying
     * the listener.
     */
    @Override
    public void startProcess() {
        String zoneId = this.zoneId;
        boolean haveZone = WebApiManager.initialized && WebApiManager.INSTANCE.isReady(zoneId);
        if (!haveZone) return;
        // onShowInterstitial fires before the cache lookup, so it is reported even when a later
        // step returns early and no activity is started.
        listener.onShowInterstitial();
        WebApiManager manager = WebApiManager.INSTANCE;
        if (manager.isReady(zoneId)) {
            manager.paused = true;
            HashMap<String, AdCacheEntry> adsMap = manager.ads;
            HashMap<String, String> zoneToKeyMap = manager.keyToZone;

            // keyToZone is used to map a zone to a cache key: that key selects the AdCacheEntry in
            // ads, and the entry's zones map gives this zone's AdInfo.
            if (zoneToKeyMap.containsKey(zoneId) && adsMap.containsKey(zoneToKeyMap.get(zoneId))) {
                AdCacheEntry entry = adsMap.get(zoneToKeyMap.get(zoneId));
                if (entry == null) return;
                xo0.a(null);
                AdInfo zoneInfo = entry.zones.get(zoneId);
                AdSlotGroup slotGroup = zoneInfo.getCampaign();
                // A missing campaign or creative ends the call with nothing shown.
                if (slotGroup == null) return;
                AdSession slot = slotGroup.getCreative();
                if (slot == null) return;
                ViewModelHost media = new ViewModelHost(zoneInfo, entry.mediaId, entry.mediaParams, entry.mediaData);
                Intent intent;
                // The creative type picks the activity: FULLSCREEN gets the media, zone and
                // creative extras, and HTML also gets the campaign. Any other type goes to
                // Fallback.onUnhandled and launches nothing.
                switch (slot.type) {
                    case FULLSCREEN:
                        intent = new Intent(manager.context, AdFullscreenActivity.class);
                        intent.putExtra("media", media);
                        intent.putExtra("zone", zoneInfo);
                        intent.putExtra("creative", slot);
                        break;

                    case HTML:
                        intent = new Intent(manager.context, HtmlBasedAdActivity.class);
                        intent.putExtra("media", media);
                        intent.putExtra("zone", zoneInfo);
                        intent.putExtra("creative", slot);
                        intent.putExtra("campaign", slotGroup);
                        break;

                    default:
                        Fallback.onUnhandled();
                        return;
                }

                // NEW_TASK is needed because the manager's context need not be an Activity, and
                // Android rejects startActivity from a non-Activity context without this flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // ready is recomputed before launch from a version comparison. For example, a
                // current version of 3 and a max ad version of 5 give false, which triggers the
                // per-entry submission below.
                manager.ready = FileUtils.currentVersion() > manager.getMaxAdVersion();
                manager.context.startActivity(intent);
                if (!manager.ready) {
                    for (Map.Entry<String, AdCacheEntry> entry2 : adsMap.entrySet()) {
                        AdCacheEntry cacheEntry = entry2.getValue();
                        int c = slot.id;
                        try {
                            // Each cache entry gets a StartLogMessage tagged with the shown
                            // creative's id. A submit that throws is swallowed, so the remaining
                            // entries are still processed.
                            MainThread.executor.submit(new StartLogMessage(cacheEntry, c));
                        } catch (Exception unused) {
                        }
                        entry2.setValue(cacheEntry);
                    }
                }

            }
        }
    }

    @Override
    public void stopProcess() {
    }

    /**
     * Cancels a check that has not yet fired, so it cannot report after the mediation has
     * finished.
     */
    @Override
    public void finishProcess() {
        cancelCheckTimer();
    }

    /**
     * Nulling the field makes the next load build a fresh Timer, since a cancelled java.util.Timer
     * throws IllegalStateException on schedule.
     */
    private void cancelCheckTimer() {
        TimerUtils.stopTimer(checkTimer);
        checkTimer = null;
    }

    private String getZoneId() {
        return this.zoneId;
    }

    /**
     * Receives SDK callbacks and forwards them to the mediation listener, matching on this
     * instance's zone; it reaches the outer state through the static accessors at the end of the
     * class.
     */
    public final class MaioAdEventListener implements AdListener {

        public MaioAdEventListener() {

        }

        /**
         * Reports success once, only for this zone and only when it becomes ready; a change to
         * not-ready is ignored here and left for CheckStatusTask to report as a failure.
         */
        @Override
        public void onStateChanged(String zoneId, boolean isReady) {
            if (!getHasResult(MaioInterstitialMediation.this)) {
                if (getZoneIdOf(MaioInterstitialMediation.this) != null && getZoneIdOf(MaioInterstitialMediation.this).equals(zoneId)) {
                    if (isReady) {
                        LogUtils.d("Interstitial Loaded");
                        // Stopping the timer first keeps CheckStatusTask from firing; hasResult
                        // guards that path as well.
                        stopCheckTimer(MaioInterstitialMediation.this);
                        setHasResult(MaioInterstitialMediation.this, true);
                        receiveListenerOf(MaioInterstitialMediation.this).onReceiveAd();
                    }
                }
            }
        }

        /**
         * When the SDK reports a shown ad for this zone, the mediation listener gets onClickAd;
         * other zones are only logged, and a null zone logs an empty id.
         */
        @Override
        public void onAdShown(String zoneId) {
            if (zoneId != null) {
                LogUtils.d("onClickedAd zoneId=" + zoneId);
                if (getZoneIdOf(MaioInterstitialMediation.this) != null && zoneId.equals(getZoneIdOf(MaioInterstitialMediation.this))) {
                    clickListenerOf(MaioInterstitialMediation.this).onClickAd();
                    return;
                }
                return;
            }
            LogUtils.d("onClickedAd zoneId=");
        }

        /**
         * Load-stage reasons report failure once through the hasResult guard, and PLAYBACK only
         * logs. The zone argument is not compared, so a load error on any zone counts as this
         * instance's failure.
         */
        @Override
        public void onError(ErrorType reason, String zoneId) {
            switch (reason) {
                case REQUEST:
                case SERVER:
                case CONNECTION:
                case INTERNAL:
                case NO_FILL:
                    if (!getHasResult(MaioInterstitialMediation.this)) {
                        StringBuilder append = new StringBuilder().append("Interstitial failed to load with error code ").append(reason).append("");
                        LogUtils.d(append.toString());
                        setHasResult(MaioInterstitialMediation.this, true);
                        failListenerOf(MaioInterstitialMediation.this).onFailedToReceiveAd();
                        break;
                    }
                    break;

                case PLAYBACK:
                    StringBuilder append2 = new StringBuilder().append("Interstitial failed to play with error code ").append(reason).append("");
                    LogUtils.d(append2.toString());
                    break;
            }
        }

        /**
         * onAdStarted for this zone is forwarded as onCloseInterstitial; other zones are only
         * logged.
         */
        @Override
        public void onAdStarted(String zoneId) {
            if (zoneId != null) {
                LogUtils.d("onClosedAd zoneId=" + zoneId);
                if (getZoneIdOf(MaioInterstitialMediation.this) != null && zoneId.equals(getZoneIdOf(MaioInterstitialMediation.this))) {
                    closeListenerOf(MaioInterstitialMediation.this).onCloseInterstitial();
                    return;
                }
                return;
            }
            LogUtils.d("onClosedAd zoneId=");
        }

        @Override
        public void onAdFinished(String zoneId) {
            LogUtils.d("onOpenAd zoneId=" + (zoneId == null ? "" : zoneId));
        }

        @Override
        public void onAdLoaded(String zoneId) {
            LogUtils.d("onStartedAd zoneId=" + (zoneId == null ? "" : zoneId));
        }

        /**
         * Sets the shared sdkInitialized flag, so later loads in any instance re-register their
         * listener instead of running CacheInitTask.
         */
        @Override
        public void onClosed() {
            MaioInterstitialMediation.sdkInitialized = true;
        }

        /**
         * Only logs the playback numbers; nothing is forwarded to the mediation listener.
         */
        @Override
        public void onProgress(String zoneId, int playTime, int duration, boolean skipped) {
            LogUtils.d("onFinishedAd playtime=" + playTime + ", skipped=" + skipped + ", duration=" + duration + ", zoneId=" + (zoneId == null ? "" : zoneId));
        }
    }

    /**
     * The timer fires on its own thread, so run posts the work to a Handler; the readiness test
     * and listener calls then run on the handler's looper thread.
     */
    public final class CheckStatusTask extends TimerTask {

        /**
         * Weak references let the listener and zone be collected while the timer is pending; if
         * either has been cleared when the check runs, it exits without reporting.
         */
        public final WeakReference<ADGNativeInterfaceChildListener> listenerRef;
        public final WeakReference<String> zoneIdRef;
        /**
         * A no-argument Handler binds to the looper of the thread that builds the task, which is
         * the thread calling loadProcess, so that thread needs a Looper.
         */
        public final Handler handler = new Handler();

        public CheckStatusTask(ADGNativeInterfaceChildListener listener, String zoneId) {
            this.listenerRef = new WeakReference<ADGNativeInterfaceChildListener>(listener);
            this.zoneIdRef = new WeakReference<String>(zoneId);
        }

        @Override
        public void run() {

            // メインスレッドにて実行
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("CheckStatusTask is running.");
                    Reference zoneId_ref = CheckStatusTask.this.zoneIdRef;
                    MaioInterstitialMediation origin = MaioInterstitialMediation.this;
                    Reference listener_ref = CheckStatusTask.this.listenerRef;

                    boolean isCancelled = listener_ref == null
                        || listener_ref.get() == null
                        || zoneId_ref == null || zoneId_ref.get() == null;
                    if (isCancelled) {
                        LogUtils.d("Canceled CheckStatusTask.");
                        return;
                    }

                    ADGNativeInterfaceChildListener listener = (ADGNativeInterfaceChildListener) listener_ref.get();
                    String zoneId = (String) zoneId_ref.get();
                    boolean isReady = false;
                    // If the manager is not initialized, the zone counts as not ready and the
                    // check reports a failure.
                    if (WebApiManager.initialized)
                        isReady = WebApiManager.INSTANCE.isReady(zoneId);

                    // Each branch sets hasResult before calling the listener, so a later
                    // onStateChanged or onError sees the flag and does not report again.
                    if (isReady) {
                        // フラグが false なら初回
                        if (!getHasResult(origin)) {
                            setHasResult(origin, true);
                            listener.onReceiveAd();
                        }
                    } else {
                        // フラグが false なら初回
                        if (!getHasResult(origin)) {
                            setHasResult(origin, true);
                            listener.onFailedToReceiveAd();
                        }
                    }
                }
            });
        }
    }

    /**
     * These static accessors let the inner classes read and write the outer instance's private
     * state; setHasResult returns its argument.
     */
    public static Boolean setHasResult(MaioInterstitialMediation instance, Boolean arg) {
        instance.hasResult = arg;
        return arg;
    }

    public static String getZoneIdOf(MaioInterstitialMediation instance) {
        return instance.getZoneId();
    }

    public static void stopCheckTimer(MaioInterstitialMediation instance) {
        instance.cancelCheckTimer();
    }

    /**
     * All four listener accessors return the same listener field; only their call sites differ.
     */
    public static ADGNativeInterfaceChildListener receiveListenerOf(MaioInterstitialMediation instance) {
        return instance.listener;
    }

    public static ADGNativeInterfaceChildListener closeListenerOf(MaioInterstitialMediation instance) {
        return instance.listener;
    }

    public static ADGNativeInterfaceChildListener failListenerOf(MaioInterstitialMediation instance) {
        return instance.listener;
    }

    public static ADGNativeInterfaceChildListener clickListenerOf(MaioInterstitialMediation instance) {
        return instance.listener;
    }

    public static Boolean getHasResult(MaioInterstitialMediation instance) {
        return instance.hasResult;
    }

    /**
     * Writes the sdkInitialized flag shared by all instances and returns the value written.
     */
    public static boolean setSdkInitialized(boolean b) {
        sdkInitialized = b;
        return b;
    }
}
