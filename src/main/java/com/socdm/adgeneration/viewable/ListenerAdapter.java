/*
 * Holds one target object and implements three callback interfaces, and each callback casts that
 * target to a different type. An instance therefore works only through the interface that matches
 * the object it was built with. accept attaches a companion ad to the CompanionAds builder that
 * the SAX handler is currently building. The other two callbacks hand their arguments to static
 * handlers.
 */
package com.socdm.adgeneration.viewable;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.fennoria.publish_common.usecase.VideoAttachDelegate;

import optional.MaybeValue;
import app.vast.VastSaxHandler;
import vastmodel.CompanionAd;
import vastmodel.CompanionAds;

public final class ListenerAdapter implements OnViewableChangeListener, ActivityResultCallback, MaybeValue.ResultConsumer {
    public final Object target;

    public ListenerAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public void accept(Object obj) {
        VastSaxHandler saxHandler = (VastSaxHandler) this.target;
        CompanionAd.CompanionAdBuilder companionBuilder = (CompanionAd.CompanionAdBuilder) obj;
        // Takes the nearest CompanionAds builder that the SAX handler reports. When there is none,
        // the value is null and the companion ad is dropped without any error.
        CompanionAds.CompanionAdsBuilder adsBuilder = (CompanionAds.CompanionAdsBuilder) saxHandler.peekNode(CompanionAds.CompanionAdsBuilder.class).value;
        if (adsBuilder != null) {
            CompanionAd companionAd = new CompanionAd(companionBuilder);
            adsBuilder.items.add(companionAd);
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        VideoAttachDelegate.handleActivityResult((VideoAttachDelegate) this.target, (ActivityResult) obj);
    }

    @Override
    public void onViewableChanged(boolean z, String str) {
        // Here the target itself is the listener that ViewableDisposableMeasurement notifies.
        ViewableDisposableMeasurement.notifyViewableChanged((OnViewableChangeListener) this.target, z, str);
    }
}
