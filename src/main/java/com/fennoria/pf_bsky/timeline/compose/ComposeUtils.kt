package com.fennoria.pf_bsky.timeline.compose

import com.fennoria.domain.DrawableResourceWithColor

object ComposeUtils {
    /**
     * Pairs a shortcut button's icon with its label, as the tap menus' getButtonIconAndText return them.
     */
    fun createDrawablePair(icon: DrawableResourceWithColor, text: String): Pair<DrawableResourceWithColor, String> =
        Pair(icon, text)
}
