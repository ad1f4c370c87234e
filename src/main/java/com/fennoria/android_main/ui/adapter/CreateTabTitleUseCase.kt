/*
 * Builds the styled title of a pane's tab as a spannable string. Optional marker icons come first:
 * the pane icon, slashed retweet and channel icons when those posts are excluded, and an
 * auto-update icon. The default page title follows, then, outside filtered-home decks, a rounded
 * badge naming the instance or a non-main account, then two trailing spaces. The account is looked
 * up once and reused for both the icon color and the badge.
 */
package com.fennoria.android_main.ui.adapter

import android.text.SpannableStringBuilder

import androidx.fragment.app.Fragment

import com.fennoria.FennoRia
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.ui.SlashedIconicFontDrawable
import com.fennoria.android_core.util.TPImageUtil
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.util.isNotMainAccountId
import com.fennoria.core.util.orMainAccountIdWIN
import com.fennoria.domain.DeckType
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.shared_core.util.accountAliasOrScreenName
import com.fennoria.ui_core.appendWith
import com.fennoria.ui_core.getDefaultPageTitle
import com.fennoria.ui_core.iconId
import com.fennoria.ui_core.util.SharedResourceUtil2

import com.atermenji.android.iconicdroid.icon.EntypoIcon
object CreateTabTitleUseCase {
    /**
     * Appends a half-size space, then the text at 0.8 size on a rounded background. The color
     * comes from the account color, or from the current theme's tab color when that is null, and
     * is passed through getTextColorOfBackgroundColor.
     */
    private fun SpannableStringBuilder.appendWithRoundedBorder(
        fennoRia: FennoRia,
        s: String,
        accountColorArgb: Int?
    ) {
        val bgColor = accountColorArgb ?: Theme.currentTheme.tabColor.value
        val textColor = SharedResourceUtil2.getTextColorOfBackgroundColor(bgColor)
        appendWith(" ").relativeSize(0.5f)
        appendWith(s).relativeSize(0.8f).roundedBackground(fennoRia.resources, textColor, textColor, 0.7f, 0.1f, true)
    }

    fun createPageTitle(
        paneInfo: PaneInfo,
        fennoRia: FennoRia,
        @Suppress("UNUSED_PARAMETER") fragment: Fragment?
    ): CharSequence {
        val builder = SpannableStringBuilder()

        // A missing account id falls back to the main account's id. The lookup may still give
        // null, so later branches check the account before using it.
        val account = fennoRia.viewModel.accountRepository.getAccountByAccountId(paneInfo.accountIdWIN.orMainAccountIdWIN())

        // アイコン
        if (TPConfig2.showTabIcon.value) {
            // With an account color set, the icon takes the text color computed for that color as
            // a background. Otherwise it uses the default tab icon color.
            val iconColor = if (account?.accountColor != null) {
                TPColor(SharedResourceUtil2.getTextColorOfBackgroundColor(account.accountColor!!))
            } else {
                TPColor.COLOR_TAB_ICON
            }
            builder.appendWith(" ").drawable(fennoRia, paneInfo.iconId, iconColor)
        }

        // RT無効
        if (paneInfo.param.retweetDisabled) {
            // Drawn with the same color and slash direction as the channel-exclusion marker below.
            builder.appendWith(" ").drawable(
                fennoRia, EntypoIcon.RETWEET,
                TPColor.rgb(0xec6e65), SlashedIconicFontDrawable.SlashStyle.RightTopToLeftBottom
            )
        }

        // チャンネルの投稿を除外
        if (paneInfo.param.excludeChannelNotes) {
            builder.appendWith(" ").drawable(
                fennoRia, TPIcons.channelIcon,
                TPColor.rgb(0xec6e65), SlashedIconicFontDrawable.SlashStyle.RightTopToLeftBottom
            )
        }

        // 自動更新
        if (paneInfo.useAutoUpdate) {
            val drawable = TPImageUtil.createDrawable(
                fennoRia,
                TPIcons.autoUpdates.icon,
                TPIcons.autoUpdates.color,
                0.7f,
                null
            )
            builder.appendWith(" ").drawable(drawable, 0.15f)
        }

        // タイトル
        builder.append(paneInfo.getDefaultPageTitle(fennoRia.applicationContext))

        // サブ情報
        if (fennoRia.viewModel.deckParam.deckType != DeckType.FILTERED_HOME) {
            // Virtual-account tabs get an asterisk and, when an instance name exists, a badge in
            // the theme tab color, since no account color is passed.
            if (paneInfo.isMastodonVirtualAccount) {
                // 仮想アカウントのタブ
                builder.append("*")
                val instanceName = paneInfo.tabAccountInstanceName
                if (instanceName != null) {
                    builder.appendWithRoundedBorder(fennoRia, instanceName.rawValue, null)
                }
            } else {
                // アカウント指定 (メインアカウント以外)
                if (paneInfo.accountIdWIN.isNotMainAccountId && account != null) {
                    builder.appendWithRoundedBorder(
                        fennoRia,
                        account.accountAliasOrScreenName,
                        account.accountColor
                    )
                }
            }
        }

        builder.append("  ")
        return builder
    }

}
