/*
 * Two-argument invoke around one captured value. Id 0 casts it to kq.a_2 and passes it with a
 * Composer and Integer to renderMenuFooter. Any other id casts it to eu.a_2 and passes it with a
 * DialogInterface and Integer to onAttachDialogItemClick.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import android.content.DialogInterface;

import androidx.compose.runtime.Composer;

import com.fennoria.publish_common.usecase.FileAttachUIDelegate;

import kq.p_2;

public final class MkyNotificationLongClickLambda implements p_2 {
    public final int $id;
    public final Object $captured0;

    /**
     * The captured value comes first and the id last; its type must suit the branch the id
     * selects, or the cast fails when invoke runs.
     */
    public MkyNotificationLongClickLambda(Object obj, int i) {
        this.$id = i;
        this.$captured0 = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // $id selects which lambda body runs
        switch (this.$id) {
            case 0:
                return MkyNotificationLongClickMenuPresenterKt.renderMenuFooter((kq.a_2) this.$captured0, (Composer) obj, (Integer) obj2);
            default:
                return FileAttachUIDelegate.onAttachDialogItemClick((eu.a_2) this.$captured0, (DialogInterface) obj, (Integer) obj2);
        }
    }
}
