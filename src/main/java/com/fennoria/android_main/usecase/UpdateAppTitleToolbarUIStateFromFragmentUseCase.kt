package com.fennoria.android_main.usecase

import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.Theme
import com.fennoria.domain.UserWrap
import com.fennoria.pf_api.PagerFragment
import com.fennoria.ui_core.FennoRiaInterface
import kotlinx.coroutines.flow.update

/**
 * Fills the title toolbar's UI state from the account of the given page (the main account when
 * there is no page): its name, icon, unread count and the title settings.
 */
class UpdateAppTitleToolbarUIStateFromFragmentUseCase(
    private val tp: FennoRiaInterface,
    private val fragment: PagerFragment?,
) {

    private val viewModel = tp.viewModel
    private val logger = tp.logger

    suspend fun update() {
        val paneInfo = fragment?.paneInfo
        val account = fragment?.pagerFragmentViewModel?.tabAccount ?: viewModel.mainAccount
        // The page's user (name, emojis, icon) comes from the service; without one the account's
        // own names stand.
        val user: UserWrap? = account?.let {
            tp.serviceFunctionProvider.getServiceAccountLoader(it.serviceType)
                ?.loadAccountUserOrNull(it.accountIdWIN, it.screenNameWIN, null, isMyself = true)
        }
        logger.dd { "account[${account?.accountIdWIN}], user[${user?.screenName}], pane[${paneInfo?.type}]" }

        viewModel.appTitleToolbarUIState.update { state ->
            state.copy(
                accountDisplayName = user?.name ?: account?.accountAlias ?: account?.screenName?.rawValue ?: "",
                accountDisplayNameEmojis = user?.emojis ?: emptyList(),
                accountScreenName = account?.screenName?.rawValue?.let { "@$it" } ?: "",
                accountsForSpinner = AppTitleToolbarDelegate(viewModel).getFilteredAccounts(),
                accountIconAvatarUrl = if (TPConfig2.showAccountIconOnTitle.value) user?.avatarUrl else null,
                theme = Theme.currentTheme,
                unreadCount = paneInfo?.let { viewModel.unreadCountCache.value?.get(it) } ?: 0,
                showAccountOnTitle = TPConfig2.showAccountOnTitle.value,
                showAccountNameOnTitle = TPConfig2.showAccountNameOnTitle.value,
                showUnreadCountOnRightOfTitle = TPConfig2.showUnreadCountOnRightOfTitle.value,
            )
        }
    }
}
