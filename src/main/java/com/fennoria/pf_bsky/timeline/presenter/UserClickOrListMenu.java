/*
 * Wraps one of two menu actions as a Function0. kind 0 shows a list dialog for an
 * ActorDefsProfileViewBasic user through a BsTimelineViewModel and a Function0. Any other kind
 * shows the JSON of an fw.w_2 through an MkyListsViewModel and a SimpleJsonViewerPresenter. The
 * three Object slots are read differently in each branch, so target is a user in one case and a
 * view model in the other.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.core_compose.SimpleJsonViewerPresenter;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mky_lists.MkyListsViewModel;
import com.fennoria.pf_fediverse.mky_lists.presenter.MkyListLongClickMenuPresenterKt;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

public final class UserClickOrListMenu implements Function0 {
    // selects which menu action this instance runs
    public final int kind;
    public final Object target;
    public final Object owner;
    public final Object extra;

    public UserClickOrListMenu(Object target, Object owner, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    ActorDefsProfileViewBasic user = (ActorDefsProfileViewBasic) this.target;
                    // owner supplies the view model and extra the Function0 here; target is only
                    // the user.
                    return BsUserClickMenuPresenterKt.showListDialog((BsTimelineViewModel) owner, user, (Function0) extra);
                }
            default:
                return MkyListLongClickMenuPresenterKt.showListJson((MkyListsViewModel) this.target, (fw.w_2) owner,
                        (SimpleJsonViewerPresenter) extra);
        }
    }
}
