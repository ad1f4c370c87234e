/*
 * Supplies a value on demand for one of fifteen branches, chosen by a number fixed at
 * construction; nothing else is captured. Kinds 0 to 6 and the default call no-argument static
 * helpers and return their results. Kinds 7 to 13 each build a StringResourceKey that pairs a
 * resource key name with a set of ResourceFileEntry values, one per localized strings file listed
 * for that key. A new set and key are built on every invoke, so nothing is cached between calls or
 * shared between instances.
 */
package com.fennoria.android_core.util;

import com.fennoria.core.DeckParam;
import com.fennoria.core_fediverse.MisskeyAutoLoadPreRequirementInfoLauncher;
import com.fennoria.imageviewer.ImageViewerFragment;
import com.fennoria.pf_bsky.profile.BsProfileScreenKt;
import com.fennoria.pf_bsky.timeline.repository.SearchAroundPostsRepository2;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;

import kotlin.jvm.functions.Function0;
import torvanix.api.entity.ResultsV1;
import vs.LanguageQualifier;
import vs.LocaleQualifier;
import vs.RegionQualifier;
import vs.ResourceFileEntry;
import vs.StringResourceKey;
import wp.SetUtils;

// Shared no-arg function; kind selects which lambda body or string resource to produce.
public final class StringResourceSupplier implements Function0 {
    /**
     * Stays fixed after construction. Values 0 to 13 name explicit branches, and anything else,
     * negative numbers included, reaches the ResultsV1 call in the default branch.
     */
    public final int kind;

    public StringResourceSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // The first seven branches delegate to no-argument helpers on other classes and return
        // their results unchanged, so those helpers' return types, not this class, decide what
        // callers receive.
        switch (this.kind) {
            case 0:
                return MediaDownloadWorker.workerLogLambda();
            case 1:
                return DeckParam.createDefaultLambda();
            case 2:
                return MisskeyAutoLoadPreRequirementInfoLauncher.launchLambda();
            case 3:
                return ImageViewerFragment.viewerLambda();
            case 4:
                return BsProfileScreenKt.profileScreenLambda();
            case 5:
                return SearchAroundPostsRepository2.searchLambda();
            case 6:
                return MkyTimelineScreenListenerImpl.listenerLambda();
            // Kinds 7 to 13 share one shape: SetUtils.of gathers the entries, and the trailing
            // string is the resource key name, here string:event_log_delete_confirm_message. Each
            // entry names a locale qualifier set, the strings.commonMain.cvr file under that
            // locale's folder, and two numeric values passed to ResourceFileEntry as given.
            case 7:
                // Seven entries, in this order: es, ja, ko, zh with region HK, zh with region TW,
                // plain zh, and the root locale. Single-language entries get their qualifiers from
                // LocaleSets.forLanguage. The two regional Chinese entries list a
                // LanguageQualifier and a RegionQualifier explicitly in the same position. The
                // root entry uses RootLocale.ROOT with the unqualified values folder.
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{new ResourceFileEntry(g2.LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 96071L, 72L), new ResourceFileEntry(g2.LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 123528L, 180L), new ResourceFileEntry(g2.LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 93415L, 72L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 82816L, 72L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 83286L, 72L), new ResourceFileEntry(g2.LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 83233L, 72L), new ResourceFileEntry(wp.RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 88113L, 72L)}), "string:event_log_delete_confirm_message");
            case 8:
                // Uses the same seven locales as kind 7, for string:menu_renote_in_channel. The
                // numbers in each entry differ from kind 7's even for the same file, so every
                // branch carries its own pairs and they cannot be reused across keys by copying.
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{new ResourceFileEntry(g2.LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 118251L, 54L), new ResourceFileEntry(g2.LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 150889L, 70L), new ResourceFileEntry(g2.LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 115847L, 54L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 103148L, 54L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 103642L, 54L), new ResourceFileEntry(g2.LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 103442L, 54L), new ResourceFileEntry(wp.RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 109314L, 54L)}), "string:menu_renote_in_channel");
            case 9:
                // Kind 9 reuses the seven-locale layout for string:pinned_post_done, with its own
                // numeric pair in each entry.
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{new ResourceFileEntry(g2.LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 138723L, 40L), new ResourceFileEntry(g2.LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 176113L, 60L), new ResourceFileEntry(g2.LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 136499L, 40L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 121852L, 40L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 122442L, 40L), new ResourceFileEntry(g2.LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 122032L, 40L), new ResourceFileEntry(wp.RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 127930L, 40L)}), "string:pinned_post_done");
            case 10:
                // Kind 10, string:bs_reaction_added, also lists all seven locales. Here the zh-rHK
                // and plain zh entries carry the same two numbers while pointing at different
                // files.
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{new ResourceFileEntry(g2.LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 14025L, 49L), new ResourceFileEntry(g2.LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 17384L, 77L), new ResourceFileEntry(g2.LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 14417L, 73L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 12601L, 45L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 12617L, 45L), new ResourceFileEntry(g2.LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 12601L, 45L), new ResourceFileEntry(wp.RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 13645L, 45L)}), "string:bs_reaction_added");
            case 11:
                // Kind 11 lists only two entries, ja and the root locale, so no es, ko or Chinese
                // file is named for
                // string:twitter_error_could_not_use_some_features_because_they_are_set_to_null.
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{new ResourceFileEntry(g2.LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 231132L, 234L), new ResourceFileEntry(wp.RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 170298L, 158L)}), "string:twitter_error_could_not_use_some_features_because_they_are_set_to_null");
            case 12:
                // Kind 12, string:config_menu_icon_color_view, returns to the full seven-locale
                // list.
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{new ResourceFileEntry(g2.LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 38860L, 39L), new ResourceFileEntry(g2.LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 50145L, 51L), new ResourceFileEntry(g2.LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 38792L, 43L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 34140L, 43L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 34224L, 43L), new ResourceFileEntry(g2.LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 33990L, 43L), new ResourceFileEntry(wp.RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 36194L, 43L)}), "string:config_menu_icon_color_view");
            case 13:
                // Kind 13, string:config_translation_settings_category, is the last explicit
                // branch and also uses seven locales. Kind 14 or higher falls through to the
                // default.
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{new ResourceFileEntry(g2.LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 70856L, 84L), new ResourceFileEntry(g2.LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 92654L, 60L), new ResourceFileEntry(g2.LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 68600L, 64L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 61105L, 60L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 61479L, 60L), new ResourceFileEntry(g2.LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 61558L, 60L), new ResourceFileEntry(wp.RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 64971L, 72L)}), "string:config_translation_settings_category");
            default:
                return ResultsV1.c();
        }
    }
}
