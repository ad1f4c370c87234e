/*
 * Supplies values lazily through one Function0 whose behaviour is fixed by an integer chosen at
 * construction. Each invoke call switches on that integer. The first five cases and the default
 * hand off to static methods on other classes. Seven cases each build a fresh StringResourceKey
 * that describes where one named string sits in every localized strings file, and one case builds
 * a DrawableResourceRef for a single XML drawable. Nothing is cached, so each call constructs new
 * key objects, and because the selector never changes after construction, one instance always
 * takes the same branch.
 */
package com.fennoria.core_bsky.presenter;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.custom_emoji_picker.EmojiColumnsDialogPresenter;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;
import com.fennoria.timeline_repository_bsky.merger.BlueskyUserPostsMerger;

import collections.RootLocale;
import collections.SetUtils;
import locale.LocaleSets;

import java.util.Set;

import kotlin.jvm.functions.Function0;
import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

/**
 * Uses the raw Function0 type, so invoke returns Object and each caller must cast the result to
 * whatever its chosen case produces, such as StringResourceKey for selectors 5 through 11 or
 * DrawableResourceRef for 12.
 */
public final class ComposeResourceProvider implements Function0 {
    /**
     * Branch index read by invoke and set once. Values 0 to 12 have their own cases, and any other
     * value, including negatives, reaches the default branch.
     */
    public final int selector;

    /**
     * Stores the given index without checking its range, so an out-of-range number is not rejected
     * here and only shows up later as the default result.
     */
    public ComposeResourceProvider(int i10) {
        this.selector = i10;
    }

    /**
     * Each call runs the chosen branch again, so for selectors 5 to 12 two calls give two distinct
     * objects that are built the same way.
     */
    @Override
    public final Object invoke() {
        // Example: new ComposeResourceProvider(9).invoke() lands on case 9 and returns the key
        // named string:common_clear, while selector 13 or -1 matches no case and falls to the
        // default.
        switch (this.selector) {
            // Cases 0 through 4 do no work here; each forwards to a static method on another class
            // and returns whatever it gives back, unchanged.
            case 0:
                return OpenBlueskyOfficialAppPresenter.installedStatusLogMessage();
            case 1:
                return EmojiColumnsDialogPresenter.noOpCallback();
            case 2:
                return MstTimelineScreenListenerImpl.mediaClickLabel();
            case 3:
                return MastodonPublishViewModel.emojiButtonLabel();
            case 4:
                return BlueskyUserPostsMerger.removingTopPinnedPostLogMessage();
            case 5:
                // Seven file entries, one per locale directory: es, ja, ko, zh-HK, zh-TW, plain zh
                // and the unqualified values directory. Each pairs a qualifier set with that
                // locale's strings file and two numbers specific to this key and file; the same
                // file carries different numbers in other cases.
                ResourceFileEntry resourceFileEntry = new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 106021L, 101L);
                ResourceFileEntry resourceFileEntry2 = new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 136654L, 105L);
                ResourceFileEntry resourceFileEntry3 = new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 103729L, 93L);
                // The zh-HK and zh-TW entries build a two-qualifier set of language plus region by
                // hand, plain zh uses LocaleSets.ofLanguage with only the language, and
                // RootLocale.INSTANCE marks the entry for the directory with no suffix. The last
                // argument names the resource, here
                // string:label_mastodon_search_query_guide_account.
                return new StringResourceKey(SetUtils.setOf(resourceFileEntry, resourceFileEntry2, resourceFileEntry3, new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 91962L, 93L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 92424L, 93L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 92367L, 93L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 98095L, 97L)), "string:label_mastodon_search_query_guide_account");
            case 6:
                // Same seven-directory layout as case 5 but with this key's own numbers. For
                // example, the es entry here carries 128034 and 68 where case 5's es entry carries
                // 106021 and 101, so the numbers cannot be swapped between cases.
                ResourceFileEntry resourceFileEntry4 = new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 128034L, 68L);
                ResourceFileEntry resourceFileEntry5 = new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 161780L, 88L);
                ResourceFileEntry resourceFileEntry6 = new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 125394L, 68L);
                return new StringResourceKey(SetUtils.setOf(resourceFileEntry4, resourceFileEntry5, resourceFileEntry6, new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 111827L, 68L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 112377L, 68L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 112055L, 68L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 117981L, 68L)), "string:mst_list_replies_policy_followed");
            case 7:
                // Builds the key for string:publish_quote_post_title. When a locale directory is
                // added, every string case here needs its own matching entry, or that key will
                // have no entry for the new locale.
                ResourceFileEntry resourceFileEntry7 = new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 149556L, 60L);
                ResourceFileEntry resourceFileEntry8 = new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 188728L, 48L);
                ResourceFileEntry resourceFileEntry9 = new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 147544L, 56L);
                return new StringResourceKey(SetUtils.setOf(resourceFileEntry7, resourceFileEntry8, resourceFileEntry9, new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 130933L, 48L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 131495L, 48L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 131069L, 48L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 137633L, 48L)), "string:publish_quote_post_title");
            case 8:
                // The root entry's second number is 46 while the zh-TW one is 54, so the second
                // value can differ between locales even for one key, and each locale's pair has to
                // be kept separately.
                ResourceFileEntry resourceFileEntry10 = new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 161541L, 50L);
                ResourceFileEntry resourceFileEntry11 = new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 204369L, 58L);
                ResourceFileEntry resourceFileEntry12 = new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 160065L, 54L);
                return new StringResourceKey(SetUtils.setOf(resourceFileEntry10, resourceFileEntry11, resourceFileEntry12, new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 141522L, 50L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 142124L, 54L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 141626L, 50L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 148606L, 46L)), "string:searching_user");
            case 9:
                // Key string:common_clear, built with the same seven entries in the same order as
                // the other string cases; only the numbers and the name differ.
                ResourceFileEntry resourceFileEntry13 = new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 21948L, 32L);
                ResourceFileEntry resourceFileEntry14 = new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 26975L, 32L);
                ResourceFileEntry resourceFileEntry15 = new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 22624L, 28L);
                return new StringResourceKey(SetUtils.setOf(resourceFileEntry13, resourceFileEntry14, resourceFileEntry15, new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 19564L, 28L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 19616L, 28L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 19580L, 28L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 20820L, 28L)), "string:common_clear");
            case 10:
                // The resource name passed last contains escaped non-ASCII characters. Keep it
                // exactly as written, because it is the name this StringResourceKey carries and
                // any edit changes that name.
                ResourceFileEntry resourceFileEntry16 = new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 51151L, 102L);
                ResourceFileEntry resourceFileEntry17 = new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 67721L, 98L);
                ResourceFileEntry resourceFileEntry18 = new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 50311L, 98L);
                return new StringResourceKey(SetUtils.setOf(resourceFileEntry16, resourceFileEntry17, resourceFileEntry18, new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 44361L, 102L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 44923L, 102L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 44649L, 102L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 47634L, 90L)), "string:config_save_record_count_for_timeline_\u305f\u3044\u307a\u3093");
            case 11:
                // Key string:custom_emoji_picker_activity_title. The ja entry is the only one here
                // whose second number, 86, differs from the 66 shared by the other six entries.
                ResourceFileEntry resourceFileEntry19 = new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 85674L, 66L);
                ResourceFileEntry resourceFileEntry20 = new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 111199L, 86L);
                ResourceFileEntry resourceFileEntry21 = new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 82850L, 66L);
                return new StringResourceKey(SetUtils.setOf(resourceFileEntry19, resourceFileEntry20, resourceFileEntry21, new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 73791L, 66L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 74241L, 66L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 74224L, 66L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 78564L, 66L)), "string:custom_emoji_picker_activity_title");
            case 12:
                // Unlike the string cases, this drawable uses a single root-only entry under a
                // different resources directory, with -1 for both numbers. The entry passes
                // through ga0.f before it reaches DrawableResourceRef, which is keyed
                // drawable:baseline_unfold_more_24.
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_unfold_more_24.xml", -1L, -1L)), "drawable:baseline_unfold_more_24");
            // Catches every selector outside 0 to 12 and delegates to MenuActionType2, so a wrong
            // index from a caller returns that result instead of throwing.
            default:
                return MenuActionType2.getImagePlaceholderSettingIcon();
        }
    }
}
