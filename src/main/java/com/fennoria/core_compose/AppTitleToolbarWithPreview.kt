/*
 * Shows a preview of the app title toolbar under a caption row, reading its look from a StateFlow
 * of toolbar UI state. The collected state supplies the theme colors and font scale for the
 * caption and also feeds the embedded AppTitleToolbar. A checkbox and label, shown only in debug
 * mode, let the caller trigger onReload. The toolbar sits in a bordered box that gets the same
 * height as the toolbar, so both match.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.core.TitleTabSpacingConfig
import com.fennoria.ui_core.AppTitleToolbarUIState
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.flow.StateFlow
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import resources.Res
import resources.preview_title
import resources.preview_toggle_label

@Composable
fun AppTitleToolbarWithPreview(
    state: StateFlow<AppTitleToolbarUIState>,
    fixedHeight: Boolean,
    onReload: () -> Unit,
    height: Int = TitleTabSpacingConfig.titleBarHeightDp,
) {
    // collectAsState recomposes this preview whenever the flow emits a new state, starting from
    // the flow's current value.
    val uiState by state.collectAsState()
    val theme = uiState.theme
    Column(
        modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp)
                .clickableNoRipple {}
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only the caption scales with fontScale, so 13sp at fontScale 1.5 becomes 19.5sp; the
            // debug label stays at 11sp.
            val fontScale = uiState.uiConfig.fontScale
            Text(
                text = stringResource(Res.string.preview_title),
                modifier = Modifier
                        .weight(1f)
                        .padding(4.dp),
                color = theme.bodyTextColor.toColor,
                style = TextStyle(
                    color = theme.bodyTextColor.toColor,
                    fontSize = 13.sp * fontScale,
                ),
            )
            // The height toggle appears only when TkConfig.debugMode is true.
            if (TkConfig.debugMode) {
                // The checkbox never flips by itself: its checked value comes from fixedHeight, so
                // a click only calls onReload, and the box changes once the caller supplies a new
                // fixedHeight.
                Checkbox(
                    checked = fixedHeight,
                    onCheckedChange = { onReload() },
                    modifier = Modifier.size(30.dp),
                )
                Text(
                    text = stringResource(Res.string.preview_toggle_label),
                    modifier = Modifier
                            .padding(horizontal = 4.dp)
                            .clickableNoRipple { onReload() },
                    style = TextStyle(
                        color = theme.bodyTextColor.toColor,
                        fontSize = 11.sp,
                    ),
                )
            }
        }
        Box(
            modifier = Modifier
                    .fillMaxWidth()
                    .height(height.dp)
                    .background(theme.actionBarColor.toColor, RectangleShape)
                    .border(1.dp, Color.LightGray, RectangleShape)
        ) {
            // FlavorConstants is resolved from Koin to supply the app name; the toolbar gets 2
            // when fixedHeight is true and 1 otherwise, plus four empty callbacks that do nothing
            // in this preview.
            val flavorConstants = koinInject<FlavorConstants>()
            // Toolbar本体の表示
            AppTitleToolbar(
                uiState,
                if (fixedHeight) 2 else 1,
                {},
                {},
                {},
                {},
                appTitle = flavorConstants.appName,
                height = height,
            )
        }
    }
}
