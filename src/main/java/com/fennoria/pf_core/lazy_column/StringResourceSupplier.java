/*
 * Produces one of eleven results chosen by an int fixed at construction. Selectors 0 to 3 forward
 * to no-argument static methods in other classes, while 4 to 9 and every other value each build a
 * new StringResourceKey that names one string and lists the seven localized strings files it is
 * tied to. Nothing is cached, so each invoke for a key selector allocates fresh qualifier sets,
 * seven ResourceFileEntry objects and the key itself. The selector is final, so one instance
 * always takes the same branch.
 */
package com.fennoria.pf_core.lazy_column;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstHashtagSubMenuPresenterKt;
import com.fennoria.tab_edit.compose.AddTabPresenter2;

import collections.RootLocale;
import collections.SetUtils;

import kotlin.jvm.functions.Function0;

import java.util.Set;

import locale.LocaleSets;

import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

public final class StringResourceSupplier implements Function0 {
    /**
     * Picks the branch in invoke: 0 to 9 each have their own case, and any other int, negative or
     * above 9, falls to the default branch, so selector 10 and selector -1 return the same key.
     */
    public final int selector;

    /**
     * Accepts any int without checking it; an out-of-range selector is not rejected here and only
     * shows up as the default key when invoke runs.
     */
    public StringResourceSupplier(int selector) {
        this.selector = selector;
    }

    /**
     * Declared to return Object because the branches yield different types: whatever the four
     * forwarded static calls return for 0 to 3, and a StringResourceKey for every other selector,
     * so a caller must know which selector it built to use the result.
     */
    @Override // functions.NoArgFunction
    public final Object invoke() {
        // Cases 4 and up build a string resource key with one entry per locale's strings file.
        switch (this.selector) {
            // Selectors 0 to 3 each forward to one no-argument static method in another class and
            // return its result unchanged; they build no resource key and use no instance state
            // beyond the selector, so, for example, selector 2 returns exactly what
            // MstHashtagSubMenuPresenterKt.noOp() returns.
            case 0:
                return LazyColumnFragmentDelegate.getStopDoneLog();
            case 1:
                return MkyTimelineScreenListenerImpl.simpleLabelLabel();
            case 2:
                return MstHashtagSubMenuPresenterKt.noOp();
            case 3:
                return AddTabPresenter2.mainAccountNullMessage();
            // Selector 4 builds the key string:event_log_message_1_post_mastodon. The layout here
            // repeats in every later key branch: es, ja and ko entries, two region-qualified
            // Chinese entries, a plain zh entry and a root entry, each pairing a locale
            // description with the path of that locale's strings.commonMain.cvr file and two long
            // values.
            case 4:
                Set esLocales = LocaleSets.forLanguage("es");
                // The long pairs are not shared across entries: for this key es takes 96422 and
                // 61, ja takes 124027 and 61, and root takes 88452 and 49, so editing one entry's
                // numbers leaves every other entry unchanged.
                ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 96422L, 61L);
                Set jaLocales = LocaleSets.forLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 124027L, 61L);
                Set koLocales = LocaleSets.forLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 93766L, 61L);
                // Hong Kong and Taiwan Chinese are described by an explicit two-element qualifier
                // set, language zh plus region HK or TW, instead of LocaleSets.forLanguage, so
                // these entries carry a region and point at the values-zh-rHK and values-zh-rTW
                // folders.
                Set<? extends LocaleQualifier> zhHkQualifiers = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 83163L, 57L);
                Set<? extends LocaleQualifier> zhTwQualifiers = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 83633L, 57L);
                // The plain zh entry comes from LocaleSets.forLanguage("zh") with no region and
                // points at the values-zh folder, beside the two region-qualified entries; all
                // three Chinese entries are built separately and all go into the set.
                Set zhLocales = LocaleSets.forLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 83580L, 57L);
                // The last entry passes the RootLocale.INSTANCE object itself as its locale
                // argument rather than a set and points at the unqualified values folder, so each
                // key carries a root file alongside the six localized ones.
                RootLocale rootLocale = RootLocale.INSTANCE;
                // All seven entries go into one set through SetUtils.toSet, and that set plus the
                // name on the next line are the only arguments the returned StringResourceKey is
                // built from; a new set is built on every call.
                Set allEntries = SetUtils.toSet(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 88452L, 49L)});
                // As in every key branch, the name is the string: prefix followed by the resource
                // name, here event_log_message_1_post_mastodon.
                return new StringResourceKey(allEntries, "string:event_log_message_1_post_mastodon");
            // Selector 5 repeats the seven-entry layout for
            // string:menu_reply_to_other_post_bluesky; only the long pairs change, for example es
            // 118436 and 76, ja 151118 and 68, root 109487 and 64.
            case 5:
                Set esLocales2 = LocaleSets.forLanguage("es");
                ResourceFileEntry esEntry2 = new ResourceFileEntry(esLocales2, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 118436L, 76L);
                Set jaLocales2 = LocaleSets.forLanguage("ja");
                ResourceFileEntry jaEntry2 = new ResourceFileEntry(jaLocales2, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 151118L, 68L);
                Set koLocales2 = LocaleSets.forLanguage("ko");
                ResourceFileEntry koEntry2 = new ResourceFileEntry(koLocales2, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 116044L, 76L);
                Set<? extends LocaleQualifier> zhHkQualifiers2 = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry2 = new ResourceFileEntry(zhHkQualifiers2, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 103321L, 68L);
                Set<? extends LocaleQualifier> zhTwQualifiers2 = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry2 = new ResourceFileEntry(zhTwQualifiers2, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 103815L, 68L);
                Set zhLocales2 = LocaleSets.forLanguage("zh");
                ResourceFileEntry zhEntry2 = new ResourceFileEntry(zhLocales2, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 103615L, 68L);
                RootLocale rootLocale2 = RootLocale.INSTANCE;
                Set allEntries2 = SetUtils.toSet(new ResourceFileEntry[]{esEntry2, jaEntry2, koEntry2, zhHkEntry2, zhTwEntry2, zhEntry2, new ResourceFileEntry(rootLocale2, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 109487L, 64L)});
                return new StringResourceKey(allEntries2, "string:menu_reply_to_other_post_bluesky");
            // Selector 6 builds string:privacy_text with the same seven files; its second long
            // value varies by locale: 36 for es and ko, 44 for ja, 28 for the three Chinese
            // entries and 32 for root.
            case 6:
                Set esLocales3 = LocaleSets.forLanguage("es");
                ResourceFileEntry esEntry3 = new ResourceFileEntry(esLocales3, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 140333L, 36L);
                Set jaLocales3 = LocaleSets.forLanguage("ja");
                ResourceFileEntry jaEntry3 = new ResourceFileEntry(jaLocales3, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 178227L, 44L);
                Set koLocales3 = LocaleSets.forLanguage("ko");
                ResourceFileEntry koEntry3 = new ResourceFileEntry(koLocales3, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 138089L, 36L);
                Set<? extends LocaleQualifier> zhHkQualifiers3 = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry3 = new ResourceFileEntry(zhHkQualifiers3, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 123274L, 28L);
                Set<? extends LocaleQualifier> zhTwQualifiers3 = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry3 = new ResourceFileEntry(zhTwQualifiers3, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 123872L, 28L);
                Set zhLocales3 = LocaleSets.forLanguage("zh");
                ResourceFileEntry zhEntry3 = new ResourceFileEntry(zhLocales3, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 123458L, 28L);
                RootLocale rootLocale3 = RootLocale.INSTANCE;
                Set allEntries3 = SetUtils.toSet(new ResourceFileEntry[]{esEntry3, jaEntry3, koEntry3, zhHkEntry3, zhTwEntry3, zhEntry3, new ResourceFileEntry(rootLocale3, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 129404L, 32L)});
                return new StringResourceKey(allEntries3, "string:privacy_text");
            // Selector 7 builds string:bsky_quote_detached; its long values are the smallest in
            // the class, for example 14244 and 43 for es and 13852 and 39 for root.
            case 7:
                Set esLocales4 = LocaleSets.forLanguage("es");
                ResourceFileEntry esEntry4 = new ResourceFileEntry(esLocales4, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 14244L, 43L);
                Set jaLocales4 = LocaleSets.forLanguage("ja");
                ResourceFileEntry jaEntry4 = new ResourceFileEntry(jaLocales4, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 17711L, 67L);
                Set koLocales4 = LocaleSets.forLanguage("ko");
                ResourceFileEntry koEntry4 = new ResourceFileEntry(koLocales4, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 14704L, 51L);
                Set<? extends LocaleQualifier> zhHkQualifiers4 = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry4 = new ResourceFileEntry(zhHkQualifiers4, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 12796L, 39L);
                Set<? extends LocaleQualifier> zhTwQualifiers4 = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry4 = new ResourceFileEntry(zhTwQualifiers4, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 12812L, 39L);
                Set zhLocales4 = LocaleSets.forLanguage("zh");
                // For this key the zh entry takes the same pair, 12796 and 39, as the zh-rHK entry
                // above, although the two entries name different locale sets and files.
                ResourceFileEntry zhEntry4 = new ResourceFileEntry(zhLocales4, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 12796L, 39L);
                RootLocale rootLocale4 = RootLocale.INSTANCE;
                Set allEntries4 = SetUtils.toSet(new ResourceFileEntry[]{esEntry4, jaEntry4, koEntry4, zhHkEntry4, zhTwEntry4, zhEntry4, new ResourceFileEntry(rootLocale4, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 13852L, 39L)});
                return new StringResourceKey(allEntries4, "string:bsky_quote_detached");
            // Selector 8 builds string:twitter_error_resource_not_found with the largest long
            // values in the class, for example ja 232002 and 148 and root 170908 and 132.
            case 8:
                Set esLocales5 = LocaleSets.forLanguage("es");
                ResourceFileEntry esEntry5 = new ResourceFileEntry(esLocales5, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 185577L, 144L);
                Set jaLocales5 = LocaleSets.forLanguage("ja");
                ResourceFileEntry jaEntry5 = new ResourceFileEntry(jaLocales5, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 232002L, 148L);
                Set koLocales5 = LocaleSets.forLanguage("ko");
                ResourceFileEntry koEntry5 = new ResourceFileEntry(koLocales5, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 184109L, 120L);
                Set<? extends LocaleQualifier> zhHkQualifiers5 = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry5 = new ResourceFileEntry(zhHkQualifiers5, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 162262L, 76L);
                Set<? extends LocaleQualifier> zhTwQualifiers5 = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry5 = new ResourceFileEntry(zhTwQualifiers5, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 162997L, 76L);
                Set zhLocales5 = LocaleSets.forLanguage("zh");
                ResourceFileEntry zhEntry5 = new ResourceFileEntry(zhLocales5, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 162443L, 76L);
                RootLocale rootLocale5 = RootLocale.INSTANCE;
                Set allEntries5 = SetUtils.toSet(new ResourceFileEntry[]{esEntry5, jaEntry5, koEntry5, zhHkEntry5, zhTwEntry5, zhEntry5, new ResourceFileEntry(rootLocale5, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 170908L, 132L)});
                return new StringResourceKey(allEntries5, "string:twitter_error_resource_not_found");
            // Selector 9 builds string:config_misskey_timeline_hide_replies; six of its seven
            // entries take 60 as the second long value, while the ja entry takes 96.
            case 9:
                Set esLocales6 = LocaleSets.forLanguage("es");
                ResourceFileEntry esEntry6 = new ResourceFileEntry(esLocales6, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 39201L, 60L);
                Set jaLocales6 = LocaleSets.forLanguage("ja");
                ResourceFileEntry jaEntry6 = new ResourceFileEntry(jaLocales6, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 50562L, 96L);
                Set koLocales6 = LocaleSets.forLanguage("ko");
                ResourceFileEntry koEntry6 = new ResourceFileEntry(koLocales6, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 39165L, 60L);
                Set<? extends LocaleQualifier> zhHkQualifiers6 = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry6 = new ResourceFileEntry(zhHkQualifiers6, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 34453L, 60L);
                Set<? extends LocaleQualifier> zhTwQualifiers6 = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry6 = new ResourceFileEntry(zhTwQualifiers6, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 34537L, 60L);
                Set zhLocales6 = LocaleSets.forLanguage("zh");
                ResourceFileEntry zhEntry6 = new ResourceFileEntry(zhLocales6, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 34299L, 60L);
                RootLocale rootLocale6 = RootLocale.INSTANCE;
                Set allEntries6 = SetUtils.toSet(new ResourceFileEntry[]{esEntry6, jaEntry6, koEntry6, zhHkEntry6, zhTwEntry6, zhEntry6, new ResourceFileEntry(rootLocale6, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 36527L, 60L)});
                return new StringResourceKey(allEntries6, "string:config_misskey_timeline_hide_replies");
            // Every selector not matched above, such as 10, 42 or -1, reaches this branch and gets
            // the same key; an unlisted selector raises no error and yields this string's key.
            default:
                Set esLocales7 = LocaleSets.forLanguage("es");
                ResourceFileEntry esEntry7 = new ResourceFileEntry(esLocales7, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 71217L, 87L);
                Set jaLocales7 = LocaleSets.forLanguage("ja");
                ResourceFileEntry jaEntry7 = new ResourceFileEntry(jaLocales7, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 92979L, 91L);
                Set koLocales7 = LocaleSets.forLanguage("ko");
                ResourceFileEntry koEntry7 = new ResourceFileEntry(koLocales7, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 68913L, 87L);
                Set<? extends LocaleQualifier> zhHkQualifiers7 = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry7 = new ResourceFileEntry(zhHkQualifiers7, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 61394L, 83L);
                Set<? extends LocaleQualifier> zhTwQualifiers7 = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry7 = new ResourceFileEntry(zhTwQualifiers7, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 61768L, 83L);
                Set zhLocales7 = LocaleSets.forLanguage("zh");
                ResourceFileEntry zhEntry7 = new ResourceFileEntry(zhLocales7, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 61847L, 83L);
                RootLocale rootLocale7 = RootLocale.INSTANCE;
                Set allEntries7 = SetUtils.toSet(new ResourceFileEntry[]{esEntry7, jaEntry7, koEntry7, zhHkEntry7, zhTwEntry7, zhEntry7, new ResourceFileEntry(rootLocale7, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 65272L, 83L)});
                // The resource name ends in non-ASCII characters written as Unicode escapes, which
                // Java turns into the characters themselves, so the key text holds those
                // characters and not the escape sequences.
                return new StringResourceKey(allEntries7, "string:config_tweet_design_detail_\u305f\u3044\u307a\u3093");
        }
    }
}
