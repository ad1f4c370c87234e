/*
 * Adapts a three-argument callback to ComposableSingletons$MstProfileScreenKt.composeContent by
 * casting the scope and composer and unboxing the change flags.
 */
package com.fennoria.pf_fediverse.mst_profile;

import androidx.compose.runtime.Composer;

import app.ui.lambda.m3_2;

import kq.q_2;

public final class MstProfileScreenComposable implements q_2 {
    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        return ComposableSingletons$MstProfileScreenKt.composeContent((m3_2) scope, (Composer) composer, ((Integer) changed).intValue());
    }
}
