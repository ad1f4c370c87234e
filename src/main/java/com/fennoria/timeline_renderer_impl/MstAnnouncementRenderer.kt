/*
 * Renders a Mastodon announcement as a timeline row. render casts the list data to
 * MstAnnouncementListData and renderAnnouncement derives the unread flag from its read status.
 * renderForStatusLine then hides the author parts, since an announcement has no user icon, name or
 * follower bars. It shows the date, HTML body and reaction line. The reaction line is built by a
 * lazily created EmojiReactionRenderer into a spannable whose direct-action URL carries the
 * announcement id. Once that step succeeds, the top and bottom RT lines are hidden.
 */
package com.fennoria.timeline_renderer_impl

import android.text.SpannableStringBuilder
import android.view.View
import com.fennoria.core_fediverse.listdata.MstAnnouncementListData
import com.fennoria.core_fediverse.util.TPFediverseDateTimeUtil
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.FontSize
import org.koin.core.component.KoinComponent

/**
 * Implements KoinComponent and copies activity, logger, theme and delegate from the parent once at
 * construction.
 */
class MstAnnouncementRenderer(
    private val parentRenderer: TimelineRenderer
) : KoinComponent {
    private val mActivity = parentRenderer.mActivity
    private val logger = parentRenderer.logger
    private val theme = parentRenderer.theme
    private val rendererDelegate = parentRenderer.rendererDelegate

    /**
     * Created on first use, so rows that never reach the reaction line never construct it; the
     * second argument is false.
     */
    private val emojiReactionRenderer: EmojiReactionRenderer by lazy {
        EmojiReactionRenderer(parentRenderer, false)
    }

    /**
     * Any ListData that is not an MstAnnouncementListData throws ClassCastException here; the
     * Boolean result is whatever renderAnnouncement returns.
     */
    fun render(position: Int, holder: TimelineAdapterViewHolder, data: ListData): Boolean {
        val pagerData = data as MstAnnouncementListData
        return renderAnnouncement(holder, data, pagerData.announcement)
    }

    private fun renderAnnouncement(
        holder: TimelineAdapterViewHolder,
        listData: ListData,
        announcement: torvanix.api.entity.Announcement,
    ): Boolean {
        // A row counts as unread unless its read status is exactly Read. On a false result this
        // returns early and leaves the RT areas untouched.
        if (!renderForStatusLine(listData.readStatus != ListData.ReadStatus.Read, announcement, holder)) {
            return false
        }

        // トップRT行
        holder.binding.topRTAreaComposeView.visibility = View.GONE

        // ボトムRT行
        holder.binding.bottomRTAreaComposeView.visibility = View.GONE

        return true
    }

    /**
     * Builds the reaction line for one announcement. Each reaction link begins with a URL head
     * that carries the announcement id as a query parameter. The add-reaction button and counts
     * are shown, the more-reactions button is not, and no row limit is passed.
     */
    private fun renderFavoriteSourceLineText(
        holder: TimelineAdapterViewHolder,
        announcement: torvanix.api.entity.Announcement
    ) {
        // リアクション
        val text = SpannableStringBuilder()
        val url = "${
            "https://www.app.example/emoji-reaction-direct-action-for-announcement/"
        }?announcementId=${announcement.id}"
        emojiReactionRenderer.renderEmojiReactions(
            ssb = text,
            directActionUrlHead = url,
            emojiReactions = announcement.reactions,
            displayRowsLimit = null,
            emojiList = announcement.emojis,
            showAddEmojiReactionButton = true,
            showMoreReactionsButton = false,
            hideCount = false,
        )

        // 反映
        holder.binding.favoriteSourceLineText.run {
            // One unit below the date size, e.g. a date size of 12 gives 11 here.
            textSize = FontSize.listDateSize - 1 // 日付テキストより少し小さく
            this.text = text
        }
    }

    /**
     * Clears or hides every author-related view, because announcements have no author. It fills
     * the date, body and reactions, and returns true on every path.
     */
    private fun renderForStatusLine(
        isUnread: Boolean,
        announcement: torvanix.api.entity.Announcement,
        holder: TimelineAdapterViewHolder
    ): Boolean {
        /*
         * アイコンおよびテキストなどの表示
         */
        // 左端カラーラベルバー
        rendererDelegate.renderLeftColorLabelIndicator(
            parentRenderer.mAccountIdWIN.instanceName,
            "",
            holder.binding.leftColorLabelIndicator
        )

        // サムネイル
        holder.binding.thumbImage.tag = null
        // The tag is cleared along with hiding, so the view keeps no reference from an earlier
        // bind.
        holder.binding.thumbImage.visibility = View.GONE

        // 返信用アイコン
        holder.binding.replyUserThumbIcon.run {
            tag = null
            visibility = View.GONE
        }

        // 固定ツイートアイコン
        holder.binding.run {
            pinnedTweetLineText.visibility = View.GONE
        }

        // ユーザー名行
        holder.binding.nameLineText.run {
            // INVISIBLE rather than GONE, so the name line still takes up its space in the layout.
            visibility = View.INVISIBLE
        }

        // ユーザー概要バー（フォロー・フォロワー関連）
        holder.binding.followersBar.run {
            visibility = View.GONE
        }

        // ユーザー概要バー（リモートインスタンス関連）
        holder.binding.remoteInstanceBarText.run {
            visibility = View.GONE
        }

        // 日付テキスト
        holder.binding.dateText.run {
            visibility = View.VISIBLE
            textSize = FontSize.listDateSize
            setTextColor(theme.dateTextColor.value)
            // The date text is formatted by TPFediverseDateTimeUtil from the announcement's
            // publishedAt string.
            holder.binding.dateText.text = SpannableStringBuilder().apply {
                append(
                    TPFediverseDateTimeUtil.formatDateTextOrElapsedTimeForMastodonDateString(
                        mActivity, announcement.publishedAt
                    )
                )
            }
        }
        // 本文
        holder.binding.bodyText.run {
            visibility = View.VISIBLE
            textSize = FontSize.listTitleSize
            // This resets a flag stored on the parent and shared by all rows, so a value set while
            // rendering an earlier row does not carry into this announcement's body.
            parentRenderer.mTweetForMe = false
            // Unread announcements use the normal body color; read ones use the theme's read text
            // color.
            if (isUnread) {
                setTextColor(theme.bodyTextColor.value)
            } else {
                setTextColor(theme.readTextColor.value)
            }
            // The announcement's HTML content is rendered with its own custom emojis into the body
            // view.
            parentRenderer.setHtmlTextWithSpansForMastodon(
                this,
                announcement.content,
                announcement.emojis,
                null,
                false
            )
        }
        // 「さらに表示」ボタン
        holder.binding.showMoreBodyButton.run {
            // Announcements get no show-more button.
            visibility = View.GONE
        }

        // 投票エリア
        holder.binding.voteAreaBorder.run {
            visibility = View.GONE
        }
        holder.binding.voteText.run {
            visibility = View.GONE
        }

        // リアクション行
        renderFavoriteSourceLineText(holder, announcement)

        // CWエリア
        holder.binding.spoilerFlexbox.visibility = View.GONE
        // The CW text and button are hidden along with their container.
        holder.binding.spoilerText.visibility = View.GONE
        holder.binding.spoilerButton.visibility = View.GONE

        // 写真・動画エリア
        holder.hidePhotoArea()

        // リンク画像エリア
        holder.showLinkImageTextArea(false)

        // 引用エリア
        holder.showQuoteArea(false)

        // Reaching this point means every part of the row was set, so the caller goes on to hide
        // the RT lines.
        return true
    }
}
