/*
 * Builds the activity's action bar title area as a Compose view and switches the active account
 * when one is picked from it. setup inflates a ComposeView and hosts the toolbar composable in it.
 * It then installs the view as the action bar's custom view, with a theme background and
 * elevation. The composable reads toolbar state and accounts from the view model, wires the click
 * handlers and drives a server-announcements dialog. A picked account goes through selectAccount
 * and then switchToAnotherAccount, whose path depends on the current deck type. When
 * supportActionBar is null, setup does nothing.
 */
package com.fennoria.android_main.presenter

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.fennoria.FennoRia
import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import com.fennoria.core.api.FediverseFunctionProvider
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_compose.AppTitleToolbar
import com.fennoria.core_compose.announce.ServerAnnouncementsDialogPresenter
import com.fennoria.core_compose.getColors
import com.fennoria.core.usecase.AppTitleToolbarDelegate3
import com.fennoria.domain.DeckType
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.Theme
import com.fennoria.shared_core.util.accountAliasOrScreenName
import com.fennoria.public_resource.R
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class SetupAppTitleToolbarPresenter(private val tp: FennoRia) : KoinComponent {

    private val logger = tp.logger
    /**
     * Resolved through Koin on first access, with the activity's logger passed as the injection
     * parameter.
     */
    private val serviceFunctionProvider: AndroidServiceFunctionProvider by inject { parametersOf(logger) }
    /**
     * Optional dependency: getOrNull yields null when no definition is registered, and lazy caches
     * that result, null included, for this presenter's lifetime.
     */
    private val fediverseFunctionProvider: FediverseFunctionProvider? by lazy {
        getKoin().getOrNull<FediverseFunctionProvider> { parametersOf(logger, { tp }) }
    }

    @SuppressLint("InflateParams")
    fun setup() {
        val actionBar = tp.supportActionBar
        if (actionBar != null) {
            // Inflated without a parent because the layout params are supplied to setCustomView
            // below; the cast throws if the layout's root is not a ComposeView.
            val customView = LayoutInflater.from(tp)
                .inflate(com.fennoria.android_main.R.layout.actionbar_compose_custom_item_main_activity, null) as ComposeView
            customView.setContent {
                composeSetupContent()
            }
            // MATCH_PARENT in both directions so the toolbar fills the whole action bar area.
            actionBar.setCustomView(customView, ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT
            ))
            // Without this flag the action bar does not display the custom view.
            actionBar.setDisplayShowCustomEnabled(true)

            // 背景色
            actionBar.setBackgroundDrawable(ColorDrawable(Theme.currentTheme.actionBarColor.value))

            // 影
            actionBar.elevation = tp.resources.getDimensionPixelSize(com.fennoria.android_core.R.dimen.elevation).toFloat()
        }
    }

    @Composable
    private fun composeSetupContent() {
        // Colors are taken from the current theme when this content is composed.
        MaterialTheme(colors = Theme.currentTheme.getColors()) {
            appTitleToolbar()
        }
    }

    @Composable
    private fun appTitleToolbar() {
        // collectAsState makes the toolbar recompose on each new UI state.
        val state by tp.viewModel.appTitleToolbarUIState.collectAsState()
        // Read again on every recomposition; only the account count reaches the toolbar.
        val accounts = tp.viewModel.accountRepository.getAccounts()

        fun onSideMenuClicked() {
            tp.viewModel.showSideMenu()
        }

        fun showToastMessage(message: String) {
            Toast.makeText(tp, message, Toast.LENGTH_LONG).show()
        }

        fun onThemeButtonClicked() {
            tp.mainUseCaseProvider.showThemeSelectMenu(tp)
        }

        fun onAccountSelected(account: TPAccount) {
            // Runs in the activity's lifecycle scope, so a pending switch is cancelled if the
            // activity is destroyed.
            tp.lifecycleScope.launch {
                selectAccount(tp, account)
            }
        }

        // Keyed on the view model, so the same dialog presenter survives recompositions and is
        // replaced only if the view model instance changes.
        val dialogPresenter = remember(tp.viewModel) {
            mutableStateOf(ServerAnnouncementsDialogPresenter())
        }
        // Called on every composition so the dialog can appear whenever the presenter requests it,
        // including before setup below has run.
        dialogPresenter.value.HandleAnnouncementsDialog()

        // Unit key means setup runs once when this composable enters the composition; it receives
        // the view model scope rather than the composition's scope.
        LaunchedEffect(Unit) {
            val composeUIConfig = ComposeUIConfig()
            dialogPresenter.value.setup(tp.viewModel.serverAnnouncementPresenter, composeUIConfig, tp.viewModel.viewModelScope)
        }

        // Mastodon and Misskey main accounts open the in-app announcements dialog; every other
        // service type is handed to the service provider.
        fun onInstanceAnnounceImageClicked() {
            val serviceType = tp.viewModel.accountProvider.mainAccountServiceType
            if (listOf(ServiceType.Mastodon, ServiceType.Misskey).contains(serviceType)) {
                dialogPresenter.value.showDialog()
            } else {
                serviceFunctionProvider.onInstanceAnnounceImageButtonClicked(tp,)
            }
        }

        // Same split as a normal click, but Mastodon and Misskey get the dialog presenter's debug
        // menu.
        fun onInstanceAnnounceImageLongClicked() {
            val serviceType = tp.viewModel.accountProvider.mainAccountServiceType
            if (listOf(ServiceType.Mastodon, ServiceType.Misskey).contains(serviceType)) {
                dialogPresenter.value.showDebugMenu()
            } else {
                serviceFunctionProvider.onInstanceAnnounceImageButtonLongClicked(tp,)
            }
        }

        val appTitle = stringResource(com.fennoria.android_core.R.string.title_activity_twit_pane)
        // The server's announcements, once loaded, show their icon, marked while one is unread.
        val announcements = tp.viewModel.serverAnnouncementPresenter
        // The == true comparison turns a missing presenter into false, so no announce icon is
        // shown.
        val hasAnnouncements = announcements?.hasAnnouncements?.collectAsState()?.value == true
        val hasUnreadAnnouncements = announcements?.hasUnreadAnnouncements?.collectAsState()?.value == true

        // The icon is set only when announcements exist, and its variant depends on whether any
        // are unread; copy leaves the view model's state object untouched.
        AppTitleToolbar(
            state.copy(instanceAnnounceIcon = if (hasAnnouncements) AppTitleToolbarDelegate3.getAnnounceImageButtonIcon(hasUnreadAnnouncements) else null),
            accounts.size,
            { onSideMenuClicked() },
            { showToastMessage(it) },
            { onThemeButtonClicked() },
            { onAccountSelected(it) },
            onInstanceAnnounceImageClicked = { onInstanceAnnounceImageClicked() },
            onInstanceAnnounceImageLongClicked = { onInstanceAnnounceImageLongClicked() },
            appTitle = appTitle
        )
    }

    // ActionBar上のアカウント選択アイコンが選択された場合の処理
    internal fun selectAccount(activity: FennoRia, selectedAccount: TPAccount) {
        val account = activity.viewModel.mainAccount
        // Picking the account already in use returns early, so no switch happens and no toast is
        // shown.
        if (account?.accountIdWIN == selectedAccount.accountIdWIN) {
            logger.ii("現在と同じアカウントなので処理不要")
            return
        }

        // The toast appears only when the switch reports success.
        if (switchToAnotherAccount(selectedAccount)) {
            Toast.makeText(activity, activity.getString(R.string.changing_account_to, selectedAccount.accountAliasOrScreenName), Toast.LENGTH_SHORT).show()
        }
    }

    // アカウントを切り替える
    // @return アカウント切替成功ならtrue
    private fun switchToAnotherAccount(selectedAccount: TPAccount): Boolean {
        // User-timeline decks reopen the same target user under the picked account; HOME restarts
        // with it; any other deck type falls through and returns false.
        val deckType = tp.viewModel.deckParam.deckType

        when (deckType) {
            DeckType.TW_USERTIMELINE -> {
                // Twitterアカウント以外への切替不可
                if (!selectedAccount.serviceType.isTwitter()) {
                    // A non-Twitter pick on a Twitter deck is only logged, not shown to the user.
                    logger.ww("Twitterアカウント以外には変更できません(論理エラー)")
                    return false
                }
                // A null targetData becomes an empty screen name here, whereas the Taittsuu branch
                // gives up instead.
                val userScreenName = ScreenName(tp.viewModel.deckParam.targetData.orEmpty())
                val userScreenNameWIN = ScreenNameWIN(userScreenName, InstanceName.twitter)
                // If no launcher is returned, nothing opens, yet the branch still reports success.
                serviceFunctionProvider.getServiceActivityLauncher(
                    tp, ServiceType.Twitter, selectedAccount.accountIdWIN
                )?.showUserTimeline(null, userScreenNameWIN, true)
                return true
            }
            DeckType.BS_USERTIMELINE -> {
                // Blueskyアカウント以外への切替不可
                if (selectedAccount.serviceType != ServiceType.Bluesky) {
                    // Unlike the Twitter branch, a wrong service type here is reported to the user
                    // with a toast.
                    Toast.makeText(tp, selectedAccount.serviceType.toString() + "アカウントへの変更はできません(論理エラー)", Toast.LENGTH_SHORT).show()
                    return false
                }
                val targetUserId = tp.viewModel.deckParam.targetUserId
                val targetUserScreenNameWIN = tp.viewModel.deckParam.targetUserScreenNameWIN
                // Needs both targetUserId and targetUserScreenNameWIN on the deck param; the !!
                // operators throw if either is null.
                serviceFunctionProvider.getServiceActivityLauncher(
                    tp, ServiceType.Bluesky, selectedAccount.accountIdWIN
                )?.showUserTimeline(targetUserId!!, targetUserScreenNameWIN!!, true)
                return true
            }
            DeckType.MST_USERTIMELINE -> {
                // Mastodon/Misskeyアカウント以外への切替不可
                if (listOf(ServiceType.Mastodon, ServiceType.Misskey).contains(selectedAccount.serviceType)) {
                    // Both Mastodon and Misskey accounts may view a Mastodon deck's user; the
                    // helper's result becomes the switch result.
                    return showFediverseUserTimelineWithAnotherAccount(
                        selectedAccount,
                        tp.viewModel.deckParam.targetUserScreenNameWIN
                    )
                } else {
                    Toast.makeText(tp, selectedAccount.serviceType.toString() + "アカウントへの変更はできません(論理エラー)", Toast.LENGTH_SHORT).show()
                    return false
                }
            }
            // Same rule as the Mastodon deck: either fediverse account type is accepted.
            DeckType.MKY_USERTIMELINE -> {
                // Mastodon/Misskeyアカウント以外への切替不可
                if (listOf(ServiceType.Mastodon, ServiceType.Misskey).contains(selectedAccount.serviceType)) {
                    return showFediverseUserTimelineWithAnotherAccount(
                        selectedAccount,
                        tp.viewModel.deckParam.targetUserScreenNameWIN
                    )
                } else {
                    Toast.makeText(tp, selectedAccount.serviceType.toString() + "アカウントへの変更はできません(論理エラー)", Toast.LENGTH_SHORT).show()
                    return false
                }
            }
            DeckType.TAI_USERTIMELINE -> {
                if (!selectedAccount.serviceType.isTaittsuu()) {
                    logger.ww("タイッツーアカウント以外には変更できません(論理エラー)")
                    return false
                }
                // A missing target user ends the switch with false and no message.
                val userScreenName = ScreenName(tp.viewModel.deckParam.targetData?: return false)
                // The instance comes from the picked account, while the Twitter branch always uses
                // InstanceName.twitter.
                val userScreenNameWIN = ScreenNameWIN(userScreenName, selectedAccount.instanceName)
                serviceFunctionProvider.getServiceActivityLauncher(
                    tp, ServiceType.Taittsuu, selectedAccount.accountIdWIN
                )?.showUserTimeline(null, userScreenNameWIN, true)
                return true
            }
            DeckType.HOME -> {
                // HOMEタイムラインの場合
                logger.ii("アカウント変更[${selectedAccount.accountIdWIN}]")
                // Only records the requested account; the restart is carried out wherever
                // changeAccountAndReboot is observed, and true is returned at once.
                tp.viewModel.changeAccountAndReboot.value = selectedAccount
                return true
            }
            else -> {}
        }

        // Reached only for deck types that have no branch above.
        return false
    }

    private fun showFediverseUserTimelineWithAnotherAccount(
        selectedAccount: TPAccount,
        userScreenNameWIN: ScreenNameWIN?
    ): Boolean {
        // Without a target user, the message is shown for the picked account and the switch fails.
        if (userScreenNameWIN == null) {
            tp.showSnackbarOrToast(selectedAccount.accountIdWIN, "target user not found")
            return false
        }

        // A local copy is needed because a property backed by a lazy delegate cannot be smart-cast
        // after the null check.
        val fediverseFunctionProvider = fediverseFunctionProvider
        if (fediverseFunctionProvider == null) {
            logger.ww("FediverseFunctionProviderが未登録のためFediverseユーザータイムラインを開けません")
            return false
        }

        logger.ii("切替先のアカウント[$selectedAccount]")
        // The provider's answer decides whether selectAccount shows its "changing account" toast.
        return fediverseFunctionProvider.showUserTimelineWithAnotherAccount(selectedAccount, userScreenNameWIN)
    }

}
