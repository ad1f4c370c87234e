/*
 * Deletes one Mastodon status row from the locally stored favorites tab of an account and reports
 * whether the delete was issued.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import com.fennoria.db_api.TabDataStore
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.ui_core.PaneInfoImpl
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MstRemoveFromFavoriteTabUseCase(private val logger: MyLogger) : KoinComponent {
    /**
     * Resolved lazily through Koin on first use, with this use case's logger passed as the
     * injection parameter.
     */
    private val tabDataStore by inject<TabDataStore> { parametersOf(logger) }
    fun execute(statusId: String, accountIdWIN: AccountIdWIN): Boolean {
        val tabKey = PaneInfoImpl(PaneType.MST_FAVORITE).tabKey
        // If the favorites pane has no tab key, nothing is deleted and the caller gets false.
        if (tabKey == null) {
            logger.ee("tabKey is null")
            return false
        }
        // The delete's own outcome isn't checked, so true only means this call was made.
        tabDataStore.deleteStatusRecord(accountIdWIN, tabKey, statusId, rowType = RowType.MST_STATUS)
        logger.dd { "お気に入りタブのDBから削除: $statusId" }
        return true
    }
}
