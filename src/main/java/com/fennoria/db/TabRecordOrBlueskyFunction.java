/*
 * Two callbacks chosen by kind around a captured target. Kind 0 maps a cursor row through
 * TabRecordQueries.mapTabRecordRowByAccount. Any other kind sends a picked emoji string to the
 * view model, so kind alone decides how target is cast.
 */
package com.fennoria.db;

import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Target is a Function3 mapper for kind 0 and the view model for every other kind.
 */
public final class TabRecordOrBlueskyFunction implements Function1 {
    public final int kind;
    public final Object target;
    public TabRecordOrBlueskyFunction(Object target, int kind) { this.kind = kind; this.target = target; }
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: return TabRecordQueries.mapTabRecordRowByAccount((Function3) this.target, (app.cash.sqldelight.db.SqlCursor) obj);
            default: return BlueskyPublishViewModel.onEmojiPicked((BlueskyPublishViewModel) this.target, (String) obj);
        }
    }
}
