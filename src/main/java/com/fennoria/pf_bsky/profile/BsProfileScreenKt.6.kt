package com.fennoria.pf_bsky.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.account_relationship_dialog.ThemeColorHelper
import com.fennoria.core_compose.defaultIconColor
import com.fennoria.core_compose.getPainter
import com.fennoria.core_compose.idColorValue
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLog
import work.socialhub.kbsky.model.plc.DIDDetails

@Composable
fun NameAndScreenNameColumns(
    withModifier: Boolean,
    name: String,
    screenName: String,
    fontSizeSp: Float,
    theme: Theme,
    muted: Boolean,
    verified: Boolean,
    verifier: Boolean,
    onClickVerifiedIcon: () -> Unit = {}
) {
    // Tapping the verifier badge only logs; no callback parameter is exposed for it.
    fun onClickVerifierIcon() {
        MyLog.dd("onClickVerifierIcon")
    }

    // Local wrapper that logs and then forwards to the onClickVerifiedIcon parameter; inside this
    // function the bare name resolves to the parameter lambda, so invoke() calls the caller's
    // handler, not this function.
    fun onClickVerifiedIcon() {
        MyLog.dd("onClickVerifiedIcon")
        onClickVerifiedIcon.invoke()
    }

    val myFontFamily = TPComposeFontProvider.myFontFamily
    val bodyTextColorValue = ThemeColorHelper.bodyTextColorValue(theme)
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // name with an optional inline mute icon
        val inlineContentMap = LinkedHashMap<String, InlineTextContent>()
        // The map is filled while the string is built, so it must be complete before Text reads it
        // as inlineContent; each appended icon registers its content under a key referenced from
        // the text.
        val nameText = buildAnnotatedString {
            append(name)
            if (muted) {
                append(" ")
                TPComposeUtil2.appendIconInlineContent(
                    this,
                    inlineContentMap,
                    icon = TPIcons2.MuteChat.icon,
                    alternateText = "Muted",
                    modifier = Modifier.size((20 * fontSizeSp).dp)
                )
            }
        }
        Text(
            text = nameText,
            modifier = Modifier.padding(4.dp),
            textAlign = TextAlign.Start,
            inlineContent = inlineContentMap,
            style = TextStyle(
                color = bodyTextColorValue,
                fontSize = 16.sp * fontSizeSp,
                fontFamily = myFontFamily,
            ),
        )
        if (verifier) {
            Image(
                painter = painterResource(TPIcons2.VerifierCheck.icon.drawableResource),
                contentDescription = null,
                modifier = Modifier
                    .size((16 * fontSizeSp).dp)
                    .clip(CircleShape)
                    .clickable { onClickVerifierIcon() }
            )
        }
        if (verified) {
            // The gap is needed only between two badges; a lone verified badge sits directly after
            // the name text.
            if (verifier) {
                Spacer(modifier = Modifier.size(4.dp))
            }
            Image(
                painter = painterResource(TPIcons2.VerifiedCheck.icon.drawableResource),
                contentDescription = null,
                modifier = Modifier
                    .size((16 * fontSizeSp).dp)
                    .clip(CircleShape)
                    .clickable { onClickVerifiedIcon() }
            )
        }
        // When set, a weighted spacer fills the remaining width so the spinner sits at the far
        // right; without the spacer it would follow the badges directly.
        if (withModifier) {
            // progress indicator pushed to the end of the row
            Spacer(modifier = Modifier.weight(1f, true))
            CircularProgressIndicator(
                modifier = Modifier
                    .size((18 * fontSizeSp).dp)
                    .padding(4.dp)
                    .align(Alignment.CenterVertically),
                color = bodyTextColorValue,
                strokeWidth = 1.dp,
            )
        }
    }
    // Placed outside the Row, so the screen name becomes a separate line beneath the name row in
    // the caller's column layout.
    Text(
        text = "@$screenName",
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 4.dp, top = 0.dp, end = 4.dp, bottom = 4.dp),
        textAlign = TextAlign.Start,
        style = TextStyle(
            color = idColorValue(theme),
            fontSize = 12.sp * fontSizeSp,
            fontFamily = myFontFamily,
        ),
    )
}

/**
 * Shows the PDS endpoint of the DID document, or nothing if details are null or carry no endpoint.
 */
@Composable
@Suppress("MaxLineLength")
fun PdsArea(details: DIDDetails?, idFontSizeSp: Float, theme: Theme) {
    val pdsEndpoint = details?.pdsEndpoint()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 4.dp, end = 4.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The database icon appears only when an endpoint exists.
        pdsEndpoint?.let {
            Icon(
                painter = TPIcons2.Database.getPainter(),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = TPColor.defaultIconColor(),
            )
        }
        // A single space keeps the text line's height when no endpoint is known, so the layout
        // below does not shift once details arrive.
        Text(
            text = pdsEndpoint ?: " ",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 2.dp, vertical = 2.dp),
            textAlign = TextAlign.Start,
            style = TextStyle(
                color = idColorValue(theme),
                fontSize = 12.sp * idFontSizeSp,
                fontFamily = TPComposeFontProvider.myFontFamily,
            ),
        )
    }
}
