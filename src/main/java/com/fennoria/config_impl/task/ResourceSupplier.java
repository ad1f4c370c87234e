/*
 * Maps a fixed integer id to a value produced on demand. Calling invoke() switches on the id
 * captured by the constructor and takes one of two paths. Ids 0 to 4, and every id outside 0 to
 * 12, delegate to a static accessor in another class. Ids 5 to 12 build a fresh resource
 * descriptor. For ids 5 to 11, seven locale-qualified strings-file entries are gathered into a set
 * and wrapped with a "string:" key in a StringResourceKey, while id 12 wraps one unqualified
 * drawable entry in a DrawableResourceRef. The id is the only state, so an instance can be invoked
 * any number of times, and each call for ids 5 to 12 allocates new objects.
 */
package com.fennoria.config_impl.task;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootLongClickMenuPresenterKt;
import com.fennoria.timeline_repository_bsky.merger.BlueskyUserPostsMerger;

import locale.LocaleSets;

import charset.CharsetLookup;

import java.util.Set;

import kotlin.jvm.functions.Function0;
import resource.DrawableResourceRef;
import resource.LanguageQualifier;
import resource.LocaleQualifier;
import resource.RegionQualifier;
import resource.ResourceFileEntry;
import resource.StringResourceKey;
import collection.RootLocale;
import collection.SetUtils;

// Supplies one value or resource reference, selected by the id given at construction.
public final class ResourceSupplier implements Function0 {
    /**
     * Set once in the constructor and final afterwards, it alone decides which branch invoke()
     * takes, so a given instance runs the same branch on every call.
     */
    public final int id;

    /**
     * Accepts any int without checking. Values outside 0 to 12, negatives included, are not
     * rejected here but later fall through to the default branch of invoke().
     */
    public ResourceSupplier(int i10) {
        this.id = i10;
    }

    /**
     * Implements the no-argument invoke of Function0. Because the declared return type is Object,
     * a caller must know which id it built the supplier with in order to cast the result: a
     * StringResourceKey for ids 5 to 11, a DrawableResourceRef for id 12, and otherwise whatever
     * the delegated method returns.
     */
    @Override // function.NoArgFunction
    public final Object invoke() {
        // Copied into a local before the switch. The switch is an exact int match with no range
        // logic, so adding a value means adding a case, and any number left without a case reaches
        // the default branch.
        int dataTypeTag = this.id;
        switch (dataTypeTag) {
            // Ids 0 to 3 only forward to static accessors in other classes. Nothing is computed
            // here, so both what is returned and whether the same object comes back on repeated
            // calls depend entirely on those methods.
            case 0:
                return CacheDeleteUseCase.getImageCacheDoneMessage();
            case 1:
                return MstTimelineScreenListenerImpl.longClickScreenNameLabel();
            // Like ids 0, 1 and 3, this branch adds no logic of its own; changing its result means
            // changing the called method, not this class.
            case 2:
                return MstTootLongClickMenuPresenterKt.noOpAction3();
            case 3:
                return BlueskyUserPostsMerger.restoringPinnedPostLogMessage();
            case 4:
                // The only delegating branch that passes an argument. The charset name is a
                // literal, so switching to another encoding means editing this string.
                return CharsetLookup.forName("US-ASCII");
            // Ids 5 to 11 share one template. Each builds seven entries for the same seven strings
            // files, in the order es, ja, ko, zh with HK, zh with TW, plain zh, then the
            // unqualified default. The cases differ only in the two numeric arguments of each
            // entry and in the resource id string.
            case 5:
                {
                    // The array is sized to exactly the seven entries filled below. Every slot
                    // from 0 to 6 is assigned before the array reaches SetUtils.setOf, so no slot
                    // is left null.
                    ResourceFileEntry[] resourceEntries = new ResourceFileEntry[7];
                    // Single-language qualifier sets come from LocaleSets.forLanguage, while the
                    // two region-specific entries further down assemble their sets by hand from a
                    // LanguageQualifier and a RegionQualifier.
                    Set<LocaleQualifier> languageRegionQualifiers = LocaleSets.forLanguage("es");
                    // The values-es folder in the path matches the es qualifier. The two trailing
                    // numbers belong to this string within that file: 101527 and 28 here, but
                    // 128296 and 48 for id 6 in the same file. They must therefore stay paired
                    // with this resource id.
                    resourceEntries[0] = new ResourceFileEntry(
                            languageRegionQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            101527L,
                            28L);
                    Set<LocaleQualifier> ja = LocaleSets.forLanguage("ja");
                    resourceEntries[1] = new ResourceFileEntry(
                            ja,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            130670L,
                            56L);
                    Set<LocaleQualifier> qualifiersKo = LocaleSets.forLanguage("ko");
                    resourceEntries[2] = new ResourceFileEntry(
                            qualifiersKo,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            99027L,
                            32L);
                    // Hong Kong Chinese gets its own two-qualifier set, zh plus region HK, which
                    // the values-zh-rHK folder name in the path below mirrors.
                    Set<LocaleQualifier> qualifiersZhRhk = SetUtils.setOf(
                            new LanguageQualifier("zh"),
                            new RegionQualifier("HK"));
                    resourceEntries[3] = new ResourceFileEntry(
                            qualifiersZhRhk,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            87796L,
                            28L);
                    // The same pairing for Taiwan, zh plus region TW, matches the values-zh-rTW
                    // folder.
                    Set<LocaleQualifier> qualifiersZhRtw = SetUtils.setOf(
                            new LanguageQualifier("zh"),
                            new RegionQualifier("TW"));
                    resourceEntries[4] = new ResourceFileEntry(
                            qualifiersZhRtw,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            88258L,
                            28L);
                    // The plain zh entry carries only the language qualifier and sits beside the
                    // two region-specific zh entries. Each of the three points at its own file
                    // with its own numbers: 88217 here, against 87796 for HK and 88258 for TW.
                    Set<LocaleQualifier> qualifiersZh = LocaleSets.forLanguage("zh");
                    resourceEntries[5] = new ResourceFileEntry(
                            qualifiersZh,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            88217L,
                            28L);
                    // The only one of the seven entries without a language qualifier. It uses
                    // RootLocale.INSTANCE and the unsuffixed values folder.
                    Set<LocaleQualifier> qualifiersDefault = RootLocale.INSTANCE;
                    resourceEntries[6] = new ResourceFileEntry(
                            qualifiersDefault,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            93339L,
                            28L);
                    // Collects the seven entries into the set that StringResourceKey receives
                    // together with the resource id.
                    Set<ResourceFileEntry> resourceEntriesSet = SetUtils.setOf(resourceEntries);
                    // The key is the type prefix string: followed by the resource name. This
                    // prefix goes with the StringResourceKey wrapper, whereas id 12 pairs
                    // drawable: with DrawableResourceRef.
                    String resourceId = "string:followed";
                    // A new StringResourceKey is allocated on every call, so two calls on the same
                    // instance return distinct objects even though their contents match.
                    return new StringResourceKey(resourceEntriesSet, resourceId);
                }
            // Id 6 repeats the id 5 template for string:mush_button_text. Only the numeric pairs
            // differ; for example, the default file gets 118247 and 36 instead of 93339 and 28.
            case 6:
                {
                    ResourceFileEntry[] resourceEntries = new ResourceFileEntry[7];
                    Set<LocaleQualifier> languageRegionQualifiers = LocaleSets.forLanguage("es");
                    resourceEntries[0] = new ResourceFileEntry(
                            languageRegionQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            128296L,
                            48L);
                    Set<LocaleQualifier> ja = LocaleSets.forLanguage("ja");
                    resourceEntries[1] = new ResourceFileEntry(
                            ja,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            162114L,
                            52L);
                    Set<LocaleQualifier> qualifiersKo = LocaleSets.forLanguage("ko");
                    resourceEntries[2] = new ResourceFileEntry(
                            qualifiersKo,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            125676L,
                            32L);
                    Set<LocaleQualifier> qualifiersZhRhk = SetUtils.setOf(
                            new LanguageQualifier("zh"),
                            new RegionQualifier("HK"));
                    resourceEntries[3] = new ResourceFileEntry(
                            qualifiersZhRhk,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            112085L,
                            32L);
                    Set<LocaleQualifier> qualifiersZhRtw = SetUtils.setOf(
                            new LanguageQualifier("zh"),
                            new RegionQualifier("TW"));
                    resourceEntries[4] = new ResourceFileEntry(
                            qualifiersZhRtw,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            112635L,
                            32L);
                    // As in every string case, plain zh is listed after the HK and TW entries. Its
                    // numbers here, 112313 and 32, sit between the HK pair (112085) and the TW
                    // pair (112635).
                    Set<LocaleQualifier> qualifiersZh = LocaleSets.forLanguage("zh");
                    resourceEntries[5] = new ResourceFileEntry(
                            qualifiersZh,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            112313L,
                            32L);
                    Set<LocaleQualifier> qualifiersDefault = RootLocale.INSTANCE;
                    resourceEntries[6] = new ResourceFileEntry(
                            qualifiersDefault,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            118247L,
                            36L);
                    // Built the same way as for id 5. These entries are not shared with any other
                    // case; each call to each case constructs its own.
                    Set<ResourceFileEntry> resourceEntriesSet = SetUtils.setOf(resourceEntries);
                    String resourceId = "string:mush_button_text";
                    return new StringResourceKey(resourceEntriesSet, resourceId);
                }
            // Id 7 describes string:publish_move_to_left, with the same seven files and a new
            // number pair for each.
            case 7:
                {
                    ResourceFileEntry[] resourceEntries = new ResourceFileEntry[7];
                    Set<LocaleQualifier> languageRegionQualifiers = LocaleSets.forLanguage("es");
                    // For this id the Spanish entry passes 146368 and 56. The paths are identical
                    // to those of ids 5 and 6, so renaming or adding a strings file means editing
                    // every one of these cases.
                    resourceEntries[0] = new ResourceFileEntry(
                            languageRegionQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            146368L,
                            56L);
                    Set<LocaleQualifier> ja = LocaleSets.forLanguage("ja");
                    resourceEntries[1] = new ResourceFileEntry(
                            ja,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            185124L,
                            44L);
                    Set<LocaleQualifier> qualifiersKo = LocaleSets.forLanguage("ko");
                    resourceEntries[2] = new ResourceFileEntry(
                            qualifiersKo,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            144300L,
                            56L);
                    Set<LocaleQualifier> qualifiersZhRhk = SetUtils.setOf(
                            new LanguageQualifier("zh"),
                            new RegionQualifier("HK"));
                    resourceEntries[3] = new ResourceFileEntry(
                            qualifiersZhRhk,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            128449L,
                            48L);
                    Set<LocaleQualifier> qualifiersZhRtw = SetUtils.setOf(
                            new LanguageQualifier("zh"),
                            new RegionQualifier("TW"));
                    resourceEntries[4] = new ResourceFileEntry(
                            qualifiersZhRtw,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            129011L,
                            48L);
                    Set<LocaleQualifier> qualifiersZh = LocaleSets.forLanguage("zh");
                    resourceEntries[5] = new ResourceFileEntry(
                            qualifiersZh,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            128585L,
                            48L);
                    // The default entry again closes the array at index 6. Here it passes 134981
                    // and 44.
                    Set<LocaleQualifier> qualifiersDefault = RootLocale.INSTANCE;
                    resourceEntries[6] = new ResourceFileEntry(
                            qualifiersDefault,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            134981L,
                            44L);
                    Set<ResourceFileEntry> resourceEntriesSet = SetUtils.setOf(resourceEntries);
                    String resourceId = "string:publish_move_to_left";
                    return new StringResourceKey(resourceEntriesSet, resourceId);
                }
            // Id 8 builds the descriptor for string:subs_guide_ios_error_payment_pending with the
            // same seven-file layout.
            case 8:
                {
                    ResourceFileEntry[] resourceEntries = new ResourceFileEntry[7];
                    Set<LocaleQualifier> languageRegionQualifiers = LocaleSets.forLanguage("es");
                    // The numbers here are literals, 168025 and 76 for es, copied straight into
                    // the entry. Nothing in this class computes them or checks them against the
                    // file.
                    resourceEntries[0] = new ResourceFileEntry(
                            languageRegionQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            168025L,
                            76L);
                    Set<LocaleQualifier> ja = LocaleSets.forLanguage("ja");
                    resourceEntries[1] = new ResourceFileEntry(
                            ja,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            212139L,
                            80L);
                    Set<LocaleQualifier> qualifiersKo = LocaleSets.forLanguage("ko");
                    resourceEntries[2] = new ResourceFileEntry(
                            qualifiersKo,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            166517L,
                            84L);
                    Set<LocaleQualifier> qualifiersZhRhk = SetUtils.setOf(
                            new LanguageQualifier("zh"),
                            new RegionQualifier("HK"));
                    resourceEntries[3] = new ResourceFileEntry(
                            qualifiersZhRhk,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            147058L,
                            64L);
                    Set<LocaleQualifier> qualifiersZhRtw = SetUtils.setOf(
                            new LanguageQualifier("zh"),
                            new RegionQualifier("TW"));
                    resourceEntries[4] = new ResourceFileEntry(
                            qualifiersZhRtw,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            147692L,
                            64L);
                    Set<LocaleQualifier> qualifiersZh = LocaleSets.forLanguage("zh");
                    resourceEntries[5] = new ResourceFileEntry(
                            qualifiersZh,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            147154L,
                            64L);
                    Set<LocaleQualifier> qualifiersDefault = RootLocale.INSTANCE;
                    resourceEntries[6] = new ResourceFileEntry(
                            qualifiersDefault,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            154664L,
                            68L);
                    // Same collection step as the other string cases. The resource id below is the
                    // only field that tells this descriptor apart from the ones built by ids 5, 6,
                    // 7, 9, 10 and 11.
                    Set<ResourceFileEntry> resourceEntriesSet = SetUtils.setOf(resourceEntries);
                    String resourceId = "string:subs_guide_ios_error_payment_pending";
                    return new StringResourceKey(resourceEntriesSet, resourceId);
                }
            // Id 9, string:common_failed_message, follows the template. Its first numbers are far
            // smaller (22087 for es) than for ids 5 to 8 in the same file, so they vary per string
            // rather than per file.
            case 9:
                {
                    ResourceFileEntry[] resourceEntries = new ResourceFileEntry[7];
                    Set<LocaleQualifier> languageRegionQualifiers = LocaleSets.forLanguage("es");
                    resourceEntries[0] = new ResourceFileEntry(
                            languageRegionQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            22087L,
                            121L);
                    Set<LocaleQualifier> ja = LocaleSets.forLanguage("ja");
                    resourceEntries[1] = new ResourceFileEntry(
                            ja,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            27122L,
                            149L);
                    Set<LocaleQualifier> qualifiersKo = LocaleSets.forLanguage("ko");
                    resourceEntries[2] = new ResourceFileEntry(
                            qualifiersKo,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            22747L,
                            101L);
                    Set<LocaleQualifier> qualifiersZhRhk = SetUtils.setOf(
                            new LanguageQualifier("zh"),
                            new RegionQualifier("HK"));
                    // The HK, TW and plain zh entries all pass 81 as the second number in this
                    // case, while their first numbers differ: 19683, 19735 and 19699.
                    resourceEntries[3] = new ResourceFileEntry(
                            qualifiersZhRhk,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            19683L,
                            81L);
                    Set<LocaleQualifier> qualifiersZhRtw = SetUtils.setOf(
                            new LanguageQualifier("zh"),
                            new RegionQualifier("TW"));
                    resourceEntries[4] = new ResourceFileEntry(
                            qualifiersZhRtw,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            19735L,
                            81L);
                    Set<LocaleQualifier> qualifiersZh = LocaleSets.forLanguage("zh");
                    resourceEntries[5] = new ResourceFileEntry(
                            qualifiersZh,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            19699L,
                            81L);
                    Set<LocaleQualifier> qualifiersDefault = RootLocale.INSTANCE;
                    resourceEntries[6] = new ResourceFileEntry(
                            qualifiersDefault,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            20943L,
                            93L);
                    Set<ResourceFileEntry> resourceEntriesSet = SetUtils.setOf(resourceEntries);
                    String resourceId = "string:common_failed_message";
                    return new StringResourceKey(resourceEntriesSet, resourceId);
                }
            // Id 10 is the one case whose resource name contains non-ASCII characters. The
            // descriptor carries the literal unchanged, so it has to be kept character for
            // character.
            case 10:
                {
                    ResourceFileEntry[] resourceEntries = new ResourceFileEntry[7];
                    Set<LocaleQualifier> languageRegionQualifiers = LocaleSets.forLanguage("es");
                    resourceEntries[0] = new ResourceFileEntry(
                            languageRegionQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            44202L,
                            135L);
                    Set<LocaleQualifier> ja = LocaleSets.forLanguage("ja");
                    resourceEntries[1] = new ResourceFileEntry(
                            ja,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            58016L,
                            191L);
                    Set<LocaleQualifier> qualifiersKo = LocaleSets.forLanguage("ko");
                    resourceEntries[2] = new ResourceFileEntry(
                            qualifiersKo,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            43818L,
                            135L);
                    Set<LocaleQualifier> qualifiersZhRhk = SetUtils.setOf(
                            new LanguageQualifier("zh"),
                            new RegionQualifier("HK"));
                    resourceEntries[3] = new ResourceFileEntry(
                            qualifiersZhRhk,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            38248L,
                            135L);
                    // In this case six of the seven entries pass 135 as the second number, and
                    // only ja passes 191. The first numbers still differ per file, for example
                    // 44202 for es and 58016 for ja.
                    Set<LocaleQualifier> qualifiersZhRtw = SetUtils.setOf(
                            new LanguageQualifier("zh"),
                            new RegionQualifier("TW"));
                    resourceEntries[4] = new ResourceFileEntry(
                            qualifiersZhRtw,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            38810L,
                            135L);
                    Set<LocaleQualifier> qualifiersZh = LocaleSets.forLanguage("zh");
                    resourceEntries[5] = new ResourceFileEntry(
                            qualifiersZh,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            38580L,
                            135L);
                    Set<LocaleQualifier> qualifiersDefault = RootLocale.INSTANCE;
                    resourceEntries[6] = new ResourceFileEntry(
                            qualifiersDefault,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            41549L,
                            135L);
                    Set<ResourceFileEntry> resourceEntriesSet = SetUtils.setOf(resourceEntries);
                    // Reaching the key only by this exact string means any edit to it, including
                    // to the non-ASCII part, yields a different resource id.
                    String resourceId = "string:config_notification_category_reply_summary_ついぺん";
                    return new StringResourceKey(resourceEntriesSet, resourceId);
                }
            // Id 11 describes string:dark_theme in the same seven-entry form.
            case 11:
                {
                    ResourceFileEntry[] resourceEntries = new ResourceFileEntry[7];
                    Set<LocaleQualifier> languageRegionQualifiers = LocaleSets.forLanguage("es");
                    resourceEntries[0] = new ResourceFileEntry(
                            languageRegionQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            86522L,
                            34L);
                    Set<LocaleQualifier> ja = LocaleSets.forLanguage("ja");
                    resourceEntries[1] = new ResourceFileEntry(
                            ja,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            112135L,
                            42L);
                    Set<LocaleQualifier> qualifiersKo = LocaleSets.forLanguage("ko");
                    resourceEntries[2] = new ResourceFileEntry(
                            qualifiersKo,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            83642L,
                            42L);
                    Set<LocaleQualifier> qualifiersZhRhk = SetUtils.setOf(
                            new LanguageQualifier("zh"),
                            new RegionQualifier("HK"));
                    resourceEntries[3] = new ResourceFileEntry(
                            qualifiersZhRhk,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            74503L,
                            30L);
                    Set<LocaleQualifier> qualifiersZhRtw = SetUtils.setOf(
                            new LanguageQualifier("zh"),
                            new RegionQualifier("TW"));
                    resourceEntries[4] = new ResourceFileEntry(
                            qualifiersZhRtw,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            74953L,
                            30L);
                    Set<LocaleQualifier> qualifiersZh = LocaleSets.forLanguage("zh");
                    resourceEntries[5] = new ResourceFileEntry(
                            qualifiersZh,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            74936L,
                            30L);
                    // The default entry for this id passes 79332 and 30, the same second number as
                    // the three zh entries above it.
                    Set<LocaleQualifier> qualifiersDefault = RootLocale.INSTANCE;
                    resourceEntries[6] = new ResourceFileEntry(
                            qualifiersDefault,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            79332L,
                            30L);
                    Set<ResourceFileEntry> resourceEntriesSet = SetUtils.setOf(resourceEntries);
                    String resourceId = "string:dark_theme";
                    return new StringResourceKey(resourceEntriesSet, resourceId);
                }
            // Id 12 differs from the string cases in several ways. It has a single entry with no
            // locale variants, it lives in a different resources package, and its path names a
            // drawable XML file rather than a strings file.
            case 12:
                {
                    // The entry uses RootLocale.INSTANCE as its only qualifier set and passes -1
                    // for both numbers, whereas every string entry above passes non-negative
                    // values.
                    ResourceFileEntry resourceEntry = new ResourceFileEntry(
                            RootLocale.INSTANCE,
                            "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_visibility_24.xml",
                            -1L,
                            -1L);
                    // The single entry goes through ga0.f, whose result is used as the
                    // Set<ResourceFileEntry> that DrawableResourceRef takes, in place of the
                    // SetUtils.setOf call used by the seven-entry cases.
                    Set<ResourceFileEntry> resourceEntriesSet = ga0.f(resourceEntry);
                    // The drawable: prefix followed by the file's base name without .xml,
                    // baseline_visibility_24, which matches the path above.
                    String resourceId = "drawable:baseline_visibility_24";
                    // Like the string cases, this returns a newly allocated wrapper on each call.
                    return new DrawableResourceRef(resourceEntriesSet, resourceId);
                }
            // Catches every id other than 0 to 12, negatives included. A mistyped or out-of-range
            // id therefore yields this value instead of an exception, which can hide a wrong id at
            // the call site.
            default:
                // Delegates to a static accessor, like ids 0 to 4, so the result type here is
                // whatever MenuActionType2.getLinkIcon() returns.
                return MenuActionType2.getLinkIcon();
        }
    }
}
