/*
 * Holds two no-argument actions picked by mode. One is a long-click handler for a conversation.
 * The other obtains a database from target using the name in arg and sets it to read-only query
 * mode before returning it.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose;

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;

import functions.NoArgFunction;

import torvanix.api.entity.Conversation;

import sql.QueryUtil;

import sqlite.SupportDatabase;

public final class MstConversationItemAction implements NoArgFunction {
    public final int mode;
    public final Object target;
    public final Object arg;

    public MstConversationItemAction(int mode, Object target, Object arg) {
        this.mode = mode;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return MstConversationItemKt.onConversationLongClick((MstTimelineScreenListener) this.target, (Conversation) this.arg);
            default:
                SupportDatabase _roomDb = ((androidx.room.b_2.a_2) this.target).a((String) this.arg);
                // the opened database only accepts read queries
                QueryUtil.execSQL(_roomDb, "PRAGMA query_only = 1");
                return _roomDb;
        }
    }
}
