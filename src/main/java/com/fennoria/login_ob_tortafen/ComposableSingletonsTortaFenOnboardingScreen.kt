/*
 * Holds the TortaFen logo as a top-level composable lambda, created once and reused wherever the
 * onboarding screen draws it.
 */
package com.fennoria.login_ob_tortafen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.getPainter
import com.fennoria.domain.TPIcons2

/**
 * TortaFen logo shown on the onboarding screen.
 */
internal val tortaFenLogoContent: @Composable () -> Unit = {
    Box(modifier = Modifier.size(250.dp)) {
        // The image spans the 250 dp box minus 32 dp per side, about 186 dp wide; FillWidth scales
        // its height to keep the aspect ratio, pinned to the top, and a null description marks it
        // decorative.
        Image(
            painter = TPIcons2.TortaFenLogo.getPainter(),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp),
            alignment = Alignment.TopCenter,
            contentScale = ContentScale.FillWidth
        )
    }
}
