/*
 * Stateless; invoke() returns whatever deleteLogText() produces, computed anew on each call.
 */
package com.fennoria.db_impl;

public final class DeleteTabRecordsThunk implements kq.a_2 {
    @Override
    public final Object invoke() {
        return TabDataStoreImpl$deleteTabRecordsAsync$1.deleteLogText();
    }
}
