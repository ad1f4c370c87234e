/*
 * Turns any tap inside the pointer input area into a request for VolumeTab.NONE, leaving tap
 * recognition to the Compose detectTapGestures helper.
 */
package app.playback

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import model.VolumeTab

/** Reports taps on the pointer input area through [onEvent]. */
class PointerEventHandler(
    private val onEvent: (VolumeTab) -> Unit,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(onTap = { onEvent(VolumeTab.NONE) })
    }
}
