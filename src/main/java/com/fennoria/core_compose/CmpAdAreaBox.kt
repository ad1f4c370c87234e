/*
 * Reserves a themed, full-width strip and, after a short delay, places an injected ad banner
 * inside it. The banner's load callbacks write into a remembered error state, which is shown as
 * text only when debug mode is on.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core.api.AdBannerSize
import com.fennoria.core.api.AdFactory
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLog
import jp.quasatro.util.TkConfig
import org.koin.compose.koinInject

@Composable
fun CmpAdAreaBox(
    theme: Theme,
    adUnitId: String,
    adBannerSize: AdBannerSize,
    isDarkTheme: Boolean = true,
) {
    // With isDarkTheme true the strip is the banner height plus 16dp, so a 50dp banner gives 66dp;
    // otherwise it collapses to 0dp, though the banner is still requested below.
    val height = if (isDarkTheme) {
        adBannerSize.heightDp + 16.dp
    } else {
        0.dp
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .background(theme.bgColor.toColor)
    ) {
        // Both states are remembered, so they survive recomposition but start over if the box
        // leaves the composition.
        var errorMessage by remember { mutableStateOf<String?>(null) }
        var isReady by remember { mutableStateOf(false) }

        // 広告準備のための遅延
        LaunchedEffect(Unit) {
            // Keyed on Unit, this wait runs once per entry into composition; until it ends the box
            // shows only its background.
            kotlinx.coroutines.delay(500) // 500ms待機
            isReady = true
        }

        if (isReady) {
            // 広告を取得
            val adFactory = koinInject<AdFactory>()
            adFactory.AdBanner(
                adUnitId,
                adBannerSize,
                {
                    MyLog.d("AdArea: Ad loaded successfully")
                    // A successful load clears any earlier failure message.
                    errorMessage = null
                },
                { error ->
                    MyLog.w("AdArea: Ad failed to load: $error")
                    errorMessage = "Ad failed to load: $error"
                }
            )

            // Box stacks its children, so the debug message is drawn over the banner, not below
            // it.
            if (TkConfig.debugMode) {
                errorMessage?.let { errorMsg ->
                    Text(
                        errorMsg,
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                        color = Theme.currentTheme.systemTextColorMild.toColor,
                    )
                }
            }
        }
    }
}
