/*
 * A two-level color chooser shown in a wide dialog. The first page lists a free-color entry and
 * then one row per group in materialColors; the second page lists every shade of one chosen group.
 * MaterialColorPicker keeps the chosen group in remembered state: null shows the group page, and a
 * value shows the shade page, whose Back button clears it again. Every swatch comes from
 * parseColorHexOrDefault, which turns hex strings into opaque TPColor values and falls back to
 * black when parsing fails. Picks leave through onColorSelected, and the caller's onDismiss is
 * reached only from the group page.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.ui_core.ui.MaterialColorEntry
import com.fennoria.ui_core.ui.materialColors
import jp.quasatro.util.MyLog
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.back
import resources.cancel
import resources.free_color
import resources.reset

@Composable
fun MaterialColorPicker(
    title: String,
    onColorSelected: (TPColor) -> Unit,
    onDismiss: () -> Unit,
    currentColor: TPColor?,
    freeColor: TPColor? = null,
    onClickResetFreeColor: () -> Unit,
) {
    // The group whose shades are being browsed. remember keeps it across recompositions, so the
    // dialog stays on the shade page until Back is pressed or the picker leaves composition.
    var selectedMaterialColorEntry by remember { mutableStateOf<MaterialColorEntry?>(null) }

    FennoRiaWideDialog(onDismiss, false) {
        // This branch picks the page. Only one page is composed at a time, so state local to
        // ColorGroupContent, such as the free-color dialog flag, starts fresh each time the group
        // page returns.
        if (selectedMaterialColorEntry == null) {
            ColorGroupContent(
                title = title,
                onDismiss = onDismiss,
                onColorSelected = onColorSelected,
                onGroupSelected = {
                    selectedMaterialColorEntry = it
                },
                currentColor = currentColor,
                freeColor = freeColor,
                onClickResetFreeColor = onClickResetFreeColor,
            )
        } else {
            // The !! is needed because a delegated var cannot be smart-cast. The enclosing branch
            // has just seen it as non-null.
            ColorDetailPickerContent(
                selectedColorGroup = selectedMaterialColorEntry!!,
                onColorSelected = onColorSelected,
                onDismiss = {
                    selectedMaterialColorEntry = null
                },
            )
        }
    }
}

@Composable
private fun ColorGroupContent(
    title: String,
    onDismiss: () -> Unit,
    onColorSelected: (TPColor) -> Unit,
    onGroupSelected: (MaterialColorEntry) -> Unit,
    currentColor: TPColor?,
    freeColor: TPColor?,
    onClickResetFreeColor: () -> Unit,
) {
    // Controls the nested free-color dialog. It is drawn in addition to the list below, not in
    // place of it.
    var isShowingFreeColorPickerDialog by remember { mutableStateOf(false) }
    if (isShowingFreeColorPickerDialog) {
        // Starts from the current color, or black when there is none. The reset callback is passed
        // only when a free color exists, and null otherwise.
        FreeColorPickerDialog(
            title,
            currentColor ?: TPColor.COLOR_BLACK_00,
            {
                // The pick is forwarded as is. The flag is not cleared here, so the nested dialog
                // closes only through its own dismiss or reset path.
                onColorSelected(it)
            },
            {
                isShowingFreeColorPickerDialog = false
            },
            freeColor,
            if (freeColor != null) {
                {
                    // Reset the stored free color first, then hide the nested dialog.
                    onClickResetFreeColor()
                    isShowingFreeColorPickerDialog = false
                }
            } else {
                null
            },
        )
    }

    Column(
        modifier = Modifier
            .padding(8.dp)
    ) {
        Text(
            text = title,
            modifier = Modifier
                .padding(16.dp),
            style = MaterialTheme.typography.titleMedium,
        )

        // weight(1f) gives the list the height left over after the title and button row, so the
        // buttons stay on screen however long the list grows.
        LazyColumn(
            modifier = Modifier.weight(1f)
        ) {
            // opens the free color picker
            item {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            isShowingFreeColorPickerDialog = true
                        }
                        .padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Tinted with the current color, or with the theme text color when no color is
                    // set.
                    TPComposeUtil2.IconByTPIcon2(
                        TPIcons2.ColorPicker,
                        null,
                        Modifier.size(32.dp),
                        currentColor?.toColor ?: Theme.currentTheme.systemTextColor.toColor,
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    Text(
                        text = stringResource(Res.string.free_color),
                        color = Theme.currentTheme.urlColor.toColor,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                HorizontalDivider(
                    modifier = Modifier.padding(vertical = 4.dp),
                    color = Theme.currentTheme.listDividerColor.toColor,
                )
            }

            // One row per material color group, in list order. The index is ignored.
            itemsIndexed(materialColors) { _, colorEntry ->
                // the "500" shade stands for the group, else the first one
                val colorHex = colorEntry.colorValues.firstOrNull { it.first == "500" }?.second
                    ?: colorEntry.colorValues.first().second
                // Hex strings that fail to parse show as black instead of breaking the row.
                val color = parseColorHexOrDefault(colorHex, TPColor.COLOR_BLACK_00)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // A group with a single value is picked at once. A group with several
                            // values opens the shade page instead.
                            if (colorEntry.colorValues.size == 1) {
                                onColorSelected(color)
                            } else {
                                onGroupSelected(colorEntry)
                            }
                        }
                        .padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The group swatch becomes a check mark when any of its shades equals
                    // currentColor under TPColor equality. The check is tinted with the current
                    // color, so it still shows the selected color.
                    if (colorEntry.colorValues.any { parseColorHexOrDefault(it.second, TPColor.COLOR_BLACK_00) == currentColor }) {
                        TPComposeUtil2.IconByTPIcon2(
                            TPIcons2.Check,
                            null,
                            Modifier.size(32.dp),
                            (currentColor ?: TPColor.COLOR_BLACK_00).toColor,
                        )
                    } else {
                        Box(
                            modifier = Modifier
                                .size(32.dp)
                                .background(color.toColor, RoundedCornerShape(4.dp)),
                        )
                    }
                    Spacer(modifier = Modifier.width(12.dp))
                    Column {
                        Text(
                            text = colorEntry.colorName,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        // The strip of small swatches appears only for groups with more than one
                        // value, one swatch or check per shade, in list order.
                        if (colorEntry.colorValues.size > 1) {
                            Row {
                                colorEntry.colorValues.forEach { colorValue ->
                                    val shade = parseColorHexOrDefault(colorValue.second, TPColor.COLOR_BLACK_00)
                                    // Marks the exact shade that matches the current color inside
                                    // the strip.
                                    if (shade == currentColor) {
                                        TPComposeUtil2.IconByTPIcon2(
                                            TPIcons2.Check,
                                            null,
                                            Modifier.size(12.dp),
                                            currentColor.toColor,
                                        )
                                    } else {
                                        Box(
                                            modifier = Modifier
                                                .size(12.dp)
                                                .background(shade.toColor, RoundedCornerShape(2.dp)),
                                        )
                                    }
                                    Spacer(modifier = Modifier.width(4.dp))
                                }
                            }
                        }
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(8.dp))
        HorizontalDivider(color = Theme.currentTheme.listDividerColor.toColor)

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Shown only when a free color is stored. Its swatch builds a Compose Color directly
            // from the stored value.
            if (freeColor != null) {
                // This button calls onClickResetFreeColor directly and leaves the picker open.
                TPComposeUtil2.DialogFlatButton(
                    stringResource(Res.string.reset),
                    onClickResetFreeColor,
                    modifier = Modifier,
                ) {
                    Box(
                        modifier = Modifier
                            .size(24.dp)
                            .background(Color(freeColor.value), RoundedCornerShape(4.dp)),
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                }
            }
            // The flexible spacer pushes Cancel to the end of the row, whether or not Reset is
            // present.
            Spacer(modifier = Modifier.weight(1f))
            TPComposeUtil2.DialogFlatButton(
                stringResource(Res.string.cancel),
                onDismiss,
                modifier = Modifier,
            )
        }
    }
}

@Composable
private fun ColorDetailPickerContent(
    selectedColorGroup: MaterialColorEntry,
    onColorSelected: (TPColor) -> Unit,
    onDismiss: () -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(8.dp)
    ) {
        Text(
            text = selectedColorGroup.colorName,
            modifier = Modifier
                .padding(16.dp),
            style = MaterialTheme.typography.titleMedium,
        )

        LazyColumn(
            modifier = Modifier.weight(1f)
        ) {
            // One row per shade of the chosen group. Tapping a row picks its parsed color.
            itemsIndexed(selectedColorGroup.colorValues) { _, colorItem ->
                val color = parseColorHexOrDefault(colorItem.second, TPColor.COLOR_BLACK_00)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            onColorSelected(color)
                        }
                        .padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier = Modifier
                            .size(32.dp)
                            .background(color.toColor, RoundedCornerShape(4.dp)),
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    // The label joins group name, shade key and hex string, for example "<name>
                    // 500 #FF33570D".
                    Text(
                        text = "${selectedColorGroup.colorName} ${colorItem.first} ${colorItem.second}",
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(8.dp))
        HorizontalDivider(color = Theme.currentTheme.listDividerColor.toColor)

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(modifier = Modifier.weight(1f))
            // Here onDismiss is the lambda that clears the chosen group, so this returns to the
            // group page.
            TPComposeUtil2.DialogFlatButton(
                stringResource(Res.string.back),
                onDismiss,
                modifier = Modifier,
            )
        }
    }
}

// "#FF33570D"(=color value) → 0xff33570d
private fun parseColorHex(colorHexString: String): Int {
    // The leading # is optional, because removePrefix leaves a string without it unchanged.
    val hexString = colorHexString.removePrefix("#")
    // The string is parsed as a Long so that 8-digit values above Int.MAX_VALUE, such as FF33570D,
    // are accepted. toInt then keeps the low 32 bits. Non-hex text or more than 16 digits throws
    // NumberFormatException.
    val colorInt = hexString.toLong(16).toInt()
    // The OR forces the alpha byte to FF. "#33570D" gives 0x33570D, then 0xFF33570D. "#8033570D"
    // also becomes 0xFF33570D, so any alpha in the string is dropped.
    return 0xFF000000.toInt() or colorInt
}

/**
 * Parses a hex string into a TPColor, returning defaultColor when parseColorHex throws. It is
 * called during composition for every row and shade on each recomposition.
 */
internal fun parseColorHexOrDefault(colorHexString: String, defaultColor: TPColor): TPColor {
    return try {
        TPColor(parseColorHex(colorHexString))
    } catch (e: Exception) {
        // The failure is logged before the default is returned, so bad entries show up in the log
        // rather than on screen.
        MyLog.ee(e)
        defaultColor
    }
}
