/*
 * Returns one value chosen by an integer selector fixed at construction, and recomputes it on each
 * invoke call made through the kq.a_2 interface. Selectors 0 to 3 forward to no-argument calls on
 * app classes, and 4 builds a b2_2 from h_2's class. Selectors 5 to 11 each build an o0_2 from
 * seven per-folder string-file entries plus a string: key, and 12 builds a g_2 for one drawable.
 * Selector 13 wraps a provider taken from a list that may hold at most one element, and any other
 * selector falls back to zb.f_2.a.value. The only state is selector, so one instance can be
 * invoked any number of times, and selectors 4 to 12 construct new objects on every call.
 */
package com.fennoria.db_impl

import com.fennoria.pf_fediverse.mky_clips.MkyClipsFragment
import com.fennoria.pf_fediverse.mky_profile.MkyProfileUserDebugMenuPresenter
import com.fennoria.ui_core.util.NotificationPermissionUtil
import fw.h_2
import g2.l_2
import mn.b_2
import vr.b2_2
import vs.c0_2
import vs.g_2
import vs.o0_2
import vs.r_2
import vs.t_2

/**
 * selector is public as a JVM field and is never range-checked here. A value outside 0 to 13 is
 * accepted at construction and only takes effect when invoke reaches the fallback branch.
 */
class LazyDispatchSupplier(@JvmField val selector: Int) : kq.a_2 {
    /**
     * The result is typed Any?, so each caller must cast it to the type its selector produces.
     * Handing over the wrong selector yields an object of another type rather than an error at
     * this point.
     */
    override fun invoke(): Any? {
        // Branches are matched in order. The final else covers every unlisted value, negatives
        // included, and casts zb.f_2.a.value to the nullable zb.a_2, so null passes through but a
        // non-null value of another type throws ClassCastException.
        return when (this.selector) {
            // Case 0 returns exactly what EventLogDataStoreImpl.getMainDatabase returns; whether
            // that object is shared or new is decided there, not here.
            0 -> EventLogDataStoreImpl.getMainDatabase()
            // Case 1 forwards to MkyClipsFragment.defaultInstance with no arguments and no
            // caching.
            1 -> MkyClipsFragment.defaultInstance()
            // Case 2 forwards to MkyProfileUserDebugMenuPresenter.noOp in the same way.
            2 -> MkyProfileUserDebugMenuPresenter.noOp()
            // Case 3 forwards to NotificationPermissionUtil.defaultState in the same way.
            3 -> NotificationPermissionUtil.defaultState()
            // Case 4 builds a new b2_2 from the KClass of h_2 and the value h_2.a_2.a on every
            // call.
            4 -> b2_2(
                h_2::class,
                h_2.a_2.a
            )
            // Cases 5 to 11 share one shape: an o0_2 built from a list of seven c0_2 entries plus
            // a key naming the string with a string: prefix. There is one entry per resources
            // folder: es, ja, ko, zh-rHK, zh-rTW, zh and the unqualified values folder. Each
            // entry's two Long values belong to that key and that folder alone, so a new key
            // cannot reuse a neighbour's; the es entry holds 93029 and 60 here but 122223 and 62
            // in case 6.
            5 -> {
                // Qualifiers are built three ways: l_2.a with one language code for es, ja, ko and
                // zh, a two-element t_2 list of r_2 with a language and vs.u_2 with a region for
                // the HK and TW folders, and wp.u_2.a for the unqualified folder. The list places
                // the region-specific zh entries ahead of plain zh and the unqualified file last,
                // and each path's folder suffix matches the qualifier beside it.
                o0_2(
                    wp.l_2.N(
                        arrayOf(
                            c0_2(
                                l_2.a("es"),
                                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                93029L,
                                60L
                            ),
                            c0_2(
                                l_2.a("ja"),
                                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                119778L,
                                60L
                            ),
                            c0_2(
                                l_2.a("ko"),
                                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                90233L,
                                60L
                            ),
                            c0_2(
                                wp.l_2.N(
                                    arrayOf<t_2>(
                                        r_2("zh"),
                                        vs.u_2("HK")
                                    )
                                ),
                                "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                80118L,
                                60L
                            ),
                            c0_2(
                                wp.l_2.N(
                                    arrayOf<t_2>(
                                        r_2("zh"),
                                        vs.u_2("TW")
                                    )
                                ),
                                "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                80576L,
                                60L
                            ),
                            c0_2(
                                l_2.a("zh"),
                                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                80551L,
                                60L
                            ),
                            c0_2(
                                wp.u_2.a,
                                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                85359L,
                                60L,
                            )
                        )
                    ),
                    "string:emoji_category_travel_and_places"
                )
            }
            // Case 6 keeps the same seven paths as case 5; only the numbers and the key change.
            6 -> {
                // In case 5 every second value is 60, but here the second values differ by folder,
                // from 54 for ko to 74 for ja, so no single figure can be copied across the seven
                // entries.
                o0_2(
                    wp.l_2.N(
                        arrayOf(
                            c0_2(
                                l_2.a("es"),
                                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                122223L,
                                62L
                            ),
                            c0_2(
                                l_2.a("ja"),
                                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                155261L,
                                74L
                            ),
                            c0_2(
                                l_2.a("ko"),
                                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                119755L,
                                54L
                            ),
                            c0_2(
                                wp.l_2.N(
                                    arrayOf<t_2>(
                                        r_2("zh"),
                                        vs.u_2("HK")
                                    )
                                ),
                                "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                106716L,
                                58L
                            ),
                            c0_2(
                                wp.l_2.N(
                                    arrayOf<t_2>(
                                        r_2("zh"),
                                        vs.u_2("TW")
                                    )
                                ),
                                "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                107226L,
                                62L
                            ),
                            c0_2(
                                l_2.a("zh"),
                                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                106948L,
                                58L
                            ),
                            c0_2(
                                wp.u_2.a,
                                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                112842L,
                                58L,
                            )
                        )
                    ),
                    "string:menu_show_list_subscribers"
                )
            }
            // Case 7 repeats the seven-folder shape for the publish_body_label key.
            7 -> {
                // Its second values are 54 for es, 58 for ja and 78 for ko, while the three zh
                // folders and the unqualified folder all hold 50.
                o0_2(
                    wp.l_2.N(
                        arrayOf(
                            c0_2(
                                l_2.a("es"),
                                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                142742L,
                                54L
                            ),
                            c0_2(
                                l_2.a("ja"),
                                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                180932L,
                                58L
                            ),
                            c0_2(
                                l_2.a("ko"),
                                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                140474L,
                                78L
                            ),
                            c0_2(
                                wp.l_2.N(
                                    arrayOf<t_2>(
                                        r_2("zh"),
                                        vs.u_2("HK")
                                    )
                                ),
                                "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                125379L,
                                50L
                            ),
                            c0_2(
                                wp.l_2.N(
                                    arrayOf<t_2>(
                                        r_2("zh"),
                                        vs.u_2("TW")
                                    )
                                ),
                                "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                125977L,
                                50L
                            ),
                            c0_2(
                                l_2.a("zh"),
                                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                125563L,
                                50L
                            ),
                            c0_2(
                                wp.u_2.a,
                                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                131625L,
                                50L,
                            )
                        )
                    ),
                    "string:publish_body_label"
                )
            }
            // Case 8's second values run from 89 in the three zh folders up to 145 for ja, with
            // 109 for both es and ko and 101 for the unqualified folder.
            8 -> {
                // Its first values are the smallest among cases 5 to 11; for example, zh-rHK holds
                // 16488 here against 31849 for the same folder in case 10.
                o0_2(
                    wp.l_2.N(
                        arrayOf(
                            c0_2(
                                l_2.a("es"),
                                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                18584L,
                                109L
                            ),
                            c0_2(
                                l_2.a("ja"),
                                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                23099L,
                                145L
                            ),
                            c0_2(
                                l_2.a("ko"),
                                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                19232L,
                                109L
                            ),
                            c0_2(
                                wp.l_2.N(
                                    arrayOf<t_2>(
                                        r_2("zh"),
                                        vs.u_2("HK")
                                    )
                                ),
                                "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                16488L,
                                89L
                            ),
                            c0_2(
                                wp.l_2.N(
                                    arrayOf<t_2>(
                                        r_2("zh"),
                                        vs.u_2("TW")
                                    )
                                ),
                                "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                16540L,
                                89L
                            ),
                            c0_2(
                                l_2.a("zh"),
                                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                16500L,
                                89L
                            ),
                            c0_2(
                                wp.u_2.a,
                                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                17644L,
                                101L,
                            )
                        )
                    ),
                    "string:cannot_view_private_account_tweet"
                )
            }
            // Case 9, like case 5, uses one second value in all seven entries, here 29. Its first
            // values range from 163406 for zh-rHK to 233994 for ja.
            9 -> {
                o0_2(
                    wp.l_2.N(
                        arrayOf(
                            c0_2(
                                l_2.a("es"),
                                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                186921L,
                                29L
                            ),
                            c0_2(
                                l_2.a("ja"),
                                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                233994L,
                                37L
                            ),
                            c0_2(
                                l_2.a("ko"),
                                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                185481L,
                                29L
                            ),
                            c0_2(
                                wp.l_2.N(
                                    arrayOf<t_2>(
                                        r_2("zh"),
                                        vs.u_2("HK")
                                    )
                                ),
                                "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                163406L,
                                29L
                            ),
                            c0_2(
                                wp.l_2.N(
                                    arrayOf<t_2>(
                                        r_2("zh"),
                                        vs.u_2("TW")
                                    )
                                ),
                                "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                164149L,
                                29L
                            ),
                            c0_2(
                                l_2.a("zh"),
                                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                163587L,
                                29L
                            ),
                            c0_2(
                                wp.u_2.a,
                                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                172284L,
                                29L,
                            )
                        )
                    ),
                    "string:user_name"
                )
            }
            // Case 10 groups its second values: 74 for es, ja and ko, 54 for the three zh folders
            // and 62 for the unqualified folder.
            10 -> {
                o0_2(
                    wp.l_2.N(
                        arrayOf(
                            c0_2(
                                l_2.a("es"),
                                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                36109L,
                                74L
                            ),
                            c0_2(
                                l_2.a("ja"),
                                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                46250L,
                                74L
                            ),
                            c0_2(
                                l_2.a("ko"),
                                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                36265L,
                                74L
                            ),
                            c0_2(
                                wp.l_2.N(
                                    arrayOf<t_2>(
                                        r_2("zh"),
                                        vs.u_2("HK")
                                    )
                                ),
                                "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                31849L,
                                54L
                            ),
                            c0_2(
                                wp.l_2.N(
                                    arrayOf<t_2>(
                                        r_2("zh"),
                                        vs.u_2("TW")
                                    )
                                ),
                                "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                31933L,
                                54L
                            ),
                            c0_2(
                                l_2.a("zh"),
                                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                31699L,
                                54L
                            ),
                            c0_2(
                                wp.u_2.a,
                                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                33827L,
                                62L,
                            )
                        )
                    ),
                    "string:config_image_animation"
                )
            }
            // Case 11 holds the largest second values of cases 5 to 11, from 126 for the
            // unqualified folder up to 186 for es.
            11 -> {
                o0_2(
                    wp.l_2.N(
                        arrayOf(
                            c0_2(
                                l_2.a("es"),
                                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                                76929L,
                                186L
                            ),
                            c0_2(
                                l_2.a("ja"),
                                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                                100833L,
                                162L
                            ),
                            c0_2(
                                l_2.a("ko"),
                                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                                74161L,
                                158L
                            ),
                            c0_2(
                                wp.l_2.N(
                                    arrayOf<t_2>(
                                        r_2("zh"),
                                        vs.u_2("HK")
                                    )
                                ),
                                "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                66150L,
                                138L
                            ),
                            c0_2(
                                wp.l_2.N(
                                    arrayOf<t_2>(
                                        r_2("zh"),
                                        vs.u_2("TW")
                                    )
                                ),
                                "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                66552L,
                                138L
                            ),
                            c0_2(
                                l_2.a("zh"),
                                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                                66587L,
                                138L
                            ),
                            c0_2(
                                wp.u_2.a,
                                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                70538L,
                                126L,
                            )
                        )
                    ),
                    "string:config_visibility_button_on_bottom_summary"
                )
            }
            // Case 12 differs from the string cases in three ways: it builds a g_2 rather than an
            // o0_2, it wraps a single c0_2 in setOf instead of a wp.l_2.N list, and both of its
            // Long values are -1, which no string entry uses. The key takes a drawable: prefix
            // followed by the file name without its .xml extension.
            12 -> {
                // The drawable path sits under a different resources folder from the string files.
                // Only the unqualified qualifier wp.u_2.a is given, so no per-language variant is
                // listed.
                g_2(
                    setOf(
                        c0_2(
                            wp.u_2.a,
                            "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_domain_verification_24.xml",
                            -1L,
                            -1L
                        )
                    ),
                    "drawable:baseline_domain_verification_24"
                )
            }
            // Case 13 passes mn.d_2() through wp.q_2.e0 and treats the result as a list whose size
            // decides the outcome.
            13 -> {
                val all = wp.q_2.e0(mn.d_2())
                when {
                    // For zero or one element, getOrNull(0) gives null on an empty list, and the
                    // nullable cast and safe calls carry that null on. An empty list therefore
                    // yields b_2(null), while a single element yields b_2 of its provider's value.
                    all.size <= 1 -> {
                        // For a list holding one mn.a_2 whose provider holds value v, this builds
                        // b_2(v). An element of another non-null type makes the cast throw
                        // ClassCastException.
                        b_2((all.getOrNull(0) as mn.a_2?)?.provider?.value)
                    }

                    else -> {
                        // For two or more elements, the whole list and a message prefix go to
                        // ai.f_2.d, so no element is chosen over another.
                        ai.f_2.d(
                            all,
                            "Multiple default JDK security providers found: "
                        )
                        // If ai.f_2.d returns normally, case 13 yields null here, so callers of
                        // this selector must accept either a b_2 or null.
                        null
                    }
                }
            }
            else -> zb.f_2.a.value as zb.a_2?
        }
    }
}
