/*
 * Binds a user entry into the shared timeline row binding. render hides the row parts a user entry
 * does not use, such as the reply thumbnail, pinned line, vote, link, top RT area, favourite
 * source and spoiler. It fills the thumbnail and name line through parentRenderer. isProfileMode
 * chooses between two body styles: the profile description, or the user's attached status with
 * optional word-mute masking and photos. A Compose count line goes into bottomRTAreaComposeView.
 * Activity, fragment, config, theme and delegate are read once from the parent renderer when the
 * object is built.
 */
package com.fennoria.timeline_renderer_impl

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.compose.material.MaterialTheme
import com.fennoria.android_core.util.TPDateTimeUtil
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.usecase.MuteCheckerDelegate
import com.fennoria.core_compose.getColors
import com.fennoria.core_tw.compose.TwSimpleRetweetFollowQuoteCountLine
import com.fennoria.core_tw.util.TwProfileUtil
import com.fennoria.core_tw.util.getExpandedText
import com.fennoria.domain.FontSize
import com.fennoria.domain.InstanceName
import com.fennoria.domain.PaneType
import com.fennoria.domain.Theme
import twitter4j.Status
import twitter4j.User
import androidx.compose.ui.platform.ViewCompositionStrategy

class TwUserRenderer(private val parentRenderer: TimelineRenderer) {
    private val mActivity = parentRenderer.mActivity
    private val mFragment = parentRenderer.mFragment
    private val config = parentRenderer.config
    private val theme = parentRenderer.theme
    private val rendererDelegate = parentRenderer.rendererDelegate

    /**
     * The RT users pane is always in profile style. Other panes use it only when isUserListType()
     * is true and showProfileOnUserListTimeline is on. Without a fragment it is off. A pane whose
     * isUserListType() is false gets post style whatever the setting.
     */
    private fun isProfileMode(): Boolean {
        mFragment ?: return false
        val paneType = mFragment.paneType
        when (paneType) {
            PaneType.TW_RT_USERS -> {
                // RT ユーザーリストは常に大きく表示
                return true
            }
            else -> {
                // ユーザーリストのときは設定に従う
                return paneType.isUserListType() && TPConfig2.showProfileOnUserListTimeline.value
            }
        }
    }

    fun render(
        user: User,
        holder: TimelineAdapterViewHolder,
    ) {
        // 色ラベルアイコン
        rendererDelegate.renderLeftColorLabelIndicator(
            InstanceName.twitter,
            user.id.toString(),
            holder.binding.leftColorLabelIndicator
        )

        // 本体：サムネ
        parentRenderer.__prepareThumbArea(user, holder)

        // 本体：返信先ユーザーサムネ
        holder.binding.replyUserThumbIcon.isGone = true // 隠しておく
        holder.binding.pinnedTweetLineText.isGone = true // 隠しておく

        // 本体：名前行
        parentRenderer.___prepareNameLineTextForTwitter(holder, user, true, false)

        // The user's attached status, which can be null. It drives the date text, the post-style
        // body and the photo area below.
        val replyToStatus: Status? = user.status
        // 日時表示
        holder.binding.dateText.apply {
            isVisible = true
            textSize = FontSize.listDateSize
            setTextColor(theme.dateTextColor.value)
            // With no status the date text is emptied rather than hidden, so the view stays
            // visible but blank.
            if (replyToStatus == null) {
                text = ""
            } else {
                text = TPDateTimeUtil.formatDateTextOrElapsedTime(mActivity, replyToStatus.createdAt)
            }
        }

        // 本文テキスト
        val textView = holder.binding.bodyText
        textView.textSize = FontSize.listTitleSize
        // Computed once and reused for the photo area decision, so the body style and the photos
        // always agree.
        val isUserProfileStyle = isProfileMode()
        if (isUserProfileStyle) {
            // プロフィール
            textView.apply {
                isVisible = true
                setTextColor(theme.bodyTextColor.value)
                text = TwProfileUtil.makeDescriptionWithExpandedUrlsAndMentions(user)
            }
        } else {
            // 投稿
            if (replyToStatus == null) {
                // In post style, a user with no attached status shows no body text.
                textView.isGone = true
            } else {
                // MuteWordOfUpperCase
                textView.isVisible = true
                var muteWordsHit = false
                // The upper-case word-mute check runs only in the TW_LIST_MEMBER pane. In every
                // other pane muteWordsHit stays false, and the status text is rendered.
                if (mFragment?.paneType == PaneType.TW_LIST_MEMBER) {
                    val muteChecker = MuteCheckerDelegate(parentRenderer.logger)
                    // The text from getExpandedText is upper-cased before the check, because
                    // isMuteWordOfUpperCase is given upper-case input.
                    muteWordsHit = muteChecker.isMuteWordOfUpperCase(replyToStatus.getExpandedText().uppercase())
                }
                if (muteWordsHit) {
                    // Muted text is replaced by a placeholder and drawn in the date text color,
                    // not the body color.
                    textView.text = "(Word Muted)"
                    textView.setTextColor(theme.dateTextColor.value)
                } else {
                    // Spans are built from the raw status text. The hashtag flag is true only when
                    // the status has hashtag entities.
                    parentRenderer.statusFormatter.setTextWithSpans(
                        textView,
                        replyToStatus.text,
                        replyToStatus,
                        config.mImageGetter,
                        replyToStatus.hashtagEntities.isNotEmpty(),
                        null,
                    )
                    textView.setTextColor(theme.bodyTextColor.value)
                }
            }
        }
        // This is called after the body text is set in every branch, so it sees the final text.
        // The user id string and current row position are passed along with the configured initial
        // max lines.
        rendererDelegate.prepareShowMoreButtonOfBodyText(
            parentRenderer.config.initialMaxLinesOfBodyText,
            textView,
            holder.binding.showMoreBodyButton,
            mFragment, user.id.toString(), false, holder.currentPosition
        )

        // 投票
        holder.binding.voteAreaBorder.isGone = true
        holder.binding.voteText.isGone = true // 隠しておく

        // リンク
        showLinkImageTextArea(holder, false)

        // 上部にRT画像とSTしたユーザー名
        holder.binding.topRTAreaComposeView.apply {
            isGone = true
        }

        // ボタン行上部のユーザー行（RT/Follow/Quoted）
        holder.binding.bottomRTAreaComposeView.apply {
            isVisible = true
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // As with the quote area, each bind replaces the previous composition content with
            // this user's line.
            setContent {
                MaterialTheme(Theme.currentTheme.getColors()) {
                    TwSimpleRetweetFollowQuoteCountLine(0, 0, user, true)
                }
            }
            // Asks the composed child, if present yet, to lay itself out again after the new
            // content.
            getChildAt(0)?.requestLayout()
        }

        // Favソースライン
        holder.binding.favoriteSourceLineText.isGone = true // 隠しておく

        holder.binding.spoilerFlexbox.isGone = true // 隠しておく

        // 写真エリア
        if (isUserProfileStyle) {
            hidePhotoArea(holder)
        } else {
            if (replyToStatus != null) {
                parentRenderer.__preparePhotoAreaForTwitter(replyToStatus.id, replyToStatus, holder, user.screenName)
            } else {
                hidePhotoArea(holder)
            }
        }
    }
}
