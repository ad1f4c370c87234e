/*
 * Two-argument function with three bodies chosen by the tag. Tag 0 renders the save-draft title
 * row, tag 1 calls V, and any other tag calls q. V and q are called on the first argument cast to
 * t_2.
 */
package com.fennoria.publish_common.ui;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import x2.t_2;

public final class SaveDraftConfirmPresenterLambda
    implements Function2{
    // Selects which lambda body invoke runs
    public final int $switchingField;
    public SaveDraftConfirmPresenterLambda(int i) {
        this.$switchingField = i;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$switchingField) {
            case 0:
                return ComposableSingletons$SaveDraftConfirmDialogPresenterKt.renderSaveDraftTitleRow((Composer) obj, (Integer) obj2);
            case 1:
                return ((t_2) obj).V((Integer) obj2);
            default:
        }
        // Negative tags and tags above 1 all fall through to this call.
        return ((t_2) obj).q((Integer) obj2);
    }
}
