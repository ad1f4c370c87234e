/*
 * Shows a remote message as a rounded banner colored by its level, with ticker text and a button
 * that opens a dialog holding the HTML detail. RemoteMessageArea draws nothing when no entry is
 * given. Otherwise it owns the showDialog flag, which the button sets and both dialog callbacks
 * clear. RemoteMessageDialog turns localizedDetail from HTML into an AnnotatedString, takes the
 * title from the injected FlavorConstants and passes visibility and callbacks to FennoRiaDialog.
 */
package com.fennoria.login_common.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.core.domain.RemoteMessage
import androidx.compose.ui.text.fromHtml
import com.fennoria.core_compose.FennoRiaDialog
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLog
import org.koin.compose.koinInject

@Composable
fun RemoteMessageArea(
    remoteMessageData: RemoteMessage.RemoteMessageEntry?,
    theme: Theme,
) {
    // The return comes before remember, so a null entry drops the flag from composition, and a
    // later entry starts with the dialog closed.
    if (remoteMessageData == null) {
        return
    }

    var showDialog by remember { mutableStateOf(false) }

    // RemoteMessageDialog is called on every recomposition even while show is false, so its HTML
    // conversion and injection run whether or not the dialog is open.
    RemoteMessageDialog(
        show = showDialog,
        remoteMessageData = remoteMessageData,
        theme = theme,
        onClick = { showDialog = false },
        onDismiss = { showDialog = false },
    )

    // clip comes before background, so the rectangular background is cut to the 8 dp rounded
    // corners. The border uses the same radius, and padding comes last to inset the text and
    // button inside it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(36.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color(remoteMessageData.colorOfLevel), RectangleShape)
            .border(0.5.dp, TPColor.COLOR_GRAY2.toColor, RoundedCornerShape(8.dp))
            .padding(horizontal = 8.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the ticker fill the width left of the button, so the button keeps its
        // size when the text is long.
        Text(
            text = remoteMessageData.localizedTicker,
            modifier = Modifier.weight(1f),
            color = TPColor.TEXT_COLOR_LIGHT.toColor,
            fontSize = 14.sp,
            textAlign = TextAlign.Start,
        )
        Button(
            onClick = {
                MyLog.d("RemoteMessageArea: onClick")
                showDialog = true
            },
            modifier = Modifier.padding(horizontal = 2.dp),
            shape = RoundedCornerShape(50),
            colors = ButtonDefaults.buttonColors(
                containerColor = TPColor.COLOR_LOGIN_BUTTON.toColor,
                contentColor = TPColor.COLOR_WHITE_FF.toColor,
            ),
        ) {
            Text(text = "詳細")
        }
    }
}

@Composable
fun RemoteMessageDialog(
    show: Boolean,
    remoteMessageData: RemoteMessage.RemoteMessageEntry,
    theme: Theme,
    onClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Links in the detail text use the theme's URL color
    val annotatedString = AnnotatedString.fromHtml(
        remoteMessageData.localizedDetail,
        TextLinkStyles(
            SpanStyle(
                color = theme.urlColor.toColor,
                fontStyle = FontStyle.Normal,
                textDecoration = TextDecoration.Underline,
            )
        ),
    )
    // koinInject resolves FlavorConstants from the Koin container during composition, so a
    // definition must be registered or the lookup fails.
    val flavorConstants: FlavorConstants = koinInject()

    // This function's onClick goes into the dialog's onDismiss slot and its onDismiss goes into
    // negativeAction, so the names cross over at this call.
    FennoRiaDialog(
        visible = show,
        title = flavorConstants.appName,
        content = annotatedString,
        onDismiss = onClick,
        negativeAction = onDismiss,
    )
}
