/*
 * Draws a thin stepped bar whose total width tracks a rate. The Long overload converts a follower
 * count to a rate through FollowerWidthRateCalculator and hands it to the Float overload. The
 * Float overload compares the rate against descending thresholds to choose how many strips to draw
 * and sets each strip's width fraction and height scale. All strips sit in one Box, so they
 * overlap from the top-start corner. The wider strips are thinner, which gives the bar a tapered
 * end. Previews render labelled samples from 0 to 1.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.util.FollowerWidthRateCalculator
import com.fennoria.domain.TPColor

/**
 * initialRate is the strip's width as a fraction of the parent. targetRate scales the 2 dp base
 * height, so 0.5 gives a 1 dp strip.
 */
@Composable
private fun FollowersBarSub(
    initialRate: Float,
    targetRate: Float,
    color: TPColor,
) {
    Box(
        Modifier
            .fillMaxWidth(initialRate)
            .height(2.dp * targetRate)
            .clip(RoundedCornerShape(2.dp))
            .background(color.toColor),
    )
}

@Composable
fun FollowersBar(
    languagePct: Float,
    color: TPColor,
    modifier: Modifier,
) {
    Box(
        modifier = modifier.padding(bottom = 2.dp),
    ) {
        // At a rate of 1 or more, one strip is drawn at full 2 dp height and the taper is dropped.
        if (languagePct >= 1.0) {
            FollowersBarSub(languagePct, 1.0f, color)
        } else if (languagePct > 0.8) {
            // For example, 0.9 gives four overlapping strips 0.4, 0.6, 0.8 and 0.9 wide, with
            // heights of 2, 1.7, 1 and 0.7 dp.
            FollowersBarSub(0.4f, 1.0f, color)
            FollowersBarSub(0.6f, 0.85f, color)
            FollowersBarSub(0.8f, 0.5f, color)
            FollowersBarSub(languagePct, 0.35f, color)
        } else if (languagePct > 0.6) {
            FollowersBarSub(0.4f, 1.0f, color)
            FollowersBarSub(0.6f, 0.6f, color)
            FollowersBarSub(languagePct, 0.3f, color)
        } else if (languagePct > 0.4) {
            FollowersBarSub(0.2f, 1.0f, color)
            FollowersBarSub(0.4f, 0.5f, color)
            FollowersBarSub(languagePct, 0.3f, color)
        } else if (languagePct > 0.2) {
            FollowersBarSub(0.2f, 1.0f, color)
            FollowersBarSub(languagePct, 0.5f, color)
        } else {
            // A single 1 dp strip is drawn here, and its width is zero when the rate is 0.
            FollowersBarSub(languagePct, 0.5f, color)
        }
    }
}

@Composable
fun FollowersBar(
    followerCount: Long,
    color: TPColor,
    modifier: Modifier,
) {
    // The count is mapped to a Float rate by the calculator.
    val pct = FollowerWidthRateCalculator.calcFollowerWidthRateFromUserFollowerCount(followerCount)
    FollowersBar(pct, color, modifier)
}

@Preview
@Composable
private fun PreviewFollowersBar() {
    // The shared preview configuration is applied before any bar is drawn.
    TPComposeUtil2.prepareCommonPreviewConfig()
    Column(
        modifier = Modifier
            .fillMaxWidth(1.0f)
            .padding(16.dp),
    ) {
        PreviewFollowersBarSample("0%", 0.0f, TPColor.COLOR_BLUE)
        PreviewFollowersBarSample("10%", 0.1f, TPColor.COLOR_BLUE)
        PreviewFollowersBarSample("20%", 0.2f, TPColor.COLOR_BLUE)
        PreviewFollowersBarSample("30%", 0.3f, TPColor.COLOR_BLUE)
        PreviewFollowersBarSample("40%", 0.4f, TPColor.COLOR_BLUE)
        PreviewFollowersBarSample("50%", 0.5f, TPColor.COLOR_BLUE)
        PreviewFollowersBarSample("60%", 0.6f, TPColor.COLOR_GREEN)
        PreviewFollowersBarSample("70%", 0.7f, TPColor.COLOR_GREEN)
        PreviewFollowersBarSample("80%", 0.8f, TPColor.COLOR_GREEN)
        PreviewFollowersBarSample("90%", 0.9f, TPColor.COLOR_RED1)
        PreviewFollowersBarSample("100%", 1.0f, TPColor.COLOR_RED1)
    }
}

@Composable
private fun PreviewFollowersBarSample(
    label: String,
    rate: Float,
    color: TPColor,
) {
    // Each sample stacks its label above a bar drawn at the given rate.
    Column(
        modifier = Modifier.padding(vertical = 4.dp),
    ) {
        Text(
            text = label,
            fontSize = 12.sp
        )
        FollowersBar(
            languagePct = rate,
            color = color,
            modifier = Modifier
        )
    }
}
