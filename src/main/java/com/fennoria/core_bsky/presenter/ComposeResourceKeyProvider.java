/*
 * Acts as a zero-argument function whose integer selector, fixed at construction, picks one of
 * twelve outcomes when invoke() runs. Kinds 0, 1 and 2 hand off to static accessors in other
 * presenters and utilities. Kinds 3 through 9 each build a string resource key from seven entries,
 * six qualified by locale and one for the root locale, all pointing into per-locale strings files.
 * Kind 10 builds a drawable reference with a single root entry, and any other value falls back to
 * a menu icon accessor. Nothing is cached, so each call builds new qualifier sets, entries and
 * keys.
 */
package com.fennoria.core_bsky.presenter;

import com.google.android.gms.internal.ads.ImmutableSetHelper;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.pf_core.util.FragmentCoroutineRunner;
import com.fennoria.publish_common.preview.PublishSequenceDialogPresenter;

import locale.LocaleSets;

import java.util.Set;

import kotlin.jvm.functions.Function0;
import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import collections.RootLocale;
import collections.SetUtils;

/**
 * Implements the raw Function0, so no type argument limits what invoke() may return.
 */
public final class ComposeResourceKeyProvider implements Function0 {

    // Selects which value invoke() produces.
    public final int kind;

    /**
     * Stores the selector without validating it; any int is accepted because invoke() sends values
     * outside 0 to 10, negatives included, to the default branch instead of failing.
     */
    public ComposeResourceKeyProvider(int kind) {
        this.kind = kind;
    }

    /**
     * The return type is Object, so callers must cast, and the runtime type depends on kind: a
     * StringResourceKey for 3 to 9, a DrawableResourceRef for 10, and whatever the accessors
     * return for the other branches.
     */
    @Override
    public final Object invoke() {
        // Because kind is final, a given instance takes the same branch on every call; different
        // values come from separate instances.
        switch (this.kind) {
            // Kind 0 leaves the content entirely to OpenBlueskyOfficialAppPresenter and passes its
            // result through untouched.
            case 0:
                return OpenBlueskyOfficialAppPresenter.notInstalledStatusLogMessage();
            // Kind 1 is the only branch that reaches into FragmentCoroutineRunner, and it returns
            // that accessor's value directly.
            case 1:
                return FragmentCoroutineRunner.getDoneMessage();
            // Kind 2 returns whatever PublishSequenceDialogPresenter.emptyShowCallback() produces;
            // unlike kinds 3 to 10, this branch builds no resource object.
            case 2:
                return PublishSequenceDialogPresenter.emptyShowCallback();
            // Kind 3 yields string:label_mastodon_search_query_guide_account_url. Kinds 3 to 9 all
            // share this layout of es, ja, ko, zh-HK, zh-TW, zh and root entries over the same
            // seven file paths, and they differ only in the two long values per file and in the
            // key name.
            case 3:
                // Region-free languages take their qualifier set from LocaleSets.forLanguage,
                // while the regional Chinese variants below combine a language qualifier and a
                // region qualifier by hand.
                Set aSet = LocaleSets.forLanguage("es");
                // Each entry pairs a qualifier set with a path under composeResources and two long
                // values tied to that file and key. For example, Spanish carries 105903 and 117
                // here but 128103 and 52 in kind 4, so the values cannot be copied between
                // branches.
                ResourceFileEntry resourceFileEntry = new ResourceFileEntry(aSet, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 105903L, 117L);
                Set aSet2 = LocaleSets.forLanguage("ja");
                ResourceFileEntry resourceFileEntry2 = new ResourceFileEntry(aSet2, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 136532L, 121L);
                Set aSet3 = LocaleSets.forLanguage("ko");
                ResourceFileEntry resourceFileEntry3 = new ResourceFileEntry(aSet3, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 103619L, 109L);
                // Hong Kong Chinese needs language zh and region HK in one set, which mirrors the
                // values-zh-rHK directory and keeps it separate from the plain zh entry.
                LanguageQualifier languageQualifier = new LanguageQualifier("zh");
                RegionQualifier regionQualifier = new RegionQualifier("HK");
                Set hkSet = SetUtils.setOf(languageQualifier, regionQualifier);
                ResourceFileEntry resourceFileEntry4 = new ResourceFileEntry(hkSet, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 91852L, 109L);
                // Taiwan Chinese repeats the two-qualifier pattern with region TW, building new
                // qualifier objects instead of reusing the ones from the HK entry.
                LanguageQualifier languageQualifier2 = new LanguageQualifier("zh");
                RegionQualifier regionQualifier2 = new RegionQualifier("TW");
                Set twSet = SetUtils.setOf(languageQualifier2, regionQualifier2);
                ResourceFileEntry resourceFileEntry5 = new ResourceFileEntry(twSet, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 92314L, 109L);
                // This language-only zh set covers Chinese without a region; its entry and the
                // root entry are built inline inside the setOf call that follows.
                Set aSet4 = LocaleSets.forLanguage("zh");
                // RootLocale.INSTANCE tags the unqualified values directory, whose pair 97985 and
                // 109 differs from every localized file. The returned key bundles all seven
                // entries with the string:-prefixed name.
                return new StringResourceKey(SetUtils.setOf(resourceFileEntry, resourceFileEntry2, resourceFileEntry3, resourceFileEntry4, resourceFileEntry5, new ResourceFileEntry(aSet4, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 92257L, 109L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 97985L, 109L)), "string:label_mastodon_search_query_guide_account_url");
            // Kind 4 yields string:mst_list_replies_policy_list. Six of its seven entries carry 52
            // as the second value and Japanese alone carries 68, so the second value is set per
            // file and not per key.
            case 4:
                Set aSet5 = LocaleSets.forLanguage("es");
                ResourceFileEntry resourceFileEntry6 = new ResourceFileEntry(aSet5, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 128103L, 52L);
                Set aSet6 = LocaleSets.forLanguage("ja");
                ResourceFileEntry resourceFileEntry7 = new ResourceFileEntry(aSet6, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 161869L, 68L);
                Set aSet7 = LocaleSets.forLanguage("ko");
                ResourceFileEntry resourceFileEntry8 = new ResourceFileEntry(aSet7, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 125463L, 52L);
                LanguageQualifier languageQualifier3 = new LanguageQualifier("zh");
                RegionQualifier regionQualifier3 = new RegionQualifier("HK");
                Set hkSet2 = SetUtils.setOf(languageQualifier3, regionQualifier3);
                ResourceFileEntry resourceFileEntry9 = new ResourceFileEntry(hkSet2, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 111896L, 52L);
                LanguageQualifier languageQualifier4 = new LanguageQualifier("zh");
                RegionQualifier regionQualifier4 = new RegionQualifier("TW");
                Set twSet2 = SetUtils.setOf(languageQualifier4, regionQualifier4);
                ResourceFileEntry resourceFileEntry10 = new ResourceFileEntry(twSet2, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 112446L, 52L);
                Set aSet8 = LocaleSets.forLanguage("zh");
                return new StringResourceKey(SetUtils.setOf(resourceFileEntry6, resourceFileEntry7, resourceFileEntry8, resourceFileEntry9, resourceFileEntry10, new ResourceFileEntry(aSet8, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 112124L, 52L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 118050L, 52L)), "string:mst_list_replies_policy_list");
            // Kind 5 yields string:publish_quote_to_cannot_display. Its second values spread out:
            // 91 for Spanish, 87 for Japanese, 99 for Korean, 71 for all three Chinese files and
            // 75 for root.
            case 5:
                Set aSet9 = LocaleSets.forLanguage("es");
                ResourceFileEntry resourceFileEntry11 = new ResourceFileEntry(aSet9, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 149617L, 91L);
                Set aSet10 = LocaleSets.forLanguage("ja");
                ResourceFileEntry resourceFileEntry12 = new ResourceFileEntry(aSet10, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 188777L, 87L);
                Set aSet11 = LocaleSets.forLanguage("ko");
                ResourceFileEntry resourceFileEntry13 = new ResourceFileEntry(aSet11, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 147601L, 99L);
                LanguageQualifier languageQualifier5 = new LanguageQualifier("zh");
                RegionQualifier regionQualifier5 = new RegionQualifier("HK");
                Set hkSet3 = SetUtils.setOf(languageQualifier5, regionQualifier5);
                ResourceFileEntry resourceFileEntry14 = new ResourceFileEntry(hkSet3, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 130982L, 71L);
                LanguageQualifier languageQualifier6 = new LanguageQualifier("zh");
                RegionQualifier regionQualifier6 = new RegionQualifier("TW");
                Set twSet3 = SetUtils.setOf(languageQualifier6, regionQualifier6);
                ResourceFileEntry resourceFileEntry15 = new ResourceFileEntry(twSet3, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 131544L, 71L);
                Set aSet12 = LocaleSets.forLanguage("zh");
                return new StringResourceKey(SetUtils.setOf(resourceFileEntry11, resourceFileEntry12, resourceFileEntry13, resourceFileEntry14, resourceFileEntry15, new ResourceFileEntry(aSet12, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 131118L, 71L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 137682L, 75L)), "string:publish_quote_to_cannot_display");
            // Kind 6 yields string:subs_guide_bottom_notice and has the largest second values of
            // any branch. They range from 480 for the three Chinese files up to 676 for Japanese,
            // with root at 652.
            case 6:
                Set aSet13 = LocaleSets.forLanguage("es");
                ResourceFileEntry resourceFileEntry16 = new ResourceFileEntry(aSet13, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 166975L, 664L);
                Set aSet14 = LocaleSets.forLanguage("ja");
                ResourceFileEntry resourceFileEntry17 = new ResourceFileEntry(aSet14, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 211001L, 676L);
                Set aSet15 = LocaleSets.forLanguage("ko");
                ResourceFileEntry resourceFileEntry18 = new ResourceFileEntry(aSet15, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 165547L, 588L);
                LanguageQualifier languageQualifier7 = new LanguageQualifier("zh");
                RegionQualifier regionQualifier7 = new RegionQualifier("HK");
                Set hkSet4 = SetUtils.setOf(languageQualifier7, regionQualifier7);
                ResourceFileEntry resourceFileEntry19 = new ResourceFileEntry(hkSet4, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 146304L, 480L);
                LanguageQualifier languageQualifier8 = new LanguageQualifier("zh");
                RegionQualifier regionQualifier8 = new RegionQualifier("TW");
                Set twSet4 = SetUtils.setOf(languageQualifier8, regionQualifier8);
                ResourceFileEntry resourceFileEntry20 = new ResourceFileEntry(twSet4, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 146934L, 480L);
                Set aSet16 = LocaleSets.forLanguage("zh");
                return new StringResourceKey(SetUtils.setOf(resourceFileEntry16, resourceFileEntry17, resourceFileEntry18, resourceFileEntry19, resourceFileEntry20, new ResourceFileEntry(aSet16, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 146400L, 480L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 153622L, 652L)), "string:subs_guide_bottom_notice");
            // Kind 7 yields string:common_close. Tracing new
            // ComposeResourceKeyProvider(7).invoke() gives a StringResourceKey whose root entry
            // holds 20849 and 28; Japanese is the only entry with 32 instead of 28.
            case 7:
                Set aSet17 = LocaleSets.forLanguage("es");
                ResourceFileEntry resourceFileEntry21 = new ResourceFileEntry(aSet17, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 21981L, 28L);
                Set aSet18 = LocaleSets.forLanguage("ja");
                ResourceFileEntry resourceFileEntry22 = new ResourceFileEntry(aSet18, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 27008L, 32L);
                Set aSet19 = LocaleSets.forLanguage("ko");
                ResourceFileEntry resourceFileEntry23 = new ResourceFileEntry(aSet19, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 22653L, 28L);
                LanguageQualifier languageQualifier9 = new LanguageQualifier("zh");
                RegionQualifier regionQualifier9 = new RegionQualifier("HK");
                Set hkSet5 = SetUtils.setOf(languageQualifier9, regionQualifier9);
                ResourceFileEntry resourceFileEntry24 = new ResourceFileEntry(hkSet5, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 19593L, 28L);
                LanguageQualifier languageQualifier10 = new LanguageQualifier("zh");
                RegionQualifier regionQualifier10 = new RegionQualifier("TW");
                Set twSet5 = SetUtils.setOf(languageQualifier10, regionQualifier10);
                ResourceFileEntry resourceFileEntry25 = new ResourceFileEntry(twSet5, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 19645L, 28L);
                Set aSet20 = LocaleSets.forLanguage("zh");
                return new StringResourceKey(SetUtils.setOf(resourceFileEntry21, resourceFileEntry22, resourceFileEntry23, resourceFileEntry24, resourceFileEntry25, new ResourceFileEntry(aSet20, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 19609L, 28L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 20849L, 28L)), "string:common_close");
            // Kind 8 yields a key whose name ends in non-ASCII characters, which are passed
            // through verbatim. The source file must therefore be compiled with a matching
            // encoding for the literal to stay intact. Its root entry carries 86 as the second
            // value, against 102 for the three Chinese files.
            case 8:
                Set aSet21 = LocaleSets.forLanguage("es");
                ResourceFileEntry resourceFileEntry26 = new ResourceFileEntry(aSet21, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 51254L, 98L);
                Set aSet22 = LocaleSets.forLanguage("ja");
                ResourceFileEntry resourceFileEntry27 = new ResourceFileEntry(aSet22, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 67820L, 98L);
                Set aSet23 = LocaleSets.forLanguage("ko");
                ResourceFileEntry resourceFileEntry28 = new ResourceFileEntry(aSet23, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 50410L, 94L);
                LanguageQualifier languageQualifier11 = new LanguageQualifier("zh");
                RegionQualifier regionQualifier11 = new RegionQualifier("HK");
                Set hkSet6 = SetUtils.setOf(languageQualifier11, regionQualifier11);
                ResourceFileEntry resourceFileEntry29 = new ResourceFileEntry(hkSet6, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 44464L, 102L);
                LanguageQualifier languageQualifier12 = new LanguageQualifier("zh");
                RegionQualifier regionQualifier12 = new RegionQualifier("TW");
                Set twSet6 = SetUtils.setOf(languageQualifier12, regionQualifier12);
                ResourceFileEntry resourceFileEntry30 = new ResourceFileEntry(twSet6, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 45026L, 102L);
                Set aSet24 = LocaleSets.forLanguage("zh");
                return new StringResourceKey(SetUtils.setOf(resourceFileEntry26, resourceFileEntry27, resourceFileEntry28, resourceFileEntry29, resourceFileEntry30, new ResourceFileEntry(aSet24, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 44752L, 102L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 47725L, 86L)), "string:config_save_record_count_for_timeline_ついぺん");
            // Kind 9 yields string:custom_emoji_picker_deck_deleted. Japanese (84) and Korean (68)
            // are the only entries whose second value differs from the 64 shared by the other
            // five.
            case 9:
                Set aSet25 = LocaleSets.forLanguage("es");
                ResourceFileEntry resourceFileEntry31 = new ResourceFileEntry(aSet25, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 85741L, 64L);
                Set aSet26 = LocaleSets.forLanguage("ja");
                ResourceFileEntry resourceFileEntry32 = new ResourceFileEntry(aSet26, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 111286L, 84L);
                Set aSet27 = LocaleSets.forLanguage("ko");
                ResourceFileEntry resourceFileEntry33 = new ResourceFileEntry(aSet27, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 82917L, 68L);
                LanguageQualifier languageQualifier13 = new LanguageQualifier("zh");
                RegionQualifier regionQualifier13 = new RegionQualifier("HK");
                Set hkSet7 = SetUtils.setOf(languageQualifier13, regionQualifier13);
                ResourceFileEntry resourceFileEntry34 = new ResourceFileEntry(hkSet7, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 73858L, 64L);
                LanguageQualifier languageQualifier14 = new LanguageQualifier("zh");
                RegionQualifier regionQualifier14 = new RegionQualifier("TW");
                Set twSet7 = SetUtils.setOf(languageQualifier14, regionQualifier14);
                ResourceFileEntry resourceFileEntry35 = new ResourceFileEntry(twSet7, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 74308L, 64L);
                Set aSet28 = LocaleSets.forLanguage("zh");
                return new StringResourceKey(SetUtils.setOf(resourceFileEntry31, resourceFileEntry32, resourceFileEntry33, resourceFileEntry34, resourceFileEntry35, new ResourceFileEntry(aSet28, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 74291L, 64L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 78631L, 64L)), "string:custom_emoji_picker_deck_deleted");
            // Kind 10 is the only drawable branch. It returns a one-entry set tagged with
            // RootLocale.INSTANCE that points into the shared.domain generated resources rather
            // than public_resources, and it passes -1 for both long values, unlike every string
            // entry. The set comes from ImmutableSetHelper rather than SetUtils, which kinds 3 to
            // 9 use.
            case 10:
                return new DrawableResourceRef(ImmutableSetHelper.setOf(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_update_24.xml", -1L, -1L)), "drawable:baseline_update_24");
            // Every other kind, including negatives and values above 10, returns
            // MenuActionType2.getImagePlaceholderOptionIcon(). An out-of-range selector therefore
            // yields that icon without raising an error.
            default:
                return MenuActionType2.getImagePlaceholderOptionIcon();
        }
    }
}
