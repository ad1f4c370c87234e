/*
 * Runs one of four deferred actions when invoked, chosen by opcode, casting receiver and argument
 * to the types that branch needs; any opcode other than 0, 1 or 2 takes the last branch.
 */
package com.fennoria.core_compose

import com.fennoria.pf_fediverse.mky_timeline.presenter.SearchAroundNotesPresenter2
import wp.o_2

class ActionDispatcher(
    @JvmField val opcode: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?,
) : () -> Any? {
    override fun invoke(): Any? = when (opcode) {
        0 -> (receiver as () -> Any?).importDesignConfirmDialog(argument as () -> Any?)
        1 -> SearchAroundNotesPresenter2.buildSearchQuery(receiver as iw.b_2, argument as fw.v_2)
        2 -> {
            val state = receiver as i1.p1_2
            val items = argument as Array<*>
            // advances to the next item, wrapping around at the end
            state.d((state.intValue + 1) % items.size)
            Unit
        }
        else -> {
            val value = receiver as x0.m4_2
            val holder = argument as x0.j2_2
            // Writes to holder.b and invalidates holder.c only when value differs from holder.a.
            if (value != holder.a) {
                o_2.u(holder.b, g1.n_2(value, 2))
                val scope = holder.c
                scope?.invalidate()
            }
            Unit
        }
    }
}
