package com.fennoria.ui_core.util;

import functions.NoArgFunction;

/**
 * Supplies the fallback image label for an async icon.
 */
public final class ImageIconDrawableSupplier
implements NoArgFunction {
    @Override
    public final Object invoke() {
        return TPDialogUtil$setImageIconAsync$drawable$1.getFallbackImageLabel();
    }
}
