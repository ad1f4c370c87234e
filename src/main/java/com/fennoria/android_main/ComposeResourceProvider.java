/*
 * A Producer whose invoke returns one object chosen by the integer variant fixed at construction.
 * Variants 0 to 6 hand off to static factory methods on other classes. Variants 7 to 13 build a
 * StringResourceKey from seven per-locale strings-file entries plus a "string:"-prefixed key name.
 * Variant 14 builds a DrawableResourceRef, and any other integer yields a DialogBodyContent.
 * Nothing is cached here, so every invoke call runs the chosen branch again.
 */
package com.fennoria.android_main;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.pf_bsky.timeline.presenter.BsListMemberPresenter;
import com.fennoria.pf_core.lazy_column.LazyColumnMergedDataReflector;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.profile_edit_mky.MkyProfileEditViewModel;
import com.fennoria.publish_common.usecase.VideoAttachDelegate;

import collections.RootLocale;
import collections.SetFactory;

import functions.Producer;

import graphics.FractionMath;

import ui.DialogBodyContent;
import ui.LocaleSets;

import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import work.socialhub.kbsky.model.com.atproto.label.LabelDefsLabelValueDefinition;

// Each variant supplies one lazily created value.
public final class ComposeResourceProvider implements Producer {
    /**
     * The only state, set once by the constructor and read on each invoke call; any int is
     * accepted, and values outside 0 to 14, including negatives, reach the default branch rather
     * than failing.
     */
    public final int variant;

    /**
     * No range check is made here, so a mistyped variant only shows up later as a
     * DialogBodyContent coming back from invoke.
     */
    public ComposeResourceProvider(int variant) {
        this.variant = variant;
    }

    /**
     * The declared return type is Object because the branches return unrelated types, so a caller
     * must know which variant it built and cast the result to match.
     */
    @Override
    public final Object invoke() {
        // The switch is the whole dispatch. Adding a value means adding a case before default,
        // because any unlisted number silently falls through to the dialog content.
        switch (this.variant) {
            // Cases 0 to 6 return whatever the named static methods return. Whether those results
            // are new or shared objects is decided by those methods, not by this class.
            case 0:
                return StartupReceiver.createReceiver();
            case 1:
                return BsListMemberPresenter.createPresenter();
            case 2:
                return LazyColumnMergedDataReflector.createReflector();
            case 3:
                return MkyTimelineViewModel.createMenuHeaderViewData();
            case 4:
                return MkyProfileEditViewModel.createViewModel();
            case 5:
                return VideoAttachDelegate.ffmpegModuleNotInstalledCallback();
            // Case 6 calls the method a on LabelDefsLabelValueDefinition.
            case 6:
                return LabelDefsLabelValueDefinition.a();
            case 7:
                // Each entry pairs a locale set with a strings file path and two long values.
                // Spanish, Japanese, Korean and generic Chinese use a one-language set from
                // LocaleSets.toLocaleSet. Hong Kong and Taiwan Chinese combine a LanguageQualifier
                // "zh" with a RegionQualifier. The unqualified values folder is tagged
                // RootLocale.ROOT.
                return new StringResourceKey(SetFactory.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.toLocaleSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 98367L, 88L),
                        new ResourceFileEntry(LocaleSets.toLocaleSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 126424L, 100L),
                        new ResourceFileEntry(LocaleSets.toLocaleSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 95735L, 100L),
                        new ResourceFileEntry(SetFactory.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 84932L, 72L),
                        new ResourceFileEntry(SetFactory.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 85394L, 72L),
                        new ResourceFileEntry(LocaleSets.toLocaleSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 85349L, 72L),
                        new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 90177L, 76L)}), "string:event_log_message_publish_failed_twitter");
            // Same seven files and locale layout as case 7; only the long values and the key name
            // change. For example, the Japanese entry here carries 152774 and 84, while case 7
            // gives 126424 and 100 for the same Japanese file. Within one file, those numbers are
            // what tell the keys apart.
            case 8:
                return new StringResourceKey(SetFactory.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.toLocaleSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 120004L, 80L),
                        new ResourceFileEntry(LocaleSets.toLocaleSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 152774L, 84L),
                        new ResourceFileEntry(LocaleSets.toLocaleSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 117560L, 76L),
                        new ResourceFileEntry(SetFactory.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 104765L, 64L),
                        new ResourceFileEntry(SetFactory.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 105263L, 64L),
                        new ResourceFileEntry(LocaleSets.toLocaleSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 104997L, 64L),
                        new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 110915L, 60L)}), "string:menu_set_all_color_label");
            // Here the second long is 33 for the Spanish, Japanese, Korean and root entries and 29
            // for all three Chinese entries, unlike the varying values in cases 7 and 8.
            case 9:
                return new StringResourceKey(SetFactory.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.toLocaleSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 141890L, 33L),
                        new ResourceFileEntry(LocaleSets.toLocaleSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 180032L, 33L),
                        new ResourceFileEntry(LocaleSets.toLocaleSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 139642L, 33L),
                        new ResourceFileEntry(SetFactory.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 124663L, 29L),
                        new ResourceFileEntry(SetFactory.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 125261L, 29L),
                        new ResourceFileEntry(LocaleSets.toLocaleSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 124847L, 29L),
                        new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 130841L, 29L)}), "string:profile_likes");
            // The second long is not uniform across locales in this case: 81 for Spanish and both
            // regional Chinese files, 121 for Japanese, 101 for Korean, and 89 for generic Chinese
            // and root.
            case 10:
                return new StringResourceKey(SetFactory.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.toLocaleSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 17025L, 81L),
                        new ResourceFileEntry(LocaleSets.toLocaleSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 21180L, 121L),
                        new ResourceFileEntry(LocaleSets.toLocaleSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 17629L, 101L),
                        new ResourceFileEntry(SetFactory.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 15161L, 81L),
                        new ResourceFileEntry(SetFactory.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 15189L, 81L),
                        new ResourceFileEntry(LocaleSets.toLocaleSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 15169L, 89L),
                        new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 16261L, 89L)}), "string:cannot_favorite_duplicate_status_like");
            // All seven entries carry 34 as their second long, while the first long still differs
            // per file, from 165417 for Hong Kong Chinese to 237033 for Japanese.
            case 11:
                return new StringResourceKey(SetFactory.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.toLocaleSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 189060L, 34L),
                        new ResourceFileEntry(LocaleSets.toLocaleSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 237033L, 34L),
                        new ResourceFileEntry(LocaleSets.toLocaleSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 187648L, 34L),
                        new ResourceFileEntry(SetFactory.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 165417L, 34L),
                        new ResourceFileEntry(SetFactory.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 166172L, 34L),
                        new ResourceFileEntry(LocaleSets.toLocaleSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 165598L, 34L),
                        new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 174331L, 34L)}), "string:visibility");
            // Same layout again. In this case the Japanese entry has the largest second long (160)
            // and the three Chinese entries share 100.
            case 12:
                return new StringResourceKey(SetFactory.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.toLocaleSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 40804L, 124L),
                        new ResourceFileEntry(LocaleSets.toLocaleSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 53854L, 160L),
                        new ResourceFileEntry(LocaleSets.toLocaleSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 40708L, 104L),
                        new ResourceFileEntry(SetFactory.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 35820L, 100L),
                        new ResourceFileEntry(SetFactory.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 35904L, 100L),
                        new ResourceFileEntry(LocaleSets.toLocaleSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 35666L, 100L),
                        new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 38507L, 108L)}), "string:config_mute_sort_confirm_message");
            // The last string case. Its second longs (224 to 292) are the largest of cases 7 to
            // 13, and the root entry carries 272 against 224 for each Chinese file.
            case 13:
                return new StringResourceKey(SetFactory.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.toLocaleSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 73506L, 244L),
                        new ResourceFileEntry(LocaleSets.toLocaleSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 96512L, 292L),
                        new ResourceFileEntry(LocaleSets.toLocaleSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 71098L, 228L),
                        new ResourceFileEntry(SetFactory.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 63343L, 224L),
                        new ResourceFileEntry(SetFactory.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 63717L, 224L),
                        new ResourceFileEntry(LocaleSets.toLocaleSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 63796L, 224L),
                        new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 67313L, 272L)}), "string:config_use_cloud_translation_summary");
            // The one drawable case differs from the string cases in three ways. It has a single
            // root-locale entry, its path lies under a separate generated-resources package, and
            // both longs are -1 instead of file-specific values.
            case 14:
                // The single entry is passed through ga0.f before DrawableResourceRef receives it,
                // and the key name uses the "drawable:" prefix instead of "string:".
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_check_box_outline_blank_24.xml", -1L, -1L)), "drawable:baseline_check_box_outline_blank_24");
            // Reached by every variant not listed above, so a constructor argument of 15 or -1
            // produces a dialog content here rather than an exception.
            default:
                // FractionMath.fromArgb turns the fixed int constant into the value
                // DialogBodyContent takes. Changing this constant changes what every out-of-range
                // variant returns.
                return new DialogBodyContent(FractionMath.fromArgb(1308617531));
        }
    }
}
