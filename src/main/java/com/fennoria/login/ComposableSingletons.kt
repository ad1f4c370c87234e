/*
 * Holds two composable lambdas, one per onboarding screen, that each lay out a box and place a
 * shared_core logo drawable inside it. Each lambda is built through f0.c_2.b with a fixed integer
 * key that also appears in its property name and in its X.p_2.S string. The body either calls
 * composer.K() alone or runs the layout path: compute the inputs, open a node with composer.I(),
 * write the inputs through an updater in a set order, emit the image and close with composer.w().
 * The two bodies differ only in key, string and drawable.
 */
package com.fennoria.login

import C.f_2

import H0.k_2

import X.j_2
import X.m_2
import X.w1_2

import androidx.compose.foundation.layout.g_2
import androidx.compose.ui.d_2

import e1.h_2

import jb.K_2

import k0.c_2

import zb.p_2

/**
 * Composable lambdas that draw the app logo in a box on the onboarding screens.
 */
@Suppress("ObjectPropertyName", "ObjectPropertyCasing", "PrivatePropertyName")
internal object ComposableSingletons {

    object TortaFenOnboardingScreenKt {
        /**
         * Key 1_788_832_125 is repeated in the property name and in the S call below, so keep all
         * three equal when editing.
         */
        internal val `lambda$1788832125`: p_2<m_2, Int, K_2> = f0.c_2.b(
            1_788_832_125,
            false
        ) { composer: m_2, changed: Int ->
            if ((changed and 3) != 2 || !composer.l()) {
                // S here and R at the end sit under the same X.p_2.J() check, so they are called
                // as a pair or not at all.
                if (X.p_2.J()) X.p_2.S(
                    1_788_832_125,
                    changed,
                    -1,
                    "com.fennoria.login.ComposableSingletons\$TortaFenOnboardingScreenKt.lambda\$1788832125.<anonymous> (TortaFenOnboardingScreen.kt:100)"
                )
                val modifier = g_2.o(d_2.a_5, h_2.m(250))
                // The modifier, measurePolicy, key hash, list and materialized modifier are all
                // computed before composer.I() opens the node, then written into it through the
                // updater.
                val measurePolicy = f_2.h(c_2.a.o(), false)
                val compositeKeyHash = j_2.a(composer, 0)
                val list = composer.s()
                val materializedModifier = androidx.compose.ui.c_2.e(composer, modifier)
                val companion = J0.g_2.H
                val factory = companion.a()
                // j_2.c() runs only when composer.m() returns null, before the node is opened.
                if (composer.m() == null) j_2.c()
                // composer.I() is matched by composer.w() after the image, so everything in
                // between is emitted inside this node.
                composer.I()
                // Exactly one of F(factory) or t() runs, chosen by h(), before the updater is
                // taken.
                if (composer.h()) composer.F(
                    factory
                ) else composer.t()
                val updater = w1_2.a(
                    composer
                )
                // Updater writes go in this order: measurePolicy, list, the key hash, then the
                // materialized modifier, each paired with a different member of companion.
                w1_2.b(updater, measurePolicy, companion.c())
                w1_2.b(updater, list, companion.e())
                val setCompositeKeyHash = companion.b()
                // The key hash is written only when h() is true or the value from C() differs, so
                // an unchanged hash skips u and r.
                if (updater.h() || updater.C() != compositeKeyHash) {
                    updater.u(compositeKeyHash)
                    updater.r(
                        compositeKeyHash,
                        setCompositeKeyHash
                    )
                }
                w1_2.b(updater, materializedModifier, companion.d())
                val boxScope = androidx.compose.foundation.layout.c_2.a
                // The drawable logo_tortafen512 is the only argument that differs from the
                // FennoRia image call, and the two trailing integers are the same in both.
                x.I_2.a(
                    O0.c_2.c(
                        com.fennoria.shared_core.R_2.drawable.logo_tortafen512,
                        composer,
                        0
                    ),
                    null as String?,
                    androidx.compose.foundation.layout.f_2.k(
                        g_2.e(
                            d_2.a_5,
                            0.0f,
                            1,
                            null
                        ),
                        h_2.m(32),
                        0.0f,
                        2,
                        null
                    ),
                    c_2.a.m(),
                    k_2.a.b(),
                    0.0f,
                    null,
                    composer,
                    28080,
                    96
                )
                composer.w()
                if (X.p_2.J()) X.p_2.R()
            } else {
                // Reached only when changed and 3 equals 2 and composer.l() is true, so changed =
                // 6 gives 6 and 3 = 2 and may skip, while changed = 5 gives 1 and always runs the
                // body.
                composer.K()
            }
        } as p_2<m_2, Int, K_2>
    }

    object FennoRiaOnboardingScreenKt {
        /**
         * Same layout as the TortaFen lambda, with the FennoRia logo; keep the two in step when
         * changing either.
         */
        internal val `lambda$1353284603`: p_2<m_2, Int, K_2> = f0.c_2.b(
            1_353_284_603,
            false
        ) { composer: m_2, changed: Int ->
            if ((changed and 3) != 2 || !composer.l()) {
                // Key 1_353_284_603 again matches the property name, and the string carries a
                // different file and line from the TortaFen one.
                if (X.p_2.J()) X.p_2.S(
                    1_353_284_603,
                    changed,
                    -1,
                    "com.fennoria.login.ComposableSingletons\$FennoRiaOnboardingScreenKt.lambda\$1353284603.<anonymous> (FennoRiaOnboardingScreen.kt:108)"
                )
                val modifier = g_2.o(d_2.a_5, h_2.m(250))
                val measurePolicy = f_2.h(c_2.a.o(), false)
                val compositeKeyHash = j_2.a(composer, 0)
                val list = composer.s()
                val materializedModifier = androidx.compose.ui.c_2.e(composer, modifier)
                val companion = J0.g_2.H
                val factory = companion.a()
                if (composer.m() == null) j_2.c()
                composer.I()
                if (composer.h()) composer.F(
                    factory
                ) else composer.t()
                val updater = w1_2.a(
                    composer
                )
                w1_2.b(updater, measurePolicy, companion.c())
                w1_2.b(updater, list, companion.e())
                val setCompositeKeyHash = companion.b()
                if (updater.h() || updater.C() != compositeKeyHash) {
                    updater.u(compositeKeyHash)
                    updater.r(
                        compositeKeyHash,
                        setCompositeKeyHash
                    )
                }
                w1_2.b(updater, materializedModifier, companion.d())
                val boxScope = androidx.compose.foundation.layout.c_2.a
                // Only the drawable logo_fennoria512 differs from the TortaFen image call.
                x.I_2.a(
                    O0.c_2.c(
                        com.fennoria.shared_core.R_2.drawable.logo_fennoria512,
                        composer,
                        0
                    ),
                    null as String?,
                    androidx.compose.foundation.layout.f_2.k(
                        g_2.e(
                            d_2.a_5,
                            0.0f,
                            1,
                            null
                        ),
                        h_2.m(32),
                        0.0f,
                        2,
                        null
                    ),
                    c_2.a.m(),
                    k_2.a.b(),
                    0.0f,
                    null,
                    composer,
                    28080,
                    96
                )
                // Closes the node opened by composer.I() above.
                composer.w()
                if (X.p_2.J()) X.p_2.R()
            } else {
                // Same skip rule as the TortaFen lambda: low two bits of changed equal 2 and l()
                // true.
                composer.K()
            }
        } as p_2<m_2, Int, K_2>
    }
}
