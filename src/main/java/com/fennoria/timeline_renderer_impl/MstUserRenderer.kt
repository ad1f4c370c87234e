/*
 * Fills a timeline row's view holder with a Mastodon account rather than a post: avatar, name
 * line, the profile note as body text and a Compose line of follow and follower counts. The render
 * method sets every slot of the holder explicitly. It shows the slots a user row needs and hides
 * post-only parts such as votes, spoilers, the top quote area and photos, so nothing from an
 * earlier render of the same holder stays visible. Icon, name, emoji and show-more handling are
 * delegated to the parent renderer and its delegate.
 */
package com.fennoria.timeline_renderer_impl

import android.text.SpannableStringBuilder
import android.view.View

import androidx.compose.ui.platform.ViewCompositionStrategy

import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.FontSize
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiImageGetter
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.TPHtmlUtil
import com.fennoria.timeline_renderer_impl.compose.MstFollowCountLine

import torvanix.api.entity.Account

class MstUserRenderer(private val parentRenderer: TimelineRenderer) {
    private val theme = parentRenderer.theme
    private val rendererDelegate = parentRenderer.rendererDelegate

    /**
     * Converts the account's HTML note to styled text with trailing whitespace trimmed. The parent
     * renderer then replaces the account's custom emoji inside the same builder at body size; the
     * getter may be null.
     */
    private fun makeDescriptionFromNote(account: Account, getter: EmojiImageGetter?): CharSequence {
        val description = SpannableStringBuilder()
        description.append(TPHtmlUtil.fromHtmlCompatWithTrimTrailingWhitespace(account.note))

        // mastodon の絵文字
        parentRenderer.prepareEmojiForMastodon(description, getter, account.emojis, EmojiSizeType.Body)
        return description
    }

    fun render(user: Account, holder: TimelineAdapterViewHolder) {
        // The color label indicator is keyed by the parent renderer's instance name plus the user
        // id.
        rendererDelegate.renderLeftColorLabelIndicator(parentRenderer.mAccountIdWIN.instanceName, user.id, holder.binding.leftColorLabelIndicator)
        // サムネイルアイコン
        parentRenderer.___prepareIconImageViewForMastodon(holder.binding.thumbImage, user, TPConfig.thumbnailSizeDip.value.toInt())

        // リプライユーザーサムネイルアイコン
        holder.binding.replyUserThumbIcon.visibility = View.GONE

        holder.binding.pinnedTweetLineText.visibility = View.GONE

        // 上段：ユーザー名行
        parentRenderer.___prepareNameLineTextForMastodon(
            true,
            user,
            holder,
            false,
        )

        // 中段1：日付行
        val dateText = holder.binding.dateText
        dateText.visibility = View.VISIBLE
        dateText.textSize = FontSize.listDateSize
        dateText.setTextColor(theme.dateTextColor.value)
        // User rows have no timestamp, so the date line is shown but left empty.
        dateText.text = ""

        // 中段2：本文
        val bodyText = holder.binding.bodyText
        bodyText.textSize = FontSize.listTitleSize
        bodyText.visibility = View.VISIBLE
        bodyText.setTextColor(theme.bodyTextColor.value)
        bodyText.text = makeDescriptionFromNote(user, parentRenderer.config.mImageGetter)
        // The show-more button is tied to the user id and the holder's current position, with the
        // initial line limit taken from the parent's config.
        rendererDelegate.prepareShowMoreButtonOfBodyText(
            parentRenderer.config.initialMaxLinesOfBodyText,
            bodyText,
            holder.binding.showMoreBodyButton,
            parentRenderer.mFragment,
            user.id,
            false,
            holder.currentPosition,
        )

        // 中段3：投票
        holder.binding.voteAreaBorder.visibility = View.GONE
        holder.binding.voteText.visibility = View.GONE

        // 中段4-1：URLテキスト
        showLinkImageTextArea(holder, false)

        // 中段5：引用部分とアプリで対応
        holder.binding.topRTAreaComposeView.visibility = View.GONE
        holder.binding.bottomRTAreaComposeView.apply {
            visibility = View.VISIBLE
            // Keeps the composition alive while the view is detached, and disposes it only when
            // the view tree's lifecycle is destroyed.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                androidx.compose.material3.MaterialTheme(
                    colorScheme = Theme.currentTheme.getColorScheme(),
                ) {
                    // A boost count of 0 makes MstFollowCountLine skip its boost mark and number,
                    // so this row shows only the follow and follower counts.
                    MstFollowCountLine(0L, user)
                }
            }
        }
        // Compose の子Viewを再レイアウトする
        holder.binding.bottomRTAreaComposeView.getChildAt(0)?.requestLayout()

        // 下段：リツイート（お気に入り数）来た順・付けた順
        holder.binding.favoriteSourceLineText.visibility = View.GONE

        // 下段（注意事項）spoilerFlexBox
        holder.binding.spoilerFlexbox.visibility = View.GONE

        // 画像
        hidePhotoArea(holder)
    }
}
