/*
 * Checks the compose body and, if it passes, hands the post to a background worker and closes the
 * compose screen. startTweet reads body_edit and rejects a post that has no text and no
 * attachments, or one whose counted length is over 280. It then hides the soft keyboard and either
 * goes straight to the shared post step or waits for the preview dialog's OK. That step saves a
 * draft first, so the worker receives the draft key along with the text, screen name and reply
 * data. It may also record hashtags, and it finishes the activity with RESULT_OK.
 */
package com.fennoria.compose.presenter

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.Toast
import androidx.work.Data
import com.fennoria.compose.R
import com.fennoria.compose.TweetComposeActivity
import com.fennoria.compose.usecase.AlmeTorDelegate
import com.fennoria.compose.util.ComposeUtil
import com.fennoria.compose.worker.TweetPostWorker
import com.fennoria.shared_core.TPConfig
import jp.quasatro.util.MyLogger
import jp.quasatro.util.SoftKeyboardUtil

class TweetStartPresenter(private val activity: TweetComposeActivity) {
    private val logger: MyLogger = activity.logger

    private fun startTweetPostWorkerAndFinishActivity(bodyText: String) {
        logger.ii("input text : body[$bodyText]")

        // 下書きに保存
        val draftKey = activity.draftPresenter.saveToDraft()
        logger.dd("saved draft key[$draftKey]")

        val builder = Data.Builder()
        builder.putLong("DRAFT_KEY", draftKey)
        builder.putString("SCREEN_NAME", activity.mScreenName?.rawValue)
        builder.putString("TEXT", bodyText)
        builder.putString("ATTACHMENT_URL", activity.mReplyData.attachmentUrl)
        builder.putLong("IN_REPLY_TO_STATUS_ID", activity.mReplyData.inReplyToStatusId)

        val inputData = builder.build()
        TweetPostWorker.startWork(activity, inputData)

        // 本文中にハッシュタグがあれば保存しておく
        if (TPConfig.almeTorMode.value) {
            val almeTorDelegate = AlmeTorDelegate()
            val hashTags = almeTorDelegate.extractHashtagText(bodyText)
            almeTorDelegate.saveHashtags(hashTags)
        }

        val result = Intent()
        activity.setResult(Activity.RESULT_OK, result)
        // The worker is queued before the activity finishes, so the post no longer depends on this
        // screen.
        activity.finish()
    }

    fun startTweet() {
        val bodyEdit = activity.findViewById<EditText>(R.id.body_edit)
        val bodyText = bodyEdit.text.toString()
        // Empty text is allowed when at least one file is attached; the toast appears only when
        // both are missing.
        if (bodyText.isEmpty() && activity.mFileAttachDelegate.attachedFileCount == 0) {
            Toast.makeText(
                    activity,
                    R.string.write_view_input_body,
                    Toast.LENGTH_SHORT
            ).show()
            return
        }
        // The count takes in the number of attached files and the attachment URL as well as the
        // text.
        val length =
                ComposeUtil.countTweetLengthWithPhotoLink(bodyText, activity.mFileAttachDelegate.attachedFileCount, activity.mReplyData.attachmentUrl)
        logger.dd("length[$length], text[$bodyText]")
        if (length > 280) {
            // The message shows 280 or 140, depending on countTweetAs280.
            val msg = activity.getString(
                    R.string.write_view_body_length_error,
                    if (TPConfig.countTweetAs280.value) 280 else 140
            )
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
            return
        }

        // ソフトキーボードを閉じる
        val currentFocus = activity.currentFocus
        if (currentFocus != null) {
            SoftKeyboardUtil.hideSoftKeyboard(activity, currentFocus)
        }

        // 確認表示するか
        val needConfirm = TPConfig.showTweetConfirmDialog.value
        if (needConfirm) {
            // 確認ダイアログを表示する
            val presenter = PreviewTweetDialogPresenter(activity)
            // Posting starts only from the dialog's OK callback.
            presenter.showPreviewDialog(bodyText) {
                // onOk -> 投稿開始
                startTweetPostWorkerAndFinishActivity(bodyText)
            }
        } else {
            // このまま投稿する
            startTweetPostWorkerAndFinishActivity(bodyText)
        }
    }
}
