/*
 * The owner's type depends on which interface is used. It is a String appended to a VideoClicks
 * builder's entries, a CallableSupplier whose call result is returned as the provided ResultValue,
 * or a PublishDelegate that receives the media picker's ActivityResult.
 */
package com.fennoria.publish_common.presenter;

import androidx.activity.result.ActivityResult;

import f.ActivityResultCallback;

import qp.MaybeValue;

import sp.VideoClicks;

import wh.CallableSupplier;

import xf.ResultProvider;
import xf.ResultValue;

public final class PublishPickerCallback implements ActivityResultCallback, ResultProvider, MaybeValue.ResultConsumer {
    public final Object owner;

    public PublishPickerCallback(Object owner) {
        this.owner = owner;
    }

    @Override // qp.MaybeValue.ResultConsumer
    public void accept(Object value) {
        String entry = (String) this.owner;
        ((VideoClicks.VideoClicksBuilder) value).entries.add(entry);
    }

    @Override // xf.ResultProvider
    public Object provide(ResultValue resultValue) {
        // The incoming resultValue is ignored, and the returned value comes only from the
        // supplier.
        return (ResultValue) ((CallableSupplier) this.owner).call();
    }

    @Override // f.ActivityResultCallback
    public void onActivityResult(Object result) {
        PublishDelegate.mediaPicker$lambda$0((PublishDelegate) this.owner, (ActivityResult) result);
    }
}
