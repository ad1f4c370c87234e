/*
 * Selects one of five mappings by its construction-time kind: an account label and a post author
 * for kinds 0 and 1, registration of two collectors on a producer scope for kind 2, an optional
 * "GMT" part for a format builder for kind 3, and conversion of a Rect4 into a FocusResult for any
 * other kind.
 */
package com.fennoria.core_compose.account_list;

import kotlin.Unit;

import collectors.ChannelCollectors;
import collectors.ChannelState;

import com.fennoria.domain.TPAccount;
import com.fennoria.pf_bsky.timeline.compose.BsPostItemKt;

import focus.FocusResult;

import format.ChannelFlowScope;
import format.ModuleRegistry;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Set;

import layout.Rect4;

import producer.ConsumerKey;
import producer.ProducerKey;
import producer.ProducerScope;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

// Shared lambda class: kind selects which body runs.
public final class PostStateMapper implements Function1 {
    public final int kind;

    public PostStateMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        int i = this.kind;
        switch (i) {
            case 0: return AccountListScreenKt.accountLabel((TPAccount)arg);
            case 1: return BsPostItemKt.postAuthor((FeedDefsFeedViewPost)arg);
            case 2: {
                ProducerScope scope = (ProducerScope)arg;
                // The scope's state must be a ChannelState, and its items list and keys set are
                // handed to both collectors, so both are built from the same two objects and are
                // registered in the order producer first, consumer second.
                ChannelState state = (ChannelState)scope.state;
                ArrayList items = state.items;
                Set keys = state.keys;
                ChannelCollectors.FirstCollector first =
                    new ChannelCollectors.FirstCollector(scope, items, keys, null);
                scope.register(ProducerKey.INSTANCE, first);
                ChannelCollectors.SecondCollector second =
                    new ChannelCollectors.SecondCollector(scope, items, keys, null);
                scope.register(ConsumerKey.INSTANCE, second);
                return Unit.INSTANCE;
            }
            case 3: {
                ChannelFlowScope.ChannelFlowScopeBuilder builder = (ChannelFlowScope.ChannelFlowScopeBuilder)arg;
                // The optional part is given the text "GMT" and a TaggedUnaryAccessor of kind 2,
                // whose body appends an offset read through ResourceHolder.lazyReader.
                ModuleRegistry.appendOptional(builder, "GMT", new TaggedUnaryAccessor(2));
                return Unit.INSTANCE;
            }
            default: {
                Rect4 rect = (Rect4)arg;
                return new FocusResult(rect.left, rect.top, rect.right, rect.bottom);
            }
        }
    }
}
