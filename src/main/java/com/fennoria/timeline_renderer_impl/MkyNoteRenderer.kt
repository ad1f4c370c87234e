/*
 * Renders Misskey notes, renotes, favorites and user reactions into timeline row view holders. The
 * entry points look the record up in FediverseDBCache2 by the list item's id, fall back to loading
 * it with its neighbouring records through rawDataRepository, and mute the row when nothing is
 * found. All paths meet in renderNoteIn, which sends renotes and plain notes down separate
 * branches. Both branches call renderForNoteLine for the shared body (icons, name, date, text,
 * poll, reactions, content warning, photos, quote) and then draw a renote line in a ComposeView.
 * Config, theme, logger and delegates are borrowed from parentRenderer, and each render method
 * returns true when the row was drawn and false when it was muted.
 */
package com.fennoria.timeline_renderer_impl

import com.atermenji.android.iconicdroid.icon.FontAwesomeIcon
import misskey4j.api.response.notes.UsersReactionsResponse
import misskey4j.api.response.i.IFavoritesResponse
import misskey4j.entity.Note as MkyNote
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.fennoria.domain.TPIcons
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.getColors
import com.fennoria.core_fediverse.MkyUtil
import com.fennoria.core_fediverse.getColorAsARGB
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.core_fediverse.listdata.loadMkyFavorites
import com.fennoria.core_fediverse.listdata.loadMkyNotes
import com.fennoria.core_fediverse.listdata.loadMkyUserReactions
import com.fennoria.core_fediverse.presenter.MkyRenderDelegate
import com.fennoria.core_fediverse.repository.MkyUserRepository
import com.fennoria.core_fediverse.util.MkyMuteChecker
import com.fennoria.core_fediverse.util.TPFediverseDateTimeUtil
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.FontSize
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.PaneType
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.domain_fediverse.getScreenName
import com.fennoria.domain_fediverse.isRenote
import com.fennoria.pf_api.LegacyTimelineFragmentInterface
import com.fennoria.pf_api.MoreEmojiReactionsButtonSupportFragmentInterface
import com.fennoria.timeline_renderer_impl.compose.MkyRenoteLine
import com.fennoria.timeline_renderer_impl.compose.MkySimpleRenoteLine
import com.fennoria.ui_core.EmojiAnimationController
import com.fennoria.ui_core.appendWith
import com.fennoria.ui_core.ui.MyClickableTextView
import com.fennoria.ui_core.util.iconicFontDrawableIcon
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@Suppress("MemberVisibilityCanBePrivate")
internal class MkyNoteRenderer(private val parentRenderer: TimelineRenderer) : KoinComponent {
    /**
     * Koin's inject is lazy, so the logger parameter is read on first use, after the logger field
     * declared below has been assigned.
     */
    private val rawDataRepository: RawDataRepository by inject { parametersOf(logger) }
    /**
     * Built on first use, so rows without a quote never create it; it shares parentRenderer with
     * this renderer.
     */
    private val quoteAreaRenderer: MkyQuoteAreaRenderer by lazy {
        MkyQuoteAreaRenderer(parentRenderer)
    }
    private val mActivity = parentRenderer.mActivity
    private val mFragment = parentRenderer.mFragment
    private val config = parentRenderer.config
    private val logger = parentRenderer.logger
    private val theme = parentRenderer.theme
    /**
     * One mute checker per renderer, used by both the note and the renote branch when
     * config.enableMute is on.
     */
    private val muteChecker = MkyMuteChecker(logger)
    private val rendererDelegate = parentRenderer.rendererDelegate
    /**
     * Created lazily on the first reaction render and reused for every later row.
     */
    private val emojiReactionRenderer: EmojiReactionRenderer by lazy {
        EmojiReactionRenderer(parentRenderer, true)
    }
    private val emojiHelper = parentRenderer.emojiHelper

    /**
     * Passes getAroundIds a predicate that is true when an id is already in sMkyNoteCache. A null
     * result ends the load with null, otherwise loadMkyNotes is asked for the current item's id
     * together with those neighbour ids, using the same cache.
     */
    private fun loadRawRecordWithAroundRecords(position: Int): MkyNote? {
        val aroundIds = parentRenderer.getAroundIds(position) { FediverseDBCache2.sMkyNoteCache.get(it) != null } ?: return null
        val item = parentRenderer.items[position]
        return rawDataRepository.loadMkyNotes(logger, item.id, aroundIds, FediverseDBCache2.sMkyNoteCache)
    }

    /**
     * Same loading scheme as loadRawRecordWithAroundRecords, but checked against and loaded into
     * the favorite cache.
     */
    private fun loadRawRecordWithAroundRecordsForFavorite(position: Int): IFavoritesResponse? {
        val aroundIds = parentRenderer.getAroundIds(position) { FediverseDBCache2.sMkyFavoriteCache.get(it) != null } ?: return null
        val item = parentRenderer.items[position]
        return rawDataRepository.loadMkyFavorites(logger, item.id, aroundIds, FediverseDBCache2.sMkyFavoriteCache)
    }

    /**
     * Same loading scheme again, for user reaction records and their own cache.
     */
    private fun loadRawRecordWithAroundRecordsForUserReaction(position: Int): UsersReactionsResponse? {
        val aroundIds = parentRenderer.getAroundIds(position) { FediverseDBCache2.sMkyUserReactionCache.get(it) != null } ?: return null
        val item = parentRenderer.items[position]
        return rawDataRepository.loadMkyUserReactions(logger, item.id, aroundIds, FediverseDBCache2.sMkyUserReactionCache)
    }

    /**
     * Renders a favorite entry by unwrapping its note and handing it to renderNoteIn, so favorites
     * look like ordinary notes or renotes.
     */
    fun renderFavorite(position: Int, holder: TimelineAdapterViewHolder, data: ListData): Boolean {
        val cached: IFavoritesResponse? = FediverseDBCache2.sMkyFavoriteCache.get(data.id)
        // Cache first, then a load from storage; if both give null, the run block mutes the row
        // and returns false from the whole function.
        val misskeyFavoriteNote = cached ?: loadRawRecordWithAroundRecordsForFavorite(position) ?: run {
            holder.mute()
            return false
        }
        misskeyFavoriteNote.note
        val foundNote = misskeyFavoriteNote.note
        return renderNoteIn(holder, data, foundNote)
    }

    /**
     * Renders a timeline note: cached note, else loaded from storage, else the row is muted and
     * false is returned.
     */
    fun renderNote(position: Int, holder: TimelineAdapterViewHolder, data: ListData): Boolean {
        val cached: MkyNote? = FediverseDBCache2.sMkyNoteCache.get(data.id)
        val foundNote = (cached ?: loadRawRecordWithAroundRecords(position) ?: run {
            holder.mute()
            return false
        })
        return renderNoteIn(holder, data, foundNote)
    }

    /**
     * Single dispatch point for every entry type. A renote is muted outright while
     * config.disableRetweets is on, before any mute rules are checked.
     */
    fun renderNoteIn(holder: TimelineAdapterViewHolder, data: ListData, note: MkyNote): Boolean {
        return if (note.isRenote()) {
            if (config.disableRetweets) {
                holder.mute()
                return false
            }
            renderForRenote(holder, data, note)
        } else {
            // 非renote
            renderForNote(holder, data, note)
        }
    }

    /**
     * Renders a user reaction entry. Both a missing record and a record without a note mute the
     * row.
     */
    fun renderUserReaction(position: Int, holder: TimelineAdapterViewHolder, data: ListData): Boolean {
        val cached: UsersReactionsResponse? = FediverseDBCache2.sMkyUserReactionCache.get(data.id)
        val misskeyUserReaction = cached ?: loadRawRecordWithAroundRecordsForUserReaction(position) ?: run {
            holder.mute()
            return false
        }
        val foundNote = misskeyUserReaction.note
        // The reaction record can carry a null note. That case is logged as an error and the row
        // is muted instead of drawn.
        return if (foundNote == null) {
            logger.ee("なぜか note が含まれない[$position]")
            holder.mute()
            return false
        } else {
            renderNoteIn(holder, data, foundNote)
        }
    }

    /**
     * Draws a non-renote: mute rules first, then the channel filter, then the note body, and
     * finally the renote count line below it.
     */
    private fun renderForNote(holder: TimelineAdapterViewHolder, itemData: ListData, foundNote: MkyNote): Boolean {
        if (config.enableMute) {
            // Any result other than MuteCheckResult.None hides the row, whatever the mute reason
            // was.
            if (muteChecker.isMuteNote(foundNote, config.myUserId, parentRenderer.mAccountIdWIN.instanceName) != MuteCheckResult.None) {
                holder.mute()
                return false
            }
        }
        // The return@run exits skip the channel filter when the fragment has no pane info or
        // param. The inner return false leaves renderForNote itself.
        run {
            // チャンネルのノートを除外する設定ならミュートする
            val paneInfo = (mFragment as? LegacyTimelineFragmentInterface)?.viewModel?.pagerFragmentViewModel?.paneInfo ?: return@run
            val param = paneInfo.param ?: return@run
            if (param.excludeChannelNotes) {
                if (foundNote.channel != null) {
                    holder.mute()
                    return false
                }
            }
        }

        // 未読か、固定されているノートか判定
        val isUnread = itemData.readStatus != ListData.ReadStatus.Read
        // Only MkyNoteListData items can be pinned; every other ListData counts as not pinned.
        val isPinned = (itemData as? MkyNoteListData)?.pinnedNote ?: false
        if (!renderForNoteLine(itemData, isUnread, isPinned, foundNote, holder)) {
            return false
        }

        //// 非 renote の場合の処理
        renderRetweetFollowCountLine(holder, foundNote)

        return true
    }

    /**
     * Shows the plain renote count of a note under its body and hides the top renote area, which
     * only renderForRenote uses.
     */
    private fun renderRetweetFollowCountLine(holder: TimelineAdapterViewHolder, foundNote: MkyNote) {
        // Counts are hidden by one of two settings, chosen by whether the note's author is the
        // signed-in user.
        val hideNumbers = if (config.myUserId.rawValue == foundNote.user.id) {
            TPConfig2.hideMyNumbers.value
        } else {
            TPConfig2.hideOtherNumbers.value
        }

        // リノート数
        holder.binding.topRTAreaComposeView.visibility = View.GONE

        holder.binding.bottomRTAreaComposeView.run {
            visibility = View.VISIBLE
            setViewCompositionStrategy(ViewCompositionStrategy.Default)
            setContent {
                MaterialTheme(colors = Theme.currentTheme.getColors()) {
                    // When numbers are hidden the line gets 0 instead of the real renote count.
                    MkySimpleRenoteLine(if (hideNumbers) 0L else foundNote.renoteCount)
                }
            }
            // After the content is replaced, asks the ComposeView's first child, if one exists
            // yet, to lay itself out again.
            getChildAt(0)?.requestLayout()
        }
    }

    /**
     * ノート1件分(アイコン・名前・日時・本文・投票・画像など)を描画する
     *
     * @param isUnread 未読か
     * @param isPinned 固定されているノートか
     * @param parentsTweet 描画対象のノート
     */
    private fun renderForNoteLine(itemData: ListData, isUnread: Boolean, isPinned: Boolean, parentsTweet: MkyNote, holder: TimelineAdapterViewHolder): Boolean {
        // The parameter is named parentsTweet, but for a renote it receives the renoted note, so
        // every value below comes from the note actually displayed.
        val noteUser = parentsTweet.user
        val noteEmojis = parentsTweet.emojis
        val parentDate = parentsTweet.createdAt
        val specialMentionedScreenName = parentsTweet.mentions

        // 左端のカラーラベル
        rendererDelegate.renderLeftColorLabelIndicator(parentRenderer.mAccountIdWIN.instanceName, noteUser.id, holder.binding.leftColorLabelIndicator)

        // 2つ目のインジケーター(チャンネルの色)
        val channel = parentsTweet.channel
        // The second indicator is shown only when the channel exists and yields a colour;
        // otherwise it is removed from layout.
        val channelColor = channel?.getColorAsARGB()
        if (channelColor != null) {
            holder.binding.leftColorLabelIndicator2.visibility = View.VISIBLE
            holder.binding.leftColorLabelIndicator2.setBackgroundColor(channelColor)
        } else {
            holder.binding.leftColorLabelIndicator2.visibility = View.GONE
        }

        // アイコン画像
        parentRenderer.___prepareIconImageViewForMisskey(holder.binding.thumbImage, noteUser, TPConfig2.thumbnailSizeDip.value)

        // アイコン画像(返信先ユーザー)
        val replyTarget = parentsTweet.reply
        val replyUser = replyTarget?.user
        // The reply user's icon is drawn at half the configured thumbnail size. Its tag holds the
        // user id and is cleared when the icon is hidden.
        if (TPConfig2.showReplyUserThumbnail.value && replyUser != null) {
            holder.binding.replyUserThumbIcon.tag = replyUser.id
            rendererDelegate.setReplyUserIconMargin(holder.binding.replyUserThumbIcon)
            parentRenderer.___prepareIconImageViewForMisskey(holder.binding.replyUserThumbIcon, replyUser, TPConfig2.thumbnailSizeDip.value / 2)
        } else {
            holder.binding.replyUserThumbIcon.tag = null
            holder.binding.replyUserThumbIcon.visibility = View.GONE
        }

        // 固定ノート用テキスト
        renderPinnedTootText(holder, isPinned)

        // 名前欄
        parentRenderer.___prepareNameLineTextForMisskey(
            isUnread,
            noteUser,
            holder,
            isPinned
        )

        // 日時テキスト
        holder.binding.dateText.run {
            visibility = View.VISIBLE
            setTextSize(FontSize.listDateSize)
            setTextColor(theme.dateTextColor.value)

            // The visibility icon is appended first, then the formatted date or elapsed time, so
            // both share one TextView.
            val dateText = SpannableStringBuilder().apply {
                rendererDelegate.appendMisskeyVisibilityIcon(this, parentsTweet)
                append(TPFediverseDateTimeUtil.formatDateTextOrElapsedTimeForMastodonDateString(mActivity, parentDate))
            }
            text = dateText
        }

        // 本文
        val bodyTextView: MyClickableTextView = holder.binding.bodyText
        // 自分のノートか、自分宛てのノートかを判定して表示色に反映する
        var isExplicitReplyToMeItem = false
        bodyTextView.run {
            visibility = View.VISIBLE
            setTextSize(FontSize.listTitleSize)

            // mTweetForMe lives on the shared parentRenderer, so it is reset for every row before
            // this note's mentions are checked.
            parentRenderer.mTweetForMe = false

            // The note's own author counts as the explicit case here, so the flag passed to
            // applyColor is true for the user's own notes.
            if (noteUser.id == config.myUserId.rawValue) {
                // 自分のノート
                isExplicitReplyToMeItem = true
            } else {
                // 他人のノート
                var replyToMe = false
                // Mentions are compared with the raw user id, and the loop stops at the first
                // match. For example, mentions [a, me] with myUserId me set replyToMe to true.
                if (specialMentionedScreenName != null) {
                    for (entity in specialMentionedScreenName) {
                        if (entity == config.myUserId.rawValue) {
                            replyToMe = true
                            break
                        }
                    }
                }
                parentRenderer.mTweetForMe = replyToMe
            }

            // Colour depends on both the own-note flag and the unread state computed by the
            // caller.
            parentRenderer.applyColor(isExplicitReplyToMeItem, this, isUnread)
        }

        // 未取得のメンション先ユーザーを取得する
        prepareMentions(parentsTweet, holder)

        // The body text is given the note's tags, author host, custom emojis and mention ids, so
        // those spans can be built from the note.
        parentRenderer.setMisskeyTextWithSpans(
            bodyTextView,
            parentsTweet.text,
            parentsTweet.tags,
            parentsTweet.user.host,
            noteEmojis,
            null, specialMentionedScreenName
        )

        // もっと読むボタンの処理
        /////////////
        val hasReadMore = (parentsTweet.cw != null)
        // The show-more button is told the note has more to read only when a content warning
        // exists.
        rendererDelegate.prepareShowMoreButtonOfBodyText(
            parentRenderer.config.initialMaxLinesOfBodyText,
            bodyTextView,
            holder.binding.showMoreBodyButton,
            mFragment,
            itemData.id,
            hasReadMore,
            holder.currentPosition
        )
        /////////////

        // 投票
        run vote@{
            // A poll is drawn as spannable text in voteText; without a poll, both the text and its
            // border are removed from layout.
            val poll = parentsTweet.poll
            if (poll != null) {
                holder.binding.voteAreaBorder.visibility = View.VISIBLE
                holder.binding.voteText.visibility = View.VISIBLE
                holder.binding.voteText.run {
                    val spannableStringBuilder = SpannableStringBuilder()
                    val pictureAreaWidth = parentRenderer.pictureAreaWidth
                    // Poll text is one size step below the body text size.
                    val pollTextSize = FontSize.listTitleSize - 1
                    val renderer = MkyPollsRenderer(parentRenderer)
                    // A note without custom emojis passes an empty list instead of null.
                    renderer.appendPollsAsText(mActivity, spannableStringBuilder, poll, theme, emojiHelper, pictureAreaWidth, pollTextSize, noteEmojis ?: emptyList())
                    // A failure while applying poll text or styling is only logged as a warning,
                    // so the rest of the row still renders.
                    try {
                        setLinkTextColor(theme.urlColor.value)
                        setTextSize(pollTextSize)
                        text = spannableStringBuilder
                    } catch(e: Throwable) {
                        logger.w(e)
                    }
                }
            } else {
                holder.binding.voteAreaBorder.visibility = View.GONE
                holder.binding.voteText.visibility = View.GONE
            }
        }

        // お気に入り情報の source line テキストを更新する（リアクション絵文字・チャンネル・カウント）
        renderEmojiReactionFavoriteSourceLineText(parentsTweet, holder)

        // cw
        val cw = parentsTweet.cw
        // renderContentWarning gets whether a CW exists and a block that fills spoilerText with
        // the CW text and the same colour rules as the body. Its result decides whether the body
        // is shown.
        val showContent = parentRenderer.renderContentWarning(cw != null, holder, itemData.id) {
            val cwPlayableTextView: TextView = holder.binding.spoilerText
            parentRenderer.setMisskeyTextWithSpans(
                cwPlayableTextView,
                parentsTweet.cw,
                parentsTweet.tags,
                parentsTweet.user.host,
                parentsTweet.emojis,
                null,
                parentsTweet.mentions
            )
            parentRenderer.applyColor(isExplicitReplyToMeItem, cwPlayableTextView, isUnread)
        }
        // With a collapsed CW the body is hidden, and the same flag later makes photo blur apply.
        bodyTextView.visibility = if (showContent) View.VISIBLE else View.GONE

        ////
        ///////////////////////////////////////////////////////////////////////////////////
        ////   画像表示
        ///////////////////////////////////////////////////////////////////////////////////
        ////
        __preparePhotoAreaForMisskey(parentsTweet.id, parentsTweet, holder, noteUser.getScreenName(), showContent)

        // リンク画像は表示しない
        holder.showLinkImageTextArea(false)

        // 引用ノート
        quoteAreaRenderer.renderQuoteNoteArea(isUnread, parentsTweet, holder)

        return true
    }

    /**
     * 未取得のメンション先ユーザーを取得し、取得できたら一覧を再描画する
     */
    private fun prepareMentions(note: MkyNote, holder: TimelineAdapterViewHolder) {
        // A note without mentions needs no fetch and returns at once.
        val mentions = note.mentions ?: return
        for (mentionUserId in mentions) {
            // Every mention missing from the user cache starts its own fetch, so a repeated id
            // starts one fetch per occurrence.
            if (FediverseDBCache2.sMkyUserCacheByUserId.get(mentionUserId) == null) {
                // Runs under holder.job, so cancelling that job also cancels the pending fetch for
                // this row.
                parentRenderer.lifecycleOwner.lifecycleScope.launch(Dispatchers.Main + holder.job) {
                    // Waits 300 ms before logging and fetching.
                    delay(300)

                    logger.dd { "返信ユーザー取得[$mentionUserId]" }
                    // The network fetch runs on Dispatchers.Default, and control comes back to
                    // Main for the UI notification.
                    val replyTargetUser = withContext(Dispatchers.Default) {
                        MkyUserRepository(logger, parentRenderer.mAccountIdWIN).getAsync(mentionUserId)
                    }
                    // On success the whole list is notified rather than this one row, so the
                    // mention can be re-rendered from the now filled cache.
                    if (replyTargetUser != null) {
                        logger.dd { "成功したのでこの行を再描画[${holder.currentPosition}][$mentionUserId]" }
                        (mFragment as? LegacyTimelineFragmentInterface)?.viewModel?.notifyListDataChanged()
                    } else {
                        logger.ww("not found[$mentionUserId]")
                    }
                }
            }
        }
    }

    /**
     * 絵文字リアクション・チャンネル名・返信数などの source line テキストを更新する。
     */
    private fun renderEmojiReactionFavoriteSourceLineText(foundNote: MkyNote, holder: TimelineAdapterViewHolder) {
        // Collects reactions, the channel line and the reply count into one builder, which
        // favoriteSourceLineText then shows.
        val builder = SpannableStringBuilder()

        // 絵文字リアクション行
        renderEmojiReactions(builder, foundNote)

        // チャンネル行
        if (!isMisskeyChannelPane()) {
            // Runs only outside a Misskey channel pane, where the channel name would repeat the
            // pane. Icon, name and a newline are added.
            foundNote.channel?.let { channel ->
                builder.appendWith(" ").iconicFontDrawableIcon(mActivity, TPIcons.channelIcon, theme.dateTextColor, FontSize.listDateSize - 1, emojiHelper)
                builder.appendWith(channel.name)
                builder.append("\n")
            }
        }

        // 返信数
        val hideNumbers = if (config.myUserId.rawValue == foundNote.user.id) {
            TPConfig2.hideMyNumbers.value
        } else {
            TPConfig2.hideOtherNumbers.value
        }
        val repliesCount = foundNote.repliesCount
        // The reply count is shown only when numbers are not hidden and the count is above zero.
        if (!hideNumbers && repliesCount > 0) {
            builder.appendWith(" ").iconicFontDrawableIcon(mActivity, FontAwesomeIcon.COMMENT, theme.dateTextColor, FontSize.listDateSize - 1, emojiHelper)
            // The count is drawn one size step smaller in the date colour and raised slightly as
            // superscript.
            builder.appendWith("$repliesCount ").absoluteSize(mActivity, FontSize.listDateSize - 1).foregroundColor(theme.dateTextColor).superscript(0.08)
        }

        // 末尾の改行を削除
        if (builder.isNotEmpty() && builder[builder.length - 1] == '\n') {
            // Only one trailing newline is dropped. For example, a builder that ends with a
            // channel name and a newline loses that newline when no reply count follows.
            builder.delete(builder.length - 1, builder.length)
        }

        holder.binding.favoriteSourceLineText.apply {
            setTextSize(FontSize.listDateSize - 1)
            text = builder
            // The view is hidden when no reactions, channel or count were added.
            isVisible = builder.isNotEmpty()
        }
    }

    /**
     * 絵文字リアクションの表示
     */
    private fun renderEmojiReactions(builder: SpannableStringBuilder, foundNote: MkyNote) {
        // The emoji map is null when the fragment is not a LegacyTimelineFragmentInterface, and
        // the conversion is given that null.
        val misskeyCachedEmojiMap = (mFragment as? LegacyTimelineFragmentInterface)?.viewModel?.misskeyCachedEmojiMap
        val emojiReactions = MkyUtil.convertToMastodonEmojiReactions(foundNote, misskeyCachedEmojiMap)
        // The id string passed to the reaction renderer is built from the note id.
        val emojiReactionEntityId = "https://app.example/emoji-reaction-direct-action/?noteId=" + foundNote.id
        val defaultDisplayLimit = TPConfig2.emojiReactionsDefaultDisplayLimit.value
        // Expansion state is kept per note id by the fragment. Fragments without that interface
        // always count as not expanded.
        val isShowAllElements = mFragment.let {
            (it as? MoreEmojiReactionsButtonSupportFragmentInterface)
        }?.isShowAllReactions(foundNote.id) ?: false
        // Same author-based choice between the two hide settings as elsewhere in this class.
        val hideNumbers = if (parentRenderer.config.myUserId.rawValue == foundNote.user.id) {
            TPConfig2.hideMyNumbers.value
        } else {
            TPConfig2.hideOtherNumbers.value
        }
        // The list is cut to the limit only when it is longer and not expanded. With a limit of
        // 10, 15 reactions give the cut branch; once expanded, all 15 are drawn with a null limit.
        if (emojiReactions.size > defaultDisplayLimit && !isShowAllElements) {
            // 閾値を超えているので全表示はしない場合
            emojiReactionRenderer.renderEmojiReactions(builder, emojiReactionEntityId, emojiReactions, defaultDisplayLimit, emptyList(), false, true, hideNumbers)
            return
        }
        // 全表示する
        val noteText = foundNote.text
        // Whether the note has empty or missing text is passed on only in the full display path.
        val isEmptyNoteText = noteText.isNullOrEmpty()
        emojiReactionRenderer.renderEmojiReactions(builder, emojiReactionEntityId, emojiReactions, null, emptyList(), isEmptyNoteText, false, hideNumbers)
    }

    /**
     * リノートを描画する
     */
    private fun renderForRenote(holder: TimelineAdapterViewHolder, itemData: ListData, foundNote: MkyNote): Boolean {
        // Renote mute rules use isMuteRN with the renote wrapper, not the renoted note.
        if (config.enableMute) {
            if (muteChecker.isMuteRN(foundNote, config.myUserId, parentRenderer.mAccountIdWIN.instanceName) != MuteCheckResult.None) {
                holder.mute()
                return false
            }
        }
        // Only called from renderNoteIn after isRenote() returned true. The wrapper's user is the
        // one who renoted.
        val rtUser = foundNote.user // renoteしたユーザー
        val retweetedFoundNote = foundNote.renote!! // renoteされたノート

        // 未読か、固定されているノートか判定
        val isUnread = itemData.readStatus != ListData.ReadStatus.Read
        val isPinned = (itemData as? MkyNoteListData)?.pinnedNote ?: false
        // The body is drawn from the renoted note, while read and pinned state still come from the
        // wrapper's list item.
        if (!renderForNoteLine(itemData, isUnread, isPinned, retweetedFoundNote, holder)) {
            return false
        }

        //// リノートの場合
        run {
            val composeDisplayTarget: ComposeView
            // The setting picks the top or bottom compose area for the renoter line and hides the
            // other one.
            if (TPConfig2.showRTOnTop.value) {
                holder.binding.bottomRTAreaComposeView.visibility = View.GONE
                composeDisplayTarget = holder.binding.topRTAreaComposeView
            } else {
                holder.binding.topRTAreaComposeView.visibility = View.GONE
                composeDisplayTarget = holder.binding.bottomRTAreaComposeView
            }
            composeDisplayTarget.run {
                visibility = View.VISIBLE
                setViewCompositionStrategy(ViewCompositionStrategy.Default)
                setContent {
                    // Remembered per composition, so recomposition keeps the same ComposeUIConfig
                    // instance.
                    val composeUIConfig by remember { mutableStateOf(ComposeUIConfig()) }
                    // Collected as state, so toggling emoji animation recomposes the renoter line.
                    val enableEmojiAnimation by EmojiAnimationController.enableComposeEmojiAnimation.collectAsState()

                    MaterialTheme(colors = Theme.currentTheme.getColors()) {
                        // The hide setting is chosen by the renoter, while the count shown is that
                        // of the renoted note.
                        val hideNumbers = if (config.myUserId.rawValue == foundNote.user.id) {
                            TPConfig2.hideMyNumbers.value
                        } else {
                            TPConfig2.hideOtherNumbers.value
                        }
                        // Extra left padding is applied only when the line sits above the note.
                        val modifier = if (TPConfig2.showRTOnTop.value) {
                            Modifier.padding(start = parentRenderer.rtLeftPadding)
                        } else {
                            Modifier.padding(horizontal = 0.dp)
                        }
                        Box(modifier = modifier) {
                            // Emoji animation runs only when both the config setting and the
                            // controller's flag are on.
                            MkyRenoteLine(
                                parentRenderer.mAccountIdWIN.instanceName,
                                !hideNumbers,
                                rtUser,
                                retweetedFoundNote.renoteCount,
                                emojiHelper,
                                composeUIConfig,
                                (mFragment as? LegacyTimelineFragmentInterface)?.viewModel?.misskeyCachedEmojiMap,
                                TPConfig2.enableAnimationEmoji.value && enableEmojiAnimation,
                            )
                        }
                    }
                }
                // As in the plain count line, re-lays out the first composed child, if it exists,
                // after new content is set.
                getChildAt(0)?.requestLayout()
            }
        }
        return true
    }

    /**
     * 固定ノートならテキストを固定ノート用のTextViewに入れる
     */
    private fun renderPinnedTootText(holder: TimelineAdapterViewHolder, isPinned: Boolean) {
        // A pinned note gets the pin icon plus the localized pinned label. Otherwise the line is
        // removed from layout.
        if (isPinned) {
            val builder = SpannableStringBuilder()
            val iconScale = FontSize.listDateSize
            // The icon is drawn one step larger than the date text, and that same size feeds the
            // margin calculation below.
            rendererDelegate.addIcon(builder, TPIcons.pinnedTweet, "pin", iconScale + 1)
            val pinnedTootText = mActivity.getString(com.fennoria.public_resource.R.string.pinned_post_misskey)
            builder.appendWith(pinnedTootText).absoluteSize(mActivity, FontSize.listDateSize).foregroundColor(theme.readTextColor)

            // マージン設定
            val lp = holder.binding.pinnedTweetLineText.layoutParams as ViewGroup.MarginLayoutParams
            // The left margin is computed from the icon size in pixels and applied by writing the
            // layout params back to the view.
            lp.leftMargin = rendererDelegate.calcThumbnailShiftLeftMargin(TkUtil.dipToPixel(mActivity, iconScale + 1).toInt())
            holder.binding.pinnedTweetLineText.layoutParams = lp
            holder.binding.pinnedTweetLineText.run {
                visibility = View.VISIBLE
                setTextSize(FontSize.listDateSize)
                text = builder
            }
        } else {
            holder.binding.pinnedTweetLineText.visibility = View.GONE
        }
    }

    private fun isMisskeyChannelPane(): Boolean {
        // A null fragment or any other pane type gives false.
        return mFragment?.paneType == PaneType.MKY_CHANNEL
    }

    /**
     * Lays out each photo slot from the note's media, or hides the whole area when there is
     * nothing to show.
     */
    private fun __preparePhotoAreaForMisskey(parentId: String?, parentsTweet: MkyNote, holder: TimelineAdapterViewHolder, screenName: String?, showContent: Boolean) {
        // Placeholder url tags are set on photo views that lack one before any slot is filled.
        holder.setDummyUrlTagsToPhotoImagesIfNull()
        val renderMediaEntity = MkyRenderDelegate.convertToRenderMediaEntities(parentsTweet, parentRenderer.instanceName)
        // No media entities means the photo area is hidden and nothing else runs.
        if (renderMediaEntity.isEmpty()) {
            // 写真なし → 写真枠を隠す
            holder.hidePhotoArea()
            return
        }

        // 写真サイズ
        // 写真が2枚以上なら multiPhotoSizePercent、1枚なら singlePhotoSizePercent の半分
        val imageSize = if (renderMediaEntity.size >= 2) {
            // For example, a single photo at a singlePhotoSizePercent of 80 renders at 40, while
            // two or more photos use multiPhotoSizePercent unchanged.
            TPConfig2.multiPhotoSizePercent.value
        } else {
            TPConfig2.singlePhotoSizePercent.value / 2
        }
        // A size of zero or below turns photos off for this row, and the whole area is hidden.
        if (imageSize <= 0) {
            // 写真非表示 → 写真枠を隠す
            holder.hidePhotoArea()
            return
        }

        val pictureAreaWidth = parentRenderer.pictureAreaWidth
        // Computes a spec for each image view from the media list, the configured layout type and
        // the available width.
        val specs = PictureAreaLayoutAdjustor.adjust(
            renderMediaEntity,
            TPConfig2.thumbnailLayoutTypeValue,
            pictureAreaWidth,
        )

        // スペックに基づいたサイズで画像部分を表示させる
        holder.photoImages.forEachIndexed { index, photoTags ->
            val spec = specs.imageViewSpecs[index]
            // A slot without a spec hides both its image and its video mark, then moves on to the
            // next slot.
            if (spec == null) {
                photoTags.photoImage.visibility = View.GONE
                photoTags.videoMark.visibility = View.GONE
                return@forEachIndexed
            }
            photoTags.photoImage.setRoundImage(TPConfig2.isThumbnailLayoutTypeRounded)

            // Blur applies when blur-all is on, or when blur-sensitive is on and the image is
            // sensitive or the CW keeps content collapsed.
            val showBlur = TPConfig2.displayAllImagesAsBlur.value ||
                (renderMediaEntity[index].sensitive == true || !showContent) && TPConfig2.displaySensitiveImagesAsBlur.value
            // A null parent id or screen name is passed on as an empty string. The render call
            // gets the spec's width and height.
            PictureAreaRenderer(
                parentRenderer,
                parentId ?: "",
                photoTags.photoImage,
                photoTags.videoMark,
                holder,
                renderMediaEntity,
                index,
                screenName ?: "",
                imageSize,
                showBlur,
            ).render(spec.width, spec.height)
        }
    }
}
