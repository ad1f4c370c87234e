package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.getPainter
import com.fennoria.domain.TPIcons2
import org.jetbrains.compose.resources.stringResource
import resources.CommonStrings

@Composable
internal fun drawEmojiTwIcon() {
    // The 24dp icon plus the 8dp spacer make a leading block meant to sit before a label in a row;
    // the caller supplies the row.
    Image(getPainter(TPIcons2.EmojiTw), null, Modifier.size(24.dp))
    Spacer(Modifier.size(8.dp))
}

@Composable
internal fun drawEmojiReactionTitle() {
    // Shares its padding, size and weight with drawReactionMenuLabel, so the two headers match.
    Text(
        stringResource(CommonStrings.profileProvider.value),
        modifier = Modifier.padding(16.dp),
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
    )
}

@Composable
internal fun drawReactionMenuLabel() {
    // Keep this styling in step with drawEmojiReactionTitle so both headers render alike.
    Text(
        text = stringResource(CommonStrings.profileProvider.value),
        modifier = Modifier.padding(16.dp),
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
    )
}
