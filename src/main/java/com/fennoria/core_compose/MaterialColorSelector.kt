/*
 * Opcode 0 selects the color group of the given entry on an i1.r1_2; any other opcode returns
 * whether p1's a equals payload.
 */
package com.fennoria.core_compose

import com.fennoria.ui_core.ui.MaterialColorEntry

class MaterialColorSelector(
    @JvmField val payload: Any?,
    @JvmField val opcode: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (opcode) {
        0 -> (payload as i1.r1_2).selectColorGroup(p1 as MaterialColorEntry)
        else -> (p1 as f1.i2_2).a == payload as f1.a9_2
    }
}
