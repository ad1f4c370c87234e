/*
 * Wraps DatabaseRepositoryImpl$deleteOldTabRecords$2.rawDataDeletedMessage as a Kotlin Function0,
 * so each invoke returns that static call's result.
 */
package com.fennoria.db_impl;

import kotlin.jvm.functions.Function0;

public final class DeleteOldTabRecordsSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return DatabaseRepositoryImpl$deleteOldTabRecords$2.rawDataDeletedMessage();
    }
}
