/*
 * Handles the browser redirect that ends a Bluesky OAuth login. onCreate configures the app and
 * theme, asks the view model to load the saved OAuth context, and checks the redirect URI against
 * the flavor's callback URL. It requires a code parameter and a state equal to the view model's
 * oauthState, then hands the code to the view model for the token exchange. The view model's
 * mState records progress, so a recreated activity does not exchange the code twice. On success
 * the stored context and the auth-error notification are cleared and the main activity starts as a
 * new task, while failures show a toast and a close button.
 */
package com.fennoria.login_fediverse.bluesky

import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.SavedStateViewModelFactory
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.login_fediverse.databinding.ActivityBlueskyOauthBinding
import com.fennoria.public_resource.R
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.android_shared_api.SharedUtilProvider
import com.fennoria.android_shared_api.ThemeType
import com.fennoria.shared_core.usecase.NotificationDelegate
import jp.quasatro.util.MyLogger
import org.koin.android.ext.android.inject

class BlueskyOAuthActivity : AppCompatActivity() {
    /**
     * The view model outlives activity recreation, which is what lets mState show that a code was
     * already handled.
     */
    private val viewModel by viewModels<BlueskyOAuthActivityViewModel> {
        SavedStateViewModelFactory(application, this)
    }
    private val logger = MyLogger("[BlueskyOAuth]: ")
    private lateinit var binding: ActivityBlueskyOauthBinding
    private val activityProvider: ActivityProvider by inject()
    private val sharedUtilProvider: SharedUtilProvider by inject()
    private val flavorConstants: FlavorConstants by inject()

    /**
     * Gives the user a way out once no more work will happen: it hides the spinner and shows a
     * button that finishes the activity.
     */
    private fun showCloseButton() {
        binding.closeButton.apply {
            isVisible = true
            setOnClickListener {
                finish()
            }
        }
        binding.loadingProgress.isVisible = false
    }

    /**
     * Marks the flow Finished so a later recreation shows only the close button instead of
     * retrying.
     */
    private fun showErrorMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        showCloseButton()
        viewModel.mState.value = MyState.Finished
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the theme applies to the views created afterwards.
        sharedUtilProvider.setupApplicationConfig(this, logger)
        sharedUtilProvider.setThemeWithStatusBar(this, ThemeType.Default)
        super.onCreate(savedInstanceState)
        logger.ii("state[${viewModel.mState.value}]")

        if (!viewModel.onCreate()) {
            // oauthContextがnullのときはfinishして終わる
            logger.ee("OAuthContext is null")
            finish()
            return
        }

        binding = ActivityBlueskyOauthBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.closeButton.isVisible = false
        binding.closeButton.setOnClickListener {
            finish()
        }
        binding.loadingProgress.isVisible = true
        val uri = intent.data
        // the query holds the authorization code, so it is left out of the log
        val uriForLog = uri?.buildUpon()?.clearQuery()?.build()
        logger.ii("uri[$uriForLog], state[${viewModel.mState.value}]")

        // On recreation after a code was already received, the code is not exchanged again.
        if (savedInstanceState != null && viewModel.mState.value != MyState.BeforeRequest) {
            showCloseButton()
            return
        }
        // Set before any check, so a later recreation takes the early return above even if this
        // attempt fails.
        viewModel.mState.value = MyState.CodeReceived
        // A missing URI, or one that does not start with the callback URL, falls through to the
        // close button with no toast.
        if (uri != null && uri.toString().startsWith(flavorConstants.blueskyCallbackUrl)) {
            // code があるか確認する
            val code = uri.getQueryParameter("code")
            if (code == null) {
                logger.ww("canceled")
                showErrorMessage("cancelled")
                return
            }
            // state が認可リクエストのものと一致するか確認する
            if (uri.getQueryParameter("state") != viewModel.oauthState) {
                logger.ee("state mismatch")
                showErrorMessage("invalid state")
                return
            }

            // The first lambda receives an error message and the second the logged-in account,
            // whose handle goes into the toast.
            viewModel.getAccessToken(this, code, {
                showErrorMessage(it)
            }, {
                // Finished first so a recreation does not retry, and the saved context is dropped
                // because its code has now been used.
                viewModel.mState.value = MyState.Finished
                viewModel.clearOAuthContext()
                NotificationDelegate(logger, this).clearBlueskyAuthErrorNotification()
                Toast.makeText(
                    this,
                    getString(R.string.logged_in_as, it.handle),
                    Toast.LENGTH_SHORT
                ).show()

                logger.dd { "FennoRia start" }
                activityProvider.launchMainActivityAsNewTask(this)
            })
            return
        }

        showCloseButton()
    }

    /**
     * BeforeRequest is the only state in which a recreated activity still processes the redirect
     * URI.
     */
    enum class MyState { BeforeRequest, CodeReceived, Finished }
}
