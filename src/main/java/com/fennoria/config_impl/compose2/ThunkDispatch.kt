/*
 * Wraps a kind and two held values into a zero-argument call. Kinds 0 to 4 each cast first and
 * second for a fixed function. Every other kind calls NotificationRepository.describeSavedEntries
 * with a list and an AccountIdWIN.
 */
package com.fennoria.config_impl.compose2

import com.fennoria.android_core.repository.NotificationRepository
import com.fennoria.core.repository.AccountCacheFileDataStoreWrapper
import com.fennoria.domain.AccountIdWIN
import com.fennoria.main_usecase_impl.ShowFanboxPassphraseGuideDialogPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstFollowConfirmDialogState
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstListMemberPresenter2
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel
import com.fennoria.publish_mst.cmp.dismissMoreOptionsAndRun
import kotlin.jvm.internal.d0_2
import java.io.File

/**
 * Here kind is the first constructor parameter, whereas in ActionDispatch and SupplierDispatch it
 * comes after target, so positional construction must follow this order.
 */
@Suppress("UNCHECKED_CAST")
class ThunkDispatch(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            0 -> openBoothSite(first as a3.g4_2, second as i1.r1_2)
            1 -> AccountCacheFileDataStoreWrapper.saveToFile(first as File, second as (Any?) -> Any?)
            2 -> ShowFanboxPassphraseGuideDialogPresenter.showPassphraseInputThenDismiss(first as ShowFanboxPassphraseGuideDialogPresenter, second as d0_2)
            3 -> MstListMemberPresenter2.showAddToListForFollowConfirm(first as MstListMemberPresenter2, second as MstFollowConfirmDialogState)
            4 -> dismissMoreOptionsAndRun(first as MastodonPublishViewModel, second as () -> Any?)
            else -> NotificationRepository.describeSavedEntries(first as List<*>, second as AccountIdWIN)
        }
}
