/*
 * Composable building blocks for a settings screen: cards that show an icon, title and optional
 * subtext, a card that picks one value from a list dialog, a card that toggles a Boolean, and
 * containers that stack sections and cards. The picker and switch cards write the new value into
 * their ConfigValue, save it through a PrefUtil2 editor, and then emit on the shared
 * updateAllItemsEvent. Every SwitchSettingsItemCard collects that flow and reloads its Boolean
 * from preferences. This lets a change made by one card show up on the other switch cards on
 * screen. Saving has to come before emitting, because the collectors read back from preferences.
 */
package com.fennoria.config_impl.cmp.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.fennoria.common.config.PrefUtil2
import com.fennoria.core_compose.SelectDataEntry
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.FennoRiaListDialog
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain.UnitEvent
import jp.quasatro.util.ConfigValue
import jp.quasatro.util.loadBooleanValue
import jp.quasatro.util.saveBooleanValue
import jp.quasatro.util.saveIntValueAsString
import jp.quasatro.util.saveStringValueN
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Created with the MutableSharedFlow defaults, so it has no replay and no buffer. An emit suspends
 * until the active collectors take it, and only cards composed at that moment see the event. Cards
 * composed later read their ConfigValue when they are created instead.
 */
val updateAllItemsEvent = MutableSharedFlow<UnitEvent>()

/**
 * The list holds the labels shown to the user, and valueList holds the stored values at the same
 * indexes. For example, with list ["Small", "Large"], valueList ["1", "2"] and an Int config value
 * of 2, the card shows "Large". If valueList is shorter than list, picking an extra entry throws.
 */
@Composable
fun ListSettingsItemCard(
    text: String,
    subText: String = "",
    icons: TPIcons2,
    color: TPColor,
    enabled: Boolean = true,
    list: List<String>,
    valueList: List<String>,
    configValue: ConfigValue<*>,
    theme: Theme,
    onSelected: (key: String) -> Unit = {},
) {
    val rawConfigValue = configValue.value
    // Only null, Int and String values are accepted; any other type throws
    // IllegalArgumentException while composing.
    require(rawConfigValue == null || rawConfigValue is Int || rawConfigValue is String) { "Unsupported config value type: ${configValue.value!!::class}" }
    // The label is found by matching the value's string form in valueList. A missing or null value
    // gives indexOf -1, getOrNull(-1) is null, and the label becomes "". It is remembered without
    // keys and this card does not collect updateAllItemsEvent, so a change to the value from
    // elsewhere is not picked up.
    var selected by remember {
        mutableStateOf(
            if (rawConfigValue is Int) {
                list.getOrNull(valueList.indexOf(rawConfigValue.toString())) ?: ""
            } else {
                list.getOrNull(valueList.indexOf(rawConfigValue as String?)) ?: ""
            }
        )
    }
    // "%s" in subText is replaced by the selected entry
    var displaySubText by remember(selected) { mutableStateOf(subText.replace("%s", selected)) }
    var showDialog by remember { mutableStateOf(false) }
    // Remembered with the card, not with the dialog, so closing the dialog does not cancel the
    // update broadcast launched from its selection.
    val coroutineScope = rememberCoroutineScope()

    SimpleSettingsItemCard(
        text = text,
        subText = displaySubText,
        icons = icons,
        color = color,
        enabled = enabled,
        onClick = { showDialog = true },
        theme = theme,
    )

    // The dialog is only in the composition while showDialog is true; dismissing or picking
    // removes it.
    if (showDialog) {
        val entries = list.map { SelectDataEntry(null, it) }
        // When the current label is not in the list (for example "" from an unmatched value), the
        // dialog opens on the first entry.
        var initialPosition = list.indexOf(selected)
        if (initialPosition == -1) {
            initialPosition = 0
        }
        FennoRiaListDialog(
            text,
            entries,
            initialPosition,
            { index ->
                selected = list[index]
                // The stored key comes from valueList at the same index as the picked label.
                val key = valueList[index]
                // An Int config value parses the key with toInt, which throws on a non-numeric
                // key. A null config value takes the String branch.
                PrefUtil2.current.edit { editor ->
                    if (rawConfigValue is Int) {
                        @Suppress("UNCHECKED_CAST")
                        val intConfigValue = configValue as ConfigValue<Int>
                        intConfigValue.value = key.toInt()
                        intConfigValue.saveIntValueAsString(editor)
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        val stringConfigValue = configValue as ConfigValue<String>
                        stringConfigValue.value = key
                        stringConfigValue.saveStringValueN(editor)
                    }
                }
                // Broadcast only after the edit block, so switch cards that reload from
                // preferences see the new value.
                coroutineScope.launch {
                    updateAllItemsEvent.emit(UnitEvent())
                }
                // onSelected gets the stored key, not the label, and runs after the value has been
                // saved.
                onSelected(key)
                showDialog = false
            },
            { showDialog = false },
        )
    }
}

@Composable
private fun SettingsTitle(enabled: Boolean, text: String, theme: Theme) {
    // A disabled title keeps its color at 40% alpha.
    Text(
        text = text,
        color = if (enabled) theme.systemTextColor.toColor else theme.systemTextColor.toColor.copy(alpha = 0.4f),
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.bodyLarge,
    )
}

@Composable
private fun SettingsIcon(
    enabled: Boolean,
    icons: TPIcons2,
    color: TPColor,
) {
    // The tile tint depends on the global Theme.currentTheme, not on the theme argument: alpha 0.1
    // for a light theme and 0.2 otherwise.
    Box(
        modifier = Modifier
            .size(40.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(color.toColor.copy(alpha = if (Theme.currentTheme.isLightTheme) 0.1f else 0.2f)),
        contentAlignment = Alignment.Center,
    ) {
        TPComposeUtil2.IconByTPIcon2(
            icons,
            null,
            Modifier.size(24.dp),
            if (enabled) color.toColor else color.toColor.copy(alpha = 0.4f)
        )
    }
}

/**
 * When subText is non-empty, it is shown while checked, and subTextOff is shown while unchecked.
 * The optional content is drawn inside the card under the row and receives the current checked
 * state.
 */
@Composable
fun SwitchSettingsItemCard(
    text: String,
    subText: String = "",
    subTextOff: String? = null,
    icons: TPIcons2,
    color: TPColor,
    enabled: Boolean = true,
    configValue: ConfigValue<Boolean>,
    onChanged: (Boolean) -> Unit = {},
    theme: Theme,
    content: @Composable ((isChecked: Boolean) -> Unit)? = null,
) {
    // Local copy of the Boolean that drives the Switch; it is seeded once and later kept in step
    // by the collector below.
    var currentValue by remember { mutableStateOf(configValue.value) }

    // other switch触発での変更に対応
    LaunchedEffect(updateAllItemsEvent) {
        updateAllItemsEvent.collect {
            println("SwitchSettingsItemCard: detected updateAllItemsEvent: $it")

            // reload
            configValue.loadBooleanValue(PrefUtil2.current)

            if (configValue.value != currentValue) {
                currentValue = configValue.value
            }
        }
    }

    // Tied to this card, so a pending delayed broadcast is cancelled if the card leaves the
    // composition first.
    val coroutineScope = rememberCoroutineScope()

    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = theme.systemBackgroundColor.toColor),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
    ) {
        // Tapping anywhere on the row runs the same steps as the Switch: update local state, save,
        // call onChanged, then broadcast.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = enabled) {
                    val newValue = !currentValue
                    currentValue = newValue
                    configValue.value = newValue
                    PrefUtil2.current.edit { editor ->
                        configValue.saveBooleanValue(editor)
                    }
                    onChanged(newValue)
                    coroutineScope.launch {
                        // The broadcast goes out 100 ms after the save, on the card's own scope.
                        delay(100)
                        updateAllItemsEvent.emit(UnitEvent())
                    }
                }
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SettingsIcon(
                enabled = enabled,
                icons = icons,
                color = color,
            )
            Spacer(modifier = Modifier.size(16.dp))
            Column(
                modifier = Modifier.weight(1f),
            ) {
                SettingsTitle(enabled = enabled, text = text, theme = theme)
                if (subText.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(4.dp))
                    // With subText "On" and subTextOff "Off", an unchecked switch shows "Off".
                    // When subTextOff is null, "On" is shown in both states. If subText is empty,
                    // subTextOff is never shown.
                    val displaySubText = if (currentValue || subTextOff == null) subText else subTextOff
                    Text(
                        text = displaySubText,
                        color = if (enabled) theme.systemTextColorMild.toColor else theme.systemTextColorMild.toColor.copy(alpha = 0.4f),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
            Spacer(modifier = Modifier.size(8.dp))
            // Same sequence as the row click, driven by the Switch's new value instead of a
            // negation.
            Switch(
                checked = currentValue,
                onCheckedChange = {
                    currentValue = it
                    configValue.value = it
                    PrefUtil2.current.edit { editor ->
                        configValue.saveBooleanValue(editor)
                    }
                    onChanged(currentValue)
                    coroutineScope.launch {
                        delay(100)
                        updateAllItemsEvent.emit(UnitEvent())
                    }
                },
                enabled = enabled,
            )
        }

        // Extra content goes inside the card, so it shares the card's background and elevation.
        if (content != null) {
            content(currentValue)
        }
    }
}

@Composable
fun SimpleSettingsItemCard(
    text: String,
    subText: String = "",
    icons: TPIcons2,
    color: TPColor,
    enabled: Boolean = true,
    onClick: () -> Unit,
    theme: Theme,
) {
    // The whole card is the click target; when disabled it takes no clicks and its title, icon and
    // subtext are dimmed.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = enabled) { onClick() },
        colors = CardDefaults.cardColors(containerColor = theme.systemBackgroundColor.toColor),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SettingsIcon(
                enabled = enabled,
                icons = icons,
                color = color,
            )
            Spacer(modifier = Modifier.size(16.dp))
            Column(
                modifier = Modifier.weight(1f),
            ) {
                SettingsTitle(enabled = enabled, text = text, theme = theme)
                if (subText.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = subText,
                        color = if (enabled) theme.systemTextColorMild.toColor else theme.systemTextColorMild.toColor.copy(alpha = 0.4f),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }
    }
}

/**
 * Full-size lazy list with 8 dp between items; the caller adds sections through the LazyListScope
 * builder.
 */
@Composable
fun SettingsSectionsLazyColumn(
    state: LazyListState = rememberLazyListState(),
    content: LazyListScope.() -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = state,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        content = content,
    )
}

/**
 * Groups cards under an optional heading; an empty text leaves out the heading and its bottom
 * padding.
 */
@Composable
fun SettingsSectionColumn(
    text: String,
    theme: Theme,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        if (text.isNotEmpty()) {
            Text(
                text = text,
                color = theme.systemCoolTextColor.toColor,
                modifier = Modifier.padding(bottom = 8.dp),
                fontWeight = FontWeight.Black,
                style = MaterialTheme.typography.titleMedium,
            )
        }
        // Cards inside a section are spaced 4 dp apart, tighter than the 8 dp between sections in
        // the lazy list.
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            content()
        }
    }
}
