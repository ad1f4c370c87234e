/*
 * Builds the timeline-actions settings screen in Compose: a header, then a lazy column with
 * sections for per-service action buttons and their size, TapEx tap-area actions, and volume-key,
 * pull-to-refresh and pinch-zoom gestures. The edition collected from the event bus decides which
 * sections and rows appear or are enabled, and it falls back to a fixed edition until an event
 * with a value arrives. Tapping a TapEx area stores that area's preference key and raises a flag
 * that opens a selector dialog. Saving an action there writes it through TapExSettingPresenter2,
 * then rebuilds the TapEx preview state on an IO coroutine. A chosen action-button size goes both
 * to the caller through setActionButtonCount and to a local scale that the previews read.
 */
package com.fennoria.config_impl.compose2

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.common.VolumeKeyFunction
import com.fennoria.common.config.PrefUtil2
import com.fennoria.config_impl.ConfigColor
import com.fennoria.config_impl.cmp.compose.ListSettingsItemCard
import com.fennoria.config_impl.cmp.compose.SettingsHeader
import com.fennoria.config_impl.cmp.compose.SettingsSectionColumn
import com.fennoria.config_impl.cmp.compose.SettingsSectionsLazyColumn
import com.fennoria.config_impl.cmp.compose.SwitchSettingsItemCard
import com.fennoria.config_impl.compose.resources.TLTapExScreen
import com.fennoria.config_impl.compose.resources.TLTapExScreenUIState
import com.fennoria.config_impl.compose.resources.TapExActionSelectorDialog
import com.fennoria.config_impl.compose.resources.TapExSettingPresenter2
import com.fennoria.core.EventBus2
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core.cmpMode
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.EditionWithPlan
import com.fennoria.domain.Event
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain.toEdition
import coroutines.IoScope
import jp.quasatro.util.ConfigValue
import jp.quasatro.util.MyLogger
import jp.quasatro.util.loadStringValueN
import kotlinx.coroutines.flow.MutableStateFlow
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import resources.*

@Composable
fun ActionButtonPreviewBox(content: @Composable () -> Unit) {
    // The padding order matters: the 16dp horizontal and bottom padding comes before the border,
    // so it forms a margin outside the gray rounded outline, while the final 4dp horizontal
    // padding sits inside the outline around the content.
    Box(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp)
            .border(1.dp, Color.LightGray, RoundedCornerShape(8.dp))
            .padding(horizontal = 4.dp)
    ) {
        // The caller's preview is drawn once, inside the bordered box.
        content()
    }
}

/**
 * isCollecting is only forwarded to the header as isSubWindow; setActionButtonCount receives the
 * selected size percent as an Int, for example 120 when "120" is picked, not a number of buttons.
 */
@Composable
fun TimelineActionSettingsScreen(
    isCollecting: Boolean,
    onBackClicked: () -> Unit,
    modifier: Modifier,
    theme: Theme = Theme.currentTheme,
    setActionButtonCount: (Int) -> Unit,
) {
    // The caller's modifier applies only to this outer column; the header, the lazy sections and
    // the dialog are its children.
    Column(modifier = modifier) {
        SettingsHeader(
            isSubWindow = isCollecting,
            settingsHeaderTitle = stringResource(Res.string.key_title_settings_user_actions),
            onBackPressed = onBackClicked,
            theme = theme,
        )

        // The bus is injected through Koin, and its edition state is read below.
        val eventBusEx2 = koinInject<EventBus2>()
        // Collected with a null initial value, so the first composition runs before any event
        // arrives and recomposes when one is emitted.
        val editionWithPlanEvent: Event<EditionWithPlan>? by eventBusEx2.editionWithPlanState.collectAsState(initial = null)
        // A null event or a null event value both fall back to
        // EditionWithPlan.ぞーぺんCMPNoSubscription, so edition itself is never null below.
        val edition = editionWithPlanEvent?.value?.toEdition()
            ?: EditionWithPlan.ぞーぺんCMPNoSubscription.toEdition()
        // The injected provider is used only to draw each service's action-button preview. It is
        // created with a MyLogger passed as a Koin parameter.
        val service = koinInject<ServiceFunctionProvider> { parametersOf(MyLogger("")) }

        // The TapEx preview state exists only when edition.isたいぺん is false; a null here both hides
        // the TapEx section and makes the dialog's refresh coroutine return without updating
        // anything.
        val tapExScreenUIState = if (!edition.isたいぺん) {
            // The four texts come from the four TapEx preference keys, and the scale is the stored
            // percent divided by 100, so 120 gives 1.2f.
            MutableStateFlow(
                TLTapExScreenUIState(
                    leftTapExAreaText = TapExSettingPresenter2.getTapExPreviewText("TapExActionLeft", edition),
                    leftLongTapExAreaText = TapExSettingPresenter2.getTapExPreviewText("TapExActionLeftLong", edition),
                    rightTapExAreaText = TapExSettingPresenter2.getTapExPreviewText("TapExActionRight", edition),
                    rightLongTapExAreaText = TapExSettingPresenter2.getTapExPreviewText("TapExActionRightLong", edition),
                    actionButtonScale = TPConfig2.actionButtonSizePercent.value.toFloat() / 100,
                )
            )
        } else null

        // TapExアクション選択ダイアログの状態
        val showDialog = remember { mutableStateOf(false) }
        // Holds the preference key of the TapEx area last tapped. It starts empty, and it is set
        // before the dialog flag so the dialog never opens with a stale key.
        val selectedPref = remember { mutableStateOf("") }

        // Holds three item groups in order: action buttons, TapEx, and gesture settings. Only the
        // last is added unconditionally.
        SettingsSectionsLazyColumn {
            // The outer check accepts either flag, but the Mastodon and Misskey rows below test
            // their own flags. An edition with fediverse support and neither of those flags
            // therefore shows only the size and user-list rows.
            if (edition.hasBlueskySupport || edition.hasFediverseSupport) {
                item {
                    // アクションボタン設定
                    SettingsSectionColumn(
                        text = stringResource(Res.string.key_title_settings_action_buttons),
                        theme = theme,
                    ) {
                        // A fixed description line placed above the per-service switches.
                        Text(stringResource(Res.string.key_action_buttons_description), fontSize = 14.sp)

                        // This remembered scale is seeded once from the stored percent, and
                        // onSelected updates it. All three previews therefore resize as soon as a
                        // size is picked.
                        val selectedActionButtonSize = remember { mutableStateOf(TPConfig2.actionButtonSizePercent.value.toFloat() / 100) }
                        // Each service switch is bound to its own TPConfig2 value and shows a
                        // bordered preview that follows the switch's enabled state.
                        if (edition.hasBlueskySupport) {
                            SwitchSettingsItemCard(
                                text = stringResource(Res.string.key_show_actionbutton_on_bluesky),
                                icons = TPIcons2.BlueskyLogo, color = ConfigColor.BLUESKY,
                                configValue = TPConfig2.showBlueskyActionButtons,
                                theme = theme,
                                content = { enabled ->
                                    ActionButtonPreviewBox {
                                        // The preview receives the service type, the theme, the
                                        // switch's current state and the live scale, such as 0.8f
                                        // after choosing 80.
                                        service.TimelineActionSettingsPreviewContent(ServiceType.Bluesky, theme, enabled, selectedActionButtonSize.value)
                                    }
                                }
                            )
                        }
                        // Shown only when the edition reports Mastodon support.
                        if (edition.hasMastodonSupport) {
                            SwitchSettingsItemCard(
                                text = stringResource(Res.string.key_show_actionbutton_on_mastodon),
                                icons = TPIcons2.MastodonLogo, color = ConfigColor.MASTODON,
                                configValue = TPConfig2.showMastodonActionButtons,
                                theme = theme,
                                content = { enabled ->
                                    ActionButtonPreviewBox {
                                        // Same call as the Bluesky preview, only with
                                        // ServiceType.Mastodon.
                                        service.TimelineActionSettingsPreviewContent(ServiceType.Mastodon, theme, enabled, selectedActionButtonSize.value)
                                    }
                                }
                            )
                        }
                        // Shown only when the edition reports Misskey support.
                        if (edition.hasMisskeySupport) {
                            SwitchSettingsItemCard(
                                text = stringResource(Res.string.key_show_actionbutton_on_misskey),
                                icons = TPIcons2.MisskeyLogo, color = ConfigColor.MISSKEY,
                                configValue = TPConfig2.showMisskeyActionButtons,
                                theme = theme,
                                content = { enabled ->
                                    ActionButtonPreviewBox {
                                        // Same call as the Bluesky preview, only with
                                        // ServiceType.Misskey.
                                        service.TimelineActionSettingsPreviewContent(ServiceType.Misskey, theme, enabled, selectedActionButtonSize.value)
                                    }
                                }
                            )
                        }
                        // アクションボタン倍率セット
                        val scaleList = listOf(50, 60, 70, 80, 90, 100, 110, 120, 130, 140, 150)
                        // Captions and values are both mapped from scaleList, so position i
                        // matches in both lists. Only 100 gets the localized default label
                        // appended, for example "100%（…）", while the others read like "50%".
                        val captionListText = scaleList.map {
                            if (it == 100) "${it}%（${stringResource(Res.string.default)}）"
                            else "$it%"
                        }
                        // The stored values are the bare numbers as strings, "50" through "150",
                        // which onSelected parses with toInt.
                        val settingListText = scaleList.map { it.toString() }
                        // Bound to TPConfig2.actionButtonSizePercent with subText "%s".
                        ListSettingsItemCard(
                            text = stringResource(Res.string.key_preference_sub_title_action_button_size),
                            subText = "%s",
                            icons = TPIcons2.Expand, color = ConfigColor.APP,
                            list = captionListText,
                            valueList = settingListText,
                            configValue = TPConfig2.actionButtonSizePercent,
                            theme = theme,
                            onSelected = {
                                setActionButtonCount(it.toInt())
                                selectedActionButtonSize.value = it.toInt().toFloat() / 100
                            }
                        )
                        // Always shown in this section whenever the section itself is present,
                        // regardless of which services are supported.
                        SwitchSettingsItemCard(
                            text = stringResource(Res.string.key_timeline_number_tap_opens_user_list),
                            subText = stringResource(Res.string.key_timeline_number_tap_opens_user_list_description),
                            icons = TPIcons2.FormatListBulleted, color = ConfigColor.APP,
                            configValue = TPConfig2.showUserListOnNumberTap,
                            theme = theme,
                        )
                    }
                }
            }

            // Present only for editions where the preview state was built.
            if (tapExScreenUIState != null) {
                item {
                    // TapEx設定
                    SettingsSectionColumn(
                        text = stringResource(Res.string.key_title_settings_tap_ex),
                        theme = theme,
                    ) {
                        // The callback gets the tapped area's preference key. It records the key
                        // first and then raises the flag that composes the dialog below.
                        TLTapExScreen(tapExScreenUIState) { prefKey ->
                            selectedPref.value = prefKey
                            showDialog.value = true
                        }
                    }
                }
            }

            // The gesture section is added for every edition, but some of its rows depend on
            // cmpMode or edition.isたいぺん.
            item {
                // 音量キー、プルtoリフレッシュ等の操作設定
                SettingsSectionColumn(
                    text = stringResource(Res.string.key_title_settings_pull_to_refresh),
                    theme = theme,
                ) {
                    // The volume-key rows are composed only when cmpMode is false. When they
                    // appear, they are disabled rather than hidden for isたいぺん editions.
                    if (!cmpMode) {
                        // 音量キーの機能
                        val volumeKeyFunctionCaptionList = listOf(
                            stringResource(Res.string.key_volume_key_function_volume),
                            stringResource(Res.string.key_volume_key_function_scroll_up),
                            stringResource(Res.string.key_volume_key_function_scroll_down),
                            stringResource(Res.string.key_volume_key_function_account_previous),
                            stringResource(Res.string.key_volume_key_function_account_next),
                            stringResource(Res.string.key_volume_key_function_prev_tab),
                            stringResource(Res.string.key_volume_key_function_next_tab),
                        )
                        // The stored values are VolumeKeyFunction values as strings, in the same
                        // order as the seven captions above, so each caption pairs with the value
                        // at its position.
                        val volumeKeyFunctionValueList = listOf(
                            VolumeKeyFunction.Volume.value.toString(),
                            VolumeKeyFunction.ScrollUp.value.toString(),
                            VolumeKeyFunction.ScrollDown.value.toString(),
                            VolumeKeyFunction.AccountPrevious.value.toString(),
                            VolumeKeyFunction.AccountNext.value.toString(),
                            VolumeKeyFunction.PrevTab.value.toString(),
                            VolumeKeyFunction.NextTab.value.toString(),
                        )

                        // A fresh ConfigValue keyed "VolumeKeyUpFunction" with Volume as the
                        // default. It is created on each composition rather than taken from
                        // TPConfig2.
                        val volumeKeyUpFunction = ConfigValue(VolumeKeyFunction.Volume.value.toString(), "VolumeKeyUpFunction")
                        // The stored preference is loaded from PrefUtil2.current before the card
                        // reads it, so the card shows the saved choice rather than the default.
                        volumeKeyUpFunction.loadStringValueN(PrefUtil2.current)
                        // The card is built with the seven captions, the seven values and the
                        // up-key ConfigValue.
                        ListSettingsItemCard(
                            text = stringResource(Res.string.key_volume_up_key_function),
                            subText = "%s",
                            icons = TPIcons2.ArrowUpward, color = ConfigColor.APP,
                            enabled = !edition.isたいぺん,
                            list = volumeKeyFunctionCaptionList,
                            valueList = volumeKeyFunctionValueList,
                            configValue = volumeKeyUpFunction,
                            theme = theme,
                        )

                        // Same pattern as the up key, but under the "VolumeKeyDownFunction" key.
                        // The two keys are stored independently, so both can hold the same
                        // function.
                        val volumeKeyDownFunction = ConfigValue(VolumeKeyFunction.Volume.value.toString(), "VolumeKeyDownFunction")
                        // Loaded before its card for the same reason as the up key.
                        volumeKeyDownFunction.loadStringValueN(PrefUtil2.current)
                        // The card mirrors the up-key row, using the same caption and value lists.
                        ListSettingsItemCard(
                            text = stringResource(Res.string.key_volume_down_key_function),
                            subText = "%s",
                            icons = TPIcons2.ArrowDownward, color = ConfigColor.APP,
                            enabled = !edition.isたいぺん,
                            list = volumeKeyFunctionCaptionList,
                            valueList = volumeKeyFunctionValueList,
                            configValue = volumeKeyDownFunction,
                            theme = theme,
                        )
                    }

                    // プルtoリフレッシュON/OFF
                    SwitchSettingsItemCard(
                        text = stringResource(Res.string.key_preference_pull_to_refresh_alpha),
                        subText = stringResource(Res.string.key_preference_pull_to_refresh_description_alpha),
                        icons = TPIcons2.SwipeDown, color = ConfigColor.APP,
                        configValue = TPConfig2.enablePullToRefresh,
                        theme = theme,
                        enabled = !edition.isたいぺん,
                    )

                    // トリガー距離(dp)
                    val distanceList = listOf("24", "32", "48", "64", "96", "128", "256")
                    // Only the captions gain the unit, so "64" is stored and shown as "64dp". This
                    // row has no enabled flag, so it stays editable even when the pull-to-refresh
                    // switch is disabled.
                    val distanceListText = distanceList.map { "${it}dp" }
                    // Bound to TPConfig2.swipeRefreshTriggerDistanceDip, with the raw numbers as
                    // values.
                    ListSettingsItemCard(
                        text = stringResource(Res.string.key_preference_swipe_refresh_distance_header),
                        subText = stringResource(Res.string.key_preference_swipe_refresh_distance_summary),
                        icons = TPIcons2.SwipeDown,
                        color = ConfigColor.APP,
                        configValue = TPConfig2.swipeRefreshTriggerDistanceDip,
                        theme = theme,
                        list = distanceListText,
                        valueList = distanceList,
                    )

                    // Unlike the rows above, pinch zoom is hidden completely for isたいぺん editions
                    // instead of being shown disabled.
                    if (!edition.isたいぺん) {
                        // ピンチズーム
                        SwitchSettingsItemCard(
                            text = stringResource(Res.string.key_use_pinch_zoom),
                            subText = stringResource(Res.string.key_use_pinch_zoom_description),
                            icons = TPIcons2.PinchZoom, color = ConfigColor.APP,
                            configValue = TPConfig2.enablePinchZoom,
                            theme = theme,
                        )
                    }
                }
            }
        }

        // The dialog is composed outside the lazy column, controlled only by the flag. Its title
        // and current action are both looked up from the stored preference key.
        if (showDialog.value) {
            // The dialog receives the edition as well as the title and the current action.
            TapExActionSelectorDialog(
                title = stringResource(TapExSettingPresenter2.getTapExTitleByPrefKey(selectedPref.value)),
                action = TapExSettingPresenter2.getCurrentAction(selectedPref.value),
                edition = edition,
                onActionSelected = { action ->
                    TapExSettingPresenter2.saveAction(selectedPref.value, action)
                    IoScope.launch {
                        // The action is saved synchronously before this coroutine starts, so the
                        // suspend reads see the new value. The dialog closes right away without
                        // waiting for this refresh, and without preview state nothing is
                        // refreshed.
                        val previewUIState = tapExScreenUIState ?: return@launch
                        // Assigning a new value to the flow replaces all four preview texts and
                        // the scale at once, and rereads the scale from the stored percent, for
                        // example 130 becomes 1.3f.
                        previewUIState.value = TLTapExScreenUIState(
                            leftTapExAreaText = TapExSettingPresenter2.getTapExPreviewTextSuspend("TapExActionLeft", edition),
                            leftLongTapExAreaText = TapExSettingPresenter2.getTapExPreviewTextSuspend("TapExActionLeftLong", edition),
                            rightTapExAreaText = TapExSettingPresenter2.getTapExPreviewTextSuspend("TapExActionRight", edition),
                            rightLongTapExAreaText = TapExSettingPresenter2.getTapExPreviewTextSuspend("TapExActionRightLong", edition),
                            actionButtonScale = TPConfig2.actionButtonSizePercent.value.toFloat() / 100,
                        )
                    }
                    showDialog.value = false
                },
                onDismiss = {
                    showDialog.value = false
                },
            )
        }
    }
}
