/*
 * Shows a popup menu above its anchor only while expanded is true, placed by a position provider
 * built from the offset and screen density. The caller's content is laid out in an elevated
 * Surface holding a scrollable Column, and dismissal requests are passed back to the caller.
 */
package com.fennoria.publish_common.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

@Composable
fun UpwardDropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    properties: PopupProperties = PopupProperties(),
    content: @Composable ColumnScope.() -> Unit
) {
    // Returning before the Popup emits nothing, so the popup leaves composition and closes as soon
    // as expanded turns false.
    if (!expanded) {
        return
    }
    val density = LocalDensity.current
    // Places the popup above its anchor
    val positionProvider = remember(offset, density) {
        // Keyed on offset and density, so a new provider is built only when one of them changes
        // and recompositions otherwise reuse it.
        AboveAnchorPositionProvider(offset, density)
    }
    // Dismissal is only reported through onDismissRequest, so the menu stays shown until the
    // caller passes expanded as false.
    Popup(
        popupPositionProvider = positionProvider,
        onDismissRequest = onDismissRequest,
        properties = properties
    ) {
        Surface(
            modifier = modifier,
            shape = MaterialTheme.shapes.extraSmall,
            tonalElevation = 3.dp,
            shadowElevation = 3.dp
        ) {
            // IntrinsicSize.Max makes the column as wide as its widest item, so every item shares
            // one width; verticalScroll lets items that exceed the available height scroll.
            Column(
                modifier = Modifier
                    .width(IntrinsicSize.Max)
                    .verticalScroll(rememberScrollState())
            ) {
                content()
            }
        }
    }
}
