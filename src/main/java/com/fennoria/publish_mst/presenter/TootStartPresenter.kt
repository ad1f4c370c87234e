/*
 * Checks the compose screen's input, saves a draft, and hands the post to a background worker.
 * startToot reads the body and spoiler text from the activity's binding. It rejects a post that
 * has no body and no attachments, or one over the instance length limit. It then hides the
 * keyboard and saves the draft. Depending on the confirm setting, it shows either a preview dialog
 * or the ad confirm dialog. Both OK paths call the private method, which packs the reply, account,
 * visibility and spoiler fields into WorkManager Data and starts TootPostWorker.
 */
package com.fennoria.publish_mst.presenter

import android.widget.Toast
import com.fennoria.core_fediverse.util.MstTextCounter
import com.fennoria.public_resource.R
import com.fennoria.publish_mst.TootComposeActivity
import com.fennoria.publish_mst.worker.TootPostWorker
import com.fennoria.shared_core.TPConfig
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.SoftKeyboardUtil

class TootStartPresenter(private val activity: TootComposeActivity) {
    private val logger: MyLogger = activity.logger

    /**
     * 実際に投稿ワーカーを起動し、終了する
     */
    private fun startTootPostWorkerAndFinishActivity(body: String, spoilerText: String, draftKey: Long) {
        // 投稿ワーカーに処理を引き継いで終了
        logger.ii("input text : body[$body]")

        val data = androidx.work.Data.Builder()
        data.putString("EDIT_STATUS_ID", activity.mReplyData.editStatusId)
        data.putLong("DRAFT_KEY", draftKey)
        // The key comes only from the draft key, so draft 42 always sends "tp_42".
        data.putString("IDEMPOTENCY_KEY", "tp_${draftKey}") // 冪等キー = 同じドラフトからの投稿はID同じ
        data.putString("ACCOUNT_ID", activity.myAccountIdWIN.accountId.rawValue)
        data.putString("ACCOUNT_SCREEN_NAME", activity.mScreenNameWIN.screenName.rawValue)
        data.putString("ACCOUNT_INSTANCE_NAME", activity.mScreenNameWIN.instanceName.rawValue)
        data.putString("TEXT", body)
        // A quote and a reply target are never sent together: with a non-null quoteId,
        // IN_REPLY_TO_STATUS_ID is not written at all.
        activity.mReplyData.quoteId?.let {
            // 引用元がある場合
            data.putString("QUOTE_ID", it)
        } ?: run {
            // 引用なし
            data.putString("IN_REPLY_TO_STATUS_ID", activity.mReplyData.inReplyToStatusId)
        }
        data.putString("VISIBILITY_VALUE", activity.mReplyData.visibility.value)

        if (activity.mReplyData.spoilerEnabled && spoilerText.isNotEmpty()) {
            // スポイラーテキストが有効な場合はスポイラーテキストあり
            data.putString("SPOILER_TEXT", spoilerText)
            // A non-empty enabled spoiler forces SENSITIVE to true, whatever mReplyData.sensitive
            // holds.
            data.putBoolean("SENSITIVE", true)
        } else {
            // スポイラーテキストが無効な場合はスポイラーテキストなし
            data.putBoolean("SENSITIVE", activity.mReplyData.sensitive)
        }

        TootPostWorker.startWork(activity, data.build())

        activity.publishDelegate.extractHashtagsForAlmeTorMode(body)

        activity.publishDelegate.onPostWorkerStarted(draftKey)
    }

    fun startToot() {
        // 文字数チェックと投稿ワーカーの起動
        val body = activity.binding.bodyEdit.text.toString()
        // Attachments alone are enough to post, so an empty body passes when a file is attached.
        if (body.isEmpty() && activity.mFileAttachDelegate.attachedFileCount == 0) {
            Toast.makeText(activity, R.string.write_view_input_body, Toast.LENGTH_SHORT).show()
            return
        }

        // A disabled spoiler becomes "", so it adds nothing to the length check and is never sent.
        val spoilerText = if (activity.mReplyData.spoilerEnabled) {
            activity.binding.spoilerEdit.text.toString()
        } else {
            ""
        }
        MyLog.dd("spoiler text : [$spoilerText]")

        val length = MstTextCounter().countTootLength(body, spoilerText)
        logger.dd("length[$length], text[$body]")
        // Only a count above the limit is rejected, so a count exactly equal to the limit passes.
        if (length > activity.instanceTootLengthLimit) {
            // エラー: 長すぎる
            val message = activity.getString(R.string.write_view_body_length_error, activity.instanceTootLengthLimit)
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            return
        }

        // ソフトキーボードを隠す
        val currentFocus = activity.currentFocus
        if (currentFocus != null) {
            SoftKeyboardUtil.hideSoftKeyboard(activity, currentFocus)
        }

        // ドラフトを保存し、そのキーを得る
        val savedDraftKey = activity.draftPresenter.saveToDraft()
        logger.dd("saved draft key[$savedDraftKey]")

        if (TPConfig.showTweetConfirmDialog.value) {
            // プレビューダイアログを表示して確認後に実行
            PreviewTootDialogPresenter(activity).showPreviewDialog(body, spoilerText
                , {
                    // OKを押した場合
                    startTootPostWorkerAndFinishActivity(body, spoilerText, savedDraftKey)
                } , {
                    // プレビューをキャンセルした場合はドラフトを削除
                    logger.dd("プレビューキャンセルのため下書き削除: $savedDraftKey")
                    // Only the preview path removes the draft on cancel; the ad dialog path gets
                    // no cancel callback here.
                    activity.draftPresenter.deleteDraft(savedDraftKey)
                })
        } else {
            // 広告確認ダイアログを経由して実行
            activity.publishDelegate.showAdConfirmDialog {
                startTootPostWorkerAndFinishActivity(body, spoilerText, savedDraftKey)
            }
        }
    }

}
