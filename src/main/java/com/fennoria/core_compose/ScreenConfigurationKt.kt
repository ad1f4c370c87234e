/*
 * Returns the nearest provided ScreenConfiguration, or the 360dp default if none is provided.
 */
@file:JvmName("ScreenConfigurationKt")

package com.fennoria.core_compose

import androidx.compose.runtime.Composable

@Composable
fun currentScreenConfiguration(): ScreenConfiguration =
    LocalScreenConfiguration.current
