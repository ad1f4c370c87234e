/*
 * Shows a themed Material3 alert dialog with an optional app-icon title, an optional confirm
 * button and an optional cancel button. The first overload builds the title and dismiss-button
 * slots and hands them to AlertDialog. The second overload wraps an AnnotatedString in scrollable
 * themed text and forwards every other argument to the first. The caller controls visibility, and
 * nothing is composed while visible is false.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.cancel
import resources.text_ok

@Composable
fun FennoRiaDialog(
    visible: Boolean = true,
    title: String? = null,
    titleContent: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit,
    onDismiss: (() -> Unit)? = null,
    positiveText: String = stringResource(Res.string.text_ok),
    cancelable: Boolean = false,
    negativeText: String = stringResource(Res.string.cancel),
    negativeAction: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    if (!visible) return
    // A plain title string takes precedence over custom title content
    val tempTitle: (@Composable () -> Unit)? =
        if (title != null) {
            makeTitleComposer(title)
        } else {
            titleContent
        }
    // The cancel button appears only when cancelable is true, and it runs negativeAction.
    val tempDismissButton: (@Composable () -> Unit)? =
        if (cancelable) {
            @Composable {
                TPComposeUtil2.DialogFlatButton(negativeText, negativeAction)
            }
        } else null
    AlertDialog(
        onDismissRequest = { negativeAction() },
        confirmButton = {
            if (onDismiss != null) {
                TPComposeUtil2.DialogFlatButton(positiveText, onDismiss)
            }
        },
        modifier = modifier.padding(16.dp),
        dismissButton = tempDismissButton,
        title = tempTitle,
        text = content,
        shape = RoundedCornerShape(8.dp),
        containerColor = Theme.systemBackgroundToLong(),
        properties = DialogProperties(usePlatformDefaultWidth = false),
    )
}

@Composable
private fun makeTitleComposer(title: String): @Composable () -> Unit = {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = TPIcons2.appIcon.painter,
            contentDescription = null,
            modifier = Modifier.size(36.dp),
        )
        // Padding on an empty Spacer makes it 16dp wide (8dp on each side), so there is a 16dp gap
        // between the 36dp icon and the title.
        Spacer(modifier = Modifier.padding(8.dp))
        Text(
            title,
            color = Theme.systemTextColorOf(),
            fontSize = 18.sp,
            textAlign = TextAlign.Start,
        )
    }
}

@Composable
fun FennoRiaDialog(
    visible: Boolean = true,
    title: String? = null,
    titleContent: (@Composable () -> Unit)? = null,
    content: AnnotatedString,
    style: TextStyle? = null,
    onDismiss: (() -> Unit)? = null,
    positiveText: String = stringResource(Res.string.text_ok),
    cancelable: Boolean = false,
    negativeText: String = stringResource(Res.string.cancel),
    negativeAction: () -> Unit = {},
) {
    @Composable
    fun contentText() {
        // The vertical scroll lets long text scroll inside the text slot instead of stretching the
        // dialog.
        Box(modifier = Modifier.verticalScroll(rememberScrollState())) {
            Text(
                content,
                color = Theme.systemTextColorOf(),
                fontSize = 16.sp,
                lineHeight = 20.sp,
                style = style ?: LocalTextStyle.current,
            )
        }
    }
    // The arguments are positional and must stay in the first overload's parameter order, and
    // modifier is left at its default.
    FennoRiaDialog(
        visible,
        title,
        titleContent,
        content = { contentText() },
        onDismiss,
        positiveText,
        cancelable,
        negativeText,
        negativeAction,
    )
}
