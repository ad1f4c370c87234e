/*
 * Supplies one value per instance, chosen by switching_field. Some selectors delegate to lambdas
 * in other classes, while others build a resource reference on the spot. Each string case
 * assembles a StringResourceKey from a set of ResourceFileEntry objects, one per locale-specific
 * strings file plus a root-locale file, and names it with a "string:" key. The drawable case
 * builds a DrawableResourceRef with a "drawable:" key. No state is kept between calls, and the
 * resource cases build new objects on every invoke, so a caller that wants one shared instance
 * must hold on to the result.
 */
package com.fennoria.core_compose;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyEmojiReactionMenuPresenter2;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserLongClickMenuPresenterKt;

import locale.LocaleSets;

import java.util.Set;

import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import collections.RootLocale;
import collections.SetUtils;

public final class ResourceKeySupplier implements functions.NoArgFunction {
    // Selects which body invoke() runs
    public final int switching_field;

    /**
     * The selector is stored as is, with no range check, and read again on every invoke.
     */
    public ResourceKeySupplier(int i) {
        this.switching_field = i;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.switching_field) {
            // Cases 0 to 2 and the default branch delegate entirely to static lambdas in other
            // classes and return whatever those produce; this class adds no caching or wrapping.
            case 0:
                return FennoRiaAccountTitleRowKt.accountTitleRowLambda();
            case 1:
                return MkyEmojiReactionMenuPresenter2.emojiReactionMenuLambda();
            case 2:
                return MkyUserLongClickMenuPresenterKt.userLongClickMenuLambda();
            // Case 3 builds the key for hashtag_remove_confirm_title. Like cases 4 to 8, its block
            // is braced so the same local names can be reused in each case without clashing.
            case 3: {
                // Each entry pairs a locale qualifier set with one strings file path and two long
                // values. The path names the values folder for that locale, so values-es goes with
                // the language set for es.
                ResourceFileEntry esEntry = new ResourceFileEntry(LocaleSets.languageSet("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        102642L, 60L);
                ResourceFileEntry jaEntry = new ResourceFileEntry(LocaleSets.languageSet("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        132045L, 52L);
                ResourceFileEntry koEntry = new ResourceFileEntry(LocaleSets.languageSet("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        100270L, 56L);
                // Hong Kong and Taiwan Chinese need two qualifiers, language zh plus region HK or
                // TW, so their sets are built from a LocaleQualifier array; LocaleSets.languageSet
                // is only ever given a language code here.
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(
                        SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        88823L, 52L);
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(
                        SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        89285L, 52L);
                // Plain zh carries only the language qualifier, which keeps it distinct from the
                // two region-qualified zh entries in the same set.
                ResourceFileEntry zhEntry = new ResourceFileEntry(LocaleSets.languageSet("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        89244L, 52L);
                // The seventh entry uses RootLocale.INSTANCE with the unqualified values folder,
                // giving the key a file with no locale qualifier next to the six localized ones.
                return new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry,
                        new ResourceFileEntry(RootLocale.INSTANCE,
                                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                94390L, 56L)}), "string:hashtag_remove_confirm_title");
            }
            // Case 4 repeats case 3's seven paths in the same order. Only the long values per
            // entry and the key name, menu_show_subscribe_domain_management, change, so each
            // number pair must stay with its own path.
            case 4: {
                ResourceFileEntry esEntry = new ResourceFileEntry(LocaleSets.languageSet("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        123832L, 81L);
                ResourceFileEntry jaEntry = new ResourceFileEntry(LocaleSets.languageSet("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        156998L, 73L);
                ResourceFileEntry koEntry = new ResourceFileEntry(LocaleSets.languageSet("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        121244L, 81L);
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(
                        SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        108061L, 81L);
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(
                        SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        108595L, 81L);
                ResourceFileEntry zhEntry = new ResourceFileEntry(LocaleSets.languageSet("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        108289L, 81L);
                return new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry,
                        new ResourceFileEntry(RootLocale.INSTANCE,
                                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                114167L, 81L)}), "string:menu_show_subscribe_domain_management");
            }
            // Case 5, publish_finish_confirm_message, uses the same locales and paths. Here the ja
            // and ko entries carry second values of 102 and 86, against 74 for es and 70 for the
            // zh files, so values are not shared across locales even within one key.
            case 5: {
                ResourceFileEntry esEntry = new ResourceFileEntry(LocaleSets.languageSet("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        144351L, 74L);
                ResourceFileEntry jaEntry = new ResourceFileEntry(LocaleSets.languageSet("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        182935L, 102L);
                ResourceFileEntry koEntry = new ResourceFileEntry(LocaleSets.languageSet("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        142187L, 86L);
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(
                        SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        126752L, 70L);
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(
                        SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        127314L, 70L);
                ResourceFileEntry zhEntry = new ResourceFileEntry(LocaleSets.languageSet("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        126888L, 70L);
                return new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry,
                        new ResourceFileEntry(RootLocale.INSTANCE,
                                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                133120L, 82L)}), "string:publish_finish_confirm_message");
            }
            // Case 6, set_local_only, uses 42 as the second value for every file except ja, which
            // has 50. Copying a row between cases or locales would mismatch the numbers.
            case 6: {
                ResourceFileEntry esEntry = new ResourceFileEntry(LocaleSets.languageSet("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        163661L, 42L);
                ResourceFileEntry jaEntry = new ResourceFileEntry(LocaleSets.languageSet("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        206865L, 50L);
                ResourceFileEntry koEntry = new ResourceFileEntry(LocaleSets.languageSet("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        162101L, 42L);
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(
                        SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        143350L, 42L);
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(
                        SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        143972L, 42L);
                ResourceFileEntry zhEntry = new ResourceFileEntry(LocaleSets.languageSet("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        143454L, 42L);
                return new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry,
                        new ResourceFileEntry(RootLocale.INSTANCE,
                                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                150434L, 42L)}), "string:set_local_only");
            }
            // Case 7 holds tortafen_onboarding_page1_item1 under the same seven files, with its
            // own number pair for each.
            case 7: {
                ResourceFileEntry esEntry = new ResourceFileEntry(LocaleSets.languageSet("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        190958L, 179L);
                ResourceFileEntry jaEntry = new ResourceFileEntry(LocaleSets.languageSet("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        238967L, 171L);
                ResourceFileEntry koEntry = new ResourceFileEntry(LocaleSets.languageSet("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        189558L, 191L);
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(
                        SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        167047L, 163L);
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(
                        SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        167802L, 163L);
                ResourceFileEntry zhEntry = new ResourceFileEntry(LocaleSets.languageSet("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        167228L, 163L);
                return new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry,
                        new ResourceFileEntry(RootLocale.INSTANCE,
                                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                176029L, 151L)}), "string:tortafen_onboarding_page1_item1");
            }
            // Case 8 holds config_open_link_with_internal_browser_ios. The _ios suffix is part of
            // the key text, and this branch is chosen only by the selector, with no platform check
            // in this class.
            case 8: {
                ResourceFileEntry esEntry = new ResourceFileEntry(LocaleSets.languageSet("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        46253L, 82L);
                ResourceFileEntry jaEntry = new ResourceFileEntry(LocaleSets.languageSet("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        60811L, 86L);
                ResourceFileEntry koEntry = new ResourceFileEntry(LocaleSets.languageSet("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        45673L, 94L);
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(
                        SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        40079L, 86L);
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(
                        SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        40637L, 86L);
                ResourceFileEntry zhEntry = new ResourceFileEntry(LocaleSets.languageSet("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        40375L, 86L);
                return new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry,
                        new ResourceFileEntry(RootLocale.INSTANCE,
                                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                43348L, 78L)}), "string:config_open_link_with_internal_browser_ios");
            }
            // Case 9 differs from the other string cases: conversion_stop_confirm is listed only
            // for ja and the root file, so the es, ko and zh files are not part of its entry set.
            case 9: {
                // The array is sized exactly 2, and both slots are filled before SetUtils.toSet
                // runs, so no null element reaches the set.
                ResourceFileEntry[] entries = new ResourceFileEntry[2];
                entries[0] = new ResourceFileEntry(LocaleSets.languageSet("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        104076L, 183L);
                entries[1] = new ResourceFileEntry(RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        73125L, 59L);
                // The key keeps the same "string:" prefix as cases 3 to 8.
                return new StringResourceKey(SetUtils.toSet(entries), "string:conversion_stop_confirm");
            }
            // Case 10 is the only drawable. It has a single root-locale entry that points at an
            // XML file in the shared domain resources folder rather than the public strings
            // folder.
            case 10: {
                // Both long values are -1 here, whereas every string entry above carries
                // non-negative pairs. The entry goes through ga0.f, and the returned Set becomes
                // the reference's entry set.
                Set entrySet = ga0.f(new ResourceFileEntry(RootLocale.INSTANCE,
                        "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_image_24.xml",
                        -1L, -1L));
                // The key uses the "drawable:" prefix and repeats the file's base name,
                // baseline_image_24.
                return new DrawableResourceRef(entrySet, "drawable:baseline_image_24");
            }
            // Any selector other than 0 to 10, including negative ones, lands here and returns the
            // menu action type lambda's result.
            default:
                return MenuActionType2.menuActionTypeLambda();
        }
    }
}
