/*
 * Defers one of two menu handlers behind a no-argument callback. Kind 0 hands a timeline view
 * model, a feed post and a callback to the status tap submenu handler. Any other kind hands a
 * list, a user and a string array to the list-selection handler.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyListMemberPresenter;

import kotlin.jvm.functions.Function0;

import java.util.List;

import misskeymodel.MisskeyUser;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class ListMemberAction implements Function0 {
    public final int kind;
    public final Object item1;
    public final Object item2;
    public final Object item3;

    /**
     * Kind is the last parameter, and the three operands keep their order into the call, so item3
     * must be a Function0 for kind 0 and a String[] otherwise.
     */
    public ListMemberAction(Object obj, Object obj2, Object obj3, int kind) {
        this.kind = kind;
        this.item1 = obj;
        this.item2 = obj2;
        this.item3 = obj3;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BsStatusTapMenuPresenterKt.onStatusTapSubMenuSelected((BsTimelineViewModel) item1,
                        (FeedDefsFeedViewPost) item2, (Function0) item3);
            default:
                return MkyListMemberPresenter.onListsSelected((List) item1, (MisskeyUser) item2, (String[]) item3);
        }
    }
}
