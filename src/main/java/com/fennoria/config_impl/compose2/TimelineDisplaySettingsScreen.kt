/*
 * Builds the timeline display settings screen: an optional header, a scrolling list of setting
 * sections in the upper part and a live theme preview in the lower part. Both halves derive an
 * Edition from the event bus's editionWithPlanState, falling back to
 * EditionWithPlan.ぞーぺんCMPNoSubscription until a value arrives, and that edition (plus its isたいぺん
 * flag) decides which sections and items are composed. Switch and list items are bound straight to
 * TPConfig2 values. Int pickers write the chosen value into TPConfig2, persist it through
 * PrefUtil2.current.edit, and emit updateAllItemsEvent from a remembered coroutine scope.
 * PreviewArea collects that same shared event and replaces its preview state, so a change made in
 * the list shows up in the preview below.
 */
package com.fennoria.config_impl.compose2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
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
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.util.SSUtil2
import com.fennoria.core_compose.LinkAreaThumbnailSizeDialogPresenter
import com.fennoria.core_compose.MultiThumbnailSizeDialogPresenter
import com.fennoria.core_compose.PreviewThemeDesignContent
import com.fennoria.core_compose.PreviewThemeDesignContentUIState
import com.fennoria.core_compose.TPIntPickerDialog
import com.fennoria.config_impl.cmp.ThumbnailLayoutConfigDialog
import com.fennoria.core_compose.ThumbnailSizeDialogPresenter
import com.fennoria.domain.Edition
import com.fennoria.domain.EditionWithPlan
import com.fennoria.domain.FontSize
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain.UnitEvent
import com.fennoria.domain.toEdition
import com.fennoria.emoji_api.EmojiHelper2
import jp.quasatro.util.saveIntValue
import jp.quasatro.util.saveIntValueAsString
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringArrayResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import resources.*

/**
 * タイムライン表示設定画面。
 * 上部に設定項目、下部にテーマのプレビューを表示する。
 */
@Composable
fun TimelineDisplaySettingsScreen(
    showHeader: Boolean,
    onDismiss: () -> Unit,
    modifier: Modifier,
    theme: Theme = Theme.currentTheme,
    emojiHelper: EmojiHelper2? = null,
) {
    // The modifier passed in by the caller applies only to this outer column. The inner columns
    // build their own modifiers from scratch.
    Column(modifier = modifier) {
        // showHeader is forwarded to SettingsHeader, which decides whether the title row and
        // dismiss action appear. The body below is composed either way.
        SettingsHeader(
            showHeader,
            stringResource(Res.string.timeline_display_settings),
            onDismiss,
            theme,
        )
        // The weights on the two children split the height left over once the header and the
        // divider are measured. Settings get 2 parts and the preview 1. For example, 900 px of
        // free height gives 600 px to the settings and 300 px to the preview.
        Column(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.fillMaxWidth().weight(2f)) {
                TimelineDisplaySettingsContent(theme)
            }
            // A thin separator between the two panes. It uses the onSurface colour at 12% opacity,
            // so it follows the Material theme's light or dark surface colour.
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f),
            )
            Column(modifier = Modifier.fillMaxWidth().weight(1f)) {
                PreviewArea(theme, emojiHelper)
            }
        }
    }
}

/**
 * プレビュー領域。設定項目が更新されるたびにプレビューを作り直す。
 */
@Composable
private fun PreviewArea(
    theme: Theme,
    emojiHelper: EmojiHelper2?,
) {
    // PreviewArea resolves the edition on its own, the same way TimelineDisplaySettingsContent
    // does, instead of receiving it as a parameter. Both must keep the same fallback so the list
    // and the preview agree before the first emission.
    val eventBus: EventBus2 = koinInject()
    // collectAsState(null) gives null on the first composition. The elvis fallback below therefore
    // always yields a non-null Edition.
    val editionWithPlanEvent by eventBus.editionWithPlanState.collectAsState(null)
    val edition = editionWithPlanEvent?.value?.toEdition()
        ?: EditionWithPlan.ぞーぺんCMPNoSubscription.toEdition()

    // The MutableStateFlow is remembered without a key, so it is created once per composition of
    // PreviewArea. Its first value is built from the theme passed at that time.
    val previewUIState = remember { MutableStateFlow(PreviewThemeDesignContentUIState(theme = theme)) }
    // Reading the flow as Compose state makes PreviewThemeDesignContent recompose whenever the
    // event handler below replaces the value.
    val previewState by previewUIState.collectAsState()

    // Keyed on the shared event object, so the collector starts once and runs until PreviewArea
    // leaves composition. collect never returns on its own. Each emission from any settings item
    // or dialog in this file passes through here.
    LaunchedEffect(updateAllItemsEvent) {
        // Inside update, `it` is the current state. Only its theme is carried over, and everything
        // else comes from a fresh PreviewThemeDesignContentUIState constructor call.
        updateAllItemsEvent.collect {
            // 設定値を読み直したプレビュー状態に差し替える
            previewUIState.update { PreviewThemeDesignContentUIState(theme = it.theme) }
        }
    }

    // Stacks a small "preview" caption in body2 style above the preview content.
    Column {
        Text(
            text = stringResource(Res.string.preview),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp),
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.body2,
        )
        // An injected EmojiHelper2 is used only when the caller passed null, so a caller can
        // supply its own helper.
        PreviewThemeDesignContent(
            previewState,
            emojiHelper = emojiHelper ?: koinInject(),
            enableNextPageLoad = when (edition) {
                // The when is an expression with no else branch, so it must name every Edition
                // value. A newly added edition will not compile until it is placed in one of these
                // two groups.
                Edition.FullFree,
                Edition.FullPremium,
                Edition.ぞーぺんCMP,
                Edition.ぞーぺんAndroid,
                Edition.BluePane,
                Edition.たいぺん,
                -> true

                // ついぺんリサーチ is the only edition listed here that turns off loading of further pages
                // in the preview.
                Edition.ついぺんリサーチ -> false
            },
        )
    }
}

@Composable
private fun TimelineDisplaySettingsContent(
    theme: Theme,
) {
    // This edition lookup repeats the one in PreviewArea and uses the same fallback value.
    val eventBus: EventBus2 = koinInject()
    val editionWithPlanEvent by eventBus.editionWithPlanState.collectAsState(null)
    val edition = editionWithPlanEvent?.value?.toEdition()
        ?: EditionWithPlan.ぞーぺんCMPNoSubscription.toEdition()
    // When this flag is true, the line spacing, max lines, thumbnail, blur, reply-icon, name,
    // count and emoji items are all skipped. The hide-numbers texts also switch to the hard-coded
    // note.
    val isたいぺん = edition.isたいぺん
    // emit on updateAllItemsEvent is a suspend call, but the dialog and presenter callbacks below
    // are plain lambdas. They therefore launch into this scope, which is cancelled when this
    // composable leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // This flag is declared at function level, not inside a list item. The thumbnail layout dialog
    // it controls is composed after the lazy column, at the end of this function.
    var showThumbnailLayoutConfigDialog by remember { mutableStateOf(false) }

    // Each item block is composed lazily. State remembered inside an item, such as the dialog
    // flags and presenters below, lasts only while that item is composed.
    SettingsSectionsLazyColumn {
        // 文字
        item {
            // The font size and line spacing picker flags live in the text item. Their dialogs are
            // composed at the end of that item.
            var showFontSizeDialog by remember { mutableStateOf(false) }
            var showLineSpacingDialog by remember { mutableStateOf(false) }

            SettingsSectionColumn(stringResource(Res.string.text_display), theme) {
                // The summary is read from TPConfig2 during composition, so it shows the new size
                // only after something triggers recomposition. For example, a value of 110 shows
                // as "110%".
                SimpleSettingsItemCard(
                    stringResource(Res.string.font_size),
                    "${TPConfig2.fontSize.value}%",
                    TPIcons2.FontSize,
                    ConfigColor.APP,
                    onClick = { showFontSizeDialog = true },
                    theme = theme,
                )
                // For the たいぺん edition, the text section shows only the font size item.
                if (!isたいぺん) {
                    // The summary comes from getLineSpacingSummary at the bottom of this file,
                    // which shows 0 as a default label.
                    SimpleSettingsItemCard(
                        stringResource(Res.string.line_spacing),
                        getLineSpacingSummary(),
                        TPIcons2.FormatLineSpacing,
                        ConfigColor.APP,
                        onClick = { showLineSpacingDialog = true },
                        theme = theme,
                    )
                    // The max-lines item is shown only for editions that support at least one of
                    // Twitter, the Fediverse or Bluesky.
                    if (edition.hasTwitterSupport || edition.hasFediverseSupport || edition.hasBlueskySupport) {
                        // list and valueList are parallel, so the label at index i stores
                        // valueList[i]. Both hold 10 entries. Choosing the "unlimited" label
                        // stores "99999", and the "12 (default)" label stores plain "12".
                        ListSettingsItemCard(
                            stringResource(Res.string.initial_max_lines_of_body_text),
                            stringResource(Res.string.initial_max_lines_of_body_text_summary),
                            TPIcons2.Expand,
                            ConfigColor.APP,
                            list = listOf(
                                "3", "5", "7", "10",
                                "12 (${stringResource(Res.string.default_value)})",
                                "15", "20", "30", "50",
                                stringResource(Res.string.unlimited),
                            ),
                            valueList = listOf("3", "5", "7", "10", "12", "15", "20", "30", "50", "99999"),
                            configValue = TPConfig2.initialMaxLinesOfBodyText,
                            theme = theme,
                        )
                    }
                }
            }

            // The chosen value is applied in three steps: it is set in memory,
            // FontSize.load(value) is called, and then it is persisted with saveIntValue. The last
            // callback emits updateAllItemsEvent so the preview is rebuilt.
            if (showFontSizeDialog) {
                TPIntPickerDialog(
                    stringResource(Res.string.font_size),
                    FontSize.fontSizeList.toIntArray(),
                    TPConfig2.fontSize.value,
                    { "$it%" },
                    { value ->
                        TPConfig2.fontSize.value = value
                        // FontSize.load receives the same value just stored in TPConfig2.fontSize,
                        // so the two stay in step.
                        FontSize.load(value)
                        // The value is persisted with saveIntValue, whereas line spacing below is
                        // written with saveIntValueAsString.
                        PrefUtil2.current.edit { editor ->
                            TPConfig2.fontSize.saveIntValue(editor)
                        }
                    },
                    { showFontSizeDialog = false },
                    { coroutineScope.launch { updateAllItemsEvent.emit(UnitEvent()) } },
                )
            }

            // Here 0 sits in the slot between 95 and 105, where 100 would otherwise go. The picker
            // list therefore runs from 80 to 150 with the default in the middle.
            if (showLineSpacingDialog) {
                // 0 はデフォルト(未指定)を表す
                val lineSpacingValues = intArrayOf(80, 85, 90, 95, 0, 105, 110, 115, 120, 125, 130, 135, 140, 145, 150)
                // The label is resolved here, in composable scope, because the formatter lambda
                // passed to the dialog is not composable and cannot call stringResource. With this
                // label, 0 is shown as the default text and 105 as "105%".
                val defaultLabel = stringResource(Res.string.default_value)
                TPIntPickerDialog(
                    stringResource(Res.string.line_spacing),
                    lineSpacingValues,
                    TPConfig2.lineSpacing.value,
                    { if (it == 0) defaultLabel else "$it%" },
                    { value ->
                        TPConfig2.lineSpacing.value = value
                        // Unlike font size, there is no load step here. Only the TPConfig2 value
                        // is updated before it is persisted.
                        PrefUtil2.current.edit { editor ->
                            TPConfig2.lineSpacing.saveIntValueAsString(editor)
                        }
                    },
                    { showLineSpacingDialog = false },
                    { coroutineScope.launch { updateAllItemsEvent.emit(UnitEvent()) } },
                )
            }
        }

        // The image thumbnail and image blur sections are added only for editions other than たいぺん.
        if (!isたいぺん) {
            // 画像サムネイル
            item {
                // Each presenter is remembered inside this item, so it exists only while the
                // thumbnail item is composed.
                val thumbnailSizeDialogPresenter = remember { ThumbnailSizeDialogPresenter() }
                val multiThumbnailSizeDialogPresenter = remember { MultiThumbnailSizeDialogPresenter() }

                SettingsSectionColumn(stringResource(Res.string.image_thumbnails), theme) {
                    // This item has an empty summary. Tapping it sets the function-level flag, and
                    // the dialog itself is composed after the list.
                    SimpleSettingsItemCard(
                        stringResource(Res.string.thumbnail_layout),
                        "",
                        TPIcons2.AutoAwesomeMosaic,
                        ConfigColor.APP,
                        onClick = { showThumbnailLayoutConfigDialog = true },
                        theme = theme,
                    )
                    // chooseStringResForEdition receives a Twitter, a Mastodon and a Bluesky
                    // variant of the summary together with the edition. The resource it returns is
                    // then resolved by stringResource.
                    SimpleSettingsItemCard(
                        stringResource(Res.string.thumbnail_size),
                        stringResource(
                            SSUtil2.chooseStringResForEdition(
                                Res.string.thumbnail_size_summary_twitter,
                                Res.string.thumbnail_size_summary_mastodon,
                                Res.string.thumbnail_size_summary_bluesky,
                                edition,
                            )
                        ),
                        TPIcons2.ImagePlaceholder,
                        ConfigColor.APP,
                        onClick = {
                            thumbnailSizeDialogPresenter.showDialog {
                                // Passed to showDialog as a callback that emits the shared update
                                // event, which drives the preview refresh in PreviewArea.
                                coroutineScope.launch { updateAllItemsEvent.emit(UnitEvent()) }
                            }
                        },
                        theme = theme,
                    )
                    SimpleSettingsItemCard(
                        stringResource(Res.string.multi_thumbnail_size),
                        stringResource(
                            SSUtil2.chooseStringResForEdition(
                                Res.string.multi_thumbnail_size_summary_twitter,
                                Res.string.multi_thumbnail_size_summary_mastodon,
                                Res.string.multi_thumbnail_size_summary_bluesky,
                                edition,
                            )
                        ),
                        TPIcons2.ImagePlaceholder,
                        ConfigColor.APP,
                        onClick = {
                            multiThumbnailSizeDialogPresenter.showDialog {
                                // Same refresh path as the single-thumbnail dialog, but for the
                                // multi-thumbnail presenter.
                                coroutineScope.launch { updateAllItemsEvent.emit(UnitEvent()) }
                            }
                        },
                        theme = theme,
                    )
                }
                // The two Handle calls compose each presenter's dialog output inside this item,
                // next to the section that opens it.
                thumbnailSizeDialogPresenter.HandleThumbnailSizeDialog()
                multiThumbnailSizeDialogPresenter.HandleMultiThumbnailSizeDialog()
            }

            // 画像のぼかし表示
            item {
                // The local flag below lives inside the section's content lambda and is used to
                // enable or disable the sensitive-image switch.
                SettingsSectionColumn(stringResource(Res.string.image_blur), theme) {
                    // This is a local mirror of the config value, initialised once from TPConfig2.
                    // It is kept current only through the switch's onChanged callback.
                    var displayAllImagesAsBlur by remember { mutableStateOf(TPConfig2.displayAllImagesAsBlur.value) }
                    // The same three-service check used elsewhere, kept in a val because it both
                    // shows the first switch and gates the second.
                    val hasServiceSupport =
                        edition.hasFediverseSupport || edition.hasBlueskySupport || edition.hasTwitterSupport
                    if (hasServiceSupport) {
                        // onChanged copies the new switch state into the local mirror. That causes
                        // the second switch's enabled flag to recompute.
                        SwitchSettingsItemCard(
                            stringResource(Res.string.display_all_images_as_blur),
                            stringResource(Res.string.display_all_images_as_blur_summary),
                            icons = TPIcons2.Warning,
                            color = ConfigColor.APP,
                            configValue = TPConfig2.displayAllImagesAsBlur,
                            onChanged = { displayAllImagesAsBlur = it },
                            theme = theme,
                        )
                    }
                    // The enabled rule has two cases. With service support and all-blur off, the
                    // switch can be toggled. If all-blur is on, or the edition has none of the
                    // three services, the switch is shown but disabled.
                    SwitchSettingsItemCard(
                        stringResource(Res.string.display_sensitive_images_as_blur),
                        stringResource(
                            SSUtil2.chooseStringResForEdition(
                                Res.string.display_sensitive_images_as_blur_summary_twitter,
                                Res.string.display_sensitive_images_as_blur_summary_mastodon,
                                Res.string.display_sensitive_images_as_blur_summary_bluesky,
                                edition,
                            )
                        ),
                        icons = TPIcons2.Warning,
                        color = ConfigColor.APP,
                        // 全画像をぼかす場合は操作不要
                        enabled = hasServiceSupport && !displayAllImagesAsBlur,
                        configValue = TPConfig2.displaySensitiveImagesAsBlur,
                        theme = theme,
                    )
                }
            }
        }

        // ユーザーアイコン
        item {
            // The user icon section is composed for every edition. Only the reply-icon switch
            // inside it depends on isたいぺん.
            SettingsSectionColumn(stringResource(Res.string.user_icon), theme) {
                SwitchSettingsItemCard(
                    stringResource(Res.string.use_rounded_thumbnail),
                    stringResource(Res.string.use_rounded_thumbnail_summary),
                    icons = TPIcons2.Circle,
                    color = ConfigColor.APP,
                    configValue = TPConfig2.useRoundedThumbnail,
                    theme = theme,
                )

                // These vals are declared without initialisers and assigned in both branches, so
                // each array is set exactly once.
                val thumbnailSizeEntries: Array<String>
                val thumbnailSizeValues: Array<String>
                // Twitter editions get eight label/value pairs, and the others get four. In both
                // cases, labels and codes stay in matching order.
                if (edition.hasTwitterSupport) {
                    thumbnailSizeEntries = arrayOf(
                        "24", "24 (HighQuality)", "36", "36 (HighQuality)", "48", "48 (HighQuality)", "60",
                        "60 (HighQuality)",
                    )
                    // Each code lines up by index with the label above it. Selecting "36
                    // (HighQuality)", for example, stores "2036".
                    thumbnailSizeValues = arrayOf("24", "2024", "36", "2036", "48", "3048", "60", "3060")
                } else {
                    // Without Twitter support, the labels and stored values are the same four
                    // sizes.
                    thumbnailSizeEntries = arrayOf("24", "36", "48", "60")
                    thumbnailSizeValues = arrayOf("24", "36", "48", "60")
                }
                // The arrays are converted to lists because ListSettingsItemCard takes list and
                // valueList as lists.
                ListSettingsItemCard(
                    stringResource(Res.string.thumbnail_size_dip),
                    stringResource(Res.string.thumbnail_size_dip_summary),
                    TPIcons2.AccountCircle,
                    ConfigColor.APP,
                    list = thumbnailSizeEntries.toList(),
                    valueList = thumbnailSizeValues.toList(),
                    configValue = TPConfig2.thumbnailSizeDip,
                    theme = theme,
                )
                // Reply-user thumbnails can be toggled in every edition except たいぺん.
                if (!isたいぺん) {
                    SwitchSettingsItemCard(
                        stringResource(Res.string.show_reply_user_thumbnail),
                        stringResource(Res.string.show_reply_user_thumbnail_summary),
                        icons = TPIcons2.AccountCircle,
                        color = ConfigColor.APP,
                        configValue = TPConfig2.showReplyUserThumbnail,
                        theme = theme,
                    )
                }
            }
        }

        // リンクエリア
        if (edition.hasTwitterSupport || edition.hasFediverseSupport || edition.hasBlueskySupport) {
            // The presenter is remembered per item. Its dialog is handled at the end of the
            // section below.
            item {
                val linkAreaThumbnailSizeDialogPresenter = remember { LinkAreaThumbnailSizeDialogPresenter() }
                // This when is exhaustive over Edition and produces the service suffix appended to
                // the section title. For example, BluePane gives "link area (Bluesky)", while たいぺん
                // and ついぺんリサーチ get no suffix.
                val supportedServices = when (edition) {
                    Edition.FullFree, Edition.FullPremium -> " (Twitter,Mastodon,Bluesky)"
                    Edition.ぞーぺんCMP, Edition.ぞーぺんAndroid -> " (Mastodon,Bluesky)"
                    Edition.BluePane -> " (Bluesky)"
                    Edition.たいぺん, Edition.ついぺんリサーチ -> ""
                }
                // The suffix is concatenated after resolving the string resource, so it is not
                // translated.
                SettingsSectionColumn(stringResource(Res.string.link_area) + supportedServices, theme) {
                    SwitchSettingsItemCard(
                        stringResource(Res.string.show_link_area),
                        stringResource(
                            SSUtil2.chooseStringResForEdition(
                                Res.string.show_link_area_summary_twitter,
                                Res.string.show_link_area_summary_mastodon,
                                Res.string.show_link_area_summary_bluesky,
                                edition,
                            )
                        ),
                        icons = TPIcons2.Link,
                        color = ConfigColor.APP,
                        configValue = TPConfig2.showLinkArea,
                        theme = theme,
                    )
                    // This item has an empty summary. Its callback emits the shared update event
                    // so the preview follows a size change.
                    SimpleSettingsItemCard(
                        stringResource(Res.string.link_area_thumbnail_size),
                        "",
                        TPIcons2.ImagePlaceholder,
                        ConfigColor.APP,
                        onClick = {
                            linkAreaThumbnailSizeDialogPresenter.showDialog {
                                // This uses the same coroutine-scope launch as the image thumbnail
                                // presenters.
                                coroutineScope.launch { updateAllItemsEvent.emit(UnitEvent()) }
                            }
                        },
                        theme = theme,
                    )
                    // Unlike the image thumbnail presenters, this Handle call sits inside the
                    // section column.
                    linkAreaThumbnailSizeDialogPresenter.HandleLinkAreaThumbnailSizeDialog()
                }
            }
        }

        // 固定ツイート
        if (edition.isFull) {
            // The pinned section exists only when edition.isFull is true.
            item {
                // chooseForX picks between the two title resources. The resulting resource is then
                // resolved by stringResource.
                SettingsSectionColumn(
                    stringResource(SSUtil2.chooseForX(Res.string.pinned_section_x, Res.string.pinned_section)),
                    theme,
                ) {
                    // This switch is bound directly to TPConfig2.showPinnedTweets, with no local
                    // state.
                    SwitchSettingsItemCard(
                        stringResource(Res.string.show_pinned_tweets),
                        stringResource(Res.string.show_pinned_tweets_summary),
                        icons = TPIcons2.Pinned,
                        color = ConfigColor.APP,
                        configValue = TPConfig2.showPinnedTweets,
                        theme = theme,
                    )
                }
            }
        }

        if (!isたいぺん) {
            // 名前の表示
            item {
                // The section title comes from chooseStringResForEdition, like the thumbnail
                // summaries.
                SettingsSectionColumn(
                    stringResource(
                        SSUtil2.chooseStringResForEdition(
                            Res.string.name_display_twitter,
                            Res.string.name_display_mastodon,
                            Res.string.name_display_bluesky,
                            edition,
                        )
                    ),
                    theme,
                ) {
                    // The bold-name, wrap-name and mutual-icon switches are plain config bindings
                    // with no edition checks.
                    SwitchSettingsItemCard(
                        stringResource(Res.string.bold_name),
                        stringResource(Res.string.bold_name_summary),
                        icons = TPIcons2.Bold,
                        color = ConfigColor.APP,
                        configValue = TPConfig2.boldName,
                        theme = theme,
                    )
                    SwitchSettingsItemCard(
                        stringResource(Res.string.wrap_name_line),
                        stringResource(Res.string.wrap_name_line_summary),
                        icons = TPIcons2.WrapText,
                        color = ConfigColor.APP,
                        configValue = TPConfig2.wrapNameLine,
                        theme = theme,
                    )
                    SwitchSettingsItemCard(
                        stringResource(Res.string.show_mutual_icon),
                        stringResource(Res.string.show_mutual_icon_summary),
                        icons = TPIcons2.MutualFollow,
                        color = ConfigColor.APP,
                        configValue = TPConfig2.showMutualIcon,
                        theme = theme,
                    )
                    // Only the summary text of this switch depends on the edition. The switch
                    // itself is shown for every edition that reaches this section.
                    SwitchSettingsItemCard(
                        stringResource(Res.string.show_source_app),
                        stringResource(
                            if (!edition.isBluePane && !edition.isついぺんリサーチ) {
                                // Used when the edition is neither BluePane nor ついぺんリサーチ.
                                Res.string.show_source_app_summary
                            } else {
                                // BluePane and ついぺんリサーチ get the limited summary text.
                                Res.string.show_source_app_summary_limited
                            }
                        ),
                        icons = TPIcons2.Source,
                        color = ConfigColor.APP,
                        configValue = TPConfig2.showSourceApp,
                        theme = theme,
                    )
                }
            }

            // 件数の表示
            if (edition.hasTwitterSupport || edition.hasFediverseSupport) {
                // Count settings appear only for editions with Twitter or Fediverse support. A
                // Bluesky-only edition skips the whole section.
                item {
                    SettingsSectionColumn(
                        stringResource(
                            SSUtil2.chooseStringResForEdition(
                                Res.string.counts_display_twitter,
                                Res.string.counts_display_mastodon,
                                Res.string.counts_display_bluesky,
                                edition,
                            )
                        ),
                        theme,
                    ) {
                        // The quote count switch requires Twitter support.
                        if (edition.hasTwitterSupport) {
                            SwitchSettingsItemCard(
                                stringResource(Res.string.show_timeline_quote_count),
                                stringResource(Res.string.show_timeline_quote_count_summary),
                                icons = TPIcons2.Number123,
                                color = ConfigColor.APP,
                                configValue = TPConfig2.showTimelineQuoteCount,
                                theme = theme,
                            )
                        }
                        // The follow-count and follower-bar switches are shown whenever this
                        // section is shown.
                        SwitchSettingsItemCard(
                            stringResource(Res.string.show_follow_count_on_tl),
                            stringResource(Res.string.show_follow_count_on_tl_summary),
                            icons = TPIcons2.Number123,
                            color = ConfigColor.APP,
                            configValue = TPConfig2.showFollowCountOnTL,
                            theme = theme,
                        )
                        SwitchSettingsItemCard(
                            stringResource(Res.string.show_followers_count_bar),
                            stringResource(Res.string.show_followers_count_bar_summary),
                            icons = TPIcons2.Maximize,
                            color = ConfigColor.APP,
                            configValue = TPConfig2.showFollowersCountBar,
                            theme = theme,
                        )
                        if (edition.hasTwitterSupport || edition.hasFediverseSupport) {
                            // This reuses the show_rt_on_top summary for both label variants. Only
                            // the title changes.
                            SwitchSettingsItemCard(
                                stringResource(
                                    if (edition.hasTwitterSupport) {
                                        // Twitter editions take the repost-on-top title chosen by
                                        // chooseForX.
                                        SSUtil2.chooseForX(Res.string.show_rt_on_top_x, Res.string.show_rt_on_top)
                                    } else {
                                        // Editions without Twitter support get the boost-on-top
                                        // title.
                                        Res.string.show_boost_on_top
                                    }
                                ),
                                stringResource(Res.string.show_rt_on_top_summary),
                                icons = TPIcons2.BsReposted,
                                color = ConfigColor.APP,
                                configValue = TPConfig2.showRTOnTop,
                                theme = theme,
                            )
                        }
                        // The server-info and MFM switches additionally require hasMisskeySupport.
                        if (edition.hasMisskeySupport) {
                            SwitchSettingsItemCard(
                                stringResource(Res.string.show_server_info),
                                stringResource(Res.string.show_server_info_summary),
                                icons = TPIcons2.Home,
                                color = ConfigColor.APP,
                                configValue = TPConfig2.showServerInfo,
                                theme = theme,
                            )
                            SwitchSettingsItemCard(
                                stringResource(Res.string.ignore_unsupported_mfm),
                                stringResource(Res.string.ignore_unsupported_mfm_summary),
                                icons = TPIcons2.DOC,
                                color = ConfigColor.APP,
                                configValue = TPConfig2.ignoreUnsupportedMfm,
                                theme = theme,
                            )
                        }
                        // The image URL switch requires Twitter support.
                        if (edition.hasTwitterSupport) {
                            SwitchSettingsItemCard(
                                stringResource(Res.string.show_image_url),
                                stringResource(Res.string.show_image_url_summary),
                                icons = TPIcons2.ImagePlaceholder,
                                color = ConfigColor.APP,
                                configValue = TPConfig2.showImageUrl,
                                theme = theme,
                            )
                        }
                    }
                }
            }
        }

        // 数値の非表示
        item {
            // The hide-numbers section is composed for every edition.
            SettingsSectionColumn(stringResource(Res.string.hide_numbers), theme) {
                // This hard-coded note is used as the summary of both switches below only when the
                // edition is たいぺん. Other editions get the resource summaries.
                val numbersNote =
                    "※画面上から「RT数」「いいね数」の表示を消します。\n※「フォロー数」「フォロワー数」「通知件数のバッジ」はまだ表示できないので対象外です。"
                // hideMyNumbers and hideOtherNumbers are separate config values. Each switch
                // toggles only its own value.
                SwitchSettingsItemCard(
                    stringResource(Res.string.hide_my_numbers),
                    if (isたいぺん) numbersNote else stringResource(Res.string.hide_my_numbers_summary),
                    icons = TPIcons2.Speed,
                    color = ConfigColor.APP,
                    configValue = TPConfig2.hideMyNumbers,
                    theme = theme,
                )
                SwitchSettingsItemCard(
                    stringResource(Res.string.hide_other_numbers),
                    if (isたいぺん) numbersNote else stringResource(Res.string.hide_other_numbers_summary),
                    icons = TPIcons2.Speed,
                    color = ConfigColor.APP,
                    configValue = TPConfig2.hideOtherNumbers,
                    theme = theme,
                )
            }
        }

        // 絵文字
        if (!isたいぺん) {
            item {
                // The three flags control which emoji size picker is open. The three size values
                // below mirror TPConfig2, so the summaries update as soon as a picker stores a
                // value.
                var showEmojiSizeForNameDialog by remember { mutableStateOf(false) }
                var showEmojiSizeForBodyDialog by remember { mutableStateOf(false) }
                var showEmojiSizeForReactionDialog by remember { mutableStateOf(false) }
                // Each mirror is initialised once from its config value and updated only in its
                // dialog's value callback further down.
                var customEmojiSizeForName by remember { mutableStateOf(TPConfig2.customEmojiSizeForName.value) }
                var customEmojiSizeForBody by remember { mutableStateOf(TPConfig2.customEmojiSizeForBody.value) }
                var customEmojiSizeForReaction by remember {
                    mutableStateOf(TPConfig2.customEmojiSizeForReaction.value)
                }

                SettingsSectionColumn(stringResource(Res.string.emoji), theme) {
                    // The summary argument is the literal "%s", unlike the other items, which pass
                    // resolved text.
                    ListSettingsItemCard(
                        stringResource(Res.string.emoji_size),
                        "%s",
                        TPIcons2.Emoji,
                        ConfigColor.APP,
                        list = stringArrayResource(Res.array.emoji_size_entries),
                        valueList = listOf("Device", "Small", "Medium", "Large"),
                        configValue = TPConfig2.emojiSize,
                        theme = theme,
                    )

                    // The three custom emoji size cards need Fediverse support. Their summaries
                    // read the local mirrors, so a chosen 120 shows "120%" immediately.
                    if (edition.hasFediverseSupport) {
                        SimpleSettingsItemCard(
                            stringResource(Res.string.custom_emoji_size_for_name),
                            "$customEmojiSizeForName%",
                            TPIcons2.Emoji,
                            ConfigColor.APP,
                            onClick = { showEmojiSizeForNameDialog = true },
                            theme = theme,
                        )
                        SimpleSettingsItemCard(
                            stringResource(Res.string.custom_emoji_size_for_body),
                            "$customEmojiSizeForBody%",
                            TPIcons2.Emoji,
                            ConfigColor.APP,
                            onClick = { showEmojiSizeForBodyDialog = true },
                            theme = theme,
                        )
                        SimpleSettingsItemCard(
                            stringResource(Res.string.custom_emoji_size_for_reaction),
                            "$customEmojiSizeForReaction%",
                            TPIcons2.Emoji,
                            ConfigColor.APP,
                            onClick = { showEmojiSizeForReactionDialog = true },
                            theme = theme,
                        )
                    }

                    // This is the same Fediverse check as above, in a separate block that adds the
                    // reaction limit and animation items.
                    if (edition.hasFediverseSupport) {
                        // The labels and values are parallel lists of 8. Choosing "0" stores "0",
                        // and the default label stores "5".
                        ListSettingsItemCard(
                            stringResource(Res.string.emoji_reactions_default_display_limit),
                            stringResource(Res.string.emoji_reactions_default_display_limit_summary),
                            TPIcons2.Emoji,
                            ConfigColor.APP,
                            list = listOf(
                                "0", "3", "5 (${stringResource(Res.string.default_value)})", "10", "15", "20", "25",
                                "30",
                            ),
                            valueList = listOf("0", "3", "5", "10", "15", "20", "25", "30"),
                            configValue = TPConfig2.emojiReactionsDefaultDisplayLimit,
                            theme = theme,
                        )

                        // This is a local mirror of enableAnimationEmoji, initialised once. It is
                        // updated by the switch's onChanged and used to enable the duration item.
                        var isAnimationEmojiEnabled by remember {
                            mutableStateOf(TPConfig2.enableAnimationEmoji.value)
                        }
                        SwitchSettingsItemCard(
                            stringResource(Res.string.enable_animation_emoji),
                            stringResource(Res.string.enable_animation_emoji_summary),
                            icons = TPIcons2.Emoji,
                            color = ConfigColor.APP,
                            configValue = TPConfig2.enableAnimationEmoji,
                            onChanged = { isAnimationEmojiEnabled = it },
                            theme = theme,
                        )
                        // Durations are stored in milliseconds, while the labels show seconds. For
                        // example, "7 sec" stores "7000". While animation is off, the item is
                        // disabled but still visible.
                        ListSettingsItemCard(
                            stringResource(Res.string.emoji_animation_duration),
                            stringResource(Res.string.emoji_animation_duration_summary),
                            TPIcons2.Emoji,
                            ConfigColor.APP,
                            enabled = isAnimationEmojiEnabled,
                            list = listOf(
                                "3 sec",
                                "5 sec (${stringResource(Res.string.default_value)})",
                                "7 sec", "10 sec", "15 sec", "30 sec",
                            ),
                            valueList = listOf("3000", "5000", "7000", "10000", "15000", "30000"),
                            configValue = TPConfig2.emojiAnimationDuration,
                            theme = theme,
                        )
                    }
                }

                // This holds 26 percentages: steps of 10 from 50 to 250, then steps of 50 up to
                // 500. The same array serves all three emoji pickers.
                val emojiSizeValues = intArrayOf(
                    50, 60, 70, 80, 90, 100, 110, 120, 130, 140, 150, 160, 170, 180, 190, 200, 210, 220, 230, 240,
                    250, 300, 350, 400, 450, 500,
                )

                // Each emoji picker applies a choice in the same order. It sets TPConfig2, copies
                // the value into the local mirror so the summary recomposes, persists it with
                // saveIntValue, and emits the update event through its last callback.
                if (showEmojiSizeForNameDialog) {
                    TPIntPickerDialog(
                        stringResource(Res.string.custom_emoji_size_for_name),
                        emojiSizeValues,
                        TPConfig2.customEmojiSizeForName.value,
                        { "$it%" },
                        { value ->
                            TPConfig2.customEmojiSizeForName.value = value
                            // Without this copy, the card summary would keep showing the value
                            // captured when the mirror was first remembered.
                            customEmojiSizeForName = value
                            PrefUtil2.current.edit { editor ->
                                TPConfig2.customEmojiSizeForName.saveIntValue(editor)
                            }
                        },
                        { showEmojiSizeForNameDialog = false },
                        { coroutineScope.launch { updateAllItemsEvent.emit(UnitEvent()) } },
                    )
                }

                // This is the body text picker, with the same step order as the name picker.
                if (showEmojiSizeForBodyDialog) {
                    TPIntPickerDialog(
                        stringResource(Res.string.custom_emoji_size_for_body),
                        emojiSizeValues,
                        TPConfig2.customEmojiSizeForBody.value,
                        { "$it%" },
                        { value ->
                            TPConfig2.customEmojiSizeForBody.value = value
                            // This keeps the body-size card summary in step with the stored value.
                            customEmojiSizeForBody = value
                            PrefUtil2.current.edit { editor ->
                                TPConfig2.customEmojiSizeForBody.saveIntValue(editor)
                            }
                        },
                        { showEmojiSizeForBodyDialog = false },
                        { coroutineScope.launch { updateAllItemsEvent.emit(UnitEvent()) } },
                    )
                }

                // This is the reaction picker, with the same step order as the other two.
                if (showEmojiSizeForReactionDialog) {
                    TPIntPickerDialog(
                        stringResource(Res.string.custom_emoji_size_for_reaction),
                        emojiSizeValues,
                        TPConfig2.customEmojiSizeForReaction.value,
                        { "$it%" },
                        { value ->
                            TPConfig2.customEmojiSizeForReaction.value = value
                            // This keeps the reaction-size card summary in step with the stored
                            // value.
                            customEmojiSizeForReaction = value
                            PrefUtil2.current.edit { editor ->
                                TPConfig2.customEmojiSizeForReaction.saveIntValue(editor)
                            }
                        },
                        { showEmojiSizeForReactionDialog = false },
                        { coroutineScope.launch { updateAllItemsEvent.emit(UnitEvent()) } },
                    )
                }
            }
        }
    }

    // The dialog is composed outside the lazy column, after it, driven by the function-level flag.
    // It therefore does not depend on whether the thumbnail item is currently composed.
    if (showThumbnailLayoutConfigDialog) {
        // The first callback clears the flag. The second launches the update event so PreviewArea
        // rebuilds its preview state.
        ThumbnailLayoutConfigDialog(
            { showThumbnailLayoutConfigDialog = false },
            { coroutineScope.launch { updateAllItemsEvent.emit(UnitEvent()) } },
        )
    }
}

/** 行間の設定値の表示用文字列。0 はデフォルト */
private fun getLineSpacingSummary(): String {
    // The value is read from TPConfig2 each time this is called during composition. The value 0
    // gets the hard-coded text, while the picker dialog labels 0 with the default_value resource
    // instead.
    if (TPConfig2.lineSpacing.value == 0) {
        return "デフォルト"
    }
    // Any non-zero value is shown as a percentage. For example, 115 becomes "115%".
    return "${TPConfig2.lineSpacing.value}%"
}
