/*
 * Stores three untyped values and, on invoke, passes them to one of two actions chosen by variant,
 * so one class serves both list deletion and the user debug menu. The fields are cast only when
 * invoked. A wrong type therefore shows up then as ClassCastException, not at construction.
 */
package com.fennoria.pf_bsky.lists.presenter;

import com.fennoria.pf_bsky.lists.BsListsViewModel;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_bsky.timeline.presenter.BsUserLongClickMenuPresenter;
import com.fennoria.pf_bsky.timeline.presenter.BsUserLongClickMenuPresenterKt;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView;

// One lambda class shared by several call sites; variant picks the target.
public final class BsListLongClickMenuThunk
implements Function0 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;

    public BsListLongClickMenuThunk(Object first, Object second, Object third, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return BsListLongClickMenuPresenterKt.deleteListAction((BsListsViewModel)this.first, (GraphDefsListView)this.second, (Function0)this.third);
            // Any non-zero variant expects first to be a user, second a
            // BsUserLongClickMenuPresenter and third a BsTimelineViewModel.
            default:
                return BsUserLongClickMenuPresenterKt.onShowDebugMenuClick((ActorDefsProfileViewBasic)this.first, (BsUserLongClickMenuPresenter)this.second, (BsTimelineViewModel)this.third);
        }
    }
}
