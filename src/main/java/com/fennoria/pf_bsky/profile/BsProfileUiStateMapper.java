/*
 * Applies one of two stateless functions chosen by variant. Variant 0 applies isMediaUserPane to a
 * PaneInfo; any other value applies endZoomingState to a BsTimelineViewModel.UiState.
 */
package com.fennoria.pf_bsky.profile;

import com.fennoria.domain.PaneInfo;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;

import kotlin.jvm.functions.Function1;

// One lambda class shared by several call sites; variant picks the target.
public final class BsProfileUiStateMapper
implements Function1 {
    public final int variant;

    /**
     * Nothing but variant is captured, so instances with the same variant behave the same.
     */
    public BsProfileUiStateMapper(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.variant) {
            case 0:
                return BsProfileFragment$Screen$1.isMediaUserPane((PaneInfo)value);
            default:
                return BsTimelineScreenListenerImpl.endZoomingState((BsTimelineViewModel.UiState)value);
        }
    }
}
