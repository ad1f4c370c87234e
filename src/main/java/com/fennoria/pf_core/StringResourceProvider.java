/*
 * Supplies one of twelve values on demand, chosen by an integer fixed when the instance is built.
 * Indices 0 to 3 forward to static methods elsewhere. Every other index builds a localized string
 * resource descriptor: seven file entries, one each for Spanish, Japanese, Korean, Hong Kong
 * Chinese, Taiwan Chinese, plain Chinese and a root default, wrapped with a typed key. Nothing is
 * cached, so every invoke call rebuilds the qualifier sets, entries and resource object from
 * scratch, and two calls on one instance return separate, equally built objects.
 */
package com.fennoria.pf_core;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_bsky.LegacyBlueskyPublishActivity;

import java.util.Set;

import kotlin.jvm.functions.Function0;

import locale.LocaleSets;
import collections.RootLocale;
import collections.SetUtils;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringArrayResource;
import resources.StringResourceKey;

/**
 * As a Function0 it can be passed wherever a no-argument supplier is expected, and its value is
 * produced only when invoke is called.
 */
public final class StringResourceProvider implements Function0 {
    /**
     * Read on every invoke to pick the branch. The values 0 to 10 select explicit cases, and any
     * other value, negative ones included, reaches the default branch. Being final, it makes an
     * instance always produce the same kind of value.
     */
    public final int caseIndex;

    /**
     * No range check is made, so an index outside 0 to 10 is accepted and later maps to the
     * default branch instead of failing.
     */
    public StringResourceProvider(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    /**
     * Declared to return Object because the branches yield unrelated types: whatever the four
     * delegated methods return, a StringArrayResource, or a StringResourceKey. A caller must cast
     * according to the index it constructed with.
     */
    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            // Indices 0 to 3 do no work of their own, so their result type and any side effects
            // belong entirely to the static methods they call.
            case 0:
                return PagerFragmentImpl.getPermissionNotNeededMessage();
            case 1:
                return MkyTimelineFragment2.describeDoReloadStart();
            case 2:
                return MstTimelineViewModel.getOpenByOtherAccountPresenter2();
            case 3:
                return LegacyBlueskyPublishActivity.describeSharingUnsupported();
            // Index 4 is the only branch that returns a StringArrayResource, and its key uses the
            // string-array: prefix where every other built key uses string:.
            case 4: {
                // Single-language qualifier sets come from LocaleSets.ofLanguage. The two regional
                // Chinese entries below instead build explicit language-plus-region sets with
                // SetUtils.of.
                Set esQualifiers = LocaleSets.ofLanguage("es");
                // Each entry pairs a qualifier set and the path of that locale's string file with
                // two long values passed through as they stand. Those values vary from branch to
                // branch and from locale to locale.
                ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 706L, 183L);
                Set jaQualifiers = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 910L, 163L);
                Set koQualifiers = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 742L, 175L);
                // A region appears in the directory name with an r prefix: language zh plus region
                // HK gives values-zh-rHK, and zh plus TW gives values-zh-rTW.
                Set zhHkQualifiers = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 678L, 191L);
                Set zhTwQualifiers = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 678L, 191L);
                // In this branch the three Chinese entries all carry the same pair, 678 and 191.
                // In later branches they differ (case 5 has 96869, 97343 and 97274), so no
                // branch's numbers can be taken as a pattern for another.
                Set zhQualifiers = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 678L, 191L);
                // The root entry uses RootLocale.INSTANCE in place of a language set and points at
                // the unsuffixed values directory. It is the only entry in each branch with no
                // language qualifier.
                ResourceFileEntry defaultEntry = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 658L, 175L);
                // The seven entries are gathered with SetUtils.of in the order es, ja, ko, zh-HK,
                // zh-TW, zh, root, and every branch below repeats that order.
                return new StringArrayResource(SetUtils.of(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry}), "string-array:config_notification_interval_entries");
            }
            // Indices 5 to 10 and the default share one shape: the same seven locales and paths in
            // the same order. They differ only in the two numbers per entry and in the string:
            // key, and each returns a StringResourceKey.
            case 5: {
                Set esQualifiers = LocaleSets.ofLanguage("es");
                // Numbers are independent per locale even within one key. Here Spanish has 111396
                // and 42, while Japanese below has 142766 and 46.
                ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 111396L, 42L);
                Set jaQualifiers = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 142766L, 46L);
                Set koQualifiers = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 108980L, 42L);
                Set zhHkQualifiers = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 96869L, 34L);
                Set zhTwQualifiers = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 97343L, 34L);
                Set zhQualifiers = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 97274L, 34L);
                ResourceFileEntry defaultEntry = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 103091L, 38L);
                // Returns a single-string key, unlike index 4. The branches that follow repeat
                // this construction with a different key and numbers.
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry}), "string:media_menu_preview");
            }
            // Index 6 shows that the second number is set per entry rather than per key. Japanese
            // has 64, while the other six entries all have 36.
            case 6: {
                Set esQualifiers = LocaleSets.ofLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 131133L, 36L);
                Set jaQualifiers = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 166295L, 64L);
                Set koQualifiers = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 128605L, 36L);
                Set zhHkQualifiers = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 114658L, 36L);
                Set zhTwQualifiers = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 115224L, 36L);
                Set zhQualifiers = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 114850L, 36L);
                ResourceFileEntry defaultEntry = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 120748L, 36L);
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry}), "string:no_lists_yet");
            }
            // Index 7 keeps the same seven-entry layout. Spanish uses a second number of 46,
            // Japanese and Korean 54, the three Chinese entries 38 and the root 42.
            case 7: {
                Set esQualifiers = LocaleSets.ofLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 146693L, 46L);
                Set jaQualifiers = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 185577L, 54L);
                Set koQualifiers = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 144629L, 54L);
                Set zhHkQualifiers = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 128738L, 38L);
                Set zhTwQualifiers = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 129300L, 38L);
                Set zhQualifiers = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 128874L, 38L);
                // The root entry's numbers, 135258 and 42, match none of the localized entries in
                // this branch.
                ResourceFileEntry defaultEntry = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 135258L, 42L);
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry}), "string:publish_movie_shot");
            }
            // Index 8 differs from index 7 only in its numbers and key. The three Chinese entries
            // all share 45 as their second number, while their first numbers differ.
            case 8: {
                Set esQualifiers = LocaleSets.ofLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 174288L, 41L);
                Set jaQualifiers = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 218930L, 69L);
                Set koQualifiers = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 172712L, 45L);
                Set zhHkQualifiers = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 152249L, 45L);
                Set zhTwQualifiers = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 152895L, 45L);
                Set zhQualifiers = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 152345L, 45L);
                ResourceFileEntry defaultEntry = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 160287L, 41L);
                // Like every branch from 5 onward, this one wraps a freshly built set of seven
                // entries and returns a new StringResourceKey on each call.
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry}), "string:theme_date_rt_taipane");
            }
            // Index 9 has the largest second numbers of any branch: 208 for Spanish, 280 for
            // Japanese and 144 for each Chinese entry.
            case 9: {
                Set esQualifiers = LocaleSets.ofLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 25808L, 208L);
                Set jaQualifiers = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 31775L, 280L);
                Set koQualifiers = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 26324L, 192L);
                Set zhHkQualifiers = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 22712L, 144L);
                Set zhTwQualifiers = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 22764L, 144L);
                Set zhQualifiers = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 22562L, 144L);
                ResourceFileEntry defaultEntry = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 24032L, 160L);
                // Returns the key for this branch, built the same way as the other single-string
                // branches.
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry}), "string:config_auto_switch_scrolling_summary");
            }
            // Index 10 follows the same layout. Plain zh has 142 as its second number, while zh-HK
            // and zh-TW have 146.
            case 10: {
                Set esQualifiers = LocaleSets.ofLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 58140L, 194L);
                Set jaQualifiers = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 76922L, 198L);
                Set koQualifiers = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 56680L, 158L);
                Set zhHkQualifiers = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 50085L, 146L);
                Set zhTwQualifiers = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 50691L, 146L);
                Set zhQualifiers = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 50546L, 142L);
                ResourceFileEntry defaultEntry = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 53699L, 138L);
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry}), "string:config_show_link_area_summary_ぞーぺん");
            }
            // Reached by index 11 and above and by any negative index, so no value of caseIndex
            // causes an exception. All of them return the destroy_block_message key built below.
            default: {
                Set esQualifiers = LocaleSets.ofLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 90767L, 45L);
                Set jaQualifiers = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 117112L, 93L);
                Set koQualifiers = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 87979L, 53L);
                Set zhHkQualifiers = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 78092L, 49L);
                Set zhTwQualifiers = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 78546L, 49L);
                Set zhQualifiers = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 78525L, 49L);
                ResourceFileEntry defaultEntry = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 83237L, 41L);
                // Returns the key for every index not matched above, built from the same seven
                // entries and order as the other branches.
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry}), "string:destroy_block_message");
            }
        }
    }
}
