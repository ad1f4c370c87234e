/*
 * One held object serves two callback roles with different casts: as a result consumer it must be
 * a String that accept adds to a NonLinearAdBuilder's items, and as an activity result callback it
 * must be the VideoAttachDelegate handed the result by onLvcStoreResult.
 */
package com.fennoria.publish_common.usecase;

import androidx.activity.result.ActivityResult;

import androidx.activity.result.ActivityResultCallback;

import maybe.MaybeValue;

import admodel.NonLinearAd;

public final class VideoAttachListConsumer implements ActivityResultCallback, MaybeValue.ResultConsumer {
    public final Object value;

    public VideoAttachListConsumer(Object obj) {
        this.value = obj;
    }

    @Override // maybe.MaybeValue.ResultConsumer
    public final void accept(Object obj) {
        Object value = this.value;
        NonLinearAd.NonLinearAdBuilder nonLinearAdBuilder = (NonLinearAd.NonLinearAdBuilder) obj;
        nonLinearAdBuilder.items.add((String) value);
    }

    @Override // activityresult.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        VideoAttachDelegate.onLvcStoreResult((VideoAttachDelegate) this.value, (ActivityResult) obj);
    }
}
