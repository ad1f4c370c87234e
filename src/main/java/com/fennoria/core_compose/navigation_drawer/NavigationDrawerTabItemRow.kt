package com.fennoria.core_compose.navigation_drawer

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.util.SharedColorUtil
import com.fennoria.core.util.isNotMainAccountId
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.painter
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.shared_core.util.accountAliasOrScreenName
import com.fennoria.domain.model.NavigationDrawerTabItem
import com.fennoria.ui_core.util.SharedResourceUtil2
import org.koin.compose.koinInject

/**
 * ///ドロワーメニューのタブ1項目
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun NavigationDrawerTabItemRow(
    item: NavigationDrawerTabItem,
    isSelected: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val backgroundColor = if (isSelected) {
        Color.LightGray
    } else {
        Color.Transparent
    }
    var accountName: String? = null
    var textColor = TPColor.COLOR_WHITE_C0.toColor
    val textMeasurer = rememberTextMeasurer()
    val inlineContent = mutableMapOf<String, InlineTextContent>()
    var accountColor: Int? = null
    val text = buildAnnotatedString {
        // アイコン追加
        if (item.useAutoUpdate) {
            TPComposeUtil2.appendIconInlineContent(
                this,
                inlineContent,
                TPIcons2.AutoUpdates.icon,
                "auto_update_icon",
                1.2.em,
                Modifier
            )
        }

        // タブ名
        append(item.tabTitle.title)

        if (item.tabTitle.extraText != null && item.tabTitle.isVirtualAccount) {
            append("*")
            item.tabTitle.extraText?.let {
                accountName = it
            }
        } else {
            // メインアカウント以外のタブはそのアカウントの色と名前を使う
            val accountIdWIN = item.tabTitle.accountIdWIN
            val account = if (accountIdWIN != null && accountIdWIN.isNotMainAccountId) {
                koinInject<AccountRepository>().getAccountByAccountId(accountIdWIN)
            } else {
                null
            }
            if (account != null) {
                accountColor = account.accountColor
                accountName = account.accountAliasOrScreenName
            }
        }

        textColor = accountColor?.let {
            Color(SharedResourceUtil2.getTextColorOfBackgroundColor(it))
        } ?: TPColor.COLOR_WHITE_C0.toColor

        val name = accountName
        if (name != null) {
            // 枠付きのアカウント名を表示するため、その表示サイズを計測してプレースホルダのサイズにする
            val style = TextStyle(fontSize = 12.sp)
            val size = textMeasurer.measure(text = name, style = style).size
            val width = with(LocalDensity.current) { (12.dp.toPx() + size.width).toSp() }
            val height = with(LocalDensity.current) { (4.dp.toPx() + size.height).toSp() }
            inlineContent["rounded_sub_account_name"] = InlineTextContent(
                Placeholder(width, height, PlaceholderVerticalAlign.TextCenter)
            ) {
                Text(
                    text = accountName ?: "",
                    modifier = Modifier
                        .border(0.5.dp, textColor, RoundedCornerShape(4.dp))
                        .padding(horizontal = 4.dp, vertical = 2.dp),
                    color = textColor,
                    style = style,
                )
            }

            // アカウント名を追加
            append(" ")
            appendInlineContent("rounded_sub_account_name", "[rounded_sub_account_name]")
        }
    }

    var rowModifier = modifier
        .fillMaxWidth()
        .heightIn(min = 36.dp)
    accountColor?.let {
        rowModifier = rowModifier.background(
            Brush.horizontalGradient(
                listOf(
                    Color(SharedColorUtil.darkenColor(it, 0.5f)),
                    Color(it)
                )
            )
        )
    }

    Row(
        modifier = rowModifier.combinedClickable(onLongClick = onLongClick, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(
            modifier = Modifier
                .width(4.dp)
                .fillMaxHeight()
                .background(backgroundColor, RectangleShape)
        )
        Icon(
            painter = item.tabIcon.painter,
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .size(24.dp),
            tint = item.color.toColor
        )
        Text(
            text = text,
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 2.dp)
                .padding(end = 8.dp),
            color = textColor,
            fontSize = 14.sp,
            inlineContent = inlineContent,
        )

        // 未読数
        val unreadCount = item.tabTitle.unreadCount ?: 0
        if (unreadCount > 0) {
            Text(
                text = unreadCount.toString(),
                modifier = Modifier
                    .padding(end = 8.dp)
                    .background(TPColor.COLOR_BLUE.toColor, RoundedCornerShape(6.dp))
                    .clip(RoundedCornerShape(6.dp))
                    .padding(horizontal = 4.dp, vertical = 2.dp),
                color = TPColor.COLOR_WHITE_E0.toColor,
                fontSize = 11.sp,
            )
        }
    }
}
