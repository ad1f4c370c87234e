/*
 * Maps a fixed integer index to one value per call, acting as a no-argument supplier whose result
 * type is Any. Indexes 0 to 3, and any index outside 0 to 11, forward to a single call on another
 * type, while index 11 builds a TypeToken for MkyNote with its default model spec. Indexes 4
 * through 10 each build a StringResourceKey that pairs a "string:" key with seven
 * ResourceFileEntry values, one per locale environment: es, ja, ko, zh with region HK, zh with
 * region TW, zh without a region, and the root locale. The index is the only state: it is set once
 * in the constructor and read on every invoke, so an instance always takes the same branch.
 * Callers must cast the returned Any to the type that branch yields.
 */
package com.fennoria.android_core

import collections.RootLocale
import collections.SetUtils
import com.fennoria.emoji_impl_fediverse.MisskeyEmojiImageSizeRepositoryImpl
import com.fennoria.periodic_job_impl.PeriodicUpdateWorker
import com.fennoria.publish_mst.presenter.MastodonPublishPreviewDialogPresenter
import kotlin.jvm.functions.Function0 as NoArgFunction
import injection.TypeToken
import locales.LocaleSets
import models.MkyNote
import resources.LanguageQualifier
import resources.LocaleQualifier
import resources.RegionQualifier
import resources.ResourceFileEntry
import resources.StringResourceKey
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetTimelineResponse

/**
 * Implements Kotlin's Function0 under the alias NoArgFunction, so an instance can be invoked as
 * supplier() or passed wherever a () -> Any is expected. Because the declared result is Any, every
 * caller has to cast to the type its chosen index produces, and a wrong cast fails only at run
 * time with a ClassCastException rather than at compile time.
 */
class IndexedSupplier11(injectedParam: Int) : NoArgFunction<Any> {
    @JvmField
    val injectedParam: Int

    /**
     * The init block is the only place the val is assigned, and it does no range check, so any
     * Int, including negative values, is accepted here and only sorted out later by invoke.
     */
    init {
        // The constructor parameter shadows the property of the same name, so the this. qualifier
        // is required. Without it, the line would try to assign the read-only parameter to itself,
        // which Kotlin rejects at compile time.
        this.injectedParam = injectedParam
    }

    // The index given at construction selects which value this supplier produces.
    override fun invoke(): Any {
        // The when covers every Int only because of its else arm. Indexes 0 to 11 each have their
        // own arm, and any other value, for example 12, -1 or Int.MAX_VALUE, falls through to the
        // final call. Each arm is evaluated afresh on every invoke, so the arms that call a
        // constructor return a new object each time, and nothing is cached in this class.
        return when (injectedParam) {
            // Indexes 0 through 3 each forward to one call on another type and return whatever
            // that call returns. This class adds no wrapping, caching or error handling, so an
            // exception thrown by any of these calls propagates straight out of invoke to the
            // caller.
            0 -> TPIcons.create()
            1 -> MisskeyEmojiImageSizeRepositoryImpl.logLoadedCount()
            2 -> PeriodicUpdateWorker.getFetchRepliesUnsupportedEditionMessage()
            3 -> MastodonPublishPreviewDialogPresenter.createDefault()
            // Index 4 builds the key string:already_emoji_reactioned. Six of its seven entries
            // have size 52, and only the ja entry differs at 104. The zh-rTW and plain zh entries
            // both carry offset 5369 with size 52 even though they name different files, so equal
            // numbers here do not mean the two entries refer to a shared location.
            4 -> {
                // Environments come in two shapes. Language-only entries are built by
                // LocaleSets.forLanguage from a code such as "es". The two regional Chinese
                // entries are built by SetUtils.of over a LanguageQualifier plus a
                // RegionQualifier. The last entry uses RootLocale and points at the unqualified
                // values directory, with no language suffix in its path.
                StringResourceKey(
                    environments = SetUtils.of(
                        arr = arrayOf<ResourceFileEntry>(
                            ResourceFileEntry(
                                environment = LocaleSets.forLanguage("es"),
                                path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                offset = 5649L,
                                size = 52L
                            ),
                            ResourceFileEntry(
                                environment = LocaleSets.forLanguage("ja"),
                                path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                offset = 7262L,
                                size = 104L
                            ),
                            ResourceFileEntry(
                                environment = LocaleSets.forLanguage("ko"),
                                path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                offset = 6001L,
                                size = 52L
                            ),
                            ResourceFileEntry(
                                environment = SetUtils.of(
                                    arr = arrayOf<LocaleQualifier>(
                                        LanguageQualifier(value = "zh"),
                                        RegionQualifier(value = "HK")
                                    )
                                ),
                                path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                offset = 5373L,
                                size = 52L
                            ),
                            ResourceFileEntry(
                                environment = SetUtils.of(
                                    arr = arrayOf<LocaleQualifier>(
                                        LanguageQualifier(value = "zh"),
                                        RegionQualifier(value = "TW")
                                    )
                                ),
                                path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                offset = 5369L,
                                size = 52L
                            ),
                            ResourceFileEntry(
                                environment = LocaleSets.forLanguage("zh"),
                                path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                offset = 5369L,
                                size = 52L
                            ),
                            ResourceFileEntry(
                                environment = RootLocale,
                                path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                offset = 5987L,
                                size = 52L
                            )
                        )
                    ),
                    key = "string:already_emoji_reactioned"
                )
            }
            // Index 5 builds string:menu_cancel_reply_to_other_post_bluesky. The es and ja entries
            // both have size 95, ko has 87, and the three Chinese entries and the root entry share
            // 83. The offsets range from 98336 for zh-rHK up to 144613 for ja, so the same key
            // sits at very different offsets across the files.
            5 -> {
                // Each environment uses the identical path string in every arm from 4 to 10.
                // Across those arms, only the key, offsets and sizes change. Renaming or moving
                // one .cvr file would therefore require the same path edit in seven separate
                // places.
                StringResourceKey(
                    environments = SetUtils.of(
                        arr = arrayOf<ResourceFileEntry>(
                            ResourceFileEntry(
                                environment = LocaleSets.forLanguage("es"),
                                path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                offset = 112983L,
                                size = 95L
                            ),
                            ResourceFileEntry(
                                environment = LocaleSets.forLanguage("ja"),
                                path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                offset = 144613L,
                                size = 95L
                            ),
                            ResourceFileEntry(
                                environment = LocaleSets.forLanguage("ko"),
                                path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                offset = 110539L,
                                size = 87L
                            ),
                            ResourceFileEntry(
                                environment = SetUtils.of(
                                    arr = arrayOf<LocaleQualifier>(
                                        LanguageQualifier(value = "zh"),
                                        RegionQualifier(value = "HK")
                                    )
                                ),
                                path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                offset = 98336L,
                                size = 83L
                            ),
                            ResourceFileEntry(
                                environment = SetUtils.of(
                                    arr = arrayOf<LocaleQualifier>(
                                        LanguageQualifier(value = "zh"),
                                        RegionQualifier(value = "TW")
                                    )
                                ),
                                path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                offset = 98810L,
                                size = 83L
                            ),
                            ResourceFileEntry(
                                environment = LocaleSets.forLanguage("zh"),
                                path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                offset = 98741L,
                                size = 83L
                            ),
                            ResourceFileEntry(
                                environment = RootLocale,
                                path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                offset = 104506L,
                                size = 83L
                            )
                        )
                    ),
                    key = "string:menu_cancel_reply_to_other_post_bluesky"
                )
            }
            // Index 6 builds string:notification_new_dm_text_with_user. Here the root entry's
            // size, 66, equals the es entry's, while ja has 106, ko has 78, and the three Chinese
            // entries share 70. In this arm, the root value cannot stand in for any other locale's
            // size.
            6 -> {
                // Offsets and sizes are written as Long literals, and nothing in this class
                // derives, compares or checks them. If a referenced file stopped matching these
                // numbers, nothing here would notice, and the result would simply carry the stale
                // values.
                StringResourceKey(
                    environments = SetUtils.of(
                        arr = arrayOf<ResourceFileEntry>(
                            ResourceFileEntry(
                                environment = LocaleSets.forLanguage("es"),
                                path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                offset = 133166L,
                                size = 66L
                            ),
                            ResourceFileEntry(
                                environment = LocaleSets.forLanguage("ja"),
                                path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                offset = 169176L,
                                size = 106L
                            ),
                            ResourceFileEntry(
                                environment = LocaleSets.forLanguage("ko"),
                                path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                offset = 130750L,
                                size = 78L
                            ),
                            ResourceFileEntry(
                                environment = SetUtils.of(
                                    arr = arrayOf<LocaleQualifier>(
                                        LanguageQualifier(value = "zh"),
                                        RegionQualifier(value = "HK")
                                    )
                                ),
                                path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                offset = 116595L,
                                size = 70L
                            ),
                            ResourceFileEntry(
                                environment = SetUtils.of(
                                    arr = arrayOf<LocaleQualifier>(
                                        LanguageQualifier(value = "zh"),
                                        RegionQualifier(value = "TW")
                                    )
                                ),
                                path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                offset = 117169L,
                                size = 70L
                            ),
                            ResourceFileEntry(
                                environment = LocaleSets.forLanguage("zh"),
                                path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                offset = 116775L,
                                size = 70L
                            ),
                            ResourceFileEntry(
                                environment = RootLocale,
                                path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                offset = 122677L,
                                size = 66L
                            )
                        )
                    ),
                    key = "string:notification_new_dm_text_with_user"
                )
            }
            // Index 7 builds string:report_details_optional_bluesky. The root and es entries share
            // size 87, ja and the three Chinese entries share 75, and ko is the smallest at 71.
            // The root entry's offset here is 144593.
            7 -> {
                // Within one arm, the offsets differ for each file. For example, this arm has
                // 137649 for zh-rHK, 138215 for zh-rTW and 137761 for plain zh. An entry therefore
                // cannot be copied to another locale by changing only its environment and path.
                StringResourceKey(
                    environments = SetUtils.of(
                        arr = arrayOf<ResourceFileEntry>(
                            ResourceFileEntry(
                                environment = LocaleSets.forLanguage("es"),
                                path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                offset = 157172L,
                                size = 87L
                            ),
                            ResourceFileEntry(
                                environment = LocaleSets.forLanguage("ja"),
                                path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                offset = 198180L,
                                size = 75L
                            ),
                            ResourceFileEntry(
                                environment = LocaleSets.forLanguage("ko"),
                                path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                offset = 155660L,
                                size = 71L
                            ),
                            ResourceFileEntry(
                                environment = SetUtils.of(
                                    arr = arrayOf<LocaleQualifier>(
                                        LanguageQualifier(value = "zh"),
                                        RegionQualifier(value = "HK")
                                    )
                                ),
                                path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                offset = 137649L,
                                size = 75L
                            ),
                            ResourceFileEntry(
                                environment = SetUtils.of(
                                    arr = arrayOf<LocaleQualifier>(
                                        LanguageQualifier(value = "zh"),
                                        RegionQualifier(value = "TW")
                                    )
                                ),
                                path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                offset = 138215L,
                                size = 75L
                            ),
                            ResourceFileEntry(
                                environment = LocaleSets.forLanguage("zh"),
                                path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                offset = 137761L,
                                size = 75L
                            ),
                            ResourceFileEntry(
                                environment = RootLocale,
                                path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                offset = 144593L,
                                size = 87L
                            )
                        )
                    ),
                    key = "string:report_details_optional_bluesky"
                )
            }
            // Index 8 builds string:threadgate_and, the arm with the smallest sizes. Every entry
            // has size 26 except ja, which has 34. The offsets still differ per file, from 154668
            // for zh-rHK to 222157 for ja.
            8 -> {
                // The environments set is built by SetUtils.of from an array written in the same
                // order in every arm: es, ja, ko, zh-rHK, zh-rTW, zh, root. Whether that order is
                // kept or has any effect depends on SetUtils and on whatever reads the
                // StringResourceKey, not on this class.
                StringResourceKey(
                    environments = SetUtils.of(
                        arr = arrayOf<ResourceFileEntry>(
                            ResourceFileEntry(
                                environment = LocaleSets.forLanguage("es"),
                                path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                offset = 177015L,
                                size = 26L
                            ),
                            ResourceFileEntry(
                                environment = LocaleSets.forLanguage("ja"),
                                path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                offset = 222157L,
                                size = 34L
                            ),
                            ResourceFileEntry(
                                environment = LocaleSets.forLanguage("ko"),
                                path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                offset = 175487L,
                                size = 26L
                            ),
                            ResourceFileEntry(
                                environment = SetUtils.of(
                                    arr = arrayOf<LocaleQualifier>(
                                        LanguageQualifier(value = "zh"),
                                        RegionQualifier(value = "HK")
                                    )
                                ),
                                path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                offset = 154668L,
                                size = 26L
                            ),
                            ResourceFileEntry(
                                environment = SetUtils.of(
                                    arr = arrayOf<LocaleQualifier>(
                                        LanguageQualifier(value = "zh"),
                                        RegionQualifier(value = "TW")
                                    )
                                ),
                                path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                offset = 155318L,
                                size = 26L
                            ),
                            ResourceFileEntry(
                                environment = LocaleSets.forLanguage("zh"),
                                path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                offset = 154764L,
                                size = 26L
                            ),
                            ResourceFileEntry(
                                environment = RootLocale,
                                path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                offset = 162806L,
                                size = 26L
                            )
                        )
                    ),
                    key = "string:threadgate_and"
                )
            }
            // Index 9 builds string:config_custom_emoji_size. All entries have size 56 except ja,
            // which has 72. Its offsets are the lowest among arms 5 to 10, with the Chinese ones
            // falling between 26863 and 27065.
            9 -> {
                // Arms 4 to 10 differ only in their data, not in structure. Callers select a
                // result by number alone, so inserting or renumbering arms would silently change
                // what existing indexes return. A new key fits without that risk as an extra arm
                // of the same shape.
                StringResourceKey(
                    environments = SetUtils.of(
                        arr = arrayOf<ResourceFileEntry>(
                            ResourceFileEntry(
                                environment = LocaleSets.forLanguage("es"),
                                path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                offset = 30593L,
                                size = 56L
                            ),
                            ResourceFileEntry(
                                environment = LocaleSets.forLanguage("ja"),
                                path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                offset = 37756L,
                                size = 72L
                            ),
                            ResourceFileEntry(
                                environment = LocaleSets.forLanguage("ko"),
                                path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                offset = 30941L,
                                size = 56L
                            ),
                            ResourceFileEntry(
                                environment = SetUtils.of(
                                    arr = arrayOf<LocaleQualifier>(
                                        LanguageQualifier(value = "zh"),
                                        RegionQualifier(value = "HK")
                                    )
                                ),
                                path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                offset = 27013L,
                                size = 56L
                            ),
                            ResourceFileEntry(
                                environment = SetUtils.of(
                                    arr = arrayOf<LocaleQualifier>(
                                        LanguageQualifier(value = "zh"),
                                        RegionQualifier(value = "TW")
                                    )
                                ),
                                path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                offset = 27065L,
                                size = 56L
                            ),
                            ResourceFileEntry(
                                environment = LocaleSets.forLanguage("zh"),
                                path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                offset = 26863L,
                                size = 56L
                            ),
                            ResourceFileEntry(
                                environment = RootLocale,
                                path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                offset = 28437L,
                                size = 56L
                            )
                        )
                    ),
                    key = "string:config_custom_emoji_size"
                )
            }
            // Index 10 builds string:config_show_reply_user_thumbnail_summary, the arm with the
            // largest sizes. es and ko have 116, ja has 148, and the three Chinese entries and the
            // root entry share 96.
            10 -> {
                // As in index 6, the root entry's size (96 here) matches neither es nor ko (116
                // each). Each size belongs to one file only and has to be maintained for that file
                // separately.
                StringResourceKey(
                    environments = SetUtils.of(
                        arr = arrayOf<ResourceFileEntry>(
                            ResourceFileEntry(
                                environment = LocaleSets.forLanguage("es"),
                                path = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                offset = 61349L,
                                size = 116L
                            ),
                            ResourceFileEntry(
                                environment = LocaleSets.forLanguage("ja"),
                                path = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                offset = 81147L,
                                size = 148L
                            ),
                            ResourceFileEntry(
                                environment = LocaleSets.forLanguage("ko"),
                                path = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                offset = 59497L,
                                size = 116L
                            ),
                            ResourceFileEntry(
                                environment = SetUtils.of(
                                    arr = arrayOf<LocaleQualifier>(
                                        LanguageQualifier(value = "zh"),
                                        RegionQualifier(value = "HK")
                                    )
                                ),
                                path = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                offset = 52842L,
                                size = 96L
                            ),
                            ResourceFileEntry(
                                environment = SetUtils.of(
                                    arr = arrayOf<LocaleQualifier>(
                                        LanguageQualifier(value = "zh"),
                                        RegionQualifier(value = "TW")
                                    )
                                ),
                                path = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                offset = 53448L,
                                size = 96L
                            ),
                            ResourceFileEntry(
                                environment = LocaleSets.forLanguage("zh"),
                                path = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                offset = 53311L,
                                size = 96L
                            ),
                            ResourceFileEntry(
                                environment = RootLocale,
                                path = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                offset = 56528L,
                                size = 96L
                            )
                        )
                    ),
                    key = "string:config_show_reply_user_thumbnail_summary"
                )
            }
            // Index 11 is the only arm that builds a TypeToken, pairing the MkyNote class
            // reference with MkyNote.DefaultModelSpec. Like the string arms, it constructs a new
            // object on every invoke instead of reusing one.
            11 -> {
                TypeToken(
                    type = MkyNote::class,
                    modelSpec = MkyNote.DefaultModelSpec
                )
            }
            else -> {
                // Reached for index 12 and above and for every negative index. Whatever this call
                // returns is handed back unchanged, so all out-of-range indexes yield the same
                // kind of value, and no error is raised for an index that has no arm of its own.
                FeedGetTimelineResponse.a()
            }
        }
    }
}
