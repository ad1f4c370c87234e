/*
 * Renders the colour label list as cards and drives three dialogs from it, each shown while its
 * own nullable ColorBox target is set. A card tap sets the menu target. The menu hands its box to
 * the rename or colour target and clears its own target first, so the menu and the dialog it opens
 * are not shown together. Every change (an order swap, a custom name, a custom colour or its
 * removal) is written through ColorLabel, the box or ColorLabelRepository. It then bumps the
 * shared revision counter, which rebuilds the box list and re-keys every card.
 */
package com.fennoria.config_impl.compose2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.fennoria.common.util.PrefUtil
import com.fennoria.config_impl.cmp.compose.SettingsHeader
import com.fennoria.config_impl.cmp.compose.SettingsSectionColumn
import com.fennoria.config_impl.cmp.compose.SettingsSectionsLazyColumn
import com.fennoria.core.repository.ColorLabelRepository
import com.fennoria.core_compose.MaterialColorPicker
import com.fennoria.core_compose.toColor
import com.fennoria.domain.ColorBox
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.Theme
import com.fennoria.domain.getAllOrderedColorBoxes
import com.fennoria.domain.swapOrder
import com.fennoria.public_resource.R
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.color_label_settings
import androidx.compose.ui.res.stringResource as androidStringResource

/**
 * The colour label settings screen: the labels in their order, each with its colour, name and
 * number of users. A tap opens the label's menu: rename, change the colour (the default colour is
 * the picker's reset) and move up or down, as the dialog-based ColorLabelConfigPresenter offers.
 */
@Composable
fun ColorLabelConfigScreen(
    isSubWindow: Boolean,
    onBack: () -> Unit,
    modifier: Modifier,
    theme: Theme = Theme.currentTheme,
) {
    // Remembered so that the same logger goes to every ColorLabelRepository that the colour
    // callbacks create.
    val logger = remember { MyLogger("ColorLabelConfigScreen") }
    // The boxes are enum entries whose colour and order change in place, so a revision number
    // makes the list read them again after each change.
    var revision by remember { mutableIntStateOf(0) }
    // toList gives a fixed snapshot, so the indexOf and size used by the menu below describe the
    // same order that the cards were drawn in.
    val boxes = remember(revision) { ColorLabel.getAllOrderedColorBoxes().toList() }
    // A null target means that dialog is hidden; setting a box shows the dialog for that box.
    var menuTarget by remember { mutableStateOf<ColorBox?>(null) }
    var nameEditTarget by remember { mutableStateOf<ColorBox?>(null) }
    var colorEditTarget by remember { mutableStateOf<ColorBox?>(null) }

    Column(modifier = modifier) {
        SettingsHeader(isSubWindow, stringResource(Res.string.color_label_settings), onBack, theme)
        SettingsSectionsLazyColumn {
            item {
                // The header reads the Compose resources (Res), while this section and the dialogs
                // read the Android R strings through the aliased androidStringResource.
                SettingsSectionColumn(androidStringResource(R.string.config_color_label), theme) {
                    Text(
                        text = androidStringResource(R.string.config_color_label_description),
                        color = theme.systemTextColor.toColor,
                        style = MaterialTheme.typography.bodyMedium,
                        modifier = Modifier.padding(bottom = 8.dp),
                    )
                    // The click lambda captures this box, so the menu opens for the card that was
                    // tapped.
                    boxes.forEach { box ->
                        key(revision) { ColorLabelItemCard(box, revision, theme) { menuTarget = box } }
                    }
                }
            }
        }
    }

    // Example: with 4 boxes and the third one tapped, index is 2, so both moves are offered.
    // Moving down calls swapOrder(2, 3), bumps the revision so the new order is read again, and
    // closes the menu.
    menuTarget?.let { box ->
        val index = boxes.indexOf(box)
        ColorLabelMenuDialog(
            box,
            canMoveUp = index > 0,
            canMoveDown = index < boxes.size - 1,
            onRename = { menuTarget = null; nameEditTarget = box },
            onChangeColor = { menuTarget = null; colorEditTarget = box },
            onMove = { offset ->
                ColorLabel.swapOrder(index, index + offset)
                revision++
                menuTarget = null
            },
            onDismiss = { menuTarget = null },
        )
    }

    // The revision bump makes the cards read the name again, since the box changes in place.
    nameEditTarget?.let { box ->
        ColorLabelNameEditDialog(
            box,
            onConfirm = { newName ->
                // An empty name removes the custom one, so the default name shows again.
                box.setCustomBoxName(newName)
                revision++
                nameEditTarget = null
            },
            onDismiss = { nameEditTarget = null },
        )
    }

    // Each write is followed by load(true) on a new repository and then by the revision bump, and
    // the picker closes either way. freeColor is the box's default colour, so the picker's reset
    // removes the custom colour instead of storing one.
    colorEditTarget?.let { box ->
        MaterialColorPicker(
            title = androidStringResource(R.string.change_color) + " [" + colorBoxName(box) + "]",
            onColorSelected = { color ->
                ColorLabelRepository(logger).setCustomColor(box, color)
                ColorLabelRepository(logger).load(true)
                revision++
                colorEditTarget = null
            },
            onDismiss = { colorEditTarget = null },
            currentColor = box.color,
            freeColor = box.defaultColor,
            onClickResetFreeColor = {
                ColorLabelRepository(logger).removeCustomColor(box)
                ColorLabelRepository(logger).load(true)
                revision++
                colorEditTarget = null
            },
        )
    }
}

/**
 * Composable only because it reads LocalContext.current; the card, the menu title and the picker
 * title all use it.
 */
@Composable
private fun colorBoxName(box: ColorBox): String =
    box.getBoxName(LocalContext.current, PrefUtil.sharedPreferences)

/**
 * A 24 dp filled circle in the box's current colour, shared by the card and both dialogs.
 */
@Composable
private fun ColorSwatch(box: ColorBox) {
    Box(
        modifier = Modifier
            .size(24.dp)
            .background(box.color.toColor, CircleShape)
    )
}

/**
 * The caller keys each card by revision, so that the card is drawn again when the box's colour or name changes in
 * place (a parameter that the body doesn't read doesn't stop Compose from skipping the card).
 */
@Composable
private fun ColorLabelItemCard(box: ColorBox, revision: Int, theme: Theme, onClick: () -> Unit) {
    // The whole card is the tap target, and its background follows the theme's system background
    // colour.
    Card(
        modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp).clickable(onClick = onClick),
        colors = CardDefaults.cardColors(containerColor = theme.systemBackgroundColor.toColor),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ColorSwatch(box)
            Spacer(Modifier.width(16.dp))
            // Outside debug mode the text reads like "Red (12)": the name, then the user count in
            // brackets.
            Text(
                // In debug mode the name is prefixed with the box id, for example "[3]Red".
                text = (if (TkConfig.debugMode) "[" + box.colorBoxId + "]" else "") +
                    colorBoxName(box) + " (" + box.allUserCount + ")",
                color = theme.systemTextColor.toColor,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }
}

/**
 * Holds no state of its own; each button only calls back, and the screen decides what happens.
 * Cancel is the only button outside the option list.
 */
@Composable
private fun ColorLabelMenuDialog(
    box: ColorBox,
    canMoveUp: Boolean,
    canMoveDown: Boolean,
    onRename: () -> Unit,
    onChangeColor: () -> Unit,
    onMove: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        icon = { ColorSwatch(box) },
        // The title shows the name followed by the number of users, for example "Red(12)".
        title = { Text(colorBoxName(box) + "(" + box.allUserCount + ")") },
        text = {
            Column {
                TextButton(onClick = onRename) { Text(androidStringResource(R.string.config_color_label)) }
                TextButton(onClick = onChangeColor) { Text(androidStringResource(R.string.change_color)) }
                // Example: the first box in the list gets no "move up" button, and the last box
                // gets no "move down" button.
                if (canMoveUp) {
                    TextButton(onClick = { onMove(-1) }) { Text(androidStringResource(R.string.menu_move_up)) }
                }
                if (canMoveDown) {
                    TextButton(onClick = { onMove(1) }) { Text(androidStringResource(R.string.menu_move_down)) }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = onDismiss) { Text(androidStringResource(R.string.common_cancel)) }
        },
    )
}

@Composable
private fun ColorLabelNameEditDialog(box: ColorBox, onConfirm: (String) -> Unit, onDismiss: () -> Unit) {
    // The default name is both the dialog title and the field's placeholder.
    val defaultName = androidStringResource(box.defaultBoxNameId)
    // The field starts with the stored custom name only; the default name is its placeholder.
    var name by remember { mutableStateOf(box.getBoxNameOrDefault(PrefUtil.sharedPreferences, "")) }
    // OK passes the text exactly as typed, without trimming it. Cancel and dismissing the dialog
    // drop the edit.
    AlertDialog(
        onDismissRequest = onDismiss,
        icon = { ColorSwatch(box) },
        title = { Text(defaultName) },
        text = {
            OutlinedTextField(
                value = name,
                onValueChange = { name = it },
                placeholder = { Text(defaultName) },
                singleLine = true,
            )
        },
        confirmButton = {
            TextButton(onClick = { onConfirm(name) }) { Text(androidStringResource(R.string.common_ok)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(androidStringResource(R.string.common_cancel)) }
        },
    )
}
