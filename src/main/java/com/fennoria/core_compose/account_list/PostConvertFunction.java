/*
 * Selects one of four conversions by the kind fixed at construction: account and post content
 * types for kinds 0 and 1, appending the literal "Z" to a format builder for kind 2, and copying a
 * FocusResult's four edges into a Rect4 for every other kind.
 */
package com.fennoria.core_compose.account_list;

import kotlin.Unit;

import com.fennoria.domain.TPAccount;
import com.fennoria.pf_bsky.timeline.compose.BsPostItemKt;

import focus.FocusResult;

import format.ChannelFlowScope;

import kotlin.jvm.functions.Function1;

import layout.Rect4;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

// Shared lambda class: kind selects which body runs.
public final class PostConvertFunction implements Function1 {
    public final int kind;

    public PostConvertFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        int i = this.kind;
        switch (i) {
            case 0: return AccountListScreenKt.accountContentType((TPAccount)arg);
            case 1: return BsPostItemKt.postContentType((FeedDefsFeedViewPost)arg);
            case 2: {
                ChannelFlowScope.ChannelFlowScopeBuilder builder = (ChannelFlowScope.ChannelFlowScopeBuilder)arg;
                builder.appendText("Z");
                return Unit.INSTANCE;
            }
            // Any kind other than 0, 1 or 2 lands here, so for example kind 5 also expects a
            // FocusResult; the default case of PostStateMapper performs the reverse copy.
            default: {
                FocusResult result = (FocusResult)arg;
                return new Rect4(result.left, result.top, result.right, result.bottom);
            }
        }
    }
}
