/*
 * Lays out an onboarding page as a full-size column with 16dp padding: an optional icon, a title,
 * then check-marked lines, all in the theme's system text color. The column records its own
 * measured height in remembered state. The icon area appears only in preview mode or once that
 * height exceeds 400dp, and it then takes all the vertical space the other items leave.
 */
package com.fennoria.login_common.compose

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
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Theme

@Composable
fun OnboardingPageLayout(
    theme: Theme,
    icon: @Composable () -> Unit,
    title: String,
    checkList: List<String>,
) {
    val isInspectionMode = LocalInspectionMode.current
    // Starts at 0, so the first composition on a device shows no icon. The size written by
    // onSizeChanged triggers a recomposition that can then add it.
    val pageHeight = remember { mutableIntStateOf(0) } // ページ全体の高さを測定するため
    // onSizeChanged comes before the padding, so the stored height is the full outer height in
    // pixels, padding included.
    Column(
        modifier =
            Modifier
                .onSizeChanged { pageHeight.intValue = it.height } // ページ全体の高さを測定
                .fillMaxSize()
                .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // アイコン表示 (プレビュー時、またはページの高さが 400dp を超える場合のみ)
        if (isInspectionMode || pageHeight.intValue > with(LocalDensity.current) { 400.dp.roundToPx() }) {
            // weight(1f) lets the icon box take the height left after the fixed spacers and texts.
            Box(
                modifier = Modifier.fillMaxSize().weight(1f),
                contentAlignment = Alignment.Center,
            ) {
                icon()
            }
        }

        Spacer(modifier = Modifier.height(32.dp))
        Text(
            text = title,
            color = theme.systemTextColor.toColor,
            fontSize = 22.sp,
            lineHeight = 24.sp,
        )
        Spacer(modifier = Modifier.height(24.dp))

        checkList.forEachIndexed { index, check ->
            Row(
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(
                    text = "✓",
                    color = theme.systemTextColor.toColor,
                    fontSize = 18.sp,
                    lineHeight = 18.sp * 1.5f,
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = check,
                    color = theme.systemTextColor.toColor,
                    fontSize = 18.sp,
                    lineHeight = 18.sp * 1.5f,
                )
            }
            // Gaps go only between rows: with three items, 4dp spacers follow indexes 0 and 1 but
            // not 2.
            if (index < checkList.size - 1) {
                Spacer(modifier = Modifier.height(4.dp))
            }
        }
        Spacer(modifier = Modifier.height(32.dp))
    }
}
