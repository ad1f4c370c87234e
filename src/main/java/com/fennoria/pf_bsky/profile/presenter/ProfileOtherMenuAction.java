/*
 * Holds three values and an index and, on invoke(), either forwards them to one of two static
 * helpers or builds a text. Index 0 calls copyProfileText with a detailed profile and two
 * callbacks. Index 1 calls debugJsonDumpAction with a view model, a callback and a JSON viewer
 * presenter. Any other index builds a conflict message that names both stored values.
 */
package com.fennoria.pf_bsky.profile.presenter;

import ai.f_2;

import com.fennoria.core_compose.SimpleJsonViewerPresenter;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserLongClickMenuPresenterKt;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

public final class ProfileOtherMenuAction implements Function0 {
    // Selects which target invoke() forwards to.
    public final int index;
    public final Object second;
    public final Object first;
    public final Object third;

    /**
     * The first argument is stored in the field named second and the second in first. invoke()
     * relies on this layout, so constructor calls must keep that order.
     */
    public ProfileOtherMenuAction(Object obj, Object obj2, Object obj3, int i) {
        this.index = i;
        this.second = obj;
        this.first = obj2;
        this.third = obj3;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // The profile comes from the constructor's first argument, and the two callbacks
                // from its second and third.
                return BsProfileOtherMenuPresenterKt.copyProfileText((ActorDefsProfileViewDetailed) this.second, (Function0) this.first, (Function0) this.third);
            case 1:
                return MkyUserLongClickMenuPresenterKt.debugJsonDumpAction((MkyTimelineViewModel) this.second, (Function0) this.first, (SimpleJsonViewerPresenter) this.third);
            default:
                kr.q_2.a_2 holder = (kr.q_2.a_2) this.third;
                // The builder gets the constructor's first argument and then its second. For
                // values 1 and 2 it holds the text Attempting to assign conflicting values '1' and
                // '2' to field ' before it is passed on with the holder's c value and a closing
                // quote.
                return f_2.c(new StringBuilder("Attempting to assign conflicting values '").append(this.second)
                        .append("' and '").append(this.first).append("' to field '"), holder.this$0.c, '\'');
        }
    }
}
