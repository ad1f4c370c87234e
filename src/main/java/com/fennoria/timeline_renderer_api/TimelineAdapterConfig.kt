/*
 * Mutable settings handed to TimelineAdapterProvider and read back through
 * TimelineAdapter.getConfig; every field has a default, so callers overwrite only what differs.
 */
package com.fennoria.timeline_renderer_api

import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.AccountId
import com.fennoria.emoji_api.EmojiImageGetter

class TimelineAdapterConfig {
        var onRowClickListeners: TimelineAdapter.OnRowClickListeners? = null

        var mediaOnlyMode: Boolean = false
        var disableRetweets: Boolean = false
        var showSelection: Boolean = false
        var showMutualFollowMark: Boolean = false
        var showFollowCount: Boolean = false
        var myUserId: AccountId = AccountId.DEFAULT
        var enableMute: Boolean = true
        var showEditedHistoryInfo: Boolean = true

        /**
         * Read from TPConfig2 once, when this config is constructed; later changes to that setting
         * do not reach existing instances.
         */
        var initialMaxLinesOfBodyText: Int = TPConfig2.initialMaxLinesOfBodyText.value.toInt()

        var mImageGetter: EmojiImageGetter? = null
        var mImageGetterForEmojiReactions: EmojiImageGetter? = null
    }
