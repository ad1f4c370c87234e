/*
 * Turns each Effect from the Bluesky login view model into a UI action on the owning fragment: a
 * short toast, an external browser for a URL, or the end of the login flow. Each effect is logged
 * before it is handled. The fragment calls requireContext and requireActivity, which throw when
 * the fragment is detached, so collection must happen only while it is attached, as the fragment's
 * resumed-scoped collection does.
 */
package com.fennoria.login_bluesky

import android.widget.Toast
import jp.quasatro.util.TkBrowserUtil
import kotlinx.coroutines.flow.FlowCollector

internal class EffectCollector(private val fragment: BlueskyLoginFragment) :
    FlowCollector<BlueskyLoginViewModel.Effect> {
    override suspend fun emit(effect: BlueskyLoginViewModel.Effect) {
        fragment.logger.dd { "effect: $effect" }
        when (effect) {
            is BlueskyLoginViewModel.Effect.ShowToast -> {
                fragment.logger.dd { "showToastEvent: ${effect.message}" }
                Toast.makeText(fragment.requireContext(), effect.message, Toast.LENGTH_SHORT).show()
            }
            is BlueskyLoginViewModel.Effect.LoginFinished -> {
                fragment.logger.dd { "loginFinished: ${effect.success}" }
                val activity = fragment.requireActivity()
                // On failure this branch reads the result as the subscription account limit being
                // exceeded and shows a long toast.
                if (effect.success) {
                    fragment.logger.dd { startLogMessage() }
                    fragment.activityProvider.launchMainActivityAsNewTask(activity)
                } else {
                    // 上限超過
                    Toast.makeText(
                        activity,
                        com.fennoria.public_resource.R.string.over_account_count_in_subscription,
                        Toast.LENGTH_LONG,
                    ).show()
                }
                // The activity finishes in both cases, so a failed login also closes the login
                // screen after the toast.
                activity.finish()
            }
            is BlueskyLoginViewModel.Effect.ShowBrowser -> {
                fragment.logger.dd { "clickUrlEvent: ${effect.url}" }
                TkBrowserUtil.openExternalBrowser(fragment.requireActivity(), effect.url)
            }
        }
    }

    companion object {
        /**
         * Fixed text that is logged only when login succeeds.
         */
        private fun startLogMessage() = "FennoRia start"
    }
}
