/*
 * Fills one timeline row for a Mastodon status into a reused TimelineAdapterViewHolder. render
 * first looks the status up in DBCache. On a miss it falls back to a batched repository load
 * around the row's position, and it mutes the row when nothing is found. Boosts go to renderForRT
 * and other statuses go to renderForStatus; both call renderForStatusLine for the shared rows
 * (label color, thumbnail, reply icon, pin line, name, visibility and date, body, count/source
 * line, spoiler, photos, link card, quote) and then fill the boost or count line differently.
 * Holders are recycled, so views shown on one path are hidden or reset on the other, and the
 * parent renderer's mTweetForMe flag is rewritten per row before the body color reads it.
 */
package com.fennoria.timeline_renderer_impl

import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.flexbox.FlexboxLayout
import com.fennoria.auth_api.AccountProvider
import com.fennoria.core.repository.MstUserRepository
import com.fennoria.core.ui.adapter.RendererDelegate
import com.fennoria.core.util.CoreEmojiUtil
import com.fennoria.core.util.iconicFontDrawableIcon
import com.fennoria.db_api.DBCache
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.FontSize
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons
import com.fennoria.domain.ThumbnailLayoutType
import com.fennoria.domain.displayNameOrUserName
import com.fennoria.domain.isBoost
import com.fennoria.pf_timeline_fragment_api.MstTimelineFragmentInterface
import com.fennoria.pf_timeline_fragment_api.PagerFragment
import com.fennoria.shared_api.RenderMediaEntity
import com.fennoria.shared_core.FeatureSwitch
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.TorvanixUtil
import com.fennoria.shared_core.util.SpannableRange
import com.fennoria.shared_core.util.TPDateTimeUtil
import com.fennoria.shared_core.util.appendWith
import com.fennoria.timeline_renderer_api.TimelineAdapterConfig
import com.fennoria.timeline_renderer_impl.R
import f3.a_2
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import torvanix.api.entity.Emoji
import torvanix.api.entity.Status
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Keeps no row state of its own besides lazily built helpers; activity, fragment, config, theme,
 * logger and delegates are read from the parent renderer when this object is constructed.
 */
internal class TootRenderer(private val parentRenderer: TimelineRenderer) : KoinComponent {
    /**
     * Koin's inject is lazy, so the parametersOf(logger) block only runs on first use, after
     * logger below has been initialized.
     */
    private val rawDataRepository: RawDataRepository by inject { parametersOf(logger) }
    private val accountProvider: AccountProvider by inject()
    /**
     * Built on first quote render and handed this renderer, so the quote area works from the same
     * parent state.
     */
    private val quoteTootAreaRenderer: QuoteTootAreaRenderer by lazy {
        QuoteTootAreaRenderer(parentRenderer, this)
    }

    private val mActivity: ComponentActivity = parentRenderer.mActivity
    private val mFragment: PagerFragment? = parentRenderer.mFragment
    private val config: TimelineAdapterConfig = parentRenderer.config
    private val logger = parentRenderer.logger
    private val theme = parentRenderer.theme
    private val rendererDelegate = parentRenderer.rendererDelegate
    private val emojiHelper = parentRenderer.emojiHelper
    /**
     * Resolved once: the tab account's instance when a pager fragment is present, otherwise the
     * main account's. It feeds the media conversion in __preparePhotoAreaForMastodon.
     */
    private val instanceName: InstanceName by lazy {
        if (mFragment != null) {
            mFragment.pagerFragmentViewModel.tabAccountInstanceName
        } else {
            accountProvider.mainAccountInstanceName
        }
    }

    /**
     * Picks the text color with a fixed priority: own post first, then a post mentioning the user
     * (parentRenderer.mTweetForMe, which must already be set for this row), and only then unread
     * versus read. An own post that also mentions the user still gets the own-post color.
     */
    private fun applyColor(isMyTweet: Boolean, view: TextView, isUnread: Boolean) {
        val color =
            if (isMyTweet) {
                theme.mytweetTextColor
            } else if (parentRenderer.mTweetForMe) {
                theme.mentionTextColor
            } else {
                if (isUnread) {
                    theme.bodyTextColor
                } else {
                    theme.readTextColor
                }
            }
        view.setTextColor(color.value)
    }

    /**
     * Left margin that lines a small icon's right edge up with the thumbnail's right edge, plus
     * half the medium padding. Example: a 48 px thumbnail, a 20 px icon and 8 px padding give 48 -
     * 20 + 4 = 32 px. Both callers pass an icon size already in pixels.
     */
    private fun calcThumbnailShiftLeftMargin(dipSize: Int): Int {
        val thumbnailSizePixel = TkUtil.dipToPixel(mActivity, TPConfig.thumbnailSizeDip.value)
        return thumbnailSizePixel - dipSize + mActivity.resources.getDimensionPixelSize(R.dimen.padding_medium) / 2
    }

    /**
     * Loads the row's status from the repository and batches the ids of nearby rows not yet
     * cached, so later binds can hit the cache. Returns null without a pager fragment, when the
     * pane type is not DB-storable, or when position is outside items.
     */
    private fun loadRawRecordWithAroundRecords(position: Int): Status? {
        if (mFragment == null || !mFragment.paneInfo.isDBStorableType) {
            return null
        }

        val items = parentRenderer.items

        @Suppress("UnnecessaryVariable")
        val itemsSize = items.size
        val preloadCount = 3
        if (position < 0 || position >= itemsSize) {
            return null
        }
        val currentRawId = items[position].id
        val idsArray = ArrayList<Long>(9)

        // Scans from three rows before position up to, but not including, three rows after it, and
        // skips negative indexes. Example: position 1 with 10 items visits indexes 0 to 3, so at
        // most four ids are queued; no call queues more than six.
        var pos = position - preloadCount
        while (pos < position + preloadCount && pos < itemsSize) {
            if (pos >= 0) {
                val item = items[pos]
                if (DBCache.sStatusCache[item.id] == null) {
                    idsArray.add(item.id)
                }
            }
            pos += 1
        }
        logger.dd("position[$position], itemsSize[$itemsSize], preloadCount[$preloadCount], -> idsArray[${idsArray.size}]")
        // The returned status becomes this row's status in render, and a null result makes render
        // mute the row.
        return rawDataRepository.loadMstStatuses(currentRawId, idsArray, DBCache.sMstStatusCache)
    }

    // 絵文字リアクション・返信・お気に入り・アプリ等の行をsetupする
    private fun renderFavoriteSourceLineText(status: Status, holder: TimelineAdapterViewHolder) {

        // カウント行の内容を構築
        val builder = SpannableStringBuilder()

        // - Favourite絵文字
        val emojiReactions = status.emojiReactions
        // The reaction row is built only when there is at least one reaction. It ends with a
        // newline so the counts below start on their own line.
        if (emojiReactions.isNotEmpty()) {
            val emojiList = ArrayList<Emoji>(emojiReactions.size)
            for (emojiReaction in emojiReactions) {
                logger.dd("emojiReaction:[$emojiReaction]")
                @Suppress("FoldInitializerAndIfToElvis")
                if (emojiReaction.url != null) {
                    @Suppress("deprecation")
                    builder.appendWith(":${emojiReaction.name}:").relativeSize(2f)
                    val emoji = Emoji(
                        emojiReaction.name, emojiReaction.staticUrl ?: "",
                        emojiReaction.url ?: "", false,
                        emojiReaction.width, emojiReaction.height
                    )
                    emojiList.add(emoji)
                } else {
                    builder.appendWith(emojiReaction.name).relativeSize(2f)
                }
                // Each count follows its reaction at 0.9 relative size, with a trailing space that
                // separates it from the next reaction.
                builder.appendWith(emojiReaction.count.toString() + " ").relativeSize(0.9f)
            }
            // Reactions use their own image getter rather than the body's. Shortcode replacement
            // runs before the unicode emoji pass.
            val imageGetter = parentRenderer.config.mImageGetterForEmojiReactions
            // テキストの絵文字の置換
            emojiHelper.replaceEmojiShortCodeToImageSpan(
                builder,
                imageGetter,
                emojiList
            )
            // unicode絵文字をtwemoji画像に置換
            CoreEmojiUtil.replaceEmojiToTwitterEmojiImageSpanIfEnabled(
                builder,
                emojiHelper,
                imageGetter
            )

            builder.append("\n")
        }

        // - Reply
        val repliesCount = status.repliesCount
        // The reply count appears only when positive: an icon one size below the date size, then
        // the number raised slightly as a superscript.
        if (repliesCount > 0) {
            // リプライ件数付き絵文字アイコン
            builder.appendWith(" ").iconicFontDrawableIcon(
                mActivity,
                a_2.COMMENT,
                theme.dateTextColor,
                FontSize.listDateSize - 1f,
                emojiHelper
            )

            // 上付き文字でカウントを表示
            builder.appendWith(repliesCount.toString() + " ")
                .absoluteSize(mActivity, FontSize.listDateSize - 1f).foregroundColor(theme.dateTextColor)
                .superscript(0.08)
        }

        // - Favorite
        val favCount = status.favouritesCount
        // The star appears when the user has favourited the post even if the count is zero: filled
        // when favourited, empty otherwise. With a zero count a plain space stands in for the
        // number.
        if (status.isFavourited || favCount > 0) {
            val iconWithColor =
                if (status.isFavourited) {
                    IconWithColor(a_2.STAR, theme.dateTextColor)
                } else {
                    IconWithColor(a_2.STAR_EMPTY, theme.dateTextColor)
                }
            builder.appendWith(" ").iconicFontDrawableIcon(
                mActivity,
                iconWithColor.icon,
                iconWithColor.color,
                FontSize.listDateSize - 1f,
                emojiHelper
            )
            if (favCount > 0) {
                builder.appendWith("" + favCount).absoluteSize(mActivity, FontSize.listDateSize - 1f)
                    .foregroundColor(theme.dateTextColor).superscript(0.08)
            } else {
                builder.append(" ")
            }
        }

        // mastodon: 返信/アプリを表示
        val builder3 = StringBuilder()

        // - source app
        val sourceApp = status.application?.name
        // Source app text needs the showSourceApp setting and a non-empty application name.
        if (TPConfig.showSourceApp.value && sourceApp != null && sourceApp.isNotEmpty()) {
            builder3.append(mActivity.getString(R.string.source_from, sourceApp))
        }

        // - in_reply_to
        val inReplyToStatusId = status.inReplyToAccountId
        // inReplyToStatusId holds the replied-to account id. A self-reply resolves to the author's
        // acct; otherwise the account is searched among the mentions, and if neither matches, no
        // reply-to text is added.
        if (inReplyToStatusId != null) {
            val account = status.account
            var sn: String? = null
            if (account?.id == inReplyToStatusId) {
                sn = "@" + account.acct + ""
            } else {
                // mentionsから探す
                val mention = status.mentions.firstOrNull { it.id == inReplyToStatusId }
                if (mention != null) {
                    sn = "@" + mention.acct + ""
                }
            }
            if (sn != null) {
                if (builder3.isNotEmpty()) {
                    builder3.append(" ")
                }
                builder3.append(mActivity.getString(R.string.reply_to, sn))
            }
        }
        // Source and reply-to texts are joined by one space in builder3 and appended as one
        // date-colored span, separated by a space from any counts already in builder.
        if (builder3.isNotEmpty()) {
            if (builder.isNotEmpty()) {
                builder.append(" ")
            }
            builder.appendWith(builder3.toString())
                .absoluteSize(mActivity, FontSize.listDateSize)
                .foregroundColor(theme.dateTextColor)
        }

        // - 設定
        val favoriteSourceLineText = holder.favoriteSourceLineText
        // The view's own text size is one below the date size; the spans above carry their own
        // absolute sizes.
        favoriteSourceLineText.textSize = FontSize.listDateSize - 1f
        favoriteSourceLineText.text = builder
    }

    /**
     * Retweet（リツイート）の描画
     *
     * @param holder     描画対象のViewHolder
     * @param data 描画対象のデータ
     */
    private fun renderForRT(holder: TimelineAdapterViewHolder, data: ListData, status: Status): Boolean {
        // status.account is the user who boosted, and status.reblog is the boosted post, which
        // fills the main rows using the row's read state and is never treated as pinned.
        val rtUser = status.account
        // Status on Retweet.
        val rtStatus = status.reblog!!
        // When the status line fails, for example because the post has no account, the boost
        // header is skipped and false goes back to render.
        if (!renderForStatusLine(data, data.readStatus != ListData.ReadStatus.Read, false, rtStatus, holder)) {
            return false
        }
        // The icon is 1.3 times the date font size, converted from dip to pixels; the same size
        // drives the shifted margin below.
        val iconSizePixel = TkUtil.dipToPixel(mActivity, (FontSize.listDateSize * 1.3).toInt())

        if (FeatureSwitch.isFennoRia2) {
            // 左マージン調整をして、縦線の右側に描画されるようにする
            val linearLayoutForRTLine = holder.linearLayoutForRTLine
            @Suppress("LocalVariableName")
            val mlp: ViewGroup.MarginLayoutParams = linearLayoutForRTLine.layoutParams as ViewGroup.MarginLayoutParams
            // In FennoRia2 the boost line is indented past the thumbnail.
            // renderRetweetFollowCountLine resets this margin to 0 because holders are reused.
            mlp.leftMargin = calcThumbnailShiftLeftMargin(iconSizePixel)
            linearLayoutForRTLine.layoutParams = mlp
        }
        run {
            // リツイートアイコン
            val imageView = holder.retweetIcon
            // Must be made visible here because renderRetweetFollowCountLine hides it for
            // non-boost rows that may have used this holder before.
            imageView.visibility = View.VISIBLE
            val layoutParams = imageView.layoutParams as ViewGroup.LayoutParams
            layoutParams.width = iconSizePixel
            layoutParams.height = iconSizePixel
            imageView.layoutParams = layoutParams
        }
        run {
            // リツイートしたユーザーアイコン
            val imageView = holder.retweetUserIcon
            imageView.visibility = View.VISIBLE
            // The booster's icon is sized at twice the date font size.
            parentRenderer.___prepareIconImageViewForMastodon(imageView, rtUser, FontSize.listDateSize.toInt() * 2)
            val layoutParams = imageView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.rightMargin = mActivity.resources.getDimensionPixelSize(R.dimen.padding_tiny)
            imageView.layoutParams = layoutParams
        }
        run {
            // RTした人のカウント行
            val builder = SpannableStringBuilder()
            // The text takes the booster's color label for this account's instance when one is
            // set, otherwise the date color.
            var color = theme.dateTextColor
            if (rtUser != null) {
                val colorFromAccount = ColorLabel.getUserColor(
                    parentRenderer.mAccountIdWIN.instanceName, rtUser.id
                )
                if (colorFromAccount != ColorLabel.LABEL_COLOR_NONE) {
                    color = colorFromAccount
                }
            }
            // from marks where the colored range begins. The builder is still empty here, so the
            // color span covers everything appended below.
            val from = builder.length
            if (rtUser != null) {
                builder.appendWith(mActivity.getString(R.string.boosted_by_user, rtUser.displayNameOrUserName))
                    .absoluteSize(mActivity, FontSize.listDateSize)
                // 絵文字の置換
                val imageGetter = config.mImageGetter
                emojiHelper.replaceEmojiShortCodeToImageSpan(
                    builder,
                    imageGetter,
                    rtUser.emojis
                )
                // unicode絵文字をtwemoji画像に置換
                CoreEmojiUtil.replaceEmojiToTwitterEmojiImageSpanIfEnabled(
                    builder,
                    emojiHelper,
                    imageGetter
                )
            }
            // 2件以上の場合はブースト数を表示
            val rtCount = status.reblogsCount
            // The outer status's boost count is shown only from two upward; for example, 5 gives "
            // (5 RT)" with a narrower space before RT.
            if (rtCount >= 2) {
                builder.appendWith(" (" + rtCount).absoluteSize(mActivity, FontSize.listDateSize)
                builder.appendWith(" ").absoluteSize(mActivity, FontSize.listDateSize * 0.6f)
                builder.appendWith("RT").absoluteSize(mActivity, FontSize.listDateSize)
                builder.appendWith(")").absoluteSize(mActivity, FontSize.listDateSize)
            }
            // The color span is applied only when text was appended, so an empty builder gets no
            // zero-length span.
            if (builder.length > from) {
                SpannableRange(builder, from, builder.length)
                    .foregroundColor(color)
            }
            parentRenderer.___setupRetweetFollowCountLineText(holder, builder)
        }
        return true
    }

    private fun renderForStatusLine(
        data: ListData, isUnread: Boolean, isPinned: Boolean, status: Status,
        holder: TimelineAdapterViewHolder,
    ): Boolean {
        // A status without an account cannot be drawn, so false is returned and the caller stops.
        // When pinned posts are hidden by setting, a pinned row is muted instead.
        val user = status.account ?: return false
        if (!TPConfig.showPinnedTweets.value && isPinned) {
            mute(holder)
            return false
        }

        // ユーザ毎の指定色
        run {
            // The left edge color marker follows the label set for the author on this account's
            // instance.
            rendererDelegate.renderLeftLabelColorIndicator(
                parentRenderer.mAccountIdWIN.instanceName,
                user.id,
                holder.leftLabelColorIndicator
            )
        }

        // サムネイル
        parentRenderer.___prepareIconImageViewForMastodon(holder.thumbImage, user, TPConfig.thumbnailSizeDip.value)

        // Reply Icon
        run {
            val inReplyToUserId = status.inReplyToAccountId
            // The tag holds the replied-to account id so the delayed load below can tell whether
            // this view still belongs to the same row; it is cleared whenever no icon is shown.
            if (!TPConfig.showReplyUserThumbnail.value || inReplyToUserId == null) {
                // Replyじゃない場合はアイコンを表示しない
                holder.replyUserIcon.tag = null
                holder.replyUserIcon.visibility = View.GONE
            } else {
                // Replyな場合はアイコンを表示
                holder.replyUserIcon.tag = inReplyToUserId

                // Replyアイコンのオフセット
                rendererDelegate.setReplyUserIconMargin(holder.replyUserIcon)
                // A cached user is drawn at once at half the thumbnail size; otherwise the lookup
                // runs in a coroutine.
                val cachedUser = DBCache.sMstUserCacheByUserId[inReplyToUserId]
                if (cachedUser != null) {
                    // キャッシュにあればそのまま表示
                    parentRenderer.___prepareIconImageViewForMastodon(holder.replyUserIcon, cachedUser,
                        TPConfig.thumbnailSizeDip.value / 2)
                } else {
                    // キャッシュにない場合は時間がかかるので非表示でユーザーを取得
                    val lifecycleOwner = parentRenderer.lifecycleOwner
                    // Runs on the main thread with holder.job in its context, so cancelling that
                    // job also cancels a pending lookup. The repository call itself moves to
                    // Dispatchers.Default.
                    lifecycleOwner.lifecycleScope.launch(Dispatchers.Main + holder.job) {
                        // いったんINVISIBLEにして時間をおいてから取得する
                        holder.replyUserIcon.visibility = View.INVISIBLE
                        // The icon stays INVISIBLE, which keeps its space, for 300 ms before the
                        // lookup starts.
                        delay(300L)
                        logger.dd("返信ユーザー取得[$inReplyToUserId]")
                        val userFromId = withContext(Dispatchers.Default) {
                            MstUserRepository(
                                logger, parentRenderer.mAccountIdWIN
                            ).getAsync(inReplyToUserId)
                        }
                        val iconImageView = holder.replyUserIcon
                        if (userFromId != null) {
                            // If the holder was rebound to another row in the meantime, its tag
                            // differs and the result is dropped instead of overwriting the newer
                            // icon.
                            if (inReplyToUserId != iconImageView.tag) {
                                // 別のユーザーになっている
                                logger.dd("another tag[$inReplyToUserId]")
                            } else {
                                logger.dd("render[$inReplyToUserId]")
                                parentRenderer.___prepareIconImageViewForMastodon(iconImageView, userFromId,
                                    TPConfig.thumbnailSizeDip.value / 2
                                )
                            }
                        } else {
                            logger.ww("not found[$inReplyToUserId]")
                            // For a user that is not found, the icon is removed only when the view
                            // still shows this reply, so a newer row's icon is left alone.
                            if (inReplyToUserId == iconImageView.tag) {
                                iconImageView.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }

        // pinned
        renderPinnedTweet(holder, isPinned)

        // 1行目:名前行, 2行目:@ID  5分前 via web
        parentRenderer.___prepareNameLineTextForMastodon(isUnread, user, holder)

        // 2行目の右側 - 公開範囲と日付
        run {
            val textView = holder.dateText
            textView.visibility = View.VISIBLE
            textView.textSize = FontSize.listDateSize
            textView.setTextColor(theme.dateTextColor.value)
            val builder = SpannableStringBuilder()
            val visibility = status.visibility
            // Non-public posts get a visibility icon drawn over the visibility value text at 0.70
            // scale, followed by a half-size space before the date.
            if (visibility != Status.Visibility.Public) {
                val visibilityIcon = TorvanixUtil.getVisibilityIcon(visibility)
                builder.appendWith(visibility.value).drawable(
                    mActivity, visibilityIcon, TPColor.ICON_DEFAULT_COLOR, false, 0.70f
                )
                builder.appendWith(" ").relativeSize(0.5f)
            }
            builder.append(
                TPDateTimeUtil.formatDateTextOrElapsedTimeForMastodonDateString(
                    mActivity, status.createdAt
                )
            )
            textView.text = builder
        }

        // 3行目:本文
        val myTweet: Boolean
        run {
            val textView = holder.bodyText
            textView.visibility = View.VISIBLE
            textView.textSize = FontSize.listTitleSize

            // 自分の発言？
            parentRenderer.mTweetForMe = false
            myTweet =
                if (user.id == config.myUserId.value) {
                    true
                } else {
                    // 自分宛？
                    parentRenderer.mTweetForMe = status.mentions.any { it.id == config.myUserId.value }
                    false
                }
            applyColor(myTweet, textView, isUnread)
            parentRenderer.statusFormatter.setHtmlTextWithSpans(
                textView,
                status.content, status.emojis, config.mImageGetter, null
            )

            // アンケート部分は非表示
            run {
                // Poll views are hidden on every row this method draws.
                holder.voteAreaBorder.visibility = View.GONE
                holder.voteText.visibility = View.GONE
            }

            // mastodon: Favourite, Source表示部分
            renderFavoriteSourceLineText(status, holder)
        }


        // spoiler
        val stockStatusId = data.id
        var bodyVisible = true
        // The spoiler UI needs both spoiler text and a pager fragment; without either, the spoiler
        // views are hidden and the body stays visible.
        if (status.spoilerText.isNotEmpty() && mFragment != null) {
            // spoilerに設定された時の表示
            holder.spoilerFlexbox.visibility = View.VISIBLE
            val textView = holder.spoilerText
            textView.visibility = View.VISIBLE
            textView.textSize = FontSize.listTitleSize
            RendererDelegate.setBodyTextLineSpacing(textView)
            parentRenderer.statusFormatter.setHtmlTextWithSpans(
                textView,
                status.spoilerText, status.emojis, config.mImageGetter, null
            )
            applyColor(myTweet, textView, isUnread)

            // ボタン
            val mstFragment = mFragment as? MstTimelineFragmentInterface
            // The open state is kept in the fragment's set of opened ids, keyed by the list item
            // id rather than the status id. A fragment that is not an MstTimelineFragmentInterface
            // counts as closed.
            val isOpen = mstFragment?.mSpoilerTextOpenedStatusIds?.contains(stockStatusId) ?: false
            val button = holder.spoilerButton
            button.visibility = View.VISIBLE
            button.setText(if (isOpen) R.string.spoiler_less else R.string.spoiler_more)
            // Button text is 60% of the title size but at least 7.2; for example, a title size of
            // 10 gives 7.2 and 15 gives 9. The button's height is four times that size in sp,
            // converted to pixels.
            val size = (FontSize.listTitleSize * 0.60f).coerceAtLeast(7.2f)
            button.textSize = size
            val lp = button.layoutParams as FlexboxLayout.LayoutParams
            lp.height = TkUtil.spToPixel(mActivity, size * 4f).toInt()
            button.layoutParams = lp

            // 本文の表示を抑制
            bodyVisible = isOpen
        } else {
            holder.spoilerFlexbox.visibility = View.GONE
            holder.spoilerText.visibility = View.GONE
            holder.spoilerButton.visibility = View.GONE
        }

        // 4行目:本文
        // ツイート部分(全文)
        if (bodyVisible) {
            holder.bodyText.visibility = View.VISIBLE
        } else {
            holder.bodyText.visibility = View.GONE
        }

        // 5行目:プレビュー部分等
        __preparePhotoAreaForMastodon(status.id, status, holder, user.acct)

        // URL プレビュー
        renderLinkArea(status, holder)

        // 引用
        quoteTootAreaRenderer.renderQuoteTootArea(isUnread, status, holder)
        return true
    }



    /**
     * リンク部分のレンダリング
     */
    private fun renderLinkArea(status: Status, holder: TimelineAdapterViewHolder) {
        val card = status.card
        // The card is shown only when link areas are enabled, no photo fills the first slot, a
        // card exists and the post has no quote.
        if (!TPConfig.showLinkArea.value || holder.photoImage1.visibility != View.GONE || card == null || status.quote != null) {
            // 表示設定が off, または1枚目の画像がある、またはカードがない、または引用がある場合は表示しない
            showLinkImageTextArea(holder, false)
        } else {
            showLinkImageTextArea(holder, true)

            val renderMediaList = mutableListOf<RenderMediaEntity>()
            logger.dd("card: $card")
            // Only the card image becomes a media entry. Its size is passed when both width and
            // height are known, and null otherwise.
            card.image?.let { image ->
                val size = if (card.width != null && card.height != null) {
                    RenderMediaEntity.Size(card.width!!, card.height!!)
                } else {
                    null
                }
                val renderMedia = RenderMediaEntity(image, RenderMediaEntity.Type.Web, size, card.title)
                renderMediaList += renderMedia
            }

            setDummyUrlTagIfNull(holder, holder.linkUrlImage, 1001)

            // The width available to the card is the picture area width less 14 dip converted to
            // pixels.
            val pageWidthDip = parentRenderer.pictureAreaWidth - TkUtil.dipToPixel(mActivity, 14)

            // 任意サイズに変換 (0 の場合は幅を100%として扱う)
            val sizePercent = TPConfig.linkThumbnailSizePercent.value
            // A percent of 0 sizes the border and text at 100% width, yet the image itself is
            // hidden below because sizePercent <= 0. Example: 600 px available at 50% gives 300 px
            // wide, and the height is 300 / 16 * 9 = 18 * 9 = 162 because the integer division
            // runs first.
            val imageSpecWidth = (pageWidthDip * (if (sizePercent == 0) 100 else sizePercent) / 100.0).toInt()
            val imageSpecHeight = imageSpecWidth / 16 * 9 // 16:9基準とする

            // リンクボーダーの幅調整
            run {
                val linkUrlBorder = holder.linkUrlBorder
                val layoutParams = linkUrlBorder.layoutParams
                layoutParams.width = imageSpecWidth
                linkUrlBorder.layoutParams = layoutParams
            }

            run {
                // サムネイル画像
                val imageView = holder.linkUrlImage

                val layoutParams = imageView.layoutParams
                layoutParams.width = imageSpecWidth
                layoutParams.height = imageSpecHeight
                imageView.layoutParams = layoutParams

                // The image view is also hidden when the card has no image.
                if (sizePercent <= 0 || renderMediaList.isEmpty()) {
                    imageView.visibility = View.GONE
                } else {
                    val user = status.account
                    val screenName = user?.acct ?: ""

                    logger.dd("リンク先の画像描画[@$screenName][${card.image}] ", "tag[${imageView.tag}], visibility[${TkUtil.visibilityToText(imageView.visibility)}]")

                    imageView.visibility = View.VISIBLE
                    val renderer = PictureAreaRenderer(
                        parentRenderer,
                        status.id,
                        imageView,
                        null,
                        holder,
                        renderMediaList,
                        0,
                        screenName,
                        100,
                        false
                    )
                    renderer.render(imageSpecWidth, imageSpecHeight)
                }
            }

            run {
                // テキスト
                val linkUrlText = holder.linkUrlText
                val builder = SpannableStringBuilder()
                builder.append(card.title)
                // The description is added only when no image is shown, so this depends on the
                // visibility set just above.
                if (holder.linkUrlImage.visibility == View.GONE && card.description.isNotEmpty()) {
                    builder.append("\n")
                    builder.appendWith(card.description).relativeSize(0.9f)
                }
                linkUrlText.text = builder

                // サイズ調整
                val textSize = FontSize.listTitleSize * 0.85f
                linkUrlText.textSize = textSize

                // 背景色
                linkUrlText.setBackgroundColor(0x909090)

                // テキスト色
                linkUrlText.setTextColor(theme.readTextColor.value)

                // 高さ調整
                val layoutParams = linkUrlText.layoutParams
                // The height fits about three and a half lines at the text size, plus 8 dip.
                layoutParams.height = (TkUtil.spToPixel(mActivity, textSize) * 3.5f).toInt() + TkUtil.dipToPixel(mActivity, 8)
                linkUrlText.layoutParams = layoutParams
            }
        }
    }

    private fun renderPinnedTweet(holder: TimelineAdapterViewHolder, isPinned: Boolean) {
        // The pin line uses an icon one size above the date size, with a label in the read color.
        if (isPinned) {
            // 固定したツイート
            val builder = SpannableStringBuilder()
            val iconSize = FontSize.listDateSize + 1f
            rendererDelegate.addIcon(builder, TPIcons.pinnedTweet, "pin", iconSize)
            builder.appendWith(mActivity.getString(R.string.pinned_tweet))
                .absoluteSize(mActivity, FontSize.listDateSize)
                .foregroundColor(theme.readTextColor)

            // 固定ツイート行
            val textView = holder.pinnedTweetLineText
            @Suppress("LocalVariableName")
            val mlp: ViewGroup.MarginLayoutParams = textView.layoutParams as ViewGroup.MarginLayoutParams
            // The same shifted margin as the boost line places the pin line past the thumbnail.
            val iconSizePixel = TkUtil.dipToPixel(mActivity, iconSize).toInt()
            mlp.leftMargin = calcThumbnailShiftLeftMargin(iconSizePixel)
            textView.layoutParams = mlp
            textView.visibility = View.VISIBLE
            textView.textSize = FontSize.listDateSize
            textView.text = builder
        } else {
            // 固定ツイートではないので固定ツイート行を表示しない
            holder.pinnedTweetLineText.visibility = View.GONE
        }
    }

    private fun renderRetweetFollowCountLine(holder: TimelineAdapterViewHolder, status: Status) {
        // Clears the margin that renderForRT may have set on this recycled holder.
        if (FeatureSwitch.isFennoRia2) {
            // 左マージンをクリアしておく
            val linearLayoutForRTLine = holder.linearLayoutForRTLine
            @Suppress("LocalVariableName")
            val mlp: ViewGroup.MarginLayoutParams = linearLayoutForRTLine.layoutParams as ViewGroup.MarginLayoutParams
            mlp.leftMargin = 0
            linearLayoutForRTLine.layoutParams = mlp
        }
        val builder = SpannableStringBuilder()
        val rtCount = status.reblogsCount

        // リツイートアイコン
        holder.retweetIcon.visibility = View.GONE
        if (rtCount >= 1) {
            rendererDelegate.addRetweetIcon(builder)
        }
        val retweetUserIcon = holder.retweetUserIcon
        retweetUserIcon.visibility = View.GONE
        retweetUserIcon.tag = null

        // ブースト数
        val from = builder.length
        // With at least one boost, the count sits between two narrow spaces after the boost icon.
        // With none, the line may hold only follow counts or nothing at all.
        if (rtCount >= 1) {
            builder.appendWith(" ").absoluteSize(mActivity, FontSize.listDateSize * 0.6f)

            // カウント数
            builder.appendWith(rtCount.toString()).absoluteSize(mActivity, FontSize.listDateSize)

            // カウント txt部分
            builder.appendWith(" ").absoluteSize(mActivity, FontSize.listDateSize * 0.6f)
        }
        if (builder.length > from) {
            SpannableRange(builder, from, builder.length)
                .foregroundColor(theme.dateTextColor)
        }
        // Follow counts are appended after the colored range was applied, so the date-color span
        // does not cover them.
        if (config.showFollowCount) {
            // フレンド情報（フォロー・フォロワーの表示）
            rendererDelegate.prepareFollowCountAreaForMastodon(
                status.account,
                builder
            )
        }
        parentRenderer.___setupRetweetFollowCountLineText(holder, builder)
    }

    internal fun __preparePhotoAreaForMastodon(
        statusId: Long,
        status: Status,
        holder: TimelineAdapterViewHolder,
        screenName: String
    ) {
        setDummyUrlTagsToPhotoImagesIfNull(holder)
        // Media are converted with the resolved instance name; when there are none, the whole
        // photo area is hidden and the method returns early.
        val renderMediaList = MstRenderDelegate.convertToRenderMediaEntities(status, instanceName)
        if (renderMediaList.isEmpty()) {
            hidePhotoArea(holder)
            return
        }

        // サムネが配置されている各コンテナのサイズ指定を取得
        val sizePercent = if (renderMediaList.size >= 2)
            TPConfig.multiPhotoSizePercent.value
        else
            TPConfig.singlePhotoSizePercent.value / 2
        if (sizePercent <= 0) {
            // 非表示の場合は処理不要
            hidePhotoArea(holder)
            return
        }

        val pageWidthDip = parentRenderer.pictureAreaWidth

        // 1から4の一形態に変換
        val layoutType = TPConfig.thumbnailLayoutType.value
        // The adjustor fits the media into one of the layout forms and returns a spec per slot. A
        // null spec marks an unused slot, whose view and video mark are hidden.
        val adjusted = PictureAreaLayoutAdjustor.adjust(renderMediaList, layoutType, pageWidthDip)
        // Sensitive media are blurred only when the blur setting is on.
        val isSensitive = status.isSensitive &&
                TPConfig.displaySensitiveImagesAsBlur.value

        // 各画像欄を再描画
        holder.photoImages.forEachIndexed { index, viewHolderSetAccessor ->
            val spec = adjusted.imageViewSpecs[index]
            val imageView = viewHolderSetAccessor.photoImage
            if (spec == null) {
                imageView.visibility = View.GONE
                viewHolderSetAccessor.videoMark.visibility = View.GONE
            } else {
                // Corners are rounded for every layout type except the FennoRia original one.
                val isSetRound = TPConfig.thumbnailLayoutType.value != ThumbnailLayoutType.FennoRiaOriginal.rawValue
                imageView.setRoundImage(isSetRound)

                // Each used slot gets its own renderer with the full media list and its index,
                // drawn at the spec's size.
                val renderer = PictureAreaRenderer(
                    parentRenderer, statusId, viewHolderSetAccessor.photoImage, viewHolderSetAccessor.videoMark,
                    holder, renderMediaList, index, screenName, sizePercent, isSensitive
                )
                renderer.render(spec.width, spec.height)
            }
        }
    }

    /**
     * Status 1件の描画
     *
     * @param position 位置（サムネプリロード利用時に参考）
     * @param holder     描画対象のViewHolder
     * @param data       元データ
     */
    fun render(position: Int, holder: TimelineAdapterViewHolder, data: ListData): Boolean {
        // The cache is keyed by the list item id. On a miss, the batched load runs; if the status
        // is still missing, the row is muted and false is returned.
        var status: Status? = DBCache.sMstStatusCache[data.id]
        if (status == null) {
            status = loadRawRecordWithAroundRecords(position)
            if (status == null) {
                // ステータスがない場合は非表示扱いとする
                mute(holder)
                return false
            }
        }
        // Boosts are muted when retweets are disabled in the adapter config.
        return if (status.isBoost()) {
            if (config.disableRetweets) {
                mute(holder)
                false
            } else {
                // リツイートの場合は表示設定に従う
                renderForRT(holder, data, status)
            }
        } else {
            renderForStatus(holder, data, status)
        }
    }

    /**
     * 通常（Retweet以外）のツイート描画
     *
     * @param holder 描画対象のViewHolder
     * @param data 元データ
     * @param status Status
     */
    fun renderForStatus(holder: TimelineAdapterViewHolder, data: ListData, status: Status): Boolean {
        // Non-boost rows draw the shared lines with the row's read state and not pinned. A false
        // result skips the count line and returns false.
        if (!renderForStatusLine(
                data,
                data.readStatus != ListData.ReadStatus.Read,
                false,
                status,
                holder
            )
        ) {
            return false
        }
        // The count line also hides the boost header views and clears the margin left by an
        // earlier boost on this holder.
        renderRetweetFollowCountLine(holder, status)
        return true
    }

}
