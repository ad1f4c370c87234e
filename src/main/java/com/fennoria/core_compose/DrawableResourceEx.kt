/*
 * Turns domain drawable references into Compose Painters and optional tint filters. Each
 * getPainter variant unwraps its receiver down to a DrawableResource and ends in painterResource,
 * so it must be called from composable code. The painter properties only forward to those
 * functions.
 */
package com.fennoria.core_compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import com.fennoria.domain.DrawableResourceWithColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import fennoria.core_compose.generated.resources.Res
import fennoria.core_compose.generated.resources.ic_app_icon
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * DrawableResourceWithColorから、色フィルタを取得する
 *
 * @receiver 対象のDrawableResource
 * @return 色フィルタ。色が設定されている場合はColorFilter、設定されていない場合はnull
 */
val DrawableResourceWithColor.colorFilter: ColorFilter? get() =
        color?.let { color ->
            if (color == TPColor.COLOR_TRANSPARENT) {
                // 透明色は未指定と同一扱い
                null
            } else {
                // Any other color tints the whole image in that color. A null color already yields
                // null through the safe call.
                ColorFilter.tint(color.toColor)
            }
        }

/**
 * DrawableResourceWithColorから、Painterを取得する
 *
 * @receiver 対象のDrawableResource
 * @return Painter
 */
@Composable
fun DrawableResourceWithColor.getPainter(): Painter = drawableResource.getPainter()

/**
 * 指定の drawable リソースから Painter を取得する
 */
@Composable
fun DrawableResource.getPainter(): Painter = painterResource(this)

/**
 * TPIcons2 のアイコンから Painter を取得する
 */
@Composable
fun TPIcons2.getPainter(): Painter = icon.getPainter()

/**
 * The JvmName keeps this getter from compiling to the same JVM name as the getPainter extension
 * function on the same receiver.
 */
val TPIcons2.painter: Painter
    @Composable @JvmName("painterOfIcon") get() = getPainter()

val DrawableResourceWithColor.painter: Painter
    @Composable @JvmName("painterOfResource") get() = getPainter()

/**
 * The app's icon, shown in the title of the app's dialogs.
 */
val TPIcons2.Companion.appIcon: DrawableResourceWithColor
    get() = DrawableResourceWithColor(Res.drawable.ic_app_icon, null)
