/*
 * Adds the Misskey-specific entries to the main "other" menu dialog: showing another user's
 * profile, user search, the block list, follow requests and notes with emoji reactions. Each
 * entry's click handler builds a new LaunchMkyMainActivityPresenter for the activity and the
 * current tab's account, so every screen opens under that account. The service function provider
 * comes from Koin, with the logger passed as its parameter.
 */
package com.fennoria.pf_fediverse.mky_timeline

import androidx.lifecycle.lifecycleScope
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.TPImageUtil
import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import com.fennoria.core_fediverse.presenter.LaunchMkyMainActivityPresenter
import com.fennoria.db_api.model.TPUserInfo
import com.fennoria.domain.IconSize
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.pf_api.SearchTimelineFragmentInterface
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.public_resource.R
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MkyAddMainOtherMenuItemsAndroidUseCase(private val logger: MyLogger) : KoinComponent {
    /**
     * Resolved by Koin on first use, with the constructor's logger handed over as the definition
     * parameter.
     */
    private val serviceFunctionProvider: AndroidServiceFunctionProvider by inject {
        parametersOf(logger)
    }

    fun addMainOtherMenuItems(
        builder: IconAlertDialogBuilder,
        impl: PagerFragmentImpl
    ) {
        // With no activity attached, nothing is added and the builder is left as the caller passed
        // it.
        val fennoRiaActivity = impl.fennoRiaActivity ?: return
        // Read once when the menu is built and captured by every click handler, so a click uses
        // the account of the tab that was current when the menu opened.
        val currentTabAccountIdWIN = fennoRiaActivity.viewModel.currentTabAccountIdWIN
        val tpiconsSet = TPIcons

        // 別ユーザのプロフィールを表示
        builder.addMenu(
            MenuIcon(tpiconsSet.profile),
            R.string.menu_show_user
        ) {
            // The callback gets a chosen user or only the typed text. A user opens that user's
            // timeline, plain text falls back to a user search, and empty text with no user does
            // nothing.
            serviceFunctionProvider.showFediverseUserSelectDialog(
                fennoRiaActivity,
                fennoRiaActivity.lifecycleScope,
                currentTabAccountIdWIN,
            ) { searchText: String, user: TPUserInfo? ->
                if (user != null) {
                    LaunchMkyMainActivityPresenter(fennoRiaActivity, currentTabAccountIdWIN).showUserTimeline(
                        user.userId,
                        user.fullAcctAsScreenNameWIN,
                        true,
                    )
                } else if (searchText.isNotEmpty()) {
                    LaunchMkyMainActivityPresenter(fennoRiaActivity, currentTabAccountIdWIN).showSearchUser(searchText)
                }
            }
        }

        // 検索でユーザを探す
        builder.addMenuByAction(
            MenuActionType.UserSearch,
        ) {
            // Uses the query of the current fragment only when it is a search timeline; otherwise
            // null is passed on to showSearchUser.
            val searchText = fennoRiaActivity.getCurrentFragmentAs(SearchTimelineFragmentInterface::class.java)?.getSearchText()
            LaunchMkyMainActivityPresenter(fennoRiaActivity, currentTabAccountIdWIN).showSearchUser(searchText)
        }

        // ブロックリスト
        builder.addMenuByAction(
            MenuActionType.ShowBlocks,
        ) {
            LaunchMkyMainActivityPresenter(fennoRiaActivity, currentTabAccountIdWIN).showBlocks()
        }

        // フォローリクエスト
        builder.addMenu(
            MenuIcon(tpiconsSet.followRequest),
            R.string.menu_show_follow_requests
        ) {
            LaunchMkyMainActivityPresenter(fennoRiaActivity, currentTabAccountIdWIN).showFollowRequests()
        }

        // Emoji Reactions付きノート
        builder.addMenu(
            MenuIcon(
                TPImageUtil.getResizedDrawable(
                    fennoRiaActivity,
                    tpiconsSet.emojiReactionDrawableRes,
                    IconSize.DEFAULT_DIP,
                ),
            ),
            R.string.menu_show_emoji_reactions_notes,
        ) {
            LaunchMkyMainActivityPresenter(fennoRiaActivity, currentTabAccountIdWIN).showEmojiReactions()
        }
    }
}
