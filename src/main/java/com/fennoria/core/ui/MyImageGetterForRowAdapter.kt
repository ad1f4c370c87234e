/*
 * Refreshes a RecyclerView after an emoji finishes loading by notifying an adapter that is held
 * weakly, so the adapter is not kept alive.
 */
package com.fennoria.core.ui

import android.graphics.Bitmap

import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView

import com.fennoria.timeline_renderer_api.TimelineAdapter

import java.lang.ref.WeakReference

class MyImageGetterForRowAdapter(
    activity: ComponentActivity,
    adapter: RecyclerView.Adapter<*>
) : MyImageGetterBase(activity, true) {

    private var mAdapterRef: WeakReference<RecyclerView.Adapter<*>> =
        WeakReference(adapter)

    override fun onAfterLoaded(bitmap: Bitmap?) {
        bitmap?.let {
            // A TimelineAdapter gets its emoji redraw call with false and any other adapter a full
            // refresh; a cleared reference does nothing.
            val tmpAdapter = mAdapterRef.get()
            // カスタムRecyclerViewの場合はこちら
            (tmpAdapter as? TimelineAdapter)?.notifyDataSetChangedForEmojiRedrawing(false)
                ?: tmpAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Lets the getter be reused with a different adapter.
     */
    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        mAdapterRef = WeakReference(adapter)
    }
}
