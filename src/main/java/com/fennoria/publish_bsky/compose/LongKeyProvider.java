/*
 * Lazily builds a message from a stored long key. Kind 0 returns the publish view model's
 * background-post description, and any other kind returns the merger's duplicate-skip message.
 */
package com.fennoria.publish_bsky.compose;

import com.fennoria.timeline_repository_base.merger.MergerDelegate;

public final class LongKeyProvider implements kq.Function0 {
    public final int kind;
    public final long key;

    public LongKeyProvider(long key, int kind) {
        this.kind = kind;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return BlueskyPublishViewModel.describeBackgroundPost(this.key);
            default:
                return MergerDelegate.formatDuplicateSkipMessage(this.key);
        }
    }
}
