/*
 * Sends a two-argument composable call by kind. Kind 0 passes the three held values, the Composer
 * and the Int to AccountSection. Any other kind builds a layout node inline from a held modifier,
 * scroll state and content lambda. Each held value is cast on every call, so a mismatch surfaces
 * only when the call runs.
 */
package com.fennoria.config_impl.compose2

import androidx.compose.runtime.Composer
import com.fennoria.auth_api.AccountProvider
import i1.u3_2
import z2.g_2

@Suppress("UNCHECKED_CAST")
class ComposableDispatch(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(arg1: Any?, arg2: Any?): Any? =
        when (kind) {

            0 -> AccountSection(
                first as AccountProvider,
                second as () -> Any?,
                third as i1.r1_2,
                arg1 as Composer,
                arg2 as Int?,
            )

            else -> {
                val modifier = first as y1.j_2
                val scrollState = second as w.g2_2
                val content = third as s1.j_2
                val composer = arg1 as Composer
                val intValue = arg2 as Int
                // The flag's low bits decide this test. For example, intValue 3 gives s(1, true),
                // while 2 and 6 both give s(0, false), because 6 and 3 is 2. When s returns false,
                // only F() runs.
                if (composer.s(intValue and 1, intValue and 3 != 2)) {
                    // The modifier passes through x2_2.h with 0.0f and f1.y3_2.e, then through
                    // y1_2.b, then through c2_2.b with the scroll state and true, before being
                    // materialized below.
                    val m = w.c2_2.b(c0.y1_2.b(c0.x2_2.h(modifier, 0.0f, f1.y3_2.e, 1)), scrollState, true)
                    val measurePolicy = c0.b0_2.a(c0.f_2.c, y1.d_2.a_2.m, composer, 0)
                    val compositeKeyHash = composer.H()
                    val localMap = composer.o()
                    val materialized = y1.i_2.c(composer, m)
                    val nodeFactory = g_2.a_2.b_4
                    // When l() is null, only i1.i_2.d() is called, so no node is created and the
                    // content lambda never runs.
                    if (composer.l() == null) {
                        i1.i_2.d()
                    } else {
                        composer.E()
                        if (composer.g()) {
                            composer.q(nodeFactory)
                        } else {
                            composer.r()
                        }
                        u3_2.c(composer, measurePolicy, g_2.a_2.f_4)
                        u3_2.c(composer, localMap, g_2.a_2.e_4)
                        val setCompositeKeyHash = g_2.a_2.g
                        // The key hash is written only when g() is true or z() differs from the
                        // hash read above.
                        if (composer.g() || composer.z() != compositeKeyHash) {
                            x0.d_2.a(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                        }
                        u3_2.c(composer, materialized, g_2.a_2.d_4)
                        content.invoke(c0.f0_2.a, composer, 6)
                        composer.u()
                    }
                } else {
                    composer.F()
                }
                Unit
            }
        }
}
