/*
 * Login entry screen: it applies the app config and theme, inflates the layout, and shows or hides
 * the fediverse and Twitter login areas according to the detected edition. Each fediverse button
 * opens that service's own login screen and closes this one. The Twitter button passes the
 * callback URL taken from the launch intent on to the Twitter login menu. The settings menu opens
 * the config screen, and returning from it always goes on to the main screen. Each onStart asks
 * the view model for a remote message and shows it as a coloured banner, or hides the banner when
 * there is none.
 */
package com.fennoria.login.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.SavedStateViewModelFactory
import com.fennoria.domain.EditionType
import com.fennoria.domain.LocaleConfig
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.login.R
import com.fennoria.login.databinding.ActivityLoginBinding
import com.fennoria.main_usecase_api.EditionDetector
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.shared_api.ServiceFunctionProvider
import com.fennoria.android_shared_api.SharedUtilProvider
import com.fennoria.android_shared_api.ThemeType
import com.fennoria.shared_core.domain.RemoteMessage
import com.fennoria.shared_core.theme.load
import com.fennoria.shared_core.ui.RemoteMessageDelegate
import com.fennoria.shared_core.util.DrawableUtil
import com.fennoria.shared_core.util.TPHtmlUtil
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding

    private val activityProvider: ActivityProvider by inject()
    private val sharedUtilProvider: SharedUtilProvider by inject()
    private val editionDetector: EditionDetector by inject()
    /**
     * The logger is handed over as a Koin parameter; injection is lazy, so it resolves on first
     * use, after the logger field below has been set.
     */
    private val serviceFunctionProvider: ServiceFunctionProvider by inject { parametersOf(logger) }
    /**
     * Created lazily on first access in onStart, with the saved-state factory bound to this
     * activity as its owner.
     */
    private val viewModel: LoginActivityViewModel by viewModels {
        SavedStateViewModelFactory(application, this)
    }
    /**
     * Stays null when the activity was started without the extra; the Twitter login then receives
     * an empty string instead.
     */
    private var mCallbackUrl: String? = null

    internal val logger = MyLogger("[Login]: ")
    /**
     * Resolved once, on the first read in onCreate, and reused for both edition checks.
     */
    private val editionType: EditionType by lazy { editionDetector.editionType }

    companion object {
        /**
         * The extra key must match the one read back in onCreate, or the callback URL arrives as
         * null.
         */
        fun createIntent(
            context: Context,
            callbackUrl: String
        ): Intent {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("CallbackUrl", callbackUrl)
            return intent
        }
    }

    /**
     * Registered as a field initializer so it exists before the activity is started, as the result
     * API requires. The result code is ignored, so any return from config leads to the main
     * screen.
     */
    private val configLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // config からの遷移
        startFennoRiaAndFinish()
    }

    /**
     * Finishing right after the launch keeps this login screen from staying beneath the
     * service-specific login screen.
     */
    private fun loginToBluesky() {
        startActivity(activityProvider.createLoginToBlueskyActivityIntent(this))
        finish()
    }

    private fun loginToMastodon() {
        startActivity(activityProvider.createLoginToMastodonActivityIntent(this))
        finish()
    }

    private fun loginToMisskey() {
        startActivity(activityProvider.createLoginToMisskeyActivityIntent(this))
        finish()
    }

    /**
     * Each logo is loaded at size 24 and placed in the start (left) drawable slot of its button.
     */
    private fun prepareFediverseServiceLogoToButtons() {
        DrawableUtil.loadMastodonDrawable(resources, 24f).let { drawable ->
            binding.loginToMastodonButton.setCompoundDrawables(drawable, null, null, null)
        }
        DrawableUtil.loadMisskeyDrawable(resources, 24f).let { drawable ->
            binding.loginToMisskeyButton.setCompoundDrawables(drawable, null, null, null)
        }
        DrawableUtil.loadBlueskyDrawable(resources, 24f).let { drawable ->
            binding.loginToBlueskyButton.setCompoundDrawables(drawable, null, null, null)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setAppInfoText() {
        // The version text and the package name appear on two lines.
        binding.appInfo.setText(TkUtil.getAppVersionString(applicationContext, com.fennoria.shared_core.R.string.main_message) + "\n" + packageName)
    }

    /**
     * A null entry hides the whole banner. Otherwise the level colour, the ticker text in the
     * current language and the detail button are all set from the same entry.
     */
    private fun showRemoteMessageArea(entry: RemoteMessage.RemoteMessageEntry?) {
        if (entry == null) {
            binding.remoteMessageArea.visibility = View.GONE
        } else {
            binding.remoteMessageArea.visibility = View.VISIBLE
            logger.dd("entry[$entry]")
            binding.remoteMessageArea.setBackgroundColor(entry.getColorOfLevel())
            binding.remoteMessageTicker.text = if (LocaleConfig.currentLang == "ja") {
                entry.jaTicker
            } else {
                entry.ticker
            }
            binding.remoteMessageTicker.setTextColor(TPColor.TEXT_COLOR_LIGHT.value)
            binding.remoteMessageDetailButton.setOnClickListener {
                // The language is checked again when the button is clicked, not when the banner is
                // shown, so the dialog follows the language in effect at click time.
                val detail = if (LocaleConfig.currentLang == "ja") {
                    entry.jaDetail
                } else {
                    entry.detail
                }
                RemoteMessageDelegate(this@LoginActivity).showRemoteMessageDetailDialog(detail)
            }
        }
    }

    private fun startFennoRiaAndFinish() {
        logger.dd("FennoRia start")
        startActivity(activityProvider.createMainActivityIntent(applicationContext))
        finish()
    }

    /**
     * Config and theme are applied before super.onCreate and before inflation so the inflated
     * views pick up the chosen theme.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        sharedUtilProvider.setupApplicationConfig(this, logger)
        Theme.currentTheme.load()
        sharedUtilProvider.setThemeWithStatusBar(this, ThemeType.Default)

        super.onCreate(savedInstanceState)

        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Only the callback URL is read from the intent; nothing restores it from
        // savedInstanceState.
        intent?.let { i ->
            mCallbackUrl = i.getStringExtra("CallbackUrl")
        }

        // 連合版機能が有効ならば「fediverseログインエリア」有効化する
        if (editionType.hasFediverseSupport) {
            prepareFediverseServiceLogoToButtons()

            // 各サービスへのログインボタン
            binding.loginToMastodonButton.setOnClickListener { loginToMastodon() }
            binding.loginToMisskeyButton.setOnClickListener { loginToMisskey() }
            binding.loginToBlueskyButton.setOnClickListener { loginToBluesky() }
        } else {
            // 連合版機能が無効ならば「fediverseログインエリア」をなくす
            binding.mastodonLoginArea.visibility = View.GONE
        }

        // 公式版機能が有効ならば「Twitterへのログインエリア」を有効化する
        if (editionType.hasTwitterSupport) {
            binding.loginViaBrowserButton.setOnClickListener {
                serviceFunctionProvider.showLoginToTwitterMenu(
                    this,
                    mCallbackUrl ?: ""
                )
            }
        } else {
            // 公式版機能が無効ならば「Twitterログインエリア」をなくす
            binding.twitterLoginArea.visibility = View.GONE
            // The trademark note is hidden together with the Twitter login area.
            binding.tradeMarkInfo.visibility = View.GONE
        }

        // バージョン情報
        setAppInfoText()

        // -----------------------------------------------------------------------------------------
        // 英語版/日本語版 共通
        // -----------------------------------------------------------------------------------------
        // プライバシーポリシー Twitter Edition
        binding.policyAgreementTwitter?.text = TPHtmlUtil.fromHtml(getString(com.fennoria.public_resource.R.string.privacy_policy_agreement))
        // LinkMovementMethod makes the links in the HTML text clickable. The safe calls cover
        // layouts in which this view is absent.
        binding.policyAgreementTwitter?.movementMethod = LinkMovementMethod.getInstance()

        // プライバシーポリシー  Fediverse Edition
        binding.policyAgreementFediverse?.text = TPHtmlUtil.fromHtml(getString(com.fennoria.public_resource.R.string.privacy_policy_agreement))
        binding.policyAgreementFediverse?.movementMethod = LinkMovementMethod.getInstance()

        // -----------------------------------------------------------------------------------------
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_login, menu)
        return true
    }

    /**
     * Only the settings item is handled here; every other item goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_settings -> {
                configLauncher.launch(activityProvider.createConfigActivityIntent(this))
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The fetch runs every time the screen becomes visible, and the observer passes each result,
     * null included, to showRemoteMessageArea.
     */
    override fun onStart() {
        super.onStart()
        viewModel.remoteMessage.observe(this) {
            showRemoteMessageArea(it)
        }
        viewModel.startFetchRemoteMessage()
    }
}
