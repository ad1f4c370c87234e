/*
 * Connects the Bluesky compose screen to draft storage. Saving packs the body text, account ids,
 * attached images and post metadata into a DraftImpl. That draft goes to a lazily built
 * DraftsDelegate backed by BlueskyPostDraftRepository. Restoring writes the body and metadata back
 * at once. Then, in a coroutine on the activity's lifecycle scope, it switches to the draft's
 * Bluesky account, rebuilds up to four attachments and refreshes the title and each option button.
 * The logger and the delegate both come from the activity or this presenter on first use.
 */
package com.fennoria.publish_bsky.draft

import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.fennoria.core.util.AccountLoader
import com.fennoria.domain.Draft
import com.fennoria.domain.ServiceType
import com.fennoria.publish_bsky.LegacyBlueskyPublishActivity
import com.fennoria.publish_bsky.R
import com.fennoria.publish_bsky.model.restoreFromDraft
import com.fennoria.publish_bsky.model.saveToDraft
import com.fennoria.publish_common.draft.DraftImpl
import com.fennoria.publish_common.draft.DraftPresenter
import com.fennoria.publish_common.draft.DraftsDelegate
import com.fennoria.publish_common.draft.restoreDraftImage
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch
import java.util.Date

class BlueskyDraftPresenter(
    private val mActivity: LegacyBlueskyPublishActivity
) : DraftPresenter(mActivity) {
    /**
     * Lazy, so the activity's logger is read on first use rather than while this presenter is
     * being constructed.
     */
    private val logger: MyLogger by lazy { obtainLogger(this) }

    override val serviceType: ServiceType
        get() = ServiceType.Bluesky

    override fun packFormToDraftAndSavePhoto(): Draft {
        val draftImpl = DraftImpl()
        val newText = mActivity.findViewById<EditText>(R.id.body_edit).text.toString()
        logger.ii("draft body[$newText]")

        draftImpl.accountId = mActivity.myAccountIdWIN.accountId.rawValue
        draftImpl.accountInstanceName = mActivity.myAccountIdWIN.instanceName.rawValue
        draftImpl.body = newText

        // One timestamp serves both the image save and savedAt, so the stored images and the
        // draft's save time carry the same value.
        val now = Date()
        mActivity.mFileAttachUIDelegate.saveImagesToDraft(draftImpl, now)

        mActivity.postMetadata.saveToDraft(draftImpl)

        draftImpl.savedAt = now.time
        return draftImpl
    }

    override fun resolveImageUrl(
        accountId: String,
        accountInstanceName: String,
        accountWrapMap: AccountLoader.AccountUserMap
    ): String? {
        // The lookup uses the account id alone, and the instance name appears only in the log
        // messages. A missing entry and a non-Bluesky account both return null.
        val userWrap = accountWrapMap.userWrapMap[accountId]
        if (userWrap?.serviceType == ServiceType.Bluesky) {
            logger.dd {
                accountFoundMessage(
                    accountId,
                    accountInstanceName
                )
            }
            return userWrap.avatarUrl
        }

        logger.dd {
            accountNotFoundMessage(
                accountId,
                accountInstanceName
            )
        }
        return null
    }

    override fun restoreToForm(draft: Draft) {
        val bodyEdit = mActivity.findViewById<EditText>(R.id.body_edit)
        bodyEdit.setText(draft.body)

        mActivity.postMetadata.restoreFromDraft(draft)

        // Everything below runs asynchronously, so restoreToForm returns before the account,
        // attachments and buttons are restored.
        mActivity.lifecycleScope.launch {
            mActivity.setupReplyStatusList()

            // アカウント復元
            val identityTPAccount = draft.restoreAccount(logger, ServiceType.Bluesky) // Blueskyのアカウントのみ対象
            if (identityTPAccount != null) {
                logger.ii("アカウントを復元する: [${identityTPAccount.accountId}][${identityTPAccount.screenName}]")
                mActivity.switchToOtherAccount(identityTPAccount)
            }

            // 添付ファイル復元
            mActivity.mFileAttachUIDelegate.mAttachedFiles.clear()
            // The attachment list was cleared just before, so only the draft's files remain. Each
            // key is restored into the slot matching its position; for example, attached_filename3
            // goes to index 2.
            val keyFilenameList = arrayOf(
                "attached_filename1",
                "attached_filename2",
                "attached_filename3",
                "attached_filename4"
            )
            for (i in keyFilenameList.indices) {
                val key = keyFilenameList[i]
                restoreDraftImage(delegate, mActivity.mFileAttachUIDelegate, draft, key, i)
            }
            mActivity.mFileAttachUIDelegate.restoreImageViewInBackground(mActivity.mFileAttachUIDelegate.attachedFileCount, null)
            mActivity.mFileAttachUIDelegate.updateMediaSelectPreviewButtonState()
            mActivity.publishViewModel.updateTitle()

            // Runs only when none of the four keys brought back a file, after the preview button
            // and title have already been updated.
            if (mActivity.mFileAttachUIDelegate.attachedFileCount == 0) {
                mActivity.mFileAttachUIDelegate.cancelMediaSelectionByIndex(null)
            }

            // 表示ボタン
            mActivity.updateVisibilityButtonState()

            // Threadgate/Postgate
            mActivity.updateThreadgateButtonState()
            mActivity.updatePostgateButtonState()

            // センシティブ
            mActivity.updateSensitiveButton()

            // 言語選択
            mActivity.updateLanguageButton()
        }
    }

    /**
     * Built on first use from this presenter's logger and a new BlueskyPostDraftRepository.
     */
    override val delegate: DraftsDelegate by lazy {
        createDraftsDelegate(this)
    }

    /**
     * Packs the current form, which also saves its images, then stores the draft through the
     * delegate and returns the Long it reports.
     */
    override fun saveToDraft(): Long {
        val draft = packFormToDraftAndSavePhoto()
        return delegate.saveToDraft(draft)
    }

    companion object {
        private fun createDraftsDelegate(draftPresenter: BlueskyDraftPresenter): DraftsDelegate {
            return DraftsDelegate(draftPresenter.logger, BlueskyPostDraftRepository())
        }

        private fun accountFoundMessage(accountId: String, accountInstanceName: String): String {
            return "accountId[" + accountId + "@" + accountInstanceName + "]: found"
        }

        private fun obtainLogger(draftPresenter: BlueskyDraftPresenter): MyLogger {
            return draftPresenter.mActivity.logger
        }

        private fun accountNotFoundMessage(accountId: String, accountInstanceName: String): String {
            return "accountId[" + accountId + "@" + accountInstanceName + "]: not found"
        }
    }
}
