/*
 * Maps an integer fixed at construction to one of sixteen ways of building a value, so one class
 * can serve as many different zero-argument functions. The class implements () -> Any, so an
 * instance can be passed wherever such a function is expected, and it builds its value only when
 * invoked. Kinds 0 through 5 forward to members of other classes. Kinds 6 through 13 build an o0_2
 * from a set of qualifier-to-path entries and a key string, kind 14 builds an h_2 from class
 * references, and any other kind falls back to ConvoGetListConvosResponse.a().
 */
package com.fennoria.ads

import com.fennoria.core_compose.AccountColorEditPresenter
import com.fennoria.domain.Stats
import com.fennoria.pf_core.PagerFragmentViewModelDelegate
import com.fennoria.publish_bsky.compose.emptyUnitResult
import app.compose.lambdas.hc_2
import h1.t0_2
import hr.c_2
import nr.d_2
import nr.j_2
import rr.h_2
import vs.c0_2
import vs.o0_2
import vs.r_2
import vs.u_2
import work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoGetListConvosResponse

/** Produces one of several deferred values, selected by [kind]. */
class ResourceSwitchSupplier(@JvmField val kind: Int) : () -> Any {
    /**
     * The branch is fixed for the life of an instance because kind is a val, but nothing is
     * cached. Every call re-runs the chosen branch, so kinds 6 to 14 build new sets and arrays
     * each time. Callers receive Any and must cast to whatever their kind yields. Kinds below 0 or
     * above 14, negative ones included, reach the else branch rather than throwing.
     */
    override fun invoke(): Any = when (kind) {
        // Kinds 0 to 4 take no arguments and only forward to a member elsewhere, so their results
        // and side effects are those of the called member.
        0 -> `PublishAdMobRectangleAdDelegate$createPublishBannerView$1`.describeAdOpened()
        1 -> AccountColorEditPresenter.emptyAction()
        2 -> Stats.nextClosedNetworkConnection()
        3 -> PagerFragmentViewModelDelegate.getAutoReloadDisabledMessage()
        4 -> emptyUnitResult()
        // Passes thirty arguments: the fifteen t0_2 fields in the order d, e, f, g, h, i, m, n, o,
        // a, b, c, j, k, l, and then the same fifteen again in the same order. Reordering either
        // half changes which value reaches each parameter of hc_2.
        5 -> hc_2(t0_2.d, t0_2.e, t0_2.f, t0_2.g, t0_2.h, t0_2.i, t0_2.m, t0_2.n, t0_2.o, t0_2.a, t0_2.b, t0_2.c, t0_2.j, t0_2.k, t0_2.l, t0_2.d, t0_2.e, t0_2.f, t0_2.g, t0_2.h, t0_2.i, t0_2.m, t0_2.n, t0_2.o, t0_2.a, t0_2.b, t0_2.c, t0_2.j, t0_2.k, t0_2.l)
        // Kinds 6 to 13 share one shape: an o0_2 built from a set of seven c0_2 entries and a key
        // string. Each entry pairs a qualifier set with a path and two Long numbers. The qualifier
        // sets run es, ja, ko, zh with HK, zh with TW, and plain zh, and end with an empty set
        // paired with the unsuffixed values directory. Here the key is string:add_search_tab, and
        // the zh-rTW and plain zh entries carry the same numbers, 4251 and 50.
        6 -> o0_2(
            setOf(
                c0_2(setOf(r_2("es")), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 4467L, 62L),
                c0_2(setOf(r_2("ja")), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 5855L, 50L),
                c0_2(setOf(r_2("ko")), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 4835L, 46L),
                c0_2(setOf(r_2("zh"), u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 4255L, 50L),
                c0_2(setOf(r_2("zh"), u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 4251L, 50L),
                c0_2(setOf(r_2("zh")), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 4251L, 50L),
                c0_2(emptySet(), "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 4840L, 42L)
            ),
            "string:add_search_tab"
        )
        // Uses the same seven paths as kind 6, and only the numbers and the key differ. Adding
        // another qualifier set therefore means adding an entry with its own numbers to each of
        // the eight sets for kinds 6 to 13, not just to one of them.
        7 -> o0_2(
            setOf(
                c0_2(setOf(r_2("es")), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 112154L, 77L),
                c0_2(setOf(r_2("ja")), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 143728L, 61L),
                c0_2(setOf(r_2("ko")), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 109746L, 65L),
                c0_2(setOf(r_2("zh"), u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 97587L, 61L),
                c0_2(setOf(r_2("zh"), u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 98061L, 61L),
                c0_2(setOf(r_2("zh")), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 97992L, 61L),
                c0_2(emptySet(), "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 103793L, 49L)
            ),
            "string:menu_add_page_to_home"
        )
        // Here the second number is 113 in six of the seven entries, with ja the exception at 145.
        // The numbers belong to each entry and are not shared with any other case.
        8 -> o0_2(
            setOf(
                c0_2(setOf(r_2("es")), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 132104L, 113L),
                c0_2(setOf(r_2("ja")), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 167730L, 145L),
                c0_2(setOf(r_2("ko")), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 129644L, 113L),
                c0_2(setOf(r_2("zh"), u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 115569L, 113L),
                c0_2(setOf(r_2("zh"), u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 116143L, 113L),
                c0_2(setOf(r_2("zh")), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 115753L, 113L),
                c0_2(emptySet(), "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 121627L, 113L)
            ),
            "string:not_to_be_an_instance_of_mastodon"
        )
        // For string:removed_note_from_clip_message the second number runs from 70, for es and for
        // the empty set, up to 102 for ja.
        9 -> o0_2(
            setOf(
                c0_2(setOf(r_2("es")), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 156105L, 70L),
                c0_2(setOf(r_2("ja")), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 196757L, 102L),
                c0_2(setOf(r_2("ko")), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 154465L, 82L),
                c0_2(setOf(r_2("zh"), u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 136638L, 74L),
                c0_2(setOf(r_2("zh"), u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 137200L, 74L),
                c0_2(setOf(r_2("zh")), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 136758L, 74L),
                c0_2(emptySet(), "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 143574L, 70L)
            ),
            "string:removed_note_from_clip_message"
        )
        // For string:theme_preview_post_attach_image the zh-rHK, zh-rTW and plain zh entries
        // differ only in their first numbers, 153284, 153930 and 153380, while all three share 79
        // as the second.
        10 -> o0_2(
            setOf(
                c0_2(setOf(r_2("es")), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 175403L, 103L),
                c0_2(setOf(r_2("ja")), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 220337L, 111L),
                c0_2(setOf(r_2("ko")), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 173855L, 111L),
                c0_2(setOf(r_2("zh"), u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 153284L, 79L),
                c0_2(setOf(r_2("zh"), u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 153930L, 79L),
                c0_2(setOf(r_2("zh")), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 153380L, 79L),
                c0_2(emptySet(), "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 161338L, 111L)
            ),
            "string:theme_preview_post_attach_image"
        )
        // The key here is string:config_color_label_name_edit, and its first numbers run from
        // 25256 to 35625. In every case, each path's first number differs from the one that the
        // same path carries in the other cases.
        11 -> o0_2(
            setOf(
                c0_2(setOf(r_2("es")), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 28858L, 72L),
                c0_2(setOf(r_2("ja")), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 35625L, 60L),
                c0_2(setOf(r_2("ko")), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 29234L, 64L),
                c0_2(setOf(r_2("zh"), u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 25406L, 60L),
                c0_2(setOf(r_2("zh"), u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 25458L, 60L),
                c0_2(setOf(r_2("zh")), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 25256L, 60L),
                c0_2(emptySet(), "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 26774L, 56L)
            ),
            "string:config_color_label_name_edit"
        )
        // setOf keeps insertion order when iterated, so the empty-qualifier entry is iterated last
        // here, as it is in every case from 6 to 13.
        12 -> o0_2(
            setOf(
                c0_2(setOf(r_2("es")), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 60051L, 82L),
                c0_2(setOf(r_2("ja")), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 79325L, 74L),
                c0_2(setOf(r_2("ko")), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 58347L, 78L),
                c0_2(setOf(r_2("zh"), u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 51752L, 70L),
                c0_2(setOf(r_2("zh"), u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 52358L, 70L),
                c0_2(setOf(r_2("zh")), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 52201L, 70L),
                c0_2(emptySet(), "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 55350L, 78L)
            ),
            "string:config_show_open_link_confirm_dialog_title"
        )
        // For string:draft_remove_confirm_message, ko carries the largest second number, 88,
        // against 64 for each of the three zh entries.
        13 -> o0_2(
            setOf(
                c0_2(setOf(r_2("es")), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 91877L, 72L),
                c0_2(setOf(r_2("ja")), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 118542L, 80L),
                c0_2(setOf(r_2("ko")), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 89089L, 88L),
                c0_2(setOf(r_2("zh"), u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 79042L, 64L),
                c0_2(setOf(r_2("zh"), u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 79500L, 64L),
                c0_2(setOf(r_2("zh")), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 79475L, 64L),
                c0_2(emptySet(), "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 84271L, 60L)
            ),
            "string:draft_remove_confirm_message"
        )
        // Builds an h_2 from four arguments: the name string
        // kotlinx.datetime.DateTimeUnit.DateBased, the class c_2.b_2, an array holding the classes
        // c_2.c_3 and c_2.d_2, and an array holding the values d_2 and j_2. It is the only case
        // that passes class references, and both of its arrays hold two items.
        14 -> h_2("kotlinx.datetime.DateTimeUnit.DateBased", c_2.b_2::class, arrayOf(c_2.c_3::class, c_2.d_2::class), arrayOf(d_2, j_2))
        else -> ConvoGetListConvosResponse.a()
    }
}
