/*
 * Stateless three-argument content block that forwards a LayoutScope, a Composer and the changed
 * flags to the sequence dialog's footer renderer.
 */
package com.fennoria.publish_common.preview;

import androidx.compose.runtime.Composer;

import app.ui.lambda.LayoutScope;

import kq.Function3;

public final class PublishSequenceSlotF implements Function3 {
    @Override // kq.Function3
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        LayoutScope layoutScope = (LayoutScope) scopeArg;
        Composer composer = (Composer) composerArg;
        // Unboxing throws NullPointerException when the flags argument is null.
        int changed = (Integer) changedArg;
        return ComposableSingletons$PublishSequenceDialogKt.renderSequenceFooter(layoutScope, composer, changed);
    }
}
