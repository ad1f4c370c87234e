/*
 * Supplies the composition local for ScreenConfiguration and builds instances from the platform
 * Configuration. It also exposes the raw screen width and height in dp.
 */
@file:JvmName("ScreenConfiguration_androidKt")

package com.fennoria.core_compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

/**
 * When no provider sits above the caller, reads get a new ScreenConfiguration holding the 360dp
 * default.
 */
val LocalScreenConfiguration: ProvidableCompositionLocal<ScreenConfiguration> =
    compositionLocalOf { ScreenConfiguration() }

/**
 * Copies only the width from LocalConfiguration and recomputes it when the configuration changes.
 * Nothing here provides the result to LocalScreenConfiguration.
 */
@Composable
fun rememberScreenConfiguration(): ScreenConfiguration {
    val conf = LocalConfiguration.current
    return ScreenConfiguration(
        screenWidthDp = conf.screenWidthDp.dp
    )
}

/**
 * Screen width and height in dp, from the current configuration (they swap on rotation).
 */
@Composable
fun getScreenWidthDp(): Int = LocalConfiguration.current.screenWidthDp

@Composable
fun getScreenHeightDp(): Int = LocalConfiguration.current.screenHeightDp
