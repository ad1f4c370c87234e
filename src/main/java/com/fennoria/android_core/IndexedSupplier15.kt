/*
 * Implements a zero-argument function whose one field, index, is fixed at construction and picks
 * one of sixteen outcomes each time invoke runs. Indexes 0 to 6 forward to functions declared
 * elsewhere and hand back whatever those return. Indexes 7 to 13 each build a string resource key
 * that lists seven locale-specific resource files. Index 14 builds a TypeToken for ResourceOwner,
 * and any other index yields FallbackValue.instance. Nothing is cached between calls, so every
 * invocation repeats its branch's work, and callers get Any? back and must know which index they
 * created before casting.
 */
package com.fennoria.android_core

import com.fennoria.core_compose.doNothing
import com.fennoria.core_compose.noOpDefault
import com.fennoria.gallery.GalleryFolderPickerFragment
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyRemoveFavoriteActionUseCase
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.publish_common.draft.DraftsDelegate
import fw.ResourceOwner
import g2.LocaleSets
import i1.BooleanHolder
import kotlin.reflect.KClass
import kotlin.jvm.functions.Function0 as NoArgFunction
import vr.TypeToken
import vs.FallbackValue
import vs.HolderRegistry
import vs.LanguageQualifier
import vs.LocaleQualifier
import vs.RegionQualifier
import vs.ResourceFileEntry
import vs.StringResourceKey
import wp.RootLocale

// Returns the value selected by index each time it is invoked.
class IndexedSupplier15(
    val index: Int,
) : NoArgFunction<Any?> {
    /**
     * The when expression is evaluated afresh on every call. So invoking index 7 twice builds its
     * set and key twice, and indexes 0 to 6 repeat any effects of their targets each time. An
     * index outside 0 to 14, such as -1 or 15, raises no error: it falls through to the else
     * branch at the end.
     */
    override fun invoke(): Any? =
        when (index) {
            // Index 0 forwards to TPIcons.fetchColorSampleIconChecked and returns its result
            // unchanged.
            0 -> TPIcons.fetchColorSampleIconChecked()
            // Indexes 1 and 2 call the two top-level functions imported from core_compose; a
            // primitive result would be boxed to fit the Any? return type.
            1 -> noOpDefault()
            // This is the same pass-through pattern as index 1, with no argument and no
            // transformation of the returned value.
            2 -> doNothing()
            // Index 3 reads its value from a function reached through GalleryFolderPickerFragment,
            // so no fragment instance is needed here.
            3 -> GalleryFolderPickerFragment.startMessage()
            // Index 4 returns the result of MkyRemoveFavoriteActionUseCase.startLogMessage, called
            // without creating a use case object.
            4 -> MkyRemoveFavoriteActionUseCase.startLogMessage()
            // Index 5 calls through MstTimelineViewModel by its type name, so no view model
            // instance is involved.
            5 -> MstTimelineViewModel.hashtagSubMenuPresenter()
            // Index 6 returns whatever DraftsDelegate.noAttachedFilesMessage produces, called with
            // no arguments.
            6 -> DraftsDelegate.noAttachedFilesMessage()
            // Indexes 7 through 13 share one shape: a set of seven ResourceFileEntry values
            // followed by a key id that starts with string:. Each entry pairs a locale qualifier
            // set with the path of that locale's strings file and two Long values. The folder
            // suffix in each path mirrors its qualifiers: values-zh-rHK goes with zh plus region
            // HK, and RootLocale goes with the unsuffixed values folder. Editing either the path
            // or the qualifiers alone breaks that match.
            7 -> {
                // For alt_text the Long pairs are 6030 and 32 in the es file, 7763 and 40 in ja,
                // and 6364 and 32 in the root file. The zh-rTW and zh entries both carry 5722 and
                // 32, even though they name different files. Kotlin's setOf keeps the listed order
                // during iteration, so es comes first and RootLocale last.
                StringResourceKey(
                    setOf(
                        ResourceFileEntry(
                            LocaleSets.localeSet("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            6030L,
                            32L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSet("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            7763L,
                            40L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSet("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            6406L,
                            32L,
                        ),
                        ResourceFileEntry(
                            setOf<LocaleQualifier>(
                                LanguageQualifier("zh"),
                                RegionQualifier("HK"),
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            5726L,
                            32L,
                        ),
                        ResourceFileEntry(
                            setOf<LocaleQualifier>(
                                LanguageQualifier("zh"),
                                RegionQualifier("TW"),
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            5722L,
                            32L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSet("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            5722L,
                            32L,
                        ),
                        ResourceFileEntry(
                            RootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            6364L,
                            32L,
                        ),
                    ),
                    "string:alt_text",
                )
            }
            // Index 8 repeats the seven-locale layout of index 7, and only the Long values and the
            // key id change.
            8 -> {
                // Here the first Long values are much larger than in index 7: 109021 for es,
                // 139690 for ja and 100851 for root. The second values range from 48 in root to 72
                // in es.
                StringResourceKey(
                    setOf(
                        ResourceFileEntry(
                            LocaleSets.localeSet("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            109021L,
                            72L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSet("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            139690L,
                            68L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSet("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            106617L,
                            64L,
                        ),
                        ResourceFileEntry(
                            setOf<LocaleQualifier>(
                                LanguageQualifier("zh"),
                                RegionQualifier("HK"),
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            94674L,
                            52L,
                        ),
                        ResourceFileEntry(
                            setOf<LocaleQualifier>(
                                LanguageQualifier("zh"),
                                RegionQualifier("TW"),
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            95144L,
                            56L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSet("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            95079L,
                            52L,
                        ),
                        ResourceFileEntry(
                            RootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            100851L,
                            48L,
                        ),
                    ),
                    "string:liked_users_dialog_title",
                )
            }
            // Index 9 keeps the same seven file paths in the same order, so a new locale would
            // have to be added to every branch of this kind separately.
            9 -> {
                // This key has the largest second values in the whole function: 294 for ja, 194
                // for es and ko, 178 for root and 154 for all three zh entries.
                StringResourceKey(
                    setOf(
                        ResourceFileEntry(
                            LocaleSets.localeSet("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            135127L,
                            194L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSet("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            171669L,
                            294L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSet("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            132943L,
                            194L,
                        ),
                        ResourceFileEntry(
                            setOf<LocaleQualifier>(
                                LanguageQualifier("zh"),
                                RegionQualifier("HK"),
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            118432L,
                            154L,
                        ),
                        ResourceFileEntry(
                            setOf<LocaleQualifier>(
                                LanguageQualifier("zh"),
                                RegionQualifier("TW"),
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            119006L,
                            154L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSet("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            118612L,
                            154L,
                        ),
                        ResourceFileEntry(
                            RootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            124498L,
                            178L,
                        ),
                    ),
                    "string:over_saved_search_capacity_message",
                )
            }
            // Index 10 builds a fresh qualifier set for zh-HK and zh-TW on each call, while es,
            // ja, ko and zh go through LocaleSets.localeSet with a single language code.
            10 -> {
                // The second Long is 77 for es, 65 for root and 69 for every other locale, so the
                // entries differ only in their first Long and their path.
                StringResourceKey(
                    setOf(
                        ResourceFileEntry(
                            LocaleSets.localeSet("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            154739L,
                            77L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSet("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            194871L,
                            69L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSet("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            152819L,
                            69L,
                        ),
                        ResourceFileEntry(
                            setOf<LocaleQualifier>(
                                LanguageQualifier("zh"),
                                RegionQualifier("HK"),
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            135352L,
                            69L,
                        ),
                        ResourceFileEntry(
                            setOf<LocaleQualifier>(
                                LanguageQualifier("zh"),
                                RegionQualifier("TW"),
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            135914L,
                            69L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSet("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            135488L,
                            69L,
                        ),
                        ResourceFileEntry(
                            RootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            142288L,
                            65L,
                        ),
                    ),
                    "string:reload_screen_name_list_confirm_title",
                )
            }
            // Index 11 follows the same pattern, and its key id names the resource the entries
            // describe.
            11 -> {
                // The second Long is 47 for six of the seven entries and 59 for ja. The first
                // values run from 154912 for zh-rHK to 222485 for ja.
                StringResourceKey(
                    setOf(
                        ResourceFileEntry(
                            LocaleSets.localeSet("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            177267L,
                            47L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSet("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            222485L,
                            59L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSet("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            175739L,
                            47L,
                        ),
                        ResourceFileEntry(
                            setOf<LocaleQualifier>(
                                LanguageQualifier("zh"),
                                RegionQualifier("HK"),
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            154912L,
                            47L,
                        ),
                        ResourceFileEntry(
                            setOf<LocaleQualifier>(
                                LanguageQualifier("zh"),
                                RegionQualifier("TW"),
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            155562L,
                            47L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSet("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            155008L,
                            47L,
                        ),
                        ResourceFileEntry(
                            RootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            163050L,
                            47L,
                        ),
                    ),
                    "string:threadgate_list_members",
                )
            }
            // Index 12 again lists es, ja, ko, zh-HK, zh-TW, zh and the root locale, matching the
            // order used by the other key branches.
            12 -> {
                // The es and ko entries carry 49 as their second Long and the rest carry 45. Their
                // first values stay below 38000, which puts this key among the lowest in the
                // function after alt_text.
                StringResourceKey(
                    setOf(
                        ResourceFileEntry(
                            LocaleSets.localeSet("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            30650L,
                            49L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSet("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            37829L,
                            45L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSet("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            30998L,
                            49L,
                        ),
                        ResourceFileEntry(
                            setOf<LocaleQualifier>(
                                LanguageQualifier("zh"),
                                RegionQualifier("HK"),
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            27070L,
                            45L,
                        ),
                        ResourceFileEntry(
                            setOf<LocaleQualifier>(
                                LanguageQualifier("zh"),
                                RegionQualifier("TW"),
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            27122L,
                            45L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSet("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            26920L,
                            45L,
                        ),
                        ResourceFileEntry(
                            RootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            28494L,
                            45L,
                        ),
                    ),
                    "string:config_debug_ads_auto",
                )
            }
            // Index 13 is the last key branch. Its id includes an uppercase segment, kept exactly
            // as written, because it is compared as a plain string.
            13 -> {
                // The second Long is 113 for most locales, 161 for ja and 105 for root. The first
                // values range from 47277 for zh-rHK to 72170 for ja.
                StringResourceKey(
                    setOf(
                        ResourceFileEntry(
                            LocaleSets.localeSet("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            54996L,
                            113L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSet("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            72170L,
                            161L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSet("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            53760L,
                            113L,
                        ),
                        ResourceFileEntry(
                            setOf<LocaleQualifier>(
                                LanguageQualifier("zh"),
                                RegionQualifier("HK"),
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            47277L,
                            113L,
                        ),
                        ResourceFileEntry(
                            setOf<LocaleQualifier>(
                                LanguageQualifier("zh"),
                                RegionQualifier("TW"),
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            47883L,
                            113L,
                        ),
                        ResourceFileEntry(
                            LocaleSets.localeSet("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            47798L,
                            113L,
                        ),
                        ResourceFileEntry(
                            RootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            50919L,
                            105L,
                        ),
                    ),
                    "string:config_set_read_after_shown_summary_R_twitter",
                )
            }
            // Index 14 does not touch string resources; it produces a TypeToken describing
            // ResourceOwner.
            14 -> {
                // The explicit KClass<ResourceOwner> type pins the class reference to exactly that
                // type rather than a wider one.
                val kClass: KClass<ResourceOwner> = ResourceOwner::class
                // The companion object of ResourceOwner is passed alongside its class, so the
                // token carries both the class reference and that object.
                val typeToken = TypeToken(kClass, ResourceOwner.Companion)
                // As the last expression of the block, the token becomes the branch result and is
                // returned from invoke as Any?.
                typeToken
            }
            else -> {
                // The else branch covers every index other than 0 to 14, including negative ones.
                // HolderRegistry.holder is read before the fallback is produced, so any getter
                // logic behind that property runs on each such call.
                val holder: BooleanHolder = HolderRegistry.holder
                // The value returned for unmatched indexes is whatever FallbackValue.instance
                // holds at the moment of the call.
                FallbackValue.instance
            }
        }
}
