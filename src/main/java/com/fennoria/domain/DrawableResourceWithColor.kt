/*
 * Pairs a Compose Multiplatform drawable resource with a color that may be null.
 */
package com.fennoria.domain

import org.jetbrains.compose.resources.DrawableResource

data class DrawableResourceWithColor(
    val drawableResource: DrawableResource,
    val color: TPColor?
)
