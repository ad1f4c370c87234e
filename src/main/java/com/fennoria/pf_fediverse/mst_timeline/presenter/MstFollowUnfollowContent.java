/*
 * Supplies two-argument content for a Composer and an Integer, in one of two modes set by
 * constructor. Tag 0 renders the follow/unfollow dialog through MstFollowUnfollowPresenter2 with a
 * PagerFragmentViewModel and a dismiss action. Tag 1 calls x.l_2.b with a renderer, state and
 * callback. In both modes the stored index is passed through, and the fields are reused under
 * different types, so invoke() casts them by tag.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import com.fennoria.pf_api.PagerFragmentViewModel;

import i1.j2_2;

import kq.p_2;

import androidx.compose.runtime.Composer;

import vp.c0_2;
import vp.e_2;

import y1.j_2;

public final class MstFollowUnfollowContent implements p_2 {
    public final int index;
    /**
     * Holds the PagerFragmentViewModel in tag 0 and an x.c_2 in tag 1.
     */
    public final Object kind;
    public final Object renderer;
    public final int tag;
    /**
     * Holds a kq.a_2 dismiss action in tag 0 and a kq.l_2 callback in tag 1.
     */
    public final e_2 tab;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i2 = this.tag;
        if (i2 == 0) {
            return MstFollowUnfollowPresenter2.renderFollowUnfollowDialog((MstFollowUnfollowPresenter2) this.renderer, (PagerFragmentViewModel) this.kind, (kq.a_2) this.tab, this.index, (Composer) obj, (Integer) obj2);
        }
        // Tag 1 passes j2_2.b(1) in place of the incoming Integer. That Integer is still cast and
        // dereferenced just below, so a null or non-Integer second argument throws there.
        j_2 renderer = (j_2) this.renderer;
        x.c_2 state = (x.c_2) this.kind;
        kq.l_2 callback = (kq.l_2) this.tab;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        x.l_2.b(renderer, state, callback, composer, j2_2.b(1), this.index);
        // Tag 1 always returns c0_2.a rather than a value from the call.
        return c0_2.a;
    }

    /**
     * Of the two int arguments, only index is stored, and invoke() passes it last to x.l_2.b.
     */
    public MstFollowUnfollowContent(j_2 renderer, x.c_2 state, kq.l_2 callback, int i, int index) {
        this.tag = 1;
        this.renderer = renderer;
        this.kind = state;
        this.tab = callback;
        this.index = index;
    }

    public MstFollowUnfollowContent(MstFollowUnfollowPresenter2 mstFollowUnfollowPresenter2, PagerFragmentViewModel pagerFragmentViewModel, kq.a_2 onDismiss, int index) {
        this.tag = 0;
        this.renderer = mstFollowUnfollowPresenter2;
        this.kind = pagerFragmentViewModel;
        this.tab = onDismiss;
        this.index = index;
    }
}
