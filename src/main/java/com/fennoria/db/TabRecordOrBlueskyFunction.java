package com.fennoria.db;

import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;

import kq.l_2;
import kq.q_2;

/**
 * Target is a q_2 mapper for kind 0 and the view model for every other kind.
 */
public final class TabRecordOrBlueskyFunction implements l_2 {
    public final int kind;
    public final Object target;
    public TabRecordOrBlueskyFunction(Object target, int kind) { this.kind = kind; this.target = target; }
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: return TabRecordQueries.mapTabRecordRowByAccount((q_2) this.target, (ua.c_2) obj);
            default: return BlueskyPublishViewModel.onEmojiPicked((BlueskyPublishViewModel) this.target, (String) obj);
        }
    }
}
