/*
 * Runs one of two two-argument callbacks chosen by kind. Kind 0 forwards an account and a string
 * to MisskeyPublishScreenKt.noopAccountString. Any other kind turns a page state into the result
 * of wp.b0_2.g over four keyed pairs: pagetitle, lastloaded, bundle and scrollOffset.
 */
package com.fennoria.publish_mky.cmp;

import android.os.Bundle;

import com.fennoria.custom_emoji_picker.ActionSupplier;
import com.fennoria.domain.TPAccount;

public final class MisskeySavedStateFunction implements kq.p_2 {
    public final int kind;

    public MisskeySavedStateFunction(int i) {
        this.kind = i;
    }

    @Override // kq.p_2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return MisskeyPublishScreenKt.noopAccountString((TPAccount) obj, (String) obj2);
            default:
                v1.p_2 composerStateHolder = (v1.p_2) obj;
                ik.a0_2 pageState = (ik.a0_2) obj2;
                // Calling getClass() on a null argument throws NullPointerException, so both
                // inputs must be non-null.
                composerStateHolder.getClass();
                pageState.getClass();
                i1.r1_2 snapshotState = pageState.g;
                ik.i_2 scrollSnapshot = (ik.i_2) ((i1.h3_2) snapshotState).getValue();
                vp.m_2 emptyPair = null;
                // With no snapshot, both bundle and the later scrollOffset value are null.
                Bundle bundle = scrollSnapshot != null ? scrollSnapshot.a() : null;
                // The supplier is handed off before the pairs are built, and it gets the same
                // bundle that is stored under the bundle key.
                hk.a_2.c.b(new ActionSupplier(2, pageState, bundle));
                vp.m_2 titlePair = new vp.m_2<>("pagetitle", (String) ((i1.h3_2) pageState.d).getValue());
                vp.m_2 lastLoadedPair = new vp.m_2<>("lastloaded", (String) ((i1.h3_2) pageState.a).getValue());
                vp.m_2 bundlePair = new vp.m_2<>("bundle", bundle);
                // The snapshot is read a second time here rather than reusing scrollSnapshot.
                ik.i_2 currentSnapshot = (ik.i_2) ((i1.h3_2) snapshotState).getValue();
                return wp.b0_2.g(titlePair, lastLoadedPair, bundlePair, new vp.m_2<>("scrollOffset", currentSnapshot != null ? currentSnapshot.d() : emptyPair));
        }
    }
}
