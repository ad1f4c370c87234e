/*
 * Draws the top bar of the cross-post edit screen: a stack of selected account icons that can open
 * into a labelled list, then a plus button, a character counter and a forward button. Tapping an
 * icon flips a local expanded flag. A LaunchedEffect clears that flag after three seconds, and the
 * bar height, the icon offsets and the row heights all animate from it. While the bar is expanded,
 * the counter row is removed at once and only fades back in after the collapse. User actions go to
 * the ScreenListener, and the plus glyph is built once as a vector and kept in a file-level cache.
 */
package com.fennoria.publish_cross.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.cmpMode
import com.fennoria.core.util.BsTextCounter
import com.fennoria.core_compose.TPComposeEmojiUtil
import com.fennoria.core_compose.account_list.AccountListAccountIcon
import com.fennoria.core_compose.clickableNoRipple
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.shared_core.util.accountAliasOrScreenName
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.publish_cross.CrossPostViewModel
import com.fennoria.publish_cross.cmp.CrossPostUiState
import com.fennoria.publish_cross.generated.resources.Res
import com.fennoria.publish_cross.generated.resources.label_back
import com.fennoria.publish_cross.generated.resources.label_letters
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.stringResource

/**
 * Hides content at once, with no exit animation, when shrink turns true. When shrink turns false,
 * the content fades in over 200 ms after a 350 ms delay, which outlasts the 300 ms default tween()
 * used for the bar's size animations.
 */
@Composable
fun AnimatedVisibilityForShrinkMode(shrink: Boolean, content: @Composable () -> Unit) {
    AnimatedVisibility(
        visible = !shrink,
        enter = fadeIn(tween(durationMillis = 200, delayMillis = 350)),
        exit = ExitTransition.None,
    ) {
        // Skips the content once shrink is true, even if AnimatedVisibility keeps this block
        // composed for its exit transition.
        if (!shrink) content()
    }
}

/**
 * The label is the text placed before the character count. The state supplies the accounts, the
 * post body and the limits, and the listener receives every navigation and post action.
 */
@Composable
fun CrossPostEditTopAppBar(
    theme: Theme,
    label: String,
    state: CrossPostUiState,
    listener: CrossPostViewModel.ScreenListener,
) {
    // Keyed on the id list and the account list, so the selected accounts are worked out again
    // only when one of those changes.
    val selectedAccounts = remember(state.selectedAccountIds, state.accounts) {
        state.selectedAccounts
    }
    var isExpandedMode by remember { mutableStateOf(false) }
    val accountCount = selectedAccounts.size
    // The expanded account list collapses again after 3 seconds
    LaunchedEffect(isExpandedMode) {
        // Any change of isExpandedMode restarts this effect and cancels a pending delay, so
        // collapsing and expanding again starts a fresh 3-second timer.
        if (isExpandedMode) {
            delay(3000L)
            isExpandedMode = false
        }
    }
    // With 3 accounts, the expanded height is 48 * 3 + 36 = 180 dp, which leaves room below the
    // icon rows for the extra plus row. Collapsed, the bar is always 48 dp tall.
    val topBarHeight by animateDpAsState(
        targetValue = if (isExpandedMode) {
            (48f * accountCount + 36).dp
        } else {
            48.dp
        },
        animationSpec = tween()
    )
    val plusIconSize = 12.dp
    MyTopAppBar(theme = theme, height = topBarHeight) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The back button appears only in cmpMode, and it asks for exit confirmation instead
            // of leaving directly.
            if (cmpMode) {
                ToolbarIconTextButton(
                    icons = TPIcons2.ArrowBack,
                    text = stringResource(Res.string.label_back),
                    false,
                    onClick = { listener.showExitConfirmDialog() },
                    padding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
                )
            }
            val iconSize = 40.dp
            // Children of this Box are stacked, and later ones draw on top. Since the list is
            // reversed, the first selected account is drawn last and stays uppermost.
            Box(modifier = Modifier.fillMaxHeight()) {
                // Icons overlap horizontally; in expanded mode each account gets its own line
                selectedAccounts.reversed().forEachIndexed { index, item ->
                    val spacerWidth by animateDpAsState(
                        targetValue = if (isExpandedMode) 0.dp else (24f * (accountCount - index - 1)).dp,
                        animationSpec = tween()
                    )
                    // With 3 accounts, the reversed indices 0, 1 and 2 get expanded heights of
                    // 144, 96 and 48 dp, so the first account sits at the top and each later one
                    // is 48 dp lower. Collapsed, the spacers of 48, 24 and 0 dp instead fan the
                    // icons out sideways.
                    val rowHeight by animateDpAsState(
                        targetValue = if (isExpandedMode) {
                            48.dp * (accountCount - index - 1) + (8.dp + iconSize)
                        } else {
                            iconSize + 8.dp
                        },
                        animationSpec = tween()
                    )
                    Row(
                        modifier = Modifier
                            .height(rowHeight)
                            .padding(bottom = 2.dp),
                        verticalAlignment = Alignment.Bottom,
                    ) {
                        // The width of this spacer sets the icon's horizontal offset, and the
                        // Row's bottom alignment sets its vertical place.
                        Spacer(modifier = Modifier.width(spacerWidth))
                        // A tap on the icon toggles the expanded list, and a long press goes
                        // straight to the listener's account action.
                        AccountListAccountIcon(
                            iconSize,
                            item,
                            Modifier.clickableNoRipple(
                                onClick = { isExpandedMode = !isExpandedMode },
                                onLongClick = { listener.onClickAccount() },
                            )
                        )
                        // The name label fades in 300 ms late, so the rows have mostly moved into
                        // place before text appears beside them.
                        AnimatedVisibility(
                            visible = isExpandedMode,
                            enter = fadeIn(tween(durationMillis = 200, delayMillis = 300)),
                        ) {
                            Box(
                                modifier = Modifier
                                    .height(48.dp)
                                    .padding(start = 4.dp)
                                    .clickableNoRipple {
                                        // Tapping a name collapses the list immediately, without
                                        // waiting for the timer.
                                        isExpandedMode = false
                                    },
                                contentAlignment = Alignment.CenterStart,
                            ) {
                                // Rebuilt on every composition. It is passed to the emoji builder
                                // and then to Text, so any inline entries registered for emojis in
                                // the name get rendered.
                                val inlineContent = mutableMapOf<String, InlineTextContent>()
                                val nameText = buildAnnotatedString {
                                    val userWrap = item.userWrap
                                    val name = userWrap?.name
                                    // The bold display name with emojis, plus a space, is added
                                    // only when userWrap exists and its name is non-empty.
                                    // Otherwise only the alias or screen name is shown.
                                    if (userWrap != null && !name.isNullOrEmpty()) {
                                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                                            with(TPComposeEmojiUtil) { buildEmojiAnnotatedString(
                                                name,
                                                state.uiConfig,
                                                userWrap.emojis,
                                                inlineContent,
                                                EmojiSizeType.Name
                                            ) }
                                            append(" ")
                                        }
                                    }
                                    append(item.account.accountAliasOrScreenName)
                                }
                                Text(
                                    text = nameText,
                                    inlineContent = inlineContent,
                                    style = TextStyle(
                                        color = theme.systemTextColor.toColor,
                                        fontSize = 14.sp
                                    ),
                                )
                            }
                        }
                    }
                }
                // This row is 48n + 24 dp tall and bottom-aligned; with 3 accounts that is 168 dp,
                // just under the last icon row's 144 dp, inside the 180 dp bar. The start padding
                // of (40 - 12) / 2 = 14 dp centres the 12 dp plus under the 40 dp icons.
                Row(
                    modifier = Modifier.height((48f * accountCount + 24).dp),
                    verticalAlignment = Alignment.Bottom,
                ) {
                    AnimatedVisibility(
                        visible = isExpandedMode,
                        enter = fadeIn(tween(durationMillis = 200, delayMillis = 300)),
                        exit = ExitTransition.None,
                    ) {
                        PlusIcon(
                            theme = theme,
                            modifier = Modifier
                                .padding(start = (iconSize - plusIconSize) / 2)
                                .width(plusIconSize)
                                .clickableNoRipple {
                                    listener.onClickAccount()
                                }
                        )
                    }
                }
            }
            // The whole counter row is gone while the account list is expanded.
            AnimatedVisibilityForShrinkMode(isExpandedMode) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    PlusIcon(
                        theme = theme,
                        modifier = Modifier
                            .padding(start = 4.dp)
                            .width(plusIconSize)
                            .clickableNoRipple {
                                listener.onClickAccount()
                            }
                    )
                    // The count is taken from the current post body on every recomposition.
                    val bsTextCounter = BsTextCounter()
                    val count = bsTextCounter.getTextCountAsInt(state.contentBody)
                    val maxChars = state.maxChars
                    val countString = buildAnnotatedString {
                        append(label)
                        withStyle(
                            SpanStyle(
                                fontSize = 16.sp * 0.9f
                            )
                        ) {
                            append(" [")
                            // With maxChars 500 and a count of 120, remain mode shows " [380" then
                            // the letters label and "]", and the other mode shows " [120/500" then
                            // the label and "]". Without a limit, only " [120" plus the label
                            // appears. Remain mode can show a negative number once the body is
                            // over the limit.
                            if (state.showRemainLength && maxChars != null) {
                                append((maxChars - count).toString())
                                append(stringResource(Res.string.label_letters))
                            } else {
                                append(count.toString())
                                if (maxChars != null) {
                                    append("/")
                                    append(maxChars.toString())
                                }
                                append(stringResource(Res.string.label_letters))
                            }
                            append("]")
                        }
                    }
                    // The count turns red only when it is strictly above the limit, so exactly
                    // maxChars still uses the theme colour.
                    val countColor = if (maxChars != null && count > maxChars) TPColor.COLOR_RED1.toColor else theme.systemTextColor.toColor
                    Text(
                        text = countString,
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 4.dp)
                            .clickableNoRipple {
                                listener.onClickTextCount()
                            },
                        color = countColor,
                        fontSize = 16.sp
                    )
                    // The forward button hands posting to the listener's onPostClick.
                    ToolbarForwardButton(theme, listener::onPostClick)
                }
            }
        }
    }
}

/**
 * The glyph fills whatever width the caller's modifier sets and is ringed by a 0.5 dp circle. Both
 * are tinted with the theme text colour, which overrides the vector's black fill. There is no
 * content description.
 */
@Composable
fun PlusIcon(theme: Theme, modifier: Modifier) {
    val tintColor = theme.systemTextColor.toColor
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Icon(
            imageVector = plusIconVector,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .border(0.5.dp, tintColor, CircleShape),
            tint = tintColor,
        )
    }
}

/**
 * Holds the built vector after the first read of plusIconVector, and stays null until then.
 */
private var plusIconCache: ImageVector? = null

private val plusIconVector: ImageVector
    get() {
        // Later reads return the cached vector, so the path is built only once.
        plusIconCache?.let { return it }
        val image = ImageVector.Builder(
            name = "Rounded.Add",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).path(fill = SolidColor(Color.Black)) {
            // The path traces a plus with rounded arm ends. Each arm is 2 units thick, crosses at
            // (12, 12) and runs from 5 to 19 on both axes of the 24-unit viewport.
            moveTo(18f, 13f)
            horizontalLineToRelative(-5f)
            verticalLineToRelative(5f)
            curveToRelative(0f, 0.55f, -0.45f, 1f, -1f, 1f)
            reflectiveCurveToRelative(-1f, -0.45f, -1f, -1f)
            verticalLineToRelative(-5f)
            horizontalLineTo(6f)
            curveToRelative(-0.55f, 0f, -1f, -0.45f, -1f, -1f)
            reflectiveCurveToRelative(0.45f, -1f, 1f, -1f)
            horizontalLineToRelative(5f)
            verticalLineTo(6f)
            curveToRelative(0f, -0.55f, 0.45f, -1f, 1f, -1f)
            reflectiveCurveToRelative(1f, 0.45f, 1f, 1f)
            verticalLineToRelative(5f)
            horizontalLineToRelative(5f)
            curveToRelative(0.55f, 0f, 1f, 0.45f, 1f, 1f)
            reflectiveCurveToRelative(-0.45f, 1f, -1f, 1f)
            close()
        }.build()
        // The built vector is stored before returning, so the check above succeeds from the next
        // read on.
        plusIconCache = image
        return image
    }
