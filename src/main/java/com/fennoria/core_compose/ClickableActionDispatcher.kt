/*
 * Runs one of nine deferred actions when invoked, chosen by opcode and applied to payload cast to
 * the type that branch needs. Opcodes 0 to 7 each forward to one call. Any other opcode refreshes
 * the indication held by a w.a_2 element and resets its node when that indication changes.
 */
package com.fennoria.core_compose

import android.net.Uri
import com.fennoria.domain.Deck
import com.fennoria.image_crop.ImageCropActivity
import com.fennoria.login_fediverse.misskey.MkyOAuthActivity
import com.fennoria.pf_core.compose.onFullClicked
import com.fennoria.pf_fediverse.mky_timeline.compose.onQuoteAreaClick
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstEmojiReactionMenuPresenter2
import com.fennoria.review.ReviewDialogFragment
import com.fennoria.ui_core.DeckFactory
import java.util.LinkedHashMap

class ClickableActionDispatcher(
    @JvmField val payload: Any?,
    @JvmField val opcode: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (opcode) {
        0 -> TPComposeCollectListEvent.handleListEvent(payload as e0.l0_2)
        1 -> ImageCropActivity.imageUriLogMessage(payload as Uri)
        2 -> MkyOAuthActivity.startAuthorization(payload as MkyOAuthActivity)
        3 -> (payload as () -> Any?).onQuoteAreaClick()
        4 -> MstEmojiReactionMenuPresenter2.getLoadedReactionUsersLogMessage(payload as LinkedHashMap<*, *>)
        5 -> ReviewDialogFragment.onReviewDialogAction(payload as ReviewDialogFragment)
        6 -> DeckFactory.describeBluePaneFilter(payload as Deck)
        7 -> (payload as (Any?) -> Any?).onFullClicked()
        else -> {
            // re-resolves the indication node when the provided indication has changed
            val element = payload as w.a_2
            val indication = z2.i_2.a(element, w.c1_2.a) as w.a1_2
            // b0.d_2.a is called with a message naming any indication that is not a w.g1_2, and
            // the cast just below still requires that type.
            if (indication !is w.g1_2) {
                b0.d_2.a("clickable only supports IndicationNodeFactory instances provided to LocalIndication, but Indication was provided instead. Either migrate the Indication implementation to implement IndicationNodeFactory, or use the other clickable overload that takes an Indication parameter, and explicitly pass LocalIndication.current there. The Indication instance provided here was: " + indication)
            }
            val previous = element.y_3
            val current = indication as w.g1_2
            element.y_3 = current
            // Nothing is reset on the first assignment, when previous is null, or when the same
            // indication is provided again.
            if (previous != null && current != previous) {
                val node = element.A
                // The reset runs when a node exists or X is false. b2 receives the old node before
                // A is cleared, and k2 runs only after that.
                if (node != null || !element.X) {
                    if (node != null) {
                        element.b2(node)
                    }
                    element.A = null
                    element.k2()
                }
            }
            Unit
        }
    }
}
