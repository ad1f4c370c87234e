/*
 * Hosts the TortaFen onboarding screen, where the user picks a service to log into or opens
 * configuration. onCreate applies app config and theme, sets the Compose content, adjusts
 * edge-to-edge and hands the login type extra to the view model. The screen renders the view
 * model's state, and each listener click becomes an Intent built by the injected activity
 * provider. Coming back from the config activity, whatever its result, relaunches the main
 * activity as a new task.
 */
package com.fennoria.login_ob_tortafen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.android_shared_api.SharedUtilProvider
import com.fennoria.android_shared_api.ThemeType
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.api.LoginType
import com.fennoria.core.util.EdgeToEdgeUtil
import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.BlueskyAccount
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLogger
import org.koin.android.ext.android.inject

class TortaFenOnboardingActivity : AppCompatActivity() {
    internal val logger = MyLogger("Login")

    /**
     * Resolved lazily through Koin on first access, which first happens in onCreate.
     */
    private val activityProvider: ActivityProvider by inject()
    private val sharedUtilProvider: SharedUtilProvider by inject()
    private val accountRepository: AccountRepository by inject()

    private val viewModel: TortaFenOnboardingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // setup theme
        sharedUtilProvider.setupApplicationConfig(this, logger)
        sharedUtilProvider.setThemeWithStatusBar(this, ThemeType.NoToolbar)

        super.onCreate(savedInstanceState)

        setContent {
            MaterialTheme(
                colorScheme = Theme.currentTheme.getColorScheme(),
            ) {
                renderOnboardingContent()
            }
        }

        // Runs after setContent so the content view exists; the non-null assertion throws if it
        // does not.
        EdgeToEdgeUtil.optimizeEdgeToEdge(this, findViewById<View>(android.R.id.content)!!, Theme.currentTheme.isLightTheme())

        // Reads the extra under the same "type" key that createIntent writes; it is null when the
        // activity is started without it.
        viewModel.onCreate(intent.getStringExtra("type"))
    }

    @Composable
    private fun renderOnboardingContent() {
        val uiState = viewModel.uiState.collectAsState()

        val configLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = ::onLoginResult
        )

        // Evaluated on each recomposition: with 0 stored accounts the back button is hidden, with
        // 1 or more it is shown.
        val isAuthorizedFromViewModel = accountRepository.getAccountCount() > 0
        TortaFenOnboardingScreen(
            state = uiState.value,
            isShowBackButton = isAuthorizedFromViewModel,
            listener = object : TortaFenOnboardingScreenListener {
                override fun onBackClick() {
                    finish()
                }

                override fun onConfigClick() {
                    // Launched for a result so onLoginResult runs when configuration closes.
                    configLauncher.launch(activityProvider.createConfigActivityIntent(this@TortaFenOnboardingActivity))
                }

                override fun onLoginToMastodonClick() {
                    // Login screens are started without a result callback.
                    startActivity(activityProvider.createLoginToMastodonActivityIntent(this@TortaFenOnboardingActivity))
                }

                override fun onLoginToMisskeyClick() {
                    startActivity(activityProvider.createLoginToMisskeyActivityIntent(this@TortaFenOnboardingActivity))
                }

                override fun onLoginToBlueskyClick() {
                    startActivity(activityProvider.createLoginToBlueskyActivityIntent(this@TortaFenOnboardingActivity, authType = BlueskyAccount.AuthType.OAuth))
                }
            }
        )
    }

    /**
     * The result is ignored; returning from config always relaunches the main activity.
     */
    private fun onLoginResult(@Suppress("UNUSED_PARAMETER") result: ActivityResult) {
        activityProvider.launchMainActivityAsNewTask(this)
    }

    companion object {
        fun createIntent(context: Context, type: LoginType): Intent {
            return Intent(context, TortaFenOnboardingActivity::class.java).apply {
                putExtra("type", type.value)
            }
        }
    }
}
