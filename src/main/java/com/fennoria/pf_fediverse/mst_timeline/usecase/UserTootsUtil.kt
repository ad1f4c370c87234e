/*
 * Checks whether the user whose toots a tab shows is muted and, if so, replaces the tab's items
 * with a single unmute button instead of loading. The target comes from the pane's parameter,
 * falling back to the tab account.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import com.fennoria.core_fediverse.util.MstMuteChecker
import com.fennoria.db_api.listdata.FunctionButtonListData
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.pf_core.TabContentViewModel

class UserTootsUtil(private val tabContentViewModel: TabContentViewModel) {
    private val logger = tabContentViewModel.logger
    private val targetScreenNameWIN: ScreenNameWIN? =
        tabContentViewModel.pagerFragmentViewModel.paneInfo.param.screenNameWIN
            ?: tabContentViewModel.pagerFragmentViewModel.tabAccountScreenNameWIN

    // ミュートユーザーチェック
    fun treatMutedUser(): Boolean {
        // A null target counts as not muted, so the method returns false.
        if (targetScreenNameWIN?.let {
                MstMuteChecker(logger).isMuteUser(it)
            } == true) {
            logger.ii("ミュートユーザーなのでロードしない")

            tabContentViewModel.replaceItems(listOf(
                    FunctionButtonListData(FunctionButtonListData.FunctionButtonType.UNMUTE_THIS_USER)
                ))
            tabContentViewModel.redraw()
            tabContentViewModel.pagerFragmentViewModel.setSwipeRefreshLayoutRefreshing(false)
            return true
        }
        return false
    }

}
