/*
 * Builds the publish settings screen: a header over a lazy list with four sections (UI, posting,
 * image upload, behaviour). Which cards appear depends on the current edition, read from
 * EventBus2's edition state, on FlavorConstants flags, and on the global cmpMode and TPConfig2
 * switches. Most cards bind to a TPConfig2 value, or to a ConfigValue that is built and loaded
 * from PrefUtil2.current during composition. Navigation-style cards call the callbacks passed in.
 * The initial-visibility dialog is driven by a flag declared at the top of the function, so a card
 * deep in the list can open it while the dialog itself is drawn after the Column.
 */
package com.fennoria.config_impl.compose2

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.common.config.PrefUtil2
import com.fennoria.config_impl.ConfigColor
import com.fennoria.config_impl.cmp.compose.ListSettingsItemCard
import com.fennoria.config_impl.cmp.compose.SettingsHeader
import com.fennoria.config_impl.cmp.compose.SettingsSectionColumn
import com.fennoria.config_impl.cmp.compose.SettingsSectionsLazyColumn
import com.fennoria.config_impl.cmp.compose.SimpleSettingsItemCard
import com.fennoria.config_impl.cmp.compose.SwitchSettingsItemCard
import com.fennoria.core.EventBus2
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core.cmpMode
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.util.SSUtil2
import com.fennoria.core_compose.TPIntPickerDialog
import com.fennoria.domain.EditionWithPlan
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain.toEdition
import jp.quasatro.util.ConfigValue
import jp.quasatro.util.MyLogger
import jp.quasatro.util.loadBooleanValue
import jp.quasatro.util.loadStringValueN
import jp.quasatro.util.saveFloatValueAsString
import org.jetbrains.compose.resources.stringArrayResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import resources.*

@Composable
fun PublishSettingsScreen(
    fromTimeline: Boolean,
    onCancel: () -> Unit,
    scope: Modifier,
    theme: Theme = Theme.currentTheme,
    onSave: () -> Unit,
    onDraft: () -> Unit,
    isDarkTheme: Boolean,
    onChannel: (String) -> Unit,
) {
    // Resolved through Koin with a MyLogger built from an empty string as its parameter. Its only
    // use is at the bottom of the function, where it shows the initial-visibility dialog.
    val serviceFunctionProvider = koinInject<ServiceFunctionProvider>(parameters = { parametersOf(MyLogger("")) })
    // Declared outside the Column and remembered, so the flag survives recomposition of the lazy
    // items. The fediverse card in the UI section sets it to true, and the dialog's dismiss
    // callback sets it back to false.
    var initialVisibilityDialog by remember { mutableStateOf(false) }

    // The caller's modifier is applied to the whole column, header included. The dialog below is
    // not inside this column.
    Column(modifier = scope) {
        // fromTimeline, onCancel and theme are passed straight through to the header.
        SettingsHeader(fromTimeline, stringResource(Res.string.publish_settings), onCancel, theme)
        val eventBus = koinInject<EventBus2>()
        // Starts as null until the edition flow emits, so the first frames use the fallback
        // edition on the next line.
        val editionWithPlan by eventBus.editionWithPlanState.collectAsState(null)
        // Falls back to the ぞーぺんCMPNoSubscription edition when either the collected state or its
        // value is null. Every edition check below (isFull, hasFediverseSupport and the rest)
        // reads from this one value, so the set of visible cards can change once the real edition
        // arrives.
        val edition = editionWithPlan?.value?.toEdition()
            ?: EditionWithPlan.ぞーぺんCMPNoSubscription.toEdition()
        // Supplies the enableCrossPost flag that picks the section titles and the V2 API flag used
        // in the behaviour section.
        val constants = koinInject<FlavorConstants>()
        // Each item block below is one section. Changing which cards a section holds does not
        // affect the other items.
        SettingsSectionsLazyColumn {
            // UI
            item {
                // When cross-posting is enabled the localised section title is used; otherwise the
                // literal "UI(1)" is shown as the title.
                val title = if (constants.enableCrossPost) {
                    stringResource(Res.string.publish_settings_ui_section)
                } else {
                    "UI(1)"
                }
                // Every card in this section shares ConfigColor.APP and the theme passed in.
                SettingsSectionColumn(title, theme) {
                    // フォントサイズ
                    var showTweetFontSizePicker by remember { mutableStateOf(false) }
                    // Initialised once from the float config and truncated by toInt, so a stored
                    // 105.0 shows as 105 and a value such as 97.5 would show as 97. Only the
                    // picker's callback changes it afterwards, which is what refreshes the summary
                    // text.
                    var fontSize by remember { mutableStateOf(TPConfig2.tweetFontSize.value.toInt()) }
                    // The summary is the current percentage, for example "110%". Tapping only
                    // raises the picker flag and changes nothing else.
                    SimpleSettingsItemCard(
                        stringResource(Res.string.tweet_font_size),
                        "$fontSize%",
                        TPIcons2.FontSize,
                        ConfigColor.APP,
                        onClick = {
                            showTweetFontSizePicker = true
                        },
                        theme = theme,
                    )

                    // The dialog is composed only while the flag is true. Dismissing it clears the
                    // flag and removes it from the composition.
                    if (showTweetFontSizePicker) {
                        // Offers fourteen fixed percentages from 60 to 200. Selecting 130 sets the
                        // in-memory config to 130f, updates the local label and then writes the
                        // config into preferences as a string. The in-memory value is assigned
                        // before the edit block so that the save writes the new value rather than
                        // the old one. The trailing content lambda is empty.
                        TPIntPickerDialog(
                            titleText = stringResource(Res.string.tweet_font_size),
                            values = intArrayOf(60, 70, 80, 90, 95, 100, 105, 110, 115, 120, 130, 140, 150, 200),
                            selectedValue = fontSize,
                            displayMapper = { value -> "$value%" },
                            onValueSelected = { value ->
                                TPConfig2.tweetFontSize.value = value.toFloat()
                                fontSize = value
                                PrefUtil2.current.edit { TPConfig2.tweetFontSize.saveFloatValueAsString(it) }
                            },
                            onDismissRequest = {
                                showTweetFontSizePicker = false
                            },
                        ) {
                        }
                    }

                    // Title and summary are each chosen from three variants by
                    // SSUtil2.chooseStringResForEdition, using the current edition. The switch
                    // itself is bound to TPConfig2.showRemainTweetLength.
                    SwitchSettingsItemCard(
                        stringResource(
                            SSUtil2.chooseStringResForEdition(
                                Res.string.show_remain_tweet_length_title_twitter,
                                Res.string.show_remain_tweet_length_title_mastodon,
                                Res.string.show_remain_tweet_length_title_misskey,
                                edition
                            )
                        ),
                        stringResource(
                            SSUtil2.chooseStringResForEdition(
                                Res.string.show_remain_tweet_length_summary_twitter,
                                Res.string.show_remain_tweet_length_summary_mastodon,
                                Res.string.show_remain_tweet_length_summary_misskey,
                                edition
                            )
                        ),
                        icons = TPIcons2.AutoUpdates,
                        color = ConfigColor.APP,
                        configValue = TPConfig2.showRemainTweetLength,
                        theme = theme,
                    )

                    // Shown only for the full edition. The ConfigValue is built inside the
                    // composition, so a new instance with default true and key "CountTweetAs280"
                    // is created on every recomposition of this item.
                    if (edition.isFull) {
                        // 280文字カウント
                        val countTweetIn280ignoreUrlConfig =
                            ConfigValue(defaultValue = true, prefKey = "CountTweetAs280")
                        // Loads the stored boolean from PrefUtil2.current into the fresh instance
                        // before the switch card reads it. Without this call the card would always
                        // start from the default true.
                        countTweetIn280ignoreUrlConfig.loadBooleanValue(PrefUtil2.current)
                        // Bound to the freshly loaded local ConfigValue rather than to a TPConfig2
                        // field.
                        SwitchSettingsItemCard(
                            stringResource(Res.string.count_tweet_as_280_title),
                            stringResource(Res.string.count_tweet_as_280_summary),
                            icons = TPIcons2.AutoUpdates,
                            color = ConfigColor.APP,
                            configValue = countTweetIn280ignoreUrlConfig,
                            theme = theme,
                        )
                    }

                    // 公開範囲の初期値の設定ダイアログを開く
                    if (edition.hasFediverseSupport) {
                        // Shown only for fediverse-capable editions. Tapping sets the hoisted
                        // flag, and the dialog is then drawn at the end of the function, outside
                        // the lazy list.
                        SimpleSettingsItemCard(
                            stringResource(Res.string.initial_visibility_title),
                            stringResource(Res.string.initial_visibility_summary),
                            TPIcons2.Home,
                            ConfigColor.APP,
                            onClick = {
                                initialVisibilityDialog = true
                            },
                            theme = theme,
                        )
                    }
                }
            }

            // Posting section. Its card visibility depends on the edition, on cmpMode and on
            // useComposePublishMode.
            item {
                // Same title rule as the UI section, with the literal "UI(2)" used when
                // cross-posting is off.
                val title = if (constants.enableCrossPost) {
                    stringResource(Res.string.publish_settings_post_section)
                } else {
                    "UI(2)"
                }
                // Cards are laid out in the order written here, and each one is filtered by its
                // own condition.
                SettingsSectionColumn(title, theme) {
                    // These two cards use hard-coded Japanese text rather than string resources.
                    // They are shown only when the edition reports hasタイッツーSupport.
                    if (edition.hasタイッツーSupport) {
                        // Tapping this card invokes onSave. That is the caller's handler, exactly
                        // as passed in.
                        SimpleSettingsItemCard(
                            "リプライ可能範囲の初期値",
                            "アカウント毎にリプライ可能範囲の初期値を設定します",
                            TPIcons2.Home,
                            ConfigColor.APP,
                            onClick = onSave,
                            theme = theme,
                        )
                        // Tapping this card invokes onDraft.
                        SimpleSettingsItemCard(
                            "リプライを可能にする種類の初期値",
                            "アカウント毎にリプライを可能にする種類の初期値を設定します",
                            TPIcons2.Home,
                            ConfigColor.APP,
                            onClick = onDraft,
                            theme = theme,
                        )
                    }

                    // Always shown. The edition only selects which of the three title and summary
                    // variants is used.
                    SwitchSettingsItemCard(
                        stringResource(
                            SSUtil2.chooseStringResForEdition(
                                Res.string.show_tweet_confirm_dialog_title_twitter,
                                Res.string.show_tweet_confirm_dialog_title_mastodon,
                                Res.string.show_tweet_confirm_dialog_title_misskey,
                                edition
                            )
                        ),
                        stringResource(
                            SSUtil2.chooseStringResForEdition(
                                Res.string.show_tweet_confirm_dialog_summary_twitter,
                                Res.string.show_tweet_confirm_dialog_summary_mastodon,
                                Res.string.show_tweet_confirm_dialog_summary_misskey,
                                edition
                            )
                        ),
                        icons = TPIcons2.Confirm,
                        color = ConfigColor.APP,
                        configValue = TPConfig2.showTweetConfirmDialog,
                        theme = theme,
                    )

                    // アクションバーのツイートボタン
                    if (edition.hasPublishFeature && !cmpMode && !TPConfig2.useComposePublishMode.value) {
                        // The visibility condition is the exact complement of the one at 236 (not
                        // cmpMode and not useComposePublishMode, versus cmpMode or
                        // useComposePublishMode). For any edition with hasPublishFeature, exactly
                        // one of the two groups therefore appears. This config is rebuilt with
                        // default false and key "ShowActionbarTweetButton" on each recomposition.
                        val showTweetButtonConfig =
                            ConfigValue(defaultValue = false, prefKey = "ShowActionbarTweetButton")
                        // Reads the stored value into the new instance before the card below reads
                        // it.
                        showTweetButtonConfig.loadBooleanValue(PrefUtil2.current)
                        // The edition picks the title and summary variant. The switch is bound to
                        // the local showTweetButtonConfig.
                        SwitchSettingsItemCard(
                            stringResource(
                                SSUtil2.chooseStringResForEdition(
                                    Res.string.show_actionbar_tweet_button_title_twitter,
                                    Res.string.show_actionbar_tweet_button_title_mastodon,
                                    Res.string.show_actionbar_tweet_button_title_misskey,
                                    edition
                                )
                            ),
                            stringResource(
                                SSUtil2.chooseStringResForEdition(
                                    Res.string.show_actionbar_tweet_button_summary_twitter,
                                    Res.string.show_actionbar_tweet_button_summary_mastodon,
                                    Res.string.show_actionbar_tweet_button_summary_misskey,
                                    edition
                                )
                            ),
                            icons = TPIcons2.Publish,
                            color = ConfigColor.APP,
                            configValue = showTweetButtonConfig,
                            theme = theme,
                        )
                    }

                    // Compose publish mode group. It holds the bottom publish-button switch, plus
                    // the bottom visibility-button switch for fediverse editions.
                    if (edition.hasPublishFeature && (cmpMode || TPConfig2.useComposePublishMode.value)) {
                        // ツイートボタンをリストの下に移動
                        SwitchSettingsItemCard(
                            stringResource(Res.string.publish_button_on_bottom_title),
                            stringResource(Res.string.publish_button_on_bottom_summary),
                            icons = TPIcons2.Publish,
                            color = ConfigColor.APP,
                            configValue = TPConfig2.publishButtonOnBottom,
                            theme = theme,
                        )

                        // Nested check: the visibility switch needs both the publish-mode
                        // condition above and fediverse support.
                        if (edition.hasFediverseSupport) {
                            // Bound directly to TPConfig2.visibilityButtonOnBottom.
                            SwitchSettingsItemCard(
                                stringResource(Res.string.visibility_button_on_bottom_title),
                                stringResource(Res.string.visibility_button_on_bottom_summary),
                                icons = TPIcons2.Home,
                                color = ConfigColor.APP,
                                configValue = TPConfig2.visibilityButtonOnBottom,
                                theme = theme,
                            )
                        }
                    }

                    // きのこボタン
                    val sharedToComposeConfig =
                        ConfigValue(defaultValue = true, prefKey = "ShowMushroomButton")
                    // Loads the stored value under "ShowMushroomButton" into this new instance,
                    // which defaults to true. This card has no edition or mode gate, so it always
                    // appears.
                    sharedToComposeConfig.loadBooleanValue(PrefUtil2.current)
                    // Bound to the local sharedToComposeConfig.
                    SwitchSettingsItemCard(
                        stringResource(Res.string.show_mushroom_button_title),
                        stringResource(Res.string.show_mushroom_button_summary),
                        icons = TPIcons2.Emoji,
                        color = ConfigColor.APP,
                        configValue = sharedToComposeConfig,
                        theme = theme,
                    )

                    // Hidden when cmpMode is on. Otherwise the config is rebuilt with default
                    // false and key "HideComposeReplyAreaByDefault" and loaded on each
                    // recomposition.
                    if (!cmpMode) {
                        // コンポーズ画面のリプライ表示・非表示をデフォルト非表示にする
                        val hideReplyConfig =
                            ConfigValue(defaultValue = false, prefKey = "HideComposeReplyAreaByDefault")
                        // Must run before the card is built so the switch shows the stored state
                        // rather than the default.
                        hideReplyConfig.loadBooleanValue(PrefUtil2.current)
                        // Bound to the local hideReplyConfig, with the reply icon.
                        SwitchSettingsItemCard(
                            stringResource(Res.string.hide_compose_reply_area_title),
                            stringResource(Res.string.hide_compose_reply_area_summary),
                            icons = TPIcons2.BsReply,
                            color = ConfigColor.APP,
                            configValue = hideReplyConfig,
                            theme = theme,
                        )
                    }

                    // Misskeyのリプライ時のメンション
                    if (edition.hasMisskeySupport) {
                        // Shown only for Misskey-capable editions and bound to
                        // TPConfig2.enableMisskeyReplyMention.
                        SwitchSettingsItemCard(
                            stringResource(Res.string.misskey_reply_mention_title),
                            stringResource(Res.string.misskey_reply_mention_summary),
                            icons = TPIcons2.BsReply,
                            color = ConfigColor.APP,
                            configValue = TPConfig2.enableMisskeyReplyMention,
                            theme = theme,
                        )
                    }

                    // Hidden in cmpMode. When shown, this card is the only one on the screen that
                    // uses ConfigColor.AD.
                    if (!cmpMode) {
                        // Bound to TPConfig2.alwaysShowAfterComposedBannerAd.
                        SwitchSettingsItemCard(
                            stringResource(Res.string.always_show_after_composed_banner_ad_title),
                            stringResource(Res.string.always_show_after_composed_banner_ad_summary),
                            icons = TPIcons2.Subscriptions,
                            color = ConfigColor.AD,
                            configValue = TPConfig2.alwaysShowAfterComposedBannerAd,
                            theme = theme,
                        )
                    }
                }
            }

            // 画像アップロード
            item {
                // Image upload section. Its title always comes from a resource, whatever the
                // cross-post flag says.
                SettingsSectionColumn(stringResource(Res.string.image_upload_section), theme) {
                    // 画像サイズ
                    val uploadImageSizeConfig = ConfigValue(defaultValue = "4000", prefKey = "UploadImageSize")
                    // Loads the stored string under "UploadImageSize" into this instance, which
                    // defaults to "4000".
                    uploadImageSizeConfig.loadStringValueN(PrefUtil2.current)
                    // These are the labels the list shows.
                    val imageEntryValuesAvailable = listOf("800", "1000", "2000", "4000")
                    // These are the stored values, paired with the labels by position. Both lists
                    // hold "800", "1000", "2000" and "4000", so picking the label "2000" stores
                    // "2000".
                    val imageEntryValues = listOf("800", "1000", "2000", "4000")
                    // Bound to the local uploadImageSizeConfig. This card appears in every mode.
                    ListSettingsItemCard(
                        stringResource(Res.string.upload_image_size_title),
                        stringResource(Res.string.upload_image_size_summary),
                        TPIcons2.ImagePlaceholder,
                        ConfigColor.APP,
                        list = imageEntryValuesAvailable,
                        valueList = imageEntryValues,
                        configValue = uploadImageSizeConfig,
                        theme = theme,
                    )

                    // The quality, gallery-action and edit-tool cards are all hidden when cmpMode
                    // is on.
                    if (!cmpMode) {
                        // 画像クオリティ
                        val imageUploadQualityConfig = ConfigValue(defaultValue = "90", prefKey = "UploadImageQuality")
                        // Loads the stored string under "UploadImageQuality" into this instance,
                        // which defaults to "90".
                        imageUploadQualityConfig.loadStringValueN(PrefUtil2.current)
                        // Localised labels, index-aligned with the values on the next list.
                        val imageUploadQualityEntries = listOf(
                            stringResource(Res.string.upload_image_quality_70),
                            stringResource(Res.string.upload_image_quality_90),
                            stringResource(Res.string.upload_image_quality_100),
                        )
                        // Paired by position with the labels above, so the second label stores
                        // "90".
                        val imageUploadQualitys = listOf("70", "90", "100")
                        // Bound to the local imageUploadQualityConfig.
                        ListSettingsItemCard(
                            stringResource(Res.string.upload_image_quality_title),
                            stringResource(Res.string.upload_image_quality_summary),
                            TPIcons2.ImagePlaceholder,
                            ConfigColor.APP,
                            list = imageUploadQualityEntries,
                            valueList = imageUploadQualitys,
                            configValue = imageUploadQualityConfig,
                            theme = theme,
                        )
                    }

                    // Gallery action list, hidden in cmpMode.
                    if (!cmpMode) {
                        // ギャラリーから画像を選ぶときのアクション
                        val galleryActionConfig = ConfigValue(defaultValue = "photo_picker", prefKey = "GalleryAction")
                        // Loads the stored string under "GalleryAction" into this instance, which
                        // defaults to "photo_picker".
                        galleryActionConfig.loadStringValueN(PrefUtil2.current)
                        // The labels come from a string array resource.
                        val galleryActionEntries = stringArrayResource(Res.array.gallery_action_entries)
                        // Paired by position with the labels from the array: the first label
                        // stores "photo_picker" and the second stores the PICK intent action
                        // string.
                        val galleryActionEntryValues = listOf("photo_picker", "android.intent.action.PICK")
                        // Bound to the local galleryActionConfig.
                        ListSettingsItemCard(
                            stringResource(Res.string.gallery_action_title),
                            stringResource(Res.string.gallery_action_summary),
                            TPIcons2.ImagePlaceholder,
                            ConfigColor.APP,
                            list = galleryActionEntries,
                            valueList = galleryActionEntryValues,
                            configValue = galleryActionConfig,
                            theme = theme,
                        )
                    }

                    // 独自画像加工ツール
                    if (!cmpMode) {
                        // Bound to TPConfig2.useInternalImageEditTool and shown only outside
                        // cmpMode.
                        SwitchSettingsItemCard(
                            stringResource(Res.string.use_internal_image_edit_tool_title),
                            stringResource(Res.string.use_internal_image_edit_tool_summary),
                            icons = TPIcons2.Publish,
                            color = ConfigColor.APP,
                            configValue = TPConfig2.useInternalImageEditTool,
                            theme = theme,
                        )
                    }
                }
            }

            // 動作
            item {
                // Behaviour section. Its title always comes from a resource.
                SettingsSectionColumn(stringResource(Res.string.publish_behavior_section), theme) {
                    // The live mode switch is hidden in cmpMode. Its title and summary are chosen
                    // per edition, and it is bound to TPConfig2.almeTorMode.
                    if (!cmpMode) {
                        // ライブツイートモード
                        SwitchSettingsItemCard(
                            stringResource(
                                SSUtil2.chooseStringResForEdition(
                                    Res.string.live_tweet_mode_title_twitter,
                                    Res.string.live_tweet_mode_title_mastodon,
                                    Res.string.live_tweet_mode_title_misskey,
                                    edition
                                )
                            ),
                            stringResource(
                                SSUtil2.chooseStringResForEdition(
                                    Res.string.live_tweet_mode_summary_twitter,
                                    Res.string.live_tweet_mode_summary_mastodon,
                                    Res.string.live_tweet_mode_summary_misskey,
                                    edition
                                )
                            ),
                            icons = TPIcons2.Hashtag,
                            color = ConfigColor.APP,
                            configValue = TPConfig2.almeTorMode,
                            theme = theme,
                        )
                    }

                    // スクリーンネーム補完設定
                    if (edition.hasTwitterSupport || edition.hasFediverseSupport) {
                        // Shown when the edition has Twitter or fediverse support. Bound to
                        // TPConfig2.useScreenNameCompletion.
                        SwitchSettingsItemCard(
                            stringResource(Res.string.screen_name_completion_title),
                            stringResource(Res.string.screen_name_completion_summary),
                            icons = TPIcons2.AtSign,
                            color = ConfigColor.APP,
                            configValue = TPConfig2.useScreenNameCompletion,
                            theme = theme,
                        )
                    }

                    // 自動保存件数
                    val autoSaveCountConfig = ConfigValue(defaultValue = "3", prefKey = "AutoSaveCount")
                    // Loads the stored string under "AutoSaveCount" into this instance, which
                    // defaults to "3". This card has no edition or mode gate.
                    autoSaveCountConfig.loadStringValueN(PrefUtil2.current)
                    // The first label is a localised resource, and the rest are literal digits.
                    val autoSaveCountEntries = listOf(
                        stringResource(Res.string.auto_save_count_zero),
                        "1",
                        "3",
                        "5",
                        "10",
                    )
                    // Paired by position with the labels above, so the resource label stores "0"
                    // and "10" stores "10".
                    val autoSaveCountEntryValues = listOf("0", "1", "3", "5", "10")
                    // The summary is the literal "%s", not a resource string.
                    ListSettingsItemCard(
                        stringResource(Res.string.auto_save_count_title),
                        "%s",
                        TPIcons2.Download,
                        ConfigColor.APP,
                        list = autoSaveCountEntries,
                        valueList = autoSaveCountEntryValues,
                        configValue = autoSaveCountConfig,
                        theme = theme,
                    )

                    // チャンネルへのリンク
                    if (isDarkTheme) {
                        // The channel links appear only when isDarkTheme is true. Each link then
                        // also needs its own edition check. The title joins the channel string
                        // with a bracketed label, for example channel plus "(" plus label plus
                        // ")".
                        if (edition.isFull) {
                            // For the full edition, tapping passes the key "channel_tweet" to
                            // onChannel. The summary is empty.
                            SimpleSettingsItemCard(
                                stringResource(Res.string.channel) + "(" + stringResource(Res.string.channel_label_tweet) + ")",
                                "",
                                TPIcons2.Newspaper,
                                ConfigColor.APP,
                                onClick = {
                                    onChannel("channel_tweet")
                                },
                                theme = theme,
                            )
                        }
                        // For Mastodon-capable editions, tapping passes "channel_toot" to
                        // onChannel.
                        if (edition.hasMastodonSupport) {
                            // The label resource is channel_label_toot. The icon and colour match
                            // the other channel cards.
                            SimpleSettingsItemCard(
                                stringResource(Res.string.channel) + "(" + stringResource(Res.string.channel_label_toot) + ")",
                                "",
                                TPIcons2.Newspaper,
                                ConfigColor.APP,
                                onClick = {
                                    onChannel("channel_toot")
                                },
                                theme = theme,
                            )
                        }
                        // For Misskey-capable editions, tapping passes "channel_note" to
                        // onChannel.
                        if (edition.hasMisskeySupport) {
                            // More than one channel card can appear at once when the edition
                            // supports several services.
                            SimpleSettingsItemCard(
                                stringResource(Res.string.channel) + "(" + stringResource(Res.string.channel_label_note) + ")",
                                "",
                                TPIcons2.Newspaper,
                                ConfigColor.APP,
                                onClick = {
                                    onChannel("channel_note")
                                },
                                theme = theme,
                            )
                        }
                    }

                    // Shown only when the edition is full and
                    // FlavorConstants.isEnableV2APIDefaultConsumeKey is true. Bound to
                    // TPConfig2.useV2TweetPost.
                    if (edition.isFull && constants.isEnableV2APIDefaultConsumeKey) {
                        // v2 APIを使用したツイート送信
                        SwitchSettingsItemCard(
                            stringResource(Res.string.use_v2_tweet_post_title),
                            stringResource(Res.string.use_v2_tweet_post_summary),
                            icons = TPIcons2.Export,
                            color = ConfigColor.APP,
                            configValue = TPConfig2.useV2TweetPost,
                            theme = theme,
                        )
                    }
                }
            }
        }
    }

    // Drawn after the Column, so the dialog is not part of the lazy list and is not recycled when
    // its trigger card scrolls out of view.
    if (initialVisibilityDialog) {
        // The provider renders the dialog. The lambda passed in clears the flag, which removes the
        // dialog on the next recomposition.
        serviceFunctionProvider.ShowInitialVisibilitySettingsDialog {
            initialVisibilityDialog = false
        }
    }
}
