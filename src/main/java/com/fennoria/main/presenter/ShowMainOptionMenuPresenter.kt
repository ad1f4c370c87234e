/*
 * Builds and shows the main options popup for the view it is given, based on the current deck type
 * and the current pager fragment. show reads the activity's view model and fragment once, stops
 * early if there is no current pane info, and then adds items in a fixed sequence. A few items are
 * always added, such as settings and the other menu. The rest depend on the deck type, the
 * fragment's type, the event log count, the last rate limit, the edition or debug mode. Each
 * item's click lambda hands the work to another presenter or use case, so nothing runs until the
 * user taps it.
 */
package com.fennoria.main.presenter

import android.view.View

import com.fennoria.FennoRia
import com.fennoria.core.NotificationConfig
import com.fennoria.core.domain.addItemByAction
import com.fennoria.core.domain.MenuActionType
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.DeckType
import com.fennoria.domain.PaneParam
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons
import com.fennoria.main.event_log.ShowEventLogPresenter
import com.fennoria.pf_api.LegacyTimelineFragmentInterface
import com.fennoria.pf_api.PagerFragment
import com.fennoria.pf_api.ProfileFragmentInterface
import com.fennoria.public_resource.R
import com.fennoria.shared_core.util.addItem
import com.fennoria.shared_core.util.QuickActionUtil
import com.fennoria.shared_core.util.TPDateTimeUtil

import java.util.Date

import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig

class ShowMainOptionMenuPresenter(private val tp: FennoRia) {
    private val logger: MyLogger = tp.logger

    fun show(v: View) {
        val quickAction = QuickActionUtil.create(v)
        val viewModel = tp.viewModel

        val currentDeckType = viewModel.intentData.deckType
        logger.dd { "start: deckType[$currentDeckType], tab[${viewModel.tabCount}], current[${viewModel.currentTab}]" }
        // This may be null, and every later use is null-safe or a type check, so a fragment that
        // is not a PagerFragment simply yields fewer items.
        val pagerFragment = tp.getCurrentFragmentAs(PagerFragment::class.java)

        // インデックス不正なら処理中止
        val currentPaneInfo = viewModel.getCurrentPaneInfo()
        // Returning here means no popup is shown at all, not a partial one.
        if (currentPaneInfo == null) {
            logger.ww("インデックス不正のため続行不能")
            return
        }

        // タブカスタマイズ
        run {
            // The lambda reads viewModel.currentTab when the item is tapped, not when the menu is
            // built.
            if (currentDeckType == DeckType.HOME || pagerFragment is LegacyTimelineFragmentInterface) {
                quickAction.addItem(tp, tp.getString(R.string.menu_tab_config), TPIcons.tabCustomize) {
                    ShowTabConfigMenuPresenter(tp, viewModel.currentTab).show()
                }
            }
        }
        val fragmentViewModel = pagerFragment?.pagerFragmentViewModel
        val mainUseCaseProvider = tp.mainUseCaseProvider
        // This is null when there is no pager fragment, and is then passed to the account select
        // dialog as is.
        val tabAccountIdWIN = fragmentViewModel?.tabAccountIdWIN
        if (currentDeckType == DeckType.HOME) {
            // アカウント一覧
            quickAction.addItem(tp, tp.getString(R.string.menu_show_account_list), TPIcons.accounts) {
                mainUseCaseProvider.showAccountListDialog(tp)
            }
        }

        // メニュー項目追加
        pagerFragment?.addMainOptionMenuItems(quickAction, currentDeckType)

        // プロフ画ユーザの場合は色ラベル設定
        if (pagerFragment is ProfileFragmentInterface) {
            val user = pagerFragment.userWrap
            if (user != null) {
                val instanceName = tabAccountIdWIN!!.instanceName
                logger.dd { "currentTabAccountInstanceName[$instanceName]" }
                // The icon is tinted with the user's current label color for this instance, or the
                // default color if none is set, so the menu previews the label.
                val color = ColorLabel.getUserColorOrDefaultMenuColor(
                    instanceName,
                    user.id,
                    ColorLabel.LABEL_COLOR_DEFAULT
                )
                quickAction.addItem(
                    tp,
                    tp.getString(R.string.menu_set_color_label_short),
                    TPIcons.setColorLabel.withColor(
                        color
                    )
                ) {
                    mainUseCaseProvider.showColorLabelSettingDialog(tp, instanceName, user)
                }
            }
        }
        val addHomeTabUseCase = mainUseCaseProvider.getAddHomeTabUseCase(tp)
        // Only the user timeline deck types get an add to home tab item, and any other deck type
        // adds nothing here.
        when (currentDeckType) {
            DeckType.TW_USERTIMELINE -> {
                // A tap adds the tab for the default account, while a long press first asks for a
                // Twitter account and adds the tab for the chosen one.
                quickAction.addItemByAction(tp, MenuActionType.AddToHomeTab, {
                    addHomeTabUseCase.addTwUserTabToHome(AccountId.DEFAULT)
                }, {
                    logger.dd { "onLongClick: ホームタブに追加" }
                    mainUseCaseProvider.showAccountSelectDialog(tp, tabAccountIdWIN, ServiceType.Twitter) { account ->
                        addHomeTabUseCase.addTwUserTabToHome(account.accountId)
                    }
                })
            }
            DeckType.MST_USERTIMELINE -> {
                quickAction.addItemByAction(tp, MenuActionType.AddToHomeTab) {
                    addHomeTabUseCase.addMstUserTabToHome(AccountIdWIN.DEFAULT)
                }
            }
            DeckType.MKY_USERTIMELINE -> {
                quickAction.addItemByAction(tp, MenuActionType.AddToHomeTab) {
                    addHomeTabUseCase.addMkyUserTabToHome(AccountIdWIN.DEFAULT)
                }
            }
            DeckType.TAI_USERTIMELINE -> {
                quickAction.addItemByAction(tp, MenuActionType.AddToHomeTab) {
                    addHomeTabUseCase.addTaiUserTabToHome(AccountIdWIN.DEFAULT)
                }
            }
            DeckType.BS_USERTIMELINE -> {
                quickAction.addItemByAction(tp, MenuActionType.AddToHomeTab) {
                    // This is worked out at tap time, so a pane in Media mode adds a media-only
                    // tab and any other mode adds a normal one.
                    val mediaOnly = currentPaneInfo.param.userTweetMode == PaneParam.UserTweetMode.Media
                    addHomeTabUseCase.addBsUserTabToHome(AccountIdWIN.DEFAULT, mediaOnly)
                }
            }
            else -> {
            }
        }

        // (profile)外部ブラウザでユーザページを開く
        run {
            if (pagerFragment is ProfileFragmentInterface) {
                // The URL is built for the tab account's instance, and the item appears only when
                // both the user and its urlGetter are present.
                val urlStr = pagerFragment.userWrap?.let { user ->
                    user.urlGetter?.let { urlGetter ->
                        urlGetter.invoke(tabAccountIdWIN!!.instanceName)
                    }
                }
                if (urlStr != null) {
                    quickAction.addItemByAction(tp, MenuActionType.OpenBrowser) {
                        tp.openExternalBrowser(urlStr)
                    }
                }
            }
        }

        // イベントログ
        run {
            val eventLogCount = tp.eventLogDataStore.count
            logger.dd { "イベントログ[$eventLogCount]" }
            // With zero events logged the item is hidden.
            if (eventLogCount >= 1) {
                quickAction.addItem(tp, tp.getString(R.string.menu_event), TPIcons.event) {
                    ShowEventLogPresenter(tp).show()
                }
            }
        }

        // 設定を開く
        run {
            quickAction.addItem(tp, tp.getString(R.string.menu_config), TPIcons.config) {
                // 設定を開く
                val intent = tp.activityProvider.createConfigActivityIntent(tp)
                tp.configLauncher.a(intent)
            }
        }

        // APIレートを表示
        run {
            // The label shows remainingAPIPerLimit, and the same rate limit object is passed to
            // the detail presenter when tapped.
            val rateLimit = pagerFragment?.pagerFragmentViewModel?.lastRateLimit
            if (rateLimit != null) {
                quickAction.addItem(tp, "API: ${rateLimit.remainingAPIPerLimit}", TPIcons.showApiLimit) {
                    ShowApiRateLimitPresenter(tp).show(rateLimit)
                }
            }
        }

        // API履歴を表示
        if (tp.viewModel.editionType.hasTwitterSupport) {
            quickAction.addItem(tp, tp.getString(R.string.menu_api_history), TPIcons.apiHistory) {
                ShowApiHistoryPresenter(tp).show()
            }
        }

        // その他
        run {
            // This overload takes tp.resources because the icon is given as a resource id.
            quickAction.addItem(tp.resources, tp.getString(R.string.another_menu), TPIcons.mainToolbarDotsIconResId) {
                ShowOtherMenuPresenter(tp).showOtherMenu()
            }
        }

        // デバッグメニュー
        if (TkConfig.debugMode) {
            val sb = StringBuilder()
            sb.append(tp.getString(R.string.menu_debug))

            // 次回Worker実行時刻を表示する
            NotificationConfig().let { config ->
                val time = config.nextWorkerRunAt
                // A value of -1 means no next run time is known, so the label stays bare;
                // otherwise the formatted time is appended in brackets.
                if (time != -1L) {
                    val nextDate = Date(time)
                    sb.append("[${TPDateTimeUtil.formatHmsText(nextDate)}]")
                }
            }

            quickAction.addItem(tp, sb.toString(), TPIcons.debugMenu.withColor(TPColor.ICON_DEFAULT_COLOR)) {
                // デバッグメニュー
                ShowDebugMenuPresenter(tp).showDebugMenu()
            }
        }

        quickAction.i(5)
        quickAction.o() // show
    }
}
