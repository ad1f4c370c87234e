/*
 * Checks the Mastodon compose screen's input before posting, saves it as a draft and starts a
 * background publish worker for that draft. startPublish refuses a post that has no text and no
 * attachments, or whose counted length is over the instance limit. It then hides the keyboard and
 * saves the draft. Depending on a config flag, it shows either a preview dialog or an ad
 * confirmation. Both confirm paths call startWorkerAndFinishActivity with the saved draft id, and
 * cancelling the preview deletes that draft.
 */
package com.fennoria.publish_mst.presenter

import android.widget.Toast
import androidx.work.workDataOf
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_fediverse.util.MstTextCounter
import com.fennoria.public_resource.R
import com.fennoria.publish_mst.LegacyMastodonPublishActivity
import com.fennoria.publish_mst.worker.MastodonPublishWorker
import jp.quasatro.util.MyLog
import jp.quasatro.util.SoftKeyboardUtil

class MastodonPublishStartPresenter(private val activity: LegacyMastodonPublishActivity) {
    private val logger = activity.logger

    private fun startWorkerAndFinishActivity(text: String, draftId: Long) {
        // The key depends only on the draft id, so posting the same draft again gives the same
        // key, e.g. draft 42 becomes "tp_42".
        val idempotencyKey = "tp_$draftId"
        val inputData = workDataOf(
            "DRAFT_KEY" to draftId,
            "IDEMPOTENCY_KEY" to idempotencyKey,
        )
        // Only the draft id and key go to the worker; the body text is used here only for hashtag
        // extraction.
        MastodonPublishWorker.startWork(activity, inputData)
        activity.publishDelegate.extractHashtagsForAlmeTorMode(text)
        activity.publishDelegate.onPostWorkerStarted(draftId)
    }

    fun startPublish() {
        val text = activity.binding.bodyEdit.text.toString()
        // Uses isEmpty rather than isBlank, so a body of only spaces still passes when nothing is
        // attached.
        if (text.isEmpty() && activity.mFileAttachUIDelegate.attachedFileCount == 0) {
            Toast.makeText(activity, R.string.publish_input_body, Toast.LENGTH_SHORT).show()
            return
        }
        // Spoiler text counts toward the length only while the spoiler is enabled.
        val spoilerText = if (activity.postMetadata.spoilerEnabled)
            activity.binding.spoilerEdit.text.toString() else ""
        MyLog.dd("spoiler text : [$spoilerText]")
        val length = MstTextCounter().countTootLength(text, spoilerText)
        logger.dd { "length[$length], text[$text]" }
        // The check is strictly greater than, so a post exactly at the limit is allowed.
        if (length > activity.instanceTootLengthLimit) {
            val msg = activity.getString(R.string.publish_body_length_error, activity.instanceTootLengthLimit)
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
            return
        }

        activity.currentFocus?.let { view ->
            SoftKeyboardUtil.hideSoftKeyboard(activity, view)
        }

        // 現在の内容を下書きに保存
        val draftId = activity.draftPresenter.saveToDraft()
        logger.dd { "saved draft key[$draftId]" }
        // The draft is saved before either dialog, so both callbacks capture the same draft id.
        if (TPConfig2.showTweetConfirmDialog.value) {
            MastodonPublishPreviewDialogPresenter(activity).showPreviewDialog(
                text,
                spoilerText,
                {
                    startWorkerAndFinishActivity(text, draftId)
                },
                {
                    logger.dd { "プレビューキャンセルのため下書き削除: $draftId" }
                    activity.draftPresenter.deleteDraft(draftId)
                },
            )
        } else {
            activity.publishDelegate.showAdConfirmDialog {
                startWorkerAndFinishActivity(text, draftId)
            }
        }
    }
}
