/*
 * Ignores the value it receives, passes its stored value to onValue, and then sends
 * DragTarget.NONE to onCancel, in that order.
 */
package app.playback

import viewstate.DragTarget
import viewstate.StateValue

class ValueSelectionHandler(
    @JvmField val onValue: (StateValue?) -> Unit,
    @JvmField val value: StateValue?,
    @JvmField val onCancel: (DragTarget?) -> Unit,
) : (StateValue) -> Unit {
    override fun invoke(p1: StateValue) {
        this.onValue.invoke(this.value)
        this.onCancel.invoke(DragTarget.NONE)
    }
}
