/*
 * A stateless no-argument function that, on each invoke, returns the message from
 * SQLiteRawDataStore$deleteRawDataRecords$2.noMatchesMessage.
 */
package com.fennoria.db_impl;

import kotlin.jvm.functions.Function0;

public final class DeleteRawDataRecordsSupplier implements Function0 {

    @Override // functions.NoArgFunction
    public final Object invoke() {
        return SQLiteRawDataStore$deleteRawDataRecords$2.noMatchesMessage();
    }
}
