/*
 * Removes one Bluesky post row from the stored data of the likes tab for a given account. The tab
 * key comes from a new pane info for the like pane type. When that key is null, nothing is deleted
 * and the call returns false; otherwise the row is deleted through the injected tab store and true
 * is returned.
 */
package com.fennoria.pf_bsky.timeline.usecase

import org.koin.core.parameter.parametersOf
import com.fennoria.db_api.TabDataStore
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.ui_core.PaneInfoImpl
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import jp.quasatro.util.MyLogger

class BsRemoveFromLikeTabUseCase(
    private val logger: MyLogger
) : KoinComponent {

    /**
     * Koin resolves this lazily on first use and passes this use case's logger in as a parameter.
     */
    private val tabDataStore: TabDataStore by inject { parametersOf(logger) }

    fun execute(
        statusId: String,
        accountIdWIN: AccountIdWIN
    ): Boolean {
        val tabKey = PaneInfoImpl(PaneType.BS_LIKE).tabKey
        if (tabKey == null) {
            logger.ee("tabKey is null")
            return false
        }
        tabDataStore.deleteStatusRecord(
            accountIdWIN = accountIdWIN,
            tabKey = tabKey,
            dataIdToDelete = statusId,
            rowType = RowType.BS_STATUS
        )
        logger.dd { buildRemoveLogMessage(statusId) }
        return true
    }

    companion object {
        private fun buildRemoveLogMessage(statusId: String): String {
            return listOf(
                "いいねタブのDBから削除",
                statusId
            ).joinToString(": ")
        }
    }
}
