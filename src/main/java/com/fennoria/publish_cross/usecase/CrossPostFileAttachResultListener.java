/*
 * Activity-result callback that casts its target to CrossPostFileAttachAdapter and its result to
 * ActivityResult and passes both to CrossPostFileAttachAdapter.access$handleFileSelection; a
 * target of another type throws ClassCastException.
 */
package com.fennoria.publish_cross.usecase;

import androidx.activity.result.ActivityResult;

public final class CrossPostFileAttachResultListener implements f.a_2 {
    public final Object target;

    public CrossPostFileAttachResultListener(Object target) {
        this.target = target;
    }

    @Override
    public void onActivityResult(Object result) {
        CrossPostFileAttachAdapter.access$handleFileSelection((CrossPostFileAttachAdapter) target, (ActivityResult) result);
    }
}
