/*
 * Small composables for an emoji reaction menu. One draws the emoji icon at 24 dp followed by a
 * gap. The other two draw the same bold 18 sp title, padded by 16 dp, from the custom-emoji
 * reaction string resource.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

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
import com.fennoria.pf_fediverse.generated.resources.Res
import com.fennoria.pf_fediverse.generated.resources.menu_reaction_with_custom_emoji
import org.jetbrains.compose.resources.stringResource

@Suppress("ClassName")
@Composable
fun renderEmojiTwIcon() {
    val icon = TPIcons2.EmojiTw.getPainter()
    Image(painter = icon, contentDescription = null, modifier = Modifier.size(24.dp))
    // The spacer is 8 by 8 dp, so it leaves the same gap whether the caller places it in a row or
    // a column.
    Spacer(modifier = Modifier.size(8.dp))
}

@Suppress("ClassName")
@Composable
fun renderReactionTitle() {
    Text(text = stringResource(Res.string.menu_reaction_with_custom_emoji), modifier = Modifier.padding(16.dp), fontSize = 18.sp, fontWeight = FontWeight.Bold)
}

@Suppress("ClassName")
@Composable
fun renderReactionTitleDefault() {
    // This is identical to renderReactionTitle, so a change to the title's style or text has to be
    // made in both.
    Text(text = stringResource(Res.string.menu_reaction_with_custom_emoji), modifier = Modifier.padding(16.dp), fontSize = 18.sp, fontWeight = FontWeight.Bold)
}
