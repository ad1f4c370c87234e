/*
 * LazyValueSupplier maps a small integer, fixed at construction, to one value that is produced
 * each time the object is called as a no-arg function. It implements Function0 (imported as a_2),
 * so one class can serve many call sites that each need a different deferred value. Kinds 0 to 7
 * forward to static or top-level getters in other modules. Kind 8 touches one holder before
 * returning another. Kinds 9 to 15 build a fresh o0_2 from a string key and seven per-locale
 * entries, and any other kind falls through to the else branch.
 */
package com.fennoria.android_core

import com.fennoria.core_compose.account_relationship_dialog.MultiAccountRelationManagerPresenter
import com.fennoria.login_fediverse.misskey.MkyOAuthActivity
import com.fennoria.pf_fediverse.mky_timeline.presenter.getUnrenoteLabel
import com.fennoria.pf_fediverse.mky_trend.MkyTrendFragment
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstEmojiReactionMenuPresenter2
import com.fennoria.publish_mky.worker.MisskeyPublishWorker
import com.fennoria.review.ReviewCoordinator
import app.compose.lambdas.z1_2
import kotlin.jvm.functions.Function0 as a_2
import vr.b2_2
import vr.i2_2
import vs.c0_2
import vs.o0_2
import vs.r_2

/**
 * No-arg function that switches on `kind` and returns either an app value
 * or a string resource together with its per-locale entries.
 */
public class LazyValueSupplier(@JvmField public val kind: Int) : a_2 {
  /**
   * The result is typed Any?, so each caller must know which kind it built the supplier with and
   * cast accordingly. No value is cached here: every invoke re-runs the chosen branch, and cases 9
   * to 15 allocate new objects on each call. Any kind outside 0 to 15, negatives included, returns
   * b2_2(String::class, i2_2.a) instead of throwing.
   */
  public override operator fun invoke(): Any? = when (kind) {
    // Kind 0 returns whatever TPIcons.createIcon produces, called afresh on each invoke.
    0 -> TPIcons.createIcon()
    // Kind 1 delegates to the presenter's companion-level createDefaultValue, so repeated invokes
    // may yield distinct instances if that function creates new ones.
    1 -> MultiAccountRelationManagerPresenter.createDefaultValue()
    // Kind 2 asks the Misskey OAuth activity for its start-of-OAuth message without needing an
    // activity instance.
    2 -> MkyOAuthActivity.getStartOAuthMessage()
    // Kind 3 uses a top-level function imported from the mky_timeline presenter package, unlike
    // the neighbouring kinds, which go through a class name.
    3 -> getUnrenoteLabel()
    // Kind 4 reads the trend fragment's remove-warning message statically, so no fragment has to
    // exist.
    4 -> MkyTrendFragment.getRemoveWarningMessage()
    // Kind 5 returns the emoji-reaction presenter's confirm-dialog log message.
    5 -> MstEmojiReactionMenuPresenter2.getConfirmDialogNeededLogMessage()
    // Kind 6 returns the publish worker's duplicate-content message, usable before any worker
    // runs.
    6 -> MisskeyPublishWorker.sameContentDuplicateMessage()
    // Kind 7 returns the review coordinator's not-matching-condition message.
    7 -> ReviewCoordinator.getNotMatchingConditionMessage()
    // Kind 8 is a block whose value is its last expression; the statement before it is evaluated
    // only for effect and its result is discarded.
    8 -> {
      // read only for its side effect of loading y_2
      f1.y_2.a
      // This is the value kind 8 returns. It is read after the preceding line, so keep that order
      // if the block is edited.
      z1_2.a
    }
    // Kind 9 passes o0_2 two arguments: seven c0_2 entries run through wp.l_2.N, then the key
    // "string:account_delete_failed". Each entry pairs a qualifier with a .cvr path and two
    // integers. Single-language qualifiers use g2.l_2.a, while zh-rHK and zh-rTW pass r_2("zh")
    // and vs.u_2(region) through wp.l_2.N. The regional zh entries precede plain zh, and the
    // unqualified values/ file, with wp.u_2.a, comes last.
    9 -> o0_2(
        wp.l_2.N(
          c0_2(
              g2.l_2.a("es"),
              "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
              2356,
              65,
          ),
          c0_2(
              g2.l_2.a("ja"),
              "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
              3288,
              85,
          ),
          c0_2(
              g2.l_2.a("ko"),
              "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
              2828,
              77,
          ),
          c0_2(
              wp.l_2.N(r_2("zh"), vs.u_2("HK")),
              "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
              2476,
              53,
          ),
          c0_2(
              wp.l_2.N(r_2("zh"), vs.u_2("TW")),
              "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
              2472,
              53,
          ),
          c0_2(
              g2.l_2.a("zh"),
              "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
              2476,
              53,
          ),
          c0_2(
              wp.u_2.a,
              "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
              2993,
              61,
          ),
        ),
        "string:account_delete_failed",
    )
    // Kind 10 uses the same seven files as kind 9 but different integers, for example 114582
    // against 2356 for the es file. The numbers therefore belong to the key as well as to the file
    // and cannot be copied between cases.
    10 -> o0_2(
        wp.l_2.N(
          c0_2(
              g2.l_2.a("es"),
              "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
              114582,
              48,
          ),
          c0_2(
              g2.l_2.a("ja"),
              "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
              146372,
              52,
          ),
          c0_2(
              g2.l_2.a("ko"),
              "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
              112094,
              48,
          ),
          c0_2(
              wp.l_2.N(r_2("zh"), vs.u_2("HK")),
              "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
              99767,
              48,
          ),
          c0_2(
              wp.l_2.N(r_2("zh"), vs.u_2("TW")),
              "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
              100245,
              48,
          ),
          c0_2(
              g2.l_2.a("zh"),
              "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
              100049,
              48,
          ),
          c0_2(
              wp.u_2.a,
              "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
              105953,
              48,
          ),
        ),
        "string:menu_delete_and_edit",
    )
    // Kind 11, key "string:pane_name_follower", repeats the seven-entry layout. There is no shared
    // locale list, so adding or removing a locale means editing each of cases 9 to 15 by hand.
    11 -> o0_2(
        wp.l_2.N(
          c0_2(
              g2.l_2.a("es"),
              "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
              136070,
              50,
          ),
          c0_2(
              g2.l_2.a("ja"),
              "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
              172832,
              58,
          ),
          c0_2(
              g2.l_2.a("ko"),
              "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
              133886,
              50,
          ),
          c0_2(
              wp.l_2.N(r_2("zh"), vs.u_2("HK")),
              "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
              119279,
              50,
          ),
          c0_2(
              wp.l_2.N(r_2("zh"), vs.u_2("TW")),
              "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
              119857,
              50,
          ),
          c0_2(
              g2.l_2.a("zh"),
              "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
              119459,
              50,
          ),
          c0_2(
              wp.u_2.a,
              "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
              125385,
              50,
          ),
        ),
        "string:pane_name_follower",
    )
    // Kind 12, key "string:require_notification_permission", keeps the same entry order. Here the
    // es, ko and regional zh entries all carry 83 as their second integer, and the ja entry
    // differs.
    12 -> o0_2(
        wp.l_2.N(
          c0_2(
              g2.l_2.a("es"),
              "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
              159145,
              83,
          ),
          c0_2(
              g2.l_2.a("ja"),
              "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
              200573,
              431,
          ),
          c0_2(
              g2.l_2.a("ko"),
              "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
              157629,
              83,
          ),
          c0_2(
              wp.l_2.N(r_2("zh"), vs.u_2("HK")),
              "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
              139366,
              83,
          ),
          c0_2(
              wp.l_2.N(r_2("zh"), vs.u_2("TW")),
              "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
              139960,
              83,
          ),
          c0_2(
              g2.l_2.a("zh"),
              "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
              139478,
              83,
          ),
          c0_2(
              wp.u_2.a,
              "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
              146422,
              83,
          ),
        ),
        "string:require_notification_permission",
    )
    // Kind 13, key "string:title_activity_movie_player", is the only case here in which every one
    // of the seven entries shares the same second integer, 35.
    13 -> o0_2(
        wp.l_2.N(
          c0_2(
              g2.l_2.a("es"),
              "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
              178288,
              35,
          ),
          c0_2(
              g2.l_2.a("ja"),
              "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
              223682,
              35,
          ),
          c0_2(
              g2.l_2.a("ko"),
              "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
              176760,
              35,
          ),
          c0_2(
              wp.l_2.N(r_2("zh"), vs.u_2("HK")),
              "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
              155901,
              35,
          ),
          c0_2(
              wp.l_2.N(r_2("zh"), vs.u_2("TW")),
              "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
              156551,
              35,
          ),
          c0_2(
              g2.l_2.a("zh"),
              "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
              155997,
              35,
          ),
          c0_2(
              wp.u_2.a,
              "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
              164039,
              35,
          ),
        ),
        "string:title_activity_movie_player",
    )
    // Kind 14, key "string:config_bluesky_replies_filter_like_condition", follows the same order.
    // Note that the plain zh first integer (23616) is lower than both regional zh ones, so the
    // entries are not sorted by number.
    14 -> o0_2(
        wp.l_2.N(
          c0_2(
              g2.l_2.a("es"),
              "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
              27046,
              72,
          ),
          c0_2(
              g2.l_2.a("ja"),
              "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
              33241,
              80,
          ),
          c0_2(
              g2.l_2.a("ko"),
              "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
              27458,
              72,
          ),
          c0_2(
              wp.l_2.N(r_2("zh"), vs.u_2("HK")),
              "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
              23766,
              72,
          ),
          c0_2(
              wp.l_2.N(r_2("zh"), vs.u_2("TW")),
              "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
              23826,
              72,
          ),
          c0_2(
              g2.l_2.a("zh"),
              "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
              23616,
              72,
          ),
          c0_2(
              wp.u_2.a,
              "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
              25102,
              72,
          ),
        ),
        "string:config_bluesky_replies_filter_like_condition",
    )
    // Kind 15, key "string:config_side_menu_background_image_background_of_profile", is the
    // highest handled kind. Kind 16 and above, like negative kinds, reach the else branch that
    // follows this case.
    15 -> o0_2(
        wp.l_2.N(
          c0_2(
              g2.l_2.a("es"),
              "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
              63780,
              95,
          ),
          c0_2(
              g2.l_2.a("ja"),
              "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
              84646,
              119,
          ),
          c0_2(
              g2.l_2.a("ko"),
              "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
              61764,
              95,
          ),
          c0_2(
              wp.l_2.N(r_2("zh"), vs.u_2("HK")),
              "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
              54853,
              79,
          ),
          c0_2(
              wp.l_2.N(r_2("zh"), vs.u_2("TW")),
              "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
              55231,
              79,
          ),
          c0_2(
              g2.l_2.a("zh"),
              "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
              55322,
              79,
          ),
          c0_2(
              wp.u_2.a,
              "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
              58631,
              91,
          ),
        ),
        "string:config_side_menu_background_image_background_of_profile",
    )
    else -> b2_2(String::class, i2_2.a)
  }
}
