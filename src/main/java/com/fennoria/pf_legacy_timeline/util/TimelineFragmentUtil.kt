/*
 * Detaches the fast scroller's data observer from a RecyclerView adapter when fast scroll is
 * enabled in config, and does nothing if the adapter or view is null.
 */
package com.fennoria.pf_legacy_timeline.util

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fennoria.core.config.TPConfig2
import com.fennoria.pf_legacy_timeline.R
import jp.quasatro.util.MyLogger
import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller

object TimelineFragmentUtil {
    fun unregisterFastScroller(adapter: RecyclerView.Adapter<*>?, view: View?, logger: MyLogger) {
        @Suppress("CascadeIf")
        if (adapter != null && TPConfig2.enableFastScroll.value) {
            if (view != null) {
                val fastScroller = view.findViewById<View>(R.id.fast_scroller) as VerticalRecyclerViewFastScroller
                try {
                    // RecyclerView throws IllegalStateException when the observer is not
                    // registered; that case is only logged as a warning.
                    adapter.unregisterAdapterDataObserver(fastScroller.adapterDataObserver)
                } catch(e: IllegalStateException) {
                    logger.w(e)
                }
            }
        }
    }
}
