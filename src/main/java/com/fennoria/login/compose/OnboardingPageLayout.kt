/*
 * Lays out an onboarding page as a centred column: an optional logo slot filling the spare height,
 * then a title, then a list of marked items, all coloured with the theme's system text colour. The
 * column reports its measured width into remembered state, and that value decides whether the logo
 * is composed. layoutWidth starts at 0, so outside preview the first frame never shows the logo.
 * It only appears after the size callback fires and recomposition finds the width above 400dp.
 */
package com.fennoria.login.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Theme

/**
 * オンボーディングページ共通レイアウト Composable
 *
 * ロゴは、レイアウト幅が 400.dp を超える場合 (またはプレビュー時) のみ表示する。
 *
 * @param theme テーマ（テキスト色に使用）
 * @param logo ロゴスロット
 * @param titleText ページタイトル
 * @param items 箇条書きリスト項目
 */
@Composable
fun OnboardingPageLayout(
    theme: Theme,
    logo: @Composable () -> Unit,
    titleText: String,
    items: List<String>,
) {
    // In preview tools this is true, which forces the logo on, because a preview may never give a
    // usable measured width.
    val isInspectionMode = LocalInspectionMode.current
    // レイアウト全体の幅 (px)
    var layoutWidth by remember { mutableIntStateOf(0) }

    // onSizeChanged comes before padding, so the stored width is the full column width including
    // the 16dp padding on each side.
    Column(
        modifier = Modifier
            .onSizeChanged { layoutWidth = it.width }
            .fillMaxSize()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The threshold is converted to pixels for the current density. At density 2.0, 400dp is
        // 800px, so a 720px-wide layout hides the logo.
        val showLogo = isInspectionMode || layoutWidth > with(LocalDensity.current) { 400.dp.toPx() }
        if (showLogo) {
            // weight(1f) gives the logo box all the height left after the fixed texts and spacers,
            // so the logo shrinks on short screens instead of pushing the list off screen.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
                contentAlignment = Alignment.Center,
            ) {
                // The slot content is centred in that box and can size itself freely within it.
                logo()
            }
        }

        // This spacer is present whether or not the logo is shown, so the title never starts flush
        // with the top padding.
        Spacer(modifier = Modifier.height(32.dp))

        // A single colour is read once and shared by the title, the markers and the items.
        val textColor = theme.systemTextColor.toColor
        Text(
            text = titleText,
            color = textColor,
            fontSize = 22.sp,
            lineHeight = 24.sp,
        )

        // This separates the title from the first list row.
        Spacer(modifier = Modifier.height(24.dp))

        // Each string becomes its own row, so an empty list leaves only the title and the spacers.
        items.forEachIndexed { index, item ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
            ) {
                // The marker uses the same 18sp size and 27sp line height (18 × 1.5) as the item
                // text. With top alignment, this keeps it level with the item's first line even
                // when the item wraps.
                Text(
                    text = "\u2713",
                    color = textColor,
                    fontSize = 18.sp,
                    lineHeight = 18.sp * 1.5f,
                )
                Spacer(modifier = Modifier.width(4.dp))
                // Long items wrap within the row after the marker and its 4dp gap.
                Text(
                    text = item,
                    color = textColor,
                    fontSize = 18.sp,
                    lineHeight = 18.sp * 1.5f,
                )
            }
            // The gap is added only between rows, never after the last one. With three items there
            // are two gaps, and with one item there are none.
            if (index < items.size - 1) {
                Spacer(modifier = Modifier.height(4.dp))
            }
        }

        // This bottom spacer keeps the list clear of whatever sits below the page.
        Spacer(modifier = Modifier.height(32.dp))
    }
}
