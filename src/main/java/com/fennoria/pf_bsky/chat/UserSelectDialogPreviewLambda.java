/*
 * Stateless Compose lambda that forwards its composer and change mask to
 * ComposableSingletons$BsChatUserSelectDialogKt.renderNoFollowers and returns its result.
 */
package com.fennoria.pf_bsky.chat;

import kotlin.jvm.functions.Function2;

/** Composable lambda block of BsChatUserSelectDialog. */
public final class UserSelectDialogPreviewLambda implements Function2 {
    @Override
    public final Object invoke(Object $composer, Object $changed) {
        return ComposableSingletons$BsChatUserSelectDialogKt.renderNoFollowers(
            (androidx.compose.runtime.Composer) $composer, (Integer) $changed
        );
    }
}
