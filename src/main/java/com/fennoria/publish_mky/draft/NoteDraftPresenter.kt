/*
 * Turns the Misskey compose screen into a saved draft and back again. packFormToDraftAndSavePhoto
 * collects the body, spoiler, account, images and reply data into a Draft, and saveToDraft passes
 * it to the DraftsDelegate, which holds a NoteDraftRepository. restoreDraft finds a stored draft
 * by key and hands the list and index to DraftPresenter's two-argument restoreDraft. restoreToForm
 * sets the text and reply data at once, then runs the rest in a coroutine on the activity's
 * lifecycle scope: the account switch, the four image slots, and the button and spoiler states.
 */
package com.fennoria.publish_mky.draft

import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.fennoria.domain.ServiceType
import com.fennoria.publish_common.draft.DraftPresenter
import com.fennoria.publish_common.draft.DraftsDelegate
import com.fennoria.publish_fediverse.R
import com.fennoria.publish_mky.MisskeyPublishActivity
import com.fennoria.shared_core.util.AccountLoader
import java.util.Date
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch

class NoteDraftPresenter(private val mActivity: MisskeyPublishActivity) : DraftPresenter(mActivity) {

    override val serviceType: ServiceType = ServiceType.Misskey

    private val logger: MyLogger by lazy { mActivity.logger }

    /**
     * Built lazily, so mActivity.logger is first read when the delegate is first used.
     */
    override val delegate: DraftsDelegate by lazy {
        DraftsDelegate(mActivity, logger, NoteDraftRepository())
    }

    // フォーム->下書き
    override fun packFormToDraftAndSavePhoto(): com.fennoria.publish_common.draft.Draft {
        val bodyEdit: EditText = mActivity.findViewById(R.id.body_edit)
        val body = bodyEdit.text.toString()
        logger.ii("draft body[$body]")
        val draft = com.fennoria.publish_common.draft.Draft()
        // The account id and instance name are kept so that restoreToForm can switch back to the
        // same account.
        draft.accountId = mActivity.myAccountIdWIN.accountId.rawValue
        draft.accountInstanceName = mActivity.myAccountIdWIN.instanceName.rawValue
        draft.body = body

        // 添付した写真を下書きに追加
        val current = Date()
        // The same Date serves the saved images and savedAt, so both carry one timestamp.
        mActivity.mFileAttachDelegate.saveImagesToDraft(draft, current)

        // リプライ
        val spoilerEdit: EditText = mActivity.findViewById(R.id.spoiler_edit)
        // The spoiler field is copied into mReplyData before saveToDraft is called on it, so the
        // reply data saved with the draft holds the field's current text.
        mActivity.mReplyData.spoilerText = spoilerEdit.text.toString()
        mActivity.mReplyData.saveToDraft(draft)
        draft.savedAt = current.time
        return draft
    }

    override fun resolveImageUrl(accountId: String, accountInstanceName: String, loadedAccounts: AccountLoader.Result): String? {
        val userWrap = loadedAccounts.userWrapMap[accountId]
        // Only a loaded account of the Misskey type gives its avatar URL. An unknown id, or an
        // account of another service, yields null.
        return if (userWrap != null && userWrap.serviceType == ServiceType.Misskey) {
            logger.dd { "accountId[$accountId@$accountInstanceName]: found" }
            userWrap.avatarUrl
        } else {
            logger.dd { "accountId[$accountId@$accountInstanceName]: not found" }
            null
        }
    }

    // 下書き復元
    fun restoreDraft(draftKey: Long) {
        logger.dd { "key[$draftKey]" }
        val drafts = delegate.repository.load()
        // findIndexed returns a pair whose second part is the index. When no draft has this key,
        // nothing is restored.
        val index = drafts.findIndexed { it.draftKey == draftKey }?.second
        if (index != null) {
            restoreDraft(drafts, index)
        }
    }

    // 下書き -> フォーム
    override fun restoreToForm(draft: com.fennoria.publish_common.draft.Draft) {
        val bodyEdit: EditText = mActivity.findViewById(R.id.body_edit)
        bodyEdit.setText(draft.body)

        // 返信
        val replyData = mActivity.mReplyData
        replyData.restoreFromDraft(draft)
        // A quote id, when present, is also set as the in-reply-to status id, in string form.
        replyData.quoteId?.let { quoteId ->
            replyData.setInReplyToStatusId(quoteId.toString())
        }

        // reply元ステータスの復元
        mActivity.lifecycleScope.launch {
            // メインスレッドで実行
            mActivity.setupReplyStatusList()

            // アカウントの復元
            val accountId = draft.accountId
            val accountInstanceName = draft.accountInstanceName
            // An account id of "-1" skips the account lookup and the switch entirely.
            if (accountId != "-1") {
                logger.dd { "accountId[$accountId] instanceName[$accountInstanceName]" }
                val currentAccount = AccountLoader(logger, mActivity)
                    .loadAsync(
                        serviceTypes = listOf(ServiceType.Misskey)
                    ).accountList
                    .let { accounts ->
                        if (accountInstanceName.isNotEmpty()) {
                            // With an instance name, both the id and the instance must match. An
                            // empty name matches on the id alone and takes the first such account.
                            accounts.firstOrNull {
                                it.accountId.rawValue == accountId && it.instanceName.rawValue == accountInstanceName
                            }
                        } else {
                            accounts.firstOrNull {
                                it.accountId.rawValue == accountId
                            }
                        }
                    }

                // 他アカウントへの切り替え処理
                if (currentAccount != null) {
                    logger.ii("アカウントを復元する: [$accountId][${currentAccount.screenName}]")
                    mActivity.switchToOtherAccount(currentAccount)
                } else {
                    logger.ww("account not found: [$accountId]")
                }
            }

            // 写真ファイルの復元
            mActivity.mFileAttachDelegate.mAttachedFiles.clear()
            // The attachment list is cleared first, so restored images do not add to ones already
            // attached. Each key is restored into the slot of its index; for example,
            // attached_filename3 goes into index 2.
            val attachedFilenames = arrayOf(
                "attached_filename1",
                "attached_filename2",
                "attached_filename3",
                "attached_filename4"
            )
            for (i in attachedFilenames.indices) {
                delegate.restoreDraftImage(
                    mActivity.mFileAttachDelegate,
                    draft,
                    attachedFilenames[i],
                    i
                )
            }
            mActivity.mFileAttachDelegate.restoreImageViewInBackground(mActivity.mFileAttachDelegate.attachedFileCount, null)

            // 写真ボタンの状態更新
            mActivity.mFileAttachDelegate.updateMediaSelectPreviewButtonState()

            mActivity.composeViewModel.updateTitle()

            // 写真が0枚ならキャンセルボタン相当の処理を行う
            if (mActivity.mFileAttachDelegate.attachedFileCount == 0) {
                // When no image was restored, the same path as cancelling media selection resets
                // the media area.
                mActivity.mFileAttachDelegate.cancelMediaSelectionByIndex(null)
            }
            // 公開範囲ボタン表示の復元
            mActivity.updateVisibilityButtonState()

            // ローカルのみボタン表示の復元
            mActivity.updateLocalOnlyButtonState()

            // CW状態の復元
            mActivity.updateSpoilerAreaState()
            val spoilerEdit: EditText = mActivity.findViewById(R.id.spoiler_edit)
            // Set after updateSpoilerAreaState, from the spoilerText that restoreFromDraft put
            // into replyData.
            spoilerEdit.setText(replyData.spoilerText)

            // nsfwボタン表示の復元
            mActivity.updateSensitiveButton()
        }
    }

    // 下書きに保存
    override fun saveToDraft(): Long {
        val draft = packFormToDraftAndSavePhoto()
        // Returns the key that the delegate gives back for the saved draft.
        return delegate.saveToDraft(draft)
    }
}
