/*
 * Maps a selector to a value that is built again each time invoke runs, with no argument and
 * nothing cached between calls. Selectors 0 to 3 return the results of no-argument calls on four
 * classes, and 4 builds a b2_2 from String::class and i2_2.a. Selectors 5 to 11 each build an o0_2
 * that pairs a set of seven c0_2 entries with a "string:" key. Any other selector, negative values
 * included, yields a g_2 holding one c0_2 entry under a "drawable:" key. Callers receive Any and
 * must cast it to the type of the branch they chose.
 */
package com.fennoria.android_main.presenter

import com.google.android.gms.internal.ads.ga0
import com.fennoria.pf_fediverse.mky_clip_edit_dialog.MkyEditClipActionUseCase
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mst_lists.MstListsFragment
import g2.l_2
import kq.a_2
import vr.b2_2
import vr.i2_2
import vs.c0_2
import vs.g_2
import vs.o0_2
import vs.r_2
import vs.t_2
import vs.u_2

/**
 * Only the selector is stored, and it cannot change, so one instance always yields the same
 * branch. Reaching a different value needs a new instance with another selector, from 0 to 11, or
 * any other number for the drawable.
 */
class SwitchedValueSupplier(
    @JvmField val selector: Int,
) : a_2 {
    /**
     * The string branches, 5 to 11, share one layout. Each lists entries for es, ja, ko, zh with
     * HK, zh with TW, plain zh and an empty qualifier set, in that order. Each entry points at the
     * strings.commonMain.cvr file under the matching values directory and carries two Long values.
     * These pairs differ per file and per key, so the same file has a different pair in every
     * branch. For example, values-ja is 127_637L and 330L under selector 5 but 152_859L and 81L
     * under selector 6. Kotlin's setOf keeps insertion order, so iteration follows the listed
     * order.
     */
    override fun invoke(): Any =
        when (selector) {
            // Branches 0 to 3 return whatever the named call returns, unchanged, as Any. This
            // class adds no check or conversion around them.
            0 -> BottomToolbarPresenter.notImplementedMessageThree()
            1 -> MkyEditClipActionUseCase.getStartLabel()
            2 -> MkyTimelineViewModel.ownerLabel()
            // The call goes through the class name, the same form as the other three, so no
            // MstListsFragment instance is involved or needed.
            3 -> MstListsFragment.onCreateLabel()
            // String::class passes the Kotlin KClass of String, not a Java Class, together with
            // i2_2.a. A new b2_2 is built on every call.
            4 -> b2_2(String::class, i2_2.a)
            // Key string:failed_to_delete_post_but_edit. Every entry's second Long is 266L except
            // values-ja at 330L. The first Long ranges from 85_679L for values-zh-rHK to 127_637L
            // for values-ja. The zh-HK and zh-TW entries combine r_2("zh") with u_2("HK") or
            // u_2("TW") in one set, while the single-language entries use l_2.a with just a code.
            // setOf<t_2> fixes that set's element type to t_2 instead of leaving it to inference
            // from r_2 and u_2. The last entry uses emptySet() and the unqualified values
            // directory.
            5
            ->
                o0_2(
                    setOf(
                        c0_2(
                            l_2.a("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            99_158L,
                            266L,
                        ),
                        c0_2(
                            l_2.a("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            127_637L,
                            330L,
                        ),
                        c0_2(
                            l_2.a("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            96_530L,
                            266L,
                        ),
                        c0_2(
                            setOf<t_2>(r_2("zh"), u_2("HK")),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            85_679L,
                            266L,
                        ),
                        c0_2(
                            setOf<t_2>(r_2("zh"), u_2("TW")),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            86_141L,
                            266L,
                        ),
                        c0_2(
                            l_2.a("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            86_096L,
                            266L,
                        ),
                        c0_2(
                            emptySet(),
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            91_230L,
                            266L,
                        ),
                    ),
                    "string:failed_to_delete_post_but_edit",
                )
            // Key string:menu_set_color_label_dots. Here the second Longs vary more: 73L for es
            // and ko, 81L for ja, 61L for all three zh entries and 57L for the empty-set entry.
            // The three zh entries share 61L but have different first Longs: 104_830L, 105_328L
            // and 105_062L.
            6
            ->
                o0_2(
                    setOf(
                        c0_2(
                            l_2.a("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            120_085L,
                            73L,
                        ),
                        c0_2(
                            l_2.a("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            152_859L,
                            81L,
                        ),
                        c0_2(
                            l_2.a("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            117_637L,
                            73L,
                        ),
                        c0_2(
                            setOf<t_2>(r_2("zh"), u_2("HK")),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            104_830L,
                            61L,
                        ),
                        c0_2(
                            setOf<t_2>(r_2("zh"), u_2("TW")),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            105_328L,
                            61L,
                        ),
                        c0_2(
                            l_2.a("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            105_062L,
                            61L,
                        ),
                        c0_2(
                            emptySet(),
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            110_976L,
                            57L,
                        ),
                    ),
                    "string:menu_set_color_label_dots",
                )
            // Key string:publish_attached_files_bluesky. The second Longs are 70L for es and ko,
            // 74L for ja, 58L for each zh entry and 66L for the empty-set entry. The first Longs
            // run from 125_028L for zh-rHK to 180_485L for ja.
            7
            ->
                o0_2(
                    setOf(
                        c0_2(
                            l_2.a("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            142_315L,
                            70L,
                        ),
                        c0_2(
                            l_2.a("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            180_485L,
                            74L,
                        ),
                        c0_2(
                            l_2.a("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            140_051L,
                            70L,
                        ),
                        c0_2(
                            setOf<t_2>(r_2("zh"), u_2("HK")),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            125_028L,
                            58L,
                        ),
                        c0_2(
                            setOf<t_2>(r_2("zh"), u_2("TW")),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            125_626L,
                            58L,
                        ),
                        c0_2(
                            l_2.a("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            125_212L,
                            58L,
                        ),
                        c0_2(
                            emptySet(),
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            131_226L,
                            66L,
                        ),
                    ),
                    "string:publish_attached_files_bluesky",
                )
            // Key string:cannot_rotate_in_multi_window_mode. Here the zh-rTW entry's second Long,
            // 94L, differs from the 86L shared by zh-rHK and plain zh, so the zh entries cannot be
            // assumed to share a value. The es entry (122L) is above ja (94L). The first Longs,
            // 16_061L to 22_520L, are the smallest of any branch in this class.
            8
            ->
                o0_2(
                    setOf(
                        c0_2(
                            l_2.a("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            18_049L,
                            122L,
                        ),
                        c0_2(
                            l_2.a("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            22_520L,
                            94L,
                        ),
                        c0_2(
                            l_2.a("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            18_705L,
                            118L,
                        ),
                        c0_2(
                            setOf<t_2>(r_2("zh"), u_2("HK")),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            16_061L,
                            86L,
                        ),
                        c0_2(
                            setOf<t_2>(r_2("zh"), u_2("TW")),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            16_101L,
                            94L,
                        ),
                        c0_2(
                            l_2.a("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            16_073L,
                            86L,
                        ),
                        c0_2(
                            emptySet(),
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            17_189L,
                            98L,
                        ),
                    ),
                    "string:cannot_rotate_in_multi_window_mode",
                )
            // Key string:visibility_type_circle. All seven entries carry 38L as the second Long
            // except values-ja at 46L, the same one-exception shape as selector 5. The first Long
            // for ja, 236_590L, is the largest in this class.
            9
            ->
                o0_2(
                    setOf(
                        c0_2(
                            l_2.a("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            188_697L,
                            38L,
                        ),
                        c0_2(
                            l_2.a("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            236_590L,
                            46L,
                        ),
                        c0_2(
                            l_2.a("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            187_281L,
                            38L,
                        ),
                        c0_2(
                            setOf<t_2>(r_2("zh"), u_2("HK")),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            165_074L,
                            38L,
                        ),
                        c0_2(
                            setOf<t_2>(r_2("zh"), u_2("TW")),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            165_829L,
                            38L,
                        ),
                        c0_2(
                            l_2.a("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            165_255L,
                            38L,
                        ),
                        c0_2(
                            emptySet(),
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            173_984L,
                            38L,
                        ),
                    ),
                    "string:visibility_type_circle",
                )
            // Key string:config_mute_words_hint. The second Longs are 42L for es, 38L for ja, ko
            // and the empty-set entry, and 34L for each zh entry. The first Longs run from 36_202L
            // for plain zh to 54_722L for ja. Here plain zh is below zh-rHK (36_356L), while under
            // selector 5 plain zh (86_096L) is above zh-rHK (85_679L), so no fixed order between
            // those entries holds across branches.
            10
            ->
                o0_2(
                    setOf(
                        c0_2(
                            l_2.a("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            41_444L,
                            42L,
                        ),
                        c0_2(
                            l_2.a("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            54_722L,
                            38L,
                        ),
                        c0_2(
                            l_2.a("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            41_292L,
                            38L,
                        ),
                        c0_2(
                            setOf<t_2>(r_2("zh"), u_2("HK")),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            36_356L,
                            34L,
                        ),
                        c0_2(
                            setOf<t_2>(r_2("zh"), u_2("TW")),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            36_448L,
                            34L,
                        ),
                        c0_2(
                            l_2.a("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            36_202L,
                            34L,
                        ),
                        c0_2(
                            emptySet(),
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            39_071L,
                            38L,
                        ),
                    ),
                    "string:config_mute_words_hint",
                )
            // Key string:config_use_cloud_translation_summary_not_available_due_to_not_subscribed.
            // The second Longs are 180L for es, 172L for ja, 204L for ko, 160L for each zh entry
            // and 184L for the empty-set entry. The else branch that follows differs from every
            // string branch. It passes ga0.f a single c0_2 with an empty qualifier set, a drawable
            // XML path under a different resources directory and -1L for both Longs. The result
            // then goes into g_2, not o0_2, with key drawable:baseline_crop_landscape_24.
            11
            ->
                o0_2(
                    setOf(
                        c0_2(
                            l_2.a("es"),
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            73_325L,
                            180L,
                        ),
                        c0_2(
                            l_2.a("ja"),
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            96_339L,
                            172L,
                        ),
                        c0_2(
                            l_2.a("ko"),
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            70_893L,
                            204L,
                        ),
                        c0_2(
                            setOf<t_2>(r_2("zh"), u_2("HK")),
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            63_182L,
                            160L,
                        ),
                        c0_2(
                            setOf<t_2>(r_2("zh"), u_2("TW")),
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            63_556L,
                            160L,
                        ),
                        c0_2(
                            l_2.a("zh"),
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            63_635L,
                            160L,
                        ),
                        c0_2(
                            emptySet(),
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            67_128L,
                            184L,
                        ),
                    ),
                    "string:config_use_cloud_translation_summary_not_available_due_to_not_subscribed",
                )
            else ->
                g_2(
                    ga0.f(
                        c0_2(
                            emptySet(),
                            "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_crop_landscape_24.xml",
                            -1L,
                            -1L,
                        ),
                    ),
                    "drawable:baseline_crop_landscape_24",
                )
        }
}
