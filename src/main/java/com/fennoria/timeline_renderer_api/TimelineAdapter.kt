/*
 * Abstract contract for a RecyclerView adapter that renders a timeline of ListData rows, so
 * callers can drive it without knowing the concrete class. It bundles the payload keys, the
 * click-callback set and the abstract hooks for the visible range, animation state, stored
 * animation drawables, mute checks and emoji or partial redraws. Its settings come from the
 * TimelineAdapterConfig returned by getConfig, and instances are built through
 * TimelineAdapterProvider.
 */
package com.fennoria.timeline_renderer_api

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fennoria.db_api.listdata.ListData
import java.util.LinkedList

abstract class TimelineAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * String payloads meant for RecyclerView's payload-carrying change notifications, letting
         * a bind step tell an emoji redraw or a partial update apart from a full rebind.
         */
        const val PAYLOAD_EMOJI_REDRAWING = "payload_emoji_redrawing"
        const val PAYLOAD_PARTIAL_UPDATE = "payload_partial_update"
    }
    abstract fun findFirstRealVisibleItemPosition(): Int
    abstract fun setAnimationState(animating: Boolean)
    abstract fun getAnimationDrawableCount(): Int
    abstract fun isSameActivity(activity: Activity): Boolean
    abstract fun isSameFragment(fragment: Fragment): Boolean
    /**
     * Every handler is nullable with a null default, so callers set only the ones they need; the
     * long-click variants return Boolean, following Android's convention of reporting whether the
     * press was consumed.
     */
    data class OnRowClickListeners(
        val onClick: ((timelineTypeMenuItem: ListData, defaultActionButtonId: Int, view: View) -> Unit)? = null,
        val onLongClick: ((timelineTypeMenuItem: ListData, actionButtonId: Int, view: View) -> Boolean)? = null,
        val onClickSpoilerButton: ((timelineTypeMenuItem: ListData, actionButtonId: Int) -> Unit)? = null,
        val onClickThumbnail: ((timelineTypeMenuItem: ListData, actionButtonId: Int) -> Unit)? = null,
        val onLongClickThumbnail: ((timelineTypeMenuItem: ListData, actionButtonId: Int) -> Boolean)? = null,
        val onClickReplyThumbnail: ((timelineTypeMenuItem: ListData, actionButtonId: Int) -> Unit)? = null,
        val onClickPicture: ((mediaEntityUrl: View, mediaEntityOriginalUrl: ListData, position: Int, defaultActionButtonId: Int) -> Unit)? = null,
        val onLongClickPicture: ((mediaEntityUrl: View, mediaEntityOriginalUrl: ListData, position: Int, defaultActionButtonId: Int) -> Boolean)? = null,
        val onClickQuoteArea: ((timelineTypeMenuItem: ListData, actionButtonId: Int) -> Unit)? = null,
        val onClickVoteArea: ((timelineTypeMenuItem: ListData, position: Int) -> Unit)? = null,
        val onClickLinkArea: ((timelineTypeMenuItem: ListData, defaultActionButtonId: Int) -> Unit)? = null,
        val onLongClickLinkArea: ((timelineTypeMenuItem: ListData, actionButtonId: Int) -> Boolean)? = null
    )

    abstract fun getConfig(): TimelineAdapterConfig
    abstract fun getItems(): LinkedList<ListData>
    abstract fun getVisibleIndexes(): IntRange
    abstract fun isMuting(position: Int): Boolean
    abstract fun storeAnimationDrawable(drawable: Drawable)
    abstract fun notifyDataSetChangedForEmojiRedrawing(partialUpdate: Boolean)
    abstract fun notifyDataSetChangedWithComplementaryRendering(indexes: ArrayList<Int>?): Boolean
}
