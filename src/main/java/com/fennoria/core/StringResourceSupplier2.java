/*
 * Maps a fixed integer variant to a value produced on demand through the raw Kotlin Function0
 * interface. Variants 0 to 2 hand off to static methods on other classes and return their results
 * unchanged. Variants 3 to 8, and every other value, each build a StringResourceKey that names one
 * string identifier together with seven ResourceFileEntry records: one per localized strings file
 * plus the unqualified default file. The variant is set once in the constructor and only read by
 * invoke, so one instance always takes the same branch. Each call constructs fresh objects.
 */
package com.fennoria.core;

import com.fennoria.pf_core.lazy_column.LazyColumnFragmentDelegate;
import com.fennoria.pf_fediverse.mst_following_hashtags.MstFollowingHashtagsFragment;

import java.util.Set;

import locales.LocaleSets;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;
import collections.RootLocale;
import collections.SetUtils;
import kotlin.jvm.functions.Function0;

/**
 * Instances differ only by their variant, so a caller picks the behaviour when it constructs the
 * object. For example, new StringResourceSupplier2(5) yields the key for string:privacy_public
 * every time invoke runs.
 */
public final class StringResourceSupplier2 implements Function0 {
    /**
     * Selector read by the switch in invoke. Values 0 through 8 have their own branches, and
     * anything else, including negative numbers, falls to the default branch. The field is public
     * and final, so callers can read it but cannot change it after construction.
     */
    public final int variant;

    /**
     * No range check is made here, so an out-of-range variant is accepted and only takes effect
     * when invoke reaches the default branch.
     */
    public StringResourceSupplier2(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Each branch returns directly, so no branch falls through to the next. The result is
        // typed Object because Function0 is used raw, leaving callers to cast to what the chosen
        // variant produces, which is a StringResourceKey for variant 3 and above.
        switch (variant) {
            // Variants 0 to 2 do no work of their own: they return whatever the named static
            // method returns, so their result type and any side effects come entirely from those
            // methods.
            case 0:
                return EventBus2.clearRestartRequestedAtEventMessage();
            case 1:
                return LazyColumnFragmentDelegate.getRestoreDbLoadStateLog();
            case 2:
                return MstFollowingHashtagsFragment.getCreateStartMessage();
            // Builds the key for string:event_log_message_1_post_bluesky. Every later branch
            // repeats this seven-entry pattern: a locale qualifier set, the strings file for that
            // locale under a values folder with the matching suffix, and two long values tied to
            // this string in that file.
            case 3: {
                // The Spanish, Japanese and Korean entries get their qualifier set from
                // LocaleSets.ofLanguage with a bare language code, so they carry no region.
                Set esLocales = LocaleSets.ofLanguage("es");
                // The two long values change for the same path from branch to branch. For example,
                // this Spanish file gets 96361 and 60 here but 118389 and 46 for menu_reply_all,
                // so each pair belongs to one string and cannot be copied between branches.
                ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 96361L, 60L);
                Set jaLocales = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 123966L, 60L);
                Set koLocales = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 93705L, 60L);
                // Hong Kong and Taiwan Chinese need a region as well as the language. Their sets
                // are therefore assembled by hand from a LanguageQualifier and a RegionQualifier,
                // matching the values-zh-rHK and values-zh-rTW folder names.
                Set zhHkLocales = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 83106L, 56L);
                Set zhTwLocales = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 83576L, 56L);
                // Plain Chinese uses only the language qualifier and points at values-zh, which
                // keeps it distinct from the two region-qualified Chinese entries above it.
                Set zhLocales = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 83523L, 56L);
                // The unqualified values folder is paired with RootLocale.INSTANCE instead of a
                // qualifier set, making it the one entry with no language or region attached.
                ResourceFileEntry defaultEntry = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 88403L, 48L);
                // All seven entries are gathered with SetUtils.of. Leaving one out would remove
                // that locale's file from the returned key.
                Set allLocales = SetUtils.of(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry});
                // The identifier keeps its string: prefix, and the returned key pairs it with the
                // entry set just built.
                return new StringResourceKey(allLocales, "string:event_log_message_1_post_bluesky");
            }
            // Key for string:menu_reply_all, with the same layout as the previous branch. Only the
            // long values and the identifier change; the paths and qualifiers are identical.
            case 4: {
                Set esLocales = LocaleSets.ofLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 118389L, 46L);
                Set jaLocales = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 151067L, 50L);
                Set koLocales = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 115993L, 50L);
                Set zhHkLocales = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 103282L, 38L);
                Set zhTwLocales = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 103776L, 38L);
                Set zhLocales = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 103576L, 38L);
                ResourceFileEntry defaultEntry = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 109452L, 34L);
                Set allLocales = SetUtils.of(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry});
                return new StringResourceKey(allLocales, "string:menu_reply_all");
            }
            // Key for string:privacy_public. Here the second long value is 34 for Spanish and 30
            // for every other file, while the first value still differs for each file.
            case 5: {
                Set esLocales = LocaleSets.ofLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 140298L, 34L);
                Set jaLocales = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 178196L, 30L);
                Set koLocales = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 138058L, 30L);
                Set zhHkLocales = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 123243L, 30L);
                Set zhTwLocales = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 123841L, 30L);
                Set zhLocales = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 123427L, 30L);
                ResourceFileEntry defaultEntry = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 129373L, 30L);
                Set allLocales = SetUtils.of(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry});
                return new StringResourceKey(allLocales, "string:privacy_public");
            }
            // Key for string:bsky_quote_blocked. The zh-HK and plain zh entries both carry 12757
            // and 38 even though they name different files, so equal pairs can occur; the entries
            // are still told apart by their paths and qualifiers.
            case 6: {
                Set esLocales = LocaleSets.ofLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 14205L, 38L);
                Set jaLocales = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 17644L, 66L);
                Set koLocales = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 14665L, 38L);
                Set zhHkLocales = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 12757L, 38L);
                Set zhTwLocales = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 12773L, 38L);
                Set zhLocales = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 12757L, 38L);
                ResourceFileEntry defaultEntry = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 13813L, 38L);
                Set allLocales = SetUtils.of(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry});
                return new StringResourceKey(allLocales, "string:bsky_quote_blocked");
            }
            // Key for string:title_activity_subscription_guide, built the same way as the branches
            // above with its own long values per file.
            case 7: {
                Set esLocales = LocaleSets.ofLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 178626L, 77L);
                Set jaLocales = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 224040L, 93L);
                Set koLocales = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 177090L, 81L);
                Set zhHkLocales = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 156219L, 61L);
                Set zhTwLocales = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 156869L, 61L);
                Set zhLocales = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 156315L, 61L);
                ResourceFileEntry defaultEntry = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 164349L, 73L);
                Set allLocales = SetUtils.of(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry});
                return new StringResourceKey(allLocales, "string:title_activity_subscription_guide");
            }
            // Key for string:config_misskey_hide_renotes_desc. As in every branch, each call
            // builds new qualifier sets and entries, so nothing is reused between calls.
            case 8: {
                Set esLocales = LocaleSets.ofLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 39024L, 108L);
                Set jaLocales = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 50349L, 144L);
                Set koLocales = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 38964L, 124L);
                Set zhHkLocales = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 34296L, 96L);
                Set zhTwLocales = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 34380L, 96L);
                Set zhLocales = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 34146L, 92L);
                ResourceFileEntry defaultEntry = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 36354L, 112L);
                Set allLocales = SetUtils.of(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry});
                return new StringResourceKey(allLocales, "string:config_misskey_hide_renotes_desc");
            }
            // Any variant outside 0 to 8, such as 9 or -1, lands here and gets the key whose
            // identifier is given on the last line of this branch.
            default: {
                Set esLocales = LocaleSets.ofLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 71117L, 99L);
                Set jaLocales = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 92879L, 99L);
                Set koLocales = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 68825L, 87L);
                Set zhHkLocales = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 61314L, 79L);
                Set zhTwLocales = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 61688L, 79L);
                Set zhLocales = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 61767L, 79L);
                ResourceFileEntry defaultEntry = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 65192L, 79L);
                Set allLocales = SetUtils.of(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry});
                // The identifier contains non-ASCII characters and is passed exactly as written,
                // so anything matched against it must use the same characters.
                return new StringResourceKey(allLocales, "string:config_tweet_design_detail_ぞーぺん");
            }
        }
    }
}
