package com.fennoria.android_main.usecase

import androidx.lifecycle.MutableLiveData
import com.fennoria.auth_api.AccountProvider
import com.fennoria.core.getTabId
import com.fennoria.db_api.TabDataStore
import com.fennoria.domain.Deck
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabId
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Counts the unread records of the deck's DB-stored tabs and posts them to the unread count
 * cache, which the tab titles and the side menu read.
 */
class AutoLoadUnreadCountUseCase(
    private val deck: Deck,
    private val unreadCountCache: MutableLiveData<Map<PaneInfo, Int>>,
    private val logger: MyLogger,
) : KoinComponent {

    private val tabDataStore: TabDataStore by inject { parametersOf(logger) }
    private val accountProvider: AccountProvider by inject()

    /**
     * With updatedTabIdList only those tabs are counted again; the other counts stay.
     */
    fun load(updatedTabIdList: Set<TabId>? = null) {
        logger.dd { "start" }
        val mainAccountIdWIN = accountProvider.mainAccountIdWIN
        val counts = HashMap(unreadCountCache.value ?: emptyMap())
        for (paneInfo in deck.value) {
            val tabKey = paneInfo.tabKey ?: continue
            if (!paneInfo.isDBStorableType) continue
            if (updatedTabIdList != null && paneInfo.getTabId(mainAccountIdWIN, tabDataStore) !in updatedTabIdList) continue

            logger.dd { "update target: $tabKey" }
            counts[paneInfo] = tabDataStore.getUnreadCount(paneInfo.getActualAccountIdWIN(mainAccountIdWIN), tabKey, false)
        }
        unreadCountCache.postValue(counts)
        logger.dd { "unread cache size: ${counts.size}" }
    }
}
