/*
 * Maps an integer index to one object, so a single NoArgFunction type can produce fourteen
 * different values depending on the index it was built with. Indices 3 through 10 each build a
 * StringResourceKey holding seven ResourceFileEntry records, one per locale variant (es, ja, ko,
 * zh with region HK, zh with region TW, plain zh, and RootLocale). Each record names a compiled
 * strings file and a byte slice inside that file. The other indices return the result of a call or
 * a reference from elsewhere, and any index outside 0 to 13 goes to FeedPost.a(). Nothing is
 * stored between calls, so invoke may run any number of times and in any order; each string-key
 * branch calls the StringResourceKey constructor again on every call.
 */
package com.fennoria.domain

import com.fennoria.pf_fediverse.mst_timeline.presenter.MstClickMenuDelegate2
import com.fennoria.publish_mst.presenter.EditFileDownloader
import collections.RootLocale
import collections.SetUtils
import common.UnitValue
import functions.NoArgFunction
import locale.LocaleSets
import resources.LanguageQualifier
import resources.LocaleQualifier
import resources.RegionQualifier
import resources.ResourceFileEntry
import resources.StringResourceKey
import serialization.StringSerializer
import serialization.TypeToken
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetActorFeedsResponse
import work.socialhub.kbsky.model.app.bsky.feed.FeedPost

// Supplies a value chosen by index; string entries point at the (offset, length) slice of each compiled resource file.
class IndexedValueSupplier(@JvmField val index: Int) : NoArgFunction<Any> {
    override fun invoke(): Any {
        // Every branch is a distinct integer constant, so the descending order written here does
        // not change which branch runs; reordering them is harmless. Any value with no branch
        // reaches else. That includes negatives and anything above 13, so index 14 and index -1
        // both end up calling FeedPost.a(). A new index must get its own branch, or it will
        // silently fall through to else instead of failing.
        return when (index) {
            // Index 13 pairs the Kotlin class String with StringSerializer in one TypeToken, so
            // whoever receives it gets both the type and the serializer tied to that type. A new
            // TypeToken is constructed on every call; callers should not rely on getting the same
            // instance twice.
            13 -> TypeToken(String::class, StringSerializer)
            // Index 12 passes back whatever FeedGetActorFeedsResponse.a() returns, with no
            // wrapping or conversion, typed only as Any. Whatever type that call produces is what
            // a caller holding index 12 has to cast to.
            12 -> FeedGetActorFeedsResponse.a()
            // Index 11 constructs nothing and calls nothing. It hands back the UnitValue reference
            // as written, which sets it apart from the string-key branches that build new objects
            // on each call.
            11 -> UnitValue
            // Index 10 builds the key string:drawer_open, and all seven slices for it are 27 bytes
            // long. Each offset counts within the file named next to it, so the same key sits at
            // unrelated positions: 92226 in the es file, 118891 in ja and 79331 in zh-rHK. As a
            // worked case, the es slice starts at 92226 and, with length 27, ends before 92226 +
            // 27 = 92253. If the es file is regenerated, only the entry naming that file needs a
            // new offset and length; a stale pair would point at other bytes.
            10 -> StringResourceKey(
                includedLibraries = SetUtils.toSet(
                    arrayOf<ResourceFileEntry>(
                        ResourceFileEntry(
                            values = LocaleSets.languageSet("es"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            offset = 92226L,
                            length = 27L
                        ),
                        ResourceFileEntry(
                            values = LocaleSets.languageSet("ja"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            offset = 118891L,
                            length = 27L
                        ),
                        ResourceFileEntry(
                            values = LocaleSets.languageSet("ko"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            offset = 89438L,
                            length = 27L
                        ),
                        ResourceFileEntry(
                            values = SetUtils.toSet(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier(
                                        language = "zh"
                                    ),
                                    RegionQualifier(
                                        region = "HK"
                                    )
                                )
                            ),
                            filePath = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            offset = 79331L,
                            length = 27L
                        ),
                        ResourceFileEntry(
                            values = SetUtils.toSet(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier(
                                        language = "zh"
                                    ),
                                    RegionQualifier(
                                        region = "TW"
                                    )
                                )
                            ),
                            filePath = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            offset = 79789L,
                            length = 27L
                        ),
                        ResourceFileEntry(
                            values = LocaleSets.languageSet("zh"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            offset = 79764L,
                            length = 27L
                        ),
                        ResourceFileEntry(
                            values = RootLocale,
                            filePath = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            offset = 84568L,
                            length = 27L
                        )
                    )
                ),
                key = "string:drawer_open"
            )
            // Index 9 builds string:config_show_rate_limit_on_title_summary. Here the lengths
            // differ per file: es 103, ja 143, ko 91, and 87 for zh-rHK, zh-rTW, plain zh and the
            // root file. As a worked case, the ja slice starts at 79866 and ends before 79866 +
            // 143 = 80009. A length is valid only together with its own offset and filePath, so
            // copying one locale's length into another entry would cut off that text or run past
            // it.
            9 -> StringResourceKey(
                includedLibraries = SetUtils.toSet(
                    arrayOf<ResourceFileEntry>(
                        ResourceFileEntry(
                            values = LocaleSets.languageSet("es"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            offset = 60356L,
                            length = 103L
                        ),
                        ResourceFileEntry(
                            values = LocaleSets.languageSet("ja"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            offset = 79866L,
                            length = 143L
                        ),
                        ResourceFileEntry(
                            values = LocaleSets.languageSet("ko"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            offset = 58640L,
                            length = 91L
                        ),
                        ResourceFileEntry(
                            values = SetUtils.toSet(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier(
                                        language = "zh"
                                    ),
                                    RegionQualifier(
                                        region = "HK"
                                    )
                                )
                            ),
                            filePath = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            offset = 52065L,
                            length = 87L
                        ),
                        ResourceFileEntry(
                            values = SetUtils.toSet(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier(
                                        language = "zh"
                                    ),
                                    RegionQualifier(
                                        region = "TW"
                                    )
                                )
                            ),
                            filePath = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            offset = 52671L,
                            length = 87L
                        ),
                        ResourceFileEntry(
                            values = LocaleSets.languageSet("zh"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            offset = 52514L,
                            length = 87L
                        ),
                        ResourceFileEntry(
                            values = RootLocale,
                            filePath = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            offset = 55655L,
                            length = 87L
                        )
                    )
                ),
                key = "string:config_show_rate_limit_on_title_summary"
            )
            // Index 8 builds string:config_confirm_settings_notice_about_another_account, which
            // has the longest slices in this function: es 300, ja 316, ko 296, 248 for each of the
            // three zh variants, and 280 for the root file. As a worked case, the ja slice runs
            // from 36244 to just before 36244 + 316 = 36560. The zh-rHK, zh-rTW and plain zh
            // entries share the length 248 but start at 25937, 25989 and 25787, because each
            // offset counts within its own file.
            8 -> StringResourceKey(
                includedLibraries = SetUtils.toSet(
                    arrayOf<ResourceFileEntry>(
                        ResourceFileEntry(
                            values = LocaleSets.languageSet("es"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            offset = 29449L,
                            length = 300L
                        ),
                        ResourceFileEntry(
                            values = LocaleSets.languageSet("ja"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            offset = 36244L,
                            length = 316L
                        ),
                        ResourceFileEntry(
                            values = LocaleSets.languageSet("ko"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            offset = 29813L,
                            length = 296L
                        ),
                        ResourceFileEntry(
                            values = SetUtils.toSet(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier(
                                        language = "zh"
                                    ),
                                    RegionQualifier(
                                        region = "HK"
                                    )
                                )
                            ),
                            filePath = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            offset = 25937L,
                            length = 248L
                        ),
                        ResourceFileEntry(
                            values = SetUtils.toSet(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier(
                                        language = "zh"
                                    ),
                                    RegionQualifier(
                                        region = "TW"
                                    )
                                )
                            ),
                            filePath = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            offset = 25989L,
                            length = 248L
                        ),
                        ResourceFileEntry(
                            values = LocaleSets.languageSet("zh"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            offset = 25787L,
                            length = 248L
                        ),
                        ResourceFileEntry(
                            values = RootLocale,
                            filePath = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            offset = 27317L,
                            length = 280L
                        )
                    )
                ),
                key = "string:config_confirm_settings_notice_about_another_account"
            )
            // Index 7 builds string:theme_preview_post_reposted_text_tortafen. The slice lengths
            // are 141 for es and ko, 165 for ja, 137 for the three zh variants and 129 for the
            // root file. As a worked case, the zh-rHK slice starts at 154046 and ends before
            // 154046 + 137 = 154183. The key string keeps the prefix "string:" like every other
            // key built here, so a new branch should use the same form.
            7 -> StringResourceKey(
                includedLibraries = SetUtils.toSet(
                    arrayOf<ResourceFileEntry>(
                        ResourceFileEntry(
                            values = LocaleSets.languageSet("es"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            offset = 176289L,
                            length = 141L
                        ),
                        ResourceFileEntry(
                            values = LocaleSets.languageSet("ja"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            offset = 221303L,
                            length = 165L
                        ),
                        ResourceFileEntry(
                            values = LocaleSets.languageSet("ko"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            offset = 174773L,
                            length = 141L
                        ),
                        ResourceFileEntry(
                            values = SetUtils.toSet(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier(
                                        language = "zh"
                                    ),
                                    RegionQualifier(
                                        region = "HK"
                                    )
                                )
                            ),
                            filePath = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            offset = 154046L,
                            length = 137L
                        ),
                        ResourceFileEntry(
                            values = SetUtils.toSet(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier(
                                        language = "zh"
                                    ),
                                    RegionQualifier(
                                        region = "TW"
                                    )
                                )
                            ),
                            filePath = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            offset = 154692L,
                            length = 137L
                        ),
                        ResourceFileEntry(
                            values = LocaleSets.languageSet("zh"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            offset = 154142L,
                            length = 137L
                        ),
                        ResourceFileEntry(
                            values = RootLocale,
                            filePath = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            offset = 162172L,
                            length = 129L
                        )
                    )
                ),
                key = "string:theme_preview_post_reposted_text_tortafen"
            )
            // Index 6 builds string:quote_not_allowed_by_author. Here the root file's slice
            // (offset 141588, length 119) is longer than the 87 bytes used by each zh variant, so
            // the root entry cannot share numbers with the zh entries. As a worked case, the root
            // slice ends before 141588 + 119 = 141707. The ko slice, at 151 bytes, is the longest
            // for this key.
            6 -> StringResourceKey(
                includedLibraries = SetUtils.toSet(
                    arrayOf<ResourceFileEntry>(
                        ResourceFileEntry(
                            values = LocaleSets.languageSet("es"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            offset = 154051L,
                            length = 139L
                        ),
                        ResourceFileEntry(
                            values = LocaleSets.languageSet("ja"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            offset = 193575L,
                            length = 131L
                        ),
                        ResourceFileEntry(
                            values = LocaleSets.languageSet("ko"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            offset = 152103L,
                            length = 151L
                        ),
                        ResourceFileEntry(
                            values = SetUtils.toSet(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier(
                                        language = "zh"
                                    ),
                                    RegionQualifier(
                                        region = "HK"
                                    )
                                )
                            ),
                            filePath = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            offset = 134660L,
                            length = 87L
                        ),
                        ResourceFileEntry(
                            values = SetUtils.toSet(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier(
                                        language = "zh"
                                    ),
                                    RegionQualifier(
                                        region = "TW"
                                    )
                                )
                            ),
                            filePath = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            offset = 135214L,
                            length = 87L
                        ),
                        ResourceFileEntry(
                            values = LocaleSets.languageSet("zh"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            offset = 134796L,
                            length = 87L
                        ),
                        ResourceFileEntry(
                            values = RootLocale,
                            filePath = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            offset = 141588L,
                            length = 119L
                        )
                    )
                ),
                key = "string:quote_not_allowed_by_author"
            )
            // Index 5 builds string:notification_favourited. Every slice is 67 bytes except ja,
            // which is 99. As a worked case, the es slice starts at 132666 and ends before 132666
            // + 67 = 132733. The entries are collected with SetUtils.toSet. Every record here
            // differs from the others in its filePath and locale set, so even if two records
            // shared an offset and length they would still be separate entries.
            5 -> StringResourceKey(
                includedLibraries = SetUtils.toSet(
                    arrayOf<ResourceFileEntry>(
                        ResourceFileEntry(
                            values = LocaleSets.languageSet("es"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            offset = 132666L,
                            length = 67L
                        ),
                        ResourceFileEntry(
                            values = LocaleSets.languageSet("ja"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            offset = 168460L,
                            length = 99L
                        ),
                        ResourceFileEntry(
                            values = LocaleSets.languageSet("ko"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            offset = 130210L,
                            length = 67L
                        ),
                        ResourceFileEntry(
                            values = SetUtils.toSet(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier(
                                        language = "zh"
                                    ),
                                    RegionQualifier(
                                        region = "HK"
                                    )
                                )
                            ),
                            filePath = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            offset = 116095L,
                            length = 67L
                        ),
                        ResourceFileEntry(
                            values = SetUtils.toSet(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier(
                                        language = "zh"
                                    ),
                                    RegionQualifier(
                                        region = "TW"
                                    )
                                )
                            ),
                            filePath = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            offset = 116669L,
                            length = 67L
                        ),
                        ResourceFileEntry(
                            values = LocaleSets.languageSet("zh"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            offset = 116279L,
                            length = 67L
                        ),
                        ResourceFileEntry(
                            values = RootLocale,
                            filePath = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            offset = 122181L,
                            length = 67L
                        )
                    )
                ),
                key = "string:notification_favourited"
            )
            // Index 4 builds string:menu_block, which has some of the shortest slices: es 30, ja
            // 34, and 26 for ko, the three zh variants and the root file. As a worked case, the ko
            // slice starts at 110230 and ends before 110230 + 26 = 110256. The zh entry (98464)
            // and the zh-rTW entry (98533) have nearby offsets but point into different files, so
            // their slices are unrelated.
            4 -> StringResourceKey(
                includedLibraries = SetUtils.toSet(
                    arrayOf<ResourceFileEntry>(
                        ResourceFileEntry(
                            values = LocaleSets.languageSet("es"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            offset = 112678L,
                            length = 30L
                        ),
                        ResourceFileEntry(
                            values = LocaleSets.languageSet("ja"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            offset = 144276L,
                            length = 34L
                        ),
                        ResourceFileEntry(
                            values = LocaleSets.languageSet("ko"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            offset = 110230L,
                            length = 26L
                        ),
                        ResourceFileEntry(
                            values = SetUtils.toSet(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier(
                                        language = "zh"
                                    ),
                                    RegionQualifier(
                                        region = "HK"
                                    )
                                )
                            ),
                            filePath = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            offset = 98059L,
                            length = 26L
                        ),
                        ResourceFileEntry(
                            values = SetUtils.toSet(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier(
                                        language = "zh"
                                    ),
                                    RegionQualifier(
                                        region = "TW"
                                    )
                                )
                            ),
                            filePath = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            offset = 98533L,
                            length = 26L
                        ),
                        ResourceFileEntry(
                            values = LocaleSets.languageSet("zh"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            offset = 98464L,
                            length = 26L
                        ),
                        ResourceFileEntry(
                            values = RootLocale,
                            filePath = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            offset = 104233L,
                            length = 26L
                        )
                    )
                ),
                key = "string:menu_block"
            )
            // Index 3 builds string:add_user_list_to_home_finish. Its offsets are the smallest
            // here, near the start of each file. The zh-rTW and plain zh entries both use offset
            // 4523 and length 48, but they name different files and carry different locale sets,
            // so both records stay in the set as separate entries. As a worked case, each of those
            // slices ends before 4523 + 48 = 4571 in its own file. The root file's slice starts at
            // 5108 and is 44 bytes long.
            3 -> StringResourceKey(
                includedLibraries = SetUtils.toSet(
                    arrayOf<ResourceFileEntry>(
                        ResourceFileEntry(
                            values = LocaleSets.languageSet("es"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            offset = 4803L,
                            length = 48L
                        ),
                        ResourceFileEntry(
                            values = LocaleSets.languageSet("ja"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            offset = 6187L,
                            length = 84L
                        ),
                        ResourceFileEntry(
                            values = LocaleSets.languageSet("ko"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            offset = 5127L,
                            length = 44L
                        ),
                        ResourceFileEntry(
                            values = SetUtils.toSet(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier(
                                        language = "zh"
                                    ),
                                    RegionQualifier(
                                        region = "HK"
                                    )
                                )
                            ),
                            filePath = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            offset = 4527L,
                            length = 48L
                        ),
                        ResourceFileEntry(
                            values = SetUtils.toSet(
                                arrayOf<LocaleQualifier>(
                                    LanguageQualifier(
                                        language = "zh"
                                    ),
                                    RegionQualifier(
                                        region = "TW"
                                    )
                                )
                            ),
                            filePath = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            offset = 4523L,
                            length = 48L
                        ),
                        ResourceFileEntry(
                            values = LocaleSets.languageSet("zh"),
                            filePath = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            offset = 4523L,
                            length = 48L
                        ),
                        ResourceFileEntry(
                            values = RootLocale,
                            filePath = "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            offset = 5108L,
                            length = 44L
                        )
                    )
                ),
                key = "string:add_user_list_to_home_finish"
            )
            // Index 2 returns the result of EditFileDownloader.endLoadMessage() unchanged, typed
            // only as Any like every other branch.
            2 -> EditFileDownloader.endLoadMessage()
            // Index 1 returns the result of MstClickMenuDelegate2.noOp() as is, with nothing added
            // or converted by this function.
            1 -> MstClickMenuDelegate2.noOp()
            // Index 0 returns the result of TPColor.createDefaultTabIconColor() and is the last
            // explicit constant. Any index not matched by the branches above, including every
            // negative value, continues to the else branch below, so FeedPost.a() also runs when
            // an index was simply never given a branch.
            0 -> TPColor.createDefaultTabIconColor()
            else -> FeedPost.a()
        }
    }

}
