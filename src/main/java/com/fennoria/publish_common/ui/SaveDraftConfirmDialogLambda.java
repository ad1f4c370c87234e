package com.fennoria.publish_common.ui;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import x2.t_2;

public final class SaveDraftConfirmDialogLambda
    implements Function2{
    // Selects which lambda body invoke runs
    public final int $switchingField;
    public SaveDraftConfirmDialogLambda(int i) {
        this.$switchingField = i;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$switchingField) {
            case 0:
                return ComposableSingletons$SaveDraftConfirmDialogPresenterKt.renderAppIconImage((Composer) obj, (Integer) obj2);
            default:
        }
        // Every tag other than 0 lands here.
        return ((t_2) obj).I((Integer) obj2);
    }
}
