/*
 * Maps a value by kind. Kind 0 computes a content type for a feed post, and any other value
 * unpacks an IntOffsetValue into a FloatVector2 built from its two int halves.
 */
package com.fennoria.pf_bsky.timeline.compose;

import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class SwitchedPostMapper implements Function1 {
    public SwitchedPostMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object result) {
        switch (kind) {
            case 0:
                return BsPostItemKt.postContentType((FeedDefsFeedViewPost)result);
            default: {
                y3.IntOffsetValue packed = (y3.IntOffsetValue)result;
                long bits = packed.packedValue;
                // high and low 32 bits each hold an int
                return new widget.FloatVector2((int)(bits >> 32), (int)(bits & 4294967295L));
            }
        }
    }

    public final int kind;
}
