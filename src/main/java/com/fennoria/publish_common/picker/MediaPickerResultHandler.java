/*
 * Activity result callback that casts the result to ActivityResult and hands it to
 * MediaPicker.Companion's gallery result step.
 */
package com.fennoria.publish_common.picker;

import androidx.activity.result.ActivityResult;

import f.ActivityResultCallback;

public final class MediaPickerResultHandler implements ActivityResultCallback {
    @Override // f.ActivityResultCallback
    public final void onActivityResult(Object result) {
        ((MediaPicker.Companion) null).onGalleryResult$lambda$1((ActivityResult) result);
    }
}
