package app.playback

import player.compose.PlayerColors

/**
 * Per-index lookup for the lazy list: reads the item at the index and yields null.
 */
class ItemIndexLookup(
    val items: List<PlayerColors>
) : (Int) -> Any? {
    /**
     * Reading the item still throws on an out-of-range index, even though the result is dropped
     * and null is returned.
     */
    override operator fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
