/*
 * Stateless supplier: every invoke returns the value of
 * TPDialogUtil$setImageIconAsync$drawable$1.getFallbackImageLabel.
 */
package com.fennoria.ui_core.util;

import kotlin.jvm.functions.Function0;

public final class ImageIconDrawableSupplier
implements Function0 {
    @Override
    public final Object invoke() {
        return TPDialogUtil$setImageIconAsync$drawable$1.getFallbackImageLabel();
    }
}
