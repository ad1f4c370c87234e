/*
 * Maps a fixed integer index to one value that is built only when the supplier is called, so one
 * class can act as many separate no-argument factories. Each call to invoke runs the branch for
 * the index given at construction and builds its result anew; nothing is cached or shared between
 * calls. Indices 0 to 3 call other helpers or build small values. Indices 4 to 10 each build a
 * localized string key over seven per-locale resource files, and every other index, negative ones
 * included, builds the delete drawable reference. The result type is Any, so callers must know
 * which index they hold and cast to match.
 */
package com.fennoria.core.repository

import com.fennoria.ui_core.util.NotificationPermissionUtil
import java.util.UUID
import locale.LocaleSets
import resources.DrawableResourceRef
import resources.LanguageQualifier
import resources.RegionQualifier
import resources.ResourceFileEntry
import resources.StringResourceKey
import serialization.StringSerializer
import serialization.TypeToken

/**
 * Supplies one of several values, chosen by [index]; any index not listed
 * yields the delete drawable.
 */
class DispatchingSupplier2(
    val index: Int,
) : () -> Any {
    /**
     * Because the class implements () -> Any, this runs when an instance is called like a lambda,
     * e.g. DispatchingSupplier2(2)(). The when is evaluated on every call, so two calls on the
     * same instance produce two separate results; for index 2 that means two different UUIDs.
     * Since index is a val, the branch taken never changes for a given instance.
     */
    override fun invoke(): Any =
        when (index) {
            // Returns whatever ColorLabelRepository.alreadyLoadedMessage() returns, evaluated on
            // each call; this branch adds no work of its own.
            0 -> ColorLabelRepository.alreadyLoadedMessage()

            1 -> {
                // Delegates to the factory on NotificationPermissionUtil, calling it again on
                // every invocation rather than reusing an earlier result.
                NotificationPermissionUtil.createDefault()
            }

            2 -> {
                // A fresh random (version 4) UUID per invocation, so the value is not stable
                // across calls, even for the same supplier instance.
                UUID.randomUUID()
            }

            3 -> {
                // Builds a token that pairs the String class with StringSerializer in one value; a
                // new token is created on each call.
                TypeToken(String::class, StringSerializer)
            }

            // Indices 4 to 10 share one shape: seven ResourceFileEntry values for one string, one
            // per strings file, gathered into a set and wrapped in a StringResourceKey. Only the
            // resource name and the two numbers per entry change from branch to branch; the
            // qualifier sets and file paths are the same in all seven branches.
            4 -> {
                // Each entry takes a qualifier set, the path of the strings file for that locale,
                // and two numbers passed through as given. Within one branch each file gets its
                // own pair, e.g. es gets 100149 and 92 here while ja gets 128840 and 124.
                val esEntry = ResourceFileEntry(
                    LocaleSets.ofLanguage("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    100149L,
                    92L,
                )
                // LocaleSets.ofLanguage is given only a language code, unlike the Chinese regional
                // entries below, which list a RegionQualifier explicitly.
                val jaEntry = ResourceFileEntry(
                    LocaleSets.ofLanguage("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    128840L,
                    124L,
                )
                // Korean entry, built like es and ja from a language code alone and pointing at
                // the values-ko file.
                val koEntry = ResourceFileEntry(
                    LocaleSets.ofLanguage("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    97577L,
                    104L,
                )
                // Hong Kong Chinese: the qualifier set holds both a LanguageQualifier and a
                // RegionQualifier. This sets it apart from the plain zh entry and the Taiwan
                // entry, and each of the three points at its own file (values-zh-rHK,
                // values-zh-rTW, values-zh).
                val zhHkEntry = ResourceFileEntry(
                    setOf(
                        LanguageQualifier("zh"),
                        RegionQualifier("HK"),
                    ),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    86586L,
                    68L,
                )
                // Taiwan Chinese, built the same way as the Hong Kong entry but with region TW and
                // its own file.
                val zhTwEntry = ResourceFileEntry(
                    setOf(
                        LanguageQualifier("zh"),
                        RegionQualifier("TW"),
                    ),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    87048L,
                    68L,
                )
                // Chinese with no region; its qualifier set comes from the language alone, like
                // es, ja and ko, and it reads the values-zh file.
                val zhEntry = ResourceFileEntry(
                    LocaleSets.ofLanguage("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    87007L,
                    68L,
                )
                // Fallback entry: an empty qualifier set and the unqualified values directory, so
                // it carries no locale condition at all.
                val defaultEntry = ResourceFileEntry(
                    emptySet(),
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    92157L,
                    72L,
                )
                // setOf keeps insertion order, so iterating this set yields es, ja, ko, zh-HK,
                // zh-TW, zh and then the default entry last.
                val entries = setOf(
                    esEntry,
                    jaEntry,
                    koEntry,
                    zhHkEntry,
                    zhTwEntry,
                    zhEntry,
                    defaultEntry,
                )
                // The key text is the string: prefix followed by the resource name. The same seven
                // entries built above travel with it, so the key and its per-file data are created
                // together on each call.
                StringResourceKey(
                    entries,
                    "string:favorite_confirm_message_favorite_tw",
                )
            }

            // Same seven files as index 4, but with numbers for menu_show_list_member; e.g. the ja
            // entry gets 155187 and 73 where index 4 used 128840 and 124.
            5 -> {
                val esEntry = ResourceFileEntry(
                    LocaleSets.ofLanguage("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    122173L,
                    49L,
                )
                val jaEntry = ResourceFileEntry(
                    LocaleSets.ofLanguage("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    155187L,
                    73L,
                )
                val koEntry = ResourceFileEntry(
                    LocaleSets.ofLanguage("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    119701L,
                    53L,
                )
                val zhHkEntry = ResourceFileEntry(
                    setOf(
                        LanguageQualifier("zh"),
                        RegionQualifier("HK"),
                    ),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    106670L,
                    45L,
                )
                val zhTwEntry = ResourceFileEntry(
                    setOf(
                        LanguageQualifier("zh"),
                        RegionQualifier("TW"),
                    ),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    107180L,
                    45L,
                )
                val zhEntry = ResourceFileEntry(
                    LocaleSets.ofLanguage("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    106902L,
                    45L,
                )
                val defaultEntry = ResourceFileEntry(
                    emptySet(),
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    112796L,
                    45L,
                )
                val entries = setOf(
                    esEntry,
                    jaEntry,
                    koEntry,
                    zhHkEntry,
                    zhTwEntry,
                    zhEntry,
                    defaultEntry,
                )
                StringResourceKey(
                    entries,
                    "string:menu_show_list_member",
                )
            }

            // Key for post_history_only, built the same way. Here the default entry's pair is
            // 128790 and 49, while the three Chinese entries all share 45 as their second number.
            6 -> {
                val esEntry = ResourceFileEntry(
                    LocaleSets.ofLanguage("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    139675L,
                    69L,
                )
                val jaEntry = ResourceFileEntry(
                    LocaleSets.ofLanguage("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    177553L,
                    49L,
                )
                val koEntry = ResourceFileEntry(
                    LocaleSets.ofLanguage("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    137447L,
                    53L,
                )
                val zhHkEntry = ResourceFileEntry(
                    setOf(
                        LanguageQualifier("zh"),
                        RegionQualifier("HK"),
                    ),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    122688L,
                    45L,
                )
                val zhTwEntry = ResourceFileEntry(
                    setOf(
                        LanguageQualifier("zh"),
                        RegionQualifier("TW"),
                    ),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    123278L,
                    45L,
                )
                val zhEntry = ResourceFileEntry(
                    LocaleSets.ofLanguage("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    122868L,
                    45L,
                )
                val defaultEntry = ResourceFileEntry(
                    emptySet(),
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    128790L,
                    49L,
                )
                val entries = setOf(
                    esEntry,
                    jaEntry,
                    koEntry,
                    zhHkEntry,
                    zhTwEntry,
                    zhEntry,
                    defaultEntry,
                )
                StringResourceKey(
                    entries,
                    "string:post_history_only",
                )
            }

            // Key for cannot_view_private_account_timeline. Worked example:
            // DispatchingSupplier2(7)() returns a StringResourceKey whose ja entry carries 22950
            // and 148 and whose default entry carries 17535 and 108.
            7 -> {
                val esEntry = ResourceFileEntry(
                    LocaleSets.ofLanguage("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    18463L,
                    120L,
                )
                val jaEntry = ResourceFileEntry(
                    LocaleSets.ofLanguage("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    22950L,
                    148L,
                )
                val koEntry = ResourceFileEntry(
                    LocaleSets.ofLanguage("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    19111L,
                    120L,
                )
                val zhHkEntry = ResourceFileEntry(
                    setOf(
                        LanguageQualifier("zh"),
                        RegionQualifier("HK"),
                    ),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    16395L,
                    92L,
                )
                val zhTwEntry = ResourceFileEntry(
                    setOf(
                        LanguageQualifier("zh"),
                        RegionQualifier("TW"),
                    ),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    16447L,
                    92L,
                )
                val zhEntry = ResourceFileEntry(
                    LocaleSets.ofLanguage("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    16407L,
                    92L,
                )
                val defaultEntry = ResourceFileEntry(
                    emptySet(),
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    17535L,
                    108L,
                )
                val entries = setOf(
                    esEntry,
                    jaEntry,
                    koEntry,
                    zhHkEntry,
                    zhTwEntry,
                    zhEntry,
                    defaultEntry,
                )
                StringResourceKey(
                    entries,
                    "string:cannot_view_private_account_timeline",
                )
            }

            // Key for visibility_type_public_unlisted, again seven entries in the same order. The
            // es and ko entries here share the second number 59 but differ in the first (188868 vs
            // 187452).
            8 -> {
                val esEntry = ResourceFileEntry(
                    LocaleSets.ofLanguage("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    188868L,
                    59L,
                )
                val jaEntry = ResourceFileEntry(
                    LocaleSets.ofLanguage("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    236781L,
                    63L,
                )
                val koEntry = ResourceFileEntry(
                    LocaleSets.ofLanguage("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    187452L,
                    59L,
                )
                val zhHkEntry = ResourceFileEntry(
                    setOf(
                        LanguageQualifier("zh"),
                        RegionQualifier("HK"),
                    ),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    165237L,
                    55L,
                )
                val zhTwEntry = ResourceFileEntry(
                    setOf(
                        LanguageQualifier("zh"),
                        RegionQualifier("TW"),
                    ),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    165992L,
                    55L,
                )
                val zhEntry = ResourceFileEntry(
                    LocaleSets.ofLanguage("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    165418L,
                    55L,
                )
                val defaultEntry = ResourceFileEntry(
                    emptySet(),
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    174151L,
                    55L,
                )
                val entries = setOf(
                    esEntry,
                    jaEntry,
                    koEntry,
                    zhHkEntry,
                    zhTwEntry,
                    zhEntry,
                    defaultEntry,
                )
                StringResourceKey(
                    entries,
                    "string:visibility_type_public_unlisted",
                )
            }

            // Key for config_notification_category. Its numbers are written out only in this
            // branch, so editing them leaves the other string keys untouched.
            9 -> {
                val esEntry = ResourceFileEntry(
                    LocaleSets.ofLanguage("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    44434L,
                    96L,
                )
                val jaEntry = ResourceFileEntry(
                    LocaleSets.ofLanguage("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    58444L,
                    64L,
                )
                val koEntry = ResourceFileEntry(
                    LocaleSets.ofLanguage("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    44050L,
                    76L,
                )
                val zhHkEntry = ResourceFileEntry(
                    setOf(
                        LanguageQualifier("zh"),
                        RegionQualifier("HK"),
                    ),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    38480L,
                    64L,
                )
                val zhTwEntry = ResourceFileEntry(
                    setOf(
                        LanguageQualifier("zh"),
                        RegionQualifier("TW"),
                    ),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    39042L,
                    64L,
                )
                val zhEntry = ResourceFileEntry(
                    LocaleSets.ofLanguage("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    38812L,
                    64L,
                )
                val defaultEntry = ResourceFileEntry(
                    emptySet(),
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    41781L,
                    76L,
                )
                val entries = setOf(
                    esEntry,
                    jaEntry,
                    koEntry,
                    zhHkEntry,
                    zhTwEntry,
                    zhEntry,
                    defaultEntry,
                )
                StringResourceKey(
                    entries,
                    "string:config_notification_category",
                )
            }

            // Key for config_visibility_button_on_bottom, the last string branch; index 11 and
            // above fall through to the drawable branch below.
            10 -> {
                val esEntry = ResourceFileEntry(
                    LocaleSets.ofLanguage("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    77116L,
                    90L,
                )
                val jaEntry = ResourceFileEntry(
                    LocaleSets.ofLanguage("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    100996L,
                    98L,
                )
                val koEntry = ResourceFileEntry(
                    LocaleSets.ofLanguage("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    74320L,
                    98L,
                )
                val zhHkEntry = ResourceFileEntry(
                    setOf(
                        LanguageQualifier("zh"),
                        RegionQualifier("HK"),
                    ),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    66289L,
                    86L,
                )
                val zhTwEntry = ResourceFileEntry(
                    setOf(
                        LanguageQualifier("zh"),
                        RegionQualifier("TW"),
                    ),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    66691L,
                    86L,
                )
                val zhEntry = ResourceFileEntry(
                    LocaleSets.ofLanguage("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    66726L,
                    86L,
                )
                val defaultEntry = ResourceFileEntry(
                    emptySet(),
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    70665L,
                    86L,
                )
                val entries = setOf(
                    esEntry,
                    jaEntry,
                    koEntry,
                    zhHkEntry,
                    zhTwEntry,
                    zhEntry,
                    defaultEntry,
                )
                StringResourceKey(
                    entries,
                    "string:config_visibility_button_on_bottom",
                )
            }

            else -> {
                // Catches every index outside 0 to 10, including negative values such as -1, so an
                // unlisted index yields the delete drawable rather than a missing-branch error.
                // Set<Nothing> is a subtype of every Set type because Set is covariant, so this
                // empty set fits wherever a qualifier set is expected.
                val defaultQualifiers = emptySet<Nothing>()
                // A single entry with no qualifiers and a drawable XML path from a different
                // resources directory than the strings. It passes -1 for both numbers, where every
                // string entry above passes positive values.
                val entries = setOf(
                    ResourceFileEntry(
                        defaultQualifiers,
                        "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_delete_24.xml",
                        -1L,
                        -1L,
                    ),
                )
                // Unlike the string branches, the key uses the drawable: prefix and the result is
                // a DrawableResourceRef, so code that casts the result must expect this type for
                // any unlisted index.
                DrawableResourceRef(
                    entries,
                    "drawable:baseline_delete_24",
                )
            }
        }
}
