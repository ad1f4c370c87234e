package com.fennoria.domain

import vs.g_2

/**
 * Only the icon's drawable resource is kept; a null color passes through unchanged.
 */
fun TPIcons2.withColor(color: TPColor? = null): DrawableResourceWithColor = DrawableResourceWithColor(icon.drawableResource, color)
fun g_2.withColor(color: TPColor? = null): DrawableResourceWithColor = DrawableResourceWithColor(this, color)
