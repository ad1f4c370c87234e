/*
 * Packs one of several actions into a no-argument function object: an integer kind picks the
 * action, and two untyped slots hold its inputs, which are cast back to the expected types when it
 * is invoked. Kinds 0 to 2 forward to helpers and return their results. Kind 3 and every other
 * kind run side effects and return Unit. The secondary constructor builds the kind-4 form.
 */
package com.fennoria.pf_core

import a3.g4_2
import com.fennoria.core_compose.MaterialColorSelector
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TPAccount
import com.fennoria.pf_fediverse.mky_timeline.MkySearchDelegate
import com.fennoria.pf_fediverse.mst_timeline.presenter.DeleteAndRedraftPresenter
import app.compose.lambdas.a9_2
import app.compose.lambdas.j2_2
import k3.b_2
import k3.j_2
import l0.h3_2
import wp.o_2

class TabContentActionDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any? {
    /**
     * receiver is not stored; b and c become first and second, and kind 4 reaches the else branch.
     */
    constructor(receiver: h3_2, b: b_2.d_2<*>, c: g4_2) : this(4, b, c)

    // kind ごとに保持した2つの値で処理を実行する
    override fun invoke(): Any? {
        // If first or second does not match the types its kind expects, the cast throws
        // ClassCastException.
        return when (kind) {
            0 -> FragmentUtil.describeAccountColor(first as ScreenNameWIN, second as TPAccount)
            1 -> MkySearchDelegate.searchNameChangeMessage(first as PaneInfo, second as String)
            2 -> DeleteAndRedraftPresenter.confirmAndRedraft(
                first as DeleteAndRedraftPresenter,
                second as DeleteAndRedraftPresenter.ConfirmDialogState
            )
            // Unit.apply runs the block for its side effects and yields Unit as the result.
            3-> Unit.apply {
                val b = first as a9_2
                val c = second as j2_2
                // Only when b differs from c.a is a MaterialColorSelector built from b and 1 and
                // passed with c.b, after which c.c is invalidated if it is non-null.
                if (b != c.a) {
                    o_2.u(c.b, MaterialColorSelector(b, 1))
                    c.c?.invalidate()
                }
            }
            else -> Unit.apply {
                val b = first as b_2.d_2<*>
                val c = second as g4_2
                // b.a must be a j_2, or the cast throws; subtypes other than b_2 and a_2 fall
                // through and do nothing.
                when (val a = b.a as j_2) {
                    is j_2.b_2 -> {
                        val listener = a.c
                        // A non-null listener takes precedence; only without one is c.a called
                        // with a.a, and any IllegalArgumentException from it is swallowed.
                        if (listener != null) {
                            listener.a(a)
                        } else {
                            try {
                                c.a(a.a)
                            } catch (e: IllegalArgumentException) {
                                // ignore
                            }
                        }
                    }
                    is j_2.a_2 -> {
                        // a_2 has no fallback, so when its listener is null nothing happens.
                        a.c?.a(a)
                    }
                    else -> {}
                }
            }
        }
    }
}
