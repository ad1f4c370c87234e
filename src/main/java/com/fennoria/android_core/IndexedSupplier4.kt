/*
 * Maps an integer fixed at construction to one value that is produced again on every call to
 * invoke. Indices 0 through 5 hand off to functions declared elsewhere. Indices 6 through 12 build
 * string resource keys that list one entry per locale file. Index 13 builds a type token for
 * MkyNote, and any other index calls WellKnownOAuthAuthorizationServerResponse.i(). The only state
 * is the immutable index, so calls need no ordering, and each call re-runs its branch and
 * constructs a fresh object for the key and token branches. Callers receive Any? and must know
 * from the index which type to cast to.
 */
package com.fennoria.android_core

import com.fennoria.android_main.presenter.ShowTrafficInfoPresenter
import com.fennoria.pf_bsky.profile.BsProfileFragment
import com.fennoria.pf_fediverse.mky_antennas.presenter.antennaMenuInitialValue
import com.fennoria.pf_fediverse.mky_timeline.presenter.getQuoteLabel
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyRenoteActionUseCase
import model.MkyNote
import locales.forLanguage
import kotlin.jvm.functions.Function0 as NoArgFunction
import typeinfo.TypeToken
import resources.LanguageQualifier
import resources.LocaleQualifier
import resources.RegionQualifier
import resources.ResourceFileEntry
import resources.StringResourceKey
import work.socialhub.kbsky.auth.api.entity.wellknown.WellKnownOAuthAuthorizationServerResponse
import sets.RootLocale
import sets.setOfArray

/**
 * Supplies the value selected by [index] each time it is invoked.
 */
class IndexedSupplier4(val index: Int) : NoArgFunction<Any?> {
    /**
     * The when is used as an expression over index, so exactly one branch runs per call and its
     * value is the return value. Because index never changes after construction, a given instance
     * always takes the same branch. For example, IndexedSupplier4(7).invoke() passes over branches
     * 0 through 6 and returns the key whose id is string:list_created. IndexedSupplier4(14) or
     * IndexedSupplier4(-1) matches no numbered branch and reaches the else branch.
     */
    override fun invoke(): Any? = when (index) {
        0 -> TPIcons.fetchAccountMutualFollow()
        // This branch and branches 0, 2 and 5 call members reached through a class or object name.
        // Branches 3 and 4 instead call top-level functions imported from the antenna and timeline
        // presenter packages.
        1 -> ShowTrafficInfoPresenter.createNumberInstance()
        2 -> BsProfileFragment.onCreateMessage()
        3 -> antennaMenuInitialValue()
        // The result of getQuoteLabel is returned as Any?, so its declared type is lost at this
        // boundary and must be restored by whoever reads index 4.
        4 -> getQuoteLabel()
        5 -> MkyRenoteActionUseCase.getStartMessage()
        // Branches 6 through 12 share one layout, a StringResourceKey built from seven
        // ResourceFileEntry values. The entries cover Spanish, Japanese, Korean, Chinese with
        // region HK, Chinese with region TW, plain Chinese and RootLocale, and each ends with an
        // id string.
        6 -> {
            // Each entry pairs a qualifier set with a .cvr path whose folder name mirrors those
            // qualifiers, plus an offset and size given for that one file. The single-language
            // entries get their qualifiers from forLanguage. The two regional Chinese entries
            // spell theirs out as a LanguageQualifier plus a RegionQualifier in one set. The
            // offset and size are written separately for every entry and are not derived from any
            // other entry; here the zh-rTW and zh entries happen to carry the same pair, 6241 and
            // 235.
            StringResourceKey(
                items = setOfArray(
                    ResourceFileEntry(
                        qualifiers = forLanguage("es"),
                        path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        offset = 6561,
                        size = 275
                    ),
                    ResourceFileEntry(
                        qualifiers = forLanguage("ja"),
                        path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        offset = 8382,
                        size = 519
                    ),
                    ResourceFileEntry(
                        qualifiers = forLanguage("ko"),
                        path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        offset = 6937,
                        size = 271
                    ),
                    ResourceFileEntry(
                        qualifiers = setOfArray<LocaleQualifier>(
                            LanguageQualifier(value = "zh"),
                            RegionQualifier(value = "HK")
                        ),
                        path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        offset = 6245,
                        size = 235
                    ),
                    ResourceFileEntry(
                        qualifiers = setOfArray<LocaleQualifier>(
                            LanguageQualifier(value = "zh"),
                            RegionQualifier(value = "TW")
                        ),
                        path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        offset = 6241,
                        size = 235
                    ),
                    ResourceFileEntry(
                        qualifiers = forLanguage("zh"),
                        path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        offset = 6241,
                        size = 235
                    ),
                    ResourceFileEntry(
                        qualifiers = RootLocale,
                        path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        offset = 6883,
                        size = 267
                    ),
                ),
                id = "string:authorized_account_not_match_to_current_account",
            )
        }
        // Branch 7 repeats the seven-locale layout of branch 6, and only the offsets, sizes and id
        // differ. Adding or removing a locale therefore means editing every one of these branches
        // individually, since no shared list feeds them.
        7 -> {
            // In this key the sizes are 32 for Spanish, Korean and all three Chinese entries, 44
            // for Japanese and 28 for the root entry. Each is stated literally rather than
            // computed from another locale.
            StringResourceKey(
                items = setOfArray(
                    ResourceFileEntry(
                        qualifiers = forLanguage("es"),
                        path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        offset = 109094,
                        size = 32
                    ),
                    ResourceFileEntry(
                        qualifiers = forLanguage("ja"),
                        path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        offset = 139759,
                        size = 44
                    ),
                    ResourceFileEntry(
                        qualifiers = forLanguage("ko"),
                        path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        offset = 106682,
                        size = 32
                    ),
                    ResourceFileEntry(
                        qualifiers = setOfArray<LocaleQualifier>(
                            LanguageQualifier(value = "zh"),
                            RegionQualifier(value = "HK")
                        ),
                        path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        offset = 94727,
                        size = 32
                    ),
                    ResourceFileEntry(
                        qualifiers = setOfArray<LocaleQualifier>(
                            LanguageQualifier(value = "zh"),
                            RegionQualifier(value = "TW")
                        ),
                        path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        offset = 95201,
                        size = 32
                    ),
                    ResourceFileEntry(
                        qualifiers = forLanguage("zh"),
                        path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        offset = 95132,
                        size = 32
                    ),
                    ResourceFileEntry(
                        qualifiers = RootLocale,
                        path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        offset = 100900,
                        size = 28
                    ),
                ),
                id = "string:list_created",
            )
        }
        // Branch 8 returns the key with id string:pane_name_chat_list, built with the same seven
        // qualifier sets in the same order as the branches before it.
        8 -> {
            // Here every entry has size 35 except Japanese, which has 43. Each of the seven
            // entries still carries its own offset, because each points into a different file.
            StringResourceKey(
                items = setOfArray(
                    ResourceFileEntry(
                        qualifiers = forLanguage("es"),
                        path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        offset = 135771,
                        size = 35
                    ),
                    ResourceFileEntry(
                        qualifiers = forLanguage("ja"),
                        path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        offset = 172481,
                        size = 43
                    ),
                    ResourceFileEntry(
                        qualifiers = forLanguage("ko"),
                        path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        offset = 133599,
                        size = 35
                    ),
                    ResourceFileEntry(
                        qualifiers = setOfArray<LocaleQualifier>(
                            LanguageQualifier(value = "zh"),
                            RegionQualifier(value = "HK")
                        ),
                        path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        offset = 118996,
                        size = 35
                    ),
                    ResourceFileEntry(
                        qualifiers = setOfArray<LocaleQualifier>(
                            LanguageQualifier(value = "zh"),
                            RegionQualifier(value = "TW")
                        ),
                        path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        offset = 119574,
                        size = 35
                    ),
                    ResourceFileEntry(
                        qualifiers = forLanguage("zh"),
                        path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        offset = 119176,
                        size = 35
                    ),
                    ResourceFileEntry(
                        qualifiers = RootLocale,
                        path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        offset = 125094,
                        size = 35
                    ),
                ),
                id = "string:pane_name_chat_list",
            )
        }
        // Branch 9 returns the key with id string:reported_as_spam_done_message_tweet. The id is
        // the only part of a key that names the resource, while the entries locate it purely by
        // path, offset and size.
        9 -> {
            // The sizes here are 55 for every entry except Japanese, which has 99. The three
            // Chinese entries use three distinct offsets, 138580, 139154 and 138692, one per file.
            StringResourceKey(
                items = setOfArray(
                    ResourceFileEntry(
                        qualifiers = forLanguage("es"),
                        path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        offset = 158279,
                        size = 55
                    ),
                    ResourceFileEntry(
                        qualifiers = forLanguage("ja"),
                        path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        offset = 199315,
                        size = 99
                    ),
                    ResourceFileEntry(
                        qualifiers = forLanguage("ko"),
                        path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        offset = 156723,
                        size = 55
                    ),
                    ResourceFileEntry(
                        qualifiers = setOfArray<LocaleQualifier>(
                            LanguageQualifier(value = "zh"),
                            RegionQualifier(value = "HK")
                        ),
                        path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        offset = 138580,
                        size = 55
                    ),
                    ResourceFileEntry(
                        qualifiers = setOfArray<LocaleQualifier>(
                            LanguageQualifier(value = "zh"),
                            RegionQualifier(value = "TW")
                        ),
                        path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        offset = 139154,
                        size = 55
                    ),
                    ResourceFileEntry(
                        qualifiers = forLanguage("zh"),
                        path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        offset = 138692,
                        size = 55
                    ),
                    ResourceFileEntry(
                        qualifiers = RootLocale,
                        path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        offset = 145600,
                        size = 55
                    ),
                ),
                id = "string:reported_as_spam_done_message_tweet",
            )
        }
        // Branch 10 returns the key with id string:title_activity_about in the same seven-entry
        // form.
        10 -> {
            // Sizes vary by locale in this key: Spanish 52, Japanese 56, and Korean, the three
            // Chinese entries and the root entry 48 each. A change to any one of them affects only
            // the entry that holds it.
            StringResourceKey(
                items = setOfArray(
                    ResourceFileEntry(
                        qualifiers = forLanguage("es"),
                        path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        offset = 177869,
                        size = 52
                    ),
                    ResourceFileEntry(
                        qualifiers = forLanguage("ja"),
                        path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        offset = 223247,
                        size = 56
                    ),
                    ResourceFileEntry(
                        qualifiers = forLanguage("ko"),
                        path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        offset = 176349,
                        size = 48
                    ),
                    ResourceFileEntry(
                        qualifiers = setOfArray<LocaleQualifier>(
                            LanguageQualifier(value = "zh"),
                            RegionQualifier(value = "HK")
                        ),
                        path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        offset = 155506,
                        size = 48
                    ),
                    ResourceFileEntry(
                        qualifiers = setOfArray<LocaleQualifier>(
                            LanguageQualifier(value = "zh"),
                            RegionQualifier(value = "TW")
                        ),
                        path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        offset = 156156,
                        size = 48
                    ),
                    ResourceFileEntry(
                        qualifiers = forLanguage("zh"),
                        path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        offset = 155602,
                        size = 48
                    ),
                    ResourceFileEntry(
                        qualifiers = RootLocale,
                        path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        offset = 163644,
                        size = 48
                    ),
                ),
                id = "string:title_activity_about",
            )
        }
        // Branch 11 returns a key whose id ends in the non-ASCII suffix ぞーぺん. That suffix is part
        // of the string literal and nothing here alters it, so the id reaches the key exactly as
        // written.
        11 -> {
            // In this key all seven sizes are given separately: Spanish 180, Japanese 216, Korean
            // 164, HK, TW and plain Chinese 148 each, and root 144. Only the Chinese entries share
            // a value.
            StringResourceKey(
                items = setOfArray(
                    ResourceFileEntry(
                        qualifiers = forLanguage("es"),
                        path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        offset = 31334,
                        size = 180
                    ),
                    ResourceFileEntry(
                        qualifiers = forLanguage("ja"),
                        path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        offset = 39233,
                        size = 216
                    ),
                    ResourceFileEntry(
                        qualifiers = forLanguage("ko"),
                        path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        offset = 31658,
                        size = 164
                    ),
                    ResourceFileEntry(
                        qualifiers = setOfArray<LocaleQualifier>(
                            LanguageQualifier(value = "zh"),
                            RegionQualifier(value = "HK")
                        ),
                        path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        offset = 27682,
                        size = 148
                    ),
                    ResourceFileEntry(
                        qualifiers = setOfArray<LocaleQualifier>(
                            LanguageQualifier(value = "zh"),
                            RegionQualifier(value = "TW")
                        ),
                        path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        offset = 27734,
                        size = 148
                    ),
                    ResourceFileEntry(
                        qualifiers = forLanguage("zh"),
                        path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        offset = 27532,
                        size = 148
                    ),
                    ResourceFileEntry(
                        qualifiers = RootLocale,
                        path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        offset = 29114,
                        size = 144
                    ),
                ),
                id = "string:config_display_sensitive_images_as_blur_summary_ぞーぺん",
            )
        }
        // Branch 12 returns the second key whose id carries the ぞーぺん suffix. Like every other key
        // branch, it builds a new StringResourceKey on each call instead of reusing one instance.
        12 -> {
            // Unlike branch 11, the plain Chinese entry here has size 96 while the HK and TW
            // entries have 116. For this key the three Chinese entries therefore differ in size as
            // well as offset.
            StringResourceKey(
                items = setOfArray(
                    ResourceFileEntry(
                        qualifiers = forLanguage("es"),
                        path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        offset = 55110,
                        size = 128
                    ),
                    ResourceFileEntry(
                        qualifiers = forLanguage("ja"),
                        path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        offset = 72332,
                        size = 188
                    ),
                    ResourceFileEntry(
                        qualifiers = forLanguage("ko"),
                        path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        offset = 53874,
                        size = 120
                    ),
                    ResourceFileEntry(
                        qualifiers = setOfArray<LocaleQualifier>(
                            LanguageQualifier(value = "zh"),
                            RegionQualifier(value = "HK")
                        ),
                        path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        offset = 47391,
                        size = 116
                    ),
                    ResourceFileEntry(
                        qualifiers = setOfArray<LocaleQualifier>(
                            LanguageQualifier(value = "zh"),
                            RegionQualifier(value = "TW")
                        ),
                        path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        offset = 47997,
                        size = 116
                    ),
                    ResourceFileEntry(
                        qualifiers = forLanguage("zh"),
                        path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        offset = 47912,
                        size = 96
                    ),
                    ResourceFileEntry(
                        qualifiers = RootLocale,
                        path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        offset = 51025,
                        size = 108
                    ),
                ),
                id = "string:config_set_read_after_shown_summary_ぞーぺん",
            )
        }
        // Branch 13 returns a newly built TypeToken for MkyNote, passing MkyNote.DefaultModelSpec
        // as typeArguments. Every index not matched above, whether negative or above 13, falls to
        // the final else and returns WellKnownOAuthAuthorizationServerResponse.i(). An
        // out-of-range index therefore yields a value instead of an exception here, and any type
        // mismatch only surfaces where the caller uses the result.
        13 -> TypeToken(
            type = MkyNote::class,
            typeArguments = MkyNote.DefaultModelSpec
        )
        else -> WellKnownOAuthAuthorizationServerResponse.i()
    }
}
