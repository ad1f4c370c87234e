/*
 * Two-argument invoke with three bodies chosen by id. Id 0 puts a pair of Strings through
 * MisskeyDBLoader2.putMapEntry with a captured HashMap. Id 1 hands a MkyVisibilityType and a
 * Boolean with two captured l_2 values to invokeSelectCallbacks. Any other id has a captured e_2
 * compose a captured x.c_2 with the given Composer.
 */
package com.fennoria.pf_fediverse.mky_timeline.loader;

import androidx.compose.runtime.Composer;

import com.fennoria.domain_fediverse.MkyVisibilityType;
import com.fennoria.publish_mky.cmp.presenter.MkyVisibilitySelectDialogPresenter;

import i1.j2_2;

import java.util.HashMap;

import kq.l_2;
import kq.p_2;

import vp.c0_2;

import x.e_2;

public final class MisskeyDBLoaderDispatcher implements p_2 {
    public final int $id;
    public final Object $captured0;
    public final Object $captured1;

    public MisskeyDBLoaderDispatcher(int i, Object obj, Object obj2) {
        this.$id = i;
        this.$captured0 = obj;
        this.$captured1 = obj2;
    }

    public MisskeyDBLoaderDispatcher(e_2 composableLambdaHolder, x.c_2 content, int i) {
        // Fixing the id at 2 routes every call to the default branch, the one that expects an e_2
        // and an x.c_2 in the captured slots.
        this(2, composableLambdaHolder, content);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // $id selects which lambda body runs
        switch (this.$id) {
            case 0:
                return MisskeyDBLoader2.putMapEntry((HashMap) this.$captured0, (MisskeyDBLoader2) this.$captured1, (String) obj, (String) obj2);
            case 1:
                return MkyVisibilitySelectDialogPresenter.invokeSelectCallbacks((l_2) this.$captured0, (l_2) this.$captured1, (MkyVisibilityType) obj, (Boolean) obj2);
            default:
                ((Integer) obj2).getClass();
                ((e_2) this.$captured0).a((x.c_2) this.$captured1, (Composer) obj, j2_2.b(1));
                return c0_2.a;
        }
    }
}
