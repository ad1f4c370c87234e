/*
 * Routes a one-argument invoke to one of four handlers by kind. Three of them pass the stored
 * target, with the argument cast to String or Boolean, to static functions. The default updates a
 * z1_2 target from a y_2 argument.
 */
package com.fennoria.pf_fediverse.mky_clip_edit_dialog;

import com.google.android.gms.internal.ads.rt0;
import com.fennoria.pf_fediverse.mst_list_edit_dialog.MstListEditDialogScreenKt;
import com.fennoria.pf_fediverse.mst_list_edit_dialog.MstListEditDialogViewModel;
import com.fennoria.publish_common.presenter.PublishDelegate;

import kq.l_2;

import l0.z1_2;

import t2.y_2;

import vp.c0_2;

// Shared lambda class; kind selects which body runs.
public final class MkyClipEditCallbackInvoker implements l_2 {
    public final int kind;
    public final Object target;

    public MkyClipEditCallbackInvoker(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return MkyClipEditDialogScreenKt.c((MkyClipEditDialogViewModel) this.target, (String) obj);
            case 1:
                return MstListEditDialogScreenKt.d((MstListEditDialogViewModel) this.target, (Boolean) obj);
            case 2:
                return PublishDelegate.r((PublishDelegate) this.target, (String) obj);
            // For any kind other than 0 to 2, target's e first receives a value built from the
            // argument with false. Only after that is a() called on the argument.
            default:
                ((z1_2) this.target).e(rt0.g((y_2) obj, false));
                ((y_2) obj).a();
                return c0_2.a;
        }
    }
}
