/*
 * A deferred no-argument call built by one of two constructors, each of which fixes kind. The
 * ImageViewerActivity constructor sets 0 and the FileAttachUIDelegate constructor sets 1. invoke
 * passes the stored position and target to the matching static helper.
 */
package com.fennoria.imageviewer;

import com.fennoria.publish_common.usecase.FileAttachUIDelegate;

import kotlin.jvm.functions.Function0;

public final class ImageViewerDeferredAction implements Function0 {

    public final int kind;

    public final Object target;
    public final int position;

    /**
     * Position comes before the target here, the reverse of the other constructor's order.
     */
    public ImageViewerDeferredAction(int position, ImageViewerActivity imageViewerActivity) {
        this.kind = 0;
        this.position = position;
        this.target = imageViewerActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ImageViewerActivity imageViewerActivity = (ImageViewerActivity) this.target;
                // This helper takes position before the activity, while the kind 1 call below
                // takes the delegate first.
                return ImageViewerActivity$onCreate$4.formatTabChangedMessage(position, imageViewerActivity);
            default:
                return FileAttachUIDelegate.attachmentLogMessage((FileAttachUIDelegate) this.target, this.position);
        }
    }

    public ImageViewerDeferredAction(FileAttachUIDelegate fileAttachUIDelegate, int position) {
        this.kind = 1;
        this.target = fileAttachUIDelegate;
        this.position = position;
    }
}
