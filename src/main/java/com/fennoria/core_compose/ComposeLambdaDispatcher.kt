/*
 * Adapts a two-argument composable call, with p1 as the composer and p2 as the change flags, to
 * one of three bodies chosen by opcode. Opcodes 0 and 1 forward to single calls. Any other opcode
 * emits one layout node, sets its properties through i1.u3_2.c, and then runs the payload lambda
 * inside it.
 */
package com.fennoria.core_compose

import androidx.compose.runtime.a_2
import com.fennoria.domain.Theme
import com.fennoria.publish_common.ui.closeIcon
import app.compose.lambdas.l_2

class ComposeLambdaDispatcher(
    @JvmField val payload: Any?,
    @JvmField val opcode: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (opcode) {
        0 -> (payload as () -> Any?).showActionButton(p1 as a_2, p2 as Int)
        1 -> (payload as Theme).closeIcon(p1 as a_2, p2 as Int)
        else -> {
            // places the content slot inside a single box layout node
            val content = payload as (Any?, Any?) -> Any?
            val composer = p1 as a_2
            val changed = p2 as Int
            // For changed 2, (2 and 3) != 2 is false, while changed 3 gives true; when s returns
            // false, F is called and nothing is emitted.
            if (composer.s(changed and 1, (changed and 3) != 2)) {
                val weight = 1.0f
                if (!(1.0f > 0.0)) {
                    d0.a_2.a("invalid weight; must be greater than zero")
                }
                val boxModifier = c0.x2_2.e(c0.f2_2(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, false), l_2.g)
                    .r(c0.l1_2(y1.d_2.a_2.m))
                val measurePolicy = c0.o_2.d(y1.d_2.a_2.a, false)
                val compoundKeyHash = composer.H()
                val localMap = composer.o()
                val materialized = y1.i_2.c(composer, boxModifier)
                val constructor = z2.g_2.a_2.b_4
                if (composer.l() == null) {
                    i1.i_2.d()
                    throw NullPointerException()
                }
                composer.E()
                // When g() is true, a new node is built from constructor; otherwise r() is called
                // instead. Either way the node is opened by E() and closed by u() after content
                // runs.
                if (composer.g()) {
                    composer.q(constructor)
                } else {
                    composer.r()
                }
                i1.u3_2.c(composer, measurePolicy, z2.g_2.a_2.f_4)
                i1.u3_2.c(composer, localMap, z2.g_2.a_2.e_4)
                val setCompositeKeyHash = z2.g_2.a_2.g
                // The key hash is written when g() is true, or when z() differs from the hash read
                // before the node was opened.
                if (composer.g() || composer.z() != compoundKeyHash) {
                    x0.d_2.a(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
                }
                i1.u3_2.c(composer, materialized, z2.g_2.a_2.d_4)
                content(composer, 0)
                composer.u()
            } else {
                composer.F()
            }
            Unit
        }
    }
}
