/*
 * Function1 that, for variant 0, hands a PrefUtil2.Editor to
 * MultiTouchZoomingHelper.saveMultiPhotoSizeSetting. For any other variant it calls p on an
 * ir.p_2.c_2 argument and then returns Unit.
 */
package com.fennoria.pf_core;

import com.fennoria.common.config.PrefUtil2;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class ZoomingPrefTask implements Function1 {
    public final int switching_field;

    public ZoomingPrefTask(int variant) {
        this.switching_field = variant;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.switching_field) {
            case 0:
                return MultiTouchZoomingHelper.saveMultiPhotoSizeSetting((PrefUtil2.Editor) obj);
            default:
                ((ir.p_2.c_2) obj).p((ir.t0_2) ir.w0_2.a.getValue());
                return Unit.INSTANCE;
        }
    }
}
