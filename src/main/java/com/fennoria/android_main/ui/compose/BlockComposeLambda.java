/*
 * Turns a stored no-argument action into a two-argument composable callback. invoke() receives the
 * Composer and boxed Integer flags, unboxes the flags and hands both, with the action, to one of
 * two content functions chosen by the stored id.
 */
package com.fennoria.android_main.ui.compose;

import com.fennoria.pf_fediverse.mst_timeline.presenter.MstUserSubMenuPresenterKt;

import androidx.compose.runtime.Composer;

import functions.Function2;
import functions.NoArgFunction;

public final class BlockComposeLambda implements Function2 {
    public final int id;
    public final NoArgFunction action;

    public BlockComposeLambda(int i, NoArgFunction noArgFunction) {
        this.id = i;
        this.action = noArgFunction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.id;
        NoArgFunction noArgFunction = this.action;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // Id 0 selects the pane icon dialog's button content, and every other id selects the user
        // sub-menu footer.
        switch (i) {
            case 0:
                return PaneIconListDialogScreenKt.actionButtonContent(noArgFunction, composer, intValue);
            default:
                return MstUserSubMenuPresenterKt.FooterContent(noArgFunction, composer, intValue);
        }
    }
}
