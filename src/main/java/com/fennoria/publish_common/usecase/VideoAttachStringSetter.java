/*
 * Wraps one object whose cast depends on the callback used: accept treats it as a String and
 * assigns it to an InlineAdBuilder's text, overwriting any earlier text, while onActivityResult
 * treats it as the VideoAttachDelegate and forwards the ActivityResult to onEditVideoResult.
 */
package com.fennoria.publish_common.usecase;

import androidx.activity.result.ActivityResult;

import androidx.activity.result.ActivityResultCallback;

import maybe.MaybeValue;

import admodel.InlineAd;

public final class VideoAttachStringSetter implements ActivityResultCallback, MaybeValue.ResultConsumer {
    public final Object value;

    public VideoAttachStringSetter(Object obj) {
        this.value = obj;
    }

    @Override // maybe.MaybeValue.ResultConsumer
    public final void accept(Object obj) {
        Object value = this.value;
        InlineAd.InlineAdBuilder inlineAdBuilder = (InlineAd.InlineAdBuilder) obj;
        inlineAdBuilder.text = (String) value;
    }

    @Override // activityresult.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        VideoAttachDelegate.onEditVideoResult((VideoAttachDelegate) this.value, (ActivityResult) obj);
    }
}
