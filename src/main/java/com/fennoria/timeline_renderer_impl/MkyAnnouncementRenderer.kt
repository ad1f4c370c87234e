/*
 * Draws an announcement list item by reusing the ordinary status-row views of a
 * TimelineAdapterViewHolder. The title goes into the pinned-line text view as bold MFM, the body
 * goes into bodyText, and the creation time goes into dateText. The user line, thumbnails, votes,
 * spoiler, photo, link and quote areas are hidden. render casts the list data and hands off to
 * renderAnnouncement, which calls renderForStatusLine and then hides the top and bottom RT compose
 * views. Whether the item has been read decides between the body and read text colours.
 */
package com.fennoria.timeline_renderer_impl

import android.text.SpannableStringBuilder
import android.view.View
import com.fennoria.core_fediverse.listdata.MkyAnnouncementListData
import com.fennoria.core_fediverse.util.TPFediverseDateTimeUtil
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.FontSize
import com.fennoria.domain.InstanceName
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLogger
import misskey4j.entity.Announcements
import org.koin.core.component.KoinComponent

/**
 * Misskey のお知らせの表示
 */
class MkyAnnouncementRenderer(
    private val parentRenderer: TimelineRenderer
) : KoinComponent {
    /**
     * Copied once from the parent renderer at construction and shared with it.
     */
    private val mActivity = parentRenderer.mActivity
    private val logger: MyLogger = parentRenderer.logger
    private val theme: Theme = parentRenderer.theme
    private val rendererDelegate: RendererDelegate = parentRenderer.rendererDelegate

    fun render(
        position: Int,
        holder: TimelineAdapterViewHolder,
        data: ListData
    ): Boolean {
        // Only MkyAnnouncementListData is accepted; any other ListData throws ClassCastException
        // here.
        val mkyAnnouncementListData = data as MkyAnnouncementListData
        return renderAnnouncement(holder, data, mkyAnnouncementListData.announcement)
    }

    /**
     * The Boolean passed to renderForStatusLine is true when the item is not marked Read, and true
     * selects bodyTextColor.
     */
    private fun renderAnnouncement(
        holder: TimelineAdapterViewHolder,
        data: ListData,
        announcement: Announcements
    ): Boolean {
        // 通常のステータスレイアウトを表示する

        // ステータスとして描画可能
        if (!renderForStatusLine(data.readStatus != ListData.ReadStatus.Read, announcement, holder)) {
            return false
        }

        // The retweet header and footer compose views are never used for announcements.
        holder.binding.topRTAreaComposeView.visibility = View.GONE
        holder.binding.bottomRTAreaComposeView.visibility = View.GONE

        return true
    }

    private fun renderForStatusLine(
        readStatus: Boolean,
        announcement: Announcements,
        holder: TimelineAdapterViewHolder
    ): Boolean {
        // The colour label is chosen from the instance of the account this timeline belongs to.
        val instanceName: InstanceName = parentRenderer.mAccountIdWIN.instanceName

        // カラーラベル
        rendererDelegate.renderLeftColorLabelIndicator(instanceName, "", holder.binding.leftColorLabelIndicator)

        // サムネイル画像は表示しない
        holder.binding.thumbImage.let { tweetThumbIcon ->
            tweetThumbIcon.tag = null
            // Each thumbnail tag is cleared along with hiding the view, so a recycled holder keeps
            // no value from its previous row.
            tweetThumbIcon.visibility = View.GONE

            holder.binding.replyUserThumbIcon.tag = null
            holder.binding.replyUserThumbIcon.visibility = View.GONE
        }

        // タイトル行 は便宜上 pinnedTweetLineText に表示する
        holder.binding.pinnedTweetLineText.let { timelineCaptionLineText ->
            timelineCaptionLineText.visibility = View.VISIBLE
            // The title uses the list title size, which is larger than the date line size.
            timelineCaptionLineText.setTextSize(FontSize.listTitleSize)
            // The ** markers make the title render bold through the MFM path, and no emoji, host
            // or filter data is supplied.
            parentRenderer.setMisskeyTextWithSpans(timelineCaptionLineText, "**${announcement.title}**", rawTextRanges = null, hostName = null, emojis = null, splitTimeLogger = null, filteredMisskeyUserIds = null)
            if (readStatus) {
                timelineCaptionLineText.setTextColor(theme.bodyTextColor.value)
            } else {
                timelineCaptionLineText.setTextColor(theme.readTextColor.value)
            }
        }

        // ユーザ行 は表示しない
        holder.binding.nameLineText.visibility = View.INVISIBLE
        // The name line is made INVISIBLE, which keeps its layout space, while the followers bar
        // and remote-instance bar are made GONE and removed from the layout.
        holder.binding.followersBar.visibility = View.GONE
        holder.binding.remoteInstanceBarText.visibility = View.GONE

        // 投稿日時
        holder.binding.dateText.let { statusDateText ->
            statusDateText.visibility = View.VISIBLE
            statusDateText.setTextSize(FontSize.listDateSize)
            statusDateText.setTextColor(theme.dateTextColor.value)

            val ssb = SpannableStringBuilder()
            // createdAt is shown either as a date or as elapsed time, as the utility decides.
            ssb.append(TPFediverseDateTimeUtil.formatDateTextOrElapsedTimeForMastodonDateString(mActivity, announcement.createdAt))
            statusDateText.text = ssb
        }

        // 本文
        holder.binding.bodyText.let { statusText ->
            statusText.visibility = View.VISIBLE
            statusText.setTextSize(FontSize.listTitleSize)
            // This parent flag is cleared before the body is set, so a value left by a previously
            // rendered row does not apply to an announcement.
            parentRenderer.mTweetForMe = false
            if (readStatus) {
                statusText.setTextColor(theme.bodyTextColor.value)
            } else {
                statusText.setTextColor(theme.readTextColor.value)
            }
            parentRenderer.setMisskeyTextWithSpans(statusText, announcement.text, rawTextRanges = null, hostName = null, emojis = null, splitTimeLogger = null, filteredMisskeyUserIds = null)
            // The body is never collapsed here, so the show-more button stays hidden.
            holder.binding.showMoreBodyButton.visibility = View.GONE
        }

        // 投票
        holder.binding.voteAreaBorder.visibility = View.GONE
        holder.binding.voteText.visibility = View.GONE

        // インジケーター
        holder.binding.favoriteSourceLineText.let { statusInfoLineText ->

            statusInfoLineText.setTextSize(FontSize.listDateSize - 1)
            // The info line is sized one step below the date size but stays invisible, so it keeps
            // its space without showing text.
            statusInfoLineText.visibility = View.INVISIBLE
        }

        // CW
        holder.binding.spoilerFlexbox.visibility = View.GONE
        holder.binding.spoilerText.visibility = View.GONE
        holder.binding.spoilerButton.visibility = View.GONE

        // The photo, link-preview and quote areas are turned off for every announcement row.
        hidePhotoArea(holder)
        showLinkImageTextArea(holder, false)

        // 引用リツイートの表示
        showQuoteArea(holder, false)

        return true
    }
}
