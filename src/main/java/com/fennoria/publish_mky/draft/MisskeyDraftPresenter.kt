/*
 * Connects the Misskey publish screen with draft storage. packFormToDraftAndSavePhoto reads the
 * body, account, attached images, spoiler text and post metadata into a DraftImpl, and saveToDraft
 * hands that draft to a DraftsDelegate backed by the Note draft repository. restoreToForm goes the
 * other way: it sets the body and metadata at once, then rebuilds the account, attachments and
 * button states in a coroutine. resolveImageUrl supplies an avatar URL for a draft's account when
 * it is a known Misskey user.
 */
package com.fennoria.publish_mky.draft

import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.fennoria.core.util.AccountLoader
import com.fennoria.domain.Draft
import com.fennoria.domain.ServiceType
import com.fennoria.publish_common.draft.DraftImpl
import com.fennoria.publish_common.draft.DraftPresenter
import com.fennoria.publish_common.draft.DraftsDelegate
import com.fennoria.publish_common.draft.restoreDraftImage
import com.fennoria.publish_fediverse.R
import com.fennoria.publish_mky.LegacyMisskeyPublishActivity
import com.fennoria.publish_mky.model.restoreFromDraft
import com.fennoria.publish_mky.model.saveToDraft
import kotlinx.coroutines.launch
import java.util.Date

class MisskeyDraftPresenter(
    private val mActivity: LegacyMisskeyPublishActivity
) : DraftPresenter(mActivity) {
    private val logger by lazy {
        mActivity.logger
    }

    override val delegate by lazy {
        DraftsDelegate(logger, MisskeyPostDraftRepository())
    }

    override val serviceType = ServiceType.Misskey

    override fun packFormToDraftAndSavePhoto(): Draft {
        val body = mActivity.findViewById<EditText>(R.id.body_edit).text.toString()
        logger.ii("draft body[$body]")
        val draft = DraftImpl().apply {
            accountId = mActivity.myAccountIdWIN.accountId.rawValue
            accountInstanceName = mActivity.myAccountIdWIN.instanceName.rawValue
            this.body = body
        }

        // ファイルの退避
        val now = Date()
        // The same timestamp is later stored as savedAt, so image saving and the draft record
        // share one time.
        mActivity.mFileAttachUIDelegate.saveImagesToDraft(draft, now)


        // metadataの退避
        val editSpoilerText = mActivity.findViewById<EditText>(R.id.spoiler_edit)
        // The spoiler text is copied into postMetadata first so that saveToDraft below includes
        // it.
        mActivity.postMetadata.spoilerText = editSpoilerText.text.toString()

        mActivity.postMetadata.saveToDraft(draft)

        draft.savedAt = now.time

        return draft
    }

    override fun resolveImageUrl(
        accountId: String,
        instanceName: String,
        accountUserMap: AccountLoader.AccountUserMap
    ): String? {
        val userWrap = accountUserMap.userWrapMap[accountId]
        // Only a Misskey account counts as a match; any other service type under the same id
        // yields null.
        if (userWrap != null && userWrap.serviceType == ServiceType.Misskey) {
            logger.dd { "accountId[${accountId}@${instanceName}]: found" }
            return userWrap.avatarUrl
        }

        logger.dd { "accountId[${accountId}@${instanceName}]: not found" }
        return null
    }

    // DRAFT からの復元(UI更新)
    override fun restoreToForm(draft: Draft) {
        // 本文
        val bodyEdit = mActivity.findViewById<EditText>(R.id.body_edit)
        bodyEdit.setText(draft.body)

        // metadataの復元
        mActivity.postMetadata.restoreFromDraft(draft)

        // Runs in the activity's lifecycleScope, so it is cancelled with the activity. The reply
        // list is set up before the account switch and the image restore.
        mActivity.lifecycleScope.launch {
            mActivity.setupReplyStatusList()

            // アカウント
            draft.restoreAccount(logger, ServiceType.Misskey)?.let { account ->
                logger.ii("アカウントを復元する: [${account.accountId}][${account.screenName}]")
                mActivity.switchToOtherAccount(account)
            }

            // 画像の追加
            mActivity.mFileAttachUIDelegate.mAttachedFiles.clear()
            val imageKeyList = arrayOf(
                "attached_filename1", "attached_filename2",
                "attached_filename3", "attached_filename4",
            )
            // Slots 0 to 3 map to the keys attached_filename1 to attached_filename4.
            for (imageCount in 0 until 4) {
                val key = imageKeyList[imageCount]
                restoreDraftImage(delegate, mActivity.mFileAttachUIDelegate, draft, key, imageCount)
            }
            mActivity.mFileAttachUIDelegate.restoreImageViewInBackground(
                mActivity.mFileAttachUIDelegate.attachedFileCount,
                null
            )

            mActivity.mFileAttachUIDelegate.updateMediaSelectPreviewButtonState()

            mActivity.publishViewModel.updateTitle()

            // When no file was restored, the media selection is cancelled with a null index.
            if (mActivity.mFileAttachUIDelegate.attachedFileCount == 0) {
                mActivity.mFileAttachUIDelegate.cancelMediaSelectionByIndex(null)
            }

            mActivity.updateVisibilityButtonState()

            mActivity.updateLocalOnlyButtonState()

            // spoilerText
            mActivity.updateSpoilerAreaState()

            // postMetadata already holds the draft's spoiler text from restoreFromDraft above.
            mActivity.findViewById<EditText>(R.id.spoiler_edit).setText(mActivity.postMetadata.spoilerText)
            mActivity.updateSensitiveButton()
        }
    }

    override fun saveToDraft(): Long {
        val draft = packFormToDraftAndSavePhoto()

        return delegate.saveToDraft(draft)
    }
}
