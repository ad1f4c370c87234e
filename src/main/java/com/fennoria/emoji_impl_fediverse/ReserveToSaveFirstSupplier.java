/*
 * A stateless supplier whose invoke returns the result of
 * MisskeyEmojiImageSizeRepositoryImpl$reserveToSave$1$1.logWaitStart().
 */
package com.fennoria.emoji_impl_fediverse;

import kotlin.jvm.functions.Function0;

public final class ReserveToSaveFirstSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return MisskeyEmojiImageSizeRepositoryImpl$reserveToSave$1$1.logWaitStart();
    }
}
