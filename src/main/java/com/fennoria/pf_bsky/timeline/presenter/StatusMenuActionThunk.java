/*
 * Stores three operands and a kind, and on invoke forwards them to one of three handlers. Kind 0
 * goes to the status tap menu handler with a timeline view model, a post and a callback. Kind 1
 * goes to the list toggle handler with a list-member presenter, list info and a user. Any other
 * kind goes to the toot long-click menu handler with a view model, a status and a callback.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyListMemberPresenter;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootLongClickMenuPresenterKt;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Status;

import misskey.ListInfo;

import misskeymodel.MisskeyUser;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class StatusMenuActionThunk implements Function0 {
    public final int kind;
    public final Object item1;
    public final Object item2;
    public final Object item3;

    /**
     * Kind is last; the same item slots hold different types per branch, so the objects given here
     * must match the kind, or invoke throws ClassCastException.
     */
    public StatusMenuActionThunk(Object obj, Object obj2, Object obj3, int kind) {
        this.kind = kind;
        this.item1 = obj;
        this.item2 = obj2;
        this.item3 = obj3;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BsStatusTapMenuPresenterKt.onStatusTapMenuSelected((BsTimelineViewModel) item1,
                        (FeedDefsFeedViewPost) item2, (Function0) item3);
            case 1:
                return MkyListMemberPresenter.onListToggled((MkyListMemberPresenter) item1, (ListInfo) item2,
                        (MisskeyUser) item3);
            default:
                return MstTootLongClickMenuPresenterKt.onTootLongClickMenuSelected((MstTimelineViewModel) item1,
                        (Status) item2, (Function0) item3);
        }
    }
}
