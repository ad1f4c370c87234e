/*
 * Converts the Bluesky compose screen to and from a stored Draft. Saving packs the body EditText,
 * the account id and instance name, attached images and reply settings into a Draft and passes it
 * to DraftsDelegate, whose repository stores it. Restoring fills in the body and reply data at
 * once, then launches a coroutine on the activity's lifecycleScope. That coroutine reloads Bluesky
 * accounts, may switch the active account, rebuilds the attachments and refreshes the compose
 * buttons. Both directions go through the activity's shared mReplyData and mFileAttachDelegate.
 */
package com.fennoria.publish_bsky.draft

import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.fennoria.domain.ServiceType
import com.fennoria.publish_bsky.BlueskyPublishActivity
import com.fennoria.publish_bsky.R
import com.fennoria.publish_common.draft.Draft
import com.fennoria.publish_common.draft.DraftPresenter
import com.fennoria.publish_common.draft.DraftsDelegate
import com.fennoria.shared_core.util.AccountLoader
import java.util.Date
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch

class BlueskyPostDraftPresenter(private val mActivity: BlueskyPublishActivity) : DraftPresenter(mActivity) {
    private val logger: MyLogger by lazy {
        mActivity.logger
    }

    /**
     * Created on first use; restoreDraft(key) reads drafts through this delegate's repository, so
     * saving and loading use the same BlueskyPostDraftRepository.
     */
    override val delegate : DraftsDelegate by lazy {
        DraftsDelegate(mActivity, logger, BlueskyPostDraftRepository())
    }

    override val serviceType: ServiceType = ServiceType.Bluesky

    /**
     * Builds the Draft from the current form; the image files are written as a side effect before
     * the Draft is returned.
     */
    override fun packFormToDraftAndSavePhoto(): Draft {
        val bodyText = mActivity.findViewById<EditText>(R.id.body_edit).text.toString()
        logger.ii("draft body[$bodyText]")

        val draft = Draft()
        // Stored as raw strings; restoreToForm compares them with the loaded accounts and treats
        // "-1" as no account.
        draft.accountId = mActivity.myAccountIdWIN.accountId.rawValue
        draft.accountInstanceName = mActivity.myAccountIdWIN.instanceName.rawValue
        draft.body = bodyText

        // One Date is passed to saveImagesToDraft and also stored as savedAt, so the images and
        // the timestamp share one instant.
        val date = Date()
        mActivity.mFileAttachDelegate.saveImagesToDraft(draft, date)
        mActivity.mReplyData.saveToDraft(draft)

        draft.savedAt = date.time
        return draft
    }

    /**
     * Returns the avatar only when accountId is in the map and that entry is a Bluesky account; a
     * missing key or another service gives null.
     */
    override fun resolveImageUrl(accountId: String, accountInstanceName: String, loadedAccounts: AccountLoader.Result): String? {
        val userWrap = loadedAccounts.userWrapMap[accountId]
        return if (userWrap?.serviceType == ServiceType.Bluesky) {
            logger.dd { "accountId[$accountId@$accountInstanceName]: found" }
            userWrap.avatarUrl
        } else {
            logger.dd { "accountId[$accountId@$accountInstanceName]: not found" }
            null
        }
    }

    /**
     * Loads the full draft list and finds the entry whose draftKey equals key; an unknown key does
     * nothing, otherwise the base restoreDraft gets the list and that index.
     */
    fun restoreDraft(key: Long) {
        logger.dd { "key[$key]" }
        val drafts = delegate.repository.load()
        drafts.findIndexed {
            it.draftKey == key
        }?.let { (_, index) ->
            restoreDraft(drafts, index)
        }
    }

    /**
     * Body and reply data are set before the launch, so the coroutine's later steps, starting with
     * setupReplyStatusList, run against the draft's reply targets.
     */
    override fun restoreToForm(draft: Draft) {
                mActivity.findViewById<EditText>(R.id.body_edit).setText(draft.body)
                mActivity.mReplyData.restoreFromDraft(draft)

                // スレッドでの処理
                mActivity.lifecycleScope.launch {
                    // リプライ先ステータスの準備
                    mActivity.setupReplyStatusList()

                    // アカウントの復元
                    val accountId = draft.accountId
                    val accountInstanceName = draft.accountInstanceName
                    // "-1" marks a draft without an account, and the active account is then left
                    // as it is.
                    if (accountId != "-1") {
                        // 有効なアカウント情報を復元する場合

                        // アカウントリストを更新する
                        val accountLoader = AccountLoader(logger, mActivity)
                        // Only Bluesky accounts are loaded, so a draft id that belongs to another
                        // service never matches.
                        val loadedAccounts = accountLoader.loadAsync(null, listOf(ServiceType.Bluesky))
                        val compatibleAccounts = loadedAccounts.accounts

                        // 上記リストに該当アカウントが無ければアカウントを切り替えない(アクティブアカウントのまま)
                        val compatibleAccount = if (accountInstanceName.isNotEmpty()) {
                            // 新データ形式ではインスタンス名も含まれる
                            compatibleAccounts.firstOrNull { it.accountId.rawValue == accountId && it.instanceName.rawValue == accountInstanceName }
                        } else {
                            // 旧データ形式
                            compatibleAccounts.firstOrNull { it.accountId.rawValue == accountId }
                        }
                        // First match wins; with an empty instance name, matching is by id alone.
                        // If nothing matches, the current account stays active and only a warning
                        // is logged.
                        if (compatibleAccount != null) {
                            logger.ww("アカウントを復元する: [" + accountId + "][" + compatibleAccount.screenName + "]")
                            mActivity.switchToOtherAccount(compatibleAccount)
                        } else {
                            logger.ww("account not found: [$accountId]")
                        }
                    }

                    // 添付ファイルをクリア
                    mActivity.mFileAttachDelegate.mAttachedFiles.clear()

                    // 添付ファイルを復元
                    for ((i, filenameKey) in listOf("attached_filename1", "attached_filename2", "attached_filename3", "attached_filename4").withIndex()) {
                        // The four keys map to slots 0 to 3 in order, after the clear above, so no
                        // attachment from the previous form is left alongside the restored ones.
                        delegate.restoreDraftImage(mActivity.mFileAttachDelegate, draft, filenameKey, i)
                    }
                    // Runs after all four restores so it sees the final attachedFileCount.
                    mActivity.mFileAttachDelegate.restoreImageViewInBackground(mActivity.mFileAttachDelegate.attachedFileCount, null)
                    mActivity.mFileAttachDelegate.updateMediaSelectPreviewButtonState()

                    // タイトル更新
                    mActivity.composeViewModel.updateTitle()

                    // When no image came back from the draft, the media button area is reset.
                    if (mActivity.mFileAttachDelegate.attachedFileCount == 0) {
                        // 画像添付無しの場合ボタン領域表示を元に戻す
                        mActivity.mFileAttachDelegate.cancelMediaSelectionByIndex(null)
                    }

                    // Visibility ボタン表示更新
                    mActivity.updateVisibilityButtonState()

                    // スレッドゲート(リプライ制限)ボタン表示更新
                    mActivity.updateThreadgateButtonState()

                    // ポストゲート(引用制限)ボタン表示更新
                    mActivity.updatePostgateButtonState()

                    // ContentWarning ボタン表示更新
                    mActivity.updateSensitiveButton()

                    // Language ボタン表示更新
                    mActivity.updateLanguageButton()
                }
    }

    /**
     * Returns whatever key delegate.saveToDraft gives for the stored draft.
     */
    override fun saveToDraft(): Long {
        val draft = packFormToDraftAndSavePhoto()
        return delegate.saveToDraft(draft)
    }
}
