/*
 * Builds one user's row from UserWrap fields and theme colours, loading the avatar through Coil's
 * async painter. UserListDialog places this row with a weight of 1 so that its optional sort icon
 * keeps its room at the end.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.rememberAsyncImagePainter
import com.fennoria.core_compose.TPComposeUtil2.clipIfUseRoundedThumbnail
import com.fennoria.domain.Theme
import com.fennoria.domain.UserWrap

/**
 * Title row of a user's menu: the icon, when the user has one, then the name over "@acct".
 */
@Composable
fun UserTitleRow(modifier: Modifier, user: UserWrap, theme: Theme) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // With no avatarUrl, both the image and the 8dp gap are skipped, so the texts start at the
        // row's edge.
        user.avatarUrl?.let { url ->
            Image(
                rememberAsyncImagePainter(url),
                contentDescription = null,
                modifier = Modifier.size(36.dp).clipIfUseRoundedThumbnail(),
            )
            Spacer(Modifier.width(8.dp))
        }
        Column {
            Text(user.name, color = theme.systemTextColor.toColor, fontWeight = FontWeight.Bold, fontSize = 16.sp, maxLines = 1)
            // Both texts are limited to one line, so a long name or acct never makes the row
            // taller than two text lines.
            Text("@${user.acct}", color = theme.systemTextColorMild.toColor, fontSize = 13.sp, maxLines = 1)
        }
    }
}
