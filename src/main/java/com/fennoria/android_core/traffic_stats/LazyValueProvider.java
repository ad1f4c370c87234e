/*
 * Maps an integer fixed at construction to one value, produced on demand through Kotlin's
 * no-argument Function0 interface. Selectors 0 through 8 hand off to a static method on another
 * class and return whatever it gives. Selectors 9 through 14, and every other int, build a
 * StringResourceKey. That key names one string resource and the set of locale-specific
 * strings.commonMain.cvr files that hold it. The selector is final and is read on each invoke, so
 * an instance returns the same kind of value every time, while the resource-key branches allocate
 * a new key on each call.
 */
package com.fennoria.android_core.traffic_stats;

import com.fennoria.core_fediverse.FediverseMakeNewPagerUseCase2;
import com.fennoria.pf_bsky.chat.BsChatListDebugMenuKt;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstUserLongClickMenuPresenter;
import com.fennoria.profile_edit_bsky.BsProfileEditViewModel;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.publish_common.picker.MediaPermissionManager;

import java.util.Set;

import kotlin.jvm.functions.Function0;
import resources.ResourceFileEntry;
import resources.StringResourceKey;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import locale.LocaleSets;
import collections.SetUtils;
import collections.RootLocale;

/**
 * Supplies a value chosen by selector: either the result of a delegated factory call or
 * a string resource descriptor listing the per-locale file offsets and sizes.
 */
public final class LazyValueProvider implements Function0 {
    /**
     * Picks the branch taken by invoke and cannot change after construction. Values 0 to 14 each
     * have their own case. Any other value, negative or 15 and above, falls to the default branch,
     * so no selector is ever rejected.
     */
    public final int selector;

    /**
     * Accepts any int without checking it. A selector outside 0 to 14 only shows its effect later,
     * when invoke reaches the default case and returns the tap-menu key.
     */
    public LazyValueProvider(int selector) {
        this.selector = selector;
    }

    /**
     * Dispatches on selector and returns the chosen value typed as Object, so each caller must
     * cast to whatever type its selector produces. For example, an instance built with 9 returns a
     * StringResourceKey for the onboarding string, while one built with 0 returns whatever the
     * repository method yields. An exception thrown by a delegated call passes straight through to
     * the caller.
     */
    @Override
    public final Object invoke() {
        // Every case returns directly, so there is no fall-through, and the order of the labels
        // does not affect the result.
        switch (selector) {
            case 0:
                // Delegates to a static method of TrafficStatsRepository in this package and
                // returns its result unchanged.
                return TrafficStatsRepository.resetStartMessage();
            case 1:
                // Cases 1 through 8 repeat the pattern of case 0 with classes from other packages.
                // No logic is added here, so a change to any of those methods' return types
                // changes what callers of invoke receive.
                return FediverseMakeNewPagerUseCase2.unknownCreatedAtLogMessage();
            case 2:
                return BsChatListDebugMenuKt.noOp();
            case 3:
                return BsTimelineScreenListenerImpl.clickListLabel();
            case 4:
                return MkyNoteTapMenuPresenterKt.getTranslateLabel();
            case 5:
                return MstUserLongClickMenuPresenter.noOpAction();
            case 6:
                return BsProfileEditViewModel.createLoadingState();
            case 7:
                return BlueskyPublishViewModel.describeEmojiPicker();
            case 8:
                return MediaPermissionManager.noPermissionNeededMessage();
            case 9:
                // Builds the onboarding key from seven entries, in this order: es, ja, ko, zh with
                // region HK, zh with region TW, plain zh, and the root fallback under values/. The
                // two regional zh entries carry a two-element qualifier set, a language plus a
                // region. That keeps them distinct from the plain zh entry, which has only a
                // language. Each entry pairs a path with two long numbers that differ from entry
                // to entry, so each pair must stay with its own path.
                return new StringResourceKey(SetUtils.ofAll(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 9126L, 143L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 11401L, 119L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 9378L, 159L), new ResourceFileEntry(SetUtils.ofAll(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 8330L, 119L), new ResourceFileEntry(SetUtils.ofAll(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 8334L, 119L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 8326L, 119L), new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 9206L, 127L)}), "string:bluepane_onboarding_page4_item1");
            case 10:
                // Same seven-entry layout as case 9, for the mute-chat menu string. The last
                // constructor argument is the name with its string: prefix. The numeric pairs
                // again vary per locale file, for example 116319 and 30 for es against 148265 and
                // 38 for ja.
                return new StringResourceKey(SetUtils.ofAll(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 116319L, 30L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 148265L, 38L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 113795L, 30L), new ResourceFileEntry(SetUtils.ofAll(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 101316L, 30L), new ResourceFileEntry(SetUtils.ofAll(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 101798L, 30L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 101598L, 30L), new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 107514L, 30L)}), "string:menu_mute_chat");
            case 11:
                // Key for pane_name_profile, built the same way. No entry is shared between cases,
                // so adding a locale means adding a new entry to each resource-key case
                // separately.
                return new StringResourceKey(SetUtils.ofAll(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 136921L, 33L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 173799L, 49L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 134705L, 37L), new ResourceFileEntry(SetUtils.ofAll(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 120074L, 41L), new ResourceFileEntry(SetUtils.ofAll(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 120652L, 41L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 120254L, 41L), new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 126176L, 37L)}), "string:pane_name_profile");
            case 12:
                // Key for saved_search. Here the root entry's second number, 36, differs from the
                // es, ja and ko entries' 44, so these pairs cannot be copied across locales within
                // one string either.
                return new StringResourceKey(SetUtils.ofAll(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 160654L, 44L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 202954L, 44L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 159182L, 44L), new ResourceFileEntry(SetUtils.ofAll(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 140703L, 40L), new ResourceFileEntry(SetUtils.ofAll(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 141301L, 40L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 140807L, 40L), new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 147787L, 36L)}), "string:saved_search");
            case 13:
                // Key for turn_off_retweet_confirm_message_mky. Its pairs have larger second
                // numbers than the other cases, such as 104 for ja and ko, but the entry order and
                // paths are unchanged.
                return new StringResourceKey(SetUtils.ofAll(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 180538L, 92L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 226228L, 104L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 178938L, 104L), new ResourceFileEntry(SetUtils.ofAll(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 157791L, 84L), new ResourceFileEntry(SetUtils.ofAll(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 158526L, 84L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 157972L, 84L), new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 166074L, 96L)}), "string:turn_off_retweet_confirm_message_mky");
            case 14:
                // Key for config_exclude_battery_optimizations_exclude, with the same seven locale
                // files in the same order as every other resource-key case.
                return new StringResourceKey(SetUtils.ofAll(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 34015L, 64L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 43336L, 68L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 34207L, 64L), new ResourceFileEntry(SetUtils.ofAll(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 30039L, 60L), new ResourceFileEntry(SetUtils.ofAll(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 30107L, 60L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 29889L, 60L), new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 31897L, 64L)}), "string:config_exclude_battery_optimizations_exclude");
            // Reached by 15 and by any int outside 0 to 14, such as -1 or 100, so all of these
            // yield the config_tap_menu_move_to_right key. Giving a new case a number outside 0 to
            // 14 takes that number away from this branch.
            default:
                return new StringResourceKey(SetUtils.ofAll(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 68155L, 61L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 89309L, 53L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 66051L, 69L), new ResourceFileEntry(SetUtils.ofAll(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 58620L, 45L), new ResourceFileEntry(SetUtils.ofAll(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 59010L, 45L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 59089L, 45L), new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 62466L, 57L)}), "string:config_tap_menu_move_to_right");
        }
    }
}
