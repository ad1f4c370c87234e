/*
 * Checks a Misskey note being composed in the activity and, if it passes, saves it as a draft and
 * hands the draft key to a background worker. startPublish validates the body against attachments
 * and the server length limit, hides the keyboard and saves the draft. It then goes through either
 * a preview dialog or an ad confirmation dialog, and both paths end in
 * startWorkerAndFinishActivity. All state read here belongs to the activity.
 */
package com.fennoria.publish_mky.presenter

import android.widget.EditText
import android.widget.Toast

import androidx.work.Data

import com.fennoria.core_fediverse.util.MkyTextCounter
import com.fennoria.core.config.TPConfig2
import com.fennoria.publish_fediverse.R
import com.fennoria.publish_mky.LegacyMisskeyPublishActivity
import com.fennoria.publish_mky.worker.MisskeyPublishWorker

import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.SoftKeyboardUtil

class MisskeyPublishStartPresenter(private val activity: LegacyMisskeyPublishActivity) {
    private val logger: MyLogger = activity.logger

    /**
     * The worker gets only the draft key, so the draft must be saved before this runs; the text is
     * used here only for hashtag extraction.
     */
    private fun startWorkerAndFinishActivity(text: String, spoilerText: String, draftKey: Long) {
        // 下書きキーを渡してワーカーを起動する
        val inputData = Data.Builder()
            .putLong("DRAFT_KEY", draftKey)
            .build()
        MisskeyPublishWorker.startWork(activity, inputData)

        activity.publishDelegate.run {
            extractHashtagsForAlmeTorMode(text)
            onPostWorkerStarted(draftKey)
        }
    }

    fun startPublish() {
        // 空チェック
        val body = activity.findViewById<EditText>(R.id.body_edit).text.toString()
        if (body.isEmpty()) {
            // An empty body is still accepted when a file is attached, so no text with one image
            // goes on to the length check.
            if (activity.mFileAttachUIDelegate.attachedFileCount == 0) {
                // 本文なし、かつ添付ファイルも無い場合のみエラー
                Toast.makeText(activity, com.fennoria.public_resource.R.string.publish_input_body, Toast.LENGTH_SHORT).show()
                return
            }
        }

        // 文字数チェック: 本文と CW テキストを対象にサーバーの上限と比較する
        val spoilerEditText = activity.binding.spoilerEdit
        // When CW is off, the spoiler counts as empty even if the field still holds text.
        val spoilerText = if (activity.postMetadata.spoilerEnabled) spoilerEditText.text.toString() else ""
        MyLog.dd("spoiler text : [$spoilerText]")
        val mkyTextCounter = MkyTextCounter()
        val noteLength = mkyTextCounter.countNoteLength(body, spoilerText)
        logger.dd { "length[$noteLength], text[$body]" }
        val maxLength = activity.serverNoteLengthLimit
        // A note exactly at the limit passes; only a length strictly above it is rejected.
        if (noteLength > maxLength) {
            // 上限を超えている
            val lengthErrorText = activity.getString(
                com.fennoria.public_resource.R.string.publish_body_length_error,
                activity.serverNoteLengthLimit
            )
            Toast.makeText(activity, lengthErrorText, Toast.LENGTH_SHORT).show()
            return
        }

        // ソフトキーボードを閉じる
        val ssv = activity.currentFocus
        if (ssv != null) {
            SoftKeyboardUtil.hideSoftKeyboard(activity, ssv)
        }

        // 投稿前に下書き保存
        val draftKey = activity.draftPresenter.saveToDraft()
        logger.dd { "saved draft key[$draftKey]" }

        // 確認ダイアログ設定確認
        val showConfirmDialog = TPConfig2.showTweetConfirmDialog.value
        if (showConfirmDialog) {
            // ダイアログ確認を行う
            val previewDialogPresenter = MisskeyPublishPreviewDialogPresenter(activity)
            previewDialogPresenter.showPreviewDialog(
                body,
                spoilerText,
                onProceed = {
                    startWorkerAndFinishActivity(body, spoilerText, draftKey)
                },
                onCancel = {
                    logger.dd { "プレビューキャンセルのため下書き削除: $draftKey" }
                    activity.draftPresenter.deleteDraft(draftKey)
                },
            )
            // Returning here keeps the ad confirmation dialog from also showing after the preview
            // path.
            return
        }

        // 広告表示の確認ダイアログを経て投稿する
        activity.publishDelegate.showAdConfirmDialog {
            startWorkerAndFinishActivity(body, spoilerText, draftKey)
        }

    }
}
