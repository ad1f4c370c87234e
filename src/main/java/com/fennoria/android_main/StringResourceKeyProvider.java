/*
 * Supplies one of fourteen zero-argument results through a single NoArgFunction, chosen by the
 * selector given to the constructor. Selectors 0 through 5 and the default branch forward to
 * static methods in other modules and return their results unchanged. Selectors 6 through 12 each
 * build a StringResourceKey that ties one string key to seven locale-qualified
 * strings.commonMain.cvr files under the same resource directory. Nothing is stored besides the
 * selector, so every invoke() rebuilds or recomputes its value.
 */
package com.fennoria.android_main;

import com.fennoria.android_shared_impl.SharedUtilProviderImpl;
import com.fennoria.core_fediverse.MstVisibilityUtil;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mky_channels.presenter.ShowMkyChannelsClickMenuPresenter;
import com.fennoria.profile_edit_mky.MkyProfileEditViewModel;

import collections.RootLocale;
import collections.SetUtils;

import functions.NoArgFunction;

import jp.quasatro.mfm_kt.token_parser.MfmTokenParser;

import locale.LocaleSets;

import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

/**
 * Unlike the ArgDispatchFunction classes, it carries no target object: every branch either needs
 * no input or builds its value from constants.
 */
public final class StringResourceKeyProvider implements NoArgFunction {
    /**
     * Picks the branch in invoke(); 13 and above, and any negative value, all reach the default
     * branch.
     */
    public final int selector;

    /**
     * The selector is the only state and is not validated, so an out-of-range value is accepted
     * here and ends up in the default branch.
     */
    public StringResourceKeyProvider(int i) {
        this.selector = i;
    }

    /**
     * For selectors 6 to 12 the result is created with new on each call, so two calls with the
     * same selector never return the same object.
     */
    @Override
    public final Object invoke() {
        // The cases are independent of one another, but renumbering a case changes what every
        // existing caller that uses that selector receives.
        switch (this.selector) {
            // Selectors 0 through 5 pass the callee's return value through as Object with no cast
            // or null check, so a null from the callee reaches the caller unchanged.
            case 0:
                return AppBase.initDefaults();
            case 1:
                return SharedUtilProviderImpl.createDefault();
            case 2:
                return MstVisibilityUtil.defaultVisibility();
            case 3:
                return BsTimelineViewModel.createEmptyState();
            case 4:
                return ShowMkyChannelsClickMenuPresenter.createMenuItems();
            case 5:
                return MkyProfileEditViewModel.createInitialFields();
            // Every resource case lists the same seven files in the same order: es, ja, ko, zh
            // with region HK, zh with region TW, plain zh and the root values directory. The zh-HK
            // and zh-TW entries carry a two-element qualifier set, language plus region, while
            // plain zh carries only the language, so three distinct zh entries coexist. Which one
            // a device locale resolves to is decided by whatever consumes the StringResourceKey,
            // not here.
            case 6:
                // one entry per locale, followed by the default (unqualified) values
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.ofLanguage("es"),
                                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 97525L, 81L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("ja"),
                                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 125330L, 97L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("ko"),
                                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 94873L, 101L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 84174L, 73L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 84640L, 73L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("zh"),
                                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 84591L, 73L),
                        new ResourceFileEntry(RootLocale.ROOT,
                                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 89443L, 73L)}),
                        "string:event_log_message_new_posts_loaded_tw");
            // The two long arguments of each entry depend on both the file and the key. For
            // example, the root values file gets 89443 and 73 in case 6 but 106859 and 69 here, so
            // a pair copied from another case would belong to a different string.
            case 7:
                // The array, the set, the entries and the key are all allocated afresh each time
                // this selector is invoked.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.ofLanguage("es"),
                                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 115560L, 69L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("ja"),
                                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 147394L, 93L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("ko"),
                                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 113068L, 85L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 100661L, 69L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 101143L, 69L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("zh"),
                                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 100943L, 69L),
                        new ResourceFileEntry(RootLocale.ROOT,
                                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 106859L, 69L)}),
                        "string:menu_hide_attached_image_area");
            // The second long value is not uniform across locales. Here es, ko and the three zh
            // files give 57, ja gives 73 and the root file gives 53, so a value from one file
            // cannot be reused for another.
            case 8:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.ofLanguage("es"),
                                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 141343L, 57L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("ja"),
                                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 179401L, 73L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("ko"),
                                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 139115L, 57L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 124152L, 57L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 124750L, 57L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("zh"),
                                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 124336L, 57L),
                        new ResourceFileEntry(RootLocale.ROOT,
                                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 130322L, 53L)}),
                        "string:profile_edit_fields_label");
            // In this key the zh-HK and plain zh entries share the pair 13736 and 48 yet name
            // different qualifier sets and paths, so equal numbers alone do not identify an entry.
            case 9:
                // As in every resource case, the key string is passed after the set and uses the
                // string: prefix.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.ofLanguage("es"),
                                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 15316L, 64L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("ja"),
                                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 19179L, 80L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("ko"),
                                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 15812L, 68L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 13736L, 48L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 13752L, 48L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("zh"),
                                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 13736L, 48L),
                        new ResourceFileEntry(RootLocale.ROOT,
                                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 14788L, 52L)}),
                        "string:campaign_input_title");
            case 10:
                // Qualifiers are built in two ways throughout. LocaleSets.ofLanguage is used for
                // language-only entries, and an explicit LocaleQualifier array is used for
                // language plus region. A new regional locale would follow the zh-HK pattern
                // rather than ofLanguage.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.ofLanguage("es"),
                                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 186593L, 41L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("ja"),
                                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 233274L, 45L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("ko"),
                                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 185141L, 41L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 163090L, 41L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 163829L, 41L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("zh"),
                                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 163271L, 41L),
                        new ResourceFileEntry(RootLocale.ROOT,
                                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 171812L, 41L)}),
                        "string:upload_image_quality_best");
            // Each case owns its own entry array, so a locale added to one key is not offered for
            // the others unless it is listed in their cases too.
            case 11:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.ofLanguage("es"),
                                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 40108L, 56L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("ja"),
                                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 53058L, 44L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("ko"),
                                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 39984L, 64L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 35244L, 52L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 35324L, 52L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("zh"),
                                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 35090L, 52L),
                        new ResourceFileEntry(RootLocale.ROOT,
                                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 37931L, 48L)}),
                        "string:config_mute_clients_hint");
            // The second long value varies even among the non-root files. Here ja gives 111, es
            // 71, ko and the three zh files 63, and the root file 55.
            case 12:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.ofLanguage("es"),
                                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 65890L, 71L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("ja"),
                                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 86932L, 111L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("ko"),
                                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 63922L, 63L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 56695L, 63L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 57089L, 63L),
                        new ResourceFileEntry(LocaleSets.ofLanguage("zh"),
                                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 57164L, 63L),
                        new ResourceFileEntry(RootLocale.ROOT,
                                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 60565L, 55L)}),
                        "string:config_tab_icon_summary");
            // Covers selector 13 and every value outside 0 to 12, negatives included, so a
            // mistyped selector returns MfmTokenParser.provideDefault() instead of failing.
            default:
                return MfmTokenParser.provideDefault();
        }
    }
}
