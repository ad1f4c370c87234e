/*
 * Routes a one-argument callback to one of two static handlers chosen by variant. Variant 0 passes
 * a new ZoomState together with the captured timeline view model. Any other variant passes a
 * KeyInput together with the captured Function1. The captured object must have the type that the
 * chosen variant casts to.
 */
package com.fennoria.pf_bsky.timeline;

import com.fennoria.publish_common.ui.PublishBodyTextFieldKt;
import com.fennoria.ui_core.lazy_column.ZoomState;

import kotlin.jvm.functions.Function1;

import keys.KeyInput;

public final class ZoomStateCallback implements Function1 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    public final Object captured;

    public ZoomStateCallback(Object captured, int variant) {
        this.variant = variant;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (variant) {
            case 0:
                return BsTimelineScreenListenerImpl.onZoomChanged((BsTimelineViewModel) captured, (ZoomState) argument);
            default:
                return PublishBodyTextFieldKt.onKeyInput((Function1) captured, (KeyInput) argument);
        }
    }
}
