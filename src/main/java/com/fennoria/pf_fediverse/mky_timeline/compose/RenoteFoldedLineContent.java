/*
 * Captures a fold flag and a padding value, and passes them with the three invoke arguments to
 * RenoteFoldedLineKt.renderFoldText.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose;

import androidx.compose.runtime.Composer;

import app.ui.lambda.m3_2;

import kq.q_2;

public final class RenoteFoldedLineContent implements q_2 {
    public final boolean $isFoldedText;
    public final float $paddingDp;

    /**
     * The parameters come as padding then flag, but renderFoldText receives the flag first.
     */
    public RenoteFoldedLineContent(float f, boolean z) {
        this.$isFoldedText = z;
        this.$paddingDp = f;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return RenoteFoldedLineKt.renderFoldText(this.$isFoldedText, this.$paddingDp, (m3_2) obj, (Composer) obj2, (Integer) obj3);
    }
}
