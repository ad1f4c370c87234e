/*
 * Pairs a button icon with its description text; each secondary constructor fills exactly one side
 * of IconOrDrawableResourceId and leaves the other null.
 */
package com.fennoria.core.domain

import android.graphics.drawable.Drawable

class ButtonIconDescription(
    val icon: IconOrDrawableResourceId,
    val description: String
) {
    constructor(drawable: Drawable, description: String) :
            this(IconOrDrawableResourceId(drawable, null), description)

    constructor(iconResId: Int, description: String) :
            this(IconOrDrawableResourceId(null, iconResId), description)
}
