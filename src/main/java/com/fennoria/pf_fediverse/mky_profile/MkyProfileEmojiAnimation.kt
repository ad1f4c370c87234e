/*
 * Keeps emoji in the profile name and description redrawing about every 200 ms while the view
 * lifecycle stays RESUMED. If the view is not resumed at the start, the function only logs start
 * and end.
 */
package com.fennoria.pf_fediverse.mky_profile

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.delay

internal suspend fun MkyProfileFragment.animateEmojiRenderer() {
    logger.dd { "start" }

    if (viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
        // 200ms待ち始め
        delay(200L)
        do {
            // 絵文字がある場合に再描画
            listOf(binding.nameText, binding.descriptionText).forEach { textView ->
                if (isTextContainsEmojiSpan(textView)) {
                    textView.invalidate()
                }
            }

            // This is checked after each redraw pass. If the state changes during the wait, one
            // more pass still runs before the loop stops.
            if (viewLifecycleOwner.lifecycle.currentState != Lifecycle.State.RESUMED) {
                break
            }

            // 200ms待ち
            delay(200L)
        } while (true)
    }

    logger.dd { "end" }
}
