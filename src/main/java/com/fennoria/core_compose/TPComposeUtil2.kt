/*
 * Reusable Compose pieces for the app's timeline rows and dialogs: action icons with counts,
 * buttons, text fields, inline icons for AnnotatedString text, colour labels, name rows and row
 * backgrounds, plus a Koin setup for previews. All of it sits in the object TPComposeUtil2, which
 * keeps no fields; state lives in values remembered inside the composables (press animation, label
 * height) or in MutableState objects the callers pass in. Many members are overloads that rename
 * or convert their arguments and forward to one main form (ActionIcon2, ColorLabelColumn,
 * NameRowAreaWithText), and a few forward straight to TPComposeUtil. The inline-content helpers
 * work in pairs: each writes a key into the builder's text and an entry under that key into the
 * map, and that map must reach Text's inlineContent for the icon to be drawn. Colours come from
 * Theme and TPColor, through toColor or Color(value).
 */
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
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import androidx.compose.ui.platform.LocalContext
import org.koin.dsl.module
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.indication
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.withStyle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material3.Divider
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.shape.CircleShape
import com.fennoria.core.config.TPConfig2
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.times
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.painter.Painter
import com.fennoria.core.ui.adapter.BackgroundDrawableHelper
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextOverflow
import com.fennoria.shared_core.util.TPDateTimeUtil
import java.util.Date
import kotlin.time.Instant

/**
 * Has no fields. Its members are composables, Modifier extensions, plain helpers and one data
 * class, so callers can use them from any composition without setup.
 */
object TPComposeUtil2 {
    /**
     * One action button of a post. When isFilled is set, labelText is drawn as text in place of
     * the icon. Otherwise the icon is drawn at buttonSize × 22 dp and plays a press animation. In
     * both cases ActionIconTextArea follows with desctext, and its tap and long tap go to
     * onIconColored and onAttached. Example: buttonSize 1.5 gives a 33 dp icon and 18 sp text.
     */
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
            // The same source goes to combinedClickable, which has indication null, so no ripple
            // is drawn. The scale and shift animations are the only feedback a tap gets.
            val interactionSource = remember { MutableInteractionSource() }
            // isNotCreated is true from a tap until the effect below clears it, and both
            // animations follow it.
            var isNotCreated by remember { mutableStateOf(false) }
            // Shrinks to 90 % over 100 ms while pressed and grows back to full size over 100 ms
            // afterwards.
            val scaleAnimatable = animateFloatAsState(if (isNotCreated) 0.9f else 1.0f, animationSpec = tween(durationMillis = 100), label = "scale")
            val density = LocalDensity.current
            val offsetYAnimatable =
                animateFloatAsState(
                    if (isNotCreated) {
                        // graphicsLayer translation is in pixels, so the 2 dp drop is converted
                        // first. At density 3 the icon moves down 6 px.
                        with(density) { 2.dp.toPx() }
                    } else {
                        0.0f
                    },
                    animationSpec = tween(durationMillis = 100),
                    label = "offsetY",
                )

            // Resets the pressed state after the press animation
            LaunchedEffect(isNotCreated) {
                // The effect is keyed on isNotCreated, so a tap that turns it true restarts it,
                // and one second later the icon returns. A second tap within that second leaves
                // the key true, so the effect does not restart and the first timer ends the press.
                // While the key is false the effect only writes false again, which changes
                // nothing.
                delay(1000L)
                isNotCreated = false
            }

            // The scale and shift live in graphicsLayer, so they change only the drawing and leave
            // the layout size at buttonSize × 22 dp.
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

        // Runs after both branches, so the count or gap appears beside the label as well as beside
        // the icon.
        ActionIconTextArea(
            desctext,
            buttonSize,
            theme,
            onIconColored,
            onAttached,
        )
    }

    /**
     * ActionIcon2 under the names that the Mastodon action button row passes: the icon's size
     * (22 dp is the scale 1), the count text, the action's description and icon, and the taps on
     * the icon and on the count.
     */
    @Composable
    fun ActionIcon2(
        iconSize: Dp,
        isInspectionMode: Boolean,
        theme: Theme,
        text: String,
        description: String,
        painter: TPIcons2,
        onClick: () -> Unit,
        onLongClick: () -> Unit,
        onNumberClick: () -> Unit,
    ) = ActionIcon2(iconSize.value / 22f, isInspectionMode, theme, text, description, painter, null, onClick, onLongClick, onNumberClick)

    /**
     * A Material 3 button with an optional icon and text. With text null it shows only the icon,
     * and with both null the button is empty but can still be tapped.
     */
    @Composable
    fun NormalButton(
        text: String?,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        icon: (@Composable () -> Unit)? = null,
    ) {
        // When enabled is false, Button ignores taps and uses Material's disabled colours.
        androidx.compose.material3.Button(onClick = onClick, modifier = modifier, enabled = enabled) {
            normalButtonContent(icon, text)
        }
    }

    // Content of NormalButton
    @Composable
    private fun RowScope.normalButtonContent(
        icon: (@Composable () -> Unit)?,
        text: String?,
    ) {
        // The icon comes first with no spacer after it. The text's own 4 dp padding makes the gap
        // between them.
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

    /**
     * A button in backgroundColor showing iconPic and label; the label takes textStyle's colour
     * when it has one, else the colour of the buttonColors3 buttons' content.
     */
    @Composable
    fun NormalButton3(
        label: String?,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        iconPic: (@Composable () -> Unit)? = null,
        textStyle: TextStyle? = null,
        backgroundColor: Color,
    ) {
        // Example: with textStyle null, or with a style whose colour is Color.Unspecified, the
        // label takes TPColor.buttonContentColor. A style coloured red makes it red.
        val textColor = textStyle?.color?.takeIf { it != Color.Unspecified } ?: TPColor.buttonContentColor
        // textColor is also set as the button's content colour, so an icon that tints itself from
        // the content colour matches the label.
        androidx.compose.material3.Button(
            onClick = onClick,
            modifier = modifier,
            colors = ButtonDefaults.buttonColors(containerColor = backgroundColor, contentColor = textColor),
        ) {
            // With autoSize null the label stays at a fixed 14 sp.
            normalButton3Content(iconPic, label, textColor, null)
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
            // The 8 dp gap is added only when there is a label. An icon-only button has no
            // trailing space, and a label-only button starts 8 dp in.
            Spacer(Modifier.width(8.dp))
            BasicText(
                text = text,
                modifier = Modifier,
                style = TextStyle(color = textColor, fontSize = 14.sp),
                autoSize = autoSize,
            )
        }
    }

    /**
     * Appends the icon as inline content, keyed (and shown as plain text) by alternateText.
     */
    fun appendIconInlineContent(
        builder: AnnotatedString.Builder,
        inlineContents: MutableMap<String, InlineTextContent>,
        icon: DrawableResourceWithColor,
        alternateText: String,
        fontSizeValue: TextUnit = 1.2.em,
        modifier: Modifier = Modifier,
    ) {
        // The key is alternateText, and the text that stands for the icon in the string is the
        // same word in brackets. For example, "reply" is keyed "reply" and written "[reply]".
        builder.appendInlineContent(alternateText, "[$alternateText]")
        // The map is keyed by alternateText, so a second icon with the same alternateText replaces
        // the first entry, and every placeholder with that key then draws the later icon. The
        // placeholder is a square fontSizeValue wide and high; the default 1.2 em is 1.2 times the
        // surrounding text's font size.
        inlineContents[alternateText] = InlineTextContent(
            Placeholder(fontSizeValue, fontSizeValue, PlaceholderVerticalAlign.TextCenter),
            appendIconInlineContentLambda(icon, alternateText, modifier),
        )
    }

    /**
     * appendIconInlineContent in the form that the builders' own blocks call: the icon appended to this
     * builder, keyed and described by contentDescription, iconSize high.
     */
    @JvmName("appendIconInlineContentTo")
    fun AnnotatedString.Builder.appendIconInlineContent(
        inlineContentMap: MutableMap<String, InlineTextContent>,
        icon: DrawableResourceWithColor,
        contentDescription: String,
        iconSize: TextUnit = 1.2.em,
        modifier: Modifier = Modifier,
    ) = appendIconInlineContent(this, inlineContentMap, icon, contentDescription, iconSize, modifier)

    /**
     * Appends a user's icon (from imageUrl, the person icon while there is none) as inline content
     * keyed by contentId, size high and wide; clipped round when useRoundedThumbnail is set, and
     * animated when showAnimation is.
     */
    fun AnnotatedString.Builder.appendUserIcon2(
        inlineContentMap: MutableMap<String, InlineTextContent>,
        imageUrl: String?,
        contentId: String,
        alternateText: String,
        modifier: Modifier,
        size: TextUnit,
        placeholderVerticalAlign: PlaceholderVerticalAlign,
        useRoundedThumbnail: Boolean = TPConfig2.isThumbnailLayoutTypeRounded,
        showAnimation: Boolean = true,
    ) {
        // Unlike appendIconInlineContent, alternateText goes into the text as given, without
        // brackets, and the map key is the separate contentId.
        appendInlineContent(contentId, alternateText)
        // The round clip is applied once, when the entry is built. The default for
        // useRoundedThumbnail reads the setting at call time, so the entry does not pick up a
        // later change.
        inlineContentMap[contentId] = InlineTextContent(
            Placeholder(size, size, placeholderVerticalAlign),
            appendUserIcon2Lambda(imageUrl, TPIcons2.UserAccountPerson.icon, showAnimation, alternateText, modifier.clipIfUseRoundedThumbnail(useRoundedThumbnail)),
        )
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
            // A null or COLOR_TRANSPARENT tint adds no filter, so the drawable keeps its own
            // colours.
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

    // Starts Koin with the preview dummies, once, for a preview that runs outside the app
    @Composable
    fun prepareCommonPreviewConfig() {
        // The preview's context is handed to the dummy image loader provider.
        val context = LocalContext.current
        // Koin can be started only once per process and startKoin fails if it is already running.
        // This check lets a preview call this function on every composition.
        if (GlobalContext.getOrNull() == null) {
            startKoin { loadCommonPreviewModules(context) }
        }
    }

    // Dummy dependencies used by previews
    private fun KoinApplication.loadCommonPreviewModules(context: Context) {
        // Registers dummy implementations, so lookups of EmojiHelper2 and Coil3ImageLoaderProvider
        // resolve inside a preview.
        modules(
            module {
                single<EmojiHelper2> { EmojiHelper2DummyImpl() }
                single<Coil3ImageLoaderProvider> { Coil3ImageLoaderProviderDummyImpl(context) }
            }
        )
    }

    /**
     * The count next to an action icon. Its tap and long tap are separate from the icon's.
     */
    @Composable
    internal fun ActionIconTextArea(
        text: String,
        size: Float,
        theme: Theme,
        onClick: () -> Unit,
        onLongClick: () -> Unit,
    ) {
        // An empty count or "0" shows no number, only a gap. For example, a post with no
        // favourites shows just the icon.
        if (text.isNotEmpty() && text != "0") {
            // The trailing space keeps the number apart from whatever follows in the row.
            val text = "$text "
            Text(
                text = text,
                modifier = Modifier.combinedClickable(
                    onClick = onClick,
                    onLongClick = onLongClick
                ),
                style = TextStyle(
                    color = theme.dateTextColor.toColor,
                    fontSize = 12.sp * size,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                )
            )
        } else {
            // A square gap of 6 × size dp, for example 9 dp at size 1.5, keeps icons with and
            // without counts spaced alike.
            Spacer(modifier = Modifier.size(6 * size.dp))
        }
    }

    /**
     * A small grey tag with white text, at least 28 × size dp high, that can be tapped only when
     * onClick is given.
     */
    @Composable
    fun BorderedText(
        text: String,
        size: Float,
        onClick: (() -> Unit)? = null
    ) {
        // The order of the modifiers matters. The first padding (0 dp at the start, 4 dp on the
        // other sides) is outside the click area and the grey box, and the 6 dp / 2 dp padding is
        // inside the box around the text. The border and background share one grey and one 8 dp
        // rounded shape, so the tag reads as one filled pill.
        Text(
            text = text,
            modifier = Modifier
                .heightIn(
                    min = 28.dp * size
                )
                .padding(
                    start = 0.dp,
                    top = 4.dp,
                    end = 4.dp,
                    bottom = 4.dp,
                )
                .run {
                    // Only a tag that has a handler gets clickable, so plain tags show no ripple
                    // and take no touches.
                    if (onClick != null) {
                        clickable { onClick() }
                    } else {
                        this
                    }
                }
                .border(
                    width = 0.5.dp,
                    color = Color(TPColor.COLOR_GRAY2.value),
                    shape = RoundedCornerShape(8.dp)
                )
                .background(
                    Color(TPColor.COLOR_GRAY2.value),
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(horizontal = 6.dp, vertical = 2.dp)
                .widthIn(min = 2.dp),
            textAlign = TextAlign.Start,
            style = TextStyle(
                color = Color(TPColor.COLOR_WHITE_FF.value),
                fontSize = 12.sp * size,
                fontFamily = TPComposeFontProvider.myFontFamily,
            )
        )
    }

    /**
     * A plain BasicTextField given Material decoration (placeholder and icons) and an indicator
     * line on a transparent container. The field shows text and reports each edit as a String
     * through onValueChange, so the caller must pass the new text back or the field will not
     * change.
     */
    @Composable
    fun ChatTextField(
        text: String,
        placeholder: @Composable () -> Unit,
        enabled: Boolean = true,
        singleLine: Boolean = true,
        visualTransformation: VisualTransformation = VisualTransformation.None,
        interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
        isError: Boolean = false,
        keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
        keyboardActions: KeyboardActions = KeyboardActions.Default,
        leadingIcon: @Composable (() -> Unit)? = null,
        trailingIcon: @Composable (() -> Unit)? = null,
        onValueChange: (String) -> Unit,
        modifier: Modifier,
        textStyle: TextStyle,
        darkCursor: Boolean,
    ) {
        BasicTextField(
            value = text,
            onValueChange = { onValueChange(it) },
            modifier = with(TextFieldDefaults) {
                // transparent containers, only the indicator line is drawn
                modifier.indicatorLine(
                    enabled = enabled,
                    isError = isError,
                    interactionSource = interactionSource,
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        disabledContainerColor = Color.Transparent,
                        errorContainerColor = Color.Transparent,
                    )
                )
            },
            enabled = enabled,
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(if (darkCursor) Color.DarkGray else Color.LightGray),
        ) {
            // One interactionSource is shared by the field, this decoration and indicatorLine, so
            // focus moves the placeholder and the line together.
            TextFieldDefaults.DecorationBox(
                value = text,
                innerTextField = it,
                enabled = enabled,
                singleLine = singleLine,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                placeholder = { placeholder() },
                leadingIcon = leadingIcon,
                trailingIcon = trailingIcon,
            )
        }
    }

    /**
     * A row with a background of profileImageColorGradColor: the user's colour label
     * (userColorBase dp wide), an optional 4 dp channel label, then the content column. The labels
     * are given the height of the content.
     */
    @Composable
    fun ColorLabelColumn(
        profileImageColor: TPColor,
        channelColorBase: Int? = null,
        theme: Theme,
        profileImageColorGradColor: TPColor,
        userColorBase: Int,
        modifier: Modifier = Modifier,
        contentModifier: Modifier,
        content: @Composable ColumnScope.() -> Unit
    ) {
        // The background goes on the whole row, so the labels and the content sit on the same
        // colour or gradient. When theme.customBg is off, no background is added.
        val backgroundModifier = modifier
            .fillMaxWidth(1f)
            .backgroundByColorAndGradient(profileImageColorGradColor, theme.bgGradDiffLevel, theme.customBg)
        // Children are laid out in order: the user label, the channel label when channelColorBase
        // is not null, then the content.
        Row(modifier = backgroundModifier) {
            // height of the content column, used for the label areas
            var labelHeight by remember { mutableStateOf(0.dp) }

            // user color label
            ColorLabelArea(profileImageColor, theme, userColorBase, labelHeight)

            // channel color label
            channelColorBase?.let { channelColorBaseInt ->
                ChannelColorLabelArea(channelColorBaseInt, labelHeight)
            }

            // content
            val density = LocalDensity.current
            // onSizeChanged reports the content's height into labelHeight. On the first frame the
            // labels are 0 dp high. Once the content has been measured, the state change
            // recomposes the row and the labels take the content's height, and this repeats
            // whenever the content changes size.
            Column(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .onSizeChanged {
                        // Pixels are converted to dp with the current density. For example, 240 px
                        // at density 3 becomes 80 dp.
                        labelHeight = with(density) { it.height.toDp() }
                    }
                    .then(contentModifier)
            ) {
                // content runs in ColumnScope, so callers lay out their children vertically.
                content()
            }
        }
    }

    /**
     * ColorLabelColumn in the form that the user rows call: no channel label, startPadding as the
     * width of the user's colour label, and no modifier of the content column's own.
     */
    @Composable
    fun ColorLabelColumn(
        color: TPColor,
        theme: Theme,
        bgColor: TPColor,
        startPadding: Dp,
        modifier: Modifier = Modifier,
        content: @Composable ColumnScope.() -> Unit
    ) = ColorLabelColumn(color, null, theme, bgColor, startPadding.value.toInt(), modifier, Modifier, content)

    // fontSize is a scale factor applied to the base text sizes
    @Composable
    fun CountItem(
        text1: String,
        text2: String,
        onClick: () -> Unit,
        fontSize: Float,
        theme: Theme,
    ) {
        // The same source is used by the indication modifier and MyClickableText, so a press on
        // the text shows the indication.
        val interactionSource = remember { MutableInteractionSource() }
        // text1 is bold in the title colour and text2 follows after a space in the date colour.
        // For example, "12" and "Follows" read "12 Follows". Both spans are 12 sp × fontSize.
        val annotatedText = buildAnnotatedString {
            withStyle(
                SpanStyle(
                    color = theme.titleTextColor.toColor,
                    fontSize = 12.sp * fontSize,
                    fontWeight = FontWeight.Bold,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                )
            ) {
                append(text1)
            }

            withStyle(
                SpanStyle(
                    color = theme.dateTextColor.toColor,
                    fontSize = 12.sp * fontSize,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                )
            ) {
                append(" $text2")
            }
        }
        // Every character is inside one of the two spans, and each span sets its own colour and
        // size. The 11 sp body style therefore sets neither the colour nor the size of any
        // character.
        MyClickableText(
            text = annotatedText,
            modifier = Modifier
                .indication(interactionSource, LocalIndication.current)
                .padding(8.dp),
            style = TextStyle(
                color = theme.bodyTextColor.toColor,
                fontSize = 11.sp * fontSize,
                fontFamily = TPComposeFontProvider.myFontFamily,
            ),
            onClick = { _, _, _ ->
                onClick()
            },
            interactionSource = interactionSource,
        )
    }

    /**
     * A text field that shows uriString and passes each edit to onLostFocus, so the caller must
     * pass the new string back as uriString. nameInput becomes a floating label and is left out
     * when null. The cursor is dark grey when useCancelIme is set and light grey otherwise.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun CustomTextField(
        uriString: String,
        nameInput: String? = null,
        enabled: Boolean = true,
        singleLine: Boolean = true,
        visualTransformation: VisualTransformation = VisualTransformation.None,
        interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
        isError: Boolean = false,
        keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
        keyboardActions: KeyboardActions = KeyboardActions.Default,
        placeholder: (@Composable () -> Unit)? = null,
        trailingIcon: (@Composable () -> Unit)? = null,
        onLostFocus: (String) -> Unit,
        modifier: Modifier,
        textStyle: TextStyle,
        useCancelIme: Boolean,
    ) {
        // draws only the text field's indicator line below the plain text field
        val indicatorModifier = with(TextFieldDefaults) {
            // indicatorLine draws only the line under the field, whose colour depends on enabled,
            // isError and focus. The field's background is left alone.
            modifier.indicatorLine(
                enabled,
                isError,
                interactionSource,
                TextFieldDefaults.colors(Color.Transparent, Color.Transparent, Color.Transparent, Color.Transparent),
            )
        }
        BasicTextField(
            value = uriString,
            onValueChange = {
                onLostFocus(it)
            },
            modifier = indicatorModifier,
            enabled = enabled,
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(if (useCancelIme) Color.DarkGray else Color.LightGray),
            decorationBox = { innerTextField ->
                TextFieldDefaults.DecorationBox(
                    value = uriString,
                    innerTextField = innerTextField,
                    enabled = enabled,
                    singleLine = singleLine,
                    visualTransformation = visualTransformation,
                    interactionSource = interactionSource,
                    label = nameInput?.let { { Text(it) } },
                    placeholder = placeholder,
                    trailingIcon = trailingIcon,
                )
            },
        )
    }

    /**
     * Like CustomTextField, but the value is the caller's MutableState<TextFieldValue>, so the
     * selection and cursor position survive recomposition. It is always multi-line; no singleLine
     * parameter is offered.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun CustomTextFieldForCrossPost(
        value: MutableState<TextFieldValue>,
        enabled: Boolean = true,
        visualTransformation: VisualTransformation = VisualTransformation.None,
        interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
        isError: Boolean = false,
        keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
        keyboardActions: KeyboardActions = KeyboardActions.Default,
        placeholder: (@Composable () -> Unit)? = null,
        trailingIcon: (@Composable () -> Unit)? = null,
        onLostFocus: (TextFieldValue) -> Unit,
        modifier: Modifier,
        textStyle: TextStyle,
        useCancelIme: Boolean,
    ) {
        // Read once per composition; that is the value the field shows.
        val currentValue = value.value
        // draws only the text field's indicator line below the plain text field
        val indicatorModifier = with(TextFieldDefaults) {
            modifier.indicatorLine(
                enabled,
                isError,
                interactionSource,
                TextFieldDefaults.colors(Color.Transparent, Color.Transparent, Color.Transparent, Color.Transparent),
            )
        }
        // Each edit is written to the state first, then reported, so onLostFocus sees a value that
        // matches the state. The state write also recomposes the field to show the edit.
        BasicTextField(
            value = currentValue,
            onValueChange = {
                value.value = it
                onLostFocus(it)
            },
            modifier = indicatorModifier,
            enabled = enabled,
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = false,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(if (useCancelIme) Color.DarkGray else Color.LightGray),
            decorationBox = { innerTextField ->
                TextFieldDefaults.DecorationBox(
                    value = value.value.text,
                    innerTextField = innerTextField,
                    enabled = enabled,
                    singleLine = false,
                    visualTransformation = visualTransformation,
                    interactionSource = interactionSource,
                    placeholder = placeholder,
                    trailingIcon = trailingIcon,
                )
            },
        )
    }

    /**
     * A search box with an outline. Its value is the caller's MutableState<TextFieldValue>, and
     * onValueChange receives only the text, while the selection stays in the state. The outline
     * and cursor are dark on a light theme and light on a dark one.
     */
    @Composable
    fun CustomTextFieldForSearch(
        value: MutableState<TextFieldValue>,
        enabled: Boolean = true,
        singleLine: Boolean = true,
        visualTransformation: VisualTransformation = VisualTransformation.None,
        interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
        isError: Boolean = false,
        keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
        keyboardActions: KeyboardActions = KeyboardActions.Default,
        leadingIcon: (@Composable () -> Unit)? = null,
        trailingIcon: (@Composable () -> Unit)? = null,
        onValueChange: (String) -> Unit,
        modifier: Modifier,
        textStyle: TextStyle,
        isLightTheme: Boolean,
        placeholder: (@Composable () -> Unit)? = null,
    ) {
        // Border and cursor are dark on a light theme and light on a dark one.
        val colors = outlinedTextFieldColors3(isLightTheme)
        // Same grey as in outlinedTextFieldColors3, so the cursor brush matches the outline
        // colours given to the decoration.
        val cursorColor = if (isLightTheme) {
            Color.DarkGray
        } else {
            Color.LightGray
        }
        // The modifier is used as given, with no indicator line. The outline comes from the
        // decoration box with colors.
        BasicTextField(
            value = value.value,
            onValueChange = { newValue ->
                value.value = newValue
                onValueChange(newValue.text)
            },
            modifier = modifier,
            enabled = enabled,
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(cursorColor),
            decorationBox = { innerTextField ->
                OutlinedTextFieldDefaults.DecorationBox(
                    value = value.value.text,
                    innerTextField = innerTextField,
                    enabled = enabled,
                    singleLine = singleLine,
                    visualTransformation = visualTransformation,
                    interactionSource = interactionSource,
                    isError = isError,
                    leadingIcon = leadingIcon,
                    trailingIcon = trailingIcon,
                    placeholder = placeholder,
                    colors = colors
                )
            }
        )
    }

    /**
     * A flat text button for dialogs, built on DialogFlatButtonRow with that row's default 8 dp
     * outer padding. When disabled, the text turns grey; otherwise it keeps the colour it
     * inherits.
     */
    @Composable
    fun DialogFlatButton(
        text: String,
        onClick: () -> Unit,
        contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        height: Dp = 56.dp,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        icon: (@Composable () -> Unit)? = null
    ) = DialogFlatButtonRow(
        onClick = onClick,
        contentPadding = contentPadding,
        height = height,
        modifier = modifier,
        enabled = enabled
    ) {
        // The icon is placed directly before the text with no gap.
        icon?.invoke()
        Text(text = text, color = if (enabled) Color.Unspecified else Color.Gray)
    }

    /**
     * A centred, tappable row with rounded corners. Example with the defaults: the 56 dp height
     * includes the 8 dp outer padding on each side, so the tappable area is 40 dp high, and after
     * the 8 dp vertical content padding the content gets 24 dp.
     */
    @Composable
    fun DialogFlatButtonRow(
        onClick: () -> Unit,
        contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        outerPadding: PaddingValues = PaddingValues(8.dp),
        height: Dp = 56.dp,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        content: @Composable RowScope.() -> Unit
    ) {
        // The clip (corners of 4 % of the size) comes before clickable, so the ripple follows the
        // rounded shape. The outer padding lies outside both, so it does not respond to taps.
        Row(
            modifier = modifier
                .height(height)
                .padding(outerPadding)
                .clip(RoundedCornerShape(4))
                .clickable(enabled = enabled) { onClick() }
                .padding(contentPadding),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            content = content
        )
    }

    /**
     * Draws exactly one of two things: a list divider or a MyDummySpacer that takes
     * previewHeightDp as its ratio.
     */
    @Composable
    fun DividerAndSpacer(
        showDivider: Boolean,
        theme: Theme,
        previewHeightDp: Double
    ) {
        // With showDivider false, a Divider in the theme's listDivider colour is drawn.
        if (!showDivider) {
            Divider(color = theme.listDividerColor.toColor)
        }
        // With showDivider true, MyDummySpacer is drawn instead of the divider.
        if (showDivider) {
            MyDummySpacer(previewHeightDp)
        }
    }

    /**
     * Draws a TPIcons2 with the Material (not Material 3) Icon. The default tint is the current
     * content colour at the current content alpha, as Material icons use.
     */
    @Composable
    fun IconByTPIcon2(
        icon: TPIcons2,
        contentDescription: String?,
        modifier: Modifier = Modifier,
        tint: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
    ) {
        Icon(
            painter = icon.painter,
            contentDescription = contentDescription,
            modifier = modifier,
            tint = tint,
        )
    }

    /**
     * User icons are drawn round when the rounded thumbnail layout is chosen.
     */
    fun Modifier.clipIfUseRoundedThumbnail(): Modifier =
        if (TPConfig2.isThumbnailLayoutTypeRounded) clip(CircleShape) else this

    /**
     * Rounds the icon according to a flag the caller chooses, rather than reading TPConfig2.
     */
    fun Modifier.clipIfUseRoundedThumbnail(useRoundedThumbnail: Boolean): Modifier =
        if (useRoundedThumbnail) clip(CircleShape) else this

    /**
     * Without the JvmName, this function and the Modifier.clipIfUseRoundedThumbnail() extension
     * would compile to the same JVM signature, since both take one Modifier.
     */
    @JvmName("clipModifierIfUseRoundedThumbnail")
    fun clipIfUseRoundedThumbnail(modifier: Modifier): Modifier = modifier.clipIfUseRoundedThumbnail()

    /**
     * The user's icon from its URL, or defaultIcon while there is none.
     */
    @Composable
    fun resolveUserIconPainter2(
        imageUrl: String?,
        defaultIcon: DrawableResourceWithColor = TPIcons2.UserAccountPerson.icon,
        animating: Boolean = true,
    ): Painter = if (imageUrl == null) defaultIcon.painter else TPComposeUtil.resolveUserIconPainter(imageUrl, animating = animating)

    /**
     * A user's icon: the image at imageUrl, or defaultIcon when imageUrl is null. Animation is
     * passed on through enableAnimation.
     */
    @Composable
    fun UserImage(
        imageUrl: String?,
        defaultIcon: DrawableResourceWithColor = TPIcons2.UserAccountPerson.icon,
        contentDescription: String? = null,
        modifier: Modifier = Modifier,
        enableAnimation: Boolean = true,
    ) {
        // Only null falls back to defaultIcon. Any non-null string, even an empty one, goes to
        // TPComposeUtil.resolveUserIconPainter.
        Image(resolveUserIconPainter2(imageUrl, defaultIcon, enableAnimation), contentDescription, modifier)
    }

    /**
     * The row background of a custom-background theme: the colour, with a top-to-bottom gradient
     * unless the level is 0 or 256 (as BackgroundDrawableHelper draws it for the views); without a
     * custom background the modifier stays as it is.
     */
    fun Modifier.backgroundByColorAndGradient(color: TPColor, bgGradDiffLevel: Int, customBg: Boolean): Modifier = when {
        // Themes without a custom background get no background here, so whatever lies behind shows
        // through.
        !customBg -> this
        // Levels 0 and 256 give a flat colour. Any other level, for example 128, gives a vertical
        // gradient from color down to the bottom colour that BackgroundDrawableHelper computes for
        // that level.
        bgGradDiffLevel == 0 || bgGradDiffLevel == 256 -> background(color.toColor)
        else -> background(
            Brush.verticalGradient(listOf(color.toColor, Color(BackgroundDrawableHelper.makeBottomGradColor(color, bgGradDiffLevel))))
        )
    }

    /**
     * Uses the theme's own background colour and gradient level.
     */
    fun backgroundByColorAndGradient(modifier: Modifier, theme: Theme): Modifier =
        modifier.backgroundByColorAndGradient(theme.bgColor, theme.bgGradDiffLevel, theme.customBg)

    /**
     * The JvmName keeps this extension apart from the two-argument function above, which has the
     * same JVM signature.
     */
    @JvmName("backgroundByThemeColorAndGradient")
    fun Modifier.backgroundByColorAndGradient(theme: Theme): Modifier = backgroundByColorAndGradient(this, theme)

    /**
     * The user's colour label at the start of a row, labelWidthDp wide (0 draws none).
     */
    @Composable
    fun ColorLabelArea(userColor: TPColor, theme: Theme, labelWidthDp: Int, height: Dp) {
        // The height is passed in rather than measured here, so this label depends on its caller,
        // as ColorLabelColumn does, to match the content.
        Box(
            Modifier.width(labelWidthDp.dp).height(height)
                .background(Color(BackgroundDrawableHelper.resolveLeftColorLabelColor(userColor, theme)))
        )
    }

    /**
     * The Misskey channel's colour label beside the user's.
     */
    @Composable
    fun ChannelColorLabelArea(channelColor: Int, height: Dp) {
        // Always 4 dp wide. channelColor is a packed ARGB Int, which Color(Int) reads directly.
        Box(Modifier.width(4.dp).height(height).background(Color(channelColor)))
    }
    /**
     * The user's colour label of a row whose height is intrinsic: labelWidthDp wide (0 draws none),
     * as high as the row.
     */
    @Composable
    fun LegacyColorLabelArea(userColor: TPColor, theme: Theme, labelWidthDp: Int) {
        // fillMaxHeight takes the full height the parent offers, so the parent must bound its
        // height (for example, to its intrinsic height) for the label to match the row.
        Box(
            Modifier.width(labelWidthDp.dp).fillMaxHeight()
                .background(Color(BackgroundDrawableHelper.resolveLeftColorLabelColor(userColor, theme)))
        )
    }

    /**
     * The thumbnail (user icon) size of the timeline rows, from the thumbnail size setting in dip.
     */
    @Composable
    fun rememberActualThumbnailSizeDp(thumbnailSizeDipValue: Int): Dp = remember(thumbnailSizeDipValue) { thumbnailSizeDipValue.dp }

    /**
     * A row's tap and long tap with the tap's horizontal position for the tap-ex actions
     * (TimelineTapExDetector2): 0 at the end of the thumbnail, 1 at the row's end, negative on the
     * thumbnail. The press is shown through interactionSource.
     */
    fun Modifier.tapEx(
        thumbnailSize: Dp,
        onClick: (x: Float) -> Unit,
        onLongClick: (x: Float) -> Unit,
        interactionSource: MutableInteractionSource,
    ): Modifier = pointerInput(thumbnailSize, onClick, onLongClick) {
        // Converts the thumbnail size to pixels so it can be compared with the tap offsets.
        val thumbnailPx = thumbnailSize.toPx()
        // Example at density 2: a 48 dp thumbnail is 96 px. On a 1080 px row, a tap at x 588 gives
        // (588 − 96) / 984 = 0.5, and a tap at x 48 gives about −0.05. coerceAtLeast(1f) stops a
        // row no wider than the thumbnail from dividing by zero or by a negative number.
        val relativeX = { offset: Offset -> (offset.x - thumbnailPx) / (size.width - thumbnailPx).coerceAtLeast(1f) }
        // The detector restarts whenever thumbnailSize, onClick or onLongClick changes, because
        // these are the pointerInput keys. Each press sends Press to interactionSource, then
        // Release when the finger lifts normally or Cancel when the gesture is cancelled.
        detectTapGestures(
            onPress = { offset ->
                val press = PressInteraction.Press(offset)
                interactionSource.emit(press)
                interactionSource.emit(if (tryAwaitRelease()) PressInteraction.Release(press) else PressInteraction.Cancel(press))
            },
            onTap = { onClick(relativeX(it)) },
            onLongPress = { onLongClick(relativeX(it)) },
        )
    }

    /**
     * An icon paired with the text used to describe it.
     */
    data class MutualIconAndDescription(val icon: DrawableResourceWithColor, val description: String)

    /**
     * The mark shown before a user's name: mutual follow, following or followed; null when neither
     * follows the other.
     */
    fun getMutualFollowMarkIconAndDescriptionPair(following: Boolean, followedBy: Boolean): MutualIconAndDescription? = when {
        /**
         * Mutual follow is checked first, so it takes the place of the two single cases.
         */
        following && followedBy -> MutualIconAndDescription(TPIcons2.MutualFollow.icon, "Mutual Follow")
        /**
         * We follow them, but they do not follow us.
         */
        following -> MutualIconAndDescription(TPIcons2.Following.icon, "Following")
        /**
         * They follow us, but we do not follow them.
         */
        followedBy -> MutualIconAndDescription(TPIcons2.Followed.icon, "Followed")
        else -> null
    }

    /**
     * The name row of a post: the name text (with its inline icons) in labelColor, up to two
     * indicator icons, and the post's date or elapsed time at the end.
     */
    @Composable
    fun NameRowAreaWithText2(
        nameText: AnnotatedString,
        inlineContents: Map<String, InlineTextContent>,
        date: Instant,
        indicatorIcon: DrawableResourceWithColor?,
        secondIndicatorIcon: DrawableResourceWithColor?,
        fontScale: Float,
        boldName: Boolean,
        theme: Theme,
        labelColor: TPColor,
    ) = NameRowAreaWithText(
        nameText, inlineContents, date, fontScale, boldName, theme, labelColor,
        indicatorIcons = listOfNotNull(indicatorIcon, secondIndicatorIcon),
    )

    /**
     * The name row of a post, a user or a notification: the name text (with its inline icons) in
     * color, the indicator icons (tapped through onIndicatorIconClick when it is given), and the
     * date or elapsed time at the end when date is not null.
     */
    @Composable
    fun NameRowAreaWithText(
        nameText: AnnotatedString,
        inlineContents: Map<String, InlineTextContent>,
        date: Instant?,
        fontScale: Float,
        boldName: Boolean = false,
        theme: Theme,
        color: TPColor,
        modifier: Modifier = Modifier,
        indicatorIcons: List<DrawableResourceWithColor> = emptyList(),
        onIndicatorIconClick: (() -> Unit)? = null,
    ) {
        // The name text fills the width left after the icons and date, since weighted children are
        // measured last. The icons and date keep their full size, and a long name is cut off with
        // an ellipsis.
        Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The name stays on one line at 13 sp × fontScale. The inline icons keyed in nameText
            // are taken from inlineContents.
            Text(
                nameText,
                modifier = Modifier.weight(1f),
                color = color.toColor,
                fontSize = 13.sp * fontScale,
                fontFamily = TPComposeFontProvider.myFontFamily,
                fontWeight = if (boldName) FontWeight.Bold else null,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                inlineContent = inlineContents,
            )
            // Each icon is 14 × fontScale dp with 2 dp before it. For example, fontScale 1.2 gives
            // 16.8 dp icons next to a 15.6 sp name. Every icon calls the same
            // onIndicatorIconClick, and none has a content description.
            indicatorIcons.forEach { icon ->
                val iconModifier = Modifier.padding(start = 2.dp).size((14 * fontScale).dp)
                Image(
                    icon.painter,
                    null,
                    if (onIndicatorIconClick != null) iconModifier.clickable { onIndicatorIconClick() } else iconModifier,
                )
            }
            // A null date leaves the row with the name and icons only.
            if (date != null) {
                val context = LocalContext.current
                // The Instant is turned into epoch milliseconds and a java.util.Date for
                // TPDateTimeUtil, which returns the date or elapsed time as a CharSequence. The
                // text is drawn at 11 sp × fontScale.
                Text(
                    TPDateTimeUtil.formatDateTextOrElapsedTime(context, Date(date.toEpochMilliseconds())).toString(),
                    modifier = Modifier.padding(start = 4.dp),
                    color = theme.dateTextColor.toColor,
                    fontSize = 11.sp * fontScale,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                    maxLines = 1,
                )
            }
        }
    }

    /**
     * The name row of a Mastodon or Misskey timeline item: the name in color at size, the visibility
     * icons (visibilityIconList, or visibilityIcon alone) and the date when it is not null.
     */
    @Composable
    fun NameRowAreaWithText(
        nameText: AnnotatedString,
        inlineContents: Map<String, InlineTextContent>,
        date: Instant?,
        size: Float,
        boldName: Boolean,
        theme: Theme,
        color: TPColor,
        visibilityIcon: TPIcons2? = null,
        visibilityIconList: List<TPIcons2> = listOfNotNull(visibilityIcon),
    ) = NameRowAreaWithText(
        nameText, inlineContents, date, size, boldName, theme, color,
        indicatorIcons = visibilityIconList.map { it.icon },
    )

    /**
     * The name row with up to two indicator icons that onIndicatorIconClick answers, and no date.
     */
    @Composable
    fun NameRowAreaWithText(
        nameText: AnnotatedString,
        inlineContents: Map<String, InlineTextContent>,
        indicatorIcon: DrawableResourceWithColor?,
        secondIndicatorIcon: DrawableResourceWithColor?,
        onIndicatorIconClick: (() -> Unit)?,
        fontScale: Float,
        boldName: Boolean,
        theme: Theme,
        color: TPColor,
    ) = NameRowAreaWithText(
        nameText, inlineContents, null, fontScale, boldName, theme, color,
        indicatorIcons = listOfNotNull(indicatorIcon, secondIndicatorIcon),
        onIndicatorIconClick = onIndicatorIconClick,
    )


    /**
     * Colours of the search box's outline: dark on a light theme, light on a dark one.
     */
    @Composable
    fun outlinedTextFieldColors3(isLightTheme: Boolean): TextFieldColors {
        // One grey serves all three: dark grey on a light theme, light grey on a dark one.
        val color = if (isLightTheme) Color.DarkGray else Color.LightGray
        // Sets only the focused and unfocused border and the cursor; every other colour keeps the
        // Material default.
        return OutlinedTextFieldDefaults.colors(focusedBorderColor = color, unfocusedBorderColor = color, cursorColor = color)
    }

    /**
     * Colours of a text field's indicator and cursor, in the outline colours of [outlinedTextFieldColors3], on no
     * container colour of its own.
     */
    @Composable
    fun textFieldColors3(isLightTheme: Boolean): TextFieldColors {
        // The same greys as outlinedTextFieldColors3.
        val color = if (isLightTheme) Color.DarkGray else Color.LightGray
        // The focused and unfocused containers are transparent, so the field takes the background
        // behind it.
        return TextFieldDefaults.colors(
            focusedIndicatorColor = color, unfocusedIndicatorColor = color, cursorColor = color,
            focusedContainerColor = Color.Transparent, unfocusedContainerColor = Color.Transparent,
        )
    }

    /**
     * Colours of a filled button that stands out from the theme's background: dark on light themes,
     * light on dark ones.
     */
    @Composable
    fun buttonColors3(isLightTheme: Boolean): ButtonColors = ButtonDefaults.buttonColors(
        containerColor = if (isLightTheme) Color.DarkGray else Color.LightGray,
        contentColor = if (isLightTheme) Color.White else Color.Black,
    )

    /**
     * Forwards to TPComposeUtil.MyDummySpacer with the same ratio.
     */
    @Composable
    fun MyDummySpacer(ratio: Double) = TPComposeUtil.MyDummySpacer(ratio)

    /**
     * Line height for text of fontSize: the dialogs' 20sp for 14sp text, scaled by the line spacing
     * setting (1 when it is left at its default).
     */
    fun calcLineHeight(fontSize: TextUnit, lineSpacingScale: Float = TPConfig2.lineSpacingScale): TextUnit =
        fontSize * (20f / 14f * lineSpacingScale)

    /**
     * Forwards to TPComposeUtil.addUrlStyle, which styles the range from start to end of the
     * builder's text with the theme.
     */
    fun addUrlStyle(builder: AnnotatedString.Builder, theme: Theme, start: Int, end: Int) =
        TPComposeUtil.addUrlStyle(builder, theme, start, end)
}
