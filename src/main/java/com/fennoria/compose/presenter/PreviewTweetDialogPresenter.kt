/*
 * Builds and shows a confirmation dialog that previews the tweet being composed as timeline rows.
 * showPreviewDialog starts a coroutine on the activity and waits for prepareStatusList. That
 * method builds a fake status from the comment text, the attached files, the quoted status, the
 * reply target and mention entities, and wraps it in list rows. The rows go to a timeline adapter
 * inside a RecyclerView in the dialog. The dialog's positive button runs the caller's callback,
 * and adjustDialogSize makes the window square once it is shown. All inputs come from the
 * activity's compose state and from the in-memory DBCache, so nothing is fetched here except the
 * account user.
 */
package com.fennoria.compose.presenter

import android.content.Context.LAYOUT_INFLATER_SERVICE
import android.content.res.Configuration
import android.view.LayoutInflater
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.fennoria.compose.MentionUser
import com.fennoria.compose.R
import com.fennoria.compose.TweetComposeActivity
import com.fennoria.compose.model.FakeMediaEntityImpl
import com.fennoria.compose.model.AttachedMedia
import com.fennoria.compose.repository.ComposeAccountRepository
import com.fennoria.compose.usecase.ReplyParametersConverterForV1Compat
import com.fennoria.compose.usecase.UserMentionCollector
import com.fennoria.ui_core.ui.EmojiImageGetterForRowAdapter
import com.fennoria.core.ui.RecyclerViewUtil
import com.fennoria.db_api.DBCache
import com.fennoria.db_api.listdata.ListData
import com.fennoria.core_tw.listdata.StatusListData
import com.fennoria.core_tw.listdata.UserListData
import com.fennoria.domain.AccountId
import com.fennoria.domain_tw.FakeStatusImpl
import com.fennoria.domain.Theme
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.TwitterUrlUtil
import com.fennoria.timeline_renderer_api.TimelineAdapter
import com.fennoria.timeline_renderer_api.TimelineAdapterConfig
import java.util.LinkedList
import jp.quasatro.util.DisplayUtil
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.launch
import twitter4j.MediaEntity
import twitter4j.Status
import twitter4j.UserMentionEntity

/**
 * Keeps no state of its own beyond the activity and a logger, so one instance can show the dialog
 * repeatedly.
 */
class PreviewTweetDialogPresenter(private val activity: TweetComposeActivity) {
    private val logger = MyLogger("[PreviewArea]: ")

    /**
     * Uses the shorter side of the app area for both width and height. For example, 1080x2200 in
     * portrait gives 1080x1080, and 2200x1080 in landscape gives 1080 minus the pixels for 32dp.
     */
    private fun adjustDialogSize(dialog: IconAlertDialog) {
        val appSize = DisplayUtil.getApplicationAreaSize(activity)
        val appWidth = appSize.x
        val appHeight = appSize.y
        val isLandscape = activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        var windowHeight = appWidth.coerceAtMost(appHeight)
        if (isLandscape) {
            windowHeight -= TkUtil.dipToPixel(activity, 32)
        }
        dialog.window?.setLayout(windowHeight, windowHeight)
    }

    /**
     * Throws if the activity's mScreenName is null. Returns the preview status row, plus at most
     * one reply-target row placed before or after it.
     */
    private suspend fun prepareStatusList(accountId: AccountId, commentText: String): LinkedList<ListData> {
        val myUser = ComposeAccountRepository().getUserAsync(accountId, activity.mScreenName!!)

        // The current time is used as the fake status's timestamp.
        val fakeStatus: FakeStatusImpl = FakeStatusImpl(System.currentTimeMillis(), commentText, myUser).apply {
            val attachmentUrl = activity.mReplyData.attachmentUrl
            if (attachmentUrl != null) {
                logger.dd("attachmentUrl: $attachmentUrl")
                // A quote appears only if the attachment URL yields a status ID and that status is
                // already in DBCache; otherwise quotedStatus stays null.
                val statusId = TwitterUrlUtil.extractStatusIdFromStatusUrl(attachmentUrl)
                if (statusId != null) {
                    // QTする場合
                    this.quotedStatus = DBCache.sStatusCache[statusId.toLong()] as Status?
                    logger.dd("quotedStatus: ${this.quotedStatusId} ${this.quotedStatus?.text}")
                }
            }

            val attachedFiles = activity.mFileAttachDelegate.mAttachedFiles
            if (attachedFiles.isNotEmpty()) {
                // Each attached file becomes one fake media entity, in the same order, so the
                // preview shows the attachments as pictures.
                this.mediaEntities = attachedFiles.map<AttachedMedia, MediaEntity> { FakeMediaEntityImpl(it) }.toTypedArray()
            }
        }

        val listData = StatusListData(fakeStatus)
        val linkedList = LinkedList(listOf<ListData>(listData))

        val showConversationFromBottom = TPConfig.showConversationFromBottom.value
        // With bottom-first conversations the reply row goes at index 0, above the preview.
        // Otherwise it goes at index 1 (the list size), after the preview.
        val position = if (showConversationFromBottom) 0 else linkedList.size

        // リプライ元
        if (activity.mReplyData.inReplyToUserId > 0) {
            val replyUser = DBCache.sUserCacheByUserId[activity.mReplyData.inReplyToUserId]
            if (replyUser == null) {
                logger.d("inReplyToUserId[${activity.mReplyData.inReplyToUserId}], but not found.")
            } else {
                logger.d("inReplyToUserId[${activity.mReplyData.inReplyToUserId}]")

                // ユーザをリプライ元として含む
                linkedList.add(position, UserListData(replyUser))
                fakeStatus.inReplyToUserId = replyUser.id
                fakeStatus.inReplyToScreenName = replyUser.screenName
            }
        } else if (activity.mReplyData.inReplyToStatusId > 0) {
            val replyStatus = DBCache.sStatusCache[activity.mReplyData.inReplyToStatusId] as Status?
            if (replyStatus == null) {
                logger.d("inReplyToStatusId[${activity.mReplyData.inReplyToStatusId}], but not found.")
            } else {
                logger.d("inReplyToStatusId[${activity.mReplyData.inReplyToStatusId}]")

                // ステータスをリプライ元として含む
                linkedList.add(position, StatusListData(replyStatus))
                fakeStatus.inReplyToStatusId = replyStatus.id
                // A cached status with no user leaves -1 as the reply user ID.
                fakeStatus.inReplyToUserId = replyStatus.user?.id ?: -1
                fakeStatus.inReplyToScreenName = replyStatus.user?.screenName
            }
        }


        // 本文中の@からはじまるトークンと合致するユーザエンティティを作成(リプライの対象か否かは問わない)
        val userMentionEntities = ArrayList<UserMentionEntity>()
        val collector = UserMentionCollector()
        val mentionUserScreenNames = collector.collectMentionUserScreenNamesFromTweetText(commentText)
        val tokens = collector.tokenizeByMention(commentText)
        // start is the character offset of the current token and advances by each token's length.
        // For example, tokens "hi ", "@bob", " x" give an entity from 3 to 7, provided the tokens
        // are consecutive pieces of commentText.
        var start = 0
        for (token in tokens) {
            if (token.startsWith("@")) {
                // Only an exact "@name" match produces an entity. A screen name listed twice in
                // mentionUserScreenNames would add two entities for the same token.
                for (mentionUser in mentionUserScreenNames) {
                    val text = "@$mentionUser"
                    if (token == text) {
                        logger.dd("add at $start to ${start + text.length} ($token)")
                        // 現在の開始位置を固定して保持する
                        val entityStart = start
                        userMentionEntities.add(object: UserMentionEntity {
                            override fun getStart(): Int { return entityStart }
                            override fun getEnd(): Int { return entityStart + text.length }
                            override fun getText(): String { return text }
                            override fun getName(): String { return mentionUser }
                            override fun getScreenName(): String { return mentionUser }
                            // No user lookup is done, so the ID is -1 and the name repeats the
                            // screen name.
                            override fun getId(): Long { return -1L }
                        })
                    }
                }
            }
            start += token.length
        }
        fakeStatus.userMentionEntities = userMentionEntities.toTypedArray()
        for (userMentionEntity in fakeStatus.userMentionEntities) {
            logger.dd("userMentionEntities: ${userMentionEntity.start}, ${userMentionEntity.end}, ${userMentionEntity.text}")
        }

        // ReplyParametersConverterForV1Compat で決定した自動リプライ候補ユーザをデバッグ表示
        if (TPConfig.useV2TweetPost.value && TkConfig.debugModeValue.value) {
            val inReplyToStatus = if (activity.mReplyData.inReplyToStatusId > 0) {
                DBCache.sStatusCache[activity.mReplyData.inReplyToStatusId] as Status?
            } else null
            val autoPopulateUsers = if (inReplyToStatus != null) {
                collector.collectMentionTargetUsersFromTweet(inReplyToStatus)
            } else {
                emptyArray()
            }
            val replyToUser = MentionUser.fromUser(inReplyToStatus?.user)

            // The converted parameters are used only to build the debug text here, not to post.
            val details = ReplyParametersConverterForV1Compat(logger).convertParameters(
                accountId,
                activity.mReplyData.inReplyToStatusId,
                commentText
            )
            val exclude = details.excludeReplyUserIds
            val excludeUsers = ArrayList<MentionUser>()
            // An excluded ID is listed only if it matches one of the auto-populated users; other
            // IDs are dropped from the display.
            for (id in exclude) {
                val hit = autoPopulateUsers.firstOrNull { it.id == id }
                if (hit != null) {
                    excludeUsers.add(hit)
                }
            }

            // trimIndent keeps the blank middle line as a trailing newline, so any appended block
            // starts on its own line.
            var infoText = """
                [debug info]
                - 返信先id=${details.inReplyToTweetId}
                
                """.trimIndent()
            if (details.inReplyToTweetId != null) {
                infoText +=
                    """
                    - 返信先=${replyToUser?.let { "@" + it.screenName } ?: ""}
                    - 自動返信対象(auto populate)=${autoPopulateUsers.joinToString(",") { "@" + it.screenName }}
                    - ツイートの返信対象=${mentionUserScreenNames.joinToString(",") { "@$it" }}
                    - 除外対象=${excludeUsers.joinToString(",") { "@" + it.screenName }}
                    FennoRia for Android
                    """.trimIndent()
            }

            logger.dd(infoText)
            // Putting the text in source makes it visible in the preview row.
            fakeStatus.source = infoText
        }

        return linkedList
    }

    fun showPreviewDialog(commentText: String, proceedLogic: () -> Unit) {
        val builder = createIconAlertDialogBuilderFromIconProvider(activity)
        builder.setTitle(R.string.write_view_tweet_confirm)
        val myAccountId = activity.getMyAccountId()
        // The list is built inside the coroutine because fetching the account user suspends. The
        // dialog is created only after that finishes.
        activity.launch {
            val linkedList = prepareStatusList(myAccountId, commentText)

            // ダイアログ生成
            val inflater = activity.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated without a parent because the dialog becomes the container through setView.
            val layout = inflater.inflate(R.layout.dialog_tweet_preview, null)

            val recyclerView = layout.findViewById<RecyclerView>(R.id.list)
            RecyclerViewUtil.setupRecyclerView(recyclerView, activity)

            val timelineAdapterConfig = TimelineAdapterConfig()
            // Only picture taps are wired, and they open the media from the preview row.
            timelineAdapterConfig.onRowClickListeners = TimelineAdapter.OnRowClickListeners(
                onClickPicture = { _, rowData, containerIndex, mediaEntityIndex ->
                    logger.i("onClickRowListener.onClickPicture, [$containerIndex][${rowData.type}]")
                    activity.mediaUrlPresenter.openMediaOfListData(activity, rowData, mediaEntityIndex)
                }
            )
            timelineAdapterConfig.myUserId = myAccountId
            // Muting is turned off for these rows.
            timelineAdapterConfig.enableMute = false
            val adapter = activity.timelineAdapterProvider.createTimelineAdapter(
                activity = activity,
                fragment = null,
                myAccountWIN = myAccountId.withTwitterInstance,
                items = linkedList,
                config = timelineAdapterConfig,
                logger = logger,
                theme = Theme.currentTheme,
            )
            // The emoji image getter needs the adapter instance, so it can only be set after the
            // adapter is created.
            timelineAdapterConfig.mImageGetter = EmojiImageGetterForRowAdapter(activity, adapter)


            recyclerView.adapter = adapter
            if (TPConfig.showConversationFromBottom.value) {
                // In bottom-first mode the preview is the last row, so the list scrolls to it.
                recyclerView.scrollToPosition(adapter.itemCount - 1)
            }
            builder.setView(layout)
            // proceedLogic runs only from the positive button; the neutral button has no listener.
            builder.setPositiveButton(R.string.common_yes) { proceedLogic() }
            builder.setNeutralButton(R.string.common_no)

            val dialog = builder.create()
            // The rows are Compose views; the dialog's window gives them no lifecycle of its own.
            dialog.window?.decorView?.setViewTreeLifecycleOwner(activity)
            // The saved-state owner is set on the same decor view as the lifecycle owner, before
            // show, so that both are in place when the rows attach.
            dialog.window?.decorView?.setViewTreeSavedStateRegistryOwner(activity)
            dialog.show()
            // Called after show, so the square size is applied to the window of the dialog already
            // shown.
            adjustDialogSize(dialog)
        }
    }
}
