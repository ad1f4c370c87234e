/*
 * Acts as one Function0 whose invoke result depends on an index fixed at construction: indices 0
 * to 2 forward to static methods of other classes, 3 to 9 build a StringResourceKey for a named
 * string, and every other value builds a DrawableResourceRef. Each string key pairs a key name
 * with seven ResourceFileEntry values, one per locale folder, each pointing at that folder's
 * strings.commonMain.cvr file, in the order es, ja, ko, zh-HK, zh-TW, zh and the unqualified
 * values folder. Nothing is cached, so every invoke call builds new sets and a new key. Callers
 * get a plain Object and must know which type their chosen index yields.
 */
package com.fennoria.core_bsky.repository;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyAddFavoriteActionUseCase;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstFollowUnfollowUseCase;

import g2.LocaleSets;

import java.util.Set;

import kotlin.jvm.functions.Function0;
import vs.DrawableResourceRef;
import vs.LanguageQualifier;
import vs.LocaleQualifier;
import vs.RegionQualifier;
import vs.ResourceFileEntry;
import vs.StringResourceKey;

/**
 * Shared supplier whose result is selected by index: either a delegated value
 * or a compose resource with its per-locale file entries.
 */
public final class ComposeResourceSupplier implements Function0 {
    /**
     * Final and set only by the constructor, so one instance always takes the same branch of
     * invoke and yields the same kind of result on every call.
     */
    public final int index;

    /**
     * Accepts any int with no range check; an index such as 42 or -1 is not rejected and simply
     * reaches the default branch, producing the drawable reference.
     */
    public ComposeResourceSupplier(int index) {
        this.index = index;
    }

    /**
     * Returns Object because the interface is the raw Function0, so the runtime type depends on
     * index: index 4 gives a StringResourceKey named string:new_posts, while index 10 gives a
     * DrawableResourceRef.
     */
    @Override
    public final Object invoke() {
        // Every branch returns directly, so no case falls through into the next one.
        switch (this.index) {
            // The three delegating branches return whatever the called static method returns,
            // unchanged and unwrapped, so their result type comes from those methods rather than
            // from this class.
            case 0:
                return BsFileFeedGeneratorsRepository.saveApiResultDataBlock();
            case 1:
                return MkyAddFavoriteActionUseCase.invokeSuspendBlock();
            case 2:
                return MstFollowUnfollowUseCase.invokeSuspendBlock();
            // Seven entries: es, ja and ko use LocaleSets.forLanguage, zh-HK and zh-TW are each a
            // two-element set of a LanguageQualifier and a RegionQualifier, zh uses
            // LocaleSets.forLanguage again, and the last uses wp.RootLocale.INSTANCE for the
            // unqualified values folder. The two numbers differ from file to file, here 108442 and
            // 95 for es but 139055 and 115 for ja, so they cannot be copied from one locale to
            // another.
            case 3:
                Set searchQueryGuideItems = wp.SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 108442, 95), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 139055, 115), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 106034, 95), new ResourceFileEntry(wp.SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 94119, 95), new ResourceFileEntry(wp.SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 94585, 95), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 94524, 95), new ResourceFileEntry(wp.RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 100296, 95)});
                // The key passed with the entry set is the prefixed name
                // string:label_search_query_guide_to. Cases 4 to 9 repeat the same seven locale
                // paths in the same order and change only the per-entry numbers and this key.
                return new StringResourceKey(searchQueryGuideItems, "string:label_search_query_guide_to");
            case 4:
                // For new_posts the second number is 37 for ja against 29 for every other entry,
                // so each entry's numbers must be kept exactly as listed when editing.
                Set newPostsItems = wp.SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 129581, 29), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 163903, 37), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 126953, 29), new ResourceFileEntry(wp.SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 113222, 29), new ResourceFileEntry(wp.SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 113784, 29), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 113430, 29), new ResourceFileEntry(wp.RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 119348, 29)});
                return new StringResourceKey(newPostsItems, "string:new_posts");
            case 5:
                // Here the root entry's second number, 44, matches the three zh entries but not es
                // or ko at 52 or ja at 48, which again shows that the numbers belong to each file.
                Set selectVideoItems = wp.SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 151572, 52), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 190980, 48), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 149612, 52), new ResourceFileEntry(wp.SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 132541, 44), new ResourceFileEntry(wp.SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 133103, 44), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 132677, 44), new ResourceFileEntry(wp.RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 139365, 44)});
                return new StringResourceKey(selectVideoItems, "string:publish_select_video");
            case 6:
                Set uploadPluginItems = wp.SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 162398, 64), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 205330, 80), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 160854, 68), new ResourceFileEntry(wp.SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 142247, 52), new ResourceFileEntry(wp.SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 142853, 52), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 142351, 52), new ResourceFileEntry(wp.RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 149343, 56)});
                return new StringResourceKey(uploadPluginItems, "string:select_upload_plugin");
            case 7:
                // In this case the three zh entries share 99 while the root entry has 95, so the
                // root entry's values cannot be inferred from any single locale.
                Set accountOnTitleItems = wp.SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 23028, 91), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 28255, 155), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 23644, 107), new ResourceFileEntry(wp.SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 20476, 99), new ResourceFileEntry(wp.SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 20528, 99), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 20326, 99), new ResourceFileEntry(wp.RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 21728, 95)});
                return new StringResourceKey(accountOnTitleItems, "string:config_account_on_title_summary");
            case 8:
                Set scrollPosItems = wp.SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 53843, 155), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 70877, 215), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 52747, 147), new ResourceFileEntry(wp.SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 46447, 131), new ResourceFileEntry(wp.SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 47045, 131), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 46901, 131), new ResourceFileEntry(wp.RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 49866, 131)});
                // The key ends in Java Unicode escapes, so the string holds those non-ASCII
                // characters rather than the backslash sequences. A text search for this key
                // elsewhere may need the characters themselves.
                return new StringResourceKey(scrollPosItems, "string:config_scroll_pos_after_acquired_new_tweet_summary_\u305f\u3044\u307a\u3093");
            case 9:
                // As in case 7, the root entry differs from its neighbours: it has 38 against 42
                // for es, ko and the zh entries, and ja stands apart at 54.
                Set addEmojiItems = wp.SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 88197, 42), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 114094, 54), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 85461, 42), new ResourceFileEntry(wp.SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 75874, 42), new ResourceFileEntry(wp.SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 76324, 42), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 76307, 42), new ResourceFileEntry(wp.RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 80843, 38)});
                return new StringResourceKey(addEmojiItems, "string:deck_add_emoji");
            // Every index not matched above lands here, so an unexpected index silently yields
            // this drawable instead of failing. It builds a single entry with
            // wp.RootLocale.INSTANCE and -1 for both numbers, under the shared.domain resources
            // folder rather than public_resources, passes it to ga0.f, and wraps the result with
            // the drawable:baseline_shortcut_24 key.
            default:
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(wp.RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_shortcut_24.xml", -1, -1)), "drawable:baseline_shortcut_24");
        }
    }
}
