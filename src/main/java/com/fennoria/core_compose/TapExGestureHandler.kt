/*
 * Turns taps and long presses into callbacks that receive where the touch landed, as a ratio of
 * the width to the right of a leading icon. Each gesture is also sent to the interaction source as
 * a press followed at once by its release, so pressed-state indication still reacts while
 * detectTapGestures handles the pointer. Example: a width of 300 px with a 48 px icon and a touch
 * at x 174 gives (174 - 48) / (300 - 48) = 0.5. Touches on the icon itself give a negative ratio.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp
import jp.quasatro.util.MyLog

/**
 * The icon size is converted to pixels with the pointer scope's density, so the ratio holds across
 * screen densities.
 */
internal class TapExGestureHandler(
    private val interactionSource: MutableInteractionSource,
    private val iconSize: Dp,
    private val onLongClick: (Float) -> Unit,
    private val onClickBody: (Float) -> Unit
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onLongPress = {
                MyLog.dd("detectTapGestures: onLongPress(${it.x} <- ${size.width})")

                val typePress = PressInteraction.Press(it)
                interactionSource.tryEmit(typePress)
                interactionSource.tryEmit(PressInteraction.Release(typePress))

                // Position ratio within the area to the right of the icon
                val x = it.x - iconSize.toPx()
                val w = size.width - iconSize.toPx()
                val ratio1 = x / w
                MyLog.dd("detectTapGestures: 補正後のタップ位置: x=$x, w=$w, $ratio1")
                onLongClick(ratio1)
            },
            onTap = {
                MyLog.dd("detectTapGestures: onTap(${it.x} <- ${size.width})")
                val typePress = PressInteraction.Press(it)
                interactionSource.tryEmit(typePress)
                interactionSource.tryEmit(PressInteraction.Release(typePress))

                val x = it.x - iconSize.toPx()
                val w = size.width - iconSize.toPx()
                val ratio2 = x / w
                MyLog.dd("detectTapGestures: 補正後のタップ位置: x=$x, w=$w, $ratio2")
                onClickBody(ratio2)
            }
        )
    }
}
