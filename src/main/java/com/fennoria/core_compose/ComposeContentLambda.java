/*
 * Adapts a captured label, content and enabled flag to a callback that takes a RowScope, a
 * Composer and an int, forwarding all six values to TPComposeUtil2.renderContent on each call.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import androidx.compose.foundation.layout.RowScope;

import kotlin.jvm.functions.Function3;

public final class ComposeContentLambda implements Function3 {
    public final kotlin.jvm.functions.Function2 content;
    public final boolean enabled;
    public final String label;

    public ComposeContentLambda(String label, kotlin.jvm.functions.Function2 content, boolean enabled) {
        this.content = content;
        this.enabled = enabled;
        this.label = label;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        RowScope scope = (RowScope) obj;
        Composer composer = (Composer) obj2;
        // A null third argument fails here at unboxing with a NullPointerException.
        int intValue = (Integer) obj3;
        return TPComposeUtil2.renderContent(content, enabled, label, scope, composer, intValue);
    }
}
