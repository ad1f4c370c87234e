/*
 * Opens the main and raw-data databases through SqlDriverFactory on first request and keeps one
 * instance of each for the process. Callers can reach them either through the functions or through
 * the matching properties.
 */
package com.fennoria.db_impl

import com.fennoria.db.sqldelight.FennoRiaDatabase

internal object DatabaseProvider {
    /**
     * Volatile lets the unlocked first check see an instance that another thread published.
     */
    @Volatile
    private var mainDatabaseInstance: FennoRiaDatabase? = null
    @Volatile
    private var rawDataDatabaseInstance: FennoRiaDatabase? = null

    // The property forms that callers use beside the functions
    val mainDatabase: FennoRiaDatabase
        /**
         * The JvmName keeps this getter from clashing with the getMainDatabase function on the
         * JVM.
         */
        @JvmName("mainDatabaseProperty") get() = getMainDatabase()

    val rawDataDatabase: FennoRiaDatabase
        @JvmName("rawDataDatabaseProperty") get() = getRawDataDatabase()

    private fun createMainDatabase(): FennoRiaDatabase {
        return FennoRiaDatabase(
            SqlDriverFactory.createDatabaseDriver(
                databaseName = CD.MAIN_DB_NAME,
                schemaVersion = CD.MAIN_DB_VERSION
            )
        )
    }

    private fun createRawDataDatabase(): FennoRiaDatabase {
        return FennoRiaDatabase(
            SqlDriverFactory.createDatabaseDriver(
                databaseName = CD.RAW_DATA_DB_NAME,
                schemaVersion = CD.RAW_DATA_DB_VERSION
            )
        )
    }

    fun getMainDatabase(): FennoRiaDatabase {
        // Created on first call and then reused; creation is locked so that threads calling first
        // at the same time share one database.
        return mainDatabaseInstance ?: synchronized(this) {
            mainDatabaseInstance ?: createMainDatabase().also { mainDatabaseInstance = it }
        }
    }

    /**
     * Uses the same lock as the main database, so creating one database waits while the other is
     * being created.
     */
    fun getRawDataDatabase(): FennoRiaDatabase {
        return rawDataDatabaseInstance ?: synchronized(this) {
            rawDataDatabaseInstance ?: createRawDataDatabase().also { rawDataDatabaseInstance = it }
        }
    }

    @Suppress("unused")
    fun clearForTesting() {
        // Only drops the references; the next get call opens a new database.
        mainDatabaseInstance = null
        rawDataDatabaseInstance = null
    }
}
