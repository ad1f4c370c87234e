/*
 * Builds four nested layout nodes (an outer box, a padded box, a row and a weighted cell), then
 * places the lazy list inside the cell with a OneArgFunctionHandler adapter. Each node is opened
 * by the same steps: compute its policy, locals and modifier, check c.l(), call
 * app.resource.table.E(), pick c.q(constructor) or c.r(), then write policy, locals, key hash and
 * modifier through u3_2.c. The nodes stay open until the four c.u() calls at the end, so the
 * number of nodes opened and closed must match.
 */
package app.playback

import app.ui.lambda.c3_2
import app.ui.lambda.q3_2
import app.ui.lambda.x2_2
import player.compose.PlayerColors
import i1.u3_2
import kotlin.jvm.functions.Function3
import ya.DisplayKind
import ya.DragEvent

/**
 * Content lambda for weighted row layout: nested boxes around a row whose
 * weighted cell hosts the lazy row of items.
 */
class WeightedRowContent(
    val modifier: c3_2,
    val kind: DisplayKind,
    val style: DragEvent,
    val onSelect: (PlayerColors) -> Unit,
    val onClick: (PlayerColors) -> Unit,
    val items: List<PlayerColors>
) : Function3<t.g0_2, androidx.compose.runtime.a_2, Int, Unit> {
    override operator fun invoke(scope: t.g0_2, c: androidx.compose.runtime.a_2, changed: Int) {
        // Outer box filling the available space
        val fillModifier = q3_2.c
        // The constructor and the z2.g_2.a_2 setter objects read below are reused by all four
        // nodes; only the policy, locals and modifier change.
        val outerPolicy = c0.o_2.d(y1.d_2.a_2.f, false)
        val outerKeyHash = c.m().hashCode()
        val outerLocals = c.o()
        val outerModifier = y1.i_2.c(c, fillModifier)
        val constructor = z2.g_2.a_2.b_4
        // If c.l() is null, i1.i_2.d() runs and a NullPointerException stops the whole invocation
        // before any node is opened.
        if (c.l() == null) {
            i1.i_2.d()
            throw NullPointerException()
        }
        app.resource.table.E()
        if (c.g()) {
            c.q(constructor)
        } else {
            c.r()
        }
        val setMeasurePolicy = z2.g_2.a_2.f_4
        u3_2.c(c, outerPolicy, setMeasurePolicy)
        val setLocals = z2.g_2.a_2.e_4
        u3_2.c(c, outerLocals, setLocals)
        val setKeyHash = z2.g_2.a_2.g
        // x0.d_2.a writes the hash only when c.g() is true or c.z() differs from it; every node
        // repeats this check.
        if (c.g() || c.z() != outerKeyHash) {
            x0.d_2.a(outerKeyHash, c, outerKeyHash, setKeyHash)
        }
        val setModifier = z2.g_2.a_2.d_4
        u3_2.c(c, outerModifier, setModifier)

        // Horizontally padded box
        val baseModifier = y1.j_2.a_2.b
        val paddedModifier = x2_2.h(q3_2.c(baseModifier, 1.0f), 35.0f, 0.0f, 2)
        val innerAlignment = y1.d_2.a_2.a
        val paddedPolicy = c0.o_2.d(innerAlignment, false)
        val paddedKeyHash = c.m().hashCode()
        val paddedLocals = c.o()
        val paddedNodeModifier = y1.i_2.c(c, paddedModifier)
        if (c.l() == null) {
            i1.i_2.d()
            throw NullPointerException()
        }
        app.resource.table.E()
        if (c.g()) {
            c.q(constructor)
        } else {
            c.r()
        }
        u3_2.c(c, paddedPolicy, setMeasurePolicy)
        u3_2.c(c, paddedLocals, setLocals)
        if (c.g() || c.z() != paddedKeyHash) {
            x0.d_2.a(paddedKeyHash, c, paddedKeyHash, setKeyHash)
        }
        u3_2.c(c, paddedNodeModifier, setModifier)

        // Row
        val rowModifier = q3_2.c(baseModifier, 1.0f)
        val arrangement = c0.f_2.e
        val rowAlignment = y1.d_2.a_2.n
        // rowAlignment is used here for the row and is later handed to the lazy list as well, so
        // both share one alignment.
        val rowPolicy = c0.b0_2.a(arrangement, rowAlignment, c, 54)
        val rowKeyHash = c.m().hashCode()
        val rowLocals = c.o()
        val rowNodeModifier = y1.i_2.c(c, rowModifier)
        if (c.l() == null) {
            i1.i_2.d()
            throw NullPointerException()
        }
        app.resource.table.E()
        if (c.g()) {
            c.q(constructor)
        } else {
            c.r()
        }
        u3_2.c(c, rowPolicy, setMeasurePolicy)
        u3_2.c(c, rowLocals, setLocals)
        if (c.g() || c.z() != rowKeyHash) {
            x0.d_2.a(rowKeyHash, c, rowKeyHash, setKeyHash)
        }
        u3_2.c(c, rowNodeModifier, setModifier)

        // Weighted cell inside the row
        if (!(1.0f > 0.0)) {
            d0.a_2.a("invalid weight; must be greater than zero")
        }
        // The cell gets weight 1.0 with true as the second argument; 1.0 passes the
        // positive-weight check above.
        val layoutModifier = c0.f2_2(1.0f, true)
        val cellPolicy = c0.o_2.d(innerAlignment, false)
        val cellKeyHash = c.m().hashCode()
        val cellLocals = c.o()
        val cellNodeModifier = y1.i_2.c(c, layoutModifier)
        if (c.l() == null) {
            i1.i_2.d()
            throw NullPointerException()
        }
        app.resource.table.E()
        if (c.g()) {
            c.q(constructor)
        } else {
            c.r()
        }
        u3_2.c(c, cellPolicy, setMeasurePolicy)
        u3_2.c(c, cellLocals, setLocals)
        if (c.g() || c.z() != cellKeyHash) {
            x0.d_2.a(cellKeyHash, c, cellKeyHash, setKeyHash)
        }
        u3_2.c(c, cellNodeModifier, setModifier)

        // Lazy row of items
        val listAlignment = y1.d_2.a_2.e
        // The caller's modifier is joined after the base modifier aligned with listAlignment.
        val finalModifier = x2_2.e(c0.u_2.a.a(baseModifier, listAlignment), modifier)
        val spacing = c0.f_2.h(15.0f)
        val contentPadding = x2_2.a(0.0f, 20.0f, 1)
        // The adapter is rebuilt when items, kind, style or a handler changes.
        val keysChanged = c.e(kind.ordinal) or app.resource.table.B(style) or app.resource.table.L(onSelect) or app.resource.table.L(onClick) or app.resource.table.B(items)
        // All five checks run on every pass, because they are joined with `or`.
        var adapter = c.z()
        if (keysChanged || adapter === androidx.compose.runtime.a_2.a_3.a) {
            adapter = OneArgFunctionHandler(items, kind, style, onSelect, onClick)
            c.t(adapter)
        }
        // The adapter is cast to Function1<Any?, Unit> and passed with the padding, spacing and
        // rowAlignment built above.
        e0.d_2.a(
            finalModifier, null, contentPadding, false, spacing, rowAlignment, null, false, null,
            adapter as Function1<Any?, Unit>, c, 221568, 458
        )
        // Close the cell, row, padded box and outer box nodes
        c.u()
        c.u()
        c.u()
        c.u()
    }
}
