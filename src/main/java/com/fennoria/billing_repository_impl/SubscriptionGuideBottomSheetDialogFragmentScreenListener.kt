/*
 * These are the callbacks the subscription guide screen calls for a tap and a long press on its
 * trial button.
 */
package com.fennoria.billing_repository_impl

interface SubscriptionGuideBottomSheetDialogFragmentScreenListener {
    fun onContinueToTrialButtonClicked()
    fun onContinueToTrialButtonLongClicked()
}
