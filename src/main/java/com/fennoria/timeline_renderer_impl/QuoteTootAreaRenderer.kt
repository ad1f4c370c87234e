/*
 * Renders the quoted status inside a status row. renderQuoteTootArea stores the quoted status in
 * DBCache.sMstStatusCache and passes its id to renderQuoteTootAreaIn, which reads it back from the
 * cache or else from the raw data repository, then fills the quote border, the author name line,
 * the HTML body and the first attached image. With no quote, or when the status cannot be loaded,
 * showQuoteArea(holder, false) is used instead; a quoted author found in the blocks repository is
 * shown as a "(Blocking)" placeholder without images.
 */
package com.fennoria.timeline_renderer_impl

import android.annotation.SuppressLint
import android.app.Activity
import android.text.SpannableStringBuilder
import android.view.View
import com.fennoria.core.util.CoreEmojiUtil
import com.fennoria.db_api.DBCache
import com.fennoria.domain.FontSize
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.Theme
import com.fennoria.domain.ThumbnailLayoutType
import com.fennoria.domain.displayNameOrUserName
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.appendWith
import com.fennoria.timeline_renderer_api.TimelineAdapterConfig
import jp.quasatro.util.DisplayUtil
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil
import torvanix.api.entity.Status

class QuoteTootAreaRenderer(private val parentRenderer: TimelineRenderer, private val tootRenderer: TootRenderer) {
    private val logger: MyLogger = parentRenderer.logger
    private val theme: Theme = parentRenderer.theme
    private val config: TimelineAdapterConfig = parentRenderer.config

    /**
     * Shows at most one image, the first media entry, in quotePhotoImage1 with its video mark;
     * both views are hidden when quote images are turned off or the status has no media.
     */
    private fun prepareQuotePhotoArea(activity: Activity, status: Status, holder: TimelineAdapterViewHolder) {
        val photoImage1 = holder.quotePhotoImage1
        val photoImage1VideoMark = holder.quotePhotoImage1VideoMark

        // タグが未設定ならImageView側のdummyURL用のタグを設定する
        setDummyUrlTagIfNull(holder, photoImage1, 101)
        setDummyUrlTagIfNull(holder, photoImage1VideoMark, 111)

        // The tags are set before either early return, so hidden views still carry them; a size
        // percent of zero or less turns quote images off.
        if (TPConfig.multiPhotoSizePercent.value <= 0) {
            photoImage1.visibility = View.GONE
            photoImage1VideoMark.visibility = View.GONE
            return
        }

        // 添付画像リストを取得する
        val inlineMediaEntityList = MstRenderDelegate.convertToRenderMediaEntities(status, tootRenderer.instanceName)
        if (inlineMediaEntityList.isEmpty()) {
            photoImage1.visibility = View.GONE
            photoImage1VideoMark.visibility = View.GONE
            return
        }

        // 画面サイズを取得する
        val screenSize = DisplayUtil.getApplicationAreaSize(activity)
        // Half of the screen width left after the thumbnail size plus 40 dp: on a 1080 px screen
        // with a 48 dp thumbnail at 2 px per dp, (1080 - 176) / 2 = 452 px.
        val wrapContentMaxPictureSize = (screenSize.x - TkUtil.dipToPixel(activity, (TPConfig.thumbnailSizeDip.value + 40))) / 2
        logger.dd(
            "引用ツイートの添付画像描画[@" + (status.account?.acct ?: "") + "][" + inlineMediaEntityList[0].url + "] ",
            "tag[" +
                    photoImage1.tag +
                    "], visibility[" + TkUtil.visibilityToText(photoImage1.visibility) + "]"
        )

        // Corners are rounded for every thumbnail layout type except the one compared here.
        photoImage1.setRoundImage(
            TPConfig.thumbnailLayoutType.value != ThumbnailLayoutType.FennoRiaOriginal.rawValue
        )

        // 共通メソッドで描画
        val index = 0
        // Equal width and height limits keep the single quote image within a square of
        // wrapContentMaxPictureSize; it is blurred only when the status is sensitive and the blur
        // setting is on.
        PictureAreaRenderer(
            parentRenderer = parentRenderer,
            statusId = status.id,
            imageView = photoImage1,
            mediaView = photoImage1VideoMark,
            holder = holder,
            inlineMediaEntities = inlineMediaEntityList,
            mediaIndex = index,
            screenName = status.account?.acct ?: "",
            cropPercent = TPConfig.multiPhotoSizePercent.value,
            blurSensitive = status.isSensitive && TPConfig.displaySensitiveImagesAsBlur.value,
        ).render(wrapContentMaxPictureSize, wrapContentMaxPictureSize)
    }

    fun renderQuoteTootArea(
        isReadTweet: Boolean,
        originalStatus: Status,
        holder: TimelineAdapterViewHolder
    ) {
        val statusOrNull = originalStatus.quote
        if (statusOrNull != null) {
            val quoteStatusId = statusOrNull.id
            // Written to the cache before rendering, so the lookup in renderQuoteTootAreaIn finds
            // it without going to the repository.
            DBCache.sMstStatusCache.set(quoteStatusId, statusOrNull)
            renderQuoteTootAreaIn(isReadTweet, holder, quoteStatusId)
        } else {
            showQuoteArea(holder, false)
        }
    }

    /**
     * 引用ツイートエリアのView描画
     *
     * @param isReadTweet   true ならば本文色、false ならば既読色で描画する
     * @param holder
     * @param quoteStatusId
     */
    @SuppressLint("SetTextI18n")
    fun renderQuoteTootAreaIn(isReadTweet: Boolean, holder: TimelineAdapterViewHolder, quoteStatusId: Long) {
        val mActivity = parentRenderer.mActivity

        val quoteAreaBorder = holder.quoteAreaBorder
        // The frame is made visible before the status is resolved; if loading fails,
        // showQuoteArea(holder, false) below falls back to the display without the quote.
        quoteAreaBorder.visibility = View.VISIBLE
        holder.quoteAreaTopSpace.visibility = View.VISIBLE
        holder.quoteAreaBottomSpace.visibility = View.VISIBLE
        holder.quoteAreaRightSpace.visibility = View.VISIBLE

        // ユーザ名
        val nameLineText = holder.quoteNameLineText

        // 本文
        val bodyText = holder.quoteBodyText
        bodyText.visibility = View.VISIBLE
        bodyText.textSize = FontSize.listTitleSize * 0.85f // 少し小さく
        val normalTextColor = if (isReadTweet) theme.bodyTextColor else theme.readTextColor
        bodyText.setTextColor(normalTextColor.value)

        // This tweet quotes a tweet
        val status = run {
            // A cache hit is used as is; otherwise the repository is asked for this one id and
            // given the cache to fill.
            val cachedStatus = DBCache.sMstStatusCache[quoteStatusId]
            if (cachedStatus != null) {
                cachedStatus
            } else {
                // データベースから取得し、次回のrenderingのために該当ステータスをキャッシュへ入れる
                val statusListDataList = ArrayList<Long>()
                statusListDataList.add(quoteStatusId)
                val s = parentRenderer.rawDataRepository.loadMstStatuses(quoteStatusId, statusListDataList, DBCache.sMstStatusCache)
                if (s != null) {
                    s
                } else {
                    // 引用抜きでの短縮表記へ
                    showQuoteArea(holder, false)
                    // run is inline, so this return leaves renderQuoteTootAreaIn itself and skips
                    // all name, body and image rendering.
                    return
                }
            }
        }

        val account = status.account
        val targetUserId = account?.id
        // The block check needs an account id; a status without an account skips it and takes the
        // normal branch with the name line hidden.
        if (targetUserId != null && parentRenderer.blocksUserIdsRepository.isBlocking(targetUserId)) {
            // ブロックユーザ

            // ユーザ名、アイコン画像行
            nameLineText.visibility = View.GONE

            // 本文
            bodyText.visibility = View.VISIBLE
            // Only the placeholder is shown; the quoted content is not formatted, and the images
            // are hidden directly rather than through prepareQuotePhotoArea.
            bodyText.text = "(Blocking)"

            // 画像関連
            holder.quotePhotoImage1.visibility = View.GONE
            holder.quotePhotoImage1VideoMark.visibility = View.GONE
        } else {
            // 通常ユーザ
            // ユーザ名、アイコン画像行
            if (account == null) {
                nameLineText.visibility = View.GONE
            } else {
                val snb = SpannableStringBuilder()

                // The user colour is looked up with the timeline's instance name; with no
                // colour set, the theme title colour is used.
                val userNameColor = ColorLabel.getUserColor(parentRenderer.mAccountIdWIN.instanceName, account.id)
                snb.appendWith(account.displayNameOrUserName)
                        .absoluteSize(mActivity, FontSize.listDateSize)
                        .foregroundColor(userNameColor.or(theme.titleTextColor))

                // The handle follows the display name, e.g. " @someone", at 85% of the date size
                // in the date colour.
                snb.appendWith(" @${account.acct}")
                        .absoluteSize(mActivity, FontSize.listDateSize * 0.85f)
                        .foregroundColor(theme.dateTextColor)

                // アカウント Emoji 対応
                parentRenderer.emojiHelper.replaceEmojiShortCodeToImageSpan(snb, config.mImageGetter, account.emojis)
                CoreEmojiUtil.replaceEmojiToTwitterEmojiImageSpanIfEnabled(snb, parentRenderer.emojiHelper, config.mImageGetter)

                nameLineText.visibility = View.VISIBLE
                nameLineText.textSize = FontSize.listTitleSize * 0.85f // 少し小さく
                nameLineText.text = snb
            }

            // 本文
            parentRenderer.statusFormatter.setHtmlTextWithSpans(bodyText, status.content, status.emojis, config.mImageGetter, null)

            // 画像関連
            prepareQuotePhotoArea(parentRenderer.mActivity, status, holder)
        }
    }
}
