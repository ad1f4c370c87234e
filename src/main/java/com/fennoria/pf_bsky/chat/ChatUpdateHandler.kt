/*
 * Implements a one-argument callback whose branch is fixed by the type given at construction. Type
 * 0 opens a link string through a UriHandler, type 1 passes a Long to target.t, and every other
 * type applies new AnnotatedString text to a p_2 node. Target and value are cast without checks,
 * so a mismatched pair throws ClassCastException only when the callback is invoked. The text
 * branch either creates node.F or refreshes its fields, then makes the k_2 and t_2 calls and
 * returns true.
 */
package com.fennoria.pf_bsky.chat

import androidx.compose.ui.platform.UriHandler
import i1.g3_2
import androidx.compose.ui.text.AnnotatedString
import v0.e_2
import v0.p_2
import z2.k_2
import z2.t_2

class ChatUpdateHandler(target: Any, type: Int) : (Any?) -> Any {
    val type: Int
    val target: Any
    override operator fun invoke(value: Any?): Any {
        when (type) {
            0 -> return openLink(target as UriHandler, value as String)
            1 -> {
                (target as g3_2).t(value as Long)
                return Unit
            }
            else -> {
                val node = target as p_2
                val text = value as AnnotatedString
                val baseInlineEntityDelegate = node.F
                val list = emptyList<Nothing>()

                // On the first call node.F is null, so the delegate and its e_2 value are built
                // from the node's current fields and stored in node.F. Later calls then take the
                // update path.
                if (baseInlineEntityDelegate == null) {
                    val baseInlineEntityDelegate2 = p_2.a_2(node.o, text)
                    val cache = e_2(text, node.p, node.q, node.s, node.t, node.u, node.v, list, node.A)
                    cache.d(node.b2().k)
                    baseInlineEntityDelegate2.d = cache
                    node.F = baseInlineEntityDelegate2
                } else if (text != baseInlineEntityDelegate.b) {
                    baseInlineEntityDelegate.b = text
                    val e3 = baseInlineEntityDelegate.d
                    if (e3 != null) {
                        e3.a = text
                        e3.f(node.p)
                        e3.b = node.q
                        e3.c = node.s
                        e3.d = node.t
                        e3.e = node.u
                        e3.f = node.v
                        e3.g = list
                        e3.h = node.A
                        // Shifts s left by two bits and sets bit 1. For example, 1 becomes 4, then
                        // 6.
                        e3.s = e3.s shl 2 or 2L
                        e3.m = null
                        e3.o = null
                        e3.q = -1
                        e3.p = -1
                        e3.r = null
                    }
                }
                k_2.f(node).Q()
                k_2.f(node).P()
                t_2.a(node)
                return true
            }
        }
    }

    init {
        this.type = type
        this.target = target
    }
}
