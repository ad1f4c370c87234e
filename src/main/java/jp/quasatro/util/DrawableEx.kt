/*
 * Sets bounds to the intrinsic size at the origin and returns the same drawable.
 */
package jp.quasatro.util

import android.graphics.drawable.Drawable

fun Drawable.fixBounds(): Drawable {
    this.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    return this
}
