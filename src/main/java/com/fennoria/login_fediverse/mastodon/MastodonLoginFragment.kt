/*
 * Shows the Mastodon login screen in Compose and turns the view model's one-off events into
 * Android actions: toasts, returning an instance name to the caller, opening the local timeline,
 * or starting the OAuth activity. onViewCreated first sets up the event collectors and then hands
 * the mode and refresh-target instance name from the activity-scoped view model to the fragment's
 * own view model. The two view models are tied to different lifecycles, so only the activity one
 * is shared with other fragments.
 */
package com.fennoria.login_fediverse.mastodon

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fennoria.auth_api.AccountRepository
import com.fennoria.login_common.LoginFragmentBase
import com.fennoria.login_fediverse.LoginToFediverseActivityViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class MastodonLoginFragment : LoginFragmentBase() {
    private val accountRepository: AccountRepository by inject()

    override val logger = MyLogger("MastodonLogin")

    private val viewModel: MastodonLoginViewModel by viewModels()
    private val activityViewModel: LoginToFediverseActivityViewModel by activityViewModels()

    @Composable
    override fun Screen() {
        MastodonLoginScreen(viewModel)
    }

    private fun collectFlows() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors run only while the view is resumed; they are cancelled on pause and
            // relaunched on resume. Each launch below is a separate child so that one suspended
            // collect does not block the others.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.showToastEvent.collect { message ->
                        logger.dd { "showToastEvent: $message" }
                        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                    }
                }
                launch {
                    viewModel.returnInstanceNameEvent.collect { instanceName ->
                        logger.dd { "returnInstanceNameEvent: $instanceName" }
                        val activity = requireActivity()
                        val intent = Intent()
                        // The instance name goes back to the calling activity under the
                        // "INSTANCE_NAME" extra with RESULT_OK, and then this activity finishes.
                        intent.putExtra("INSTANCE_NAME", instanceName)
                        activity.setResult(Activity.RESULT_OK, intent)
                        activity.finish()
                    }
                }
                launch {
                    viewModel.showMastodonLocalTimeline.collect { instanceName ->
                        logger.dd { "returnInstanceNameEvent: $instanceName" }
                        // Unlike the other navigation events, this one leaves the current activity
                        // running under the main activity.
                        val intent = activityProvider.createMainActivityIntentForMstLocalTimeline(requireContext(), instanceName)
                        startActivity(intent)
                    }
                }
                launch {
                    // Each event carries the client registration info and instance name, which are
                    // destructured here.
                    viewModel.startOAuthEvent.collect { (clientRegistryInfo, instanceName) ->
                        logger.dd { "startOAuthEvent: $instanceName" }
                        val activity = requireActivity()
                        val intent = MstOAuthActivity.createIntent(activity, clientRegistryInfo, instanceName)
                        activity.startActivity(intent)
                        // The login activity is finished so that only the OAuth activity remains
                        // to continue the flow.
                        activity.finish()
                    }
                }
                launch {
                    viewModel.errorMessageEvent.collect { message ->
                        logger.dd { "errorMessageEvent: $message" }
                        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        collectFlows()

        val mode = activityViewModel.mInstanceSelectMode
        // A null refresh target is passed on as an empty string.
        val instanceName = activityViewModel.refreshTargetInstanceName.value ?: ""
        viewModel.onViewCreated(mode, instanceName)
    }

    companion object {
        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        @JvmStatic
        fun newInstance(sectionNumber: Int): MastodonLoginFragment {
            val fragment = MastodonLoginFragment()
            val args = Bundle()
            // Storing the number in the arguments Bundle lets it survive when the framework
            // re-creates the fragment.
            args.putInt(ARG_SECTION_NUMBER, sectionNumber)
            fragment.arguments = args
            return fragment
        }

        private const val ARG_SECTION_NUMBER = "section_number"
    }
}
