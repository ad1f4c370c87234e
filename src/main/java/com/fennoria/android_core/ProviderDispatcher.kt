/*
 * Implements Kotlin's Function0 with one switch on a fixed integer, so a single class yields
 * fourteen distinct results plus a fallback. The constructor stores only the index, and each call
 * to invoke evaluates the matching branch again. Nothing is cached, so branches 6 to 13 build new
 * objects on every call. Indices 0 to 5 forward to functions defined elsewhere. Indices 6 to 12
 * each pass seven locale entries and a "string:" key to o0_2, index 13 passes String's class to
 * b2_2, and every other index takes the else branch. The index is the only state, and calls need
 * no particular order.
 */
package com.fennoria.android_core

import com.fennoria.android_main.presenter.ShowTrafficInfoPresenter
import com.fennoria.pf_bsky.profile.BsProfileFragment
import com.fennoria.pf_fediverse.mky_antennas.presenter.noOpO
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.presenter.translateActionLabel
import kotlin.jvm.functions.Function0 as a_2
import vr.b2_2
import vr.i2_2
import vs.c0_2
import vs.o0_2
import vs.r_2
import vs.t_2
import vs.u_2
import work.socialhub.kbsky.auth.api.entity.wellknown.WellKnownOAuthAuthorizationServerResponse

/**
 * Returns one of several values, chosen by [index].
 */
class ProviderDispatcher(
    @JvmField val index: Int,
) : a_2 {
    /**
     * Returns Any? because the branches produce unrelated values, so a caller that needs a
     * specific type has to cast the result itself. The when is an expression that compares index
     * by value, and exactly one branch runs per call. Because index is a val, repeated calls on
     * one instance always take the same branch. Nothing here catches exceptions, so any exception
     * thrown inside a branch propagates straight out of invoke.
     */
    override fun invoke(): Any? =
        when (index) {
            // Index 0 makes an argument-free call on TPIcons and hands back whatever it returns
            // unchanged, including null, since the declared return type allows it.
            0 -> TPIcons.fetchAccountFollowed()
            // Index 1 calls a member through the ShowTrafficInfoPresenter name. No presenter
            // instance is constructed here, so this only compiles if that member is reachable
            // statically, as a companion, object or Java static member.
            1 -> ShowTrafficInfoPresenter.trafficInfoLabel()
            // Index 2 follows the same static-access pattern as index 1, this time on
            // BsProfileFragment. No fragment is created or attached, so the call does not depend
            // on a fragment lifecycle at this point.
            2 -> BsProfileFragment.profileEditHintMessage()
            // Index 3 differs from its neighbours: it calls an imported top-level function rather
            // than a member reached through a class name. Its result, whatever it is, becomes the
            // invoke result directly.
            3 -> noOpO()
            // Index 4 reaches a member through the MstTimelineViewModel class name, so no view
            // model instance is involved. The value comes back unwrapped, exactly like indices 0
            // to 3.
            4 -> MstTimelineViewModel.getDbLoadSupportedMessage()
            // Index 5 is the last plain delegation, again to an imported top-level function. From
            // index 6 on, each branch constructs its result in place instead of calling out.
            5 -> translateActionLabel()
            // Index 6 builds an o0_2 from two arguments: seven c0_2 entries passed through
            // wp.l_2.N, and the key "string:account_delete_confirm". Each c0_2 receives a locale
            // argument, a path to a strings file and two integers. The es, ja, ko and plain zh
            // entries pass one code through g2.l_2.a. The Hong Kong and Taiwan entries pass an
            // array of r_2("zh") and u_2 with "HK" or "TW" through wp.l_2.N. The last entry passes
            // wp.u_2.a with the unsuffixed values folder. Here zh-rHK and zh carry identical
            // numbers, 2397 and 78, but point at different paths.
            6 -> o0_2(
                wp.l_2.N(
                    arrayOf(
                        c0_2(
                            g2.l_2.a("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            2269,
                            86,
                        ),
                        c0_2(
                            g2.l_2.a("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            3181,
                            106,
                        ),
                        c0_2(
                            g2.l_2.a("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            2729,
                            98,
                        ),
                        c0_2(
                            wp.l_2.N(
                                arrayOf<t_2>(
                                    r_2("zh"),
                                    u_2("HK"),
                                ),
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            2397,
                            78,
                        ),
                        c0_2(
                            wp.l_2.N(
                                arrayOf<t_2>(
                                    r_2("zh"),
                                    u_2("TW"),
                                ),
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            2393,
                            78,
                        ),
                        c0_2(
                            g2.l_2.a("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            2397,
                            78,
                        ),
                        c0_2(
                            wp.u_2.a,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            2902,
                            90,
                        ),
                    ),
                ),
                "string:account_delete_confirm",
            )
            // Index 7 keeps the entry order of index 6: es, ja, ko, zh-rHK, zh-rTW, zh, then the
            // unsuffixed folder. Every later string branch uses that same order. The paths and
            // locale arguments are identical to index 6; only the integers and the key
            // "string:menu_copy" change. The second integer is 29 in five entries, 41 for ja and
            // 33 for ko. The first integer ranges from 99338 for zh-rHK up to 145827 for ja.
            7 -> o0_2(
                wp.l_2.N(
                    arrayOf(
                        c0_2(
                            g2.l_2.a("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            114109,
                            29,
                        ),
                        c0_2(
                            g2.l_2.a("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            145827,
                            41,
                        ),
                        c0_2(
                            g2.l_2.a("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            111589,
                            33,
                        ),
                        c0_2(
                            wp.l_2.N(
                                arrayOf<t_2>(
                                    r_2("zh"),
                                    u_2("HK"),
                                ),
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            99338,
                            29,
                        ),
                        c0_2(
                            wp.l_2.N(
                                arrayOf<t_2>(
                                    r_2("zh"),
                                    u_2("TW"),
                                ),
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            99816,
                            29,
                        ),
                        c0_2(
                            g2.l_2.a("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            99662,
                            29,
                        ),
                        c0_2(
                            wp.u_2.a,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            105520,
                            29,
                        ),
                    ),
                ),
                "string:menu_copy",
            )
            // Index 8 uses the key "string:pane_name_channels". Six of the seven entries carry 38
            // as their second integer, and ja alone carries 46. The first integers for the three
            // zh entries differ by less than 600 (118919, 119497, 119099), while ja's, at 172388,
            // is the largest.
            8 -> o0_2(
                wp.l_2.N(
                    arrayOf(
                        c0_2(
                            g2.l_2.a("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            135694,
                            38,
                        ),
                        c0_2(
                            g2.l_2.a("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            172388,
                            46,
                        ),
                        c0_2(
                            g2.l_2.a("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            133522,
                            38,
                        ),
                        c0_2(
                            wp.l_2.N(
                                arrayOf<t_2>(
                                    r_2("zh"),
                                    u_2("HK"),
                                ),
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            118919,
                            38,
                        ),
                        c0_2(
                            wp.l_2.N(
                                arrayOf<t_2>(
                                    r_2("zh"),
                                    u_2("TW"),
                                ),
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            119497,
                            38,
                        ),
                        c0_2(
                            g2.l_2.a("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            119099,
                            38,
                        ),
                        c0_2(
                            wp.u_2.a,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            125017,
                            38,
                        ),
                    ),
                ),
                "string:pane_name_channels",
            )
            // Index 9 uses the key "string:reload_with_new_emojis", and its second integers vary
            // more than in the branches around it. They are 66 for es, 82 for ja, 74 for ko, 46
            // for each of the three zh entries and 62 for the unsuffixed folder. Editing one
            // entry's numbers leaves the other six untouched, because each c0_2 is built
            // independently.
            9 -> o0_2(
                wp.l_2.N(
                    arrayOf(
                        c0_2(
                            g2.l_2.a("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            154817,
                            66,
                        ),
                        c0_2(
                            g2.l_2.a("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            194941,
                            82,
                        ),
                        c0_2(
                            g2.l_2.a("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            152889,
                            74,
                        ),
                        c0_2(
                            wp.l_2.N(
                                arrayOf<t_2>(
                                    r_2("zh"),
                                    u_2("HK"),
                                ),
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            135422,
                            46,
                        ),
                        c0_2(
                            wp.l_2.N(
                                arrayOf<t_2>(
                                    r_2("zh"),
                                    u_2("TW"),
                                ),
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            135984,
                            46,
                        ),
                        c0_2(
                            g2.l_2.a("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            135558,
                            46,
                        ),
                        c0_2(
                            wp.u_2.a,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            142354,
                            62,
                        ),
                    ),
                ),
                "string:reload_with_new_emojis",
            )
            // Index 10 uses the key "string:threadgate_who_can_reply". As in index 8, ja is the
            // only entry whose second integer differs, 68 against 52 everywhere else. Its first
            // integer, 223178, is again the largest of the seven, with the three zh variants
            // clustered between 155453 and 156103.
            10 -> o0_2(
                wp.l_2.N(
                    arrayOf(
                        c0_2(
                            g2.l_2.a("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            177816,
                            52,
                        ),
                        c0_2(
                            g2.l_2.a("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            223178,
                            68,
                        ),
                        c0_2(
                            g2.l_2.a("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            176296,
                            52,
                        ),
                        c0_2(
                            wp.l_2.N(
                                arrayOf<t_2>(
                                    r_2("zh"),
                                    u_2("HK"),
                                ),
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            155453,
                            52,
                        ),
                        c0_2(
                            wp.l_2.N(
                                arrayOf<t_2>(
                                    r_2("zh"),
                                    u_2("TW"),
                                ),
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            156103,
                            52,
                        ),
                        c0_2(
                            g2.l_2.a("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            155549,
                            52,
                        ),
                        c0_2(
                            wp.u_2.a,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            163591,
                            52,
                        ),
                    ),
                ),
                "string:threadgate_who_can_reply",
            )
            // Index 11 uses the key "string:config_bluesky_replies_filter_followed_only". Its
            // second integers are 95 for every entry except ja, which has 123. The first integers
            // are small compared with indices 7 to 10: from 23520 for plain zh up to 33117 for ja,
            // with the unsuffixed folder at 25006.
            11 -> o0_2(
                wp.l_2.N(
                    arrayOf(
                        c0_2(
                            g2.l_2.a("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            26950,
                            95,
                        ),
                        c0_2(
                            g2.l_2.a("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            33117,
                            123,
                        ),
                        c0_2(
                            g2.l_2.a("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            27362,
                            95,
                        ),
                        c0_2(
                            wp.l_2.N(
                                arrayOf<t_2>(
                                    r_2("zh"),
                                    u_2("HK"),
                                ),
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            23670,
                            95,
                        ),
                        c0_2(
                            wp.l_2.N(
                                arrayOf<t_2>(
                                    r_2("zh"),
                                    u_2("TW"),
                                ),
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            23730,
                            95,
                        ),
                        c0_2(
                            g2.l_2.a("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            23520,
                            95,
                        ),
                        c0_2(
                            wp.u_2.a,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            25006,
                            95,
                        ),
                    ),
                ),
                "string:config_bluesky_replies_filter_followed_only",
            )
            // Index 12 is the last string branch and uses
            // "string:config_show_translation_link_tweet". Its second integers are 78 for es, 90
            // for ja, 74 for ko and the unsuffixed folder, and 70 for the three zh entries. For
            // example, the zh-rTW entry passes 54550 and 70, while plain zh passes 54417 and 70.
            12 -> o0_2(
                wp.l_2.N(
                    arrayOf(
                        c0_2(
                            g2.l_2.a("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            62687,
                            78,
                        ),
                        c0_2(
                            g2.l_2.a("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            83321,
                            90,
                        ),
                        c0_2(
                            g2.l_2.a("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            60679,
                            74,
                        ),
                        c0_2(
                            wp.l_2.N(
                                arrayOf<t_2>(
                                    r_2("zh"),
                                    u_2("HK"),
                                ),
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            53948,
                            70,
                        ),
                        c0_2(
                            wp.l_2.N(
                                arrayOf<t_2>(
                                    r_2("zh"),
                                    u_2("TW"),
                                ),
                            ),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            54550,
                            70,
                        ),
                        c0_2(
                            g2.l_2.a("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            54417,
                            70,
                        ),
                        c0_2(
                            wp.u_2.a,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            57658,
                            74,
                        ),
                    ),
                ),
                "string:config_show_translation_link_tweet",
            )
            // Index 13 passes String::class, a class reference rather than a String value,
            // together with i2_2.a to b2_2. Any index outside 0 to 13, negative values included,
            // matches none of the listed branches and falls to the else call on
            // WellKnownOAuthAuthorizationServerResponse. An out-of-range index therefore raises no
            // error at the when itself.
            13 -> b2_2(String::class, i2_2.a)
            else -> WellKnownOAuthAuthorizationServerResponse.b()
        }
}
