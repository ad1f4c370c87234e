/*
 * Pairs a button icon with its description text; each secondary constructor fills one side of
 * IconOrDrawableResourceId and leaves the other null.
 */
package com.fennoria.ui_core.domain

import android.graphics.drawable.Drawable

class ButtonIconDescription(val icon: IconOrDrawableResourceId, val description: String) {
    constructor(iconResourceId: Int, description: String) :
            this(IconOrDrawableResourceId(null, iconResourceId), description)
    constructor(iconDrawable: Drawable, description: String) :
            this(IconOrDrawableResourceId(iconDrawable, null), description)
}
