/*
 * A stateless supplier whose invoke returns the result of
 * MisskeyEmojiImageSizeRepositoryImpl$reserveToSave$1$1.logAwaken().
 */
package com.fennoria.emoji_impl_fediverse;

import kotlin.jvm.functions.Function0;

public final class ReserveToSaveSecondSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return MisskeyEmojiImageSizeRepositoryImpl$reserveToSave$1$1.logAwaken();
    }
}
