/*
 * Renders one settings page chosen by a SettingsPageType, and shows the main settings list when
 * the type is null or has no branch of its own. The current edition is read from EventBus2 state
 * and shared by the main list and the menu icon color page. Most sub-pages get no-op listeners and
 * only use onBackClick. The main list and the advanced page ask for other pages through
 * navigateToPage, and the caller decides what is shown next. Tab management is the one page that
 * saves state asynchronously before it goes back.
 */
package com.fennoria.config_impl.compose2

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.Composable
import com.fennoria.ads.resolveAndRemember
import com.fennoria.common.config.PrefUtil2
import com.fennoria.config_api.MainSettingsListener
import com.fennoria.config_api.SettingsPageType
import com.fennoria.config_impl.compose.BottomToolbarSettingsScreen
import com.fennoria.config_impl.compose.BottomToolbarSettingsViewModel
import com.fennoria.core.EventBus2
import com.fennoria.core.PlatformUtil
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.EditionWithPlan
import com.fennoria.domain.toEdition
import com.fennoria.domain.Theme
import com.fennoria.tab_edit.compose.TabEditListener
import com.fennoria.tab_edit.compose.TabEditScreen
import com.fennoria.tab_edit.viewmodel.TabEditViewModel
import jp.quasatro.util.loadIntValueFromStringField
import kotlinx.coroutines.launch

/**
 * A null type, and any type without a branch below, shows MainSettingsScreen; navigateToPage is
 * only called from the main list and the advanced page.
 */
@Composable
fun CmpSettingsScreen(type: SettingsPageType?, onBackClick: () -> Unit, navigateToPage: (type: SettingsPageType) -> Unit) {
    val eventBus: EventBus2 = resolveAndRemember()
    // The initial value is null, so the first composition runs before the bus emits, and each
    // later emission recomposes this function.
    val editionWithPlanData by eventBus.editionWithPlanState.collectAsState(null)
    // A null state or a null value both fall back to the ぞーぺんCMPNoSubscription edition, so edition
    // is never null for the screens that take it.
    val edition = editionWithPlanData?.value?.toEdition() ?: EditionWithPlan.ぞーぺんCMPNoSubscription.toEdition()

    // TranslationSettings, ImageViewerSettings, DebugSettings and NotificationSettings have no
    // branch here, so passing one of them as type shows the main list in the else branch.
    when(type) {
        SettingsPageType.ConfirmSettings -> {
            ConfirmSettingsScreen(backgroundIsSet = true,
                onBackClick = onBackClick,
                listener = {})
        }

        SettingsPageType.PublishSettings -> {
            PublishSettingsScreen(backgroundIsSet = true,
                onBackClick = onBackClick,
                listener = {},
                selectAddTag = {},
                enterAddTag = {},
                emphasizePublishButton = false,
                publishAdditionalTag = {},
            )
        }

        SettingsPageType.MoviePlayerSettings -> {
            MoviePlayerSettingsScreen(
                backgroundIsSet = true,
                onBackClick = onBackClick,
                listener = {},
            )
        }

        SettingsPageType.TimelineDisplaySettings -> {
            TimelineDisplaySettingsScreen(backgroundIsSet = true,
                onBackClick = onBackClick,
                listener = {})
        }

        SettingsPageType.SearchSettings -> {
            SearchSettingsScreen(
                backgroundIsSet = true,
                onBackClick = onBackClick,
                listener = {}
            )
        }

        SettingsPageType.ToolbarSettings -> {
            // remember keeps one view model while this branch stays in composition; switching to
            // another page drops it, and a fresh one is built on return.
            val viewModel = remember { BottomToolbarSettingsViewModel() }
            BottomToolbarSettingsScreen(
                backgroundIsSet = true,
                onBackClick = onBackClick,
                viewModel = viewModel
            )
        }

        SettingsPageType.TimelineSettings -> {
            TimelineSettingsScreen(backgroundIsSet = true,
                onBackClick = onBackClick,
                listener = {})
        }

        SettingsPageType.TimelineActionSettings -> {
            val configStateValues = run {
                val pref = PrefUtil2.current
                TPConfig2.actionButtonSizePercent.loadIntValueFromStringField(pref)
            }
            // Size changes are written straight to TPConfig2.actionButtonSizePercent.value, with
            // no save step on leaving the page.
            TimelineActionSettingsScreen(
                backgroundIsSet = true,
                onBackClick = onBackClick,
                listener = {},
                onActionButtonSizePercentChanged = {
                    TPConfig2.actionButtonSizePercent.value = it
                }
            )
        }

        SettingsPageType.TabManagement -> {
            val viewModel: TabEditViewModel = resolveAndRemember()
            val eventBus2: EventBus2 = resolveAndRemember()
            // This scope is tied to the composition, so the save coroutine below is cancelled if
            // this branch leaves composition before it finishes.
            val scope = rememberCoroutineScope()
            TabEditScreen(viewModel, object : TabEditListener {
                // The guide request is ignored on this path.
                override fun onShowGuide() {
                }

                override fun onShowTabAddMenu() {
                    viewModel.showAddTabDialog()
                }

                // The steps run in one coroutine in order: save, request restart, go back. If
                // saveDeck throws, the restart request and the back navigation are both skipped.
                override fun onSaveAndFinish() {
                    // 保存設定
                    scope.launch {
                        viewModel.saveDeck()
                        // アプリ再起動を促す
                        eventBus2.sendRestartRequestedAtEvent()
                        onBackClick()
                    }
                }

                // Cancel goes back without calling saveDeck, so edits in the view model are not
                // stored.
                override fun onCancel() {
                    onBackClick()
                }

            }, backgroundIsSet = false, openedFromSettings = true)
        }

        SettingsPageType.DisplaySettings -> {
            DisplaySettingsScreen(
                backgroundIsSet = true,
                onBackClick = onBackClick,
                listener = {}
            )
        }

        // Only the second of the five trailing positional lambdas does anything; it opens
        // MenuIconColor through the caller. The other four are no-ops.
        SettingsPageType.AdvancedSettings -> {
            AdvancedSettingsScreen(backgroundIsSet = true,
                onBackClick = onBackClick,
                listener = {},
                theme = Theme.currentTheme,
                {},
                { navigateToPage(SettingsPageType.MenuIconColor) },
                {},
                {},
                {}
            )
        }

        // Receives the same edition that is computed from the event bus at the top, including the
        // fallback edition before any state arrives.
        SettingsPageType.MenuIconColor -> {
            MenuIconColorScreen(
                backgroundIsSet = true,
                onBackClick = onBackClick,
                listener = {},
                theme = Theme.currentTheme,
                edition = edition,
            )
        }

        SettingsPageType.ThemeConfig -> {
            // init() runs during composition, so it runs again each time this branch recomposes,
            // not only once when the page opens.
            val model: ThemeConfigViewModel2 = resolveAndRemember()
            model.init()
            ThemeConfigScreen(
                viewModel = model,
                backgroundIsSet = true,
                onBackClick = onBackClick,
                listener = {},
            )
        }

        SettingsPageType.ColorLabelConfig -> {
            ColorLabelConfigScreen(backgroundIsSet = true,
                onBackClick = onBackClick,
                listener = {})
        }

        SettingsPageType.MuteSettings -> {
            MuteSettingsScreen(
                backgroundIsSet = true,
                onBackClick = onBackClick,
                listener = {}
            )
        }

        SettingsPageType.SubscriptionSettings -> {
            // The platform is checked at composition time to choose between the iOS wrapper and
            // the shared subscription screen.
            if(PlatformUtil.isIOS) {
                IosSubscriptionSettingsScreenWrapper(
                    backgroundIsSet = true,
                    onBackClick = onBackClick,
                    listener = {},
                )
            } else {
                // The token flag is fixed to false, and both navigation callbacks are no-ops, so
                // this screen cannot leave except through onBackClick.
                SubscriptionSettingsScreen(backgroundIsSet = true,
                    onBackClick = onBackClick,
                    listener = {}, hasUserSubscribeButTokenIsNull = false,
                    navigateToSubscribeIntroductionPage = {},
                    navigateToPlanPage = {}
                    )
            }
        }

        SettingsPageType.BackupSettings -> {
            // Unlike the other pages, the backup wrapper takes only the back callback.
            BackupSettingsScreenWrapper(onBackClick = onBackClick)
        }
        else -> {
            // Fallback page. The quote retweet option is always enabled here, and the subscription
            // status callback does nothing.
            MainSettingsScreen(backgroundIsSet = true,
                edition = edition,
                isEnabledQuoteRetweet = true,
                listener = object : MainSettingsListener {
                    override fun onNavigateTo(type: SettingsPageType) {
                        // Every type in the first group has its own branch in the outer when, so
                        // forwarding it opens a real page. The second group is dropped here, and
                        // would only show this main list again if it reached the outer when.
                        when(type) {
                            SettingsPageType.DisplaySettings,
                            SettingsPageType.TimelineSettings,
                            SettingsPageType.TimelineActionSettings,
                            SettingsPageType.TimelineDisplaySettings,
                            SettingsPageType.SearchSettings,
                            SettingsPageType.ConfirmSettings,
                            SettingsPageType.PublishSettings,
                            SettingsPageType.MoviePlayerSettings,
                            SettingsPageType.AdvancedSettings,
                            SettingsPageType.TabManagement,
                            SettingsPageType.ThemeConfig,
                            SettingsPageType.ColorLabelConfig,
                            SettingsPageType.MenuIconColor,
                            SettingsPageType.MuteSettings,
                            SettingsPageType.ToolbarSettings,
                            SettingsPageType.SubscriptionSettings,
                            SettingsPageType.BackupSettings
                                -> {
                                // The type is passed to the caller unchanged; this function
                                // renders the new page only when it is called again with that
                                // type.
                                navigateToPage(type)
                            }

                            SettingsPageType.TranslationSettings,
                            SettingsPageType.ImageViewerSettings,
                            SettingsPageType.DebugSettings,
                            SettingsPageType.NotificationSettings
                                -> {
                                // 何もしない
                            }
                        }
                    }

                },
                onBackClick = onBackClick,
                subscriptionStatusChangeWithOriginalLabelApp = {})
        }
    }
}
