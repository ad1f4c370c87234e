/*
 * Defers a call to one of two static helpers until invoked, holding their three arguments untyped.
 * Index 0 passes a detailed profile, a BsProfileScreenListener and a callback to
 * showUserVideoPosts. Any other index passes a Function2 and two further values to
 * invokeLongClickAction.
 */
package com.fennoria.pf_bsky.profile.presenter;

import com.fennoria.pf_bsky.profile.BsProfileScreenListener;
import com.fennoria.pf_bsky.timeline.compose.BsBodyAreaKt;

import f2.d_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

import y3.l_2;

public final class ProfileOtherMenuDialogAction implements Function0 {
    // Selects which target invoke() forwards to.
    public final int index;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Values are stored in the order given and cast only in invoke(). A wrong type for the chosen
     * index therefore fails there with ClassCastException, not here.
     */
    public ProfileOtherMenuDialogAction(Object obj, Object obj2, Object obj3, int i) {
        this.index = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return BsProfileOtherMenuPresenterKt.showUserVideoPosts((ActorDefsProfileViewDetailed) this.first, (BsProfileScreenListener) this.second, (Function0) this.third);
            default:
                // Every index other than 0 reaches this branch, and the Function2 must come first.
                return BsBodyAreaKt.invokeLongClickAction((Function2) this.first, (d_2) this.second, (l_2) this.third);
        }
    }
}
