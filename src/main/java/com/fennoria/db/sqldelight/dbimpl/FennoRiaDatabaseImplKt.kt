/*
 * Ties the public interface to its internal implementation; only these two helpers name
 * FennoRiaDatabaseImpl.
 */
@file:JvmName("FennoRiaDatabaseImplKt")

package com.fennoria.db.sqldelight.dbimpl

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.fennoria.db.sqldelight.FennoRiaDatabase
import kotlin.reflect.KClass

internal fun getSchema(
    kClass: KClass<FennoRiaDatabase>
): SqlSchema<QueryResult.Value<Unit>> {
    return FennoRiaDatabaseImpl.Schema
}

internal fun newInstance(
    kClass: KClass<FennoRiaDatabase>,
    driver: SqlDriver
): FennoRiaDatabase {
    // Each call builds a new instance with fresh query objects.
    return FennoRiaDatabaseImpl(driver)
}
