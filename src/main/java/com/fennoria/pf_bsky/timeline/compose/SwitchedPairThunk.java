package com.fennoria.pf_bsky.timeline.compose;

import com.fennoria.profile_edit_mst.MstProfileEditActivityViewModel;

import kq.NoArgFunction;
import kq.OneArgFunction;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

/**
 * Two-operand thunk. Discriminator 0 selects the threadgate click handler, and every other value
 * describes an account from two strings.
 */
public final class SwitchedPairThunk implements NoArgFunction {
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
                return BsActionButtonWithThreadgateIconAreaKt.onThreadgateIconClick((OneArgFunction)operandA, (FeedDefsFeedViewPost)operandB);
            default:
                // Both operands must be strings here, in the same order the caller stored them.
                return MstProfileEditActivityViewModel.describeAccount((String)operandA, (String)operandB);
        }
    }

    public final int discriminator;
}
