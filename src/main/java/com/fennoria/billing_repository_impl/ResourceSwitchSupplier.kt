/*
 * Maps an integer selector to one fixed value each time it is invoked, so one class can stand in
 * for many distinct no-argument callbacks of type a_2. Selectors 0 to 5 forward to helper
 * functions on other classes and return their result. Selector 6 builds a b2_2 from a class
 * reference. Selectors 7 to 13 each build an o0_2 that lists seven localized
 * strings.commonMain.cvr files under one string key, and selector 14 builds a g_2 for one
 * drawable. Any other selector falls through to MfmTokenParser.lazyInitializer(). The selector is
 * fixed at construction, and selectors 6 to 14 construct a fresh object on every call, with
 * nothing cached between calls.
 */
package com.fennoria.billing_repository_impl

import com.google.android.gms.internal.ads.ga0
import com.fennoria.pf_bsky.timeline.presenter.BsListMemberPresenter
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowMstEmojiReactionDirectActionConfirmDialogPresenter
import com.fennoria.profile_edit_mky.MkyProfileEditViewModel
import com.fennoria.publish_bsky.compose.emptyUnitCallback
import jp.quasatro.mfm_kt.token_parser.MfmTokenParser
import kq.a_2
import vr.b2_2
import vs.c0_2
import vs.g_2
import vs.o0_2
import vs.r_2
import vs.t_2
import vs.u_2

// Shared no-argument callback body; [selector] picks the value to build.
class ResourceSwitchSupplier(val selector: Int) : a_2 {
    /**
     * The when has no range guard. Because selector is a val read on every call, a given instance
     * always takes the same branch. The return type is Any, so callers must cast the result to the
     * type they expect for their selector, and the compiler cannot check that pairing. Values
     * outside 0 to 14, including negatives, do not throw here; they reach the final else and
     * return MfmTokenParser.lazyInitializer().
     */
    override fun invoke(): Any = when (selector) {
        // Selectors 0 to 5 only forward: each calls a helper that takes no arguments and returns
        // its result unchanged, so the runtime type of the value depends entirely on that helper.
        0 -> `BillingDelegateImpl$prepareBillingClient$2`.onBillingServiceDisconnectedLogMessage()
        1 -> BsListMemberPresenter.emptyLogMessage()
        2 -> MkyTimelineViewModel.logMessage()
        // Selector 3 returns whatever unit() yields, since every branch must produce a value for
        // invoke's Any return type.
        3 -> ShowMstEmojiReactionDirectActionConfirmDialogPresenter.unit()
        4 -> MkyProfileEditViewModel.focusedFieldIndexState()
        // Selector 5 is the only branch among 0 to 5 that calls a top-level function instead of a
        // member reached through a class name.
        5 -> emptyUnitCallback()
        // Selector 6 passes the class reference fw.k_2::class together with the value
        // fw.k_2.a_2.a, nested in that same class, and builds a new b2_2 on every call.
        6 -> b2_2(fw.k_2::class, fw.k_2.a_2.a)
        // Selectors 7 to 13 share one shape. o0_2 receives a list built by wp.l_2.N from seven
        // c0_2 entries, plus a key string prefixed with string:. Every branch lists the same files
        // in the same order: es, ja, ko, zh with region HK, zh with region TW, plain zh, and last
        // the unsuffixed values folder tagged with wp.u_2.a. Single-language entries use
        // g2.l_2.a(code), and the regional ones combine r_2 for the language with u_2 for the
        // region. Between branches only the two Long literals and the key change. For example,
        // selector 7 uses 98514 and 66 for es but 126615 and 94 for ja.
        7 -> o0_2(
            wp.l_2.N(
                arrayOf(
                    c0_2(
                        g2.l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        98514L,
                        66L
                    ),
                    c0_2(
                        g2.l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        126615L,
                        94L
                    ),
                    c0_2(
                        g2.l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        95894L,
                        66L
                    ),
                    c0_2(
                        wp.l_2.N(
                            arrayOf<t_2>(
                                r_2("zh"),
                                u_2("HK")
                            )
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        85063L,
                        66L
                    ),
                    c0_2(
                        wp.l_2.N(
                            arrayOf<t_2>(
                                r_2("zh"),
                                u_2("TW")
                            )
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        85525L,
                        66L
                    ),
                    c0_2(
                        g2.l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        85480L,
                        66L
                    ),
                    c0_2(
                        wp.u_2.a,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        90312L,
                        66L
                    )
                )
            ),
            "string:event_log_message_publish_success_mastodon"
        )
        // Selector 8, key menu_show_emoji_reactions. The second number is 53 for six of the seven
        // files and 85 for the ja file. The first number differs per file, ranging from 105838 for
        // zh-rHK up to 154131 for ja. Both are literals written here, and nothing in this class
        // reads or checks the .cvr files they sit beside.
        8 -> o0_2(
            wp.l_2.N(
                arrayOf(
                    c0_2(
                        g2.l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        121217L,
                        53L
                    ),
                    c0_2(
                        g2.l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        154131L,
                        85L
                    ),
                    c0_2(
                        g2.l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        118749L,
                        53L
                    ),
                    c0_2(
                        wp.l_2.N(
                            arrayOf<t_2>(
                                r_2("zh"),
                                u_2("HK")
                            )
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        105838L,
                        53L
                    ),
                    c0_2(
                        wp.l_2.N(
                            arrayOf<t_2>(
                                r_2("zh"),
                                u_2("TW")
                            )
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        106340L,
                        53L
                    ),
                    c0_2(
                        g2.l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        106070L,
                        53L
                    ),
                    c0_2(
                        wp.u_2.a,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        111980L,
                        53L
                    )
                )
            ),
            "string:menu_show_emoji_reactions"
        )
        // Selector 9, key profile_notes. The second number is 29 for every file except ja, which
        // uses 33; the first numbers range from 124693 for zh-rHK to 180066 for ja.
        9 -> o0_2(
            wp.l_2.N(
                arrayOf(
                    c0_2(
                        g2.l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        141924L,
                        29L
                    ),
                    c0_2(
                        g2.l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        180066L,
                        33L
                    ),
                    c0_2(
                        g2.l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        139676L,
                        29L
                    ),
                    c0_2(
                        wp.l_2.N(
                            arrayOf<t_2>(
                                r_2("zh"),
                                u_2("HK")
                            )
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        124693L,
                        29L
                    ),
                    c0_2(
                        wp.l_2.N(
                            arrayOf<t_2>(
                                r_2("zh"),
                                u_2("TW")
                            )
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        125291L,
                        29L
                    ),
                    c0_2(
                        g2.l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        124877L,
                        29L
                    ),
                    c0_2(
                        wp.u_2.a,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        130871L,
                        29L
                    )
                )
            ),
            "string:profile_notes"
        )
        // Selector 10, key bottom_toolbar_auto_hide_summary, has the smallest first numbers of any
        // branch, roughly ten to fourteen thousand. The zh-rHK and plain zh entries carry the
        // identical pair 10256 and 116, while zh-rTW has 10272 and 116, so a pair need not be
        // unique across files.
        10 -> o0_2(
            wp.l_2.N(
                arrayOf(
                    c0_2(
                        g2.l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        11348L,
                        168L
                    ),
                    c0_2(
                        g2.l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        13971L,
                        276L
                    ),
                    c0_2(
                        g2.l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        11660L,
                        160L
                    ),
                    c0_2(
                        wp.l_2.N(
                            arrayOf<t_2>(
                                r_2("zh"),
                                u_2("HK")
                            )
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        10256L,
                        116L
                    ),
                    c0_2(
                        wp.l_2.N(
                            arrayOf<t_2>(
                                r_2("zh"),
                                u_2("TW")
                            )
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        10272L,
                        116L
                    ),
                    c0_2(
                        g2.l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        10256L,
                        116L
                    ),
                    c0_2(
                        wp.u_2.a,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        11240L,
                        120L
                    )
                )
            ),
            "string:bottom_toolbar_auto_hide_summary"
        )
        // Selector 11, key visibility_mky_followers, has the largest first numbers, with ja at
        // 235814. Every file except ja uses 44 as the second number, and ja uses 96.
        11 -> o0_2(
            wp.l_2.N(
                arrayOf(
                    c0_2(
                        g2.l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        188381L,
                        44L
                    ),
                    c0_2(
                        g2.l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        235814L,
                        96L
                    ),
                    c0_2(
                        g2.l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        186965L,
                        44L
                    ),
                    c0_2(
                        wp.l_2.N(
                            arrayOf<t_2>(
                                r_2("zh"),
                                u_2("HK")
                            )
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        164758L,
                        44L
                    ),
                    c0_2(
                        wp.l_2.N(
                            arrayOf<t_2>(
                                r_2("zh"),
                                u_2("TW")
                            )
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        165513L,
                        44L
                    ),
                    c0_2(
                        g2.l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        164939L,
                        44L
                    ),
                    c0_2(
                        wp.u_2.a,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        173668L,
                        44L
                    )
                )
            ),
            "string:visibility_mky_followers"
        )
        // Selector 12, key config_mute_to_messages. The second number varies more here: 55 for es,
        // 79 for ja, 59 for ko, and 51 for the three zh files and the default file.
        12 -> o0_2(
            wp.l_2.N(
                arrayOf(
                    c0_2(
                        g2.l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        41053L,
                        55L
                    ),
                    c0_2(
                        g2.l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        54175L,
                        79L
                    ),
                    c0_2(
                        g2.l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        40929L,
                        59L
                    ),
                    c0_2(
                        wp.l_2.N(
                            arrayOf<t_2>(
                                r_2("zh"),
                                u_2("HK")
                            )
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        36037L,
                        51L
                    ),
                    c0_2(
                        wp.l_2.N(
                            arrayOf<t_2>(
                                r_2("zh"),
                                u_2("TW")
                            )
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        36121L,
                        51L
                    ),
                    c0_2(
                        g2.l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        35883L,
                        51L
                    ),
                    c0_2(
                        wp.u_2.a,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        38732L,
                        51L
                    )
                )
            ),
            "string:config_mute_to_messages"
        )
        // Selector 13, key config_use_rounded_thumbnail_summary. The three zh files share 108 as
        // the second number, es, ko and the default file share 96, and ja has 136.
        13 -> o0_2(
            wp.l_2.N(
                arrayOf(
                    c0_2(
                        g2.l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        75910L,
                        96L
                    ),
                    c0_2(
                        g2.l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        99320L,
                        136L
                    ),
                    c0_2(
                        g2.l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        73234L,
                        96L
                    ),
                    c0_2(
                        wp.l_2.N(
                            arrayOf<t_2>(
                                r_2("zh"),
                                u_2("HK")
                            )
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        65283L,
                        108L
                    ),
                    c0_2(
                        wp.l_2.N(
                            arrayOf<t_2>(
                                r_2("zh"),
                                u_2("TW")
                            )
                        ),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        65677L,
                        108L
                    ),
                    c0_2(
                        g2.l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        65720L,
                        108L
                    ),
                    c0_2(
                        wp.u_2.a,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        69437L,
                        96L
                    )
                )
            ),
            "string:config_use_rounded_thumbnail_summary"
        )
        // Selector 14 differs from 7 to 13 in four ways. It builds a g_2 rather than an o0_2, and
        // it wraps a single c0_2 through ga0.f instead of a list from wp.l_2.N. It points at an
        // xml drawable under the shared.domain generated resources folder instead of the
        // public_resources strings, and it passes -1 for both Long values instead of positive
        // numbers. The only qualifier is the default wp.u_2.a, with no per-language variants.
        14 -> g_2(
            ga0.f(
                c0_2(
                    wp.u_2.a,
                    "composeResources/fennoria.shared.domain.generated.resources/drawable/" +
                        "baseline_chevron_right_24.xml",
                    -1L,
                    -1L
                )
            ),
            "drawable:baseline_chevron_right_24"
        )
        else -> MfmTokenParser.lazyInitializer()
    }
}
