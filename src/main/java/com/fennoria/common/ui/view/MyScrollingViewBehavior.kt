/*
 * Subclasses AppBarLayout.ScrollingViewBehavior without changes, offering its no-argument and
 * attribute constructors.
 */
package com.fennoria.common.ui.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.AppBarLayout

class MyScrollingViewBehavior : AppBarLayout.ScrollingViewBehavior {
    constructor()
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
