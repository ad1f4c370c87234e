/*
 * Shows a settings screen for picking the tint of six menu icons and saves each choice to
 * preferences. MenuIconColorScreen keeps one Compose state per color, seeded from FuncColor, and
 * builds a list of IconColorItem records that each pair a preference key and default with a getter
 * and setter for that state. Tapping a row stores the item in showDialogForItem, which opens
 * FreeColorPickerDialog. A confirmed color goes through saveColor to preferences and then into
 * both the local state and FuncColor. A reset removes the key and falls back to the item's
 * default.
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.fennoria.common.config.PrefUtil2
import com.fennoria.config_impl.cmp.compose.SettingsHeader
import com.fennoria.core_compose.FreeColorPickerDialog
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Edition
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import org.jetbrains.compose.resources.stringResource
import resources.*
import java.util.regex.Pattern

/**
 * Draws one clickable row: a 40dp tile holding the icon, the title taking the free width, and a
 * 24dp circle filled with the current color. The whole card forwards taps to onClick.
 */
@Composable
private fun IconColorSettingItem(
    title: String,
    icon: TPIcons2,
    color: TPColor,
    theme: Theme,
    onClick: () -> Unit,
) {
    OutlinedCard(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        colors = CardDefaults.outlinedCardColors(containerColor = theme.systemBackgroundColor.toColor),
        elevation = CardDefaults.outlinedCardElevation(defaultElevation = 2.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Icon on a tinted rounded background
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(color.toColor.copy(alpha = if (theme.isLightTheme) 0.1f else 0.2f)),
                contentAlignment = Alignment.Center,
            ) {
                // The icon is drawn in the full color, while the tile behind it uses the same
                // color at alpha 0.1 on a light theme and 0.2 otherwise.
                TPComposeUtil2.IconByTPIcon2(
                    icon,
                    null,
                    Modifier.size(24.dp),
                    color.toColor,
                )
            }
            Spacer(
                modifier = Modifier.size(16.dp)
            )
            // weight(1f) gives the title all width left after the tile, spacer and swatch, which
            // pins the swatch to the right edge.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = theme.systemTextColor.toColor,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyLarge,
            )
            // Color sample
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape)
                    .background(color.toColor)
            )
        }
    }
}

/**
 * Hosts the header, the list of color rows and, while a row is selected, the picker dialog.
 */
@Composable
fun MenuIconColorScreen(
    isDarkTheme: Boolean,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    theme: Theme = Theme.currentTheme,
    edition: Edition? = null,
) {
    // These remember calls have no keys, so FuncColor is read only once per entry into
    // composition; later writes to FuncColor from elsewhere are not picked up here.
    var action by remember { mutableStateOf(FuncColor.action) }
    var deleteAction by remember { mutableStateOf(FuncColor.deleteAction) }
    var view by remember { mutableStateOf(FuncColor.view) }
    var share by remember { mutableStateOf(FuncColor.share) }
    var config by remember { mutableStateOf(FuncColor.config) }
    var streaming by remember { mutableStateOf(FuncColor.streaming) }

    // Holds the item whose picker is open; null keeps the dialog hidden.
    var showDialogForItem by remember { mutableStateOf<IconColorItem?>(null) }
    // A null edition counts as no support, so labels are stripped.
    val hasTwitterSupport = edition?.hasTwitterSupport ?: false
    // Keyed on all six colors, so any color change builds a new list and the rows redraw with the
    // new getter results.
    val items = remember(action, deleteAction, view, share, config, streaming) {
        // List order is the on-screen order. Each setter writes the local state, which triggers
        // recomposition, and FuncColor, which holds the shared value.
        listOf(
            IconColorItem(
                titleRes = Res.string.webview_action_tweet,
                icon = TPIcons2.BsReply,
                prefKey = "FuncColorTwact",
                defaultColor = FuncColor.DEFAULT_ACTION,
                getCurrentColor = { action },
                setCurrentColor = { newColor ->
                    action = newColor
                    FuncColor.action = newColor
                },
            ),
            IconColorItem(
                titleRes = Res.string.tab_action_tweet_delete,
                icon = TPIcons2.Trash,
                prefKey = "FuncColorTwactDelete",
                defaultColor = FuncColor.DEFAULT_DELETE_ACTION,
                getCurrentColor = { deleteAction },
                setCurrentColor = { newColor ->
                    deleteAction = newColor
                    FuncColor.deleteAction = newColor
                },
            ),
            IconColorItem(
                titleRes = Res.string.option_menu_image_intent,
                icon = TPIcons2.ImagePlaceholder,
                prefKey = "FuncColorView",
                defaultColor = FuncColor.DEFAULT_VIEW,
                getCurrentColor = { view },
                setCurrentColor = { newColor ->
                    view = newColor
                    FuncColor.view = newColor
                },
            ),
            IconColorItem(
                titleRes = Res.string.menu_share,
                icon = TPIcons2.Globe,
                prefKey = "FuncColorShare",
                defaultColor = FuncColor.DEFAULT_SHARE,
                getCurrentColor = { share },
                setCurrentColor = { newColor ->
                    share = newColor
                    FuncColor.share = newColor
                },
            ),
            IconColorItem(
                titleRes = Res.string.menu_fennoria_config,
                icon = TPIcons2.Settings,
                prefKey = "FuncColorConfig",
                defaultColor = FuncColor.DEFAULT_CONFIG,
                getCurrentColor = { config },
                setCurrentColor = { newColor ->
                    config = newColor
                    FuncColor.config = newColor
                },
            ),
            IconColorItem(
                titleRes = Res.string.menu_apiusage,
                icon = TPIcons2.Notifications,
                prefKey = "FuncColorStreaming",
                defaultColor = FuncColor.DEFAULT_STREAMING,
                getCurrentColor = { streaming },
                setCurrentColor = { newColor ->
                    streaming = newColor
                    FuncColor.streaming = newColor
                },
            ),
        )
    }

    Column(modifier = modifier) {
        SettingsHeader(
            isDarkTheme,
            stringResource(Res.string.pref_icon_color),
            onBack,
            theme,
        )
        LazyColumn(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        ) {
            items(items) { item ->
                var title = stringResource(item.titleRes)
                // Editions without Twitter support drop "Twitter" from the label
                if (!hasTwitterSupport) {
                    // Removes every match along with at most one space on each side. When the word
                    // sits between two other words, both spaces go and the neighbours are joined.
                    val pattern = Pattern.compile(" ?Twitter ?")
                    title = pattern.matcher(title).replaceAll("")
                }
                IconColorSettingItem(
                    title,
                    item.icon,
                    item.getCurrentColor(),
                    theme,
                    onClick = remember(item) { { showDialogForItem = item } },
                )
                Spacer(modifier = Modifier.size(8.dp))
            }
        }
    }
    // Drawn after the Column rather than inside the LazyColumn, so the dialog does not depend on
    // the scrolled rows.
    showDialogForItem?.let { item ->
        var title = stringResource(item.titleRes)
        // Same stripping as the list row, so the dialog title matches the row the user tapped.
        if (!hasTwitterSupport) {
            val pattern = Pattern.compile(" ?Twitter ?")
            title = pattern.matcher(title).replaceAll("")
        }
        // Saves first, then updates state. A null color means reset: saveColor drops the key and
        // the state takes defaultColor, so the row shows the default at once.
        val onSetColor = remember(item) {
                { newColor: TPColor? ->
                    saveColor(item.prefKey, newColor)
                    item.setCurrentColor(newColor ?: item.defaultColor)
                }
            }
        // No key is needed because the lambda only clears showDialogForItem.
        val onClose = remember {
                {
                    showDialogForItem = null
                }
            }
        // onConfirm is onSetColor alone and does not clear showDialogForItem here. onReset both
        // clears the saved color and closes the dialog.
        FreeColorPickerDialog(
            title = title,
            initialColor = item.getCurrentColor(),
            onConfirm = onSetColor,
            onCancel = onClose,
            defaultColor = item.defaultColor,
            onReset = { onSetColor(null); onClose() },
        )
    }
}

/**
 * Writes one color under the given preference key. Null removes the key instead of storing a
 * value.
 */
private fun saveColor(key: String, newColor: TPColor?) {
    PrefUtil2.current.edit {
        if (newColor == null) {
            remove(key)
        } else {
            // LABEL_COLOR_NONE is stored with its value shifted by one
            var intValue = newColor.value
            // For example, if LABEL_COLOR_NONE had value 5, 6 would be stored; every other color
            // is stored as its plain value.
            if (newColor == TPColor.LABEL_COLOR_NONE) intValue += 1
            putInt(key, intValue)
        }
    }
}
