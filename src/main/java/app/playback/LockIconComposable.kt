/*
 * Draws a row that holds content from LockRowSingletons sized by uiState.iconSize, then a gap,
 * then an icon button. The button is given a lock vector, the label "Lock" and a handler that
 * wraps onClick. The vector is built on the first call and kept in z0.j_2.a for all later calls.
 * The handler is rebuilt only when the composer's checks require it, so an unchanged onClick keeps
 * the same handler object.
 */
package app.playback

import androidx.compose.runtime.a_2
import app.ui.lambda.j3_2
import app.ui.lambda.q3_2
import app.ui.lambda.t3_2
import app.ui.lambda.x2_2
import i1.u3_2
import viewstate.DragEvent
import widgets.IconButtons

class LockIconComposable(
    @JvmField val uiState: DragEvent,
    @JvmField val onClick: () -> Any?,
) : (t.g0_2, a_2, Int) -> Unit {
    override fun invoke(p1: t.g0_2, p2: a_2, p3: Int) {
        val uiState = this.uiState
        val onClick = this.onClick
        val composer = p2
        val modifier = y1.j_2.a_2.b
        val sized = x2_2.h(q3_2.e(modifier, 1.0f), 16, 0.0f, 2)
        val rowPolicy = j3_2.a(c0.f_2.b, y1.d_2.a_2.k, composer, 54)
        val hashCode = composer.m().hashCode()
        val composition = composer.o()
        val sizedModifier = y1.i_2.c(composer, sized)
        val blockB4 = z2.g_2.a_2.b_4
        // If composer.l() is null, the call ends with a NullPointerException after i1.i_2.d()
        // runs.
        if (composer.l() == null) {
            i1.i_2.d()
            throw NullPointerException()
        }
        composer.E()
        if (composer.g()) {
            composer.q(blockB4)
        } else {
            composer.r()
        }
        u3_2.c(composer, rowPolicy, z2.g_2.a_2.f_4)
        u3_2.c(composer, composition, z2.g_2.a_2.e_4)
        val g1 = z2.g_2.a_2.g
        if (composer.g() || composer.z() != hashCode) {
            x0.d_2.a(hashCode, composer, hashCode, g1)
        }
        u3_2.c(composer, sizedModifier, z2.g_2.a_2.d_4)
        c0.y_2.a(
            q3_2.g(modifier, uiState.iconSize),
            y1.d_2.a_2.e,
            LockRowSingletons.content,
            composer,
            3120,
            4
        )
        t3_2.c(composer, q3_2.q(modifier, 8))
        // The lock icon is built once and cached
        var icon = z0.j_2.a
        // z0.j_2.a is a static slot, so the path below is built only while it is null. Once the
        // icon is stored there, every instance reuses that same icon.
        if (icon == null) {
            val builder = m2.d_2.a_2(
                "Filled.Lock",
                24.0f,
                24.0f,
                24.0f,
                24.0f,
                0L,
                0,
                false,
                96,
            )
            val groupAlpha = m2.l_2.a
            val brush = g2.b2_2(g2.u0_2.b)
            val path = m2.e_2()
            path.i(18.0f, 8.0f)
            path.f(-1.0f)
            path.g(17.0f, 6.0f)
            path.d(0.0f, -2.76f, -2.24f, -5.0f, -5.0f, -5.0f)
            val arc = m2.g_2.h_2(7.0f, 3.24f, 7.0f, 6.0f)
            val nodes = path.a
            nodes.add(arc)
            path.l(2.0f)
            path.g(6.0f, 8.0f)
            path.d(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            path.l(10.0f)
            path.d(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
            path.f(12.0f)
            path.d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            path.g(20.0f, 10.0f)
            path.d(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
            path.b()
            path.i(12.0f, 17.0f)
            path.d(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
            path.j(0.9f, -2.0f, 2.0f, -2.0f)
            path.j(2.0f, 0.9f, 2.0f, 2.0f)
            path.j(-0.9f, 2.0f, -2.0f, 2.0f)
            path.b()
            path.i(15.1f, 8.0f)
            path.g(8.9f, 8.0f)
            path.g(8.9f, 6.0f)
            path.d(0.0f, -1.71f, 1.39f, -3.1f, 3.1f, -3.1f)
            path.d(1.71f, 0.0f, 3.1f, 1.39f, 3.1f, 3.1f)
            path.l(2.0f)
            path.b()
            // The finished path nodes and the brush are handed to the builder before e() produces
            // the icon that gets cached.
            m2.d_2.a_2.d(builder, nodes, brush)
            icon = builder.e()
            z0.j_2.a = icon
        }
        val color = uiState.iconColor
        val size = uiState.iconSize
        val flags = uiState.iconFlags
        val clickHandler = onClick
        val changed = composer.L(clickHandler)
        var handler = composer.z()
        // A new ClickDispatch of kind 0 wrapping onClick is made and passed to t only when
        // L(onClick) returns true or z() returns a_2.a_3.a. Otherwise the value from z() is reused
        // and cast to () -> Unit.
        if (changed || handler === a_2.a_3.a) {
            handler = ClickDispatch(clickHandler, 0)
            composer.t(handler)
        }
        // Color, size and flags all come from uiState, so the button uses the same iconSize as the
        // content at the start of the row.
        IconButtons.iconButton(null, icon, "Lock", color, size, flags, null, handler as () -> Unit, composer, 384, 65)
        composer.u()
    }
}
