/*
 * Exposes the static doNothing handler as a Function0 callback and returns its result unchanged.
 */
package com.fennoria.pf_bsky.timeline;

import kotlin.jvm.functions.Function0;

public final class DeleteConfirmDialogAction implements Function0 {
    @Override
    public final Object invoke() {
        return BsTimelineViewModel$showDeleteConfirmDialog$1.doNothing();
    }
}
