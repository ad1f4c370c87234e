/*
 * Draws a thin horizontal bar whose length reflects a follower count. The Long overload turns the
 * count into a width fraction with FollowerWidthRateCalculator and passes it to the Float
 * overload, which does all the drawing. That overload stacks one to four rounded segments inside
 * one Box, all anchored top-left. Each later segment is wider but thinner, so the bar looks
 * tapered from a thick left end. A preview renders sample fractions from 0 to 1.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.util.FollowerWidthRateCalculator
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor

/**
 * フォロワー数バー
 */
@Composable
fun FollowersBar(
    followerCount: Long,
    barColor: TPColor,
    modifier: Modifier,
) {
    val followerWidthRate = FollowerWidthRateCalculator.calcFollowerWidthRateFromUserFollowerCount(followerCount)
    // Because followerWidthRate is a Float, this call goes to the Float overload below and does
    // not recurse.
    FollowersBar(
        followerWidthRate,
        barColor,
        modifier = modifier,
    )
}

/**
 * フォロワー数バーの子供
 */
@Composable
private fun FollowersBarSub(
    widthRate: Float,
    heightRate: Float,
    barColor: TPColor,
) {
    // The width is a fraction of the parent's width. The height is 2.dp scaled by heightRate, so
    // heightRate 0.5 gives a 1.dp line. The clip rounds the ends even though the background shape
    // is rectangular.
    val widthModifier = Modifier.fillMaxWidth(widthRate)
    Box(
        modifier = widthModifier
            .height(2.dp * heightRate)
            .clip(RoundedCornerShape(2.dp))
            .background(barColor.toColor, shape = RectangleShape),
    )
}

/**
 * フォロワー数バー
 */
@Composable
fun FollowersBar(
    followerWidthRate: Float,
    barColor: TPColor,
    modifier: Modifier,
) {
    val padding = 2.dp
    val paddingModifier = modifier.padding(
        bottom = padding,
    )
    // Segments overlap from the same top-left corner, so the shorter, taller ones drawn first show
    // as steps at the left end.
    Box(
        modifier = paddingModifier,
        contentAlignment = Alignment.TopStart,
    ) {
        if (followerWidthRate >= 1.0) {
            FollowersBarSub(followerWidthRate, 1.0f, barColor)
        } else if (followerWidthRate > 0.8) {
            // For a rate of 0.9 this draws widths 0.4, 0.6, 0.8 and 0.9 at heights 2.dp, 1.7.dp,
            // 1.dp and 0.7.dp.
            FollowersBarSub(0.4f, 1.0f, barColor)
            FollowersBarSub(0.6f, 0.85f, barColor)
            FollowersBarSub(0.8f, 0.5f, barColor)
            FollowersBarSub(followerWidthRate, 0.35f, barColor)
        } else if (followerWidthRate > 0.6) {
            // For a rate of 0.7 this draws widths 0.4, 0.6 and 0.7 at heights 2.dp, 1.2.dp and
            // 0.6.dp.
            FollowersBarSub(0.4f, 1.0f, barColor)
            FollowersBarSub(0.6f, 0.6f, barColor)
            FollowersBarSub(followerWidthRate, 0.3f, barColor)
        } else if (followerWidthRate > 0.4) {
            // For a rate of 0.5 this draws widths 0.2, 0.4 and 0.5 at heights 2.dp, 1.dp and
            // 0.6.dp.
            FollowersBarSub(0.2f, 1.0f, barColor)
            FollowersBarSub(0.4f, 0.5f, barColor)
            FollowersBarSub(followerWidthRate, 0.3f, barColor)
        } else if (followerWidthRate > 0.2) {
            FollowersBarSub(0.2f, 1.0f, barColor)
            FollowersBarSub(followerWidthRate, 0.5f, barColor)
        } else {
            // A rate of 0.1 draws one 1.dp line a tenth as wide as the parent. A rate of 0 has
            // zero width, so nothing shows.
            FollowersBarSub(followerWidthRate, 0.5f, barColor)
        }
    }
}

@Preview
@Composable
private fun PreviewFollowersBar() {
    TPComposeUtil2.prepareCommonPreviewConfig()
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        // This local helper puts a text label above each sample bar.
        @Composable
        fun FollowersBarSample(text: String, followerWidthRate: Float, barColor: TPColor) {
            Column(modifier = Modifier.padding(vertical = 4.dp)) {
                Text(text, fontSize = 12.sp)
                FollowersBar(followerWidthRate, barColor, Modifier)
            }
        }

        // The samples step by 0.1, so every branch above is shown.
        FollowersBarSample("0%", 0.0f, TPColor.COLOR_BLUE)
        FollowersBarSample("10%", 0.1f, TPColor.COLOR_BLUE)
        FollowersBarSample("20%", 0.2f, TPColor.COLOR_BLUE)
        FollowersBarSample("30%", 0.3f, TPColor.COLOR_BLUE)
        FollowersBarSample("40%", 0.4f, TPColor.COLOR_BLUE)
        FollowersBarSample("50%", 0.5f, TPColor.COLOR_BLUE)
        FollowersBarSample("60%", 0.6f, TPColor.COLOR_GREEN)
        FollowersBarSample("70%", 0.7f, TPColor.COLOR_GREEN)
        FollowersBarSample("80%", 0.8f, TPColor.COLOR_GREEN)
        FollowersBarSample("90%", 0.9f, TPColor.COLOR_RED1)
        FollowersBarSample("100%", 1.0f, TPColor.COLOR_RED1)
    }
}
