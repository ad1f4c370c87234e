/*
 * Turns a selected ad instance into a loaded ad on the listener's FiveAd. run first tries to build
 * an OMID measurement session, then wraps the instance, the bundle's request info, the format
 * config and that session into an AdInstanceContext. It posts the context to the download
 * manager's and the movie cache manager's handlers, picks a presenter by creative type and
 * installs it on the FiveAd with a beacon schedule, and sets up any attached ad view with its
 * custom layout. After the presenter starts, the OMID session, if there is one, registers the
 * presenter and starts. Then the FiveAd moves from LOADING to LOADED under its lock, LOAD beacons
 * are sent and a loaded notification is posted to its handler.
 */
package com.elvovia.ad.internal.adselector;

import android.content.Context;

import com.elvovia.ad.AdMovieController;
import com.elvovia.ad.AdPresenter;
import com.elvovia.ad.AdSelectorListener;
import com.elvovia.ad.AdSettings;
import com.elvovia.ad.CreativeType;
import com.elvovia.ad.FiveAd;
import com.elvovia.ad.FiveAdCallbacks;
import com.elvovia.ad.FiveAdState;
import com.elvovia.ad.PresenterHolder;
import com.elvovia.ad.VideoAdPresenter;
import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.AdLoadedNotifier;
import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.ad.Ad;
import com.elvovia.ad.internal.ad.beacon.BeaconTemplate;
import com.elvovia.ad.internal.ad.beacon.ExtraTrackingEventType;
import com.elvovia.ad.internal.ad.format_config.AdFormatConfig;
import com.elvovia.ad.internal.ad.third_party.OMAdConfig;
import com.elvovia.ad.internal.ad.third_party.OMAdVerification;
import com.elvovia.ad.internal.ad.third_party.ThirdPartyAdFeature;
import com.elvovia.ad.internal.beacon.BeaconConfig;
import com.elvovia.ad.internal.beacon.BeaconSchedule;
import com.elvovia.ad.internal.context.AdBundle;
import com.elvovia.ad.internal.context.AdEnvironment;
import com.elvovia.ad.internal.context.AdInstance;
import com.elvovia.ad.internal.context.AdInstanceContext;
import com.elvovia.ad.internal.http.auxcache.DownloadManager;
import com.elvovia.ad.internal.http.auxcache.LoadedEnqueueTask;
import com.elvovia.ad.internal.http.movcache.CacheLoadedTask;
import com.elvovia.ad.internal.http.movcache.MovieCacheManager;
import com.elvovia.ad.internal.media_config.OmsdkFeature;
import com.elvovia.ad.internal.omid.OmidActivationState;
import com.elvovia.ad.internal.omid.OmidBridge;
import com.elvovia.ad.internal.omid.OmidManager;
import com.elvovia.ad.internal.omid.OmidSession;
import com.elvovia.ad.internal.util.Result;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Runnable built from the selector, the chosen instance, its bundle and the listener whose fiveAd
 * receives the result. It does not post itself, so the caller decides which thread run executes
 * on.
 */
public class AdLoadTask implements Runnable {

    public final AdSelector selector;
    public final AdInstance instance;
    public final AdBundle bundle;
    public final AdSelectorListener listener;

    public AdLoadTask(AdSelector selector, AdInstance instance, AdBundle bundle,
               AdSelectorListener listener) {
        this.selector = selector;
        this.instance = instance;
        this.bundle = bundle;
        this.listener = listener;
    }

    /**
     * Creates the OMID session for the ad, or returns null when OMID is not configured
     * or any step of the setup fails.
     */
    private static OmidSession createOmidSession(OmidManager omidManager, Ad ad) {
        ThirdPartyAdFeature thirdPartyFeature = ad.thirdPartyFeature;
        CreativeType creativeType = ad.creativeType;
        OMAdConfig omAdConfig;
        OmsdkFeature omsdkFeature;
        // OMID is skipped without any error notification when the ad has no third-party feature or
        // OM config, or when the manager's OMSDK feature is missing or disabled. Every later
        // failure is reported to the manager with a reason before null is returned.
        if (thirdPartyFeature == null || (omAdConfig = thirdPartyFeature.omAdConfig) == null
                || (omsdkFeature = omidManager.omsdkFeature) == null || !omsdkFeature.enabled) {
            return null;
        }
        // Without the bridge, none of the reflective calls below can be made, so the failure is
        // reported as VERIFICATION_NOT_SUPPORTED rather than as a resource-load error.
        if (!OmidBridge.isAvailable) {
            omidManager.notifyVerificationError(OmidManager.VerificationErrorReason.VERIFICATION_NOT_SUPPORTED,
                    omAdConfig, new AdError(ErrorCode.OMID_SDK_NOT_FOUND));
            return null;
        }
        OmidActivationState state;
        // The activation state is read under stateLock, and the check below uses only this
        // snapshot.
        synchronized (omidManager.stateLock) {
            state = omidManager.state;
        }
        if (state != OmidActivationState.ACTIVE) {
            omidManager.notifyVerificationError(OmidManager.VerificationErrorReason.ERROR_DURING_RESOURCE_LOAD,
                    omAdConfig, new AdError(ErrorCode.OMID_SDK_IS_NOT_ACTIVE));
            return null;
        }
        // The JS library text is loaded from the cache by the feature's URL. A null result means
        // the script is not available, so no session can be built.
        String omidJs = omidManager.jsLibraryCache.load(omidManager.omsdkFeature.jsLibraryUrl);
        if (omidJs == null) {
            omidManager.notifyVerificationError(OmidManager.VerificationErrorReason.ERROR_DURING_RESOURCE_LOAD,
                    omAdConfig, new AdError(ErrorCode.OMID_JS_LIB_NOT_FOUND));
            return null;
        }
        Object partner = omidManager.partner;
        if (partner == null) {
            omidManager.notifyVerificationError(OmidManager.VerificationErrorReason.ERROR_DURING_RESOURCE_LOAD,
                    omAdConfig, new AdError(ErrorCode.OMID_PARTNER_OBJECT_NOT_FOUND));
            return null;
        }

        // Each verification becomes one script resource. A single malformed URL or failed resource
        // creation aborts the whole session instead of skipping that entry.
        ArrayList<Object> verificationResources = new ArrayList<>();
        for (Object item : omAdConfig.verifications) {
            OMAdVerification verification = (OMAdVerification) item;
            URL url;
            try {
                url = new URL(verification.url);
            } catch (MalformedURLException e) {
                omidManager.notifyVerificationError(OmidManager.VerificationErrorReason.VERIFICATION_RESOURCE_REJECTED,
                        omAdConfig, new AdError(ErrorCode.OMID_VERIFICATION_URL_IS_MALFORMED, e));
                return null;
            }
            String vendorKey = verification.vendorKey;
            String parameters;
            Result resourceResult;
            // The parameterised form is used only when both vendorKey and parameters are non-null.
            // If either is missing, only the URL is passed.
            if (vendorKey != null && (parameters = verification.parameters) != null) {
                resourceResult = OmidBridge.invoke(OmidBridge.createVerificationWithParams,
                        OmidBridge.verificationScriptResourceClass, null, vendorKey, url, parameters);
            } else {
                resourceResult = OmidBridge.invoke(OmidBridge.createVerificationWithoutParams,
                        OmidBridge.verificationScriptResourceClass, null, url);
            }
            if (!resourceResult.hasValue) {
                omidManager.notifyVerificationError(OmidManager.VerificationErrorReason.ERROR_DURING_RESOURCE_LOAD,
                        omAdConfig, resourceResult.error);
                return null;
            }
            verificationResources.add(resourceResult.value);
        }

        // The native session context combines the partner, the JS library, every verification
        // resource and the content URL, and its final argument is passed as null.
        Result sessionContextResult = OmidBridge.invoke(OmidBridge.createNativeAdSessionContext,
                OmidBridge.adSessionContextClass, null,
                partner, omidJs, verificationResources, omAdConfig.contentUrl, null);
        if (!sessionContextResult.hasValue) {
            omidManager.notifyVerificationError(OmidManager.VerificationErrorReason.ERROR_DURING_RESOURCE_LOAD,
                    omAdConfig, sessionContextResult.error);
            return null;
        }
        Object sessionContext = sessionContextResult.value;

        Object impressionType;
        // Only impression-type ordinals 4, 5 and 7 map to OMID impression types. Every other value
        // is reported as unsupported, and no session is created.
        switch (omAdConfig.impressionType.ordinal()) {
            case 4:
                impressionType = OmidBridge.impressionTypeOnePixel;
                break;
            case 5:
                impressionType = OmidBridge.impressionTypeViewable;
                break;
            case 7:
                impressionType = OmidBridge.impressionTypeOther;
                break;
            default:
                omidManager.notifyVerificationError(OmidManager.VerificationErrorReason.VERIFICATION_NOT_SUPPORTED,
                        omAdConfig, new AdError(ErrorCode.OMID_UNSUPPORTED_IMPRESSION_TYPE));
                return null;
        }

        Result configurationResult;
        // Creative-type ordinal 1 uses the video creative type with the native owner for both
        // owner arguments. Ordinal 2 uses the display creative type with no second owner. Any
        // other ordinal is unsupported. run picks presenters with the same two ordinals.
        switch (creativeType.ordinal()) {
            case 1:
                configurationResult = OmidBridge.invoke(OmidBridge.createAdSessionConfiguration,
                        OmidBridge.adSessionConfigurationClass, null,
                        OmidBridge.creativeTypeVideo, impressionType,
                        OmidBridge.ownerNative, OmidBridge.ownerNative, Boolean.FALSE);
                break;
            case 2:
                configurationResult = OmidBridge.invoke(OmidBridge.createAdSessionConfiguration,
                        OmidBridge.adSessionConfigurationClass, null,
                        OmidBridge.creativeTypeDisplay, impressionType,
                        OmidBridge.ownerNative, OmidBridge.ownerNone, Boolean.FALSE);
                break;
            default:
                omidManager.notifyVerificationError(OmidManager.VerificationErrorReason.VERIFICATION_NOT_SUPPORTED,
                        omAdConfig, new AdError(ErrorCode.OMID_UNSUPPORTED_CREATIVE_TYPE));
                return null;
        }
        if (!configurationResult.hasValue) {
            omidManager.notifyVerificationError(OmidManager.VerificationErrorReason.ERROR_DURING_RESOURCE_LOAD,
                    omAdConfig, configurationResult.error);
            return null;
        }

        // The session is built from the configuration and the context, and ad events are then
        // derived from that session; every step must succeed or the method returns null.
        Result sessionResult = OmidBridge.invoke(OmidBridge.createAdSession, OmidBridge.adSessionClass, null,
                configurationResult.value, sessionContext);
        if (!sessionResult.hasValue) {
            omidManager.notifyVerificationError(OmidManager.VerificationErrorReason.ERROR_DURING_RESOURCE_LOAD,
                    omAdConfig, sessionResult.error);
            return null;
        }
        Object adSession = sessionResult.value;

        Result adEventsResult = OmidBridge.invoke(OmidBridge.createAdEvents, OmidBridge.adEventsClass, null,
                adSession);
        if (!adEventsResult.hasValue) {
            omidManager.notifyVerificationError(OmidManager.VerificationErrorReason.ERROR_DURING_RESOURCE_LOAD,
                    omAdConfig, adEventsResult.error);
            return null;
        }
        Object adEvents = adEventsResult.value;

        Object mediaEvents;
        // Media events are created only for MOVIE creatives. Other creatives get a null
        // mediaEvents in the returned session.
        if (creativeType == CreativeType.MOVIE) {
            Result mediaEventsResult = OmidBridge.invoke(OmidBridge.createMediaEvents,
                    OmidBridge.mediaEventsClass, null, adSession);
            if (!mediaEventsResult.hasValue) {
                omidManager.notifyVerificationError(OmidManager.VerificationErrorReason.ERROR_DURING_RESOURCE_LOAD,
                        omAdConfig, mediaEventsResult.error);
                return null;
            }
            mediaEvents = mediaEventsResult.value;
        } else {
            mediaEvents = null;
        }
        // The manager is passed both as the session handler and as the session's listener. run
        // later casts that listener back to OmidManager to report register and start failures.
        return new OmidSession(adSession, adEvents, mediaEvents, omAdConfig, omidManager.sessionHandler,
                omidManager);
    }

    @Override
    public final void run() {
        AdEnvironment environment = selector.environment;
        // The OMID session is built before the context because AdInstanceContext takes it as an
        // argument. A null session simply means the ad is loaded without measurement.
        OmidSession omidSession = createOmidSession(environment.omidManager, instance.ad);

        // The format config is looked up by the bundle's format id. Without it, the load fails
        // through listener.onError, called directly on this thread, and nothing is posted or
        // installed.
        AdFormatConfig formatConfig = Ad.getFormatConfig(instance.ad, bundle.key.formatId);
        Result instanceContextResult;
        if (formatConfig == null) {
            instanceContextResult = Result.failure(new AdError(ErrorCode.FORMAT_CONFIG_NOT_FOUND));
        } else {
            // Wrapping the outcome in a Result routes the missing-config case into the single
            // error check below.
            instanceContextResult = Result.success(new AdInstanceContext(instance, bundle.requestInfo,
                    formatConfig, bundle.key, omidSession, true));
        }
        if (!instanceContextResult.hasValue) {
            listener.onError(instanceContextResult.error);
            return;
        }
        AdInstanceContext instanceContext = (AdInstanceContext) instanceContextResult.value;

        // hand the context to the download manager / auxiliary cache manager
        DownloadManager downloadManager = selector.downloadManager;
        // Both cache managers receive the context on their own handlers, so this method does not
        // wait for their work. This happens before the presenter is chosen, so the context is
        // still handed over even when a later step fails.
        downloadManager.handler.post(new LoadedEnqueueTask(downloadManager, instanceContext));
        // hand the context to the movie cache manager
        MovieCacheManager movieCacheManager = selector.movieCacheManager;
        movieCacheManager.handler.post(new CacheLoadedTask(movieCacheManager, instanceContext));

        FiveAd fiveAd = listener.fiveAd;
        Context context = fiveAd.context;
        AdSettings adSettings = fiveAd.settings;

        CreativeType creativeType = instanceContext.ad.creativeType;
        AdPresenter adPresenter;
        // Ordinal 1 gets an AdMovieController and ordinal 2 gets a VideoAdPresenter. Any other
        // creative type throws a RuntimeException out of run, after the context has already been
        // posted to both caches.
        switch (creativeType.ordinal()) {
            case 1:
                adPresenter = new AdMovieController(context, adSettings, instanceContext, fiveAd, null);
                break;
            case 2:
                adPresenter = new VideoAdPresenter(context, adSettings, instanceContext, fiveAd);
                break;
            default:
                throw new RuntimeException(
                        "Unknown CreativeType: " + creativeType.value);
        }

        // These four fields are set before the layout and state checks below, so they stay
        // installed on the FiveAd even when one of those checks returns early.
        fiveAd.instanceRef.set(instanceContext);
        fiveAd.beaconSchedule = new BeaconSchedule(instanceContext.ad, fiveAd.settings.config, fiveAd);
        fiveAd.presenterRef.set(adPresenter);
        fiveAd.presenterHolder = new PresenterHolder(adPresenter);

        // attach the main listener directly to the presenter
        adPresenter.attach(fiveAd.getAdListener());

        // When an ad view is present, the format config is looked up again from the context. A
        // missing config or missing custom layout reports CUSTOM_LAYOUT_NOT_FOUND and returns
        // before the presenter starts or the state changes.
        if (fiveAd.adView != null) {
            AdFormatConfig adFormatConfig = Ad.getFormatConfig(instanceContext.ad,
                    instanceContext.key.formatId);
            if (adFormatConfig == null || adFormatConfig.customLayoutConfig == null) {
                fiveAd.notifyError(new AdError(ErrorCode.CUSTOM_LAYOUT_NOT_FOUND), 0);
                return;
            }
            FiveAdCallbacks fiveAdCallbacks = new FiveAdCallbacks(fiveAd);
            fiveAd.adView.setup(adPresenter, instanceContext, fiveAd, fiveAdCallbacks, null);
            fiveAd.adView.setLayout(adFormatConfig.customLayoutConfig);
            fiveAd.presenterHolder.attachView(fiveAd.adView);
        }

        // The presenter is started before OMID registration, and that registration passes the
        // presenter itself as the ad view object.
        adPresenter.start();

        // register the ad view with the OMID session and start the session
        OmidSession registeredSession = instanceContext.omidSession;
        // A registration failure is only reported, and the session is still started afterwards.
        // Neither failure stops the load.
        if (registeredSession != null) {
            Result registerResult = OmidBridge.invoke(OmidBridge.registerAdView, void.class,
                    registeredSession.adSession, adPresenter);
            if (!registerResult.hasValue) {
                ((OmidManager) registeredSession.listener).notifyVerificationError(
                        OmidManager.VerificationErrorReason.ERROR_DURING_RESOURCE_LOAD,
                        registeredSession.omAdConfig, registerResult.error);
            }
            OmidSession startedSession = instanceContext.omidSession;
            Result startResult = OmidBridge.invoke(OmidBridge.startSession, void.class,
                    startedSession.adSession);
            if (!startResult.hasValue) {
                ((OmidManager) startedSession.listener).notifyVerificationError(
                        OmidManager.VerificationErrorReason.ERROR_DURING_RESOURCE_LOAD,
                        startedSession.omAdConfig, startResult.error);
            }
        }

        // The state is checked and changed under fiveAd.lock. If the ad is no longer LOADING at
        // this point, with its presenter already started, ILLEGAL_STATE is reported and no beacons
        // or loaded notification follow.
        synchronized (fiveAd.lock) {
            if (fiveAd.state != FiveAdState.LOADING) {
                fiveAd.notifyError(new AdError(ErrorCode.ILLEGAL_STATE), 0);
                return;
            }
            fiveAd.state = FiveAdState.LOADED;
        }

        {
            // send LOAD beacons here.
            BeaconConfig baseConfig =
                    fiveAd.createBeaconConfig(BeaconTemplate.LOAD, 0L);
            // The LOAD beacon is built with 0L and is followed by the LOADED extra tracking event.
            // Both are sent only once the state is LOADED.
            fiveAd.settings.beaconSender.send(baseConfig);
            fiveAd.sendExtraEvent(ExtraTrackingEventType.LOADED);
        }

        // notify that the ad has been loaded.
        fiveAd.handlerHolder.handler.post(new AdLoadedNotifier(fiveAd.handlerHolder));
    }

}
