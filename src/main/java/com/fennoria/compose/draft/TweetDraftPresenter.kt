/*
 * Packs the tweet compose form into a Draft and restores a Draft back into the form, like the
 * message presenter, but also records the posting account. Along with the body, images and reply
 * data, each Draft keeps the account ID and the twitter instance name. A draft can be restored
 * either by its list index or by its savedAt value used as a key; the key path scans the stored
 * drafts and falls through to the index path. Restoring sets the text and reply data at once.
 * Account lookup, the account switch and the four attachment slots run later in a lifecycle
 * coroutine.
 */
package com.fennoria.compose.draft

import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.fennoria.compose.R
import com.fennoria.compose.TweetComposeActivity
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ServiceType
import com.fennoria.shared_core.util.AccountLoader
import com.fennoria.shared_core.util.TwitterUrlUtil
import java.util.Date

class TweetDraftPresenter(private val mActivity: TweetComposeActivity) : DraftPresenter {
    /**
     * The activity's logger is captured once and reused by every method here.
     */
    private val logger = mActivity.logger
    private val delegate: DraftsDelegate by lazy {
        DraftsDelegate(mActivity, TweetDraftRepository())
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
        logger.ii("draft body[$content]")

        val draft = Draft()
        // The account ID and instance name are stored so that restoreToForm can find the same
        // account again.
        draft.accountId = mActivity.getMyAccountId().valueAsLong
        draft.accountInstanceName = InstanceName.twitter.rawValue
        draft.body = content

        // One Date is shared by the image save and savedAt, so both carry the same timestamp.
        val saveDate = Date()

        // 添付画像をpathで保存する
        mActivity.mFileAttachDelegate.saveImagesToDraft(draft, saveDate)

        // 返信関係をDraftに保存する
        mActivity.mReplyData.saveToDraft(draft)

        // savedAt is also the key that restoreDraft(key) compares against.
        draft.savedAt = saveDate.time

        return draft
    }

    /**
     * Draftの内容をフォームにセットする
     */
    fun restoreDraft(key: Long) {
        logger.dd("key[$key]")
        // All drafts are loaded and scanned in order; the first one whose savedAt equals the key
        // is restored, and if none matches nothing changes.
        val drafts = delegate.repository.load()
        for (i in 0 until drafts.drafts.length()) {
            val draft = Draft(drafts.drafts.getJSONObject(i))
            if (draft.savedAt == key) {
                restoreDraft(drafts, i)
                return
            }
        }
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
        val replyData = mActivity.mReplyData
        replyData.restoreFromDraft(draft)
        // When the restored reply has an attachment URL that yields a status ID, the reply target
        // list becomes just that one ID.
        if (replyData.attachmentUrl != null) {
            val replyStatusId = TwitterUrlUtil.extractStatusIdFromStatusUrl(replyData.attachmentUrl!!)
            if (replyStatusId != null) {
                replyData.inReplyToStatusIdList = longArrayOf(replyStatusId.toLong())
            }
        }

        // 表示更新
        mActivity.lifecycleScope.launchWhenCreated {
            mActivity.setupReplyStatusList()

            // アカウントを復元
            val tweetAccountId = draft.accountId
            val draftAccountInstanceName = draft.accountInstanceName
            // -1 marks a draft with no stored account, so the current account stays.
            if (tweetAccountId != -1L) {
                val accountLoader = AccountLoader(logger, null)
                val tpAccountList = accountLoader.loadAsync(serviceTypes = listOf(ServiceType.Twitter)).accounts
                // draftの情報からアカウントを特定
                val fetchedAccount = tpAccountList.firstOrNull {
                    // An empty instance name marks an older draft, so the account is matched by ID
                    // alone; otherwise ID and instance name must both match.
                    if (draftAccountInstanceName.isNotEmpty()) {
                        // 新draftにはアカウントのインスタンスも持っている。合致するか確認
                        it.accountId.valueAsLong == tweetAccountId && it.instanceName.rawValue == draftAccountInstanceName
                    } else {
                        // 旧draftにはアカウントの情報も持っていない。IDだけが合致するアカウントを使う
                        it.accountId.valueAsLong == tweetAccountId
                    }
                }
                // If no loaded account matches, the mismatch is only logged and the current
                // account is kept.
                if (fetchedAccount != null) {
                    // 別のアカウントに切り替え
                    logger.ww("アカウントを復元する: [${tweetAccountId}][${fetchedAccount.screenName}], instanceName[${draftAccountInstanceName}]")
                    mActivity.switchToOtherAccount(fetchedAccount)
                } else {
                    logger.ww("account not found: [${tweetAccountId}], instanceName[${draftAccountInstanceName}]")
                }
            }

            // 添付画像
            val videoUriList = mActivity.mFileAttachDelegate.mAttachedFiles
            // Clearing first keeps attachments from the current form from mixing with the restored
            // ones.
            videoUriList.clear()
            val filenameList = arrayOf(
                "attached_filename1",
                "attached_filename2",
                "attached_filename3",
                "attached_filename4"
            )
            // Each of the four slots is restored at its own index, 0 to 3.
            for (i in 0 until 4) {
                delegate.restoreDraftImage(mActivity.mFileAttachDelegate, draft, filenameList[i], i)
            }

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
}
