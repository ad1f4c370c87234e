/*
 * Renders a radio list of text entries, each with an optional icon, in a wide dialog with the
 * title as header and no footer. The mark comes from initialIndex and is not held here, so it
 * moves only when the caller recomposes with a new index. A tap on a row or on its radio reports
 * that row's index, while back and outside taps go to onDismiss.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme

/**
 * Single-choice list: the row at initialIndex is checked; a tap reports its index and leaves
 * closing the dialog to the caller.
 */
@Composable
fun FennoRiaListDialog(
    title: String,
    list: List<SelectDataEntry>,
    initialIndex: Int,
    onItemSelected: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    val theme = Theme.currentTheme
    FennoRiaWideDialog(
        onDismissRequest = onDismiss,
        header = {
            Text(title, Modifier.padding(16.dp), color = theme.systemTextColor.toColor, fontSize = 18.sp)
        },
        footer = null,
        fullWidth = false,
        theme = theme,
    ) {
        // The list opens scrolled to initialIndex; a negative index (nothing chosen) is raised to
        // 0 because the list state needs an index of at least 0. Weight with fill = false lets the
        // list be shorter than the dialog's space but never taller.
        LazyColumn(Modifier.weight(1.0f, fill = false), rememberLazyListState(initialIndex.coerceAtLeast(0))) {
            itemsIndexed(list) { index, entry ->
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clickable { onItemSelected(index) }
                        .padding(horizontal = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // With an initialIndex of -1 or past the end of the list, no row is marked.
                    RadioButton(selected = index == initialIndex, onClick = { onItemSelected(index) })
                    // A null or transparent icon colour leaves the icon in its own colours; any
                    // other colour tints it through the filter, so a red tint turns a multicolour
                    // icon solid red.
                    entry.icon?.let { icon ->
                        val tint = icon.color
                        Image(
                            painter = icon.painter,
                            contentDescription = null,
                            modifier = Modifier.padding(end = 8.dp).size(24.dp),
                            colorFilter = if (tint != null && tint != TPColor.COLOR_TRANSPARENT) ColorFilter.tint(Color(tint.value)) else null,
                        )
                    }
                    Text(entry.text, color = theme.systemTextColor.toColor, fontSize = 16.sp)
                }
            }
        }
    }
}
