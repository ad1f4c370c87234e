/*
 * Produces one value per call to invoke, chosen by a fixed selector: a message from one of three
 * static getters, a localized string key, a drawable reference, or a placeholder icon. Each string
 * key is built from seven resource file entries: one for each of six locale sets, plus a root
 * entry that points at the unqualified values directory. Nothing is cached, so every call
 * allocates new qualifier sets, entries and keys. The selector is the only state and is final.
 */
package com.fennoria;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.core.usecase.GetRemoteMessageForCurrentPackageUseCase;
import com.fennoria.db_impl.FediverseUserInfoDataStoreImpl;
import functions.NoArgFunction;
import locale.LocaleSets;
import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;
import util.RootLocale;
import util.SetUtils;

import java.util.Set;

/**
 * Unlike DelegatingSupplier, holds no target object; every branch uses only static calls and
 * literal arguments, so the result depends on the selector alone.
 */
public final class ProviderSwitch implements NoArgFunction {
    /**
     * Values 0 through 10 each name one branch; any other value, negative ones included, falls
     * through to the default branch.
     */
    public final int selector;

    public ProviderSwitch(int i) {
        this.selector = i;
    }

    /**
     * Rebuilds its result on every call, so repeated calls for a resource branch return new
     * objects built from the same arguments rather than a shared instance.
     */
    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.selector) {
            // Selectors 0 to 2 forward to static message getters and return their results
            // unchanged.
            case 0:
                return FennoRia.sideMenuInitializedMessage();
            case 1:
                return GetRemoteMessageForCurrentPackageUseCase.getStartText();
            case 2:
                return FediverseUserInfoDataStoreImpl.getUserInfoListDoneMessage();
            // Every string branch from 3 to 9 has the same layout: entries for es, ja, ko, zh-HK,
            // zh-TW and zh, then a root entry, all passed to SetUtils.of and paired with a key
            // name that starts with string:. A new locale has to be added as one more entry in
            // each of these seven branches.
            case 3: {
                Set esLocales = LocaleSets.ofLanguage("es");
                // The two numbers after the path belong to this file and this key together: for
                // hide_ad, es carries 102985 and 27 while ja carries 132512 and 35. A pair can't
                // be copied to another locale or another key.
                ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 102985, 27);
                Set jaLocales = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 132512, 35);
                Set koLocales = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 100665, 27);
                // Hong Kong Chinese is matched by a set that holds both a language and a region
                // qualifier, and Taiwan Chinese by the same pattern. Plain zh below uses
                // LocaleSets.ofLanguage, so the region qualifier is the only thing that tells the
                // three Chinese entries apart.
                Set hkLocales = SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("HK"));
                ResourceFileEntry hkEntry = new ResourceFileEntry(hkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 89166, 27);
                Set twLocales = SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("TW"));
                ResourceFileEntry twEntry = new ResourceFileEntry(twLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 89628, 27);
                Set zhLocales = LocaleSets.ofLanguage("zh");
                // The root entry takes RootLocale.INSTANCE in place of a qualifier set and points
                // at the values directory without a locale suffix; the key name hide_ad ties all
                // seven entries to one string.
                return new StringResourceKey(SetUtils.of(esEntry, jaEntry, koEntry, hkEntry, twEntry, new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 89579, 27), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 94693, 27)), "string:hide_ad");
            }
            // Same layout as selector 3, for menu_show_tab_list. Here ja, ko and the three Chinese
            // entries share 42 as their second number, while es has 50 and root has 38, so no
            // single value holds across a key's entries.
            case 4: {
                Set esLocales = LocaleSets.ofLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 124055, 50);
                Set jaLocales = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 157217, 42);
                Set koLocales = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 121467, 42);
                Set hkLocales = SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("HK"));
                ResourceFileEntry hkEntry = new ResourceFileEntry(hkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 108284, 42);
                Set twLocales = SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("TW"));
                ResourceFileEntry twEntry = new ResourceFileEntry(twLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 108818, 42);
                Set zhLocales = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 108512, 42);
                // Adding the root entry inline keeps the seven-entry count the same as in every
                // other string branch.
                return new StringResourceKey(SetUtils.of(esEntry, jaEntry, koEntry, hkEntry, twEntry, zhEntry, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 114390, 38)), "string:menu_show_tab_list");
            }
            // Builds the key for place_activity_location_setting_dialog_title. The second numbers
            // are 88 for es, 84 for ja, 76 for ko and root, and 68 for the three Chinese entries,
            // so each pair must stay matched to its own file.
            case 5: {
                Set esLocales = LocaleSets.ofLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 139299, 88);
                Set jaLocales = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 177029, 84);
                Set koLocales = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 137063, 76);
                Set hkLocales = SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("HK"));
                ResourceFileEntry hkEntry = new ResourceFileEntry(hkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 122348, 68);
                Set twLocales = SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("TW"));
                ResourceFileEntry twEntry = new ResourceFileEntry(twLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 122938, 68);
                Set zhLocales = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 122528, 68);
                return new StringResourceKey(SetUtils.of(esEntry, jaEntry, koEntry, hkEntry, twEntry, zhEntry, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 128446, 76)), "string:place_activity_location_setting_dialog_title");
            }
            // Builds the key for share_file_attach_not_supported. In this branch the ja entry's
            // second number, 171, is larger than the root entry's 143, so no locale can be assumed
            // to carry the smallest or the largest value.
            case 6: {
                Set esLocales = LocaleSets.ofLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 163833, 115);
                Set jaLocales = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 207053, 171);
                Set koLocales = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 162289, 147);
                Set hkLocales = SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("HK"));
                ResourceFileEntry hkEntry = new ResourceFileEntry(hkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 143506, 99);
                Set twLocales = SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("TW"));
                ResourceFileEntry twEntry = new ResourceFileEntry(twLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 144128, 99);
                Set zhLocales = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 143602, 99);
                // Root again comes last and uses RootLocale.INSTANCE, matching the layout shared
                // by selectors 3 to 9.
                return new StringResourceKey(SetUtils.of(esEntry, jaEntry, koEntry, hkEntry, twEntry, zhEntry, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 150578, 143)), "string:share_file_attach_not_supported");
            }
            // Builds the key for tortafen_onboarding_page2_item1. es and ja share 131 as their
            // second number, ko and root share 119, and the Chinese entries share 99, although the
            // first numbers differ in every file.
            case 7: {
                Set esLocales = LocaleSets.ofLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 191346, 131);
                Set jaLocales = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 239335, 131);
                Set koLocales = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 189990, 119);
                Set hkLocales = SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("HK"));
                ResourceFileEntry hkEntry = new ResourceFileEntry(hkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 167391, 99);
                Set twLocales = SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("TW"));
                ResourceFileEntry twEntry = new ResourceFileEntry(twLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 168146, 99);
                Set zhLocales = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 167572, 99);
                return new StringResourceKey(SetUtils.of(esEntry, jaEntry, koEntry, hkEntry, twEntry, zhEntry, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 176365, 119)), "string:tortafen_onboarding_page2_item1");
            }
            // Builds the key for config_open_new_activity_for_trend_search. Its first numbers are
            // much smaller than in the other string branches, for example 61294 for ja against
            // 132512 for hide_ad, so the first numbers differ from key to key within the same
            // file.
            case 8: {
                Set esLocales = LocaleSets.ofLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 46728, 97);
                Set jaLocales = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 61294, 93);
                Set koLocales = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 46148, 93);
                Set hkLocales = SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("HK"));
                ResourceFileEntry hkEntry = new ResourceFileEntry(hkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 40542, 77);
                Set twLocales = SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("TW"));
                ResourceFileEntry twEntry = new ResourceFileEntry(twLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 41100, 77);
                Set zhLocales = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 40838, 77);
                return new StringResourceKey(SetUtils.of(esEntry, jaEntry, koEntry, hkEntry, twEntry, zhEntry, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 43775, 77)), "string:config_open_new_activity_for_trend_search");
            }
            // Builds the key for copy. Every entry except ja has 20 as its second number, and ja
            // has 24; the first numbers still differ for each file.
            case 9: {
                Set esLocales = LocaleSets.ofLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 80416, 20);
                Set jaLocales = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 105281, 24);
                Set koLocales = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 77532, 20);
                Set hkLocales = SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("HK"));
                ResourceFileEntry hkEntry = new ResourceFileEntry(hkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 69389, 20);
                Set twLocales = SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("TW"));
                ResourceFileEntry twEntry = new ResourceFileEntry(twLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 69839, 20);
                Set zhLocales = LocaleSets.ofLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 69826, 20);
                // The key name passed here is the only thing that identifies this branch's string;
                // if it changes, this branch and the seven paths above must still name the same
                // strings files.
                return new StringResourceKey(SetUtils.of(esEntry, jaEntry, koEntry, hkEntry, twEntry, zhEntry, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 73994, 20)), "string:copy");
            }
            // The only drawable branch: it has a single root entry from the shared domain
            // generated resources, passed through ga0.f rather than SetUtils.of, with -1 for both
            // numeric arguments.
            case 10:
                // The name starts with drawable: rather than string:, and no locale-specific
                // entries are listed, so every locale gets this one file.
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_attachment_24.xml", -1, -1)), "drawable:baseline_attachment_24");
            // Any selector outside 0 to 10, negative ones included, returns the placeholder icon
            // from MenuActionType2, so an out-of-range value never raises an error here.
            default:
                return MenuActionType2.getImagePlaceholderViewIcon();
        }
    }
}
