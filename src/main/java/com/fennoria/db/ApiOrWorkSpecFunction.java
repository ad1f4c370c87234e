/*
 * Selects one of three behaviours by the case index fixed at construction. Case 0 forwards to
 * ApiCallHistoryQueries.createTable, and case 1 forwards a profile to
 * BsListMembersDialogKt.onUserClick. Any other value queries the given connection and collects
 * every distinct work_spec_id from SystemIdInfo into a list. Anything thrown is rethrown unchanged
 * through sneakyThrow, so checked exceptions escape invoke even though Function1 declares none.
 */
package com.fennoria.db;

import com.fennoria.pf_bsky.lists.compose.BsListMembersDialogKt;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import q9.a_2;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

public final class ApiOrWorkSpecFunction implements Function1 {
    public final int caseIndex;

    public ApiOrWorkSpecFunction(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            int i = this.caseIndex;
            if (i == 0) {
                return ApiCallHistoryQueries.createTable((Function1) obj);
            }
            if (i == 1) {
                return BsListMembersDialogKt.onUserClick((ActorDefsProfileViewBasic) obj);
            }
            a_2 connection = (a_2) obj;
            q9.c_2 statement = connection.e1("SELECT DISTINCT work_spec_id FROM SystemIdInfo");
            ArrayList list;
            try {
                list = new ArrayList<>();
                // Steps row by row until Y0 returns false and reads column 0 of each row. An empty
                // table yields an empty list.
                while (statement.Y0()) {
                    list.add(statement.N0(0));
                }
            } finally {
                // Closing in finally releases the statement even when a read fails partway
                // through.
                statement.close();
            }
            return list;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the statement without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
