package com.fennoria.db_impl

import com.fennoria.db.sqldelight.FennoRiaDatabase

internal object DatabaseProvider {
    private var mainDatabase: FennoRiaDatabase? = null
    private var rawDataDatabase: FennoRiaDatabase? = null

    private fun createMainDatabase(): FennoRiaDatabase {
        return FennoRiaDatabase(
            SqlDriverFactory.createDatabaseDriver(
                dbFileName = CD.MAIN_DB_NAME,
                dbVer = CD.MAIN_DB_VERSION
            )
        )
    }

    private fun createRawDataDatabase(): FennoRiaDatabase {
        return FennoRiaDatabase(
            SqlDriverFactory.createDatabaseDriver(
                dbFileName = CD.RAW_DATA_DB_NAME,
                dbVer = CD.RAW_DATA_DB_VERSION
            )
        )
    }

    fun getMainDatabase(): FennoRiaDatabase {
        // Created on first call and then reused; there is no locking, so two threads calling first
        // at the same time may each create a database.
        return mainDatabase ?: let {
            createMainDatabase().also { mainDatabase = it }
        }
    }

    fun getRawDataDatabase(): FennoRiaDatabase {
        // Same lazy single instance as the main database, but for a separate file.
        return rawDataDatabase ?: let {
            createRawDataDatabase().also { rawDataDatabase = it }
        }
    }

    @Suppress("unused")
    fun clearForTesting() {
        mainDatabase = null
        rawDataDatabase = null
    }
}
