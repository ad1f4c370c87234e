/*
 * Turns the Mastodon publish form into a Draft and restores a Draft back into the form.
 * packFormToDraftAndSavePhoto gathers the account, body, attached images and spoiler/sensitive
 * metadata from the activity, and saveToDraft hands that Draft to the lazily built delegate for
 * storage. restoreToForm sets the body and metadata right away, then finishes inside a coroutine
 * on the activity's lifecycle scope. That coroutine switches account, reloads the attached images
 * and refreshes the dependent buttons and title.
 */
package com.fennoria.publish_mst.draft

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
import com.fennoria.publish_mst.LegacyMastodonPublishActivity
import com.fennoria.publish_mst.model.restoreFromDraft
import com.fennoria.publish_mst.model.saveToDraft
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch
import java.util.Date

class MastodonDraftPresenter(private val mActivity: LegacyMastodonPublishActivity): DraftPresenter(mActivity) {
    /**
     * Taken from the activity on first use rather than at construction.
     */
    private val logger: MyLogger by lazy {
        mActivity.logger
    }

    override val serviceType: ServiceType = ServiceType.Mastodon

    /**
     * Built on first use, backed by the Toot draft repository.
     */
    override val delegate:DraftsDelegate by lazy{
        DraftsDelegate(logger, MastodonPostDraftRepository())
    }

    override fun resolveImageUrl(accountId: String, instanceName: String, map: AccountLoader.AccountUserMap): String? {
        val userWrap = map.userWrapMap[accountId]
        // An avatar is returned only when the id is in the map and belongs to a Mastodon account;
        // an id found under another service type also yields null.
        return if (userWrap != null && (userWrap.serviceType == ServiceType.Mastodon)) {
            logger.dd {"accountId[$accountId@$instanceName]: found" }
            userWrap.avatarUrl
        } else {
            logger.dd {"accountId[$accountId@$instanceName]: not found" }
            null
        }
    }

    @Suppress("SameParameterValue")
    override fun packFormToDraftAndSavePhoto(): Draft {
        val body = mActivity.findViewById<EditText>(R.id.body_edit).text.toString()
        logger.ii("draft body[$body]")

        val draft = DraftImpl()

        // アカウント情報を保存
        draft.accountId = mActivity.myAccountIdWIN.accountId.rawValue
        draft.accountInstanceName = mActivity.myAccountIdWIN.instanceName.rawValue

        // 投稿内容を保存
        draft.body = body

        // 画像を保存
        val date = Date()
        mActivity.mFileAttachUIDelegate.saveImagesToDraft(draft, date)

        // 閲覧注意文とセンシティブフラグを設定
        mActivity.postMetadata.spoilerText = mActivity.findViewById<EditText>(R.id.spoiler_edit).text.toString()
        mActivity.postMetadata.saveToDraft(draft)

        draft.savedAt = date.time

        return draft
    }

    /**
     * Returns whatever key the delegate's saveToDraft reports for the stored draft.
     */
    override fun saveToDraft(): Long {
        val draft = packFormToDraftAndSavePhoto()
        return delegate.saveToDraft(draft)
    }

    override fun restoreToForm(draft: Draft) {

        mActivity.findViewById<EditText>(R.id.body_edit).setText(draft.body)
        // Metadata is restored before the coroutine runs; its spoilerText is written back into the
        // spoiler field near the end.
        mActivity.postMetadata.restoreFromDraft(draft)

        mActivity.lifecycleScope.launch {
            // 返信先ステータス一覧の初期化
            mActivity.setupReplyStatusList()

            // When no account is restored (null), the form stays on its current account.
            draft.restoreAccount(logger, ServiceType.Mastodon)?.let {
                logger.ii("アカウントを復元する: [${it.accountId}]" +
                    "[${it.screenName}]")

                mActivity.switchToOtherAccount(it)
            }
            // Attachments are cleared first so files from the current form don't mix with the
            // draft's images.
            mActivity.mFileAttachUIDelegate.mAttachedFiles.clear()

            // The four draft fields are restored in order, and each one's position (0 to 3) is
            // passed as its slot index.
            val ssArray = arrayOf(
                "attached_filename1",
                "attached_filename2",
                "attached_filename3",
                "attached_filename4",
            )
            @Suppress("SpellCheckingInspection")
            for (ii in ssArray.indices) {
                restoreDraftImage(delegate, mActivity.mFileAttachUIDelegate, draft, ssArray[ii], ii)
            }

            mActivity.mFileAttachUIDelegate.restoreImageViewInBackground(mActivity.mFileAttachUIDelegate.attachedFileCount, null)

            mActivity.mFileAttachUIDelegate.updateMediaSelectPreviewButtonState()

            mActivity.publishViewModel.updateTitle()

            // When none of the draft's images came back, the media selection is cancelled for
            // every slot (null index).
            if (mActivity.mFileAttachUIDelegate.attachedFileCount == 0) {
                mActivity.mFileAttachUIDelegate.cancelMediaSelectionByIndex(null)
            }

            mActivity.updateVisibilityButtonState()

            mActivity.updateSpoilerAreaState()

            mActivity.findViewById<EditText>(R.id.spoiler_edit).setText(mActivity.postMetadata.spoilerText)

            mActivity.updateSensitiveButton()

            // 引用設定ボタン
            mActivity.updateQuoteApprovalPolicyButtonState()
        }
    }

}
