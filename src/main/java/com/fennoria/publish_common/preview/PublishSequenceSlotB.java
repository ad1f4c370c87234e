/*
 * Stateless three-argument content block that casts its scope, Composer and changed flags and
 * forwards them to the sequence dialog's label renderer.
 */
package com.fennoria.publish_common.preview;

import androidx.compose.runtime.Composer;

import app.ui.lambda.LayoutScope;

import kq.Function3;

public final class PublishSequenceSlotB implements Function3 {
    @Override // kq.Function3
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        return ComposableSingletons$PublishSequenceDialogKt.renderSequenceLabel((LayoutScope) scopeArg, (Composer) composerArg, (Integer) changedArg);
    }
}
