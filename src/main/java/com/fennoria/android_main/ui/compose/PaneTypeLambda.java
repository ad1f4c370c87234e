/*
 * Binds an item index and a target to a two-argument composable callback, choosing between
 * pane-type icon content and a visibility item by the stored id.
 */
package com.fennoria.android_main.ui.compose;

import com.fennoria.domain.PaneType;
import com.fennoria.publish_mky.cmp.presenter.MkyVisibilitySelectDialogPresenter;

import androidx.compose.runtime.Composer;

import functions.Function2;

public final class PaneTypeLambda implements Function2 {
    public final int id;
    public final int index;
    public final Object target;

    /**
     * The first constructor argument becomes index and the second becomes the selector id.
     */
    public PaneTypeLambda(int i, int i2, Object obj) {
        this.id = i2;
        this.target = obj;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.id;
        Object obj3 = this.target;
        int i2 = this.index;
        // Both cases pass the stored index with the Composer. Id 0 needs a PaneType target, and
        // every other id a MkyVisibilitySelectDialogPresenter.
        switch (i) {
            case 0:
                return PaneIconListDialogScreenKt.paneTypeIconContent((PaneType) obj3, i2, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return MkyVisibilitySelectDialogPresenter.visibilityItemContent((MkyVisibilitySelectDialogPresenter) obj3, i2, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
