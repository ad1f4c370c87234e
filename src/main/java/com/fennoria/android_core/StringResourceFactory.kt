/*
 * Maps a fixed integer kind to one produced value, so a single class can serve as many different
 * zero-argument producers wherever a () -> Any is expected. Kinds 0 to 5 forward to helpers in
 * other modules. Kinds 6 to 12 each build a set of Compose resource items saying where one string
 * key sits in each locale's strings.commonMain.cvr file, then pass that set and the key to
 * vs.o0_2. Every other kind yields a kotlinx serializer for string arrays. Because kind is fixed
 * at construction, an instance takes the same branch on every call.
 */
package com.fennoria.android_core

import com.fennoria.android_main.presenter.ShowTrafficInfoPresenter
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyRemoveFavoriteActionUseCase
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.presenter.showBoostedUsersActionLabel
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.serializer
import locale.LocaleSets
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem

// Creates the value selected by kind: icons, presenter values, string resources or a serializer.
@OptIn(InternalResourceApi::class)
class StringResourceFactory(val kind: Int) : () -> Any {
    /**
     * Takes no arguments, and the branch depends only on kind. The declared result is Any, so
     * callers must cast to the type their kind produces. A wrong cast fails where the caller
     * casts, not inside this method. Branches 6 onward build new objects on every call and keep
     * nothing between calls.
     */
    override fun invoke(): Any {
        // The when is used as a statement, and each branch returns. The else branch catches every
        // Int outside 0 to 12, negatives included, so every kind reaches a return.
        when (kind) {
            0 -> {
                // Kind 0 returns whatever TPIcons.fetchColorSampleIcon gives. Nothing from this
                // class is forwarded.
                return TPIcons.fetchColorSampleIcon()
            }
            // Kinds 1 to 4 forward to parameterless helpers and return their results unchanged.
            // Since invoke must return a non-null Any, those helpers are typed to return non-null
            // values.
            1 -> return ShowTrafficInfoPresenter.unitForTrafficInfoTwo()
            2 -> return MkyRemoveFavoriteActionUseCase.getDoneLogMessage()
            3 -> return MstTimelineViewModel.getColorLabelSettingPresenter4()
            4 -> return showBoostedUsersActionLabel()
            // Kind 5 passes two zero arguments to f0.r0_2 and returns its result as is.
            5 -> return f0.r0_2(
                0,
                0
            )
            // Kinds 6 to 12 share one shape: seven ResourceItem entries in the order es, ja, ko,
            // zh-HK, zh-TW, zh, then the default. Each entry holds a qualifier set, the path
            // inside composeResources, and two numbers that Compose resources reads as a byte
            // offset and a byte length within that file. These constructors belong to the Compose
            // resources internal API, which is why the class opts in to InternalResourceApi.
            // Removing the opt-in would stop them from compiling.
            6 -> {
                // Kind 6 hands its set and the key alt_text_placeholder to vs.o0_2 and returns the
                // result. Example: the es entry names 60 bytes from offset 5969 in values-es, so
                // its record spans 5969 through 6028. LocaleSets.language supplies the qualifier
                // set for the language-only entries.
                return vs.o0_2(
                    setOf(
                        ResourceItem(
                            LocaleSets.language("es"),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-es/strings.commonMain.cvr"),
                            5969,
                            60
                        ),
                        ResourceItem(
                            LocaleSets.language("ja"),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-ja/strings.commonMain.cvr"),
                            7678,
                            84
                        ),
                        ResourceItem(
                            LocaleSets.language("ko"),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-ko/strings.commonMain.cvr"),
                            6329,
                            76
                        ),
                        ResourceItem(
                            setOf(
                                LanguageQualifier("zh"),
                                RegionQualifier("HK")
                            ),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr"),
                            5669,
                            56
                        ),
                        ResourceItem(
                            setOf(
                                LanguageQualifier("zh"),
                                RegionQualifier("TW")
                            ),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr"),
                            5665,
                            56
                        ),
                        ResourceItem(
                            LocaleSets.language("zh"),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-zh/strings.commonMain.cvr"),
                            5665,
                            56
                        ),
                        ResourceItem(
                            emptySet(),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values/strings.commonMain.cvr"),
                            6303,
                            60
                        )
                    ),
                    "string:alt_text_placeholder"
                )
            }
            // Kind 7 describes menu_change_name. Its offsets are far larger than kind 6's: the
            // default file is read at 105065 here, against 6303 there. Each key therefore needs
            // its own numbers in every locale, and copying them from another key would read bytes
            // that belong to a different record.
            7 -> {
                // Example for ja: 48 bytes from offset 145292, ending at 145339. The default entry
                // reads 44 bytes from 105065, ending at 105108. The empty qualifier set marks that
                // entry as the one tied to no particular locale.
                return vs.o0_2(
                    setOf(
                        ResourceItem(
                            LocaleSets.language("es"),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-es/strings.commonMain.cvr"),
                            113590,
                            68
                        ),
                        ResourceItem(
                            LocaleSets.language("ja"),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-ja/strings.commonMain.cvr"),
                            145292,
                            48
                        ),
                        ResourceItem(
                            LocaleSets.language("ko"),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-ko/strings.commonMain.cvr"),
                            111118,
                            48
                        ),
                        ResourceItem(
                            setOf(
                                LanguageQualifier("zh"),
                                RegionQualifier("HK")
                            ),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr"),
                            98887,
                            48
                        ),
                        ResourceItem(
                            setOf(
                                LanguageQualifier("zh"),
                                RegionQualifier("TW")
                            ),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr"),
                            99365,
                            48
                        ),
                        ResourceItem(
                            LocaleSets.language("zh"),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-zh/strings.commonMain.cvr"),
                            99211,
                            48
                        ),
                        ResourceItem(
                            emptySet(),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values/strings.commonMain.cvr"),
                            105065,
                            44
                        )
                    ),
                    "string:menu_change_name"
                )
            }
            // Kind 8 describes page_config_showcase_swipe_summary. Every locale here has the same
            // 42-byte length, yet the offsets differ from file to file, so the length alone never
            // identifies an entry. Both numbers must match the file named in the same item.
            8 -> {
                // Example: zh-HK reads 42 bytes from 118587, covering 118587 through 118628 of
                // values-zh-rHK. Plain zh reads from 118767 in its own values-zh file, so the two
                // Chinese variants never share a position.
                return vs.o0_2(
                    setOf(
                        ResourceItem(
                            LocaleSets.language("es"),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-es/strings.commonMain.cvr"),
                            135322,
                            42
                        ),
                        ResourceItem(
                            LocaleSets.language("ja"),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-ja/strings.commonMain.cvr"),
                            171964,
                            42
                        ),
                        ResourceItem(
                            LocaleSets.language("ko"),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-ko/strings.commonMain.cvr"),
                            133138,
                            42
                        ),
                        ResourceItem(
                            setOf(
                                LanguageQualifier("zh"),
                                RegionQualifier("HK")
                            ),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr"),
                            118587,
                            42
                        ),
                        ResourceItem(
                            setOf(
                                LanguageQualifier("zh"),
                                RegionQualifier("TW")
                            ),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr"),
                            119161,
                            42
                        ),
                        ResourceItem(
                            LocaleSets.language("zh"),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-zh/strings.commonMain.cvr"),
                            118767,
                            42
                        ),
                        ResourceItem(
                            emptySet(),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values/strings.commonMain.cvr"),
                            124677,
                            42
                        )
                    ),
                    "string:page_config_showcase_swipe_summary"
                )
            }
            // Kind 9 describes report_reason_rude_bluesky. The zh-HK and zh-TW entries carry both
            // a language and a region qualifier, while the plain zh entry carries only the
            // language. The region-specific files are thus listed next to a language-only Chinese
            // entry and a default with no qualifiers.
            9 -> {
                // Example for ko: 70 bytes from 156150, ending at 156219. The es entry is 62 bytes
                // from 157678, ending at 157739, which shows that lengths vary by locale for the
                // same key.
                return vs.o0_2(
                    setOf(
                        ResourceItem(
                            LocaleSets.language("es"),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-es/strings.commonMain.cvr"),
                            157678,
                            62
                        ),
                        ResourceItem(
                            LocaleSets.language("ja"),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-ja/strings.commonMain.cvr"),
                            198678,
                            58
                        ),
                        ResourceItem(
                            LocaleSets.language("ko"),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-ko/strings.commonMain.cvr"),
                            156150,
                            70
                        ),
                        ResourceItem(
                            setOf(
                                LanguageQualifier("zh"),
                                RegionQualifier("HK")
                            ),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr"),
                            138059,
                            54
                        ),
                        ResourceItem(
                            setOf(
                                LanguageQualifier("zh"),
                                RegionQualifier("TW")
                            ),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr"),
                            138625,
                            54
                        ),
                        ResourceItem(
                            LocaleSets.language("zh"),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-zh/strings.commonMain.cvr"),
                            138171,
                            54
                        ),
                        ResourceItem(
                            emptySet(),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values/strings.commonMain.cvr"),
                            145051,
                            58
                        )
                    ),
                    "string:report_reason_rude_bluesky"
                )
            }
            // Kind 10 describes threadgate_mentioned_users. Here the ja record is longer than the
            // rest, 82 bytes against 54, so a length must be kept for each locale and cannot be
            // shared.
            10 -> {
                // Example: ja reads 82 bytes from 222545, ending at 222626. The default entry
                // reads 54 bytes from 163098, ending at 163151. The set and the key are passed to
                // vs.o0_2 in that argument order, as in every other resource branch.
                return vs.o0_2(
                    setOf(
                        ResourceItem(
                            LocaleSets.language("es"),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-es/strings.commonMain.cvr"),
                            177315,
                            54
                        ),
                        ResourceItem(
                            LocaleSets.language("ja"),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-ja/strings.commonMain.cvr"),
                            222545,
                            82
                        ),
                        ResourceItem(
                            LocaleSets.language("ko"),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-ko/strings.commonMain.cvr"),
                            175787,
                            54
                        ),
                        ResourceItem(
                            setOf(
                                LanguageQualifier("zh"),
                                RegionQualifier("HK")
                            ),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr"),
                            154960,
                            54
                        ),
                        ResourceItem(
                            setOf(
                                LanguageQualifier("zh"),
                                RegionQualifier("TW")
                            ),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr"),
                            155610,
                            54
                        ),
                        ResourceItem(
                            LocaleSets.language("zh"),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-zh/strings.commonMain.cvr"),
                            155056,
                            54
                        ),
                        ResourceItem(
                            emptySet(),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values/strings.commonMain.cvr"),
                            163098,
                            54
                        )
                    ),
                    "string:threadgate_mentioned_users"
                )
            }
            // Kind 11 describes config_debug_settings_category, with a 54-byte record in all seven
            // files.
            11 -> {
                // Example: zh-TW reads from 27233 and zh reads from 27031, each in its own file
                // and both 54 bytes long, so the TW record ends at 27286.
                return vs.o0_2(
                    setOf(
                        ResourceItem(
                            LocaleSets.language("es"),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-es/strings.commonMain.cvr"),
                            30785,
                            54
                        ),
                        ResourceItem(
                            LocaleSets.language("ja"),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-ja/strings.commonMain.cvr"),
                            37936,
                            54
                        ),
                        ResourceItem(
                            LocaleSets.language("ko"),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-ko/strings.commonMain.cvr"),
                            31105,
                            54
                        ),
                        ResourceItem(
                            setOf(
                                LanguageQualifier("zh"),
                                RegionQualifier("HK")
                            ),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr"),
                            27181,
                            54
                        ),
                        ResourceItem(
                            setOf(
                                LanguageQualifier("zh"),
                                RegionQualifier("TW")
                            ),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr"),
                            27233,
                            54
                        ),
                        ResourceItem(
                            LocaleSets.language("zh"),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-zh/strings.commonMain.cvr"),
                            27031,
                            54
                        ),
                        ResourceItem(
                            emptySet(),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values/strings.commonMain.cvr"),
                            28593,
                            54
                        )
                    ),
                    "string:config_debug_settings_category"
                )
            }
            // Kind 12 describes config_show_server_info_summary. Its ja entry is 151 bytes, while
            // the other six are 55 bytes each.
            12 -> {
                // Example: ja covers 81846 through 81996, and es covers 61836 through 61890.
                return vs.o0_2(
                    setOf(
                        ResourceItem(
                            LocaleSets.language("es"),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-es/strings.commonMain.cvr"),
                            61836,
                            55
                        ),
                        ResourceItem(
                            LocaleSets.language("ja"),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-ja/strings.commonMain.cvr"),
                            81846,
                            151
                        ),
                        ResourceItem(
                            LocaleSets.language("ko"),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-ko/strings.commonMain.cvr"),
                            59968,
                            55
                        ),
                        ResourceItem(
                            setOf(
                                LanguageQualifier("zh"),
                                RegionQualifier("HK")
                            ),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr"),
                            53285,
                            55
                        ),
                        ResourceItem(
                            setOf(
                                LanguageQualifier("zh"),
                                RegionQualifier("TW")
                            ),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr"),
                            53887,
                            55
                        ),
                        ResourceItem(
                            LocaleSets.language("zh"),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values-zh/strings.commonMain.cvr"),
                            53754,
                            55
                        ),
                        ResourceItem(
                            emptySet(),
                            ("composeResources/" +
                                    "fennoria.public_resources.resources/values/strings.commonMain.cvr"),
                            56971,
                            55
                        )
                    ),
                    "string:config_show_server_info_summary"
                )
            }
            else -> {
                // Any kind not listed above returns a kotlinx serializer for Array<String>. The
                // KClass lets ArraySerializer create a correctly typed array when decoding, and
                // String.serializer() handles each element. A new serializer is built on every
                // call.
                return ArraySerializer(
                    kotlin.String::class,
                    String.serializer()
                )
            }
        }
    }
}
