/*
 * Wraps one captured value and, depending on lambdaId, applies the single argument to it in one of
 * three ways: it updates the dialog's search text state, maps a name-prefix query row, or deletes
 * a workspec row by id over a SQLite connection. The constructor takes lambdaId second, and invoke
 * casts captured and value to the types its branch needs.
 */
package com.fennoria.core_fediverse.user_select;

import com.fennoria.db.FediverseUserInfoQueries;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;
import kq.MapperFunction;

import q9.SQLiteConnection;
import q9.SQLiteStatement;

import ua.SqlCursor;

import kotlin.Unit;

public final class FediverseActionFunction implements Function1 {
    public final int lambdaId;
    public final Object captured;

    public FediverseActionFunction(Object captured, int lambdaId) {
        this.lambdaId = lambdaId;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.lambdaId) {
            case 0:
                return FediverseUserSelectDialogKt.onSearchTextChange((MutableState) this.captured, (String) value);
            case 1:
                return FediverseUserInfoQueries.mapNamePrefixRow((MapperFunction) this.captured, (SqlCursor) value);
            // Any lambdaId other than 0 or 1 treats captured as the row id and value as the open
            // connection.
            default:
                String id = (String) this.captured;
                SQLiteConnection connection = (SQLiteConnection) value;
                SQLiteStatement statement = connection.prepare("DELETE FROM workspec WHERE id=?");
                try {
                    statement.bindText(1, id);
                    statement.step();
                } finally {
                    statement.close();
                }
                return Unit.INSTANCE;
        }
    }
}
