// Stand-in for ShowcaseView 4's targets (com.espian.showcaseview.targets, not served here): the centre of a view
// on the screen, for the ShowcaseView stand-in beside it.
package com.espian.showcaseview.targets

import android.app.Activity
import android.graphics.Point
import android.view.View

interface Target {
    fun getPoint(): Point?
}

class ViewTarget(private val view: View?) : Target {
    constructor(viewId: Int, activity: Activity) : this(activity.findViewById<View>(viewId))

    override fun getPoint(): Point? {
        val view = view ?: return null
        val location = IntArray(2)
        view.getLocationInWindow(location)
        return Point(location[0] + view.width / 2, location[1] + view.height / 2)
    }
}
