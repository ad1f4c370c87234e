package com.fennoria.main_usecase_impl.presenter

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModel
import com.fennoria.domain.DeckType
import com.fennoria.domain.PaneParam
import com.fennoria.main_usecase_impl.MoveTabPresenterImpl
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.ui_core.MainActivityViewModelImpl
import jp.quasatro.util.MyLogger

/**
 * Chooses the first tab shown after the deck of the main activity was built: for the home deck the
 * tab that a restart asked for (STARTUP_TAB), else the tab marked as start-up tab, else the main
 * account's home tab; for the other decks the pane that the launching intent asked for.
 */
class SetInitialTabForDeckTypePresenter {

    private val logger = MyLogger("SetInitialTabForDeckTypePresenter")

    fun setInitialTab(activityViewModel: ViewModel, intent: Intent, activity: Activity) {
        // The deck lives only on MainActivityViewModelImpl, as in createDeckByDeckType.
        val viewModel = activityViewModel as MainActivityViewModelImpl
        val deckParam = viewModel.deckParam
        val tabCount = viewModel.tabCount
        logger.dd { "deckType[${deckParam.deckType}], tabCount[$tabCount], activity[${activity.javaClass.simpleName}]" }

        val index = when (deckParam.deckType) {
            DeckType.HOME -> {
                val startupTab = intent.getIntExtra("STARTUP_TAB", -1)
                val startupPaneIndex = viewModel.deck.startupPaneIndex
                when {
                    startupTab in 0 until tabCount -> startupTab
                    startupPaneIndex in 0 until tabCount -> startupPaneIndex
                    else -> {
                        MoveTabPresenterImpl(activity as FennoRiaInterface).moveToHomeTab()
                        viewModel.currentTabIndex
                    }
                }
            }
            // The profile pane comes first, then the user's posts and their media
            // (CreateDeckByDeckTypeUseCase).
            DeckType.TW_USERTIMELINE, DeckType.MST_USERTIMELINE, DeckType.MKY_USERTIMELINE,
            DeckType.BS_USERTIMELINE, DeckType.TAI_USERTIMELINE -> when {
                deckParam.showProfile -> 0
                deckParam.showMediaTab -> viewModel.deck.value.indexOfFirst { it.param.userTweetMode == PaneParam.UserTweetMode.Media }
                else -> viewModel.deck.value.indexOfFirst { it.param.userTweetMode == PaneParam.UserTweetMode.TweetsWithReplies }
            }
            // Follows, followers, lists and list memberships share one deck.
            DeckType.TW_FOLLOWER -> 1
            DeckType.TW_LISTS -> 2
            // The follow/follower decks of the other services: INITIAL_TAB names the pane (LISTS for BS_LISTS).
            else -> intent.getStringExtra("INITIAL_TAB")
                ?.let { tab -> viewModel.deck.value.indexOfFirst { it.type.name.substringAfter('_') == tab } } ?: 0
        }

        val initialTab = if (index in 0 until tabCount) index else 0
        logger.dd { "initial tab[$initialTab]" }
        viewModel.currentTabIndex = initialTab
        viewModel.setCurrentTab(initialTab)
    }
}
