/*
 * Removes a post's cached row from the bookmark tab's local store for a given account. The
 * TabDataStore is resolved through Koin with this logger as its parameter. The bookmark tab key
 * comes from a fresh PaneInfoImpl of the bookmark pane type.
 */
package com.fennoria.pf_bsky.timeline.usecase

import com.fennoria.db_api.TabDataStore
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.ui_core.PaneInfoImpl
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class BsRemoveFromBookmarkTabUseCase(private val logger: MyLogger) : KoinComponent {

    /**
     * The inject delegate is lazy, so the store is only resolved when execute first uses it.
     */
    private val tabDataStore: TabDataStore by inject { parametersOf(logger) }

    fun execute(statusKey: String, accountIdWIN: AccountIdWIN): Boolean {
        // If the bookmark pane yields no tab key, the method returns false without touching the
        // store.
        val tabKey = PaneInfoImpl(PaneType.BS_BOOKMARK).tabKey
        if (tabKey == null) {
            logger.ee("tabKey is null")
            return false
        }
        tabDataStore.deleteStatusRecord(accountIdWIN, tabKey, statusKey, RowType.BS_STATUS)
        logger.dd { "ブックマークタブのDBから削除: $statusKey" }
        return true
    }
}
