/*
 * Holds both database file names, their schema versions and a raw-data delete count.
 */
package com.fennoria.db_impl

internal object CD {
    const val MAIN_DB_NAME = "tabtweets.db"
    const val MAIN_DB_VERSION = 20L
    const val RAW_DATA_DB_NAME = "raw_data.db"
    const val RAW_DATA_DB_VERSION = 2L
    const val SQLITE_RAW_DATA_DELETE_COMMIT_RECORD_COUNT = 50
}
