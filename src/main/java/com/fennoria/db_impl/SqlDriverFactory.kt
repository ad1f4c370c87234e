/*
 * Builds a SQLDelight SqlDriver over a named Android SQLite file. If that file does not exist yet,
 * it first asks a Koin-injected AndroidDatabaseRepository whether a migration is needed, and runs
 * it before the driver is built. The schema given to the driver has no statements and only reports
 * the given version, so opening through this driver creates and alters no tables.
 */
package com.fennoria.db_impl

import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import com.fennoria.db_api.AndroidDatabaseRepository
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

object SqlDriverFactory : KoinComponent {

    fun createDatabaseDriver(databaseName: String, schemaVersion: Long): SqlDriver {

        // データベースファイルが存在しない場合のみ移行処理を実行
        val databasePath = MyContext.context.applicationContext.getDatabasePath(databaseName)
        // Checked before the driver is built, because once the driver opens the database the file
        // exists and this branch no longer runs for that name.
        if (!databasePath.exists()) {
            val logger = MyLogger("SqlDriverFactory")
            logger.ii("New database will be created: $databaseName")

            // 移行が必要かチェック
            val androidDatabaseRepository: AndroidDatabaseRepository by inject { parametersOf(logger) }
            if (androidDatabaseRepository.isMigrationNeeded(logger)) {
                androidDatabaseRepository.migrateOrCreateDatabase(logger)
                logger.ii("Database migrated")
            }
        }

        // Schema without statements; it only supplies the version
        val schema = object : SqlSchema<QueryResult.Value<Unit>> {
            // AndroidSqliteDriver.Callback calls create on a new file and migrate on an older
            // stored version; both return at once, so the open helper only records this number as
            // the file's version.
            override val version: Long = schemaVersion

            override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
                return QueryResult.Unit
            }

            override fun migrate(
                driver: SqlDriver,
                oldVersion: Long,
                newVersion: Long,
                vararg callbacks: AfterVersion
            ): QueryResult.Value<Unit> {
                return QueryResult.Unit
            }
        }

        val driver = AndroidSqliteDriver(
            schema = schema,
            context = MyContext.context.applicationContext,
            name = databaseName,
            callback = AndroidSqliteDriver.Callback(schema)
        )
        return driver
    }

}
