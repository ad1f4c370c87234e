/*
 * Holds three (Composer, Int) content bodies behind one two-argument callback, chosen by kind.
 * Kind 0 forwards to the advanced settings screen. Kind 1 draws an icon whose vector is built once
 * and kept in the shared static field o0_2.a. Every other kind wraps the target content in a
 * single layout node. Kinds 1 and up derive the same flag from p2 and emit only when composer.s
 * accepts it, otherwise calling composer.F().
 */
package com.fennoria.config_impl.ui

import androidx.compose.runtime.Composer
import app.ui.lambda.o_2
import app.compose.lambdas.f3_2
import g1.o0_2
import i1.u3_2
import kq.p_2
import m2.d_2
import m2.e_2
import vp.c0_2
import x2.b0_2
import z2.g_2

/**
 *  (Composer, Int) を受け取る Compose content lambda をまとめた dispatcher。
 *
 *  kind で分岐し、target を各 lambda 固有の処理へ渡す。
 */
class ComposeLambdaDispatcher(
    val target: Any,
    val kind: Int,
) : p_2 {
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? =
        when (kind) {
            0 ->
                AdvancedSettingsFragment.renderAdvancedSettings(
                    target as AdvancedSettingsFragment,
                    p1 as Composer,
                    p2 as Int,
                )
            1 -> {
                val contentDescription = target as String
                val composer = p1 as Composer
                val src = p2 as Int
                // Only the low two bits of src matter here. For src 2 the mask is 2 and
                // actualShouldSkip is true, while for src 3 the mask is 3 and the flag is false.
                // The negated flag and bit 0 of src go to composer.s.
                val actualMask = src and 3
                val actualShouldSkip = actualMask == 0x2
                if (composer.s(src and 1, !actualShouldSkip)) {
                    // Close アイコンの vector を初回だけ組み立ててキャッシュし、Icon として描画する
                    var imageVector = o0_2.a
                    if (imageVector == null) {
                        val builder = d_2.a_2("Filled.Close", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224)
                        val fillType = m2.l_2.a
                        val fill = g2.b2_2(g2.u0_2.b)
                        val pathBuilder = e_2()
                        pathBuilder.i(19.0f, 6.41f)
                        pathBuilder.g(17.59f, 5.0f)
                        pathBuilder.g(12.0f, 10.59f)
                        pathBuilder.g(6.41f, 5.0f)
                        pathBuilder.g(5.0f, 6.41f)
                        pathBuilder.g(10.59f, 12.0f)
                        pathBuilder.g(5.0f, 17.59f)
                        pathBuilder.g(6.41f, 19.0f)
                        pathBuilder.g(12.0f, 13.41f)
                        pathBuilder.g(17.59f, 19.0f)
                        pathBuilder.g(19.0f, 17.59f)
                        pathBuilder.g(13.41f, 12.0f)
                        pathBuilder.b()
                        d_2.a_2.d(builder, pathBuilder.a, fill)
                        imageVector = builder.e()
                        o0_2.a = imageVector
                    }
                    // contentDescription comes from target, so each instance labels the same
                    // shared vector with its own text.
                    f3_2.b(imageVector, contentDescription, null, 0L, composer, 0, 12)
                } else {
                    composer.F()
                }
                // Both branches end by returning c0_2.a, whether or not anything was drawn.
                c0_2.a
            }
            else -> {
                val content = target as p_2
                val composer = p1 as Composer
                val src = p2 as Int
                // This uses the same low-two-bit rule as kind 1. For src 0, 1 or 3 the flag stays
                // false, and only a mask of 2 sets it.
                val actualMask = src and 3
                val actualShouldSkip = actualMask == 0x2
                if (composer.s(src and 1, !actualShouldSkip)) {
                    // layoutId "Container" を付けた Box の node を組み立て、その中に content を配置する
                    val boxModifier = b0_2.b(y1.j_2.a_2.b, "Container")
                    val boxMeasurePolicy = o_2.d(y1.d_2.a_2.a, true)
                    // identity is read before the node is started. It is compared later with
                    // composer.z() to decide whether x0.d_2.a runs.
                    val identity = composer.H()
                    val composition = composer.o()
                    val modifier = y1.i_2.c(composer, boxModifier)
                    val updater = g_2.a_2.b_4
                    // If composer.l() returns null, the code calls i1.i_2.d() and then throws
                    // NullPointerException, so nothing after this point runs for that call.
                    if (composer.l() == null) {
                        i1.i_2.d()
                        throw NullPointerException()
                    } else {
                        composer.E()
                        // composer.g() picks between q(updater) and r(). The same check is
                        // repeated below, where a true result also forces the x0.d_2.a call.
                        if (composer.g()) {
                            composer.q(updater)
                        } else {
                            composer.r()
                        }
                        u3_2.c(composer, boxMeasurePolicy, g_2.a_2.f_4)
                        u3_2.c(composer, composition, g_2.a_2.e_4)
                        val skippableUpdate = g_2.a_2.g
                        if (composer.g() || composer.z() != identity) {
                            x0.d_2.a(identity, composer, identity, skippableUpdate)
                        }
                        u3_2.c(composer, modifier, g_2.a_2.d_4)
                        // content gets 0 as its Int rather than src. It runs after the three
                        // u3_2.c calls and before composer.u().
                        content(composer, 0)
                        composer.u()
                    }
                } else {
                    composer.F()
                }
                c0_2.a
            }
        }
}
