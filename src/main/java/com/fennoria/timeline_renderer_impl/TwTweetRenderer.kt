/*
 * Binds one Twitter status to a TimelineAdapterViewHolder row. render is the entry point: it looks
 * the status up in the status cache or loads it together with its neighbours, then sends retweets
 * to renderForRT and other statuses to renderForStatus. Both of those apply mute checks and then
 * call renderForStatusLine. That method fills the shared row parts in a fixed order: thumbnail,
 * reply-user icon, name, date, body, poll, count/source line, photos, link card and quote area.
 * Afterwards a Compose count line is drawn. A false result always comes with holder.mute(), except
 * when the status has no user, and means the row is not shown.
 */
package com.fennoria.timeline_renderer_impl

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.lifecycleScope
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.SSUtil
import com.fennoria.android_core.util.TPDateTimeUtil
import com.fennoria.android_core.util.getTimelineLikedIcon
import com.fennoria.android_core.util.getTimelineNonLikeIcon
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core.api.EditionDetector
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.util.FavLikeSelector
import com.fennoria.core_compose.getColors
import com.fennoria.core_tw.AppCacheTwitter
import com.fennoria.core_tw.compose.TwRetweetQuoteCountLine
import com.fennoria.core_tw.compose.TwSimpleRetweetFollowQuoteCountLine
import com.fennoria.core_tw.listdata.TwStatusListData
import com.fennoria.core_tw.listdata.loadStatuses
import com.fennoria.core_tw.mediaurldispatcher.hasMediaUrl
import com.fennoria.core_tw.usecase.TwMuteChecker
import com.fennoria.core_tw.util.LinkAreaDelegate
import com.fennoria.core_tw.util.Twitter4JUtil
import com.fennoria.core_tw.util.TwitterUrlUtil
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.ListData.ReadStatus
import com.fennoria.domain.FontSize
import com.fennoria.domain.InstanceName
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.ScreenName
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.domain_tw.TwitterDBCache
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.mediaurldispatcher_api.MediaUrlDispatcher
import com.fennoria.pf_api.LegacyTimelineFragmentInterface
import com.fennoria.pf_api.PagerFragment
import com.fennoria.public_resource.R
import com.fennoria.timeline_renderer_api.TimelineAdapterConfig
import com.fennoria.ui_core.EmojiAnimationController
import com.fennoria.ui_core.appendWith
import com.fennoria.ui_core.inline_translation.InlineTranslationDelegate
import com.fennoria.ui_core.setAbsoluteSizeSpan
import com.fennoria.ui_core.setForegroundColorSpan
import com.fennoria.ui_core.setSuperscriptSpanAdjuster
import com.fennoria.ui_core.util.SharedResourceUtil
import com.fennoria.ui_core.util.iconicFontDrawableIcon
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import com.atermenji.android.iconicdroid.icon.FontAwesomeIcon
import twitter4j.Poll2
import twitter4j.additionalMediaDescription
import twitter4j.additionalMediaSourceUser
import twitter4j.additionalMediaTitle
import twitter4j.bookmarkCount
import twitter4j.card
import twitter4j.editControl
import twitter4j.isPromoted
import twitter4j.quoteCount
import twitter4j.replyCount
import twitter4j.Status
import twitter4j.StatusGraphqlImpl

internal class TwTweetRenderer(private val parentRenderer: TimelineRenderer) : KoinComponent {
    /**
     * Koin's inject is lazy, so parametersOf(logger) is evaluated on first use, which comes after
     * init has assigned logger.
     */
    private val mediaUrlDispatcher: MediaUrlDispatcher by inject { parametersOf(logger) }
    private val emojiHelper: EmojiHelper by inject()
    private val editionDetector: EditionDetector by inject()
    private val rawDataRepository: RawDataRepository by inject { parametersOf(logger) }
    /**
     * Built on first access, so rows that never reach the quote area never create a
     * TwQuoteAreaRenderer.
     */
    private val quoteTweetAreaRenderer: TwQuoteAreaRenderer by lazy {
        TwQuoteAreaRenderer(parentRenderer)
    }
    private val mActivity = parentRenderer.mActivity
    private val mFragment: PagerFragment?
    private val config: TimelineAdapterConfig
    private val logger: MyLogger
    private val theme: Theme
    private val muteChecker: TwMuteChecker
    private val rendererDelegate: RendererDelegate

    private fun appendQuoteCount(ssb: SpannableStringBuilder, label: String, quoteCount: Int, color: TPColor) {
        ssb.appendWith(label).absoluteSize(mActivity, FontSize.listDateSize)
        ssb.appendWith(" ").iconicFontDrawableIcon(
            mActivity,
            FontAwesomeIcon.COMMENT,
            color,
            FontSize.listDateSize - 1,
            emojiHelper
        )
        ssb.appendWith(quoteCount.toString()).absoluteSize(mActivity, FontSize.listDateSize)
        ssb.appendWith(" ").absoluteSize(mActivity, FontSize.listDateSize * 0.6f)
        val quoteLabel = mActivity.getString(SSUtil.chooseForX(R.string.menu_quote_tweet, R.string.quoted_posts))
        ssb.appendWith(quoteLabel).absoluteSize(mActivity, FontSize.listDateSize)
    }

    /**
     * Loads the row's record on demand when it was not cached. Returns null when getAroundIds
     * gives null. Otherwise it passes this row's id, the neighbouring ids and sStatusCache to
     * loadStatuses, and returns what that call returns.
     */
    private fun loadRawRecordWithAroundRecords(position: Int): Status? {
        // which indicate the id is already in the status-cache
        val aroundIds = parentRenderer.getAroundIds(position) { TwitterDBCache.sStatusCache.get(it.toLong()) != null }
            ?: return null
        // The id comes from the adapter item at the same position, so position must still index
        // the item being bound.
        val id = parentRenderer.items[position].idAsLong
        return rawDataRepository.loadStatuses(logger, id, aroundIds.map { it.toLong() }, TwitterDBCache.sStatusCache)
    }

    /**
     * Builds the whole favoriteSourceLineText as one spannable. The sections come in this order:
     * poll-result link, media title/description/author block, edit marker, reply/like/bookmark
     * counts, and a source/reply-to line. Each section appears only when its data or setting is
     * present, so the text can end up empty.
     */
    private fun renderFavoriteSourceLineText(status: Status, holder: TimelineAdapterViewHolder, poll: Poll2? = null) {
        val ssb = SpannableStringBuilder()
        val context: Context = mActivity

        // show poll results?
        val showPolResult = (mFragment as? LegacyTimelineFragmentInterface)?.isShowPollsProgressResult(status.id) ?: false
        // The link is offered only for an open poll that the user has not voted in and whose
        // progress was not already revealed for this status id. A closed poll or an existing
        // selectedChoice shows no link.
        if (poll?.votingStatus == Poll2.VotingStatus.OPEN && !showPolResult) {
            if (poll.selectedChoice == null) {
                context.getString(R.string.show_polls_result).let { ssb.appendWith(it)
                    .url("action://show_poll_progress/")
                    .foregroundColor(theme.urlColor)
                    .relativeSize(1.2f)
                }
                ssb.append("\n\n")
            }
        }

        // mediaEntities
        if (status.mediaEntities.isNotEmpty()) {
            // Records where the media block starts, so the size, colour and superscript spans
            // below cover only text appended after this point.
            val length = ssb.length
            // Only the first media entity's extra title, description and source user are shown.
            val entity = status.mediaEntities[0]
            entity.additionalMediaTitle?.let {
                if (it.isNotEmpty()) {
                    ssb.appendWith(it).bold()
                    ssb.append("\n")
                }
            }
            entity.additionalMediaDescription?.let {
                if (it.isNotEmpty()) {
                    ssb.append(it + "\n")
                }
            }
            entity.additionalMediaSourceUser?.let {
                if (it.name.isNotEmpty()) {
                    ssb.append("by ")
                    ssb.appendWith(it.name)
                        .url(TwitterUrlUtil.createTwitterUserUrl(it.screenName))
                    ssb.append("\n")
                }
            }
            // If title, description and source user were all missing or empty, the length is
            // unchanged, and no blank line or styling is added.
            if (length != ssb.length) {
                ssb.append("\n")
                ssb.setAbsoluteSizeSpan(mActivity, FontSize.listDateSize - 1, length)
                ssb.setForegroundColorSpan(theme.dateTextColor, length)
                ssb.setSuperscriptSpanAdjuster(0.08, length)
            }
        }

        // 編集履歴アイコン
        if (config.showEditedHistoryInfo) {
            // The marker needs at least two ids in the edit chain. A tweet with one id has never
            // been edited.
            val editedTweetIds = status.editControl?.editTweetIds
            if (editedTweetIds != null && editedTweetIds.size >= 2) {
                // 編集ツイートありアイコンを表示
                ssb.appendWith(" ").iconicFontDrawableIcon(
                    mActivity,
                    TPIcons.editedTweet.icon,
                    theme.dateTextColor,
                    FontSize.listDateSize - 1,
                    emojiHelper
                )

                // 自分が最新かを表示
                val latest = editedTweetIds.max()
                // The newest edit has the largest id. For editTweetIds [100, 105], status 105
                // shows the edited label and status 100 shows the newer-version notice.
                if (status.id == latest) {
                    context.getString(R.string.edited).let { ssb.append(it).append("\n") }
                } else {
                    context.getString(
                        SSUtil.chooseForX(
                            R.string.there_is_a_new_version_of_this_tweet,
                            R.string.there_is_a_new_version_of_this_post
                        )
                    ).let { ssb.append(it).append("\n") }
                }
            }
        }

        val user = status.user
        // Own tweets follow hideMyNumbers and everyone else's follow hideOtherNumbers. A null user
        // is treated as someone else. This flag suppresses the reply, like and bookmark counts
        // below.
        val hideNumber = if (user != null &&
            config.myUserId.valueAsLong == user.id
        ) {
            TPConfig2.hideMyNumbers.value
        } else {
            TPConfig2.hideOtherNumbers.value
        }

        val replyCount = status.replyCount
        if (!hideNumber) {
            if (replyCount > 0) {
                ssb.appendWith(" ").iconicFontDrawableIcon(
                    mActivity,
                    FontAwesomeIcon.COMMENT,
                    theme.dateTextColor,
                    FontSize.listDateSize - 1,
                    emojiHelper
                )
                ssb.appendWith("$replyCount ")
                    .absoluteSize(mActivity, FontSize.listDateSize - 1)
                    .foregroundColor(theme.dateTextColor)
                    .superscript(0.08)
            }
        }

        val favoriteCount = status.favoriteCount
        if (!hideNumber) {
            // A liked status shows the liked icon even with a zero count. In that case a plain
            // space takes the place of the number, so a status liked only by the user renders the
            // icon followed by a space.
            if (status.isFavorited || favoriteCount > 0) {
                val favoriteIcon = if (status.isFavorited) {
                    FavLikeSelector.getTimelineLikedIcon(theme)
                } else {
                    FavLikeSelector.getTimelineNonLikeIcon(theme)
                }
                ssb.appendWith(" ").iconicFontDrawableIcon(
                    mActivity,
                    favoriteIcon.icon,
                    favoriteIcon.color,
                    FontSize.listDateSize - 1,
                    emojiHelper
                )
                if (favoriteCount > 0) {
                    ssb.appendWith("$favoriteCount")
                        .absoluteSize(mActivity, FontSize.listDateSize - 1)
                        .foregroundColor(theme.dateTextColor)
                        .superscript(0.08)
                } else {
                    ssb.append(" ")
                }
            }
        }

        val bookmarkCount = status.bookmarkCount
        if (!hideNumber) {
            // Bookmarks appear only when the count is positive. There is no icon for a zero count.
            if (bookmarkCount > 0) {
                ssb.appendWith(" ").iconicFontDrawableIcon(
                    mActivity,
                    FontAwesomeIcon.BOOKMARK,
                    theme.dateTextColor,
                    FontSize.listDateSize - 1,
                    emojiHelper
                )
                ssb.appendWith("$bookmarkCount ")
                    .absoluteSize(mActivity, FontSize.listDateSize - 1)
                    .foregroundColor(theme.dateTextColor)
                    .superscript(0.08)
            }
        }

        // Collects the source app and the reply target as plain text, separated by one space when
        // both exist. The result is added to ssb in date styling, after a space if earlier
        // sections wrote anything.
        val line2Builder = StringBuilder()

        val sourceName = Twitter4JUtil.getSourceName(status.source)
        if (TPConfig2.showSourceApp.value && sourceName.isNotEmpty()) {
            line2Builder.append(mActivity.getString(R.string.source_from, sourceName))
        }
        status.inReplyToScreenName?.let {
            if (line2Builder.isNotEmpty()) {
                line2Builder.append(" ")
            }
            line2Builder.append(mActivity.getString(R.string.reply_to, it))
        }
        if (line2Builder.isNotEmpty()) {
            if (ssb.isNotEmpty()) {
                ssb.append(" ")
            }
            ssb.appendWith(line2Builder.toString())
                .absoluteSize(mActivity, FontSize.listDateSize)
                .foregroundColor(theme.dateTextColor)
        }

        holder.binding.favoriteSourceLineText.run {
            // The base size is one step below listDateSize. Spans set above with absolute sizes
            // override it for their ranges.
            textSize = FontSize.listDateSize - 1
            text = ssb
        }
    }

    /**
     * Draws a retweet. Mute is checked against the outer retweet status, while the body is drawn
     * from retweetedStatus. The Compose line below uses the outer status's user and counts.
     * Returns false when muted or when renderForStatusLine declines the inner status.
     */
    private fun renderForRT(holder: TimelineAdapterViewHolder, data: ListData, status: Status): Boolean {
        val user = status.user

        // ミュート対象か(ミュートチェックする設定の場合のみ)
        if (config.enableMute) {
            // The check runs only when muting is enabled; otherwise every retweet passes.
            if (muteChecker.isMuteRT(status, config.myUserId) != MuteCheckResult.None) {
                holder.mute()
                return false
            }
        }

        val retweetedStatus: Status = status.retweetedStatus

        // 通常ツイート描画
        if (!renderForStatusLine(
                unread = (data.readStatus != ReadStatus.Read),
                isPinnedTweet = ((data as? TwStatusListData)?.pinnedTweet ?: false),
                status = retweetedStatus,
                holder = holder
            )) {
            return false
        }

        // RTしたユーザー情報を、上もしくは下に表示する
        val showRTNameAreaOnTop = TPConfig2.showRTOnTop.value
        // Only one of the two ComposeViews is used. The other is set to GONE so that a reused
        // holder does not keep showing a line from an earlier binding.
        val targetRTNameView = if (showRTNameAreaOnTop) {
            holder.binding.bottomRTAreaComposeView.visibility = View.GONE
            holder.binding.topRTAreaComposeView
        } else {
            holder.binding.topRTAreaComposeView.visibility = View.GONE
            holder.binding.bottomRTAreaComposeView
        }
        targetRTNameView.visibility = View.VISIBLE
        targetRTNameView.apply {
            // With this strategy the composition stays alive while the view is detached and is
            // disposed only when the view tree's lifecycle is destroyed.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed //②コンポーズしたviewをいつ破棄するか。
            )
            setContent {//③ComposeViewにcomposableを配置
                MaterialTheme(colors = Theme.currentTheme.getColors()) {
                    // This repeats the own/other number rule, but for the retweeting user, because
                    // user here is the outer status's user.
                    val hideNumber = if (user != null &&
                        config.myUserId.valueAsLong == user.id
                    ) {
                        TPConfig2.hideMyNumbers.value
                    } else {
                        TPConfig2.hideOtherNumbers.value
                    }

                    // The setting is read again inside the composition. Only the top placement
                    // gets the retweet left indent, and the bottom placement uses no padding.
                    val showRTNameAreaOnTopInCompose = TPConfig2.showRTOnTop.value
                    // 上に表示する場合はRT表示用の左余白をとる
                    val modifier = if (showRTNameAreaOnTopInCompose) {
                        Modifier.padding(start = parentRenderer.rtLeftPadding)
                    } else {
                        Modifier.padding()
                    }

                    Box(modifier = modifier) {
                        // The flow is collected as state, so the line recomposes when global emoji
                        // animation is toggled. Animation needs both that flag and the
                        // enableAnimationEmoji setting.
                        val enableComposeEmojiAnimation by EmojiAnimationController.enableComposeEmojiAnimation.collectAsState()
                        val showRTCount = !hideNumber
                        val retweetCount = status.retweetCount
                        val quoteCount = status.quoteCount
                        TwRetweetQuoteCountLine(
                            showRTCount,
                            user,
                            retweetCount,
                            quoteCount,
                            remember { ComposeUIConfig() },
                            TPConfig2.enableAnimationEmoji.value && enableComposeEmojiAnimation
                        )
                    }
                }
            }
            // Asks the composed child, if one already exists, to lay out again with the new
            // content.
            getChildAt(0)?.requestLayout()
        }

        return true
    }

    /**
     * Draws a normal tweet. With muting enabled, a tweet is hidden when the mute checker reports
     * any result other than None, or when its author is in the blocked-user repository. A missing
     * repository counts as not blocking. Otherwise the shared line is drawn and the bottom
     * retweet/follow count line is added.
     */
    private fun renderForStatus(holder: TimelineAdapterViewHolder, data: ListData, status: Status): Boolean {
        // ミュート対象か(ミュートチェックする設定の場合のみ)
        if (config.enableMute) {
            if (muteChecker.isMuteTweet(status, config.myUserId) != MuteCheckResult.None) {
                holder.mute()
                return false
            }
            val user = status.user
            if (user != null && parentRenderer.blocksUserIdsRepository?.isBlocking(user.id) == true) {
                logger.dd { "ブロックユーザーなので非表示[@${user.screenName}]" }
                holder.mute()
                return false
            }
        }

        // 通常ツイート描画
        if (!renderForStatusLine(
                unread = (data.readStatus != ReadStatus.Read),
                isPinnedTweet = ((data as? TwStatusListData)?.pinnedTweet ?: false),
                status = status,
                holder = holder
            )) {
            return false
        }

        // RetweetとFollowCountの表示
        renderRetweetFollowCountLine(holder, status)

        return true
    }

    /**
     * Fills the common row parts for one status. Returns false without muting when the status has
     * no user. It mutes and returns false in media-only mode without a media URL, and for a pinned
     * tweet when pinned tweets are hidden. Later steps rely on the earlier ones, for example the
     * link area checks photo visibility.
     */
    private fun renderForStatusLine(
        unread: Boolean,
        isPinnedTweet: Boolean,
        status: Status,
        holder: TimelineAdapterViewHolder
    ): Boolean {
        val user = status.user ?: return false

        // メディアのみモードで画像URLがない場合は表示しない
        if (config.mediaOnlyMode &&
            !mediaUrlDispatcher.hasMediaUrl(status)
        ) {
            holder.mute()
            return false
        }

        // 固定ツイートは表示しない場合
        if (!TPConfig2.showPinnedTweets.value && isPinnedTweet) {
            holder.mute()
            return false
        }

        rendererDelegate.renderLeftColorLabelIndicator(InstanceName.twitter, user.id.toString(), holder.binding.leftColorLabelIndicator)

        // サムネイル描画
        parentRenderer.__prepareThumbArea(user, holder)

        // 返信先ユーザー情報を表示(設定有効の場合のみ)
        run {
            // The reply-user icon is shown only when the setting is on and the reply screen name
            // is non-empty. Otherwise the else branch hides it.
            val replyUserName = status.inReplyToScreenName?.let { ScreenName(it) }
            if (TPConfig2.showReplyUserThumbnail.value && replyUserName != null && replyUserName.rawValue.isNotEmpty()) {
                run {
                    // The tag records which reply user this view currently wants. The asynchronous
                    // branch compares against it, so a result for a recycled row is dropped.
                    holder.binding.replyUserThumbIcon.tag = replyUserName

                    // マージン設定
                    rendererDelegate.setReplyUserIconMargin(holder.binding.replyUserThumbIcon)

                    // キャッシュチェック
                    val replyUser = TwitterDBCache.sUserCacheByScreenName[replyUserName]
                    // A cache hit draws at half the normal thumbnail size and leaves the run
                    // block, so no load is started.
                    if (replyUser != null) {
                        // キャッシュ済みユーザー情報を使ってサムネイル表示
                        val imageView = holder.binding.replyUserThumbIcon
                        parentRenderer.___prepareIconImageView(imageView, replyUser, TPConfig2.thumbnailSizeDip.value / 2)
                        return@run
                    }

                    // リプライユーザーの情報がキャッシュに無い場合は非同期で取得して描画
                    val asyncSec = 0.3

                    // Passing holder.job makes the coroutine its child, so cancelling that job
                    // when the holder is rebound or recycled also cancels this load.
                    parentRenderer.lifecycleOwner.lifecycleScope.launch(Dispatchers.Main + holder.job) {
                        holder.binding.replyUserThumbIcon.visibility = View.INVISIBLE // 取得中は隠す
                        // 0.3 seconds becomes 300 ms. A holder whose job is cancelled within that
                        // time never reaches the API call.
                        delay((asyncSec * 1000).toLong()) // 遅延実行の時間だけ待ち、みだりに取得しない

                        // リプライユーザーを取得する
                        logger.dd { "返信ユーザー取得[$replyUserName]" }

                        // The API call runs on the IO dispatcher, and execution resumes on Main
                        // for the view updates below.
                        val loadedReplyUser = withContext(Dispatchers.IO) {
                            ReplyUserInfoLoadUseCase.loadUserFromAPIAsync(replyUserName, parentRenderer.mAccountIdWIN.accountId, logger)
                        }

                        // UIスレッドに戻って...
                        val imageView = holder.binding.replyUserThumbIcon
                        if (loadedReplyUser != null) {
                            // 得られたユーザーがまだ必要なユーザーだったら描画する
                            if (replyUserName == imageView.tag) {
                                logger.dd { "render[$replyUserName]" }
                                parentRenderer.___prepareIconImageView(
                                    imageView,
                                    loadedReplyUser,
                                    TPConfig2.thumbnailSizeDip.value / 2
                                )
                            } else {
                                logger.dd { "another tag[$replyUserName]" }
                            }
                        } else {
                            logger.ww("not found[$replyUserName]")
                            // A failed lookup hides the icon only if the view still belongs to
                            // this reply user. A view rebound to someone else is left alone.
                            if (replyUserName == imageView.tag) {
                                imageView.visibility = View.GONE
                            }
                        }
                    }
                }
            } else {
                // Clearing the tag makes any pending load for the previous binding see a mismatch,
                // so it leaves the view untouched.
                holder.binding.replyUserThumbIcon.tag = null
                holder.binding.replyUserThumbIcon.visibility = View.GONE
            }
        }

        // 固定ツイートの表示
        rendererDelegate.renderPinnedTweet(holder.binding.pinnedTweetLineText, isPinnedTweet)

        // 名前表示
        parentRenderer.___prepareNameLineTextForTwitter(holder, user, unread, isPinnedTweet)

        // 日付表示（時間経過表記による時刻無表示あり）
        holder.binding.dateText.run {
            visibility = View.VISIBLE
            textSize = FontSize.listDateSize
            setTextColor(theme.dateTextColor.value)
            text = TPDateTimeUtil.formatDateTextOrElapsedTime(mActivity, status.createdAt)
        }

        // 本文表示
        holder.binding.bodyText.run {
            visibility = View.VISIBLE
            textSize = FontSize.listTitleSize
            // mTweetForMe is a field shared on parentRenderer. It is reset for every row and set
            // here, so its value describes the row most recently bound.
            parentRenderer.mTweetForMe = false
            // Colour priority is: own tweet, then a tweet that mentions the current user, then
            // unread body colour, then read colour.
            if (user.id == config.myUserId.valueAsLong) {
                // 自分のツイート
                setTextColor(theme.mytweetTextColor.value)
            } else {
                // 他人のツイート
                if (status.userMentionEntities != null) {
                    status.userMentionEntities.forEach {
                        if (it.id == config.myUserId.valueAsLong) {
                            parentRenderer.mTweetForMe = true
                            return@forEach
                        }
                    }
                }

                if (parentRenderer.mTweetForMe) {
                    // 自分宛
                    setTextColor(theme.mentionTextColor.value)
                } else {
                    if (unread) {
                        // 未読
                        setTextColor(theme.bodyTextColor.value)
                    } else {
                        // 既読
                        setTextColor(theme.readTextColor.value)
                    }
                }
            }

            // 本文＆スパン(リンクやハッシュタグ)を描画する
            try {
                // The callback edits the built spannable before it is shown. It may append inline
                // translation content and may prepend a Promoted label.
                parentRenderer.statusFormatter.setTextWithSpans(
                    this,
                    status.text,
                    status,
                    config.mImageGetter,
                    (status.hashtagEntities.isNotEmpty()),
                    null) { spannableStringBuilder ->
                        if (mFragment != null &&
                            TPConfig2.showInlineTranslationLink.value
                        ) {
                            // Translations are looked up by status id in three maps kept by the
                            // fragment's view model. Whichever are present are passed on, and
                            // missing ones are passed as null.
                            val pagerFragment = mFragment as? LegacyTimelineFragmentInterface
                            val translatedTextByMLKit = pagerFragment?.viewModel?.translatedTextByMLKitMap?.get(status.id)
                            val translatedByGoogleCloud = pagerFragment?.viewModel?.translatedTextByGoogleCloudMap?.get(status.id)
                            val translatedByDeepL = pagerFragment?.viewModel?.translatedTextByDeepLMap?.get(status.id)
                            InlineTranslationDelegate.addTranslationLinkOrTranslatedText(
                                spannableStringBuilder, theme, status.lang!!, status.id,
                                translatedTextByMLKit, translatedByGoogleCloud, translatedByDeepL, context
                            )
                        }

                        // プロモーテッドツイートの場合は枠で表示
                        if (status.isPromoted) {
                            val ssb = SpannableStringBuilder()
                            SharedResourceUtil.appendWithRoundedBorder(
                                context,
                                ssb,
                                theme.bodyTextColor.value,
                                "Promoted")
                            ssb.append("\n")
                            // Inserting at index 0 puts the bordered label and a newline before
                            // the body text.
                            spannableStringBuilder.insert(0, ssb)
                        }
                }
            } catch (e: Exception) {
                // Any exception from span formatting is logged and not rethrown, so the rest of
                // the row is still drawn.
                logger.ee("setTextWithSpans failed", e)
            }

            // "もっと見る"/"折りたたみ"ボタンの表示
            rendererDelegate.prepareShowMoreButtonOfBodyText(
                parentRenderer.config.initialMaxLinesOfBodyText,
                this,
                holder.binding.showMoreBodyButton,
                mFragment,
                status.id.toString(),
                false,
                holder.currentPosition,
            )
        }

        // 投票表示
        val poll = (status as? StatusGraphqlImpl)?.poll
        // Only StatusGraphqlImpl carries a poll. Other status types pass null here and to the
        // count line below.
        parentRenderer.renderPolls(poll, holder, status.id)

        // Fav source/line の更新
        renderFavoriteSourceLineText(status, holder, poll)

        // スポイラー表示エリアは非表示
        holder.binding.spoilerFlexbox.visibility = View.GONE

        // 画像表示
        parentRenderer.__preparePhotoAreaForTwitter(status.id, status, holder, user.screenName)

        // リンクエリア表示
        renderLinkArea(status, holder)

        // 引用ツイート表示
        quoteTweetAreaRenderer.renderQuoteTweetArea(mFragment, unread, status, holder)

        return true
    }

    /**
     * The link card is shown only when all of these hold: the setting is on, the row's own first
     * photo is GONE, LinkAreaDelegate accepts the status, and the edition is isついぺんリサーチ. If any of
     * them fails, the area is hidden.
     */
    private fun renderLinkArea(status: Status, holder: TimelineAdapterViewHolder) {
        if (!TPConfig2.showLinkArea.value ||
            holder.binding.photoImage1.visibility != View.GONE ||  // メイン画像が非表示の場合のみ
            !LinkAreaDelegate.isEnableLinkArea(status, logger) ||
            !editionDetector.edition.isついぺんリサーチ
        ) {
            holder.showLinkImageTextArea(false)
            return
        }
        renderLinkAreaIn(status, holder)
    }

    /**
     * Sizes and fills the link-card area from status.card. An optional image is drawn through
     * PictureAreaRenderer, and a title line is drawn below it. The whole area is hidden again when
     * there is neither an image nor a title.
     */
    private fun renderLinkAreaIn(
        status: Status,
        holder: TimelineAdapterViewHolder
    ) {
        // エリア表示
        holder.showLinkImageTextArea(true)

        // 画像情報
        val additionalMediaInfoList = mutableListOf<RenderMediaEntity>()
        val card = status.card
        val imageUrl = card?.imageUrl
        // A card with an image URL yields exactly one Web entity, with that URL as both of its URL
        // arguments, the card's image size and the card title. Without an image URL the list stays
        // empty.
        imageUrl?.let {
            additionalMediaInfoList.add(RenderMediaEntity(
                it.toString(),
                it.toString(),
                RenderMediaEntity.Type.Web,
                RenderMediaEntity.Size(
                    card!!.imageWidth,
                    card.imageHeight
                ),
                card.title
            ))
        }

        // ダミーURLのTagをセットしておく
        val dummyUrl = holder.binding.linkUrlImage
        // linkUrlImage is the view handed to PictureAreaRenderer below, and its tag is set only
        // when it is null.
        holder.setDummyUrlTagIfNull(dummyUrl, 1001)

        // 描画処理
        val representativeValue = TPConfig2.linkThumbnailSizePercent.value
        // Width is the picture area minus 14 dp, scaled by the percent setting, with 0 treated as
        // 100. Height is width / 16 * 9 in integer math. Example: a 1000 px area, 28 px for 14 dp
        // and 50 % give 972 * 50 / 100 = 486 px wide and 486 / 16 = 30, times 9 = 270 px high.
        val (pictureAreaWidth, pictureAreaHeight) = run {
            val areaWidth = parentRenderer.pictureAreaWidth - TkUtil.dipToPixel(mActivity, 14)
            val widthAndHeightRate = if (representativeValue == 0) 100 else representativeValue
            val areaWidth2 = (areaWidth * widthAndHeightRate) / 100.0
            val areaWidthPx = areaWidth2.toInt()

            // アスペクト比16:9で固定
            val areaHeightPx = areaWidthPx / 16 * 9

            Pair(areaWidthPx, areaHeightPx)
        }

        // ボーダーの幅設定
        holder.binding.linkUrlBorder.run {
            val lp = layoutParams
            lp.width = pictureAreaWidth
            layoutParams = lp
        }

        // 画像枠の幅と高さ設定
        holder.binding.linkUrlImage.run {
            val lp = layoutParams
            lp.width = pictureAreaWidth
            lp.height = pictureAreaHeight
            this.layoutParams = lp
        }

        // A percent of zero or less hides the image even though a size was computed above. An
        // empty media list also hides only the image view.
        if (representativeValue <= 0) {
            holder.binding.linkUrlImage.visibility = View.GONE
        } else if (additionalMediaInfoList.isEmpty()) {
            // リンク先に画像がない（画像ビューの表示だけ消す）
            holder.binding.linkUrlImage.visibility = View.GONE
        } else {
            // リンク先の画像を描画
            val userScreenName = status.user?.screenName ?: ""
            logger.dd("リンク先の画像描画[@$userScreenName][$imageUrl] ") {
                "tag[${dummyUrl.tag}], visibility[${TkUtil.visibilityToText(dummyUrl.visibility)}]"
            }
            dummyUrl.visibility = View.VISIBLE
            // Renders the single card entity, at index 0, into linkUrlImage at the size computed
            // above.
            PictureAreaRenderer(
                parentRenderer,
                status.id.toString(),
                dummyUrl,
                null, holder, additionalMediaInfoList, 0, status.user?.screenName ?: "",
                100,
                false
            ).render(pictureAreaWidth, pictureAreaHeight)
        }

        // 画像がない場合でもタイトルがあれば表示する。
        if (holder.binding.linkUrlImage.visibility == View.GONE) {
            // The expression is true when the card is null, its title is null, or its title is
            // empty. Only then is the whole area hidden.
            if (card?.title?.isEmpty()
                != false
            ) {
                // title などの文字情報もないなら表示しない
                holder.showLinkImageTextArea(false)
                return
            }
        }

        // URL部分に、TwitterCardからとったtitleを表示
        holder.binding.linkUrlText.run {
            // The title comes from the card and falls back to an empty string.
            var title = card?.title ?: ""
            text = title  // デバッグ時は以降で上書きされることがある
            if (TkConfig.debugMode) {
                // In debug mode, an empty title is replaced by the retry status name and retry
                // count stored for the status's first link URL, for example "name(2)".
                LinkAreaDelegate.getFirstLinkUrl(status)?.let { firstLinkUrl ->
                    if (title.isEmpty()) {
                        // デバッグ用にタイトル空の場合はステータスを表示する
                        val tempRetryInfo = AppCacheTwitter.sLinkComplementRetryInfoMap.get(firstLinkUrl)
                        if (tempRetryInfo != null) {
                            text = tempRetryInfo.status.name + "(" + tempRetryInfo.retryCount + ")"
                        }
                    }
                }
            }
            val textSize = FontSize.listTitleSize * 0.85f // 少し小さめ
            setTextSize(textSize)
            setBackgroundColor(0 + 0x909090)
            setTextColor(theme.readTextColor.value)
            val lp = layoutParams!!
            // The height allows three and a half text lines plus 8 dp. At listTitleSize 16 the
            // text is 13.6 sp, and if spToPixel returns 27 px that gives 94 + 16 = 110 px at a
            // density where 8 dp is 16 px.
            lp.height = (TkUtil.spToPixel(mActivity, textSize).toFloat() * 3.5f).toInt() +
                    TkUtil.dipToPixel(mActivity, 8) // 少し広めにパディングをとる
            layoutParams = lp
        }
    }

    /**
     * Non-retweet rows always use the bottom ComposeView and hide the top one. When numbers are
     * hidden the counts are passed as 0, and the user is passed for the follow count only when
     * showFollowCount is set.
     */
    private fun renderRetweetFollowCountLine(holder: TimelineAdapterViewHolder, status: Status) {
        holder.binding.topRTAreaComposeView.visibility = View.GONE
        holder.binding.bottomRTAreaComposeView.apply {
            visibility = View.VISIBLE
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed //②コンポーズしたviewをいつ破棄するか。
            )
            setContent {//③ComposeViewにcomposableを配置
                MaterialTheme(colors = Theme.currentTheme.getColors()) {
                    val user = status.user
                    val hideNumber = if (user != null &&
                        config.myUserId.valueAsLong == user.id
                    ) {
                        TPConfig2.hideMyNumbers.value
                    } else {
                        TPConfig2.hideOtherNumbers.value
                    }
                    TwSimpleRetweetFollowQuoteCountLine(
                        if (hideNumber) { 0 } else { status.retweetCount },
                        if (hideNumber) { 0 } else { status.quoteCount },
                        if (config.showFollowCount) { status.user } else { null },
                        false,
                    )
                }
            }
            getChildAt(0)?.requestLayout()
        }
    }

    /**
     * Entry point for one adapter position. A cache miss triggers the neighbourhood load, and
     * failure mutes the row. Retweets are dropped when disableRetweets is set. Returns true only
     * when the chosen path drew the row.
     */
    fun render(position: Int, holder: TimelineAdapterViewHolder, data: ListData): Boolean {
        data.run {
            // キャッシュを確認する
            var status = TwitterDBCache.sStatusCache[idAsLong]
            // キャッシュになければ遅延ロードする
            if (status == null) {
                status = loadRawRecordWithAroundRecords(position)
                if (status == null) {
                    holder.mute()
                    return false
                }
            }
            status.run {
                if (isRetweet) {
                    if (!config.disableRetweets) {
                        // RTを表示する
                        return renderForRT(holder, data, status)
                    } else {
                        // RTを表示しない
                        holder.mute()
                        return false
                    }
                } else {
                    return renderForStatus(holder, data, status)
                }
            }
        }
    }

    /**
     * Runs after the property initializers above it, so mActivity is already set. The injected
     * delegates resolve only on first use, after logger is assigned here.
     */
    init {
        mFragment = parentRenderer.mFragment
        config = parentRenderer.config
        logger = parentRenderer.logger
        theme = parentRenderer.theme
        muteChecker = TwMuteChecker(logger)
        rendererDelegate = parentRenderer.rendererDelegate
    }
}
