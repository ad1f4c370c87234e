/*
 * Routes a two-argument call by id: id 0 hands the target, cast to kq.a_2, to
 * themeSelectionDialogBody, and any other id hands it, cast to PublishDelegate, to
 * saveDraftAndFinish.
 */
package com.fennoria.core_compose;

import android.content.DialogInterface;

import androidx.compose.runtime.Composer;

import com.fennoria.publish_common.presenter.PublishDelegate;

public final class DialogActionDispatcher implements kq.p_2 {
    public final int _id;
    public final Object $tmp0;

    /**
     * Nothing checks the target here; a type that does not match the id fails with
     * ClassCastException only once invoke casts it.
     */
    public DialogActionDispatcher(Object target, int id) {
            this._id = id;
            this.$tmp0 = target;
        }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this._id) {
            case 0:
                return ThemeSelectionDialogKt.themeSelectionDialogBody((kq.a_2) this.$tmp0, (Composer) first, (Integer) second);
            default:
                return PublishDelegate.saveDraftAndFinish((PublishDelegate) this.$tmp0, (DialogInterface) first, (Integer) second);
        }
    }
}
