/*
 * Builds an image viewer settings screen from a fixed header and a lazily laid out list of two
 * section items. Each behavior toggle gets a ConfigValue that is built inline with a default of
 * true and a preference key, then loaded from PrefUtil2.current before its switch card gets it.
 * The filename picker is bound to the shared TPConfig2.downloadFilenameType value. The two action
 * rows only forward clicks to callbacks from the caller, so the actual work lives outside this
 * function.
 */
package com.fennoria.config_impl.compose2

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fennoria.common.config.PrefUtil2
import com.fennoria.config_impl.ConfigColor
import com.fennoria.config_impl.cmp.compose.ListSettingsItemCard
import com.fennoria.config_impl.cmp.compose.SettingsHeader
import com.fennoria.config_impl.cmp.compose.SettingsSectionColumn
import com.fennoria.config_impl.cmp.compose.SettingsSectionsLazyColumn
import com.fennoria.config_impl.cmp.compose.SimpleSettingsItemCard
import com.fennoria.config_impl.cmp.compose.SwitchSettingsItemCard
import com.fennoria.shared_core.DownloadFilenameType
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.resources.generated.resources.*
import jp.quasatro.util.ConfigValue
import jp.quasatro.util.loadBooleanValue
import org.jetbrains.compose.resources.stringResource

/**
 * 画像ビューア設定画面。
 *
 * - 1 つ目のセクション: タップで戻る / 上下スワイプで閉じる の SwitchSettingsItemCard トグル
 * - 2 つ目のセクション: 画像ファイル名の種類リストピッカーと 2 つのボタン
 *
 * ボタンクリックハンドラは呼び出し側が渡す。
 */
@Composable
fun ImageViewerSettingsScreen(
    isShowingBackButton: Boolean,
    onBackClick: () -> Unit,
    modifier: Modifier,
    theme: Theme = Theme.currentTheme,
    onDownloadLocationClick: () -> Unit,
    onDeleteWebViewCacheClick: () -> Unit,
) {
    // The header is a sibling of the lazy list inside this Column, not one of its items, so it is
    // laid out above the sections.
    Column(modifier = modifier) {
        // The caller's isShowingBackButton flag is passed on as isSubWindow, and onBackClick
        // becomes the header's back action.
        SettingsHeader(
            isSubWindow = isShowingBackButton,
            settingsHeaderTitle = stringResource(Res.string.SETTINGS_IMAGE_VIEWER_TITLE),
            onBackPressed = onBackClick,
            theme = theme,
        )

        // Each item block below is one section, so adding a section means adding another item
        // here.
        SettingsSectionsLazyColumn {
            // 動作設定のセクション
            item {
                SettingsSectionColumn(
                    text = stringResource(Res.string.SETTINGS_SECTION_BEHAVIOR),
                    theme = theme,
                ) {
                    // A new ConfigValue is constructed each time this block recomposes, with true
                    // as the default for the key "ImageViewerBackOnTap".
                    val backOnTap = ConfigValue(true, "ImageViewerBackOnTap")
                    // Loading runs before the card is created, so the switch receives the object
                    // after the stored preference has been read into it.
                    backOnTap.loadBooleanValue(PrefUtil2.current)
                    SwitchSettingsItemCard(
                        text = stringResource(Res.string.SETTINGS_BACK_ON_TAP_TITLE),
                        subText = stringResource(Res.string.SETTINGS_BACK_ON_TAP_SUMMARY),
                        icons = TPIcons2.ArrowBack,
                        color = ConfigColor.APP,
                        configValue = backOnTap,
                        theme = theme,
                    )
                    // Built with the same pattern as the tap toggle, under its own key
                    // "ImageViewerVerticalSwipeToClose" and also with true as its default.
                    val verticalSwipe = ConfigValue(true, "ImageViewerVerticalSwipeToClose")
                    verticalSwipe.loadBooleanValue(PrefUtil2.current)
                    SwitchSettingsItemCard(
                        text = stringResource(Res.string.SETTINGS_VERTICAL_SWIPE_TO_CLOSE_TITLE),
                        subText = stringResource(Res.string.SETTINGS_VERTICAL_SWIPE_TO_CLOSE_SUMMARY),
                        icons = TPIcons2.SwipeVertical,
                        color = ConfigColor.APP,
                        configValue = verticalSwipe,
                        theme = theme,
                    )
                }
            }
            // 画像保存設定のセクション
            item {
                SettingsSectionColumn(
                    text = stringResource(Res.string.SETTINGS_SECTION_IMAGE_SAVE_LINE1),
                    theme = theme,
                ) {
                    // The labels in list and the stored values in valueList pair up by index:
                    // entry 0 is the classic label with DownloadFilenameType.CLASSIC.value, and
                    // entry 1 is the screen-name label with WITH_SCREEN_NAME.value. Both lists
                    // must keep the same length and order. subText is handed over as the literal
                    // pattern "%s".
                    ListSettingsItemCard(
                        text = stringResource(Res.string.SETTINGS_DOWNLOAD_FILENAME_TYPE_TITLE),
                        subText = "%s",
                        icons = TPIcons2.List,
                        color = ConfigColor.APP,
                        list = listOf(
                            stringResource(Res.string.PREF_DOWNLOAD_FILENAME_TYPE_ENTRIES_IMAGE_VIEWER_TYPE_CLASSIC),
                            stringResource(Res.string.PREF_DOWNLOAD_FILENAME_TYPE_ENTRIES_IMAGE_VIEWER_TYPE_WITH_SCREEN_NAME),
                        ),
                        valueList = listOf(
                            DownloadFilenameType.CLASSIC.value,
                            DownloadFilenameType.WITH_SCREEN_NAME.value,
                        ),
                        configValue = TPConfig2.downloadFilenameType,
                        theme = theme,
                    )
                    // Tapping this row calls onDownloadLocationClick; the screen itself does
                    // nothing else on tap.
                    SimpleSettingsItemCard(
                        text = stringResource(Res.string.SETTINGS_DOWNLOAD_LOCATION_TITLE),
                        subText = "",
                        icons = TPIcons2.Download,
                        color = ConfigColor.APP,
                        onClick = onDownloadLocationClick,
                        theme = theme,
                    )
                    // Tapping this row calls onDeleteWebViewCacheClick, which the caller supplies
                    // as the action for this row.
                    SimpleSettingsItemCard(
                        text = stringResource(Res.string.SETTINGS_CLEAR_WEB_TITLE),
                        subText = "",
                        icons = TPIcons2.Refresh,
                        color = ConfigColor.APP,
                        onClick = onDeleteWebViewCacheClick,
                        theme = theme,
                    )
                }
            }
        }
    }
}
