/*
 * Hosts the Bluesky login Compose screen in a fragment and links a fragment-scoped view model to
 * an activity-scoped one that holds the chosen auth type and an optional re-login account name.
 * When the view is created, it starts collecting the view model's effects and then passes the auth
 * type to the view model. After a short delay it prefills the user name and, for password auth,
 * moves focus to the password field.
 */
package com.fennoria.login_bluesky

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fennoria.domain.BlueskyAccount
import com.fennoria.login_common.LoginFragmentBase
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BlueskyLoginFragment : LoginFragmentBase() {
    override val logger = MyLogger("BlueskyLogin")

    /**
     * Owned by this fragment, so its state lives only as long as the fragment does.
     */
    private val viewModel: BlueskyLoginViewModel by viewModels()
    /**
     * Shared with the host activity, which supplies the auth type and the re-login target name.
     */
    private val activityViewModel: BlueskyLoginActivityViewModel by activityViewModels()

    @Composable
    override fun Screen() {
        BlueskyLoginScreen(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Effect collection is set up before the view model receives the auth type.
        collectFlows()

        // 認証方式 (未設定なら OAuth)
        val authTypeRawValue = activityViewModel.blueskyAuthType.value ?: BlueskyAccount.AuthType.OAuth.rawValue
        // The raw string is converted back to the enum, so an activity that never set a value gets
        // OAuth.
        val authType = BlueskyAccount.AuthType.fromString(authTypeRawValue)
        viewModel.onViewCreated(authType)

        // 少し待ってから再ログイン対象アカウントのユーザー名を設定する
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs in the view lifecycle scope, so the prefill is dropped if the view is destroyed
            // before the delay ends.
            delay(300)
            activityViewModel.reLoginTargetAccountName.value?.also { name ->
                viewModel.listener.onUserNameOrMailAddressChanged(name)

                // In OAuth mode only the name is filled in.
                if (authType == BlueskyAccount.AuthType.Password) {
                    viewModel.focusToPassword()
                }
            }
        }
    }

    private fun collectFlows() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the fragment drops below resumed and starts again on resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.effect.collect(EffectCollector(this@BlueskyLoginFragment))
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(position: Int): BlueskyLoginFragment {
            return BlueskyLoginFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_POSITION, position)
                }
            }
        }
        private const val ARG_POSITION = "position"
    }
}
