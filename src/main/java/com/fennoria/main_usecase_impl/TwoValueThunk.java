/*
 * Defers a call that takes an int selection and two objects. The constructor captures them with a
 * kind, and invoke casts first and second to the types the chosen branch expects and returns that
 * call's result. Kind 0 forwards to MoveTabPresenterImpl.describeTabMove; every other kind
 * forwards to BsTimelineViewModel.getMuteStatus2.
 */
package com.fennoria.main_usecase_impl;

import com.fennoria.domain.MuteCheckResult;
import com.fennoria.domain.PaneInfo;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;

import functions.NoArgFunction;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

// Runs one of two calls on the bound selection and values, chosen by kind.
public final class TwoValueThunk implements NoArgFunction {
    public final int kind;
    public final int selection;
    public final Object first;
    public final Object second;

    public TwoValueThunk(int selection, int kind, Object first, Object second) {
        this.kind = kind;
        this.selection = selection;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return MoveTabPresenterImpl.describeTabMove(selection,
                        (PaneInfo) first, (String) second);
            default:
                return BsTimelineViewModel.getMuteStatus2(
                        selection, (MuteCheckResult) first,
                        (FeedDefsFeedViewPost) second);
        }
    }
}
