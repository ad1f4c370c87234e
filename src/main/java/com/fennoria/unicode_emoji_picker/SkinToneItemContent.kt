/*
 * Draws one skin-tone variant as a tappable 48dp cell in a lazy grid. Tapping the cell passes that
 * cell's string to onSelect, and the text is centred in the cell.
 */
package com.fennoria.unicode_emoji_picker

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class SkinToneItemContent(
  private val items: List<String>,
  private val onSelect: (String) -> Unit,
) {
  @Composable
  operator fun invoke(scope: LazyGridItemScope, index: Int) {
    val item = items[index]
    // Because padding comes after size, the cell takes 48dp. The clickable area is inset by 4dp on
    // each side, leaving 40dp (48 − 2×4).
    Box(
      modifier = Modifier
        .size(48.dp)
        .padding(4.dp)
        .clickable(
          onClick = {
            onSelect(item)
          },
        ),
      contentAlignment = Alignment.Center,
    ) {
      Text(item, fontSize = 32.sp)
    }
  }
}
