/*
 * Captures an int and on invoke passes it to one of two static helpers. Kind 0 uses
 * ImageViewerActivity's helper and any other kind uses BlueskyPublishViewModel's.
 */
package com.fennoria.imageviewer;

import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;

import kotlin.jvm.functions.Function0;

public final class ImageViewerIntSupplier implements Function0 {

    public final int kind;

    /**
     * Forwarded unchanged to whichever helper kind selects.
     */
    public final int value;

    public ImageViewerIntSupplier(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ImageViewerActivity.formatFirstVisibleIndex(this.value);
            default:
                return BlueskyPublishViewModel.imageRemovedLabel(this.value);
        }
    }
}
