/*
 * Builds the display-settings screen: a header plus a lazy list of setting sections, some shown
 * only for certain editions or outside cmpMode. Every row is a settings card bound to a config
 * value. The top-bar section also shows a live preview toolbar. That preview reads a single
 * file-level state flow, which is built lazily from TPConfig2 and rebuilt by
 * updateTitleBarPreviewUIState whenever a title-related switch or the style dialog changes a
 * setting. A second file-level flow holds the preview's multi-account flag; it is set from the
 * account count and toggled by the preview's reload action.
 */
package com.fennoria.config_impl.compose2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.fennoria.auth_api.AccountRepository
import com.fennoria.common.config.PrefUtil2
import com.fennoria.config_impl.ConfigColor
import com.fennoria.config_impl.cmp.compose.ListSettingsItemCard
import com.fennoria.config_impl.cmp.compose.SettingsHeader
import com.fennoria.config_impl.cmp.compose.SettingsSectionColumn
import com.fennoria.config_impl.cmp.compose.SettingsSectionsLazyColumn
import com.fennoria.config_impl.cmp.compose.SimpleSettingsItemCard
import com.fennoria.config_impl.cmp.compose.SwitchSettingsItemCard
import com.fennoria.config_impl.cmp.compose.updateAllItemsEvent
import com.fennoria.core.EventBus2
import com.fennoria.core.TitleTabSpacingConfig
import com.fennoria.core.cmpMode
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.load
import com.fennoria.core.util.SSUtil2
import com.fennoria.core.util.SharedCoreAccountProviderProvider
import com.fennoria.core.util.orMainAccountIdWIN
import com.fennoria.core_compose.AppTitleToolbarWithPreview
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Edition
import com.fennoria.domain.EditionWithPlan
import com.fennoria.domain.SideMenuBackgroundImageConfig
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain.UnitEvent
import com.fennoria.domain.toEdition
import com.fennoria.ui_core.AppTitleToolbarUIState

import jp.quasatro.util.ConfigValue
import jp.quasatro.util.MyLogger
import jp.quasatro.util.loadBooleanValue
import jp.quasatro.util.loadStringValueN
import jp.quasatro.util.saveBooleanValue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject

import fennoria.config_impl.generated.resources.*

// プレビュー用のマルチアカウントモード状態
private val isMultiAccountModeStateFlow = MutableStateFlow(false)

/**
 * アプリタイトルツールバーのプレビュー用状態
 */
private val appTitleToolbarUIState by lazy {
    // プレビュー用アカウント情報
    val previewAccounts = SharedCoreAccountProviderProvider.accountRepository.getAccounts()
    // The preview uses the main account's values. When no account is found, the name falls back to
    // "preview_user" and the alias to "@preview_user".
    val previewAccount = SharedCoreAccountProviderProvider.accountRepository
        .getAccountByAccountId(AccountIdWIN.DEFAULT.orMainAccountIdWIN())
    val previewScreenName = previewAccount?.screenNameWIN?.stripTwTaiBsInstance ?: "preview_user"
    val previewAlias = previewAccount?.accountAlias ?: "@$previewScreenName"
    // プレビュー用アバターURL（設定に応じて表示）
    val previewAvatarUrl = if (TPConfig2.showAccountIconOnTitle.value) {
        "https://media.example/avatars/preview.jpg"
    } else {
        // A null avatar URL makes the preview show no icon, so the preview matches the icon
        // setting.
        null
    }

    // Because of the lazy delegate, this flow is built once, on first access, from the TPConfig2
    // values at that moment. After that, only updateTitleBarPreviewUIState changes it, and it
    // copies just the display flags, avatar and rate text; the names, account list and the fixed
    // unread count of 25 stay as first built.
    MutableStateFlow(
        AppTitleToolbarUIState(
            previewMode = true,
            showHamburgerMenu = true,
            // プレビュー用アカウント情報
            accountDisplayName = previewScreenName,
            accountScreenName = previewAlias,
            accountsForSpinner = previewAccounts,
            accountIconAvatarUrl = previewAvatarUrl,
            unreadCount = 25,
            // プレビュー用表示設定（設定値に応じて表示）
            showAccountOnTitle = TPConfig2.showAccountOnTitle.value,
            showAccountNameOnTitle = TPConfig2.showAccountNameOnTitle.value,
            showUnreadCountOnRightOfTitle = TPConfig2.showUnreadCountOnRightOfTitle.value,
            // プレビュー用レート情報（設定に応じて表示）
            remainingAPIPerLimit = if (TPConfig2.showRateLimitOnTitle.value) "99/100" else null
        )
    )
}

/**
 * Lays out the header above a lazy column of sections. The edition is taken from the event bus and
 * used to pick which items appear.
 */
@Composable
fun DisplaySettingsScreen(
    showBackButton: Boolean,
    onBackClick: () -> Unit,
    modifier: Modifier,
    theme: Theme = Theme.currentTheme,
) {
    // The theme defaults to Theme.currentTheme and is passed down to every card, so all sections
    // use one theme.
    Column(modifier = modifier) {
        // ヘッダー
        SettingsHeader(
            showBackButton,
            settingsHeaderTitle = stringResource(Res.string.title_display_settings),
            onBackPressed = onBackClick,
            theme = theme
        )

        // コンテンツ（LazyColumn）
        val editionWithPlan by koinInject<EventBus2>().editionWithPlanState.collectAsState(initial = null)
        // 購入状態が取得できない場合は無料版として扱う
        val edition = editionWithPlan?.value?.toEdition()
            ?: EditionWithPlan.ぞーぺんCMPNoSubscription.toEdition()

        // タイトルバーの高さ（プレビュー用）を保持
        val titleBarHeightState =
            remember { mutableStateOf(TitleTabSpacingConfig.titleBarHeightDp) }

        // titleBarHeightState is remembered here, outside the lazy items. This lets the spacing
        // list in one item and the preview toolbar in another share it: picking a spacing changes
        // the preview height at once. Until the purchase state arrives, or if it is null, the
        // edition is derived from ぞーぺんCMPNoSubscription.
        SettingsSectionsLazyColumn {
            // Items are added in a fixed order: optional X-mode switch, theme, top bar, then tab
            // bar and advanced (both skipped in cmpMode), then features.
            addDisplaySettingsItems(
                edition = edition,
                theme = theme,
                titleBarHeightState = titleBarHeightState,
            )
        }
    }
}

/**
 * DisplaySettings共通項目とエディション別項目を追加
 */
private fun LazyListScope.addDisplaySettingsItems(
    edition: Edition,
    theme: Theme,
    titleBarHeightState: MutableState<Int>,
) {
    // 表示セクション
    // Twitter機能有効/無効切り替え（Twitter対応エディションのみ表示）
    if (edition.hasTwitterSupport) {
        // This section has an empty header text and exists only when edition.hasTwitterSupport is
        // true.
        item {
            SettingsSectionColumn(
                text = "",
                theme = theme
            ) {
                SwitchSettingsItemCard(
                    text = stringResource(Res.string.setting_enable_x_mode_switch_title),
                    subText = stringResource(Res.string.setting_enable_x_mode_switch_description),
                    icons = TPIcons2.XBrands,
                    color = ConfigColor.APP,
                    configValue = TPConfig2.enableXMode,
                    theme = theme
                )
            }
        }
    }

    item {
        SettingsSectionColumn(
            text = stringResource(Res.string.settings_section_theme),
            theme = theme
        ) {
            // The spacing list receives the shared height state so its selection can resize the
            // preview in the next item.
            titleSettingsSection(theme, titleBarHeightState)
        }
    }

    item {
        // No SettingsSectionColumn is added here, because titleStyleSection builds its own section
        // and also hosts the style dialog next to it.
        titleStyleSection(edition, theme, titleBarHeightState)
    }

    // タブ選択バー設定
    if (!cmpMode) {
        item {
            SettingsSectionColumn(
                text = stringResource(Res.string.settings_section_tab_bar),
                theme = theme
            ) {
                // Shown only when cmpMode is false.
                tabBarSettingsSection(theme)
            }
        }
    }

    // 上級設定
    if (!cmpMode) {
        item {
            SettingsSectionColumn(
                text = stringResource(Res.string.settings_section_advanced),
                theme = theme
            ) {
                // Shown only when cmpMode is false.
                advancedSettingsSection(theme)
            }
        }
    }

    // エディション固有の表示設定
    item {
        SettingsSectionColumn(
            text = stringResource(Res.string.settings_section_features),
            theme = theme
        ) {
            // Which switches appear inside this section depends on the edition and on cmpMode.
            editionSpecificSettingsItems(edition, theme)
        }
    }
}

/**
 * Shows one list card for title/tab spacing. On selection it saves the spacing level and pushes
 * that level's height into the shared height state.
 */
@Composable
private fun titleSettingsSection(
    theme: Theme,
    titleBarHeightState: MutableState<Int>,
) {
    // The header-and-footer suffix goes on the single-line option outside cmpMode and on the
    // multiline option inside cmpMode. Only one of the three labels ever carries it.
    val headerAndFooterText = " (${stringResource(Res.string.settings_title_spacing_header_and_footer_text)})"
    // Labels and keys are paired by index: none to COMPACT, single line to STANDARD, multiline to
    // WIDE. Both lists must keep the same order and length.
    val singleLineSpacingOptions = listOf(
        stringResource(Res.string.settings_title_spacing_option_none),
        stringResource(Res.string.settings_title_spacing_option_single_line) + if (cmpMode) "" else headerAndFooterText,
        stringResource(Res.string.settings_title_spacing_option_multiline) + if (cmpMode) headerAndFooterText else "",
    )

    val titleSpacingValueList = listOf(
        TitleTabSpacingConfig.SpacingLevel.COMPACT.key,
        TitleTabSpacingConfig.SpacingLevel.STANDARD.key,
        TitleTabSpacingConfig.SpacingLevel.WIDE.key
    )

    // The config value is rebuilt and reloaded from PrefUtil2.current on every composition, with
    // DEFAULT_LEVEL's key as the default, so the list always shows the stored choice. In
    // onSelected, a key that matches no SpacingLevel is saved as DEFAULT_LEVEL. The height state
    // then takes that level's titleBarHeightDp.
    val titleBarSpacingConfigItem = ConfigValue(
        TitleTabSpacingConfig.DEFAULT_LEVEL.key,
        "TitleTabSpacing",
    )
    titleBarSpacingConfigItem.loadStringValueN(PrefUtil2.current)

    // タイトル間隔設定
    ListSettingsItemCard(
        text = stringResource(Res.string.settings_title_spacing_title),
        subText = "%s",
        icons = TPIcons2.FormatLineSpacing,
        color = ConfigColor.APP,
        list = singleLineSpacingOptions,
        valueList = titleSpacingValueList,
        configValue = titleBarSpacingConfigItem,
        theme = theme,
        onSelected = { key ->
            // 未知のキーはデフォルトの間隔として保存する
            val level = TitleTabSpacingConfig.SpacingLevel.entries.firstOrNull { it.key == key }
                ?: TitleTabSpacingConfig.DEFAULT_LEVEL
            TitleTabSpacingConfig.save(PrefUtil2.current, level)
            titleBarHeightState.value = level.titleBarHeightDp
        },
    )
}

/**
 * Holds the dialog-visibility flag and a composition-bound coroutine scope. The scope is needed
 * because onTitleStyleSelected must launch a suspend emit from a plain click callback.
 */
@Composable
private fun titleStyleSection(
    edition: Edition,
    theme: Theme,
    titleBarHeightState: MutableState<Int>,
) {
    // remember keeps the dialog open across recompositions until dismiss or selection sets the
    // flag back to false.
    val showTitleStyleDialog = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()

    // タイトル表示スタイルのプレビュー（タイトルスタイルセクション内）
    SettingsSectionColumn(
        text = stringResource(Res.string.settings_section_top_bar),
        theme = theme
    ) {
        // The rows get the dialog flag so that the style card can open the dialog rendered below.
        titleStyleRows(theme, edition, titleBarHeightState, showTitleStyleDialog)
    }

    // タイトルスタイル選択ダイアログ
    if (showTitleStyleDialog.value) {
        // The dialog is only composed while the flag is true. Dismissing just hides it; selecting
        // applies the style, hides it, and notifies the other items.
        TitleStyleSelectionDialog(
            onDismiss = { hideTitleStyleDialog(showTitleStyleDialog) },
            onStyleSelected = { style ->
                onTitleStyleSelected(coroutineScope, showTitleStyleDialog, style)
            }
        )
    }
}

/**
 * Shows the preview toolbar, the card that opens the style dialog, and the switches that affect
 * the title bar. Each switch that changes the preview calls updateTitleBarPreviewUIState from
 * onChanged.
 */
@Composable
private fun titleStyleRows(
    theme: Theme,
    edition: Edition,
    titleBarHeightState: MutableState<Int>,
    showTitleStyleDialog: MutableState<Boolean>,
) {
    // Koin から AccountRepository を取得
    val accountRepository = koinInject<AccountRepository>()

    // 初期化時にマルチアカウントモード状態を設定
    LaunchedEffect(Unit) {
        // Runs once each time these rows enter composition. With 1 account the flag becomes false;
        // with 3 accounts it becomes true. This overwrites any earlier toggle, because the flow is
        // file-level and outlives the screen.
        isMultiAccountModeStateFlow.value = accountRepository.getAccounts().size >= 2
    }

    // Collecting the flow recomposes the preview whenever toggleMultiAccountMode flips it.
    val isMultiAccountModeState = isMultiAccountModeStateFlow.collectAsState()

    // タイトル表示スタイルのプレビュー
    AppTitleToolbarWithPreview(
        state = appTitleToolbarUIState,
        fixedHeight = isMultiAccountModeState.value,
        onReload = { toggleMultiAccountMode() },
        height = titleBarHeightState.value
    )

    // タイトル表示スタイル選択ダイアログを開く
    SimpleSettingsItemCard(
        text = stringResource(Res.string.setting_single_account_mode_title),
        subText = stringResource(Res.string.setting_single_account_mode_description),
        icons = TPIcons2.List,
        color = ConfigColor.APP,
        onClick = { showTitleStyleDialog(showTitleStyleDialog) },
        theme = theme,
    )

    // アカウント関連の表示設定（インデント表示）
    Column(
        modifier = Modifier.padding(start = 24.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // アカウントアイコン表示設定
        SwitchSettingsItemCard(
            text = stringResource(Res.string.settings_show_account_icon_on_title_title),
            subText = stringResource(Res.string.settings_show_account_icon_on_title_description),
            icons = TPIcons2.AccountCircle,
            color = ConfigColor.APP,
            configValue = TPConfig2.showAccountIconOnTitle,
            onChanged = { updateTitleBarPreviewUIState() },
            theme = theme,
        )

        // アカウント表示設定
        SwitchSettingsItemCard(
            text = stringResource(Res.string.settings_show_account_on_title_title),
            subText = stringResource(Res.string.settings_show_account_on_title_description),
            icons = TPIcons2.Info,
            color = ConfigColor.APP,
            configValue = TPConfig2.showAccountOnTitle,
            onChanged = { updateTitleBarPreviewUIState() },
            theme = theme,
        )

        // アカウント名表示設定
        SwitchSettingsItemCard(
            text = stringResource(Res.string.settings_show_account_name_on_title_title),
            subText = stringResource(Res.string.settings_show_account_name_on_title_description),
            icons = TPIcons2.Info,
            color = ConfigColor.APP,
            configValue = TPConfig2.showAccountNameOnTitle,
            onChanged = { updateTitleBarPreviewUIState() },
            theme = theme,
        )
    }

    // 未読件数表示設定
    SwitchSettingsItemCard(
        text = stringResource(Res.string.setting_show_unread_count_on_right_title),
        subText = stringResource(Res.string.setting_show_unread_count_on_right_description),
        icons = TPIcons2.Chat,
        color = ConfigColor.APP,
        configValue = TPConfig2.showUnreadCountOnRightOfTitle,
        onChanged = { updateTitleBarPreviewUIState() },
        theme = theme,
    )

    // レート制限表示設定・ツールバー自動非表示設定（たいぺん・CMPモードでは非表示）
    if (!edition.isたいぺん && !cmpMode) {
        // Both switches here are hidden for editions where isたいぺん is true, and in cmpMode. The
        // rate-limit switch refreshes the preview because it drives the rate text.
        SwitchSettingsItemCard(
            text = stringResource(Res.string.settings_show_rate_limit_on_title_title),
            subText = stringResource(Res.string.settings_show_rate_limit_on_title_description),
            icons = TPIcons2.Settings,
            color = ConfigColor.APP,
            configValue = TPConfig2.showRateLimitOnTitle,
            onChanged = { updateTitleBarPreviewUIState() },
            theme = theme,
        )
        // This switch has no onChanged, since auto-hide does not alter anything the preview shows.
        SwitchSettingsItemCard(
            text = stringResource(Res.string.settings_auto_hide_toolbar_title),
            subText = stringResource(Res.string.settings_auto_hide_toolbar_description),
            icons = TPIcons2.Info,
            color = ConfigColor.APP,
            configValue = TPConfig2.enableAutoHideToolbar,
            theme = theme,
        )
    }
}

/**
 * マルチアカウントモードを切り替える
 */
private fun toggleMultiAccountMode() {
    // Wired to the preview's reload action. Each call flips the fixed-height mode of the preview
    // toolbar; e.g. false becomes true.
    isMultiAccountModeStateFlow.value = !isMultiAccountModeStateFlow.value
}

/**
 * タイトルスタイルダイアログを非表示にする
 */
fun hideTitleStyleDialog(showTitleStyleDialog: MutableState<Boolean>) {
    // Used both as the dialog's dismiss handler and after a style is selected.
    showTitleStyleDialog.value = false
}

/**
 * タイトルスタイルダイアログを表示する
 */
private fun showTitleStyleDialog(showTitleStyleDialog: MutableState<Boolean>) {
    // Called by the style card's click to compose the dialog.
    showTitleStyleDialog.value = true
}

/**
 * The tab-icon switch is bound to TPConfig2. The landscape switch is bound to a local config value
 * read from preferences.
 */
@Composable
private fun tabBarSettingsSection(
    theme: Theme,
) {
    // タブアイコン表示設定
    SwitchSettingsItemCard(
        text = stringResource(Res.string.settings_tab_bar_icons_only_title),
        subText = stringResource(Res.string.settings_tab_bar_icons_only_description),
        icons = TPIcons2.Info,
        color = ConfigColor.APP,
        configValue = TPConfig2.showTabIcon,
        theme = theme
    )

    // 横向き時の非表示設定
    val hideTabBarOnLandscape = ConfigValue(true, "HideTabBarOnLandscape")
    // Rebuilt on every composition and loaded from PrefUtil2.current under
    // "HideTabBarOnLandscape". It defaults to true when nothing is stored.
    hideTabBarOnLandscape.loadBooleanValue(PrefUtil2.current)

    SwitchSettingsItemCard(
        text = stringResource(Res.string.settings_hide_tab_bar_on_landscape_title),
        subText = "",
        icons = TPIcons2.Settings,
        color = ConfigColor.APP,
        configValue = hideTabBarOnLandscape,
        theme = theme
    )
}

@Composable
private fun advancedSettingsSection(
    theme: Theme,
) {
    // サイドメニュー背景画像表示設定
    val backgroundImageItems = arrayOf(
        stringResource(Res.string.settings_side_menu_background_image_show_background),
        stringResource(Res.string.settings_side_menu_background_image_show_below_profile),
        stringResource(Res.string.settings_side_menu_background_image_invisible)
    )

    // Values are the enum constants' toString forms, paired by index with the three labels above.
    // Both arrays must keep the same order.
    val backgroundImageValues = arrayOf(
        SideMenuBackgroundImageConfig.SHOW_BACKGROUND_OF_PROFILE.toString(),
        SideMenuBackgroundImageConfig.SHOW_BELOW_PROFILE.toString(),
        SideMenuBackgroundImageConfig.INVISIBLE.toString()
    )

    // The card's stored value is one of these strings, so it is saved into and shown from
    // TPConfig2.sideMenuBackgroundImage.
    ListSettingsItemCard(
        text = stringResource(Res.string.settings_side_menu_background_image_title),
        subText = "%s",
        icons = TPIcons2.ImagePlaceholder,
        color = ConfigColor.APP,
        list = backgroundImageItems.toList(),
        valueList = backgroundImageValues.toList(),
        configValue = TPConfig2.sideMenuBackgroundImage,
        theme = theme
    )
}

/**
 * Builds the features section. Only the fast-scroll switch always appears; the others depend on
 * isたいぺん, cmpMode or hasTwitterSupport.
 */
@Composable
private fun editionSpecificSettingsItems(
    edition: Edition,
    theme: Theme,
) {
    // いいね・RT時のSnackbar通知（たいぺん・CMPモードでは非表示）
    if (!edition.isたいぺん && !cmpMode) {
        // chooseStringResForEdition picks one of three title resources and one of three
        // description resources for the given edition, so the wording follows the edition.
        SwitchSettingsItemCard(
            text = stringResource(SSUtil2.chooseStringResForEdition(
                Res.string.setting_snackbar_for_favorite_title,
                Res.string.setting_snackbar_for_favorite_title_taiko,
                Res.string.setting_snackbar_for_favorite_title_taipen,
                edition = edition
            )),
            subText = stringResource(SSUtil2.chooseStringResForEdition(
                Res.string.setting_snackbar_for_favorite_description,
                Res.string.setting_snackbar_for_favorite_description_taiko,
                Res.string.setting_snackbar_for_favorite_description_taipen,
                edition = edition
            )),
            icons = TPIcons2.Chat,
            color = ConfigColor.APP,
            configValue = TPConfig2.useSnackbarForLikeRTNotice,
            theme = theme
        )
    }

    // 画像アルファアニメーション（たいぺんは非表示）
    if (!edition.isたいぺん) {
        // Hidden when the edition's isたいぺん is true, even in cmpMode.
        SwitchSettingsItemCard(
            text = stringResource(Res.string.setting_image_alpha_animation_title),
            subText = stringResource(Res.string.setting_image_alpha_animation_description),
            icons = TPIcons2.ImagePlaceholder,
            color = ConfigColor.APP,
            configValue = TPConfig2.useImageAlphaAnimation,
            theme = theme
        )
    }

    // 高速スクロール（共通）
    SwitchSettingsItemCard(
        text = stringResource(Res.string.setting_enable_fast_scroll_title),
        subText = stringResource(Res.string.setting_enable_fast_scroll_description),
        icons = TPIcons2.Settings,
        color = ConfigColor.APP,
        configValue = TPConfig2.enableFastScroll,
        theme = theme
    )

    // お気に入り表示（Twitter対応時のみ）
    if (edition.hasTwitterSupport) {
        // Loaded on each composition from PrefUtil2.current under "UseFavorite", defaulting to
        // false when unset.
        val useFavorite = ConfigValue(false, "UseFavorite")
        useFavorite.loadBooleanValue(PrefUtil2.current)

        SwitchSettingsItemCard(
            text = stringResource(Res.string.show_favorite_title),
            subText = stringResource(Res.string.show_favorite_description),
            icons = TPIcons2.Star,
            color = ConfigColor.APP,
            configValue = useFavorite,
            theme = theme
        )
    }
}

/**
 * 選択されたスタイルを適用してプレビューを更新
 */
private fun applyTitleStyle(style: TitleDisplayStyle) {
    // The three flags are set in memory first, because the edit block below saves each config's
    // current value. Saving before setting would store the old values.
    TPConfig2.showAccountIconOnTitle.value = style.showAccountIcon
    TPConfig2.showAccountOnTitle.value = style.showAccount
    TPConfig2.showAccountNameOnTitle.value = style.showAccountName

    // All three flags are written in a single edit block.
    PrefUtil2.current.edit {
        TPConfig2.showAccountIconOnTitle.saveBooleanValue(this)
        TPConfig2.showAccountOnTitle.saveBooleanValue(this)
        TPConfig2.showAccountNameOnTitle.saveBooleanValue(this)
    }

    // プレビューを更新
    updateTitleBarPreviewUIState()
}

/**
 * タイトルスタイル選択時の処理
 */
private fun onTitleStyleSelected(
    coroutineScope: CoroutineScope,
    showTitleStyleDialog: MutableState<Boolean>,
    style: TitleDisplayStyle,
) {
    // The style is applied before the dialog closes, so the saved values are in place before other
    // items are asked to refresh.
    applyTitleStyle(style)
    hideTitleStyleDialog(showTitleStyleDialog)

    // すべての設定項目に更新イベントを通知
    coroutineScope.launch {
        // emit suspends, so it runs in the composition's scope. The event tells every settings
        // item to re-read its value, including the three account switches whose values changed
        // without a toggle.
        updateAllItemsEvent.emit(UnitEvent())
    }
}

/**
 * プレビュー状態を更新する
 */
private fun updateTitleBarPreviewUIState() {
    // TPConfig2 is reloaded first, so the preview below is built from the loaded values.
    TPConfig2.load(MyLogger(""))

    // アバターURL（設定に応じて表示/非表示）
    val avatarUrl = if (TPConfig2.showAccountIconOnTitle.value) {
        "https://media.example/avatars/preview.jpg"
    } else {
        null
    }

    // レート情報（設定に応じて表示/非表示）
    val rateText = if (TPConfig2.showRateLimitOnTitle.value) {
        "99/100"
    } else {
        null
    }

    // copy changes only the avatar, the three display flags and the rate text. previewMode, the
    // names, the account list and the unread count keep the values set when the flow was created.
    appTitleToolbarUIState.value = appTitleToolbarUIState.value.copy(
        accountIconAvatarUrl = avatarUrl,
        showAccountOnTitle = TPConfig2.showAccountOnTitle.value,
        showAccountNameOnTitle = TPConfig2.showAccountNameOnTitle.value,
        showUnreadCountOnRightOfTitle = TPConfig2.showUnreadCountOnRightOfTitle.value,
        remainingAPIPerLimit = rateText
    )
}
