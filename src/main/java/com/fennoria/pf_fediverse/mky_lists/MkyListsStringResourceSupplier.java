/*
 * Produces resource values on demand as a no-argument function, choosing one of twelve bodies by
 * $arity. Values 0 to 3 delegate to static getters. Values 4 to 10 each build a StringResourceKey
 * for one named string from seven ResourceFileEntry objects. Any other value builds a
 * DrawableResourceRef for one PNG. Every string case lists the same seven string files, es, ja,
 * ko, zh with region HK, zh with region TW, plain zh and the root locale, in that order. The cases
 * differ only in the key name and in the two long values given to each entry. The string and
 * drawable cases create new objects on every invoke; nothing is cached.
 */
package com.fennoria.pf_fediverse.mky_lists;

import collections.RootLocale;
import collections.SetUtils;

import com.google.android.gms.internal.ads.ImmutableSetHelper;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootLongClickMenuPresenterKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import java.util.Set;

import kotlin.jvm.functions.Function0;

import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import util.LocaleSets;

public final class MkyListsStringResourceSupplier implements Function0 {
    // selects which supplier body runs
    public final int $arity;

    /**
     * No range check is made. Any int is accepted, and values below 0 or above 10 fall through to
     * the drawable case.
     */
    public MkyListsStringResourceSupplier(int arity) {
        this.$arity = arity;
    }

    @Override
    public final Object invoke() {
        switch (this.$arity) {
            // Cases 0 to 3 pass straight through and return whatever the getter returns. Only case
            // 0 calls into this package; the other three reach into timeline and publishing
            // classes.
            case 0:
                return MkyListsFragment.getEmptyLabel();
            case 1:
                return MstTimelineScreenListenerImpl.favoriteButtonClickLabel();
            case 2:
                return MstTootLongClickMenuPresenterKt.designConfigActionLabel();
            case 3:
                return MisskeyPublishViewModel.replyMentionPrefix();
            // Builds the key string:label_mastodon_search_query_guide_to. Each case is wrapped in
            // its own block so all of them can reuse the same local names without clashing.
            case 4:
                {
                    // LocaleSets.of takes a single language tag here, unlike the regional zh
                    // entries further down, which are built from explicit qualifiers.
                    Set spanish = LocaleSets.of("es");
                    // For this key the es entry carries 107373 and 156, while the root entry
                    // carries 99283 and 128. So even within one key, the pair of long values
                    // differs from file to file.
                    ResourceFileEntry spanishEntry = new ResourceFileEntry(spanish,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            107373L, 156L);
                    // The ja entry for this key carries 137890 and 140.
                    Set japanese = LocaleSets.of("ja");
                    ResourceFileEntry japaneseEntry = new ResourceFileEntry(japanese,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            137890L, 140L);
                    // The ko entry for this key carries 104997 and 136.
                    Set korean = LocaleSets.of("ko");
                    ResourceFileEntry koreanEntry = new ResourceFileEntry(korean,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            104997L, 136L);
                    // Hong Kong Chinese is described by a LanguageQualifier and a RegionQualifier
                    // together, passed as a LocaleQualifier array to SetUtils.setOf, rather than
                    // by one language tag.
                    Set hongKong = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceFileEntry hongKongEntry = new ResourceFileEntry(hongKong,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            93118L, 120L);
                    // Taiwan follows the same two-qualifier pattern as Hong Kong, with only the
                    // region code changed.
                    Set taiwan = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceFileEntry taiwanEntry = new ResourceFileEntry(taiwan,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            93580L, 120L);
                    // Plain zh comes after both regional entries and has its own pair, 93523 and
                    // 120. This is distinct from HK's 93118 and 120 and TW's 93580 and 120, though
                    // all three share the second value.
                    Set chinese = LocaleSets.of("zh");
                    ResourceFileEntry chineseEntry = new ResourceFileEntry(chinese,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            93523L, 120L);
                    // The array is sized for exactly seven entries, and each slot is assigned
                    // below. A slot left unassigned would stay null and be handed to
                    // SetUtils.setOf.
                    ResourceFileEntry[] entries = new ResourceFileEntry[7];
                    entries[0] = spanishEntry;
                    entries[1] = japaneseEntry;
                    entries[2] = koreanEntry;
                    entries[3] = hongKongEntry;
                    entries[4] = taiwanEntry;
                    entries[5] = chineseEntry;
                    // For the default entry the first argument is the RootLocale instance itself,
                    // not a Set as for the six localized entries.
                    RootLocale defaultLocale = RootLocale.INSTANCE;
                    // The root entry points at the unqualified values folder rather than a
                    // values-xx folder.
                    entries[6] = new ResourceFileEntry(defaultLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            99283L, 128L);
                    // All seven entries are collected into one set, which StringResourceKey
                    // receives together with the key name.
                    Set allEntries = SetUtils.setOf(entries);
                    // The key name carries a string: prefix, as in every string case. The default
                    // case uses a drawable: prefix instead.
                    return new StringResourceKey(allEntries, "string:label_mastodon_search_query_guide_to");
                }
            // Builds string:mute_reason_by_word over the same seven files as case 4, but with its
            // own pairs, for example 128679 and 59 for es.
            case 5:
                {
                    Set spanish = LocaleSets.of("es");
                    ResourceFileEntry spanishEntry = new ResourceFileEntry(spanish,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            128679L, 59L);
                    Set japanese = LocaleSets.of("ja");
                    ResourceFileEntry japaneseEntry = new ResourceFileEntry(japanese,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            162589L, 63L);
                    Set korean = LocaleSets.of("ko");
                    ResourceFileEntry koreanEntry = new ResourceFileEntry(korean,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            126063L, 67L);
                    // In this key the three zh entries share 51 as the second value, while their
                    // first values differ: 112408 for HK, 112962 for TW and 112628 for plain zh.
                    Set hongKong = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceFileEntry hongKongEntry = new ResourceFileEntry(hongKong,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            112408L, 51L);
                    Set taiwan = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceFileEntry taiwanEntry = new ResourceFileEntry(taiwan,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            112962L, 51L);
                    Set chinese = LocaleSets.of("zh");
                    ResourceFileEntry chineseEntry = new ResourceFileEntry(chinese,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            112628L, 51L);
                    // The entry order matches case 4 exactly. Keeping the slots aligned across
                    // cases makes a missing locale easy to spot.
                    ResourceFileEntry[] entries = new ResourceFileEntry[7];
                    entries[0] = spanishEntry;
                    entries[1] = japaneseEntry;
                    entries[2] = koreanEntry;
                    entries[3] = hongKongEntry;
                    entries[4] = taiwanEntry;
                    entries[5] = chineseEntry;
                    RootLocale defaultLocale = RootLocale.INSTANCE;
                    // The root pair here, 118554 and 47, has the smallest second value of this
                    // block's seven.
                    entries[6] = new ResourceFileEntry(defaultLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            118554L, 47L);
                    Set allEntries = SetUtils.setOf(entries);
                    return new StringResourceKey(allEntries, "string:mute_reason_by_word");
                }
            // Builds string:publish_reply_title. Every entry's second value is 35 except es, which
            // is 39.
            case 6:
                {
                    Set spanish = LocaleSets.of("es");
                    ResourceFileEntry spanishEntry = new ResourceFileEntry(spanish,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            150854L, 39L);
                    // The ja first value, 190138, is the largest in this block. The next largest
                    // is es at 150854.
                    Set japanese = LocaleSets.of("ja");
                    ResourceFileEntry japaneseEntry = new ResourceFileEntry(japanese,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            190138L, 35L);
                    Set korean = LocaleSets.of("ko");
                    ResourceFileEntry koreanEntry = new ResourceFileEntry(korean,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            148882L, 35L);
                    Set hongKong = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceFileEntry hongKongEntry = new ResourceFileEntry(hongKong,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            131919L, 35L);
                    Set taiwan = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceFileEntry taiwanEntry = new ResourceFileEntry(taiwan,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            132481L, 35L);
                    Set chinese = LocaleSets.of("zh");
                    ResourceFileEntry chineseEntry = new ResourceFileEntry(chinese,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            132055L, 35L);
                    ResourceFileEntry[] entries = new ResourceFileEntry[7];
                    entries[0] = spanishEntry;
                    entries[1] = japaneseEntry;
                    entries[2] = koreanEntry;
                    entries[3] = hongKongEntry;
                    entries[4] = taiwanEntry;
                    entries[5] = chineseEntry;
                    RootLocale defaultLocale = RootLocale.INSTANCE;
                    // The root entry for this key carries 138731 and 35.
                    entries[6] = new ResourceFileEntry(defaultLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            138731L, 35L);
                    Set allEntries = SetUtils.setOf(entries);
                    return new StringResourceKey(allEntries, "string:publish_reply_title");
                }
            // Builds string:subs_guide_ios_no_purchase_to_restore. The second values range from
            // 77, shared by the three zh entries, up to 117 for ja, with es at 101, ko at 97 and
            // root at 89.
            case 7:
                {
                    Set spanish = LocaleSets.of("es");
                    ResourceFileEntry spanishEntry = new ResourceFileEntry(spanish,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            168577L, 101L);
                    Set japanese = LocaleSets.of("ja");
                    // The ja first value here, 212763, is the largest of any entry in this
                    // supplier.
                    ResourceFileEntry japaneseEntry = new ResourceFileEntry(japanese,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            212763L, 117L);
                    Set korean = LocaleSets.of("ko");
                    ResourceFileEntry koreanEntry = new ResourceFileEntry(korean,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            167117L, 97L);
                    Set hongKong = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceFileEntry hongKongEntry = new ResourceFileEntry(hongKong,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            147534L, 77L);
                    Set taiwan = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceFileEntry taiwanEntry = new ResourceFileEntry(taiwan,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            148168L, 77L);
                    Set chinese = LocaleSets.of("zh");
                    ResourceFileEntry chineseEntry = new ResourceFileEntry(chinese,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            147630L, 77L);
                    ResourceFileEntry[] entries = new ResourceFileEntry[7];
                    entries[0] = spanishEntry;
                    entries[1] = japaneseEntry;
                    entries[2] = koreanEntry;
                    entries[3] = hongKongEntry;
                    entries[4] = taiwanEntry;
                    entries[5] = chineseEntry;
                    RootLocale defaultLocale = RootLocale.INSTANCE;
                    entries[6] = new ResourceFileEntry(defaultLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            155176L, 89L);
                    Set allEntries = SetUtils.setOf(entries);
                    return new StringResourceKey(allEntries, "string:subs_guide_ios_no_purchase_to_restore");
                }
            // Builds string:common_timeout_message. Six entries share 98 as the second value; only
            // ja differs, at 186.
            case 8:
                {
                    Set spanish = LocaleSets.of("es");
                    // First values in this block lie between 19932 for HK and 27451 for ja,
                    // smaller than in any other string case.
                    ResourceFileEntry spanishEntry = new ResourceFileEntry(spanish,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            22396L, 98L);
                    Set japanese = LocaleSets.of("ja");
                    ResourceFileEntry japaneseEntry = new ResourceFileEntry(japanese,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            27451L, 186L);
                    Set korean = LocaleSets.of("ko");
                    ResourceFileEntry koreanEntry = new ResourceFileEntry(korean,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            23048L, 98L);
                    Set hongKong = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceFileEntry hongKongEntry = new ResourceFileEntry(hongKong,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            19932L, 98L);
                    Set taiwan = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceFileEntry taiwanEntry = new ResourceFileEntry(taiwan,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            19984L, 98L);
                    Set chinese = LocaleSets.of("zh");
                    ResourceFileEntry chineseEntry = new ResourceFileEntry(chinese,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            19948L, 98L);
                    ResourceFileEntry[] entries = new ResourceFileEntry[7];
                    entries[0] = spanishEntry;
                    entries[1] = japaneseEntry;
                    entries[2] = koreanEntry;
                    entries[3] = hongKongEntry;
                    entries[4] = taiwanEntry;
                    entries[5] = chineseEntry;
                    RootLocale defaultLocale = RootLocale.INSTANCE;
                    entries[6] = new ResourceFileEntry(defaultLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            21208L, 98L);
                    // Apart from the key name and the numbers, this block is built identically to
                    // the other string cases.
                    Set allEntries = SetUtils.setOf(entries);
                    return new StringResourceKey(allEntries, "string:common_timeout_message");
                }
            // Builds a key whose name ends in escaped non-ASCII characters. Four entries, HK, TW,
            // zh and root, share 125 as the second value, against 165 for es, 217 for ja and 145
            // for ko.
            case 9:
                {
                    Set spanish = LocaleSets.of("es");
                    ResourceFileEntry spanishEntry = new ResourceFileEntry(spanish,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            52492L, 165L);
                    Set japanese = LocaleSets.of("ja");
                    ResourceFileEntry japaneseEntry = new ResourceFileEntry(japanese,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            69442L, 217L);
                    Set korean = LocaleSets.of("ko");
                    ResourceFileEntry koreanEntry = new ResourceFileEntry(korean,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            51552L, 145L);
                    Set hongKong = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceFileEntry hongKongEntry = new ResourceFileEntry(hongKong,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            45542L, 125L);
                    Set taiwan = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceFileEntry taiwanEntry = new ResourceFileEntry(taiwan,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            46104L, 125L);
                    Set chinese = LocaleSets.of("zh");
                    ResourceFileEntry chineseEntry = new ResourceFileEntry(chinese,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            45830L, 125L);
                    ResourceFileEntry[] entries = new ResourceFileEntry[7];
                    entries[0] = spanishEntry;
                    entries[1] = japaneseEntry;
                    entries[2] = koreanEntry;
                    entries[3] = hongKongEntry;
                    entries[4] = taiwanEntry;
                    entries[5] = chineseEntry;
                    RootLocale defaultLocale = RootLocale.INSTANCE;
                    entries[6] = new ResourceFileEntry(defaultLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            48771L, 125L);
                    Set allEntries = SetUtils.setOf(entries);
                    return new StringResourceKey(allEntries,
                            "string:config_scroll_pos_after_acquired_gap_summary_\u305e\u30fc\u307a\u3093");
                }
            // Builds string:debug_mode_canceled. es and ko share 63 as the second value, ja has
            // 83, and the other four share 55.
            case 10:
                {
                    Set spanish = LocaleSets.of("es");
                    ResourceFileEntry spanishEntry = new ResourceFileEntry(spanish,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            86623L, 63L);
                    Set japanese = LocaleSets.of("ja");
                    ResourceFileEntry japaneseEntry = new ResourceFileEntry(japanese,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            112264L, 83L);
                    Set korean = LocaleSets.of("ko");
                    ResourceFileEntry koreanEntry = new ResourceFileEntry(korean,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            83763L, 63L);
                    Set hongKong = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceFileEntry hongKongEntry = new ResourceFileEntry(hongKong,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            74592L, 55L);
                    Set taiwan = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceFileEntry taiwanEntry = new ResourceFileEntry(taiwan,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            75042L, 55L);
                    Set chinese = LocaleSets.of("zh");
                    // Plain zh's first value, 75025, sits just below TW's 75042, although it is
                    // listed after TW.
                    ResourceFileEntry chineseEntry = new ResourceFileEntry(chinese,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            75025L, 55L);
                    ResourceFileEntry[] entries = new ResourceFileEntry[7];
                    entries[0] = spanishEntry;
                    entries[1] = japaneseEntry;
                    entries[2] = koreanEntry;
                    entries[3] = hongKongEntry;
                    entries[4] = taiwanEntry;
                    entries[5] = chineseEntry;
                    RootLocale defaultLocale = RootLocale.INSTANCE;
                    entries[6] = new ResourceFileEntry(defaultLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            79417L, 55L);
                    Set allEntries = SetUtils.setOf(entries);
                    // This is the last string case; any higher $arity skips to the drawable branch
                    // below.
                    return new StringResourceKey(allEntries, "string:debug_mode_canceled");
                }
            // Reached for any $arity outside 0 to 10, including negative values.
            default:
                // Builds a DrawableResourceRef over a one-entry set for a PNG in a different
                // resource folder from the strings. The entry uses the RootLocale instance and -1
                // for both long values, which no string entry does.
                return new DrawableResourceRef(ImmutableSetHelper.of(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/logo_research512.png", -1L, -1L)), "drawable:logo_research512");
        }
    }
}
