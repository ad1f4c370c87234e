/*
 * Function1 whose variant selects how its argument is handled. Variant 0 hands a PrefUtil2.Editor
 * to MultiTouchZoomingHelper.saveLinkThumbnailSizeSetting, while variant 1 and the default only
 * cast the argument and return Unit.
 */
package com.fennoria.pf_core;

import com.fennoria.common.config.PrefUtil2;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class ZoomingConfigTask implements Function1 {
    public final int switching_field;

    public ZoomingConfigTask(int variant) {
        this.switching_field = variant;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.switching_field) {
            case 0:
                return MultiTouchZoomingHelper.saveLinkThumbnailSizeSetting((PrefUtil2.Editor) obj);
            case 1:
                ((ir.p_2.c_2) obj).getClass();
                return Unit.INSTANCE;
            default:
                ((Float) obj).floatValue();
                return Unit.INSTANCE;
        }
    }
}
