/*
 * Adds the main "other" dialog entries for a pager fragment whose activity is present. A user
 * search entry is always added, and a blocked-users entry is added only when the fragment is a
 * BsTimelineFragment. Both actions use the account taken from the activity's current tab at the
 * moment the menu is built.
 */
package com.fennoria.pf_bsky.timeline.usecase

import com.fennoria.core_bsky.presenter.LaunchBsMainActivityPresenter
import com.fennoria.domain.AccountIdWIN
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.pf_bsky.timeline.BsTimelineFragment
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import jp.quasatro.util.MyLogger

class BsAddMainOtherMenuItemsAndroidUseCase(private val logger: MyLogger) {
    fun addMainOtherMenuItems(
        builder: IconAlertDialogBuilder,
        impl: PagerFragmentImpl,
    ) {
        val fennoRiaActivity = impl.fennoRiaActivity
        if (fennoRiaActivity != null) {
            val tabAccountIdWIN = fennoRiaActivity.viewModel.currentTabAccountIdWIN

            // 利用者の検索
            builder.addMenuByAction(
                MenuActionType.UserSearch,
            ) {
                // The search text comes from the activity's current fragment at click time, and it
                // falls back to empty when that fragment is not a BsTimelineFragment.
                val searchWord = fennoRiaActivity.getCurrentFragmentAs(BsTimelineFragment::class.java)?.getSearchText() ?: ""
                val presenter = LaunchBsMainActivityPresenter(fennoRiaActivity, tabAccountIdWIN)
                presenter.showUserSearch(searchWord)
            }

            if (impl is BsTimelineFragment) {
                // ブロックユーザ一覧
                builder.addMenuByAction(MenuActionType.ShowBlocks) {
                    impl.viewModel.blockedUsersDialogPresenter.showDialog(tabAccountIdWIN, impl.viewModel)
                }
            }
        }
    }
}
