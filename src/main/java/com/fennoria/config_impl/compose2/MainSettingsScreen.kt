/*
 * Builds the root settings screen as a header over a lazy list of grouped navigation cards, with a
 * goods-announcement dialog and a simple message dialog drawn on top. MainSettingsScreen owns the
 * state that outlives recomposition and hands it into MainSettingsContent, a LazyListScope
 * extension that emits one list item per section. Most cards only call listener.onNavigateTo with
 * a SettingsPageType, so moving between pages is left to the listener. Edition flags, cmpMode,
 * TkConfig.debugMode and the current language decide which cards appear. The goods card works
 * differently: it sets a shared MutableState that the screen reads to show its dialog.
 */
package com.fennoria.config_impl.compose2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import com.fennoria.auth_api.AccountProvider
import com.fennoria.config_api.MainSettingsListener
import com.fennoria.config_api.SettingsPageType
import com.fennoria.config_impl.ConfigColor
import com.fennoria.config_impl.cmp.compose.SettingsHeader
import com.fennoria.config_impl.cmp.compose.SettingsSectionColumn
import com.fennoria.config_impl.cmp.compose.SettingsSectionsLazyColumn
import com.fennoria.config_impl.cmp.compose.SimpleSettingsItemCard
import com.fennoria.config_impl.cmp.compose.SwitchSettingsItemCard
import com.fennoria.core.cmpMode
import com.fennoria.core_compose.SimpleMessageDialogPresenter
import com.fennoria.core_compose.FennoRiaDialog
import com.fennoria.core_compose.appIcon
import com.fennoria.core_compose.painter
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Edition
import com.fennoria.domain.FuncColor
import com.fennoria.domain.LocaleConfig
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import jp.quasatro.util.DebugLogSender
import jp.quasatro.util.TkConfig
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import resources.Res
import resources.advanced_settings
import resources.appearance_section
import resources.backup_settings
import resources.behavior_section
import resources.cancel
import resources.color_label_settings
import resources.color_label_settings_summary
import resources.confirm_settings
import resources.debug_settings
import resources.display_settings
import resources.display_settings_summary
import resources.image_viewer_settings
import resources.media_section
import resources.movie_player_settings
import resources.mute_section
import resources.mute_settings
import resources.notification_settings
import resources.notification_settings_summary
import resources.publish_settings
import resources.search_settings
import resources.settings_title
import resources.subscription_settings
import resources.subscription_settings_summary
import resources.tab_management
import resources.tab_management_summary
import resources.theme_settings
import resources.timeline_action_settings
import resources.timeline_action_settings_summary
import resources.timeline_display_settings
import resources.timeline_display_settings_summary
import resources.timeline_settings
import resources.timeline_settings_summary
import resources.toolbar_settings
import resources.toolbar_settings_summary
import resources.translation_settings

/**
 * Entry composable for the settings root; showBanner gates the subscription card, edition gates
 * several feature cards, and onBack is used both by the header and after the debug account
 * removal; theme defaults to Theme.currentTheme when the caller omits it.
 */
@Composable
fun MainSettingsScreen(
    showTitle: Boolean,
    edition: Edition,
    showBanner: Boolean,
    listener: MainSettingsListener,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    theme: Theme = Theme.currentTheme,
) {

    // Read once here in composable scope because the dialog's onDismiss lambda is not composable
    // and cannot read CompositionLocals itself.
    val uriHandler = LocalUriHandler.current

    // Held as a MutableState object, not a delegated var, so the same holder can be passed into
    // MainSettingsContent, where the goods card sets it to true and this screen reads it.
    val purchaseDialogVisible = remember { mutableStateOf(false) }
    
    // Remembered so that one presenter survives recomposition and is shared by the lazy items,
    // which call showDialog, and by HandleSimpleMessageDialog below, which renders it.
    val dialogPresenter = remember { SimpleMessageDialogPresenter() }

    // The caller's modifier applies only to this Column, not to the dialogs emitted after it.
    Column(modifier = modifier) {
        // showTitle is passed through to SettingsHeader along with onBack, so back handling from
        // the header uses the same callback as the logout path.
        SettingsHeader(showTitle, stringResource(Res.string.settings_title), onBack, theme)

        // All cards are built inside this lazy column's scope, so each section below becomes a
        // separate lazy item.
        SettingsSectionsLazyColumn {
            MainSettingsContent(
                theme = theme,
                listener = listener,
                showBanner = showBanner,
                edition = edition,
                purchaseDialogVisible = purchaseDialogVisible,
                dialogPresenter = dialogPresenter,
                onBack = onBack
            )
        }
    }
    
    // Goods shop announcement
    if (purchaseDialogVisible.value) {
        // Same title expression as the goods card in the mute section, so the two must change
        // together: a Fediverse edition gets one title, every other edition gets the other.
        val title = if (edition.hasFediverseSupport) "[PR]ぞーぺんくんグッズについて" else "[PR]ついぺんちゃんグッズについて"
        // Composed only while purchaseDialogVisible is true; each closing path sets it back to
        // false, which takes the dialog out of composition.
        FennoRiaDialog(
            cancelable = true,
            titleContent = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon has no content description, so accessibility services read only the
                    // title text next to it.
                    Image(
                        painter = TPIcons2.appIcon.painter,
                        contentDescription = null,
                        modifier = Modifier.size(32.dp),
                    )
                    // Fixed 8 dp gap between the 32 dp icon and the title.
                    Spacer(Modifier.size(8.dp))
                    Text(
                        text = title,
                        color = theme.systemTextColor.toColor,
                        style = MaterialTheme.typography.titleSmall,
                    )
                }
            },
            content = {
                Text(
                    text = "本アプリのマスコットキャラクター「ついぺんちゃん」や「ぞーぺんくん」のグッズをBOOTHにて販売しています。\n" +
                            "なお、グッズ購入によるアプリライセンスの付与や割引特典等はありませんので、あらかじめご了承ください。\n",
                    color = theme.systemTextColor.toColor,
                    style = MaterialTheme.typography.bodyMedium,
                )
            },
            onDismiss = {
                purchaseDialogVisible.value = false
                uriHandler.openUri("https://goods-shop.example/")
            },
            positiveText = "購入ページへ",
            negativeText = stringResource(Res.string.cancel),
            negativeAction = { purchaseDialogVisible.value = false },
        )
    }
    
    // Must run on every composition of this screen, or dialogs requested through
    // dialogPresenter.showDialog from the debug section would never be drawn.
    dialogPresenter.HandleSimpleMessageDialog()
}

/**
 * Not composable itself: it registers item lambdas, so the if conditions outside those lambdas
 * (such as the CMP debug block) are checked whenever the list content is rebuilt, while the
 * conditions inside each item are checked when that item composes.
 */
private fun LazyListScope.MainSettingsContent(
    theme: Theme,
    listener: MainSettingsListener,
    showBanner: Boolean,
    edition: Edition,
    purchaseDialogVisible: MutableState<Boolean>,
    dialogPresenter: SimpleMessageDialogPresenter,
    onBack: () -> Unit
) {
    // Untitled leading section, hence the empty header string; it holds tab management and, when
    // allowed, subscriptions.
    item {
        SettingsSectionColumn("", theme) {
            SimpleSettingsItemCard(
                text = stringResource(Res.string.tab_management),
                subText = stringResource(Res.string.tab_management_summary),
                icons = TPIcons2.Tab,
                color = ConfigColor.APP,
                onClick = { listener.onNavigateTo(SettingsPageType.TabManagement) },
                theme = theme,
            )

            // Hidden entirely when showBanner is false rather than disabled, so the section can
            // shrink to a single card.
            if (showBanner) {
                SimpleSettingsItemCard(
                    text = stringResource(Res.string.subscription_settings),
                    subText = stringResource(Res.string.subscription_settings_summary),
                    icons = TPIcons2.Subscriptions,
                    color = ConfigColor.APP,
                    onClick = { listener.onNavigateTo(SettingsPageType.SubscriptionSettings) },
                    theme = theme,
                )
            }
        }
    }

    // Appearance section; every card here is unconditional.
    item {
        SettingsSectionColumn(stringResource(Res.string.appearance_section), theme) {
            SimpleSettingsItemCard(
                text = stringResource(Res.string.theme_settings),
                subText = "",
                icons = TPIcons2.Design,
                color = ConfigColor.DESIGN,
                onClick = { listener.onNavigateTo(SettingsPageType.ThemeConfig) },
                theme = theme,
            )

            SimpleSettingsItemCard(
                text = stringResource(Res.string.timeline_display_settings),
                subText = stringResource(Res.string.timeline_display_settings_summary),
                icons = TPIcons2.TimelineSettings,
                color = ConfigColor.DESIGN,
                onClick = { listener.onNavigateTo(SettingsPageType.TimelineDisplaySettings) },
                theme = theme,
            )

            SimpleSettingsItemCard(
                text = stringResource(Res.string.display_settings),
                subText = stringResource(Res.string.display_settings_summary),
                icons = TPIcons2.DisplaySettings,
                color = ConfigColor.APP,
                onClick = { listener.onNavigateTo(SettingsPageType.DisplaySettings) },
                theme = theme,
            )

            SimpleSettingsItemCard(
                text = stringResource(Res.string.toolbar_settings),
                subText = stringResource(Res.string.toolbar_settings_summary),
                icons = TPIcons2.Toolbar,
                color = ConfigColor.APP,
                onClick = { listener.onNavigateTo(SettingsPageType.ToolbarSettings) },
                theme = theme,
            )

            // Uses a fixed TPColor rather than a ConfigColor, unlike the other cards in this
            // section.
            SimpleSettingsItemCard(
                text = stringResource(Res.string.color_label_settings),
                subText = stringResource(Res.string.color_label_settings_summary),
                icons = TPIcons2.Label,
                color = TPColor.COLOR_GREEN,
                onClick = { listener.onNavigateTo(SettingsPageType.ColorLabelConfig) },
                theme = theme,
            )
        }
    }
    
    // Behavior section, where most of the edition- and platform-dependent cards live.
    item {
        SettingsSectionColumn(stringResource(Res.string.behavior_section), theme) {
            SimpleSettingsItemCard(
                text = stringResource(Res.string.timeline_settings),
                subText = stringResource(Res.string.timeline_settings_summary),
                icons = TPIcons2.TimelineSettings,
                color = ConfigColor.APP,
                onClick = { listener.onNavigateTo(SettingsPageType.TimelineSettings) },
                theme = theme,
            )

            SimpleSettingsItemCard(
                text = stringResource(Res.string.timeline_action_settings),
                subText = stringResource(Res.string.timeline_action_settings_summary),
                icons = TPIcons2.TimelineAction,
                color = ConfigColor.APP,
                onClick = { listener.onNavigateTo(SettingsPageType.TimelineActionSettings) },
                theme = theme,
            )
            
            // Shown if either network flag is set, e.g. an edition with Twitter off and Bluesky on
            // still gets search but not translation below.
            if (edition.hasTwitterSupport || edition.hasBlueskySupport) {
                SimpleSettingsItemCard(
                    text = stringResource(Res.string.search_settings),
                    subText = "",
                    icons = TPIcons2.Search,
                    color = ConfigColor.APP,
                    onClick = { listener.onNavigateTo(SettingsPageType.SearchSettings) },
                    theme = theme,
                )
            }

            // Requires both !isたいぺん and !cmpMode, so in CMP mode the card never appears and its
            // enabled flag is only evaluated when cmpMode is false.
            if (!edition.isたいぺん && !cmpMode) {
                SimpleSettingsItemCard(
                    text = stringResource(Res.string.notification_settings),
                    subText = stringResource(Res.string.notification_settings_summary),
                    icons = TPIcons2.Notifications,
                    color = ConfigColor.STREAMING,
                    enabled = !cmpMode,
                    onClick = { listener.onNavigateTo(SettingsPageType.NotificationSettings) },
                    theme = theme,
                )
            }
            
            // Unconditional, so this confirm-settings card keeps the section non-empty even when
            // every gated card is hidden.
            SimpleSettingsItemCard(
                text = stringResource(Res.string.confirm_settings),
                subText = "",
                icons = TPIcons2.Confirm,
                color = ConfigColor.APP,
                onClick = { listener.onNavigateTo(SettingsPageType.ConfirmSettings) },
                theme = theme,
            )
        
            // Unlike search, translation depends on the Twitter flag alone.
            if (edition.hasTwitterSupport) {
                SimpleSettingsItemCard(
                    text = stringResource(Res.string.translation_settings),
                    subText = "",
                    icons = TPIcons2.Translate,
                    color = ConfigColor.APP,
                    onClick = { listener.onNavigateTo(SettingsPageType.TranslationSettings) },
                    theme = theme,
                )
            }
        
            // Publish settings appear only for editions that report hasPublishFeature.
            if (edition.hasPublishFeature) {
                SimpleSettingsItemCard(
                    text = stringResource(Res.string.publish_settings),
                    subText = "",
                    icons = TPIcons2.Publish,
                    color = ConfigColor.APP,
                    onClick = { listener.onNavigateTo(SettingsPageType.PublishSettings) },
                    theme = theme,
                )
            }
        }
    }

    // Media section; in CMP mode it keeps only the movie player card.
    item {
        SettingsSectionColumn(stringResource(Res.string.media_section), theme) {
            // The image viewer page is not reachable in CMP mode.
            if (!cmpMode) {
                SimpleSettingsItemCard(
                    text = stringResource(Res.string.image_viewer_settings),
                    subText = "",
                    icons = TPIcons2.ImagePlaceholder,
                    color = ConfigColor.APP,
                    onClick = { listener.onNavigateTo(SettingsPageType.ImageViewerSettings) },
                    theme = theme,
                )
            }

            SimpleSettingsItemCard(
                text = stringResource(Res.string.movie_player_settings),
                subText = "",
                icons = TPIcons2.VideoMarkNormal,
                color = ConfigColor.APP,
                onClick = { listener.onNavigateTo(SettingsPageType.MoviePlayerSettings) },
                theme = theme,
            )
        }
    }

    // Mute section, which also hosts the goods announcement card.
    item {
        SettingsSectionColumn(stringResource(Res.string.mute_section), theme) {
            SimpleSettingsItemCard(
                text = stringResource(Res.string.mute_settings),
                subText = "",
                icons = TPIcons2.MuteChat,
                color = ConfigColor.DANGER,
                onClick = { listener.onNavigateTo(SettingsPageType.MuteSettings) },
                theme = theme,
            )

            // Compared with the exact string "ja", so the goods card and its dialog appear only in
            // that language; the card itself never navigates and only flips the shared dialog
            // state.
            if (LocaleConfig.currentLang == "ja") {
                SimpleSettingsItemCard(
                    text = if (edition.hasFediverseSupport) "[PR]ぞーぺんくんグッズについて" else "[PR]ついぺんちゃんグッズについて",
                    subText = "",
                    icons = if (edition.hasFediverseSupport) TPIcons2.TortaFenLogo else TPIcons2.FennoRiaLogo,
                    color = TPColor.COLOR_BLUE,
                    onClick = { purchaseDialogVisible.value = true },
                    theme = theme,
                )
            }
        }
    }

    // Advanced section; the section header and the second card share the same string resource.
    item {
        SettingsSectionColumn(stringResource(Res.string.advanced_settings), theme) {
            SimpleSettingsItemCard(
                text = stringResource(Res.string.backup_settings),
                subText = "",
                icons = TPIcons2.Export,
                color = ConfigColor.APP,
                onClick = { listener.onNavigateTo(SettingsPageType.BackupSettings) },
                theme = theme,
            )

            SimpleSettingsItemCard(
                text = stringResource(Res.string.advanced_settings),
                subText = "",
                icons = TPIcons2.Settings,
                color = ConfigColor.APP,
                onClick = { listener.onNavigateTo(SettingsPageType.AdvancedSettings) },
                theme = theme,
            )

            // The debug page card appears only outside CMP mode; in CMP mode with debug on, the
            // separate section below appears instead, so a build never shows both.
            if (TkConfig.debugMode && !cmpMode) {
                SimpleSettingsItemCard(
                    text = stringResource(Res.string.debug_settings),
                    subText = "",
                    icons = TPIcons2.Settings,
                    color = FuncColor.debug,
                    onClick = { listener.onNavigateTo(SettingsPageType.DebugSettings) },
                    theme = theme,
                )
            }
        }
    }

    // Debug-only section in CMP mode
    if (cmpMode && TkConfig.debugMode) {
        // The whole debug section is one lazy item, so its local state lives only as long as this
        // item stays composed.
        item {
            // Local to this item; if the item scrolls out and is disposed, remember loses it and a
            // pending logout dialog closes.
            var logoutDialogVisible by remember { mutableStateOf(false) }
            // Resolved from Koin during composition, so the account provider is in hand before any
            // click handler runs.
            val accountProvider = koinInject<AccountProvider>()

            SettingsSectionColumn("デバッグ設定", theme) {
                // Bound to TkConfig.debugModeValue, the same switch whose state gates this
                // section, so turning it off removes the section on the next list rebuild.
                SwitchSettingsItemCard(
                    text = "Debug Mode",
                    subText = "Enable debug mode",
                    icons = TPIcons2.Settings,
                    color = FuncColor.debug,
                    configValue = TkConfig.debugModeValue,
                    theme = theme,
                )

                // Sends the log with the fixed tag "settings" and an empty second argument.
                SimpleSettingsItemCard(
                    text = "デバッグログを送信",
                    subText = "ログファイルをメール等で送信します",
                    icons = TPIcons2.Send,
                    color = FuncColor.debug,
                    onClick = {
                        DebugLogSender.sendDebugLog("settings", "")
                            .onFailure {
                                // Failures go to the shared presenter; when the exception has no
                                // message, a fixed fallback text is shown instead.
                                dialogPresenter.showDialog("エラー", it.message ?: "デバッグログの送信に失敗しました")
                            }
                    },
                    theme = theme,
                )

                // Only opens a confirmation; nothing is removed until the dialog's confirm button
                // is pressed.
                SimpleSettingsItemCard(
                    text = "ログイン情報の削除",
                    subText = "ログイン情報を削除して再ログインします",
                    icons = TPIcons2.Trash,
                    color = FuncColor.deleteAction,
                    onClick = { logoutDialogVisible = true },
                    theme = theme,
                )
            }

            // Uses the Material AlertDialog instead of FennoRiaDialog, with its own local
            // visibility flag rather than the screen-level state.
            if (logoutDialogVisible) {
                // Confirm hides the dialog, then removes the current account, then calls onBack to
                // leave the screen; dismissing or cancelling only hides it.
                AlertDialog(
                    onDismissRequest = { logoutDialogVisible = false },
                    confirmButton = {
                        TextButton(
                            onClick = {
                                logoutDialogVisible = false
                                accountProvider.removeCurrentAccount()
                                onBack()
                            }
                        ) {
                            Text("削除")
                        }
                    },
                    dismissButton = {
                        TextButton(onClick = { logoutDialogVisible = false }) {
                            Text("キャンセル")
                        }
                    },
                    title = { Text("ログイン情報の削除") },
                    text = { Text("ログイン情報を削除して再ログインします") },
                )
            }
        }
    }
}
