/*
 * Prefixes a Mastodon status line with an icon for non-public visibility, then its creation date
 * or elapsed time, appending both to the caller's builder.
 */
package com.fennoria.timeline_renderer_impl.util

import android.content.Context
import android.text.SpannableStringBuilder
import com.fennoria.core_fediverse.MstVisibilityUtil
import com.fennoria.core_fediverse.util.TPFediverseDateTimeUtil
import com.fennoria.domain.TPColor
import com.fennoria.ui_core.appendWith
import torvanix.api.entity.Status

class MstRendererDelegate(
    private val context: Context
) {
    private fun appendMastodonVisibilityIcon(builder: SpannableStringBuilder, status: Status) {
        val visibility = status.visibilityEx
        // Public posts get no icon and no spacer, so only the date is appended.
        if (visibility != Status.Visibility.Public) {
            val drawableId = MstVisibilityUtil.getVisibilityIcon(visibility)
            builder.appendWith(visibility.value).drawable(context, drawableId, TPColor.ICON_DEFAULT_COLOR, radius = 0.7f)
            // A half-size space separates the icon from the date.
            builder.appendWith(" ").relativeSize(0.5f)
        }
    }

    /**
     * The icon goes first, then the date, both at the builder's current end.
     */
    fun appendMastodonVisibilityIconAndDate(ssb: SpannableStringBuilder, status: Status) {
        appendMastodonVisibilityIcon(ssb, status)
        ssb.append(TPFediverseDateTimeUtil.formatDateTextOrElapsedTimeForMastodonDateString(context, status.createdAt))
    }
}
