package com.fennoria.android_main.usecase

import com.fennoria.domain.DeckType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.ui_core.MainActivityViewModelImpl

/**
 * Works out the title toolbar's account list from the deck that the main screen shows.
 */
class AppTitleToolbarDelegate(private val viewModel: MainActivityViewModelImpl) {

    /**
     * The accounts that the title can switch to: every account on the home deck, else those of
     * the services that the user timeline deck can show.
     */
    fun getFilteredAccounts(): List<TPAccount> {
        val deckType = viewModel.intentData.deckType
        return viewModel.accountRepository.accounts.filter { account ->
            when (deckType) {
                DeckType.HOME -> true
                DeckType.TW_USERTIMELINE -> account.serviceType == ServiceType.Twitter
                DeckType.TAI_USERTIMELINE -> account.serviceType == ServiceType.Taittsuu
                DeckType.MKY_USERTIMELINE, DeckType.MST_USERTIMELINE ->
                    account.serviceType == ServiceType.Mastodon || account.serviceType == ServiceType.Misskey
                DeckType.BS_USERTIMELINE -> account.serviceType == ServiceType.Bluesky
                else -> false
            }
        }
    }
}
