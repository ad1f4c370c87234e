/*
 * Compose content block that keeps a theme, a title, a visibility flag and changed bits. On each
 * call it passes them, with the Composer and the call-time Integer, to the publishing dialog
 * preview step.
 */
package com.fennoria.publish_common.preview;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;

import kq.Function2;

public final class PublishSequenceDialogLambda implements Function2 {
    public final Theme theme;
    public final String title;
    public final boolean visible;
    /**
     * These bits are fixed at construction and are passed alongside the Integer given to invoke,
     * not replaced by it.
     */
    public final int changedBits;

    public PublishSequenceDialogLambda(int changedBits, Theme theme, String title, boolean visible) {
        this.theme = theme;
        this.title = title;
        this.visible = visible;
        this.changedBits = changedBits;
    }

    @Override // kq.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        return PublishSequenceDialogKt.PublishingDialogPreview$lambda$0(this.theme, this.title, this.visible, this.changedBits, (Composer) composerArg, (Integer) changedArg);
    }
}
