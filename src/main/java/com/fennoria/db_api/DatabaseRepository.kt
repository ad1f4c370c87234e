/*
 * Suspending tab-record maintenance: pruning old records of one tab while reporting progress as
 * strings, and replacing the records stored under an account and TabKey with a new ListData list.
 */
package com.fennoria.db_api

import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.TabId
import com.fennoria.domain.TabKey
import jp.quasatro.util.MyLogger

interface DatabaseRepository {
    val logger: MyLogger
    /**
     * tabRecordsLimitInfo is nullable, so callers may omit the limit.
     */
    suspend fun deleteOldTabRecords(
            tabId: TabId,
            tabRecordsLimitInfo: TabRecordsLimitInfo?,
            progressCallback: (String) -> Unit
    )

    /**
     * logOnlyIfDifference is a flag the implementation receives to control its logging.
     */
    suspend fun replaceTabRecordsAndDeleteUnusedRecords(
            accountId: AccountIdWIN,
            tabKey: TabKey,
            records: List<ListData>,
            logOnlyIfDifference: Boolean)
}
