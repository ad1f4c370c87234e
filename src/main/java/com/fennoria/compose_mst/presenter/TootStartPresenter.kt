/*
 * Validates the composed toot and hands it off for background posting. startTweet reads the body
 * and CW fields, rejects a post with an empty body and no attachments or a body longer than 500
 * counted characters, hides the keyboard, then either shows the preview dialog or posts at once.
 * Posting saves the draft, passes its key with the account, text, reply ID, visibility, CW and
 * sensitive flag to TootPostWorker as WorkManager Data, and finishes the activity with RESULT_OK.
 * The activity closes right after startWork returns, without waiting for the post result.
 */
package com.fennoria.compose_mst.presenter

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.Toast

import androidx.work.Data

import com.fennoria.compose.usecase.AlmeTorDelegate
import com.fennoria.compose.util.ComposeUtil
import com.fennoria.compose_mst.R
import com.fennoria.compose_mst.TootComposeActivity
import com.fennoria.compose_mst.worker.TootPostWorker
import com.fennoria.shared_core.TPConfig

import jp.quasatro.util.MyLog
import jp.quasatro.util.SoftKeyboardUtil

class TootStartPresenter(private val activity: TootComposeActivity) {
    private val logger = activity.logger

    private fun startTootPostWorkerAndFinishActivity(text: String, spoilerText: String) {
        logger.ii("input text : body[$text]")

        // The draft is saved before the Data is built so its key can be sent as DRAFT_KEY.
        val draftKey: Long = activity.draftPresenter.saveToDraft()
        logger.dd("saved draft key[$draftKey]")

        val data: Data = with(Data.Builder()) {
            putLong("DRAFT_KEY", draftKey)
            putLong("ACCOUNT_ID", activity.myAccountIdWIN.accountId.valueAsLong)
            putString("ACCOUNT_SCREEN_NAME", activity.mScreenNameWIN.screenName.rawValue)
            putString("ACCOUNT_INSTANCE_NAME", activity.mScreenNameWIN.instanceName.rawValue)
            putString("TEXT", text)
            // Only the single reply ID is sent, -1 when not replying; the ID list is not passed.
            putLong("IN_REPLY_TO_STATUS_ID", activity.mReplyData.inReplyToStatusId)
            putString("VISIBILITY_VALUE", activity.mReplyData.visibility.value)
            // Enabled CW with non-empty text forces SENSITIVE to true whatever the sensitive flag
            // says; otherwise SPOILER_TEXT is omitted and the flag is sent as is, e.g. CW on with
            // blank text sends no spoiler.
            if (activity.mReplyData.spoilerEnabled && spoilerText.isNotEmpty()) {
                putString("SPOILER_TEXT", spoilerText)
                putBoolean("SENSITIVE", true)
            } else {
                putBoolean("SENSITIVE", activity.mReplyData.sensitive)
            }
            build()
        }
        TootPostWorker.startWork(activity, data)

        // live tweet mode
        if (TPConfig.almeTorMode.value) {
            val almeTorDelegate = AlmeTorDelegate()
            almeTorDelegate.saveHashtags(almeTorDelegate.extractHashtagText(text))
        }

        // close activity
        val intent = Intent()
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    fun startTweet() {
        val editTextBody = activity.findViewById<EditText>(R.id.body_edit)
        val body = editTextBody.text.toString()
        // Attachments make an empty body acceptable; only no body and no files is rejected.
        if (body.isEmpty() && activity.mFileAttachDelegate.attachedFileCount == 0) {
            Toast.makeText(activity, R.string.write_view_input_body, Toast.LENGTH_SHORT).show()
            return
        }

        // 注意喚起 note
        val spoilerEditText = activity.findViewById<EditText>(R.id.spoiler_edit)
        val spoilerText = spoilerEditText.text.toString()
        MyLog.i("spoiler text : [$spoilerText]")

        // count toot length
        val length = ComposeUtil.countTootLength(body)
        logger.dd("length[$length], text[$body]")

        // tweet length check
        if (length > 500) {
            Toast.makeText(activity, activity.getString(R.string.write_view_body_length_error, 500), Toast.LENGTH_SHORT).show()
            return
        }

        // soft keyboard hide
        val view = activity.currentFocus
        if (view != null) {
            SoftKeyboardUtil.hideSoftKeyboard(activity, view)
        }

        // With the dialog on, posting and finishing happen only when Yes is pressed; No leaves the
        // activity open.
        if (TPConfig.showTweetConfirmDialog.value) {
            PreviewTootDialogPresenter(activity).showPreviewDialog(body, spoilerText) {
                startTootPostWorkerAndFinishActivity(body, spoilerText)
            }
        } else {
            startTootPostWorkerAndFinishActivity(body, spoilerText)
        }
    }
}
