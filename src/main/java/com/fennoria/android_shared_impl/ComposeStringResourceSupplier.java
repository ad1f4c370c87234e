/*
 * Supplies, on demand, the result of one of eight branches, picked by an integer set at
 * construction. For 0 that result comes from SharedUtilProviderImpl.initStartLogMessage(). For 1
 * through 6, and for every other integer, it is a StringResourceKey. Each key pairs a string id
 * with seven ResourceFileEntry objects, one for each strings.commonMain.cvr file: Spanish,
 * Japanese, Korean, Chinese for Hong Kong, Chinese for Taiwan, plain Chinese and the unqualified
 * root folder. The only state is the final classId, so an instance always takes the same branch.
 * Each invoke call builds its sets and entries anew.
 */
package com.fennoria.android_shared_impl;

import locales.LocaleSets;

import java.util.Set;

import functions.NoArgFunction;

import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;
import collections.RootLocale;
import collections.SetUtils;

// Builds the compose string resource for the given case, or the start log message for case 0
public final class ComposeStringResourceSupplier implements NoArgFunction {
    /**
     * Selects the branch that invoke takes. It is final and set once, so an instance is bound to
     * one result kind for life. Values 0 through 6 have their own cases, and any other value,
     * negative ones included, falls to the default branch.
     */
    public final int classId;

    /**
     * Stores the selector unchecked. Passing 7 or -1 is not rejected; it simply yields the default
     * key built at the end of invoke.
     */
    public ComposeStringResourceSupplier(int i10) {
        this.classId = i10;
    }

    /**
     * Declared as returning Object because the branches return different kinds. Case 0 hands back
     * whatever initStartLogMessage produces, while every other branch returns a StringResourceKey.
     * A caller must know which classId it built the supplier with before casting the result.
     */
    @Override
    public final Object invoke() {
        // Dispatch happens on every call rather than once in the constructor, so nothing is
        // precomputed or kept. Two calls on the same instance give equal inputs but distinct
        // objects.
        switch (this.classId) {
            case 0:
                // Delegates entirely and returns at once. None of the locale or resource-entry
                // construction below runs for this selector.
                return SharedUtilProviderImpl.initStartLogMessage();
            // The braces give each case its own scope, so every case can reuse the local names
            // allLocales and id without clashing with the other cases.
            case 1: {
                // Single-language qualifier sets come from LocaleSets.forLanguage. Only the
                // Chinese regional variants further down are built by hand from a language and a
                // region qualifier.
                Set esLocales7 = LocaleSets.forLanguage("es");
                // Each entry ties a qualifier set to a path and two long values, here 97094 and
                // 90. The same Spanish path appears in every case with different numbers, for
                // example 118997 and 76 in case 2. So within one file, the numbers, not the path,
                // are what set the entries of different keys apart.
                ResourceFileEntry file7Es = new ResourceFileEntry(
                        esLocales7,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        97094L,
                        90L
                );
                // The Japanese entry follows the same pattern as the Spanish one. Its numbers,
                // 124779 and 122, are larger than the Spanish 97094 and 90 for this same id.
                Set jaLocales8 = LocaleSets.forLanguage("ja");
                ResourceFileEntry file8Ja = new ResourceFileEntry(
                        jaLocales8,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        124779L,
                        122L
                );
                // The Korean entry for case 1 carries 94446 and 82. Each locale gets its own pair
                // even within a single key.
                Set koLocales9 = LocaleSets.forLanguage("ko");
                ResourceFileEntry file9Ko = new ResourceFileEntry(
                        koLocales9,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        94446L,
                        82L
                );
                // Hong Kong Chinese needs both a language and a region qualifier, so its set is
                // assembled directly with SetUtils.setOf instead of LocaleSets.forLanguage. That
                // is what gives it a separate entry alongside the plain zh one.
                Set localeSet10 = SetUtils.setOf(new LocaleQualifier[]{
                        new LanguageQualifier("zh"), new RegionQualifier("HK")
                });
                // The path names the values-zh-rHK folder to match the two-qualifier set built
                // just above. The qualifiers and the folder name must be kept in step when either
                // is edited.
                ResourceFileEntry file10Hk = new ResourceFileEntry(
                        localeSet10,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        83795L,
                        78L
                );
                // Taiwan Chinese is built the same way with region TW. It differs from the Hong
                // Kong set only in the region qualifier.
                Set localeSet11 = SetUtils.setOf(new LocaleQualifier[]{
                        new LanguageQualifier("zh"), new RegionQualifier("TW")
                });
                ResourceFileEntry file11Tw = new ResourceFileEntry(
                        localeSet11,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        84265L,
                        78L
                );
                // Plain Chinese, with no region, uses LocaleSets.forLanguage like es, ja and ko.
                // It sits beside the two regional zh entries rather than replacing them.
                Set zhLocales12 = LocaleSets.forLanguage("zh");
                ResourceFileEntry file12Zh = new ResourceFileEntry(
                        zhLocales12,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        84212L,
                        78L
                );
                // The root entry uses RootLocale.INSTANCE in the qualifier slot and points at the
                // unqualified values folder. Each key in this class includes it as the seventh
                // entry.
                ResourceFileEntry file13Root = new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        89060L,
                        82L
                );
                // Gathers all seven entries for one key. The same seven-entry shape, es, ja, ko,
                // zh-HK, zh-TW, zh and root, is repeated in every non-zero case, so adding a
                // locale means adding an entry to each of the seven builders.
                Set allLocales = SetUtils.setOf(file7Es, file8Ja, file9Ko, file10Hk, file11Tw, file12Zh, file13Root);
                // The id carries a string: prefix before the resource name. It is passed through
                // unchanged as the key's identifier alongside the entry set.
                String id = "string:event_log_message_new_posts_failed_misskey";
                // A new key is returned on each call; nothing is cached. For classId 1, for
                // example, it holds seven entries, with the Spanish one at 97094 and 90.
                return new StringResourceKey(allLocales, id);
            }
            // Same construction as case 1, only with different numbers per file and a different
            // id. For instance, the Japanese entry here is 151719 and 112, against 124779 and 122
            // in case 1.
            case 2: {
                Set esLocales14 = LocaleSets.forLanguage("es");
                ResourceFileEntry file14Es = new ResourceFileEntry(
                        esLocales14,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        118997L,
                        76L
                );
                Set jaLocales15 = LocaleSets.forLanguage("ja");
                ResourceFileEntry file15Ja = new ResourceFileEntry(
                        jaLocales15,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        151719L,
                        112L
                );
                Set koLocales16 = LocaleSets.forLanguage("ko");
                ResourceFileEntry file16Ko = new ResourceFileEntry(
                        koLocales16,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        116621L,
                        76L
                );
                Set localeSet17 = SetUtils.setOf(new LocaleQualifier[]{
                        new LanguageQualifier("zh"), new RegionQualifier("HK")
                });
                ResourceFileEntry file17Hk = new ResourceFileEntry(
                        localeSet17,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        103846L,
                        76L
                );
                Set localeSet18 = SetUtils.setOf(new LocaleQualifier[]{
                        new LanguageQualifier("zh"), new RegionQualifier("TW")
                });
                ResourceFileEntry file18Tw = new ResourceFileEntry(
                        localeSet18,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        104340L,
                        76L
                );
                Set zhLocales19 = LocaleSets.forLanguage("zh");
                ResourceFileEntry file19Zh = new ResourceFileEntry(
                        zhLocales19,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        104082L,
                        76L
                );
                ResourceFileEntry file20Root = new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        110000L,
                        76L
                );
                // Assembles the seven entries for the menu id. The set lists its entries in the
                // same order as case 1.
                Set allLocales = SetUtils.setOf(file14Es, file15Ja, file16Ko, file17Hk, file18Tw, file19Zh, file20Root);
                String id = "string:menu_retweet_boost_renote_repost";
                return new StringResourceKey(allLocales, id);
            }
            // For this case the second number is 53 for es, ja and root but 45 for ko and all
            // three Chinese entries. So the per-file pairs cannot be copied from one locale to
            // another.
            case 3: {
                Set esLocales21 = LocaleSets.forLanguage("es");
                ResourceFileEntry file21Es = new ResourceFileEntry(
                        esLocales21,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        140992L,
                        53L
                );
                Set jaLocales22 = LocaleSets.forLanguage("ja");
                ResourceFileEntry file22Ja = new ResourceFileEntry(
                        jaLocales22,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        179070L,
                        53L
                );
                Set koLocales23 = LocaleSets.forLanguage("ko");
                ResourceFileEntry file23Ko = new ResourceFileEntry(
                        koLocales23,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        138796L,
                        45L
                );
                Set localeSet24 = SetUtils.setOf(new LocaleQualifier[]{
                        new LanguageQualifier("zh"), new RegionQualifier("HK")
                });
                ResourceFileEntry file24Hk = new ResourceFileEntry(
                        localeSet24,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        123877L,
                        45L
                );
                Set localeSet25 = SetUtils.setOf(new LocaleQualifier[]{
                        new LanguageQualifier("zh"), new RegionQualifier("TW")
                });
                ResourceFileEntry file25Tw = new ResourceFileEntry(
                        localeSet25,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        124475L,
                        45L
                );
                Set zhLocales26 = LocaleSets.forLanguage("zh");
                ResourceFileEntry file26Zh = new ResourceFileEntry(
                        zhLocales26,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        124061L,
                        45L
                );
                ResourceFileEntry file27Root = new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        130011L,
                        53L
                );
                // Worked trace: new ComposeStringResourceSupplier(3).invoke() returns a key for
                // string:profile_edit_description_text whose Japanese entry holds 179070 and 53
                // and whose root entry holds 130011 and 53.
                Set allLocales = SetUtils.setOf(file21Es, file22Ja, file23Ko, file24Hk, file25Tw, file26Zh, file27Root);
                String id = "string:profile_edit_description_text";
                return new StringResourceKey(allLocales, id);
            }
            // Here the first numbers, for example 14784 for es, are much smaller than in the other
            // cases. Values are specific to each id and to each file.
            case 4: {
                Set esLocales28 = LocaleSets.forLanguage("es");
                ResourceFileEntry file28Es = new ResourceFileEntry(
                        esLocales28,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        14784L,
                        146L
                );
                Set jaLocales29 = LocaleSets.forLanguage("ja");
                ResourceFileEntry file29Ja = new ResourceFileEntry(
                        jaLocales29,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        18343L,
                        126L
                );
                Set koLocales30 = LocaleSets.forLanguage("ko");
                ResourceFileEntry file30Ko = new ResourceFileEntry(
                        koLocales30,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        15264L,
                        142L
                );
                Set localeSet31 = SetUtils.setOf(new LocaleQualifier[]{
                        new LanguageQualifier("zh"), new RegionQualifier("HK")
                });
                ResourceFileEntry file31Hk = new ResourceFileEntry(
                        localeSet31,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        13284L,
                        106L
                );
                Set localeSet32 = SetUtils.setOf(new LocaleQualifier[]{
                        new LanguageQualifier("zh"), new RegionQualifier("TW")
                });
                ResourceFileEntry file32Tw = new ResourceFileEntry(
                        localeSet32,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        13300L,
                        106L
                );
                Set zhLocales33 = LocaleSets.forLanguage("zh");
                // This plain Chinese entry repeats the Hong Kong pair exactly, 13284 and 106. It
                // is still a separate entry because its qualifier set has no region.
                ResourceFileEntry file33Zh = new ResourceFileEntry(
                        zhLocales33,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        13284L,
                        106L
                );
                ResourceFileEntry file34Root = new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        14336L,
                        106L
                );
                // Collects case 4's seven entries under the campaign id, in the same order used by
                // every other case.
                Set allLocales = SetUtils.setOf(file28Es, file29Ja, file30Ko, file31Hk, file32Tw, file33Zh, file34Root);
                String id = "string:campaign_already_ad_hiding";
                return new StringResourceKey(allLocales, id);
            }
            // Same seven-file layout. Here the second number is 41 for every locale except
            // Japanese, which has 69.
            case 5: {
                Set esLocales35 = LocaleSets.forLanguage("es");
                ResourceFileEntry file35Es = new ResourceFileEntry(
                        esLocales35,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        186277L,
                        41L
                );
                Set jaLocales36 = LocaleSets.forLanguage("ja");
                ResourceFileEntry file36Ja = new ResourceFileEntry(
                        jaLocales36,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        232922L,
                        69L
                );
                Set koLocales37 = LocaleSets.forLanguage("ko");
                ResourceFileEntry file37Ko = new ResourceFileEntry(
                        koLocales37,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        184845L,
                        41L
                );
                Set localeSet38 = SetUtils.setOf(new LocaleQualifier[]{
                        new LanguageQualifier("zh"), new RegionQualifier("HK")
                });
                ResourceFileEntry file38Hk = new ResourceFileEntry(
                        localeSet38,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        162850L,
                        41L
                );
                Set localeSet39 = SetUtils.setOf(new LocaleQualifier[]{
                        new LanguageQualifier("zh"), new RegionQualifier("TW")
                });
                ResourceFileEntry file39Tw = new ResourceFileEntry(
                        localeSet39,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        163589L,
                        41L
                );
                Set zhLocales40 = LocaleSets.forLanguage("zh");
                ResourceFileEntry file40Zh = new ResourceFileEntry(
                        zhLocales40,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        163031L,
                        41L
                );
                ResourceFileEntry file41Root = new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        171568L,
                        41L
                );
                Set allLocales = SetUtils.setOf(file35Es, file36Ja, file37Ko, file38Hk, file39Tw, file40Zh, file41Root);
                String id = "string:unpinned_post";
                return new StringResourceKey(allLocales, id);
            }
            // Japanese again carries the widest second number in this case, 316 against 116 to 144
            // elsewhere.
            case 6: {
                Set esLocales42 = LocaleSets.forLanguage("es");
                ResourceFileEntry file42Es = new ResourceFileEntry(
                        esLocales42,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        39569L,
                        144L
                );
                Set jaLocales43 = LocaleSets.forLanguage("ja");
                ResourceFileEntry file43Ja = new ResourceFileEntry(
                        jaLocales43,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        51971L,
                        316L
                );
                Set koLocales44 = LocaleSets.forLanguage("ko");
                ResourceFileEntry file44Ko = new ResourceFileEntry(
                        koLocales44,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        39509L,
                        124L
                );
                Set localeSet45 = SetUtils.setOf(new LocaleQualifier[]{
                        new LanguageQualifier("zh"), new RegionQualifier("HK")
                });
                ResourceFileEntry file45Hk = new ResourceFileEntry(
                        localeSet45,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        34793L,
                        116L
                );
                Set localeSet46 = SetUtils.setOf(new LocaleQualifier[]{
                        new LanguageQualifier("zh"), new RegionQualifier("TW")
                });
                ResourceFileEntry file46Tw = new ResourceFileEntry(
                        localeSet46,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        34877L,
                        116L
                );
                Set zhLocales47 = LocaleSets.forLanguage("zh");
                ResourceFileEntry file47Zh = new ResourceFileEntry(
                        zhLocales47,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        34639L,
                        116L
                );
                ResourceFileEntry file48Root = new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        37484L,
                        116L
                );
                Set allLocales = SetUtils.setOf(file42Es, file43Ja, file44Ko, file45Hk, file46Tw, file47Zh, file48Root);
                // The id ends in non-ASCII characters and is kept exactly as written. Any edit to
                // it produces a different key string.
                String id = "string:config_multi_photo_size_summary_ぞーぺん";
                return new StringResourceKey(allLocales, id);
            }
            // Catches every classId not matched above, not just 7. A mistyped selector, such as 8
            // or -3, silently yields this key rather than an error.
            default: {
                Set esLocales49 = LocaleSets.forLanguage("es");
                ResourceFileEntry file49Es = new ResourceFileEntry(
                        esLocales49,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        72147L,
                        119L
                );
                Set jaLocales50 = LocaleSets.forLanguage("ja");
                ResourceFileEntry file50Ja = new ResourceFileEntry(
                        jaLocales50,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        94401L,
                        327L
                );
                Set koLocales51 = LocaleSets.forLanguage("ko");
                ResourceFileEntry file51Ko = new ResourceFileEntry(
                        koLocales51,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        69755L,
                        103L
                );
                // Same hand-built Hong Kong qualifier set as in the numbered cases; only the
                // numbers in the entry that follows differ.
                Set localeSet52 = SetUtils.setOf(new LocaleQualifier[]{
                        new LanguageQualifier("zh"), new RegionQualifier("HK")
                });
                ResourceFileEntry file52Hk = new ResourceFileEntry(
                        localeSet52,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        62156L,
                        95L
                );
                Set localeSet53 = SetUtils.setOf(new LocaleQualifier[]{
                        new LanguageQualifier("zh"), new RegionQualifier("TW")
                });
                ResourceFileEntry file53Tw = new ResourceFileEntry(
                        localeSet53,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        62530L,
                        95L
                );
                Set zhLocales54 = LocaleSets.forLanguage("zh");
                ResourceFileEntry file54Zh = new ResourceFileEntry(
                        zhLocales54,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        62609L,
                        95L
                );
                // In this branch the root entry's second number, 115, differs from the Chinese
                // entries' 95.
                ResourceFileEntry file55Root = new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        66074L,
                        115L
                );
                // Collects the default branch's seven entries in the shared order.
                Set allLocales = SetUtils.setOf(file49Es, file50Ja, file51Ko, file52Hk, file53Tw, file54Zh, file55Root);
                // Like the case 6 id, this one ends in non-ASCII characters that must be kept
                // exactly as written. Any classId outside 0 through 6 returns a key with this id.
                String id = "string:config_tweet_get_limit_summary_ついぺん";
                return new StringResourceKey(allLocales, id);
            }
        }
    }
}
