/*
 * Builds the search settings page: a header with an optional back button, then a scrolling list of
 * setting cards. The edition is read from the event bus's edition state, collected as Compose
 * state, so the screen recomposes when a new edition arrives. A search-language picker is always
 * shown. Four switches, for retweet exclusion, the soft keyboard, follow counts and trend search,
 * are added only when that edition has Twitter support. Every card receives the same theme and the
 * config value it is bound to.
 */
package com.fennoria.config_impl.compose2

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.fennoria.config_impl.ConfigColor
import com.fennoria.config_impl.cmp.compose.ListSettingsItemCard
import com.fennoria.config_impl.cmp.compose.SettingsHeader
import com.fennoria.config_impl.cmp.compose.SettingsSectionColumn
import com.fennoria.config_impl.cmp.compose.SettingsSectionsLazyColumn
import com.fennoria.config_impl.cmp.compose.SwitchSettingsItemCard
import com.fennoria.core.EventBus2
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.EditionWithPlan
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain.toEdition
import jp.quasatro.util.ConfigValue
import org.jetbrains.compose.resources.stringArrayResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import resources.Res
import resources.exclude_rt_from_search
import resources.exclude_rt_from_search_summary
import resources.open_new_activity_for_trend_search
import resources.open_new_activity_for_trend_search_summary
import resources.search_lang
import resources.search_lang_entries
import resources.search_settings
import resources.show_follow_count_on_search_result
import resources.show_follow_count_on_search_result_summary
import resources.show_soft_keyboard_activated_plain_search_tab
import resources.show_soft_keyboard_activated_plain_search_tab_summary

@Composable
fun SearchSettingsScreen(
    showBackButton: Boolean,
    onBack: () -> Unit,
    modifier: Modifier,
    theme: Theme = Theme.currentTheme,
) {
    // The header sits in the outer Column rather than inside the lazy list, so it does not scroll
    // away with the sections below it.
    Column(modifier = modifier) {
        SettingsHeader(showBackButton, stringResource(Res.string.search_settings), onBack, theme)

        // The bus is resolved from the Koin container during composition instead of being passed
        // in by the caller.
        val eventBus = koinInject<EventBus2>()
        // collectAsState starts at null until the edition state emits, and each later emission
        // recomposes this screen with the new value.
        val editionWithPlanEvent by eventBus.editionWithPlanState.collectAsState(null)
        // Fall back to the no-subscription edition while no edition is known
        val edition = editionWithPlanEvent?.value?.toEdition()
            ?: EditionWithPlan.ぞーぺんCMPNoSubscription.toEdition()

        // Each item block is one section, and the Twitter section is appended conditionally, so
        // the list holds either one item or two.
        SettingsSectionsLazyColumn {
            item {
                SettingsSectionColumn("", theme) {
                    // The 52 codes in valueList, starting with "all", are handed over together
                    // with the localized entries from search_lang_entries, and the chosen language
                    // is bound to TPConfig2.searchLang.
                    ListSettingsItemCard(
                        stringResource(Res.string.search_lang),
                        "%s",
                        TPIcons2.Search,
                        ConfigColor.APP,
                        list = stringArrayResource(Res.array.search_lang_entries),
                        valueList = listOf(
                            "all", "en", "ja", "ko", "am", "ar", "bg", "bn", "bo", "chr", "da", "de", "dv", "el", "es",
                            "fa", "fi", "fr", "gu", "iw", "hi", "hu", "hy", "in", "is", "it", "iu", "ka", "km", "kn", "lo",
                            "lt", "ml", "my", "ne", "nl", "no", "or", "pa", "pl", "pt", "ru", "si", "sv", "ta", "te", "th",
                            "tl", "tr", "ur", "vi", "zh",
                        ),
                        configValue = TPConfig2.searchLang,
                        theme = theme,
                    )
                }
            }

            // Until an edition emits, the fallback edition decides this check, so these switches
            // can appear or disappear once the real edition arrives.
            if (edition.hasTwitterSupport) {
                item {
                    SettingsSectionColumn("", theme) {
                        // This switch and the next build their ConfigValue inline from a literal
                        // true and a key string, while the last two switches use entries from
                        // TPConfig2.
                        SwitchSettingsItemCard(
                            stringResource(Res.string.exclude_rt_from_search),
                            stringResource(Res.string.exclude_rt_from_search_summary),
                            icons = TPIcons2.BsReposted,
                            color = ConfigColor.APP,
                            configValue = ConfigValue(true, "ExcludeRTFromSearch"),
                            theme = theme,
                        )
                        SwitchSettingsItemCard(
                            stringResource(Res.string.show_soft_keyboard_activated_plain_search_tab),
                            stringResource(Res.string.show_soft_keyboard_activated_plain_search_tab_summary),
                            icons = TPIcons2.Settings,
                            color = ConfigColor.APP,
                            configValue = ConfigValue(true, "showSoftKeyboardActivatedPlainSearchTab"),
                            theme = theme,
                        )
                        // The follow-count and trend-search switches take their config values from
                        // TPConfig2 rather than constructing them here.
                        SwitchSettingsItemCard(
                            stringResource(Res.string.show_follow_count_on_search_result),
                            stringResource(Res.string.show_follow_count_on_search_result_summary),
                            icons = TPIcons2.Chart,
                            color = ConfigColor.APP,
                            configValue = TPConfig2.showFollowCountOnSearchResult,
                            theme = theme,
                        )
                        // This is the last card of the Twitter section, so a switch added after it
                        // falls under the same visibility check and shares this section.
                        SwitchSettingsItemCard(
                            stringResource(Res.string.open_new_activity_for_trend_search),
                            stringResource(Res.string.open_new_activity_for_trend_search_summary),
                            icons = TPIcons2.Rocket,
                            color = ConfigColor.APP,
                            configValue = TPConfig2.openNewActivityForTrendSearch,
                            theme = theme,
                        )
                    }
                }
            }
        }
    }
}
