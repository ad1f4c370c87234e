/*
 * Shows a read-only informational card telling the user that replies are limited, with background
 * and text colors taken from the given Theme. Inside the card a vertically centered Row lays out
 * an info icon, a fixed gap and the notice text. The card has no click handling or state of its
 * own, so callers decide when it appears.
 */
package com.fennoria.publish_mst.cmp.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.limitedReplyNotice

@Composable
internal fun LimitedReplyNoticeSection(theme: Theme, modifier: Modifier = Modifier) {
    Card(
        modifier = modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        colors = CardDefaults.cardColors(containerColor = theme.bgColor.toColor),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
        content = {
            Row(
                modifier = Modifier.fillMaxWidth().padding(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon gets null as its second argument and a fixed color literal, so unlike
                // the card background and the text it does not change with the theme.
                TPComposeUtil2.IconByTPIcon2(
                    TPIcons2.Info, null,
                    Modifier.size(20.dp),
                    Color(0xFF2196F3)
                )

                Spacer(
                    modifier = Modifier.width(12.dp)
                )

                // weight(1f) gives the text all width left after the 20dp icon and the 12dp
                // spacer, so a long notice wraps instead of pushing the icon out of the row.
                Text(
                    text = stringResource(Res.string.limitedReplyNotice),
                    modifier = Modifier.weight(1f),
                    color = theme.systemTextColor.toColor,
                    fontSize = 13.sp
                )
            }
        })
}
