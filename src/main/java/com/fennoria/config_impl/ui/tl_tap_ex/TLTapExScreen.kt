/*
 * Builds a settings demo that shows how tapping or long-pressing the left and right edges of a
 * timeline post triggers actions. TLTapExScreen collects TLTapExScreenUIState from a StateFlow. It
 * renders a sample post through UniversalPostView, with TLTapExOverWrapAreaContent overlaid to
 * shade the two edge quarters, and maps each tap ratio to an action key passed to onActionClick.
 * Below the post, four labels show the texts for the left, left-long, right and right-long
 * actions, and each label writes its position and height into remembered state through
 * onGloballyPositioned. A Canvas behind the labels reads that state to join each shaded area to
 * its two labels, so the lines reach their final place only after the labels have been laid out.
 */
package com.fennoria.config_impl.ui.tl_tap_ex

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
import androidx.compose.material.Text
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.core_compose.UniversalPostView
import com.fennoria.core_compose.toColor
import com.fennoria.domain.FontSize
import com.fennoria.domain.Theme
import com.fennoria.shared_core.R
import com.fennoria.shared_core.universal_post.IconResOrUrl
import com.fennoria.shared_core.universal_post.UniversalPost
import com.fennoria.shared_core.universal_post.UniversalUser
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.Date

/**
 * Overlay that shades the left and right quarters of the sample post, matching the 0.25 and 0.75
 * ratio bounds that TLTapExScreen uses to pick actions. The shaded height is the measured overlay
 * height minus the scaled button size: a scale of 1.5 gives a 54dp button, so a 120dp overlay gets
 * 66dp areas.
 */
@Composable
fun TLTapExOverWrapAreaContent(actionButtonScale: Float) {
    // Holds the overlay's measured height despite its name; 50dp is used only until the first
    // onSizeChanged.
    var offsetX by remember { mutableStateOf(50.dp) }
    // Keyed on actionButtonScale, so the size is recomputed only when the scale changes; 36dp is
    // the unscaled size.
    val buttonSize = remember(actionButtonScale) { 36.dp * actionButtonScale }
    // Tap areas end above the action buttons
    val areaHeight = offsetX - buttonSize
    // Read during composition because the onSizeChanged lambda runs outside composable scope and
    // needs it to turn pixels into dp.
    val density = LocalDensity.current
    Box(
        modifier = Modifier
            .onSizeChanged {
                // Writing state here causes a recomposition that recomputes areaHeight from the
                // real height.
                offsetX = with(density) { it.height.toDp() }
            }
            .fillMaxWidth()
            .fillMaxHeight(),
    ) {
        // Shared by both areas; the colour is translucent, so the post stays visible beneath.
        val areaColor = Color(0x4080FF80)
        // Left area: 25% of the overlay width, pinned to the top start corner.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.25f)
                .height(areaHeight)
                .align(Alignment.TopStart)
                .background(areaColor, RoundedCornerShape(16.dp)),
        )
        // Right area: the same size, pinned to the top end corner so it covers ratios above 0.75.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.25f)
                .height(areaHeight)
                .align(Alignment.TopEnd)
                .background(areaColor, RoundedCornerShape(16.dp)),
        )
    }
}

/**
 * onActionClick receives one of four action keys and does nothing by default, as in the preview.
 */
@Composable
fun TLTapExScreen(
    state: StateFlow<TLTapExScreenUIState>,
    onActionClick: (String) -> Unit = { _ -> }
) {
    // The screen recomposes on each emitted state, updating the label texts and the button scale.
    val uiState by state.collectAsState()
    Column(
        modifier = Modifier.fillMaxWidth().padding(4.dp),
    ) {
        // The sample post is rebuilt on each composition, with the current time as its id and date
        // and its text from a string resource.
        UniversalPostView(
            post = UniversalPost(
                id = System.currentTimeMillis().toString(),
                user = UniversalUser(
                    name = "FennoRia",
                    screenName = "fennoria",
                    iconResOrUrl = IconResOrUrl.IconRes(R.drawable.logo_fennoria512)
                ),
                text = stringResource(com.fennoria.public_resource.R.string.config_tap_ex_preview_post),
                createdAt = Date(),
            ),
            modifier = Modifier
                .border(1.dp, Color.Gray, RoundedCornerShape(8.dp))
                .padding(horizontal = 4.dp),
            // ratio: horizontal tap position within the post (0..1)
            onTapExAreaClick = { ratio ->
                when {
                    // Negative ratios are ignored, and a ratio from 0.25 to 0.75 inclusive matches
                    // no branch, so only the shaded quarters react. For example, 0.1 sends
                    // TapExActionLeft, 0.5 sends nothing and 0.8 sends TapExActionRight.
                    ratio < 0f -> Unit
                    ratio < 0.25f -> onActionClick("TapExActionLeft")
                    ratio > 0.75f -> onActionClick("TapExActionRight")
                }
            },
            onTapExAreaLongClick = { ratio ->
                when {
                    // Long presses use the same bounds but send the Long variants of the keys.
                    ratio < 0f -> Unit
                    ratio < 0.25f -> onActionClick("TapExActionLeftLong")
                    ratio > 0.75f -> onActionClick("TapExActionRightLong")
                }
            },
            content = { TLTapExOverWrapAreaContent(uiState.actionButtonScale) },
            actionButtonScale = uiState.actionButtonScale,
        )
        // The Canvas needs the thumbnail width because the post's text area, and so its tap
        // quarters, begin to the right of the thumbnail.
        val thumbnailSizeDp = TPComposeUtil.rememberActualThumbnailSizeDp()
        val sizeScale = FontSize.composeFontScale
        val currentTheme = Theme.currentTheme
        // The Canvas and the Row share this Box, and the Columns have no top padding. Label
        // positions reported within their Columns therefore match Canvas coordinates.
        Box(modifier = Modifier.fillMaxWidth()) {
            // Label heights and top-left offsets are in pixels and start at zero. Until
            // onGloballyPositioned fills them in, the lines end at y=0.
            var leftTapHeight by remember { mutableFloatStateOf(0f) }
            var leftTapOffset by remember { mutableStateOf(Offset(0f, 0f)) }
            var leftLongTapHeight by remember { mutableFloatStateOf(0f) }
            var leftLongTapOffset by remember { mutableStateOf(Offset(0f, 0f)) }
            var rightTapHeight by remember { mutableFloatStateOf(0f) }
            var rightTapOffset by remember { mutableStateOf(Offset(0f, 0f)) }
            var rightLongTapHeight by remember { mutableFloatStateOf(0f) }
            var rightLongTapOffset by remember { mutableStateOf(Offset(0f, 0f)) }

            // Lines connecting the tap areas of the post to their descriptions
            Canvas(modifier = Modifier.fillMaxWidth().fillMaxHeight()) {
                // Lines use the body text colour so they match the labels in each theme.
                val lineColor = currentTheme.bodyTextColor.toColor
                // Example: a 400px width with a 60px thumbnail leaves 340px of text area.
                val textAreaWidth = size.width - thumbnailSizeDp.toPx()

                // Centre of the left quarter of the text area: 60 + 340 * 0.125 = 102.5px in the
                // example.
                val leftAreaCenterX = thumbnailSizeDp.toPx() + textAreaWidth * 0.25f / 2f
                // The vertical connector runs 4dp from the edge, inside the Column's 16dp start
                // padding, and its ticks stop at 12dp, short of the label.
                val leftLineX = 4.dp.toPx()
                val leftLineEndX = 12.dp.toPx()
                // A label's vertical centre is its top within the Column plus half its height.
                val leftTapY = leftTapOffset.y + leftTapHeight / 2
                val leftLongTapY = leftLongTapOffset.y + leftLongTapHeight / 2
                // The diagonal runs from the top of the Box down to y=20dp, just above the 24dp
                // Spacer that precedes the first label.
                drawLine(lineColor, Offset(leftAreaCenterX, 0f), Offset(leftLineX, 20.dp.toPx()), strokeWidth = 2f)
                // The vertical stroke ends at the long-tap label, the lower of the two, so both
                // ticks branch from it.
                drawLine(lineColor, Offset(leftLineX, 20.dp.toPx()), Offset(leftLineX, leftLongTapY), strokeWidth = 2f)
                drawLine(lineColor, Offset(leftLineX, leftTapY), Offset(leftLineEndX, leftTapY), strokeWidth = 2f)
                drawLine(lineColor, Offset(leftLineX, leftLongTapY), Offset(leftLineEndX, leftLongTapY), strokeWidth = 2f)

                // 0.875 is the middle of the right quarter (0.75 to 1): 60 + 340 * 0.875 = 357.5px
                // in the example.
                val rightAreaCenterX = thumbnailSizeDp.toPx() + textAreaWidth * 0.875f
                // The right Column begins at half the width because the Row gives both Columns
                // weight 1f.
                val rightLineX = size.width / 2f + 4.dp.toPx()
                val rightLineEndX = size.width / 2f + 12.dp.toPx()
                val rightTapY = rightTapOffset.y + rightTapHeight / 2
                val rightLongTapY = rightLongTapOffset.y + rightLongTapHeight / 2
                drawLine(lineColor, Offset(rightAreaCenterX, 0f), Offset(rightLineX, 20.dp.toPx()), strokeWidth = 2f)
                drawLine(lineColor, Offset(rightLineX, 20.dp.toPx()), Offset(rightLineX, rightLongTapY), strokeWidth = 2f)
                drawLine(lineColor, Offset(rightLineX, rightTapY), Offset(rightLineEndX, rightTapY), strokeWidth = 2f)
                drawLine(lineColor, Offset(rightLineX, rightLongTapY), Offset(rightLineEndX, rightLongTapY), strokeWidth = 2f)
            }

            // The font size is 13sp times the font scale, and the line height is derived from that
            // scaled size.
            val textStyle = TextStyle(
                color = currentTheme.bodyTextColor.toColor,
                fontSize = 13.sp * sizeScale,
                fontFamily = TPComposeFontProvider.myFontFamily,
                lineHeight = TPComposeUtil.calcLineHeight(13.sp * sizeScale),
            )
            Row(modifier = Modifier.fillMaxWidth()) {
                // The 16dp side padding leaves room for the connector lines and ticks left of the
                // labels.
                Column(
                    modifier = Modifier.weight(1f).fillMaxHeight()
                        .padding(start = 16.dp, end = 16.dp)
                ) {
                    // This spacer places the first label below the 20dp point where the diagonal
                    // ends.
                    Spacer(modifier = Modifier.height(24.dp))
                    // Tapping this label sends the same key as a tap in the left area.
                    // onGloballyPositioned comes before padding in the chain, so the reported
                    // height includes the 4dp padding.
                    Text(
                        text = uiState.leftTapExAreaText,
                        color = currentTheme.bodyTextColor.toColor,
                        modifier = Modifier
                            .onGloballyPositioned { layoutCoordinates ->
                                if (layoutCoordinates.parentLayoutCoordinates != null) {
                                    // The offset is updated only while the layout has a parent,
                                    // but the height is stored in every case.
                                    leftTapOffset = layoutCoordinates.positionInParent()
                                }
                                leftTapHeight = layoutCoordinates.size.height.toFloat()
                            }
                            .fillMaxWidth()
                            .clickable { onActionClick("TapExActionLeft") }
                            .padding(4.dp),
                        style = textStyle
                    )
                    // Gap between the tap label and the long-tap label.
                    Spacer(modifier = Modifier.height(8.dp))
                    // Long-tap label; its centre is where the left vertical line ends.
                    Text(
                        text = uiState.leftLongTapExAreaText,
                        color = currentTheme.bodyTextColor.toColor,
                        modifier = Modifier
                            .onGloballyPositioned { layoutCoordinates ->
                                if (layoutCoordinates.parentLayoutCoordinates != null) {
                                    leftLongTapOffset = layoutCoordinates.positionInParent()
                                }
                                leftLongTapHeight = layoutCoordinates.size.height.toFloat()
                            }
                            .fillMaxWidth()
                            .clickable { onActionClick("TapExActionLeftLong") }
                            .padding(4.dp),
                        style = textStyle
                    )
                }
                // Right column; its labels are measured the same way as the left ones and feed the
                // right-hand lines.
                Column(
                    modifier = Modifier.weight(1f)
                        .padding(start = 16.dp, end = 16.dp)
                ) {
                    Spacer(modifier = Modifier.height(24.dp))
                    // Tapping this label sends the same key as a tap in the right area.
                    Text(
                        text = uiState.rightTapExAreaText,
                        color = currentTheme.bodyTextColor.toColor,
                        modifier = Modifier
                            .onGloballyPositioned { layoutCoordinates ->
                                if (layoutCoordinates.parentLayoutCoordinates != null) {
                                    rightTapOffset = layoutCoordinates.positionInParent()
                                }
                                rightTapHeight = layoutCoordinates.size.height.toFloat()
                            }
                            .fillMaxWidth()
                            .clickable { onActionClick("TapExActionRight") }
                            .padding(4.dp),
                        style = textStyle
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // Long-tap label; its centre is where the right vertical line ends.
                    Text(
                        text = uiState.rightLongTapExAreaText,
                        color = currentTheme.bodyTextColor.toColor,
                        modifier = Modifier
                            .onGloballyPositioned { layoutCoordinates ->
                                if (layoutCoordinates.parentLayoutCoordinates != null) {
                                    rightLongTapOffset = layoutCoordinates.positionInParent()
                                }
                                rightLongTapHeight = layoutCoordinates.size.height.toFloat()
                            }
                            .fillMaxWidth()
                            .clickable { onActionClick("TapExActionRightLong") }
                            .padding(4.dp),
                        style = textStyle
                    )
                }
            }
        }
    }
}

/**
 * Preview with the default UI state and the no-op action handler; the common preview config is set
 * up before composing.
 */
@Preview
@Composable
fun TLTapExScreenPreview() {
    TPComposeUtil.prepareCommonPreviewConfig()
    Column(modifier = Modifier.fillMaxWidth().fillMaxHeight()) {
        TLTapExScreen(
            state = MutableStateFlow(TLTapExScreenUIState()),
        )
    }
}
