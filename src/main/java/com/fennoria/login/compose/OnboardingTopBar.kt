/*
 * Draws a 40dp shadowed top bar with a settings menu at its end, taking the background and title
 * colors from the theme. The title fills whatever width the menu button leaves. The menu's
 * open/closed flag is local remembered state, so the caller learns only that the single menu item
 * was chosen, through onConfigClick.
 */
package com.fennoria.login.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Theme

@Composable
fun OnboardingDropdownMenu(onConfigClick: () -> Unit) {
    // Remembered across recompositions, so the menu stays open or closed between redraws, but the
    // flag resets to closed if the composable leaves composition.
    var expanded by remember { mutableStateOf(false) }
    Box(
        modifier = Modifier.padding(4.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Toggles rather than sets, so tapping the icon again closes an open menu.
        IconButton(onClick = { expanded = !expanded }) {
            Icon(
                imageVector = Icons.Default.Settings,
                contentDescription = "設定"
            )
        }
        // onDismissRequest fires on an outside tap or back press; clearing the flag keeps the menu
        // hidden until the next icon tap.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // The flag is cleared before the callback runs, so the menu is already marked closed
            // whatever the callback does.
            DropdownMenuItem(onClick = {
                expanded = false
                onConfigClick()
            }) {
                Text(text = "設定")
            }
        }
    }
}

@Composable
fun OnboardingTopBar(theme: Theme, title: String, onConfigClick: () -> Unit) {
    Surface(
        modifier = Modifier.height(40.dp).shadow(1.dp),
        color = theme.actionBarColor.toColor
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title all width not taken by the menu button, which pushes the
            // button to the row's end.
            Text(
                text = title,
                modifier = Modifier.weight(1f).padding(horizontal = 4.dp),
                color = theme.systemTextColor.toColor,
                fontSize = 16.sp,
            )
            OnboardingDropdownMenu(onConfigClick)
        }
    }
}
