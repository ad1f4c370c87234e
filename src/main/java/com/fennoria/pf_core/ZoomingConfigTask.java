package com.fennoria.pf_core;

import com.fennoria.common.config.PrefUtil2;

import kq.l_2;

import vp.c0_2;

/**
 * Variants 1 and 2 only touch their argument and return the unit value; 1 calls getClass(), so a
 * null argument throws NullPointerException.
 */
public final class ZoomingConfigTask implements l_2 {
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
                return c0_2.a;
            default:
                ((Float) obj).floatValue();
                return c0_2.a;
        }
    }
}
