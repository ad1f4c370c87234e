package com.fennoria.emoji_impl_fediverse;

import function.NoArgFunction;

/**
 * Fixed supplier that returns the awaken log message.
 */
public final class ReserveToSaveSecondSupplier implements NoArgFunction {
    @Override
    public final Object invoke() {
        // Delegates with no captured state, so every call behaves the same.
        return MisskeyEmojiImageSizeRepositoryImpl$reserveToSave$1$1.logAwaken();
    }
}
