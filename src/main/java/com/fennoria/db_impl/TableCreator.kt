/*
 * Creates and upgrades an SQLite schema with raw SQL on an Android SQLiteDatabase. create() builds
 * the version-1 tables and then replays the upgrade steps in version order, while migrate() runs
 * the steps whose target version falls between the stored and the requested version. Each step is
 * a private method that logs a line and then executes its statements. Later steps rely on earlier
 * ones: the version-19 table rebuilds copy columns added by the version 4, 7 and 8 steps, and the
 * version-20 index needs instance_name. The order of calls in both public methods must therefore
 * be kept.
 */
package com.fennoria.db_impl

import android.database.sqlite.SQLiteDatabase
import com.fennoria.domain.RowType
import jp.quasatro.util.MyLogger

/**
 * Holds only the logger; every step writes a log line before its SQL, so the log shows which step
 * was running if a statement throws.
 */
@Suppress("LargeClass")
class TableCreator(private val logger: MyLogger) {

    private fun alterTableAccountTabInfoAddColumnInstanceName(database: SQLiteDatabase) {
        logger.ii("ALTER TABLE account_tab_info ADD COLUMN instance_name")
        // SQLite has no IF NOT EXISTS form for ADD COLUMN, so each ALTER step here throws if the
        // column already exists; the added column is nullable, and existing rows read NULL in it.
        database.execSQL("ALTER TABLE account_tab_info ADD COLUMN instance_name TEXT")
    }

    private fun alterTableEventLogAddColumnElapsedTime(database: SQLiteDatabase) {
        logger.ii("ALTER TABLE event_log ADD COLUMN elapsed_time")
        database.execSQL("ALTER TABLE event_log ADD COLUMN elapsed_time INTEGER")
    }

    private fun alterTableTabRecordAddColumnTargetUserId(database: SQLiteDatabase) {
        logger.ii("ALTER TABLE tab_record ADD COLUMN target_user_id")
        database.execSQL("ALTER TABLE tab_record ADD COLUMN target_user_id INTEGER")
    }

    private fun createApiCallHistoryTable(database: SQLiteDatabase) {
        logger.ii("CREATE TABLE api_call_history")
        database.execSQL("CREATE TABLE IF NOT EXISTS api_call_history (id INTEGER PRIMARY KEY NOT NULL, service_name TEXT NOT NULL, api_method_name TEXT NOT NULL, elapsed_time INTEGER NOT NULL, count INTEGER NOT NULL)")
    }

    private fun createEventLogTable(database: SQLiteDatabase) {
        logger.ii("CREATE TABLE event_log")
        database.execSQL("CREATE TABLE IF NOT EXISTS event_log (id INTEGER PRIMARY KEY NOT NULL, level INTEGER NOT NULL, account_id INTEGER NOT NULL, type INTEGER NOT NULL, message TEXT NOT NULL, count INTEGER NOT NULL, url TEXT NOT NULL, created_at INTEGER NOT NULL)")
    }

    private fun createFediverseRelationTable(database: SQLiteDatabase) {
        logger.ii("CREATE TABLE fediverse_relation")
        // Rows are keyed by the triple of account_id, account_instance_name and user_full_acct, so
        // one user has at most one row per account and instance.
        database.execSQL("CREATE TABLE IF NOT EXISTS fediverse_relation (\n  account_id TEXT NOT NULL,\n  account_instance_name TEXT NOT NULL,\n  user_full_acct TEXT NOT NULL,\n  isFollowing INTEGER NOT NULL,\n  isFollowed INTEGER NOT NULL,\n  isBlocking INTEGER NOT NULL,\n  isBlocked INTEGER NOT NULL,\n  isShowBoost INTEGER NOT NULL,\n  created_at INTEGER NOT NULL,\n  updated_at INTEGER NOT NULL,\n  PRIMARY KEY (account_id, account_instance_name, user_full_acct)\n)")
    }

    private fun createFediverseUserInfoTable(database: SQLiteDatabase) {
        logger.ii("CREATE TABLE fediverse_user_info")
        database.execSQL("CREATE TABLE IF NOT EXISTS fediverse_user_info (\n  account_id TEXT NOT NULL,\n  account_instance_name TEXT NOT NULL,\n  user_full_acct TEXT NOT NULL,\n  user_id TEXT NOT NULL,\n  name TEXT NOT NULL,\n  emojis_json_array TEXT NOT NULL,\n  profile_url TEXT NOT NULL,\n  last_mentioned_at INTEGER NOT NULL,\n  created_at INTEGER NOT NULL,\n  updated_at INTEGER NOT NULL,\n  PRIMARY KEY (account_id, account_instance_name, user_full_acct)\n)")
        logger.ii("CREATE INDEX fediverse_user_info_index")
        // Same pair of columns as user_info_index on user_info.
        database.execSQL("CREATE INDEX IF NOT EXISTS fediverse_user_info_index ON fediverse_user_info (last_mentioned_at, updated_at)")
    }

    private fun createUserPinnedTweetTable(database: SQLiteDatabase) {
        logger.ii("CREATE TABLE user_pinned_tweet")
        database.execSQL("CREATE TABLE IF NOT EXISTS user_pinned_tweet (screen_name TEXT PRIMARY KEY NOT NULL, user_id INTEGER NOT NULL, pinned_tweet_id INTEGER NOT NULL, closed INTEGER NOT NULL, created_at INTEGER NOT NULL, updated_at INTEGER NOT NULL)")
    }

    private fun deleteMisskeyNotificationTabRecords(database: SQLiteDatabase) {
        logger.ii("DELETE Misskey tab_records (notification tab only)")
        // The subquery limits the delete to records of tabs whose tab_key is mky_notifications;
        // the account_tab_info rows themselves remain.
        val deleted = database.delete(
            "tab_record",
            "tabid IN (SELECT tabid FROM account_tab_info WHERE tab_key=?)",
            arrayOf<String>("mky_notifications")
        )
        logger.ii(" => deleted $deleted records")
    }

    private fun deleteMisskeyTabRecords(database: SQLiteDatabase) {
        logger.ii("DELETE Misskey tab_records")
        // The row types are bound as strings; because row_type has INTEGER affinity, SQLite
        // converts the bound text to an integer before comparing, so "7" matches a stored 7. On an
        // empty table the returned count is 0.
        val deleted = database.delete(
            "tab_record",
            "row_type=? OR row_type=?",
            arrayOf<String>(
                RowType.MKY_NOTE.rawValue.toString(),
                RowType.MKY_PAGER.rawValue.toString(),
            )
        )
        logger.ii(" => deleted $deleted records")
    }

    /**
     * DB version 19: account_tab_info テーブルの account_id, unread_did フィールドを INTEGER → TEXT に移行
     *
     * 1. account_tab_info_new テーブルを新しいスキーマで作成（TEXT型）
     * 2. 既存データを account_tab_info_new にコピー（INTEGER値はTEXTとして保存）
     * 3. 古いテーブル account_tab_info を DROP
     * 4. account_tab_info_new を account_tab_info にリネーム
     * 5. インデックスを再作成
     */
    private fun migrateAccountTabInfoToTextColumns(database: SQLiteDatabase) {
        // A rebuild is needed because SQLite cannot change a column's type in place. Dropping the
        // old table also drops account_tab_info_uk1, which is why the index is created again after
        // the rename. The copy keeps tabid values, so tab_record.tabid values still match their
        // tabs. An INTEGER such as 42 in account_id is stored as the text '42' by the TEXT
        // column's affinity.
        logger.ii("Migrate account_tab_info: account_id, unread_did INTEGER -> TEXT")

        // 新しいテーブルを作成（TEXT型）
        database.execSQL("CREATE TABLE account_tab_info_new (\n        tabid INTEGER PRIMARY KEY AUTOINCREMENT,\n        account_id TEXT NOT NULL,\n        tab_key TEXT NOT NULL,\n        unread_did TEXT NOT NULL,\n        created_at INTEGER NOT NULL,\n        updated_at INTEGER NOT NULL,\n        instance_name TEXT\n      )")

        // 既存データをコピー
        database.execSQL("INSERT INTO account_tab_info_new (tabid, account_id, tab_key, unread_did, created_at, updated_at, instance_name)\n        SELECT tabid, account_id, tab_key, unread_did, created_at, updated_at, instance_name\n        FROM account_tab_info")

        // 古いテーブルを削除
        database.execSQL("DROP TABLE account_tab_info")

        // 新しいテーブルをリネーム
        database.execSQL("ALTER TABLE account_tab_info_new RENAME TO account_tab_info")

        // インデックスを再作成
        database.execSQL("CREATE UNIQUE INDEX account_tab_info_uk1 ON account_tab_info (account_id, tab_key, instance_name)")
    }

    /**
     * DB version 19: event_log テーブルの account_id フィールドを TEXT に移行
     */
    private fun migrateEventLogToTextColumns(database: SQLiteDatabase) {
        // event_log had no index, so none is recreated; elapsed_time stays nullable because it
        // came from an ALTER without NOT NULL, and older rows may hold NULL there.
        logger.ii("Migrate event_log: account_id INTEGER -> TEXT")

        // 新しいテーブルを作成（TEXT型）
        database.execSQL("CREATE TABLE event_log_new (\n        id INTEGER PRIMARY KEY NOT NULL,\n        level INTEGER NOT NULL,\n        account_id TEXT NOT NULL,\n        type INTEGER NOT NULL,\n        message TEXT NOT NULL,\n        count INTEGER NOT NULL,\n        url TEXT NOT NULL,\n        created_at INTEGER NOT NULL,\n        elapsed_time INTEGER\n      )")

        // 既存データをコピー
        database.execSQL("INSERT INTO event_log_new (id, level, account_id, type, message, count, url, created_at, elapsed_time)\n        SELECT id, level, account_id, type, message, count, url, created_at, elapsed_time\n        FROM event_log")

        // 古いテーブルを削除
        database.execSQL("DROP TABLE event_log")

        // 新しいテーブルをリネーム
        database.execSQL("ALTER TABLE event_log_new RENAME TO event_log")
    }

    /**
     * DB version 19: tab_record テーブルの did フィールドを TEXT に移行
     */
    private fun migrateTabRecordToTextColumns(database: SQLiteDatabase) {
        // Only did changes type; target_user_id stays INTEGER. The unique (tabid, row_type, did)
        // index disappears with the dropped table and is rebuilt on the renamed one.
        logger.ii("Migrate tab_record: did INTEGER -> TEXT")

        // 新しいテーブルを作成（TEXT型）
        database.execSQL("CREATE TABLE tab_record_new (\n        rid INTEGER PRIMARY KEY AUTOINCREMENT,\n        tabid INTEGER NOT NULL,\n        row_type INTEGER NOT NULL,\n        did TEXT NOT NULL,\n        record_data TEXT,\n        created_at INTEGER NOT NULL,\n        updated_at INTEGER NOT NULL,\n        target_user_id INTEGER\n      )")

        // 既存データをコピー
        database.execSQL("INSERT INTO tab_record_new (rid, tabid, row_type, did, record_data, created_at, updated_at, target_user_id)\n        SELECT rid, tabid, row_type, did, record_data, created_at, updated_at, target_user_id\n        FROM tab_record")

        // 古いテーブルを削除
        database.execSQL("DROP TABLE tab_record")

        // 新しいテーブルをリネーム
        database.execSQL("ALTER TABLE tab_record_new RENAME TO tab_record")

        // インデックスを再作成
        database.execSQL("CREATE UNIQUE INDEX tab_record_uk1 ON tab_record (tabid, row_type, did)")
    }

    /**
     * DB version 19: user_info テーブルの user_id フィールドを INTEGER → TEXT に移行
     */
    private fun migrateUserInfoToTextColumns(database: SQLiteDatabase) {
        // user_id becomes a TEXT primary key, so it is no longer an alias of the rowid as the
        // INTEGER PRIMARY KEY was; the copy cannot meet duplicate user_id values, since the old
        // primary key already ruled them out.
        logger.ii("Migrate user_info: user_id INTEGER -> TEXT")

        // 新しいテーブルを作成（TEXT型）
        database.execSQL("CREATE TABLE user_info_new (\n        user_id TEXT PRIMARY KEY NOT NULL,\n        screen_name TEXT NOT NULL,\n        name TEXT NOT NULL,\n        profile_url TEXT NOT NULL,\n        last_mentioned_at INTEGER NOT NULL,\n        created_at INTEGER NOT NULL,\n        updated_at INTEGER NOT NULL\n      )")

        // 既存データをコピー
        database.execSQL("INSERT INTO user_info_new (user_id, screen_name, name, profile_url, last_mentioned_at, created_at, updated_at)\n        SELECT user_id, screen_name, name, profile_url, last_mentioned_at, created_at, updated_at\n        FROM user_info")

        // 古いテーブルを削除
        database.execSQL("DROP TABLE user_info")

        // 新しいテーブルをリネーム
        database.execSQL("ALTER TABLE user_info_new RENAME TO user_info")

        // インデックスを再作成
        database.execSQL("CREATE INDEX user_info_index ON user_info (last_mentioned_at, updated_at)")
    }

    /**
     * DB version 19: ID カラムを INTEGER から TEXT に移行
     */
    private fun migrateToTextColumns(database: SQLiteDatabase) {
        // Each of the four rebuilds touches only its own table. Their CREATE statements have no IF
        // NOT EXISTS, so every *_new table must be absent, and a statement that throws stops the
        // rebuilds after it.
        logger.ii("DB VERSION 19: Migrate ID columns from INTEGER to TEXT")

        migrateAccountTabInfoToTextColumns(database)
        migrateTabRecordToTextColumns(database)
        migrateUserInfoToTextColumns(database)
        migrateEventLogToTextColumns(database)

        logger.ii("DB VERSION 19: Migrated")
    }

    /**
     * DB version 20: account_tab_info の UNIQUE インデックスに instance_name を追加
     */
    private fun updateAccountTabInfoUniqueIndex(database: SQLiteDatabase) {
        // DROP INDEX IF EXISTS lets this run whether or not the version-19 rebuild already created
        // the index with instance_name. Afterwards a pair (a, k) of account_id and tab_key may
        // appear once per instance_name; SQLite treats NULLs as distinct in a unique index, so
        // rows whose instance_name is NULL never conflict with each other.
        logger.ii("DB VERSION 20: Update account_tab_info UNIQUE index to include instance_name")
        // 既存のインデックスを削除
        database.execSQL("DROP INDEX IF EXISTS account_tab_info_uk1")
        // 新しいインデックスを作成
        database.execSQL("CREATE UNIQUE INDEX account_tab_info_uk1 ON account_tab_info (account_id, tab_key, instance_name)")
        logger.ii("Updated UNIQUE index: (account_id, tab_key, instance_name)")
    }

    fun create(database: SQLiteDatabase) {
        // Builds the version-1 tables first, with INTEGER account_id, unread_did and did, then
        // replays every upgrade step below in version order, so a new file ends with the same
        // schema as an upgraded one, including the version-19 rebuilds; on the still empty tables
        // the two delete steps remove nothing.
        logger.ii("CREATE TABLE account_tab_info")
        database.execSQL("CREATE TABLE IF NOT EXISTS account_tab_info (tabid INTEGER PRIMARY KEY AUTOINCREMENT, account_id INTEGER NOT NULL, tab_key TEXT NOT NULL, unread_did INTEGER NOT NULL, created_at INTEGER NOT NULL, updated_at INTEGER NOT NULL )")
        logger.ii("CREATE UNIQUE INDEX account_tab_info_uk1")
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS account_tab_info_uk1  ON account_tab_info (account_id, tab_key)")

        logger.ii("CREATE TABLE tab_record")
        database.execSQL("CREATE TABLE IF NOT EXISTS tab_record (rid INTEGER PRIMARY KEY AUTOINCREMENT, tabid INTEGER NOT NULL, row_type INTEGER NOT NULL, did INTEGER NOT NULL, record_data TEXT, created_at INTEGER NOT NULL, updated_at INTEGER NOT NULL )")
        logger.ii("CREATE UNIQUE INDEX tab_record_uk1")
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS tab_record_uk1  ON tab_record (tabid, row_type, did)")
        SQLiteRawDataStore.createRawDataTable(database, logger)

        // migrate from version 1 to 2
        createUserInfo(database)

        // migrate from version 3 to 4
        alterTableTabRecordAddColumnTargetUserId(database)

        // migrate from version 4 to 5
        createUserPinnedTweetTable(database)

        // migrate from version 5 to 6
        createEventLogTable(database)

        // migrate from version 6 to 7
        alterTableEventLogAddColumnElapsedTime(database)

        // migrate from version 7 to 8
        alterTableAccountTabInfoAddColumnInstanceName(database)

        // migrate from version 8 to 9
        deleteMisskeyTabRecords(database)

        // migrate from version 11 to 12
        deleteMisskeyNotificationTabRecords(database)

        // migrate from version 12 to 13
        createApiCallHistoryTable(database)

        // migrate from version 15 to 16
        createFediverseRelationTable(database)

        // migrate from version 17 to 18
        createFediverseUserInfoTable(database)

        // migrate from version 18 to 19: ID columns INTEGER -> TEXT
        migrateToTextColumns(database)

        // migrate from version 19 to 20: update UNIQUE index to include instance_name
        updateAccountTabInfoUniqueIndex(database)
    }

    /**
     * Both statements use IF NOT EXISTS, so a call on a database that already has user_info and
     * its index leaves them unchanged.
     */
    fun createUserInfo(database: SQLiteDatabase) {
        logger.ii("CREATE TABLE user_info")
        database.execSQL("CREATE TABLE IF NOT EXISTS user_info (user_id INTEGER PRIMARY KEY NOT NULL, screen_name TEXT NOT NULL, name TEXT NOT NULL, profile_url TEXT NOT NULL, last_mentioned_at INTEGER NOT NULL, created_at INTEGER NOT NULL, updated_at INTEGER NOT NULL)")
        logger.ii("CREATE INDEX user_info_index")
        database.execSQL("CREATE INDEX IF NOT EXISTS user_info_index  ON user_info (last_mentioned_at, updated_at)")
    }

    fun migrate(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Blocks run in ascending order, each when its target version lies in (oldVersion,
        // newVersion]. Example: oldVersion 17 and newVersion 20 run only the version 18, 19 and 20
        // blocks, since 17 < 16 fails for the earlier ones. Versions 3, 10, 11, 14, 15 and 17 have
        // no step.
        logger.ii("oldVersion[$oldVersion], newVersion[$newVersion]")
        // Unlike the other blocks, this one fires only when oldVersion is exactly 1.
        if (oldVersion == 1 && newVersion >= 2) {
            // migrate from version 1 to 2
            createUserInfo(database)
        }
        if (oldVersion < 4 && newVersion >= 4) {
            // migrate from version 3 to 4
            alterTableTabRecordAddColumnTargetUserId(database)
        }
        if (oldVersion < 5 && newVersion >= 5) {
            // migrate from version 4 to 5
            createUserPinnedTweetTable(database)
        }
        if (oldVersion < 6 && newVersion >= 6) {
            // migrate from version 5 to 6
            createEventLogTable(database)
        }
        if (oldVersion < 7 && newVersion >= 7) {
            // migrate from version 6 to 7
            alterTableEventLogAddColumnElapsedTime(database)
        }
        if (oldVersion < 8 && newVersion >= 8) {
            // migrate from version 7 to 8
            alterTableAccountTabInfoAddColumnInstanceName(database)
        }
        if (oldVersion < 9 && newVersion >= 9) {
            // migrate from version 8 to 9: delete Misskey tab records
            deleteMisskeyTabRecords(database)
        }
        if (oldVersion < 12 && newVersion >= 12) {
            // migrate from version 11 to 12: delete Misskey notification tab records
            deleteMisskeyNotificationTabRecords(database)
        }
        if (oldVersion < 13 && newVersion >= 13) {
            // migrate from version 12 to 13
            createApiCallHistoryTable(database)
        }
        if (oldVersion < 16 && newVersion >= 16) {
            // migrate from version 15 to 16
            createFediverseRelationTable(database)
        }
        if (oldVersion < 18 && newVersion >= 18) {
            // migrate from version 17 to 18
            createFediverseUserInfoTable(database)
        }
        // The rebuilt tables copy instance_name, elapsed_time and target_user_id, so this block
        // depends on the version 8, 7 and 4 blocks having run on this file, either in this call or
        // in an earlier upgrade.
        if (oldVersion < 19 && newVersion >= 19) {
            // migrate from version 18 to 19: ID columns INTEGER -> TEXT
            migrateToTextColumns(database)
        }
        if (oldVersion < 20 && newVersion >= 20) {
            // migrate from version 19 to 20: update UNIQUE index to include instance_name
            updateAccountTabInfoUniqueIndex(database)
        }
    }
}
