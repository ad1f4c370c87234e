package com.fennoria.db_impl;

import functions.NoArgFunction;

public final class DeleteOldTabRecordsSupplier implements NoArgFunction {
    @Override
    public final Object invoke() {
        return DatabaseRepositoryImpl$deleteOldTabRecords$2.rawDataDeletedMessage();
    }
}
