/*
 * Turns an integer picked at construction into one of fourteen values through Kotlin's no-argument
 * function interface, with a fallback for any other integer. A caller creates an instance with an
 * index and later calls invoke, which switches on that index. Four indexes call static
 * createInitialValue methods in other classes, seven build localized string resource keys from
 * per-locale file entries, one builds a drawable resource reference, and two call other static
 * methods. No state is kept besides the index, and invoke builds its result anew on each call.
 */
package com.fennoria.db_impl;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.pf_fediverse.mky_clips.presenter.MkyClipLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstAddFavoriteActionUseCase;
import com.fennoria.publish_common.preview.PublishSequenceDialogKt;

import locale.LocaleSets;

import java.util.Set;

import kotlin.jvm.functions.Function0;

import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import collections.RootLocale;
import collections.SetUtils;

import work.socialhub.kbsky.model.app.bsky.embed.EmbedRecordViewRecord;
import work.socialhub.kbsky.model.app.bsky.labeler.LabelerPolicies;

/**
 * One class stands in for many small suppliers, so the only thing that tells two instances apart
 * is the integer they were built with; renumbering or reordering the cases changes what every
 * instance with that number returns.
 */
public final class IndexedValueSupplier implements Function0 {
    /**
     * Selects the branch in invoke; it is final, so an instance returns the same kind of value for
     * its whole life, and it is public, so callers can read which branch an instance will take.
     */
    public final int index;

    /**
     * Takes any int without checking it, so out-of-range values such as -1 or 14 are accepted here
     * and only reach the fallback after the switch when invoke runs.
     */
    public IndexedValueSupplier(int i) {
        this.index = i;
    }

    /**
     * Returns Object because Function0 is used here without a type argument, so callers must cast
     * the result to the type of the branch their index selects, for example StringResourceKey for
     * indexes 4 to 10.
     */
    @Override // functions.NoArgFunction
    public final Object invoke() {
        // Every case ends in a return, so no case falls through into the next; an index with no
        // case leaves the switch and reaches the final return.
        switch (this.index) {
            case 0:

                    // Index 0 defers entirely to RawDataRepositoryImpl, and the call is made on
                    // every invoke, so whether repeated calls share one object depends on that
                    // method.
                    return RawDataRepositoryImpl.createInitialValue();
                case 1:

                    // Index 1 defers to the presenter's static createInitialValue, in the same way
                    // as index 0.
                    return MkyClipLongClickMenuPresenterKt.createInitialValue();
                case 2:

                    // Index 2 defers to MstAddFavoriteActionUseCase's static createInitialValue.
                    return MstAddFavoriteActionUseCase.createInitialValue();
                case 3:

                    // Index 3 defers to PublishSequenceDialogKt's static createInitialValue; this
                    // is the last index that hands off to a createInitialValue method.
                    return PublishSequenceDialogKt.createInitialValue();
                // Indexes 4 to 10 follow one pattern: six translated files plus one default file,
                // gathered into a set and paired with a key string of the form "string:" followed
                // by the resource name.
                case 4:
                    Set esQualifiers = LocaleSets.ofLanguage("es");
                    // Each entry pairs a qualifier set with a file path and two long values taken
                    // as they stand; the same path string repeats across all seven string keys, so
                    // renaming a translation file means editing it in each of them.
                    ResourceFileEntry resourceFileEntry2 = new ResourceFileEntry(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 103989L, 49L);
                    Set jaQualifiers = LocaleSets.ofLanguage("ja");
                    ResourceFileEntry resourceFileEntry3 = new ResourceFileEntry(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 133708L, 73L);
                    Set koQualifiers = LocaleSets.ofLanguage("ko");
                    ResourceFileEntry resourceFileEntry4 = new ResourceFileEntry(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 101765L, 49L);
                    // Region-specific Chinese entries combine a language and a region qualifier in
                    // one set, unlike the single-language entries built with
                    // LocaleSets.ofLanguage; this keeps the HK and TW files separate from the
                    // plain zh file, whose path has no "-r" region part.
                    Set zhHkQualifiers = SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK"));
                    ResourceFileEntry resourceFileEntry5 = new ResourceFileEntry(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 90110L, 49L);
                    Set zhTwQualifiers = SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW"));
                    ResourceFileEntry resourceFileEntry6 = new ResourceFileEntry(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 90572L, 49L);
                    Set zhQualifiers = LocaleSets.ofLanguage("zh");
                    ResourceFileEntry resourceFileEntry7 = new ResourceFileEntry(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 90523L, 49L);
                    // The default file in folder "values" is qualified by RootLocale.INSTANCE
                    // rather than by a language set, which makes it the entry that carries no
                    // locale.
                    RootLocale rootLocale = RootLocale.INSTANCE;
                    // The seventh entry is built inline inside the setOf call, so the set for this
                    // key holds seven entries, one per folder from values-es through values.
                    return new StringResourceKey(SetUtils.setOf(resourceFileEntry2, resourceFileEntry3, resourceFileEntry4, resourceFileEntry5, resourceFileEntry6, resourceFileEntry7, new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 95645L, 73L)), "string:image_menu_edit_with_external_app");
                // Index 5 repeats the seven-file layout of index 4 with its own pair of long
                // values per file and the key "string:menu_unpin_note".
                case 5:
                    Set esQualifiers2 = LocaleSets.ofLanguage("es");
                    ResourceFileEntry resourceFileEntry8 = new ResourceFileEntry(esQualifiers2, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 124996L, 39L);
                    Set jaQualifiers2 = LocaleSets.ofLanguage("ja");
                    ResourceFileEntry resourceFileEntry9 = new ResourceFileEntry(jaQualifiers2, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 158238L, 75L);
                    Set koQualifiers2 = LocaleSets.ofLanguage("ko");
                    ResourceFileEntry resourceFileEntry10 = new ResourceFileEntry(koQualifiers2, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 122380L, 39L);
                    Set zhHkQualifiers2 = SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK"));
                    ResourceFileEntry resourceFileEntry11 = new ResourceFileEntry(zhHkQualifiers2, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 109181L, 39L);
                    Set zhTwQualifiers2 = SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW"));
                    ResourceFileEntry resourceFileEntry12 = new ResourceFileEntry(zhTwQualifiers2, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 109719L, 39L);
                    Set zhQualifiers2 = LocaleSets.ofLanguage("zh");
                    ResourceFileEntry resourceFileEntry13 = new ResourceFileEntry(zhQualifiers2, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 109409L, 39L);
                    RootLocale rootLocale2 = RootLocale.INSTANCE;
                    return new StringResourceKey(SetUtils.setOf(resourceFileEntry8, resourceFileEntry9, resourceFileEntry10, resourceFileEntry11, resourceFileEntry12, resourceFileEntry13, new ResourceFileEntry(rootLocale2, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 115227L, 39L)), "string:menu_unpin_note");
                // Index 6 uses the same seven files; only the long values and the key name differ
                // from the cases around it.
                case 6:
                    Set esQualifiers3 = LocaleSets.ofLanguage("es");
                    ResourceFileEntry resourceFileEntry14 = new ResourceFileEntry(esQualifiers3, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 147249L, 171L);
                    Set jaQualifiers3 = LocaleSets.ofLanguage("ja");
                    ResourceFileEntry resourceFileEntry15 = new ResourceFileEntry(jaQualifiers3, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 186237L, 147L);
                    Set koQualifiers3 = LocaleSets.ofLanguage("ko");
                    ResourceFileEntry resourceFileEntry16 = new ResourceFileEntry(koQualifiers3, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 145157L, 163L);
                    Set zhHkQualifiers3 = SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK"));
                    ResourceFileEntry resourceFileEntry17 = new ResourceFileEntry(zhHkQualifiers3, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 129170L, 115L);
                    Set zhTwQualifiers3 = SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW"));
                    ResourceFileEntry resourceFileEntry18 = new ResourceFileEntry(zhTwQualifiers3, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 129732L, 115L);
                    Set zhQualifiers3 = LocaleSets.ofLanguage("zh");
                    ResourceFileEntry resourceFileEntry19 = new ResourceFileEntry(zhQualifiers3, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 129306L, 115L);
                    RootLocale rootLocale3 = RootLocale.INSTANCE;
                    return new StringResourceKey(SetUtils.setOf(resourceFileEntry14, resourceFileEntry15, resourceFileEntry16, resourceFileEntry17, resourceFileEntry18, resourceFileEntry19, new ResourceFileEntry(rootLocale3, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 135718L, 139L)), "string:publish_permission_opening_settings");
                // Index 7 follows the same layout, ending with the key "string:show_retweet_done".
                case 7:
                    Set esQualifiers4 = LocaleSets.ofLanguage("es");
                    ResourceFileEntry resourceFileEntry20 = new ResourceFileEntry(esQualifiers4, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 164907L, 93L);
                    Set jaQualifiers4 = LocaleSets.ofLanguage("ja");
                    ResourceFileEntry resourceFileEntry21 = new ResourceFileEntry(jaQualifiers4, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 208481L, 129L);
                    Set koQualifiers4 = LocaleSets.ofLanguage("ko");
                    ResourceFileEntry resourceFileEntry22 = new ResourceFileEntry(koQualifiers4, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 163379L, 121L);
                    Set zhHkQualifiers4 = SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK"));
                    ResourceFileEntry resourceFileEntry23 = new ResourceFileEntry(zhHkQualifiers4, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 144516L, 89L);
                    Set zhTwQualifiers4 = SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW"));
                    ResourceFileEntry resourceFileEntry24 = new ResourceFileEntry(zhTwQualifiers4, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 145138L, 89L);
                    Set zhQualifiers4 = LocaleSets.ofLanguage("zh");
                    ResourceFileEntry resourceFileEntry25 = new ResourceFileEntry(zhQualifiers4, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 144612L, 89L);
                    RootLocale rootLocale4 = RootLocale.INSTANCE;
                    return new StringResourceKey(SetUtils.setOf(resourceFileEntry20, resourceFileEntry21, resourceFileEntry22, resourceFileEntry23, resourceFileEntry24, resourceFileEntry25, new ResourceFileEntry(rootLocale4, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 151706L, 89L)), "string:show_retweet_done");
                // Index 8 uses the same files; its long values are smaller than those of the other
                // string cases, but each entry is still built and passed the same way.
                case 8:
                    Set esQualifiers5 = LocaleSets.ofLanguage("es");
                    ResourceFileEntry resourceFileEntry26 = new ResourceFileEntry(esQualifiers5, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 19274L, 40L);
                    Set jaQualifiers5 = LocaleSets.ofLanguage("ja");
                    ResourceFileEntry resourceFileEntry27 = new ResourceFileEntry(jaQualifiers5, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 24009L, 40L);
                    Set koQualifiers5 = LocaleSets.ofLanguage("ko");
                    ResourceFileEntry resourceFileEntry28 = new ResourceFileEntry(koQualifiers5, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 19918L, 36L);
                    Set zhHkQualifiers5 = SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK"));
                    ResourceFileEntry resourceFileEntry29 = new ResourceFileEntry(zhHkQualifiers5, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 17146L, 36L);
                    Set zhTwQualifiers5 = SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW"));
                    ResourceFileEntry resourceFileEntry30 = new ResourceFileEntry(zhTwQualifiers5, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 17198L, 36L);
                    Set zhQualifiers5 = LocaleSets.ofLanguage("zh");
                    ResourceFileEntry resourceFileEntry31 = new ResourceFileEntry(zhQualifiers5, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 17158L, 36L);
                    RootLocale rootLocale5 = RootLocale.INSTANCE;
                    return new StringResourceKey(SetUtils.setOf(resourceFileEntry26, resourceFileEntry27, resourceFileEntry28, resourceFileEntry29, resourceFileEntry30, resourceFileEntry31, new ResourceFileEntry(rootLocale5, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 18322L, 36L)), "string:change_color");
                // Index 9 follows the same seven-entry pattern for the confirmation message key.
                case 9:
                    Set esQualifiers6 = LocaleSets.ofLanguage("es");
                    ResourceFileEntry resourceFileEntry32 = new ResourceFileEntry(esQualifiers6, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 48186L, 206L);
                    Set jaQualifiers6 = LocaleSets.ofLanguage("ja");
                    ResourceFileEntry resourceFileEntry33 = new ResourceFileEntry(jaQualifiers6, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 63464L, 178L);
                    Set koQualifiers6 = LocaleSets.ofLanguage("ko");
                    ResourceFileEntry resourceFileEntry34 = new ResourceFileEntry(koQualifiers6, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 47558L, 170L);
                    Set zhHkQualifiers6 = SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK"));
                    ResourceFileEntry resourceFileEntry35 = new ResourceFileEntry(zhHkQualifiers6, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 41920L, 166L);
                    Set zhTwQualifiers6 = SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW"));
                    ResourceFileEntry resourceFileEntry36 = new ResourceFileEntry(zhTwQualifiers6, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 42474L, 166L);
                    Set zhQualifiers6 = LocaleSets.ofLanguage("zh");
                    ResourceFileEntry resourceFileEntry37 = new ResourceFileEntry(zhQualifiers6, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 42208L, 166L);
                    RootLocale rootLocale6 = RootLocale.INSTANCE;
                    return new StringResourceKey(SetUtils.setOf(resourceFileEntry32, resourceFileEntry33, resourceFileEntry34, resourceFileEntry35, resourceFileEntry36, resourceFileEntry37, new ResourceFileEntry(rootLocale6, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 45145L, 170L)), "string:config_prefs_clear_confirm_message");
                // Index 10 is the last string key; an eighth string would need a new case number,
                // and any number after 13 already goes to the fallback, so moving that fallback
                // changes results for existing callers.
                case 10:
                    Set esQualifiers7 = LocaleSets.ofLanguage("es");
                    ResourceFileEntry resourceFileEntry38 = new ResourceFileEntry(esQualifiers7, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 85548L, 34L);
                    Set jaQualifiers7 = LocaleSets.ofLanguage("ja");
                    ResourceFileEntry resourceFileEntry39 = new ResourceFileEntry(jaQualifiers7, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 110777L, 42L);
                    Set koQualifiers7 = LocaleSets.ofLanguage("ko");
                    ResourceFileEntry resourceFileEntry40 = new ResourceFileEntry(koQualifiers7, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 82724L, 34L);
                    Set zhHkQualifiers7 = SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK"));
                    ResourceFileEntry resourceFileEntry41 = new ResourceFileEntry(zhHkQualifiers7, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 73665L, 34L);
                    Set zhTwQualifiers7 = SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW"));
                    ResourceFileEntry resourceFileEntry42 = new ResourceFileEntry(zhTwQualifiers7, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 74115L, 34L);
                    Set zhQualifiers7 = LocaleSets.ofLanguage("zh");
                    ResourceFileEntry resourceFileEntry43 = new ResourceFileEntry(zhQualifiers7, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 74098L, 34L);
                    RootLocale rootLocale7 = RootLocale.INSTANCE;
                    return new StringResourceKey(SetUtils.setOf(resourceFileEntry38, resourceFileEntry39, resourceFileEntry40, resourceFileEntry41, resourceFileEntry42, resourceFileEntry43, new ResourceFileEntry(rootLocale7, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 78438L, 34L)), "string:cross_post");
                // Index 11 builds a drawable reference instead of a string key, from a single XML
                // file that only the root locale qualifies.
                case 11:
                    RootLocale rootLocale8 = RootLocale.INSTANCE;
                    // The drawable entry passes -1 for both long values, while every string entry
                    // above passes non-negative numbers; it is the only case that wraps its entry
                    // through ga0.f rather than SetUtils.setOf, and its key starts with
                    // "drawable:" rather than "string:".
                    return new DrawableResourceRef(ga0.f(new ResourceFileEntry(rootLocale8, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_newspaper_24.xml", -1L, -1L)), "drawable:baseline_newspaper_24");
                // Index 12 returns the result of MenuActionType2.getListConfigIcon without
                // building anything here.
                case 12:
                    return MenuActionType2.getListConfigIcon();
                // Index 13 returns EmbedRecordViewRecord.a() as it stands, with no work done in
                // this class.
                case 13:
                return EmbedRecordViewRecord.a();
        }
        // Every index outside 0 to 13, including negatives and large values, ends here and returns
        // LabelerPolicies.b(), so a wrong index gives this value with no exception.
        return LabelerPolicies.b();
    }
}
