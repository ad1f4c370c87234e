/*
 * Packs fourteen numbered results plus a default behind one Kotlin Function0 class, choosing among
 * them by the int given at construction. Selectors 0 to 4 and 13 call static methods of other
 * classes and return their results. Selectors 5 to 11 each build a new StringResourceKey from a
 * set of seven per-locale ResourceFileEntry objects and a "string:" name, and 12 builds a
 * DrawableResourceRef for a single drawable XML file. Any other value returns DefaultValue.VALUE.
 * Nothing is cached between calls, so selectors 5 to 12 allocate fresh objects on every invoke().
 */
package com.fennoria.core_fediverse.repository;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.pf_bsky.timeline.compose.BsPostItemKt;
import com.fennoria.pf_core.LazyColumnPagerFragment;
import com.fennoria.pf_fediverse.FragmentCoroutineRunnerExKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;

import holders.BooleanHolder;

import kotlin.jvm.functions.Function0;

import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;
import resources.DrawableResourceRef;
import qualifiers.LocaleSets;
import collections.RootLocale;
import collections.SetUtils;
import defaults.DefaultValue;
import defaults.HolderDefaults;

/**
 * Holds no state apart from its selector, so one instance can be invoked any number of times and
 * always takes the same branch. Results come back as plain Object, so callers must know which type
 * each selector yields.
 */
public final class DispatchingSupplier implements Function0 {
    public final int selector;

    /**
     * No range check is done: any int is accepted, and one outside 0 to 13, such as 14 or -1,
     * makes invoke() return DefaultValue.VALUE.
     */
    public DispatchingSupplier(int i) {
        this.selector = i;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        // Each case returns immediately, so no branch falls through into the next.
        switch (this.selector) {
            // Selectors 0 to 4 take no input and return the named static method's result
            // unchanged, so their type is whatever those methods declare.
            case 0:
                return MkyTrendRepository.loadFromApiMessage();
            case 1:
                return BsPostItemKt.noOpNoArgAlt();
            case 2:
                return LazyColumnPagerFragment.startRefreshMessage();
            case 3:
                return FragmentCoroutineRunnerExKt.misskeyStartMessage();
            case 4:
                return MstTimelineScreenListenerImpl.bookmarkButtonClickLabel();
            // Each key has seven entries: es, ja and ko via LocaleSets.forLanguage; zh with region
            // HK and zh with region TW as explicit two-qualifier sets; plain zh; and
            // RootLocale.INSTANCE for the unqualified values directory. Every entry points at a
            // strings.commonMain.cvr file and carries two long numbers that differ per locale and
            // per key, so they cannot be copied from another case.
            case 5:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 107059L, 164L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 137576L, 176L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 104695L, 164L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 92852L, 132L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 93314L, 132L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 93261L, 128L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 99001L, 148L)}), "string:label_mastodon_search_query_guide_notice");
            // Uses the same seven-entry layout as case 5. Only the key name after the set and each
            // entry's two numbers differ, so editing one locale's entry here leaves the other keys
            // untouched.
            case 6:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 128552L, 66L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 162458L, 62L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 125928L, 62L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 112305L, 54L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 112855L, 54L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 112533L, 46L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 118459L, 46L)}), "string:mute_reason_by_app");
            // Here the ja entry's second number is 45 while the other six carry 41, showing that
            // entries within one key need not share values.
            case 7:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 145873L, 41L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 184589L, 45L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 143813L, 41L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 128030L, 41L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 128592L, 41L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 128166L, 41L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 134526L, 41L)}), "string:publish_links_bluesky");
            // As in every string case, the set holds one entry per qualifier set, and zh-HK, zh-TW
            // and plain zh stay separate entries because their qualifier sets differ.
            case 8:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 168524L, 52L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 212710L, 52L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 167068L, 48L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 147481L, 52L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 148115L, 52L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 147577L, 52L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 155123L, 52L)}), "string:subs_guide_ios_monthly_price");
            // The numbers here are far lower than in cases 5 to 8, for example 22328 for es
            // against 107059 in case 5, so each case's values must stay with their own key.
            case 9:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 22328L, 35L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 27383L, 39L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 22984L, 35L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 19868L, 35L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 19920L, 35L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 19884L, 35L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 21144L, 35L)}), "string:common_remember");
            // Like the other string cases, nothing here is cached: invoking twice gives two
            // distinct StringResourceKey objects built from identical arguments.
            case 10:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 52293L, 91L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 69259L, 79L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 51349L, 83L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 45367L, 75L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 45929L, 75L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 45655L, 75L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 48584L, 79L)}), "string:config_scroll_pos_after_acquired_gap_bottom");
            // This is the last string case; its key name, like the others, is prefixed with
            // "string:", while case 12 uses "drawable:".
            case 11:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 86557L, 65L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 112178L, 85L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 83685L, 77L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 74534L, 57L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 74984L, 57L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 74967L, 57L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 79363L, 53L)}), "string:database_updating");
            // Unlike the string cases, this has one entry, for RootLocale.INSTANCE only, wrapped
            // by ga0.f instead of SetUtils.setOf. It points at an XML file under the
            // shared.domain.generated resources directory, with -1 in both number slots, and
            // yields a DrawableResourceRef.
            case 12:
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/bluesky_logomark.xml", -1L, -1L)), "drawable:bluesky_logomark");
            // Returns MenuActionType2.createLazyValue() as is. A new selector has to be added as
            // its own case before default, or it would reach the default branch.
            case 13:
                return MenuActionType2.createLazyValue();
            // Every selector not matched above, negatives and values from 14 up, lands here and
            // returns DefaultValue.VALUE.
            default:
                BooleanHolder holder = HolderDefaults.HOLDER;
                return DefaultValue.VALUE;
        }
    }
}
