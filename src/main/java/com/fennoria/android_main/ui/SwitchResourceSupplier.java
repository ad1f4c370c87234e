/*
 * Maps an integer selector to a value produced fresh on each invoke call. Selectors 0 to 6 return
 * the result of a no-argument static call, 7 to 13 assemble a StringResourceKey from seven
 * ResourceFileEntry objects, and anything else returns DefaultValues.NONE. The key cases share one
 * shape and differ only in the resource name and the pair of longs given for each file. Nothing is
 * cached, so each call for 7 to 13 allocates new locale sets, entries and a new key.
 */
package com.fennoria.android_main.ui;

import com.fennoria.core_compose.universal_post.UniversalPostView2Kt;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl;
import com.fennoria.pf_core.TabContentViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenterKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.publish_common.picker.CameraPicker;

import java.util.Set;

import locales.LocaleSets;
import defaults.DefaultValues;
import functions.NoArgFunction;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;
import sets.RootLocale;
import sets.SetUtils;

public final class SwitchResourceSupplier implements NoArgFunction {
    /**
     * Fixed at construction, and it alone picks the branch, so one instance always takes the same
     * branch on every invoke.
     */
    public final int selector;

    /**
     * Any int is accepted here, and values outside 0 to 13 are not rejected but fall through to
     * the default branch later.
     */
    public SwitchResourceSupplier(int arg) {
        this.selector = arg;
    }

    @Override
    public final Object invoke() {
        Object result;
        // Cases 7 to 13 build a string resource with its offset and size in each localized strings file.
        switch (selector) {
            case 0: {
                // Cases 0 to 6 use no state from this object, so their results depend only on the
                // named static methods.
                result = IntentAccepterForText.activityRestoredMessage();
                break;
            }
            case 1: {
                // Each of these static calls is made again on every invoke, and none of their
                // results is stored on this object.
                result = UniversalPostView2Kt.emptyTimelineActionCallback7();
                break;
            }
            case 2: {
                result = BsTimelineScreenListenerImpl.clickNotificationLabel();
                break;
            }
            case 3: {
                result = TabContentViewModel.saveScrollInfoRestoringMessage();
                break;
            }
            case 4: {
                result = MkyNoteTapMenuPresenterKt.getUnpinNoteLabel();
                break;
            }
            case 5: {
                // Whatever the static call returns is passed on without conversion, so that method
                // sets the result type for this selector.
                result = BlueskyPublishViewModel.shouldShowPublishAccountSelect();
                break;
            }
            case 6: {
                // This is the last plain delegation, and from selector 7 on every case builds its
                // data inline.
                result = CameraPicker.photoCopyFailedMessage();
                break;
            }
            // Builds the key for string:bluepane_onboarding_page1_item2, where for example es gets
            // 8222 with 119 and ja gets 10521 with 115.
            case 7: {
                // Single-language sets come from LocaleSets.singleton, while the two Chinese
                // regional variants below need a language qualifier and a region qualifier
                // together.
                Set esLocales = LocaleSets.singleton("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 8222L, 119L);
                Set jaLocales = LocaleSets.singleton("ja");
                // Each ResourceFileEntry pairs one locale set with one strings.commonMain.cvr path
                // under composeResources and the two longs for this key.
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 10521L, 115L);
                Set koLocales = LocaleSets.singleton("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 8486L, 131L);
                // A LanguageQualifier and a RegionQualifier are combined so that this entry
                // carries both zh and HK, matching the values-zh-rHK directory in its path instead
                // of plain zh.
                LocaleQualifier[] hkQualifiers = new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")};
                Set hkLocales = SetUtils.of(hkQualifiers);
                // The zh-rHK and zh-rTW entries here carry identical longs, 7594 and 115, while
                // plain zh uses 7590 and 115, so the regional entries cannot be assumed to match
                // the plain zh one.
                ResourceFileEntry hkEntry = new ResourceFileEntry(hkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 7594L, 115L);
                LocaleQualifier[] twQualifiers = new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")};
                Set twLocales = SetUtils.of(twQualifiers);
                ResourceFileEntry twEntry = new ResourceFileEntry(twLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 7594L, 115L);
                // Plain zh is a separate entry from the two regional ones and has its own file
                // under values-zh.
                Set zhLocales = LocaleSets.singleton("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 7590L, 115L);
                // The array has seven slots: the six locale-qualified entries fill slots 0 to 5
                // and the unqualified values entry goes last in slot 6.
                ResourceFileEntry[] localizedEntries = new ResourceFileEntry[7];
                localizedEntries[0] = esEntry;
                localizedEntries[1] = jaEntry;
                localizedEntries[2] = koEntry;
                localizedEntries[3] = hkEntry;
                localizedEntries[4] = twEntry;
                localizedEntries[5] = zhEntry;
                // The shared RootLocale.INSTANCE is used in place of a qualifier set for the entry
                // under plain values.
                RootLocale rootLocale = RootLocale.INSTANCE;
                // The unqualified values file is the only entry built without any language
                // qualifier.
                localizedEntries[6] = new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 8418L, 107L);
                // SetUtils.of gathers the seven entries into the set given to StringResourceKey,
                // together with the string:-prefixed resource name.
                result = new StringResourceKey(SetUtils.of(localizedEntries), "string:bluepane_onboarding_page1_item2");
                break;
            }
            // Has the same layout as selector 7 but builds string:menu_list_subscribe, with much
            // larger first longs, for example es 115952 with 43.
            case 8: {
                // Each key case builds its own singleton sets instead of reusing those from
                // another case, because the sets are locals of their own block.
                Set esLocales = LocaleSets.singleton("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 115952L, 43L);
                Set jaLocales = LocaleSets.singleton("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 147882L, 43L);
                Set koLocales = LocaleSets.singleton("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 113456L, 35L);
                // Uses the same zh plus HK qualifier pair as selector 7, built again for this
                // block.
                LocaleQualifier[] hkQualifiers = new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")};
                Set hkLocales = SetUtils.of(hkQualifiers);
                // Unlike in selector 7, zh-rHK and zh-rTW differ here, 100997 against 101479,
                // though both use 35, so the longs for each regional file have to be set per file.
                ResourceFileEntry hkEntry = new ResourceFileEntry(hkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 100997L, 35L);
                LocaleQualifier[] twQualifiers = new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")};
                Set twLocales = SetUtils.of(twQualifiers);
                ResourceFileEntry twEntry = new ResourceFileEntry(twLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 101479L, 35L);
                Set zhLocales = LocaleSets.singleton("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 101279L, 35L);
                // As in the other key cases, the array holds exactly seven entries, so adding a
                // locale means enlarging the array and adding a slot, or the extra store throws
                // ArrayIndexOutOfBoundsException.
                ResourceFileEntry[] localizedEntries = new ResourceFileEntry[7];
                localizedEntries[0] = esEntry;
                localizedEntries[1] = jaEntry;
                localizedEntries[2] = koEntry;
                localizedEntries[3] = hkEntry;
                localizedEntries[4] = twEntry;
                localizedEntries[5] = zhEntry;
                RootLocale rootLocale = RootLocale.INSTANCE;
                // The unqualified file gets its own pair, 107203 and 39, which matches none of the
                // six localized entries.
                localizedEntries[6] = new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 107203L, 39L);
                // The string: prefix is part of the name passed in every key case.
                result = new StringResourceKey(SetUtils.of(localizedEntries), "string:menu_list_subscribe");
                break;
            }
            // Builds string:pane_name_media. Here es uses 55, ja uses 39 and the three Chinese
            // entries use 31, so the second long varies by language and cannot be copied between
            // files.
            case 9: {
                Set esLocales = LocaleSets.singleton("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 136548L, 55L);
                Set jaLocales = LocaleSets.singleton("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 173398L, 39L);
                Set koLocales = LocaleSets.singleton("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 134356L, 35L);
                LocaleQualifier[] hkQualifiers = new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")};
                Set hkLocales = SetUtils.of(hkQualifiers);
                ResourceFileEntry hkEntry = new ResourceFileEntry(hkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 119729L, 31L);
                LocaleQualifier[] twQualifiers = new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")};
                Set twLocales = SetUtils.of(twQualifiers);
                ResourceFileEntry twEntry = new ResourceFileEntry(twLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 120307L, 31L);
                Set zhLocales = LocaleSets.singleton("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 119909L, 31L);
                ResourceFileEntry[] localizedEntries = new ResourceFileEntry[7];
                localizedEntries[0] = esEntry;
                localizedEntries[1] = jaEntry;
                localizedEntries[2] = koEntry;
                localizedEntries[3] = hkEntry;
                localizedEntries[4] = twEntry;
                localizedEntries[5] = zhEntry;
                RootLocale rootLocale = RootLocale.INSTANCE;
                // The root entry here is 125835 with 31, the same second long as the Chinese
                // entries but a different first one.
                localizedEntries[6] = new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 125835L, 31L);
                result = new StringResourceKey(SetUtils.of(localizedEntries), "string:pane_name_media");
                break;
            }
            // Builds string:retweeted_message, where ja has the largest second long, 61, against
            // 41 for es and ko and 37 for the other entries.
            case 10: {
                Set esLocales = LocaleSets.singleton("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 159829L, 41L);
                Set jaLocales = LocaleSets.singleton("ja");
                // The ja entry is the only one with 61 in this case, so its pair cannot be taken
                // from ko, which has 158361 with 41.
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 201949L, 61L);
                Set koLocales = LocaleSets.singleton("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 158361L, 41L);
                LocaleQualifier[] hkQualifiers = new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")};
                Set hkLocales = SetUtils.of(hkQualifiers);
                ResourceFileEntry hkEntry = new ResourceFileEntry(hkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 140010L, 37L);
                LocaleQualifier[] twQualifiers = new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")};
                Set twLocales = SetUtils.of(twQualifiers);
                ResourceFileEntry twEntry = new ResourceFileEntry(twLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 140608L, 37L);
                Set zhLocales = LocaleSets.singleton("zh");
                // Plain zh at 140114 lies between zh-rHK at 140010 and zh-rTW at 140608, as it
                // also does in selector 8.
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 140114L, 37L);
                ResourceFileEntry[] localizedEntries = new ResourceFileEntry[7];
                localizedEntries[0] = esEntry;
                localizedEntries[1] = jaEntry;
                localizedEntries[2] = koEntry;
                localizedEntries[3] = hkEntry;
                localizedEntries[4] = twEntry;
                localizedEntries[5] = zhEntry;
                RootLocale rootLocale = RootLocale.INSTANCE;
                // The root entry here uses 147058 with 37, the same second long as the three
                // Chinese entries.
                localizedEntries[6] = new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 147058L, 37L);
                result = new StringResourceKey(SetUtils.of(localizedEntries), "string:retweeted_message");
                break;
            }
            // Builds string:translate, where every entry uses 29 as its second long except ja,
            // which uses 25.
            case 11: {
                Set esLocales = LocaleSets.singleton("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 180192L, 29L);
                Set jaLocales = LocaleSets.singleton("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 225874L, 25L);
                Set koLocales = LocaleSets.singleton("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 178608L, 29L);
                // zh-rHK uses 157566 and zh-rTW uses 158216 while plain zh uses 157662, so plain
                // zh again falls between the two regional files as in selectors 8 and 10.
                LocaleQualifier[] hkQualifiers = new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")};
                Set hkLocales = SetUtils.of(hkQualifiers);
                ResourceFileEntry hkEntry = new ResourceFileEntry(hkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 157566L, 29L);
                LocaleQualifier[] twQualifiers = new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")};
                Set twLocales = SetUtils.of(twQualifiers);
                ResourceFileEntry twEntry = new ResourceFileEntry(twLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 158216L, 29L);
                Set zhLocales = LocaleSets.singleton("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 157662L, 29L);
                ResourceFileEntry[] localizedEntries = new ResourceFileEntry[7];
                localizedEntries[0] = esEntry;
                localizedEntries[1] = jaEntry;
                localizedEntries[2] = koEntry;
                localizedEntries[3] = hkEntry;
                localizedEntries[4] = twEntry;
                localizedEntries[5] = zhEntry;
                RootLocale rootLocale = RootLocale.INSTANCE;
                localizedEntries[6] = new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 165744L, 29L);
                result = new StringResourceKey(SetUtils.of(localizedEntries), "string:translate");
                break;
            }
            // Builds string:config_enable_misskey_reply_mention, with second longs that range from
            // 87 for the root entry up to 103 for ja.
            case 12: {
                Set esLocales = LocaleSets.singleton("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 33243L, 99L);
                Set jaLocales = LocaleSets.singleton("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 42396L, 103L);
                Set koLocales = LocaleSets.singleton("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 33527L, 91L);
                LocaleQualifier[] hkQualifiers = new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")};
                Set hkLocales = SetUtils.of(hkQualifiers);
                ResourceFileEntry hkEntry = new ResourceFileEntry(hkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 29463L, 91L);
                LocaleQualifier[] twQualifiers = new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")};
                Set twLocales = SetUtils.of(twQualifiers);
                ResourceFileEntry twEntry = new ResourceFileEntry(twLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 29515L, 91L);
                Set zhLocales = LocaleSets.singleton("zh");
                // Plain zh here is 29313, below both zh-rHK at 29463 and zh-rTW at 29515, which is
                // a different order from selectors 8, 10 and 11.
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 29313L, 91L);
                ResourceFileEntry[] localizedEntries = new ResourceFileEntry[7];
                localizedEntries[0] = esEntry;
                localizedEntries[1] = jaEntry;
                localizedEntries[2] = koEntry;
                localizedEntries[3] = hkEntry;
                localizedEntries[4] = twEntry;
                localizedEntries[5] = zhEntry;
                RootLocale rootLocale = RootLocale.INSTANCE;
                // The root entry uses 31277 with 87, the smallest second long in this case.
                localizedEntries[6] = new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 31277L, 87L);
                result = new StringResourceKey(SetUtils.of(localizedEntries), "string:config_enable_misskey_reply_mention");
                break;
            }
            // Builds string:config_tap_ex_action_right, where es and ko both use 66 and the three
            // Chinese entries use 50.
            case 13: {
                Set esLocales = LocaleSets.singleton("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 67047L, 66L);
                Set jaLocales = LocaleSets.singleton("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 88121L, 54L);
                Set koLocales = LocaleSets.singleton("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 64943L, 66L);
                LocaleQualifier[] hkQualifiers = new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")};
                Set hkLocales = SetUtils.of(hkQualifiers);
                ResourceFileEntry hkEntry = new ResourceFileEntry(hkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 57704L, 50L);
                LocaleQualifier[] twQualifiers = new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")};
                Set twLocales = SetUtils.of(twQualifiers);
                ResourceFileEntry twEntry = new ResourceFileEntry(twLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 58094L, 50L);
                Set zhLocales = LocaleSets.singleton("zh");
                // Here plain zh at 58173 comes after zh-rTW at 58094, whereas in selectors 8, 10
                // and 11 it lies between zh-rHK and zh-rTW, so each pair is specific to its file
                // and key.
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 58173L, 50L);
                ResourceFileEntry[] localizedEntries = new ResourceFileEntry[7];
                localizedEntries[0] = esEntry;
                localizedEntries[1] = jaEntry;
                localizedEntries[2] = koEntry;
                localizedEntries[3] = hkEntry;
                localizedEntries[4] = twEntry;
                localizedEntries[5] = zhEntry;
                RootLocale rootLocale = RootLocale.INSTANCE;
                // The root entry uses 61482 and 58, between the 50 of the Chinese entries and the
                // 66 of es and ko.
                localizedEntries[6] = new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 61482L, 58L);
                result = new StringResourceKey(SetUtils.of(localizedEntries), "string:config_tap_ex_action_right");
                break;
            }
            // Reached for any selector below 0 or above 13, and it returns DefaultValues.NONE
            // rather than null or an exception.
            default: {
                result = DefaultValues.NONE;
                break;
            }
        }
        // Every branch assigns result exactly once before leaving the switch, so this return needs
        // no fallback value.
        return result;
    }
}
