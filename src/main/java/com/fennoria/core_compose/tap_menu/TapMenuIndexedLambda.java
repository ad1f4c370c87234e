/*
 * Composable body around one click action. Index 0 draws the edit-dialog flat button, and every
 * other index draws the footer row of the long-click menu. Both get the action plus the caller's
 * Composer and changed flags.
 */
package com.fennoria.core_compose.tap_menu;

import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootLongClickMenuPresenterKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class TapMenuIndexedLambda implements Function2 {

    public final int switchIndex;
    public final Function0 onClick;

    public TapMenuIndexedLambda(final int switchIndex, final Function0 onClick) {
        this.switchIndex = switchIndex;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.switchIndex) {
            case 0: {
                return BaseStatusTapMenuBottomShortcutButtonPresenter2.editDialogFlatButton(this.onClick, (Composer) o, (Integer) o2);
            }
            default: {
                return MstTootLongClickMenuPresenterKt.renderFooterRow(this.onClick, (Composer) o, (Integer) o2);
            }
        }
    }
}
