/*
 * Builds the advanced settings screen as a Compose column: a header with an optional back button,
 * then a lazy list of sections for data retention, UI, trends, network, and cache and storage. The
 * current edition comes from EventBus2's editionWithPlanState, and flags on that edition, together
 * with cmpMode, decide which cards and which whole sections appear. Most cards are handed a config
 * entry to edit. The action cards only call lambdas passed in by the caller, so this screen
 * performs no reset or clearing itself.
 */
package com.fennoria.config_impl.compose2

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.common.Pref
import com.fennoria.common.config.PrefUtil2
import com.fennoria.config_impl.ConfigColor
import com.fennoria.config_impl.cmp.compose.ListSettingsItemCard
import com.fennoria.config_impl.cmp.compose.SettingsHeader
import com.fennoria.config_impl.cmp.compose.SettingsSectionColumn
import com.fennoria.config_impl.cmp.compose.SettingsSectionsLazyColumn
import com.fennoria.config_impl.cmp.compose.SimpleSettingsItemCard
import com.fennoria.config_impl.cmp.compose.SwitchSettingsItemCard
import com.fennoria.config_impl.generated.resources.*
import com.fennoria.core.EventBus2
import com.fennoria.core.cmpMode
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.util.SSUtil2
import com.fennoria.domain.EditionWithPlan
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain.toEdition
import jp.quasatro.util.ConfigValue
import jp.quasatro.util.loadStringValueN
import org.jetbrains.compose.resources.stringArrayResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject

/**
 * Callers supply the back behaviour and five action lambdas, and showBackButton is forwarded to
 * the header as isSubWindow. The theme default is evaluated on each call and passed unchanged to
 * the header, every section and every card, so the whole screen renders with one theme.
 */
@Composable
fun AdvancedSettingsScreen(
    showBackButton: Boolean,
    onBackClick: () -> Unit,
    modifier: Modifier,
    theme: Theme = Theme.currentTheme,
    onResetClick: () -> Unit,
    onClearCacheClick: () -> Unit,
    onClearDatabaseClick: () -> Unit,
    onClearStorageClick: () -> Unit,
    onClearLogClick: () -> Unit
) {
    // The header sits above the lazy list rather than inside it, so it stays in place while the
    // sections scroll.
    Column(
        modifier = modifier,
    ) {
        // 戻るボタン付きヘッダー
        SettingsHeader(
            isSubWindow = showBackButton,
            settingsHeaderTitle = stringResource(Res.string.button_advanced_settings),
            onBackPressed = onBackClick,
            theme = theme,
        )

        // EventBus2 is obtained from Koin so the edition below can be observed.
        val eventBus = koinInject<EventBus2>()
        // With initial = null, the first frame sees null before anything is emitted. A null event
        // and an event whose value is null both lead to the fallback below. Later emissions
        // recompose the screen and can show or hide edition-dependent cards.
        val editionWithPlanEvent by eventBus.editionWithPlanState.collectAsState(initial = null)
        // Falls back to the unsubscribed edition until the plan is known
        val edition = editionWithPlanEvent?.value?.toEdition()
            ?: EditionWithPlan.ぞーぺんCMPNoSubscription.toEdition()

        val flavorConstants = koinInject<FlavorConstants>()

        // Each top-level item is one section. When a section is wrapped in an if, it is left out
        // of the list entirely rather than drawn empty.
        SettingsSectionsLazyColumn {
            item {
                SettingsSectionColumn(stringResource(Res.string.advanced_setting_section_data), theme) {
                    // Display labels and stored values are paired by position. Here they are
                    // identical, so picking "1500" stores "1500". Both record-count cards below
                    // reuse these arrays.
                    val recordCountDisplayValues = arrayOf("200", "300", "500", "1000", "1500", "2000", "5000", "10000")
                    val recordCountValues = arrayOf("200", "300", "500", "1000", "1500", "2000", "5000", "10000")

                    // The title and the summary each come from one of three edition-specific
                    // resources, chosen by SSUtil2.chooseStringResForEdition for the current
                    // edition. The selection is bound to TPConfig2.saveRecordCountForTimeline.
                    ListSettingsItemCard(
                        text = stringResource(
                            SSUtil2.chooseStringResForEdition(
                                Res.string.advanced_setting_save_record_count_for_timeline_title_fennoria,
                                Res.string.advanced_setting_save_record_count_for_timeline_title_tortafen,
                                Res.string.advanced_setting_save_record_count_for_timeline_title_taipane,
                                edition
                            )
                        ),
                        subText = stringResource(
                            SSUtil2.chooseStringResForEdition(
                                Res.string.advanced_setting_save_record_count_for_timeline_summary_fennoria,
                                Res.string.advanced_setting_save_record_count_for_timeline_summary_tortafen,
                                Res.string.advanced_setting_save_record_count_for_timeline_summary_taipane,
                                edition
                            )
                        ),
                        icons = TPIcons2.List,
                        color = ConfigColor.APP,
                        list = recordCountDisplayValues.toList(),
                        valueList = recordCountValues.toList(),
                        configValue = TPConfig2.saveRecordCountForTimeline,
                        theme = theme
                    )

                    // This card uses the same choices and text scheme as the card above but is
                    // bound to TPConfig2.saveRecordCountWithoutTimeline, so the two counts are set
                    // independently.
                    ListSettingsItemCard(
                        text = stringResource(
                            SSUtil2.chooseStringResForEdition(
                                Res.string.advanced_setting_save_record_count_without_timeline_title_fennoria,
                                Res.string.advanced_setting_save_record_count_without_timeline_title_tortafen,
                                Res.string.advanced_setting_save_record_count_without_timeline_title_taipane,
                                edition
                            )
                        ),
                        subText = stringResource(
                            SSUtil2.chooseStringResForEdition(
                                Res.string.advanced_setting_save_record_count_without_timeline_summary_fennoria,
                                Res.string.advanced_setting_save_record_count_without_timeline_summary_tortafen,
                                Res.string.advanced_setting_save_record_count_without_timeline_summary_taipane,
                                edition
                            )
                        ),
                        icons = TPIcons2.List,
                        color = ConfigColor.APP,
                        list = recordCountDisplayValues.toList(),
                        valueList = recordCountValues.toList(),
                        configValue = TPConfig2.saveRecordCountWithoutTimeline,
                        theme = theme
                    )

                    // Editions without Misskey support never render this card, and this screen
                    // leaves its stored value untouched.
                    if (edition.hasMisskeySupport) {
                        // The first label is built from a localized word, so its text follows the
                        // current language, while its stored value stays "0".
                        val limitHoursDisplayValues = arrayOf(
                            "0(" + stringResource(Res.string.advanced_setting_misskey_since_id_limit_hours_none) + ")",
                            "1H", "2H", "3H", "6H", "9H", "12H", "24H(1day)", "36H(1.5days)", "48H(2days)", "72H(3days)"
                        )
                        // Values are whole hours matched by position to the labels above:
                        // "24H(1day)" stores "24" and "72H(3days)" stores "72". Both arrays hold
                        // eleven entries.
                        val limitHoursValues = arrayOf("0", "1", "2", "3", "6", "9", "12", "24", "36", "48", "72")
                        ListSettingsItemCard(
                            text = stringResource(Res.string.advanced_setting_misskey_since_id_limit_hours_title),
                            subText = stringResource(Res.string.advanced_setting_misskey_since_id_limit_hours_summary),
                            icons = TPIcons2.AutoUpdates,
                            color = ConfigColor.APP,
                            list = limitHoursDisplayValues.toList(),
                            valueList = limitHoursValues.toList(),
                            configValue = TPConfig2.misskeyUseSinceIdLimitHours,
                            theme = theme
                        )
                    }
                }
            }

            item {
                // The section title is a fixed string rather than a resource, so it reads the same
                // in every language.
                SettingsSectionColumn("UI", theme) {
                    // The back-to-timeline switch appears only when cmpMode is false.
                    if (!cmpMode) {
                        SwitchSettingsItemCard(
                            text = stringResource(Res.string.advanced_setting_use_back_to_timeline_title),
                            subText = stringResource(Res.string.advanced_setting_use_back_to_timeline_summary),
                            icons = TPIcons2.ArrowBack,
                            color = ConfigColor.APP,
                            configValue = TPConfig2.useBackToTimeline,
                            theme = theme
                        )
                    }

                    if (!edition.isたいぺん) {
                        // This card is hidden when edition.isたいぺん is true. Values are seconds
                        // matched by position to the labels: "15min" stores "900" (15 × 60),
                        // "3hours" stores "10800" (3 × 3600), and "None" stores "-1".
                        ListSettingsItemCard(
                            text = stringResource(Res.string.advanced_setting_tab_auto_reload_interval_title),
                            subText = stringResource(Res.string.advanced_setting_tab_auto_reload_interval_summary),
                            icons = TPIcons2.Refresh,
                            color = ConfigColor.APP,
                            list = arrayOf("1min", "3min", "5min", "15min", "30min", "1hour", "2hours", "3hours", "None").toList(),
                            valueList = arrayOf("60", "180", "300", "900", "1800", "3600", "7200", "10800", "-1").toList(),
                            configValue = TPConfig2.tabAutoReloadIntervalSec,
                            theme = theme
                        )
                    }

                    // The locale, clip, orientation and hardware-rendering cards form one block,
                    // shown only when cmpMode is false.
                    if (!cmpMode) {
                        // Labels come from the locale_entries array resource while values come
                        // from Pref.LOCALE_VALUES. The two must list the same locales in the same
                        // order for each label to store its own value.
                        ListSettingsItemCard(
                            text = stringResource(Res.string.advanced_setting_locale_title),
                            subText = "%s",
                            icons = TPIcons2.FontSize,
                            color = ConfigColor.DESIGN,
                            list = stringArrayResource(Res.array.locale_entries),
                            valueList = Pref.LOCALE_VALUES.toList(),
                            configValue = TPConfig2.locale,
                            theme = theme
                        )

                        // Tapping this card calls the caller's onResetClick lambda. The card holds
                        // no config entry of its own.
                        SimpleSettingsItemCard(
                            text = stringResource(Res.string.advanced_setting_ui_clip_title),
                            subText = stringResource(Res.string.advanced_setting_ui_clip_summary),
                            icons = TPIcons2.Clip,
                            color = ConfigColor.APP,
                            onClick = onResetClick,
                            theme = theme
                        )

                        // The three values "-1", "1" and "0" are paired by position with the
                        // screen_orientation_entries resource, so that array needs exactly three
                        // entries in matching order.
                        ListSettingsItemCard(
                            text = stringResource(Res.string.advanced_setting_screen_orientation_title),
                            subText = "%s",
                            icons = TPIcons2.Settings,
                            color = ConfigColor.APP,
                            list = stringArrayResource(Res.array.screen_orientation_entries),
                            valueList = arrayOf("-1", "1", "0").toList(),
                            configValue = TPConfig2.screenOrientation,
                            theme = theme
                        )

                        SwitchSettingsItemCard(
                            text = stringResource(Res.string.advanced_setting_disable_image_hardware_rendering_title),
                            subText = stringResource(Res.string.advanced_setting_disable_image_hardware_rendering_summary),
                            icons = TPIcons2.Settings,
                            color = ConfigColor.APP,
                            configValue = TPConfig2.disableImageHardwareRendering,
                            theme = theme
                        )
                    }

                    // This card follows the same isたいぺん condition as the reload interval card.
                    // Tapping it calls onClearCacheClick, and it shows an empty summary.
                    if (!edition.isたいぺん) {
                        SimpleSettingsItemCard(
                            text = stringResource(Res.string.advanced_setting_ui_list_title),
                            subText = "",
                            icons = TPIcons2.List,
                            color = ConfigColor.DESIGN,
                            onClick = onClearCacheClick,
                            theme = theme
                        )
                    }

                    // Both conditions must hold: cmpMode must be false, and the edition must
                    // support Bluesky or the Fediverse. An edition with neither never shows this
                    // switch.
                    if (!cmpMode && (edition.hasBlueskySupport || edition.hasFediverseSupport)) {
                        SwitchSettingsItemCard(
                            text = stringResource(Res.string.advanced_setting_use_compose_publish_mode_title),
                            subText = stringResource(Res.string.advanced_setting_use_compose_publish_mode_summary),
                            icons = TPIcons2.Edit,
                            color = ConfigColor.APP,
                            configValue = TPConfig2.useComposePublishMode,
                            theme = theme
                        )
                    }
                }
            }

            // The check sits outside item, so for editions without Twitter support the whole trend
            // section, header included, is omitted.
            if (edition.hasTwitterSupport) {
                item {
                    SettingsSectionColumn(stringResource(Res.string.advanced_setting_section_trend), theme) {
                        SwitchSettingsItemCard(
                            text = stringResource(Res.string.advanced_setting_use_gps_to_get_trend_location_title),
                            subText = "",
                            icons = TPIcons2.Settings,
                            color = ConfigColor.APP,
                            configValue = TPConfig2.useGPSToGetTrendLocation,
                            theme = theme
                        )
                    }
                }
            }

            // The Network section exists only when cmpMode is false.
            if (!cmpMode) {
                item {
                    SettingsSectionColumn("Network", theme) {
                        // Labels and stored values are the same protocol strings in the same
                        // order, so the shown text is exactly what gets stored.
                        val protocolDisplayValues = arrayOf("HTTP/2.0", "HTTP/1.1")
                        val protocolValues = arrayOf("HTTP/2.0", "HTTP/1.1")

                        // Unlike the other cards, this one is not bound to a TPConfig2 entry. It
                        // uses a ConfigValue created here with the default "HTTP/1.1" under its
                        // own preference key. loadStringValueN is applied with PrefUtil2.current
                        // before the card receives it.
                        val configValueEx = ConfigValue<String>("HTTP/1.1", "PreferProtocol20140417").apply {
                            loadStringValueN(PrefUtil2.current)
                        }

                        ListSettingsItemCard(
                            text = stringResource(Res.string.advanced_setting_prefer_protocol_title),
                            subText = stringResource(Res.string.advanced_setting_prefer_protocol_summary),
                            icons = TPIcons2.Cloud,
                            color = ConfigColor.APP,
                            list = protocolDisplayValues.toList(),
                            valueList = protocolValues.toList(),
                            configValue = configValueEx,
                            theme = theme
                        )

                        SwitchSettingsItemCard(
                            text = stringResource(Res.string.advanced_setting_prefer_ipv4_title),
                            subText = stringResource(Res.string.advanced_setting_prefer_ipv4_summary),
                            icons = TPIcons2.ImagePlaceholder,
                            color = ConfigColor.APP,
                            configValue = TPConfig2.preferIPv4,
                            theme = theme
                        )
                    }
                }
            }

            // The Cache and Storage section is also limited to cmpMode being false. Its three
            // cards do nothing beyond forwarding taps to caller lambdas.
            if (!cmpMode) {
                item {
                    SettingsSectionColumn("Cache and Storage", theme) {
                        // This card alone is drawn in ConfigColor.DANGER and has a summary.
                        // Tapping it calls onClearDatabaseClick.
                        SimpleSettingsItemCard(
                            text = stringResource(Res.string.advanced_setting_cache_title),
                            subText = stringResource(Res.string.advanced_setting_cache_summary),
                            icons = TPIcons2.Trash,
                            color = ConfigColor.DANGER,
                            onClick = onClearDatabaseClick,
                            theme = theme
                        )
                        // This card and the next share the Database icon and have no summary. This
                        // one calls onClearStorageClick, and the next calls onClearLogClick.
                        SimpleSettingsItemCard(
                            text = stringResource(Res.string.advanced_setting_database_title),
                            subText = "",
                            icons = TPIcons2.Database,
                            color = ConfigColor.APP,
                            onClick = onClearStorageClick,
                            theme = theme
                        )
                        SimpleSettingsItemCard(
                            text = stringResource(Res.string.advanced_setting_storage_title),
                            subText = "",
                            icons = TPIcons2.Database,
                            color = ConfigColor.APP,
                            onClick = onClearLogClick,
                            theme = theme
                        )
                    }
                }
            }
        }
    }
}
