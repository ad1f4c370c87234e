/*
 * Maps an integer code to one freshly built value each time the object is invoked as a function: a
 * lazily produced icon, a worker property, one of seven localized string-resource keys, or a type
 * token for String. The constructor's kind, exposed to Java as a plain field by @JvmField, picks
 * the branch and is never changed. No state is cached between calls, so repeated invocations
 * rebuild the chosen object. Each string key pairs a key name with the same seven resource files:
 * Spanish, Japanese, Korean, Chinese for Hong Kong, Chinese for Taiwan, plain Chinese and an
 * unqualified default. Each file entry in a key carries its own pair of numbers.
 */
package com.fennoria.android_core

import com.fennoria.publish_mst.worker.MastodonPublishWorker
import locales.LocaleSets
import resources.LanguageQualifier
import resources.RegionQualifier
import resources.ResourceFileEntry
import resources.StringResourceKey
import serialization.StringSerializer
import serialization.TypeToken

/** Creates a lazily initialized value, chosen by [kind]. */
class LazyResourceProvider(@JvmField val kind: Int) : () -> Any {
    /**
     * Dispatch is a plain when over kind, so the result depends only on kind and on what the
     * called factories return. Valid codes run from 0 to 9. Any other value, negative ones
     * included, falls to the else branch. No branch throws, so no kind can make the call fail
     * here. Because the class implements () -> Any, callers receive Any and must cast the result
     * to the type they expect for their code. For example, kind 9 must be cast to TypeToken and
     * kinds 2 through 8 to StringResourceKey.
     */
    override fun invoke(): Any = when (kind) {
        // Kind 0 hands the whole job to TPIcons.initLazyIcon. Its result is returned as is,
        // without wrapping or caching here.
        0 -> TPIcons.initLazyIcon()
        // Kind 1 hands the work to MastodonPublishWorker.initLazyProperty in the same way. The
        // worker class is referenced only for this call.
        1 -> MastodonPublishWorker.initLazyProperty()
        // Kind 2 builds a key named "string:another_menu_dots" from seven file entries. setOf
        // keeps insertion order, so iteration yields the region-qualified Chinese entries before
        // the plain Chinese one, with the default entry last. The Hong Kong and Taiwan entries
        // spell out an explicit pair of a LanguageQualifier and a RegionQualifier, while the
        // single-language entries get their qualifier set from LocaleSets.forLanguage. The default
        // entry passes an empty qualifier set. The Taiwan and plain Chinese entries here carry
        // identical numbers, 0x167b and 37L, and differ only in qualifiers and path.
        2 -> StringResourceKey(
            setOf(
                ResourceFileEntry(
                    LocaleSets.forLanguage("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    0x17af,
                    37L,
                ),
                ResourceFileEntry(
                    LocaleSets.forLanguage("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    0x1e7c,
                    41L,
                ),
                ResourceFileEntry(
                    LocaleSets.forLanguage("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    0x1927,
                    37L,
                ),
                ResourceFileEntry(
                    setOf(
                        LanguageQualifier("zh"),
                        RegionQualifier("HK"),
                    ),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    0x167f,
                    37L,
                ),
                ResourceFileEntry(
                    setOf(
                        LanguageQualifier("zh"),
                        RegionQualifier("TW"),
                    ),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    0x167b,
                    37L,
                ),
                ResourceFileEntry(
                    LocaleSets.forLanguage("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    0x167b,
                    37L,
                ),
                ResourceFileEntry(
                    emptySet(),
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    0x18fd,
                    37L,
                )
            ),
            "string:another_menu_dots",
        )
        // Kind 3 yields the key "string:list_tab_added" over the same seven paths as kind 2. Only
        // the numbers differ, and here the hex values carry an L suffix. Each locale has its own
        // second value: 58 for Spanish, 70 for Japanese, 54 for Korean, 50 for the three Chinese
        // variants and 42 for the default. Editing one locale's numbers leaves the other entries
        // untouched.
        3 -> StringResourceKey(
            setOf(
                ResourceFileEntry(
                    LocaleSets.forLanguage("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    0x1abf5L,
                    58L,
                ),
                ResourceFileEntry(
                    LocaleSets.forLanguage("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    0x223eeL,
                    70L,
                ),
                ResourceFileEntry(
                    LocaleSets.forLanguage("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    0x1a25dL,
                    54L,
                ),
                ResourceFileEntry(
                    setOf(
                        LanguageQualifier("zh"),
                        RegionQualifier("HK"),
                    ),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    0x1738eL,
                    50L,
                ),
                ResourceFileEntry(
                    setOf(
                        LanguageQualifier("zh"),
                        RegionQualifier("TW"),
                    ),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    0x17568L,
                    50L,
                ),
                ResourceFileEntry(
                    LocaleSets.forLanguage("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    0x17523L,
                    50L,
                ),
                ResourceFileEntry(
                    emptySet(),
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    0x18bb7L,
                    42L,
                )
            ),
            "string:list_tab_added",
        )
        // Kind 4 builds "string:page_config_showcase_swipe_title". The three Chinese entries share
        // the second value 84L but have different hex values, 0x1cf66, 0x1d1a4 and 0x1d01a.
        // Japanese has the largest second value, 140L, and the default has 92L. The first two hex
        // literals have no L suffix while the rest do, yet all are passed in the same argument
        // position.
        4 -> StringResourceKey(
            setOf(
                ResourceFileEntry(
                    LocaleSets.forLanguage("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    0x210c5,
                    112L,
                ),
                ResourceFileEntry(
                    LocaleSets.forLanguage("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    0x29fe7,
                    140L,
                ),
                ResourceFileEntry(
                    LocaleSets.forLanguage("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    0x2083dL,
                    120L,
                ),
                ResourceFileEntry(
                    setOf(
                        LanguageQualifier("zh"),
                        RegionQualifier("HK"),
                    ),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    0x1cf66L,
                    84L,
                ),
                ResourceFileEntry(
                    setOf(
                        LanguageQualifier("zh"),
                        RegionQualifier("TW")
                    ),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    0x1d1a4L,
                    84L,
                ),
                ResourceFileEntry(
                    LocaleSets.forLanguage("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    0x1d01aL,
                    84L,
                ),
                ResourceFileEntry(
                    emptySet(),
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    0x1e730L,
                    92L,
                )
            ),
            "string:page_config_showcase_swipe_title",
        )
        // Kind 5 builds "string:report_reason_spam_bluesky". Spanish, Korean and the default share
        // the second value 42L, the three Chinese entries share 50L, and Japanese alone has 46L.
        // As in every key, the hex value differs for each of the seven files.
        5 -> StringResourceKey(
            setOf(
                ResourceFileEntry(
                    LocaleSets.forLanguage("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    0x2686aL,
                    42L,
                ),
                ResourceFileEntry(
                    LocaleSets.forLanguage("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    0x30896L,
                    46L,
                ),
                ResourceFileEntry(
                    LocaleSets.forLanguage("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    0x2627aL,
                    42L,
                ),
                ResourceFileEntry(
                    setOf(
                        LanguageQualifier("zh"),
                        RegionQualifier("HK"),
                    ),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    0x21bb3L,
                    50L,
                ),
                ResourceFileEntry(
                    setOf(
                        LanguageQualifier("zh"),
                        RegionQualifier("TW")
                    ),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    0x21de9L,
                    50L,
                ),
                ResourceFileEntry(
                    LocaleSets.forLanguage("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    0x21c23L,
                    50L,
                ),
                ResourceFileEntry(
                    emptySet(),
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    0x2370fL,
                    42L,
                )
            ),
            "string:report_reason_spam_bluesky",
        )
        // Kind 6 builds "string:threadgate_nobody_can_reply". Unlike the other keys, all seven
        // entries carry the same second value, 59L. This means only the hex value and the
        // qualifiers tell apart the entries that share a language family.
        6 -> StringResourceKey(
            setOf(
                ResourceFileEntry(
                    LocaleSets.forLanguage("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    0x2b4daL,
                    59L,
                ),
                ResourceFileEntry(
                    LocaleSets.forLanguage("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    0x365a4L,
                    67L,
                ),
                ResourceFileEntry(
                    LocaleSets.forLanguage("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    0x2aee2L,
                    59L,
                ),
                ResourceFileEntry(
                    setOf(
                        LanguageQualifier("zh"),
                        RegionQualifier("HK"),
                    ),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    0x25d87L,
                    59L,
                ),
                ResourceFileEntry(
                    setOf(
                        LanguageQualifier("zh"),
                        RegionQualifier("TW")
                    ),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    0x26011L,
                    59L,
                ),
                ResourceFileEntry(
                    LocaleSets.forLanguage("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    0x25de7L,
                    59L,
                ),
                ResourceFileEntry(
                    emptySet(),
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    0x27d51L,
                    59L,
                )
            ),
            "string:threadgate_nobody_can_reply",
        )
        // Kind 7 builds "string:config_disable_hardware_rendering" with unsuffixed hex literals.
        // Spanish and Korean share 89L, Japanese and the default share 77L, and the three Chinese
        // entries share 65L. Within the key, Japanese has the largest hex value, 0x95df.
        7 -> StringResourceKey(
            setOf(
                ResourceFileEntry(
                    LocaleSets.forLanguage("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    0x78d4,
                    89L,
                ),
                ResourceFileEntry(
                    LocaleSets.forLanguage("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    0x95df,
                    77L,
                ),
                ResourceFileEntry(
                    LocaleSets.forLanguage("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    0x7a14,
                    89L,
                ),
                ResourceFileEntry(
                    setOf(
                        LanguageQualifier("zh"),
                        RegionQualifier("HK"),
                    ),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    0x6ac0,
                    65L,
                ),
                ResourceFileEntry(
                    setOf(
                        LanguageQualifier("zh"),
                        RegionQualifier("TW")
                    ),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    0x6af4,
                    65L,
                ),
                ResourceFileEntry(
                    LocaleSets.forLanguage("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    0x6a2a,
                    65L,
                ),
                ResourceFileEntry(
                    emptySet(),
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    0x7044,
                    77L,
                )
            ),
            "string:config_disable_hardware_rendering",
        )
        // Kind 8 builds "string:config_show_action_buttons_mastodon". The three Chinese entries
        // and the default all share 83L, while Spanish has 95L, Japanese 99L and Korean 87L. Its
        // hex values fall between those of kinds 7 and 3.
        8 -> StringResourceKey(
            setOf(
                ResourceFileEntry(
                    LocaleSets.forLanguage("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    0xda33,
                    95L,
                ),
                ResourceFileEntry(
                    LocaleSets.forLanguage("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    0x11e31,
                    99L,
                ),
                ResourceFileEntry(
                    LocaleSets.forLanguage("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    0xd537,
                    87L,
                ),
                ResourceFileEntry(
                    setOf(
                        LanguageQualifier("zh"),
                        RegionQualifier("HK"),
                    ),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    0xbbdc,
                    83L,
                ),
                ResourceFileEntry(
                    setOf(
                        LanguageQualifier("zh"),
                        RegionQualifier("TW")
                    ),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    0xbe3a,
                    83L,
                ),
                ResourceFileEntry(
                    LocaleSets.forLanguage("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    0xbda9,
                    83L,
                ),
                ResourceFileEntry(
                    emptySet(),
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    0xc9ea,
                    83L,
                )
            ),
            "string:config_show_action_buttons_mastodon",
        )
        // Kind 9 pairs String::class with StringSerializer in a new TypeToken. StringSerializer is
        // referenced without a constructor call, so the same object goes into every token built
        // here. Any kind outside 0 to 9 then returns an empty List<Any> instead of failing, so a
        // bad code shows up only as an empty value in the caller.
        9 -> TypeToken(String::class, StringSerializer)
        else -> emptyList<Any>()
    }
}
