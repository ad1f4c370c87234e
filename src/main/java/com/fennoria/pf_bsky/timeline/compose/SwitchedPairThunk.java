/*
 * Defers one of two calls over two stored operands. Selector 0 passes a click callback and a feed
 * post to the threadgate icon handler, and any other value passes two Strings to
 * MstProfileEditActivityViewModel.describeAccount. The casts run at invoke time, so the operands
 * must match the selector chosen at construction.
 */
package com.fennoria.pf_bsky.timeline.compose;

import com.fennoria.profile_edit_mst.MstProfileEditActivityViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class SwitchedPairThunk implements Function0 {
    public final Object operandA;
    public final Object operandB;

    public SwitchedPairThunk(int discriminator, Object operandA, Object operandB) {
        this.discriminator = discriminator;
        this.operandA = operandA;
        this.operandB = operandB;
    }

    @Override
    public final Object invoke() {
        switch (discriminator) {
            case 0:
                return BsActionButtonWithThreadgateIconAreaKt.onThreadgateIconClick((Function1)operandA, (FeedDefsFeedViewPost)operandB);
            default:
                return MstProfileEditActivityViewModel.describeAccount((String)operandA, (String)operandB);
        }
    }

    public final int discriminator;
}
