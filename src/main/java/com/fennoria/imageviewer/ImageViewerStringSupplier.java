/*
 * Captures a string and on invoke passes it to one of two static helpers, returning that helper's
 * result.
 */
package com.fennoria.imageviewer;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;

import kotlin.jvm.functions.Function0;

public final class ImageViewerStringSupplier implements Function0 {

    public final int kind;

    public final String text;

    public ImageViewerStringSupplier(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 0 goes to ImageViewerActivity and every other kind value takes the default branch
        // to MkyTimelineScreenListenerImpl.
        switch (this.kind) {
            case 0:
                return ImageViewerActivity.formatBrowseUrlLog(this.text);
            default:
                return MkyTimelineScreenListenerImpl.emojiReactionLabel(this.text);
        }
    }
}
