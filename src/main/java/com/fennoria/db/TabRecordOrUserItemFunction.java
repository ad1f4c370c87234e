/*
 * Three callbacks chosen by kind, with no captured target. Kind 0 maps a cursor through
 * TabRecordQueries.mapCountValue, kind 1 passes an iw.b_2 to MkyUserItemKt.ignoreUser, and others
 * pass a wr.f_2 to MastodonClient.Builder.b.
 */
package com.fennoria.db;

import com.fennoria.pf_fediverse.mky_timeline.compose.MkyUserItemKt;

import kotlin.jvm.functions.Function1;

import torvanix.MastodonClient;

public final class TabRecordOrUserItemFunction implements Function1 {
    public final int kind;
    public TabRecordOrUserItemFunction(int kind) { this.kind = kind; }
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: return TabRecordQueries.mapCountValue((app.cash.sqldelight.db.SqlCursor) obj);
            case 1: return MkyUserItemKt.ignoreUser((iw.b_2) obj);
            default: return MastodonClient.Builder.b((wr.f_2) obj);
        }
    }
}
