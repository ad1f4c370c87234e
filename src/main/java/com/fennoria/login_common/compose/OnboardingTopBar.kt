/*
 * Draws a 40 dp high, full-width onboarding bar with a light shadow, colored by the Theme, holding
 * an optional back icon, a title and an overflow menu at the end. OnboardingTopBar lays out the
 * row and passes onDismiss down to OnboardingDropdownMenu. That menu keeps its own open or closed
 * state and calls onDismiss only after the user picks its single item.
 */
package com.fennoria.login_common.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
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
import com.fennoria.core_compose.painter
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme

@Composable
fun OnboardingTopBar(
    theme: Theme,
    title: String,
    onDismiss: () -> Unit,
    onBack: (() -> Unit)? = null,
) {
    // The fixed 40 dp height equals the back button's 40 dp size, so that button spans the bar's
    // full height.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .shadow(1.dp),
        color = theme.actionBarColor.toColor,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The back button is only shown when a back action is given
            if (onBack != null) {
                IconButton(
                    onClick = onBack,
                    modifier = Modifier.size(40.dp),
                ) {
                    Icon(
                        painter = TPIcons2.ArrowBack.painter,
                        contentDescription = "\u623b\u308b",
                        tint = theme.systemTextColor.toColor,
                    )
                }
            }
            // weight(1f) gives the title whatever width the back button and menu leave, so without
            // a back button the title grows wider instead of the menu moving.
            Text(
                text = title,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp),
                color = theme.systemTextColor.toColor,
                fontSize = 16.sp,
            )
            // The menu is the last child in the row, so it stays at the right end whether or not
            // the back button is shown.
            OnboardingDropdownMenu(onDismiss)
        }
    }
}

@Composable
fun OnboardingDropdownMenu(
    onDismiss: () -> Unit,
) {
    // The open flag survives recomposition through remember but belongs to this composable alone,
    // so callers cannot open or close the menu.
    var expanded by remember { mutableStateOf(false) }

    Box(modifier = Modifier.padding(4.dp)) {
        // The icon toggles the flag, so a second tap on it closes an open menu.
        IconButton(onClick = { expanded = !expanded }) {
            Icon(
                imageVector = Icons.Default.MoreVert,
                contentDescription = null,
            )
        }
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
        ) {
            DropdownMenuItem(
                text = { Text(text = "ログイン画面の使い方...") },
                onClick = {
                    expanded = false
                    onDismiss()
                },
            )
        }
    }
}
