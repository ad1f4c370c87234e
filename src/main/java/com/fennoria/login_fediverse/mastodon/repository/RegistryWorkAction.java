/*
 * Applies a captured target to one argument in one of three ways picked by kind. Kind 0 tests a
 * String against an MstInstanceClientRegistryInfo. Kind 1 deletes the SystemIdInfo rows for a work
 * spec id over an SQLite connection. Any other kind stores the argument in the MutableState held
 * in the target's b field.
 */
package com.fennoria.login_fediverse.mastodon.repository;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.fennoria.core_fediverse.MstInstanceClientRegistryInfo;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Function adapter; kind selects the call target.
public final class RegistryWorkAction implements Function1 {
    public final int kind;

    public final Object target;

    public RegistryWorkAction(Object receiver, int kind) {
        this.kind = kind;
        this.target = receiver;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                return MstInstanceClientRegistryRepository.matchesInstanceName((String) target, (MstInstanceClientRegistryInfo) arg);
            case 1:
                String workSpecId = (String) target;
                SQLiteConnection connection = (SQLiteConnection) arg;
                SQLiteStatement _stmt = connection.prepare("DELETE FROM SystemIdInfo where work_spec_id=?");
                try {
                    // SQLite parameter indexes start at 1. step runs the DELETE once, and finally
                    // closes the statement even if binding or stepping throws.
                    _stmt.bindText(1, workSpecId);
                    _stmt.step();
                    return Unit.INSTANCE;
                } finally {
                    _stmt.close();
                }
            default:
                xa.d_2 scrollController = (xa.d_2) target;
                ya.d_2 stateValue = (ya.d_2) arg;
                ((MutableState) scrollController.b).setValue(stateValue);
                return Unit.INSTANCE;
        }
    }
}
