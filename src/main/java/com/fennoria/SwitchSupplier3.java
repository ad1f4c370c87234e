/*
 * Maps an integer selector, fixed at construction, to one value each time the function is invoked.
 * Selectors 0, 1, 10 and the default branch hand back the result of a static call made elsewhere.
 * Selectors 2 to 8 each build a string resource key from seven file entries, one per locale
 * folder. Selector 9 builds a drawable reference from a single entry. The selector is final and is
 * the only state, so one instance always takes the same branch, and each call for selectors 2 to 9
 * constructs its entries and key anew.
 */
package com.fennoria;

import com.google.android.gms.internal.ads.ImmutableSetHelper;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.core_compose.FennoRiaDialogKt;
import locales.LocaleSets;
import functions.NoArgFunction;
import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;
import sets.RootLocale;
import sets.SetUtils;

import java.util.Set;

import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorSearchActorsTypeaheadResponse;

// Supplies one of several values, chosen by the selector given at construction.
public final class SwitchSupplier3 implements NoArgFunction {
    /**
     * Read only by invoke and, being final, never changes after construction. Values 0 through 10
     * each have their own case. Every other value, negatives and anything above 10 alike, reaches
     * the default branch.
     */
    public final int selector;

    /**
     * Accepts any int without checking. An out-of-range selector is not rejected here; it simply
     * routes invoke to the default branch, so new SwitchSupplier3(42) takes the same path as new
     * SwitchSupplier3(11).
     */
    public SwitchSupplier3(int i) {
        this.selector = i;
    }

    /**
     * The declared result is Object, so a caller must know which selector it constructed with and
     * cast to match. Selectors 2 to 8 give a StringResourceKey and 9 gives a DrawableResourceRef.
     * The remaining selectors give whatever their delegated static calls return, passed through
     * unwrapped.
     */
    @Override
    public final Object invoke() {
        // Declared above the switch because all case labels share one block scope. Cases 2 through
        // 9 each assign it RootLocale.EMPTY before building their unqualified entry.
        Set localeQualifiers;
        // Holds the assembled entry set in cases 2 to 8. Because the cases share one scope, every
        // per-case local carries a numbered suffix, and any new case needs names that clash with
        // none of these.
        Set set;
        // Dispatches on the stored selector alone. No case falls through to the next, because each
        // case ends in a return.
        switch (this.selector) {
            case 0:
                // Selector 0 returns the static call's result unchanged.
                return FennoRia.pagerInitializedMessage();
            case 1:
                // Selector 1 likewise returns a static call's result with no wrapping.
                return FennoRiaDialogKt.noOpContent();
            case 2:
                // Selector 2 starts a pattern repeated through selector 8. It builds language-only
                // entries for es, ja and ko, then two entries pairing zh with the HK or TW region,
                // a language-only zh entry, and finally one entry with no qualifiers. Each of the
                // seven entries names a different strings file, one per locale folder.
                Set<LocaleQualifier> linkedHashSet = LocaleSets.ofLanguage("es");
                // Each entry joins a qualifier set, a file path and two numbers. The numbers
                // belong to both the key and the file. Here the es file is paired with 103521 and
                // 33, while in selector 3 the same es path is paired with 120297 and 62.
                ResourceFileEntry resourceFileEntry = new ResourceFileEntry(
                        linkedHashSet,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        103521L,
                        33L
                );
                // The ja entry follows the es one; only the language code, the locale folder in
                // the path and the numbers change.
                Set<LocaleQualifier> linkedHashSet2 = LocaleSets.ofLanguage("ja");
                ResourceFileEntry resourceFileEntry2 = new ResourceFileEntry(
                        linkedHashSet2,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        133152L,
                        33L
                );
                // The ko entry is built the same way. Like every entry in this case, its second
                // number is 33.
                Set<LocaleQualifier> linkedHashSet3 = LocaleSets.ofLanguage("ko");
                ResourceFileEntry resourceFileEntry3 = new ResourceFileEntry(
                        linkedHashSet3,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        101221L,
                        33L
                );
                // Region-qualified locale. The set holds a language qualifier and a region
                // qualifier and is built directly with SetUtils.setOf, since this file calls
                // LocaleSets.ofLanguage only with a single language code.
                Set set2 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry resourceFileEntry4 = new ResourceFileEntry(
                        set2,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        89686L,
                        33L
                );
                // The TW set mirrors the HK one. The two regions get separate files and separate
                // numbers: 89686 for HK against 90148 for TW in this case.
                Set set3 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry resourceFileEntry5 = new ResourceFileEntry(
                        set3,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        90148L,
                        33L
                );
                // zh without a region gets its own entry, distinct from the HK and TW ones. Three
                // entries in each string case therefore carry the zh language qualifier.
                Set<LocaleQualifier> linkedHashSet4 = LocaleSets.ofLanguage("zh");
                ResourceFileEntry resourceFileEntry6 = new ResourceFileEntry(
                        linkedHashSet4,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        90099L,
                        33L
                );
                // RootLocale.EMPTY is the qualifier set for the file under the unqualified values
                // folder. That entry is the only one in the case that names no language.
                localeQualifiers = RootLocale.EMPTY;
                // The seven entries are passed to SetUtils.setOf as one array. The six qualified
                // entries are built into locals first, and the unqualified entry is constructed
                // inline as the last element.
                set = SetUtils.setOf(
                        new ResourceFileEntry[]{
                                resourceFileEntry,
                                resourceFileEntry2,
                                resourceFileEntry3,
                                resourceFileEntry4,
                                resourceFileEntry5,
                                resourceFileEntry6,
                                new ResourceFileEntry(
                                        localeQualifiers,
                                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                        95209L,
                                        33L
                                )
                        }
                );
                // The key name carries a string: prefix. All seven paths recur unchanged in every
                // string case, so only the key name and the numbers tell one key's entries from
                // another's.
                return new StringResourceKey(set, "string:hide_reposts_show");
            // Selector 3 repeats the selector 2 layout for another key. Here the second number
            // varies by locale, 62 for es, 82 for ja and 54 for zh-HK, where selector 2 used 33
            // for every entry.
            case 3:
                Set<LocaleQualifier> linkedHashSet5 = LocaleSets.ofLanguage("es");
                ResourceFileEntry resourceFileEntry7 = new ResourceFileEntry(
                        linkedHashSet5,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        120297L,
                        62L
                );
                Set<LocaleQualifier> linkedHashSet6 = LocaleSets.ofLanguage("ja");
                ResourceFileEntry resourceFileEntry8 = new ResourceFileEntry(
                        linkedHashSet6,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        153083L,
                        82L
                );
                Set<LocaleQualifier> linkedHashSet7 = LocaleSets.ofLanguage("ko");
                ResourceFileEntry resourceFileEntry9 = new ResourceFileEntry(
                        linkedHashSet7,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        117849L,
                        62L
                );
                Set set4 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry resourceFileEntry10 = new ResourceFileEntry(
                        set4,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        105006L,
                        54L
                );
                Set set5 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry resourceFileEntry11 = new ResourceFileEntry(
                        set5,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        105504L,
                        54L
                );
                Set<LocaleQualifier> linkedHashSet8 = LocaleSets.ofLanguage("zh");
                ResourceFileEntry resourceFileEntry12 = new ResourceFileEntry(
                        linkedHashSet8,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        105238L,
                        54L
                );
                localeQualifiers = RootLocale.EMPTY;
                set = SetUtils.setOf(
                        new ResourceFileEntry[]{
                                resourceFileEntry7,
                                resourceFileEntry8,
                                resourceFileEntry9,
                                resourceFileEntry10,
                                resourceFileEntry11,
                                resourceFileEntry12,
                                new ResourceFileEntry(
                                        localeQualifiers,
                                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                        111144L,
                                        54L
                                )
                        }
                );
                // The key name contains escaped non-ASCII characters. They are part of the literal
                // and pass through to StringResourceKey exactly as written, so changing the
                // escapes changes the key name.
                return new StringResourceKey(set, "string:menu_share_design_\u305f\u3044\u307a\u3093");
            // Selector 4 follows the same seven-entry layout. Its second numbers run from 77 for
            // zh-HK, zh-TW, zh and the unqualified file up to 109 for ko.
            case 4:
                Set<LocaleQualifier> linkedHashSet9 = LocaleSets.ofLanguage("es");
                ResourceFileEntry resourceFileEntry13 = new ResourceFileEntry(
                        linkedHashSet9,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        145471L,
                        81L
                );
                Set<LocaleQualifier> linkedHashSet10 = LocaleSets.ofLanguage("ja");
                ResourceFileEntry resourceFileEntry14 = new ResourceFileEntry(
                        linkedHashSet10,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        184179L,
                        97L
                );
                Set<LocaleQualifier> linkedHashSet11 = LocaleSets.ofLanguage("ko");
                ResourceFileEntry resourceFileEntry15 = new ResourceFileEntry(
                        linkedHashSet11,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        143375L,
                        109L
                );
                Set set6 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry resourceFileEntry16 = new ResourceFileEntry(
                        set6,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        127704L,
                        77L
                );
                Set set7 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry resourceFileEntry17 = new ResourceFileEntry(
                        set7,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        128266L,
                        77L
                );
                Set<LocaleQualifier> linkedHashSet12 = LocaleSets.ofLanguage("zh");
                ResourceFileEntry resourceFileEntry18 = new ResourceFileEntry(
                        linkedHashSet12,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        127840L,
                        77L
                );
                localeQualifiers = RootLocale.EMPTY;
                set = SetUtils.setOf(
                        new ResourceFileEntry[]{
                                resourceFileEntry13,
                                resourceFileEntry14,
                                resourceFileEntry15,
                                resourceFileEntry16,
                                resourceFileEntry17,
                                resourceFileEntry18,
                                new ResourceFileEntry(
                                        localeQualifiers,
                                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                        134164L,
                                        77L
                                )
                        }
                );
                // Same string: prefix convention as the other string cases, returning the freshly
                // built key with its seven entries.
                return new StringResourceKey(set, "string:publish_image_max_count_error");
            // Selector 5, same layout. The unqualified entry's second number, 47, is the lowest in
            // this case, below the 59 shared by ko and the three zh entries.
            case 5:
                Set<LocaleQualifier> linkedHashSet13 = LocaleSets.ofLanguage("es");
                ResourceFileEntry resourceFileEntry19 = new ResourceFileEntry(
                        linkedHashSet13,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        164432L,
                        63L
                );
                Set<LocaleQualifier> linkedHashSet14 = LocaleSets.ofLanguage("ja");
                ResourceFileEntry resourceFileEntry20 = new ResourceFileEntry(
                        linkedHashSet14,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        207882L,
                        67L
                );
                Set<LocaleQualifier> linkedHashSet15 = LocaleSets.ofLanguage("ko");
                ResourceFileEntry resourceFileEntry21 = new ResourceFileEntry(
                        linkedHashSet15,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        162876L,
                        59L
                );
                Set set8 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry resourceFileEntry22 = new ResourceFileEntry(
                        set8,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        144021L,
                        59L
                );
                Set set9 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry resourceFileEntry23 = new ResourceFileEntry(
                        set9,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        144643L,
                        59L
                );
                Set<LocaleQualifier> linkedHashSet16 = LocaleSets.ofLanguage("zh");
                ResourceFileEntry resourceFileEntry24 = new ResourceFileEntry(
                        linkedHashSet16,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        144117L,
                        59L
                );
                localeQualifiers = RootLocale.EMPTY;
                set = SetUtils.setOf(
                        new ResourceFileEntry[]{
                                resourceFileEntry19,
                                resourceFileEntry20,
                                resourceFileEntry21,
                                resourceFileEntry22,
                                resourceFileEntry23,
                                resourceFileEntry24,
                                new ResourceFileEntry(
                                        localeQualifiers,
                                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                        151231L,
                                        47L
                                )
                        }
                );
                // The key is returned directly; nothing about it is stored on the instance.
                return new StringResourceKey(set, "string:show_blocked_tweets");
            // Selector 6, same layout. ja and ko share a second number of 103 here, and the three
            // zh entries share 79.
            case 6:
                Set<LocaleQualifier> linkedHashSet17 = LocaleSets.ofLanguage("es");
                ResourceFileEntry resourceFileEntry25 = new ResourceFileEntry(
                        linkedHashSet17,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        192314L,
                        95L
                );
                Set<LocaleQualifier> linkedHashSet18 = LocaleSets.ofLanguage("ja");
                ResourceFileEntry resourceFileEntry26 = new ResourceFileEntry(
                        linkedHashSet18,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        240263L,
                        103L
                );
                Set<LocaleQualifier> linkedHashSet19 = LocaleSets.ofLanguage("ko");
                ResourceFileEntry resourceFileEntry27 = new ResourceFileEntry(
                        linkedHashSet19,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        190894L,
                        103L
                );
                Set set10 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry resourceFileEntry28 = new ResourceFileEntry(
                        set10,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        168159L,
                        79L
                );
                Set set11 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry resourceFileEntry29 = new ResourceFileEntry(
                        set11,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        168914L,
                        79L
                );
                Set<LocaleQualifier> linkedHashSet20 = LocaleSets.ofLanguage("zh");
                ResourceFileEntry resourceFileEntry30 = new ResourceFileEntry(
                        linkedHashSet20,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        168340L,
                        79L
                );
                localeQualifiers = RootLocale.EMPTY;
                set = SetUtils.setOf(
                        new ResourceFileEntry[]{
                                resourceFileEntry25,
                                resourceFileEntry26,
                                resourceFileEntry27,
                                resourceFileEntry28,
                                resourceFileEntry29,
                                resourceFileEntry30,
                                new ResourceFileEntry(
                                        localeQualifiers,
                                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                        177197L,
                                        83L
                                )
                        }
                );
                // Returned like the other string keys. The name is passed to StringResourceKey as
                // a single literal and is not assembled from parts.
                return new StringResourceKey(set, "string:tortafen_onboarding_page4_item3");
            // Selector 7, same layout. Every first number here is below 63000, lower than in any
            // other string case, while the second numbers lie between 118 and 138.
            case 7:
                Set<LocaleQualifier> linkedHashSet21 = LocaleSets.ofLanguage("es");
                ResourceFileEntry resourceFileEntry31 = new ResourceFileEntry(
                        linkedHashSet21,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        47441L,
                        118L
                );
                Set<LocaleQualifier> linkedHashSet22 = LocaleSets.ofLanguage("ja");
                ResourceFileEntry resourceFileEntry32 = new ResourceFileEntry(
                        linkedHashSet22,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        62271L,
                        138L
                );
                Set<LocaleQualifier> linkedHashSet23 = LocaleSets.ofLanguage("ko");
                ResourceFileEntry resourceFileEntry33 = new ResourceFileEntry(
                        linkedHashSet23,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        46857L,
                        118L
                );
                Set set12 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry resourceFileEntry34 = new ResourceFileEntry(
                        set12,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        41239L,
                        122L
                );
                Set set13 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry resourceFileEntry35 = new ResourceFileEntry(
                        set13,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        41797L,
                        122L
                );
                Set<LocaleQualifier> linkedHashSet24 = LocaleSets.ofLanguage("zh");
                ResourceFileEntry resourceFileEntry36 = new ResourceFileEntry(
                        linkedHashSet24,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        41535L,
                        122L
                );
                localeQualifiers = RootLocale.EMPTY;
                set = SetUtils.setOf(
                        new ResourceFileEntry[]{
                                resourceFileEntry31,
                                resourceFileEntry32,
                                resourceFileEntry33,
                                resourceFileEntry34,
                                resourceFileEntry35,
                                resourceFileEntry36,
                                new ResourceFileEntry(
                                        localeQualifiers,
                                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                        44464L,
                                        118L
                                )
                        }
                );
                // The seven-entry set and the key name go into one StringResourceKey, built anew
                // on each call like the others.
                return new StringResourceKey(set, "string:config_photo_thumbnail_layout_old_fennoria");
            // Selector 8, the last string case. Its second numbers are 95 for es, 119 for ja, 115
            // for ko, 87 for each zh entry and 99 for the unqualified file.
            case 8:
                Set<LocaleQualifier> linkedHashSet25 = LocaleSets.ofLanguage("es");
                ResourceFileEntry resourceFileEntry37 = new ResourceFileEntry(
                        linkedHashSet25,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        73962L,
                        95L
                );
                Set<LocaleQualifier> linkedHashSet26 = LocaleSets.ofLanguage("ja");
                ResourceFileEntry resourceFileEntry38 = new ResourceFileEntry(
                        linkedHashSet26,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        97112L,
                        119L
                );
                Set<LocaleQualifier> linkedHashSet27 = LocaleSets.ofLanguage("ko");
                ResourceFileEntry resourceFileEntry39 = new ResourceFileEntry(
                        linkedHashSet27,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        71530L,
                        115L
                );
                Set set14 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry resourceFileEntry40 = new ResourceFileEntry(
                        set14,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        63743L,
                        87L
                );
                Set set15 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry resourceFileEntry41 = new ResourceFileEntry(
                        set15,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        64117L,
                        87L
                );
                Set<LocaleQualifier> linkedHashSet28 = LocaleSets.ofLanguage("zh");
                ResourceFileEntry resourceFileEntry42 = new ResourceFileEntry(
                        linkedHashSet28,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        64196L,
                        87L
                );
                localeQualifiers = RootLocale.EMPTY;
                set = SetUtils.setOf(
                        new ResourceFileEntry[]{
                                resourceFileEntry37,
                                resourceFileEntry38,
                                resourceFileEntry39,
                                resourceFileEntry40,
                                resourceFileEntry41,
                                resourceFileEntry42,
                                new ResourceFileEntry(
                                        localeQualifiers,
                                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                        67777L,
                                        99L
                                )
                        }
                );
                // The last string key. Any further string case would need its own locals with
                // fresh suffixes, because all cases share one scope.
                return new StringResourceKey(set, "string:config_use_compose_publish_mode_summary");
            // Selector 9 builds a drawable reference instead of a string key. It does this from
            // one unqualified entry, again using RootLocale.EMPTY, and uses no per-locale entries.
            case 9:
                localeQualifiers = RootLocale.EMPTY;
                // ImmutableSetHelper.singletonSet wraps the single entry, where the string cases
                // use SetUtils.setOf over an array. The path names an XML file in a different
                // resources folder. Both numbers are -1, unlike the positive values every string
                // entry passes.
                Set set16 = ImmutableSetHelper.singletonSet(
                        new ResourceFileEntry(
                                localeQualifiers,
                                "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_auto_awesome_mosaic_24.xml",
                                -1L,
                                -1L
                        )
                );
                // The name uses a drawable: prefix followed by the file name without its .xml
                // extension.
                return new DrawableResourceRef(set16, "drawable:baseline_auto_awesome_mosaic_24");
            case 10:
                // Selector 10 returns the result of a static factory on an imported response
                // entity class, unchanged.
                return ActorSearchActorsTypeaheadResponse.createDefault();
            default:
                // Every selector outside 0 to 10 lands here, so a mistyped selector yields this
                // value instead of raising an error.
                return MenuActionType2.getRepostIcon();
        }
    }
}
