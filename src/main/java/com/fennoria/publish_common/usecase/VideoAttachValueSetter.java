/*
 * Holds one object read differently per callback: accept sets it as a CompanionAdBuilder's
 * staticResource, replacing any earlier one, and onActivityResult treats it as the
 * VideoAttachDelegate.
 */
package com.fennoria.publish_common.usecase;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import maybe.MaybeValue;

import admodel.CompanionAd;
import admodel.StaticResource;

public final class VideoAttachValueSetter implements ActivityResultCallback, MaybeValue.ResultConsumer {
    public final Object value;

    public VideoAttachValueSetter(Object obj) {
        this.value = obj;
    }

    @Override // maybe.MaybeValue.ResultConsumer
    public final void accept(Object obj) {
        Object value = this.value;
        CompanionAd.CompanionAdBuilder companionAdBuilder = (CompanionAd.CompanionAdBuilder) obj;
        companionAdBuilder.staticResource = (StaticResource) value;
    }

    @Override // activityresult.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        // The delivered result is cast to Uri, not ActivityResult, so this callback only fits a
        // launcher whose contract yields a Uri.
        VideoAttachDelegate.onVideoPicked((VideoAttachDelegate) this.value, (Uri) obj);
    }
}
