/*
 * Several unrelated one-argument callbacks share this class, and the integer kind picks which body
 * runs and how target and the argument are cast. Kind 0 decides whether a mouse wheel event may
 * zoom a ZoomableGestureNode, kinds 1 to 3 hand their arguments to helper functions, and kind 4
 * maps an item key to its index. Any other kind pushes a new TextFieldValue into a
 * TextFieldInputState.
 */
package app.gesture

import androidx.compose.ui.input.pointer.PointerKeyboardModifiers
import androidx.compose.ui.input.pointer.isAltPressed
import androidx.compose.ui.input.pointer.isCtrlPressed
import androidx.compose.ui.input.pointer.isMetaPressed
import androidx.compose.ui.input.pointer.isShiftPressed
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.util.DailyCounterConfig
import com.fennoria.pf_bsky.chat.forwardChatText
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel
import com.fennoria.publish_mky.cmp.onRemoveImage
import lazylayout.ItemKeySemanticsNode
import textfield.TextFieldInputState
import textfield.TextHandleState

// Shared one-argument callback; kind selects which body runs on target.
class DispatchLambda(val target: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Whether a mouse wheel event should zoom, given the pressed modifier keys
                val node = target as ZoomableGestureNode
                val modifiers = p1 as PointerKeyboardModifiers
                // When zoom is disabled on the node, the answer is false whatever the wheel mode
                // is.
                return if (node.zoomEnabled) {
                    when (node.mouseWheelZoom) {
                        MouseWheelZoomMode.Disabled -> false
                        MouseWheelZoomMode.EnabledWithoutKey -> true
                        MouseWheelZoomMode.EnabledWithCtrlKey -> modifiers.isCtrlPressed
                        MouseWheelZoomMode.EnabledWithShiftKey -> modifiers.isShiftPressed
                        MouseWheelZoomMode.EnabledWithAltKey -> modifiers.isAltPressed
                        MouseWheelZoomMode.EnabledWithMetaKey -> modifiers.isMetaPressed
                    }
                } else {
                    false
                }
            }
            1 -> return DailyCounterConfig.save(target as DailyCounterConfig, p1 as PrefUtil2.Editor)
            2 -> return forwardChatText(p1 as String, target as (String) -> Unit)
            3 -> return onRemoveImage(target as MisskeyPublishViewModel, p1 as Int)
            4 -> {
                // The provider is invoked on each call, so the lookup uses the current items.
                val source = (target as ItemKeySemanticsNode).itemProvider.invoke()
                val keyValue = p1
                // This is a linear scan that returns the first matching index. For keys a, b, c
                // and key b, the result is 1; a missing key or an empty list gives -1.
                return (0 until source.itemCount).firstOrNull { index ->
                    source.getKey(index) == keyValue
                } ?: -1
            }
            else -> {
                // Kinds outside 0 to 4, negatives included, land here.
                val holder = target as TextFieldInputState
                val value = p1 as TextFieldValue
                // Only the text is compared, so a change to the selection alone keeps the handles.
                // A null untransformedText counts as changed.
                if (value.annotatedString.text != holder.untransformedText?.text) {
                    holder.handleState.value = TextHandleState.None
                    // Only one flag is cleared: the cursor handle if it is showing, otherwise the
                    // selection handle.
                    if (holder.showCursorHandle.value) holder.showCursorHandle.value = false
                    else holder.showSelectionHandle.value = false
                }
                // Both highlights are reset to the empty range on every value.
                val zeroRange = TextRange.Zero
                holder.setSelectionHighlight(zeroRange)
                holder.setDeletionHighlight(zeroRange)
                // The new value reaches the callback before the scope is invalidated.
                holder.valueChangeCallback.invoke(value)
                holder.recomposeScope.invalidate()
                return Unit
            }
        }
    }
}
