/*
 * Builds a 48dp top bar holding one vertically centered row: a back button, a title and a forward
 * button. The button clicks go to the ScreenListener, which owns the actual behavior, and the
 * theme supplies the colors.
 */
package com.fennoria.publish_cross.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.fillMaxSize
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Theme
import com.fennoria.publish_cross.CrossPostViewModel

@Composable
fun CrossPostOptionTopAppBar(
    theme: Theme,
    title: String,
    listener: CrossPostViewModel.ScreenListener,
) {
    MyTopAppBar(theme, 48.dp) {
        Row(modifier = Modifier.fillMaxSize(), verticalAlignment = Alignment.CenterVertically) {
            // The back button calls onBackToEditMode, and the forward button calls onPostClick.
            ToolbarBackButton(theme = theme) { listener.onBackToEditMode() }
            Text(
                text = title,
                color = theme.systemTextColor.toColor,
                fontSize = 16.sp,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 4.dp),
            )
            // The title and this spacer each have weight 1f and split the leftover width evenly.
            // For example, on a 360dp bar where the buttons take 96dp, each gets 132dp.
            Spacer(Modifier.weight(1f))
            ToolbarForwardButton(theme = theme) { listener.onPostClick() }
        }
    }
}
