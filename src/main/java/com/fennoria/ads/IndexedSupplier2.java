/*
 * Maps an integer fixed at construction to a value that is produced only when the no-argument
 * invoke method is called. Ids 0 through 6 forward to a static method on another class and return
 * its result unchanged. Id 7, ids 8 through 13 and every other id (through the default branch)
 * build a resource descriptor from scratch. That descriptor holds seven file entries, one per
 * locale variant plus a root fallback, each pairing a locale set with a path and two numbers,
 * gathered into a set and tagged with a resource key. Nothing is cached, so each call constructs
 * fresh objects, and the instance holds no state beyond its id.
 */
package com.fennoria.ads;

import com.fennoria.config_impl.ui.ConfigMainFragment;
import com.fennoria.db_impl.VacuumDBUseCase;
import com.fennoria.pf_core.PagerFragmentImpl;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import g2.LocaleSets;

import java.util.Set;

import kq.NoArgFunction;
import vs.LanguageQualifier;
import vs.LocaleQualifier;
import vs.RegionQualifier;
import vs.ResourceFileEntry;
import vs.StringArrayResource;
import vs.StringResourceKey;
import wp.RootLocale;
import wp.SetUtils;

/**
 * A final class with a single final int field lets one type serve many call sites: each site picks
 * a branch by the id it passes, and that choice cannot change after construction.
 */
public final class IndexedSupplier2 implements NoArgFunction {
    // Selects which value invoke() produces
    public final int id;

    /**
     * Accepts any int without checking; ids outside 0 to 13, negatives included, are not rejected
     * here but fall into the default branch of invoke.
     */
    public IndexedSupplier2(int id) {
        this.id = id;
    }

    /**
     * The result is typed as Object, so callers must cast to whatever their id yields: the return
     * type of the forwarded static method for ids 0 to 6, a StringArrayResource for id 7, or a
     * StringResourceKey for every other id. All work happens on each call rather than at
     * construction.
     */
    @Override // kq.NoArgFunction
    public final Object invoke() {
        // Every case ends in a return, so control never falls through from one branch into the
        // next.
        switch (this.id) {
            case 0:
                // Ids 0 to 6 only delegate: nothing here inspects or wraps the returned value, so
                // a null or an exception from the target method reaches the caller as is.
                return AdGenerationWrapper$loadADG$3.getClickAdLogMessage();
            case 1:
                return ConfigMainFragment.getPreAndroid12Text();
            case 2:
                return VacuumDBUseCase.vacuumDoneText();
            case 3:
                return PagerFragmentImpl.getDeactivatedMessage();
            case 4:
                return MkyTimelineFragment2.describeNotifyItemChanged();
            case 5:
                return MstTimelineViewModel.provideValue();
            case 6:
                return MisskeyPublishViewModel.emojiButtonClickLabel();
            case 7:
                // Single-language entries get their locale set from LocaleSets.setOf with just a
                // language code, so es, ja and ko each map to exactly one file.
                Set locales = LocaleSets.setOf("es");
                // Each entry ties a locale set to a path under composeResources and two numbers.
                // In this string-array branch every file gets 10 as the first number, while the
                // second varies by language (290 for es, 478 for ja, 350 for ko), so each pair
                // must stay matched to the exact path it was written for.
                ResourceFileEntry resourceFileEntry = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 10L, 290L);
                Set locales2 = LocaleSets.setOf("ja");
                ResourceFileEntry resourceFileEntry2 = new ResourceFileEntry(locales2, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 10L, 478L);
                Set locales3 = LocaleSets.setOf("ko");
                ResourceFileEntry resourceFileEntry3 = new ResourceFileEntry(locales3, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 10L, 350L);
                // The Hong Kong and Taiwan variants combine a LanguageQualifier with a
                // RegionQualifier. This gives them their own values-zh-rHK and values-zh-rTW
                // files, separate from the plain zh entry below, which carries only the language.
                Set locales4 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry resourceFileEntry4 = new ResourceFileEntry(locales4, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 10L, 286L);
                Set locales5 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry resourceFileEntry5 = new ResourceFileEntry(locales5, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 10L, 286L);
                Set locales6 = LocaleSets.setOf("zh");
                ResourceFileEntry resourceFileEntry6 = new ResourceFileEntry(locales6, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 10L, 286L);
                // The array is sized for exactly seven entries: six locale-qualified files and one
                // root fallback. Adding or removing a locale means changing both this size and the
                // slot assignments that follow.
                ResourceFileEntry[] resourceFileEntryArr = new ResourceFileEntry[7];
                resourceFileEntryArr[0] = resourceFileEntry;
                resourceFileEntryArr[1] = resourceFileEntry2;
                resourceFileEntryArr[2] = resourceFileEntry3;
                resourceFileEntryArr[3] = resourceFileEntry4;
                resourceFileEntryArr[4] = resourceFileEntry5;
                resourceFileEntryArr[5] = resourceFileEntry6;
                // The root locale is read from the shared INSTANCE field rather than constructed,
                // and every branch below does the same.
                RootLocale rootLocale = RootLocale.INSTANCE;
                // The final slot is the root entry. It is given the root locale in place of a
                // qualifier set and points at the unqualified values folder. It shares the first
                // number 10 with the other files in this branch but has its own second number.
                resourceFileEntryArr[6] = new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 10L, 262L);
                // The filled array goes to SetUtils.setOf, which turns the seven entries into the
                // set that the resource object holds.
                Set locales7 = SetUtils.setOf(resourceFileEntryArr);
                // Only id 7 yields a StringArrayResource; its key uses the string-array prefix,
                // unlike the string prefix in every later branch.
                return new StringArrayResource(locales7, "string-array:color_names");
            case 8:
                // Ids 8 to 13 and the default repeat the same seven-file layout with the same
                // locales, paths and slot order; only the numbers and the key change, so a new
                // string key can follow this template.
                Set locales8 = LocaleSets.setOf("es");
                // In this branch the second number is 47 for all seven files, while the first
                // differs per file, from 96792 for zh-rHK up to 142693 for ja. The two numbers
                // therefore vary independently across files and languages.
                ResourceFileEntry resourceFileEntry7 = new ResourceFileEntry(locales8, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 111319L, 47L);
                Set locales9 = LocaleSets.setOf("ja");
                ResourceFileEntry resourceFileEntry8 = new ResourceFileEntry(locales9, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 142693L, 47L);
                Set locales10 = LocaleSets.setOf("ko");
                ResourceFileEntry resourceFileEntry9 = new ResourceFileEntry(locales10, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 108903L, 47L);
                Set locales11 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry resourceFileEntry10 = new ResourceFileEntry(locales11, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 96792L, 47L);
                Set locales12 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry resourceFileEntry11 = new ResourceFileEntry(locales12, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 97266L, 47L);
                Set locales13 = LocaleSets.setOf("zh");
                ResourceFileEntry resourceFileEntry12 = new ResourceFileEntry(locales13, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 97197L, 47L);
                ResourceFileEntry[] resourceFileEntryArr2 = new ResourceFileEntry[7];
                resourceFileEntryArr2[0] = resourceFileEntry7;
                resourceFileEntryArr2[1] = resourceFileEntry8;
                resourceFileEntryArr2[2] = resourceFileEntry9;
                resourceFileEntryArr2[3] = resourceFileEntry10;
                resourceFileEntryArr2[4] = resourceFileEntry11;
                resourceFileEntryArr2[5] = resourceFileEntry12;
                RootLocale rootLocale2 = RootLocale.INSTANCE;
                // The root file follows the same rule as the others here: its own first number
                // (103014) with the shared second number 47.
                resourceFileEntryArr2[6] = new ResourceFileEntry(rootLocale2, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 103014L, 47L);
                Set locales14 = SetUtils.setOf(resourceFileEntryArr2);
                // Wraps the set in a StringResourceKey whose key carries the string prefix, the
                // same shape returned by every branch from here to the default.
                return new StringResourceKey(locales14, "string:mastodon_publish_activity_title");
            case 9:
                Set locales15 = LocaleSets.setOf("es");
                // Unlike the previous branch, the second number differs between languages here: 82
                // for es, 78 for ja, 74 for ko, 54 for each of the three Chinese files and 58 for
                // root.
                ResourceFileEntry resourceFileEntry13 = new ResourceFileEntry(locales15, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 130995L, 82L);
                Set locales16 = LocaleSets.setOf("ja");
                ResourceFileEntry resourceFileEntry14 = new ResourceFileEntry(locales16, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 166137L, 78L);
                Set locales17 = LocaleSets.setOf("ko");
                ResourceFileEntry resourceFileEntry15 = new ResourceFileEntry(locales17, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 128459L, 74L);
                Set locales18 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry resourceFileEntry16 = new ResourceFileEntry(locales18, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 114556L, 54L);
                Set locales19 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry resourceFileEntry17 = new ResourceFileEntry(locales19, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 115122L, 54L);
                Set locales20 = LocaleSets.setOf("zh");
                ResourceFileEntry resourceFileEntry18 = new ResourceFileEntry(locales20, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 114752L, 54L);
                ResourceFileEntry[] resourceFileEntryArr3 = new ResourceFileEntry[7];
                resourceFileEntryArr3[0] = resourceFileEntry13;
                resourceFileEntryArr3[1] = resourceFileEntry14;
                resourceFileEntryArr3[2] = resourceFileEntry15;
                resourceFileEntryArr3[3] = resourceFileEntry16;
                resourceFileEntryArr3[4] = resourceFileEntry17;
                resourceFileEntryArr3[5] = resourceFileEntry18;
                RootLocale rootLocale3 = RootLocale.INSTANCE;
                // The root entry again has a second number of its own (58), matching none of the
                // six locale-qualified files in this branch.
                resourceFileEntryArr3[6] = new ResourceFileEntry(rootLocale3, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 120646L, 58L);
                Set locales21 = SetUtils.setOf(resourceFileEntryArr3);
                return new StringResourceKey(locales21, "string:no_list_name_error");
            case 10:
                Set locales22 = LocaleSets.setOf("es");
                // Here es, ko, the three Chinese files and root all share 73 as the second number,
                // and ja alone differs with 85.
                ResourceFileEntry resourceFileEntry19 = new ResourceFileEntry(locales22, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 153545L, 73L);
                Set locales23 = LocaleSets.setOf("ja");
                ResourceFileEntry resourceFileEntry20 = new ResourceFileEntry(locales23, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 193109L, 85L);
                Set locales24 = LocaleSets.setOf("ko");
                ResourceFileEntry resourceFileEntry21 = new ResourceFileEntry(locales24, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 151621L, 73L);
                Set locales25 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry resourceFileEntry22 = new ResourceFileEntry(locales25, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 134214L, 73L);
                Set locales26 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry resourceFileEntry23 = new ResourceFileEntry(locales26, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 134768L, 73L);
                Set locales27 = LocaleSets.setOf("zh");
                ResourceFileEntry resourceFileEntry24 = new ResourceFileEntry(locales27, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 134350L, 73L);
                ResourceFileEntry[] resourceFileEntryArr4 = new ResourceFileEntry[7];
                resourceFileEntryArr4[0] = resourceFileEntry19;
                resourceFileEntryArr4[1] = resourceFileEntry20;
                resourceFileEntryArr4[2] = resourceFileEntry21;
                resourceFileEntryArr4[3] = resourceFileEntry22;
                resourceFileEntryArr4[4] = resourceFileEntry23;
                resourceFileEntryArr4[5] = resourceFileEntry24;
                RootLocale rootLocale4 = RootLocale.INSTANCE;
                resourceFileEntryArr4[6] = new ResourceFileEntry(rootLocale4, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 141114L, 73L);
                Set locales28 = SetUtils.setOf(resourceFileEntryArr4);
                return new StringResourceKey(locales28, "string:quote_approval_policy_followers_short");
            case 11:
                Set locales29 = LocaleSets.setOf("es");
                // The second numbers in this branch are 37 for es, 45 for ja, 33 for ko and for
                // all three Chinese files, and 41 for root.
                ResourceFileEntry resourceFileEntry25 = new ResourceFileEntry(locales29, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 174136L, 37L);
                Set locales30 = LocaleSets.setOf("ja");
                ResourceFileEntry resourceFileEntry26 = new ResourceFileEntry(locales30, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 218734L, 45L);
                Set locales31 = LocaleSets.setOf("ko");
                ResourceFileEntry resourceFileEntry27 = new ResourceFileEntry(locales31, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 172564L, 33L);
                Set locales32 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry resourceFileEntry28 = new ResourceFileEntry(locales32, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 152105L, 33L);
                Set locales33 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry resourceFileEntry29 = new ResourceFileEntry(locales33, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 152751L, 33L);
                Set locales34 = LocaleSets.setOf("zh");
                ResourceFileEntry resourceFileEntry30 = new ResourceFileEntry(locales34, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 152201L, 33L);
                ResourceFileEntry[] resourceFileEntryArr5 = new ResourceFileEntry[7];
                resourceFileEntryArr5[0] = resourceFileEntry25;
                resourceFileEntryArr5[1] = resourceFileEntry26;
                resourceFileEntryArr5[2] = resourceFileEntry27;
                resourceFileEntryArr5[3] = resourceFileEntry28;
                resourceFileEntryArr5[4] = resourceFileEntry29;
                resourceFileEntryArr5[5] = resourceFileEntry30;
                RootLocale rootLocale5 = RootLocale.INSTANCE;
                // Root again sits apart from the locale-qualified files: its second number (41)
                // matches none of them, so it cannot be copied from a sibling entry.
                resourceFileEntryArr5[6] = new ResourceFileEntry(rootLocale5, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 160131L, 41L);
                Set locales35 = SetUtils.setOf(resourceFileEntryArr5);
                return new StringResourceKey(locales35, "string:theme_body_unread");
            case 12:
                Set locales36 = LocaleSets.setOf("es");
                // In this branch es gets 47 as the second number, ja, ko and root get 43, and the
                // three Chinese files get 39.
                ResourceFileEntry resourceFileEntry31 = new ResourceFileEntry(locales36, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 25483L, 47L);
                Set locales37 = LocaleSets.setOf("ja");
                ResourceFileEntry resourceFileEntry32 = new ResourceFileEntry(locales37, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 31454L, 43L);
                Set locales38 = LocaleSets.setOf("ko");
                ResourceFileEntry resourceFileEntry33 = new ResourceFileEntry(locales38, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 26051L, 43L);
                Set locales39 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry resourceFileEntry34 = new ResourceFileEntry(locales39, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 22483L, 39L);
                Set locales40 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry resourceFileEntry35 = new ResourceFileEntry(locales40, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 22535L, 39L);
                Set locales41 = LocaleSets.setOf("zh");
                ResourceFileEntry resourceFileEntry36 = new ResourceFileEntry(locales41, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 22333L, 39L);
                ResourceFileEntry[] resourceFileEntryArr6 = new ResourceFileEntry[7];
                resourceFileEntryArr6[0] = resourceFileEntry31;
                resourceFileEntryArr6[1] = resourceFileEntry32;
                resourceFileEntryArr6[2] = resourceFileEntry33;
                resourceFileEntryArr6[3] = resourceFileEntry34;
                resourceFileEntryArr6[4] = resourceFileEntry35;
                resourceFileEntryArr6[5] = resourceFileEntry36;
                RootLocale rootLocale6 = RootLocale.INSTANCE;
                resourceFileEntryArr6[6] = new ResourceFileEntry(rootLocale6, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 23795L, 43L);
                Set locales42 = SetUtils.setOf(resourceFileEntryArr6);
                return new StringResourceKey(locales42, "string:config_auto_save_count_none");
            case 13:
                Set locales43 = LocaleSets.setOf("es");
                // The second numbers here are 61 for es and ja, 57 for ko, 53 for the three
                // Chinese files and 49 for root.
                ResourceFileEntry resourceFileEntry37 = new ResourceFileEntry(locales43, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 58078L, 61L);
                Set locales44 = LocaleSets.setOf("ja");
                ResourceFileEntry resourceFileEntry38 = new ResourceFileEntry(locales44, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 76860L, 61L);
                Set locales45 = LocaleSets.setOf("ko");
                ResourceFileEntry resourceFileEntry39 = new ResourceFileEntry(locales45, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 56622L, 57L);
                Set locales46 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry resourceFileEntry40 = new ResourceFileEntry(locales46, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 50031L, 53L);
                Set locales47 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry resourceFileEntry41 = new ResourceFileEntry(locales47, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 50637L, 53L);
                Set locales48 = LocaleSets.setOf("zh");
                ResourceFileEntry resourceFileEntry42 = new ResourceFileEntry(locales48, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 50492L, 53L);
                ResourceFileEntry[] resourceFileEntryArr7 = new ResourceFileEntry[7];
                resourceFileEntryArr7[0] = resourceFileEntry37;
                resourceFileEntryArr7[1] = resourceFileEntry38;
                resourceFileEntryArr7[2] = resourceFileEntry39;
                resourceFileEntryArr7[3] = resourceFileEntry40;
                resourceFileEntryArr7[4] = resourceFileEntry41;
                resourceFileEntryArr7[5] = resourceFileEntry42;
                RootLocale rootLocale7 = RootLocale.INSTANCE;
                resourceFileEntryArr7[6] = new ResourceFileEntry(rootLocale7, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 53649L, 49L);
                Set locales49 = SetUtils.setOf(resourceFileEntryArr7);
                return new StringResourceKey(locales49, "string:config_show_image_url");
            // Every id not matched above lands here, including negatives and anything over 13.
            // Such an id still returns a StringResourceKey and does not throw, so an out-of-range
            // id goes unnoticed by this class.
            default:
                Set locales50 = LocaleSets.setOf("es");
                ResourceFileEntry resourceFileEntry43 = new ResourceFileEntry(locales50, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 90649L, 32L);
                Set locales51 = LocaleSets.setOf("ja");
                // In this branch ja has 44 as its second number, while every other file, root
                // included, has 32.
                ResourceFileEntry resourceFileEntry44 = new ResourceFileEntry(locales51, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 116958L, 44L);
                Set locales52 = LocaleSets.setOf("ko");
                ResourceFileEntry resourceFileEntry45 = new ResourceFileEntry(locales52, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 87861L, 32L);
                Set locales53 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry resourceFileEntry46 = new ResourceFileEntry(locales53, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 77974L, 32L);
                Set locales54 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry resourceFileEntry47 = new ResourceFileEntry(locales54, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 78428L, 32L);
                Set locales55 = LocaleSets.setOf("zh");
                ResourceFileEntry resourceFileEntry48 = new ResourceFileEntry(locales55, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 78407L, 32L);
                ResourceFileEntry[] resourceFileEntryArr8 = new ResourceFileEntry[7];
                resourceFileEntryArr8[0] = resourceFileEntry43;
                resourceFileEntryArr8[1] = resourceFileEntry44;
                resourceFileEntryArr8[2] = resourceFileEntry45;
                resourceFileEntryArr8[3] = resourceFileEntry46;
                resourceFileEntryArr8[4] = resourceFileEntry47;
                resourceFileEntryArr8[5] = resourceFileEntry48;
                RootLocale rootLocale8 = RootLocale.INSTANCE;
                resourceFileEntryArr8[6] = new ResourceFileEntry(rootLocale8, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 83119L, 32L);
                Set locales56 = SetUtils.setOf(resourceFileEntryArr8);
                // The key used by the default branch is deleted_list, so any unmatched id resolves
                // to this string's files.
                return new StringResourceKey(locales56, "string:deleted_list");
        }
    }
}
