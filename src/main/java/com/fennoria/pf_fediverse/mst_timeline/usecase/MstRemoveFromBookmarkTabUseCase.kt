/*
 * Deletes one status from the locally stored Mastodon bookmark tab of an account. The tab key
 * comes from a pane built for the bookmark pane type, and the store is injected through Koin.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import org.koin.core.parameter.parametersOf
import com.fennoria.db_api.TabDataStore
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.ui_core.PaneInfoImpl
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * マストドンブックマークタブから削除 UseCase
 */
class MstRemoveFromBookmarkTabUseCase(
        private val logger: MyLogger
) : KoinComponent {
    /**
     * The store is created on first use, with this use case's logger passed in as its parameter.
     */
    private val tabDataStore: TabDataStore by inject { parametersOf(logger) }

    // ################################################################################################
    // ブックマークDBから削除
    // ################################################################################################
    fun execute(targetStatusId: String, accountId: AccountIdWIN): Boolean {
        val paneInfo = PaneInfoImpl(PaneType.MST_BOOKMARK)
        val tabKey = paneInfo.tabKey
        // Without a tab key, nothing is deleted and false is returned. Otherwise the result
        // returned by deleteStatusRecord is not checked, and true follows.
        if (tabKey == null) {
            logger.ee("tabKey is null")
            return false
        }

        // ブックマークタブ用のデータベースからの削除
        tabDataStore.deleteStatusRecord(
                accountIdWIN = accountId,
                tabKey = tabKey,
                dataIdToDelete = targetStatusId,
                rowType = RowType.MST_STATUS,
        )

        logger.dd { "ブックマークタブのDBから削除: $targetStatusId" }
        return true
    }
}
