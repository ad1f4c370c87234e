/*
 * Builds the timeline settings screen: a header, then a lazy list of sections whose cards each
 * read and write one setting. The edition comes from the event bus's edition-and-plan state, and
 * its flags decide which sections and cards appear and which cards are disabled. Cards bind either
 * to shared `TPConfig2` values or to local `ConfigValue`s that are created and loaded from
 * `PrefUtil2.current` on every composition. `cmpMode` and `PlatformUtil.isIOS` choose between the
 * general browser section and an iOS-only one.
 */
package com.fennoria.config_impl.compose2

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.fennoria.common.config.PrefUtil2
import com.fennoria.config_impl.ConfigColor
import com.fennoria.config_impl.cmp.compose.ListSettingsItemCard
import com.fennoria.config_impl.cmp.compose.SettingsHeader
import com.fennoria.config_impl.cmp.compose.SettingsSectionColumn
import com.fennoria.config_impl.cmp.compose.SettingsSectionsLazyColumn
import com.fennoria.config_impl.cmp.compose.SwitchSettingsItemCard
import com.fennoria.core.EventBus2
import com.fennoria.core.PlatformUtil
import com.fennoria.core.cmpMode
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.util.SSUtil2
import com.fennoria.domain.EditionWithPlan
import com.fennoria.domain.ScrollPosTypeForGapFetch
import com.fennoria.domain.ScrollPosTypeForNewFetch
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain.toEdition
import jp.quasatro.util.ConfigValue
import jp.quasatro.util.TkConfig
import jp.quasatro.util.loadStringValueN
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import fennoria.config_impl.generated.resources.*

@Composable
fun TimelineSettingsScreen(
    mastodonSupport: Boolean,
    onMainSettingsClicked: () -> Unit,
    modifier: Modifier = Modifier,
    theme: Theme = Theme.currentTheme
) {
    // The event bus is injected through Koin rather than passed in, so callers only supply layout
    // and navigation parameters.
    val eventBus = koinInject<EventBus2>()
    // `collectAsState(null)` yields null until the state first emits, and recomposes the whole
    // screen whenever the edition or plan changes.
    val editionWithPlanEvent by eventBus.editionWithPlanState.collectAsState(null)
    // Falls back to the `ぞーぺんCMPNoSubscription` edition both before the first emission and when
    // the emitted event carries a null value, so `edition` is never null below.
    val edition = editionWithPlanEvent?.value?.toEdition()
        ?: EditionWithPlan.ぞーぺんCMPNoSubscription.toEdition()
    // When this is true, the cards given `enabled = !isTaipen` are still shown but cannot be
    // changed, so each card keeps its place in the list.
    val isTaipen = edition.isたいぺん

    // The header sits outside the lazy list, so it stays put while the sections scroll.
    Column(modifier = modifier) {
        SettingsHeader(
            mastodonSupport,
            stringResource(Res.string.settings_timeline_activity),
            onMainSettingsClicked,
            theme
        )

        // Each `item` is one section, and the edition checks around the items run on every
        // composition, so a change of edition adds or removes whole sections.
        SettingsSectionsLazyColumn {
            // The official-app section is built only for the full edition; other editions skip the
            // item entirely.
            if (edition.isFull) {
                item {
                    // Twitter公式アプリ
                    SettingsSectionColumn(
                        text = stringResource(
                            SSUtil2.chooseStringResForEdition(
                                Res.string.settings_twitter_official_app,
                                Res.string.settings_social_account_official_app,
                                Res.string.settings_social_account_official_app_cmp,
                                edition
                            )
                        ),
                        theme = theme,
                    ) {
                        // The switch writes straight to the shared
                        // `TPConfig2.useOfficialAppForTweetOperation`, so no local load step is
                        // needed, unlike the list cards further down.
                        SwitchSettingsItemCard(
                            text = stringResource(Res.string.settings_twitter_use_official_app_for_tweet_operation),
                            subText = stringResource(Res.string.settings_twitter_use_official_app_for_tweet_operation_sub),
                            icons = TPIcons2.Twitter,
                            color = ConfigColor.APP,
                            configValue = TPConfig2.useOfficialAppForTweetOperation,
                            theme = theme,
                        )
                    }
                }
            }
            // The fetch-options section has no edition check and appears for every edition, though
            // some of its cards are disabled or hidden inside.
            item {
                SettingsSectionColumn(
                    text = stringResource(
                        SSUtil2.chooseStringResForEdition(
                            Res.string.settings_timeline_fetch_options,
                            Res.string.settings_timeline_fetch_options_social,
                            Res.string.settings_timeline_fetch_options_cmp,
                            edition,
                        )
                    ),
                    theme = theme,
                ) {
                    // ツイート取得数
                    val captions = arrayListOf("10", "20", "30", "40", "50", "100", "150", "200")
                    // Captions and stored values are matched by index, so both lists must keep the
                    // same length and order; here they hold the same strings because the shown
                    // count is the stored count.
                    val descriptions = arrayListOf("10", "20", "30", "40", "50", "100", "150", "200")
                    // In debug mode "3" is inserted at index 0 of both lists, which keeps them
                    // aligned: the list becomes "3", "10", "20" … "200", nine entries, with "3"
                    // first.
                    if (TkConfig.debugMode) {
                        captions.add(0, "3")
                        descriptions.add(0, "3")
                    }
                    // 設定値は表示のたびに現在の設定から読み込む
                    val tweetGetCount = ConfigValue("30", "TweetGetCount")
                    // Loading must come before the card is built so that it shows the stored
                    // count; when loading leaves the value untouched, the card shows the "30"
                    // passed as default under the key "TweetGetCount".
                    tweetGetCount.loadStringValueN(PrefUtil2.current)
                    // The title uses the three-resource form of `chooseStringResForEdition` and
                    // the subtitle the six-resource form; in the subtitle the sixth argument
                    // repeats the third (`settings_timeline_get_count_sub_cmp`).
                    ListSettingsItemCard(
                        text = stringResource(
                            SSUtil2.chooseStringResForEdition(
                                Res.string.settings_timeline_get_count,
                                Res.string.settings_timeline_get_count_social,
                                Res.string.settings_timeline_get_count_cmp,
                                edition,
                            )
                        ),
                        subText = stringResource(
                            SSUtil2.chooseStringResForEdition(
                                Res.string.settings_timeline_get_count_sub,
                                Res.string.settings_timeline_get_count_sub_social,
                                Res.string.settings_timeline_get_count_sub_cmp,
                                Res.string.settings_timeline_get_count_sub_twitter,
                                Res.string.settings_timeline_get_count_sub_fediverse,
                                Res.string.settings_timeline_get_count_sub_cmp,
                                edition,
                            )
                        ),
                        icons = TPIcons2.Download,
                        color = ConfigColor.APP,
                        enabled = !isTaipen,
                        list = captions,
                        valueList = descriptions,
                        configValue = tweetGetCount,
                        theme = theme,
                    )

                    // 新着を取得後のスクロール位置
                    val scrollPosAfterAcquiredNewTweet = ConfigValue(
                        "" + ScrollPosTypeForNewFetch.Bottom.rawValue,
                        "ScrollPosAfterAcquiredNewTweet"
                    )
                    // The default is the `Bottom` raw value turned into a string with `"" +`,
                    // because this setting is stored and compared as a string, like the entries of
                    // its `valueList`.
                    scrollPosAfterAcquiredNewTweet.loadStringValueN(PrefUtil2.current)
                    // Captions and values line up by position as Top, Bottom, Keep; adding or
                    // reordering an option means changing both lists together.
                    ListSettingsItemCard(
                        text = stringResource(
                            SSUtil2.chooseStringResForEdition(
                                Res.string.settings_scroll_pos_after_new_fetch,
                                Res.string.settings_scroll_pos_after_new_fetch_social,
                                Res.string.settings_scroll_pos_after_new_fetch_cmp,
                                edition,
                            )
                        ),
                        subText = stringResource(
                            SSUtil2.chooseStringResForEdition(
                                Res.string.settings_scroll_pos_after_new_fetch_sub,
                                Res.string.settings_scroll_pos_after_new_fetch_sub_social,
                                Res.string.settings_scroll_pos_after_new_fetch_sub_cmp,
                                edition,
                            )
                        ),
                        icons = TPIcons2.List,
                        color = ConfigColor.APP,
                        enabled = !isTaipen,
                        list = listOf(
                            stringResource(Res.string.settings_scroll_pos_type_new_top),
                            stringResource(Res.string.settings_scroll_pos_type_new_bottom),
                            stringResource(Res.string.settings_scroll_pos_type_new_keep),
                        ),
                        valueList = listOf(
                            "${ScrollPosTypeForNewFetch.Top.rawValue}",
                            "${ScrollPosTypeForNewFetch.Bottom.rawValue}",
                            "${ScrollPosTypeForNewFetch.Keep.rawValue}",
                        ),
                        configValue = scrollPosAfterAcquiredNewTweet,
                        theme = theme,
                    )

                    // 未取得ツイート補完後のスクロール位置・動作
                    val scrollPosAfterAcquiredGap = ConfigValue(
                        "" + ScrollPosTypeForGapFetch.Bottom.rawValue,
                        "ScrollPosAfterAcquiredGap"
                    )
                    // Same pattern as the new-fetch setting: a string default built from
                    // `ScrollPosTypeForGapFetch.Bottom`, loaded before use under its own key
                    // "ScrollPosAfterAcquiredGap".
                    scrollPosAfterAcquiredGap.loadStringValueN(PrefUtil2.current)
                    // Index order here is Top, Bottom, ConfirmEachTime; the third option stands in
                    // place of the Keep option used by the new-fetch setting.
                    ListSettingsItemCard(
                        text = stringResource(
                            SSUtil2.chooseStringResForEdition(
                                Res.string.settings_scroll_pos_after_gap_fetch,
                                Res.string.settings_scroll_pos_after_gap_fetch_social,
                                Res.string.settings_scroll_pos_after_gap_fetch_cmp,
                                edition,
                            )
                        ),
                        subText = stringResource(
                            SSUtil2.chooseStringResForEdition(
                                Res.string.settings_scroll_pos_after_gap_fetch_sub,
                                Res.string.settings_scroll_pos_after_gap_fetch_sub_social,
                                Res.string.settings_scroll_pos_after_gap_fetch_sub_cmp,
                                edition,
                            )
                        ),
                        icons = TPIcons2.List,
                        color = ConfigColor.APP,
                        enabled = !isTaipen,
                        list = listOf(
                            stringResource(Res.string.settings_scroll_pos_type_gap_top),
                            stringResource(Res.string.settings_scroll_pos_type_gap_bottom),
                            stringResource(Res.string.settings_scroll_pos_type_gap_confirm_each_time),
                        ),
                        valueList = listOf(
                            "${ScrollPosTypeForGapFetch.Top.rawValue}",
                            "${ScrollPosTypeForGapFetch.Bottom.rawValue}",
                            "${ScrollPosTypeForGapFetch.ConfirmEachTime.rawValue}",
                        ),
                        configValue = scrollPosAfterAcquiredGap,
                        theme = theme,
                    )

                    // The startup auto-load switch needs two conditions: not in `cmpMode`, and an
                    // edition with Twitter, Fediverse or Bluesky support. If either fails, the
                    // card is omitted.
                    if (!cmpMode) {
                        // 自動読み込み指定
                        if (edition.hasTwitterSupport || edition.hasFediverseSupport || edition.hasBlueskySupport) {
                            // Bound to the shared `TPConfig2.autoLoadAtStartup`; unlike the paging
                            // switch below, it has no `enabled` argument, so it is never disabled
                            // for `isTaipen`.
                            SwitchSettingsItemCard(
                                text = stringResource(Res.string.settings_timeline_load_when_app_startup),
                                subText = stringResource(Res.string.settings_timeline_load_when_app_startup_sub),
                                icons = TPIcons2.List,
                                color = ConfigColor.APP,
                                configValue = TPConfig2.autoLoadAtStartup,
                                theme = theme,
                            )
                        }
                    }

                    // ページング設定
                    if (edition.hasTwitterSupport || edition.hasFediverseSupport || edition.hasBlueskySupport) {
                        // The paging switch uses the same three-platform check but no `cmpMode`
                        // check, so it also shows in `cmpMode`; it is disabled when `isTaipen` is
                        // true.
                        SwitchSettingsItemCard(
                            text = stringResource(Res.string.settings_timeline_scroll_end_load_more),
                            subText = stringResource(Res.string.settings_timeline_scroll_end_load_more_sub),
                            icons = TPIcons2.Refresh,
                            color = ConfigColor.APP,
                            enabled = !isTaipen,
                            configValue = TPConfig2.useAutoPager,
                            theme = theme
                        )
                    }
                }
            }
            // 会話の読み込み
            if (edition.hasTwitterSupport) {
                // The conversation section exists only when the edition has Twitter support, and
                // then holds a single switch.
                item {
                    SettingsSectionColumn(
                        text = stringResource(Res.string.settings_twitter_conversation),
                        theme = theme,
                    ) {
                        // Writes `TPConfig2.showConversationFromBottom` directly.
                        SwitchSettingsItemCard(
                            text = stringResource(Res.string.settings_show_conversation_from_bottom),
                            subText = stringResource(Res.string.settings_show_conversation_from_bottom_sub),
                            icons = TPIcons2.FlowCascade,
                            color = ConfigColor.APP,
                            configValue = TPConfig2.showConversationFromBottom,
                            theme = theme,
                        )
                    }
                }
            }
            // ブラウザー・アプリ
            if (!cmpMode) {
                // This browser section is built only outside `cmpMode`; the section at the bottom
                // covers `cmpMode` on iOS.
                item {
                    SettingsSectionColumn(
                        text = stringResource(Res.string.settings_browser),
                        theme = theme,
                    ) {
                        // Opening URLs by tap is offered only with Twitter support, while the two
                        // Custom Tabs switches below appear in every edition that reaches this
                        // section.
                        if (edition.hasTwitterSupport) {
                            SwitchSettingsItemCard(
                                text = stringResource(Res.string.settings_open_url_by_tap),
                                subText = stringResource(Res.string.settings_open_url_by_tap_sub),
                                icons = TPIcons2.Browser,
                                color = ConfigColor.APP,
                                configValue = TPConfig2.openUrlByTap,
                                theme = theme,
                            )
                        }
                        // No `enabled` argument, so this switch stays usable even when `isTaipen`
                        // is true.
                        SwitchSettingsItemCard(
                            text = stringResource(Res.string.settings_use_chrome_custom_tabs),
                            subText = stringResource(Res.string.settings_use_chrome_custom_tabs_sub),
                            icons = TPIcons2.Browser,
                            color = ConfigColor.APP,
                            configValue = TPConfig2.useChromeCustomTabs,
                            theme = theme,
                        )
                        // The YouTube option is the only card in this section that is disabled for
                        // `isTaipen`.
                        SwitchSettingsItemCard(
                            text = stringResource(Res.string.settings_open_youtube_in_chrome_custom_tabs),
                            subText = stringResource(Res.string.settings_open_youtube_in_chrome_custom_tabs_sub),
                            icons = TPIcons2.VideoMarkYoutube,
                            color = ConfigColor.APP,
                            enabled = !isTaipen,
                            configValue = TPConfig2.openYoutubeInChromeCustomTabs,
                            theme = theme,
                        )
                        // Shown for Twitter or Fediverse support only; Bluesky support alone does
                        // not add it. The subtitle uses the six-resource form, and its sixth
                        // argument repeats the fourth
                        // (`settings_set_read_after_shown_sub_twitter`).
                        if (edition.hasTwitterSupport || edition.hasFediverseSupport) {
                            SwitchSettingsItemCard(
                                text = stringResource(
                                    SSUtil2.chooseStringResForEdition(
                                        Res.string.settings_set_read_after_shown,
                                        Res.string.settings_set_read_after_shown_social,
                                        Res.string.settings_set_read_after_shown_cmp,
                                        edition
                                    )
                                ),
                                subText = stringResource(
                                    SSUtil2.chooseStringResForEdition(
                                        Res.string.settings_set_read_after_shown_sub,
                                        Res.string.settings_set_read_after_shown_sub_social,
                                        Res.string.settings_set_read_after_shown_sub_cmp,
                                        Res.string.settings_set_read_after_shown_sub_twitter,
                                        Res.string.settings_set_read_after_shown_sub_fediverse,
                                        Res.string.settings_set_read_after_shown_sub_twitter,
                                        edition
                                    )
                                ),
                                icons = TPIcons2.Newspaper,
                                color = ConfigColor.APP,
                                configValue = TPConfig2.setReadAfterShown,
                                theme = theme,
                            )
                        }

                        // The quote type card is limited to the full edition. Its title comes from
                        // `chooseForX`, which picks between two resources instead of going by
                        // edition. The subtitle is the literal "%s" rather than a resource, and
                        // the stored values "QuoteTweet" and "UnofficialRT" line up by index with
                        // the two captions.
                        if (edition.isFull) {
                            // 引用ツイートの種別設定
                            ListSettingsItemCard(
                                text = stringResource(
                                    SSUtil2.chooseForX(
                                        Res.string.settings_quote_tweet_type,
                                        Res.string.settings_quote_tweet_type_x
                                    )
                                ),
                                subText = "%s",
                                icons = TPIcons2.Quote,
                                color = ConfigColor.APP,
                                list = listOf(
                                    stringResource(Res.string.settings_quote_tweet_type_quote_tweet),
                                    stringResource(Res.string.settings_quote_tweet_type_unofficial_rt),
                                ),
                                valueList = listOf("QuoteTweet", "UnofficialRT"),
                                configValue = TPConfig2.quoteTweetType,
                                theme = theme,
                            )
                        }
                    }
                }
            }
            // Because the earlier browser section needs `!cmpMode` and this one needs `cmpMode`,
            // at most one browser section appears; outside iOS in `cmpMode`, neither does.
            if (cmpMode && PlatformUtil.isIOS) {
                item {
                    SettingsSectionColumn(
                        text = stringResource(Res.string.settings_browser),
                        theme = theme
                    ) {
                        // The only card here writes `TPConfig2.useSafariViewController`; it takes
                        // no edition checks and no `enabled` argument.
                        SwitchSettingsItemCard(
                            text = stringResource(Res.string.settings_use_safari_view_controller),
                            subText = stringResource(Res.string.settings_use_safari_view_controller_sub),
                            icons = TPIcons2.Browser,
                            color = ConfigColor.APP,
                            configValue = TPConfig2.useSafariViewController,
                            theme = theme,
                        )
                    }
                }
            }
        }
    }
}
