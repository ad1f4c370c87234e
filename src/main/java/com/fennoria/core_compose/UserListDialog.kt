package com.fennoria.core_compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain.UserWrap

/**
 * The users dialog that the Mastodon, Misskey and Bluesky user lists share: a title (and an
 * optional subtitle under it), one row per user (icon, name, "@acct"), and a close footer.
 * Tapping a row hands its user to onUserWrapClick; the caller decides whether the dialog closes
 * (multiple is taken for the callers' form; no caller asks for more than one pick). With sortIcon
 * and onSortClick, each row ends with that icon, which hands the row's user to onSortClick.
 */
@Composable
fun UserListDialog(
    title: String,
    userWrapList: List<UserWrap>,
    multiple: Boolean = false,
    subtitle: String? = null,
    onDismiss: () -> Unit,
    onUserWrapClick: (UserWrap) -> Unit,
    sortIcon: TPIcons2? = null,
    onSortClick: ((UserWrap) -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    val theme = Theme.currentTheme
    FennoRiaWideDialog(
        onDismissRequest = onDismiss,
        header = {
            Column {
                FennoRiaTitleRow(title = title, showDivider = subtitle == null)
                if (subtitle != null) {
                    Text(
                        subtitle,
                        color = theme.systemTextColorMild.toColor,
                        fontSize = 14.sp,
                        modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
                    )
                    Divider(thickness = 0.5.dp)
                }
            }
        },
        footer = { FennoRiaDialogSimpleFooterRow(onClick = onDismiss) },
        fullWidth = false,
        theme = theme,
        modifier = modifier,
    ) {
        LazyColumnWithCustomScrollBar(
            rememberLazyListState(),
            Modifier.weight(1.0f, fill = false),
            false,
            false
        ) {
            items(userWrapList) { user ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onUserWrapClick(user) }
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    UserTitleRow(Modifier.weight(1f), user, theme)
                    if (sortIcon != null && onSortClick != null) {
                        Image(
                            painter = sortIcon.painter,
                            contentDescription = null,
                            modifier = Modifier.size(36.dp).clickable { onSortClick(user) }.padding(6.dp),
                        )
                    }
                }
                Divider(thickness = 0.5.dp)
            }
        }
    }
}
