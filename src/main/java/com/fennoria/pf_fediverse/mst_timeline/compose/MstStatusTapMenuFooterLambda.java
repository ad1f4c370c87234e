/*
 * Captures a status, a timeline view model, a content callback and a flag word. On invoke, it
 * passes them with the composer and the call-time int to the tap-menu footer composable. Only the
 * composer and the int vary between calls.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;

import functions.Function2;

import functions.NoArgFunction;

import torvanix.api.entity.Status;

public final class MstStatusTapMenuFooterLambda implements Function2 {
    public final Status status;
    public final MstTimelineViewModel viewModel;
    public final NoArgFunction content;
    public final int flags;

    /**
     * flags is the first constructor parameter but the fourth argument of the forwarded call.
     */
    public MstStatusTapMenuFooterLambda(int flags, MstTimelineViewModel viewModel, Status status, NoArgFunction content) {
        this.status = status;
        this.viewModel = viewModel;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The second argument must be a non-null Integer, or unboxing throws.
        int intValue = ((Integer) obj2).intValue();
        return MstStatusTapMenuFooterKt.showStatusTapMenuFooter(
                this.status,
                this.viewModel,
                this.content,
                this.flags,
                composer,
                intValue
        );
    }
}
