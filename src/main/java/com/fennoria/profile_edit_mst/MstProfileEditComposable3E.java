package com.fennoria.profile_edit_mst;

import androidx.compose.runtime.Composer;

import app.ui.lambda.m3_2;

import kq.Function3;

/**
 * Stateless adapter forwarding to the Mastodon screen's singleton composable b.
 */
public final class MstProfileEditComposable3E implements Function3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return ComposableSingletons$MstProfileEditScreenKt.b((m3_2) obj, (Composer) obj2, ((Integer) obj3).intValue());
    }
}
