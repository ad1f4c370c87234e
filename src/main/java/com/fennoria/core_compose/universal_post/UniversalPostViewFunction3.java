/*
 * Holds no state. Each invoke passes the ColumnScope, Composer and Integer it receives to
 * ComposableSingletons$UniversalPostView2Kt.contentWithArgs and returns its result, so all
 * instances behave alike.
 */
package com.fennoria.core_compose.universal_post;

import androidx.compose.runtime.Composer;

import androidx.compose.foundation.layout.ColumnScope;

import kotlin.jvm.functions.Function3;

public final class UniversalPostViewFunction3 implements Function3 {
    public UniversalPostViewFunction3() {}

    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2) {
        return ComposableSingletons$UniversalPostView2Kt.contentWithArgs(
                (ColumnScope) arg0,
                (Composer) arg1,
                (Integer) arg2);
    }
}
