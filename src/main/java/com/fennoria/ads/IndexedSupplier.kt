/*
 * Maps a fixed integer, set once at construction, to one value on each call. Indexes 0 through 8
 * return the results of static calls on other app and library classes, 9 through 15 each build a
 * string resource key spanning seven locale files, and every other index yields a string type
 * token. Because the class implements NoArgFunction, a caller holds an instance and invokes it
 * with no arguments, and the stored index picks the branch every time. Nothing is cached between
 * calls, so each call to a resource branch constructs new entry and key objects. All resource
 * branches use one layout: Spanish, Japanese, Korean, Hong Kong Chinese, Taiwan Chinese, plain
 * Chinese, and the root values folder, all under the same composeResources directory.
 */
package com.fennoria.ads

import com.fennoria.config_impl.compose2.noOpInit
import com.fennoria.config_impl.ui.ConfigMainFragment
import com.fennoria.core_fediverse.repository.MstUserRepository
import com.fennoria.db_impl.VacuumDBUseCase
import com.fennoria.pf_bsky.lists.BsListsViewModel
import com.fennoria.pf_fediverse.mst_profile.MstProfileFragment2
import com.fennoria.publish_bsky.LegacyBlueskyPublishActivity
import locales.LocaleSets
import functions.NoArgFunction
import serializers.StringSerializer
import serializers.TypeToken
import resources.LanguageQualifier
import resources.LocaleQualifier
import resources.RegionQualifier
import resources.ResourceFileEntry
import resources.StringResourceKey
import collections.RootLocale
import collections.SetUtils
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageInput

/**
 * Produces one of several values, chosen by [index], each time it is invoked.
 */
class IndexedSupplier(@JvmField val index: Int) : NoArgFunction<Any?> {
    /**
     * The branch is chosen by a plain when on index, so the mapping depends only on position:
     * renumbering or inserting a case changes what every existing holder of that index receives.
     * The declared result is Any?, so a caller must cast to what it expects for its index, for
     * example StringResourceKey for 9 through 15.
     */
    override fun invoke(): Any? = when (index) {
        // Index 0 forwards to AdGenerationWrapper and returns its result unchanged.
        0 -> {
            AdGenerationWrapper.getStopLogMessage()
        }

        // Index 1 returns whatever noOpInit yields, which is typed here only as Any?.
        1 -> {
            noOpInit()
        }

        // Index 2 passes through the value from ConfigMainFragment without touching it.
        2 -> {
            ConfigMainFragment.getPermanentlyDeniedText()
        }

        // Index 3 returns the MstUserRepository result as is.
        3 -> {
            MstUserRepository.fetchFromApiMessage()
        }

        // Index 4 returns the VacuumDBUseCase result as is.
        4 -> {
            VacuumDBUseCase.compressedLogText()
        }

        // Index 5 returns the BsListsViewModel result as is.
        5 -> {
            BsListsViewModel.getStartMessage()
        }

        // Index 6 returns the MstProfileFragment2 result as is.
        6 -> {
            MstProfileFragment2.startLabel()
        }

        // Index 7 returns the LegacyBlueskyPublishActivity result as is.
        7 -> {
            LegacyBlueskyPublishActivity.describeStartLabel()
        }

        // Index 8 calls into ConvoDefsMessageInput from the kbsky chat model and hands back its
        // result unchanged.
        8 -> {
            ConvoDefsMessageInput.a()
        }

        // Index 9 describes the string list_edited.
        9 -> {
            // Each ResourceFileEntry pairs a qualifier set with one strings.commonMain.cvr path
            // and two numbers. Those numbers belong to that path and differ from file to file even
            // for the same key: here Spanish has 109311 and 31, while Japanese has 139948 and 43.
            val es = ResourceFileEntry(
                LocaleSets.of("es"),
                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                109311L, 31L,
            )
            val ja = ResourceFileEntry(
                LocaleSets.of("ja"),
                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                139948L, 43L,
            )
            val ko = ResourceFileEntry(
                LocaleSets.of("ko"),
                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                106867L, 31L,
            )
            // The Hong Kong and Taiwan entries need two qualifiers, language zh plus a region. The
            // other locales use LocaleSets.of with a language tag alone. The folder name
            // values-zh-rHK matches that language-plus-region pair.
            val zhHk = ResourceFileEntry(
                SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))),
                "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                94892L, 31L,
            )
            val zhTw = ResourceFileEntry(
                SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))),
                "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                95366L, 31L,
            )
            // The plain zh entry carries only the language qualifier, which keeps it distinct from
            // the two regional entries above.
            val zh = ResourceFileEntry(
                LocaleSets.of("zh"),
                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                95297L, 31L,
            )
            // The root entry uses RootLocale and the unqualified values folder rather than a
            // language tag.
            val root = ResourceFileEntry(
                RootLocale,
                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                101089L, 27L,
            )
            // The key merges all seven entries into one set under the id string. The id must match
            // the resource name exactly, so editing it detaches the key from its entries.
            StringResourceKey(
                SetUtils.toSet(arrayOf(es, ja, ko, zhHk, zhTw, zh, root)),
                "string:list_edited",
            )
        }

        // Index 10 has the same seven-entry shape for no_following_hashtags; only the numbers and
        // the id differ. For example, Japanese carries 165804 and 177, while root carries 120485
        // and 73.
        10 -> {
            val es = ResourceFileEntry(
                LocaleSets.of("es"),
                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                130790L, 73L,
            )
            val ja = ResourceFileEntry(
                LocaleSets.of("ja"),
                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                165804L, 177L,
            )
            val ko = ResourceFileEntry(
                LocaleSets.of("ko"),
                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                128202L, 109L,
            )
            val zhHk = ResourceFileEntry(
                SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))),
                "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                114367L, 85L,
            )
            val zhTw = ResourceFileEntry(
                SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))),
                "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                114929L, 85L,
            )
            val zh = ResourceFileEntry(
                LocaleSets.of("zh"),
                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                114563L, 85L,
            )
            val root = ResourceFileEntry(
                RootLocale,
                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                120485L, 73L,
            )
            StringResourceKey(
                SetUtils.toSet(arrayOf(es, ja, ko, zhHk, zhTw, zh, root)),
                "string:no_following_hashtags",
            )
        }

        // Index 11 builds quote_approval_policy_default the same way. Its Korean entry has 151539
        // and 81, and its root entry has 141032 and 81.
        11 -> {
            val es = ResourceFileEntry(
                LocaleSets.of("es"),
                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                153439L, 105L,
            )
            val ja = ResourceFileEntry(
                LocaleSets.of("ja"),
                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                193015L, 93L,
            )
            val ko = ResourceFileEntry(
                LocaleSets.of("ko"),
                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                151539L, 81L,
            )
            val zhHk = ResourceFileEntry(
                SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))),
                "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                134136L, 77L,
            )
            val zhTw = ResourceFileEntry(
                SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))),
                "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                134690L, 77L,
            )
            val zh = ResourceFileEntry(
                LocaleSets.of("zh"),
                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                134272L, 77L,
            )
            val root = ResourceFileEntry(
                RootLocale,
                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                141032L, 81L,
            )
            // Every entry set here lists the locales in the same order as the other branches, so a
            // new locale has to be added to each branch separately.
            StringResourceKey(
                SetUtils.toSet(arrayOf(es, ja, ko, zhHk, zhTw, zh, root)),
                "string:quote_approval_policy_default",
            )
        }

        // Index 12 builds theme_body_my_tweet. Tracing one case: invoking with 12 creates seven
        // entries, including root at values/strings.commonMain.cvr with 159987 and 47, then wraps
        // them in a key with that id.
        12 -> {
            val es = ResourceFileEntry(
                LocaleSets.of("es"),
                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                173972L, 51L,
            )
            val ja = ResourceFileEntry(
                LocaleSets.of("ja"),
                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                218550L, 59L,
            )
            val ko = ResourceFileEntry(
                LocaleSets.of("ko"),
                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                172392L, 55L,
            )
            val zhHk = ResourceFileEntry(
                SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))),
                "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                151937L, 59L,
            )
            val zhTw = ResourceFileEntry(
                SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))),
                "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                152583L, 59L,
            )
            val zh = ResourceFileEntry(
                LocaleSets.of("zh"),
                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                152033L, 59L,
            )
            val root = ResourceFileEntry(
                RootLocale,
                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                159987L, 47L,
            )
            StringResourceKey(
                SetUtils.toSet(arrayOf(es, ja, ko, zhHk, zhTw, zh, root)),
                "string:theme_body_my_tweet",
            )
        }

        // Index 13 builds config_auto_pager_summary. Its numbers are much smaller than in the
        // branches above, for example 25263 and 173 for Spanish, which shows the values vary per
        // string and are not shared across keys.
        13 -> {
            val es = ResourceFileEntry(
                LocaleSets.of("es"),
                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                25263L, 173L,
            )
            val ja = ResourceFileEntry(
                LocaleSets.of("ja"),
                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                31214L, 185L,
            )
            val ko = ResourceFileEntry(
                LocaleSets.of("ko"),
                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                25859L, 141L,
            )
            val zhHk = ResourceFileEntry(
                SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))),
                "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                22327L, 105L,
            )
            val zhTw = ResourceFileEntry(
                SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))),
                "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                22379L, 105L,
            )
            val zh = ResourceFileEntry(
                LocaleSets.of("zh"),
                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                22177L, 105L,
            )
            val root = ResourceFileEntry(
                RootLocale,
                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                23635L, 117L,
            )
            StringResourceKey(
                SetUtils.toSet(arrayOf(es, ja, ko, zhHk, zhTw, zh, root)),
                "string:config_auto_pager_summary",
            )
        }

        // Index 14 follows the same pattern. Here plain zh has 48227 and 80, while both regional
        // Chinese entries have 84 as their second number, so even closely related files cannot
        // share values.
        14 -> {
            val es = ResourceFileEntry(
                LocaleSets.of("es"),
                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                55477L, 96L,
            )
            val ja = ResourceFileEntry(
                LocaleSets.of("ja"),
                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                72915L, 84L,
            )
            val ko = ResourceFileEntry(
                LocaleSets.of("ko"),
                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                54233L, 88L,
            )
            val zhHk = ResourceFileEntry(
                SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))),
                "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                47750L, 84L,
            )
            val zhTw = ResourceFileEntry(
                SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))),
                "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                48356L, 84L,
            )
            val zh = ResourceFileEntry(
                LocaleSets.of("zh"),
                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                48227L, 80L,
            )
            val root = ResourceFileEntry(
                RootLocale,
                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                51352L, 84L,
            )
            // This id contains non-ASCII characters after the ASCII prefix, and it must be kept
            // exactly as written to match.
            StringResourceKey(
                SetUtils.toSet(arrayOf(es, ja, ko, zhHk, zhTw, zh, root)),
                "string:config_set_read_after_shown_ぞーぺん",
            )
        }

        // Index 15 is the last resource branch and builds delete_for_me. Five of its seven entries
        // share 41 as the second number, while their first numbers all differ.
        15 -> {
            val es = ResourceFileEntry(
                LocaleSets.of("es"),
                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                90428L, 41L,
            )
            val ja = ResourceFileEntry(
                LocaleSets.of("ja"),
                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                116697L, 49L,
            )
            val ko = ResourceFileEntry(
                LocaleSets.of("ko"),
                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                87636L, 41L,
            )
            val zhHk = ResourceFileEntry(
                SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("HK"))),
                "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                77785L, 41L,
            )
            val zhTw = ResourceFileEntry(
                SetUtils.toSet(arrayOf<LocaleQualifier>(LanguageQualifier("zh"), RegionQualifier("TW"))),
                "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                78239L, 41L,
            )
            val zh = ResourceFileEntry(
                LocaleSets.of("zh"),
                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                78218L, 41L,
            )
            val root = ResourceFileEntry(
                RootLocale,
                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                82914L, 41L,
            )
            // As in every resource branch, the returned key is a new object built on this call.
            StringResourceKey(
                SetUtils.toSet(arrayOf(es, ja, ko, zhHk, zhTw, zh, root)),
                "string:delete_for_me",
            )
        }

        else -> {
            // Any index below 0 or above 15, such as -1 or 16, lands here. It gets a TypeToken
            // pairing String with StringSerializer rather than an error, so an out-of-range index
            // fails silently.
            TypeToken(String::class, StringSerializer)
        }
    }
}
