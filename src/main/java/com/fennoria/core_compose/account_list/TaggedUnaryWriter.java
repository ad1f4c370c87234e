/*
 * Selects by kind: account info for kind 0, post time for kind 1, and for every other kind it
 * appends the single literal character 't' to a format builder and returns Unit. Each case casts
 * its argument, so the argument type must match the kind.
 */
package com.fennoria.core_compose.account_list;

import kotlin.Unit;

import com.fennoria.domain.TPAccount;
import com.fennoria.pf_bsky.timeline.compose.BsPostItemKt;

import format.ChannelFlowScope;
import format.ModuleRegistry;

import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

// Shared lambda class: kind selects which body runs.
public final class TaggedUnaryWriter implements Function1 {
    public final int kind;

    public TaggedUnaryWriter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        int i = this.kind;
        switch (i) {
            case 0: return AccountListScreenKt.accountInfo((TPAccount)arg);
            case 1: return BsPostItemKt.postTime((FeedDefsFeedViewPost)arg);
            default: {
                ChannelFlowScope.ChannelFlowScopeBuilder builder = (ChannelFlowScope.ChannelFlowScopeBuilder)arg;
                ModuleRegistry.appendChar(builder, 't');
                return Unit.INSTANCE;
            }
        }
    }
}
