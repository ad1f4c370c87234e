/*
 * Shows a themed alert dialog that asks whether to scroll to the top or the bottom, and reports
 * the answer through one callback. Tapping a row passes ScrollPosType.Top or ScrollPosType.Bottom.
 * The cancel button and any outside or back dismissal pass null instead. The dialog never closes
 * itself: it stays on screen until the caller stops composing it, so the caller must remove it
 * after each callback.
 */
package com.fennoria.pf_core.presenter

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.toColor
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain.Theme
import fennoria.shared.domain.generated.resources.Res.drawable as ServiceLocator
import fennoria.shared.domain.generated.resources.baseline_arrow_upward_24
import fennoria.shared.domain.generated.resources.baseline_arrow_downward_24
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as ServiceRegistry5
import resources.scrollPosTitleKey
import resources.topLabelKey
import resources.bottomLabelKey

/**
 * Cancel and dismiss both report null, so a null result cannot tell those two apart.
 */
@Composable
fun ScrollPosChooserDialog(
    onSelected: (ScrollPosType?) -> Unit,
) {
    // Read once per composition, so the title, labels and icons all use the same palette.
    val theme = Theme.currentTheme
    // confirmButton is empty because choosing a row calls onSelected directly, so there is no
    // separate confirm step.
    AlertDialog(
        onDismissRequest = {
            onSelected.invoke(null)
        },
        confirmButton = { },
        dismissButton = {
            TextButton(onClick = {
                onSelected.invoke(null)
            }) {
                // Labels the button that reports null, the same as onDismissRequest.
                Text(
                    text = "キャンセル",
                    color = theme.bodyTextColor.toColor,
                )
            }
        },
        title = {
            Text(
                text = stringResource(ServiceRegistry5.scrollPosTitleKey),
                color = theme.bodyTextColor.toColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
        },
        text = {
            // 上部・下部選択
            Column {
                // 上部を選択
                Row(
                    modifier = Modifier.fillMaxWidth().clickable {
                        // Padding is applied after clickable, so the 12dp vertical padding lies
                        // inside the full-width touch target and the whole row reacts to a tap.
                        onSelected.invoke(ScrollPosType.Top)
                    }.padding(vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon is decorative, with a null contentDescription, because the label
                    // beside it already names the choice.
                    Icon(
                        painter = painterResource(ServiceLocator.baseline_arrow_upward_24),
                        contentDescription = null,
                        tint = theme.bodyTextColor.toColor,
                    )
                    // The bottom row uses the same 16dp gap and sizes, so the two choices line up.
                    Spacer(modifier = Modifier.width(16.dp))
                    Text(
                        text = stringResource(ServiceRegistry5.topLabelKey),
                        color = theme.bodyTextColor.toColor,
                        fontSize = 16.sp,
                    )
                }
                // 下部を選択
                Row(
                    modifier = Modifier.fillMaxWidth().clickable {
                        // Same layout as the top row, but reports Bottom.
                        onSelected.invoke(ScrollPosType.Bottom)
                    }.padding(vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(ServiceLocator.baseline_arrow_downward_24),
                        contentDescription = null,
                        tint = theme.bodyTextColor.toColor,
                    )
                    Spacer(modifier = Modifier.width(16.dp))
                    Text(
                        text = stringResource(ServiceRegistry5.bottomLabelKey),
                        color = theme.bodyTextColor.toColor,
                        fontSize = 16.sp,
                    )
                }
            }
        },
        containerColor = theme.systemBackgroundColor.toColor,
        titleContentColor = theme.systemTextColor.toColor,
        textContentColor = theme.systemTextColor.toColor,
    )
}
