/*
 * Checks and sends a note being written in NoteComposeActivity. startNote reads the body and
 * optional spoiler, rejects an empty note or one over the server length limit, hides the keyboard
 * and saves a draft to get its key. It then shows either a preview dialog or the ad confirmation,
 * and both paths end in startNotePostWorkerAndFinishActivity. That method packs the note and the
 * reply state into WorkManager Data, starts NotePostWorker and tells the publish delegate which
 * draft key is being posted.
 */
package com.fennoria.publish_mky.presenter

import android.widget.EditText
import android.widget.Toast
import androidx.work.Data
import com.fennoria.core_fediverse.util.MkyTextCounter
import com.fennoria.publish_fediverse.R
import com.fennoria.publish_mky.NoteComposeActivity
import com.fennoria.publish_mky.worker.NotePostWorker
import com.fennoria.shared_core.TPConfig
import jp.quasatro.util.MyLog
import jp.quasatro.util.SoftKeyboardUtil

/**
 * All views and compose state, such as mReplyData, the draft presenter and the publish delegate,
 * are read from the activity when a method runs and are not copied here.
 */
class NoteStartPresenter(private val activity: NoteComposeActivity) {
    private val logger = activity.logger

    fun startNote() {
        val edit = activity.findViewById<EditText>(R.id.body_edit)
        val body = edit.text.toString()
        // 空投稿チェック
        if (body.isEmpty() && activity.mFileAttachDelegate.attachedFileCount == 0) {
            Toast.makeText(activity, com.fennoria.public_resource.R.string.write_view_input_body, Toast.LENGTH_SHORT).show()
            return
        }
        // スポイラー
        val spoilerEdit = activity.binding.spoilerEdit
        // When the spoiler is off, the field is ignored and an empty string is used, so leftover
        // spoiler text neither counts toward the length nor gets sent.
        val spoilerText = if (activity.mReplyData.spoilerEnabled) {
            spoilerEdit.text.toString()
        } else ""
        MyLog.dd("spoiler text : [$spoilerText]")

        // 投稿最大文字数チェック
        val length = MkyTextCounter().countNoteLength(body, spoilerText)
        logger.dd("length[$length], text[$body]")
        // Only a length strictly above the limit is rejected: with a limit of 3000, a length of
        // 3000 is sent and 3001 shows the error.
        if (length > activity.serverNoteLengthLimit) {
            val message = activity.getString(com.fennoria.public_resource.R.string.write_view_body_length_error, activity.serverNoteLengthLimit)
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            return
        }
        // ソフトキーボードを閉じる
        activity.currentFocus?.let {
            SoftKeyboardUtil.hideSoftKeyboard(activity, it)
        }
        // Both confirmation paths use this same key; only a cancelled preview deletes the draft
        // here.
        val draftKey = activity.draftPresenter.saveToDraft() // 先に保存してキーを取得

        logger.dd("saved draft key[$draftKey]")

        if (TPConfig.showTweetConfirmDialog.value) {
            // プレビューダイアログ表示あり
            PreviewNoteDialogPresenter(activity).showPreviewDialog(
                text = body,
                spoilerText = spoilerText,
                onSendPostRequest = {
                    startNotePostWorkerAndFinishActivity(body, spoilerText, draftKey)
                },
                onCancel = {
                    logger.dd("プレビューキャンセルのため下書き削除: $draftKey")
                    activity.draftPresenter.deleteDraft(draftKey)
                },
            )
        } else {
            // プレビューダイアログ表示なし
            activity.publishDelegate.showAdConfirmDialog {
                startNotePostWorkerAndFinishActivity(body, spoilerText, draftKey)
            }
        }
    }

    /**
     * The steps run in order: the worker is enqueued first, then hashtags are extracted, and
     * finally onPostWorkerStarted receives the draft key.
     */
    private fun startNotePostWorkerAndFinishActivity(
        body: String,
        spoilerText: String,
        draftKey: Long
    ) {
        logger.ii("input text : body[$body]")

        // データ設定
        val work = Data.Builder()
        work.putLong("DRAFT_KEY", draftKey)
        work.putString(
            "ACCOUNT_ID",
            activity.myAccountIdWIN.accountId.rawValue
        )
        work.putString(
            "ACCOUNT_SCREEN_NAME",
            activity.mScreenNameWIN.screenName.rawValue
        )
        work.putString(
            "ACCOUNT_INSTANCE_NAME",
            activity.mScreenNameWIN.instanceName.rawValue
        )
        work.putString("TEXT", body)
        // A quote takes precedence, so when quoteId is set, IN_REPLY_TO_STATUS_ID is not written
        // at all.
        if (activity.mReplyData.quoteId != null) {
            work.putString("QUOTE_ID", activity.mReplyData.quoteId!!)
        } else {
            work.putString("IN_REPLY_TO_STATUS_ID", activity.mReplyData.inReplyToStatusId)
        }
        // CHANNEL_ID is left out of the Data entirely when there is no channel.
        if (activity.mReplyData.channelId != null) {
            work.putString("CHANNEL_ID", activity.mReplyData.channelId!!)
        }
        work.putString("VISIBILITY_VALUE", activity.mReplyData.visibility.rawValue)
        // An enabled spoiler forces SENSITIVE to true even when mReplyData.sensitive is false;
        // otherwise that flag is passed on unchanged.
        if (activity.mReplyData.spoilerEnabled) {
            work.putString("SPOILER_TEXT", spoilerText)
            work.putBoolean("SENSITIVE", true)
        } else {
            work.putBoolean("SENSITIVE", activity.mReplyData.sensitive)
        }
        work.putBoolean("LOCAL_ONLY", activity.mReplyData.localOnly)
        NotePostWorker.startWork(activity, work.build())

        activity.publishDelegate.extractHashtagsForAlmeTorMode(body)

        activity.publishDelegate.onPostWorkerStarted(draftKey)
    }
}
