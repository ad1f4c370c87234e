/*
 * Supplies one of seventeen values chosen by an index fixed at construction, so one class can
 * serve many no-argument producers. Indices 0–6, and any index outside 0–15, delegate to static
 * factory methods on other classes. Index 7 returns a fixed string, and 15 allocates a character
 * buffer. Indices 8–14 each build a StringResourceKey that ties a key name to string files for
 * Spanish, Japanese, Korean, three Chinese variants and the root locale. The instance holds
 * nothing but its index, so it can be invoked again and again, and each call computes its value
 * afresh.
 */
package com.fennoria.android_main;

import com.fennoria.core_fediverse.dialog.FediverseScreenNameSelectDialog;
import com.fennoria.pf_bsky.timeline.usecase.BsAddTabConfigMenuItemsCmpUseCase;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineCoordinator;
import com.fennoria.profile_edit_mky.MkyProfileEditViewModel;
import com.fennoria.ui_core.usecase.NotificationDelegate;

import app.di.PeriodicJobService;

import locales.LocaleSets;

import jp.quasatro.mfm_kt.token_parser.MfmTokenParser;

import functions.NoArgFunction;

import resources.LocaleQualifier;
import resources.LanguageQualifier;
import resources.RegionQualifier;
import resources.StringResourceKey;
import resources.ResourceFileEntry;

import collections.RootLocale;
import collections.SetUtils;

/**
 * Implements NoArgFunction so callers can hold every case behind one interface and get the value
 * only when invoke runs.
 */
public final class LazyValueFactory implements NoArgFunction {
    /**
     * Selects the branch in invoke and is final, so it cannot change after construction; values
     * other than 0–15, negatives included, reach the default branch.
     */
    public final int caseIndex;

    /**
     * Stores the index without a range check; an out-of-range value is not rejected but selects
     * MfmTokenParser's factory.
     */
    public LazyValueFactory(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object invoke() {
        // Every branch returns, so no case falls through into the next.
        switch (this.caseIndex) {
            case 0:
                // Cases 0–6 only forward to a static factory and hand back whatever it returns,
                // unchanged.
                return AppBase.createAppLazyValue();
            case 1:
                return FediverseScreenNameSelectDialog.createDialogLazyValue();
            case 2:
                return BsAddTabConfigMenuItemsCmpUseCase.createMenuItemsLazyValue();
            case 3:
                return MkyTimelineViewModel.createTimelineLazyValue();
            case 4:
                return MstTimelineCoordinator.createCoordinatorLazyValue();
            case 5:
                return MkyProfileEditViewModel.createProfileEditLazyValue();
            case 6:
                return NotificationDelegate.createNotificationLazyValue();
            case 7:
                int i = PeriodicJobService.initMarker;
                // Returns a string literal directly rather than a StringResourceKey, so unlike
                // cases 8–14 this value is the same whatever the locale.
                return "新着メッセージなし";
            case 8:
                // Builds a StringResourceKey from a set of seven ResourceFileEntry items and the
                // key name; each entry pairs a locale qualifier set with a strings file path and
                // two integers. Spanish, Japanese, Korean and plain Chinese use a single language
                // qualifier, Hong Kong and Taiwan Chinese combine a language and a region
                // qualifier, and RootLocale marks the default values directory.
                return new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 97756, 82), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 125609, 102), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 95140, 74), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 84373, 66), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 84839, 66), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 84790, 66), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 89642, 62)}), "string:event_log_message_no_new_posts_bluesky");
            case 9:
                // Uses the same seven files as case 8, but the integer pairs belong to this key
                // and locale: Japanese has 152310 and 60 here against 125609 and 102 in case 8, so
                // pairs cannot be copied between cases.
                return new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 119548, 60), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 152310, 60), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 117120, 52), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 104321, 48), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 104815, 48), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 104557, 48), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 110483, 60)}), "string:menu_search_conversation");
            case 10:
                // Same shape again; here zh-HK, zh-TW and zh share the second integer 40 but not
                // the first, so entries that look alike still differ.
                return new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 141493, 44), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 179559, 40), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 139257, 40), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 124294, 40), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 124892, 40), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 124478, 40), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 130464, 40)}), "string:profile_edit_save_button");
            case 11:
                // In this key zh-rHK and plain zh carry the same pair, 10454 and 60, while zh-rTW
                // has 10470; keep each locale's pair as written even where two match.
                return new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 11618, 104), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 14445, 68), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 11926, 72), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 10454, 60), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 10470, 60), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 10454, 60), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 11446, 68)}), "string:bottom_toolbar_auto_hide");
            case 12:
                // The locale appears twice in each entry, once in the qualifier set and once in
                // the directory name such as values-zh-rTW; nothing here checks that the two
                // agree, so edit them together.
                return new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 186774, 34), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 233511, 42), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 185330, 34), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 163271, 30), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 164010, 30), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 163452, 30), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 171997, 34)}), "string:url_search");
            case 13:
                // A new key and file set are built on every call; this class keeps no cache, so a
                // caller that wants one shared instance has to hold on to the returned value.
                return new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 40301, 98), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 53311, 82), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 40193, 90), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 35409, 70), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 35489, 70), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 35255, 70), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 38088, 86)}), "string:config_mute_delete_confirm_message");
            case 14:
                // The last resource key; only the name string in the final argument tells this key
                // apart from the others, since all seven cases list the same file paths.
                return new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 72905, 85), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 95463, 81), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 70469, 93), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 62826, 81), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 63200, 81), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 63279, 81), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 66780, 73)}), "string:config_unread_count_on_right_of_title");
            case 15:
                // Returns a new 2048-character array on every call, filled with zero chars as Java
                // initialises arrays, so callers never share a buffer through this factory.
                return new char[2048];
            default:
                // Handles index 16 and every other value not matched above, negatives included, by
                // delegating to MfmTokenParser's factory.
                return MfmTokenParser.createParserLazyValue();
        }
    }
}
