/*
 * Stateless Compose content block that casts the Composer, unboxes the changed flags and forwards
 * both to the media type select area label renderer.
 */
package com.fennoria.publish_common.presenter;

import androidx.compose.runtime.Composer;

import kq.Function2;

public final class MediaTypeSelectAreaComposable implements Function2 {
    @Override // kq.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        return ComposableSingletons$MediaTypeSelectAreaKt.renderSelectAreaLabelD(composer, changed);
    }
}
