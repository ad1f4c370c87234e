/*
 * Packs the message compose form into a Draft and restores a Draft back into the form. The body
 * text, attached images and reply data are stored in the Draft under one save time, which becomes
 * savedAt. The Draft is then handed to a DraftsDelegate backed by MessageDraftRepository.
 * Restoring asks the delegate for the Draft at an index and refills the text, reply data, reply
 * area, attachment slot, previews and title, in that order.
 */
package com.fennoria.compose.draft

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.fennoria.compose.MessageComposeActivity
import com.fennoria.compose.R
import java.util.Date
import jp.quasatro.util.MyLog

class MessageDraftPresenter(private val mActivity: MessageComposeActivity) : DraftPresenter {
    /**
     * Lazy, so the delegate and its repository are only built the first time a draft is added,
     * saved or restored.
     */
    private val delegate: DraftsDelegate by lazy {
        DraftsDelegate(mActivity, MessageDraftRepository())
    }

    /**
     * フォームの内容をDraftにパックし画像を保存する
     */
    override fun addFormToDrafts(drafts: Drafts) {
        // A form still in its initial input state adds nothing to the drafts.
        if (!mActivity.isInitialInputState()) {
            // テキストや添付画像などをDraftに保存
            val draft = packFormToDraftAndSavePhoto()

            // 下書きを追加
            delegate.addCurrentDraftToDrafts(draft, drafts)
        }
    }

    /**
     * フォームの内容をDraftにパックし画像を保存する
     */
    fun saveToDraft(): Long {
        // テキストや添付画像などをDraftに保存
        val draft = packFormToDraftAndSavePhoto()

        return delegate.saveToDraft(draft)
    }

    private fun packFormToDraftAndSavePhoto(): Draft {
        val bodyEdit = mActivity.findViewById<EditText>(R.id.body_edit)
        val content = bodyEdit.text.toString()
        MyLog.i("draft body[$content]")

        val draft = Draft()
        draft.body = content

        // One Date is shared by the image save and savedAt, so both carry the same timestamp.
        val saveDate = Date()

        // 添付画像をpathで保存する
        mActivity.mFileAttachDelegate.saveImagesToDraft(draft, saveDate)

        // 返信関係をDraftに保存する
        mActivity.mReplyData.saveToDraft(draft)

        draft.savedAt = saveDate.time

        return draft
    }

    /**
     * Draftの内容をフォームにセットする
     */
    override fun restoreDraft(drafts: Drafts, index: Int) {
        val draft = delegate.restoreDraft(drafts, index)
        restoreToForm(draft)
    }

    /**
     * Draftの内容をフォームにセットする
     */
    private fun restoreToForm(draft: Draft) {
        // テキスト
        val bodyEdit = mActivity.findViewById<EditText>(R.id.body_edit)
        bodyEdit.setText(draft.body)

        // 返信関係を復元
        mActivity.mReplyData.restoreFromDraft(draft)

        // 表示更新
        val recyclerView = mActivity.findViewById<RecyclerView>(R.id.list)
        mActivity.setupReplyArea(recyclerView)

        // 添付画像
        val videoUriList = mActivity.mFileAttachDelegate.mAttachedFiles
        // Clearing first keeps attachments from the current form from mixing with the restored
        // ones.
        videoUriList.clear()
        // Only the first attachment slot, at index 0, is restored for messages.
        delegate.restoreDraftImage(mActivity.mFileAttachDelegate, draft, "attached_filename1", 0)

        // プレビュー表示を更新
        mActivity.mFileAttachDelegate.restoreImageViewInBackground(mActivity.mFileAttachDelegate.attachedFileCount, null)

        mActivity.mFileAttachDelegate.updateMediaSelectPreviewButtonState()
        mActivity.doUpdateTitle()

        // With nothing attached after the restore, the media selection is cancelled.
        if (mActivity.mFileAttachDelegate.attachedFileCount == 0) {
            mActivity.mFileAttachDelegate.cancelMediaSelectionByIndex(null)
        }
    }
}
