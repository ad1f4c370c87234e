/*
 * Builds the content of one timeline row for a Twitter status onto a TimelineAdapterViewHolder,
 * using a parent TimelineRenderer for shared state, helpers and views. `render` finds the Status
 * in DBCache, or else loads it together with nearby rows through RawDataRepository. It then sends
 * retweets to `renderForRT` and other tweets to `renderForStatus`. Both paths call
 * `renderForStatusLine` for the name, body, poll, favorite/source line, photo, link and quote
 * areas, and then fill the second line with retweeter or retweet/quote counts. A false result from
 * any step means the row was muted or hidden, and only true results reserve a complementary-data
 * fetch. Counts come from AppCache.sTweetComplementaryDataCache when present and fall back to the
 * Status fields.
 */
package com.fennoria.timeline_renderer_impl

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.fennoria.core.AppCache
import com.fennoria.core.inline_translation.InlineTranslationDelegate
import com.fennoria.core.usecase.MuteChecker
import com.fennoria.core.util.LinkAreaDelegate
import com.fennoria.core.util.iconicFontDrawableIcon
import com.fennoria.db_api.DBCache
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.core_tw.listdata.StatusListData
import com.fennoria.domain.FontSize
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.ScreenName
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.mediaurldispatcher_api.MediaUrlDispatcher
import com.fennoria.pf_timeline_fragment_api.TimelineFragmentInterface
import com.fennoria.shared_api.RenderMediaEntity
import com.fennoria.shared_core.FeatureSwitch
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.FavLikeSelector
import com.fennoria.shared_core.util.SpannableRange
import com.fennoria.shared_core.util.appendWith
import com.fennoria.shared_core.util.setAbsoluteSizeSpan
import com.fennoria.shared_core.util.setForegroundColorSpan
import com.fennoria.shared_core.util.setSuperscriptSpanAdjuster
import com.fennoria.shared_core.util.TPDateTimeUtil
import com.fennoria.shared_core.util.Twitter4JUtil
import com.fennoria.shared_core.util.getRetweetedStatusOrStatus
import com.fennoria.shared_core.util.TwitterUrlUtil

import f3.a_2

import java.util.ArrayList

import jp.quasatro.util.MyLog
import jp.quasatro.util.TkConfig
import jp.quasatro.util.TkUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch

import twitter4j.Poll
import twitter4j.Status

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Has no state of its own apart from injected helpers and references taken from the parent. All
 * per-row results are written to the holder or to `parentRenderer.mTweetForMe`, so each render
 * must set or reset every view it touches, because holders are reused.
 */
internal class TweetRenderer(private val parentRenderer: TimelineRenderer) : KoinComponent {

    /**
     * Koin `inject` is lazy, so `parametersOf(logger)` is evaluated on first use. By then `logger`
     * below has been assigned, even though it is declared later.
     */
    private val mediaUrlDispatcher: MediaUrlDispatcher by inject { parametersOf(logger) }
    private val emojiHelper: EmojiHelper by inject()
    /**
     * Built only when the first quote area is rendered, and then reused for every later row.
     */
    private val quoteTweetAreaRenderer by lazy { QuoteTweetAreaRenderer(parentRenderer) }
    private val rawDataRepository: RawDataRepository by inject { parametersOf(logger) }

    /**
     * These are read once from the parent at construction. If the parent later assigns new objects
     * to these properties, this renderer keeps the ones it captured.
     */
    private val mActivity = parentRenderer.mActivity
    private val mFragment = parentRenderer.mFragment
    private val config = parentRenderer.config
    private val logger = parentRenderer.logger
    private val theme = parentRenderer.theme
    private val rendererDelegate = parentRenderer.rendererDelegate

    /**
     * Appends the margin, a comment-style icon in `foregroundColor`, the count, a narrow space and
     * the localized quote label, all at list date size. The text itself is left uncolored, and
     * callers color the whole range afterwards.
     */
    private fun appendQuoteCount(
        ssb: SpannableStringBuilder,
        marginString: String,
        quoteCount: Int,
        foregroundColor: TPColor
    ) {
        ssb.appendWith(marginString)
            .absoluteSize(mActivity, FontSize.listDateSize)
        ssb.appendWith(" ").iconicFontDrawableIcon(
            mActivity,
            a_2.COMMENT,
            foregroundColor,
            FontSize.listDateSize - 1,
            emojiHelper
        )
        ssb.appendWith(quoteCount.toString())
            .absoluteSize(mActivity, FontSize.listDateSize)
        // Scaled to 0.6 of the date size, so the gap between number and label is narrower than a
        // normal space.
        ssb.appendWith(" ")
            .absoluteSize(mActivity, FontSize.listDateSize * 0.6f)
        ssb.appendWith(mActivity.getString(R.string.menu_quote_tweet))
            .absoluteSize(mActivity, FontSize.listDateSize)
    }

    /**
     * Returns the thumbnail width in pixels minus the given pixel width, plus half of
     * padding_medium. For example, with a 96px thumbnail, a 20px icon and padding_medium of 16px,
     * the margin is 96 - 20 + 8 = 84. This lines text that follows a small icon up with the column
     * past the thumbnail.
     */
    private fun calcThumbnailShiftLeftMargin(dipToPixel1: Int): Int {
        var dipToPixel1 = dipToPixel1
        dipToPixel1 = TkUtil.dipToPixel(mActivity, TPConfig.thumbnailSizeDip.value.toInt()) - dipToPixel1
        dipToPixel1 += mActivity.resources
            .getDimensionPixelSize(R.dimen.padding_medium) / 2
        return dipToPixel1
    }

    // お気に入り、source等を含む行テキストをセットアップ
    private fun renderFavoriteSourceLineText(
        status: Status,
        holder: TimelineAdapterViewHolder,
        poll: Poll? = null
    ) {
        // Lines are appended in a fixed order: the poll result link, the media title block, the
        // edited notice, the reply count, the like icon and count, and finally the source and
        // reply-to text. Each part appears only when its data exists, so the builder may stay
        // empty.
        val ssb = SpannableStringBuilder()

        // 投票中で、集計結果を表示する行動をとっていないなら「集計結果を見る」テキストを表示する
        val complementaryData = AppCache.sTweetComplementaryDataCache[status.id]
        val context: Context = mActivity
        // False when the fragment is null or not a TimelineFragmentInterface, so the "show result"
        // link then appears for every open poll.
        val showPollsProgressResult = (mFragment as? TimelineFragmentInterface)?.isShowPollsProgressResult(status.id) ?: false
        if (poll?.votingStatus == Poll.VotingStatus.OPEN && !showPollsProgressResult) {
            ssb.appendWith(context.getString(com.fennoria.core.R.string.show_polls_result))
                .url("action://show_poll_progress/")
                .foregroundColor(theme.urlColor)
                .relativeSize(1.2f)
            ssb.append("\n\n")
        }

        // 動画の存在が分かる場合は表示する
        if (status.mediaEntities.isNotEmpty()) {
            // Marks where the media block starts, so that styling can later be applied from here
            // to the end, and only when something was actually appended.
            val posTitle = ssb.length
            // Only the first media entity supplies the title, description and author. The `!!`
            // throws if that element is null.
            val mediaEntity = status.mediaEntities[0]!!
            if (!mediaEntity.additionalMediaTitle.isNullOrEmpty()) {
                ssb.appendWith(mediaEntity.additionalMediaTitle!!)
                    .bold()
                ssb.append("\n")
            }
            if (!mediaEntity.additionalMediaDescription.isNullOrEmpty()) {
                ssb.append(mediaEntity.additionalMediaDescription + "\n")
            }
            // 動画作者
            val additionalMediaSourceUser = mediaEntity.additionalMediaSourceUser
            if (additionalMediaSourceUser != null) {
                ssb.append("by ")
                ssb.appendWith(additionalMediaSourceUser.name)
                    .url(TwitterUrlUtil.createTwitterUserUrl(additionalMediaSourceUser.screenName))
                ssb.append("\n")
            }
            // If nothing was added since `posTitle`, no blank line or styling is applied.
            // Otherwise the block ends with an extra newline and is shrunk, recolored to the date
            // color and raised slightly.
            if (posTitle != ssb.length) {
                ssb.append("\n")
                ssb.setAbsoluteSizeSpan(mActivity, FontSize.listDateSize - 1, posTitle)
                ssb.setForegroundColorSpan(theme.dateTextColor, posTitle)
                ssb.setSuperscriptSpanAdjuster(0.08, posTitle)
            }
        }

        // 編集済みの場合、その表示行を追加
        if (config.showEditedHistoryInfo) {
            val editedTweetIds = status.editControl?.editTweetIds
            // An edit history needs at least two ids. With ids [10, 20], status 20 shows the
            // edited label, while status 10 shows that a newer version exists.
            if (editedTweetIds != null && editedTweetIds.size >= 2) {
                ssb.appendWith(" ").iconicFontDrawableIcon(
                    mActivity,
                    TPIcons.editedTweet.icon,
                    theme.dateTextColor,
                    FontSize.listDateSize - 1,
                    emojiHelper
                )
                val latestTweetId = editedTweetIds.last()
                ssb.append(
                    mActivity.getString(
                        if (status.id == latestTweetId) {
                            R.string.edited
                        } else {
                            R.string.there_is_a_new_version_of_this_tweet
                        }
                    )
                ).append("\n")
            }
        }

        // リプライ件数
        val replyCountStr: Int = complementaryData?.replyCount ?: 0
        // Despite its name, `replyCountStr` is an Int. It is 0 when no complementary data is
        // cached, and the reply icon and count are then omitted.
        if (replyCountStr > 0) {
            ssb.appendWith(" ").iconicFontDrawableIcon(
                mActivity,
                a_2.COMMENT,
                theme.dateTextColor,
                FontSize.listDateSize - 1,
                emojiHelper
            )
            ssb.appendWith("$replyCountStr ")
                .absoluteSize(mActivity, FontSize.listDateSize - 1)
                .foregroundColor(theme.dateTextColor)
                .superscript(0.08) // 上付き
        }

        // お気に入りはアイコン表示にして、末尾にセットする
        val likeCount = complementaryData?.likeCount ?: status.favoriteCount
        if (status.isFavorited || likeCount > 0) {
            // The icon is shown when the tweet is liked by the user even with a count of 0. The
            // liked or non-liked icon carries its own color.
            val timelineLikeIcon = if (status.isFavorited) {
                FavLikeSelector.getTimelineLikedIcon(theme)
            } else {
                FavLikeSelector.getTimelineNonLikeIcon(theme)
            }
            ssb.appendWith(" ").iconicFontDrawableIcon(
                mActivity,
                timelineLikeIcon.icon,
                timelineLikeIcon.color,
                FontSize.listDateSize - 1,
                emojiHelper
            )
            // With no count, a plain space follows the icon instead of a number, which keeps the
            // spacing before the source text.
            if (likeCount > 0) {
                ssb.appendWith("" + likeCount)
                    .absoluteSize(mActivity, FontSize.listDateSize - 1)
                    .foregroundColor(theme.dateTextColor) // スター色を引き継がない
                    .superscript(0.08) // 上付き
            } else {
                ssb.append(" ")
            }
        }

        // 投稿クライアントで始まる文字列を作成
        val sbSource = StringBuilder()
        // The source text is added only when the setting is on and a non-empty name can be
        // extracted from the HTML source field.
        if (TPConfig.showSourceApp.value) {
            val sourceName = Twitter4JUtil.getSourceName(status.source)
            if (sourceName.isNotEmpty()) {
                sbSource.append(mActivity.getString(R.string.source_from, sourceName))
            }
        }

        // リプライか
        status.inReplyToScreenName?.let {
            // A single space separates the source from the reply-to text only when both are
            // present.
            if (sbSource.isNotEmpty()) {
                sbSource.append(" ")
            }
            sbSource.append(mActivity.getString(R.string.reply_to, it))
        }

        // 投稿クライアントで始まる文字列を描画
        if (sbSource.isNotEmpty()) {
            // A space is added only if earlier parts exist, so the line never starts with a space.
            if (ssb.isNotEmpty()) {
                ssb.append(" ")
            }
            ssb.appendWith(sbSource.toString())
                .absoluteSize(mActivity, FontSize.listDateSize)
                .foregroundColor(theme.dateTextColor)
        }

        // 行セットアップ
        holder.favoriteSourceLineText.run {
            // The view's base size is one step smaller than the date size, and spans inside `ssb`
            // override it per range.
            textSize = FontSize.listDateSize - 1
            text = ssb
        }
    }

    // リツイート行(RT項目も含む)
    private fun renderForRT(holder: TimelineAdapterViewHolder, data: ListData, status: Status): Boolean {
        // Retweets are checked with the retweet-specific mute rule. A muted retweet collapses the
        // row and reports false, so `render` skips the complementary-data reservation.
        if (config.enableMute && MuteChecker.isMuteRT(status, config.myUserId, logger) != MuteCheckResult.None) {
            holder.mute()
            return false
        }
        val user = status.user
        // Non-null because `render` calls this only when `status.isRetweet` is true. `user` is the
        // retweeter and `rtStatus` is the original tweet.
        val rtStatus = status.retweetedStatus!!

        // The top part of the row is drawn from the original tweet, so the name, body and media
        // belong to its author. Read state and pin state still come from the list row `data`.
        if (!renderForStatusLine(data.readStatus != ListData.ReadStatus.Read, (data as? StatusListData)?.pinnedTweet == true, rtStatus, holder)) return false
        // The icon edge is 1.3 times the date font size, in dip. For example, a date size of 12
        // gives 15dip, which is 30px at density 2.
        val userIconSize = TkUtil.dipToPixel(mActivity, (FontSize.listDateSize * 1.3).toInt())

        if (FeatureSwitch.isFennoRia2) {
            // FennoRia2: 表示文字がずれないように左マージンを設定する
            val linearLayoutForRTLine = holder.linearLayoutForRTLine
            // Uses the same thumbnail-shift calculation as the pinned line, with the retweet icon
            // size as the width subtracted.
            linearLayoutForRTLine.layoutParams = (linearLayoutForRTLine.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // On FennoRia2 the RT line is shifted so its text lines up past the thumbnail
                // column. `renderRetweetFollowCountLine` resets this margin to 0, because holders
                // are reused between RT and normal rows.
                leftMargin = calcThumbnailShiftLeftMargin(userIconSize)
            }
        }
        // RTアイコン
        holder.retweetIcon.apply {
            this.visibility = View.VISIBLE

            // アイコンサイズ変更
            layoutParams = layoutParams.also {
                it.width = userIconSize
                it.height = userIconSize
            }
        }
        // RTしたユーザーのアイコン
        holder.retweetUserIcon.apply {
            visibility = View.VISIBLE

            // アイコン設定
            parentRenderer.___prepareIconImageView(this, user, FontSize.listDateSize.toInt() * 2)
            // 右マージン設定
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).also {
                it.rightMargin = mActivity.resources
                    .getDimensionPixelSize(R.dimen.padding_tiny)
            }
        }

        // RTしたユーザー名
        val sbLine2 = SpannableStringBuilder()
        // The retweeter's label color is used if one is set. Otherwise, or when there is no user,
        // the date text color is used.
        var fgColor = if (user != null) ColorLabel.getUserColor(InstanceName.twitter, user.id.toString()) else null
        if (fgColor == null || fgColor == ColorLabel.LABEL_COLOR_NONE) {
            fgColor = theme.dateTextColor
        }
        val posLine2 = sbLine2.length
        if (user != null) {
            sbLine2.appendWith(mActivity.getString(R.string.retweeted_by_user, user.name))
                .absoluteSize(mActivity, FontSize.listDateSize)
        }

        // リツイート数、引用ツイートの表示
        val complementaryData = AppCache.sTweetComplementaryDataCache[rtStatus.id]
        // Counts are looked up by the original tweet id, because the retweet's own id has no
        // complementary entry of its own.
        val retweetCount = complementaryData?.retweetCount ?: status.retweetCount
        // Retweet counts of 0 or 1 are not shown, since this row already names one retweeter. A
        // count of 5 with 2 quotes yields " (5 RT" plus the quote part, then ")".
        if (retweetCount >= 2) {
            sbLine2.appendWith(" (" + retweetCount)
                .absoluteSize(mActivity, FontSize.listDateSize)

            // RT表示
            sbLine2.appendWith(" ")
                .absoluteSize(mActivity, FontSize.listDateSize * 0.6f)
            sbLine2.appendWith("RT")
                .absoluteSize(mActivity, FontSize.listDateSize)

            // quote count
            val quoteCount = complementaryData?.quoteCount ?: 0
            if (quoteCount >= 1 && TPConfig.showTimelineQuoteCount.value) {
                // Two spaces separate the quote part from "RT" inside the parentheses.
                appendQuoteCount(sbLine2, "  ", quoteCount, fgColor)
            }

            // 末尾に)を追加
            sbLine2.appendWith(")")
                .absoluteSize(mActivity, FontSize.listDateSize)
        } else {
            // RT数が2未満の場合もquote countは表示
            val quoteCount = complementaryData?.quoteCount ?: 0
            // With fewer than 2 retweets, the parentheses are opened only if a quote count exists.
            // Otherwise nothing follows the retweeter name.
            if (quoteCount >= 1 && TPConfig.showTimelineQuoteCount.value) {
                sbLine2.appendWith(" (")
                    .absoluteSize(mActivity, FontSize.listDateSize)
                appendQuoteCount(sbLine2, "", quoteCount, fgColor)

                // 末尾に)を追加
                sbLine2.appendWith(")")
                    .absoluteSize(mActivity, FontSize.listDateSize)
            }
        }

        // fgColorを設定
        if (sbLine2.length > posLine2) {
            // One color is laid over everything appended after `posLine2`, including the quote
            // label, which `appendQuoteCount` leaves uncolored.
            SpannableRange(sbLine2, posLine2, sbLine2.length).foregroundColor(fgColor)
        }

        // The parent writes the finished line into the holder's retweet/follow-count line view.
        parentRenderer.___setupRetweetFollowCountLineText(holder, sbLine2)

        return true
    }

    /**
     * Muting and block checks run only when muting is enabled. Each hidden case collapses the
     * holder and returns false, before any view is filled in.
     */
    private fun renderForStatus(holder: TimelineAdapterViewHolder, data: ListData, status: Status): Boolean {
        if (config.enableMute) {
            val muteCheckResult = MuteChecker.isMuteTweet(status, config.myUserId, logger)
            if (muteCheckResult != MuteCheckResult.None) {
                holder.mute()
                return false
            }

            // ブロックしているユーザからのツイートを非表示にする
            val user = status.user
            // Statuses without a user skip the block check here, and `renderForStatusLine` rejects
            // them anyway.
            if (user != null && parentRenderer.blocksUserIdsRepository.isBlocking(user.id)) {
                logger.dd("ブロックユーザーなので非表示[@" + user.screenName + "]")
                holder.mute()
                return false
            }
        }

        // アイコン、バッジ等を準備
        if (!renderForStatusLine(data.readStatus != ListData.ReadStatus.Read,
                (data as? StatusListData)?.pinnedTweet == true, status, holder)) return false

        // 2行目を表示 - リツイートした人数、フォロー/フォロワー数
        renderRetweetFollowCountLine(holder, status)

        // Reached only after `renderForStatusLine` succeeded and the count line was written.
        return true
    }

    /**
     * Fills every shared part of a row from one tweet and returns false when the row must stay
     * hidden. A null user returns false without collapsing the holder. Media-only mode without
     * media, and pinned tweets when pins are turned off, call `holder.mute()` first.
     */
    private fun renderForStatusLine(
        isUnread: Boolean,
        isPinned: Boolean,
        status: Status,
        holder: TimelineAdapterViewHolder
    ): Boolean {
        // ユーザーがnullなら異常データとして非表示
        val user = status.user ?: return false

        // メディアモードで、画像ツイートで無ければスキップ
        if (config.mediaOnlyMode && !mediaUrlDispatcher.hasMediaUrl(status)) {
            // In media-only mode, tweets for which the dispatcher finds no media URL are hidden.
            holder.mute()
            return false
        }

        // Pinned rows are hidden when showing pinned tweets is turned off.
        if (!TPConfig.showPinnedTweets.value && isPinned) {
            holder.mute()
            return false
        }

        // カラー
        rendererDelegate.renderLeftLabelColorIndicator(InstanceName.twitter, user.id, holder.leftLabelColorIndicator)

        // アイコン、バッジ、鍵アイコン
        parentRenderer.__prepareThumbArea(user, holder)

        // リプライ先のアイコン
        val replyTo = status.inReplyToScreenName?.let { ScreenName(it) }
        holder.run {
            // The reply icon appears only for replies to a non-empty screen name with the setting
            // on. Every other row clears the icon's tag and hides it.
            if (TPConfig.showReplyUserThumbnail.value && replyTo != null && replyTo.rawValue.isNotEmpty()) {
                // 返信先ユーザのアイコン表示
                replyUserIcon.tag = replyTo
                // The tag is set before any async load. The load later compares against it to
                // detect that the holder was reused for another row.
                rendererDelegate.setReplyUserIconMargin(replyUserIcon)

                // Users already in the screen-name cache are drawn at once at half the thumbnail
                // size, with no network access.
                val cachedUser = DBCache.sUserCacheByScreenName[replyTo]
                if (cachedUser != null) {
                    // DBにあるのでそのまま表示
                    parentRenderer.___prepareIconImageView(
                        replyUserIcon,
                        cachedUser,
                        TPConfig.thumbnailSizeDip.value.toInt() / 2
                    )
                } else {
                    // DBに無いので非同期取得
                    val lifecycleOwner = parentRenderer.lifecycleOwner
                    // The coroutine belongs to the lifecycle owner's scope, so it is cancelled
                    // with that lifecycle. It runs on the main thread except for the load itself.
                    lifecycleOwner.lifecycleScope.launch(Dispatchers.Main + job) {
                        // 描画開始時に一旦不可視化
                        replyUserIcon.visibility = View.INVISIBLE

                        // 少し待ってから取得する
                        delay(300)

                        logger.dd("返信ユーザー取得[$replyTo]")
                        // The user lookup runs on the Default dispatcher and resumes on Main with
                        // a user or null.
                        val replyUser = withContext(Dispatchers.Default) {
                            ReplyUserInfoLoadUseCase.loadUserFromAPIAsync(
                                replyTo,
                                mActivity,
                                parentRenderer.mAccountIdWIN.accountId,
                                logger
                            )
                        }

                        // タグチェック
                        val tag = replyUserIcon.tag
                        if (replyUser != null) {
                            // Draws only if the icon's tag still holds this reply target. A holder
                            // rebound to a different reply target keeps its newer content.
                            if (replyTo == tag) {
                                logger.dd("render[$replyTo]")

                                parentRenderer.___prepareIconImageView(
                                    replyUserIcon,
                                    replyUser,
                                    TPConfig.thumbnailSizeDip.value.toInt() / 2
                                )
                            } else {
                                logger.dd("another tag[$replyTo]")
                            }
                        } else {
                            logger.ww("not found[$replyTo]")
                            // A failed lookup hides the icon only if it still belongs to this row.
                            // The tag check keeps a stale failure from hiding another row's icon.
                            if (replyTo == tag) replyUserIcon.visibility = View.GONE
                        }
                    }
                }
            } else {
                // Clearing the tag means any pending load for a previous row on this holder fails
                // its tag check and leaves the view alone.
                replyUserIcon.tag = null
                replyUserIcon.visibility = View.GONE
            }
        }


        // Runs after the reply icon and before the name line. It either shows or hides the pinned
        // header, so a reused holder never keeps a stale pin.
        renderPinnedTweet(holder, isPinned)

        // 1行目 - 名前行
        parentRenderer.___prepareNameLineText(isUnread, user, holder, isPinned)

        // 日付
        holder.dateText.run {
            // The date view is shown at date size with text from `createdAt`, which is formatted
            // either as a date or as the elapsed time.
            visibility = View.VISIBLE
            textSize = FontSize.listDateSize
            setTextColor(theme.dateTextColor.value)
            text = TPDateTimeUtil.formatDateTextOrElapsedTime(mActivity, status.createdAt)
        }
        holder.bodyText.run {
            visibility = View.VISIBLE
            textSize = FontSize.listTitleSize

            // 自分のツイートか
            val isMyTweet = user.id == config.myUserId.value
            // `mTweetForMe` is shared on the parent and reset for each row before use. It is set
            // when any mention id equals the user's own id, and is never set for the user's own
            // tweets.
            parentRenderer.mTweetForMe = false
            if (!isMyTweet) {
                // メンション中のリストに自分が含まれていれば自分宛てとする
                if (status.userMentionEntities != null) {
                    // The text color is picked in priority order: own tweet, then mention of the
                    // user, then unread, then read.
                    for (mention in status.userMentionEntities) {
                        if (mention.id == config.myUserId.value) {
                            // 自分宛て
                            parentRenderer.mTweetForMe = true
                            break
                        }
                    }
                }
            }

            // 文字色を変える
            setTextColor(
                when {
                    // 自分のツイートなら
                    isMyTweet -> theme.mytweetTextColor
                    // 自分宛てリプなら
                    parentRenderer.mTweetForMe -> theme.mentionTextColor
                    // 未読ステータスなら
                    isUnread -> theme.bodyTextColor
                    // それ以外なら
                    else -> theme.readTextColor
                }.value
            )
        }

        // Looked up once, both for the poll block below and for the favorite/source line.
        val complementaryData = AppCache.sTweetComplementaryDataCache[status.id]

        // 本文
        parentRenderer.statusFormatter.setTextWithSpans(holder.bodyText, status.text, status, config.mImageGetter, status.hashtagEntities.isNotEmpty(), null) { ssb ->
            // 翻訳したテキストの表示とリンクの準備
            if (mFragment != null && TPConfig.showInlineTranslationLink.value) {
                // Already translated text is looked up per status id in three maps, one per
                // translation service on the fragment's view model. The delegate then appends
                // either that text or a link to translate. `status.lang!!` throws if the language
                // is missing.
                val viewModel = (mFragment as? TimelineFragmentInterface)?.viewModel
                val translatedText = viewModel?.translatedTextByMLKitMap?.get(status.id)
                val translatedTextByGoogle = viewModel?.translatedTextByGoogleCloudMap?.get(status.id)
                val translatedTextByDeepL = viewModel?.translatedTextByDeepLMap?.get(status.id)
                InlineTranslationDelegate.addTranslationLinkOrTranslatedText(
                    ssb, theme, status.lang!!, status.id, translatedText, translatedTextByGoogle, translatedTextByDeepL, holder.bodyText.context)
            }
        }

        // ツイート補完データがあれば、アンケートの集計状況をセット
        val poll = complementaryData?.poll
        if (poll != null) {
            // The poll block is shown only when complementary data holds a poll. Otherwise both
            // the border and the text are hidden, so a reused holder shows no old poll.
            holder.voteAreaBorder.visibility = View.VISIBLE
            holder.voteText.visibility = View.VISIBLE
            holder.voteText.run {
                val ssb = SpannableStringBuilder()
                val adjustedPictureAreaWidth = parentRenderer.pictureAreaWidth
                val textSize = FontSize.listTitleSize - 1
                val showPollsProgressResult = (mFragment as? TimelineFragmentInterface)?.isShowPollsProgressResult(status.id) ?: false
                // The poll result view is passed the same per-status flag as the favorite line, so
                // both agree on whether results are shown.
                PollsRenderer.appendPollsAsText(mActivity, ssb, poll, theme, emojiHelper, adjustedPictureAreaWidth, textSize, showPollsProgressResult)
                // A failure while setting the text is logged, and rendering goes on with the rest
                // of the row.
                try {
                    setLinkTextColor(theme.urlColor.value)
                    this.textSize = textSize
                    text = ssb
                } catch (e: Throwable) {
                    MyLog.w(e)
                }
            }
        } else {
            holder.voteAreaBorder.visibility = View.GONE
            holder.voteText.visibility = View.GONE
        }

        // Favotie + ソース行の変更
        renderFavoriteSourceLineText(status, holder, complementaryData?.poll)

        // 写真URL一覧を準備
        holder.spoilerFlexbox.visibility = View.GONE
        // The photo area must be prepared before `renderLinkArea`, because that method shows link
        // previews only when `photoImage1` ended up GONE.
        parentRenderer.__preparePhotoArea(status.id, status, holder, user.screenName)

        // リンクエリアを表示する
        renderLinkArea(status, holder)

        // 引用ツイート表示エリアを準備
        quoteTweetAreaRenderer.renderQuoteTweetArea(mFragment, isUnread, status, holder)

        // True means the row was fully drawn and may be counted as visible by `render`.
        return true
    }

    /**
     * Shows a link-preview card when the tweet has no photo and the link-area rules allow it. The
     * card is an image frame with a fixed 16:9 ratio plus a title text of fixed height. Otherwise
     * the whole link area is hidden.
     */
    private fun renderLinkArea(status: Status, holder: TimelineAdapterViewHolder) {
        // All four conditions are required: the link area setting, the complementary fetcher
        // setting, a hidden first photo, and the delegate's check on the status.
        if (TPConfig.showLinkArea.value && TPConfig.useTweetComplementaryFetcher.value && holder.photoImage1.visibility == View.GONE && LinkAreaDelegate.isEnableLinkArea(status, logger)) {
            // 写真エリアが表示されていなければリンクエリアを表示する
            holder.showLinkImageTextArea(true)

            // 画像エリアへのデータ連携
            val renderMediaEntities = mutableListOf<RenderMediaEntity>()
            // This is the complementary data for the first link. Its image URL, size and title
            // become the single entry given to the picture renderer.
            val complementaryData1 = LinkAreaDelegate.getFirstLinkComplementaryData(status)
            val firstUrl = complementaryData1?.imageUrl
            if (firstUrl != null) {
                renderMediaEntities.add(
                    RenderMediaEntity(
                        firstUrl, RenderMediaEntity.Type.Web,
                        RenderMediaEntity.Size(
                            complementaryData1.imageWidth,
                            complementaryData1.imageHeight
                        ),
                        complementaryData1.title
                    )
                )
            }

            holder.linkUrlImage.run {
                val linkUrlImage = this

                // フレームだけ先に作っておく
                holder.setDummyUrlTagIfNull(linkUrlImage, 1001)   // リンクエリア用のダミー番号

                // The width starts from the parent's picture area and loses 14dip for side
                // padding. It is then scaled by the percent setting, where 0 counts as 100.
                var adjustedPictureAreaWidth = parentRenderer.pictureAreaWidth
                // 左右のpaddingを引いておく
                adjustedPictureAreaWidth -= TkUtil.dipToPixel(mActivity, 14)

                // 比率
                val percent = TPConfig.linkThumbnailSizePercent.value.toInt()
                // 比率を掛け算(0なら100%とする)
                adjustedPictureAreaWidth = (adjustedPictureAreaWidth * (if (percent == 0) 100 else percent) / 100.0).toInt()

                // 横16:縦9固定にした
                val w = adjustedPictureAreaWidth
                // The height uses integer division before multiplying. A width of 286 gives 286 /
                // 16 = 17, and 17 * 9 = 153. So h can be a few pixels smaller than an exact 16:9
                // height.
                val h = adjustedPictureAreaWidth / 16 * 9

                // border
                holder.linkUrlBorder.run {
                    // The border is given the image width, so both stay aligned.
                    layoutParams = layoutParams.also {
                        it.width = w
                    }
                }
                layoutParams = layoutParams.also {
                    it.width = w
                    it.height = h
                }

                // A percent of 0 or less hides the image even though its size was computed as if
                // it were 100.
                if (percent <= 0) {
                    visibility = View.GONE
                } else {
                    // 画像描画
                    if (renderMediaEntities.isNotEmpty()) {
                        val why = "リンク先の画像描画[@${status.user?.screenName ?: ""}][$firstUrl] "
                        val why2 = "tag[${this.tag}], visibility[${TkUtil.visibilityToText(this.visibility)}]"
                        logger.dd(why, why2)

                        visibility = View.VISIBLE
                        val list = renderMediaEntities
                        // The picture renderer gets no Status, just the one web entity, no spoiler
                        // hiding, full corner rounding and no video expand button. It draws into
                        // this view at w by h.
                        PictureAreaRenderer(
                            parentRenderer = parentRenderer,
                            statusId = status.id,
                            imageView = this,
                            status = null,
                            holder = holder,
                            renderMediaEntities = list,
                            spoilerHide = 0,
                            statusScreenName = status.user?.screenName ?: "",
                            borderRadiusPercent = 100,
                            showVideoExpandButtonTemp = false
                        ).render(w, h)
                    } else {
                        // Without an image URL, a blank image is drawn. The background is the
                        // not-found color once retries for the first link have reached STOP, and
                        // the blank color while a fetch may still succeed.
                        setImageResource(R.drawable.blank_image)

                        val s = LinkAreaDelegate.getFirstLinkUrl(status)
                        val retryInfo = s?.let { AppCache.sLinkComplementRetryInfoMap[it] }
                        setBackgroundColor(
                            if (retryInfo?.status == AppCache.RetryInfo.Status.STOP) {
                                // 画像取得できない
                                LinkAreaDelegate.getNotFoundColor(theme)
                            } else {
                                // 画像取得中かも
                                LinkAreaDelegate.getBlankImageColor(theme)
                            }
                        )
                    }
                }
            }

            // 本文(メタデータからorエラーから)
            holder.linkUrlText.run {
                // This is the title of the first link, or empty text when there is no metadata.
                text = complementaryData1?.title.orEmpty()
                // In debug mode only, an empty title is replaced by the retry status and count for
                // the first link, when retry info exists.
                if (TkConfig.debugModeValue.value) {
                    val firstLinkUrl = LinkAreaDelegate.getFirstLinkUrl(status)
                    if (firstLinkUrl != null && text.isEmpty()) {
                        val retryInfo = AppCache.sLinkComplementRetryInfoMap[firstLinkUrl]
                        if (retryInfo != null) {
                            text = "${retryInfo.status.name}(${retryInfo.retryCount})"
                        }
                    }
                }

                val textSize = FontSize.listTitleSize * 0.85f
                this.textSize = textSize
                setBackgroundColor(0x909090)
                setTextColor(theme.readTextColor.value)

                // 固定サイズ
                val height = (TkUtil.spToPixel(mActivity, textSize) * 3.5f).toInt() + TkUtil.dipToPixel(mActivity, 8)
                // The height is fixed at 3.5 lines of the reduced font size plus 8dip. For
                // example, 14sp at scale 2 is 28px, and 28 * 3.5 = 98px, plus 16px gives 114px.
                layoutParams = layoutParams.also {
                    it.height = height
                }
            }
        } else {
            // リンクエリアは無効
            holder.showLinkImageTextArea(false)
        }
    }

    // pinned-tweet
    private fun renderPinnedTweet(holder: TimelineAdapterViewHolder, isPinned: Boolean) {
        // A pinned row shows a pin icon and the localized label in the read text color. Any other
        // row hides the line.
        if (isPinned) {
            val ssb = SpannableStringBuilder()

            // The icon is one size larger than the date text. That size, converted to pixels, is
            // also the width subtracted in `calcThumbnailShiftLeftMargin`.
            val plusImageSize = FontSize.listDateSize + 1
            // [pin]
            rendererDelegate.addIcon(ssb, TPIcons.pinnedTweet, "pin", plusImageSize)
            // Pinned Tweet
            ssb.appendWith(mActivity.getString(R.string.pinned_tweet))
                .absoluteSize(mActivity, FontSize.listDateSize)
                .foregroundColor(theme.readTextColor)

            holder.pinnedTweetLineText.run {
                // Shifts the line so its text lines up past the thumbnail column, using the same
                // calculation as the retweet line.
                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).also {
                    it.leftMargin =
                        calcThumbnailShiftLeftMargin(TkUtil.dipToPixel(mActivity, plusImageSize).toInt())
                }
                visibility = View.VISIBLE
                textSize = FontSize.listDateSize
                text = ssb
            }
        } else {
            holder.pinnedTweetLineText.visibility = View.GONE
        }
    }

    // リツイートされた数 + 引用ツイート行の表示
    private fun renderRetweetFollowCountLine(holder: TimelineAdapterViewHolder, status: Status) {
        // Pairs with `renderForRT`, which sets a thumbnail-shift margin on this layout. Normal
        // rows reset it to 0, so a holder reused after a retweet row is not indented.
        if (FeatureSwitch.isFennoRia2) {
            // FennoRia2: RT行の左マージンをリセットする
            val linearLayoutForRTLine = holder.linearLayoutForRTLine
            linearLayoutForRTLine.layoutParams = (linearLayoutForRTLine.layoutParams as ViewGroup.MarginLayoutParams).apply {
                leftMargin = 0
            }
        }

        val ssb = SpannableStringBuilder()

        val complementaryData = AppCache.sTweetComplementaryDataCache[status.id]

        val retweetCount = complementaryData?.retweetCount ?: status.retweetCount
        // Normal rows hide the separate retweet and retweeter icons. The retweet icon is inlined
        // into the text instead when the count is at least 1.
        holder.retweetIcon.visibility = View.GONE
        if (retweetCount >= 1) {
            rendererDelegate.addRetweetIcon(ssb)
        }
        // Clearing the retweeter icon's tag removes the previous row's user from a reused holder.
        holder.retweetUserIcon.run {
            visibility = View.GONE
            tag = null
        }

        // --- リツイート数、引用ツイートの表示
        val lineStartIndex = ssb.length
        // Unlike the retweet row, a count of 1 is shown here, because no retweeter line takes its
        // place. A count of 3 with 2 quotes yields "[icon] 3 RT  [icon]2" plus the quote label.
        if (retweetCount >= 1) {
            // リツイート数
            ssb.appendWith(" ")
                .absoluteSize(mActivity, FontSize.listDateSize * 0.6f)
            ssb.appendWith(retweetCount.toString())
                .absoluteSize(mActivity, FontSize.listDateSize)
            ssb.appendWith(" ")
                .absoluteSize(mActivity, FontSize.listDateSize * 0.6f)
            ssb.appendWith("RT")
                .absoluteSize(mActivity, FontSize.listDateSize)
        }
        val quoteCount = complementaryData?.quoteCount ?: 0
        // Two spaces separate the quote part from earlier text. No margin is used when the builder
        // is still empty.
        if (quoteCount >= 1 && TPConfig.showTimelineQuoteCount.value) {
            // マージンを開けるかどうか
            appendQuoteCount(ssb, if (ssb.isEmpty()) "" else "  ", quoteCount, theme.dateTextColor)
        }
        // Only the counts appended after `lineStartIndex` are recolored. The inline retweet icon
        // keeps its own color.
        if (ssb.length > lineStartIndex) {
            SpannableRange(ssb, lineStartIndex, ssb.length).foregroundColor(theme.dateTextColor)
        }

        // Follow counts for the author may be appended to the same builder before it is written to
        // the holder.
        if (config.showFollowCount) {
            parentRenderer.__prepareFollowCountArea(status.user, ssb, false)
        }
        // This always runs, even with an empty builder, so the line shows no leftover text from a
        // reused holder.
        parentRenderer.___setupRetweetFollowCountLineText(holder, ssb)
    }

    /**
     * Returns true when the row was drawn and false when it was collapsed or no status could be
     * found. The status comes from DBCache first and otherwise from raw storage for this row and
     * its neighbours.
     */
    fun render(
        position: Int,
        holder: TimelineAdapterViewHolder,
        data: ListData
    ): Boolean {
        // DBCache is keyed by the list item id. A miss triggers a raw load, which also fills the
        // cache for nearby rows.
        var status = DBCache.sStatusCache[data.id]
        if (status == null) {
            // RawData行を読む(前後の行もまとめて取得(先読み効果も))
            status = loadRawRecordWithAroundRecords(position)
            if (status == null) {
                holder.mute()
                return false
            }
        }

        // With retweets disabled, every retweet row is collapsed without any further rendering.
        val result: Boolean = if (status.isRetweet) {
            if (config.disableRetweets) {
                holder.mute()
                false
            } else {
                renderForRT(holder, data, status)
            }
        } else {
            renderForStatus(holder, data, status)
        }

        // After a successful render with the fetcher enabled, complementary data is reserved for
        // the original tweet's id. For a retweet, that is the retweeted status.
        if (mFragment is TimelineFragmentInterface && TPConfig.useTweetComplementaryFetcher.value && result) {
            // ツイートデータ補完機能を使っている場合は必要に応じて予約する
            parentRenderer.tweetComplementaryDataFetcher?.reserve(mActivity, listOf(status.getRetweetedStatusOrStatus().id))
        }

        return result
    }

    /**
     * Returns the status for `position`, loading it together with uncached ids near it. It returns
     * null when the fragment is missing, its pane is not DB-storable, or the position is out of
     * range.
     */
    private fun loadRawRecordWithAroundRecords(position: Int): Status? {
        // ツイート取得(DBRawから)
        val fragment = mFragment
        // Raw storage is used only for panes whose type is DB-storable. Other panes return null,
        // and `render` then mutes the row.
        if (fragment != null && fragment.paneInfo.isDBStorableType) {
            // 現在位置のid + 再取得していないidを一括取得
            val listData = parentRenderer.items
            val count = listData.size

            // An out-of-range position returns null, and the row is collapsed.
            if (position < 0 || position >= count) return null
            val currentId = listData[position].id

            // 再取得対象のidを取得
            val preLoadCount = 3
            val postLoadCount = preLoadCount
            val maxCount = 9
            val idList = ArrayList<Long>(maxCount)
            val start = position - preLoadCount
            val end = position + postLoadCount
            // The indices run from position - 3 up to position + 2, clipped to the list. For
            // position 1 in 10 items, that is 0, 1, 2 and 3. Only ids missing from DBCache are
            // requested, so the ArrayList of capacity 9 holds at most 6.
            for (index in start until end) {
                if (index >= count) break
                if (index >= 0) {
                    val id = listData[index].id
                    if (DBCache.sStatusCache[id] == null) {
                        // DBRawから読み込むリストに追加する
                        idList.add(id)
                    }
                }
            }

            logger.dd("position[$position], itemsSize[$count], preloadCount[$preLoadCount], -> idsArray[${idList.size}]")
            // The repository receives the current id, the ids to load and the status cache, and
            // returns the Status for the current id, or null when it has none.
            return rawDataRepository.loadStatuses(currentId, idList, DBCache.sStatusCache)
        }
        return null
    }
}
