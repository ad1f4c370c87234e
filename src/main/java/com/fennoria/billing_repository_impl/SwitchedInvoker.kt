/*
 * Runs one of several fixed calls on the stored payload when invoked, chosen by selector, so one
 * class serves as many one-argument callbacks of type a_2. Selectors 0 to 7 cast payload to their
 * target's type, and every other selector treats it as an o0_2.
 */
package com.fennoria.billing_repository_impl

import com.android.billingclient.api.ProductDetailsResult
import com.fennoria.config_api.MainSettingsListener
import com.fennoria.config_impl.compose2.openMuteSettings
import com.fennoria.db_api.ApiCallInfo
import com.fennoria.db_impl.ApiCallHistoryDataStoreImpl
import com.fennoria.main_usecase_impl.ShowFanboxPassphraseGuideDialogPresenter
import com.fennoria.pf_bsky.profile.BsProfileViewModel
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import com.fennoria.pf_bsky.timeline.usecase.BsConversationDelegate
import com.fennoria.profile_edit_mky.MkyProfileEditViewModel
import app.actions.o0_2
import i1.f3_2
import kotlin.jvm.internal.d0_2
import kq.a_2

// Shared callback body; [selector] picks which call runs on [payload].
class SwitchedInvoker(
    val payload: Any,
    val selector: Int,
) : a_2 {
    /**
     * Casts are checked only when invoke runs, so a payload of the wrong type for its selector
     * throws ClassCastException here rather than at construction.
     */
    override fun invoke(): Any = when (selector) {
        0 -> BillingDelegateImpl.productDetailsResultLogMessage(payload as ProductDetailsResult)
        1 -> openMuteSettings(payload as MainSettingsListener)
        2 -> ApiCallHistoryDataStoreImpl.addRecordLogMessage(payload as ApiCallInfo)
        3 -> ShowFanboxPassphraseGuideDialogPresenter.dismissDialogFromCart(payload as d0_2)
        4 -> BsProfileViewModel.createAddToListViewModelHolder(payload as BsProfileViewModel)
        5 -> BsTimelineViewModel.removeFromLikeTabMessage(payload as String)
        6 -> BsConversationDelegate.describeListSize(payload as ArrayList<*>)
        7 -> MkyProfileEditViewModel.valuesAdjustedMessage(payload as MkyProfileEditViewModel)
        else -> (payload as o0_2).let {
            // If it.k.a() is true, this returns the Int from getIntValue() on it.r cast to f3_2;
            // otherwise it invokes it.k and returns that result.
            if (it.k.a()) (it.r as f3_2).getIntValue() else it.k()
        }
    }
}
