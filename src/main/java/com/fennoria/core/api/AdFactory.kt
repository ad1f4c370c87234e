/*
 * Lets callers render a Compose ad banner for a location and hear back on load success or a
 * failure message.
 */
package com.fennoria.core.api

import androidx.compose.runtime.Composable

interface AdFactory {
    @Composable
    fun AdBanner(
        locationId: String,
        size: AdBannerSize,
        onAdLoaded: () -> Unit,
        onAdFailed: (String) -> Unit,
    )
}
