/*
 * Shows a rounded one-line banner for a RemoteMessageEntry, with its ticker text and a button that
 * opens a dialog holding the entry's detail. A null entry renders nothing. The dialog's visibility
 * lives as remembered state in RemoteMessageArea. RemoteMessageDialog is composed on every pass
 * and driven only by the visible flag. Both its OK and dismiss callbacks reset that flag, so the
 * button can reopen it. The detail string is parsed as HTML into an AnnotatedString whose links
 * take the theme's URL color. That text is shown by FennoRiaDialog under the app-name title.
 */
package com.fennoria.login.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.FennoRiaDialog
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.shared_core.R
import com.fennoria.shared_core.domain.RemoteMessage
import jp.quasatro.util.MyLog

@Composable
fun RemoteMessageArea(entry: RemoteMessage.RemoteMessageEntry?, theme: Theme) {
    // Returning before remember means showDialog exists only while an entry is present. If the
    // entry becomes null, the state is dropped, and a later entry starts with the dialog closed.
    if (entry == null) {
        return
    }
    var showDialog by remember { mutableStateOf(false) }
    // Composed unconditionally and shown through visible. Both callbacks clear the flag, so the
    // detail button works again after either OK or dismiss.
    RemoteMessageDialog(
        visible = showDialog,
        remoteMessage = entry,
        theme = theme,
        onOkClick = { showDialog = false },
        onDismiss = { showDialog = false },
    )
    val buttonHeight = 36.dp
    // The text color is fixed instead of taken from the theme, because the background comes from
    // the entry's level color and not from the theme.
    val textColor = TPColor.TEXT_COLOR_LIGHT.toColor

    // Modifier order matters here. clip comes before background, so the fill gets rounded corners.
    // The border uses the same 8dp shape. padding comes last, so the content sits inside the
    // border.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(buttonHeight)
            .clip(RoundedCornerShape(8.dp))
            .background(Color(entry.colorOfLevel))
            .border(0.5.dp, TPColor.COLOR_GRAY2.toColor, RoundedCornerShape(8.dp))
            .padding(horizontal = 8.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the ticker take the width left over after the button.
        Text(
            modifier = Modifier.weight(1f),
            text = entry.localizedTicker,
            color = textColor,
            fontSize = 14.sp,
            textAlign = TextAlign.Start,
        )
        Button(
            modifier = Modifier.padding(horizontal = 2.dp),
            shape = RoundedCornerShape(50),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = TPColor.COLOR_LOGIN_BUTTON.toColor,
                contentColor = TPColor.COLOR_WHITE_FF.toColor,
            ),
            onClick = {
                MyLog.d("RemoteMessageArea: onClick")
                showDialog = true
            }
        ) {
            Text(text = "詳細", fontWeight = FontWeight.Bold)
        }
    }
}

@Composable
fun RemoteMessageDialog(
    visible: Boolean,
    remoteMessage: RemoteMessage.RemoteMessageEntry,
    theme: Theme,
    onOkClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    val text = remoteMessage.localizedDetail
    val linkStyle = SpanStyle(
        color = theme.urlColor.toColor,
        fontStyle = FontStyle.Normal,
        textDecoration = TextDecoration.Underline
    )
    // detail text is HTML; links are drawn with the theme's URL color
    val annotatedLinkString = AnnotatedString.fromHtml(text, linkStyles = TextLinkStyles(style = linkStyle))
    // The parsed AnnotatedString is passed rather than the raw detail string, which keeps the link
    // styling.
    FennoRiaDialog(
        visible = visible,
        title = stringResource(R.string.app_name),
        text = annotatedLinkString,
        onOkClick = onOkClick,
        onDismiss = onDismiss,
    )
}
