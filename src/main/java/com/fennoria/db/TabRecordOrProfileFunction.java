/*
 * Three callbacks chosen by kind, with no captured target. Kind 0 forwards a listener to
 * TabRecordQueries.emitUpdatedTables, kind 1 passes text to BsProfileScreenKt.onProfileTextClick,
 * and any other kind passes it to NotificationItemKt.onLinkClick.
 */
package com.fennoria.db;

import com.fennoria.pf_bsky.profile.BsProfileScreenKt;
import com.fennoria.pf_bsky.timeline.compose.NotificationItemKt;

import kotlin.jvm.functions.Function1;

public final class TabRecordOrProfileFunction implements Function1 {
    public final int kind;
    public TabRecordOrProfileFunction(int kind) { this.kind = kind; }
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: return TabRecordQueries.emitUpdatedTables((Function1) obj);
            case 1: return BsProfileScreenKt.onProfileTextClick((String) obj);
            default: return NotificationItemKt.onLinkClick((String) obj);
        }
    }
}
