/*
 * Captures a folded flag and a size, so that a row can call back with a RowScope, a Composer and
 * an int and get the fold button text drawn.
 */
package com.fennoria.pf_bsky.timeline.compose;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import androidx.compose.foundation.layout.RowScope;

public final class RepostFoldedLineFunction implements Function3 {
    public final boolean folded;
    public final float size;

    /**
     * The constructor takes size first and folded second, the reverse of the field order.
     */
    public RepostFoldedLineFunction(float size, boolean folded) {
        this.folded = folded;
        this.size = size;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        RowScope scope = (RowScope) p1;
        Composer composer = (Composer) p2;
        int intValue = (Integer) p3;
        return RepostFoldedLineKt.drawFoldButtonText(folded, size, scope, composer, intValue);
    }
}
