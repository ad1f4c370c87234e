/*
 * Holds reusable composable lambdas for the Bluesky login screen: two draw decorative 18 dp icons
 * in the shared icon tint, and one renders nothing.
 */
package com.fennoria.login_bluesky

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.getPainter
import com.fennoria.core_compose.iconTintColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2

/**
 * contentDescription is null, so accessibility services treat the icon as decorative.
 */
internal val accountCircleIcon: @Composable () -> Unit = {
    Icon(
        painter = TPIcons2.AccountCircle.getPainter(),
        contentDescription = null,
        modifier = Modifier.size(18.dp),
        tint = TPColor.iconTintColor
    )
}

/**
 * Empty slot content for places that need a composable but show nothing.
 */
internal val placeholderContent: @Composable () -> Unit = {}

/**
 * Uses the same size and tint as accountCircleIcon, so both icons match.
 */
internal val lockIcon: @Composable () -> Unit = {
    Icon(
        painter = TPIcons2.Lock.getPainter(),
        contentDescription = null,
        modifier = Modifier.size(18.dp),
        tint = TPColor.iconTintColor
    )
}
