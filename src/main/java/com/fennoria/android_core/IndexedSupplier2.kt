/*
 * Maps a fixed integer index to a single value each time invoke is called, so an instance can be
 * passed wherever a no-argument function returning a prebuilt object is expected. Indices 0 to 3
 * delegate to constants and calls defined elsewhere. Indices 4 to 11 each build a string resource
 * key over the same seven per-locale string files. Index 12 builds a nested type token for a
 * string array, and every other index falls through to a default call. The index is set at
 * construction and is the only stored state, so callers get Any back and must know which index
 * they chose in order to cast the result.
 */
package com.fennoria.android_core

import com.fennoria.domain.TPColor
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyEmojiReactionUseCase
import com.fennoria.pf_fediverse.mst_timeline.presenter.unBoostLabel
import kotlin.jvm.functions.Function0 as NoArgFunction
import locales.LocaleSets
import resources.LanguageQualifier
import resources.LocaleQualifier
import resources.RegionQualifier
import resources.ResourceFileEntry
import resources.StringResourceKey
import serialization.StringSerializer
import serialization.TypeToken
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsThreadgateView

// Produces one of several values, selected by index.
class IndexedSupplier2(val index: Int) : NoArgFunction<Any> {
    /**
     * Each call evaluates only the branch that matches index, and nothing is stored between calls,
     * so a caller that needs one shared result must keep the first one itself. The when ends in
     * else, so no index fails to match: 13, 100 and -1 all return the else value instead of
     * throwing.
     */
    override fun invoke(): Any =
        when (index) {
            // Index 0 returns the top-level value of that name as it stands when invoke runs.
            0 -> TP_BTN_DESC_REGEX_X_MODE_ENABLED
            // Index 1 delegates to a factory on TPColor and passes its result through unchecked.
            1 -> TPColor.createSelectableColorInvalid()
            // Index 2 returns whatever the use case's startMessage call returns. Any exception it
            // throws propagates out of invoke, because this branch does not catch it.
            2 -> MkyEmojiReactionUseCase.startMessage()
            // Index 3 calls the top-level unBoostLabel function imported from the timeline
            // presenter package.
            3 -> unBoostLabel()
            // Indices 4 to 11 share one shape: a set of file entries plus a resource name, given
            // as the second argument to StringResourceKey.
            4 -> {
                // The set has seven entries. Spanish, Japanese and Korean are qualified by
                // language alone. Chinese for Hong Kong and for Taiwan are qualified by language
                // plus region. Plain Chinese is qualified by language alone, and one entry has an
                // empty qualifier set and points at the unqualified values folder. The two numbers
                // in an entry belong to that file and that key. Here, for example, the
                // default-file entry carries 4946 and 69, while the same file under index 5
                // carries 104078 and 64. An entry therefore cannot be copied from one key to
                // another unchanged.
                StringResourceKey(
                    setOf(
                        ResourceFileEntry(
                            LocaleSets.forLanguage("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            4613L, 77L
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            5985L, 81L
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            4961L, 65L
                        ),
                        ResourceFileEntry(
                            setOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK")),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            4365L, 65L
                        ),
                        ResourceFileEntry(
                            setOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW")),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            4361L, 65L
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            4361L, 65L
                        ),
                        ResourceFileEntry(
                            emptySet(),
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            4946L, 69L
                        )
                    ),
                    "string:add_tab_other_account"
                )
            }
            // Index 5 names menu_auto_update_now over the same seven files. Only the key string
            // and the per-file numbers differ from index 4.
            5 -> {
                // Each key lists its files explicitly rather than deriving them. Adding or
                // removing a locale folder therefore means adding or removing a matching entry in
                // every key from index 4 through 11.
                StringResourceKey(
                    setOf(
                        ResourceFileEntry(
                            LocaleSets.forLanguage("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            112519L, 64L
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            144085L, 76L
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            110071L, 64L
                        ),
                        ResourceFileEntry(
                            setOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK")),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            97904L, 64L
                        ),
                        ResourceFileEntry(
                            setOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW")),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            98378L, 64L
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            98309L, 64L
                        ),
                        ResourceFileEntry(
                            emptySet(),
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            104078L, 64L
                        )
                    ),
                    "string:menu_auto_update_now"
                )
            }
            // Index 6 names the notification-channel authentication-error string and follows the
            // same seven-entry layout.
            6 -> {
                // The two regional Chinese entries build their qualifier set directly from a
                // LanguageQualifier and a RegionQualifier. The plain Chinese entry goes through
                // LocaleSets.forLanguage, as the other languages do, and both kinds sit side by
                // side in one set.
                StringResourceKey(
                    setOf(
                        ResourceFileEntry(
                            LocaleSets.forLanguage("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            132372L, 95L
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            168094L, 79L
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            129912L, 75L
                        ),
                        ResourceFileEntry(
                            setOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK")),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            115837L, 75L
                        ),
                        ResourceFileEntry(
                            setOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW")),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            116411L, 75L
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            116021L, 75L
                        ),
                        ResourceFileEntry(
                            emptySet(),
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            121895L, 87L
                        )
                    ),
                    "string:notification_channel_bluesky_auth_error"
                )
            }
            // Index 7 names renoted_by_user.
            7 -> {
                // setOf keeps insertion order, so the entries iterate as written: Spanish,
                // Japanese, Korean, Hong Kong Chinese, Taiwan Chinese, plain Chinese, then the
                // default file. Two entries that compared equal would be collapsed into the first
                // one.
                StringResourceKey(
                    setOf(
                        ResourceFileEntry(
                            LocaleSets.forLanguage("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            156517L, 47L
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            197393L, 75L
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            154957L, 67L
                        ),
                        ResourceFileEntry(
                            setOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK")),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            137050L, 43L
                        ),
                        ResourceFileEntry(
                            setOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW")),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            137612L, 43L
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            137162L, 43L
                        ),
                        ResourceFileEntry(
                            emptySet(),
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            143974L, 43L
                        )
                    ),
                    "string:renoted_by_user"
                )
            }
            // Index 8 names theme_preview_post_reposted_text_taipane. The key string is passed
            // exactly as written.
            8 -> {
                // Every key string in this class has the form string: followed by the resource
                // name, and all eight keys in indices 4 to 11 use it.
                StringResourceKey(
                    setOf(
                        ResourceFileEntry(
                            LocaleSets.forLanguage("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            176010L, 136L
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            220968L, 164L
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            174486L, 144L
                        ),
                        ResourceFileEntry(
                            setOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK")),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            153783L, 128L
                        ),
                        ResourceFileEntry(
                            setOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW")),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            154429L, 128L
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            153879L, 128L
                        ),
                        ResourceFileEntry(
                            emptySet(),
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            161905L, 132L
                        )
                    ),
                    "string:theme_preview_post_reposted_text_taipane"
                )
            }
            // Index 9 names config_color_label_summary.
            9 -> {
                // Nothing in this class checks the paths or numbers. They are handed to
                // ResourceFileEntry exactly as written, so a typo in a path or number is not
                // caught here.
                StringResourceKey(
                    setOf(
                        ResourceFileEntry(
                            LocaleSets.forLanguage("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            29250L, 82L
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            36017L, 110L
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            29614L, 78L
                        ),
                        ResourceFileEntry(
                            setOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK")),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            25750L, 78L
                        ),
                        ResourceFileEntry(
                            setOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW")),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            25802L, 78L
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            25600L, 78L
                        ),
                        ResourceFileEntry(
                            emptySet(),
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            27118L, 78L
                        )
                    ),
                    "string:config_color_label_summary"
                )
            }
            // Index 10 names config_show_rate_limit_on_title.
            10 -> {
                // Each path joins the composeResources root, the resources folder, a values folder
                // whose suffix matches the entry's qualifiers, and the shared
                // strings.commonMain.cvr file name. For example, language zh with region HK gives
                // values-zh-rHK, and the empty set gives plain values.
                StringResourceKey(
                    setOf(
                        ResourceFileEntry(
                            LocaleSets.forLanguage("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            60460L, 75L
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            80010L, 59L
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            58732L, 67L
                        ),
                        ResourceFileEntry(
                            setOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK")),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            52153L, 63L
                        ),
                        ResourceFileEntry(
                            setOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW")),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            52759L, 63L
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            52602L, 63L
                        ),
                        ResourceFileEntry(
                            emptySet(),
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            55743L, 59L
                        )
                    ),
                    "string:config_show_rate_limit_on_title"
                )
            }
            // Index 11 names drafts_only and is the last of the string-key branches.
            11 -> {
                // The seven entries differ in both qualifier set and path, so setOf keeps all of
                // them. Only the default entry carries no qualifier.
                StringResourceKey(
                    setOf(
                        ResourceFileEntry(
                            LocaleSets.forLanguage("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            92126L, 39L
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            118767L, 39L
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            89342L, 31L
                        ),
                        ResourceFileEntry(
                            setOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK")),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            79247L, 31L
                        ),
                        ResourceFileEntry(
                            setOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW")),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            79705L, 31L
                        ),
                        ResourceFileEntry(
                            LocaleSets.forLanguage("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            79680L, 31L
                        ),
                        ResourceFileEntry(
                            emptySet(),
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            84480L, 35L
                        )
                    ),
                    "string:drafts_only"
                )
            }
            // Index 12 is the only branch that builds a type token instead of a string key.
            12 -> {
                // The outer token describes Array<String>. Its second argument is an inner token
                // that pairs the element type String with StringSerializer, so the nesting follows
                // the type: the array on the outside, its element inside.
                TypeToken(
                    Array<String>::class,
                    TypeToken(
                        String::class,
                        StringSerializer
                    )
                )
            }
            else -> FeedDefsThreadgateView.a()
        }
}
