/*
 * Holds an icon as a Drawable or resource id, both nullable.
 */
package com.fennoria.ui_core.domain

import android.graphics.drawable.Drawable

class IconOrDrawableResourceId(
    val drawable: Drawable?,
    val drawableResourceId: Int?,
)
