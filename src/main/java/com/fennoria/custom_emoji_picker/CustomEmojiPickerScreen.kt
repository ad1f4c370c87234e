package com.fennoria.custom_emoji_picker

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.iconTintColor
import com.fennoria.custom_emoji_picker.generated.resources.Res
import com.fennoria.custom_emoji_picker.generated.resources.add
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Returns the content of an add button: a 20dp icon, an 8dp gap, then the localized label.
 */
private fun renderAddButton(): (@Composable RowScope.() -> Unit) = {
    Icon(painterResource(TPIcons2.Add), null, Modifier.size(20.dp))
    Spacer(Modifier.width(8.dp))
    Text(stringResource(Res.string.add))
}

/**
 * A search icon at 18dp, tinted with the shared icon colour.
 */
private fun renderSearchIcon(): (@Composable () -> Unit) = {
    Icon(painterResource(TPIcons2.Search), null, Modifier.size(18.dp), TPColor.iconTintColor)
}
