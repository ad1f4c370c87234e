/*
 * Renders Misskey notification rows into a timeline view holder. `render` takes the notification
 * from `FediverseDBCache2.sMkyNotificationCache`, or loads it from the database together with its
 * neighbours, and hides the row if the user is muted. It then dispatches on the notification type.
 * Mentions and replies go to `MkyNoteRenderer` with a notification line added on top. Most other
 * types go through `renderNotification`, which fills the notification line, name line and date,
 * and then shows either a Compose quote area for the note or a plain body text. Every path sets
 * the visibility of the views it touches, so a reused holder keeps nothing from its previous row.
 */
package com.fennoria.timeline_renderer_impl

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.lifecycleScope
import com.fennoria.domain.TPIcons
import com.fennoria.core.EmojiImageGetterUtil2
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.getColors
import com.fennoria.core_fediverse.MkyNotificationType
import com.fennoria.core_fediverse.MkyUtil
import com.fennoria.core_fediverse.notificationType
import com.fennoria.core_fediverse.listdata.loadMkyNotifications
import com.fennoria.core_fediverse.presenter.MkyRenderDelegate
import com.fennoria.core_fediverse.util.MkyMuteChecker
import com.fennoria.core_fediverse.util.TPFediverseDateTimeUtil
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.FontSize
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.domain_fediverse.getDisplayName
import com.fennoria.domain_fediverse.getEmojisOrEmpty
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.domain_fediverse.getScreenNameWithHost
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.pf_api.LegacyTimelineFragmentInterface
import com.fennoria.public_resource.R
import com.fennoria.timeline_renderer_api.TimelineAdapterConfig
import com.fennoria.timeline_renderer_impl.compose.LegacyMkyQuoteArea
import com.fennoria.ui_core.EmojiAnimationController
import com.fennoria.ui_core.appendWith
import com.atermenji.android.iconicdroid.icon.EntypoIcon
import jp.quasatro.util.TkUtil
import misskey4j.entity.Notification
import misskey4j.entity.Note
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import misskey4j.entity.User as MisskeyUser
import java.util.regex.Pattern

/**
 * Holds no per-row state: every row's data arrives through `render`, and most collaborators are
 * borrowed from `parentRenderer`.
 */
internal class MkyNotificationRenderer(
    private val parentRenderer: TimelineRenderer,
    private val noteRenderer: MkyNoteRenderer,
) : KoinComponent {
    /**
     * These values are read from `parentRenderer` once, at construction, and are not read again
     * afterwards.
     */
    private val mActivity = parentRenderer.mActivity
    private val config: TimelineAdapterConfig = parentRenderer.config
    private val logger = parentRenderer.logger
    private val theme = parentRenderer.theme
    /**
     * One checker serves two checks: the user mute check in `render` and the note mute check
     * passed to the quote area.
     */
    private val muteChecker = MkyMuteChecker(logger)
    private val rendererDelegate = parentRenderer.rendererDelegate
    private val imageGetter = parentRenderer.config.mImageGetter
    /**
     * Lazy, so the reaction renderer is only built when a reaction is actually appended in
     * `_renderNotificationLine`.
     */
    private val emojiReactionRenderer by lazy {
        EmojiReactionRenderer(
            parentRenderer,
            false
        )
    }


    /**
     * Used for every non-mention, non-reply type. The notification line is drawn first, then the
     * user, date and body, and every unrelated view is hidden explicitly.
     */
    @SuppressLint("SetTextI18n")
    private fun renderNotification(
        holder: TimelineAdapterViewHolder,
        notification: Notification,
        user: MisskeyUser?,
    ) {
        // テキスト表示行
        _renderNotificationLine(holder, notification, user)

        // ユーザ
        rendererDelegate.renderLeftColorLabelIndicator(
            parentRenderer.mAccountIdWIN.instanceName, user?.id ?: "", holder.binding.leftColorLabelIndicator
        )

        // The thumbnail is requested 3 dip smaller than the configured thumbnail size. A null user
        // is passed through as is.
        parentRenderer.___prepareIconImageViewForMisskey(
            holder.binding.thumbImage, user, TPConfig2.thumbnailSizeDip.value - 3
        )
        // The reply thumbnail's tag is cleared as well as the view being hidden, so no reference
        // from a previous row stays on it.
        holder.binding.replyUserThumbIcon.tag = null
        holder.binding.replyUserThumbIcon.visibility = View.GONE
        // With no user, the name line and both user bars are hidden. Otherwise
        // `_prepareNameLineText` shows the name line and hides the bars itself.
        if (user == null) {
            // ユーザ無し
            holder.binding.nameLineText.visibility = View.GONE
            holder.binding.followersBar.visibility = View.GONE
            holder.binding.remoteInstanceBarText.visibility = View.GONE
        } else {
            // ユーザ指定時
            _prepareNameLineText(user, holder)
        }

        // The date comes from `notification.createdAt`, shown either as a date or as the elapsed
        // time.
        val dateText = holder.binding.dateText
        dateText.visibility = View.VISIBLE
        dateText.textSize = FontSize.listDateSize
        dateText.setTextColor(theme.dateTextColor.value)
        dateText.text = TPFediverseDateTimeUtil.formatDateTextOrElapsedTimeForMastodonDateString(
            mActivity, notification.createdAt
        )

        // 他の要素は表示しない
        holder.binding.voteAreaBorder.visibility = View.GONE
        holder.binding.voteText.visibility = View.GONE
        holder.binding.favoriteSourceLineText.visibility = View.GONE

        // spoiler は表示しない
        holder.binding.spoilerFlexbox.visibility = View.GONE

        // These three calls reset the photo and link-image areas, because notification rows never
        // show them.
        setDummyUrlTagsToPhotoImagesIfNull(holder)
        hidePhotoArea(holder)
        showLinkImageTextArea(holder, false)

        // Neither retweet compose area is used by notification rows.
        holder.binding.topRTAreaComposeView.visibility = View.GONE
        holder.binding.bottomRTAreaComposeView.visibility = View.GONE

        // notification.note が表示すべきノート
        val note = notification.note?.getRenotedNoteOrNote()

        // 本文とフォト
        if (note != null) {
            // When the notification carries a note, the inner note of a renote if there is one,
            // that note is shown in the quote area and the body text is hidden.
            _renderNoteOnQuoteArea(note, holder)
            holder.binding.bodyText.visibility = View.GONE
        } else {
            // With no note, the quote area is hidden and the notification's own header and body
            // are shown as plain text instead.
            showQuoteArea(holder, false)

            val bodyText = holder.binding.bodyText
            bodyText.visibility = View.VISIBLE
            bodyText.textSize = FontSize.listTitleSize
            bodyText.setTextColor(theme.bodyTextColor.value)

            val text = notification.body
            // With an empty body and no user, the body view is hidden entirely. With a user, it
            // keeps one blank line instead.
            if (text.isNullOrEmpty()) {
                if (user == null) {
                    holder.binding.bodyText.visibility = View.GONE
                } else {
                    bodyText.text = "\n"
                }
            } else {
                // The header, if present, becomes a first line. For example, header "Title" and
                // body "Hi" give "Title\nHi". A null header adds nothing.
                val _text = buildString {
                    val title = notification.header
                    if (title != null) {
                        append(title)
                        append("\n")
                    }
                    append(text)
                }
                // Only the text is supplied here; every other span source is passed as null.
                parentRenderer.setMisskeyTextWithSpans(bodyText, _text, null, null, null, null, null)
            }
        }
        holder.binding.showMoreBodyButton.visibility = View.GONE
    }


    private fun _prepareNameLineText(user: MisskeyUser, holder: TimelineAdapterViewHolder) {
        //--- 名前：＠名前
        val nameLineBuilder = SpannableStringBuilder()

        // 相互フォロー判定
        if (config.showMutualFollowMark) {
            // The acct is resolved against the account's own instance name and is used as the key
            // for the mutual-follow lookup.
            val acct = user.toScreenNameWIN(parentRenderer.mAccountIdWIN.instanceName).toAcct
            val mutualFollowInfo = parentRenderer.getFediverseMutualFollowMarkIconAndDescriptionPair(
                acct = acct,
                targetAccountId = user.id,
            )
            if (mutualFollowInfo != null) {
                val icon = mutualFollowInfo.first
                val description = mutualFollowInfo.second
                // The icon padding is 2sp converted to pixels, and it is set on the icon object
                // before that object is added to the line.
                icon.iconPadding = TkUtil.spToPixel(mActivity, 2f).toInt()
                rendererDelegate.addIcon(nameLineBuilder, icon, description, FontSize.listDateSize)
            }
        }

        val screenNameWithHost = user.getScreenNameWithHost()
        // When the screen name is empty, the line holds only the optional icon, or nothing at all.
        if (screenNameWithHost.isNotEmpty()) {
            nameLineBuilder.appendWith("@$screenNameWithHost")
                .absoluteSize(mActivity, FontSize.listDateSize)
                .foregroundColor(theme.dateTextColor)
                .superscript(0.14)
        }
        // The view is shown even if the builder ended up empty.
        holder.binding.nameLineText.apply {
            visibility = View.VISIBLE
            rendererDelegate.setupNameLine(this)
            textSize = FontSize.listDateSize
            text = nameLineBuilder
        }
        // The user bars stay hidden in notification rows even when a user is present.
        holder.binding.followersBar.visibility = View.GONE
        holder.binding.remoteInstanceBarText.visibility = View.GONE
    }

    /**
     * Fills the Compose quote area with the note. Each call replaces the previous content of the
     * view.
     */
    private fun _renderNoteOnQuoteArea(note: Note, holder: TimelineAdapterViewHolder) {
        // The mute result is computed once per bind, outside the composition, and captured by the
        // content lambda.
        val muteNote = muteChecker.isMuteNote(note, config.myUserId, parentRenderer.mAccountIdWIN.instanceName)

        holder.binding.quoteAreaComposeView.let {
            it.visibility = View.VISIBLE
            // The composition is disposed when the view tree's lifecycle is destroyed, not when
            // the view is detached.
            it.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            it.setContent {
                MaterialTheme(colors = Theme.currentTheme.getColors()) {
                    // Media entities and the cached emoji map are read again on every
                    // recomposition of this content.
                    val medias = MkyRenderDelegate.convertToRenderMediaEntities(note, parentRenderer.instanceName)
                    val cachedEmojiMap =
                        (parentRenderer.mFragment as? LegacyTimelineFragmentInterface)?.viewModel?.misskeyCachedEmojiMap
                    // Collecting as state means a change to the animation flag recomposes the area
                    // and recomputes `renderEmojiAsImage`.
                    val animationEnabled = EmojiAnimationController.enableComposeEmojiAnimation.collectAsState()
                    // `remember` keeps one `ComposeUIConfig` across recompositions of the same
                    // content.
                    val composeUIConfig = remember { ComposeUIConfig() }
                    LegacyMkyQuoteArea(
                        quotedNote = note,
                        composeUIConfig = composeUIConfig,
                        emojiHelper = parentRenderer.emojiHelper,
                        emojiMap = cachedEmojiMap,
                        imageList = medias,
                        muteCheckResult = muteNote,
                        onClickArea = remember(this@MkyNotificationRenderer, holder) {
                            {
                                // The position is read at click time through
                                // `holder.currentPosition`, so the reported item is the one the
                                // holder shows when it is tapped, not the one from when it was
                                // bound.
                                val data = parentRenderer.items[holder.currentPosition]
                                parentRenderer.config.onRowClickListeners?.onClickQuoteArea?.invoke(
                                    data,
                                    holder.currentPosition
                                )
                            }
                        },
                        useReadTextColor = false,
                        isDirectMessage = false,
                        instanceName = parentRenderer.instanceName,
                        saveEmojiImageSize = remember(this@MkyNotificationRenderer) {
                            {
                                // Saving the emoji image sizes needs the fragment's lifecycle
                                // scope, so nothing is scheduled while there is no fragment.
                                parentRenderer.mFragment?.lifecycleScope?.let { scope ->
                                    EmojiImageGetterUtil2.misskeyEmojiImageSizeRepository.reserveToSave(scope)
                                }
                            }
                        },
                        renderEmojiAsImage = (TPConfig2.enableAnimationEmoji.value && animationEnabled.value),
                    )
                }
            }
            // 子ビューの再レイアウトを要求する
            it.getChildAt(0)?.requestLayout()
        }
    }

    /**
     * Fills `pinnedTweetLineText` with an icon, a localized sentence and, for reactions, the
     * reaction emoji. Mentions and App notifications hide the line instead.
     */
    private fun _renderNotificationLine(holder: TimelineAdapterViewHolder, notification: Notification, user: MisskeyUser?) {
        val notificationType = notification.notificationType
        val spannableRange: String
        val iconWithColor: IconWithColor?
        if (notificationType == MkyNotificationType.Mention) {
            // Mentions get no notification line. Their row is drawn by the note renderer alone.
            holder.binding.pinnedTweetLineText.visibility = View.GONE
            return
        }
        // A reply shows only the reply icon, with no sentence.
        if (notificationType == MkyNotificationType.Reply) {
            iconWithColor = TPIcons.reply
            spannableRange = ""
        } else if (notificationType == MkyNotificationType.Follow) {
            iconWithColor = IconWithColor(EntypoIcon.ADD_USER, TPColor.COLOR_BLUE)
            val mActivity = mActivity
            val user1 = user?.getDisplayName() ?: ""
            // Each localized sentence takes the display name, or an empty string when there is no
            // user.
            spannableRange = mActivity.getString(R.string.notification_followed, user1)
        } else if (notificationType == MkyNotificationType.Renote) {
            iconWithColor = IconWithColor(EntypoIcon.RETWEET, TPColor.COLOR_BLUE)
            val mActivity2 = mActivity
            val user2 = user?.getDisplayName() ?: ""
            spannableRange = mActivity2.getString(R.string.notification_renoted, user2)
        } else if (notificationType == MkyNotificationType.Quote) {
            iconWithColor = TPIcons.quote
            val mActivity3 = mActivity
            val user3 = user?.getDisplayName() ?: ""
            spannableRange = mActivity3.getString(R.string.notification_quoted, user3)
        } else if (notificationType == MkyNotificationType.Reaction) {
            // Reaction rows start with no icon and no text. Their content is appended later from
            // `notification.reaction`.
            iconWithColor = null
            spannableRange = ""
        } else if (notificationType == MkyNotificationType.PollEnded) {
            iconWithColor = TPIcons.polls
            spannableRange = mActivity.getString(R.string.notification_poll_ended)
        } else if (notificationType == MkyNotificationType.ReceiveFollowRequest) {
            iconWithColor = TPIcons.followRequest
            val mActivity4 = mActivity
            val user4 = user?.getDisplayName() ?: ""
            spannableRange = mActivity4.getString(R.string.notification_follow_requested, user4)
        } else if (notificationType == MkyNotificationType.FollowRequestAccepted) {
            iconWithColor = TPIcons.checkIconWithDefaultColor
            val mActivity5 = mActivity
            val user5 = user?.getDisplayName() ?: ""
            spannableRange = mActivity5.getString(R.string.notification_follow_accepted, user5)
        } else if (notificationType == MkyNotificationType.AchievementEarned) {
            iconWithColor = TPIcons.achievement
            spannableRange = mActivity.getString(R.string.notification_achievement, notification.achievement
                    ?: "")
        } else if (notificationType == MkyNotificationType.Login) {
            iconWithColor = TPIcons.warning
            // This text is a fixed English string, not a resource.
            spannableRange = "Logged in"
        } else if (notificationType == MkyNotificationType.CreateToken) {
            iconWithColor = TPIcons.debugInfo
            spannableRange = mActivity.getString(R.string.notification_create_token)
        } else if (notificationType == MkyNotificationType.App) {
            // App notifications show their header through the synthetic user built in `render`, so
            // the line is hidden.
            holder.binding.pinnedTweetLineText.visibility = View.GONE
            return
        } else {
            iconWithColor = TPIcons.unknownIcon
            // Types that are not matched show a generic icon followed by the raw type string.
            spannableRange = notification.type
        }

        // Layout of the line: optional icon, a space, the sentence, then the reaction emoji and
        // the reaction sentence if there is a reaction.
        val builder2 = SpannableStringBuilder()
        if (iconWithColor != null) {
            builder2.appendWith(" ").drawable(
                mActivity, iconWithColor.icon, iconWithColor.color, radius = 1.2f, verticalAlignment = 1
            )
        }
        // This space is appended whether or not an icon was drawn.
        builder2.appendWith(" ")

        // Lazy, so the fragment's emoji map is only looked up when a reaction has to be converted.
        val emojiMap by lazy {
            (parentRenderer.mFragment as? LegacyTimelineFragmentInterface)?.viewModel?.misskeyCachedEmojiMap
        }

        // The numbers-hiding setting depends on whether the notification's user is the logged-in
        // user. A null user counts as "other".
        val hideNumbers = if (parentRenderer.config.myUserId.rawValue == user?.id) {
            TPConfig2.hideMyNumbers
        } else {
            TPConfig2.hideOtherNumbers
        }.value

        // ユーザ表示名の部分
        builder2.appendWith(spannableRange) // spannableRange = "・・さんにフォローされました" 的なもの

        // Emoji replacement runs over everything built so far, using the user's emojis, since the
        // sentence contains the display name.
        parentRenderer.prepareEmojiForMisskey(
            builder2,
            imageGetter,
            user?.getEmojisOrEmpty(),
            EmojiSizeType.Name
        )   // Emoji 名前部分のサイズ

        // リアクションがあれば付加
        val reaction = notification.reaction // リアクション種別
        val note = notification.note // リアクションが付されたノート

        // The reaction string from the notification is used for the emoji, rather than anything
        // stored on the note.
        if (reaction != null) {
            // リアクションがある場合は reaction オブジェクトがあるので
            // 絵文字そのものはこの reaction を使う(最新)
            val reaction2 = when {
                // A reaction without "@" gets its trailing ":" replaced, so ":smile:" becomes
                // ":smile@.:". A reaction that already contains "@" is left unchanged.
                !reaction.contains("@") -> reaction.replace(Pattern.compile(":$").toRegex(), "@.:")
                else -> reaction
            }
            // リモートで利用していない絵文字であることが分かるように name と host を付加する
            val mastodonEmojiReactionGenerated = MkyUtil.convertToMastodonEmojiReaction(
                reaction2, emojiMap,
                note?.emojis
                    ?: emptyList(),
                0L,
                false,
            )

            // If conversion fails, no emoji is drawn, but the "reacted" sentence below is still
            // appended.
            if (mastodonEmojiReactionGenerated != null) {
                // The requester string carries the note id in its query.
                val requester = "https://www.sample-app.example/emoji-reaction-direct-action/?noteId=${note?.id}"

                // The reaction emoji is only drawn when an image getter for emoji reactions is
                // configured.
                parentRenderer.config.mImageGetterForEmojiReactions?.let {
                    emojiReactionRenderer.appendEmojiReaction(
                        builder2, requester,
                        mastodonEmojiReactionGenerated, it, null, hideNumbers
                    )
                }
            }

            // ~さんがリアクションしました
            val builder3 = SpannableStringBuilder().apply { append(" ") }
            // The reaction sentence goes into its own builder, so the second emoji pass works only
            // on this segment and not again over `builder2`.
            builder3.append(mActivity.getString(R.string.notification_reactioned, user?.getDisplayName() ?: ""))

            parentRenderer.prepareEmojiForMisskey(
                builder3,
                imageGetter,
                user?.getEmojisOrEmpty(),
                EmojiSizeType.Name
            )

            // Appends the reaction sentence, with its emoji already replaced, after the reaction
            // emoji.
            builder2.append(builder3)
        }

        val pinnedTweetLineText = holder.binding.pinnedTweetLineText

        // インデント
        val newMargin = 3 * FontSize.listDateSize
        // The cast requires the view's parent to give it margin layout params.
        val params = pinnedTweetLineText.layoutParams as ViewGroup.MarginLayoutParams
        // The indent is three times the date font size in dip, converted to pixels and then
        // adjusted by the delegate. For example, with a size of 12 the indent is 36 dip. Negative
        // results are clamped to 0.
        val shiftLeft: Int = rendererDelegate.calcThumbnailShiftLeftMargin(TkUtil.dipToPixel(mActivity, newMargin).toInt())
        params.leftMargin = if (shiftLeft < 0) 0 else shiftLeft
        pinnedTweetLineText.layoutParams = params

        pinnedTweetLineText.visibility = View.VISIBLE
        pinnedTweetLineText.setTextColor(theme.bodyTextColor.value)
        pinnedTweetLineText.textSize = FontSize.listTitleSize
        pinnedTweetLineText.text = builder2
    }

    /**
     * Returns null when `getAroundIds` yields nothing. Otherwise it loads the row's notification,
     * together with the neighbours that are not yet cached, into `sMkyNotificationCache`.
     */
    private fun loadRawRecordWithAroundRecords(index: Int): Notification? {
        // 直前後のレコードもDBから一括取得してマッピング
        val ids = parentRenderer.getAroundIds(index) { FediverseDBCache2.sMkyNotificationCache[it] != null }
            ?: return null
        // The record to return is chosen by the id of the list item at `index`.
        val listData = parentRenderer.items[index]
        return rawDataRepository.loadMkyNotifications(logger, listData.id, ids, FediverseDBCache2.sMkyNotificationCache)
    }

    /**
     * Koin resolves this lazily on first use and passes the logger as a parameter.
     */
    private val rawDataRepository: RawDataRepository by inject { parametersOf(logger) }

    /**
     * Entry point for one row. Cache lookup, mute check and type dispatch happen in that order,
     * and each failure ends in `showError`.
     */
    @SuppressLint("SetTextI18n")
    fun render(index: Int, holder: TimelineAdapterViewHolder, data: ListData) {
        // A cache hit skips the database load entirely.
        var notification = FediverseDBCache2.sMkyNotificationCache[data.id]
        if (notification == null) {
            notification = loadRawRecordWithAroundRecords(index)
            if (notification == null) {
                // There is no notification to show, so only the plain message is displayed.
                showError(holder, null, "cannot get notification")
                return
            }
        }

        val note = notification.note
        val user = notification.user

        // The mute check runs only when muting is enabled and there is a user, and it checks the
        // user alone, with a null note. Any result other than `None` hides the row.
        if (config.enableMute && user != null) {
            val muteCheckResult = muteChecker.isMuteNote(
                null, user,
                config.myUserId, parentRenderer.mAccountIdWIN.instanceName
            )
            if (muteCheckResult != MuteCheckResult.None) {
                mute(holder)
                return
            }
        }
        // The `when` covers every branch of `MkyNotificationType` that is handled here. Unknown
        // goes to `showError`.
        when (val notificationType = notification.notificationType) {
            MkyNotificationType.Mention,
            MkyNotificationType.Reply,
            -> {
                // The note renderer draws the full row first, and `_renderNotificationLine` then
                // overwrites `pinnedTweetLineText`, which for mentions means hiding it.
                if (note != null) {
                    noteRenderer.renderNoteIn(holder, data, note)
                } else {
                    showError(holder, notification, "Statusを取得できません")
                    return
                }

                // Notification 部分を追加で描画
                _renderNotificationLine(holder, notification, user)
            }
            MkyNotificationType.Follow,
            MkyNotificationType.Renote,
            MkyNotificationType.Quote,
            MkyNotificationType.Reaction,
            MkyNotificationType.PollEnded,
            MkyNotificationType.ReceiveFollowRequest,
            MkyNotificationType.FollowRequestAccepted,
            MkyNotificationType.AchievementEarned,
            MkyNotificationType.Login,
            MkyNotificationType.CreateToken,
            -> {
                // The user falls back from the notification's user to the note's author, and then
                // to null, which hides the name line.
                if (null != user) {
                    // フォローされた等
                    renderNotification(holder, notification, user)
                } else {
                    val noteUser = note?.user
                    if (null != noteUser) {
                        renderNotification(holder, notification, noteUser)
                    } else {
                        renderNotification(holder, notification, null)
                    }
                }
            }
            MkyNotificationType.App -> {
                // App notifications have no user, so one is built: its name comes from the header
                // (or a fixed fallback) and its avatar from the notification icon.
                val appUser = MisskeyUser().apply {
                    this.id = "app_notification_user_id"
                    this.name = notification.header ?: "App Notification"
                    this.username = ""
                    this.avatarUrl = notification.icon
                }
                renderNotification(holder, notification, appUser)
            }
            // Unknown types show an error line with the raw type.
            MkyNotificationType.Unknown -> {
                showError(holder, notification, "不明な通知です")
                return
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showError(holder: TimelineAdapterViewHolder, notification: Notification?, message: String) {
        // The row is hidden through `mute` first, and then only the error line is made visible,
        // prefixed with the type when a notification is known.
        mute(holder)
        val pinnedTweetLineText = holder.binding.pinnedTweetLineText
        pinnedTweetLineText.visibility = View.VISIBLE
        if (notification != null) {
            pinnedTweetLineText.text = "[${notification.type}] $message"
        } else {
            pinnedTweetLineText.text = message
        }
    }
}
