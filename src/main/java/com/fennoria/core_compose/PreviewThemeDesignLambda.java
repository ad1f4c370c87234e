/*
 * Capture-free two-argument callback that casts its arguments to a Composer and unboxed int flags,
 * then forwards them to the preview content.
 */
package com.fennoria.core_compose;

public final class PreviewThemeDesignLambda implements functions.Function2 {
    @Override // functions.Function2
    public final Object invoke(Object firstArg, Object secondArg) {
        return ComposableSingletons$PreviewThemeDesignContentKt.previewContent((androidx.compose.runtime.Composer) firstArg, ((Integer) secondArg).intValue());
    }
}
