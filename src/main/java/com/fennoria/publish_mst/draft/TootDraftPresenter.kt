/*
 * Builds Mastodon drafts from the compose screen and puts them back into it.
 * packFormToDraftAndSavePhoto reads the body and spoiler fields, saves attached images and copies
 * the reply settings into a new Draft. saveToDraft hands that Draft to a DraftsDelegate backed by
 * a TootDraftRepository. restoreDraft finds a draft by key and passes it to restoreToForm, which
 * sets the body and reply data at once. It then switches account, reloads images and refreshes
 * buttons in a coroutine on the activity's lifecycle scope.
 */
package com.fennoria.publish_mst.draft

import android.widget.EditText

import androidx.lifecycle.lifecycleScope

import com.fennoria.domain.ServiceType
import com.fennoria.publish_common.draft.Draft
import com.fennoria.publish_common.draft.DraftPresenter
import com.fennoria.publish_common.draft.DraftsDelegate
import com.fennoria.publish_fediverse.R
import com.fennoria.publish_mst.MastodonPublishActivity
import com.fennoria.shared_core.util.AccountLoader

import java.util.Date

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.launch

class TootDraftPresenter(private val mActivity: MastodonPublishActivity) : DraftPresenter(mActivity) {
    /**
     * Both are lazy, so the activity's logger is not touched while the presenter is constructed.
     */
    private val logger: MyLogger by lazy { mActivity.logger }
    private val mDelegate by lazy { DraftsDelegate(mActivity, logger, TootDraftRepository()) }

    override val delegate: DraftsDelegate
        get() = mDelegate

    override val serviceType: ServiceType
        get() = ServiceType.Mastodon

    override fun packFormToDraftAndSavePhoto(): Draft {
        val body = mActivity.findViewById<EditText>(R.id.body_edit).text.toString()
        logger.ii("draft body[$body]")

        val draft = Draft()
        draft.accountId = mActivity.myAccountIdWIN.accountId.rawValue
        draft.accountInstanceName = mActivity.myAccountIdWIN.instanceName.rawValue
        draft.body = body

        // The image save and savedAt share one timestamp, so the draft and its saved photos carry
        // the same time.
        val draftCreatedAt = Date()
        mActivity.mFileAttachDelegate.saveImagesToDraft(draft, draftCreatedAt)
        val spoilerText = mActivity.findViewById<EditText>(R.id.spoiler_edit).text.toString()
        // The spoiler field is copied into the reply data before saveToDraft, so the draft stores
        // the text currently on screen.
        mActivity.mReplyData.spoilerText = spoilerText
        mActivity.mReplyData.saveToDraft(draft)

        draft.savedAt = draftCreatedAt.time
        return draft
    }

    override fun resolveImageUrl(accountId: String, accountInstanceName: String, loadedAccounts: AccountLoader.Result): String? {
        val preservedWrap = loadedAccounts.userWrapMap[accountId]
        // An avatar is returned only when the account is in the loaded map and is a Mastodon
        // account; any other service gives null.
        val imageUrl = if (preservedWrap != null && preservedWrap.serviceType == ServiceType.Mastodon) {
            logger.dd { "accountId[$accountId@$accountInstanceName]: found" }
            preservedWrap.avatarUrl
        } else {
            logger.dd { "accountId[$accountId@$accountInstanceName]: not found" }
            null
        }
        return imageUrl
    }

    fun restoreDraft(key: Long) {
        logger.dd { "key[$key]" }
        val drafts = mDelegate.repository.load()
        // An unknown key returns without touching the form.
        val (_, index) = drafts.findIndexed { it.draftKey == key } ?: return
        restoreDraft(drafts, index)
    }

    override fun restoreToForm(draft: Draft) {
        mActivity.findViewById<EditText>(R.id.body_edit).setText(draft.body)
        val parcelable = mActivity.mReplyData
        parcelable.restoreFromDraft(draft)
        // A restored quote id also overwrites inReplyToStatusId.
        parcelable.quoteId?.let {
            parcelable.inReplyToStatusId = it.toString()
        }

        mActivity.lifecycleScope.launch {
            mActivity.setupReplyStatusList()

            val restoreAccountId = draft.accountId
            val restoreAccountInstanceName = draft.accountInstanceName
            // A stored account id of "-1" skips account lookup and switching.
            if (restoreAccountId != "-1") {
                val loader = AccountLoader(logger, mActivity)
                val (accounts) = loader.loadAsync(serviceTypes = listOf(ServiceType.Mastodon))
                // With an instance name, both id and instance must match, so id "42" on a
                // different instance is passed over. With an empty name, only the id is compared
                // and the first match is taken.
                when (val account = accounts.firstOrNull {
                    if (restoreAccountInstanceName.isNotEmpty()) {
                        it.accountId.rawValue == restoreAccountId && it.instanceName.rawValue == restoreAccountInstanceName
                    } else {
                        it.accountId.rawValue == restoreAccountId
                    }
                }) {
                    null -> {
                        logger.ww("account not found: [${restoreAccountId}]")
                    }
                    else -> {
                        logger.ww("アカウントを復元する: [${restoreAccountId}][${account.screenName}]")
                        mActivity.switchToOtherAccount(account)
                    }
                }
            }
            // Current attachments are cleared first, so only the draft's four slots, indexes 0 to
            // 3, end up attached.
            mActivity.mFileAttachDelegate.mAttachedFiles.clear()
            for ((i, attachedFilenameTagName) in arrayOf("attached_filename1", "attached_filename2", "attached_filename3", "attached_filename4").withIndex()) {
                delegate.restoreDraftImage(mActivity.mFileAttachDelegate, draft, attachedFilenameTagName, i)
            }
            mActivity.mFileAttachDelegate.restoreImageViewInBackground(mActivity.mFileAttachDelegate.attachedFileCount, null)
            mActivity.mFileAttachDelegate.updateMediaSelectPreviewButtonState()
            mActivity.composeViewModel.updateTitle()
            // When no image was restored, the media selection is cancelled.
            if (mActivity.mFileAttachDelegate.attachedFileCount == 0) {
                mActivity.mFileAttachDelegate.cancelMediaSelectionByIndex(null)
            }
            // These refreshes run after the account switch and image restore, so the buttons
            // reflect the restored reply data.
            mActivity.updateVisibilityButtonState()
            mActivity.updateSpoilerAreaState()
            mActivity.findViewById<EditText>(R.id.spoiler_edit).setText(parcelable.spoilerText)
            mActivity.updateSensitiveButton()
        }
    }

    override fun saveToDraft(): Long {
        val draft = packFormToDraftAndSavePhoto()
        return delegate.saveToDraft(draft)
    }
}
