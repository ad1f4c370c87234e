/*
 * Runs the Mastodon OAuth sign-in by opening the authorization URL in an external browser and
 * taking the browser's callback back in onNewIntent. createIntent packs the client registration
 * and URL into extras, and onCreate copies them into the view model. From there it launches the
 * browser only when no request is already under way. The callback's "code" parameter goes to the
 * view model's token exchange, which ends in the main activity or in an error toast. The view
 * model's mState is shared across recreation and keeps the browser from being opened twice.
 */
package com.fennoria.login_fediverse.mastodon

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
import com.fennoria.core_fediverse.MstInstanceClientRegistryInfo
import com.fennoria.login_fediverse.databinding.ActivityMstOauthBinding
import jp.quasatro.util.MyLogger
import org.koin.android.ext.android.inject

class MstOAuthActivity : AppCompatActivity() {

    companion object {
        /**
         * This request code goes to startActivityForResult, but onActivityResult only logs it.
         */
        private const val REQUEST_BROWSER = 0

        /**
         * The extra keys "CLIENT_INFO" and "OAUTH_URL" must match the ones onCreate reads back.
         * The client info travels as JSON text.
         */
        fun createIntent(context: Context, info: MstInstanceClientRegistryInfo, oauthUrl: String): Intent {
            val intent = Intent(context, MstOAuthActivity::class.java)
            intent.putExtra("CLIENT_INFO", info.toJsonText())
            intent.putExtra("OAUTH_URL", oauthUrl)
            return intent
        }
    }

    private lateinit var binding: ActivityMstOauthBinding
    private val activityProvider: ActivityProvider by inject()
    private val sharedUtilProvider: SharedUtilProvider by inject()
    private val flavorConstants: FlavorConstants by inject()
    /**
     * Holds mState, mClientInfo and mOAuthUrl so they outlive configuration changes. It is built
     * lazily through createViewModelFactory.
     */
    private val viewModel: MstOAuthActivityViewModel by viewModels { createViewModelFactory() }

    private val logger = MyLogger("MastodonOAuth")

    private fun createViewModelFactory() =
        SavedStateViewModelFactory(this.application, this, null)

    /**
     * mState becomes Requested before launching, so a recreated activity skips the browser launch
     * in onCreate. If no browser exists, a toast is shown and the state stays Requested.
     */
    private fun startOAuthWithExternalBrowser() {
        try {
            // Request user's authentication through Web
            viewModel.mState.value = MyState.Requested

            if (viewModel.mOAuthUrl == null) {
                logger.ee("OAUTH_URL is null")
                return
            }
            val uri = Uri.parse(viewModel.mOAuthUrl!!)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivityForResult(intent, REQUEST_BROWSER)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this@MstOAuthActivity, "Please install browser first...", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The browser's result is not used here; the authorization result arrives as a new intent in
     * onNewIntent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        logger.dd {
            "OAuthActivity.onActivityResult[$requestCode][${viewModel.mState.value}]"
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Configuration and theme are applied before super.onCreate and inflation, so the inflated
        // views use that theme.
        sharedUtilProvider.setupApplicationConfig(this, logger)
        sharedUtilProvider.setThemeWithStatusBar(this, ThemeType.Default)
        super.onCreate(savedInstanceState)
        binding = ActivityMstOauthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        logger.ii("state[${viewModel.mState.value}]")

        // Close ボタンを設定
        binding.closeButton.setOnClickListener {
            finish()
        }

        // After a process restart, only the client info comes back, from the "mClientInfo" bundle
        // key written by onSaveInstanceState. mOAuthUrl is just logged from the view model.
        if (savedInstanceState != null) {
            logger.dd { "savedInstanceState is not null" }
            viewModel.mClientInfo = MstInstanceClientRegistryInfo.fromJson(savedInstanceState.getString("mClientInfo"))
            val clientInfo = viewModel.mClientInfo
            val oauthUrl = viewModel.mOAuthUrl
            logger.ii("CLIENT_INFO[$clientInfo], OAUTH_URL[$oauthUrl]")
        }

        // すでに情報が存在する場合は何もしない
        if (viewModel.mState.value == MyState.Requested || viewModel.mState.value == MyState.NewIntentReceived) {
            // The browser was already opened before recreation, so launching it again would start
            // a second authorization; after the callback the token exchange still runs in the
            // view model.
            logger.ii("restore oauth")
            return
        } else {
            logger.dd { "no saved oauth" }
        }

        // Intent から情報を取り出す
        val intent = intent
        // Extras are read only when mState is neither Requested nor NewIntentReceived, which
        // includes a fresh BeforeRequest or a Finished state.
        intent?.let {
            viewModel.mClientInfo = MstInstanceClientRegistryInfo.fromJson(intent.getStringExtra("CLIENT_INFO"))
            viewModel.mOAuthUrl = intent.getStringExtra("OAUTH_URL")
            val info = viewModel.mClientInfo
            val url = viewModel.mOAuthUrl
            logger.ii("CLIENT_INFO[$info], OAUTH_URL[$url]")
        }
        // The browser is opened only when both extras were present. Otherwise the screen stays
        // open with its close button.
        if (viewModel.mClientInfo != null && viewModel.mOAuthUrl != null) {
            logger.dd { "startOAuthWithExternalBrowser" }
            startOAuthWithExternalBrowser()
        }
    }

    // called from browser when a callback is called
    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Close ボタンを非表示にする
        binding.closeButton.visibility = View.GONE

        // mState is set to NewIntentReceived for every new intent, even one whose URI lacks the
        // callback prefix; such an intent does nothing further. For example, a URI of the callback
        // URL followed by "?code=abc" yields the code "abc".
        val uri = intent.data
        logger.ii("uri[$uri], state[${viewModel.mState.value}]")
        viewModel.mState.value = MyState.NewIntentReceived
        if (uri != null && uri.toString().startsWith(flavorConstants.mastodonCallbackUrl)) {
            // 認可コードを取り出す
            // Do not process if OAuth fails
            val mVerifier = uri.getQueryParameter("code")
            // A callback without "code" is handled as a cancellation: the activity finishes and
            // mState becomes Finished.
            if (mVerifier == null) {
                logger.ww("canceled") // 取消し
                finish()
                viewModel.mState.value = MyState.Finished
            } else {
                // The code is handed to the view model with this activity. The first lambda
                // receives an error message, the second runs on success.
                viewModel.getAccessToken(this, mVerifier,
                    { error -> // error
                        showErrorAndFinish(error)
                    },
                    {
                        // OK ⇒ MainActivity
                        launchMainActivity()
                    })
            }
        }
    }

    private fun showErrorAndFinish(error: String) {
        Toast.makeText(this@MstOAuthActivity, error, Toast.LENGTH_LONG).show()
        finish()
    }

    ///
    /// MainActivityを起動する
    ///
    private fun launchMainActivity() {
        logger.dd { "FennoRia start" }
        // Starts the main activity in a new task; this activity does not call finish itself.
        activityProvider.launchMainActivityAsNewTask(this)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        logger.ii("state[${viewModel.mState.value}]")
    }

    override fun onResume() {
        super.onResume()
        logger.ii("state[${viewModel.mState.value}]")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        logger.ii("state[${viewModel.mState.value}]")
        // Only the client info is written, as JSON text, or null when mClientInfo is null.
        outState.putString("mClientInfo", viewModel.mClientInfo?.toJsonText())
    }

    /**
     * The shown code moves through Requested (browser opened), NewIntentReceived (callback
     * arrived) and Finished (set only on cancellation). BeforeRequest is never assigned in this
     * file.
     */
    enum class MyState {
        BeforeRequest,
        Requested,
        NewIntentReceived,
        Finished,
    }
}
