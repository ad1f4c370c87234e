/*
 * Builds one value on each invoke call, picked by a case index fixed at construction: a static
 * ClassicBrowserActivity message, one of seven string resource keys, a drawable reference, or the
 * result of a static call on another class. Each string key joins a key name with seven file
 * entries for es, ja, ko, zh-HK, zh-TW, zh and the root locale. All seven entries point at
 * strings.commonMain.cvr files under one resource directory, each with its own pair of numbers.
 * The string and drawable cases build new objects on every call, so callers that need one shared
 * instance must keep the result themselves.
 */
package com.fennoria.classic_browser;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;

import java.util.Set;

import locales.LocaleSets;
import functions.NoArgFunction;
import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;
import collections.RootLocale;
import collections.SetUtils;

import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorGetProfileResponse;

// Shared initializer; caseIndex selects which value is built. String resources list one file entry per locale.
public final class StringResourceSupplier implements NoArgFunction {
    /**
     * Set once in the constructor and read on every invoke call; values 0 through 9 pick a named
     * case, and any other value, negatives included, falls to the default branch.
     */
    public final int caseIndex;

    /**
     * No range check is made, so an out-of-range index is not rejected here and instead yields the
     * default value on each invoke call.
     */
    public StringResourceSupplier(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    /**
     * Each call recomputes its value with no memoization, so two string-key results are equal only
     * as far as the equals methods of StringResourceKey and ResourceFileEntry make them.
     */
    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
                // Only case 0 involves ClassicBrowserActivity, through a static method that takes
                // no arguments.
                return ClassicBrowserActivity.skipFocusMessage();
            // The seven string cases share one shape: build one entry per locale with a path and
            // two numbers, gather the entries in a set, and name the key. For
            // hide_replies_to_me_only the es entry carries 103401 and 51 while the root entry
            // carries 95093 and 47, so the numbers for one key differ from file to file.
            case 1: {
                // Plain language entries pass a bare code string to LocaleSets.of, while the
                // regional entries below build their qualifier set by hand.
                Set setOf = LocaleSets.of("es");
                ResourceFileEntry resourceFileEntry = new ResourceFileEntry(setOf,
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 103401L, 51L);

                Set setOf2 = LocaleSets.of("ja");
                ResourceFileEntry resourceFileEntry2 = new ResourceFileEntry(setOf2,
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 132996L, 51L);

                Set setOf3 = LocaleSets.of("ko");
                ResourceFileEntry resourceFileEntry3 = new ResourceFileEntry(setOf3,
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 101105L, 47L);

                // Hong Kong and Taiwan Chinese each get an entry that pairs a LanguageQualifier
                // with a RegionQualifier, kept apart from the plain zh entry further down, so all
                // three Chinese variants sit in the same set.
                Set setOf4 = SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK"));
                ResourceFileEntry resourceFileEntry4 = new ResourceFileEntry(setOf4,
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 89570L, 47L);

                Set setOf5 = SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW"));
                ResourceFileEntry resourceFileEntry5 = new ResourceFileEntry(setOf5,
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 90032L, 47L);

                Set setOf6 = LocaleSets.of("zh");
                ResourceFileEntry resourceFileEntry6 = new ResourceFileEntry(setOf6,
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 89983L, 47L);

                // The root entry takes RootLocale.ROOT in place of a qualifier set and points at
                // the unqualified values directory rather than a values-xx one.
                RootLocale rootLocale = RootLocale.ROOT;
                ResourceFileEntry resourceFileEntry7 = new ResourceFileEntry(rootLocale,
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 95093L, 47L);

                // The key string carries a string: prefix, the same form as the drawable: prefix
                // used in case 8.
                return new StringResourceKey(SetUtils.setOf(resourceFileEntry, resourceFileEntry2, resourceFileEntry3,
                    resourceFileEntry4, resourceFileEntry5, resourceFileEntry6, resourceFileEntry7), "string:hide_replies_to_me_only");
            }
            // Same layout as case 1 for the menu_spam key; here the es and root entries share 33
            // as their second number, while ja and ko use 37 and the three zh entries use 41.
            case 2: {
                Set setOf = LocaleSets.of("es");
                ResourceFileEntry resourceFileEntry = new ResourceFileEntry(setOf,
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 124402L, 33L);

                Set setOf2 = LocaleSets.of("ja");
                ResourceFileEntry resourceFileEntry2 = new ResourceFileEntry(setOf2,
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 157596L, 37L);

                Set setOf3 = LocaleSets.of("ko");
                ResourceFileEntry resourceFileEntry3 = new ResourceFileEntry(setOf3,
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 121810L, 37L);

                Set setOf4 = SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK"));
                ResourceFileEntry resourceFileEntry4 = new ResourceFileEntry(setOf4,
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 108579L, 41L);

                Set setOf5 = SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW"));
                ResourceFileEntry resourceFileEntry5 = new ResourceFileEntry(setOf5,
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 109113L, 41L);

                Set setOf6 = LocaleSets.of("zh");
                ResourceFileEntry resourceFileEntry6 = new ResourceFileEntry(setOf6,
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 108807L, 41L);

                RootLocale rootLocale = RootLocale.ROOT;
                ResourceFileEntry resourceFileEntry7 = new ResourceFileEntry(rootLocale,
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 114677L, 33L);

                return new StringResourceKey(SetUtils.setOf(resourceFileEntry, resourceFileEntry2, resourceFileEntry3,
                    resourceFileEntry4, resourceFileEntry5, resourceFileEntry6, resourceFileEntry7), "string:menu_spam");
            }
            // Case 3 builds publish_image_description_edit_title in the same way; every path in
            // every string case repeats the literal strings.commonMain.cvr name, so renaming that
            // file means editing all seven string cases.
            case 3: {
                Set setOf = LocaleSets.of("es");
                ResourceFileEntry resourceFileEntry = new ResourceFileEntry(setOf,
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 145004L, 76L);

                Set setOf2 = LocaleSets.of("ja");
                ResourceFileEntry resourceFileEntry2 = new ResourceFileEntry(setOf2,
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 183688L, 80L);

                Set setOf3 = LocaleSets.of("ko");
                ResourceFileEntry resourceFileEntry3 = new ResourceFileEntry(setOf3,
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 142884L, 76L);

                Set setOf4 = SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK"));
                ResourceFileEntry resourceFileEntry4 = new ResourceFileEntry(setOf4,
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 127305L, 68L);

                Set setOf5 = SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW"));
                ResourceFileEntry resourceFileEntry5 = new ResourceFileEntry(setOf5,
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 127867L, 68L);

                Set setOf6 = LocaleSets.of("zh");
                ResourceFileEntry resourceFileEntry6 = new ResourceFileEntry(setOf6,
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 127441L, 68L);

                RootLocale rootLocale = RootLocale.ROOT;
                ResourceFileEntry resourceFileEntry7 = new ResourceFileEntry(rootLocale,
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 133733L, 72L);

                return new StringResourceKey(SetUtils.setOf(resourceFileEntry, resourceFileEntry2, resourceFileEntry3,
                    resourceFileEntry4, resourceFileEntry5, resourceFileEntry6, resourceFileEntry7), "string:publish_image_description_edit_title");
            }
            // Case 4 builds share_to_other_services; like every other string case it lists entries
            // in the order es, ja, ko, zh-HK, zh-TW, zh, then root.
            case 4: {
                Set setOf = LocaleSets.of("es");
                ResourceFileEntry resourceFileEntry = new ResourceFileEntry(setOf,
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 164289L, 71L);

                Set setOf2 = LocaleSets.of("ja");
                ResourceFileEntry resourceFileEntry2 = new ResourceFileEntry(setOf2,
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 207589L, 63L);

                Set setOf3 = LocaleSets.of("ko");
                ResourceFileEntry resourceFileEntry3 = new ResourceFileEntry(setOf3,
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 162745L, 67L);

                Set setOf4 = SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK"));
                ResourceFileEntry resourceFileEntry4 = new ResourceFileEntry(setOf4,
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 143902L, 59L);

                Set setOf5 = SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW"));
                ResourceFileEntry resourceFileEntry5 = new ResourceFileEntry(setOf5,
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 144524L, 59L);

                Set setOf6 = LocaleSets.of("zh");
                ResourceFileEntry resourceFileEntry6 = new ResourceFileEntry(setOf6,
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 143998L, 59L);

                RootLocale rootLocale = RootLocale.ROOT;
                ResourceFileEntry resourceFileEntry7 = new ResourceFileEntry(rootLocale,
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 151022L, 63L);

                return new StringResourceKey(SetUtils.setOf(resourceFileEntry, resourceFileEntry2, resourceFileEntry3,
                    resourceFileEntry4, resourceFileEntry5, resourceFileEntry6, resourceFileEntry7), "string:share_to_other_services");
            }
            // Case 5 builds an onboarding page title key; no helper is shared between the string
            // cases, so adding a locale means adding an entry by hand to this case and to each of
            // the others.
            case 5: {
                Set setOf = LocaleSets.of("es");
                ResourceFileEntry resourceFileEntry = new ResourceFileEntry(setOf,
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 191950L, 71L);

                Set setOf2 = LocaleSets.of("ja");
                ResourceFileEntry resourceFileEntry2 = new ResourceFileEntry(setOf2,
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 239947L, 79L);

                Set setOf3 = LocaleSets.of("ko");
                ResourceFileEntry resourceFileEntry3 = new ResourceFileEntry(setOf3,
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 190558L, 83L);

                Set setOf4 = SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK"));
                ResourceFileEntry resourceFileEntry4 = new ResourceFileEntry(setOf4,
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 167883L, 55L);

                Set setOf5 = SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW"));
                ResourceFileEntry resourceFileEntry5 = new ResourceFileEntry(setOf5,
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 168638L, 55L);

                Set setOf6 = LocaleSets.of("zh");
                ResourceFileEntry resourceFileEntry6 = new ResourceFileEntry(setOf6,
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 168064L, 55L);

                RootLocale rootLocale = RootLocale.ROOT;
                ResourceFileEntry resourceFileEntry7 = new ResourceFileEntry(rootLocale,
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 176897L, 63L);

                return new StringResourceKey(SetUtils.setOf(resourceFileEntry, resourceFileEntry2, resourceFileEntry3,
                    resourceFileEntry4, resourceFileEntry5, resourceFileEntry6, resourceFileEntry7), "string:tortafen_onboarding_page3_title");
            }
            // Case 6 covers config_photo_thumbnail_layout; only zh-TW has 53 as its second number
            // while zh-HK and zh both have 57, so entries that look alike still need their numbers
            // set one by one.
            case 6: {
                Set setOf = LocaleSets.of("es");
                ResourceFileEntry resourceFileEntry = new ResourceFileEntry(setOf,
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 47560L, 61L);

                Set setOf2 = LocaleSets.of("ja");
                ResourceFileEntry resourceFileEntry2 = new ResourceFileEntry(setOf2,
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 62410L, 89L);

                Set setOf3 = LocaleSets.of("ko");
                ResourceFileEntry resourceFileEntry3 = new ResourceFileEntry(setOf3,
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 46976L, 61L);

                Set setOf4 = SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK"));
                ResourceFileEntry resourceFileEntry4 = new ResourceFileEntry(setOf4,
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 41362L, 57L);

                Set setOf5 = SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW"));
                ResourceFileEntry resourceFileEntry5 = new ResourceFileEntry(setOf5,
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 41920L, 53L);

                Set setOf6 = LocaleSets.of("zh");
                ResourceFileEntry resourceFileEntry6 = new ResourceFileEntry(setOf6,
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 41658L, 57L);

                RootLocale rootLocale = RootLocale.ROOT;
                ResourceFileEntry resourceFileEntry7 = new ResourceFileEntry(rootLocale,
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 44583L, 61L);

                return new StringResourceKey(SetUtils.setOf(resourceFileEntry, resourceFileEntry2, resourceFileEntry3,
                    resourceFileEntry4, resourceFileEntry5, resourceFileEntry6, resourceFileEntry7), "string:config_photo_thumbnail_layout");
            }
            // Case 7, copy_option_display_name_or_handle, is the last string key; cases 1 to 7
            // differ only in their numbers and key names.
            case 7: {
                Set setOf = LocaleSets.of("es");
                ResourceFileEntry resourceFileEntry = new ResourceFileEntry(setOf,
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 79994L, 86L);

                Set setOf2 = LocaleSets.of("ja");
                ResourceFileEntry resourceFileEntry2 = new ResourceFileEntry(setOf2,
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 104871L, 82L);

                Set setOf3 = LocaleSets.of("ko");
                ResourceFileEntry resourceFileEntry3 = new ResourceFileEntry(setOf3,
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 77146L, 78L);

                Set setOf4 = SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK"));
                ResourceFileEntry resourceFileEntry4 = new ResourceFileEntry(setOf4,
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 69015L, 74L);

                Set setOf5 = SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW"));
                ResourceFileEntry resourceFileEntry5 = new ResourceFileEntry(setOf5,
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 69433L, 82L);

                Set setOf6 = LocaleSets.of("zh");
                ResourceFileEntry resourceFileEntry6 = new ResourceFileEntry(setOf6,
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 69452L, 74L);

                RootLocale rootLocale = RootLocale.ROOT;
                ResourceFileEntry resourceFileEntry7 = new ResourceFileEntry(rootLocale,
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 73632L, 74L);

                return new StringResourceKey(SetUtils.setOf(resourceFileEntry, resourceFileEntry2, resourceFileEntry3,
                    resourceFileEntry4, resourceFileEntry5, resourceFileEntry6, resourceFileEntry7), "string:copy_option_display_name_or_handle");
            }
            // Case 8 builds a drawable reference instead of a string key: a single root-locale
            // entry for an XML file in a different resource directory, with -1 in both numeric
            // slots, unlike every string entry.
            case 8: {
                RootLocale rootLocale = RootLocale.ROOT;
                ResourceFileEntry resourceFileEntry = new ResourceFileEntry(rootLocale,
                    "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_app_settings_alt_24.xml", -1L, -1L);

                // The single entry goes through ga0.f before DrawableResourceRef receives it,
                // whereas the string keys take their sets straight from SetUtils.setOf.
                return new DrawableResourceRef(ga0.f(resourceFileEntry), "drawable:baseline_app_settings_alt_24");
            }
            // Case 9 returns the result of the static ActorGetProfileResponse.b call and uses none
            // of the resource entries above.
            case 9:
                return ActorGetProfileResponse.b();
            // Every index not matched above, including 10 and any negative value, returns the
            // result of MenuActionType2.getBlockIcon.
            default:
                return MenuActionType2.getBlockIcon();
        }
    }
}
