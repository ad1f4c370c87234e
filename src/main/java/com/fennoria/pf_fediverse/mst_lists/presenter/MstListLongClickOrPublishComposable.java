/*
 * Stores two objects and, on a two-argument invoke, passes them with a Composer and an unboxed
 * int. They go either to MstListLongClickMenuPresenterKt.debugDialogTitleRow as an MstList and a
 * Theme, or to MisskeyPublishScreenKt.composeVisibilityLabel as a MisskeyPublishViewModel and a
 * q3_2.
 */
package com.fennoria.pf_fediverse.mst_lists.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;
import com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import i1.q3_2;

import kq.p_2;

import torvanix.api.entity.MstList;

// Shared lambda body; kind selects which composable is invoked.
public final class MstListLongClickOrPublishComposable implements p_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public MstListLongClickOrPublishComposable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only kind 0 reaches debugDialogTitleRow; every other value goes to
        // composeVisibilityLabel. In both branches obj2 must be a non-null Integer for the
        // unboxing to succeed.
        switch (this.kind) {
            case 0:
                return MstListLongClickMenuPresenterKt.debugDialogTitleRow((MstList) this.first, (Theme) this.second, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return MisskeyPublishScreenKt.composeVisibilityLabel((MisskeyPublishViewModel) this.first, (q3_2) this.second, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
