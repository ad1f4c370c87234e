/*
 * Redraws a RecyclerView adapter once emoji images finish loading. The adapter is held weakly, so
 * after it is collected both callbacks do nothing, and setAdapter swaps in a new target. A
 * TimelineAdapter gets a targeted redraw and keeps animated drawables, while any other adapter is
 * fully refreshed and its drawables are dropped.
 */
package com.fennoria.core.ui

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import com.fennoria.timeline_renderer_api.TimelineAdapter
import java.lang.ref.WeakReference

class EmojiImageGetterForRowAdapter(
    activity: ComponentActivity,
    adapter: RecyclerView.Adapter<*>
) : EmojiImageGetterBase(activity) {
    private var mAdapterRef = WeakReference<RecyclerView.Adapter<*>>(adapter)

    @SuppressLint("NotifyDataSetChanged")
    override fun onAfterLoaded(
        success: Boolean,
        needsInvalidate: Boolean
    ) {
        // A failed load triggers no redraw, and needsInvalidate reaches only a TimelineAdapter.
        if (success) {
            when (val adapter = mAdapterRef.get()) {
                is TimelineAdapter -> {
                    adapter.notifyDataSetChangedForEmojiRedrawing(needsInvalidate)
                }
                else -> {
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onAnimationDrawableCreated(drawable: Drawable) {
        when (val adapter = mAdapterRef.get()) {
            is TimelineAdapter -> adapter.storeAnimationDrawable(drawable)
            else -> {}  // Do nothing
        }
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        mAdapterRef = WeakReference(adapter)
    }
}
