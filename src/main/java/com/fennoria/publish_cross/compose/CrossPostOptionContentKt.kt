/*
 * Renders the cross-post option screen: a caption, then a lazily built list with one card per
 * account post item. Each card shows the account name with a per-account loading or error
 * indicator, a preview of the post, and whatever the caller's onSend composable emits.
 * CrossPostOptionContent reads the items, emoji helper and UI config from CrossPostUiState and
 * hands the listener's onDraftUpdated down to every card. onSend receives the item's draft, the
 * account's service type and that callback. When TkConfig.debugMode is set, one extra entry after
 * the cards dumps every draft as text.
 */
package com.fennoria.publish_cross.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.account_list.AccountListAccountName
import com.fennoria.core_compose.toColor
import com.fennoria.core_compose.universal_post.UniversalPostView2
import com.fennoria.domain.Draft
import com.fennoria.domain.FontSize
import com.fennoria.domain.ServiceType
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiHelper2
import com.fennoria.publish_cross.CrossPostViewModel
import com.fennoria.publish_cross.cmp.CrossPostAccountItem
import com.fennoria.publish_cross.cmp.CrossPostOptionLoadingStatus
import com.fennoria.publish_cross.cmp.CrossPostUiState
import jp.quasatro.util.TkConfig
import org.jetbrains.compose.resources.stringResource
import fennoria.publish_cross.generated.resources.Res
import fennoria.publish_cross.generated.resources.cross_post_option_caption

@Composable
private fun AccountNameWithStatusRow(item: CrossPostAccountItem, theme: Theme) {
    // Read on each recomposition of the row and passed to AccountListAccountName as its scale
    // argument.
    val composeFontScale = FontSize.composeFontScale
    // The gradient background is built from the account's own color, so each card's header is
    // tinted per account. The 4dp end padding keeps the indicator off the right edge.
    Row(
        modifier = com.fennoria.core_compose.TPComposeUtil.backgroundGradientForAccount(
            Modifier.fillMaxWidth(),
            item.account.account.accountColor
        ).padding(start = 0.dp, top = 0.dp, end = 4.dp, bottom = 0.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Start padding is 0dp, so this spacer alone supplies the leading gap before the name.
        Spacer(modifier = Modifier.width(4.dp))
        AccountListAccountName(
            item.account.account,
            composeFontScale,
            Modifier.padding(8.dp)
        )
        Spacer(modifier = Modifier.size(8.dp))
        // loading / error indicator for the per-account options
        Box(modifier = Modifier.size(16.dp), contentAlignment = Alignment.Center) {
            when (item.optionLoadingStatus) {
                CrossPostOptionLoadingStatus.Loading -> {
                    // The 2dp stroke suits the 16dp size. The color comes from the theme's system
                    // text color, so it matches the caption.
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        color = theme.systemTextColor.toColor,
                        strokeWidth = 2.dp
                    )
                }
                CrossPostOptionLoadingStatus.Error -> {
                    // The tint is fixed red and does not depend on the theme, unlike the spinner.
                    Icon(
                        painter = rememberVectorPainter(Icons.Default.Warning),
                        contentDescription = "Error",
                        modifier = Modifier.size(16.dp),
                        tint = Color.Red
                    )
                }
                else -> {}
            }
        }
    }
}

@Composable
private fun CrossPostOptionCardContent(
    item: CrossPostAccountItem,
    theme: Theme,
    helper: EmojiHelper2?,
    onSend: @Composable (Draft, ServiceType, () -> Unit) -> Unit,
    config: ComposeUIConfig,
    onDraftUpdated: () -> Unit
) {
    Column(
        modifier = Modifier
    ) {
        AccountNameWithStatusRow(item, theme)

        UniversalPostView2(
            post = item.post,
            helper = helper,
            theme = theme,
            config = config,
        )

        // onSend is called as a composable inside the card's column, so its output appears below
        // the post preview. It runs again each time the card recomposes.
        onSend(item.draft, item.account.account.serviceType, onDraftUpdated)
    }
}

@Composable
fun ColumnScope.CrossPostOptionContent(
    theme: Theme,
    state: CrossPostUiState,
    listener: CrossPostViewModel.ScreenListener,
    onSend: @Composable ((Draft, ServiceType, () -> Unit) -> Unit)
) {
    // weight(1f) needs the ColumnScope receiver. This column takes the height left in the parent,
    // so the LazyColumn scrolls inside that height instead of growing past it.
    Column(
        modifier = Modifier
            .padding(8.dp)
            .weight(1f)
            .fillMaxWidth()
    ) {
        Text(
            text = stringResource(Res.string.cross_post_option_caption),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp)
                .padding(bottom = 8.dp),
            color = theme.systemTextColor.toColor,
            fontSize = 14.sp
        )
        val uiConfig = state.uiConfig
        val accountPostItems = state.accountPostItems

        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            // Items are addressed by index with no key, so each list entry is tied to its position
            // and not to the account.
            items(accountPostItems.size) { index ->
                val item = accountPostItems[index]
                Card(
                    modifier = Modifier.padding(4.dp),
                    shape = RoundedCornerShape(4.dp),
                    elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
                ) {
                    CrossPostOptionCardContent(
                        item = item,
                        theme = theme,
                        helper = state.emojiHelper,
                        onSend = onSend,
                        config = uiConfig,
                        onDraftUpdated = listener::onDraftUpdated,
                    )
                }
                // The spacer sits in the same lazy item as the card, so every card, including the
                // last one, is followed by 16dp.
                Spacer(modifier = Modifier.height(16.dp))
            }

            // The flag is checked when the list content is built. When it is false, no debug entry
            // exists at all.
            if (TkConfig.debugMode) {
                item {
                    Spacer(modifier = Modifier.height(32.dp))
                    DebugDraftInfo(theme, state)
                }
            }
        }
    }
}

@Composable
private fun ColumnScope.DebugDraftInfo(
    theme: Theme,
    state: CrossPostUiState
) {
    // Example with two items: the styled header line, then "@" plus the first screen name and a
    // newline in bold, then its draft JSON, then "\n\n", then the second account's name and JSON.
    val text = buildAnnotatedString {
        withStyle(SpanStyle(color = theme.titleTextColor.toColor, fontSize = 12.sp)) {
            append("<< デバッグ情報 >>\n")
        }
        state.accountPostItems.forEachIndexed { index, item ->
            if (index > 0) append("\n\n")
            val account = item.account
            val draft = item.draft
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append("@" + account.account.screenNameWIN + "\n")
            }
            append(draft.asJsonTextForDebug)
        }
    }
    // The first padding leaves 8dp outside the border and the second leaves 4dp between the border
    // and the text.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .border(0.5.dp, theme.systemTextColor.toColor, RoundedCornerShape(4.dp))
            .padding(4.dp),
        fontSize = 12.sp,
        lineHeight = 16.sp,
        style = LocalTextStyle.current
    )
}
