/*
 * Adapts a three-argument call taking a RowScope, a Composer and an Integer to
 * TPComposeUtil2.drawNormalButtonContent, prepending the captured content function and label and
 * returning that method's result.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import androidx.compose.foundation.layout.RowScope;

import kotlin.jvm.functions.Function3;

public final class ComposeThreeArgWrapper implements Function3 {
    public final kotlin.jvm.functions.Function2 $content;
    public final String $label;

    public ComposeThreeArgWrapper(String label, kotlin.jvm.functions.Function2 content) {
            this.$content = content;
            this.$label = label;
        }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
                kotlin.jvm.functions.Function2 content = this.$content;
                String label = this.$label;
                RowScope scope = (RowScope) first;
                Composer composer = (Composer) second;
                // A null third argument throws NullPointerException on unboxing, and a non-Integer
                // throws ClassCastException.
                int changed = (Integer) third;
                return TPComposeUtil2.drawNormalButtonContent(content, label, scope, composer, changed);
    }
}
