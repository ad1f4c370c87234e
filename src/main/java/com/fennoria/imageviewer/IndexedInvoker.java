/*
 * Packs sixteen unrelated zero-argument suppliers and a fallback into one class: a caller creates
 * an instance with a number and later calls invoke to get that number's value. The only field is
 * the final index set in the constructor, so a given instance always takes the same branch and can
 * be called any number of times. Most branches forward to a static getter in another module.
 * Indices 7 through 13 instead build a new StringResourceKey on each call, describing one string
 * resource across seven locale files. Indices outside 0 to 15 reach the serializer fallback.
 */
package com.fennoria.imageviewer;

import com.fennoria.core.api.crosspost.CrossPostRequest;
import com.fennoria.pf_bsky.profile.BsProfileScreenKt;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_core.lazy_column.LazyColumnFragmentDelegate;
import com.fennoria.pf_fediverse.mky_channels.presenter.MkyChannelLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_following_hashtags.MstFollowingHashtagsFragment;
import com.fennoria.tab_edit.compose.AddTabPresenter2;

import java.util.Set;

import jp.quasatro.util.ImageUtil;

import functions.NoArgFunction;

import torvanix.api.entity.ResultsV1;

import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

// Shared no-arg callback; the index selects which body runs.
public final class IndexedInvoker implements NoArgFunction {
    /**
     * Set once by the creator and never changed, it is the only state, so two instances with the
     * same index run the same branch.
     */
    public final int index;

    /**
     * No range check happens here; an unknown value is only noticed in invoke, where it quietly
     * selects the fallback branch instead of failing.
     */
    public IndexedInvoker(int n) {
        this.index = n;
    }

    /**
     * Returns Object because the branches produce unrelated types, so the caller must cast the
     * result to what its chosen index yields, for example a StringResourceKey for index 7.
     */
    @Override
    public final Object invoke() {
        // Each case returns directly, so no case falls through into another; renumbering cases
        // changes what a given index yields.
        switch (this.index) {
            // Indices 0 to 6 each call a static method with no arguments and pass its result back
            // unchanged, null included.
            case 0: {
                return ImageViewerFragment.getCreateEmptyLog();
            }
            case 1: {
                return BsProfileScreenKt.provideInitialState();
            }
            case 2: {
                return BsTimelineViewModel.getOpenLinkConfirmPresenter2();
            }
            case 3: {
                return LazyColumnFragmentDelegate.getToolbarReloadLog();
            }
            case 4: {
                return MkyChannelLongClickMenuPresenterKt.getMenuLogMessage();
            }
            case 5: {
                return MstFollowingHashtagsFragment.getReloadStartMessage();
            }
            case 6: {
                return AddTabPresenter2.initializedMessage();
            }
            case 7: {
                // Builds the key for event_log_information from seven entries: es, ja, ko, zh with
                // region HK, zh with region TW, plain zh, and the root locale. Each entry pairs a
                // qualifier set with the strings file in that locale's values folder and two
                // numeric arguments, which are copied as they stand and differ from file to file.
                return new StringResourceKey(collections.SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(locales.LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 96199L, 161L), new ResourceFileEntry(locales.LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 123784L, 181L), new ResourceFileEntry(locales.LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 93543L, 161L), new ResourceFileEntry(collections.SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 82944L, 161L), new ResourceFileEntry(collections.SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 83414L, 161L), new ResourceFileEntry(locales.LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 83361L, 161L), new ResourceFileEntry((Set<? extends LocaleQualifier>)collections.RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 88241L, 161L)}), "string:event_log_information");
            }
            case 8: {
                // Same seven-locale layout as index 7, here for menu_renote_to_channel; each
                // branch repeats its own list, so a locale added to one branch is not seen by the
                // others.
                return new StringResourceKey(collections.SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(locales.LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 118306L, 54L), new ResourceFileEntry(locales.LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 150960L, 70L), new ResourceFileEntry(locales.LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 115902L, 58L), new ResourceFileEntry(collections.SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 103203L, 50L), new ResourceFileEntry(collections.SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 103697L, 50L), new ResourceFileEntry(locales.LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 103497L, 50L), new ResourceFileEntry((Set<? extends LocaleQualifier>)collections.RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 109369L, 54L)}), "string:menu_renote_to_channel");
            }
            case 9: {
                // The region-specific Chinese entries use a two-qualifier set of language plus
                // region, while single-language entries come from LocaleSets.forLanguage; both are
                // sets of LocaleQualifier, the type ResourceFileEntry receives.
                return new StringResourceKey(collections.SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(locales.LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 138764L, 56L), new ResourceFileEntry(locales.LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 176174L, 56L), new ResourceFileEntry(locales.LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 136540L, 56L), new ResourceFileEntry(collections.SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 121893L, 44L), new ResourceFileEntry(collections.SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 122483L, 44L), new ResourceFileEntry(locales.LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 122073L, 44L), new ResourceFileEntry((Set<? extends LocaleQualifier>)collections.RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 127971L, 44L)}), "string:pinned_post_mastodon");
            }
            case 10: {
                // The root entry casts RootLocale.INSTANCE to a set of qualifiers, so that object
                // must keep implementing Set or this cast fails at runtime.
                return new StringResourceKey(collections.SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(locales.LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 14131L, 73L), new ResourceFileEntry(locales.LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 17542L, 101L), new ResourceFileEntry(locales.LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 14567L, 97L), new ResourceFileEntry(collections.SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 12695L, 61L), new ResourceFileEntry(collections.SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 12711L, 61L), new ResourceFileEntry(locales.LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 12695L, 61L), new ResourceFileEntry((Set<? extends LocaleQualifier>)collections.RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 13743L, 69L)}), "string:bs_too_many_reactions");
            }
            case 11: {
                // A new StringResourceKey and a new entry set are allocated on every invoke, so
                // repeated calls with this index give distinct objects built from the same
                // arguments.
                return new StringResourceKey(collections.SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(locales.LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 185230L, 87L), new ResourceFileEntry(locales.LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 231567L, 99L), new ResourceFileEntry(locales.LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 183762L, 83L), new ResourceFileEntry(collections.SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 161979L, 63L), new ResourceFileEntry(collections.SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 162714L, 63L), new ResourceFileEntry(locales.LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 162160L, 63L), new ResourceFileEntry((Set<? extends LocaleQualifier>)collections.RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 170617L, 67L)}), "string:twitter_error_no_more_posts");
            }
            case 12: {
                // The last argument is the resource identifier with a string: prefix; apart from
                // the numeric arguments, it is what tells branches 7 to 13 apart.
                return new StringResourceKey(collections.SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(locales.LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 39133L, 67L), new ResourceFileEntry(locales.LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 50494L, 67L), new ResourceFileEntry(locales.LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 39089L, 75L), new ResourceFileEntry(collections.SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 34393L, 59L), new ResourceFileEntry(collections.SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 34477L, 59L), new ResourceFileEntry(locales.LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 34239L, 59L), new ResourceFileEntry((Set<? extends LocaleQualifier>)collections.RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 36467L, 59L)}), "string:config_misskey_hide_renotes");
            }
            case 13: {
                // Key config_tweet_design_detail_R_X, the last of the resource branches; its
                // identifier is passed exactly as written.
                return new StringResourceKey(collections.SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(locales.LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 70941L, 90L), new ResourceFileEntry(locales.LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 92715L, 74L), new ResourceFileEntry(locales.LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 68665L, 78L), new ResourceFileEntry(collections.SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 61166L, 70L), new ResourceFileEntry(collections.SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 61540L, 70L), new ResourceFileEntry(locales.LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 61619L, 70L), new ResourceFileEntry((Set<? extends LocaleQualifier>)collections.RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 65044L, 70L)}), "string:config_tweet_design_detail_R_X");
            }
            case 14: {
                // Indices 14 and 15 go back to forwarding a static no-argument call and returning
                // its value unchanged.
                return ImageUtil.getLogMessage();
            }
            case 15: {
                return ResultsV1.b();
            }
        }
        // Reached for any index not in 0 to 15, negatives included; no case names this branch, so
        // an index meant for it and a mistaken index behave the same, with no error.
        return CrossPostRequest.draftSerializer();
    }
}
