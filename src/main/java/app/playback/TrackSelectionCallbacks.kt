/*
 * Passes a chosen PlayerColors value to the subtitle callback, then reports TrackOption.NONE to
 * the option callback, always in that order.
 */
package app.playback

import player.compose.PlayerColors
import player.model.TrackOption

internal class TrackSelectionCallbacks(
    private val onSubtitleSelected: (PlayerColors) -> Unit,
    private val onOptionSelected: (TrackOption) -> Unit
) : (PlayerColors) -> Unit {
    override fun invoke(it: PlayerColors) {
        this.onSubtitleSelected.invoke(it)
        this.onOptionSelected.invoke(TrackOption.NONE)
    }
}
