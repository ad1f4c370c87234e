package com.fennoria.core_compose

import android.content.Context
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.api.Coil3ImageLoaderProvider
import com.fennoria.core.api.Coil3ImageLoaderProviderDummyImpl
import com.fennoria.domain.DrawableResourceWithColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiHelper2
import com.fennoria.emoji_api.EmojiHelper2DummyImpl
import kotlinx.coroutines.delay
import org.koin.core.KoinApplication
import org.koin.dsl.module

object TPComposeUtil2 {
    @Composable
    fun ActionIcon2(
        buttonSize: Float,
        isFilled: Boolean,
        theme: Theme,
        desctext: String,
        labelText: String,
        icon: TPIcons2,
        filledColorFilter: ColorFilter? = null,
        onClicked: () -> Unit,
        onLongClicked: () -> Unit,
        onIconColored: () -> Unit,
        onAttached: () -> Unit = {},
    ) {
        val modifier = Modifier

        // Filled buttons show only the label text, sized 12 sp times buttonSize, with no click
        // handling. So onClicked and onLongClicked never fire in this branch.
        if (isFilled) {
            Text(
                text = labelText,
                style = TextStyle(
                    color = theme.dateTextColor.toColor,
                    fontSize = 12.sp * buttonSize,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                ),
            )
        } else {
            val interactionSource = remember { MutableInteractionSource() }
            var isNotCreated by remember { mutableStateOf(false) }
            // While pressed the icon shrinks to 90% and, through the offset below, moves 2 dp
            // down. Both settle over 100 ms each way.
            val scaleAnimatable = animateFloatAsState(if (isNotCreated) 0.9f else 1.0f, animationSpec = tween(durationMillis = 100), label = "scale")
            val density = LocalDensity.current
            val offsetYAnimatable =
                animateFloatAsState(
                    if (isNotCreated) {
                        // Converted to pixels because graphicsLayer translationY takes pixels and
                        // not dp.
                        with(density) { 2.dp.toPx() }
                    } else {
                        0.0f
                    },
                    animationSpec = tween(durationMillis = 100),
                    label = "offsetY",
                )

            // Resets the pressed state after the press animation
            LaunchedEffect(isNotCreated) {
                // Clears the pressed flag one second after it was set, which springs the icon back
                // to full size and zero offset. The effect restarts on each change, so setting it
                // to false also relaunches it, and that run only writes false again.
                delay(1000L)
                isNotCreated = false
            }

            Image(
                painter = icon.painter,
                contentDescription = labelText,
                colorFilter = filledColorFilter ?: if (icon.icon.color == TPColor.ICON_DEFAULT_COLOR) {
                    ColorFilter.tint(theme.tlActionButtonColor.toColor)
                } else {
                    icon.icon.colorFilter
                },
                modifier = modifier
                    .then(Modifier.size((buttonSize * 22).dp))
                    .graphicsLayer(
                        scaleX = scaleAnimatable.value,
                        scaleY = scaleAnimatable.value,
                        translationY = offsetYAnimatable.value,
                    )
                    .combinedClickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onLongClick = onLongClicked,
                        onClick = {
                            isNotCreated = true
                            onClicked()
                        },
                    ),
            )
        }

        // Drawn after either branch, so the description area appears for both filled and unfilled
        // buttons.
        ActionIconTextArea(
            desctext,
            buttonSize,
            theme,
            onIconColored,
            onAttached,
        )
    }

    // Content of NormalButton
    @Composable
    private fun RowScope.normalButtonContent(
        icon: (@Composable () -> Unit)?,
        text: String?,
    ) {
        icon?.invoke()
        if (text != null) {
            Text(
                text = text,
                modifier = Modifier.padding(4.dp),
                textAlign = TextAlign.Center,
                style = TextStyle(fontSize = 14.sp),
            )
        }
    }

    // Content of NormalButton3
    @Composable
    private fun RowScope.normalButton3Content(
        icon: (@Composable () -> Unit)?,
        text: String?,
        textColor: Color,
        autoSize: TextAutoSize?,
    ) {
        icon?.invoke()
        if (text != null) {
            // The 8 dp gap is added only when there is text, so an icon-only button has no
            // trailing space.
            Spacer(Modifier.width(8.dp))
            BasicText(
                text = text,
                modifier = Modifier,
                style = TextStyle(color = textColor, fontSize = 14.sp),
                autoSize = autoSize,
            )
        }
    }

    // Inline content drawn by appendIconInlineContent
    private fun appendIconInlineContentLambda(
        icon: DrawableResourceWithColor,
        contentDescription: String?,
        modifier: Modifier,
    ): @Composable (String) -> Unit = { _ ->
        val painter = icon.painter
        val tint = icon.color
        var colorFilter: ColorFilter? = null
        if (tint != null && tint != TPColor.COLOR_TRANSPARENT) {
            colorFilter = ColorFilter.tint(Color(tint.value))
        }
        Image(
            painter = painter,
            contentDescription = contentDescription,
            modifier = modifier,
            colorFilter = colorFilter,
        )
    }

    // Inline content drawn by appendUserIcon2
    private fun appendUserIcon2Lambda(
        imageUrl: String?,
        defaultIcon: DrawableResourceWithColor,
        enabled: Boolean,
        contentDescription: String?,
        modifier: Modifier,
    ): @Composable (String) -> Unit = { _ ->
        Image(
            painter = resolveUserIconPainter2(imageUrl, defaultIcon, enabled),
            contentDescription = contentDescription,
            modifier = modifier,
        )
    }

    // Dummy dependencies used by previews
    private fun KoinApplication.loadCommonPreviewModules(context: Context) {
        // Registered as singletons so every preview lookup in one Koin application gets the same
        // dummy instance.
        modules(
            module {
                single<EmojiHelper2> { EmojiHelper2DummyImpl() }
                single<Coil3ImageLoaderProvider> { Coil3ImageLoaderProviderDummyImpl(context) }
            }
        )
    }
}
