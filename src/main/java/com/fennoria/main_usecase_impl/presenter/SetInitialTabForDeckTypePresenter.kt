package com.fennoria.main_usecase_impl.presenter

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModel
import com.fennoria.domain.DeckType
import com.fennoria.ui_core.MainActivityViewModelImpl

/**
 * Chooses the tab that the main screen shows first once its deck is built: on the home deck the
 * startup tab, else the main account's home tab, else the first tab; on the other decks the first
 * tab.
 */
class SetInitialTabForDeckTypePresenter {

    fun setInitialTab(activityViewModel: ViewModel, intent: Intent, activity: Activity) {
        val viewModel = activityViewModel as MainActivityViewModelImpl
        val deck = viewModel.deck
        val index = when {
            viewModel.deckParam.deckType != DeckType.HOME -> 0
            deck.startupPaneIndex != -1 -> deck.startupPaneIndex
            else -> deck.value.indexOfFirst { it.isDefaultAccountHomeTab }.coerceAtLeast(0)
        }
        viewModel.currentTabIndex = index
        viewModel.setCurrentTab(index)
    }
}
