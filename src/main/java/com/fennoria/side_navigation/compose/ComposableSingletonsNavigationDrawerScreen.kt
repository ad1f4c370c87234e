/*
 * Keeps one lambda, made once through c_2.b under key 20576818. When called, it reads the string
 * resource menu_page_config through g_2.a and passes it to a1_2.b.
 */
package com.fennoria.side_navigation.compose

import C.h0_2

import O0.g_2

import Q.a1_2

import X.m_2
import X.p_2

import com.fennoria.public_resource.R_2

import f0.c_2

internal object `ComposableSingletons$NavigationDrawerScreenKt` {
    // Label of the page config button
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$20576818`: (h0_2, m_2, Int) -> Unit = c_2.b(
        20576818,
        false,
        fun(buttonScope: h0_2, composer: m_2, changed: Int) {
            // Only the 17 bits of changed are tested. Exactly 16 set (bit 1 clear) together with
            // composer.l() returning true makes the lambda call composer.K() and return without
            // reading the string.
            if ((changed and 17) == 16 && composer.l()) {
                composer.K()
                return
            }
            if (p_2.J()) {
                p_2.S(20576818, changed, -1, "com.fennoria.side_navigation.compose.ComposableSingletons\$NavigationDrawerScreenKt.lambda\$20576818.<anonymous> (NavigationDrawerScreen.kt:131)")
            }
            a1_2.b(g_2.a(R_2.string.menu_page_config, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            if (p_2.J()) {
                p_2.R()
            }
        }
    ) as (h0_2, m_2, Int) -> Unit
}
