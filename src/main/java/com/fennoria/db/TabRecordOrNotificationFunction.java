/*
 * Four callbacks chosen by kind, with no captured target: forwarding to
 * TabRecordQueries.emitInsertedTables, a notification text click, a call to h3.g0_2.f with 0, and
 * a blank check through EmojiPaletteParser.isNotBlank.
 */
package com.fennoria.db;

import com.fennoria.custom_emoji_picker.deck_bulk_add.EmojiPaletteParser;
import com.fennoria.pf_bsky.timeline.compose.NotificationItemKt;

import kotlin.jvm.functions.Function1;

public final class TabRecordOrNotificationFunction implements Function1 {
    public final int kind;
    public TabRecordOrNotificationFunction(int kind) { this.kind = kind; }
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: return TabRecordQueries.emitInsertedTables((Function1) obj);
            case 1: return NotificationItemKt.onTextClick((String) obj);
            case 2:
                // Whatever f does, this branch returns vp.c0_2.a.
                h3.g0_2.f((h3.j0_2) obj, 0);
                return vp.c0_2.a;
            default: return EmojiPaletteParser.isNotBlank((String) obj);
        }
    }
}
