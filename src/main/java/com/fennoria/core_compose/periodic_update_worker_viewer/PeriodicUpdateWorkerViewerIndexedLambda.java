/*
 * Two-argument function that picks one of two preview contents by switchIndex. It passes the
 * captured extraInt ahead of the caller's Composer and Integer. Index 0 draws the worker-viewer
 * screen preview, and every other index draws the posting preview without ads.
 */
package com.fennoria.core_compose.periodic_update_worker_viewer;

import com.fennoria.publish_common.preview.PublishSequenceDialogKt;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class PeriodicUpdateWorkerViewerIndexedLambda implements Function2 {

    public final int switchIndex;
    /**
     * Passed unchanged as the first argument of whichever preview is picked.
     */
    public final int extraInt;

    public PeriodicUpdateWorkerViewerIndexedLambda(final int extraInt, final int switchIndex) {
        this.switchIndex = switchIndex;
        this.extraInt = extraInt;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.switchIndex) {
            case 0: {
                return PeriodicUpdateWorkerViewerDialogScreenKt.screenPreviewContent(this.extraInt, (Composer) o, (Integer) o2);
            }
            default: {
                return PublishSequenceDialogKt.previewPostingNoAdsContent(this.extraInt, (Composer) o, (Integer) o2);
            }
        }
    }
}
