/*
 * Builds and shows the main options popup. show() reads the deck type, current pane and pager
 * fragment from the FennoRia host, then adds items to one QuickAction in a fixed sequence. Each
 * item depends on a condition: deck type, a profile fragment, the event count, edition support, an
 * optional Koin-injected Twitter provider, or debug mode. Item handlers are companion functions
 * that are given the presenter, view model or use-case providers explicitly. They hand off to
 * other presenters, dialogs, the config launcher or AddHomeTabUseCase, and they run only when an
 * item is chosen.
 */
package com.fennoria.android_main.presenter

import android.view.View
import com.fennoria.FennoRia
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.QuickActionUtil
import com.fennoria.android_core.util.TPDateTimeUtil
import com.fennoria.android_core.util.addItem
import com.fennoria.android_main.event_log.ShowEventLogPresenter
import com.fennoria.android_shared_api.TwitterFunctionProvider
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.DeckType
import com.fennoria.domain.InstanceName
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneParam
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPColor
import com.fennoria.domain.UserWrap
import com.fennoria.main_usecase_api.AddHomeTabUseCase
import com.fennoria.main_usecase_api.MainUseCaseProvider
import com.fennoria.pf_api.PagerFragment
import com.fennoria.pf_api.ProfileFragmentInterface
import com.fennoria.public_resource.R
import com.fennoria.ui_core.MainActivityViewModelImpl
import com.fennoria.ui_core.NotificationConfig
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addItemByAction
import java.util.Date
import jp.quasatro.util.TkConfig
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import quickaction.QuickAction

/**
 * The host passed in supplies the view model, resources, logger, data stores and launchers for
 * every item; companion helpers reach it through presenter.tp.
 */
class ShowMainOptionMenuPresenter(private val tp: FennoRia) : KoinComponent {

    private val logger = tp.logger

    /**
     * Resolved lazily from Koin on first read, with the logger as parameter. injectOrNull yields
     * null when no provider is registered; then the RateLimit item is skipped and the API history
     * handler does nothing.
     */
    private val twitterFunctionProvider: TwitterFunctionProvider? by getKoin().injectOrNull<TwitterFunctionProvider> { parametersOf(logger) }

    fun show(v: View) {
        val quickAction = QuickActionUtil.create(v)
        val viewModel = tp.viewModel
        val deckType = viewModel.deckParam.deckType
        logger.dd { buildDeckStartLog(deckType, viewModel) }
        // Null when the current fragment is not a pager fragment; the fragment's own items, the
        // color label and the web item are then left out, and tabAccountIdWIN is null.
        val fragment = tp.getCurrentFragmentAs(PagerFragment::class.java)

        val currentPaneInfo = viewModel.currentPaneInfo
        // Without a current pane no menu is shown at all, because later items read its type and
        // parameters.
        if (currentPaneInfo == null) {
            logger.ww("インデックス不正のため続行不能")
            return
        }
        // <!-- タブ設定 -->
        if (!currentPaneInfo.type.isProfile()) {
            // Tab settings are offered for every pane type except profile panes.
            quickAction.addItem(
                tp, tp.getString(R.string.menu_tab_config), TPIcons.tabCustomize
            ) { showTabConfigMenuAction(viewModel, this) }
        }
        val viewModel2 = fragment?.pagerFragmentViewModel
        val mainUseCaseProvider = tp.mainUseCaseProvider
        val mainUseCaseProvider2 = tp.mainUseCaseProvider2
        // Account of the current tab, taken from the pager fragment's view model. Its instance
        // name feeds the color label and web URL, and the value is passed to the Twitter account
        // picker.
        val tabAccountIdWIN: AccountIdWIN? = viewModel2?.tabAccountIdWIN

        // <!-- アカウントリスト -->
        if (deckType == DeckType.HOME) {
            // The account list appears only on the HOME deck.
            quickAction.addItem(
                tp, tp.getString(R.string.menu_show_account_list),
                TPIcons.accounts
            ) { showAccountManagerAction(mainUseCaseProvider, tp) }
        }

        if (fragment != null) {
            // The fragment appends its own deck-specific items here, after the tab and account
            // items and before the color label.
            fragment.addMainOptionMenuItems(quickAction, deckType)
        }

        val isProfile = fragment is ProfileFragmentInterface
        if (isProfile) {
            val user = (fragment as ProfileFragmentInterface).getUserWrap()
            if (user != null) {
                val instanceName = tabAccountIdWIN!!.instanceName
                logger.dd { formatTabAccountInstanceLabel(instanceName) }
                // The icon is tinted with the label color resolved for this user on the tab's
                // instance, using LABEL_COLOR_DEFAULT as the fallback passed in.
                val labelColor = ColorLabel.getUserColorOrDefaultMenuColor(instanceName, user.id, ColorLabel.LABEL_COLOR_DEFAULT)
                quickAction.addItem(
                    tp, tp.getString(R.string.menu_set_color_label_short),
                    TPIcons.setColorLabel.withColor(labelColor)
                ) {
                    showColorLabelSettingDialogAction(mainUseCaseProvider, user, instanceName, tp)
                }
            }
        }

        // <!-- ホームタブに追加 -->
        val addHomeTabUseCase = mainUseCaseProvider2.getAddHomeTabUseCase(tp.viewModel)
        // Only user-timeline decks get an add-to-home item, each through its own use-case call;
        // every other deck type adds nothing.
        when (deckType) {

            DeckType.TW_USERTIMELINE -> {
                // Twitter is the only case given a second handler, showAccountSelectForTab, so the
                // tab can be added under a chosen account instead of AccountId.DEFAULT.
                quickAction.addItemByAction(tp, MenuActionType.AddToHomeTab,
                    { addTwUserTabToHome(addHomeTabUseCase) }) {
                    showAccountSelectForTab(
                        this,
                        mainUseCaseProvider,
                        tabAccountIdWIN,
                        addHomeTabUseCase
                    )
                }
            }

            DeckType.MST_USERTIMELINE -> {
                quickAction.addItemByAction(tp, MenuActionType.AddToHomeTab) { addMstUserTabToHome(addHomeTabUseCase) }
            }

            DeckType.MKY_USERTIMELINE -> {
                quickAction.addItemByAction(tp, MenuActionType.AddToHomeTab) { addMkyUserTabToHome(addHomeTabUseCase) }
            }

            DeckType.TAI_USERTIMELINE -> {
                quickAction.addItemByAction(tp, MenuActionType.AddToHomeTab) { addTaiUserTabToHome(addHomeTabUseCase) }
            }

            DeckType.BS_USERTIMELINE -> {
                // The pane is passed along so the new tab keeps the current media mode.
                quickAction.addItemByAction(tp, MenuActionType.AddToHomeTab) { addBsUserTabToHome(currentPaneInfo, addHomeTabUseCase) }
            }

            else -> {
            }
        }

        // <!-- Webで表示 -->
        if (isProfile) {
            val user = (fragment as ProfileFragmentInterface).getUserWrap()
            // The URL depends on the tab's instance. When the user is null, has no urlGetter, or
            // the getter returns null, no browser item is added.
            val url = user?.urlGetter?.invoke(tabAccountIdWIN!!.instanceName)
            if (url != null) {
                quickAction.addItemByAction(tp, MenuActionType.OpenBrowser) { openBrowserUrl(tp, url) }
            }
        }

        // <!-- イベントログ -->
        showEventLogActionIfNeed(tp, quickAction, this)

        // <!-- 設定 -->
        quickAction.addItem(tp, tp.getString(R.string.menu_config), TPIcons.config) { launchConfigActivity(tp) }

        // <!-- RateLimit -->
        twitterFunctionProvider?.addRateLimitMenuItemIfAvailable(tp, quickAction)

        // <!-- API履歴 -->
        addRestApiHistoryActionIfNeed(tp, quickAction, this)

        // <!-- その他 -->
        quickAction.addItem(
            tp.resources, tp.getString(R.string.another_menu),
            TPIcons.mainToolbarDotsIconResId
        ) { showOtherMenuAction(tp) }

        // <!-- HIDDEN options -->
        showDebugMenuActionIfNeed(tp, quickAction, this)

        quickAction.animStyle = 5
        // Shown only after every item has been added.
        quickAction.show(0)
    }

    private fun showEventLogActionIfNeed(tp: FennoRia, quickAction: QuickAction, presenter: ShowMainOptionMenuPresenter) {
        // Reads the stored event count each time the menu opens.
        val eventCount = tp.eventLogDataStore.getCount()
        logger.dd { "イベントログ[$eventCount]" }
        // The item appears only when at least one entry exists: a count of 0 omits it, and a count
        // of 3 adds it.
        if (eventCount >= 1) {
            quickAction.addItem(
                tp, tp.getString(R.string.menu_event), TPIcons.event
            ) { showEventLogAction(presenter) }
        }
    }

    private fun showDebugMenuActionIfNeed(tp: FennoRia, quickAction: QuickAction, presenter: ShowMainOptionMenuPresenter) {
        // The debug item exists only when TkConfig.debugMode is on.
        if (TkConfig.debugMode) {
            val debugMenuStringBuilder = StringBuilder()
            debugMenuStringBuilder.append(tp.getString(R.string.menu_debug))
            val nextTime = NotificationConfig().nextWorkerRunAt
            // A value of -1 means no run time is known, so the label is the plain debug text;
            // otherwise the formatted time is appended in brackets.
            if (nextTime != -1L) {
                debugMenuStringBuilder.append("[" + TPDateTimeUtil.formatHmsText(Date(nextTime)) + "]")
            }
            quickAction.addItem(
                tp, debugMenuStringBuilder.toString(),
                TPIcons.debugMenu.withColor(TPColor.ICON_DEFAULT_COLOR)
            ) { showDebugMenuAction(presenter) }
        }
    }

    private fun buildDeckStartLog(deckType: DeckType, viewModel: MainActivityViewModelImpl): String {
        val tabCount = viewModel.tabCount
        val currentTabIndex = viewModel.currentTabIndex
        return "start: deckType[$deckType], tab[$tabCount], current[$currentTabIndex]"
    }

    /**
     * Helpers that need the presenter's private members (tp, logger, twitterFunctionProvider) take
     * the presenter as an argument.
     */
    companion object {

        private fun addRestApiHistoryActionIfNeed(tp: FennoRia, act: QuickAction, presenter: ShowMainOptionMenuPresenter) {
            // Offered only in editions with Twitter support; even then the handler does nothing
            // when no provider was injected.
            if (tp.viewModel.edition.hasTwitterSupport) {
                act.addItem(
                    tp, tp.getString(R.string.menu_api_history),
                    TPIcons.apiHistory
                ) { presenter.twitterFunctionProvider?.showApiHistory(presenter.tp) }
            }
        }

        private fun launchConfigActivity(tp: FennoRia) {
            val intent = tp.activityProvider.createConfigActivityIntent(tp)
            tp.configLauncher.launch(intent)
        }

        private fun showAccountManagerAction(mainUseCaseProvider: MainUseCaseProvider, tp: FennoRia) {
            mainUseCaseProvider.showAccountManagerDialog(tp)
        }

        private fun showOtherMenuAction(tp: FennoRia) {
            ShowOtherMenuPresenter(tp).showOtherMenu()
        }

        private fun showDebugMenuAction(presenter: ShowMainOptionMenuPresenter) {
            ShowDebugMenuPresenter(presenter.tp).showDebugMenu()
        }

        private fun showEventLogAction(presenter: ShowMainOptionMenuPresenter) {
            ShowEventLogPresenter(presenter.tp).show()
        }

        private fun showColorLabelSettingDialogAction(mainUseCaseProvider: MainUseCaseProvider, user: UserWrap, instanceName: InstanceName, tp: FennoRia) {
            mainUseCaseProvider.showColorLabelSettingDialog(tp, instanceName, user)
        }

        private fun showTabConfigMenuAction(viewModel: MainActivityViewModelImpl, presenter: ShowMainOptionMenuPresenter) {
            val currentTabIndex = viewModel.currentTabIndex
            // The tab index is read when the item is tapped, not when the menu was built.
            ShowTabConfigMenuPresenter(presenter.tp, currentTabIndex).show()
        }

        private fun openBrowserUrl(tp: FennoRia, url: String) {
            tp.openExternalBrowser(url)
        }

        private fun addBsUserTabToHome(currentPaneInfo: PaneInfo, addHomeTabUseCase: AddHomeTabUseCase) {
            // showMedia is true only when the pane's userTweetMode is Media; any other mode gives
            // false.
            val showMedia = currentPaneInfo.param.userTweetMode == PaneParam.UserTweetMode.Media
            // Always adds under AccountIdWIN.DEFAULT, with no account choice.
            val tabAccountIdWIN = AccountIdWIN.DEFAULT
            addHomeTabUseCase.addBsUserTabToHome(tabAccountIdWIN, showMedia)
        }

        private fun addTaiUserTabToHome(addHomeTabUseCase: AddHomeTabUseCase) {
            // Same as the other non-Twitter cases: the tab is added under AccountIdWIN.DEFAULT.
            val tabAccountIdWIN = AccountIdWIN.DEFAULT
            addHomeTabUseCase.addTaiUserTabToHome(tabAccountIdWIN)
        }

        private fun formatTabAccountInstanceLabel(name: InstanceName): String {
            return "currentTabAccountInstanceName[$name]"
        }

        private fun addMkyUserTabToHome(addHomeTabUseCase: AddHomeTabUseCase) {
            // The tab is added under AccountIdWIN.DEFAULT.
            val tabAccountIdWIN = AccountIdWIN.DEFAULT
            addHomeTabUseCase.addMkyUserTabToHome(tabAccountIdWIN)
        }

        private fun addMstUserTabToHome(addHomeTabUseCase: AddHomeTabUseCase) {
            // The tab is added under AccountIdWIN.DEFAULT.
            val tabAccountIdWIN = AccountIdWIN.DEFAULT
            addHomeTabUseCase.addMstUserTabToHome(tabAccountIdWIN)
        }

        private fun addTwUserTabToHome(addHomeTabUseCase: AddHomeTabUseCase) {
            // Twitter takes an AccountId rather than an AccountIdWIN, so AccountId.DEFAULT is used
            // here.
            addHomeTabUseCase.addTwUserTabToHome(AccountId.DEFAULT)
        }

        // Long click: lets the user pick the account whose home gets the new tab
        private fun showAccountSelectForTab(
            presenter: ShowMainOptionMenuPresenter,
            mainUseCaseProvider: MainUseCaseProvider,
            tabAccountIdWIN: AccountIdWIN?,
            addHomeTabUseCase: AddHomeTabUseCase
        ) {
            presenter.logger.dd { buildHomeTabAddLog() }
            // The picker is limited to Twitter accounts. The chosen account's id is used in place
            // of the AccountId.DEFAULT that addTwUserTabToHome passes.
            mainUseCaseProvider.showAccountSelectDialog(presenter.tp, tabAccountIdWIN, ServiceType.Twitter) { account ->
                addHomeTabUseCase.addTwUserTabToHome(account.accountId)
            }
        }

        private fun buildHomeTabAddLog(): String {
            return "onLongClick: ホームタブに追加"
        }
    }
}
