/*
 * Passes one argument plus one captured object to one of three static handlers picked by the
 * selector, casting both to that handler's parameter types.
 */
package com.fennoria;

import com.fennoria.core_compose.ImageViewerScreenKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;

import geometry.Size;
import kotlin.jvm.functions.Function1;
import state.SizeState;
import tuples.Pair;

/**
 * Several one-argument lambda bodies merged into one class; {@code selector} picks the body.
 */
public final class ListenerSwitchFunction implements Function1 {
    public final int selector;
    public final Object captured;
    public ListenerSwitchFunction(Object captured, int selector) {
        this.selector = selector;
        this.captured = captured;
    }
    @Override
    public final Object invoke(Object arg) {
        // Only 0 and 1 are matched; any other selector calls the timeline search-button click with
        // the argument cast to String, and a mismatched type throws ClassCastException.
        switch (this.selector) {
            case 0:
                return FennoRia.onPairReceived((FennoRia) this.captured, (Pair) arg);
            case 1:
                return ImageViewerScreenKt.updateLayoutSize((SizeState) this.captured, (Size) arg);
            default:
                return MstTimelineScreenKt.clickSearchButton((MstTimelineScreenListener) this.captured, (String) arg);
        }
    }
}
