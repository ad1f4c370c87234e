/*
 * Jumps the grid, without animation, to the start position recorded for the given category index.
 */
package com.fennoria.unicode_emoji_picker

import androidx.compose.foundation.lazy.grid.LazyGridState

private suspend fun scrollToCategory(
  categoryPositions: List<CategoryPosition>,
  gridState: LazyGridState,
  index: Int
) {
  // An unknown category index falls back to position 0.
  val pos = categoryPositions.find { it.index == index }?.startPosition ?: 0
  gridState.scrollToItem(pos)
}
