/*
 * Binds direct message items to a timeline view holder for three list types: single DM events,
 * entries of the DM thread list, and messages inside a thread. render dispatches on the item type,
 * and every branch goes through renderMessage. renderMessage resolves the sender and recipient
 * users and checks mute. It then fills the name, date, spanned body, optional inline translation
 * and photo area, and hides rows that belong only to statuses. The thread list branch afterwards
 * overwrites the name line. The fragment, config, logger and delegate are taken from the parent
 * TimelineRenderer once, at construction.
 */
package com.fennoria.timeline_renderer_impl

import android.view.View

import com.fennoria.core.inline_translation.InlineTranslationDelegate
import com.fennoria.core.usecase.MuteChecker
import com.fennoria.core.util.RoughLanguageDetector
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.listdata.DMEventListData
import com.fennoria.db_api.listdata.DMEventThreadData
import com.fennoria.db_api.listdata.DMEventThreadListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.FontSize
import com.fennoria.domain.InstanceName
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.ScreenName
import com.fennoria.pf_timeline_fragment_api.MessageTimelineFragmentInterface
import com.fennoria.pf_timeline_fragment_api.PagerFragment
import com.fennoria.pf_timeline_fragment_api.TimelineFragmentInterface
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.TPDateTimeUtil
import com.fennoria.shared_core.util.getOtherPersonUserId

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

import twitter4j.DirectMessage
import twitter4j.User

class MessageRenderer(
    private val parentRenderer: TimelineRenderer,
) : KoinComponent {
    /**
     * The fragment is read once when this renderer is built, so a later reassignment of the
     * parent's mFragment is not seen here.
     */
    private val fragment = parentRenderer.mFragment
    private val config = parentRenderer.config
    private val logger = parentRenderer.logger
    private val rendererDelegate = parentRenderer.rendererDelegate
    /**
     * Resolved lazily through Koin on first use, with the parent's logger passed as its parameter.
     */
    private val rawDataRepository by inject<RawDataRepository> {
        parametersOf(logger)
    }

    /**
     * Asks the fragment first when it is a message timeline fragment. It falls back to the
     * repository when that lookup gives null or the fragment is of another type. It returns null
     * only when both sources lack the user.
     */
    private fun loadDmUser(fragment: PagerFragment?, userId: Long): User? {
        var user: User? = null
        if (fragment is MessageTimelineFragmentInterface) {
            // まずはキャッシュを見る
            user = fragment.getOrLoadUser(
                parentRenderer.mActivity,
                userId
            )
            if (user != null) {
                return user
            }
        }
        // 次善はローカルキャッシュを見る
        return rawDataRepository.loadUser(userId)
    }

    private fun renderMessage(
        dm: DirectMessage,
        holder: TimelineAdapterViewHolder,
    ) {
        // 1) userA
        val senderUser = loadDmUser(fragment, dm.senderId)
        // 2) userB
        val recipientUser = loadDmUser(fragment, dm.recipientId)

        // 相手ユーザ
        val otherPersonUser = if (dm.senderId == config.myUserId.value) {
            recipientUser
        } else {
            senderUser
        }

        if (config.enableMute) {
            // ミュート（透明あぼーん）判定
            val muteResult = MuteChecker.isMuteMessage(dm, otherPersonUser, config.myUserId, logger)
            // Any result other than None hands the holder to mute and skips all remaining binding
            // for this item.
            if (muteResult != MuteCheckResult.None) {
                mute(holder)
                return
            }
        }

        // Apply LeftLabelColor
        rendererDelegate.renderLeftLabelColorIndicator(
            InstanceName.twitter,
            dm.senderId,
            holder.leftLabelColorIndicator
        )

        // The thumbnail area is prepared from the sender, which may be null when the lookup
        // failed.
        parentRenderer.__prepareThumbArea(senderUser, holder)

        // リプライユーザー
        if (recipientUser != null) {
            holder.replyUserIcon.tag = ScreenName(recipientUser.screenName)
            rendererDelegate.setReplyUserIconMargin(holder.replyUserIcon)
            // The reply icon is drawn at half the configured thumbnail size.
            rendererDelegate.prepareIconImageView(
                holder.replyUserIcon,
                recipientUser,
                TPConfig.thumbnailSizeDip.value / 2,
                parentRenderer.lifecycleOwner,
                fragment,
            )
        } else {
            holder.replyUserIcon.tag = null
            holder.replyUserIcon.visibility = View.GONE
        }

        // Pinned
        holder.pinnedTweetLineText.visibility = View.GONE

        // 3-1) name line
        if (senderUser == null) {
            // Without a sender the name line is hidden instead of being filled.
            holder.nameLineText.visibility = View.GONE
        } else {
            parentRenderer.___prepareNameLineText(
                showUserNickname = true,
                user = senderUser,
                holder = holder,
                noWrapForScreenName = false
            )
        }

        // 3-2) メッセージ日時
        holder.dateText.apply {
            visibility = View.VISIBLE
            textSize = FontSize.listDateSize
            setTextColor(parentRenderer.theme.dateTextColor.value)
            text = TPDateTimeUtil.formatDateTextOrElapsedTime(
                parentRenderer.mActivity,
                dm.createdAt
            )
        }

        // 5) メッセージ本文
        holder.bodyText.apply {
            textSize = FontSize.listTitleSize
            setTextColor(parentRenderer.theme.bodyTextColor.value)

            val text = dm.text
            // Plain text is set first, and setTextWithSpans then receives the same text with the
            // message as the source of its spans.
            setText(text)
        }
        parentRenderer.statusFormatter.setTextWithSpans(
            tv = holder.bodyText,
            text = dm.text,
            st = dm,
            mImageGetter = parentRenderer.config.mImageGetter,
            containEmoji = dm.hashtagEntities.isNotEmpty(),
            null,
            onFinishApplySpannable = { ssb ->
                // インライン翻訳リンクの追加（設定で有効にされていれば）
                if (fragment != null && TPConfig.showInlineTranslationLink.value) {
                    val tfi = fragment as? TimelineFragmentInterface
                    val viewModel = tfi?.getViewModel()
                    val mlkitText = viewModel?.translatedTextByMLKitMap?.get(dm.id)
                    val googleCloudText = viewModel?.translatedTextByGoogleCloudMap?.get(dm.id)
                    val deeplText = viewModel?.translatedTextByDeepLMap?.get(dm.id)
                    val text = dm.text
                    // The language is guessed from the raw message text rather than the spanned
                    // one.
                    val detectLanguage = RoughLanguageDetector(text).detectLanguage()
                    InlineTranslationDelegate.addTranslationLinkOrTranslatedText(
                        ssb = ssb,
                        theme = parentRenderer.theme,
                        language = detectLanguage,
                        id = dm.id,
                        mlkitText = mlkitText,
                        googleCloudText = googleCloudText,
                        deeplText = deeplText,
                        context = holder.bodyText.context
                    )
                }
            }
        )

        // These rows only apply to statuses, and they are hidden explicitly so that state from a
        // previously bound item does not remain.
        holder.voteAreaBorder.visibility = View.GONE
        holder.voteText.visibility = View.GONE

        // photo
        showLinkImageTextArea(holder, showTextArea = false)
        holder.favoriteSourceLineText.visibility = View.GONE
        holder.spoilerFlexbox.visibility = View.GONE
        // The screen name falls back to an empty string when the sender could not be loaded.
        parentRenderer.__preparePhotoArea(dm.id, dm, holder, senderUser?.screenName ?: "")

        holder.retweetIcon.visibility = View.GONE
        holder.retweetUserIcon.visibility = View.GONE
        holder.retweetFollowCountLineText.visibility = View.GONE
    }

    fun render(
        data: ListData,
        holder: TimelineAdapterViewHolder,
    ) {
        when (data.type) {
            ListData.Type.DM_EVENT -> {
                // The cast assumes the type tag matches the class and throws ClassCastException
                // otherwise; a null dmEvent leaves the holder untouched.
                data as DMEventListData
                val dm = data.dmEvent ?: return

                renderMessage(dm, holder)
            }
            ListData.Type.DM_EVENT_THREAD_LIST -> {
                // DM一覧画面

                data as DMEventThreadListData
                val dm = data.dm ?: return
                renderMessage(dm, holder)

                with(holder.nameLineText) {
                    // Override name field
                    val threadInitiatorAccountId = parentRenderer.currentAccountId
                    // The other participant is worked out relative to the current account, not
                    // from the sender and recipient users loaded in renderMessage.
                    val otherPersonUserId = dm.getOtherPersonUserId(threadInitiatorAccountId)
                    val otherPersonUser = rawDataRepository.loadUser(otherPersonUserId)
                    // "<-" marks a message received by the current account and "->" one it sent.
                    val s = if (dm.recipientId == threadInitiatorAccountId.valueAsLong) {
                        "<-"
                    } else {
                        "->"
                    }
                    // For example, a count of 3 on a received message gives "(3) <- " followed by
                    // the other user's name, with nothing after the arrow when that user is not in
                    // the repository.
                    text = "(${data.count}) $s ${otherPersonUser?.name ?: ""}"
                    textSize = FontSize.listTitleSize
                }
            }
            ListData.Type.DM_EVENT_THREAD_DATA -> {
                // DM詳細画面

                data as DMEventThreadData
                val dm = data.dm ?: return

                renderMessage(dm, holder)
            }
            else -> {
                // Any other list type throws, so only DM item types may be routed to this
                // renderer.
                throw IllegalStateException("wrong type [${data.type}]")
            }
        }
    }
}
