/*
 * Holds an icon as a Drawable or as a drawable resource id; both fields are nullable.
 */
package com.fennoria.core.domain

import android.graphics.drawable.Drawable

class IconOrDrawableResourceId(val drawable: Drawable?, val drawableResourceId: Int?)
