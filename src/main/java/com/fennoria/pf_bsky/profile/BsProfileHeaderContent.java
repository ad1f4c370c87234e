/*
 * Captures a dimension, a flag and a text. When invoked with a RowScope, a Composer and change
 * flags, it passes them all to profileButton.
 */
package com.fennoria.pf_bsky.profile;

import androidx.compose.runtime.Composer;

import androidx.compose.foundation.layout.RowScope;

import kotlin.jvm.functions.Function3;

public final class BsProfileHeaderContent
implements Function3 {
    public final float dimension;
    public final boolean flag;
    public final String text;

    /**
     * The constructor takes text, flag, dimension, which is the reverse of the order profileButton
     * receives them.
     */
    public BsProfileHeaderContent(String text, boolean flag, float dimension) {
        this.dimension = dimension;
        this.flag = flag;
        this.text = text;
    }

    @Override
    public final Object invoke(Object scopeValue, Object composerValue, Object changedValue) {
        RowScope scope = (RowScope)scopeValue;
        Composer $composer = (Composer)composerValue;
        int $changed1 = (Integer)changedValue;
        return BsProfileScreenKt.profileButton(this.dimension, this.flag, this.text, scope, $composer, $changed1);
    }
}
