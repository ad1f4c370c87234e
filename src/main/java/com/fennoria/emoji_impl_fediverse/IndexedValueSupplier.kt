/*
 * Implements a zero-argument function object whose result depends on the integer stored at
 * construction: each invoke call dispatches on caseIndex to one of twelve numbered branches or to
 * a fallback. Indices 0, 1, 2, 10 and 11 forward to a single call on another class and return its
 * result unchanged. Indices 3 through 9 each build a value from a seven-entry list plus a
 * "string:" key, where every entry pairs a locale qualifier with one of the per-locale
 * strings.commonMain.cvr paths and two Long literals. Any other index reads q_2.b.value and casts
 * it. The class keeps no state besides the immutable caseIndex, and nothing is cached, so every
 * invoke repeats the chosen call or construction.
 */
package com.fennoria.emoji_impl_fediverse

import com.fennoria.periodic_job_impl.PeriodicUpdateWorker
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2
import g2.l_2
import vr.b2_2
import vr.i2_2
import vs.c0_2
import vs.o0_2
import vs.q_2
import vs.r_2
import vs.t_2
import vs.u_2
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetQuotesResponse

/**
 * Several lambda bodies merged into one class; [caseIndex] selects which one runs.
 */
class IndexedValueSupplier(@JvmField val caseIndex: Int) : () -> Any {

    /**
     * The branches match constants, so their written order (0, 10, 11, 1, ...) does not change the
     * result; each value from 0 to 11 hits exactly one branch. Any other index, including
     * negatives and 12 or more, reaches the else branch. There, the Kotlin cast throws if
     * q_2.b.value is null or is not an m2.d_2. For example, IndexedValueSupplier(7)() returns the
     * value keyed "string:there_is_a_new_version_of_this_tweet", while IndexedValueSupplier(12)()
     * takes the fallback.
     */
    override fun invoke(): Any = when (caseIndex) {
        // Index 0 returns whatever logLoadStart yields, typed as Any. The call runs again on every
        // invoke rather than being remembered.
        0 -> MisskeyEmojiImageSizeRepositoryImpl.logLoadStart()
        // Index 10 passes the KClass of String together with i2_2.a. The result is produced fresh
        // on each invoke, so callers comparing by identity get a different object each time unless
        // b2_2 itself returns a shared one.
        10 -> b2_2(String::class, i2_2.a)
        // Index 11 delegates to the a function reached through FeedGetQuotesResponse from the
        // kbsky library and returns its result as is.
        11 -> FeedGetQuotesResponse.a()
        // Index 1 returns the result of getReplyTabUpdaterDoneMessage from PeriodicUpdateWorker,
        // evaluated anew on each invoke.
        1 -> PeriodicUpdateWorker.getReplyTabUpdaterDoneMessage()
        // Index 2 returns the result of describeReloadStatusListStart from MkyTimelineFragment2,
        // evaluated anew on each invoke.
        2 -> MkyTimelineFragment2.describeReloadStatusListStart()
        // The list has seven entries in a fixed order: es, ja, ko, zh-HK, zh-TW, zh, then the
        // unqualified values folder. Single-language entries build their qualifier with l_2.a,
        // while zh-HK and zh-TW combine r_2 for the language with u_2 for the region. The last
        // entry uses wp.u_2.a with the folder that has no suffix. The Long pairs are plain
        // literals that nothing here reads from the .cvr files, so editing those files leaves
        // these numbers as they are.
        3 -> o0_2(
            wp.l_2.N(
                arrayOf<c0_2>(
                    c0_2(
                        l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        5484L,
                        116L,
                    ),
                    c0_2(
                        l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        7061L,
                        128L,
                    ),
                    c0_2(
                        l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        5832L,
                        116L,
                    ),
                    c0_2(
                        wp.l_2.N(arrayOf<t_2>(r_2("zh"), u_2("HK"))),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        5208L,
                        116L,
                    ),
                    c0_2(
                        wp.l_2.N(arrayOf<t_2>(r_2("zh"), u_2("TW"))),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        5204L,
                        116L,
                    ),
                    c0_2(
                        l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        5204L,
                        116L,
                    ),
                    c0_2(
                        wp.u_2.a,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        5818L,
                        116L,
                    ),
                )
            ),
            "string:already_deleted_and_edit",
        )

        // This branch has the same seven locales in the same order as branch 3; only the key
        // "string:menu_cancel_image_only" and the Long literals change. A locale added or removed
        // here should be matched in branches 3 to 9 to keep them alike.
        4 -> o0_2(
            wp.l_2.N(
                arrayOf<c0_2>(
                    c0_2(
                        l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        112920L,
                        62L,
                    ),
                    c0_2(
                        l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        144546L,
                        66L,
                    ),
                    c0_2(
                        l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        110464L,
                        74L,
                    ),
                    c0_2(
                        wp.l_2.N(arrayOf<t_2>(r_2("zh"), u_2("HK"))),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        98285L,
                        50L,
                    ),
                    c0_2(
                        wp.l_2.N(arrayOf<t_2>(r_2("zh"), u_2("TW"))),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        98759L,
                        50L,
                    ),
                    c0_2(
                        l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        98690L,
                        50L,
                    ),
                    c0_2(
                        wp.u_2.a,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        104451L,
                        54L,
                    ),
                )
            ),
            "string:menu_cancel_image_only",
        )

        // This branch follows the same layout for the key "string:notification_new_dm_text". Each
        // path still points at the strings.commonMain.cvr file for its locale, and only the
        // numeric pair differs from the other branches.
        5 -> o0_2(
            wp.l_2.N(
                arrayOf<c0_2>(
                    c0_2(
                        l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        133233L,
                        64L,
                    ),
                    c0_2(
                        l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        169283L,
                        96L,
                    ),
                    c0_2(
                        l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        130829L,
                        68L,
                    ),
                    c0_2(
                        wp.l_2.N(arrayOf<t_2>(r_2("zh"), u_2("HK"))),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        116666L,
                        48L,
                    ),
                    c0_2(
                        wp.l_2.N(arrayOf<t_2>(r_2("zh"), u_2("TW"))),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        117240L,
                        48L,
                    ),
                    c0_2(
                        l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        116846L,
                        48L,
                    ),
                    c0_2(
                        wp.u_2.a,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        122744L,
                        60L,
                    ),
                )
            ),
            "string:notification_new_dm_text",
        )

        // This branch builds the value for "string:report_as_spam_confirm_message_tweet". The
        // seven entries are listed in the same locale order as the other branches, so a wrong
        // literal pair shows up only by comparing entries, since no check is made here.
        6 -> o0_2(
            wp.l_2.N(
                arrayOf<c0_2>(
                    c0_2(
                        l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        157008L,
                        108L,
                    ),
                    c0_2(
                        l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        197976L,
                        140L,
                    ),
                    c0_2(
                        l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        155488L,
                        116L,
                    ),
                    c0_2(
                        wp.l_2.N(arrayOf<t_2>(r_2("zh"), u_2("HK"))),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        137497L,
                        104L,
                    ),
                    c0_2(
                        wp.l_2.N(arrayOf<t_2>(r_2("zh"), u_2("TW"))),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        138063L,
                        104L,
                    ),
                    c0_2(
                        l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        137609L,
                        104L,
                    ),
                    c0_2(
                        wp.u_2.a,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        144433L,
                        108L,
                    ),
                )
            ),
            "string:report_as_spam_confirm_message_tweet",
        )

        // This branch builds the value for "string:there_is_a_new_version_of_this_tweet" with the
        // same seven qualifiers and paths. Only the Long literals are specific to this key.
        7 -> o0_2(
            wp.l_2.N(
                arrayOf<c0_2>(
                    c0_2(
                        l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        176851L,
                        96L,
                    ),
                    c0_2(
                        l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        221937L,
                        128L,
                    ),
                    c0_2(
                        l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        175303L,
                        100L,
                    ),
                    c0_2(
                        wp.l_2.N(arrayOf<t_2>(r_2("zh"), u_2("HK"))),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        154528L,
                        88L,
                    ),
                    c0_2(
                        wp.l_2.N(arrayOf<t_2>(r_2("zh"), u_2("TW"))),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        155174L,
                        88L,
                    ),
                    c0_2(
                        l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        154624L,
                        88L,
                    ),
                    c0_2(
                        wp.u_2.a,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        162654L,
                        96L,
                    ),
                )
            ),
            "string:there_is_a_new_version_of_this_tweet",
        )

        // This branch builds the value for
        // "string:config_custom_emoji_picker_deck_edit_mode_short". Here the second literal is 63
        // for es, ko and all three zh entries, 75 for ja and 67 for the unqualified folder.
        8 -> o0_2(
            wp.l_2.N(
                arrayOf<c0_2>(
                    c0_2(
                        l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        30169L,
                        63L,
                    ),
                    c0_2(
                        l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        37216L,
                        75L,
                    ),
                    c0_2(
                        l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        30517L,
                        63L,
                    ),
                    c0_2(
                        wp.l_2.N(arrayOf<t_2>(r_2("zh"), u_2("HK"))),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        26589L,
                        63L,
                    ),
                    c0_2(
                        wp.l_2.N(arrayOf<t_2>(r_2("zh"), u_2("TW"))),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        26641L,
                        63L,
                    ),
                    c0_2(
                        l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        26439L,
                        63L,
                    ),
                    c0_2(
                        wp.u_2.a,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        28009L,
                        67L,
                    ),
                )
            ),
            "string:config_custom_emoji_picker_deck_edit_mode_short",
        )

        // This branch builds the value for "string:config_show_reply_user_thumbnail" and is the
        // last numbered branch. Index 10 and index 11 appear earlier in the when, so any index
        // above 11 goes to the cast fallback that follows.
        9 -> o0_2(
            wp.l_2.N(
                arrayOf<c0_2>(
                    c0_2(
                        l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        61466L,
                        84L,
                    ),
                    c0_2(
                        l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        81296L,
                        88L,
                    ),
                    c0_2(
                        l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        59614L,
                        72L,
                    ),
                    c0_2(
                        wp.l_2.N(arrayOf<t_2>(r_2("zh"), u_2("HK"))),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        52939L,
                        68L,
                    ),
                    c0_2(
                        wp.l_2.N(arrayOf<t_2>(r_2("zh"), u_2("TW"))),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        53545L,
                        64L,
                    ),
                    c0_2(
                        l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        53408L,
                        68L,
                    ),
                    c0_2(
                        wp.u_2.a,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        56625L,
                        64L,
                    ),
                )
            ),
            "string:config_show_reply_user_thumbnail",
        )

        else -> q_2.b.value as m2.d_2
    }
}
