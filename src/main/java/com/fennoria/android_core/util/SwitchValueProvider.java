/*
 * Maps a fixed integer id to a value that is produced each time it is asked for, so one Function0
 * class can serve many call sites. invoke switches on the id. Ids 0 to 3, 11 and 12 delegate to
 * static accessors in other classes. Ids 4 to 10 build a new StringResourceKey from seven
 * locale-qualified resource file entries and a key name. Every other id falls to the default
 * branch. Nothing is cached, so each call repeats the delegation or allocation, and the id cannot
 * change after construction.
 */
package com.fennoria.android_core.util;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileFragment2;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;
import com.fennoria.ui_core.inline_translation.InlineTranslationTrialCounter;

import java.util.Set;

import kotlin.jvm.functions.Function0;
import locales.LocaleSets;
import collections.SetUtils;
import collections.RootLocale;
import resources.ResourceFileEntry;
import resources.StringResourceKey;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;

import torvanix.api.entity.Emoji;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsVerificationState;

// Supplies one of several values, selected by the id given at construction.
public final class SwitchValueProvider implements Function0 {
    /**
     * Final, so a given instance always returns the same branch's value; any int is accepted, and
     * ids outside 0 to 12, negatives included, reach the default branch.
     */
    public final int id;

    /**
     * No range check happens here, so an unexpected id only shows up later, when invoke silently
     * returns the default branch's value.
     */
    public SwitchValueProvider(int id) {
        this.id = id;
    }

    /**
     * The return type is Object because the branches yield unrelated types, such as
     * StringResourceKey or whatever the static accessors return; callers must know which id they
     * built to cast the result correctly.
     */
    @Override
    public final Object invoke() {
        switch (this.id) {
            // Delegates on every call rather than storing the result, so any state behind the
            // accessor is read at invoke time, not at construction.
            case 0:
                return MediaDownloadDelegate.getUntilAndroid9StartLog();
            case 1:
                return BsTimelineViewModel.resolveLikeConfirmPresenter();
            case 2:
                return MkyProfileFragment2.getReloadStartLabel();
            case 3:
                return MkyTimelineScreenListenerImpl.statusLabel();
            // Each StringResourceKey branch lists the same seven qualifier sets in the same order:
            // es, ja, ko, zh with region HK, zh with region TW, plain zh, and RootLocale.INSTANCE,
            // which is paired with the path lacking a locale suffix. Adding a language means
            // adding an entry to every one of these branches. For example, new
            // SwitchValueProvider(4).invoke() returns a fresh key named "string:enter_password"
            // over those seven entries.
            case 4:
                // The HK and TW entries build their qualifier sets from a LanguageQualifier and a
                // RegionQualifier, while plain zh uses LocaleSets.languageSet, so zh appears in
                // three distinct sets.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 94859, 42), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 122084, 78), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 92271, 42), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 81804, 42), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 82266, 42), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 82221, 42), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 87053, 42)), "string:enter_password");
            // Same seven-entry layout as case 4; only the key name and the two numbers per entry
            // change, and those numbers differ per locale, so each must be copied exactly from its
            // own file.
            case 5:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 117479, 65), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 149977, 69), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 114979, 81), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 102444, 61), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 102938, 61), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 102726, 61), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 108582, 61)), "string:menu_remove_favorite_favorite_bluesky");
            // The numbers vary between sibling files here too: the HK, TW and plain zh entries
            // carry 121110, 121700 and 121290, so they cannot be shared across entries.
            case 6:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 137969, 70), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 175111, 106), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 135745, 70), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 121110, 70), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 121700, 70), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 121290, 70), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 127188, 70)), "string:periodic_update_worker_message_updated");
            // Entries may also share numbers: here the HK and plain zh entries both carry 11785
            // and 60 while TW carries 11801, which shows the pairs are taken per file and never
            // derived from one another.
            case 7:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 13149, 52), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 16296, 68), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 13517, 56), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 11785, 60), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 11801, 60), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 11785, 60), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 12817, 48)), "string:browser_save_image_saved");
            // The root entry's second number, 83, differs from the 87 carried by ko and the three
            // zh entries, so the default-locale entry must not be assumed to match any
            // translation.
            case 8:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 182633, 103), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 228527, 99), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 181269, 87), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 159638, 87), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 160373, 87), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 159819, 87), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 168069, 83)), "string:fennoria_onboarding_page3_item3");
            // The key name here contains non-ASCII characters, so it must be matched exactly as
            // written, not normalised or transliterated.
            case 9:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 37839, 155), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 48812, 311), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 37851, 127), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 33263, 115), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 33347, 115), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 33113, 115), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 35301, 123)), "string:config_live_tweet_mode_summary_たいぺん");
            // This is the last StringResourceKey branch; the ids from 4 through 10 are contiguous,
            // so a new resource key fits naturally at 11 only if the existing 11 and 12 branches
            // are renumbered.
            case 10:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 69832, 64), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 91510, 72), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 67668, 68), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 60213, 64), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 60595, 64), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 60682, 64), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 64083, 60)), "string:config_title_display_style_icon_name");
            // Like cases 0 to 3, this returns whatever the static getter returns at call time,
            // with no allocation in this class.
            case 11:
                return InlineTranslationTrialCounter.getInitTag();
            // Delegates to a static method of Emoji with no arguments.
            case 12:
                return Emoji.a();
            // Catch-all for ids other than 0 to 12, so a mistyped id returns this value instead of
            // failing; callers cannot tell a wrong id from a deliberate use of this branch.
            default:
                return ActorDefsVerificationState.a();
        }
    }
}
