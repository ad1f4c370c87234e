/*
 * Maps an integer index to a default value produced on demand. Calling an instance runs a when
 * over providerIndex and returns the result typed only as Any?, so each caller must know which
 * index yields which type. Indices 0 to 5 forward to members of other modules, and 6 hands a fixed
 * message to a runtime helper. Indices 7 to 13 each build an o0_2 from a set of per-locale c0_2
 * entries plus a string key, and any other index reaches the else branch. invoke keeps no state
 * beyond providerIndex and caches nothing.
 */
package com.fennoria.android_core

import com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl
import com.fennoria.pf_core.TabContentViewModel
import com.fennoria.pf_fediverse.mky_timeline.presenter.getShowConversationLabel
import com.fennoria.publish_common.picker.CameraPicker
import com.fennoria.publish_mky.worker.MisskeyPublishWorker
import g2.l_2
import vr.b2_2
import vr.i2_2
import vs.c0_2
import vs.o0_2
import vs.r_2
import vs.t_2
import vs.u_2

/**
 * Provider selected by index: icons, messages, localized string resources
 * (one resource file entry per locale) and, by default, a String array serializer.
 */
class DefaultValueProvider(@JvmField val providerIndex: Int) : () -> Any? {
    /**
     * Implementing the function type lets an instance go wherever a () -> Any? is expected, and
     * the index fixed at construction decides the result of every call.
     */
    override fun invoke(): Any? {
        // Dispatch is by exact match, so providerIndex 9 returns the o0_2 keyed
        // "string:pane_name_home". An index of -1 or 14 does not fail but falls to the else
        // branch, which builds a b2_2 from String::class and i2_2.a for every unmatched value.
        return when (providerIndex) {
            // Indices 0 to 5 only delegate, so the returned value, and whether it is computed anew
            // or reused, is decided by the called member and not by this class.
            0 -> TPIcons.fetchPause()
            1 -> BsTimelineScreenListenerImpl.clickConversationLabel()
            2 -> TabContentViewModel.doAutoReloadFirstItemMessage()
            3 -> getShowConversationLabel()
            4 -> CameraPicker.takeVideoTag()
            5 -> MisskeyPublishWorker.postSuccessMessage()
            // Returns whatever androidx.compose.runtime.b_2.b gives for this fixed message, and
            // the provider adds no handling of its own around that call.
            6 -> androidx.compose.runtime.b_2.b("Unexpected call to default provider")
            // Each string entry lists the locale-qualified files first and ends with the entry
            // whose qualifier set is empty, which points at the unsuffixed values folder. The Long
            // pair differs per file, for example 7653L and 98L for es against 7901L and 90L for
            // the default, and the set and all its entries are built again on every invoke.
            7 -> o0_2(
                setOf(
                    c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 7653L, 98L),
                    c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 9784L, 106L),
                    c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 7937L, 90L),
                    c0_2(setOf<t_2>(r_2("zh"), u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 7109L, 82L),
                    c0_2(setOf<t_2>(r_2("zh"), u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 7105L, 82L),
                    c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 7105L, 82L),
                    c0_2(emptySet(), "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 7901L, 90L),
                ),
                "string:block_post_confirm_message"
            )

            // Chinese appears three times. The entries for zh with region HK and zh with region TW
            // are each built from an r_2 and u_2 pair, and plain zh goes through l_2.a, so the set
            // holds seven entries for this key.
            8 -> o0_2(
                setOf(
                    c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 114631L, 55L),
                    c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 146425L, 71L),
                    c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 112143L, 55L),
                    c0_2(setOf<t_2>(r_2("zh"), u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 99816L, 55L),
                    c0_2(setOf<t_2>(r_2("zh"), u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 100294L, 55L),
                    c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 100098L, 55L),
                    c0_2(emptySet(), "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 106002L, 55L),
                ),
                "string:menu_delete_and_redraft"
            )

            // Apart from the Long literals, the key string after the set is what separates one
            // index's o0_2 from another's, because the file paths repeat unchanged across indices
            // 7 to 13.
            9 -> o0_2(
                setOf(
                    c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 136204L, 30L),
                    c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 172998L, 34L),
                    c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 134032L, 30L),
                    c0_2(setOf<t_2>(r_2("zh"), u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 119417L, 30L),
                    c0_2(setOf<t_2>(r_2("zh"), u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 119995L, 30L),
                    c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 119597L, 30L),
                    c0_2(emptySet(), "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 125519L, 30L),
                ),
                "string:pane_name_home"
            )

            // Entries may share Long values and still stay distinct. In index 7 the zh-rTW and zh
            // entries both carry 7105L and 82L but differ in path and qualifiers.
            10 -> o0_2(
                setOf(
                    c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 159300L, 119L),
                    c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 201184L, 199L),
                    c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 157784L, 103L),
                    c0_2(setOf<t_2>(r_2("zh"), u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 139529L, 87L),
                    c0_2(setOf<t_2>(r_2("zh"), u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 140127L, 87L),
                    c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 139641L, 87L),
                    c0_2(emptySet(), "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 146577L, 95L),
                ),
                "string:restore_default_confirm_message"
            )

            // Adding a locale for this key means adding one c0_2 line here with its own path and
            // Long pair, and the other indices are left as they are.
            11 -> o0_2(
                setOf(
                    c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 179566L, 46L),
                    c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 225068L, 42L),
                    c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 177978L, 46L),
                    c0_2(setOf<t_2>(r_2("zh"), u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 157020L, 38L),
                    c0_2(setOf<t_2>(r_2("zh"), u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 157670L, 38L),
                    c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 157116L, 38L),
                    c0_2(emptySet(), "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 165158L, 42L),
                ),
                "string:tooltip_local_only"
            )

            // This key has only two entries, ja and the empty-qualifier default, so es, ko and the
            // zh variants have no entry of their own in this set.
            12 -> o0_2(
                setOf(
                    c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 41304L, 100L),
                    c0_2(emptySet(), "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 30597L, 84L),
                ),
                "string:config_emoji_reactions_display_limit"
            )

            // Uses the same seven-entry layout as indices 7 to 11, here under the key
            // "string:config_side_menu_background_image_below_profile".
            13 -> o0_2(
                setOf(
                    c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 63876L, 91L),
                    c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 84766L, 107L),
                    c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 61860L, 79L),
                    c0_2(setOf<t_2>(r_2("zh"), u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 54933L, 79L),
                    c0_2(setOf<t_2>(r_2("zh"), u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 55311L, 79L),
                    c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 55402L, 79L),
                    c0_2(emptySet(), "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 58723L, 75L),
                ),
                "string:config_side_menu_background_image_below_profile"
            )

            else -> b2_2(String::class, i2_2.a)
        }
    }
}
