/*
 * Redraws a RecyclerView adapter's rows once an emoji image finishes loading, and reaches the
 * adapter only through a weak reference. If the adapter is a TimelineAdapter, it gets the
 * emoji-specific redraw and animation-drawable hooks. Any other adapter gets a plain full
 * notifyDataSetChanged.
 */
package com.fennoria.ui_core.ui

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
    /**
     * Weak, so this getter does not keep the adapter alive. Once the adapter is collected, get()
     * returns null and both callbacks do nothing.
     */
    private var adapterRef = WeakReference<RecyclerView.Adapter<*>>(adapter)

    @SuppressLint("NotifyDataSetChanged")
    override fun onAfterLoaded(hasView: Boolean, hasImage: Boolean) {
        if (hasView) {
            val adapter = adapterRef.get()
            if (adapter is TimelineAdapter) {
                adapter.notifyDataSetChangedForEmojiRedrawing(hasImage)
            } else {
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onAnimationDrawableCreated(animationDrawable: Drawable) {
        val adapter = adapterRef.get()
        if (adapter is TimelineAdapter) {
            adapter.storeAnimationDrawable(animationDrawable)
        }
    }

    /**
     * Replaces the weak target; later callbacks reach only this adapter.
     */
    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        adapterRef = WeakReference(adapter)
    }
}
