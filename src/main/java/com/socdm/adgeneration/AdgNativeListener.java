/*
 * Relays callbacks from a native mediation interface to an ADG instance, turning each into an ADG
 * message, an event-dispatcher call or a static ADG handler. The two onReceiveAd variants differ.
 * The no-argument one announces the view type, resets the retry counter, reports the load, may
 * send a late impression, hands the lazy native holder to ADG and posts a ReceivedAdNotifier. The
 * variant taking an ad instance posts a MediationNativeAdNotifier carrying that instance instead.
 */
package com.socdm.adgeneration;

import android.os.Handler;

import com.socdm.d.adgeneration.mediation.ADGNativeInterface;
import com.socdm.d.adgeneration.mediation.ADGNativeInterfaceListener;
import com.socdm.d.adgeneration.observer.ADGMessage;

public final class AdgNativeListener extends ADGNativeInterfaceListener {

    public final ADG adg;
    public final LazyNativeAdHolder nativeAdHolder;

    public AdgNativeListener(ADG adgCls, LazyNativeAdHolder holder) {
        adg = adgCls;
        nativeAdHolder = holder;
    }

    @Override
    public final void onFailedToReceiveAd() {
        ADG.handleFailedToReceiveAd(adg);
    }

    @Override
    public final void onCloseInterstitial() {
        adg.sendMessage(new ADGMessage("FinishMediationType", "OriginInterstitial"));
    }

    @Override
    public final void onClickAd() {
        ADG.getEventDispatcher(adg).notifyClick();
    }

    @Override
    public final void onReceiveAd() {
        // The message depends on whether the mediated ad acts as an interstitial; with no native
        // interface no view-type message is sent, but the load is still reported below.
        ADGNativeInterface nativeInterface = ADG.getNativeInterface(adg);
        if (nativeInterface != null) {
            adg.sendMessage(nativeInterface.isOriginInterstitial()
                ? new ADGMessage("ReceiveMediationType", "OriginInterstitial")
                : new ADGMessage("AdViewType", "ADG"));
        }

        ADG.getEventDispatcher(adg).retryCounter.reset();
        ADG.getEventDispatcher(adg).onAdLoaded();

        // Read again rather than reusing the value above, so this sees the current interface even
        // if the dispatcher calls in between changed it.
        nativeInterface = ADG.getNativeInterface(adg);
        if (nativeInterface != null && nativeInterface.isLateImp()) {
            ADG.getEventDispatcher(adg).sendImpression();
        }

        ADG.handleAdReceived(adg, "ADG", adg, nativeAdHolder);
        AdEventDispatcher dispatcher = ADG.getEventDispatcher(adg);
        Handler handler = dispatcher.handler;
        // The notifier runs later on the handler's thread, after this callback has returned.
        handler.post(new ReceivedAdNotifier(dispatcher));
    }

    @Override
    public final void onReadyMediation(Object holder) {}

    @Override
    public final void onSuccessfulBidder(String adgNetwork) {
        ADG.getEnvironment(adg).getLogger().debug("bidderSuccessfulName = " + adgNetwork);
    }

    @Override
    public final void onReachRotateTime() {
        ADG.handleRotateTime(adg);
    }

    @Override
    public final void onReceiveAd(Object adInstance) {
        adg.sendMessage(new ADGMessage("AdViewType", "ADG"));
        ADG.getEventDispatcher(adg).retryCounter.reset();
        AdEventDispatcher dispatcher = ADG.getEventDispatcher(adg);
        Handler handler = dispatcher.handler;
        handler.post(new MediationNativeAdNotifier(dispatcher, adInstance));
        ADG.getEventDispatcher(adg).onAdLoaded();

        ADGNativeInterface nativeInterface = ADG.getNativeInterface(adg);
        // Unlike the no-argument variant, the late impression here also waits until
        // ADG.isImpressionReady reports true.
        if (nativeInterface != null && nativeInterface.isLateImp() && ADG.isImpressionReady(adg)) {
            ADG.getEventDispatcher(adg).sendImpression();
        }
    }
}
