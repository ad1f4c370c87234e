/*
 * Fills a timeline row with a Misskey user instead of a note. It reuses the shared row layout:
 * icon, name line, the description as body text and a Compose follow-count line are shown. Every
 * note-only part, such as the reply icon, pinned line, vote area, link image, top RT line,
 * reaction line, CW area and photos, is hidden. The drawing is delegated to the parent renderer's
 * helpers and its rendererDelegate.
 */
package com.fennoria.timeline_renderer_impl

import android.text.SpannableStringBuilder
import android.view.View
import androidx.compose.material.MaterialTheme
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.getColors
import com.fennoria.domain.FontSize
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiImageGetter
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.timeline_renderer_impl.compose.MkyFollowCountLine
import misskey4j.entity.User
import androidx.compose.ui.platform.ViewCompositionStrategy

/**
 * The theme and delegate are captured from the parent once at construction and used for every user
 * row.
 */
class MkyUserRenderer(private val parentRenderer: TimelineRenderer) {
    private val theme = parentRenderer.theme
    private val rendererDelegate = parentRenderer.rendererDelegate

    /**
     * Every part of the row is explicitly shown or hidden, so how the row looks does not depend on
     * what the holder showed in an earlier bind.
     */
    fun render(user: User, holder: TimelineAdapterViewHolder) {
        // 左端カラーラベルバー
        rendererDelegate.renderLeftColorLabelIndicator(
            parentRenderer.mAccountIdWIN.instanceName,
            user.id,
            holder.binding.leftColorLabelIndicator
        )

        // サムネイル
        holder.binding.thumbImage.run {
            // The icon size comes from the thumbnailSizeDip config value at render time.
            parentRenderer.___prepareIconImageViewForMisskey(
                this,
                user,
                TPConfig2.thumbnailSizeDip.value
            )
        }

        // 返信用アイコン
        holder.binding.replyUserThumbIcon.run {
            visibility = View.GONE
        }

        // 固定ツイートアイコン
        holder.binding.pinnedTweetLineText.run {
            visibility = View.GONE
        }

        // ユーザー名行
        parentRenderer.___prepareNameLineTextForMisskey(
            isUnread = false,
            user = user,
            holder = holder,
            hideFollowersBar = false
        )
        // 日付テキスト
        holder.binding.dateText.run {
            // Users have no timestamp here, so the date view stays visible with empty text rather
            // than being hidden.
            visibility = View.VISIBLE
            textSize = FontSize.listDateSize
            setTextColor(theme.dateTextColor.value)
            text = ""
        }
        // 本文
        holder.binding.bodyText.run {
            textSize = FontSize.listTitleSize
            visibility = View.VISIBLE
            setTextColor(theme.bodyTextColor.value)
            // The user's description, with custom emojis resolved through the config image getter,
            // becomes the body text.
            text = makeDescriptionFromNote(user, parentRenderer.config.mImageGetter)
            // Keyed by the user id, starting collapsed, and limited to the config's initial max
            // lines of body text.
            rendererDelegate.prepareShowMoreButtonOfBodyText(
                numberOfLinesLimit = parentRenderer.config.initialMaxLinesOfBodyText,
                bodyText = this,
                showMoreButton = holder.binding.showMoreBodyButton,
                fragment = parentRenderer.mFragment,
                rowId = user.id,
                isContentShown = false,
                position = holder.currentPosition,
            )
        }
        // 投票エリア
        holder.binding.voteAreaBorder.run {
            visibility = View.GONE
        }
        holder.binding.voteText.run {
            visibility = View.GONE
        }

        // リンク画像エリア
        holder.showLinkImageTextArea(false)

        // リツイート（RT）・いいね（Fav）行
        holder.binding.topRTAreaComposeView.run {
            visibility = View.GONE
        }
        holder.binding.bottomRTAreaComposeView.run {
            visibility = View.VISIBLE
            // Disposes the composition only when the view tree lifecycle is destroyed, not when
            // the view detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MaterialTheme(Theme.currentTheme.getColors()) {
                    // The bottom RT area is reused to show the user's follow counts.
                    MkyFollowCountLine(user)
                }
            }
            // 先頭の子Viewを再レイアウトする
            getChildAt(0)?.requestLayout()
        }

        // リアクション行
        holder.binding.favoriteSourceLineText.run {
            visibility = View.GONE
        }

        // CWエリア
        holder.binding.spoilerFlexbox.visibility = View.GONE

        // 写真・動画エリア
        holder.hidePhotoArea()
    }

    /**
     * Builds a spannable from the description and then lets the parent replace the user's custom
     * emojis in it at body size. A null description yields an empty builder, which is still passed
     * through emoji preparation. A null imageGetter is handed on unchanged.
     */
    private fun makeDescriptionFromNote(
        user: User,
        imageGetter: EmojiImageGetter?
    ): CharSequence {
        val text = SpannableStringBuilder()
        user.description?.let { text.append(it) }
        // let runs unconditionally here, so emoji preparation happens for every user.
        user.emojis.let {
            parentRenderer.prepareEmojiForMisskey(
                text,
                imageGetter,
                it,
                emojiSizeType = EmojiSizeType.Body,
            )
        }
        return text
    }
}
