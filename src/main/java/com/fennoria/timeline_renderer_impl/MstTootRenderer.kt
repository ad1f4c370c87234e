/*
 * Renders one Mastodon status, or a boost of one, into a recycled timeline row holder. render
 * looks the status up in FediverseDBCache and loads it with its neighbours on a miss. It then
 * sends boosts to renderForRT and other statuses to renderForStatus. Both paths run the mute check
 * first and then renderForStatusLine, which fills the avatar, reply-user icon, pinned line, name,
 * date, body, poll, reaction and count line, content warning, photos, link card and quote area in
 * a fixed order. Finally one of two ComposeViews shows either the boost line or the follow-count
 * line. Each status line also resets and sets parentRenderer.mTweetForMe, and the reply icon's
 * view tag tells late network results which status the holder now shows.
 */
package com.fennoria.timeline_renderer_impl

import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope

import com.atermenji.android.iconicdroid.icon.FontAwesomeIcon

import com.fennoria.core.util.iconicFontDrawableIcon
import com.fennoria.core_compose.getColors
import com.fennoria.core_fediverse.MstInstanceCompatChecker
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.core_fediverse.listdata.loadMstStatuses
import com.fennoria.core_fediverse.util.hasQuote
import com.fennoria.core_fediverse.util.MstMuteChecker
import com.fennoria.core_fediverse.repository.MstUserRepository
import com.fennoria.core_tw.util.TwitterUrlUtil
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.FontSize
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.TPIcons
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.FediverseDBCache
import com.fennoria.domain_fediverse.isBoost
import com.fennoria.pf_api.MoreEmojiReactionsButtonSupportFragmentInterface
import com.fennoria.public_resource.R
import com.fennoria.shared_api.RenderMediaEntity
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.appendWith
import com.fennoria.timeline_renderer_impl.compose.MstBoostLine
import com.fennoria.timeline_renderer_impl.compose.MstFollowCountLine
import com.fennoria.timeline_renderer_impl.util.MstRendererDelegate

import jp.quasatro.util.TkUtil

import torvanix.api.entity.Status

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Most collaborators below are read from parentRenderer once, when this object is constructed, so
 * they reflect the parent's values at that moment.
 */
class MstTootRenderer(val parentRenderer: TimelineRenderer): KoinComponent {

    /**
     * Koin's inject is lazy, so logger, declared further down, is already initialized when the
     * repository is first resolved.
     */
    private val rawDataRepository: RawDataRepository by inject { parametersOf(logger) }
    /**
     * Built on first use, which is the first status that reaches the quote area.
     */
    private val quoteTootAreaRenderer by lazy { MstQuoteAreaRenderer(parentRenderer) }

    private val mActivity = parentRenderer.mActivity
    private val mFragment = parentRenderer.mFragment
    val config = parentRenderer.config
    val logger = parentRenderer.logger
    private val theme = parentRenderer.theme
    /**
     * One mute checker per renderer, shared by the boost and plain-status paths.
     */
    private val muteChecker = MstMuteChecker(logger)
    private val rendererDelegate = parentRenderer.rendererDelegate
    /**
     * Lazy because it needs mActivity and is only used when a date line is built.
     */
    private val mstRendererDelegate by lazy { MstRendererDelegate(mActivity) }
    /**
     * Shared by every row, with space-padding mode turned off.
     */
    private val emojiReactionRenderer by lazy { EmojiReactionRenderer(parentRenderer, enableSpacePaddingMode = false) }
    val emojiHelper = parentRenderer.emojiHelper

    /**
     * Converts the status media into render entities and hides the whole photo area when there are
     * none or the configured size works out to zero. Otherwise it asks PictureAreaLayoutAdjustor
     * for per-slot sizes and draws each slot through its own PictureAreaRenderer.
     */
    private fun TimelineAdapterViewHolder.preparePhotoAreaForMastodon(
        statusKey: String,
        status: Status,
        customName: String
    ) {
        // Runs before either early return, so it also applies when the area ends up hidden.
        setDummyUrlTagsToPhotoImagesIfNull()
        val mediaEntities = MstRenderDelegate.convertToRenderMediaEntities(status, parentRenderer.instanceName)
        if (mediaEntities.isEmpty()) {
            hidePhotoArea()
            return
        }

        // Two or more items use the multi-photo percent unchanged, while a single item uses half
        // of its setting; for example, a single-photo setting of 100 gives 50.
        val photoSizePercent = if (mediaEntities.size >= 2) {
            TPConfig.multiPhotoSizePercent.value
        } else {
            TPConfig.singlePhotoSizePercent.value / 2
        }
        // Integer halving can reach zero, e.g. a single-photo setting of 1 gives 1 / 2 = 0, which
        // hides the area like an explicit 0.
        if (photoSizePercent <= 0) {
            hidePhotoArea()
            return
        }

        // 画像枠のレイアウト調整
        val areaWidth = parentRenderer.pictureAreaWidth
        // The layout spec depends on the media list, the thumbnail layout type and the current
        // picture-area width in pixels.
        val layoutSpec = PictureAreaLayoutAdjustor.adjust(mediaEntities, TPConfig.thumbnailLayoutTypeValue, areaWidth)

        // Images blur when the blur-all setting is on, or when the status is marked sensitive and
        // sensitive blurring is on.
        val isSensitiveTimeline = TPConfig.displayAllImagesAsBlur.value ||
                (status.isSensitive && TPConfig.displaySensitiveImagesAsBlur.value )

        // Every photo view slot is visited so that reused holders also get their unused slots
        // updated.
        for ((index, viewSet) in photoImages.withIndex()) {
            // A null spec for a slot means it is not drawn; both the image and its video mark are
            // set to GONE.
            val spec = layoutSpec.imageViewSpecs[index]
            if (spec == null) {
                // 描画なし(サイズ0)の場合はUIを隠す
                viewSet.photoImage.visibility = View.GONE
                viewSet.videoMark.visibility = View.GONE
            } else {
                // 表示する場合は描画処理
                viewSet.photoImage.setRoundImage(TPConfig.isThumbnailLayoutTypeRounded)
                // The renderer receives the full media list plus this slot's index, and draws at
                // the pixel size computed for the slot.
                PictureAreaRenderer(
                    parentRenderer,
                    statusKey,
                    viewSet.photoImage,
                    viewSet.videoMark,
                    this,
                    mediaEntities,
                    index,
                    customName,
                    photoSizePercent,
                    isSensitiveTimeline
                ).render(spec.width, spec.height)
            }
        }
    }

    /**
     * Builds one spannable line in this order: an optional edited marker followed by a newline,
     * emoji reactions, reply count, bookmark, favourite, then "source / reply-to" text. A trailing
     * newline is trimmed, and the view is hidden when nothing was appended.
     */
    private fun TimelineAdapterViewHolder.renderEmojiReactionFavoriteSourceLineText(
        status: Status
    ) {
        val spannableStringBuilder = SpannableStringBuilder()
        val context = mActivity
        // The edited marker ends with a newline, so whatever follows starts on the next line.
        if (config.showEditedHistoryInfo && status.isEdited) {
            spannableStringBuilder
                .appendWith(" ")
                .iconicFontDrawableIcon(
                    mActivity, TPIcons.editedTweet.icon,
                    theme.dateTextColor,
                    FontSize.listDateSize - 1,
                    emojiHelper,
                )
            spannableStringBuilder.append(context.getString(R.string.edited)).append("\n")
        }

        // Reactions go into the same builder, so they appear after the edited line and before the
        // counts.
        renderEmojiReactions(status, spannableStringBuilder)

        // The author's own posts follow hideMyNumbers and everyone else's follow hideOtherNumbers;
        // the same choice is made in the reaction, boost and count-line code.
        val hideNumbers = if (config.myUserId.rawValue == status.account?.id) {
            TPConfig.hideMyNumbers
        } else {
            TPConfig.hideOtherNumbers
        }.value

        val repliesCount = status.repliesCount
        // Zero replies show nothing; for example, 3 replies show a comment icon followed by a
        // smaller superscript "3 " in the date colour.
        if (hideNumbers.not() && repliesCount > 0) {
            spannableStringBuilder.appendWith(" ")
                .iconicFontDrawableIcon(mActivity, FontAwesomeIcon.COMMENT, theme.dateTextColor, FontSize.listDateSize - 1, emojiHelper)
            spannableStringBuilder
                    .appendWith("$repliesCount ").absoluteSize(mActivity, FontSize.listDateSize - 1).foregroundColor(theme.dateTextColor).superscript(0.08)
        }

        // The bookmark icon does not depend on hideNumbers.
        if (status.isBookmarked) {
            // Bookmark
            val iconWithColor = IconWithColor(FontAwesomeIcon.BOOKMARK, theme.dateTextColor)
            spannableStringBuilder.appendWith(" ")
                .iconicFontDrawableIcon(mActivity, iconWithColor.icon, iconWithColor.color, FontSize.listDateSize - 1, emojiHelper)
        }

        // Favorite
        val favouritesCount = status.favouritesCount
        // With hideNumbers on, the whole favourite block is skipped, even for a status the user
        // favourited. Otherwise the star is filled when the user favourited it and empty when only
        // others did.
        if (hideNumbers.not() && (status.isFavourited || favouritesCount > 0)) {
            val iconWithColor = if (status.isFavourited) {
                // Star(Favorite)
                IconWithColor(FontAwesomeIcon.STAR, theme.dateTextColor)
            } else {
                // 弱め
                IconWithColor(FontAwesomeIcon.STAR_EMPTY, theme.dateTextColor)
            }
            spannableStringBuilder.appendWith(" ")
                .iconicFontDrawableIcon(mActivity, iconWithColor.icon, iconWithColor.color, FontSize.listDateSize - 1, emojiHelper)

            // A favourited status with a count of 0 shows the filled star followed by a plain
            // space instead of a number.
            if (favouritesCount > 0) {
                spannableStringBuilder
                        .appendWith("${favouritesCount}").absoluteSize(mActivity, FontSize.listDateSize - 1).foregroundColor(theme.dateTextColor).superscript(0.08)
            } else {
                spannableStringBuilder.append(" ")
            }
        }

        // Source and reply-to go into a plain builder so they can share one size and colour span
        // when appended below.
        val sourceAndInReplyTextBuilder = StringBuilder()

        // Source
        val app = status.application
        val appName = app?.name
        // Only shown when the setting is on and the application name is present and non-empty.
        if (TPConfig.showSourceApp.value && appName != null && appName.isNotEmpty()) {
            sourceAndInReplyTextBuilder.append(mActivity.getString(R.string.source_from, appName))
        }

        // in_reply_to
        val inReplyToUserId = status.inReplyToAccountId
        if (inReplyToUserId != null) {
            // A self-reply uses the author's own acct. Otherwise the target must be among the
            // mentions; if it is not found, no reply-to text is added.
            var inReplyToAcct = if (status.account?.id == inReplyToUserId) {
                "@" + status.account?.acct
            } else {
                status.mentions.firstOrNull { it.id == inReplyToUserId }?.let {
                    "@" + it.acct
                }
            }
            if (inReplyToAcct != null) {
                // A single space separates the source text from the reply-to text when both are
                // present.
                if (sourceAndInReplyTextBuilder.isNotEmpty()) {
                    sourceAndInReplyTextBuilder.append(" ")
                }
                sourceAndInReplyTextBuilder.append(mActivity.getString(R.string.reply_to, inReplyToAcct))
            }
        }

        // A space is inserted only when icons or reactions are already in the builder, so the line
        // never starts with a blank.
        if (sourceAndInReplyTextBuilder.isNotEmpty()) {
            if (spannableStringBuilder.isNotEmpty()) {
                spannableStringBuilder.append(" ")
            }
            spannableStringBuilder
                .appendWith(sourceAndInReplyTextBuilder.toString())
                .absoluteSize(mActivity, FontSize.listDateSize)
                .foregroundColor(theme.dateTextColor)
        }

        // Drops a trailing newline, e.g. when the edited marker is the only content, so the line
        // does not end with an empty row.
        if (spannableStringBuilder.isNotEmpty() && spannableStringBuilder[spannableStringBuilder.length - 1] == '\n') {
            spannableStringBuilder.delete(spannableStringBuilder.length - 1, spannableStringBuilder.length)
        }

        // The line uses a size one step below the date size, matching the icons appended above.
        binding.favoriteSourceLineText.apply {
            setTextSize(FontSize.listDateSize - 1)
            text = spannableStringBuilder

            // 何か表示するものがある場合のみ表示
            visibility = if (spannableStringBuilder.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Chooses between two rendering modes for the emoji reactions. If there are more reactions
     * than the display limit and the fragment has not expanded this status, it passes the limit,
     * no add button and isTemporaryExpand = true. Otherwise it renders all of them with maxCount =
     * null. For example, a limit of 5 with 8 reactions, not expanded, takes the first branch.
     */
    private fun renderEmojiReactions(status: Status, spannableStringBuilder: SpannableStringBuilder) {
        // リアクション押下はアプリ内URL経由で処理する
        val directActionUrl = "https://www.app.example/emoji-reaction-direct-action/?statusId=${status.id}"

        // 表示件数
        val displayCount: Int = TPConfig.emojiReactionsDefaultDisplayLimit.value
        // A fragment that does not implement the interface counts as "not expanded".
        val showAllReactions = (mFragment as? MoreEmojiReactionsButtonSupportFragmentInterface)?.isShowAllReactions(status.id) ?: false

        val hideNumbers = if (parentRenderer.config.myUserId.rawValue == status.account?.id) {
            TPConfig.hideMyNumbers
        } else {
            TPConfig.hideOtherNumbers
        }.value
        if (status.emojiReactions.size > displayCount && !showAllReactions) {
            emojiReactionRenderer.renderEmojiReactions(
                spannableStringBuilder,
                directActionUrl,
                status.emojiReactions,
                displayCount,
                status.emojis,
                showMoreReactionsButton = false,
                isTemporaryExpand = true,
                hideNumbers
            )
        } else {
            // A new checker is built from the current instance info on each call. The add button
            // appears only if the instance supports reactions and this status can take more.
            val compatChecker = MstInstanceCompatChecker(logger, parentRenderer.mInstanceInfo)
            val enableNewEmojiReaction = (
                compatChecker.canEmojiReaction &&
                compatChecker.isAbleToAddMoreEmojiReactions(status)
            )
            emojiReactionRenderer.renderEmojiReactions(
                spannableStringBuilder,
                directActionUrl,
                status.emojiReactions,
                maxCount = null,
                status.emojis,
                showMoreReactionsButton = enableNewEmojiReaction,
                isTemporaryExpand = false,
                hideNumbers,
            )
        }
    }

    /**
     * Renders a boost by drawing the boosted status with the shared status-line code, then showing
     * the booster in a boost line placed above or below according to showRTOnTop. Returns false
     * when the boost is muted or the inner status has no account.
     */
    private fun TimelineAdapterViewHolder.renderForRT(
        data: ListData,
        status: Status
    ): Boolean {
        // ミュート処理
        if (config.enableMute) {
            // The mute check runs on the outer boost status, so boost-specific rules apply before
            // anything is drawn.
            val muteResult = muteChecker.isMuteBT(
                    status, config.myUserId,
                    parentRenderer.mAccountIdWIN.instanceName
                )
            if (muteResult != MuteCheckResult.None) {
                // 非表示
                mute()
                return false
            }
        }

        // user is the booster. The !! requires reblog to be non-null; render only calls this for
        // statuses whose isBoost is true.
        val user = status.account
        val retweetedStatus = status.reblog!!

        // 新規ツイート
        val showNewTweetMark = (data.readStatus != ListData.ReadStatus.Read)
        // For boosts, the pinned flag comes only from the list entry, not from the boosted status.
        val isPinnedToot = if (data is MstStatusListData) data.pinnedToot else false
        // The inner status fills the row; nothing of the boost line is drawn if this fails.
        if (!renderForStatusLine(data, showNewTweetMark, isPinnedToot, retweetedStatus, this))
            return false

        // RT
        if (TPConfig.showRTOnTop.value) {
            binding.bottomRTAreaComposeView.visibility = View.GONE
            binding.topRTAreaComposeView
        } else {
            binding.topRTAreaComposeView.visibility = View.GONE
            binding.bottomRTAreaComposeView
        }.apply {
            visibility = View.VISIBLE
            // Composition is disposed when the view tree's lifecycle is destroyed, not when the
            // view detaches during recycling.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MaterialTheme(Theme.currentTheme.getColors()) {
                    // status here is the outer boost, so the booster's own boosts follow
                    // hideMyNumbers.
                    val hideNumbers = if (config.myUserId.rawValue == status.account?.id) {
                        TPConfig.hideMyNumbers
                    } else {
                        TPConfig.hideOtherNumbers
                    }.value
                    // Above the status, the line is indented by rtLeftPadding with 6dp below;
                    // below the status, it has no padding.
                    val modifier = if (TPConfig.showRTOnTop.value) {
                        Modifier.padding(
                            start = parentRenderer.rtLeftPadding,
                            top = 0.dp,
                            end = 0.dp,
                            bottom = 6.dp,
                        )
                    } else {
                        Modifier.padding(horizontal = 0.dp, vertical = 0.dp)
                    }
                    Box(modifier = modifier) {
                        // The second argument is true when numbers may be shown; the count shown
                        // is that of the boosted status, not the boost.
                        MstBoostLine(
                            parentRenderer.mAccountIdWIN.instanceName,
                            !hideNumbers,
                            user,
                            retweetedStatus.reblogsCount,
                            emojiHelper,
                        )
                    }
                }
            }
            // Requests a new layout of the freshly set content, if the ComposeView already has a
            // child.
            getChildAt(0)?.requestLayout()
        }
        return true
    }

    /**
     * Shared by boosts and plain statuses. draftVisibility carries the pinned flag and goes to the
     * pinned line and the name line. Returns false only when the status has no account, before any
     * view is touched. As a side effect it sets parentRenderer.mTweetForMe for this status.
     */
    private fun renderForStatusLine(
            data: ListData,
        showNewTweetMark: Boolean,
        draftVisibility: Boolean,
        status: Status,
        holder: TimelineAdapterViewHolder
    ): Boolean {
        // Returning early here leaves the holder's views as they were for the caller to handle.
        val user = status.account ?: return false

        // ユーザーカラーラベル
        this.rendererDelegate.renderLeftColorLabelIndicator(parentRenderer.mAccountIdWIN.instanceName, user.id, holder.binding.leftColorLabelIndicator)

        // アイコン
        parentRenderer.___prepareIconImageViewForMastodon(holder.binding.thumbImage, user, TPConfig.thumbnailSizeDip.value)

        // 返信ユーザーのアイコン
        val replyToUserId = status.inReplyToAccountId
        // The view tag records which reply target this holder currently wants. A cached user is
        // drawn at once at half thumbnail size; otherwise a delayed fetch is launched.
        if (TPConfig.showReplyUserThumbnail.value && replyToUserId != null) {
            holder.binding.replyUserThumbIcon.tag = replyToUserId

            rendererDelegate.setReplyUserIconMargin(holder.binding.replyUserThumbIcon)
            FediverseDBCache.sMstUserCacheByUserId[replyToUserId]?.let {
                parentRenderer.___prepareIconImageViewForMastodon(holder.binding.replyUserThumbIcon, it, TPConfig.thumbnailSizeDip.value / 2)
            } ?: run {
                // Runs on Main in the lifecycle scope with holder.job added, so cancelling that
                // job or ending the lifecycle stops the fetch.
                parentRenderer.lifecycleOwner.lifecycleScope.launch(Dispatchers.Main + holder.job) {
                    val currentReplyToUserId = replyToUserId

                    // INVISIBLE keeps the icon's space while the user is fetched.
                    holder.binding.replyUserThumbIcon.visibility = View.INVISIBLE

                    // 少し待つ(面倒だけど遅延取得動作させてみる)
                    delay(300)

                    logger.dd { "返信ユーザー取得[$currentReplyToUserId]" }
                    // The repository lookup runs on the IO dispatcher, and the result comes back
                    // on Main.
                    val user = withContext(Dispatchers.IO) {
                        MstUserRepository(logger, parentRenderer.mAccountIdWIN).getAsync(currentReplyToUserId)
                    }
                    if (user == null) {
                        logger.ww("not found[$currentReplyToUserId]")
                        // The holder may have been rebound while fetching. For example, it starts
                        // for reply target A, is rebound to B, and its tag becomes B; the late
                        // result for A is then dropped instead of hiding or overwriting B's icon.
                        if (currentReplyToUserId != holder.binding.replyUserThumbIcon.tag) {
                            return@launch
                        }
                        holder.binding.replyUserThumbIcon.visibility = View.GONE
                    } else {
                        if (currentReplyToUserId != holder.binding.replyUserThumbIcon.tag) {
                            logger.dd { "another tag[$currentReplyToUserId]" }
                            return@launch
                        }
                        logger.dd { "render[$currentReplyToUserId]" }
                        parentRenderer.___prepareIconImageViewForMastodon(holder.binding.replyUserThumbIcon, user, TPConfig.thumbnailSizeDip.value / 2)
                    }
                }
            }
        } else {
            // Clearing the tag makes any fetch still pending from an earlier bind fail the tag
            // check and do nothing.
            holder.binding.replyUserThumbIcon.tag = null
            holder.binding.replyUserThumbIcon.visibility = View.GONE
        }

        // 固定トゥート
        renderPinnedTootText(holder, draftVisibility)

        // 名前行
        parentRenderer.___prepareNameLineTextForMastodon(showNewTweetMark, user, holder, draftVisibility)

        // 日時
        val dateFontSizeSp = FontSize.listDateSize

        // The date view is re-shown and restyled on every bind because holders are reused.
        val timeText = holder.binding.dateText
        timeText.visibility = View.VISIBLE
        timeText.textSize = dateFontSizeSp
        timeText.setTextColor(theme.dateTextColor.value)

        // 本文
        val bodyText = holder.binding.bodyText
        bodyText.visibility = View.VISIBLE
        bodyText.textSize = FontSize.listTitleSize

        val spannableStringBuilder = SpannableStringBuilder()

        // The visibility icon and the date text share one builder.
        mstRendererDelegate.appendMastodonVisibilityIconAndDate(spannableStringBuilder, status)
        timeText.text = spannableStringBuilder

        // 自分の投稿・自分宛ての判定
        var bold = false
        // Reset per status so a value from the previous row does not carry over. The user's own
        // posts are bold and never "for me"; other posts are "for me" when any mention is the
        // user, and null mentions count as false.
        parentRenderer.mTweetForMe = false
        if (user.id == config.myUserId.rawValue) {
            // userIdが自分の場合
            bold = true
        } else {
            // mentionのuserIdが自分の場合
            parentRenderer.mTweetForMe = status.mentions?.any {
                it.id == config.myUserId.rawValue
            } ?: false
        }
        // Colour depends on whether the post is the user's own and whether it is new.
        parentRenderer.applyColor(bold, bodyText, showNewTweetMark)
        // Content is first passed through getMastodonContent with the instance info; hasQuote
        // comes from the status.
        parentRenderer.setHtmlTextWithSpansForMastodon(
            bodyText,
            rendererDelegate.getMastodonContent(status.content, parentRenderer.mInstanceInfo),
            status.emojis,
            tagsUseOfLongClick = null,
            hasQuote = status.hasQuote
            )

        // 本文(もっとよむ)ボタンの表示有無
        val showMoreButton = status.spoilerText.length > 0
        // A non-empty spoiler text turns on the show-more button. The row id and holder position
        // are passed so the fragment can track this row.
        rendererDelegate.prepareShowMoreButtonOfBodyText(parentRenderer.config.initialMaxLinesOfBodyText, bodyText, holder.binding.showMoreBodyButton, mFragment, data.id, showMoreButton, holder.currentPosition)

        // 投票
        val poll = status.poll
        // Polls are rendered as spannable text one size below the title size, sized to the
        // picture-area width.
        if (poll != null) {
            holder.binding.voteAreaBorder.visibility = View.VISIBLE
            holder.binding.voteText.visibility = View.VISIBLE

            // 投票結果
            val voteText = holder.binding.voteText
            val sb = SpannableStringBuilder()

            val pictureWidth = parentRenderer.pictureAreaWidth
            val fontSize = FontSize.listTitleSize - 1
            MstPollsRenderer(parentRenderer).appendPollsAsText(
                mActivity,
                sb,
                poll,
                theme,
                emojiHelper,
                pictureWidth,
                fontSize,
            )
            // Any failure while applying the poll text is logged and swallowed so the rest of the
            // row still renders.
            try {
                voteText.setLinkTextColor(theme.urlColor.value)
                voteText.textSize = fontSize
                voteText.text = sb
            } catch (ignore: Throwable) {
                logger.w(ignore)
            }
        } else {
            holder.binding.voteAreaBorder.visibility = View.GONE
            holder.binding.voteText.visibility = View.GONE
        }

        // Must run after the body, since it only fills the separate favourite/source line.
        holder.renderEmojiReactionFavoriteSourceLineText(status, )

        // コンテンツ警告
        if (parentRenderer.renderContentWarning(showMoreButton, holder, data.id) {
                val spoilerText = holder.binding.spoilerText
                parentRenderer.setHtmlTextWithSpansForMastodon(
                    spoilerText,
                    status.spoilerText,
                    status.emojis,
                    tagsUseOfLongClick = null,
                    hasQuote = false, // ここではいらないはず (スポイラの文章中にURLを出すことなど)
                )
                parentRenderer.applyColor(bold, spoilerText, showNewTweetMark)
        }) {
            bodyText.visibility = View.VISIBLE
        } else {
            bodyText.visibility = View.GONE
        }

        // Photos are drawn before the link card because renderLinkArea reads photoImage1's
        // visibility to decide whether to show the card.
        holder.preparePhotoAreaForMastodon(status.id, status, user.acct)

        renderLinkArea(status, holder)

        // 引用トゥート
        quoteTootAreaRenderer.renderQuoteTootArea(showNewTweetMark, status, holder)
        // True means the row was drawn; callers then add the boost line or the count line.
        return true
    }

    /**
     * Shows the link card only when the setting is on, the first photo slot is hidden, the status
     * has a card, and it has no quote; otherwise the card area is hidden.
     */
    private fun renderLinkArea(status: Status, holder: TimelineAdapterViewHolder) {
        val card = status.card
        if (TPConfig.showLinkArea.value && holder.binding.photoImage1.visibility == View.GONE && card != null &&
            status.quote == null) {
            // リンクエリアあり
            holder.showLinkImageTextArea(true)

            // At most one entity, taken from the card image; its size is set only when both width
            // and height are known.
            val mediaEntities = arrayListOf<RenderMediaEntity>()
            logger.dd { "card: $card" }
            val imageUrl = card.image
            if (imageUrl != null) {
                val w = card.width
                val h = card.height
                mediaEntities.add(
                    RenderMediaEntity(
                    previewUrl = imageUrl,
                    originalUrl = imageUrl,
                    type = RenderMediaEntity.Type.Web,
                    size = if (w != null && h != null) RenderMediaEntity.Size(w, h) else null,
                    altText = card.title,
                    blurhash = card.blurhash,
                    isSensitive = TPConfig.displayAllImagesAsBlur.value
                ))
            }

            // A status-URL match on the card switches to a three-line title with the screen name
            // and an 80 percent image.
            val twitterScreenName = TwitterUrlUtil.extractScreenNameFromStatusUrl(card.url)
            val isTwitterLink = twitterScreenName != null

            holder.setDummyUrlTagIfNull(holder.binding.linkUrlImage, 1001)

            // 画像枠のレイアウト調整
            val areaWidth = parentRenderer.pictureAreaWidth - TkUtil.dipToPixel(mActivity, 14)

            // 幅
            val linkImageWidthPercent: Int = TPConfig.linkThumbnailSizePercent.value
            // A setting of 0 falls back to 100 here, while the image itself is hidden further
            // down. Height is 16:9 with integer division first; for example, areaWidth 700 at 50
            // percent gives width 350 and height 350 / 16 * 9 = 21 * 9 = 189.
            val linkImageDefaultWidth = (areaWidth * (if (linkImageWidthPercent == 0) 100 else linkImageWidthPercent) / 100.0).toInt()

            // 高さ
            val linkImageHeight = linkImageDefaultWidth / 16 * 9

            // width変更
            holder.binding.linkUrlBorder.layoutParams = (holder.binding.linkUrlBorder.layoutParams
                as ViewGroup.LayoutParams).apply {
                // The border is given the same width as the image, so the card text wraps to that
                // width.
                this.width = linkImageDefaultWidth
            }

            // 画像サイズを適用
            (holder.binding.linkUrlImage.layoutParams as ViewGroup.LayoutParams).apply {
                // The params are assigned back to the view so the new size takes effect.
                this.width = linkImageDefaultWidth
                this.height = linkImageHeight
            }.run {
                holder.binding.linkUrlImage.layoutParams = this
            }

            // The resulting image visibility is read again when the title text is built. The image
            // is hidden when the percent is 0 or below, or when the card has no image.
            val linkUrlImage = if (linkImageWidthPercent <= 0) {
                // 幅0の場合は隠す
                holder.binding.linkUrlImage.visibility = View.GONE
                holder.binding.linkUrlImage
            } else {
                if (mediaEntities.isEmpty()) {
                    holder.binding.linkUrlImage.visibility = View.GONE
                    holder.binding.linkUrlImage
                } else {
                    holder.binding.linkUrlImage.visibility = View.VISIBLE
                    val simpleName = status.account?.acct ?: ""
                    logger.dd("リンク先の画像描画[@$simpleName][$imageUrl] ") {
                        "tag[" + holder.binding.linkUrlImage.tag + "], visibility[" + TkUtil.visibilityToText(
                            holder.binding.linkUrlImage.visibility
                        ) + "]"
                    }
                    // Uses slot index 0 of the one-entity list. Blur follows only the blur-all
                    // setting; the status's sensitive flag is not considered for the card.
                    PictureAreaRenderer(
                        parentRenderer,
                        status.id,
                        holder.binding.linkUrlImage,
                        null,
                        holder,
                        mediaEntities,
                        0,
                        simpleName,
                        if (isTwitterLink) 80 else 100,
                        isTimelineSpoilerText = TPConfig.displayAllImagesAsBlur.value,
                    ).render(linkImageDefaultWidth, linkImageHeight)
                    holder.binding.linkUrlImage
                }
            }

            logger.dd { "card: title[${card.title}], url[${card.url}], twitterScreenName[$twitterScreenName]" }

            // テキスト
            val linkTitle = holder.binding.linkUrlText
            val sb = SpannableStringBuilder()
            // The card title is cut at " on Twitter" and the URL's screen name is added in the
            // date colour; for example, "Alice on Twitter" becomes "Alice @alice", followed by the
            // description at 0.9 size on a new line.
            if (isTwitterLink) {
                sb.append(card.title.substringBefore(" on Twitter"))
                // 人の名前っぽい色付け
                sb.appendWith(" @" + twitterScreenName).foregroundColor(theme.dateTextColor)
                sb.append("\n")
                sb.appendWith(card.description).relativeSize(0.9f)
            } else {
                // For other links, the description is added only when no card image is shown and
                // the description is not empty.
                sb.append("${card.title}")
                // 画像がない場合のみ表示
                if (linkUrlImage.visibility == View.GONE && card.description.length > 0) {
                    sb.append("\n").appendWith(card.description).relativeSize(0.9f)
                }
            }
            linkTitle.text = sb
            // The title uses 85 percent of the list title size.
            val lineHeightRatio = 0.85f
            val fontSizeSp = FontSize.listTitleSize * lineHeightRatio
            linkTitle.textSize = fontSizeSp

            // タイトル背景
            linkTitle.setBackgroundColor(0x909090)

            // タイトル色
            linkTitle.setTextColor(theme.readTextColor.value)

            // 行数
            val marginVertical = TkUtil.dipToPixel(mActivity, 8)
            // The height allows the max line count plus 1.5 extra lines, then adds 8dp. For
            // example, 2 lines at a given size give 3.5 × that size in pixels + 8dp.
            val lines: Float
            if (isTwitterLink) {
                linkTitle.maxLines = 3
                lines = 3.0f + 1.5f
            } else {
                linkTitle.maxLines = 2
                lines = 2.0f + 1.5f
            }
            (linkTitle.layoutParams as ViewGroup.LayoutParams).apply {
                this.height = (lines * TkUtil.spToPixel(mActivity, fontSizeSp)).toInt() + marginVertical
            }.run {
                linkTitle.layoutParams = this
            }
        } else {
            // リンクエリアなし
            holder.showLinkImageTextArea(false)
        }
    }

    /**
     * Shows the pinned label with its icon and aligns its left margin through
     * calcThumbnailShiftLeftMargin; if the status is not pinned, the line is hidden.
     */
    private fun renderPinnedTootText(
        holder: TimelineAdapterViewHolder,
        isPinnedToot: Boolean
    ) {
        if (isPinnedToot) {
            val spannableStringBuilder = SpannableStringBuilder()
            val size = FontSize.listDateSize + 1
            rendererDelegate.addIcon(
                spannableStringBuilder,
                TPIcons.pinnedTweet,
                "pin",
                size,
            )
            spannableStringBuilder
                .appendWith(mActivity.getString(R.string.pinned_post_mastodon))
                .absoluteSize(mActivity, FontSize.listDateSize)
                .foregroundColor(theme.readTextColor)

            holder.binding.pinnedTweetLineText.apply {
                val marginParams = layoutParams as ViewGroup.MarginLayoutParams
                // The icon's font size, treated as a dp value, becomes the margin passed to
                // calcThumbnailShiftLeftMargin.
                val iconMarginLeft = TkUtil.dipToPixel(mActivity, size)
                marginParams.leftMargin = rendererDelegate.calcThumbnailShiftLeftMargin(iconMarginLeft.toInt())
                layoutParams = marginParams

                visibility = View.VISIBLE
                textSize = FontSize.listDateSize
                text = spannableStringBuilder
            }
        } else {
            holder.binding.pinnedTweetLineText.visibility = View.GONE
        }
    }

    /**
     * For plain statuses only: hides the top ComposeView and shows the reblog count in the bottom
     * one, along with the account when showFollowCount is on.
     */
    private fun renderRetweetFollowCountLine(
        holder: TimelineAdapterViewHolder,
        status: Status,
    ) {
        // リツイート数枠
        val hideNumbers = if (config.myUserId.rawValue == status.account?.id) {
            // When numbers are hidden, 0 is passed as the count instead of reblogsCount.
            TPConfig.hideMyNumbers
        } else {
            TPConfig.hideOtherNumbers
        }.value

        holder.binding.topRTAreaComposeView.visibility = View.GONE
        holder.binding.bottomRTAreaComposeView.apply {
            visibility = View.VISIBLE
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MaterialTheme(Theme.currentTheme.getColors()) {
                    MstFollowCountLine(
                        if (hideNumbers) 0L else status.reblogsCount,
                        status.account.takeIf { config.showFollowCount },
                    )
                }
            }
            getChildAt(0)?.requestLayout()
        }
    }

    /**
     * Entry point for one row. A status missing from the cache is loaded together with nearby
     * rows; if it still cannot be found, the row is muted and false is returned. Boosts are muted
     * when retweets are disabled, and otherwise take the boost path.
     */
    fun render(position: Int, holder: TimelineAdapterViewHolder, data: ListData): Boolean {
        var status = FediverseDBCache.sMstStatusCache[data.id]
        if (status == null) {
            // まだ読み込まれていないので周辺のレコードもまとめて読み込む
            status = loadRawRecordWithAroundRecords(position)
            if (status == null) {
                // 実データがなければ表示しない
                holder.mute()
                return false
            }
        }

        val isRT: Boolean = status.isBoost
        if (isRT) {
            // RT非表示指定の場合、非表示
            if (config.disableRetweets) {
                holder.mute()
                return false
            }

            return holder.renderForRT(data, status)
        }

        return renderForStatus(holder, data, status)
    }

    /**
     * Asks the parent for ids around this position, with a predicate that tells whether an id is
     * already cached. A null result from the parent means nothing is loaded and null is returned.
     */
    private fun loadRawRecordWithAroundRecords(position: Int): Status? {
        val rawIds = parentRenderer.getAroundIds(position) { rawId ->
            FediverseDBCache.sMstStatusCache[rawId] != null
        } ?: return null

        // The status returned is the one for the list item at position, loaded together with the
        // gathered ids and the shared status cache.
        val id = (parentRenderer.items[position] as ListData).id
        return rawDataRepository.loadMstStatuses(logger, id, rawIds, FediverseDBCache.sMstStatusCache)
    }

    /**
     * Renders a plain status after the mute check. Returns false when the status is muted or has
     * no account; otherwise it also adds the reblog/follow-count line.
     */
    fun renderForStatus(
        holder: TimelineAdapterViewHolder,
        data: ListData,
        status: Status,
    ): Boolean {
        if (config.enableMute) {
            val muteResult = muteChecker.isMuteToot(status, config.myUserId, parentRenderer.mAccountIdWIN.instanceName)
            if (muteResult != MuteCheckResult.None) {
                // ミュート対象は表示しない
                holder.mute()
                return false
            }
        }

        // 新規ツイート
        val showNewTweetMark = (data.readStatus != ListData.ReadStatus.Read)

        // Parsed as (list entry is pinned) || (status.pinned ?: false); a non-list entry whose
        // pinned is null gives false.
        val isPinnedToot = data is MstStatusListData && data.pinnedToot || status.pinned ?: false
        if (!renderForStatusLine(data, showNewTweetMark, isPinnedToot, status, holder))
            return false

        renderRetweetFollowCountLine(holder, status)
        return true
    }
}
