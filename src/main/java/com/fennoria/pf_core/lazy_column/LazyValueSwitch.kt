/*
 * Maps an integer index to a value that is computed only when the object is invoked, since
 * LazyValueSwitch implements Function0<Any> (imported under the alias a_2) and keeps nothing but
 * the index. Calling invoke runs a single when statement: indices 0–3 forward to functions defined
 * elsewhere, 4 builds a nested b2_2 value, 5–11 each build an o0_2 from seven per-locale string
 * file entries plus a "string:" key, and 12 builds a g_2 from one drawable entry. Any other index
 * falls through to the remote config factory at the end, so no index makes invoke throw here.
 */
package com.fennoria.pf_core.lazy_column

import com.fennoria.android_core.repository.FirebaseRemoteConfigRepository
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstListMemberPresenter2
import com.fennoria.profile_edit_mky.MkyProfileEditViewModel
import com.fennoria.publish_bsky.compose.emptyUnitAction
import g2.LocaleSets
import kotlin.jvm.functions.Function0 as a_2
import vr.b2_2
import vr.i2_2
import vs.c0_2
import vs.g_2
import vs.o0_2
import vs.r_2
import vs.u_2

/**
 * Produces one of several lazily created values, chosen by [index].
 */
class LazyValueSwitch(val index: Int) : a_2<Any> {
    /**
     * Returns Any, so callers must cast to the type they expect for the index they chose. No
     * result is stored on the instance, so each call evaluates its branch again.
     */
    override fun invoke(): Any {
        // The when has no else branch because every listed branch returns. Control leaves it
        // without a result only for indices outside 0–12, and that case is handled by the final
        // return. For example, index 7 returns the value keyed "string:profile_posts", while index
        // 13 or -1 reaches the remote config call.
        when (index) {
            // Forwards to a function on LazyColumnMergedDataReflector. What this branch returns
            // depends entirely on that function.
            0 -> return LazyColumnMergedDataReflector.restoredScrollPosFallbackMessage()
            // Forwards to a function on MstListMemberPresenter2, so this switch adds nothing to
            // that function's result.
            1 -> return MstListMemberPresenter2.getFollowSucceededMessage()
            // Forwards to a function on MkyProfileEditViewModel, unchanged.
            2 -> return MkyProfileEditViewModel.selectionStartState()
            // Forwards to the top-level emptyUnitAction imported from the publish_bsky compose
            // package.
            3 -> return emptyUnitAction()
            // Builds a nested value: the outer b2_2 gets the class literal for Array<String>, and
            // the inner b2_2 pairs String::class with i2_2. This is the only branch that takes
            // class literals instead of resource paths.
            4 -> return b2_2(
                    Array<String>::class, b2_2(
                        String::class, i2_2))
            // Branches 5–11 all share this shape, a setOf seven c0_2 entries followed by a key.
            // Three entries take LocaleSets.of for "es", "ja" and "ko". Two take a two-element set
            // of r_2("zh") with u_2("HK") or u_2("TW"). One takes LocaleSets.of("zh"), and the
            // last takes emptySet() with the plain values directory. Because setOf keeps insertion
            // order, the zh-HK and zh-TW entries are iterated before the bare zh one. This
            // branch's key is "string:event_log_message_publish_success_misskey".
            5 -> return o0_2(
                setOf(
                    c0_2(
                        LocaleSets.of("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        98581,
                        65
                    ),
                    c0_2(
                        LocaleSets.of("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        126710,
                        89
                    ),
                    c0_2(
                        LocaleSets.of("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        95961,
                        65
                    ),
                    c0_2(
                        setOf(r_2("zh"), u_2("HK")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        85130,
                        65
                    ),
                    c0_2(
                        setOf(r_2("zh"), u_2("TW")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        85592,
                        65
                    ),
                    c0_2(
                        LocaleSets.of("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        85547,
                        65
                    ),
                    c0_2(
                        emptySet(),
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        90379,
                        65
                    )
                ), "string:event_log_message_publish_success_misskey"
            )

            // Same seven paths as branch 5, but with a different number pair on every entry. For
            // example, the es file has 121149 and 67 here against 98581 and 65 in branch 5. Each
            // pair therefore belongs to one path within one branch and is not shared across
            // branches.
            6 -> return o0_2(
                setOf(
                    c0_2(
                        LocaleSets.of("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        121149,
                        67
                    ),
                    c0_2(
                        LocaleSets.of("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        154035,
                        95
                    ),
                    c0_2(
                        LocaleSets.of("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        118681,
                        67
                    ),
                    c0_2(
                        setOf(r_2("zh"), u_2("HK")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        105770,
                        67
                    ),
                    c0_2(
                        setOf(r_2("zh"), u_2("TW")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        106272,
                        67
                    ),
                    c0_2(
                        LocaleSets.of("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        106002,
                        67
                    ),
                    c0_2(
                        emptySet(),
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        111912,
                        67
                    )
                ), "string:menu_show_emoji_reactions_notes"
            )

            // Keyed "string:profile_posts". The second numbers vary by locale here: 41 for es, 33
            // for ja and ko, and 29 for the four zh and default entries. Copying one branch's pair
            // into another would give mismatched values.
            7 -> return o0_2(
                setOf(
                    c0_2(
                        LocaleSets.of("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        141954,
                        41
                    ),
                    c0_2(
                        LocaleSets.of("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        180100,
                        33
                    ),
                    c0_2(
                        LocaleSets.of("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        139706,
                        33
                    ),
                    c0_2(
                        setOf(r_2("zh"), u_2("HK")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        124723,
                        29
                    ),
                    c0_2(
                        setOf(r_2("zh"), u_2("TW")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        125321,
                        29
                    ),
                    c0_2(
                        LocaleSets.of("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        124907,
                        29
                    ),
                    c0_2(
                        emptySet(),
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        130901,
                        29
                    )
                ), "string:profile_posts"
            )

            // Keyed "string:cannot_include_comma_in_mute". Its first numbers are small (15243 to
            // 21302) compared with the other string branches, which shows the pair is set per key
            // and per file rather than fixed per path.
            8 -> return o0_2(
                setOf(
                    c0_2(
                        LocaleSets.of("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        17107,
                        104
                    ),
                    c0_2(
                        LocaleSets.of("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        21302,
                        132
                    ),
                    c0_2(
                        LocaleSets.of("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        17731,
                        116
                    ),
                    c0_2(
                        setOf(r_2("zh"), u_2("HK")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        15243,
                        80
                    ),
                    c0_2(
                        setOf(r_2("zh"), u_2("TW")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        15271,
                        80
                    ),
                    c0_2(
                        LocaleSets.of("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        15259,
                        80
                    ),
                    c0_2(
                        emptySet(),
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        16351,
                        80
                    )
                ), "string:cannot_include_comma_in_mute"
            )

            // Keyed "string:visibility_mky_home". Only the ja entry has a second number of 99; the
            // other six use 35. Editing one locale's pair therefore leaves the other six
            // untouched.
            9 -> return o0_2(
                setOf(
                    c0_2(
                        LocaleSets.of("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        188426,
                        35
                    ),
                    c0_2(
                        LocaleSets.of("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        235911,
                        99
                    ),
                    c0_2(
                        LocaleSets.of("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        187010,
                        35
                    ),
                    c0_2(
                        setOf(r_2("zh"), u_2("HK")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        164803,
                        35
                    ),
                    c0_2(
                        setOf(r_2("zh"), u_2("TW")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        165558,
                        35
                    ),
                    c0_2(
                        LocaleSets.of("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        164984,
                        35
                    ),
                    c0_2(
                        emptySet(),
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        173713,
                        35
                    )
                ), "string:visibility_mky_home"
            )

            // Keyed "string:config_mute_to_messages_summary". As in branch 9, ja is the single
            // entry whose second number (67) differs from the other six (39).
            10 -> return o0_2(
                setOf(
                    c0_2(
                        LocaleSets.of("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        41013,
                        39
                    ),
                    c0_2(
                        LocaleSets.of("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        54107,
                        67
                    ),
                    c0_2(
                        LocaleSets.of("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        40889,
                        39
                    ),
                    c0_2(
                        setOf(r_2("zh"), u_2("HK")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        35997,
                        39
                    ),
                    c0_2(
                        setOf(r_2("zh"), u_2("TW")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        36081,
                        39
                    ),
                    c0_2(
                        LocaleSets.of("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        35843,
                        39
                    ),
                    c0_2(
                        emptySet(),
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        38692,
                        39
                    )
                ), "string:config_mute_to_messages_summary"
            )

            // Keyed "string:config_use_screen_name_completion". The last of the seven-entry string
            // branches; index 12 is the only non-string resource. To add a string here, a new
            // index needs all seven c0_2 entries with their own number pairs and a key carrying
            // the "string:" prefix.
            11 -> return o0_2(
                setOf(
                    c0_2(
                        LocaleSets.of("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        76118,
                        73
                    ),
                    c0_2(
                        LocaleSets.of("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        99704,
                        81
                    ),
                    c0_2(
                        LocaleSets.of("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        73442,
                        69
                    ),
                    c0_2(
                        setOf(r_2("zh"), u_2("HK")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        65503,
                        69
                    ),
                    c0_2(
                        setOf(r_2("zh"), u_2("TW")),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        65893,
                        69
                    ),
                    c0_2(
                        LocaleSets.of("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        65940,
                        69
                    ),
                    c0_2(
                        emptySet(),
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        69645,
                        69
                    )
                ), "string:config_use_screen_name_completion"
            )

            // Unlike the string branches, this uses g_2 with a single drawable entry wrapped by
            // setOf. Its qualifier set is empty and both numbers are -1, which differs from every
            // string entry.
            12 -> return g_2(
                setOf(
                    c0_2(
                        emptySet(),
                        "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_circle_24.xml",
                        -1,
                        -1
                    )
                ), "drawable:baseline_circle_24"
            )
        }
        // Reached for every index other than 0–12, such as a negative index or 13. A mistyped
        // index therefore silently yields this object instead of failing, and a caller casting the
        // result to a branch's type would fail only at that cast.
        return FirebaseRemoteConfigRepository.createRemoteConfigInstance()
    }
}
