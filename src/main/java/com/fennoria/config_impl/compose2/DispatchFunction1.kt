/*
 * Sends a one-argument call by kind and holds no state of its own. Kinds 0 to 2 pass a String, a
 * TPAccount or an Int to top-level handlers. Any other kind sets up a wr.f_2 builder in place.
 */
package com.fennoria.config_impl.compose2

import com.fennoria.core_compose.account_list.ignoreAccountAction
import com.fennoria.core_compose.universal_post.imageAreaItemAction
import com.fennoria.domain.TPAccount

class DispatchFunction1(val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? =
        when (kind) {
            0 -> consumeLabel(arg as String)
            1 -> ignoreAccountAction(arg as TPAccount)
            2 -> imageAreaItemAction(arg as Int)
            else -> {
                val builder = arg as wr.f_2
                builder.b = false
                builder.a = true
                builder.c = true
                // The three flags are set first. Then two class registrations are collected, and
                // all six fields of moduleBuilder are copied into a new yr.b_2 that is stored in
                // builder.m.
                val moduleBuilder = yr.c_2()
                moduleBuilder.a(Any::class, nw.a_2.a)
                moduleBuilder.a(iw.b_2::class, ow.c_2.a)
                builder.m = yr.b_2(
                    moduleBuilder.a,
                    moduleBuilder.b,
                    moduleBuilder.c,
                    moduleBuilder.d,
                    moduleBuilder.e,
                    moduleBuilder.f,
                )
                Unit
            }
        }
}
