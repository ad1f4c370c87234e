/*
 * Supplies one of fifteen values through the no-argument Function0.invoke, picked by the $kind set
 * in the constructor. Kinds 0 to 7 forward to static helpers in other classes and return their
 * result unchanged. Kinds 8 to 13 and the default branch each build a new StringResourceKey on
 * every call. Each key joins a set of seven ResourceFileEntry objects, each tying a locale
 * qualifier set to one strings.commonMain.cvr path and two long literals, with an id of the form
 * "string:name". The key-building branches keep nothing between calls, so repeated invoke calls
 * yield distinct but equally built keys.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_fediverse.FediverseMakeNewPagerUseCase2;
import com.fennoria.core_fediverse.util.MkyVisibilityUtil;
import com.fennoria.imageviewer.ImageViewerActivity;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;
import com.fennoria.profile_edit_bsky.BsProfileEditViewModel;
import com.fennoria.ui_core.MainActivityViewModelImpl;

import kotlin.jvm.functions.Function0;
import locales.LocaleSets;
import resource.LanguageQualifier;
import resource.LocaleQualifier;
import resource.RegionQualifier;
import resource.ResourceFileEntry;
import resource.StringResourceKey;
import setutil.RootLocale;
import setutil.SetUtils;

public final class ConfigValueSupplier implements Function0 {
    /**
     * Final and fixed by the constructor, so one instance always takes the same branch; values
     * outside 0 to 13, negative ones included, reach the default branch rather than failing.
     */
    public final int $kind;

    /**
     * Takes any int without checking it; the branch is chosen only later, inside invoke.
     */
    public ConfigValueSupplier(int i) {
        this.$kind = i;
    }

    @Override
    public final Object invoke() {
        // There is no range check before the switch, so a mistyped kind silently returns the
        // config_theme key instead of throwing.
        switch ($kind) {
            // Kinds 0 to 7 use no state beyond $kind; whether their result is shared or freshly
            // created, and any exception raised, comes from the called helper.
            case 0:
                // DocumentPickerEffectKt has no import, so it resolves within this same package.
                return DocumentPickerEffectKt.importCancelledMessage();
            case 1:
                return FediverseMakeNewPagerUseCase2.renoteSinceLogMessage();
            case 2:
                return MkyVisibilityUtil.buildVisibilityResources();
            case 3:
                return ImageViewerActivity.getLoadingLogMessage();
            case 4:
                return BsTimelineScreenListenerImpl.longClickLikeButtonLabel();
            case 5:
                return MkyTimelineScreenListenerImpl.longClickRenoteButtonLabel();
            case 6:
                return BsProfileEditViewModel.createDisplayNameState();
            case 7:
                // Kind 7 is the last delegating branch; everything from 8 onward builds a resource
                // key instead of calling out.
                return MainActivityViewModelImpl.updateDeckStartLabel();
            // String resources, each with one .cvr entry per locale and the default locale last
            case 8:
                // Single-language entries get their qualifiers from LocaleSets.languageSet, the
                // zh-rHK and zh-rTW entries combine a LanguageQualifier with a RegionQualifier
                // through SetUtils.setOfAll, and the values folder with no suffix gets
                // RootLocale.INSTANCE. The folder suffix in each path matches its qualifiers, as
                // values-zh-rTW for zh plus TW, so a new locale needs both a new qualifier set and
                // a matching path. Nothing here checks the two numbers against the file; they pass
                // into ResourceFileEntry as written.
                return new StringResourceKey(SetUtils.setOfAll(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 9522L, 79L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 11741L, 87L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 9758L, 79L), new ResourceFileEntry(SetUtils.setOfAll(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 8626L, 67L), new ResourceFileEntry(SetUtils.setOfAll(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 8630L, 67L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 8622L, 67L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 9526L, 75L)}), "string:bluepane_onboarding_page4_title");
            case 9:
                // Kind 9 has the same seven locales; only the numbers and id change, for example
                // ja pairs 148465 with 74 and the root entry 107682 with 62, under
                // string:menu_open_by_other_account.
                return new StringResourceKey(SetUtils.setOfAll(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 116507L, 62L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 148465L, 74L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 113991L, 62L), new ResourceFileEntry(SetUtils.setOfAll(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 101504L, 62L), new ResourceFileEntry(SetUtils.setOfAll(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 101994L, 62L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 101786L, 62L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 107682L, 62L)}), "string:menu_open_by_other_account");
            case 10:
                // The second number here is 50 for es and ko, 58 for ja, 42 for all three zh
                // entries and 38 for the root, so each locale keeps its own pair and one entry's
                // values cannot stand in for another's.
                return new StringResourceKey(SetUtils.setOfAll(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 137090L, 50L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 174012L, 58L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 134874L, 50L), new ResourceFileEntry(SetUtils.setOfAll(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 120247L, 42L), new ResourceFileEntry(SetUtils.setOfAll(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 120825L, 42L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 120427L, 42L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 126345L, 38L)}), "string:pane_name_rt_of_me");
            case 11:
                // Here es carries 55 while the other six entries all carry 47, so the code imposes
                // no shared second number across locales; each entry is written out in full.
                return new StringResourceKey(SetUtils.setOfAll(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 160889L, 55L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 203185L, 47L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 159421L, 47L), new ResourceFileEntry(SetUtils.setOfAll(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 140914L, 47L), new ResourceFileEntry(SetUtils.setOfAll(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 141516L, 47L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 141018L, 47L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 147998L, 47L)}), "string:search_around_posts_select_user");
            case 12:
                // Here ko carries the largest second number, 70, ahead of ja at 66, so the
                // ordering of these values varies from key to key and is not tied to the language.
                return new StringResourceKey(SetUtils.setOfAll(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 180875L, 62L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 226637L, 66L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 179327L, 70L), new ResourceFileEntry(SetUtils.setOfAll(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 158104L, 58L), new ResourceFileEntry(SetUtils.setOfAll(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 158839L, 58L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 158285L, 58L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 166423L, 58L)}), "string:turn_off_retweet_confirm_title_mky");
            case 13:
                // Kind 13 has the largest second numbers of all these keys, 125 for ja and 101 for
                // es, while ko and the root entry share 81.
                return new StringResourceKey(SetUtils.setOfAll(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 34354L, 101L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 43707L, 125L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 34546L, 81L), new ResourceFileEntry(SetUtils.setOfAll(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 30342L, 73L), new ResourceFileEntry(SetUtils.setOfAll(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 30418L, 73L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 30192L, 73L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 32236L, 81L)}), "string:config_exclude_rp_summary");
            default:
                // Reached for 14 and for every value not listed above, so $kind -1 or 99 also
                // lands here; it builds the string:config_theme key, whose entries all carry 28
                // except ja with 60.
                return new StringResourceKey(SetUtils.setOfAll(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 68617L, 28L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 89759L, 60L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 66481L, 28L), new ResourceFileEntry(SetUtils.setOfAll(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 58994L, 28L), new ResourceFileEntry(SetUtils.setOfAll(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 59384L, 28L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 59463L, 28L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 62868L, 28L)}), "string:config_theme");
        }
    }
}
