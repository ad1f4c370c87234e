/*
 * Serves two call shapes under one two-argument type. Kind 0 renders renderSelectionDialogBody
 * from a SelectionDialogState, a Theme and a Composer. Any other kind handles a DialogInterface
 * and an Integer through NotificationPermissionUtil.onPermissionDialogClick, with a MyLogger and
 * an a_2.
 */
package com.fennoria.tab_edit.compose;

import android.content.DialogInterface;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;
import com.fennoria.ui_core.util.NotificationPermissionUtil;

import jp.quasatro.util.MyLogger;

import kq.a_2;
import kq.p_2;

public final class SelectionDialogLambda implements p_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public SelectionDialogLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                return SelectionDialogKt.renderSelectionDialogBody((AddTabPresenter2.SelectionDialogState) this.first, (Theme) this.second, (Composer) p1, (Integer) p2);
            default:
                // first and second are stored as Object, so a wrong kind given to the constructor
                // fails only here, with ClassCastException.
                return NotificationPermissionUtil.onPermissionDialogClick((MyLogger) this.first, (a_2) this.second, (DialogInterface) p1, (Integer) p2);
        }
    }
}
