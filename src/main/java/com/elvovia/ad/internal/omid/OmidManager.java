/*
 * Reacts to media configuration updates on the main thread. It remembers the latest OMSDK feature
 * settings and queues a download of the OMID JavaScript library when the library's URL is new and
 * not already stored. When OMSDK is enabled and the manager is still INACTIVE, it activates the
 * SDK through OmidBridge and creates a partner object. state is guarded by lock and moves from
 * INACTIVE to ACTIVE on success, or to ERROR if either step fails. The class also implements the
 * OmidContext type that OmidAdEvents holds, and sends verificationNotExecuted tracking URLs
 * through the task dispatcher.
 */
package com.elvovia.ad.internal.omid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elvovia.ad.ErrorReporter;
import com.elvovia.ad.internal.AdContext;
import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.ad.third_party.OMAdConfig;
import com.elvovia.ad.internal.ad.third_party.OMAdVerification;
import com.elvovia.ad.internal.ad.third_party.OMEventType;
import com.elvovia.ad.internal.ad.third_party.OMTracking;
import com.elvovia.ad.internal.bgtask.OmidJsLibRequestTask;
import com.elvovia.ad.internal.bgtask.TaskPool;
import com.elvovia.ad.internal.cache.MediaConfigListener;
import com.elvovia.ad.internal.media_config.MediaConfig;
import com.elvovia.ad.internal.media_config.OmsdkFeature;
import com.elvovia.ad.internal.storage.CacheManager;
import com.elvovia.ad.internal.util.Result;

public class OmidManager implements MediaConfigListener,
        OmidAdEvents.OmidContext {

    /**
     * Bound to the main looper, so every run of onMediaConfigChanged's body happens on the main
     * thread.
     */
    @NonNull public final Handler mainHandler;
    /**
     * This stays null until a config carrying an OmsdkFeature arrives; the next change compares
     * its omidJsUrl with this one.
     */
    @Nullable public OmsdkFeature mediaConfig;
    @Nullable public Object adSessionHandle; // Partner object

    /**
     * Each code is substituted for [REASON] in tracking URLs by sendVerificationError; for
     * example, ERROR_DURING_RESOURCE_LOAD becomes 3.
     */
    public enum VerificationError {
        // Values are used as reason parameters for OMID Verification
        // vendors.
        VERIFICATION_RESOURCE_REJECTED(1),
        VERIFICATION_NOT_SUPPORTED(2),
        ERROR_DURING_RESOURCE_LOAD(3);

        public final int code;

        VerificationError(int code) {
            this.code = code;
        }
    }

    public OmidManager(@NonNull Context context,
                       @NonNull CacheManager storage,
                       @NonNull AdContext taskDispatcher,
                       @NonNull ErrorReporter logger) {
        this.context = context;
        this.storage = storage;
        this.taskDispatcher = taskDispatcher;
        this.logger = logger;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.mediaConfig = null;
        this.adSessionHandle = null;
        // Only INACTIVE lets activation proceed, so a manager created as NO_SDK stops after the
        // script download step.
        this.state = OmidBridge.available ? OmidState.INACTIVE
                : OmidState.NO_SDK;
    }

    /**
     * Runs the update later on the main thread through the config captured by the Runnable, and
     * returns immediately.
     */
    @Override public final void onMediaConfigChanged(@NonNull final MediaConfig mediaConfig) {
        // 処理はすべて mainHandler に post して実行する
        Runnable impl = new Runnable() {
            @Override public final void run() {
                // OmsdkFeature がセットされていない場合は何もしない
                if (mediaConfig.thirdPartyMediaFeature == null
                        || mediaConfig.thirdPartyMediaFeature.omsdkFeature == null) {
                    return;
                }
                // omidJsUrl が前回から変わっていて、ストレージ上に js キャッシュが無ければ
                // ダウンロードタスクを追加する
                OmsdkFeature prevStat = OmidManager.this.mediaConfig;
                OmsdkFeature nextStat = mediaConfig.thirdPartyMediaFeature.omsdkFeature;
                OmidManager.this.mediaConfig = nextStat;
                // Example: with no previous feature, a download is queued unless the URL is
                // already stored. The same URL as last time queues nothing. A new URL queues a
                // download only when storage has no script for it.
                if ((prevStat == null || !prevStat.omidJsUrl
                        .equals(nextStat.omidJsUrl))
                        && OmidManager.this.storage
                        .getOmidScript(OmidManager.this.mediaConfig.omidJsUrl) == null) {
                    AdContext adContext = OmidManager.this.taskDispatcher;
                    String omidJsUrl = OmidManager.this.mediaConfig.omidJsUrl;
                    TaskPool taskPool = adContext.taskPool;
                    OmidJsLibRequestTask task = new OmidJsLibRequestTask(omidJsUrl,
                            adContext.httpClient, adContext.cacheManager, adContext.errorReporter);
                    taskPool.queue.add(task);
                    taskPool.executeNext();
                }
                // MediaConfig で omsdk が許可されていない場合は omidjs のダウンロードのみ
                // でここから先は実行されない
                if (!OmidManager.this.mediaConfig.enableOmsdk) {
                    return;
                }
                // Omid.activate の呼び出し
                synchronized (OmidManager.this.lock) {
                    // Any state other than INACTIVE, such as ACTIVE, ERROR or NO_SDK, returns
                    // here, so later config changes do not repeat an activation that already
                    // succeeded or failed.
                    if (OmidManager.this.state != OmidState.INACTIVE) {
                        return;
                    }
                }
                final Object[] args = {
                        OmidManager.this.context
                };
                final Result<Void> mid활성Res = OmidBridge.invokeReflective(
                        OmidBridge.activateMethod,
                        void.class,
                        null,
                        args);
                // A failed activation sets ERROR, which the INACTIVE check then refuses on later
                // calls, and reports the AdError.
                if (!mid활성Res.success) {
                    synchronized (OmidManager.this.lock) {
                        OmidManager.this.state = OmidState.ERROR;
                    }
                    ErrorReporter.report(mid활성Res.error);
                    return;
                }
                // Fixed partner name and version strings, passed as the two String arguments of
                // createPartner.
                final Object adapterLibPartnerName = "Linecorp1";
                final Object adapterLibPartnerVersionName = "2.3.20201013";
                // Passing partnerClass as the return type makes invokeReflective cast the result
                // to it; a null partnerClass fails with OMID_RETURN_TYPE_CLASS_NOT_FOUND.
                final Result<?> partnerRes = OmidBridge.invokeReflective(
                        OmidBridge.createPartnerMethod,
                        OmidBridge.partnerClass,
                        null,
                        adapterLibPartnerName,
                        adapterLibPartnerVersionName);
                if (!partnerRes.success) {
                    synchronized (OmidManager.this.lock) {
                        OmidManager.this.state = OmidState.ERROR;
                    }
                    ErrorReporter.report(partnerRes.error);
                    return;
                }
                // adSessionHandle is written before state becomes ACTIVE, so a thread that reads
                // ACTIVE under lock also sees the handle.
                OmidManager.this.adSessionHandle = partnerRes.v;
                synchronized (OmidManager.this.lock) {
                    OmidManager.this.state = OmidState.ACTIVE;
                }
            }
        };
        this.mainHandler.post(impl);
    }

    /**
     * Reports reason first. Then, for each verification in the config, it sends every
     * verificationNotExecuted tracking URL through addExecuteJsTask and skips other event types.
     * String.replace substitutes every [REASON] occurrence with the error's code; for example,
     * VERIFICATION_NOT_SUPPORTED turns r=[REASON] into r=2.
     */
    public final void sendVerificationError(@NonNull VerificationError error,
                                            @NonNull OMAdConfig verification,
                                            @NonNull AdError reason) {
        ErrorReporter.report(reason);
        // send every verificationNotExecuted tracking URL with the reason code filled in
        for (OMAdVerification verify : verification.verifications) {
            for (OMTracking tracking : verify.events) {
                if (tracking.eventType != OMEventType.verificationNotExecuted) {
                    continue;
                }
                String trackingUrl = tracking.trackingUrl.replace(
                        "[REASON]", Integer.toString(error.code));
                this.taskDispatcher.addExecuteJsTask(trackingUrl);
            }
        }
    }

    /**
     * Guards the reads and writes of state in onMediaConfigChanged.
     */
    @NonNull public final Object lock = new Object();
    @NonNull public final Context context;
    @NonNull public final CacheManager storage;
    @NonNull public final AdContext taskDispatcher;
    @NonNull public final ErrorReporter logger;
    /**
     * Starts as INACTIVE or NO_SDK and is later written under lock.
     */
    @NonNull public OmidState state;
}
