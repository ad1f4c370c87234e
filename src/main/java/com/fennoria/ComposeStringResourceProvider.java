/*
 * Returns one value per index fixed at construction, so a single class can stand in for several
 * no-argument callbacks. Each call to invoke switches on that index. Cases 0 to 3 and the default
 * pass the result of a static method in another class straight through. Cases 4 to 11 build a
 * fresh string resource key or drawable reference. Each key bundles a set of per-locale entries,
 * each pairing locale qualifiers with a path under composeResources and two numbers, together with
 * the key name.
 */
package com.fennoria;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import util.LocaleSets;

import functions.NoArgFunction;

import resources.ResourceFileEntry;
import resources.DrawableResourceRef;
import resources.StringResourceKey;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;

import collections.SetUtils;
import collections.RootLocale;

/**
 * Implements NoArgFunction so an instance can go wherever a parameterless callback is expected;
 * which value it produces is fixed by the index given to the constructor.
 */
public final class ComposeStringResourceProvider implements NoArgFunction {
    /**
     * Selects the case run by invoke; values 0 through 11 have their own cases, and any other
     * value, negative ones included, falls through to the default.
     */
    public final int switchIndex;

    /**
     * No validation is done here, so an out-of-range index is accepted and only shows up as the
     * default result when invoke runs.
     */
    public ComposeStringResourceProvider(int i) {
        this.switchIndex = i;
    }

    @Override
    public final Object invoke() {
        // Each call evaluates the switch again and, for cases 4 to 11, allocates new resource
        // objects; a caller that needs one stable instance must keep the returned value itself.
        switch (this.switchIndex) {
            // Cases 0 to 3 return whatever the named static methods return, with no casting or
            // checks in between.
            case 0:
                return FennoRia.toolbarInitializedMessage();
            case 1:
                return MkyProfileViewModel.reloadAccountInfoMessage();
            case 2:
                return MkyTimelineViewModel.colorLabelSettingPresenter();
            case 3:
                return MastodonPublishViewModel.backgroundPostRecommendationPresenter();
            case 4:
                // Lists seven entries in a fixed order: Spanish, Japanese, Korean, Chinese for
                // Hong Kong, Chinese for Taiwan, plain Chinese, and a root entry built from
                // RootLocale.INSTANCE with no language qualifier. Each entry also carries two
                // numbers of its own, which differ from file to file for the same key.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 100931L, 49L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 129910L, 85L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 98431L, 49L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 87248L, 49L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 87710L, 49L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 87669L, 49L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 92799L, 49L)}), "string:follow_management");
            case 5:
                // Same seven-locale layout as the previous case, with its own numbers per file;
                // because every key carries its own entry set, a new locale needs its own entry in
                // each key that should be translated.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 124001L, 53L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 157151L, 65L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 121413L, 53L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 108230L, 53L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 108764L, 53L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 108458L, 53L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 114336L, 53L)}), "string:menu_show_suggested_users");
            case 6:
                // The Hong Kong and Taiwan entries combine a LanguageQualifier for zh with a
                // RegionQualifier, while the plain Chinese entry uses LocaleSets.of with only the
                // language, so the three Chinese files remain separate entries in the set.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 144646L, 39L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 183270L, 35L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 142518L, 35L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 127023L, 35L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 127585L, 35L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 127159L, 35L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 133407L, 35L)}), "string:publish_finish_save");
            case 7:
                // The numbers in this key vary more between locales than the string lengths of the
                // paths would suggest, so each entry's pair has to be taken from its own file and
                // key rather than copied from another entry.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 163704L, 72L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 206916L, 60L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 162144L, 72L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 143393L, 52L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 144015L, 52L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 143497L, 52L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 150477L, 48L)}), "string:set_startup_pane");
            case 8:
                // The key name passed last carries the string: prefix, as in every string case of
                // this switch; the drawable case uses drawable: instead.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 191274L, 71L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 239255L, 79L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 189894L, 95L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 167319L, 71L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 168074L, 71L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 167500L, 71L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 176297L, 67L)}), "string:tortafen_onboarding_page1_title");
            case 9:
                // Same seven-entry structure as the other full keys, with Spanish, Korean and the
                // Chinese variants listed before the root entry.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 43809L, 57L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 57499L, 61L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 43425L, 57L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 37855L, 57L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 38417L, 57L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 38187L, 57L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 41156L, 57L)}), "string:config_notification_category_new_toot");
            case 10:
                // Only a Japanese entry and a root entry are given here, unlike the seven-entry
                // keys above, so no other language has a file of its own for this key.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 104341L, 122L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 73258L, 38L)}), "string:converting");
            case 11:
                // Builds a drawable reference from a single root entry whose path lies in a
                // different resources directory; both numbers are -1 here, unlike the string
                // entries, and the entry is wrapped by ga0.f before being passed in.
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_info_outline_24.xml", -1L, -1L)), "drawable:baseline_info_outline_24");
            default:
                // Reached for index 12 and above or for any negative index; returns the result of
                // MenuActionType2.createDefault.
                return MenuActionType2.createDefault();
        }
    }
}
