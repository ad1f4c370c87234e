/*
 * Runs a browser-based Misskey sign-in. The caller passes a server name, client secret and OAuth
 * URL as intent extras, which are copied into a view model before the URL is opened in an external
 * browser. The browser returns through onNewIntent with a callback URI: a "token" query parameter
 * goes to the older token exchange, otherwise a "session" parameter goes to the MiAuth exchange.
 * Both report failure with a toast and close, or on success ask activityProvider to launch the
 * main activity. The mState flow in the view model decides whether a recreated activity starts a
 * new request or waits.
 */
package com.fennoria.login_fediverse.misskey

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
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
import com.fennoria.login_fediverse.databinding.ActivityMkyOauthBinding
import jp.quasatro.util.MyLogger
import org.koin.android.ext.android.inject

class MkyOAuthActivity : AppCompatActivity() {
    private val activityProvider: ActivityProvider by inject()
    private val sharedUtilProvider: SharedUtilProvider by inject()
    private val flavorConstants: FlavorConstants by inject()
    /**
     * The view model is scoped to this activity, so mState and the copied extras outlive
     * recreation such as rotation.
     */
    private val viewModel: MkyOAuthActivityViewModel by viewModels {
        createViewModelFactory(this)
    }
    private val logger = MyLogger("MisskeyOAuth")

    /**
     * Only onNewIntent sets Finished, and only when the callback carries neither token nor
     * session. onNewIntent also sets NewIntentReceived, and startOAuthWithExternalBrowser sets
     * Requested.
     */
    enum class MyState {
        BeforeRequest,
        Requested,
        NewIntentReceived,
        Finished,
    }

    private lateinit var binding: ActivityMkyOauthBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both calls come before super.onCreate, so configuration and theme are set before the
        // activity builds its window and inflates the binding.
        sharedUtilProvider.setupApplicationConfig(this, logger)
        sharedUtilProvider.setThemeWithStatusBar(this, ThemeType.Default)
        super.onCreate(savedInstanceState)
        binding = ActivityMkyOauthBinding.inflate(layoutInflater)
        setContentView(binding.root)

        logger.ii("state[${viewModel.mState.value}]")

        // 閉じるボタン
        binding.closeButton.setOnClickListener {
            finish() // close OAuthActivity
        }

        // savedInstanceState: 既存インテントの復元はここ
        if (savedInstanceState != null) {
            logger.dd { "savedInstanceState is not null" }
            // A non-null secret is logged only as "***", so the log shows whether it is present
            // without revealing it; a null secret prints as null.
            logger.ii("serverName[${viewModel.serverName}], clientSecret[${viewModel.clientSecret?.let { "***" }}], oAuthUrl[${viewModel.oAuthUrl}]")
        }

        // すでにリクエスト済みなら処理しない
        val state = viewModel.mState.value
        // The view model outlives recreation, so a browser hand-off already started is not
        // repeated, nor is it after the callback while the token exchange runs in the view model;
        // any other state, including Finished, re-reads the intent extras and may open the browser
        // again.
        if (state == MyState.Requested || state == MyState.NewIntentReceived) {
            logger.ii("restore oauth")
        } else {
            // 新規にリクエストする

            // 引数から取得
            logger.dd { "no saved oauth" }
            // A missing extra makes getStringExtra return null, so it clears that view model field
            // rather than keeping an older value.
            intent?.let { intent ->
                viewModel.serverName = intent.getStringExtra("SERVER_NAME")
                viewModel.clientSecret = intent.getStringExtra("CLIENT_SECRET")
                viewModel.oAuthUrl = intent.getStringExtra("OAUTH_URL")
                logger.ii("serverName[${viewModel.serverName}], clientSecret[${viewModel.clientSecret?.let { "***" }}], oAuthUrl[${viewModel.oAuthUrl}]")
            }
            // All three values are required. If any is null, no browser is opened and the activity
            // just shows its close button.
            if (viewModel.serverName != null && viewModel.clientSecret != null && viewModel.oAuthUrl != null) {
                logger.dd { "startOAuthWithExternalBrowser" }
                startOAuthWithExternalBrowser()
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Once a callback arrives the close button is hidden, so the activity can only end through
        // the callbacks passed to the exchange below.
        binding.closeButton.visibility = View.GONE // 閉じるボタン非表示

        val uri = intent.data
        logger.ii("uri[$uri], state[${viewModel.mState.value}]")
        // The state is set before the URI is checked. Even a URI that does not match the callback
        // prefix leaves NewIntentReceived, which stops a later onCreate from opening the browser
        // again.
        viewModel.mState.value = MyState.NewIntentReceived
        if (uri != null) {
            val uriString = uri.toString()
            // The prefix match is case-sensitive. A URI that does not start with the callback URL
            // is ignored and the activity stays open with no close button.
            if (uriString.startsWith(flavorConstants.misskeyCallbackUrl, false)) {
                val token = uri.getQueryParameter("token")
                // If both token and session are present, token wins and the session is never read.
                if (token != null) {
                    viewModel.getOldAuthAccessToken(
                        this,
                        token,
                        { message: String ->
                            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
                            finish() // close OAuthActivity
                        },
                        {
                            logger.dd { "FennoRia start" }
                            activityProvider.launchMainActivityAsNewTask(this)
                        },
                    )
                } else {
                    // Here session is the only value passed to the MiAuth exchange. The server
                    // name and secret are already held in the view model.
                    val session = uri.getQueryParameter("session")
                    if (session != null) {
                        logger.dd { "session=$session, serverName=${viewModel.serverName}" }
                        viewModel.getMiAuthAccessToken(
                            this,
                            session,
                            { message: String ->
                                Toast.makeText(this, message, Toast.LENGTH_LONG).show()
                                finish() // close OAuthActivity
                            },
                            {
                                logger.dd { "FennoRia start" }
                                activityProvider.launchMainActivityAsNewTask(this)
                            },
                        )
                    } else {
                        logger.ww("canceled")
                        // 認証キャンセル
                        finish() // close OAuthActivity
                        viewModel.mState.value = MyState.Finished
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        logger.ii("state[${viewModel.mState.value}]")
    }

    private fun startOAuthWithExternalBrowser() {
        try {
            // Requested is set before the URL check and before the launch. A null URL or a missing
            // browser still leaves Requested, so recreation will not retry.
            viewModel.mState.value = MyState.Requested
            if (viewModel.oAuthUrl == null) {
                logger.ee("OAUTH_URL is null")
                return
            }
            val safeOAuthUrl = viewModel.oAuthUrl!!
            val uri = Uri.parse(safeOAuthUrl)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // The request code is only logged in onActivityResult. The sign-in outcome comes back
            // through onNewIntent, not through the activity result.
            startActivityForResult(intent, REQUEST_BROWSER)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "Please install browser first...", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Does nothing beyond logging. No request code or result is acted upon.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        logger.dd { "OAuthActivity.onActivityResult[$requestCode][${viewModel.mState.value}]" }
        super.onActivityResult(requestCode, resultCode, intent)
    }

    companion object {
        private const val REQUEST_BROWSER = 0

        /**
         * The extra keys must match the ones onCreate reads.
         */
        fun createIntent(
            context: Context,
            serverName: String,
            clientSecret: String,
            oAuthUrl: String,
        ): Intent {
            return Intent(context, MkyOAuthActivity::class.java).apply {
                putExtra("SERVER_NAME", serverName)
                putExtra("CLIENT_SECRET", clientSecret)
                putExtra("OAUTH_URL", oAuthUrl)
            }
        }

        private fun createViewModelFactory(activity: AppCompatActivity): SavedStateViewModelFactory {
            return SavedStateViewModelFactory(activity.application, activity)
        }
    }
}
