/*
 * Builds, on demand, a zero-argument function value whose result depends only on the index fixed
 * at construction. invoke() dispatches on that index: indices 0 to 6 forward to a static method
 * elsewhere and return its result, index 7 always throws, and 8 to 13 plus every other index
 * assemble a StringResourceKey. Each such key pairs a resource name with seven ResourceFileEntry
 * items, one per locale variant of a strings file. The index is the only state, so the same
 * instance always takes the same branch, and nothing is cached: each call rebuilds its result.
 */
package com.fennoria.core_fediverse.util;

import com.fennoria.pf_bsky.chat.BsChatFragment;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl;
import com.fennoria.pf_bsky.timeline.presenter.SearchAroundPostsPresenter2;
import com.fennoria.pf_core.TabContentViewModel;
import com.fennoria.pf_fediverse.mky_channels.MkyChannelsFragment;
import com.fennoria.pf_fediverse.mky_trend.MkyTrendViewModel;

import java.util.Set;

import kotlin.jvm.functions.Function0;
import resource.LanguageQualifier;
import resource.LocaleQualifier;
import resource.RegionQualifier;
import resource.ResourceFileEntry;
import resource.StringResourceKey;
import collection.RootLocale;
import collection.SetUtils;
import locale.LocaleSets;

// index に応じた値を返す関数。8 以降と default は文字列リソースのキーを生成する。
public final class SwitchSupplier implements Function0 {
    /**
     * The sole state of the object, fixed for its lifetime. Values 0 to 13 select named cases, and
     * anything else, such as 14 or -1, falls through to the default branch.
     */
    public final int index;
    /**
     * Performs no range check. An out-of-range index is accepted here and later resolves to the
     * default string key instead of failing.
     */
    public SwitchSupplier(int index) { this.index = index; }
    @Override
    public final Object invoke() {
        // Each branch returns or throws on its own, so no case falls through to the next. Only the
        // default branch handles unlisted indices.
        switch (this.index) {
            // Cases 0 to 6 each forward to one static method and return its result unchanged.
            // There is no wrapping or null check, so whatever that method yields, null included,
            // reaches the caller directly.
            case 0: return MkyCoroutineRunner.getStartLogMessage();
            case 1: return BsChatFragment.provideValue();
            case 2: return BsTimelineScreenListenerImpl.showUserLikesLabel();
            case 3: return SearchAroundPostsPresenter2.repostCategoryLabel();
            case 4: return TabContentViewModel.startInitialLoaderScheduledMessage();
            case 5: return MkyChannelsFragment.provideValue();
            case 6: return MkyTrendViewModel.getRefreshStartLabel();
            // Index 7 never produces a value. Every invoke throws IllegalStateException with this
            // fixed message, and no state is touched beforehand, so a caller holding such an
            // instance sees the same exception on each call.
            case 7: throw new IllegalStateException("CompositionLocal LocalHostDefaultProvider not present");
            // Sets the pattern shared by every string-key branch. It builds seven entries in a
            // fixed order: es, ja, ko, zh-HK, zh-TW, zh, and root. Each entry pairs a locale
            // qualifier set with a strings file path and two long values, and only the numbers and
            // the key differ between branches.
            case 8: {
                // The locales variable is reassigned before each entry, and each entry takes its
                // set through a separate alias. Reassigning the variable only rebinds it, so an
                // entry built earlier keeps the set it was given.
                Set<LocaleQualifier> locales = LocaleSets.forLanguage("es");
                Set<LocaleQualifier> locales0line = locales;
                // For the es file here the two long values are 8742 and 127. Each entry carries
                // its own pair, and the pairs vary by file and by key.
                ResourceFileEntry item0 = new ResourceFileEntry(locales0line, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 8742L, 127L);
                locales = LocaleSets.forLanguage("ja");
                Set<LocaleQualifier> locales1line = locales;
                ResourceFileEntry item1 = new ResourceFileEntry(locales1line, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 11033L, 99L);
                locales = LocaleSets.forLanguage("ko");
                Set<LocaleQualifier> locales2line = locales;
                ResourceFileEntry item2 = new ResourceFileEntry(locales2line, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 8998L, 115L);
                // The Hong Kong variant is built explicitly from a language qualifier zh plus a
                // region qualifier HK rather than through LocaleSets.forLanguage. This matches the
                // values-zh-rHK directory in its path.
                locales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                Set<LocaleQualifier> locales3line = locales;
                ResourceFileEntry item3 = new ResourceFileEntry(locales3line, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 8030L, 91L);
                // Built the same way as the HK entry but with region TW. For this key both
                // regional files carry the same pair, 8030 and 91, yet they remain two separate
                // entries with different paths.
                locales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                Set<LocaleQualifier> locales4line = locales;
                ResourceFileEntry item4 = new ResourceFileEntry(locales4line, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 8030L, 91L);
                // The plain zh entry has only a language qualifier and points at values-zh, with
                // the pair 8026 and 91. It stays distinct from the two regional entries above.
                locales = LocaleSets.forLanguage("zh");
                Set<LocaleQualifier> locales5line = locales;
                ResourceFileEntry item5 = new ResourceFileEntry(locales5line, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 8026L, 91L);
                // The root entry uses the RootLocale singleton in place of a qualifier set and
                // points at the unsuffixed values directory.
                RootLocale locales6line = RootLocale.INSTANCE;
                ResourceFileEntry item6 = new ResourceFileEntry(locales6line, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 8886L, 99L);
                // Gathers all seven entries into one set through SetUtils.setOf. Each entry is a
                // newly constructed object.
                Set<ResourceFileEntry> allEntries = SetUtils.setOf(new ResourceFileEntry[]{item0, item1, item2, item3, item4, item5, item6});
                // The key is the resource name prefixed with "string:". Only this literal and the
                // numeric pairs change from branch to branch.
                String key = "string:bluepane_onboarding_page3_item1";
                // Returns a new StringResourceKey on every call. It combines the entry set with
                // the key, and nothing is read from the listed files at this point.
                return new StringResourceKey(allEntries, key);
            }
            // Index 9 repeats the layout for the key menu_move_to_bottom. Its es entry carries
            // 116201 and 43.
            case 9: {
                Set<LocaleQualifier> locales = LocaleSets.forLanguage("es");
                Set<LocaleQualifier> locales0line = locales;
                ResourceFileEntry item0 = new ResourceFileEntry(locales0line, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 116201L, 43L);
                locales = LocaleSets.forLanguage("ja");
                Set<LocaleQualifier> locales1line = locales;
                ResourceFileEntry item1 = new ResourceFileEntry(locales1line, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 148127L, 51L);
                locales = LocaleSets.forLanguage("ko");
                Set<LocaleQualifier> locales2line = locales;
                ResourceFileEntry item2 = new ResourceFileEntry(locales2line, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 113661L, 55L);
                locales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                Set<LocaleQualifier> locales3line = locales;
                // Unlike in case 8, the regional pairs differ here: zh-rHK has 101194 and zh-rTW
                // has 101676. This is why each entry keeps its own numbers and cannot borrow
                // another's.
                ResourceFileEntry item3 = new ResourceFileEntry(locales3line, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 101194L, 47L);
                locales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                Set<LocaleQualifier> locales4line = locales;
                ResourceFileEntry item4 = new ResourceFileEntry(locales4line, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 101676L, 47L);
                locales = LocaleSets.forLanguage("zh");
                Set<LocaleQualifier> locales5line = locales;
                ResourceFileEntry item5 = new ResourceFileEntry(locales5line, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 101476L, 47L);
                RootLocale locales6line = RootLocale.INSTANCE;
                ResourceFileEntry item6 = new ResourceFileEntry(locales6line, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 107392L, 47L);
                Set<ResourceFileEntry> allEntries = SetUtils.setOf(new ResourceFileEntry[]{item0, item1, item2, item3, item4, item5, item6});
                String key = "string:menu_move_to_bottom";
                return new StringResourceKey(allEntries, key);
            }
            // Index 10 follows the same layout for notification_new_reply_text_mastodon.
            case 10: {
                Set<LocaleQualifier> locales = LocaleSets.forLanguage("es");
                Set<LocaleQualifier> locales0line = locales;
                ResourceFileEntry item0 = new ResourceFileEntry(locales0line, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 133453L, 88L);
                locales = LocaleSets.forLanguage("ja");
                Set<LocaleQualifier> locales1line = locales;
                ResourceFileEntry item1 = new ResourceFileEntry(locales1line, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 169563L, 96L);
                locales = LocaleSets.forLanguage("ko");
                Set<LocaleQualifier> locales2line = locales;
                // The ko pair here is 131093 and 116, larger in its second value than the es pair
                // of 133453 and 88. The two values do not move together across files.
                ResourceFileEntry item2 = new ResourceFileEntry(locales2line, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 131093L, 116L);
                locales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                Set<LocaleQualifier> locales3line = locales;
                ResourceFileEntry item3 = new ResourceFileEntry(locales3line, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 116870L, 84L);
                locales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                Set<LocaleQualifier> locales4line = locales;
                ResourceFileEntry item4 = new ResourceFileEntry(locales4line, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 117444L, 84L);
                locales = LocaleSets.forLanguage("zh");
                Set<LocaleQualifier> locales5line = locales;
                ResourceFileEntry item5 = new ResourceFileEntry(locales5line, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 117050L, 84L);
                RootLocale locales6line = RootLocale.INSTANCE;
                // The root entry's pair for this key is 122948 and 80.
                ResourceFileEntry item6 = new ResourceFileEntry(locales6line, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 122948L, 80L);
                Set<ResourceFileEntry> allEntries = SetUtils.setOf(new ResourceFileEntry[]{item0, item1, item2, item3, item4, item5, item6});
                String key = "string:notification_new_reply_text_mastodon";
                return new StringResourceKey(allEntries, key);
            }
            // Index 11 builds the entries for rotate_right.
            case 11: {
                Set<LocaleQualifier> locales = LocaleSets.forLanguage("es");
                Set<LocaleQualifier> locales0line = locales;
                ResourceFileEntry item0 = new ResourceFileEntry(locales0line, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 160279L, 44L);
                locales = LocaleSets.forLanguage("ja");
                Set<LocaleQualifier> locales1line = locales;
                // The ja file's pair for this key is 202611 and 32, so the ja values are not
                // derived from the es ones.
                ResourceFileEntry item1 = new ResourceFileEntry(locales1line, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 202611L, 32L);
                locales = LocaleSets.forLanguage("ko");
                Set<LocaleQualifier> locales2line = locales;
                ResourceFileEntry item2 = new ResourceFileEntry(locales2line, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 158843L, 44L);
                locales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                Set<LocaleQualifier> locales3line = locales;
                ResourceFileEntry item3 = new ResourceFileEntry(locales3line, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 140432L, 36L);
                locales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                Set<LocaleQualifier> locales4line = locales;
                ResourceFileEntry item4 = new ResourceFileEntry(locales4line, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 141030L, 36L);
                locales = LocaleSets.forLanguage("zh");
                Set<LocaleQualifier> locales5line = locales;
                ResourceFileEntry item5 = new ResourceFileEntry(locales5line, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 140536L, 36L);
                RootLocale locales6line = RootLocale.INSTANCE;
                ResourceFileEntry item6 = new ResourceFileEntry(locales6line, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 147468L, 36L);
                Set<ResourceFileEntry> allEntries = SetUtils.setOf(new ResourceFileEntry[]{item0, item1, item2, item3, item4, item5, item6});
                String key = "string:rotate_right";
                return new StringResourceKey(allEntries, key);
            }
            // Index 12 builds the entries for trend_post_count, in the same seven-entry order.
            case 12: {
                Set<LocaleQualifier> locales = LocaleSets.forLanguage("es");
                Set<LocaleQualifier> locales0line = locales;
                ResourceFileEntry item0 = new ResourceFileEntry(locales0line, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 180362L, 40L);
                locales = LocaleSets.forLanguage("ja");
                Set<LocaleQualifier> locales1line = locales;
                ResourceFileEntry item1 = new ResourceFileEntry(locales1line, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 226020L, 44L);
                locales = LocaleSets.forLanguage("ko");
                Set<LocaleQualifier> locales2line = locales;
                ResourceFileEntry item2 = new ResourceFileEntry(locales2line, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 178746L, 40L);
                locales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                Set<LocaleQualifier> locales3line = locales;
                ResourceFileEntry item3 = new ResourceFileEntry(locales3line, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 157700L, 44L);
                locales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                Set<LocaleQualifier> locales4line = locales;
                // The zh-rTW pair is 158350 and 44, while zh-rHK below it in the list has 157700
                // and 44.
                ResourceFileEntry item4 = new ResourceFileEntry(locales4line, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 158350L, 44L);
                locales = LocaleSets.forLanguage("zh");
                Set<LocaleQualifier> locales5line = locales;
                ResourceFileEntry item5 = new ResourceFileEntry(locales5line, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 157796L, 44L);
                RootLocale locales6line = RootLocale.INSTANCE;
                ResourceFileEntry item6 = new ResourceFileEntry(locales6line, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 165894L, 40L);
                Set<ResourceFileEntry> allEntries = SetUtils.setOf(new ResourceFileEntry[]{item0, item1, item2, item3, item4, item5, item6});
                String key = "string:trend_post_count";
                return new StringResourceKey(allEntries, key);
            }
            // Index 13 is the last explicit case and builds the entries for
            // config_enable_pull_to_refresh_summary.
            case 13: {
                Set<LocaleQualifier> locales = LocaleSets.forLanguage("es");
                Set<LocaleQualifier> locales0line = locales;
                ResourceFileEntry item0 = new ResourceFileEntry(locales0line, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 33469L, 141L);
                locales = LocaleSets.forLanguage("ja");
                Set<LocaleQualifier> locales1line = locales;
                // For this key the ja pair is 42750 and 193, the largest second value among its
                // seven entries.
                ResourceFileEntry item1 = new ResourceFileEntry(locales1line, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 42750L, 193L);
                locales = LocaleSets.forLanguage("ko");
                Set<LocaleQualifier> locales2line = locales;
                ResourceFileEntry item2 = new ResourceFileEntry(locales2line, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 33737L, 137L);
                locales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                Set<LocaleQualifier> locales3line = locales;
                ResourceFileEntry item3 = new ResourceFileEntry(locales3line, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 29653L, 109L);
                locales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                Set<LocaleQualifier> locales4line = locales;
                // Here the zh-rTW second value is 117, while zh-rHK and plain zh both carry 109.
                ResourceFileEntry item4 = new ResourceFileEntry(locales4line, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 29705L, 117L);
                locales = LocaleSets.forLanguage("zh");
                Set<LocaleQualifier> locales5line = locales;
                ResourceFileEntry item5 = new ResourceFileEntry(locales5line, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 29503L, 109L);
                RootLocale locales6line = RootLocale.INSTANCE;
                ResourceFileEntry item6 = new ResourceFileEntry(locales6line, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 31475L, 125L);
                Set<ResourceFileEntry> allEntries = SetUtils.setOf(new ResourceFileEntry[]{item0, item1, item2, item3, item4, item5, item6});
                String key = "string:config_enable_pull_to_refresh_summary";
                return new StringResourceKey(allEntries, key);
            }
            // Reached for every index not matched above, for example 14, 100 or -1. All of them
            // return the config_tap_menu_add key, so an unexpected index yields this string key
            // rather than an error.
            default: {
                Set<LocaleQualifier> locales = LocaleSets.forLanguage("es");
                Set<LocaleQualifier> locales0line = locales;
                // The default branch's es pair is 67491 and 47, and its ja and ko entries reuse
                // the same second value of 47.
                ResourceFileEntry item0 = new ResourceFileEntry(locales0line, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 67491L, 47L);
                locales = LocaleSets.forLanguage("ja");
                Set<LocaleQualifier> locales1line = locales;
                ResourceFileEntry item1 = new ResourceFileEntry(locales1line, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 88601L, 47L);
                locales = LocaleSets.forLanguage("ko");
                Set<LocaleQualifier> locales2line = locales;
                ResourceFileEntry item2 = new ResourceFileEntry(locales2line, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 65375L, 47L);
                locales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                Set<LocaleQualifier> locales3line = locales;
                ResourceFileEntry item3 = new ResourceFileEntry(locales3line, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 58116L, 43L);
                locales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                Set<LocaleQualifier> locales4line = locales;
                ResourceFileEntry item4 = new ResourceFileEntry(locales4line, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 58514L, 43L);
                locales = LocaleSets.forLanguage("zh");
                Set<LocaleQualifier> locales5line = locales;
                ResourceFileEntry item5 = new ResourceFileEntry(locales5line, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 58585L, 43L);
                // As in the other branches, the root entry comes last and points at the unsuffixed
                // values file, here with the pair 61906 and 43.
                RootLocale locales6line = RootLocale.INSTANCE;
                ResourceFileEntry item6 = new ResourceFileEntry(locales6line, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 61906L, 43L);
                Set<ResourceFileEntry> allEntries = SetUtils.setOf(new ResourceFileEntry[]{item0, item1, item2, item3, item4, item5, item6});
                // This key is returned for every index outside 0 through 13.
                String key = "string:config_tap_menu_add";
                return new StringResourceKey(allEntries, key);
            }
        }
    }
}
