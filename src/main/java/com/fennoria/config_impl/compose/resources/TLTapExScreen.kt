/*
 * Shows a preview that explains the tap areas on a sample post. Taps or long taps on the left or
 * right quarter of the post, or on the four labels below it, become string actions sent to the
 * caller. TLTapExScreen collects its UI state from a StateFlow. It draws the sample post with
 * TLTapExOverWrapAreaContent as the footer, which highlights the two quarters. Each label reports
 * its position and height through onGloballyPositioned into remembered state, and the Canvas reads
 * that state to draw leader lines from each quarter to its labels.
 */
package com.fennoria.config_impl.compose.resources

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.core.universal_post.UniversalUser
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.core_compose.universal_post.UniversalPostView2
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.time.Clock
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.tl_tap_ex_sample_post_text

/**
 * Fills its parent and draws two translucent rounded boxes, each a quarter of the width, pinned to
 * the top-left and top-right corners. Their height is the measured box height minus the scaled
 * action button row, so the bottom strip stays uncovered.
 */
@Composable
fun TLTapExOverWrapAreaContent(actionButtonScale: Float) {
    // 50.dp is only a starting value. After the first layout, onSizeChanged writes the measured
    // height here, which triggers a recomposition with the real value.
    var boxHeight by remember { mutableStateOf(50.dp) }
    // The button row is taken as 36.dp times the scale, so a scale of 1.5 gives 54.dp. The value
    // is remembered per scale and recomputed only when the scale changes.
    val buttonAreaHeight = remember(actionButtonScale) { (36 * actionButtonScale).dp }
    // アクションボタン領域を除いた高さ
    val tapExAreaHeight = boxHeight - buttonAreaHeight
    // The density converts the pixel height reported by onSizeChanged into dp.
    val density = LocalDensity.current

    Box(
        modifier = Modifier
            .onSizeChanged { size ->
                boxHeight = with(density) { size.height.toDp() }
            }
            .fillMaxWidth()
            .fillMaxHeight()
    ) {
        // Both side boxes share this one color.
        val areaColor = Color(0x4080FF80)
        // Left quarter of the width, from the top edge down to the button row.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.25f)
                .height(tapExAreaHeight)
                .align(Alignment.TopStart)
                .background(areaColor, RoundedCornerShape(16.dp))
        )
        // Mirror of the left box, anchored to the right edge.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.25f)
                .height(tapExAreaHeight)
                .align(Alignment.TopEnd)
                .background(areaColor, RoundedCornerShape(16.dp))
        )
    }
}

/**
 * Sends one of four keys to onAction: TapExActionLeft, TapExActionRight, or either one with a Long
 * suffix. The default no-op lets the preview render without a handler.
 */
@Composable
fun TLTapExScreen(
    uiStateFlow: StateFlow<TLTapExScreenUIState>,
    onAction: (String) -> Unit = {},
) {
    // collectAsState recomposes this screen on each emission, so text, scale and config changes
    // show at once.
    val uiState by uiStateFlow.collectAsState()
    val uiConfig = uiState.uiConfig

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp)
    ) {
        // The sample post is rebuilt on every recomposition. Its id comes from the current epoch
        // milliseconds, and its date is the current time. The counts are fixed sample values.
        val post = UniversalPost(
            id = Clock.System.now().toEpochMilliseconds().toString(),
            user = UniversalUser(
                "FennoRia",
                "fennoria",
                IconResOrUrl.IconRes(TPIcons2.FennoRiaLogo.icon)
            ),
            text = stringResource(Res.string.tl_tap_ex_sample_post_text),
            date = Clock.System.now(),
            isMyPost = false,
            isReplyToMe = false,
            isMentionToMe = false,
            serviceType = ServiceType.Bluesky,
            replyCount = 5,
            repostCount = 12,
            likeCount = 42,
        )

        // selected and scale are passed so the sample matches how a post looks with the user's
        // current action button scale.
        UniversalPostView2(
            post = post,
            modifier = Modifier
                .border(1.dp, Color.LightGray, RoundedCornerShape(8.dp))
                .padding(horizontal = 4.dp),
            onClickImage = { ratio ->
                // 左右 25% の領域のタップをアクションに変換する
                if (ratio >= 0f) {
                    // A negative ratio is ignored by the outer check. A ratio of 0.1 gives the
                    // left action and 0.9 gives the right action. A ratio of 0.5, or exactly 0.25
                    // or 0.75, sends nothing.
                    if (ratio < 0.25f) {
                        onAction("TapExActionLeft")
                    } else if (ratio > 0.75f) {
                        onAction("TapExActionRight")
                    }
                }
            },
            onLongClickImage = { ratio ->
                if (ratio >= 0f) {
                    // Long presses use the same thresholds as taps but send the keys with the Long
                    // suffix.
                    if (ratio < 0.25f) {
                        onAction("TapExActionLeftLong")
                    } else if (ratio > 0.75f) {
                        onAction("TapExActionRightLong")
                    }
                }
            },
            footer = {
                TLTapExOverWrapAreaContent(uiState.actionButtonScale)
            },
            selected = true,
            scale = uiState.actionButtonScale,
        )

        // The thumbnail width in dp. The Canvas treats the post's content area as the width to the
        // right of this column.
        val actualThumbnailSizeDp = TPComposeUtil2.rememberActualThumbnailSizeDp(uiConfig.thumbnailSizeDipValue)
        // The current theme is read once per composition. It supplies the line color and the label
        // colors.
        val theme = Theme.currentTheme

        // The Canvas is drawn first, so the leader lines sit behind the Row of labels. The Canvas
        // fills the same Box as the Row.
        Box(modifier = Modifier.fillMaxWidth()) {
            // These eight values hold each label's top offset and height in pixels. They start at
            // zero, so until layout reports the first time, the lines end at y = 0. Each write
            // from onGloballyPositioned triggers a redraw of the Canvas.
            var leftTapTextHeight by remember { mutableFloatStateOf(0f) }
            var leftTapTextPosition by remember { mutableStateOf(Offset(0f, 0f)) }
            var leftLongTapTextHeight by remember { mutableFloatStateOf(0f) }
            var leftLongTapTextPosition by remember { mutableStateOf(Offset(0f, 0f)) }
            var rightTapTextHeight by remember { mutableFloatStateOf(0f) }
            var rightTapTextPosition by remember { mutableStateOf(Offset(0f, 0f)) }
            var rightLongTapTextHeight by remember { mutableFloatStateOf(0f) }
            var rightLongTapTextPosition by remember { mutableStateOf(Offset(0f, 0f)) }

            // タップ領域から各説明テキストへの引き出し線
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
            ) {
                val lineColor = theme.bodyTextColor.toColor
                // Example: with a 400 px wide canvas and an 80 px thumbnail, the content width is
                // 320 px.
                val contentWidth = size.width - actualThumbnailSizeDp.toPx()

                // Starts at the middle of the left quarter of the content. With the example
                // numbers, 0.125 × 320 + 80 = 120 px.
                val leftStartX = 0.25f * contentWidth / 2f + actualThumbnailSizeDp.toPx()
                // The vertical trunk runs 4.dp from the left edge. Its ticks end at 12.dp, inside
                // the label column's 16.dp start padding.
                val leftLineX = 4.dp.toPx()
                val leftLineEndX = 12.dp.toPx()
                // The label's center is its top offset plus half its height. The Column and the
                // Row both start at the Box's top, so this y matches Canvas coordinates.
                val leftTapCenterY = leftTapTextPosition.y + leftTapTextHeight / 2
                val leftLongTapCenterY = leftLongTapTextPosition.y + leftLongTapTextHeight / 2
                // Draws a diagonal from the top edge to the trunk at 20.dp, then the trunk down to
                // the long-tap label, which is the lower one. Horizontal ticks then join the trunk
                // to both labels.
                drawLine(lineColor, Offset(leftStartX, 0f), Offset(leftLineX, 20.dp.toPx()), strokeWidth = 2f)
                drawLine(lineColor, Offset(leftLineX, 20.dp.toPx()), Offset(leftLineX, leftLongTapCenterY), strokeWidth = 2f)
                drawLine(lineColor, Offset(leftLineX, leftTapCenterY), Offset(leftLineEndX, leftTapCenterY), strokeWidth = 2f)
                drawLine(lineColor, Offset(leftLineX, leftLongTapCenterY), Offset(leftLineEndX, leftLongTapCenterY), strokeWidth = 2f)

                // Middle of the right quarter. With the example numbers, 0.875 × 320 + 80 = 360
                // px.
                val rightStartX = 0.875f * contentWidth + actualThumbnailSizeDp.toPx()
                // The two Row columns have equal weight, so the right column begins at half the
                // width, and its trunk sits 4.dp past that point.
                val rightLineX = size.width / 2f + 4.dp.toPx()
                val rightLineEndX = size.width / 2f + 12.dp.toPx()
                val rightTapCenterY = rightTapTextPosition.y + rightTapTextHeight / 2
                val rightLongTapCenterY = rightLongTapTextPosition.y + rightLongTapTextHeight / 2
                drawLine(lineColor, Offset(rightStartX, 0f), Offset(rightLineX, 20.dp.toPx()), strokeWidth = 2f)
                drawLine(lineColor, Offset(rightLineX, 20.dp.toPx()), Offset(rightLineX, rightLongTapCenterY), strokeWidth = 2f)
                drawLine(lineColor, Offset(rightLineX, rightTapCenterY), Offset(rightLineEndX, rightTapCenterY), strokeWidth = 2f)
                drawLine(lineColor, Offset(rightLineX, rightLongTapCenterY), Offset(rightLineEndX, rightLongTapCenterY), strokeWidth = 2f)
            }

            // The font size is 13sp times fontScale, so a scale of 1.2 gives 15.6sp. The line
            // height is derived from that size and lineSpacingScale.
            val textStyle = TextStyle(
                fontSize = 13.sp * uiConfig.fontScale,
                fontFamily = TPComposeFontProvider.myFontFamily,
                lineHeight = TPComposeUtil2.calcLineHeight(13.sp * uiConfig.fontScale, uiConfig.lineSpacingScale),
                color = theme.bodyTextColor.toColor,
            )

            // The two equal-weight columns split the width in half. The right-side drawing code
            // relies on this split.
            Row(modifier = Modifier.fillMaxWidth()) {
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .padding(start = 16.dp, end = 16.dp)
                ) {
                    // This 24.dp gap leaves room for the diagonals, which end at 20.dp, above the
                    // first label.
                    Spacer(modifier = Modifier.height(24.dp))
                    // Tapping the label sends the same key as tapping the left quarter of the
                    // post, so the user can try the action directly.
                    Text(
                        text = uiState.leftTapExAreaText,
                        modifier = Modifier
                            .onGloballyPositioned { coordinates ->
                                if (coordinates.parentCoordinates != null) {
                                    // The position is written only when the label has a parent
                                    // layout. The height is written on every callback.
                                    leftTapTextPosition = coordinates.positionInParent()
                                }
                                leftTapTextHeight = coordinates.size.height.toFloat()
                            }
                            .fillMaxWidth()
                            .clickable { onAction("TapExActionLeft") }
                            .padding(4.dp),
                        color = theme.bodyTextColor.toColor,
                        style = textStyle,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // The long-tap label sits 8.dp below the tap label, and the left trunk ends at
                    // this label's center.
                    Text(
                        text = uiState.leftLongTapExAreaText,
                        modifier = Modifier
                            .onGloballyPositioned { coordinates ->
                                if (coordinates.parentCoordinates != null) {
                                    leftLongTapTextPosition = coordinates.positionInParent()
                                }
                                leftLongTapTextHeight = coordinates.size.height.toFloat()
                            }
                            .fillMaxWidth()
                            .clickable { onAction("TapExActionLeftLong") }
                            .padding(4.dp),
                        color = theme.bodyTextColor.toColor,
                        style = textStyle,
                    )
                }

                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 16.dp, end = 16.dp)
                ) {
                    Spacer(modifier = Modifier.height(24.dp))
                    // Mirrors the left tap label, sending the right tap key and feeding the
                    // right-side line state.
                    Text(
                        text = uiState.rightTapExAreaText,
                        modifier = Modifier
                            .onGloballyPositioned { coordinates ->
                                if (coordinates.parentCoordinates != null) {
                                    rightTapTextPosition = coordinates.positionInParent()
                                }
                                rightTapTextHeight = coordinates.size.height.toFloat()
                            }
                            .fillMaxWidth()
                            .clickable { onAction("TapExActionRight") }
                            .padding(4.dp),
                        color = theme.bodyTextColor.toColor,
                        style = textStyle,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // Mirrors the left long-tap label. The right trunk ends at this label's
                    // center.
                    Text(
                        text = uiState.rightLongTapExAreaText,
                        modifier = Modifier
                            .onGloballyPositioned { coordinates ->
                                if (coordinates.parentCoordinates != null) {
                                    rightLongTapTextPosition = coordinates.positionInParent()
                                }
                                rightLongTapTextHeight = coordinates.size.height.toFloat()
                            }
                            .fillMaxWidth()
                            .clickable { onAction("TapExActionRightLong") }
                            .padding(4.dp),
                        color = theme.bodyTextColor.toColor,
                        style = textStyle,
                    )
                }
            }
        }
    }
}

/**
 * Renders the screen with a default UI state and a no-op action handler.
 */
@Preview
@Composable
fun TLTapExScreenPreview() {
    // Runs before TLTapExScreen, so the common preview configuration is already set when the
    // screen composes.
    TPComposeUtil2.prepareCommonPreviewConfig()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
    ) {
        // A MutableStateFlow that never changes stands in for the screen's live state source.
        TLTapExScreen(MutableStateFlow(TLTapExScreenUIState()))
    }
}
