/*
 * Renders one row of the reorderable tab-edit list. From left to right it shows a startup-tab
 * marker or an equal-width blank, the tab icon, the title with an optional account or instance
 * badge, and a drag handle. TabEditListItem works out whether the tab is the startup tab and looks
 * up any non-main account. It passes that account and a text colour to TabTitleRow, which replaces
 * the colour with one chosen for the account background. The title is loaded in a LaunchedEffect,
 * so the row first draws with an empty title.
 */
package com.fennoria.tab_edit.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.api.EditionDetector
import com.fennoria.core.util.SharedColorUtil
import com.fennoria.core.util.isNotMainAccountId
import com.fennoria.core_compose.getPainter
import com.fennoria.core_compose.toColor
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.shared_core.util.accountAliasOrScreenName
import com.fennoria.ui_core.getDefaultPageTitle2
import com.fennoria.ui_core.iconId2
import com.fennoria.ui_core.util.SharedResourceUtil2
import org.koin.compose.koinInject
import sh.calvin.reorderable.ReorderableCollectionItemScope

@Composable
fun ReorderableCollectionItemScope.TabEditListItem(
    info: PaneInfo,
    index: Int,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // 起動タブ
    // index == -1 のときは既定アカウントのホームタブを起動タブ扱いにする
    // ついぺんリサーチでは TW_SEARCH_EDITION_HOME のホームタブのみ起動タブ扱いにする
    val edition = koinInject<EditionDetector>().edition
    val isStartupTab = if (index == -1) {
        if (edition.isついぺんリサーチ) {
            (
                info.isDefaultAccountHomeTab &&
                    info.type == PaneType.TW_SEARCH_EDITION_HOME
                )
        } else {
            info.isDefaultAccountHomeTab
        }
    } else {
        // For any index other than -1, only the pane's own startup flag decides.
        info.isStartupPane
    }

    val accountRepository = koinInject<AccountRepository>()
    // The lookup is keyed on accountIdWIN, so it runs again only when that id changes.
    // Main-account ids give null, which means no gradient and no alias badge.
    val account = remember(info.accountIdWIN) {
        val accountIdWIN = info.accountIdWIN
        if (accountIdWIN.isNotMainAccountId) {
            accountRepository.getAccountByAccountId(accountIdWIN)
        } else {
            null
        }
    }
    val accountColor = account?.accountColor
    // With an account colour, the background is a vertical gradient from the colour darkened by
    // 0.7f at the top to the plain colour at the bottom. The Surface is then transparent so the
    // gradient shows through.
    val accountColorModifier = if (accountColor != null) {
        val colorList = listOf(
            Color(SharedColorUtil.darkenColor(accountColor, 0.7f)),
            Color(accountColor),
        )
        Modifier.background(Brush.verticalGradient(colorList))
    } else {
        Modifier
    }

    val textColor = when {
        // Startup tabs are green on a light theme and yellow on a dark one. TabTitleRow still
        // overrides this whenever the account has a colour.
        isStartupTab -> if (Theme.currentTheme.isLightTheme) TPColor.COLOR_GREEN.value else TPColor.COLOR_YELLOW.value
        else -> Theme.currentTheme.systemTextColor.value
    }

    // 本体
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .combinedClickable(onLongClick = { onLongClick() }, onClick = onClick)
            .then(accountColorModifier),
        color = if (accountColor != null) Color.Transparent else MaterialTheme.colorScheme.surface
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (isStartupTab) {
                Icon(
                    painter = TPIcons2.PlayArrow.icon.getPainter(),
                    contentDescription = "起動タブ",
                    modifier = Modifier
                        .size(24.dp)
                        .padding(start = 4.dp),
                    tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                )
            } else {
                // The 24dp spacer matches the marker's width, so icons and titles line up whether
                // or not the marker is shown.
                Spacer(Modifier.size(24.dp))
            }

            TabIcon(info, Modifier.size(40.dp).padding(8.dp))

            TabTitleRow(
                info,
                account,
                textColor,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp),
            )

            // draggableHandle comes from ReorderableCollectionItemScope, which is why
            // TabEditListItem is an extension on that scope. Dragging starts only from this icon,
            // while the rest of the row handles click and long click.
            Icon(
                painter = TPIcons2.DragIndicator.getPainter(),
                contentDescription = "ドラッグ",
                modifier = Modifier
                    .size(28.dp)
                    .padding(end = 4.dp)
                    .draggableHandle(),
                tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
            )

            Spacer(modifier = Modifier.size(8.dp))
        }
    }
}

@Composable
private fun TabIcon(info: PaneInfo, modifier: Modifier = Modifier) {
    // The pane's own colour is used if it has one, otherwise the default tab icon colour.
    val iconColor = info
        .getColorOrDefaultIconColor(TPColor.DEFAULT_TAB_ICON_COLOR)
    Icon(
        painter = info.iconId2.getPainter(),
        contentDescription = "タブアイコン",
        modifier = modifier,
        tint = iconColor.toColor,
    )
}

@Composable
private fun TabTitleRow(info: PaneInfo, account: TPAccount?, textColor: Int, modifier: Modifier = Modifier) {
    // remember has no key, so when info changes the previous title stays visible until the new
    // LaunchedEffect assigns the new one.
    var tabName by remember { mutableStateOf("") }
    LaunchedEffect(info) {
        tabName = info.getDefaultPageTitle2()
    }
    var contentColor = textColor
    val accountColor = account?.accountColor
    // An account colour wins over the passed textColor, including the startup green or yellow. The
    // text colour is picked to contrast with that background.
    if (accountColor != null) {
        contentColor = SharedResourceUtil2.getTextColorOfBackgroundColor(accountColor)
    }
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f, fill = false) lets a long title shrink to leave room for the badge without
        // stretching a short one.
        Text(
            text = tabName,
            modifier = Modifier.weight(1f, fill = false),
            fontSize = 14.sp,
            color = Color(contentColor),
        )

        // アカウント名(or Mastodonインスタンス名)表示
        val subTitle = buildString {
            // For a Mastodon virtual account the badge is "*" plus the instance name, or just "*"
            // when the name is null or empty. Otherwise it shows the account's alias or screen
            // name.
            if (info.isMastodonVirtualAccount) {
                append("*")
                info.tabAccountInstanceName?.toString().orEmpty().let {
                    if (it.isNotEmpty()) {
                        append(it)
                    }
                }
            } else if (account != null) {
                append(account.accountAliasOrScreenName)
            }
        }
        // With neither a virtual account nor a looked-up account the string stays empty and no
        // bordered badge is drawn.
        if (subTitle.isNotEmpty()) {
            Text(
                text = subTitle,
                color = Color(contentColor),
                fontSize = 12.sp,
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .border(0.5.dp, TPColor.COLOR_GRAY2.toColor, RoundedCornerShape(8.dp))
                    .padding(horizontal = 4.dp)
            )
        }
    }
}
