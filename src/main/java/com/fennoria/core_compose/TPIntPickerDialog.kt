package com.fennoria.core_compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme

/**
 * Picks one of values with minus and plus buttons. Each step applies at once: onValueSelected gets
 * the new value, then onValueUpdated runs. OK, back and an outside tap all call onDismissRequest.
 * A selectedValue that is not among values starts at the first entry.
 */
@Composable
fun TPIntPickerDialog(
    titleText: String,
    values: IntArray,
    selectedValue: Int,
    displayMapper: (Int) -> String,
    onValueSelected: (Int) -> Unit,
    onDismissRequest: () -> Unit,
    onValueUpdated: () -> Unit,
) {
    var index by remember { mutableIntStateOf(values.indexOf(selectedValue).coerceAtLeast(0)) }
    val textColor = Theme.systemTextColorOf()

    fun selectAt(newIndex: Int) {
        index = newIndex
        onValueSelected(values[newIndex])
        onValueUpdated()
    }

    FennoRiaDialog(
        title = titleText,
        content = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onClick = { selectAt(index - 1) }, enabled = index > 0) {
                    Icon(TPIcons2.Remove.getPainter(), "値を小さくする", tint = textColor)
                }
                Text(displayMapper(values[index]), color = textColor, fontSize = 18.sp)
                IconButton(onClick = { selectAt(index + 1) }, enabled = index < values.size - 1) {
                    Icon(TPIcons2.Add.getPainter(), "値を大きくする", tint = textColor)
                }
            }
        },
        onDismiss = onDismissRequest,
        negativeAction = onDismissRequest,
    )
}
