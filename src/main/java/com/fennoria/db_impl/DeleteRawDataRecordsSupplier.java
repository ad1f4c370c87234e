package com.fennoria.db_impl;

import functions.NoArgFunction;

public final class DeleteRawDataRecordsSupplier implements NoArgFunction {

    @Override // functions.NoArgFunction
    public final Object invoke() {
        // Every instance returns the same no-matches message; the class holds no state.
        return SQLiteRawDataStore$deleteRawDataRecords$2.noMatchesMessage();
    }
}
