/*
 * Maps a fixed integer index to one of fourteen branches and returns that branch's value through a
 * single no-argument invoke, so one class can act as many distinct suppliers. Indices 0, 1, 2 and
 * 11 forward to functions defined elsewhere, index 12 builds a type token for String, and indices
 * 3 through 10 each build a string resource key made of seven localized resource file entries.
 * Every other index goes to the else branch. The index is the only state, set once at
 * construction, so every call on an instance takes the same branch. Nothing is cached here, and
 * each call runs its branch again.
 */
package com.fennoria.domain

import com.fennoria.periodic_job_impl.PeriodicUpdateWorker
import com.fennoria.pf_fediverse.mky_timeline.presenter.designConfigActionTitle
import g2.LocaleSets
import kq.NoArgFunction
import vr.StringSerializer
import vr.TypeToken
import vs.LanguageQualifier
import vs.RegionQualifier
import vs.ResourceFileEntry
import vs.StringResourceKey
import wp.RootLocale
import wp.SetUtils
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetAuthorFeedResponse
import work.socialhub.kbsky.model.app.bsky.feed.FeedPostgate

/**
 * Supplies one of several values, chosen by [index].
 */
class IndexedSupplier(val index: Int) : NoArgFunction<Any?> {
    /**
     * The declared result is Any?, so the static type carries nothing about which value came back.
     * A caller has to know which type its index produces and cast the result itself. The when
     * below is an expression, and the value of the branch it picks is what invoke returns.
     */
    override operator fun invoke(): Any? {
        // Branches match on exact integer equality and only the matching one is evaluated. For
        // example, index 7 allocates only the theme_statusbar key and none of the other seven
        // keys. The calls in the other branches are never made for that instance.
        return when (index) {
            0 -> {
                // Index 0 returns the result of TPEmoji.lazyValue() unchanged. Whatever work that
                // call performs runs every time invoke reaches this branch, because this class
                // keeps no copy of the result.
                TPEmoji.lazyValue()
            }
            1 -> {
                // Index 1 calls the accessor on PeriodicUpdateWorker itself rather than on an
                // instance, and passes its result through as is.
                PeriodicUpdateWorker.getFetchMessagesSettingOffMessage()
            }
            2 -> {
                // Index 2 calls designConfigActionTitle, which is imported as a top-level function
                // from the timeline presenter package, and returns its result unchanged.
                designConfigActionTitle()
            }
            3 -> {
                // Indices 3 to 10 share one shape. A resource key is built from an array of seven
                // ResourceFileEntry values, converted into a set by let(SetUtils::toSet), plus an
                // identifier string. Each entry pairs a path under composeResources with an
                // offset, a size and a qualifier set. Here the es entry uses offset 4852 and size
                // 71. The zh and zh-rTW entries both use offset 4572 and size 63, but their paths
                // and qualifiers differ, so matching numbers in different files are still separate
                // entries.
                StringResourceKey(
                    items = arrayOf(
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            offset= 4852L, size= 71L,
                            qualifiers= LocaleSets.ofLanguage("es"),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            offset= 6272L, size= 83L,
                            qualifiers= LocaleSets.ofLanguage("ja"),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            offset= 5172L, size= 83L,
                            qualifiers= LocaleSets.ofLanguage("ko"),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            offset= 4576L, size= 63L,
                            qualifiers= SetUtils.toSet(
                                LanguageQualifier("zh"),
                                RegionQualifier("HK"),
                            ),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            offset= 4572L, size= 63L,
                            qualifiers= SetUtils.toSet(
                                LanguageQualifier("zh"),
                                RegionQualifier("TW"),
                            ),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            offset= 4572L, size= 63L,
                            qualifiers= LocaleSets.ofLanguage("zh"),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            offset= 5153L, size= 63L,
                            qualifiers= RootLocale,
                        ),
                    ).let(SetUtils::toSet),
                    identifier= "string:add_user_page_to_home_already_added",
                )
            }
            4 -> {
                // Sizes are recorded per file and differ between locales within one key. For
                // menu_block_this_tweet the ja entry has size 69 while the other six have size 53.
                // Each entry must keep its own offset and size, and numbers copied from another
                // locale's entry would not describe the same data.
                StringResourceKey(
                    items = arrayOf(
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            offset= 112624L, size= 53L,
                            qualifiers= LocaleSets.ofLanguage("es"),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            offset= 144206L, size= 69L,
                            qualifiers= LocaleSets.ofLanguage("ja"),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            offset= 110176L, size= 53L,
                            qualifiers= LocaleSets.ofLanguage("ko"),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            offset= 98005L, size= 53L,
                            qualifiers= SetUtils.toSet(
                                LanguageQualifier("zh"),
                                RegionQualifier("HK"),
                            ),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            offset= 98479L, size= 53L,
                            qualifiers= SetUtils.toSet(
                                LanguageQualifier("zh"),
                                RegionQualifier("TW"),
                            ),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            offset= 98410L, size= 53L,
                            qualifiers= LocaleSets.ofLanguage("zh"),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            offset= 104179L, size= 53L,
                            qualifiers= RootLocale,
                        ),
                    ).let(SetUtils::toSet),
                    identifier= "string:menu_block_this_tweet",
                )
            }
            5 -> {
                // Every key lists its entries in the same order: es, ja, ko, zh-rHK, zh-rTW, zh,
                // then the unqualified values file. For notification_follow_requested the ja size
                // is 117 and the other six are 77. The two region entries each carry two
                // qualifiers, built by SetUtils.toSet from a LanguageQualifier and a
                // RegionQualifier. Plain zh uses LocaleSets.ofLanguage("zh"), and the default
                // entry uses RootLocale instead of any language set.
                StringResourceKey(
                    items = arrayOf(
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            offset= 132815L, size= 77L,
                            qualifiers= LocaleSets.ofLanguage("es"),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            offset= 168669L, size= 117L,
                            qualifiers= LocaleSets.ofLanguage("ja"),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            offset= 130359L, size= 77L,
                            qualifiers= LocaleSets.ofLanguage("ko"),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            offset= 116244L, size= 77L,
                            qualifiers= SetUtils.toSet(
                                LanguageQualifier("zh"),
                                RegionQualifier("HK"),
                            ),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            offset= 116818L, size= 77L,
                            qualifiers= SetUtils.toSet(
                                LanguageQualifier("zh"),
                                RegionQualifier("TW"),
                            ),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            offset= 116428L, size= 77L,
                            qualifiers= LocaleSets.ofLanguage("zh"),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            offset= 122330L, size= 77L,
                            qualifiers= RootLocale,
                        ),
                    ).let(SetUtils::toSet),
                    identifier= "string:notification_follow_requested",
                )
            }
            6 -> {
                // The branches share nothing, and each one repeats all seven path strings and
                // qualifier sets. Adding or renaming a locale therefore means editing every key
                // separately. In this key the sizes show three distinct values: ja 90, ko 78, and
                // 58 for the other five.
                StringResourceKey(
                    items = arrayOf(
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            offset= 156601L, size= 58L,
                            qualifiers= LocaleSets.ofLanguage("es"),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            offset= 197525L, size= 90L,
                            qualifiers= LocaleSets.ofLanguage("ja"),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            offset= 155065L, size= 78L,
                            qualifiers= LocaleSets.ofLanguage("ko"),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            offset= 137130L, size= 58L,
                            qualifiers= SetUtils.toSet(
                                LanguageQualifier("zh"),
                                RegionQualifier("HK"),
                            ),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            offset= 137692L, size= 58L,
                            qualifiers= SetUtils.toSet(
                                LanguageQualifier("zh"),
                                RegionQualifier("TW"),
                            ),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            offset= 137242L, size= 58L,
                            qualifiers= LocaleSets.ofLanguage("zh"),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            offset= 144054L, size= 58L,
                            qualifiers= RootLocale,
                        ),
                    ).let(SetUtils::toSet),
                    identifier= "string:renoted_to_channel_message",
                )
            }
            7 -> {
                // For theme_statusbar the three zh entries and the default entry all have size 35,
                // while es has 43, ko has 47 and ja has 51. The offsets for the zh-rHK, zh-rTW and
                // zh entries are 154214, 154860 and 154310. Region-specific files do not share
                // offsets with the plain zh file.
                StringResourceKey(
                    items = arrayOf(
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            offset= 176469L, size= 43L,
                            qualifiers= LocaleSets.ofLanguage("es"),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            offset= 221511L, size= 51L,
                            qualifiers= LocaleSets.ofLanguage("ja"),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            offset= 174953L, size= 47L,
                            qualifiers= LocaleSets.ofLanguage("ko"),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            offset= 154214L, size= 35L,
                            qualifiers= SetUtils.toSet(
                                LanguageQualifier("zh"),
                                RegionQualifier("HK"),
                            ),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            offset= 154860L, size= 35L,
                            qualifiers= SetUtils.toSet(
                                LanguageQualifier("zh"),
                                RegionQualifier("TW"),
                            ),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            offset= 154310L, size= 35L,
                            qualifiers= LocaleSets.ofLanguage("zh"),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            offset= 162336L, size= 35L,
                            qualifiers= RootLocale,
                        ),
                    ).let(SetUtils::toSet),
                    identifier= "string:theme_statusbar",
                )
            }
            8 -> {
                // Here ja is not the largest entry. For config_count_tweet_length_as_280 ja has
                // size 68, below es at 80 and ko at 84, while the three zh entries and the default
                // entry have 72. No single locale has the largest size in every key, so no size
                // can be inferred from another locale's size.
                StringResourceKey(
                    items = arrayOf(
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            offset= 29871L, size= 80L,
                            qualifiers= LocaleSets.ofLanguage("es"),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            offset= 36894L, size= 68L,
                            qualifiers= LocaleSets.ofLanguage("ja"),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            offset= 30215L, size= 84L,
                            qualifiers= LocaleSets.ofLanguage("ko"),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            offset= 26299L, size= 72L,
                            qualifiers= SetUtils.toSet(
                                LanguageQualifier("zh"),
                                RegionQualifier("HK"),
                            ),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            offset= 26351L, size= 72L,
                            qualifiers= SetUtils.toSet(
                                LanguageQualifier("zh"),
                                RegionQualifier("TW"),
                            ),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            offset= 26149L, size= 72L,
                            qualifiers= LocaleSets.ofLanguage("zh"),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            offset= 27719L, size= 72L,
                            qualifiers= RootLocale,
                        ),
                    ).let(SetUtils::toSet),
                    identifier= "string:config_count_tweet_length_as_280",
                )
            }
            9 -> {
                // The identifier ends in a non-ASCII suffix and is used exactly as written, so any
                // lookup by identifier must match it character for character. Sizes here are the
                // largest in this class, with ja at 252. Plain zh has size 108 while zh-rHK and
                // zh-rTW have 112, which shows the region entries are not copies of the zh entry.
                StringResourceKey(
                    items = arrayOf(
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            offset= 60685L, size= 140L,
                            qualifiers= LocaleSets.ofLanguage("es"),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            offset= 80323L, size= 252L,
                            qualifiers= LocaleSets.ofLanguage("ja"),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            offset= 58921L, size= 120L,
                            qualifiers= LocaleSets.ofLanguage("ko"),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            offset= 52314L, size= 112L,
                            qualifiers= SetUtils.toSet(
                                LanguageQualifier("zh"),
                                RegionQualifier("HK"),
                            ),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            offset= 52920L, size= 112L,
                            qualifiers= SetUtils.toSet(
                                LanguageQualifier("zh"),
                                RegionQualifier("TW"),
                            ),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            offset= 52775L, size= 108L,
                            qualifiers= LocaleSets.ofLanguage("zh"),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            offset= 55936L, size= 136L,
                            qualifiers= RootLocale,
                        ),
                    ).let(SetUtils::toSet),
                    identifier= "string:config_show_remain_tweet_length_summary_たいぺん",
                )
            }
            10 -> {
                // For the edited key every localized entry has size 26 and only the default entry
                // differs, with size 22. Like every other branch, this one builds a fresh key
                // object on each call, so two calls on the same instance return separate objects.
                StringResourceKey(
                    items = arrayOf(
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            offset= 92423L, size= 26L,
                            qualifiers= LocaleSets.ofLanguage("es"),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            offset= 119148L, size= 30L,
                            qualifiers= LocaleSets.ofLanguage("ja"),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            offset= 89635L, size= 26L,
                            qualifiers= LocaleSets.ofLanguage("ko"),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            offset= 79524L, size= 26L,
                            qualifiers= SetUtils.toSet(
                                LanguageQualifier("zh"),
                                RegionQualifier("HK"),
                            ),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            offset= 79982L, size= 26L,
                            qualifiers= SetUtils.toSet(
                                LanguageQualifier("zh"),
                                RegionQualifier("TW"),
                            ),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            offset= 79957L, size= 26L,
                            qualifiers= LocaleSets.ofLanguage("zh"),
                        ),
                        ResourceFileEntry(
                            path= "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            offset= 84765L, size= 22L,
                            qualifiers= RootLocale,
                        ),
                    ).let(SetUtils::toSet),
                    identifier= "string:edited",
                )
            }
            11 -> {
                // Index 11 returns the result of calling a on FeedGetAuthorFeedResponse, passed
                // back without change.
                FeedGetAuthorFeedResponse.a()
            }
            12 -> {
                // Index 12 builds a new TypeToken on each call, pairing the Kotlin class reference
                // String::class with StringSerializer. This is the only branch whose value names a
                // target type explicitly.
                TypeToken(String::class, StringSerializer)
            }
            else -> {
                // Any index outside 0 to 12, including negative numbers, reaches this branch and
                // returns the result of FeedPostgate.a(). An out-of-range index therefore produces
                // a value rather than an exception, and a mistyped index goes unnoticed here.
                FeedPostgate.a()
            }
        }
    }
}
