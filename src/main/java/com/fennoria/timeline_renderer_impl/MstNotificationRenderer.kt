/*
 * Renders one Mastodon notification row of the timeline into a recycled TimelineAdapterViewHolder.
 * render is the entry point. It takes the notification from the shared cache or loads it together
 * with neighbouring records. It stops with an error line or a mute row when data is missing or the
 * sender is muted. Otherwise it hands mentions to the toot renderer or draws the notification
 * layout itself: a header line with icon and text, the sender's thumbnail, name line and date, and
 * the attached status in a Compose quote area.
 */
package com.fennoria.timeline_renderer_impl

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup

import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.fennoria.core_fediverse.listdata.loadMstNotifications
import com.fennoria.core_fediverse.util.MstMuteChecker
import com.fennoria.core_fediverse.util.TPFediverseDateTimeUtil
import com.fennoria.core_compose.getColorScheme
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.FontSize
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.FediverseDBCache
import com.fennoria.domain_fediverse.displayNameOrAcct
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.emoji_api.EmojiImageGetter
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.public_resource.R
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.appendWith
import com.fennoria.timeline_renderer_impl.compose.MstQuoteArea

import jp.quasatro.util.TkUtil

import torvanix.api.entity.Account
import torvanix.api.entity.Notification
import torvanix.api.entity.Status

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Holds no per-row state: every value below is read from the parent renderer or its config at
 * construction, and each call writes only into the holder it is given.
 */
class MstNotificationRenderer(private val parentRenderer: TimelineRenderer, private val tootRenderer: MstTootRenderer) :
    KoinComponent {
    /**
     * inject resolves lazily, so the parametersOf lambda reads logger on first use, after
     * construction, even though logger is declared below.
     */
    private val rawDataRepository: RawDataRepository by inject { parametersOf(logger) }
    private val mActivity = parentRenderer.mActivity
    private val config = parentRenderer.config
    private val logger = parentRenderer.logger
    private val theme = parentRenderer.theme
    private val muteChecker = MstMuteChecker(logger)
    private val rendererDelegate = parentRenderer.rendererDelegate
    private val imageGetter: EmojiImageGetter = parentRenderer.config.mImageGetter
    /**
     * Used with !! when a notification carries an emoji reaction, so the config must supply it in
     * that case.
     */
    private val imageGetterForEmojiReactions = parentRenderer.config.mImageGetterForEmojiReactions

    private fun _prepareNameLineText(account: Account, holder: TimelineAdapterViewHolder) {
        val builder = SpannableStringBuilder()

        run {
            // With the setting off, run exits early and only the acct text is appended.
            if (!config.showMutualFollowMark) return@run

            // The acct is resolved against the signed-in account's instance, so the mutual-follow
            // lookup uses the same naming as the parent renderer.
            val acct = account.toScreenNameWIN(parentRenderer.mAccountIdWIN.instanceName).toAcct
            val pair = parentRenderer.getFediverseMutualFollowMarkIconAndDescriptionPair(acct, account.id)
            if (pair != null) {
                val (icon, descriptionText) = pair
                val view = icon
                view.iconPadding =
                    TkUtil.spToPixel(mActivity, 2f).toInt()
                rendererDelegate.addIcon(
                    builder,
                    view,
                    descriptionText, FontSize.listDateSize
                )
            }
        }

        // appendWith returns the appended range, so the size, colour and superscript below apply
        // only to the acct text and not to the icon before it.
        val range = builder
            .appendWith(
                "@" + account.acct
            )
        range.absoluteSize(
            mActivity,
            FontSize.listDateSize
        )
            .foregroundColor(theme.dateTextColor)
            .superscript(0.14)

        holder.binding.nameLineText.visibility =
            View.VISIBLE
        rendererDelegate.setupNameLine(holder.binding.nameLineText)
        holder.binding.nameLineText.textSize = FontSize.listDateSize
        holder.binding.nameLineText.text = builder

        holder.binding.followersBar.visibility = View.GONE
        holder.binding.remoteInstanceBarText.visibility = View.GONE
    }

    /**
     * Writes the header line into pinnedTweetLineText. It shows an icon plus a description chosen
     * by type, then an optional emoji reaction, and finally replaces custom emoji in the sender's
     * name.
     */
    private fun _renderNotificationLine(
        holder: TimelineAdapterViewHolder,
        notification: Notification,
        account: Account
    ) {
        val builder = SpannableStringBuilder()

        // (icon, text)
        val (iconAndColor, descriptionText) =
            when (notification.type) {
                Notification.Type.Follow -> Pair(
                    IconWithColor(S4.a_2.ADD_USER, TPColor.COLOR_BLUE),
                    mActivity.getString(
                        R.string.notification_followed,
                        account.displayNameOrAcct
                    )
                )
                // For example, a favourite yields an orange star and the favourited string filled
                // with the sender's display name or acct.
                Notification.Type.Favourite -> Pair(
                    IconWithColor(S4.a_2.STAR, TPColor.COLOR_ORANGE),
                    mActivity.getString(
                        R.string.notification_favourited,
                        account.displayNameOrAcct
                    )
                )
                Notification.Type.Reblog -> Pair(
                    IconWithColor(S4.a_2.RETWEET, TPColor.COLOR_BLUE),
                    mActivity.getString(
                        R.string.notification_reblogged,
                        account.displayNameOrAcct
                    )
                )
                Notification.Type.Mention -> Pair(
                    TPIcons.reply,
                    ""// メンション時は本文側に表示されるため文字列表示しない
                )
                Notification.Type.Poll -> Pair(
                    TPIcons.polls,
                    mActivity.getString(R.string.notification_poll_ended)
                )
                // Status and Update have no dedicated string, so the enum name itself is shown
                // after the generic icon.
                Notification.Type.Status -> Pair(TPIcons.unknownIcon, notification.type.name)
                Notification.Type.Update -> Pair(TPIcons.unknownIcon, notification.type.name)
                Notification.Type.FollowRequest -> Pair(
                    TPIcons.followRequest,
                    mActivity.getString(
                        R.string.notification_follow_requested,
                        account.displayNameOrAcct
                    )
                )

                // A null icon skips the drawable below, leaving only the emoji reaction text added
                // later.
                Notification.Type.EmojiReaction -> Pair(
                    null,
                    ""// 文字列表示しない
                )
                Notification.Type.StatusReference -> Pair(
                    TPIcons.reference,
                    mActivity.getString(
                        R.string.notification_referenced,
                        account.displayNameOrAcct
                    )
                )
                // These types show the raw typeValue, so a type the enum does not model still
                // shows its server value.
                Notification.Type.AdminSignup,
                Notification.Type.AdminReport,
                Notification.Type.Unknown -> {
                    Pair(TPIcons.unknownIcon, notification.typeValue)
                }
            }

        // アイコン＆色指定
        if (iconAndColor != null) {
            builder
                .appendWith(" ")
                .drawable(mActivity, iconAndColor.icon, iconAndColor.color, null, 1.2f, 1)
        }
        // A leading space is always appended, even when descriptionText is empty, as for mentions
        // and emoji reactions.
        builder.append(" ")
        builder.append(descriptionText)

        // EmojiReaction
        val hideNumber =
            if (parentRenderer.config.myUserId.rawValue == account.id) {
                TPConfig.hideMyNumbers
            } else {
                TPConfig.hideOtherNumbers
            }.value
        notification.emojiReaction?.let { emojiReaction ->
            // 内部アクション用のURLを生成する
            val url = "https://www.app.example/emoji-reaction-direct-action/?statusId=${notification.status?.id}"
            // The URL embeds the status id; with no status it holds the text "null", since the
            // template stringifies a null id.
            emojiReactionRenderer.appendEmojiReaction(
                builder,
                url,
                emojiReaction,
                imageGetterForEmojiReactions!!,
                null,
                hideNumber
            )
            builder.append(" ")
            builder.append(mActivity.getString(R.string.notification_reactioned, account.displayNameOrAcct))
        }

        // Custom emoji are substituted only after all text is appended, so shortcodes in the
        // sender's name inside the description strings are also replaced.
        parentRenderer.prepareEmojiForMastodon(builder, imageGetter, account.emojis, EmojiSizeType.Name)

        holder.binding.pinnedTweetLineText
            .run {
                // Indents the line by a thumbnail width of three date-font sizes in dips;
                // coerceAtLeast keeps a negative shift from the delegate out of the margin.
                val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
                val thumbnailSize = TkUtil.dipToPixel(
                    mActivity,
                    FontSize.listDateSize * 3
                ).toInt()
                layoutParams.leftMargin = rendererDelegate.calcThumbnailShiftLeftMargin(thumbnailSize)
                    .coerceAtLeast(0)
                setLayoutParams(layoutParams)

                visibility = View.VISIBLE
                setTextColor(theme.bodyTextColor.value)
                textSize = FontSize.listTitleSize
                text = builder
            }
    }

    /**
     * Returns null without loading when the parent renderer finds no surrounding ids. The
     * predicate passed to it reports whether an id is already in the notification cache.
     */
    private fun loadRawRecordWithAroundRecords(listDataPosition: Int): Notification? {
        val aroundIds = parentRenderer.getAroundIds(listDataPosition) {
            FediverseDBCache.sMstNotificationCache.d(it) != null
        } ?: return null

        // Assumes the item at this position is ListData; a different item type throws
        // ClassCastException.
        val id = (parentRenderer.items[listDataPosition] as ListData).id
        return rawDataRepository.loadMstNotifications(logger, id, aroundIds, FediverseDBCache.sMstNotificationCache)
    }

    /** 通知の表示 */
    @SuppressLint("SetTextI18n")
    private fun renderNotification(
        holder: TimelineAdapterViewHolder,
        notification: Notification,
        account: Account
    ) {
        // Renders the full notification layout for every non-mention type. Each optional view is
        // set explicitly, visible or gone, because the holder may still show content from a
        // previous row.
        _renderNotificationLine(holder, notification, account)

        val instanceName = parentRenderer.mAccountIdWIN.instanceName
        val userId = account.id

        rendererDelegate.renderLeftColorLabelIndicator(
            instanceName,
            userId,
            holder.binding.leftColorLabelIndicator
        )

        // アイコン表示
        parentRenderer.___prepareIconImageViewForMastodon(
            holder.binding.thumbImage,
            account,
            TPConfig.thumbnailSizeDip.value - 3
        )
        // Clearing the tag together with hiding the icon leaves no reply-user image bound to this
        // recycled view.
        holder.binding.replyUserThumbIcon.tag = null
        holder.binding.replyUserThumbIcon.visibility = View.GONE

        // ２行目に名前行を表示
        _prepareNameLineText(account, holder)

        // ３行目に日時を表示
        holder.binding.dateText.run {
            visibility = View.VISIBLE
            textSize = FontSize.listDateSize
            setTextColor(theme.dateTextColor.value)

            text = TPFediverseDateTimeUtil.formatDateTextOrElapsedTimeForMastodonDateString(
                mActivity,
                notification.createdAt
            )
        }

        // Vote, favourite-source, spoiler, photo, link and retweet areas all belong to status rows
        // and are turned off here.
        holder.binding.voteAreaBorder.visibility = View.GONE
        holder.binding.voteText.visibility = View.GONE
        holder.binding.favoriteSourceLineText.visibility = View.GONE
        holder.binding.spoilerFlexbox.visibility = View.GONE

        holder.setDummyUrlTagsToPhotoImagesIfNull()
        holder.hidePhotoArea()

        holder.showLinkImageTextArea(false)
        holder.binding.topRTAreaComposeView.visibility = View.GONE
        holder.binding.bottomRTAreaComposeView.visibility = View.GONE

        // With a status, the quote area replaces the body text. Without one, a single newline
        // keeps a blank body line so the row keeps its height.
        val status = notification.status
        if (status != null) {
            _renderStatusOnQuoteArea(status, holder)
            holder.binding.bodyText.visibility = View.GONE
        } else {
            holder.showQuoteArea(false)

            holder.binding.bodyText.run {
                visibility = View.VISIBLE
                textSize = FontSize.listTitleSize
                setTextColor(theme.bodyTextColor.value)
                text = "\n"
            }
        }
        holder.binding.showMoreBodyButton.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    private fun showError(holder: TimelineAdapterViewHolder, notification: Notification?, message: String) {
        // The row is first switched to its mute state, then the message is shown on the header
        // line, with the type name appended when the notification is known.
        holder.mute()
        holder.binding.pinnedTweetLineText.run {
            visibility = View.VISIBLE
            if (notification != null) {
                text = "$message : ${notification.type.name}"
            } else {
                text = message
            }
        }
    }

    /**
     * Shows a status inside the Compose quote area, passing precomputed mute and block flags. A
     * missing status account or a missing blocks repository counts as not blocking.
     */
    fun _renderStatusOnQuoteArea(status: Status, holder: TimelineAdapterViewHolder) {
        val account = status.account
        val isMuteToot = muteChecker.isMuteToot(status, config.myUserId, parentRenderer.mAccountIdWIN.instanceName)
        val isBlocking = account != null && parentRenderer.blocksUserIdsRepository?.isBlocking(account.idAsLong) == true

        holder.binding.quoteAreaComposeView.run {
            visibility = View.VISIBLE
            // With this strategy the composition lives until the view tree's lifecycle is
            // destroyed, rather than being disposed each time the recycled view leaves the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MaterialTheme(Theme.currentTheme.getColorScheme()) {
                    val images = MstRenderDelegate.convertToRenderMediaEntities(status, parentRenderer.instanceName)
                    MstQuoteArea(
                        status,
                        true,
                        parentRenderer.emojiHelper,
                        images,
                        isMuteToot,
                        {
                            // holder.currentPosition is read when the click happens, not when
                            // content is set, so the handler uses whatever row the holder shows at
                            // that time.
                            val listData = parentRenderer.items[holder.currentPosition] as ListData
                            parentRenderer.config.onRowClickListeners?.onClickQuoteArea?.invoke(listData, holder.currentPosition)
                        },
                        isBlocking,
                        parentRenderer.instanceName
                    )
                }
            }
            // Requests a layout on the hosting child after new content is set, so the quote area
            // is measured again for this row.
            getChildAt(0)?.requestLayout()
        }
    }

    @SuppressLint("SetTextI18n")
    fun render(listDataPosition: Int, holder: TimelineAdapterViewHolder, data: ListData) {
        // Cache hit first; on a miss the record is loaded with its neighbours, and a null from
        // either path ends in an error line.
        val notification = FediverseDBCache.sMstNotificationCache.d(data.id) as Notification?
            ?: loadRawRecordWithAroundRecords(listDataPosition)

        if (notification == null) {
            showError(holder, null, "cannot get notification")
            return
        }

        // 通知元 user でミュートする
        val account = notification.account
        // Muting is keyed on the notification's sender, so the check below passes no status, only
        // the account.
        if (account == null) {
            showError(holder, notification, "Accountを取得できません")
            return
        }
        // A muted sender still produces a visible mute row rather than an empty one, and no other
        // part is rendered.
        if (config.enableMute) {
            val result = muteChecker.isMuteToot(null, account, config.myUserId, parentRenderer.mAccountIdWIN.instanceName)
            if (result != MuteCheckResult.None) {
                // ミュートした場合はあえて何も表示しないのではなくミュートの表示行を出す
                holder.mute()
                return
            }
        }

        when (notification.type!!.apply { }) {
            // Mentions render as a full status row. The header line is written afterwards, so its
            // changes are applied last, on top of the toot rendering.
            Notification.Type.Mention -> {
                val status = notification.status
                if (status != null) {
                    // Status本体の描画
                    tootRenderer.renderForStatus(holder, data, status)

                    // Notificationの情報を追加表示する（メンションの情報を上部に）
                    _renderNotificationLine(holder, notification, account)
                } else {
                    showError(holder, notification, "Statusを取得できません")
                }
            }
            // All these types share the same layout; their differences lie only in the icon and
            // text chosen in _renderNotificationLine.
            Notification.Type.Follow,
            Notification.Type.Reblog,
            Notification.Type.Favourite,
            Notification.Type.FollowRequest,
            Notification.Type.Status,
            Notification.Type.Poll,
            Notification.Type.EmojiReaction,
            Notification.Type.StatusReference,
            Notification.Type.Update,
            -> {
                renderNotification(holder, notification, account)
            }
            // Admin and unknown types take the same path, where the header falls back to the raw
            // typeValue.
            Notification.Type.AdminSignup,
            Notification.Type.AdminReport,
            Notification.Type.Unknown,
            -> {
                renderNotification(holder, notification, account)
            }
        }
    }

    /**
     * Created on first emoji reaction, so rows without reactions never build it.
     */
    private val emojiReactionRenderer by lazy {
        EmojiReactionRenderer(parentRenderer, false)
    }
}
