/*
 * Turns an ad-check result into exactly one callback on the selector's handler, either a selected
 * ad instance or an error. Each ad is checked with the selector's checker against the session's
 * placement and show options, then wrapped in an AdInstance that the selector's registry tracks.
 * Ad ids are resolved by a linear search over the session's entries. The multi-target case tries
 * targets in order, and the first one that yields an instance wins.
 */
package com.elvovia.ad.internal.adselector;

import android.os.Handler;
import android.support.annotation.NonNull;

import com.elvovia.ad.AdSelectorListener;
import com.elvovia.ad.internal.AdEntry;
import com.elvovia.ad.internal.ShowPolicy;
import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.ad.Ad;
import com.elvovia.ad.internal.ad.AdId;
import com.elvovia.ad.internal.ad_check.AdCheckCallback;
import com.elvovia.ad.internal.ad_check.AdCheckInfo;
import com.elvovia.ad.internal.ad_check.AdCheckTarget;
import com.elvovia.ad.internal.context.AdBundle;
import com.elvovia.ad.internal.context.AdInstance;
import com.elvovia.ad.internal.context.AdInstanceRegistry;
import com.elvovia.ad.internal.util.Result;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import logging.Logger;

/**
 * Built once per selection request, so selector, session and listener stay fixed for every branch
 * of onCheckResult.
 */
public class AdCheckListener implements AdCheckCallback {

    @NonNull
    public final AdSelector selector;
    /**
     * Supplies the placement, show options and cached entries used by every branch.
     */
    @NonNull
    public final AdBundle session;
    /**
     * Receives the result only through runnables posted to the selector's handler, never by a
     * direct call.
     */
    @NonNull
    public final AdSelectorListener listener;

    public AdCheckListener(@NonNull AdSelector selector, @NonNull AdBundle session, @NonNull AdSelectorListener listener) {
        this.selector = selector;
        this.session = session;
        this.listener = listener;
    }

    /**
     * Every outcome is posted to the handler rather than delivered inline, so the listener runs on
     * that handler's thread no matter which thread reports the check.
     */
    @Override
    public final void onCheckResult(@NonNull AdCheckInfo info) {
        // Branches on the enum's ordinal, so reordering AdCheckType constants would send results
        // down the wrong branch.
        switch (info.checkType.ordinal()) {
            case 0: {
                Ad ad = info.ad;
                // ShowPolicy.NEVER is passed as the policy for this showability check.
                boolean showable = selector.checker.canShow(ad, session.request.placement, ShowPolicy.NEVER, session.showOptions);
                Handler handler = selector.handler;
                if (!showable) {
                    handler.post(new AdSelectionErrorRunnable(listener, new AdError(ErrorCode.AD_NOT_SHOWABLE)));
                    return;
                }
                // createInstance may return null, which becomes AD_INSTANCE_NOT_CREATED, so even a
                // showable ad can end in an error.
                AdInstance instance = selector.registry.createInstance(ad);
                if (instance != null) {
                    handler.post(new AdSelectedRunnable(selector, instance, session, listener));
                    return;
                }
                handler.post(new AdSelectionErrorRunnable(listener, new AdError(ErrorCode.AD_INSTANCE_NOT_CREATED)));
                return;
            }
            case 1: {
                AdId adId = info.adFormat;
                Ad ad = null;
                ArrayList entries = session.entries;
                int size = entries.size();
                // The first entry whose ad id equals the requested one is used; later duplicates
                // are ignored.
                for (int index = 0; index < size; index++) {
                    Ad candidate = ((AdEntry) entries.get(index)).ad;
                    if (adId.equals(candidate.adId)) {
                        ad = candidate;
                        break;
                    }
                }
                if (ad == null) {
                    selector.handler.post(new AdSelectionErrorRunnable(listener, new AdError(ErrorCode.CACHED_AD_NOT_FOUND)));
                    return;
                }
                // Here a cached ad goes through isAvailable instead of canShow.
                if (!selector.checker.isAvailable(ad, session.request.placement)) {
                    selector.handler.post(new AdSelectionErrorRunnable(listener, new AdError(ErrorCode.CACHED_AD_NOT_AVAILABLE)));
                    return;
                }
                AdInstanceRegistry registry = selector.registry;
                AdInstance instance;
                // The instance is built and registered while holding the registry's lock, so other
                // code synchronizing on the registry never sees the reference list mid-change.
                synchronized (registry) {
                    instance = new AdInstance(ad);
                    // A WeakReference lets the registry track the instance without keeping it from
                    // being garbage collected.
                    registry.instanceStore.references.add(new WeakReference(instance));
                }
                selector.handler.post(new AdSelectedRunnable(selector, instance, session, listener));
                return;
            }
            case 2:
                // Check failures go through AdSelector.postError instead of posting an
                // AdSelectionErrorRunnable directly.
                AdSelector.postError(selector, new AdError(ErrorCode.AD_CHECK_ERROR), listener);
                return;
            case 3:
                AdSelector.postError(selector, new AdError(ErrorCode.AD_CHECK_ERROR_SUPPRESSED), listener);
                return;
            case 4: {
                List<AdCheckTarget> targets = info.targets;
                Handler handler = selector.handler;
                // Holds only the most recent failure; each later failure overwrites it.
                AdError lastError = null;
                // Targets are tried in list order; for example, if [A, B, C] hold A not showable
                // and B showable with an instance, B is selected and C is never examined.
                for (AdCheckTarget target : targets) {
                    Ad ad = target.ad;
                    Result result;
                    switch (target.checkType.ordinal()) {
                        case 0:
                            if (selector.checker.canShow(ad, session.request.placement, ShowPolicy.NEVER, session.showOptions)) {
                                result = Result.success(ad);
                            } else {
                                result = Result.failure(new AdError(ErrorCode.TARGET_AD_NOT_SHOWABLE));
                            }
                            break;
                        // For this target type, being among the session entries is enough; no
                        // availability check is made.
                        case 1: {
                            AdId adId = target.adFormat;
                            ArrayList entries = session.entries;
                            int size = entries.size();
                            Ad cachedAd = null;
                            for (int index = 0; index < size; index++) {
                                Ad candidate = ((AdEntry) entries.get(index)).ad;
                                if (adId.equals(candidate.adId)) {
                                    cachedAd = candidate;
                                    break;
                                }
                            }
                            if (cachedAd != null) {
                                result = Result.success(cachedAd);
                            } else {
                                result = Result.failure(new AdError(ErrorCode.TARGET_CACHED_AD_NOT_FOUND));
                            }
                            break;
                        }
                        // An unknown target type logs and returns straight away, so the listener
                        // gets no callback and the remaining targets are skipped.
                        default:
                            Logger.error("Unknown ShowInformationType!");
                            return;
                    }
                    if (result.isSuccess) {
                        // createInstance may return null, which records
                        // TARGET_AD_INSTANCE_NOT_CREATED and moves on to the next target.
                        AdInstance instance = selector.registry.createInstance((Ad) result.value);
                        if (instance != null) {
                            handler.post(new AdSelectedRunnable(selector, instance, session, listener));
                            return;
                        }
                        lastError = new AdError(ErrorCode.TARGET_AD_INSTANCE_NOT_CREATED);
                        continue;
                    }
                    lastError = result.error;
                }
                // When every target failed, only the last failure is reported; for example, if A
                // is not showable and B is missing from the cache, the listener gets
                // TARGET_CACHED_AD_NOT_FOUND.
                if (lastError != null) {
                    handler.post(new AdSelectionErrorRunnable(listener, lastError));
                    return;
                }
                // This is reached only when the target list is empty, since any target that is
                // tried either returns or sets lastError.
                handler.post(new AdSelectionErrorRunnable(listener, new AdError(ErrorCode.NO_SHOWABLE_TARGET)));
                return;
            }
            // An ordinal outside 0 to 4 is ignored, and the listener is never called.
            default:
                return;
        }
    }
}
