/*
 * Maps an integer fixed at construction to one of fourteen specific results or a fallback, and
 * produces that result when the object is invoked as a no-argument function. Kinds 0 to 3 and 13
 * delegate to calls made elsewhere. Kinds 4 to 11 each assemble an o0_2 from seven c0_2 entries
 * and a "string:" key. Kind 12 builds an f_2 for the name "kotlinx.datetime.MonthBased", and any
 * other kind returns FeedDefsPostView.a(). The class keeps no state besides the read-only kind, so
 * one instance can be invoked any number of times, in any order.
 */
package com.fennoria.android_main.presenter

import a3.ErrorLogger
import com.fennoria.domain.Stats
import com.fennoria.pf_fediverse.mky_lists.presenter.debugActionLabel
import com.fennoria.pf_fediverse.mky_timeline.presenter.noOpFooterAction
import g2.LocaleSets
import tr.a_2
import tr.e_2
import tr.f_2
import tr.k_2
import vr.b2_2
import vr.i2_2
import vr.t0_2
import vs.c0_2
import vs.o0_2
import vs.r_2
import vs.t_2
import vs.u_2
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView

/**
 * Creates one of several values, chosen by [kind], each time it is invoked.
 */
class MixedValueFactory(@JvmField val kind: Int) : () -> Any? {
    /**
     * The when is evaluated again on every call, so each branch's expression runs afresh rather
     * than being cached. Because kind is a val, a given instance always takes the same branch. A
     * kind outside 0 to 13, including a negative one, falls through to the else branch.
     */
    override fun invoke(): Any? = when (kind) {
        // Kinds 0 to 3 return whatever the called function returns, unchanged, which may be null
        // since invoke is typed Any?.
        0 -> ShowTabConfigMenuPresenter.initialValue()
        // Kind 1 returns the result of Stats.closedNoSuspend() from the domain module.
        1 -> Stats.closedNoSuspend()
        // Kind 2 returns the result of debugActionLabel(), which is imported from the lists
        // presenter package.
        2 -> debugActionLabel()
        // Kind 3 returns the result of noOpFooterAction(), which is imported from the timeline
        // presenter package.
        3 -> noOpFooterAction()
        // Kinds 4 to 11 share one shape. Each builds an o0_2 from a set of seven c0_2 entries
        // followed by a "string:" key, and the entries always come in the same order: es, ja, ko,
        // zh with HK, zh with TW, plain zh, and last an empty set that pairs with the unqualified
        // values folder. Each c0_2 takes a qualifier set, a strings file path, and two Long
        // values. Only the Long values and the key change from case to case. setOf keeps insertion
        // order, so the empty-set entry stays last.
        4 -> o0_2(
            setOf(
                c0_2(
                    LocaleSets.forLanguage("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    4691L,
                    39L
                ),
                c0_2(
                    LocaleSets.forLanguage("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    6067L,
                    35L
                ),
                c0_2(
                    LocaleSets.forLanguage("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    5027L,
                    31L
                ),
                c0_2(
                    setOf<t_2>(r_2("zh"), u_2("HK")),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    4431L,
                    31L
                ),
                c0_2(
                    setOf<t_2>(r_2("zh"), u_2("TW")),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    4427L,
                    31L
                ),
                c0_2(
                    LocaleSets.forLanguage("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    4427L,
                    31L
                ),
                c0_2(
                    emptySet(),
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    5016L,
                    27L
                )
            ),
            "string:add_tab"
        )
        // Kind 5 follows the layout of kind 4 under the key "string:menu_api_history". For
        // example, its Spanish entry passes 112416L and 40L and its default entry passes 103975L
        // and 40L. The second Long is 40L for every entry except Japanese, which gets 56L.
        5 -> o0_2(
            setOf(
                c0_2(
                    LocaleSets.forLanguage("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    112416L,
                    40L
                ),
                c0_2(
                    LocaleSets.forLanguage("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    143954L,
                    56L
                ),
                c0_2(
                    LocaleSets.forLanguage("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    109968L,
                    40L
                ),
                c0_2(
                    setOf<t_2>(r_2("zh"), u_2("HK")),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    97801L,
                    40L
                ),
                c0_2(
                    setOf<t_2>(r_2("zh"), u_2("TW")),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    98275L,
                    40L
                ),
                c0_2(
                    LocaleSets.forLanguage("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    98206L,
                    40L
                ),
                c0_2(
                    emptySet(),
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    103975L,
                    40L
                )
            ),
            "string:menu_api_history"
        )
        // Kind 6 uses the key "string:notification_achievement". Its second Long is 60L for each
        // locale except Japanese, which gets 64L.
        6 -> o0_2(
            setOf(
                c0_2(
                    LocaleSets.forLanguage("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    132311L,
                    60L
                ),
                c0_2(
                    LocaleSets.forLanguage("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    168029L,
                    64L
                ),
                c0_2(
                    LocaleSets.forLanguage("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    129851L,
                    60L
                ),
                c0_2(
                    setOf<t_2>(r_2("zh"), u_2("HK")),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    115776L,
                    60L
                ),
                c0_2(
                    setOf<t_2>(r_2("zh"), u_2("TW")),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    116350L,
                    60L
                ),
                c0_2(
                    LocaleSets.forLanguage("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    115960L,
                    60L
                ),
                c0_2(
                    emptySet(),
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    121834L,
                    60L
                )
            ),
            "string:notification_achievement"
        )
        // Kind 7 uses the key "string:reload_fediverse_screen_name_list_confirm_message". Its
        // second Long varies more widely than in the other cases, from 125L for the default entry
        // up to 361L for Japanese.
        7 -> o0_2(
            setOf(
                c0_2(
                    LocaleSets.forLanguage("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    154441L,
                    153L
                ),
                c0_2(
                    LocaleSets.forLanguage("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    194149L,
                    361L
                ),
                c0_2(
                    LocaleSets.forLanguage("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    152497L,
                    165L
                ),
                c0_2(
                    setOf<t_2>(r_2("zh"), u_2("HK")),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    135102L,
                    129L
                ),
                c0_2(
                    setOf<t_2>(r_2("zh"), u_2("TW")),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    135656L,
                    133L
                ),
                c0_2(
                    LocaleSets.forLanguage("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    135238L,
                    129L
                ),
                c0_2(
                    emptySet(),
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    142046L,
                    125L
                )
            ),
            "string:reload_fediverse_screen_name_list_confirm_message"
        )
        // Kind 8 uses the key "string:theme_preview_post_reply_to_me". The three Chinese entries
        // share a second Long of 82L but pass different first values: 153566L, 154212L and
        // 153662L.
        8 -> o0_2(
            setOf(
                c0_2(
                    LocaleSets.forLanguage("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    175769L,
                    98L
                ),
                c0_2(
                    LocaleSets.forLanguage("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    220715L,
                    86L
                ),
                c0_2(
                    LocaleSets.forLanguage("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    174245L,
                    94L
                ),
                c0_2(
                    setOf<t_2>(r_2("zh"), u_2("HK")),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    153566L,
                    82L
                ),
                c0_2(
                    setOf<t_2>(r_2("zh"), u_2("TW")),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    154212L,
                    82L
                ),
                c0_2(
                    LocaleSets.forLanguage("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    153662L,
                    82L
                ),
                c0_2(
                    emptySet(),
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    161692L,
                    78L
                )
            ),
            "string:theme_preview_post_reply_to_me"
        )
        // Kind 9 uses the key "string:config_color_label_select_from_other". Its second Long is
        // 84L for Spanish and Japanese and 80L for every other entry.
        9 -> o0_2(
            setOf(
                c0_2(
                    LocaleSets.forLanguage("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    29086L,
                    84L
                ),
                c0_2(
                    LocaleSets.forLanguage("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    35853L,
                    84L
                ),
                c0_2(
                    LocaleSets.forLanguage("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    29454L,
                    80L
                ),
                c0_2(
                    setOf<t_2>(r_2("zh"), u_2("HK")),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    25598L,
                    80L
                ),
                c0_2(
                    setOf<t_2>(r_2("zh"), u_2("TW")),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    25650L,
                    80L
                ),
                c0_2(
                    LocaleSets.forLanguage("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    25448L,
                    80L
                ),
                c0_2(
                    emptySet(),
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    26962L,
                    80L
                )
            ),
            "string:config_color_label_select_from_other"
        )
        // Kind 10 uses the key "string:config_show_quote_count". Its default entry passes 55L,
        // while every language-qualified entry except Spanish (79L) passes 67L.
        10 -> o0_2(
            setOf(
                c0_2(
                    LocaleSets.forLanguage("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    60276L,
                    79L
                ),
                c0_2(
                    LocaleSets.forLanguage("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    79798L,
                    67L
                ),
                c0_2(
                    LocaleSets.forLanguage("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    58572L,
                    67L
                ),
                c0_2(
                    setOf<t_2>(r_2("zh"), u_2("HK")),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    51997L,
                    67L
                ),
                c0_2(
                    setOf<t_2>(r_2("zh"), u_2("TW")),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    52603L,
                    67L
                ),
                c0_2(
                    LocaleSets.forLanguage("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    52446L,
                    67L
                ),
                c0_2(
                    emptySet(),
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    55599L,
                    55L
                )
            ),
            "string:config_show_quote_count"
        )
        // Kind 11 uses the key "string:drafts_and_post_history". Unlike in kind 4, where zh-rTW
        // and plain zh pass the same pair of numbers, here all seven entries pass a distinct first
        // value.
        11 -> o0_2(
            setOf(
                c0_2(
                    LocaleSets.forLanguage("es"),
                    "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                    92042L,
                    83L
                ),
                c0_2(
                    LocaleSets.forLanguage("ja"),
                    "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                    118703L,
                    63L
                ),
                c0_2(
                    LocaleSets.forLanguage("ko"),
                    "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                    89262L,
                    79L
                ),
                c0_2(
                    setOf<t_2>(r_2("zh"), u_2("HK")),
                    "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                    79187L,
                    59L
                ),
                c0_2(
                    setOf<t_2>(r_2("zh"), u_2("TW")),
                    "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                    79645L,
                    59L
                ),
                c0_2(
                    LocaleSets.forLanguage("zh"),
                    "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                    79620L,
                    59L
                ),
                c0_2(
                    emptySet(),
                    "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                    84416L,
                    63L
                )
            ),
            "string:drafts_and_post_history"
        )
        // Kind 12 yields either an f_2 or null, so callers that take this branch must handle a
        // null result.
        12 -> {
            // Class descriptor with a single "months" element; a blank name is rejected.
            val typeParameters = arrayOf<e_2>()
            // descriptor is declared without a value so that each branch of the if assigns it
            // exactly once. Kotlin's definite-assignment check then guarantees it is set before it
            // is returned.
            val descriptor: f_2?
            if (!"kotlinx.datetime.MonthBased".isBlank()) {
                // The same literal name is passed to a_2 here and to f_2 below. Changing one
                // without the other would give the builder and the descriptor different names.
                val builder = a_2("kotlinx.datetime.MonthBased")
                // The element is added before the count is read on the next line, so the count
                // includes it.
                builder.a("months", t0_2.b)
                // The count is taken from builder.c after the add call. Moving this line above
                // that call would pass f_2 a different number than the builder actually holds.
                val elementsCount = builder.c.size
                // f_2 receives the name, the constant k_2.a_2.a, the element count, the builder
                // itself and typeParameters.toList(). That list is always empty, because
                // typeParameters is created as a zero-length array.
                descriptor = f_2(
                    "kotlinx.datetime.MonthBased",
                    k_2.a_2.a,
                    elementsCount,
                    typeParameters.toList(),
                    builder
                )
            } else {
                // When the name is blank, the message goes to ErrorLogger.reportError and the
                // branch sets descriptor to null instead of throwing, so invoke still returns
                // normally.
                ErrorLogger.reportError("Blank serial names are prohibited")
                descriptor = null
            }
            // The block's last expression is its value, so the f_2 or null assigned above becomes
            // the result of invoke for kind 12.
            descriptor
        }
        // Kind 13 passes the KClass of String and the constant i2_2.a to b2_2 and returns the
        // result. Any kind not matched above, such as 14 or -1, reaches the else line below and
        // returns FeedDefsPostView.a() from the kbsky library.
        13 -> b2_2(String::class, i2_2.a)
        else -> FeedDefsPostView.a()
    }
}
