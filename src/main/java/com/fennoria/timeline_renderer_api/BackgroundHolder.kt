/*
 * Holds mutable background drawables, all null until something assigns them; three are state lists
 * and the divider is a plain drawable.
 */
package com.fennoria.timeline_renderer_api

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

class BackgroundHolder {
    var backgroundDrawableNormal: StateListDrawable? = null
    var backgroundDrawableMention: StateListDrawable? = null
    var backgroundDrawableRT: StateListDrawable? = null
    var backgroundDrawableDivider: Drawable? = null
}
