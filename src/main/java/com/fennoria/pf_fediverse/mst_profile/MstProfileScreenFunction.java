/*
 * Acts as a three-argument composable callback that captures a label string, a visibility flag and
 * a scale. On invoke it passes them, with the cast scope, composer and unboxed change flags, to
 * MstProfileScreenKt.drawProfileButtonLabel.
 */
package com.fennoria.pf_fediverse.mst_profile;

import androidx.compose.runtime.Composer;

import app.ui.lambda.m3_2;

import kq.q_2;

public final class MstProfileScreenFunction implements q_2 {
    public final float scale;
    public final String str;
    public final boolean visible;

    /**
     * The constructor takes str, visible, scale, while drawProfileButtonLabel receives scale,
     * visible, str in that order.
     */
    public MstProfileScreenFunction(String str, boolean visible, float scale) {
        this.scale = scale;
        this.visible = visible;
        this.str = str;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        return MstProfileScreenKt.drawProfileButtonLabel(this.scale, this.visible, this.str, (m3_2) scope, (Composer) composer, ((Integer) changed).intValue());
    }
}
