/*
 * Shares draft handling across service-specific publish screens: the common methods route list
 * changes through delegate and its repository, and subclasses supply how the form is packed into a
 * draft and restored from one. Adding packs the form only when it differs from the initial input,
 * then hands the draft to the delegate. Restoring by key loads the stored list, finds the draft's
 * index, lets the delegate resolve the draft and then writes it into the form.
 */
package com.fennoria.publish_common.draft

import com.fennoria.core.util.AccountLoader
import com.fennoria.domain.Draft
import com.fennoria.domain.ServiceType
import com.fennoria.publish_common.PublishActivityBase

abstract class DraftPresenter(private val mActivity: PublishActivityBase) {

    // ----------------------- インターフェース -----------------------
    abstract val serviceType: ServiceType

    abstract fun saveToDraft(): Long

    // ----------------------- 共通 -----------------------
    private val logger by lazy { mActivity.logger }

    abstract val delegate: DraftsDelegate

    // フォームの状態をドラフトに加える
    fun addFormToDrafts(drafts: DraftList): DraftList {
        var result = drafts
        // For an untouched form the given list is returned unchanged, and no packing or photo
        // saving happens.
        if (!mActivity.isInitialInputState()) {
            val currentDraft = packFormToDraftAndSavePhoto()
            result = delegate.addCurrentDraftToDrafts(currentDraft, drafts)
        }
        return result
    }

    fun deleteDraft(draftKey: Long) {
        delegate.deleteDraft(draftKey)
    }

    fun restoreDraft(drafts: DraftList, index: Int) {
        val draft = delegate.restoreDraft(drafts, index)
        restoreToForm(draft)
    }

    /**
     * 指定した key のドラフトをフォームに読み込む
     * @param draftKey ドラフトKEY
     */
    fun restoreDraftByKey(draftKey: Long) {
        logger.dd { "key[$draftKey]" }
        val drafts = delegate.repository.load()
        // An unknown key does nothing, leaving the form as it is.
        drafts.findIndexed { it.draftKey == draftKey }?.let { (_, index) ->
            restoreDraft(drafts, index)
        }
    }

    // サービス毎の実装
    abstract fun packFormToDraftAndSavePhoto(): Draft
    abstract fun restoreToForm(draft: Draft)
    abstract fun resolveImageUrl(accountId: String, instanceName: String, map: AccountLoader.AccountUserMap): String?
    var onPinButtonClicked: ((draftWithIndex: DraftWithOriginalIndex) -> Unit)? = null
}
