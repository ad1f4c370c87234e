/*
 * Answers a no-argument call with a value chosen by the case index and holds no other state. Cases
 * 0 to 5 return whatever a static helper in another class produces. The remaining cases each build
 * a StringResourceKey. Each key holds a set of seven resource file entries, one per locale
 * variant, plus the key name. An entry pairs a locale qualifier set with the path of that locale's
 * strings file and two numbers.
 */
package com.fennoria.config_impl.ui;

import com.fennoria.pf_bsky.chat.BsChatFragment;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl;
import com.fennoria.pf_bsky.timeline.presenter.SearchAroundPostsPresenter;
import com.fennoria.pf_core.TabContentViewModel;
import com.fennoria.ui_core.MainActivityViewModelImpl;

import g2.LocaleSets;
import wp.RootLocale;
import wp.SetUtils;

import vs.LanguageQualifier;
import vs.LocaleQualifier;
import vs.RegionQualifier;
import vs.ResourceFileEntry;
import vs.StringResourceKey;

import kotlin.jvm.functions.Function0;

// Supplies the value for the case index: either the result of a static helper, or a string
// resource key together with its offset and length in each locale's resource file.
public final class StringResourceSupplier implements Function0 {
    /**
     * Fixed at construction. Values 0 to 11 select named cases; any other value, negatives
     * included, gives the config_tap_ex_preview_post key.
     */
    public final int caseIndex;

    public StringResourceSupplier(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    /**
     * The return type is Object, so callers must cast: cases 0 to 5 yield whatever type their
     * helper returns, and later cases yield a StringResourceKey.
     */
    @Override
    public final Object invoke() {
        // Nothing is cached. Each call to a key case allocates a new entry array, set and key, so
        // two calls never return the same instance for cases 6 onward.
        switch (caseIndex) {
            // Cases 0 to 5 use no target, so these helpers receive no arguments and their return
            // values pass through unchanged.
            case 0: return SubscriptionSettingsFragment.emptyResult();
            case 1: return BsChatFragment.createDefaultValue();
            case 2: return BsTimelineScreenListenerImpl.longClickRepostButtonLabel();
            case 3: return SearchAroundPostsPresenter.soloCategoryLabel();
            case 4: return TabContentViewModel.startInitialLoaderLoadedMessage();
            case 5: return MainActivityViewModelImpl.unreadCountUpdatedLabel();
            // The seven entries follow a fixed order: es, ja, ko, zh with region HK, zh with
            // region TW, plain zh, and the root locale, whose path is the unqualified values
            // directory. Region variants list two qualifiers, language and region; the other
            // entries use a single-language set from LocaleSets.ofLanguage. Here zh-rHK and zh-rTW
            // carry identical numbers, offset 7878 and length 79, while plain zh sits at 7874 with
            // the same length. For es, offset 8550 with length 103 spans up to 8653.
            case 6: return new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 8550L, 103L),
                    new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 10849L, 87L),
                    new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 8834L, 83L),
                    new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 7878L, 79L),
                    new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 7878L, 79L),
                    new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 7874L, 79L),
                    new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 8714L, 87L)}), "string:bluepane_onboarding_page2_item2");
            // Unlike case 6, the two zh region files differ here: HK at offset 101163, TW at
            // 101645 and plain zh at 101445, each with length 30. An offset from one file
            // therefore cannot be reused for another.
            case 7: return new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 116154L, 46L),
                    new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 148088L, 38L),
                    new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 113614L, 46L),
                    new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 101163L, 30L),
                    new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 101645L, 30L),
                    new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 101445L, 30L),
                    new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 107357L, 34L)}), "string:menu_move_down");
            // Six of the seven entries have length 31. Only ja differs, with 35, and its offset,
            // 173565, is the largest in this case.
            case 8: return new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 136727L, 31L),
                    new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 173565L, 35L),
                    new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 134511L, 31L),
                    new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 119880L, 31L),
                    new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 120458L, 31L),
                    new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 120060L, 31L),
                    new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 125982L, 31L)}), "string:pane_name_notes");
            // Lengths here run from 35 for the three zh files to 43 for es, while ja, ko and the
            // root file all use 39.
            case 9: return new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 160187L, 43L),
                    new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 202539L, 39L),
                    new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 158763L, 39L),
                    new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 140360L, 35L),
                    new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 140958L, 35L),
                    new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 140464L, 35L),
                    new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 147392L, 39L)}), "string:review_dialog_title");
            // The key name is the last constructor argument, after the entry set, with its string:
            // prefix included in the literal. es, ja and root share length 63, ko uses 59 and the
            // three zh files use 55.
            case 10: return new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 180222L, 63L),
                    new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 225900L, 63L),
                    new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 178638L, 59L),
                    new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 157596L, 55L),
                    new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 158246L, 55L),
                    new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 157692L, 55L),
                    new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 165774L, 63L)}), "string:translation_provider_name_mlkit");
            // The ja entry is the outlier in this case: length 180 at offset 42500, against length
            // 40 for every other locale.
            case 11: return new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 33343L, 40L),
                    new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 42500L, 180L),
                    new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 33619L, 40L),
                    new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 29555L, 40L),
                    new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 29607L, 40L),
                    new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 29405L, 40L),
                    new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 31365L, 40L)}), "string:config_enable_pinch_zoom_summary");
            // Reached for every index outside 0 to 11, so any new case must be added above this
            // branch to be reachable. All entries have length 310 except ja, at 358.
            default: return new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 67114L, 310L),
                    new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 88176L, 358L),
                    new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 65010L, 310L),
                    new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 57755L, 310L),
                    new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 58145L, 310L),
                    new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 58224L, 310L),
                    new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 61541L, 310L)}), "string:config_tap_ex_preview_post");
        }
    }
}
