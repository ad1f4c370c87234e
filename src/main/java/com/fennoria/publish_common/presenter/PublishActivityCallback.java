/*
 * One owner field serves two unrelated callbacks. As an activity result callback, the owner is a
 * PublishDelegate that receives the notification permission Boolean. As a result consumer, the
 * owner is a VastSaxHandler, and its peeked Ad builder receives a new wrapper ad.
 */
package com.fennoria.publish_common.presenter;

import f.ActivityResultCallback;

import qp.MaybeValue;

import app.vast.VastSaxHandler;

import sp.Ad;
import sp.WrapperAd;

public final class PublishActivityCallback implements ActivityResultCallback, MaybeValue.ResultConsumer {
    public final Object owner;

    public PublishActivityCallback(Object owner) {
        this.owner = owner;
    }

    @Override // qp.MaybeValue.ResultConsumer
    public void accept(Object value) {
        VastSaxHandler vastSaxHandler = (VastSaxHandler) this.owner;
        WrapperAd.WrapperAdBuilder wrapperAdBuilder = (WrapperAd.WrapperAdBuilder) value;
        Object adBuilder = vastSaxHandler.peekNode(Ad.AdBuilder.class).value;
        // When peekNode returns a null value, the wrapper builder is ignored and no WrapperAd is
        // created.
        if (adBuilder != null) {
            ((Ad.AdBuilder) adBuilder).wrapperAd = new WrapperAd(wrapperAdBuilder);
        }
    }

    @Override // f.ActivityResultCallback
    public void onActivityResult(Object result) {
        PublishDelegate.onNotificationPermissionResult$lambda$0((PublishDelegate) this.owner, (Boolean) result);
    }
}
