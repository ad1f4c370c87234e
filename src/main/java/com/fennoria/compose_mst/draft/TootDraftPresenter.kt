/*
 * Saves and restores the toot compose form as drafts through a lazily built DraftsDelegate backed
 * by TootDraftRepository. Packing reads the body, attached images and spoiler text into a Draft
 * and stamps savedAt, which restoreDraft(Long) later uses as the lookup key. Restoring sets the
 * body and reply data at once. It then switches account, reloads up to four images and refreshes
 * buttons and the spoiler area inside a lifecycle coroutine.
 */
package com.fennoria.compose_mst.draft

import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.fennoria.compose.draft.Draft
import com.fennoria.compose.draft.DraftPresenter
import com.fennoria.compose.draft.Drafts
import com.fennoria.compose.draft.DraftsDelegate
import com.fennoria.compose_mst.R
import com.fennoria.compose_mst.TootComposeActivity
import com.fennoria.compose_mst.repository.TootDraftRepository
import com.fennoria.shared_core.util.AccountLoader
import com.fennoria.shared_core.util.TwitterUrlUtil
import java.util.Date
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch

class TootDraftPresenter(private val mActivity: TootComposeActivity) : DraftPresenter {
    private val logger: MyLogger = mActivity.logger

    private val delegate by lazy {
        DraftsDelegate(mActivity, TootDraftRepository())
    }

    private fun packFormToDraftAndSavePhoto(): Draft {
        // 現在の投稿内容から下書きを作成する
        val body = mActivity.findViewById<EditText>(R.id.body_edit).text.toString()
        logger.ii("draft body[$body]")
        val draft = Draft()
        draft.accountId = mActivity.myAccountIdWIN.accountId.valueAsLong
        draft.accountInstanceName = mActivity.myAccountIdWIN.instanceName.rawValue
        draft.body = body

        // 添付画像を下書きに保存する
        val currentDate = Date()
        // One Date is shared by the image save and savedAt below, so both carry the same
        // timestamp.
        mActivity.mFileAttachDelegate.saveImagesToDraft(draft, currentDate)
        // spoilerText
        val edit = mActivity.findViewById<EditText>(R.id.spoiler_edit)
        // The spoiler text is copied into mReplyData first because saveToDraft persists it from
        // there, not from the view.
        mActivity.mReplyData.spoilerText = edit.text.toString()
        mActivity.mReplyData.saveToDraft(draft)
        draft.savedAt = currentDate.time
        return draft
    }

    private fun restoreToForm(draft: Draft) {
        // 下書きを投稿フォームに戻す

        // body
        mActivity.findViewById<EditText>(R.id.body_edit).setText(draft.body)

        // reply
        val tootReplyData = mActivity.mReplyData
        tootReplyData.restoreFromDraft(draft)
        val attachmentUrl = tootReplyData.attachmentUrl
        // When the restored reply has an attachment URL whose status id can be extracted, that id
        // becomes the only in-reply-to id; otherwise the restored list is kept.
        if (attachmentUrl != null) {
            val statusId = TwitterUrlUtil.extractStatusIdFromStatusUrl(attachmentUrl)
            if (statusId != null) {
                tootReplyData.inReplyToStatusIdList = longArrayOf(statusId.toLong())
            }
        }
        mActivity.lifecycleScope.launch {
            mActivity.setupReplyStatusList()

            // アカウント
            val accountId = draft.accountId
            val accountInstanceName = draft.accountInstanceName
            // -1 means no account was stored, so the current account is kept.
            if (accountId != -1L) {
                val accountList = AccountLoader(logger).loadAsync().first
                // With a stored instance name, both id and instance must match, so an account with
                // the same numeric id on another instance is not chosen; an empty name falls back
                // to the first id match.
                val account = if (accountInstanceName.isNotEmpty()) {
                    accountList.firstOrNull { it.accountId.valueAsLong == accountId && it.instanceName.rawValue == accountInstanceName }
                } else {
                    accountList.firstOrNull { it.accountId.valueAsLong == accountId }
                }
                if (account != null) {
                    logger.ww("アカウントを復元する: [$accountId][" + account.screenName + "]")
                    mActivity.switchToOtherAccount(account)
                } else {
                    logger.ww("account not found: [$accountId]")
                }
            }

            // 画像
            mActivity.mFileAttachDelegate.mAttachedFiles.clear()
            // The four fixed keys map to slots 0 to 3, and each is passed to the delegate with its
            // index.
            arrayOf(
                "attached_filename1",
                "attached_filename2",
                "attached_filename3",
                "attached_filename4"
            ).forEachIndexed { i, s ->
                delegate.restoreDraftImage(mActivity.mFileAttachDelegate, draft, s, i)
            }
            mActivity.mFileAttachDelegate.restoreImageViewInBackground(mActivity.mFileAttachDelegate.attachedFileCount, null)
            mActivity.mFileAttachDelegate.updateMediaSelectPreviewButtonState()
            mActivity.doUpdateTitle()
            // When no image was restored, the media selection is cancelled so the form shows no
            // attachment state.
            if (mActivity.mFileAttachDelegate.attachedFileCount == 0) {
                mActivity.mFileAttachDelegate.cancelMediaSelectionByIndex(null)
            }
            mActivity.updateVisibilityButtonState()

            // spoiler_enabled
            mActivity.updateSpoilerAreaState()
            mActivity.findViewById<EditText>(R.id.spoiler_edit).setText(tootReplyData.spoilerText)
            mActivity.updateSensitiveButton()
        }
    }

    override fun addFormToDrafts(drafts: Drafts) {
        // 現在のフォームに何か書いてあれば下書きに追加する
        if (!mActivity.isInitialInputState()) {
            // 全く未入力の状態でなければ下書きとして保存する
            val draft = packFormToDraftAndSavePhoto()
            delegate.addCurrentDraftToDrafts(draft, drafts)
        }
    }

    fun restoreDraft(key: Long) {
        // 指定されたkeyに対応する下書きをフォームにセットする
        logger.dd("key[$key]")
        val draftPrefJson = delegate.repository.load()
        // This is a linear scan: the first draft whose savedAt equals key is restored, and when
        // none matches nothing happens.
        for (i in 0 until draftPrefJson.drafts.length()) {
            val draftJson = draftPrefJson.drafts.getJSONObject(i)
            val draft = Draft(draftJson)
            if (draft.savedAt == key) {
                restoreDraft(draftPrefJson, i)
                return
            }
        }
    }

    override fun restoreDraft(drafts: Drafts, index: Int) {
        restoreToForm(delegate.restoreDraft(drafts, index))
    }

    /**
     * Packs the form and its images, then persists them through the delegate and returns the
     * delegate's result.
     */
    fun saveToDraft(): Long {
        val draft = packFormToDraftAndSavePhoto()
        return delegate.saveToDraft(draft)
    }
}
