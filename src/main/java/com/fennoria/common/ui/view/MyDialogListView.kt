/*
 * A ListView that keeps its own item click listener and calls it directly on item clicks, logging
 * each clicked position.
 */
package com.fennoria.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import jp.quasatro.util.MyLog

class MyDialogListView : ListView {

    private var mOnItemClickListener: AdapterView.OnItemClickListener? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Skips the base handling entirely and returns true only when a listener was set.
     */
    override fun performItemClick(view: View, position: Int, id: Long): Boolean {
        MyLog.ii("position[$position]")

        val listener = mOnItemClickListener
        return if (listener != null) {
            listener.onItemClick(this, view, position, id)
            true
        } else {
            false
        }
    }

    override fun setOnItemClickListener(listener: AdapterView.OnItemClickListener?) {
        // The listener is kept here and not passed to super, so the base class never sees it.
        mOnItemClickListener = listener
    }
}
