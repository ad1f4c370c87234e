/*
 * Turns one TabListItem into a drawer row. The label may start with an auto-update icon, then
 * shows the tab title and an account badge. The badge is the instance name for a Mastodon virtual
 * account, or the alias or screen name for a non-main account, whose color then tints the text and
 * the row background. An unread-count pill, the tab icon and the left color stripe follow. Every
 * view is assigned on each render, including to empty or transparent values.
 */
package com.fennoria.side_navigation

import android.content.Context
import android.text.SpannableStringBuilder
import com.fennoria.auth_api.di.asAuthInstanceProvider
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons
import com.fennoria.main.databinding.NavigationDrawerItemBinding
import com.fennoria.shared_core.util.SharedResourceUtil
import com.fennoria.shared_core.util.TPImageUtil
import com.fennoria.shared_core.util.accountAliasOrScreenName
import com.fennoria.shared_core.util.appendWith
import com.fennoria.shared_core.util.isNotMainAccountId
import com.fennoria.shared_core.util.setForegroundColorSpan

//
// ナビゲーションドロワー要素描画
//  TabListItem → View
//
class NavigationDrawerRenderer(
    private val viewBinding: NavigationDrawerItemBinding,
    private val item: TabListItem
) {

    fun render() {
        val text = SpannableStringBuilder()
        val context: Context = viewBinding.root.context

        // アイコン
        if (item.useAutoUpdate) {
            // The icon is drawn at 0.7 scale inside a one-space span. A half-size space follows it
            // as a gap before the title.
            text.appendWith(" ").drawable(
                TPImageUtil.createDrawable(
                    context,
                    TPIcons.autoUpdates.icon,
                    TPIcons.autoUpdates.color,
                    0.7f,
                    null
                ),
                0.0f
            )
            text.appendWith(" ").relativeSize(0.5f)
        }

        // ラベル
        text.append(item.tabTitle.title)

        // アカウント表示
        var drawerItemTabIconAndBgColor: Int? = null
        // Virtual accounts get an asterisk and an instance badge with no background color.
        // drawerItemTabIconAndBgColor stays null here, so the row background becomes transparent.
        if (item.tabTitle.isMastodonVirtualAccount) {
            // Mastodonバーチャルアカウント
            text.append("*")
            SharedResourceUtil.appendWithRoundedBorder(
                context,
                text,
                null,
                item.tabTitle.tabAccountInstanceName ?: "",
                item.color
            )
        } else {
            // 通常の場合
            val accountId = item.tabTitle.accountIdWIN
            // The main account, or a tab with no account id, gets no badge. The repository lookup
            // may also return null, which likewise shows nothing.
            val account = if (accountId != null && accountId.isNotMainAccountId()) {
                context.asAuthInstanceProvider().accountRepository.getAccountByAccountId(accountId)
            } else {
                // メインアカウントは空欄とする
                null
            }
            account?.let {
                val accountAliasOrScreenName = account.accountAliasOrScreenName
                drawerItemTabIconAndBgColor = account.accountColor
                SharedResourceUtil.appendWithRoundedBorder(
                    context,
                    text,
                    drawerItemTabIconAndBgColor,
                    accountAliasOrScreenName,
                    item.color
                )
            }
        }
        // The foreground span starts at 0, so it recolors the icon space, title and badge alike.
        // getTextColorOfBackgroundColor picks a text color to match the account color.
        drawerItemTabIconAndBgColor?.let {
            val textColor = SharedResourceUtil.getTextColorOfBackgroundColor(context, it)
            text.setForegroundColorSpan(TPColor(textColor), 0)
            val bgDrawable3 = SharedResourceUtil.makeAccountBackgroundDrawable3(it)
            val bgDrawable4 =
                SharedResourceUtil.makeSelectableItemBackgroundWithDrawable(context, bgDrawable3)
            viewBinding.backgroundColorView.background = bgDrawable4
        } ?: run {
            // Setting transparent explicitly clears any account background from an earlier render
            // of this view.
            viewBinding.backgroundColorView.setBackgroundColor(TPColor.COLOR_TRANSPARENT.value)
        }
        viewBinding.textView.text = text
        // This is the base text color. Where the account color span was applied above, the span
        // takes precedence.
        viewBinding.textView.setTextColor(item.color.value)

        // 未読数テキスト
        val unreadCountText = SpannableStringBuilder()
        // A pill appears only when the count is at least 1. For null or 0 the empty builder is
        // still assigned, which clears any earlier count; for example, 5 shows as a 0.7-size "5"
        // on blue.
        item.tabTitle.unreadCount?.let { unreadCount ->
            if (unreadCount >= 1) {
                unreadCountText.append(" ")
                    .appendWith(unreadCount.toString()).relativeSize(0.7f).roundedBackground(
                        context.resources,
                        TPColor.COLOR_BLUE.value,
                        TPColor.COLOR_WHITE4.value,
                        0.75f, 0.15f
                    )
            }
        }
        viewBinding.unreadCount.text = unreadCountText

        // アイコン
        viewBinding.tabIcon.setImageDrawable(item.tabIcon)

        // 左カラーラベル
        viewBinding.leftColorLabelIndicator.setBackgroundColor(item.leftColorLabel.value)
    }
}
