/*
 * Returns the value picked by a case number fixed at construction. Cases 0 and 1 and the final
 * fallback forward to other code, and case 2 pairs String with a serializer. Cases 3 to 9 each
 * describe one localized string key as a set of per-locale file entries, and case 10 describes one
 * drawable entry. Every entry carries a qualifier set, a path under composeResources and two
 * numeric literals passed through as written. No state is kept between calls, and the branches
 * that construct objects build fresh ones on every invoke instead of caching them.
 */
package com.fennoria.android_main.presenter

import collections.RootLocale
import collections.SetUtils
import com.google.android.gms.internal.ads.ga0
import com.fennoria.pf_bsky.timeline.presenter.emptyAction
import functions.NoArgFunction
import jp.quasatro.mfm_kt.token_parser.MfmTokenParser
import locale.LocaleSets
import resources.DrawableResourceRef
import resources.LanguageQualifier
import resources.RegionQualifier
import resources.ResourceFileEntry
import resources.StringResourceKey
import serializers.StringSerializer
import serializers.TypeToken

/**
 * Supplies one of several resource references or values, selected by [caseId].
 */
class ResourceKeySupplier(val caseId: Int) : NoArgFunction {
    /**
     * The case number is read on every call. Any value outside 0 to 10, negative values included,
     * falls to the final branch and returns whatever MfmTokenParser.createDefault gives instead of
     * failing. A mistyped case number is therefore not reported here; it yields an object of a
     * different type than the resource cases return.
     */
    override fun invoke(): Any? {
        return when (caseId) {
            // Calls BottomToolbarPresenter on every invoke rather than storing its result, so each
            // call reflects whatever that method returns at the time.
            0 -> BottomToolbarPresenter.alreadyHomeTabMessage()
            // Returns the result of emptyAction as is; nothing is added around it.
            1 -> emptyAction()
            // Builds a new TypeToken pairing the String class with StringSerializer on every call.
            // Callers comparing results by identity will see a distinct object each time.
            2 -> TypeToken(String::class, StringSerializer)
            // Unlike cases 4 to 9, this key lists only two entries: the Japanese folder and the
            // root folder. No Spanish, Korean or Chinese entry is given for it. Each path names
            // its locale folder, values-ja or values, and must stay in step with the qualifiers
            // beside it. Changing one without the other makes the qualifier set describe a file
            // from a different folder.
            3 -> StringResourceKey(
                qualifiers =
                    SetUtils.setOf(
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("ja"),
                            file = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            size = 126988L,
                            crc32 = 180L,
                        ),
                        ResourceFileEntry(
                            qualifiers = RootLocale,
                            file = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            size = 90573L,
                            crc32 = 240L,
                        ),
                    ),
                key = "string:expiration_date_exceeded_message",
            )
            // Seven entries: Spanish, Japanese, Korean, Chinese for the HK and TW regions, plain
            // Chinese, and the root folder. Region entries are a two-element set of a
            // LanguageQualifier and a RegionQualifier, matching folder names such as
            // values-zh-rHK. Single-language entries use LocaleSets.languageSet, and the root
            // entry uses RootLocale. The key text starts with string:, in line with the
            // StringResourceKey being built, while case 10 uses drawable: for its drawable
            // reference.
            4 -> StringResourceKey(
                qualifiers =
                    SetUtils.setOf(
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("es"),
                            file = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            size = 121529L,
                            crc32 = 83L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("ja"),
                            file = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            size = 154551L,
                            crc32 = 95L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("ko"),
                            file = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            size = 119077L,
                            crc32 = 83L,
                        ),
                        ResourceFileEntry(
                            qualifiers =
                                SetUtils.setOf(
                                    LanguageQualifier(language = "zh"),
                                    RegionQualifier(region = "HK"),
                                ),
                            file = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            size = 106138L,
                            crc32 = 83L,
                        ),
                        ResourceFileEntry(
                            qualifiers =
                                SetUtils.setOf(
                                    LanguageQualifier(language = "zh"),
                                    RegionQualifier(region = "TW"),
                                ),
                            file = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            size = 106648L,
                            crc32 = 83L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("zh"),
                            file = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            size = 106370L,
                            crc32 = 83L,
                        ),
                        ResourceFileEntry(
                            qualifiers = RootLocale,
                            file = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            size = 112268L,
                            crc32 = 83L,
                        ),
                    ),
                key = "string:menu_show_follow_hashtag_management",
            )
            // Same seven-locale layout as case 4, but every entry has its own numbers. The
            // Japanese path, for example, carries 154551 as its size in case 4 and 180245 here.
            // The numbers belong to the entry within its case, not to the path. Copying an entry
            // from one case into another therefore brings the other case's numbers along even
            // though the path text is identical.
            5 -> StringResourceKey(
                qualifiers =
                    SetUtils.setOf(
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("es"),
                            file = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            size = 142115L,
                            crc32 = 62L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("ja"),
                            file = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            size = 180245L,
                            crc32 = 86L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("ko"),
                            file = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            size = 139843L,
                            crc32 = 74L,
                        ),
                        ResourceFileEntry(
                            qualifiers =
                                SetUtils.setOf(
                                    LanguageQualifier(language = "zh"),
                                    RegionQualifier(region = "HK"),
                                ),
                            file = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            size = 124860L,
                            crc32 = 62L,
                        ),
                        ResourceFileEntry(
                            qualifiers =
                                SetUtils.setOf(
                                    LanguageQualifier(language = "zh"),
                                    RegionQualifier(region = "TW"),
                                ),
                            file = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            size = 125458L,
                            crc32 = 62L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("zh"),
                            file = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            size = 125044L,
                            crc32 = 62L,
                        ),
                        ResourceFileEntry(
                            qualifiers = RootLocale,
                            file = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            size = 131034L,
                            crc32 = 62L,
                        ),
                    ),
                key = "string:progress_downloading_media",
            )
            // Same layout again. The entries are written out one by one rather than generated from
            // a list of locales. Adding a locale folder means adding an entry to each case that
            // should include it, and case 3 shows that a case may list fewer locales than the
            // rest.
            6 -> StringResourceKey(
                qualifiers =
                    SetUtils.setOf(
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("es"),
                            file = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            size = 17582L,
                            crc32 = 126L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("ja"),
                            file = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            size = 21909L,
                            crc32 = 178L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("ko"),
                            file = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            size = 18230L,
                            crc32 = 126L,
                        ),
                        ResourceFileEntry(
                            qualifiers =
                                SetUtils.setOf(
                                    LanguageQualifier(language = "zh"),
                                    RegionQualifier(region = "HK"),
                                ),
                            file = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            size = 15642L,
                            crc32 = 126L,
                        ),
                        ResourceFileEntry(
                            qualifiers =
                                SetUtils.setOf(
                                    LanguageQualifier(language = "zh"),
                                    RegionQualifier(region = "TW"),
                                ),
                            file = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            size = 15674L,
                            crc32 = 126L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("zh"),
                            file = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            size = 15658L,
                            crc32 = 126L,
                        ),
                        ResourceFileEntry(
                            qualifiers = RootLocale,
                            file = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            size = 16754L,
                            crc32 = 126L,
                        ),
                    ),
                key = "string:cannot_resolve_target_toot",
            )
            // The seven entries appear in the same order in every full case: es, ja, ko, zh-HK,
            // zh-TW, zh, root. Keeping that order makes it easy to compare cases line by line. The
            // two regional Chinese entries are separate from the plain zh entry, each with its own
            // path and numbers, so editing one Chinese folder does not update the others.
            7 -> StringResourceKey(
                qualifiers =
                    SetUtils.setOf(
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("es"),
                            file = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            size = 188541L,
                            crc32 = 39L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("ja"),
                            file = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            size = 236214L,
                            crc32 = 75L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("ko"),
                            file = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            size = 187125L,
                            crc32 = 39L,
                        ),
                        ResourceFileEntry(
                            qualifiers =
                                SetUtils.setOf(
                                    LanguageQualifier(language = "zh"),
                                    RegionQualifier(region = "HK"),
                                ),
                            file = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            size = 164918L,
                            crc32 = 39L,
                        ),
                        ResourceFileEntry(
                            qualifiers =
                                SetUtils.setOf(
                                    LanguageQualifier(language = "zh"),
                                    RegionQualifier(region = "TW"),
                                ),
                            file = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            size = 165673L,
                            crc32 = 39L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("zh"),
                            file = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            size = 165099L,
                            crc32 = 39L,
                        ),
                        ResourceFileEntry(
                            qualifiers = RootLocale,
                            file = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            size = 173828L,
                            crc32 = 39L,
                        ),
                    ),
                key = "string:visibility_personal",
            )
            // Here all seven entries share the same second number, 42, while the sizes still
            // differ per locale. Nothing in this class compares or checks either number; both are
            // handed to ResourceFileEntry exactly as written. Any consistency between them and the
            // files they name has to be kept by whoever edits these literals.
            8 -> StringResourceKey(
                qualifiers =
                    SetUtils.setOf(
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("es"),
                            file = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            size = 41253L,
                            crc32 = 42L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("ja"),
                            file = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            size = 54423L,
                            crc32 = 42L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("ko"),
                            file = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            size = 41117L,
                            crc32 = 42L,
                        ),
                        ResourceFileEntry(
                            qualifiers =
                                SetUtils.setOf(
                                    LanguageQualifier(language = "zh"),
                                    RegionQualifier(region = "HK"),
                                ),
                            file = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            size = 36209L,
                            crc32 = 42L,
                        ),
                        ResourceFileEntry(
                            qualifiers =
                                SetUtils.setOf(
                                    LanguageQualifier(language = "zh"),
                                    RegionQualifier(region = "TW"),
                                ),
                            file = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            size = 36293L,
                            crc32 = 42L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("zh"),
                            file = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            size = 36055L,
                            crc32 = 42L,
                        ),
                        ResourceFileEntry(
                            qualifiers = RootLocale,
                            file = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            size = 38916L,
                            crc32 = 42L,
                        ),
                    ),
                key = "string:config_mute_users_hint",
            )
            // The text after the string: prefix is the only thing that tells cases 4 to 9 apart,
            // since their paths are identical. Two cases given the same key would describe one
            // string with two different sets of numbers.
            9 -> StringResourceKey(
                qualifiers =
                    SetUtils.setOf(
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("es"),
                            file = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            size = 76321L,
                            crc32 = 192L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("ja"),
                            file = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            size = 99947L,
                            crc32 = 144L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("ko"),
                            file = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            size = 73641L,
                            crc32 = 136L,
                        ),
                        ResourceFileEntry(
                            qualifiers =
                                SetUtils.setOf(
                                    LanguageQualifier(language = "zh"),
                                    RegionQualifier(region = "HK"),
                                ),
                            file = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            size = 65690L,
                            crc32 = 116L,
                        ),
                        ResourceFileEntry(
                            qualifiers =
                                SetUtils.setOf(
                                    LanguageQualifier(language = "zh"),
                                    RegionQualifier(region = "TW"),
                                ),
                            file = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            size = 66084L,
                            crc32 = 120L,
                        ),
                        ResourceFileEntry(
                            qualifiers = LocaleSets.languageSet("zh"),
                            file = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            size = 66127L,
                            crc32 = 116L,
                        ),
                        ResourceFileEntry(
                            qualifiers = RootLocale,
                            file = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            size = 69840L,
                            crc32 = 128L,
                        ),
                    ),
                key = "string:config_userstream_auto_start_summary",
            )
            // The drawable case differs from the string cases in several ways. Its single entry is
            // wrapped by ga0.f instead of SetUtils.setOf, and its path points into a separate
            // generated resources folder. It uses -1 for both size and crc32, its key carries the
            // drawable: prefix, and it has only a RootLocale entry, with no per-locale variants.
            10 -> DrawableResourceRef(
                filePaths =
                    ga0.f(
                        ResourceFileEntry(
                            qualifiers = RootLocale,
                            file = "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_account_circle_24.xml",
                            size = -1L,
                            crc32 = -1L,
                        ),
                    ),
                key = "drawable:baseline_account_circle_24",
            )
            else -> MfmTokenParser.createDefault()
        }
    }
}
