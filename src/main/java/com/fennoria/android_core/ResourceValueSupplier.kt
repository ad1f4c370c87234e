/*
 * Maps an integer fixed at construction to one value, which is produced each time the object is
 * invoked as a no-argument function. Selectors 0 to 6, 15 and every unlisted number forward to
 * calls defined elsewhere and pass their results through unchanged. Selectors 7 to 13 each build a
 * new StringResourceKey from seven per-locale string files plus a resource id, and 14 builds a
 * TypeToken for String. Nothing is cached, so repeated calls repeat the work, including any side
 * effects of the forwarded calls. Because the result is typed Any?, each caller must know which
 * selector it used and cast the result to match.
 */
package com.fennoria.android_core

import com.fennoria.core.coil.Coil3ImageLoaderProviderAndroidImpl
import com.fennoria.pf_bsky.timeline.defaultBsTimelineValue
import com.fennoria.pf_fediverse.mky_antennas.presenter.noOpQ
import com.fennoria.pf_fediverse.mky_timeline.doNothingTwice
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyRemoveNoteFromClipActionUseCase
import com.fennoria.pf_fediverse.mst_timeline.presenter.boostWithAnotherAccountLabel
import com.fennoria.publish_mky.presenter.MisskeyPublishPreviewDialogPresenter
import g2.LocaleSets
import kotlin.jvm.functions.Function0 as NoArgFunction
import vr.StringSerializer
import vr.TypeToken
import vs.LanguageQualifier
import vs.LocaleQualifier
import vs.RegionQualifier
import vs.ResourceFileEntry
import vs.StringResourceKey
import wp.RootLocale
import wp.SetUtils
import work.socialhub.kbsky.auth.api.entity.wellknown.WellKnownOAuthAuthorizationServerResponse

// Shared supplier whose result is chosen by the selector given at construction
class ResourceValueSupplier(
    val selector: Int
) : NoArgFunction<Any?> {

    /**
     * Evaluates exactly one branch per call. The when expression covers every Int only through its
     * else branch, so selectors outside 0..15, including negatives, reach the last branch instead
     * of failing. Example: ResourceValueSupplier(7)() returns a fresh StringResourceKey with id
     * "string:authorize", while ResourceValueSupplier(99)() returns whatever the else branch's
     * call returns. Because the class implements Function0, an instance can be passed anywhere a
     * () -> Any? is expected, and it is then invoked with no arguments.
     */
    override fun invoke(): Any? {
        // The selectors are distinct constants, so the order of the branches does not affect the
        // outcome. Remapping a number to a different value, however, silently changes the result
        // for every caller that built an instance with that number, so treat the numbers as a
        // fixed contract.
        return when (selector) {
            // Selectors 0 through 6 forward to calls in other modules and return their results as
            // they are. The supplier adds no wrapping, null handling or exception handling, so
            // whatever these calls return or throw reaches the caller directly.
            0 -> TPIcons.fetchAccountFollowing()
            1 -> defaultBsTimelineValue()
            2 -> noOpQ()
            3 -> doNothingTwice()
            4 -> MkyRemoveNoteFromClipActionUseCase.doneMessage()
            5 -> boostWithAnotherAccountLabel()
            6 -> MisskeyPublishPreviewDialogPresenter.showMenuDialog()

            // Builds the key for "string:authorize" from seven entries: es, ja, ko, zh with region
            // HK, zh with region TW, plain zh, and RootLocale for the unqualified values folder.
            // Each entry pairs a locale set with the path of the matching folder's
            // strings.commonMain.cvr file and two numbers. The numbers differ from file to file,
            // so they belong to that one file and resource, and must not be copied between locales
            // or between keys.
            7 -> StringResourceKey(SetUtils.setOf(arrayOf(
                ResourceFileEntry(
                    LocaleSets.ofLanguage("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    6837L,
                    29L,
                ),
                ResourceFileEntry(
                    LocaleSets.ofLanguage("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    8902L,
                    33L,
                ),
                ResourceFileEntry(
                    LocaleSets.ofLanguage("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    7209L,
                    33L,
                ),
                ResourceFileEntry(
                    SetUtils.setOf(arrayOf<LocaleQualifier>(
                        LanguageQualifier("zh"),
                        RegionQualifier("HK")
                    )),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    6481L,
                    25L,
                ),
                ResourceFileEntry(
                    SetUtils.setOf(arrayOf<LocaleQualifier>(
                        LanguageQualifier("zh"),
                        RegionQualifier("TW")
                    )),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    6477L,
                    25L,
                ),
                ResourceFileEntry(
                    LocaleSets.ofLanguage("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    6477L,
                    25L,
                ),
                ResourceFileEntry(
                    RootLocale,
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    7151L,
                    29L,
                ),
            )), "string:authorize")

            // Uses the same seven file paths as the other string branches, but every number here
            // is specific to "string:menu_config". Because each branch builds its own set
            // independently, adding or removing a locale means editing all seven string branches,
            // 7 through 13, one by one.
            8 -> StringResourceKey(SetUtils.setOf(arrayOf(
                ResourceFileEntry(
                    LocaleSets.ofLanguage("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    114077L,
                    31L,
                ),
                ResourceFileEntry(
                    LocaleSets.ofLanguage("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    145799L,
                    27L,
                ),
                ResourceFileEntry(
                    LocaleSets.ofLanguage("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    111561L,
                    27L,
                ),
                ResourceFileEntry(
                    SetUtils.setOf(arrayOf<LocaleQualifier>(
                        LanguageQualifier("zh"),
                        RegionQualifier("HK")
                    )),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    99310L,
                    27L,
                ),
                ResourceFileEntry(
                    SetUtils.setOf(arrayOf<LocaleQualifier>(
                        LanguageQualifier("zh"),
                        RegionQualifier("TW")
                    )),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    99788L,
                    27L,
                ),
                ResourceFileEntry(
                    LocaleSets.ofLanguage("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    99634L,
                    27L,
                ),
                ResourceFileEntry(
                    RootLocale,
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    105492L,
                    27L,
                ),
            )), "string:menu_config")

            // The zh-rHK and zh-rTW entries each use a two-element qualifier set, a language plus
            // a region, typed as LocaleQualifier. Plain zh instead uses LocaleSets.ofLanguage.
            // Keeping the region-qualified entries distinct from the language-only entry lets both
            // region files sit beside the generic zh file within the same key, here
            // "string:pane_name_channel".
            9 -> StringResourceKey(SetUtils.setOf(arrayOf(
                ResourceFileEntry(
                    LocaleSets.ofLanguage("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    135733L,
                    37L,
                ),
                ResourceFileEntry(
                    LocaleSets.ofLanguage("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    172435L,
                    45L,
                ),
                ResourceFileEntry(
                    LocaleSets.ofLanguage("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    133561L,
                    37L,
                ),
                ResourceFileEntry(
                    SetUtils.setOf(arrayOf<LocaleQualifier>(
                        LanguageQualifier("zh"),
                        RegionQualifier("HK")
                    )),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    118958L,
                    37L,
                ),
                ResourceFileEntry(
                    SetUtils.setOf(arrayOf<LocaleQualifier>(
                        LanguageQualifier("zh"),
                        RegionQualifier("TW")
                    )),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    119536L,
                    37L,
                ),
                ResourceFileEntry(
                    LocaleSets.ofLanguage("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    119138L,
                    37L,
                ),
                ResourceFileEntry(
                    RootLocale,
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    125056L,
                    37L,
                ),
            )), "string:pane_name_channel")

            // Key for "string:reported_as_spam_done_message_post". In this branch the ja entry's
            // second number is 94, while the other six files share 54. This shows that the second
            // number is set per file rather than per key, so each entry has to be updated from its
            // own file.
            10 -> StringResourceKey(SetUtils.setOf(arrayOf(
                ResourceFileEntry(
                    LocaleSets.ofLanguage("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    158224L,
                    54L,
                ),
                ResourceFileEntry(
                    LocaleSets.ofLanguage("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    199220L,
                    94L,
                ),
                ResourceFileEntry(
                    LocaleSets.ofLanguage("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    156668L,
                    54L,
                ),
                ResourceFileEntry(
                    SetUtils.setOf(arrayOf<LocaleQualifier>(
                        LanguageQualifier("zh"),
                        RegionQualifier("HK")
                    )),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    138525L,
                    54L,
                ),
                ResourceFileEntry(
                    SetUtils.setOf(arrayOf<LocaleQualifier>(
                        LanguageQualifier("zh"),
                        RegionQualifier("TW")
                    )),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    139099L,
                    54L,
                ),
                ResourceFileEntry(
                    LocaleSets.ofLanguage("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    138637L,
                    54L,
                ),
                ResourceFileEntry(
                    RootLocale,
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    145545L,
                    54L,
                ),
            )), "string:reported_as_spam_done_message_post")

            // Key for "string:threadgate_users_in_list_of". Nothing in this branch reads the
            // current locale. The supplier returns all seven candidate entries every time and
            // leaves the choice among them to whatever consumes the StringResourceKey.
            11 -> StringResourceKey(SetUtils.setOf(arrayOf(
                ResourceFileEntry(
                    LocaleSets.ofLanguage("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    177760L,
                    55L,
                ),
                ResourceFileEntry(
                    LocaleSets.ofLanguage("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    223114L,
                    63L,
                ),
                ResourceFileEntry(
                    LocaleSets.ofLanguage("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    176240L,
                    55L,
                ),
                ResourceFileEntry(
                    SetUtils.setOf(arrayOf<LocaleQualifier>(
                        LanguageQualifier("zh"),
                        RegionQualifier("HK")
                    )),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    155397L,
                    55L,
                ),
                ResourceFileEntry(
                    SetUtils.setOf(arrayOf<LocaleQualifier>(
                        LanguageQualifier("zh"),
                        RegionQualifier("TW")
                    )),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    156047L,
                    55L,
                ),
                ResourceFileEntry(
                    LocaleSets.ofLanguage("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    155493L,
                    55L,
                ),
                ResourceFileEntry(
                    RootLocale,
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    163535L,
                    55L,
                ),
            )), "string:threadgate_users_in_list_of")

            // Key for "string:config_display_sensitive_images_as_blur". Each call builds a new
            // array, a new set and seven new entries, so two invocations of the same instance
            // return distinct objects. Callers should not rely on reference identity between the
            // results of separate calls.
            12 -> StringResourceKey(SetUtils.setOf(arrayOf(
                ResourceFileEntry(
                    LocaleSets.ofLanguage("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    31861L,
                    103L,
                ),
                ResourceFileEntry(
                    LocaleSets.ofLanguage("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    39900L,
                    107L,
                ),
                ResourceFileEntry(
                    LocaleSets.ofLanguage("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    32149L,
                    99L,
                ),
                ResourceFileEntry(
                    SetUtils.setOf(arrayOf<LocaleQualifier>(
                        LanguageQualifier("zh"),
                        RegionQualifier("HK")
                    )),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    28133L,
                    91L,
                ),
                ResourceFileEntry(
                    SetUtils.setOf(arrayOf<LocaleQualifier>(
                        LanguageQualifier("zh"),
                        RegionQualifier("TW")
                    )),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    28185L,
                    91L,
                ),
                ResourceFileEntry(
                    LocaleSets.ofLanguage("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    27983L,
                    91L,
                ),
                ResourceFileEntry(
                    RootLocale,
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    29557L,
                    91L,
                ),
            )), "string:config_display_sensitive_images_as_blur")

            // Key for "string:config_show_translation_link_summary_tweet". In every string branch,
            // the RootLocale entry is the only one not tied to a language, and it points at the
            // plain values folder rather than a qualified one.
            13 -> StringResourceKey(SetUtils.setOf(arrayOf(
                ResourceFileEntry(
                    LocaleSets.ofLanguage("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    62636L,
                    50L,
                ),
                ResourceFileEntry(
                    LocaleSets.ofLanguage("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    83142L,
                    178L,
                ),
                ResourceFileEntry(
                    LocaleSets.ofLanguage("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    60628L,
                    50L,
                ),
                ResourceFileEntry(
                    SetUtils.setOf(arrayOf<LocaleQualifier>(
                        LanguageQualifier("zh"),
                        RegionQualifier("HK")
                    )),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    53897L,
                    50L,
                ),
                ResourceFileEntry(
                    SetUtils.setOf(arrayOf<LocaleQualifier>(
                        LanguageQualifier("zh"),
                        RegionQualifier("TW")
                    )),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    54499L,
                    50L,
                ),
                ResourceFileEntry(
                    LocaleSets.ofLanguage("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    54366L,
                    50L,
                ),
                ResourceFileEntry(
                    RootLocale,
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    57607L,
                    50L,
                ),
            )), "string:config_show_translation_link_summary_tweet")

            // Pairs String's KClass with StringSerializer in a TypeToken. As with the string keys,
            // a new instance is created on every call.
            14 -> TypeToken(String::class, StringSerializer)
            // Selector 15 forwards to this call on Coil3ImageLoaderProviderAndroidImpl and returns
            // its result unchanged. Any number not matched above, such as 16 or -1, goes to the
            // else branch that follows.
            15 -> Coil3ImageLoaderProviderAndroidImpl.baseImageLoaderLogTag()
            else -> WellKnownOAuthAuthorizationServerResponse.k()
        }
    }
}
