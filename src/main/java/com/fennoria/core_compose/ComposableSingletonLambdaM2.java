/*
 * Stateless two-argument callback that forwards a Composer and its int flags to one of two fixed
 * content functions, picked by the kind given at construction. Kind 0 selects the dialog content
 * and any other value the media type content.
 */
package com.fennoria.core_compose;

import com.fennoria.publish_common.presenter.ComposableSingletons$MediaTypeSelectAreaKt;

public final class ComposableSingletonLambdaM2 implements functions.Function2 {
    public final int kind;

    public ComposableSingletonLambdaM2(int kind) {
        this.kind = kind;
    }

    @Override // functions.Function2
    public final Object invoke(Object firstArg, Object secondArg) {
        int kind = this.kind;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) firstArg;
        int intValue = ((Integer) secondArg).intValue();
        switch (kind) {
            case 0:
                return ComposableSingletons$ThemeSelectionDialogKt.dialogContent(composer, intValue);
            default:
                return ComposableSingletons$MediaTypeSelectAreaKt.mediaTypeContent(composer, intValue);
        }
    }
}
