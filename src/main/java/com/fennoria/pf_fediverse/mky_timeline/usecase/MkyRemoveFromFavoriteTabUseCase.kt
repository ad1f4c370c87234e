/*
 * Deletes one favorite's row from the locally stored data of the Misskey favorites tab and reports
 * whether the deletion was attempted.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase

import org.koin.core.parameter.parametersOf
import com.fennoria.db_api.TabDataStore
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.ui_core.PaneInfoImpl
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MkyRemoveFromFavoriteTabUseCase(
    private val logger: MyLogger,
) : KoinComponent {
    /**
     * Resolved lazily through Koin on first use, with this use case's logger passed as the
     * injection parameter.
     */
    private val tabDataStore: TabDataStore by inject { parametersOf(logger) }

    fun execute(
        favoriteId: String,
        accountIdWIN: AccountIdWIN,
    ): Boolean {
        val tabKey = PaneInfoImpl(PaneType.MKY_FAVORITE).tabKey
        // Without a tab key for the favorites pane there is no tab to delete from, so false is
        // returned and the store is left untouched.
        if (tabKey == null) {
            logger.ee("tabKey is null")
            return false
        }
        tabDataStore.deleteStatusRecord(
            accountIdWIN,
            tabKey = tabKey,
            dataIdToDelete = favoriteId,
            rowType = RowType.MKY_FAVORITE,
        )
        logger.dd { "お気に入りタブのDBから削除: favoriteId=$favoriteId" }
        return true
    }
}
