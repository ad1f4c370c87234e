package com.fennoria.publish_common

import androidx.compose.ui.unit.dp

object PublishConst {
    object AltTextMaxLength {
        const val BLUESKY = 1500  // alt text
        const val MASTODON = 1500  // alt text
        const val MISSKEY = 512   // alt text
        /**
         * Used when the service-specific limit cannot be obtained.
         */
        const val DEFAULT = 1500  // 上記が取得できなかった場合のデフォルト値
    }

    /**
     * Minimum height of the publish input area.
     */
    val PUBLISH_AREA_MIN_HEIGHT = 500.dp
}
