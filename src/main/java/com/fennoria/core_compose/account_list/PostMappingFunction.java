/*
 * Selects one of five mappings by the kind given at construction, and each case casts the argument
 * to the type it needs, so a wrong argument type for a kind throws ClassCastException. Kinds 0 and
 * 1 compute account and post keys, kind 2 appends "UT" to a format builder, kind 3 packs an Offset
 * into a PackedSize, and the rest turn a LoadState into a Boolean.
 */
package com.fennoria.core_compose.account_list;

import kotlin.Unit;

import com.fennoria.domain.TPAccount;
import com.fennoria.pf_bsky.timeline.compose.BsPostItemKt;

import format.ChannelFlowScope;

import kotlin.jvm.functions.Function1;

import layout.Offset;

import paging.LoadState;

import units.PackedSize;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

// Shared lambda class: kind selects which body runs.
public final class PostMappingFunction implements Function1 {
    public final int kind;

    public PostMappingFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        int i = this.kind;
        switch (i) {
            case 0: {
                return AccountListScreenKt.accountKey((TPAccount)arg);
            }
            case 1: {
                return BsPostItemKt.postKey((FeedDefsFeedViewPost)arg);
            }
            case 2: {
                ChannelFlowScope.ChannelFlowScopeBuilder builder = (ChannelFlowScope.ChannelFlowScopeBuilder)arg;
                builder.appendText("UT");
                return Unit.INSTANCE;
            }
            case 3: {
                // Rounds both coordinates, clamps them at zero and packs them into one long.
                Offset offset = (Offset)arg;
                float x = offset.x;
                float y = offset.y;
                int left = Math.round(x);
                if (left < 0) left = 0;
                int top = Math.round(y);
                if (top < 0) top = 0;
                // Example: Offset(12.6, -3.2) rounds to 13 and -3, and the clamp turns -3 into 0,
                // so the result holds 13 in the upper 32 bits and 0 in the lower; the mask keeps a
                // value's sign bits from spilling into the upper half.
                return new PackedSize(((long)left << 32) | ((long)top & 0xFFFFFFFFL));
            }
            default: {
                LoadState state = (LoadState)arg;
                boolean defaultResult = false;
                // A null state gives true, status 2 gives false, and any other status gives true,
                // boxed as a Boolean.
                if (state != null) {
                    int type = state.status;
                    defaultResult = type == 2 ? true : false;
                }
                boolean notEqual = !defaultResult;
                return notEqual;
            }
        }
    }
}
