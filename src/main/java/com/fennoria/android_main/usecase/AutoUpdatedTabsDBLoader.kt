package com.fennoria.android_main.usecase

import com.fennoria.FennoRia
import com.fennoria.core.AppCache
import com.fennoria.core.getTabId
import com.fennoria.domain.TabId
import com.fennoria.pf_api.AutoUpdatableFragmentInterface
import com.fennoria.pf_api.LegacyTimelineFragmentInterface
import com.fennoria.pf_api.PagerFragment
import com.fennoria.ui_core.getDefaultPageTitleWithSubAccount
import jp.quasatro.util.MyLogger

/**
 * Reloads tabs flagged by the auto updater from the DB, refreshes unread counts and restores
 * scroll positions; uses the pager adapter, which may be null.
 */
class AutoUpdatedTabsDBLoader(private val tp: FennoRia, private val logger: MyLogger) {

    val viewModel = tp.viewModel

    fun reload() {
        // DBから最新情報をロード
        val updatedTabIdList = AppCache.sUpdatedTabIdsFromAutoUpdater
        // The shared set is locked for the whole pass so ids added by the auto updater mid-reload
        // are not lost by the clear below.
        synchronized(updatedTabIdList) {
            logger.dd {
                "tabUpdatedEvent: リロードが必要なタブ一覧=${updatedTabIdList.size}: tabId[${updatedTabIdList.joinToString(",")}]"
            }

            // DBから最新情報をロード
            if (updatedTabIdList.isNotEmpty()) {
                // DBリロードが必要なタブが存在する場合

                // fragmentの再ロード
                reloadFragmentData(updatedTabIdList)
            }

            // 未読数表示更新
            AutoLoadUnreadCountUseCase(viewModel.deck, viewModel.unreadCountCache, logger)
                    .load(updatedTabIdList)

            // Clearing only after the reload and unread count update means each flagged id is
            // handled exactly once; ids added later wait for the next call.
            updatedTabIdList.clear()
            logger.dd { "done" }
        }
    }

    /**
     * 自動更新によりDBリロードが必要なfragmentをDBからリロードする
     */
    private fun reloadFragmentData(updatedTabIdList: HashSet<TabId>) {
        // Fragmentの再ロード
        val mainAccountIdWIN by lazy {
            // Resolved lazily so the main account is looked up only if some page supports DB
            // reload.
            tp.accountProvider.mainAccountIdWIN
        }
        for (position in 0 until viewModel.tabCount) {
            // 前後ページを含め、生成済みの（生きている）ページ（＝Fragment）に対してのみ処理する
            val fragment = tp.mFragmentPagerAdapter?.getFragment(position)
            // Pages the adapter has not created return a non-matching value and are skipped; their
            // data comes from the DB when they are built.
            if (fragment is AutoUpdatableFragmentInterface && fragment is PagerFragment) {
                // DBからのリロードをサポートしている、かつ、表示されているFragmentについてのみ処理する

                // タブID（＝アカウント種別＋タブ設定IDで一意に定まるID）取得
                val paneInfo = fragment.pagerFragmentViewModel.paneInfo
                // Tab ids depend on the main account, so the same pane info maps to the id the
                // auto updater recorded.
                val tabId = paneInfo.getTabId(mainAccountIdWIN, tp.tabDataStore)

                if (updatedTabIdList.contains(tabId)) {
                    // リロードが必要なタブ
                    logger.dd {
                        // The title is built only inside the debug lambda, so it costs nothing
                        // when debug logging is off.
                        val title = paneInfo.getDefaultPageTitleWithSubAccount(tp)
                        "[$position]: tabId[$tabId], [$title]: 更新されたタブなのでDBリロードする"
                    }
                    fragment.reloadStatusList()
                }
            }
        }
    }

    fun restoreScrollPositions() {
        val mainAccountIdWIN by lazy {
            tp.accountProvider.mainAccountIdWIN
        }
        for (position in 0 until viewModel.tabCount) {
            val fragment = tp.mFragmentPagerAdapter?.getFragment(position)
            // Every created legacy timeline page is restored, not only the updated ones.
            if (fragment is LegacyTimelineFragmentInterface) {

                val paneInfo = fragment.viewModel.pagerFragmentViewModel.paneInfo

                val tabId = paneInfo.getTabId(mainAccountIdWIN, tp.tabDataStore)
                logger.dd {
                    val title = paneInfo.getDefaultPageTitleWithSubAccount(tp)
                    "[$position]: tabId[$tabId], [$title]: DB上のスクロール位置に復帰する"
                }
                fragment.restoreScrollPosition()
            }
        }
    }
}
