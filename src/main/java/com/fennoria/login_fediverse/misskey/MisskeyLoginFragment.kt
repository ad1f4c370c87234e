/*
 * Fragment for the Misskey login step. It draws MisskeyLoginScreen through Compose, hands the
 * server name shared by the parent activity to its own view model when the view is created, and
 * then listens for that view model's authentication events while resumed. An event carrying both a
 * token and a secret opens MkyOAuthActivity and closes the hosting activity. If either value is
 * missing, a toast is shown instead.
 */
package com.fennoria.login_fediverse.misskey

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fennoria.login_common.LoginFragmentBase
import com.fennoria.login_fediverse.LoginToFediverseActivityViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch

/**
 * Misskeyログイン.
 */
class MisskeyLoginFragment : LoginFragmentBase() {
    internal val viewModel: MisskeyLoginViewModel by viewModels()

    // 親アクティビティからのデータ共有のためのViewModel
    private val activityViewModel: LoginToFediverseActivityViewModel by activityViewModels()
    override val logger = MyLogger("MisskeyLogin")

    companion object {
        @JvmStatic
        fun newInstance(sectionNumber: Int): MisskeyLoginFragment {
            val fragment = MisskeyLoginFragment()
            val args = Bundle()
            args.putInt("section_number", sectionNumber)
            fragment.arguments = args
            return fragment
        }
    }

    private fun collectFlows() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is RESUMED. It is cancelled on pause and
            // restarted on resume, so events are never handled in the background.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    // Each event is destructured into host, access token and access secret, in
                    // that order.
                    viewModel.startAuthenticationEvent.collect { (host, accessToken, accessSecret) ->
                        logger.dd { "startAuthenticationEvent: $host" }
                        startLoginProcess(
                            serverName = host,
                            accessToken = accessToken,
                            accessSecret = accessSecret,
                        )
                    }
                }
            }
        }
    }

    /**
     * Misskey OAuth 認証と認可
     */
    internal fun startLoginProcess(serverName: String, accessToken: String?, accessSecret: String?) {
        // If either credential is null, the user sees a toast and stays on this screen.
        if (accessToken == null || accessSecret == null) {
            Toast.makeText(requireContext(), "認証情報が取得できません", Toast.LENGTH_SHORT).show()
            return
        }

        // 認可Activity起動
        val activity = requireActivity()
        val intent = MkyOAuthActivity.createIntent(activity, serverName, accessToken, accessSecret)
        activity.startActivity(intent)
        // Finishing the hosting activity takes the login screen off the back stack once
        // authorization starts.
        activity.finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        collectFlows()

        // 更新対象のサーバー名をViewModelに渡す
        val refreshTargetServerName = activityViewModel.refreshTargetServerName
        // Only the current value is read, once per view creation. Later changes to it are not
        // forwarded.
        viewModel.onViewCreated(refreshTargetServerName.value)
    }

    @Composable
    override fun Screen() {
        MisskeyLoginScreen(viewModel)
    }
}
