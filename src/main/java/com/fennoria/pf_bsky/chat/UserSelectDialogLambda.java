/*
 * Stateless Compose lambda that forwards its composer and change mask to
 * ComposableSingletons$BsChatUserSelectDialogKt.renderLoading and returns the result.
 */
package com.fennoria.pf_bsky.chat;

import kotlin.jvm.functions.Function2;

/** Composable lambda block of BsChatUserSelectDialog. */
public final class UserSelectDialogLambda implements Function2 {
    @Override
    public final Object invoke(Object $composer, Object $changed) {
        return ComposableSingletons$BsChatUserSelectDialogKt.renderLoading(
            (androidx.compose.runtime.Composer) $composer, (Integer) $changed
        );
    }
}
