/*
 * Finishes a Bluesky OAuth sign-in when the authorization callback URI opens this activity. The
 * query's code and state are checked, with the expected state held in the ViewModel. The ViewModel
 * then exchanges the code for a token and returns either an error message or the signed-in actor.
 * On success the activity shows the handle and launches the main activity as a new task. The
 * current MyState lives in the ViewModel and survives recreation, so a restored activity does not
 * repeat the exchange.
 */
package com.fennoria.login_bluesky

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.SavedStateViewModelFactory
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.android_shared_api.SharedUtilProvider
import com.fennoria.android_shared_api.ThemeType
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.core.util.EdgeToEdgeUtil
import com.fennoria.login_bluesky.databinding.ActivityBlueskyOauthBinding
import com.fennoria.ui_core.usecase.NotificationDelegate
import jp.quasatro.util.MyLogger
import org.koin.android.ext.android.inject

class BlueskyOAuthActivity : AppCompatActivity() {
    private val activityProvider: ActivityProvider by inject()
    private val sharedUtilProvider: SharedUtilProvider by inject()
    private val flavorConstants: FlavorConstants by inject()

    private lateinit var binding: ActivityBlueskyOauthBinding

    /**
     * BeforeRequest holds only until a fresh launch passes the restore check; every error path and
     * the success path end in Finished.
     */
    enum class MyState {
        BeforeRequest, CodeReceived, Finished,
    }

    private val logger = MyLogger("BlueskyOAuth")

    private val viewModel: BlueskyOAuthActivityViewModel by viewModels {
        SavedStateViewModelFactory(application, this, null)
    }

    /**
     * Ends the waiting UI: the spinner is hidden and the close button becomes the only action.
     */
    private fun showCloseButton() {
        with(binding.closeButton) {
            visibility = View.VISIBLE
            setOnClickListener { finish() }
        }

        binding.loadingProgress.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Configuration and theme are applied before super.onCreate so they are in place before
        // any view is created.
        sharedUtilProvider.setupApplicationConfig(this, logger)
        sharedUtilProvider.setThemeWithStatusBar(this, ThemeType.Default)
        super.onCreate(savedInstanceState)

        logger.ii("state[${viewModel.mState.value}]")

        // When onCreate reports no OAuth context, the activity closes before binding is inflated,
        // so nothing later may touch binding on that path.
        if (!viewModel.onCreate()) {
            logger.ee("OAuthContext is null")
            finish()
            return
        }

        binding = ActivityBlueskyOauthBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 戻るボタン
        binding.closeButton.visibility = View.GONE
        binding.closeButton.setOnClickListener { finish() }

        binding.loadingProgress.visibility = View.VISIBLE

        // Finished is stored so that a recreation after an error takes the restore branch instead
        // of retrying.
        fun showErrorMessage(message: String) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            showCloseButton()

            // 終了状態に遷移
            viewModel.mState.value = MyState.Finished
        }

        // 認証後の戻りか
        val uri = intent.data
        logger.ii("uri[$uri], state[${viewModel.mState.value}]")
        // On recreation after a code was already received, the code is not exchanged again.
        if (savedInstanceState != null && viewModel.mState.value != MyState.BeforeRequest) {
            showCloseButton()
            EdgeToEdgeUtil.optimizeEdgeToEdge(this, binding.root, true)
            return
        }
        // The state is set to CodeReceived before the URI is checked, so it is set on every
        // new launch, including the non-callback branch, which only shows the close button.
        viewModel.mState.value = MyState.CodeReceived
        // The match is a prefix test against the flavor's callback URL, so a missing intent data
        // URI or any other URI goes to the else branch.
        if (uri != null && uri.toString().startsWith(flavorConstants.blueskyCallbackUrl)) {
            // 認証後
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

            // アクセストークン取得
            viewModel.getAccessToken(
                this,
                code,
                { errorMessage -> showErrorMessage(errorMessage) },
            ) { actor ->
                // プロフィール取得成功

                // 終了状態に遷移
                viewModel.mState.value = MyState.Finished

                // The stored OAuth context is dropped only after the exchange succeeds.
                viewModel.clearOAuthContext()

                // 通知のNGを解除する
                NotificationDelegate(logger, this).clearBlueskyAuthErrorNotification()

                // 認証完了した旨のメッセージを表示する
                Toast.makeText(
                    this,
                    getString(com.fennoria.public_resource.R.string.logged_in_as, actor.handle),
                    Toast.LENGTH_SHORT,
                ).show()

                logger.dd { "FennoRia start" }

                activityProvider.launchMainActivityAsNewTask(this)
            }
        } else {
            // 認証前
            showCloseButton()
        }

        EdgeToEdgeUtil.optimizeEdgeToEdge(this, binding.root, true)
    }
}
