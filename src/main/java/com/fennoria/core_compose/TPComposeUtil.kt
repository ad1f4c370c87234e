/*
 * Compose helpers that draw toolbar action icons, inline icons inside annotated text, user
 * avatars, dialog buttons, list dividers and a few styling modifiers. An IconWithColor is turned
 * into a drawable with the current Context, then into a bitmap and a BitmapPainter; a drawable
 * resource id goes through painterResource instead. Several composables check LocalInspectionMode
 * and, in preview, draw nothing or a fallback. The inline-content builders put entries into a map
 * supplied by the caller, and that same map must then be given to the Text that shows the string
 * so the placeholder ids can be found. Theme.currentTheme and TPConfig2 are read when the code
 * runs, not passed in.
 */
package com.fennoria.core_compose

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.fennoria.core.config.TPConfig2
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.core.graphics.drawable.toBitmap
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import com.fennoria.android_core.R
import com.fennoria.domain.TPIcons
import com.fennoria.shared_core.BottomToolbarConfig
import com.fennoria.core.api.Coil3ImageLoaderProvider
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.icon_api.toDrawable
import com.fennoria.ui_core.util.SharedResourceUtil2
import kotlinx.coroutines.delay
import org.koin.compose.koinInject

/**
 * Holds no state of its own; each member works only from its arguments and from global config read
 * at call time.
 */
public object TPComposeUtil {

    /**
     * Draws an IconWithColor by turning it into a bitmap once and painting that bitmap with the
     * caller's modifier.
     */
    @Composable
    public fun ImageByIconWithColor(
        icon: IconWithColor,
        contentDescription: String?,
        modifier: Modifier,
    ) {
        // Returning here also skips the drawable-to-bitmap conversion below, so in preview the
        // modifier's size takes up no space.
        if (LocalInspectionMode.current) {
            // プレビュー時は何も表示しない
            return
        }
        val ctx = LocalContext.current
        // Keyed on icon alone, so the bitmap is rebuilt only when an icon that is not equal to the
        // last one arrives; a change of ctx alone does not rebuild it.
        val imageBitmap = remember(icon) {
            val bitmap = icon.toDrawable(ctx).toBitmap()
            bitmap.asImageBitmap()
        }
        Image(
            BitmapPainter(imageBitmap),
            contentDescription = contentDescription,
            modifier = modifier,
        )
    }

    @Composable
    public fun ImageByIconRes(
        @DrawableRes iconRes: Int,
        contentDescription: String?,
        modifier: Modifier,
        colorFilter: ColorFilter? = null,
    ) {
        // Unlike the IconWithColor path there is no preview guard here, so resource icons still
        // show in preview.
        Image(
            painterResource(iconRes),
            contentDescription = contentDescription,
            modifier = modifier,
            colorFilter = colorFilter,
        )
    }

    @Composable
    public fun ActionIcon(
        fontSizeSp: Float,
        isText: Boolean,
        theme: Theme,
        text: String,
        contentDescription: String,
        icon: IconWithColor,
        onClickIcon: () -> Unit,
        onLongClickIcon: () -> Unit,
        dropdown: () -> Unit,
        onLongClick: () -> Unit = {},
    ) {
        // In text mode the label shown is contentDescription, not text, and no click handlers are
        // attached, so onClickIcon and onLongClickIcon are not called.
        if (isText) {
            Text(
                text = contentDescription,
                style = TextStyle(
                    color = theme.dateTextColor.toColor,
                    fontSize = 12.sp * fontSizeSp,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                ),
            )
        } else {
            // Passing indication = null below turns off the default ripple, so the only press
            // feedback is the scale and offset animation.
            val interactionSource = remember { MutableInteractionSource() }
            // タップ時のアニメーション用 state
            val isTap = remember { mutableStateOf(false) }
            // Tap cycle: a click sets isTap, the scale goes from 1 to 0.9 and the offset from 0 to
            // 2dp over 100 ms, the effect below waits 200 ms and clears isTap, and both animate
            // back over another 100 ms.
            val scale = animateFloatAsState(
                targetValue = if (isTap.value) 0.9f else 1f,
                animationSpec = tween(durationMillis = 100),
                label = "scale",
            )
            val density = LocalDensity.current
            // graphicsLayer translation is in pixels, so 2.dp is converted first; at density 3.0
            // the icon moves down 6 px.
            val offsetY = animateFloatAsState(
                targetValue = if (isTap.value) density.run { 2.dp.toPx() } else 0f,
                animationSpec = tween(durationMillis = 100),
                label = "offsetY",
            )
            // タップ後、少し待ってからタップ状態を戻す
            LaunchedEffect(isTap.value) {
                // The effect restarts on every change of isTap; when it changes to false this
                // branch is skipped. A second tap within the 200 ms leaves isTap true, so the
                // effect does not restart and the reset still happens on the first tap's timer.
                if (isTap.value) {
                    delay(200)
                    isTap.value = false
                }
            }
            // The icon box is 25 dp per unit of fontSizeSp; for 1.2 that is 30 dp.
            ImageByIconWithColor(
                icon = icon,
                contentDescription = contentDescription,
                modifier = Modifier
                    .size((25 * fontSizeSp).dp)
                    .graphicsLayer(
                        scaleX = scale.value,
                        scaleY = scale.value,
                        translationY = offsetY.value,
                    )
                    .combinedClickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onLongClick = onLongClickIcon,
                        onClick = {
                            isTap.value = true
                            onClickIcon()
                        },
                    ),
            )
        }
        // Runs after either branch and emits into the caller's layout scope, so the caller's Row
        // or Column decides where the text area sits relative to the icon.
        TPComposeUtil2.ActionIconTextArea(text, fontSizeSp, theme, dropdown, onLongClick)
    }

    @Composable
    public fun ActionIconByIconRes(
        fontSizeSp: Float,
        theme: Theme,
        text: String,
        contentDescription: String,
        @DrawableRes iconRes: Int,
        onClickIcon: () -> Unit,
        onLongClickIcon: () -> Unit,
        dropdown: () -> Unit = {},
        onLongClick: () -> Unit = {},
    ) {
        // The clickable box is 25 dp per font unit while the image inside is 20 dp and centred,
        // leaving 2.5 dp per unit of touch margin on each side; at fontSizeSp 1 that is a 25 dp
        // box around a 20 dp image.
        Box(
            Modifier
                .size((25 * fontSizeSp).dp)
                .combinedClickable(
                    onLongClick = onLongClickIcon,
                    onClick = onClickIcon,
                ),
        ) {
            ImageByIconRes(
                iconRes,
                contentDescription = contentDescription,
                modifier = Modifier
                    .size((20 * fontSizeSp).dp)
                    .align(Alignment.Center),
            )
        }
        TPComposeUtil2.ActionIconTextArea(text, fontSizeSp, theme, dropdown, onLongClick)
    }

    @Composable
    public fun DotActionIcon(
        fontSizeSp: Float,
        onClickIcon: () -> Unit,
        onLongClickIcon: () -> Unit,
    ) {
        val contentDescription = "menu"
        // DrawableIcon draws nothing in preview, so this menu icon vanishes there as well; the
        // long press prints to standard output before forwarding to the caller.
        DrawableIcon(
            TPIcons.mainToolbarDotsIconResId,
            contentDescription = contentDescription,
            fontSizeSp = fontSizeSp,
            onClickIcon = { onClickIcon() },
            onLongClickIcon = {
                println("Menu Long Clicked")
                onLongClickIcon()
            },
        )
    }

    @Composable
    public fun DrawableIcon(
        @DrawableRes iconRes: Int,
        contentDescription: String,
        fontSizeSp: Float,
        onClickIcon: () -> Unit,
        onLongClickIcon: () -> Unit,
    ) {
        if (LocalInspectionMode.current) {
            // プレビュー時は何も表示しない
            return
        }
        // Padding comes before size, so the 2 dp ring lies outside the clickable area; the total
        // footprint is 26 dp per unit plus 4 dp, for example 30 dp at fontSizeSp 1.
        Image(
            painter = painterResource(iconRes),
            contentDescription = contentDescription,
            modifier = Modifier
                .padding(2.dp)
                .size((26 * fontSizeSp).dp)
                .combinedClickable(
                    onLongClick = onLongClickIcon,
                    onClick = onClickIcon,
                ),
        )
    }

    /**
     * baseColor is a packed ARGB Int; null returns the modifier unchanged, otherwise a
     * left-to-right gradient runs from baseColor to the colour SharedResourceUtil2 derives from
     * it.
     */
    public fun backgroundGradientForAccount(modifier: Modifier, baseColor: Int?): Modifier {
        return if (baseColor != null) {
            modifier.background(
                Brush.horizontalGradient(
                    listOf(
                        Color(baseColor), // 左側の色
                        Color(SharedResourceUtil2.getRightSideGradientColor(baseColor)), // 右側の色
                    ),
                ),
            )
        } else {
            modifier
        }
    }

    @Composable
    public fun DividerAndSpacer(preview: Boolean, theme: Theme, listItemDividerStartPadding: Double) {
        // The two branches are exclusive: outside preview only the divider is drawn, in preview
        // only the spacer.
        if (preview) {
            // プレビュー時は区切り線を表示しない
        } else {
            Divider(color = theme.listDividerColor.toColor)
        }
        if (preview) {
            MyDummySpacer(listItemDividerStartPadding)
        }
    }

    /**
     * Material-style text button; the height includes the 8 dp outer margin, so with the default
     * 56 dp the clickable, clipped area is 40 dp tall.
     */
    @Composable
    public fun DialogFlatButton(
        text: String,
        onClick: () -> Unit,
        contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        height: Dp = 56.dp,
        modifier: Modifier = Modifier,
        isEnable: Boolean = true,
    ) {
        // Order matters: the first padding lies outside the clip and the click target, while
        // contentPadding is applied inside them, so taps on that inner padding still count.
        Box(
            modifier = modifier
                .height(height)
                .padding(8.dp)
                .clip(RoundedCornerShape(4.dp))
                .clickable(enabled = isEnable) { onClick() }
                .padding(contentPadding),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = text,
                modifier = Modifier,
                color = run {
                    // A disabled button is gray whatever the theme; otherwise the colour follows
                    // the global Theme.currentTheme, not a theme passed in.
                    if (!isEnable) {
                        TPColor.COLOR_GRAY2.toColor
                    } else if (Theme.currentTheme.isLightTheme) {
                        TPColor.DIALOG_FLAT_BUTTON_LIGHT.toColor
                    } else {
                        TPColor.DIALOG_FLAT_BUTTON_DARK.toColor
                    }
                },
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = 14.sp,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                ),
            )
        }
    }

    @Composable
    public fun MyDummySpacer(listItemDividerStartPaddingValue: Double) {
        // Height is (BottomToolbarConfig.height + 24) times the factor in dp; a height of 56 with
        // factor 0.5 gives 40 dp.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(
                    (((BottomToolbarConfig.height + 24) * listItemDividerStartPaddingValue)).dp,
                ),
        )
    }

    public fun AnnotatedString.Builder.appendDrawableResourceInlineContent(
        inlineContents: MutableMap<String, InlineTextContent>,
        @DrawableRes iconRes: Int,
        alternateText: String,
        fontSizeValue: TextUnit = 1.2.em,
        modifier: Modifier = Modifier,
    ) {
        // alternateText is both the inline id and the map key, so appending the same alternateText
        // twice overwrites the earlier map entry and both placeholders show the last icon;
        // "[alternateText]" is the text used where inline content cannot be shown.
        appendInlineContent(alternateText, "[$alternateText]")
        // The placeholder is a square whose side is fontSizeValue; the default 1.2.em follows the
        // surrounding text, so beside 14 sp text it is 16.8 sp.
        val placeholder = Placeholder(
            width = fontSizeValue,
            height = fontSizeValue,
            placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
        )
        inlineContents[alternateText] = InlineTextContent(placeholder) {
            TPComposeUtil.ImageByIconRes(
                iconRes = iconRes,
                contentDescription = alternateText,
                modifier = modifier,
            )
        }
    }

    public fun AnnotatedString.Builder.appendIconInlineContent(
        inlineContents: MutableMap<String, InlineTextContent>,
        icon: IconWithColor,
        alternateText: String,
        fontSizeValue: TextUnit = 1.2.em,
        modifier: Modifier = Modifier,
    ) {
        appendInlineContent(alternateText, "[$alternateText]")
        val placeholder = Placeholder(
            width = fontSizeValue,
            height = fontSizeValue,
            placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
        )
        inlineContents[alternateText] = InlineTextContent(placeholder) {
            // The builder is not composable, so the Context is read inside the slot lambda, which
            // is composed when the Text lays out this placeholder.
            val bitmap = icon.toDrawable(LocalContext.current).toBitmap()
            val imageBitmap = bitmap.asImageBitmap()
            val painter = remember(imageBitmap) { BitmapPainter(imageBitmap) }
            Image(
                painter = painter,
                contentDescription = alternateText,
                modifier = modifier,
                alignment = Alignment.Center,
                contentScale = ContentScale.Fit,
                alpha = 1f,
                colorFilter = null,
            )
        }
    }

    public fun AnnotatedString.Builder.appendIconInlineContentWithPreview(
        inlineContents: MutableMap<String, InlineTextContent>,
        preview: Boolean,
        icon: IconWithColor,
        alternateText: String,
        fontSizeValue: TextUnit = 1.2.em,
        modifier: Modifier = Modifier,
    ) {
        // In preview no inline entry is added and the map is left untouched; the alternate text
        // appears in parentheses in 12 sp italic instead.
        if (preview) {
            withStyle(
                style = SpanStyle(
                    fontSize = 12.sp,
                    fontStyle = FontStyle.Italic,
                ),
            ) {
                append("($alternateText)")
            }
        } else {
            appendIconInlineContent(
                inlineContents = inlineContents,
                icon = icon,
                alternateText = alternateText,
                fontSizeValue = fontSizeValue,
                modifier = modifier,
            )
        }
    }

    @Composable
    public fun resolveUserIconPainter(
        user: String?,
        userIconWithColor: IconWithColor = TPIcons.blueskyUser,
        animating: Boolean = true,
    ): Painter = if (LocalInspectionMode.current) {
        // プレビューモード時は代替アイコンを使う
        painterResource(R.drawable.ic_app_icon)
    } else {
        // Three outcomes: preview uses the bundled app icon, a null user uses the fallback
        // IconWithColor turned into a remembered bitmap, and any other value is loaded through
        // Coil.
        if (user == null) {
            // userがnullの時は暫定アイコンを使う
            val ctx = LocalContext.current
            val imageBitmap = remember(userIconWithColor) {
                val bitmap = userIconWithColor.toDrawable(ctx).toBitmap()
                bitmap.asImageBitmap()
            }
            BitmapPainter(imageBitmap)
        } else {
            // userが存在するときはユーザーアイコンを使う
            val imageLoader: Coil3ImageLoaderProvider = koinInject()
            // The user string is passed straight to Coil as the image data, and the animating flag
            // sets both the request's animation and which loader the provider returns.
            val imageRequest = ImageRequest.Builder(LocalContext.current)
                .data(user)
                .enableAnimation(animating)
                .build()
            // With placeholder null nothing is painted until the image has loaded.
            rememberAsyncImagePainter(imageRequest, imageLoader.getImageLoader(animating), placeholder = null)
        }
    }

    /**
     * Media thumbnails get rounded corners when the rounded thumbnail layout is chosen.
     */
    public fun Modifier.clipRoundedCornerShapeIfThumbnailLayoutTypeRounded(): Modifier =
        if (TPConfig2.isThumbnailLayoutTypeRounded) clip(RoundedCornerShape(8.dp)) else this

    /**
     * The mark over a motion media thumbnail, at the size of the box it sits in: the GIF mark for an
     * animated image, the play mark for a video.
     */
    @Composable
    fun BoxScope.VideoMarkArea(isApng: Boolean, iconSize: Dp = 32.dp) {
        // matchParentSize sizes this overlay to the box after its other children are measured, so
        // the mark never makes the box bigger; background comes after size, so the translucent
        // circle is exactly iconSize across.
        Box(modifier = Modifier.matchParentSize(), contentAlignment = Alignment.Center) {
            androidx.compose.material3.Icon(
                painter = (if (isApng) com.fennoria.domain.TPIcons2.Gif else com.fennoria.domain.TPIcons2.PlayArrow).painter,
                contentDescription = null,
                modifier = Modifier.size(iconSize).background(Color.Black.copy(alpha = 0.5f), androidx.compose.foundation.shape.CircleShape),
                tint = Color.White,
            )
        }
    }

    /**
     * Gives the range the theme's URL colour, the style of links, mentions and hashtags.
     */
    fun addUrlStyle(builder: AnnotatedString.Builder, theme: Theme, start: Int, end: Int) {
        // start is inclusive and end exclusive, as with any AnnotatedString range; both must lie
        // within the text built so far.
        builder.addStyle(SpanStyle(color = theme.urlColor.toColor), start, end)
    }

    /**
     * The JVM name is needed because this extension and the member above both compile to a method
     * taking a builder, a theme and two ints, which would otherwise clash.
     */
    @JvmName("addUrlStyleTo")
    fun AnnotatedString.Builder.addUrlStyle(theme: Theme, start: Int, end: Int) = addUrlStyle(this, theme, start, end)

    /**
     * The user row's colour label column, startPadding dp wide: TPComposeUtil2.ColorLabelColumn.
     */
    @Composable
    fun ColorLabelColumn(
        color: TPColor,
        theme: Theme,
        bgColor: TPColor,
        startPadding: Int,
        modifier: Modifier = Modifier,
        content: @Composable ColumnScope.() -> Unit
    ) = TPComposeUtil2.ColorLabelColumn(color, theme, bgColor, startPadding.dp, modifier, content)
}
