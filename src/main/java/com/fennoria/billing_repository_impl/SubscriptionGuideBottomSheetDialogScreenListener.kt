/*
 * Callbacks the subscription guide screen fires for close, tap and long-press.
 */
package com.fennoria.billing_repository_impl

interface SubscriptionGuideBottomSheetDialogScreenListener {
    fun onContinueToTrialButtonClicked()
    fun onContinueToTrialButtonLongClicked()
    fun onCloseButtonClicked()
}
