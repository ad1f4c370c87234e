package com.fennoria.core_compose.navigation_drawer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.drawer_item_label

/**
 * Shows only the localized drawer label; the row scope parameter is not used here.
 */
@Composable
fun drawNavigationDrawer(
    scope: RowScope
) {
    val labelResource = Res.string.drawer_item_label

    // The label is resolved at composition, so it follows the current locale.
    val title = stringResource(labelResource)
    Text(
        text = title,
    )
}
