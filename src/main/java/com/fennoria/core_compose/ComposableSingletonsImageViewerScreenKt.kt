/*
 * Offers a close icon composable with the Japanese description 閉じる for accessibility, tinted with
 * g2.u0_2.f.
 */
package com.fennoria.core_compose

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.fennoria.domain.TPIcons2

internal object ComposableSingletonsImageViewerScreenKt {
    internal val lambda_1113364929: @Composable () -> Unit = {
        val painter = getPainter(TPIcons2.Close)
        val str = "閉じる"
        Icon(painter, str, tint = g2.u0_2.f)
    }
}
