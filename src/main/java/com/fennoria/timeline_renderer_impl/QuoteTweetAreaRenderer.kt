/*
 * Draws the quoted-tweet block inside a timeline row held by a TimelineAdapterViewHolder.
 * renderQuoteTweetArea works out the quoted status ID, putting any embedded quoted status into
 * DBCache.sStatusCache, and passes it to renderQuoteTweetAreaIn. That method looks in the cache,
 * then the repository, and shows a mute label, a block label, or the name line, body text and
 * first photo. If the status can't be loaded, requestQuoteTweet fetches it in the background and
 * calls renderQuoteTweetAreaIn again with isRetry set, or stores an error text per status ID on
 * the holder so later binds show it without fetching again.
 */
package com.fennoria.timeline_renderer_impl

import android.annotation.SuppressLint
import android.app.Activity
import android.text.SpannableStringBuilder
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.fennoria.core.repository.StatusTwitterDataStore
import com.fennoria.core.usecase.MuteChecker
import com.fennoria.core.util.CoreEmojiUtil
import com.fennoria.db_api.DBCache
import com.fennoria.domain.FontSize
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.ThumbnailLayoutType
import com.fennoria.pf_timeline_fragment_api.PagerFragment
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.appendWith
import com.fennoria.shared_core.util.Twitter4JUtil

import jp.quasatro.util.DisplayUtil
import jp.quasatro.util.TkUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import twitter4j.Status
import twitter4j.TwitterException

class QuoteTweetAreaRenderer(private val parentRenderer: TimelineRenderer) {

    /**
     * logger, theme and config are read from parentRenderer once, when this renderer is
     * constructed.
     */
    private val logger = parentRenderer.logger
    private val theme = parentRenderer.theme
    private val config = parentRenderer.config

    companion object {
        /**
         * Shows the quote area with only the body text, hiding the name line and photo;
         * requestQuoteTweet uses it to show error texts after a failed fetch.
         */
        fun setQuoteMessage(holder: TimelineAdapterViewHolder, text: String) {
            holder.showQuoteArea(true)
            holder.quoteNameLineText.visibility = View.GONE
            holder.quotePhotoImage1.visibility = View.GONE
            holder.quotePhotoImage1VideoMark.visibility = View.GONE
            holder.quoteBodyText.text = text
        }
    }

    /**
     * 引用ツイート部分の写真の描画
     */
    private fun prepareQuotePhotoArea(activity: Activity, status: Status, holder: TimelineAdapterViewHolder) {
        val photoImage1 = holder.quotePhotoImage1
        val photoImage1VideoMark = holder.quotePhotoImage1VideoMark
        holder.setDummyUrlTagIfNull(photoImage1, 101)
        holder.setDummyUrlTagIfNull(photoImage1VideoMark, 111)
        // Any value of zero or below turns quote photos off, so both photo views are hidden and
        // nothing is rendered.
        if (TPConfig.multiPhotoSizePercent.value <= 0) {
            // 無効状態
            photoImage1.visibility = View.GONE
            photoImage1VideoMark.visibility = View.GONE
            return
        }

        // 描画対象Entitiesを取得
        val entities = parentRenderer.mediaUrlDispatcher.getRenderMediaEntities(status)
        if (entities.isEmpty()) {
            photoImage1.visibility = View.GONE
            photoImage1VideoMark.visibility = View.GONE
            return
        }

        // 横幅決定
        val displaySize = DisplayUtil.getApplicationAreaSize(activity)
        val screenWidth = displaySize.x
        // 適当に計算。実際には描画時にマイナスするエリアがあるが、ここでは最大エリア決め打ち
        // ただし、縦方向はどれだけ伸びても良いものとする
        val marginLeft = TPConfig.thumbnailSizeDip.value + 40
        // Example: screen width 1080 px, thumbnailSizeDip 48 gives a margin of 88 dip, which is
        // 176 px at density 2.0; appWidth is 904 and the square image is 452 by 452.
        val appWidth = screenWidth - TkUtil.dipToPixel(activity, marginLeft)
        val bitmapImageWidth0 = appWidth / 2
        val bitmapImageHeight0 = bitmapImageWidth0  // 正方形描画

        // 描画処理
        var w = "引用ツイートの添付画像描画"
        w += "[@" + (status.user?.screenName ?: "") + "]"
        w += "[" + entities[0].url + "]" + " "
        logger.dd(w, "tag[" + photoImage1.tag + "], visibility[" + TkUtil.visibilityToText(photoImage1.visibility) + "]")
        // Images are drawn round for every thumbnail layout type except FennoRiaOriginal.
        photoImage1.setRoundImage(TPConfig.thumbnailLayoutType.value != ThumbnailLayoutType.FennoRiaOriginal.rawValue)
        // Index 0 and the single quotePhotoImage1 view mean only the first media entity is drawn
        // here; blur is applied only when the status is flagged sensitive and the blur setting is
        // on.
        val mediaAreaRenderer = PictureAreaRenderer(
            parentRenderer,
            status.id,
            photoImage1,
            photoImage1VideoMark,
            holder,
            entities,
            0,
            status.user?.screenName ?: "",
            TPConfig.multiPhotoSizePercent.value,
            status.isPossiblySensitive && TPConfig.displaySensitiveImagesAsBlur.value
        )
        mediaAreaRenderer.render(bitmapImageWidth0, bitmapImageHeight0)
    }

    /**
     * 引用ツイートを描画
     */
    fun renderQuoteTweetArea(
        fragment: PagerFragment?,
        showHiddenTweets: Boolean,
        originalStatus: Status,
        holder: TimelineAdapterViewHolder
    ) {
        val quoteStatusId: Long
        // The embedded quotedStatus is used only when the ID is non-negative and the object is
        // present; otherwise the ID is read from the original status, and -1 means there is no
        // quote.
        if (originalStatus.quotedStatusId < 0 || originalStatus.quotedStatus == null) {
            quoteStatusId = Twitter4JUtil.getQuoteTweetStatusId(originalStatus)
            if (quoteStatusId == -1L) {
                // 引用ツイートではない
                holder.showQuoteArea(false)
                return
            }
        } else {
            // 即時取得できたのでそれを使う
            val quotedStatus = originalStatus.quotedStatus
            quoteStatusId = originalStatus.quotedStatusId
            // Caching here lets the lookup in renderQuoteTweetAreaIn hit at once instead of
            // loading from the repository.
            DBCache.sStatusCache.put(quoteStatusId, quotedStatus)
        }
        renderQuoteTweetAreaIn(fragment, showHiddenTweets, holder, quoteStatusId)
    }

    private fun requestQuoteTweet(holder: TimelineAdapterViewHolder, quoteStatusId: Long, fragment: PagerFragment?) {
        // 非同期で対象ツイートを取りに行く
        if (fragment == null) return
        // The coroutine runs as a child of holder.job, so cancelling that job also cancels this
        // fetch.
        parentRenderer.lifecycleOwner.lifecycleScope.launch(holder.job) {
            // The row position at launch is kept so the result can be dropped if the holder is
            // rebound to another row while waiting.
            val posTag = holder.currentPosition
            try {
                withContext(Dispatchers.IO) {
                    delay(300)  // 表示後とりあえずすぐには見ない場合を想定して待つ
                    @Suppress("DEPRECATION")
                    StatusTwitterDataStore(logger).fetchAsync(quoteStatusId, fragment.tabAccountId)
                }
                if (holder.currentPosition != posTag) {
                    logger.ww("skip c/s changed pos[${holder.currentPosition}], [$posTag]")
                    return@launch
                }
                logger.dd("found result, update quote area")
                // isRetry is true, so if the status still can't be found the area shows "[Internal
                // error]" instead of starting another request, which stops a request loop.
                renderQuoteTweetAreaIn(fragment, false, holder, quoteStatusId, true)
            } catch (e: IllegalStateException) {
                // Only logged; the area keeps showing "Loading...".
                logger.ee(e)
            } catch (e: TwitterException) {
                logger.ee("catch")
                logger.ee(e)

                val text: String
                if (e.statusCode == 401 && e.errorCode == 136) {
                    // Error 136:"You have been blocked from the author of this tweet."[401:3]
                    logger.ww("You have been blocked from the author of this tweet.[$quoteStatusId]")
                    text = "[You have been blocked from the author of this tweet.]"
                } else if (e.statusCode == 404 && e.errorCode == 144) {
                    // Error 144:"User not found."[404:7]
                    logger.ww("user not found[$quoteStatusId]")
                    text = "[Tweet Removed]"
                } else {
                    logger.ww("unknown error[$quoteStatusId]")
                    // Example: errorMessage "Failure", statusCode 500, errorCode -1 gives
                    // "[Error]\nFailure (500, -1)".
                    text = "[Error]\n" + e.errorMessage + " (" + e.statusCode + ", " + e.errorCode + ")"
                }
                // The text is shown only if the holder still shows the same row, but it is cached
                // either way.
                if (holder.currentPosition == posTag) {
                    setQuoteMessage(holder, text)
                }
                // On the next renderQuoteTweetAreaIn call for this ID on this holder, the cached
                // text is shown at once and no new request is made.
                holder.quoteTweetAreaErrorMessageByStatusIdCache.put(quoteStatusId, text)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun renderQuoteTweetAreaIn(
        fragment: PagerFragment?,
        showHiddenTweets: Boolean,
        holder: TimelineAdapterViewHolder,
        quoteStatusId: Long,
        isRetry: Boolean = false
    ) {
        val activity = parentRenderer.mActivity

        // 引用エリアが表示されていなければ表示する
        holder.quoteAreaBorder.visibility = View.VISIBLE
        holder.quoteAreaTopSpace.visibility = View.VISIBLE
        holder.quoteAreaBottomSpace.visibility = View.VISIBLE
        holder.quoteAreaRightSpace.visibility = View.VISIBLE

        // 初期化
        val quoteNameLineText = holder.quoteNameLineText
        val quoteTextView = holder.quoteBodyText
        quoteTextView.visibility = View.VISIBLE
        // The body is 85% of the list title size; for example 16 becomes 13.6.
        quoteTextView.textSize = FontSize.listTitleSize * 0.85f
        // showHiddenTweets selects the normal body colour; otherwise the read-text colour is used.
        quoteTextView.setTextColor(if (showHiddenTweets) theme.bodyTextColor.value else theme.readTextColor.value)

        // キャッシュを確認
        var quoteStatus: Status? = DBCache.sStatusCache.get(quoteStatusId)
        if (quoteStatus == null) {
            // 引用ツイートを取得
            val statusIds = mutableListOf<Long>().apply { add(quoteStatusId) }
            quoteStatus = parentRenderer.rawDataRepository.loadStatuses(
                quoteStatusId, statusIds,
                DBCache.sStatusCache
            )
            if (quoteStatus == null) {
                // 取得できない場合の処理
                quoteNameLineText.visibility = View.GONE
                holder.quotePhotoImage1.visibility = View.GONE
                holder.quotePhotoImage1VideoMark.visibility = View.GONE

                // A cached error is checked first, then the retry flag, so a known failure is
                // never requested again and a second miss after a fetch never loops.
                val errorMessage = holder.quoteTweetAreaErrorMessageByStatusIdCache.get(quoteStatusId)
                if (errorMessage != null) {
                    logger.ii("エラー検出済みなのでエラーメッセージを再表示: $quoteStatusId, $errorMessage")
                    quoteTextView.text = errorMessage
                } else if (isRetry) {
                    logger.ee("リクエストループ検出: $quoteStatusId")
                    quoteTextView.text = "[Internal error]"
                } else {
                    quoteTextView.text = "Loading..."
                    requestQuoteTweet(holder, quoteStatusId, fragment)
                }
                return
            }
        }

        // 各部品を描画
        val qUser = quoteStatus.user

        // ミュート
        val muteCheckResult = MuteChecker.isMuteTweet(quoteStatus, config.myUserId, logger)
        if (muteCheckResult != MuteCheckResult.None) {
            // ミュート対象の場合
            quoteNameLineText.visibility = View.GONE
            quoteTextView.visibility = View.VISIBLE
            val text = when (muteCheckResult) {
                MuteCheckResult.User -> "(Mute by user)"
                MuteCheckResult.Word -> "(Mute by word)"
                MuteCheckResult.App -> "(Mute by app)"
                else -> "(Mute)"
            }
            quoteTextView.text = text
            holder.quotePhotoImage1.visibility = View.GONE
            holder.quotePhotoImage1VideoMark.visibility = View.GONE
            return
        }

        // ブロック
        if (qUser != null && parentRenderer.blocksUserIdsRepository.isBlocking(qUser.id)) {
            // ブロック対象のユーザの場合
            quoteNameLineText.visibility = View.GONE
            quoteTextView.visibility = View.VISIBLE
            quoteTextView.text = "(Blocking)"
            holder.quotePhotoImage1.visibility = View.GONE
            holder.quotePhotoImage1VideoMark.visibility = View.GONE
            return
        }

        // ---- ミュート対象ではない場合
        if (qUser == null) {
            quoteNameLineText.visibility = View.GONE
        } else {
            // 名前

            // "user_name @user_nick" のリッチテキスト表示
            run {
                val ssb = SpannableStringBuilder()

                val instanceName = InstanceName.twitter
                // If no colour label is set for this user, the theme title colour is used.
                val userColor = ColorLabel.getUserColor(instanceName, qUser.id.toString()).or(theme.titleTextColor)
                val userName = qUser.name
                ssb.appendWith(userName)
                    .absoluteSize(activity, FontSize.listDateSize)
                    .foregroundColor(userColor)
                ssb.appendWith(" @" + qUser.screenName)
                    .absoluteSize(activity, FontSize.listDateSize * 0.85f)
                    .foregroundColor(theme.dateTextColor)

                // 合成絵文字の置き換え
                CoreEmojiUtil.replaceEmojiToTwitterEmojiImageSpanIfEnabled(ssb, parentRenderer.emojiHelper, config.mImageGetter)

                quoteNameLineText.visibility = View.VISIBLE
                quoteNameLineText.textSize = FontSize.listTitleSize * 0.85f
                quoteNameLineText.text = ssb
            }
        }

        // ツイート本文
        parentRenderer.statusFormatter.setTextWithSpans(
            quoteTextView, quoteStatus.text, quoteStatus, parentRenderer.config.mImageGetter,
            quoteStatus.hashtagEntities.isNotEmpty(), null
        )

        // 画像エリア
        prepareQuotePhotoArea(parentRenderer.mActivity, quoteStatus, holder)
    }
}
