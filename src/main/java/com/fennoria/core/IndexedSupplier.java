/*
 * Maps a fixed integer chosen at construction to one branch of a switch, so one class can act as
 * many different no-argument Kotlin lambdas. The constructor stores the index, and each later
 * invoke call switches on it. Indices 0 to 5 forward to a static getter on another class. Indices
 * 6 to 12 each build a fresh StringResourceKey from seven ResourceFileEntry objects, and any other
 * value falls through to Poll.c(). Nothing is cached between calls, so repeated invocations of a
 * string case build a new key each time.
 */
package com.fennoria.core;

import com.fennoria.imageviewer.ImageViewerFragment;
import com.fennoria.pf_fediverse.mky_channels.presenter.MkyChannelLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenterKt;
import com.fennoria.publish_cross.usecase.ShareToOtherServicesUseCase;

import java.util.Set;

import locale.LocaleSets;
import torvanix.api.entity.Poll;

import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import kotlin.jvm.functions.Function0;
import collections.RootLocale;
import collections.SetUtils;

/**
 * Supplier whose result is selected by the index given at construction.
 * Indices 6 to 12 build localized string resource keys backed by the per-locale string files.
 */
public final class IndexedSupplier implements Function0 {
    /**
     * Selects the branch taken by invoke. It is public and final, so callers can read it but it
     * never changes after construction. Values outside 0 to 12, including negatives, are accepted
     * here and are only resolved by the default branch.
     */
    public final int index;

    /**
     * Performs no range check: new IndexedSupplier(42) succeeds, and its invoke returns whatever
     * Poll.c() returns.
     */
    public IndexedSupplier(int index) {
        this.index = index;
    }

    /**
     * Implements the raw Function0 interface, so the result is an untyped Object. Callers must
     * cast it to the type the chosen index produces, such as StringResourceKey for indices 6 to
     * 12.
     */
    @Override
    public final Object invoke() {
        // Every case returns directly, so no case falls through into the next. A new index needs
        // its own case before default, or it will reach Poll.c() without any error.
        switch (index) {
            // Indices 0 to 5 hold no logic of their own. Each returns what a static getter on
            // another class returns, so the result, and whether it is shared or freshly built,
            // depends entirely on that getter.
            case 0:
                return BottomToolbarConfig.createDefaultJumpToButton3();
            case 1:
                return ImageViewerFragment.getLowMemoryEmptyLog();
            case 2:
                return MkyChannelLongClickMenuPresenterKt.getLongClickMenuLabel();
            // Reads the value through a static method, so no listener instance is needed to
            // evaluate this index.
            case 3:
                return MkyTimelineScreenListenerImpl.getScreenLogMessage();
            case 4:
                return MkyNoteTapMenuPresenterKt.getNoteMenuLabel();
            case 5:
                return ShareToOtherServicesUseCase.getShareCompleteMessage();
            // Each string case from here to 12 follows the same recipe. It makes one entry per
            // qualifier set (es, ja, ko, zh-HK, zh-TW, zh and the root), each pointing at the
            // strings.commonMain.cvr file in that locale's folder with a pair of long values
            // specific to this key and locale. It then wraps the set of entries in a key whose
            // name has the string: prefix.
            case 6:
                {
                    // Plain languages use LocaleSets.localeSetOf with only a language code, so
                    // this entry carries no region qualifier.
                    Set esLocales = LocaleSets.localeSetOf("es");
                    // The two long arguments differ for every locale and every key, here 95360 and
                    // 74 for es against 122693 and 110 for ja. So entries can't be reused across
                    // cases even though the file paths are identical.
                    ResourceFileEntry esEntry = new ResourceFileEntry(esLocales,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            95360L, 74L);
                    Set jaLocales = LocaleSets.localeSetOf("ja");
                    ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            122693L, 110L);
                    // ko uses the same language-only form as es and ja; only the code, the folder
                    // in the path and the long pair differ.
                    Set koLocales = LocaleSets.localeSetOf("ko");
                    ResourceFileEntry koEntry = new ResourceFileEntry(koLocales,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            92752L, 78L);
                    // Regional Chinese variants are built by hand as a two-element set of a
                    // LanguageQualifier and a RegionQualifier, pairing zh with HK. This is what
                    // separates the values-zh-rHK entry from the plain values-zh entry below.
                    Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            82257L, 62L);
                    // Same pattern with TW for the values-zh-rTW folder. The path, region code and
                    // qualifier set must change together, or the entry would point at a file from
                    // another locale's folder.
                    Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            82719L, 62L);
                    // The language-only zh entry sits in the same set as the HK and TW entries,
                    // each with its own file and numbers.
                    Set zhLocales = LocaleSets.localeSetOf("zh");
                    ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            82674L, 62L);
                    // The array length of 7 matches the six locale entries plus the root entry
                    // filled below. Adding or removing a locale means changing this size and the
                    // slot assignments together, in every string case.
                    ResourceFileEntry[] entries = new ResourceFileEntry[7];
                    entries[0] = esEntry;
                    entries[1] = jaEntry;
                    entries[2] = koEntry;
                    entries[3] = zhHkEntry;
                    entries[4] = zhTwEntry;
                    entries[5] = zhEntry;
                    // The root entry takes RootLocale.INSTANCE itself as its qualifier argument,
                    // instead of a set built from codes, and points at the unqualified values
                    // folder.
                    RootLocale rootLocale = RootLocale.INSTANCE;
                    entries[6] = new ResourceFileEntry(rootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            87526L, 70L);
                    // SetUtils.setOf receives the whole array, so all seven slots must be assigned
                    // before this call.
                    Set entrySet = SetUtils.setOf(entries);
                    // The name has the string: prefix followed by the resource name, the same form
                    // every case from 6 to 12 uses.
                    return new StringResourceKey(entrySet, "string:error_failed_to_download_media");
                }
            // Same recipe as index 6, with the name string:menu_remove_repost. Only the long pairs
            // and the name change between these cases; the locale list and file paths stay the
            // same.
            case 7:
                {
                    Set esLocales = LocaleSets.localeSetOf("es");
                    ResourceFileEntry esEntry = new ResourceFileEntry(esLocales,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            117973L, 46L);
                    Set jaLocales = LocaleSets.localeSetOf("ja");
                    ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            150559L, 54L);
                    Set koLocales = LocaleSets.localeSetOf("ko");
                    ResourceFileEntry koEntry = new ResourceFileEntry(koLocales,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            115545L, 54L);
                    Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            102906L, 42L);
                    Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            103400L, 42L);
                    Set zhLocales = LocaleSets.localeSetOf("zh");
                    ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            103188L, 42L);
                    ResourceFileEntry[] entries = new ResourceFileEntry[7];
                    entries[0] = esEntry;
                    entries[1] = jaEntry;
                    entries[2] = koEntry;
                    entries[3] = zhHkEntry;
                    entries[4] = zhTwEntry;
                    entries[5] = zhEntry;
                    RootLocale rootLocale = RootLocale.INSTANCE;
                    entries[6] = new ResourceFileEntry(rootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            109052L, 46L);
                    Set entrySet = SetUtils.setOf(entries);
                    return new StringResourceKey(entrySet, "string:menu_remove_repost");
                }
            // Index 8 uses 68 as the second value for es, ko, zh-HK, zh-TW, zh and root, while ja
            // uses 92. So the second value is not uniform within one key.
            case 8:
                {
                    Set esLocales = LocaleSets.localeSetOf("es");
                    ResourceFileEntry esEntry = new ResourceFileEntry(esLocales,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            138523L, 68L);
                    Set jaLocales = LocaleSets.localeSetOf("ja");
                    ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            175869L, 92L);
                    Set koLocales = LocaleSets.localeSetOf("ko");
                    ResourceFileEntry koEntry = new ResourceFileEntry(koLocales,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            136299L, 68L);
                    Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            121664L, 68L);
                    Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            122254L, 68L);
                    Set zhLocales = LocaleSets.localeSetOf("zh");
                    ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            121844L, 68L);
                    ResourceFileEntry[] entries = new ResourceFileEntry[7];
                    entries[0] = esEntry;
                    entries[1] = jaEntry;
                    entries[2] = koEntry;
                    entries[3] = zhHkEntry;
                    entries[4] = zhTwEntry;
                    entries[5] = zhEntry;
                    RootLocale rootLocale = RootLocale.INSTANCE;
                    entries[6] = new ResourceFileEntry(rootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            127742L, 68L);
                    Set entrySet = SetUtils.setOf(entries);
                    return new StringResourceKey(entrySet, "string:periodic_update_worker_updating_tabs");
                }
            // Worked trace: new IndexedSupplier(9).invoke() skips cases 0 to 8 and builds seven
            // entries, for example 13649 and 46 for es and 13281 and 42 for root. It then returns
            // a key named string:browser_url_confirm_cancel.
            case 9:
                {
                    Set esLocales = LocaleSets.localeSetOf("es");
                    ResourceFileEntry esEntry = new ResourceFileEntry(esLocales,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            13649L, 46L);
                    Set jaLocales = LocaleSets.localeSetOf("ja");
                    ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            16912L, 54L);
                    Set koLocales = LocaleSets.localeSetOf("ko");
                    ResourceFileEntry koEntry = new ResourceFileEntry(koLocales,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            14021L, 42L);
                    Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            12253L, 42L);
                    Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            12269L, 42L);
                    Set zhLocales = LocaleSets.localeSetOf("zh");
                    // Here the zh entry repeats the zh-HK pair of 12253 and 42. They stay separate
                    // entries because their qualifier sets and file paths differ.
                    ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            12253L, 42L);
                    ResourceFileEntry[] entries = new ResourceFileEntry[7];
                    entries[0] = esEntry;
                    entries[1] = jaEntry;
                    entries[2] = koEntry;
                    entries[3] = zhHkEntry;
                    entries[4] = zhTwEntry;
                    entries[5] = zhEntry;
                    RootLocale rootLocale = RootLocale.INSTANCE;
                    entries[6] = new ResourceFileEntry(rootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            13281L, 42L);
                    Set entrySet = SetUtils.setOf(entries);
                    return new StringResourceKey(entrySet, "string:browser_url_confirm_cancel");
                }
            // Index 10 uses 154 as the second value for every locale except ja, which uses 226. As
            // in the other cases, each pair is written out per locale.
            case 10:
                {
                    Set esLocales = LocaleSets.localeSetOf("es");
                    ResourceFileEntry esEntry = new ResourceFileEntry(esLocales,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            183585L, 154L);
                    Set jaLocales = LocaleSets.localeSetOf("ja");
                    ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            229515L, 226L);
                    Set koLocales = LocaleSets.localeSetOf("ko");
                    ResourceFileEntry koEntry = new ResourceFileEntry(koLocales,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            182185L, 154L);
                    Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            160458L, 154L);
                    Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            161193L, 154L);
                    Set zhLocales = LocaleSets.localeSetOf("zh");
                    ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            160639L, 154L);
                    ResourceFileEntry[] entries = new ResourceFileEntry[7];
                    entries[0] = esEntry;
                    entries[1] = jaEntry;
                    entries[2] = koEntry;
                    entries[3] = zhHkEntry;
                    entries[4] = zhTwEntry;
                    entries[5] = zhEntry;
                    RootLocale rootLocale = RootLocale.INSTANCE;
                    entries[6] = new ResourceFileEntry(rootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            168921L, 154L);
                    Set entrySet = SetUtils.setOf(entries);
                    return new StringResourceKey(entrySet, "string:twitpaneplus_end_of_development_notice_message");
                }
            // Index 11 builds the key string:config_menu_icon_color, with pairs such as 38900 and
            // 70 for es and 36238 and 50 for root.
            case 11:
                {
                    Set esLocales = LocaleSets.localeSetOf("es");
                    ResourceFileEntry esEntry = new ResourceFileEntry(esLocales,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            38900L, 70L);
                    Set jaLocales = LocaleSets.localeSetOf("ja");
                    ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            50197L, 82L);
                    Set koLocales = LocaleSets.localeSetOf("ko");
                    ResourceFileEntry koEntry = new ResourceFileEntry(koLocales,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            38836L, 62L);
                    Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            34184L, 54L);
                    Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            34268L, 54L);
                    Set zhLocales = LocaleSets.localeSetOf("zh");
                    ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            34034L, 54L);
                    ResourceFileEntry[] entries = new ResourceFileEntry[7];
                    entries[0] = esEntry;
                    entries[1] = jaEntry;
                    entries[2] = koEntry;
                    entries[3] = zhHkEntry;
                    entries[4] = zhTwEntry;
                    entries[5] = zhEntry;
                    RootLocale rootLocale = RootLocale.INSTANCE;
                    entries[6] = new ResourceFileEntry(rootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            36238L, 50L);
                    Set entrySet = SetUtils.setOf(entries);
                    return new StringResourceKey(entrySet, "string:config_menu_icon_color");
                }
            // Index 12 is the last explicit case; any larger index reaches default. Here the es
            // and root entries share 53 as their second value, while the other five use 49.
            case 12:
                {
                    Set esLocales = LocaleSets.localeSetOf("es");
                    ResourceFileEntry esEntry = new ResourceFileEntry(esLocales,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            70474L, 53L);
                    Set jaLocales = LocaleSets.localeSetOf("ja");
                    ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            92200L, 49L);
                    Set koLocales = LocaleSets.localeSetOf("ko");
                    ResourceFileEntry koEntry = new ResourceFileEntry(koLocales,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            68266L, 49L);
                    Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            60771L, 49L);
                    Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            61149L, 49L);
                    Set zhLocales = LocaleSets.localeSetOf("zh");
                    ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            61224L, 49L);
                    ResourceFileEntry[] entries = new ResourceFileEntry[7];
                    entries[0] = esEntry;
                    entries[1] = jaEntry;
                    entries[2] = koEntry;
                    entries[3] = zhHkEntry;
                    entries[4] = zhTwEntry;
                    entries[5] = zhEntry;
                    RootLocale rootLocale = RootLocale.INSTANCE;
                    entries[6] = new ResourceFileEntry(rootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            64633L, 53L);
                    Set entrySet = SetUtils.setOf(entries);
                    // The key is built only after all seven entries, so if any entry's
                    // construction throws, no key is returned for this index.
                    return new StringResourceKey(entrySet, "string:config_title_tab_spacing_standard");
                }
            // Reached for any index below 0 or above 12, since nothing checks the range earlier.
            default:
                // Delegates with no argument, so the index value itself is not passed on, and
                // every out-of-range index makes the same call.
                return Poll.c();
        }
    }
}
