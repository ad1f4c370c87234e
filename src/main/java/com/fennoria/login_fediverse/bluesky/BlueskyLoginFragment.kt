/*
 * Hosts the Bluesky login screen in a fragment, rendering BlueskyLoginScreen with a
 * fragment-scoped BlueskyLoginViewModel and reading setup values from a view model shared with the
 * hosting activity. When the view is created, it starts event collection and hands the stored auth
 * type to the view model. After a short delay it pre-fills the account name for a re-login. Events
 * from the view model then drive toasts, the external browser and the end of the login flow.
 */
package com.fennoria.login_fediverse.bluesky

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fennoria.domain.BlueskyAccount
import com.fennoria.login_fediverse.LoginFragmentBase
import com.fennoria.login_fediverse.LoginToFediverseActivityViewModel
import com.fennoria.public_resource.R
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkBrowserUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BlueskyLoginFragment : LoginFragmentBase() {

    companion object {
        private const val ARG_POSITION = "position"

        @JvmStatic
        fun newInstance(position: Int): BlueskyLoginFragment {
            val fragment = BlueskyLoginFragment()
            fragment.arguments = Bundle().apply {
                putInt(ARG_POSITION, position)
            }
            return fragment
        }
    }

    override val logger: MyLogger = MyLogger("[BlueskyLogin]: ")

    internal val viewModel: BlueskyLoginViewModel by viewModels()

    /**
     * Shared with the hosting activity; it supplies the auth type and re-login target name read in
     * onViewCreated.
     */
    private val activityViewModel: LoginToFediverseActivityViewModel by activityViewModels()

    @Composable
    override fun Screen() {
        BlueskyLoginScreen(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        collectFlows()
        val accountAuthTypeString = activityViewModel.blueskyAuthType.value
        // A missing auth type is passed to fromString as an empty string; its result also decides
        // below whether the password field gets focus.
        val accountAuthType = BlueskyAccount.AuthType.fromString(accountAuthTypeString ?: "")
        viewModel.onViewCreated(requireContext(), accountAuthType)
        viewLifecycleOwner.lifecycleScope.launch {
            // The 300 ms wait runs on the view lifecycle scope, so it is cancelled if the view is
            // destroyed first.
            delay(300)
            val reLoginTarget = activityViewModel.reLoginTargetAccountName.value
            // A re-login target name is written through the same listener that handles user
            // typing, and focus moves to the password field only for Password auth.
            if (reLoginTarget != null) {
                // initial value
                viewModel.listener.onUserNameOrMailAddressChanged(reLoginTarget)
                if (accountAuthType == BlueskyAccount.AuthType.Password) {
                    viewModel.focusToPassword()
                }
            }
        }
    }

    private fun collectFlows() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is RESUMED: the three collectors are cancelled
            // on pause and relaunched on resume, each in its own child coroutine so they run side
            // by side.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    // トーストイベントの受け取り
                    viewModel.showToastEvent.collect {
                        logger.dd { "showToastEvent: $it" }
                        android.widget.Toast.makeText(requireContext(), it, android.widget.Toast.LENGTH_SHORT).show()
                    }
                }
                launch {
                    // ログイン完了の受け取り
                    viewModel.loginFinished.collect {
                        logger.dd { "loginFinished: $it" }
                        val activity = requireActivity()
                        // True means login succeeded and the main activity starts as a new task,
                        // while false shows the over-account-count message; in both cases the host
                        // activity is finished afterwards.
                        if (it) {
                            // ログイン完了
                            logger.dd { "FennoRia start" }
                            activityProvider.launchMainActivityAsNewTask(activity)
                        } else {
                            android.widget.Toast.makeText(
                                activity,
                                R.string.over_account_count_in_subscription,
                                android.widget.Toast.LENGTH_LONG
                            ).show()
                        }
                        activity.finish()
                    }
                }
                launch {
                    // ブラウザ起動のリクエスト受け取り
                    viewModel.showBrowserEvent.collect {
                        logger.dd { "clickUrlEvent: $it" }
                        // Each emitted value is passed with the current activity to
                        // TkBrowserUtil.openExternalBrowser.
                        TkBrowserUtil.openExternalBrowser(requireActivity(), it)
                    }
                }
            }
        }
    }
}
