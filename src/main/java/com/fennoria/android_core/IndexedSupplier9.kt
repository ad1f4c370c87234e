/*
 * Maps a fixed integer id to one value, which is produced only when invoke runs and not when the
 * object is built. The id is set once through the constructor and never changes, so a given
 * instance always takes the same branch of the when. Ids 0 to 5 and 14 forward to factory calls
 * from other modules. Ids 6 to 12 assemble a resource description from a list of per-locale file
 * entries plus a key, id 13 pairs a class reference with a value, and every other id falls through
 * to a call on a kbsky library type.
 */
package com.fennoria.android_core

import com.fennoria.config_impl.compose2.ThemeConfigViewModel2
import com.fennoria.core_compose.universal_post.emptyPostViewCallback3
import com.fennoria.pf_core.compose.hiddenDialogLogMessage
import com.fennoria.pf_fediverse.mky_antennas.presenter.noOpP
import com.fennoria.pf_fediverse.mky_timeline.compose.emptyAction
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyUnrenoteActionUseCase
import vr.b2_2
import vs.r_2
import work.socialhub.kbsky.auth.api.entity.wellknown.WellKnownOAuthAuthorizationServerResponse

// Produces the value chosen by id; ids 6 to 12 build localized string resources.
class IndexedSupplier9(@JvmField val id: Int) : kq.a_2 {

    /**
     * The return type is Any?, so a caller must know which id the supplier was built with and cast
     * the result to the matching type; nothing in this class checks that. Each call runs the
     * selected construction or factory call again, because no result is stored here.
     */
    override fun invoke(): Any? {
        // Branches match the id exactly, with no ranges or grouping, so giving an existing id a
        // different value means editing its own branch only.
        when (id) {
            // Ids 0 to 5 each forward to a single call with no arguments, so their results depend
            // entirely on those callees.
            0 -> return TPIcons.fetchAccountIsOpen()
            1 -> return ThemeConfigViewModel2.createLogger()
            2 -> return emptyPostViewCallback3()
            3 -> return noOpP()
            4 -> return emptyAction()
            5 -> return MkyUnrenoteActionUseCase.createLogger()
            // Each entry holds a locale qualifier, the matching .cvr file under composeResources
            // and two numbers tied to that file. The list goes through wp.l_2.N and is passed to
            // vs.o0_2 together with the string key. Single-language entries use g2.l_2.a with a
            // code such as "es", while the zh-rHK and zh-rTW entries combine r_2 with a vs.u_2
            // region. The order is fixed: es, ja, ko, the two regional Chinese variants, plain zh,
            // and last the unqualified values file built with wp.u_2.a.
            6 -> return vs.o0_2(wp.l_2.N(arrayOf<vs.c0_2>(vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 7049, 87), vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 9126, 75), vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 7421, 59), vs.c0_2(wp.l_2.N(arrayOf<vs.t_2>(r_2("zh"), vs.u_2("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 6645, 55), vs.c0_2(wp.l_2.N(arrayOf<vs.t_2>(r_2("zh"), vs.u_2("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 6641, 55), vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 6641, 55), vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 7347, 59))), "string:auto_backup_found_title")
            // Ids 7 to 11 repeat the layout of id 6 with seven entries each, and only the key and
            // the two numbers per entry change. The same file path appears with different numbers
            // for different keys. For example, values-es/strings is paired with 7049 and 87 under
            // id 6, but with 114180 and 57 here.
            7 -> return vs.o0_2(wp.l_2.N(arrayOf<vs.c0_2>(vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 114180, 57), vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 145918, 57), vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 111664, 73), vs.c0_2(wp.l_2.N(arrayOf<vs.t_2>(r_2("zh"), vs.u_2("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 99409, 53), vs.c0_2(wp.l_2.N(arrayOf<vs.t_2>(r_2("zh"), vs.u_2("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 99887, 53), vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 99733, 53), vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 105591, 53))), "string:menu_create_favorite_favorite_bluesky")
            8 -> return vs.o0_2(wp.l_2.N(arrayOf<vs.c0_2>(vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 135807, 31), vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 172525, 39), vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 133635, 31), vs.c0_2(wp.l_2.N(arrayOf<vs.t_2>(r_2("zh"), vs.u_2("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 119032, 31), vs.c0_2(wp.l_2.N(arrayOf<vs.t_2>(r_2("zh"), vs.u_2("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 119610, 31), vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 119212, 31), vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 125130, 31))), "string:pane_name_clips")
            9 -> return vs.o0_2(wp.l_2.N(arrayOf<vs.c0_2>(vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 158463, 36), vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 199603, 56), vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 156947, 36), vs.c0_2(wp.l_2.N(arrayOf<vs.t_2>(r_2("zh"), vs.u_2("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 138736, 36), vs.c0_2(wp.l_2.N(arrayOf<vs.t_2>(r_2("zh"), vs.u_2("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 139310, 36), vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 138848, 36), vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 145760, 36))), "string:reposted_message")
            10 -> return vs.o0_2(wp.l_2.N(arrayOf<vs.c0_2>(vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 178023, 56), vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 223389, 64), vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 176495, 56), vs.c0_2(wp.l_2.N(arrayOf<vs.t_2>(r_2("zh"), vs.u_2("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 155648, 56), vs.c0_2(wp.l_2.N(arrayOf<vs.t_2>(r_2("zh"), vs.u_2("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 156298, 56), vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 155744, 56), vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 163790, 56))), "string:title_activity_create_shortcut_for_tweet")
            11 -> return vs.o0_2(wp.l_2.N(arrayOf<vs.c0_2>(vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 32014, 52), vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 40133, 56), vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 32298, 72), vs.c0_2(wp.l_2.N(arrayOf<vs.t_2>(r_2("zh"), vs.u_2("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 28326, 56), vs.c0_2(wp.l_2.N(arrayOf<vs.t_2>(r_2("zh"), vs.u_2("TW"))), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 28378, 56), vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 28176, 56), vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 29742, 64))), "string:config_display_settings_category")
            // Unlike ids 6 to 11, this list has six entries: there is no zh-rTW entry, so plain zh
            // directly follows zh-rHK. The key string ends in escaped non-ASCII characters, which
            // belong to the key itself and are kept in escaped form in the source.
            12 -> return vs.o0_2(wp.l_2.N(arrayOf<vs.c0_2>(vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 62920, 145), vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 83586, 193), vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 60896, 141), vs.c0_2(wp.l_2.N(arrayOf<vs.t_2>(r_2("zh"), vs.u_2("HK"))), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 54129, 113), vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 54598, 113), vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 57859, 129))), "string:config_show_tweet_confirm_dialog_summary_\u305f\u3044\u307a\u3093")
            // Hands b2_2 the class reference fw.c0_2::class together with fw.c0_2.a_2.a, both read
            // at the moment invoke runs.
            13 -> return b2_2(fw.c0_2::class, fw.c0_2.a_2.a)
            // Id 14 is the last explicit case. Any other id, negative or above 14, does not throw
            // here: it returns WellKnownOAuthAuthorizationServerResponse.f() from the kbsky
            // library instead, so a wrong id shows up only later, through the type of the returned
            // value.
            14 -> return hiddenDialogLogMessage()
            else -> return WellKnownOAuthAuthorizationServerResponse.f()
        }
    }
}
