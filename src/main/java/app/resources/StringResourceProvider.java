/*
 * Builds resource descriptors on demand, selected by caseIndex. Cases 3 to 9 each return a
 * StringResourceKey that pairs a string name with seven ResourceFileEntry objects, one per values
 * folder (es, ja, ko, zh-rHK, zh-rTW, zh and the unqualified default). Case 10 returns a
 * DrawableResourceRef for one PNG. The remaining cases forward to other presenters or view models,
 * or return null or DefaultResult.INSTANCE. Nothing is cached: every invoke() call allocates fresh
 * qualifier sets, entries and keys.
 */
package app.resources;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.pf_fediverse.MastodonServerAnnouncementPresenter;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import functions.NoArgFunction;

import shared.LocaleSets;

import runtime.ReservedResource;

import java.util.Set;

import resourcefiles.DrawableResourceRef;
import resourcefiles.LanguageQualifier;
import resourcefiles.LocaleQualifier;
import resourcefiles.RegionQualifier;
import resourcefiles.ResourceFileEntry;
import resourcefiles.StringResourceKey;

import fallback.DefaultResult;

import collections.RootLocale;
import collections.SetUtils;

public final class StringResourceProvider implements NoArgFunction {
    public final int caseIndex;

    public StringResourceProvider(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
                {
                    // Reading the static field makes sure ResourceDefaults is initialized; the
                    // value itself is discarded and the case returns null.
                    ReservedResource reservedResource = ResourceDefaults.reserved;
                    return null;
                }
            case 1:
                // Returns whatever the presenter's noUnreadMessage() produces; nothing is added
                // around it.
                return MastodonServerAnnouncementPresenter.noUnreadMessage();
            case 2:
                // Likewise forwards, with no arguments, to MisskeyPublishViewModel.
                return MisskeyPublishViewModel.insertReplyMentionMessage();
            case 3:
                {
                    // Spanish, Japanese and Korean qualifier sets come from LocaleSets.languageSet
                    // with only a language code, matching the values-es, values-ja and values-ko
                    // folders named in the paths.
                    Set esLocales = LocaleSets.languageSet("es");
                    // Each entry ties one qualifier set to one compiled strings file plus two long
                    // numbers. The numbers belong to this key and file together: the same es file
                    // carries 107224 and 148 here but 128619 and 59 for mute_reason_by_user, so
                    // they cannot be reused across cases.
                    ResourceFileEntry esFile = new ResourceFileEntry(esLocales,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            107224L, 148L);
                    Set jaLocales = LocaleSets.languageSet("ja");
                    ResourceFileEntry jaFile = new ResourceFileEntry(jaLocales,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            137753L, 136L);
                    Set koLocales = LocaleSets.languageSet("ko");
                    ResourceFileEntry koFile = new ResourceFileEntry(koLocales,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            104860L, 136L);
                    // Regional Chinese variants need both a LanguageQualifier and a
                    // RegionQualifier, built directly with SetUtils.setOf; the values-zh-rHK
                    // folder in the path corresponds to zh plus HK.
                    Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceFileEntry zhHkFile = new ResourceFileEntry(zhHkLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            92985L, 132L);
                    // Same shape for Taiwan: zh plus TW, pointing at values-zh-rTW.
                    Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceFileEntry zhTwFile = new ResourceFileEntry(zhTwLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            93447L, 132L);
                    // Plain zh uses only the language code, so it is the one Chinese entry with no
                    // region.
                    Set zhLocales = LocaleSets.languageSet("zh");
                    ResourceFileEntry zhFile = new ResourceFileEntry(zhLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            93390L, 132L);
                    // The array is sized for exactly seven entries; adding a locale means raising
                    // this size too, or the extra store throws ArrayIndexOutOfBoundsException.
                    ResourceFileEntry[] fileArray = new ResourceFileEntry[7];
                    fileArray[0] = esFile;
                    fileArray[1] = jaFile;
                    fileArray[2] = koFile;
                    fileArray[3] = zhHkFile;
                    fileArray[4] = zhTwFile;
                    fileArray[5] = zhFile;
                    // The last slot holds the unqualified default: RootLocale.INSTANCE takes the
                    // place of a qualifier set, and the path uses the bare values folder.
                    RootLocale rootLocale = RootLocale.INSTANCE;
                    fileArray[6] = new ResourceFileEntry(rootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            99150L, 132L);
                    // SetUtils.setOf turns the seven entries into the Set that the key holds.
                    Set allFiles = SetUtils.setOf(fileArray);
                    // The name carries a string: prefix before the resource identifier, while the
                    // drawable in case 10 uses drawable: instead.
                    return new StringResourceKey(allFiles, "string:label_mastodon_search_query_guide_status_url");
                }
            case 4:
                {
                    // Lists the same seven folders as case 3, in the same order; only the two
                    // numbers per entry and the key name differ.
                    Set esLocales = LocaleSets.languageSet("es");
                    // Within this key the second number differs by file: 59 for es, 67 for ja, 71
                    // for ko and 47 for the default, so each entry needs its own pair.
                    ResourceFileEntry esFile = new ResourceFileEntry(esLocales,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            128619L, 59L);
                    Set jaLocales = LocaleSets.languageSet("ja");
                    ResourceFileEntry jaFile = new ResourceFileEntry(jaLocales,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            162521L, 67L);
                    Set koLocales = LocaleSets.languageSet("ko");
                    ResourceFileEntry koFile = new ResourceFileEntry(koLocales,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            125991L, 71L);
                    // Regional qualifier objects are built fresh in each case rather than shared,
                    // so each case owns its own LocaleQualifier instances.
                    Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceFileEntry zhHkFile = new ResourceFileEntry(zhHkLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            112360L, 47L);
                    Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceFileEntry zhTwFile = new ResourceFileEntry(zhTwLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            112910L, 51L);
                    Set zhLocales = LocaleSets.languageSet("zh");
                    ResourceFileEntry zhFile = new ResourceFileEntry(zhLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            112580L, 47L);
                    // Seven slots again, filled 0 through 6; leaving one unset would pass a null
                    // element to setOf.
                    ResourceFileEntry[] fileArray = new ResourceFileEntry[7];
                    fileArray[0] = esFile;
                    fileArray[1] = jaFile;
                    fileArray[2] = koFile;
                    fileArray[3] = zhHkFile;
                    fileArray[4] = zhTwFile;
                    fileArray[5] = zhFile;
                    RootLocale rootLocale = RootLocale.INSTANCE;
                    // Default-folder entry for mute_reason_by_user, registered under RootLocale
                    // rather than under any language.
                    fileArray[6] = new ResourceFileEntry(rootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            118506L, 47L);
                    Set allFiles = SetUtils.setOf(fileArray);
                    // Returns the key for mute_reason_by_user with all seven files attached.
                    return new StringResourceKey(allFiles, "string:mute_reason_by_user");
                }
            case 5:
                {
                    // publish_reply_post_not_found follows the same seven-folder layout, so a
                    // language folder added to the resources needs a matching entry here as in
                    // every other string case.
                    Set esLocales = LocaleSets.languageSet("es");
                    ResourceFileEntry esFile = new ResourceFileEntry(esLocales,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            150725L, 128L);
                    Set jaLocales = LocaleSets.languageSet("ja");
                    // ja has the largest second number in this key, 172, against 128 for es and
                    // 100 for the default, so the values are not uniform even within one key.
                    ResourceFileEntry jaFile = new ResourceFileEntry(jaLocales,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            189965L, 172L);
                    Set koLocales = LocaleSets.languageSet("ko");
                    ResourceFileEntry koFile = new ResourceFileEntry(koLocales,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            148741L, 140L);
                    Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    // All three Chinese entries share 96 as second number here, but each keeps its
                    // own first number (131822, 132384 and 131958).
                    ResourceFileEntry zhHkFile = new ResourceFileEntry(zhHkLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            131822L, 96L);
                    Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceFileEntry zhTwFile = new ResourceFileEntry(zhTwLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            132384L, 96L);
                    Set zhLocales = LocaleSets.languageSet("zh");
                    ResourceFileEntry zhFile = new ResourceFileEntry(zhLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            131958L, 96L);
                    // The fill order mirrors the other cases: zh-rHK and zh-rTW come before plain
                    // zh, and the default comes last.
                    ResourceFileEntry[] fileArray = new ResourceFileEntry[7];
                    fileArray[0] = esFile;
                    fileArray[1] = jaFile;
                    fileArray[2] = koFile;
                    fileArray[3] = zhHkFile;
                    fileArray[4] = zhTwFile;
                    fileArray[5] = zhFile;
                    RootLocale rootLocale = RootLocale.INSTANCE;
                    fileArray[6] = new ResourceFileEntry(rootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            138630L, 100L);
                    Set allFiles = SetUtils.setOf(fileArray);
                    // Each call returns a distinct StringResourceKey instance built from new
                    // entries.
                    return new StringResourceKey(allFiles, "string:publish_reply_post_not_found");
                }
            case 6:
                {
                    // For select_copy_content, the second numbers stay between 39 and 47 across
                    // all seven files.
                    Set esLocales = LocaleSets.languageSet("es");
                    ResourceFileEntry esFile = new ResourceFileEntry(esLocales,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            161592L, 47L);
                    Set jaLocales = LocaleSets.languageSet("ja");
                    // ja is 39 here while es is 47, showing that the second number is set per file
                    // and not once per key.
                    ResourceFileEntry jaFile = new ResourceFileEntry(jaLocales,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            204428L, 39L);
                    Set koLocales = LocaleSets.languageSet("ko");
                    ResourceFileEntry koFile = new ResourceFileEntry(koLocales,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            160120L, 43L);
                    // The zh-HK qualifiers again list the language before the region, as in the
                    // other cases.
                    Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceFileEntry zhHkFile = new ResourceFileEntry(zhHkLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            141573L, 39L);
                    Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceFileEntry zhTwFile = new ResourceFileEntry(zhTwLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            142179L, 39L);
                    Set zhLocales = LocaleSets.languageSet("zh");
                    ResourceFileEntry zhFile = new ResourceFileEntry(zhLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            141677L, 39L);
                    ResourceFileEntry[] fileArray = new ResourceFileEntry[7];
                    fileArray[0] = esFile;
                    fileArray[1] = jaFile;
                    fileArray[2] = koFile;
                    fileArray[3] = zhHkFile;
                    fileArray[4] = zhTwFile;
                    fileArray[5] = zhFile;
                    // RootLocale.INSTANCE is passed directly as the entry's locale argument, not
                    // wrapped with SetUtils.setOf like the regional qualifiers.
                    RootLocale rootLocale = RootLocale.INSTANCE;
                    fileArray[6] = new ResourceFileEntry(rootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            148653L, 39L);
                    Set allFiles = SetUtils.setOf(fileArray);
                    // Returns the key named string:select_copy_content over these seven files.
                    return new StringResourceKey(allFiles, "string:select_copy_content");
                }
            case 7:
                {
                    // common_stop has the smallest first numbers of the string cases, all below
                    // 28000, with 31 as second number for es and 27 for the rest.
                    Set esLocales = LocaleSets.languageSet("es");
                    ResourceFileEntry esFile = new ResourceFileEntry(esLocales,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            22364L, 31L);
                    Set jaLocales = LocaleSets.languageSet("ja");
                    ResourceFileEntry jaFile = new ResourceFileEntry(jaLocales,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            27423L, 27L);
                    Set koLocales = LocaleSets.languageSet("ko");
                    ResourceFileEntry koFile = new ResourceFileEntry(koLocales,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            23020L, 27L);
                    Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceFileEntry zhHkFile = new ResourceFileEntry(zhHkLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            19904L, 27L);
                    Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceFileEntry zhTwFile = new ResourceFileEntry(zhTwLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            19956L, 27L);
                    Set zhLocales = LocaleSets.languageSet("zh");
                    ResourceFileEntry zhFile = new ResourceFileEntry(zhLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            19920L, 27L);
                    ResourceFileEntry[] fileArray = new ResourceFileEntry[7];
                    fileArray[0] = esFile;
                    fileArray[1] = jaFile;
                    fileArray[2] = koFile;
                    fileArray[3] = zhHkFile;
                    fileArray[4] = zhTwFile;
                    fileArray[5] = zhFile;
                    RootLocale rootLocale = RootLocale.INSTANCE;
                    // The default path is the same in every string case; only its two numbers
                    // change, here 21180 and 27.
                    fileArray[6] = new ResourceFileEntry(rootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            21180L, 27L);
                    Set allFiles = SetUtils.setOf(fileArray);
                    // Returns the key for common_stop.
                    return new StringResourceKey(allFiles, "string:common_stop");
                }
            case 8:
                {
                    // For config_scroll_pos_after_acquired_gap_confirm_each_time the files are the
                    // same seven, with second numbers between 98 and 118.
                    Set esLocales = LocaleSets.languageSet("es");
                    ResourceFileEntry esFile = new ResourceFileEntry(esLocales,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            52385L, 106L);
                    Set jaLocales = LocaleSets.languageSet("ja");
                    ResourceFileEntry jaFile = new ResourceFileEntry(jaLocales,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            69339L, 102L);
                    Set koLocales = LocaleSets.languageSet("ko");
                    // ko has 118 here, the largest in this key, while es and the default both use
                    // 106.
                    ResourceFileEntry koFile = new ResourceFileEntry(koLocales,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            51433L, 118L);
                    Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceFileEntry zhHkFile = new ResourceFileEntry(zhHkLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            45443L, 98L);
                    Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceFileEntry zhTwFile = new ResourceFileEntry(zhTwLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            46005L, 98L);
                    Set zhLocales = LocaleSets.languageSet("zh");
                    ResourceFileEntry zhFile = new ResourceFileEntry(zhLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            45731L, 98L);
                    // Filled in the same fixed order: es, ja, ko, zh-HK, zh-TW, zh, then the
                    // default.
                    ResourceFileEntry[] fileArray = new ResourceFileEntry[7];
                    fileArray[0] = esFile;
                    fileArray[1] = jaFile;
                    fileArray[2] = koFile;
                    fileArray[3] = zhHkFile;
                    fileArray[4] = zhTwFile;
                    fileArray[5] = zhFile;
                    RootLocale rootLocale = RootLocale.INSTANCE;
                    fileArray[6] = new ResourceFileEntry(rootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            48664L, 106L);
                    Set allFiles = SetUtils.setOf(fileArray);
                    return new StringResourceKey(allFiles, "string:config_scroll_pos_after_acquired_gap_confirm_each_time");
                }
            case 9:
                {
                    // For debug_mode_cancel, es and ja share 65 as second number, ko uses 57, and
                    // the three Chinese entries and the default use 49.
                    Set esLocales = LocaleSets.languageSet("es");
                    ResourceFileEntry esFile = new ResourceFileEntry(esLocales,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            86687L, 65L);
                    Set jaLocales = LocaleSets.languageSet("ja");
                    ResourceFileEntry jaFile = new ResourceFileEntry(jaLocales,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            112348L, 65L);
                    Set koLocales = LocaleSets.languageSet("ko");
                    ResourceFileEntry koFile = new ResourceFileEntry(koLocales,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            83827L, 57L);
                    Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceFileEntry zhHkFile = new ResourceFileEntry(zhHkLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            74648L, 49L);
                    Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceFileEntry zhTwFile = new ResourceFileEntry(zhTwLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            75098L, 49L);
                    Set zhLocales = LocaleSets.languageSet("zh");
                    ResourceFileEntry zhFile = new ResourceFileEntry(zhLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            75081L, 49L);
                    ResourceFileEntry[] fileArray = new ResourceFileEntry[7];
                    fileArray[0] = esFile;
                    fileArray[1] = jaFile;
                    fileArray[2] = koFile;
                    fileArray[3] = zhHkFile;
                    fileArray[4] = zhTwFile;
                    fileArray[5] = zhFile;
                    RootLocale rootLocale = RootLocale.INSTANCE;
                    fileArray[6] = new ResourceFileEntry(rootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            79473L, 49L);
                    // Same collection step as the other string cases; cases 3 to 9 all end by
                    // passing seven entries through setOf.
                    Set allFiles = SetUtils.setOf(fileArray);
                    // Returns the key string:debug_mode_cancel.
                    return new StringResourceKey(allFiles, "string:debug_mode_cancel");
                }
            case 10:
                {
                    // The drawable lists a single entry: only the default folder, taken from the
                    // fennoria.shared.domain.generated.resources tree rather than the tree the
                    // strings use.
                    RootLocale rootLocale = RootLocale.INSTANCE;
                    // Passes -1 for both long arguments, unlike every string entry, and collects
                    // the single entry through ga0.f rather than SetUtils.setOf.
                    Set files = ga0.f(new ResourceFileEntry(rootLocale,
                            "composeResources/fennoria.shared.domain.generated.resources/drawable/logo_bluepane512.png",
                            -1L, -1L));
                    // Returns a DrawableResourceRef whose name uses the drawable: prefix.
                    return new DrawableResourceRef(files, "drawable:logo_bluepane512");
                }
            case 11:
                // Forwards to MenuActionType2.getMuteChatIcon() and returns its result as is.
                return MenuActionType2.getMuteChatIcon();
            default:
                // Indices 12 and above, and any negative index, return the shared
                // DefaultResult.INSTANCE instead of throwing.
                return DefaultResult.INSTANCE;
        }
    }
}
