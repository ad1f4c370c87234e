package com.fennoria.profile_edit_mky

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.FennoRiaTitleRow
import com.fennoria.core_compose.getPainter
import com.fennoria.core_compose.iconTint
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.dialog_message
import resources.dialog_title
import resources.icon_button_label
import resources.notice_message
import resources.primary_button_label
import resources.screen_title
import resources.secondary_button_label

@Composable
internal fun renderTitleText(scope: RowScope) {
    // Icon is decorative with a null content description, so screen readers rely on the following
    // text.
    Icon(
        b1.c_2.a(),
        contentDescription = null,
        modifier = Modifier.size(18.dp),
        tint = TPColor.iconTint,
    )
    Text(
        text = stringResource(Res.string.icon_button_label),
        modifier = with(scope) { Modifier.padding(4.dp).weight(1.0F) },
        textAlign = TextAlign.Center,
        style = TextStyle(fontSize = 14.sp),
    )
}

@Composable
internal fun renderSubtitleText() {
    Text(
        text = stringResource(Res.string.dialog_title),
    )
}

@Composable
internal fun renderBodyText(scope: RowScope) {
    Text(
        text = stringResource(Res.string.secondary_button_label),
    )
}

@Composable
internal fun renderCaptionText() {
    Text(
        text = stringResource(Res.string.dialog_message),
    )
}

@Composable
internal fun renderListText(scope: RowScope) {
    Text(
        text = stringResource(Res.string.primary_button_label),
    )
}

@Composable
internal fun renderTitleRow() {
    // The leading null and trailing true are passed positionally to FennoRiaTitleRow around the
    // screen_title text.
    FennoRiaTitleRow(
        null,
        stringResource(Res.string.screen_title),
        true,
    )
}

@Composable
internal fun renderLabelWithSpacer() {
    Icon(
        b1.b_2.a(),
        contentDescription = null,
        modifier = Modifier.size(18.dp),
        tint = TPColor.iconTint,
    )
    // The 8dp spacer separates this icon from whatever the caller places next in the row.
    Spacer(
        Modifier.width(8.dp),
    )
}

@Composable
internal fun renderEmojiIcon() {
    // Sized 20dp, slightly larger than the 18dp icons used elsewhere on this screen.
    Image(
        painter = TPIcons2.EmojiTw.getPainter(),
        contentDescription = "emoji",
        modifier = Modifier.size(20.dp),
    )
}

@Composable
internal fun renderHintText() {
    Text(
        text = stringResource(Res.string.notice_message),
    )
}

@Composable
internal fun renderFooterText(scope: RowScope) {
    // Shows the same primary_button_label string as renderListText; changing that resource changes
    // both.
    Text(
        text = stringResource(Res.string.primary_button_label),
    )
}
